/*
 * Shows one exam question in a RecyclerView as a header row, one row per answer option, and a
 * footer with the user's answer, the right answer, solution, analysis and knowledge points. Header
 * and footer are filled once in their holders' constructors, while onBindViewHolder only resizes
 * fonts and binds option rows. Option taps reach onItemOnClick, which rewrites each option's
 * choseFlag and the question's myAnswer, then notifyDataSetChanged rebinds the rows. HTML holding
 * tables or images goes to WebViews set up by setJsListener, whose page-finished hook fits images
 * and tables to the width and sends image taps to a preview.
 */
package com.allenex.kaoqian.phone.views.exam.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.PaperQuestionLinkVo;
import com.allenex.data.model.exam.newmodle.QuestionInfoOptionVo;
import com.allenex.data.model.exam.newmodle.SeasonQuestionVo;
import com.allenex.data.model.play.CourseWare;
import com.allenex.kaoqian.phone.R;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.phone.views.course.play.widget.GlideImageLoader;
import com.allenex.lib.router.Router;
import com.allenex.kaoqian.phone.views.exam.ExamEngine;
import com.allenex.kaoqian.phone.views.exam.ExamPaperActivity;
import com.allenex.kaoqian.phone.views.exam.ExamQuestionFeedBackActivity;
import com.allenex.kaoqian.phone.views.main.fragemnt.view.FullyLinearLayoutManager;
import com.allenex.kaoqian.phone.views.query.QueryRecomendActivity;
import com.allenex.kaoqian.module.login.LoginActivity;
import com.jakewharton.rxbinding2.view.RxView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.zzhoujay.richtext.RichText;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_RIGHT;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_CHARGE_ANS_WRONG;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_TYPE_ANALYSE;
import static com.allenex.kaoqian.phone.views.exam.dict.ExamConfigEnum.EXAM_TYPE_JIANDA;

public class ExamOptionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The question being shown. Both holders' constructors and onItemOnClick read and modify this
     * same object directly.
     */
    private SeasonQuestionVo seasonQuestionVo;
    /**
     * Set only by the second constructor. When it is null, the header shows 1 as the wrong-list
     * index.
     */
    private PaperQuestionLinkVo paperQuestionLinkVo;
    private List<QuestionInfoOptionVo> questionInfoOptionVoList;
    /**
     * The footer holder most recently created. setAnsyShowHide drives it and does nothing while it
     * is still null.
     */
    private ExmaAnysViewHolder anysViewHolder;

    /**
     * Text size passed to setTextSize on header, option and footer TextViews. setFontSize compares
     * against it to skip redundant refreshes.
     */
    public int fontSize;
    /**
     * A value of -1 makes the header number the question within its type list; any other value
     * numbers it as a child. The query screen uses childIndex + 1 as the question number.
     */
    private int childIndex;
    private int index;
    /**
     * Answer-strategy id that decides item count, view types and how option rows are bound. Holder
     * code reads seasonQuestionVo.getAnswerStrategy() directly instead.
     */
    private long exam_question_type;

    /**
     * Each web_ field holds the last HTML loaded into the matching WebView and stays null until
     * content is routed there. freshFontSize reloads a WebView only when its field is non-null.
     */
    private String web_title;
    private String web_content;
    private String web_anys;
    private String web_anys_way;
    private String web_real_answer;
    /**
     * Passed with every loadDataWithBaseURL call, together with an empty base URL and an empty
     * history URL.
     */
    private final String encoding = "utf-8";
    private final String mimeType = "text/html";

    /**
     * View types are these ordinals: header 0, content 1, footer 2. onCreateViewHolder and
     * getItemViewType both compare by ordinal.
     */
    public enum ItemType {ITEM_TYPE_HEADER, ITEM_TYPE_CONTENT, ITEM_TYPE_FOOTER}

    /**
     * Accepts a null question, in which case the option list becomes empty and exam_question_type
     * becomes 0. Otherwise the type comes from the question's own answer strategy.
     */
    public ExamOptionAdapter(Context context, SeasonQuestionVo seasonQuestionVo, int index, int childIndex) {
        this.seasonQuestionVo = seasonQuestionVo;
        if (seasonQuestionVo != null) {
            this.questionInfoOptionVoList = seasonQuestionVo.getOptionList();
        } else {
            this.questionInfoOptionVoList = new ArrayList<>();
        }
        this.context = context;
        this.index = index;
        this.childIndex = childIndex;
        this.exam_question_type = seasonQuestionVo != null ? seasonQuestionVo.getAnswerStrategy() : 0;
        // The initial size comes from the ExamEngine singleton; later changes arrive through
        // setFontSize.
        this.fontSize = ExamEngine.getInstance().getFontSize();
    }

    /**
     * Lets the caller choose exam_question_type independently of the question's answer strategy.
     * paperQuestionLinkVo and its question must be non-null, because both are dereferenced here.
     */
    public ExamOptionAdapter(Context context, PaperQuestionLinkVo paperQuestionLinkVo, long exam_question_type, int index, int childIndex) {
        this.paperQuestionLinkVo = paperQuestionLinkVo;
        this.seasonQuestionVo = paperQuestionLinkVo.getSeasonQuestionVo();
        this.questionInfoOptionVoList = seasonQuestionVo.getOptionList();
        this.context = context;
        this.index = index;
        this.childIndex = childIndex;
        this.exam_question_type = exam_question_type;
        this.fontSize = ExamEngine.getInstance().getFontSize();
    }

    /**
     * Inflates one of three layouts by view type. Any type that is neither header nor content is
     * treated as the footer.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == ItemType.ITEM_TYPE_HEADER.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_header, parent, false);
            viewHolder = new ExmaHeaderViewHolder(view);
        } else if (viewType == ItemType.ITEM_TYPE_CONTENT.ordinal()) {
            View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_option_item, parent, false);

            // For the JIANDA and ANALYSE strategies, option rows are still counted and created but
            // hidden, so only the header and footer appear.
            if (seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_JIANDA.getId() || seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_ANALYSE.getId()) {
                view.setVisibility(View.GONE);
            }

            viewHolder = new ExmaOptionViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_footer, parent, false);
            // The reference is replaced each time a footer is created, so setAnsyShowHide targets
            // the newest footer holder.
            anysViewHolder = new ExmaAnysViewHolder(view);
            viewHolder = anysViewHolder;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The font refresh runs first for every row. For option rows that use the WebView, the
        // load below then replaces the page freshFontSize reloaded with this option's own
        // description.
        freshFontSize(holder);
        if (holder instanceof ExmaOptionViewHolder) {
            final ExmaOptionViewHolder optionHolder = (ExmaOptionViewHolder) holder;
            // Position 0 is the header, so the option index is one less: position 1 binds option
            // 0.
            final int pos = position - 1;
            // 绑定选项信息
            if (exam_question_type == EXAM_QUESTION_TYPE_CHARGE.getId()) {
                // The CHARGE strategy has two fixed rows. Option index 0 gets the right drawable
                // and label, index 1 gets the wrong ones, and the tag text is cleared.
                optionHolder.checkedTextView.setText("");
                if (pos == 0) {
                    optionHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_charge_right);
                    optionHolder.textView_content.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_right));
                } else {
                    optionHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_charge_wrong);
                    optionHolder.textView_content.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_wrong));
                }
                // The checked state is read only when the list has an entry at this index, because
                // these two rows exist whatever the option list holds.
                if (questionInfoOptionVoList != null && questionInfoOptionVoList.size() > 0 && pos < questionInfoOptionVoList.size() && questionInfoOptionVoList.get(pos) != null) {
                    optionHolder.checkedTextView.setChecked(questionInfoOptionVoList.get(pos).getChoseFlag() == 1);
                }
            } else if (exam_question_type != EXAM_TYPE_JIANDA.getId() && exam_question_type != EXAM_TYPE_ANALYSE.getId()) {
                // Strategies other than CHARGE, JIANDA and ANALYSE show each option's tag, or an
                // empty label when the option or its tag is missing.
                if (questionInfoOptionVoList.get(pos) != null && !TextUtils.isEmpty(questionInfoOptionVoList.get(pos).getTag())) {
                    optionHolder.checkedTextView.setText(questionInfoOptionVoList.get(pos).getTag());
                } else {
                    optionHolder.checkedTextView.setText("");
                }
                // SIGLE gets one indicator background; MULTI and UNKNOW share another.
                if (exam_question_type == EXAM_QUESTION_TYPE_SIGLE.getId()) {
                    optionHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_sigle);
                } else if (exam_question_type == EXAM_QUESTION_TYPE_MULTI.getId() || exam_question_type == EXAM_QUESTION_TYPE_UNKNOW.getId()) {
                    optionHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_multi);
                }
                // Descriptions containing </table>, </td> or <img go to the WebView, and other
                // non-empty descriptions go to the HtmlTextView. An empty description also takes
                // the WebView branch and loads an empty page.
                if (questionInfoOptionVoList.get(pos) != null && !TextUtils.isEmpty(questionInfoOptionVoList.get(pos).getDescription()) && !questionInfoOptionVoList.get(pos).getDescription().contains("</table>") && !questionInfoOptionVoList.get(pos)
                        .getDescription().contains("</td>") && !questionInfoOptionVoList.get(pos).getDescription().contains("<img")) {
                    optionHolder.textView_content.setHtml(questionInfoOptionVoList.get(pos).getDescription());
                    optionHolder.textView_content.setVisibility(View.VISIBLE);
                    optionHolder.webView_content.setVisibility(View.GONE);
                } else {
                    optionHolder.textView_content.setVisibility(View.GONE);
                    optionHolder.webView_content.setVisibility(View.VISIBLE);
                    // JavaScript must be enabled for the scripts that MyWebViewClient injects
                    // after the page loads.
                    optionHolder.webView_content.getSettings().setJavaScriptEnabled(true);
                    setJsListener(optionHolder.webView_content);
                    if (questionInfoOptionVoList.get(pos) != null && !TextUtils.isEmpty(questionInfoOptionVoList.get(pos).getDescription())) {
                        // web_content is shared by all option rows, so it holds whichever
                        // description was loaded last.
                        web_content = questionInfoOptionVoList.get(pos).getDescription();
                        // The content is wrapped in a black font tag whose size is ExamEngine's
                        // fontSize in CSS pixels; for example, 16 gives font-size:16px.
                        optionHolder.webView_content.loadDataWithBaseURL("",
                                "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_content + "</font>", mimeType,
                                encoding, "");
                    } else {
                        optionHolder.webView_content.loadDataWithBaseURL("", "", mimeType, encoding, "");
                    }
                }
                // An option is checked exactly when its choseFlag is 1; onItemOnClick sets these
                // flags.
                if (questionInfoOptionVoList != null && questionInfoOptionVoList.size() > 0 && questionInfoOptionVoList.get(pos) != null) {
                    optionHolder.checkedTextView.setChecked(questionInfoOptionVoList.get(pos).getChoseFlag() == 1);
                }
            }
        }

    }


    /**
     * setJsListener installs this client on every HTML WebView. It changes the page only after
     * loading finishes, when the elements the scripts query exist.
     */
    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Sizing runs before the click handlers are attached. Both are javascript: URLs
            // evaluated in the loaded page.
            imgReset(view);
            addImageClickListner(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Followed links load in the same WebView, and returning true tells the WebView the
            // app has handled the navigation.
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public int getItemCount() {
        // The count is header plus options plus footer, so 4 options give 6 rows. The CHARGE
        // strategy always gives 4 (header, two fixed options, footer), and with no option list at
        // all only the header and footer remain.
        int count = 0;
        if (exam_question_type == EXAM_QUESTION_TYPE_CHARGE.getId()) {
            count = 4;
        } else {
            if (questionInfoOptionVoList != null) {
                count = questionInfoOptionVoList.size() + 2;
            } else if (seasonQuestionVo.getOptionList() != null) {
                count = seasonQuestionVo.getOptionList().size() + 2;
            } else {
                count = 2;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int type = 0;
        // The footer sits right after the last option. For CHARGE that is position 3; otherwise it
        // is 1 + option count, so 4 options put it at 5. Every other non-zero position is content.
        if (position == 0) {
            type = ItemType.ITEM_TYPE_HEADER.ordinal();
        } else if (exam_question_type == EXAM_QUESTION_TYPE_CHARGE.getId()) {
            if (position == 3) {
                type = ItemType.ITEM_TYPE_FOOTER.ordinal();
            } else {
                type = ItemType.ITEM_TYPE_CONTENT.ordinal();
            }
        } else {
            int questionSize = 0;
            if (questionInfoOptionVoList != null) {
                questionSize = questionInfoOptionVoList.size();
            }
            if (position == 1 + questionSize) {
                type = ItemType.ITEM_TYPE_FOOTER.ordinal();
            } else {
                type = ItemType.ITEM_TYPE_CONTENT.ordinal();
            }
        }
        return type;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    /**
     * Holds one option row. Taps on the indicator or the text go through onClick, and a one-shot
     * pre-draw check sets the row's vertical gravity.
     */
    class ExmaOptionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.exam_option_item_img)
        CheckedTextView checkedTextView;
        @BindView(R.id.exam_option_item_tv)
        HtmlTextView textView_content;
        @BindView(R.id.exam_option_item_body_ll)
        LinearLayout linearLayout_body;
        @BindView(R.id.exam_option_item_wv)
        WebView webView_content;

        /**
         * True until the first pre-draw, so the line-count check runs once per holder. Rebinding
         * the holder to other text later keeps the gravity chosen then.
         */
        boolean isstate = true;
        View view;

        public ExmaOptionViewHolder(View view) {
            super(view);
            this.view = view;
            ButterKnife.bind(this, view);
            // Only the HtmlTextView and the indicator are registered for clicks; taps on
            // webView_content do not reach onClick.
            textView_content.setOnClickListener(this);

            ViewTreeObserver vto = textView_content.getViewTreeObserver();

            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {


                @Override
                public boolean onPreDraw() {
                    if (isstate) {
                        isstate = false;
                        // More than one line aligns the row to the top; a single line centres it
                        // vertically.
                        int txtPart = textView_content.getLineCount();
                        if (txtPart > 1) {
                            linearLayout_body.setGravity(Gravity.TOP);
                        } else {
                            linearLayout_body.setGravity(Gravity.CENTER_VERTICAL);
                        }

                    }
                    // Returning true lets the pending draw go ahead.
                    return true;
                }
            });
            checkedTextView.setOnClickListener(this);
            // Consuming the long click keeps the WebView from starting its default long-press
            // handling, such as text selection.
            webView_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        @Override
        public void onClick(View v) {
            // Taps change the answer only when ExamEngine's isShowAnswer and isShowAnys are both
            // false and this question's answer section has not been shown yet. getLayoutPosition()
            // - 1 removes the header offset.
            if (!ExamEngine.getInstance().isShowAnswer && !seasonQuestionVo.isHaveShowAns() && !ExamEngine.getInstance().isShowAnys) {
                onItemOnClick(getLayoutPosition() - 1, this);
            } else if (seasonQuestionVo.isHaveShowAns()) {
                // Once the answer section has been shown, the user gets a toast instead. While
                // isShowQueDetail or isShowAnys is set, taps are ignored without a toast.
                if (!ExamEngine.getInstance().isShowQueDetail && !ExamEngine.getInstance().isShowAnys) {
                    Toast.makeText(context, "查看答案后不能再修改答案", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Fills every header view once in the constructor, from seasonQuestionVo and the adapter's
     * state at that moment; onBindViewHolder only resizes its text afterwards.
     */
    class ExmaHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.exam_paper_question_normal_descrip_tv)
        TextView textView_descrip;
        @BindView(R.id.exam_paper_question_normal_num_tv)
        TextView textView_num;
        @BindView(R.id.exam_paper_question_normal_totalnum_tv)
        TextView textView_total;
        @BindView(R.id.exam_paper_question_normal_title_tv)
        HtmlTextView textView_title;
        @BindView(R.id.exam_paper_question_normal_fenge_tv)
        TextView textView_num_fenge;
        @BindView(R.id.exam_paper_question_normal_jianda_hint_ll)
        LinearLayout linearLayout_jianda_hint;
        @BindView(R.id.exam_paper_question_normal_title_wv)
        WebView webView_title;

        public ExmaHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The type name is shown in square brackets, so a name X appears as [X].
            textView_descrip.setText("[" + seasonQuestionVo.getChoicetypeName() + "]");
            // With childIndex -1, the number and total come from the type list, or from the
            // wrong-answer list when ExamEngine.isShowAnysWrong is set. Otherwise they come from
            // the child counters.
            if (childIndex == -1) {
                if (!ExamEngine.getInstance().isShowAnysWrong) {
                    textView_num.setText((seasonQuestionVo != null ? seasonQuestionVo.getIndexInCurrentTypeList() : 1) + "");
                    textView_total.setText(seasonQuestionVo.getCurrentTypeQuesCount() + "");
                } else {
                    textView_num.setText((paperQuestionLinkVo != null ? paperQuestionLinkVo.getIndexInCurrentTypeListWrong() : 1) + "");
                    textView_total.setText(seasonQuestionVo.getCurrentTypeQuesCountWrong() + "");
                }

            } else {
                if (!ExamEngine.getInstance().isShowAnysWrong) {
                    // The child index is zero-based, so child 0 shows as 1, whereas
                    // getChildIndexInWrong is shown as returned.
                    textView_num.setText((seasonQuestionVo.getChildIndex() + 1) + "");
                    textView_total.setText(seasonQuestionVo.getChildQuesCount() + "");
                } else {
                    textView_num.setText(seasonQuestionVo.getChildIndexInWrong() + "");
                    textView_total.setText(seasonQuestionVo.getChildQuesCountInWrong() + "");
                }
            }

            // Titles holding tables or images go to the WebView with the same font wrapper as the
            // options. The title must be non-null, because contains is called on it.
            if (seasonQuestionVo.getTitle().contains("</table>") || seasonQuestionVo.getTitle().contains("</td>") || seasonQuestionVo.getTitle().contains("<img")) {
                textView_title.setVisibility(View.GONE);
                webView_title.setVisibility(View.VISIBLE);
                webView_title.getSettings().setJavaScriptEnabled(true);
                setJsListener(webView_title);
                if (childIndex == -1) {
                    // web_title is stored so that freshFontSize can reload the title at a new
                    // size.
                    web_title = seasonQuestionVo.getTitle();
                } else {
                    web_title = chengeTitle(seasonQuestionVo.getTitle(), (seasonQuestionVo.getChildIndex() + 1) + "、");
                }
                webView_title.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_title + "</font>", mimeType, encoding, "");
                webView_title.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            } else {
                if (childIndex == -1) {
                    textView_title.setHtml(seasonQuestionVo.getTitle());
                } else {
                    textView_title.setHtml(seasonQuestionVo.getTitle());
                }
            }
            // The JIANDA and ANALYSE strategies show an extra hint row under the title.
            if (seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_JIANDA.getId() || seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_ANALYSE.getId()) {
                linearLayout_jianda_hint.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Builds the answer and explanation section in its constructor through setBottomData, then
     * wires the feedback, note, query and video entries. setAnysVisibily later shows or hides the
     * answer parts.
     */
    class ExmaAnysViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.exam_paper_question_normal_my_answer_body_ll)
        LinearLayout linearLayout_my_answer_body;
        @BindView(R.id.exam_paper_question_normal_my_answer_tv)
        TextView textView_my_answer;
        @BindView(R.id.exam_paper_question_normal_my_answer_img)
        ImageView imageView_my_answer;
        @BindView(R.id.exam_paper_question_normal_right_answer_body_ll)
        LinearLayout linearLayout_right_answer_body;
        @BindView(R.id.exam_paper_question_normal_right_answer_tv)
        HtmlTextView textView_real_answer;
        @BindView(R.id.exam_paper_question_normal_right_answer_wv)
        WebView webView_real_answer;
        @BindView(R.id.exam_paper_question_normal_right_answer_unanswerable_tv)
        HtmlTextView textView_real_answer_simple;
        @BindView(R.id.exam_paper_question_normal_right_answer_unanswerable_wv)
        WebView webView_real_answer_simple;
        @BindView(R.id.exam_paper_question_normal_jiexi_body)
        LinearLayout linearLayout_jiexi_body;
        @BindView(R.id.exam_paper_question_normal_analys_tv)
        HtmlTextView textView_analys;
        @BindView(R.id.exam_paper_question_normal_analys_hint_tv)
        TextView textView_analys_hint;
        @BindView(R.id.exam_paper_question_normal_analys_way_hint)
        TextView textView_analys_way_hint;
        @BindView(R.id.exam_paper_question_normal_analys_wv)
        WebView webView_analay;
        @BindView(R.id.exam_paper_question_normal_analys_way_tv)
        HtmlTextView textView_analys_way;
        @BindView(R.id.exam_paper_question_normal_analys_way_wv)
        WebView webView_analys_way;
        @BindView(R.id.exam_paper_question_normal_analys_way_ll)
        LinearLayout linearLayout_analys_way;
        @BindView(R.id.exam_paper_question_normal_analys_video_tv)
        TextView textView_analys_video;
        @BindView(R.id.exam_paper_question_normal_analys_video_ll)
        LinearLayout linearLayout_analays_video;
        @BindView(R.id.exam_paper_question_normal_knowledge_ll)
        LinearLayout linearLayout_knowPointBody;
        @BindView(R.id.exam_paper_question_normal_pointlist_hint)
        TextView textView_knowPoint_hint;
        @BindView(R.id.exam_paper_question_normal_pointlist_rv)
        RecyclerView recyclerView_knowPoint;
        @BindView(R.id.exam_paper_question_normal_analys_body)
        LinearLayout linearLayout_analys_body;
        @BindView(R.id.exam_paper_question_normal_feedback)
        LinearLayout linearLayout_feedBack;
        @BindView(R.id.exam_page_hint_ans_my_tv)
        TextView textView_hint_my_ans;
        @BindView(R.id.exam_page_hint_ans_real_tv)
        TextView textView_hint_real_ans;
        @BindView(R.id.exam_paper_hint_statistic_1)
        TextView textView_statistic_1;
        @BindView(R.id.exam_paper_hint_statistic_2)
        TextView textView_statistic_2;
        @BindView(R.id.exam_paper_hint_statistic_3)
        TextView textView_statistic_3;
        @BindView(R.id.exam_paper_hint_statistic_4)
        TextView textView_statistic_4;
        @BindView(R.id.exam_paper_hint_statistic_5)
        TextView textView_statistic_5;
        @BindView(R.id.exam_paper_hint_statistic_6)
        TextView textView_statistic_6;
        @BindView(R.id.exam_paper_hint_statistic_7)
        TextView textView_statistic_7;
        @BindView(R.id.exam_paper_hint_statistic_8)
        TextView textView_statistic_8;
        @BindView(R.id.exam_paper_hint_statistic_9)
        TextView textView_statistic_9;
        @BindView(R.id.exam_paper_hint_statistic_10)
        TextView textView_statistic_10;
        @BindView(R.id.exam_paper_statistic_persenal_total_tv)
        TextView textView_statistic_persenal_total;
        @BindView(R.id.exam_paper_statistic_persenal_wrong_tv)
        TextView textView_statistic_persenal_wrong;
        @BindView(R.id.exam_paper_statistic_all_total_tv)
        TextView textView_statistic_all_total;
        @BindView(R.id.exam_paper_statistic_all_wrong_tv)
        TextView textView_statistic_all_wrong;
        @BindView(R.id.exam_paper_question_normal_note)
        LinearLayout linearLayout_note;
        @BindView(R.id.exam_paper_question_normal_query)
        LinearLayout linearLayout_query;
        @BindView(R.id.exam_paper_question_normal_feedback_tv)
        TextView textView_feedback;
        @BindView(R.id.exam_paper_question_normal_note_tv)
        TextView textView_note;
        @BindView(R.id.exam_paper_question_normal_query_tv)
        TextView textView_query;
        @BindView(R.id.exam_paper_question_anys_line)
        View view_top_line;

        /**
         * Created only when the question has knowledge points; freshFontSize null-checks it before
         * refreshing.
         */
        private ExamRelateKnowledgePointAdapter examRelateKnowledgePointAdapter;

        public ExmaAnysViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Content is filled before the listeners are attached, and it reflects
            // seasonQuestionVo as it is when the footer is created.
            setBottomData();
            // throttleFirst passes the first click and drops further ones for one second, so a
            // quick double tap opens the feedback screen only once.
            RxView.clicks(linearLayout_feedBack).
                    throttleFirst(1, TimeUnit.SECONDS)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(@NonNull Object o) throws Exception {
                            Intent intent_feedback = new Intent(context, ExamQuestionFeedBackActivity.class);
                            // Ids are sent as strings, built by concatenating them with an empty
                            // string.
                            intent_feedback.putExtra("questionid", seasonQuestionVo.getQuestionId() + "");
                            intent_feedback.putExtra("sSubjectId", seasonQuestionVo.getSSubjectId() + "");
                            context.startActivity(intent_feedback);
                        }
                    });
            linearLayout_note.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users reach checkNote on the host, which requires context to be an
                    // ExamPaperActivity. Other users are sent to the login screen.
                    if (SharedPrefHelper.getInstance().isLogin()) {
                        ((ExamPaperActivity) context).checkNote();
                    } else {
                        //跳转登录
                        Intent intent_login = new Intent(context, LoginActivity.class);
                        context.startActivity(intent_login);
                    }

                }
            });
            linearLayout_query.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logged-in users open the query screen with the question, subject and paper
                    // ids; ExamEngine.paperVo must be non-null here.
                    if (SharedPrefHelper.getInstance().isLogin()) {
                        Intent intent_query = new Intent(context, QueryRecomendActivity.class);
                        intent_query.putExtra("type", 1);
                        intent_query.putExtra("questionId", seasonQuestionVo.getQuestionId() + "");
                        intent_query.putExtra("sSubjectId", seasonQuestionVo.getsSubjectId() + "");
                        intent_query.putExtra("subjectId", seasonQuestionVo.getSubjectId() + "");
                        intent_query.putExtra("examInQuery", true);
                        Bundle bundle = new Bundle();
                        bundle.putString("paperId", ExamEngine.getInstance().paperVo.getId() + "");
                        if (!TextUtils.isEmpty(seasonQuestionVo.getChoicetypeName())) {
                            bundle.putString("largeSegmentName", seasonQuestionVo.getChoicetypeName());
                        }
                        // The paper and section names are added only when the paper has a name.
                        if (!TextUtils.isEmpty(ExamEngine.getInstance().paperVo.getName())) {
                            bundle.putString("paperName", ExamEngine.getInstance().paperVo.getName());
                            // Grouped questions get a label that uses childIndex + 1 as the
                            // question and the child index + 1 as the sub-question; for example,
                            // childIndex 2 and child 0 give 3 and 1. Other questions use their
                            // index in the type list.
                            if (!TextUtils.isEmpty(seasonQuestionVo.getGroupId())) {
                                bundle.putString("subsectionName", "第" + (childIndex + 1) + "题-" + "第" + (seasonQuestionVo.getChildIndex() + 1) + "小题");
                            } else {
                                bundle.putString("subsectionName", "第" + seasonQuestionVo.getIndexInCurrentTypeList() + "题");
                            }
                        }
                        intent_query.putExtras(bundle);
                        context.startActivity(intent_query);
                    } else {
                        Intent intent_login = new Intent(context, LoginActivity.class);
                        context.startActivity(intent_login);
                    }

                }
            });
            linearLayout_analays_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (SharedPrefHelper.getInstance().isLogin()) {
                        String examId = SharedPrefHelper.getInstance().getExamId();
                        // Plays the question's video for the exam id stored in shared preferences,
                        // after the same login check as the note and query entries.
                        Router.goToCoursePlay(examId, "", seasonQuestionVo.getVideoId(), true, CommunicationSp.isAskService(examId));
                    } else {
                        //跳转登录
                        Intent intent_login = new Intent(context, LoginActivity.class);
                        context.startActivity(intent_login);
                    }

                }
            });
            // Both analysis WebViews consume long clicks, like the option and title WebViews.
            webView_analys_way.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
            webView_analay.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }

        /**
         * Fills the solution, video entry, right answer, analysis and knowledge points. It then
         * sets the initial visibility from ExamEngine's flags or from whether the question's
         * answer section was already shown.
         */
        private void setBottomData() {
            // An empty solution hides its whole section. Otherwise the solution is routed to the
            // WebView or the HtmlTextView by the same table and image test used elsewhere.
            if (!TextUtils.isEmpty(seasonQuestionVo.getSolutions())) {
                if (seasonQuestionVo.getSolutions().contains("</table>") || seasonQuestionVo.getSolutions().contains("</td>") || seasonQuestionVo.getSolutions().contains("<img")) {
                    textView_analys_way.setVisibility(View.GONE);
                    webView_analys_way.setVisibility(View.VISIBLE);
                    webView_analys_way.getSettings().setJavaScriptEnabled(true);
                    setJsListener(webView_analys_way);
                    web_anys_way = seasonQuestionVo.getSolutions();
                    webView_analys_way.loadDataWithBaseURL("",
                            "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_anys_way + "</font>", mimeType, encoding,
                            "");

                } else {
                    textView_analys_way.setHtml(seasonQuestionVo.getSolutions());
                }
            } else {
                linearLayout_analys_way.setVisibility(View.GONE);
            }
            if (seasonQuestionVo.isHaveVideo()) {
                linearLayout_analays_video.setVisibility(View.VISIBLE);
            } else {
                linearLayout_analays_video.setVisibility(View.GONE);
            }

            // For CHARGE, the right answer is shown as a label, chosen by comparing the stored
            // answer with the EXAM_QUESTION_CHARGE_ANS_RIGHT id as a string. getRightAnswers must
            // be non-null, because equals and contains are called on it throughout.
            if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_CHARGE.getId()) {

                if (seasonQuestionVo.getRightAnswers().equals(EXAM_QUESTION_CHARGE_ANS_RIGHT.getId() + "")) {
                    textView_real_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_right));
                } else {
                    textView_real_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_wrong));
                }
            } else {
                // When the user has answered, chargeAnsRightOrWrong decides what the answer row
                // shows; with no answer, the right answer is shown as stored.
                if (!TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
                    chargeAnsRightOrWrong();
                } else {
                    // Without an answer there is no right or wrong icon.
                    imageView_my_answer.setVisibility(View.GONE);
                    if (seasonQuestionVo.getRightAnswers().contains("</table>") || seasonQuestionVo.getRightAnswers().contains("</td>") || seasonQuestionVo
                            .getRightAnswers().contains("<img")) {
                        textView_real_answer.setVisibility(View.GONE);
                        // JIANDA and ANALYSE answers use the _simple views; other strategies use
                        // the main right-answer views.
                        if (seasonQuestionVo.getAnswerStrategy() != EXAM_TYPE_JIANDA.getId() && seasonQuestionVo.getAnswerStrategy() != EXAM_TYPE_ANALYSE.getId()) {
                            webView_real_answer.setVisibility(View.VISIBLE);
                            webView_real_answer.getSettings().setJavaScriptEnabled(true);
                            setJsListener(webView_real_answer);
                            web_real_answer = seasonQuestionVo.getRightAnswers();
                            webView_real_answer.loadDataWithBaseURL("",
                                    "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_real_answer + "</font>",
                                    mimeType, encoding, "");
                        } else {
                            webView_real_answer_simple.setVisibility(View.VISIBLE);
                            webView_real_answer_simple.getSettings().setJavaScriptEnabled(true);
                            setJsListener(webView_real_answer_simple);
                            web_real_answer = seasonQuestionVo.getRightAnswers();
                            webView_real_answer_simple.loadDataWithBaseURL("",
                                    "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_real_answer + "</font>",
                                    mimeType, encoding, "");
                        }
                    } else {
                        String rightAns = seasonQuestionVo.getRightAnswers();
                        if (seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_JIANDA.getId() || seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_ANALYSE
                                .getId()) {
                            textView_real_answer_simple.setHtml(rightAns);
                        } else {
                            // Comma-separated answers are shown separated by spaces, so A,C
                            // becomes A C.
                            if (rightAns.contains(",")) {
                                rightAns = rightAns.replace(",", " ");
                            }
                            textView_real_answer.setHtml(rightAns);
                        }
                    }

                    // In the unanswered case the hint label switches to the correct-answer string.
                    textView_hint_real_ans.setText(context.getResources().getString(R.string.exam_paper_question_correctans));
                }
            }

            // The analysis follows the same routing, and an empty analysis hides its whole body.
            if (!TextUtils.isEmpty(seasonQuestionVo.getAnalysis())) {
                if (seasonQuestionVo.getAnalysis().contains("</table>") || seasonQuestionVo.getAnalysis().contains("</td>") || seasonQuestionVo.getAnalysis()
                        .contains("<img")) {
                    textView_analys.setVisibility(View.GONE);
                    webView_analay.setVisibility(View.VISIBLE);
                    webView_analay.getSettings().setJavaScriptEnabled(true);
                    setJsListener(webView_analay);
                    web_anys = seasonQuestionVo.getAnalysis();
                    webView_analay.loadDataWithBaseURL("",
                            "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_anys + "</font>", mimeType, encoding,
                            "");
                } else {
                    textView_analys.setHtml(seasonQuestionVo.getAnalysis());
                }
            } else {
                linearLayout_jiexi_body.setVisibility(View.GONE);
            }
            // The knowledge list needs at least one entry, and its first entry must be non-null;
            // otherwise its section is hidden.
            if (seasonQuestionVo.getKnowledgeVoList() != null && seasonQuestionVo.getKnowledgeVoList().size() > 0 && seasonQuestionVo.getKnowledgeVoList().get(0) != null) {
                examRelateKnowledgePointAdapter = new ExamRelateKnowledgePointAdapter(context, seasonQuestionVo.getKnowledgeVoList());
                recyclerView_knowPoint.setLayoutManager(new FullyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
                recyclerView_knowPoint.setAdapter(examRelateKnowledgePointAdapter);
            } else {
                linearLayout_knowPointBody.setVisibility(View.GONE);
            }
            // Any of the three ExamEngine flags forces the answer section open. Otherwise the
            // section follows isHaveShowAns on the question.
            if (ExamEngine.getInstance().isShowAnswer || ExamEngine.getInstance().isShowAnys || ExamEngine.getInstance().isShowQueDetail) {
                setAnysVisibily(true);
            } else {
                setAnysVisibily(seasonQuestionVo.isHaveShowAns());
            }
        }

        /**
         * Shows or hides the answer rows and fills the my-answer and right-answer text for the
         * current state of seasonQuestionVo.
         */
        public void setAnysVisibily(boolean isShow) {
            view_top_line.setVisibility(isShow ? View.VISIBLE : View.GONE);
            // The shown state is recorded on the question only while isShowAnswer and isShowAnys
            // are false and the flag is still false. Once it is true, this method never resets it,
            // and a later call with false leaves it true.
            if (!ExamEngine.getInstance().isShowAnswer && !ExamEngine.getInstance().isShowAnys && !seasonQuestionVo.isHaveShowAns()) {
                seasonQuestionVo.setHaveShowAns(isShow);
            }
            // With an answer, the my-answer text is formatted per strategy, and
            // chargeAnsRightOrWrong decides the right or wrong display.
            if (!TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
                textView_hint_my_ans.setText(context.getResources().getString(R.string.exam_paper_question_myans));
                textView_real_answer.setVisibility(isShow ? View.VISIBLE : View.GONE);
                if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_MULTI.getId()) || (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_UNKNOW
                        .getId())) {
                    if (!ExamEngine.getInstance().isShowAnys) {
                        // Unless isShowAnys is set, the stored multi answer carries the trailing
                        // comma that onItemOnClick appends, so the last character is dropped and
                        // A,C, shows as A C. With isShowAnys set, only the commas are replaced.
                        textView_my_answer.setText(seasonQuestionVo.getMyAnswer().substring(0, seasonQuestionVo.getMyAnswer().length() - 1).replace(",", " "));
                    } else {
                        textView_my_answer.setText(seasonQuestionVo.getMyAnswer().replace(",", " "));
                    }

                } else if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_CHARGE.getId()) {
                    // CHARGE answers are ids. The one equal to EXAM_QUESTION_CHARGE_ANS_RIGHT
                    // shows the right label; any other shows the wrong label.
                    if (seasonQuestionVo.getMyAnswer().equals(EXAM_QUESTION_CHARGE_ANS_RIGHT.getId() + "")) {
                        textView_my_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_right));
                    } else {
                        textView_my_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_wrong));
                    }
                } else if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) {
                    textView_my_answer.setText(seasonQuestionVo.getMyAnswer());
                }
                chargeAnsRightOrWrong();
            } else {
                // Without an answer, the icon is hidden, the hint says there is no answer and only
                // the right answer can appear. JIANDA and ANALYSE use the _simple view picked by
                // the same table and image test.
                if (seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_ANALYSE.getId() || seasonQuestionVo.getAnswerStrategy() == EXAM_TYPE_JIANDA.getId()) {
                    if (seasonQuestionVo.getRightAnswers().contains("</table>") || seasonQuestionVo
                            .getRightAnswers().contains("</td>") || seasonQuestionVo.getRightAnswers().contains("<img")) {
                        webView_real_answer_simple.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    } else {
                        textView_real_answer_simple.setVisibility(isShow ? View.VISIBLE : View.GONE);
                    }
                    textView_real_answer.setVisibility(View.GONE);
                } else {
                    webView_real_answer_simple.setVisibility(View.GONE);
                    textView_real_answer_simple.setVisibility(View.GONE);
                    textView_real_answer.setVisibility(isShow ? View.VISIBLE : View.GONE);
                }

                imageView_my_answer.setVisibility(View.GONE);
                textView_hint_my_ans.setText(context.getResources().getString(R.string.exam_paper_question_noans));
                textView_my_answer.setText("");
            }
            // The three section bodies are shown or hidden together with isShow.
            if (isShow) {
                linearLayout_my_answer_body.setVisibility(View.VISIBLE);
                linearLayout_right_answer_body.setVisibility(View.VISIBLE);
                linearLayout_analys_body.setVisibility(View.VISIBLE);
            } else {
                linearLayout_my_answer_body.setVisibility(View.GONE);
                linearLayout_right_answer_body.setVisibility(View.GONE);
                linearLayout_analys_body.setVisibility(View.GONE);
            }
        }

        /**
         * Compares the stored answer with the right answer and sets the right-answer text, the
         * hint label and the icon. Strategies other than MULTI, UNKNOW, SIGLE and CHARGE leave the
         * views unchanged.
         */
        public void chargeAnsRightOrWrong() {
            if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_MULTI.getId()) || (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_UNKNOW
                    .getId())) {
                //获取选中选项
                String myans = "";
                // One trailing comma is removed before comparing, so A,C, becomes A,C.
                if (seasonQuestionVo.getMyAnswer().endsWith(",")) {
                    myans = seasonQuestionVo.getMyAnswer().substring(0, seasonQuestionVo.getMyAnswer().length() - 1);
                } else {
                    myans = seasonQuestionVo.getMyAnswer();
                }
                // The comparison is exact string equality, so A,C matches only a right answer
                // stored as A,C. On a match, the right-answer text is cleared and the hint and
                // icon show success.
                if (myans.equals(seasonQuestionVo.getRightAnswers())) {
                    textView_real_answer.setText("");
                    textView_hint_real_ans.setText(context.getResources().getString(R.string.exam_paper_question_correct));
                    imageView_my_answer.setVisibility(View.VISIBLE);
                    imageView_my_answer.setImageResource(R.drawable.exma_paper_question_my_ans_right_small);
                } else {

                    // On a mismatch, the right answer is shown separated by spaces through
                    // RichText, together with the wrong icon.
                    String rightAns = seasonQuestionVo.getRightAnswers();
                    if (rightAns.contains(",")) {
                        rightAns = rightAns.replace(",", " ");
                    }
                    RichText.from(rightAns).into(textView_real_answer);
                    textView_hint_real_ans.setText(context.getResources().getString(R.string.exam_paper_question_correctans));
                    imageView_my_answer.setVisibility(View.VISIBLE);
                    imageView_my_answer.setImageResource(R.drawable.exma_paper_question_my_ans_wrong_small);

                }
            } else if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) || (seasonQuestionVo.getAnswerStrategy() ==
                    EXAM_QUESTION_TYPE_CHARGE.getId())) {
                // SIGLE and CHARGE compare the whole stored answer. On a mismatch, SIGLE shows the
                // right answer through RichText, while CHARGE shows the right or wrong label.
                if (seasonQuestionVo.getMyAnswer().equals(seasonQuestionVo.getRightAnswers())) {
                    textView_real_answer.setText("");
                    textView_hint_real_ans.setText(context.getResources().getString(R.string.exam_paper_question_correct));
                    imageView_my_answer.setVisibility(View.VISIBLE);
                    imageView_my_answer.setImageResource(R.drawable.exma_paper_question_my_ans_right_small);
                } else {
                    if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) {
                        RichText.from(seasonQuestionVo.getRightAnswers()).into(textView_real_answer);
                    } else {
                        if (seasonQuestionVo.getRightAnswers().equals(EXAM_QUESTION_CHARGE_ANS_RIGHT.getId() + "")) {
                            textView_real_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_right));
                        } else {
                            textView_real_answer.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_wrong));
                        }
                    }
                    textView_hint_real_ans.setText(context.getResources().getString(R.string.exam_paper_question_correctans));
                    imageView_my_answer.setVisibility(View.VISIBLE);
                    imageView_my_answer.setImageResource(R.drawable.exma_paper_question_my_ans_wrong_small);
                }
            }
        }

        @Override
        public void onClick(View v) {
        }

    }

    public interface MyItemOnClickListener {
        public void onItemOnClick(int postion);
    }

    /**
     * Applies a tap on option postion to the options' choseFlag values and rebuilds myAnswer on
     * both seasonQuestionVo and its cached member vo, which must be non-null.
     */
    public void onItemOnClick(int postion, ExmaOptionViewHolder holder) {

        // A question whose answer section has been shown keeps its answer; the toast is skipped
        // while isShowAnys is set.
        if (seasonQuestionVo.isHaveShowAns()) {
            if (!ExamEngine.getInstance().isShowAnys) {
                Toast.makeText(context, "查看答案后不能再修改答案", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Out-of-range positions are ignored; for example, a tap on CHARGE row index 1 does
            // nothing when the list holds only one option.
            if (questionInfoOptionVoList == null || postion < 0 || postion >= questionInfoOptionVoList.size()) {
                return;
            }
            // An unselected option becomes selected. A selected option is cleared only for MULTI
            // and UNKNOW, so tapping the chosen SIGLE or CHARGE option changes nothing.
            if (questionInfoOptionVoList.get(postion).getChoseFlag() == 0) {
                questionInfoOptionVoList.get(postion).setChoseFlag(1);
            } else if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_MULTI.getId()) || (seasonQuestionVo.getAnswerStrategy() ==
                    EXAM_QUESTION_TYPE_UNKNOW.getId())) {
                questionInfoOptionVoList.get(postion).setChoseFlag(0);
            }
            // Both stored answers are rebuilt from scratch by the loop below.
            seasonQuestionVo.setMyAnswer("");
            seasonQuestionVo.getCacheMemberExamVo().setMyAnswer("");
            for (int i = 0; i < questionInfoOptionVoList.size(); i++) {
                if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) || (seasonQuestionVo.getAnswerStrategy() ==
                        EXAM_QUESTION_TYPE_CHARGE.getId())) {
                    // SIGLE and CHARGE keep only the tapped option selected. SIGLE stores that
                    // option's tag, while CHARGE stores the right id for row 0 and the wrong id
                    // for row 1.
                    if (i != postion) {
                        questionInfoOptionVoList.get(i).setChoseFlag(0);
                    } else {
                        if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) {
                            seasonQuestionVo.setMyAnswer(questionInfoOptionVoList.get(i).getTag());
                            seasonQuestionVo.getCacheMemberExamVo().setMyAnswer(questionInfoOptionVoList.get(i).getTag());
                        } else {
                            if (postion == 0) {
                                seasonQuestionVo.setMyAnswer(EXAM_QUESTION_CHARGE_ANS_RIGHT.getId() + "");
                                seasonQuestionVo.getCacheMemberExamVo().setMyAnswer(EXAM_QUESTION_CHARGE_ANS_RIGHT.getId() + "");
                            } else {
                                seasonQuestionVo.setMyAnswer(EXAM_QUESTION_CHARGE_ANS_WRONG.getId() + "");
                                seasonQuestionVo.getCacheMemberExamVo().setMyAnswer(EXAM_QUESTION_CHARGE_ANS_WRONG.getId() + "");
                            }
                        }
                    }
                } else if ((seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_MULTI.getId()) || (seasonQuestionVo.getAnswerStrategy() ==
                        EXAM_QUESTION_TYPE_UNKNOW.getId())) {
                    if (questionInfoOptionVoList.get(i).getChoseFlag() == 1) {
                        // MULTI and UNKNOW append each selected tag plus a comma in list order, so
                        // selecting A and C gives A,C, with the trailing comma that
                        // setAnysVisibily and chargeAnsRightOrWrong strip.
                        String anw = seasonQuestionVo.getMyAnswer() + questionInfoOptionVoList.get(i).getTag() + ",";
                        seasonQuestionVo.setMyAnswer(anw);
                        seasonQuestionVo.getCacheMemberExamVo().setMyAnswer(anw);
                    }
                }
            }
            if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_SIGLE.getId()) {
            } else if (seasonQuestionVo.getAnswerStrategy() == EXAM_QUESTION_TYPE_CHARGE.getId()) {
                if (ExamEngine.getInstance().isShowAnswer) {
                } else {
                }
            }
            // All rows rebind, so every indicator reflects the new flags.
            notifyDataSetChanged();
        }
    }

    /**
     * Updates the size and rebinds all rows only when the value changes; passing the current size
     * does nothing.
     */
    public void setFontSize(int fontSize) {
        if (this.fontSize != fontSize) {
            this.fontSize = fontSize;
            notifyDataSetChanged();
        }
    }

    /**
     * Applies fontSize to the holder's TextViews and reloads every WebView whose HTML was stored,
     * wrapped with ExamEngine's fontSize. Any holder that is neither header nor option is treated
     * as the footer.
     */
    private void freshFontSize(RecyclerView.ViewHolder holder) {
        if (holder instanceof ExmaHeaderViewHolder) {
            ((ExmaHeaderViewHolder) holder).textView_descrip.setTextSize(fontSize);
            ((ExmaHeaderViewHolder) holder).textView_num.setTextSize(fontSize);
            ((ExmaHeaderViewHolder) holder).textView_title.setTextSize(fontSize);
            ((ExmaHeaderViewHolder) holder).textView_total.setTextSize(fontSize);
            ((ExmaHeaderViewHolder) holder).textView_num_fenge.setTextSize(fontSize);
            // Reloads only when the title was routed to the WebView.
            if (web_title != null) {
                ((ExmaHeaderViewHolder) holder).webView_title.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_title + "</font>",
                        mimeType, encoding, "");
            }
        } else if (holder instanceof ExmaOptionViewHolder) {
            ((ExmaOptionViewHolder) holder).textView_content.setTextSize(fontSize);
            // web_content is the last option description loaded, not necessarily this row's; for
            // rows using the WebView, onBindViewHolder loads the row's own text right after.
            if (web_content != null) {
                ((ExmaOptionViewHolder) holder).webView_content.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_content + "</font>",
                        mimeType, encoding, "");
            }
        } else {
            ((ExmaAnysViewHolder) holder).textView_analys_hint.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_knowPoint_hint.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_analys_way_hint.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_my_answer.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_analys.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_real_answer.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_real_answer_simple.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_hint_my_ans.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_hint_real_ans.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_1.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_2.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_3.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_4.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_5.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_6.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_7.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_8.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_9.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_10.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_persenal_total.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_persenal_wrong.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_all_total.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_statistic_all_wrong.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_analys_way.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_analys_video.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_note.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_query.setTextSize(fontSize);
            ((ExmaAnysViewHolder) holder).textView_feedback.setTextSize(fontSize);
            // The knowledge list is rebound through notifyDataSetChanged.
            if (((ExmaAnysViewHolder) holder).examRelateKnowledgePointAdapter != null) {
                ((ExmaAnysViewHolder) holder).examRelateKnowledgePointAdapter.notifyDataSetChanged();
            }
            if (web_anys != null) {
                ((ExmaAnysViewHolder) holder).webView_analay.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_anys + "</font>",
                        mimeType, encoding, "");
            }
            if (web_anys_way != null) {
                ((ExmaAnysViewHolder) holder).webView_analys_way.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_anys_way + "</font>",
                        mimeType, encoding, "");
            }
            // The right answer is reloaded into both the main and the _simple WebView, because
            // either may be the one in use.
            if (web_real_answer != null) {
                ((ExmaAnysViewHolder) holder).webView_real_answer.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_real_answer + "</font>",
                        mimeType, encoding, "");
                ((ExmaAnysViewHolder) holder).webView_real_answer_simple.loadDataWithBaseURL("",
                        "<font color='#000000' style='font-size:" + ExamEngine.getInstance().fontSize + "px;'>" + web_real_answer + "</font>",
                        mimeType, encoding, "");
            }

        }

    }

    /**
     * Shows or hides the answer section of the newest footer; it does nothing before any footer
     * exists.
     */
    public void setAnsyShowHide(boolean isShow) {
        if (anysViewHolder != null) {
            anysViewHolder.setAnysVisibily(isShow);
        }
    }

    public static class JavaScriptInterface {

        private Context context;

        public JavaScriptInterface(Context context) {
            this.context = context;
        }


        /**
         * 点击的时候调用的方法体
         */
        @JavascriptInterface
        public void openImage(String img) {
            // Opens ImagePreviewDelActivity with a one-item list whose path is the src of the
            // tapped image.
            Intent intent = new Intent();
            ImageItem imageItem = new ImageItem();
            imageItem.path = img;
            ArrayList<ImageItem> imageItems = new ArrayList<>();
            imageItems.add(imageItem);
            intent.putExtra("extra_image_items", imageItems);
            intent.putExtra("extra_from_items", true);
            intent.putExtra("extra_from_exam", true);
            intent.setClass(context, ImagePreviewDelActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void openTable(String body) {
        }
    }

    /**
     * Sets GlideImageLoader on the ImagePicker singleton only when it has no loader yet, then
     * installs MyWebViewClient and the JavaScript bridge on the given WebView.
     */
    public void setJsListener(WebView webView) {
        ImagePicker imagePicker = ImagePicker.getInstance();
        if (imagePicker.getImageLoader() == null) {
            imagePicker.setImageLoader(new GlideImageLoader());
        }
        webView.setWebViewClient(new MyWebViewClient());
        // The name must match window.imagelistner in the script that addImageClickListner injects.
        webView.addJavascriptInterface(new JavaScriptInterface(context), "imagelistner");

    }

    // js通信接口
    private void addImageClickListner(WebView webView) {
        // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，在还是发图片的时候将本身的src回传
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openImage(this.src);  " +
                "    }  " +
                "}" +
                "var tables = document.getElementsByTagName(\"table\"); " +
                "for(var i=0;i<tables.length;i++)  " +
                "{" +
                "    tables[i].onclick=function()  " +
                "    {  " +
                "        window.imagelistner.openTable(this.innerHTML);  " +
                "    }  " +
                "}" +
                "})()");
    }

    /**
     * Injected after the page loads: each image is capped at the page width with automatic height,
     * and each table is stretched to full width.
     */
    private void imgReset(WebView webView) {
        webView.loadUrl("javascript:(function(){" + "var objs = document.getElementsByTagName('img'); " + "for(var i=0;i<objs.length;i++)  " + "{" +
                "var img = objs[i];       " + "img.style.maxWidth = '100%'; img.style.height = 'auto';  " + "}" + "var objs = document" + "" +
                ".getElementsByTagName('table'); " + "for(var i=0;i<objs.length;i++)  " + "{" + "var table = objs[i];       " + "table.style.width = '100%';" +
                "}" + "})()");

    }

    private String chengeTitle(String title, String num) {
        return title;

    }

}
