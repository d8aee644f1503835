/*
 * Binds one question's options as list rows. Judgement questions show two fixed right/wrong rows,
 * short-answer and analysis questions hide their rows, and other types show a tag plus a
 * description. That description is rendered as HTML text, or in a WebView inflated on demand when
 * it holds table or image markup. A tap updates the options' choice flags, rebuilds the answer
 * string from them, stores it on the question and its cache object, posts ExamOptionSelectedEvent
 * and rebinds every row. Subclasses change behaviour by overriding isChecked and onItemOnClick.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.CacheMemberExamVo;
import com.allenex.kaoqian.module.exam.data.QuestionInfoOptionVo;
import com.allenex.kaoqian.module.exam.data.SeasonQuestionVo;
import com.allenex.kaoqian.module.exam.paperdetail.base.center.ExamConfigCenter;
import com.allenex.kaoqian.module.exam.paperdetail.dict.ExamConfigEnum;
import com.allenex.kaoqian.module.exam.paperdetail.events.ExamOptionSelectedEvent;
import com.allenex.kaoqian.module.exam.utils.QuestionUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * 题目选项内容 Adapter
 */
public class PaperOptionAdapter extends ExamViewOptionAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "PaperOptionAdapter";

    protected int parentIndex;

    protected Context context;

    protected SeasonQuestionVo seasonQuestionVo;

    /**
     * Copy of the question's answer strategy taken at construction; 0 when the question is null.
     */
    protected long exam_question_type;

    protected final String mimeType = "text/html";

    protected final String encoding = "utf-8";

    /**
     * Starts from ExamConfigCenter and changes only through resetFontSize; used as CSS pixels in
     * the WebView and as the TextView text size.
     */
    protected int fontSize;

    /**
     * The list whose choice flags onItemOnClick edits; chargeQuesOptionCheck may swap it for a
     * padded two-item list.
     */
    protected List<QuestionInfoOptionVo> questionInfoOptionVoList;

    protected String web_content;

    /**
     * The list and type are set before chargeQuesOptionCheck, which reads both; with a null
     * question the list is empty, the type is 0 and no padding is done.
     */
    public PaperOptionAdapter(Context context, SeasonQuestionVo seasonQuestionVo, int parentIndex) {

        this.seasonQuestionVo = seasonQuestionVo;
        this.questionInfoOptionVoList = seasonQuestionVo != null ? seasonQuestionVo.getOptionList() : new ArrayList<QuestionInfoOptionVo>();
        this.context = context;

        this.parentIndex = parentIndex;

        exam_question_type = (seasonQuestionVo != null) ? seasonQuestionVo.getAnswerStrategy() : 0;

        initConfig();

        chargeQuesOptionCheck();
    }

    private void initConfig() {
        fontSize = ExamConfigCenter.getInstance().getFontSize();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.exam_paper_option_item,
                parent, false);
        // This dereferences the question, so it must not be null here; short-answer and analysis
        // questions have their whole row hidden.
        if (seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_TYPE_JIANDA.getId() || seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
            view.setVisibility(View.GONE);
        }
        return new ExmaOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Applies the current font size before content is set, so rebinding after resetFontSize
        // resizes the text.
        freshFontSize(holder);
        ExmaOptionViewHolder optionViewHolder = (ExmaOptionViewHolder) holder;

        QuestionInfoOptionVo vo = questionInfoOptionVoList.get(position);
        // A null option returns before the checked state, click listeners and background are
        // applied.
        if (vo == null) {
            return;
        }

        // Judgement rows ignore the option's own tag and description: row 0 shows the tick and the
        // "right" string, and any other row shows X and the "wrong" string.
        if (exam_question_type == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            if (position == 0) {
                optionViewHolder.checkedTextView.setText("✓︎︎");
                optionViewHolder.textView_content.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_right));
            } else {
                optionViewHolder.checkedTextView.setText("X");
                optionViewHolder.textView_content.setText(context.getResources().getString(R.string.exam_paper_question_charge_ans_wrong));
            }

        } else if (exam_question_type == ExamConfigEnum.EXAM_TYPE_JIANDA.getId() || exam_question_type == ExamConfigEnum.EXAM_TYPE_ANALYSE.getId()) {
            // 简答题、分析题不展示选项内容

        } else {
            optionViewHolder.checkedTextView.setText(vo.getTag());
            if (StringUtils.containsTableOrImgLabel(vo.getDescription())) {
                optionViewHolder.textView_content.setVisibility(View.GONE);

                // A ViewStub can be inflated only once, so the WebView is kept on the holder and
                // reused when the holder is bound again.
                if (optionViewHolder.webView_content == null) {
                    optionViewHolder.webView_content = (WebView) optionViewHolder.option_stub.inflate();
                }
                optionViewHolder.webView_content.setVisibility(View.VISIBLE);
                optionViewHolder.webView_content.setBackgroundColor(Color.TRANSPARENT);
                setWebViewJsEnable(optionViewHolder.webView_content);
                optionViewHolder.webView_content.setTag(position);
                // Consuming the long press stops the WebView's default long-press handling.
                optionViewHolder.webView_content.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
                setJsListener(optionViewHolder.webView_content);
                String description = questionInfoOptionVoList.get(position).getDescription();
                // With fontSize 16 the description is wrapped as a black font tag with style
                // "font-size:16px;".
                String fontSizeStr = "font-size:" + fontSize + "px;";
                optionViewHolder.webView_content.loadDataWithBaseURL("", "<font color='#000000' style='" + fontSizeStr + "'>" + description + "</font>", mimeType, encoding, "");
            } else {
                // Holders are recycled across rows, so a WebView left over from an earlier table
                // or image row must be hidden here.
                optionViewHolder.textView_content.setVisibility(View.VISIBLE);
                if (optionViewHolder.webView_content != null) {
                    optionViewHolder.webView_content.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(vo.getDescription())) {
                    optionViewHolder.textView_content.setHtml(vo.getDescription());
                }
            }

        }

        // The mark comes from isChecked, which is the member's choice here but the right answer in
        // the analysis subclass.
        optionViewHolder.checkedTextView.setChecked(isChecked(position));

        // Both the text and the row body forward to onItemOnClick, so a tap anywhere on the row
        // selects it.
        optionViewHolder.textView_content.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onItemOnClick(position);
            }
        });


        optionViewHolder.linearLayout_body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemOnClick(position);
            }
        });

        if ((exam_question_type == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId()) ||
                (exam_question_type == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId())) {
            optionViewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_text_multiple_bg);
        } else {
            optionViewHolder.checkedTextView.setBackgroundResource(R.drawable.exam_paper_option_text_single_bg);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * Judgement questions always report two rows, matching the two fixed rows bound above; other
     * types use the option count.
     */
    @Override
    public int getItemCount() {
        if (exam_question_type != ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId()) {
            if (questionInfoOptionVoList != null) {
                return questionInfoOptionVoList.size();
            } else {
                return seasonQuestionVo.getOptionList() != null ? seasonQuestionVo.getOptionList().size() : 0;
            }
        } else {
            return 2;
        }
    }


    /**
     * Rebinds only on a real change, so repeated calls with the same size cost nothing.
     */
    @Override
    public void resetFontSize(int newSize) {
        if (fontSize != newSize) {
            fontSize = newSize;
            notifyDataSetChanged();
        }
    }

    @Override
    public void updateView() {
        notifyDataSetChanged();
    }


    /**
     * canClick is true when the tapped option was already chosen, which decides between
     * deselecting and selecting.
     */
    protected void onItemOnClick(final int position) {
        QuestionInfoOptionVo questionInfoVo = questionInfoOptionVoList.get(position);

        boolean canClick = questionInfoVo.getChoseFlag() == 1;

        if ((seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_MULTI.getId()) ||
                (seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_UNKNOW.getId())) {

            // Multi and unknown strategies toggle only the tapped option: with A chosen, tapping B
            // leaves A and B chosen, and tapping A again clears A.
            questionInfoOptionVoList.get(position).setChoseFlag(canClick ? 0 : 1);

        } else {
            if ((seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_SIGLE.getId())
                    || (seasonQuestionVo.getAnswerStrategy() == ExamConfigEnum.EXAM_QUESTION_TYPE_CHARGE.getId())) {
                // Single and judgement strategies keep at most one choice: with B chosen among A,
                // B and C, tapping C leaves only C, while tapping B clears all three.
                for (int j = 0; j < questionInfoOptionVoList.size(); j++) {

                    QuestionInfoOptionVo questionInfoOptionVo = questionInfoOptionVoList.get(j);

                    if (canClick) {
                        questionInfoOptionVo.setChoseFlag(0);
                    } else {
                        if (j == position) {
                            questionInfoOptionVo.setChoseFlag(1);
                        } else {
                            questionInfoOptionVo.setChoseFlag(0);
                        }
                    }
                }
            }
        }


        // The answer is rebuilt from all flags after they change, then copied into the cache
        // object, so the question and its cache hold the same answer.
        String answer = QuestionUtils.getAnswerFromOption(seasonQuestionVo);

        seasonQuestionVo.setMyAnswer(answer);
        setCacheModel(seasonQuestionVo);

        //选中选项后的处理
        EventBus.getDefault().post(new ExamOptionSelectedEvent(seasonQuestionVo));

        // A full rebind is needed because a single-choice tap changes other rows as well as the
        // tapped one.
        notifyDataSetChanged();
    }


    private String chengeTitle(String title) {
        return title;
    }

    /**
     * TextView.setTextSize with one argument reads the value as sp, while the WebView markup uses
     * px.
     */
    protected void freshFontSize(RecyclerView.ViewHolder holder) {
        ExmaOptionViewHolder optionViewHolder = (ExmaOptionViewHolder) holder;
        optionViewHolder.textView_content.setTextSize(fontSize);

        if (web_content != null && optionViewHolder.webView_content != null) {
            String fontSizeStr = "font-size:" + fontSize + "px;";
            optionViewHolder.webView_content.loadDataWithBaseURL("", "<font color='#000000' style='" + fontSizeStr + "'>" + web_content + "</font>", mimeType, encoding, "");
        }
    }

    /**
     * webView_content stays null until the stub is first inflated for a table or image option.
     */
    static class ExmaOptionViewHolder extends RecyclerView.ViewHolder {
        boolean isstate = true;
        LinearLayout linearLayout_body;
        CheckedTextView checkedTextView;
        HtmlTextView textView_content;
        WebView webView_content;
        View view;
        ViewStub option_stub;


        ExmaOptionViewHolder(View convertView) {
            super(convertView);
            this.view = convertView;
            linearLayout_body = (LinearLayout) convertView.findViewById(R.id.exam_option_item_body_ll);
            checkedTextView = (CheckedTextView) convertView.findViewById(R.id.exam_option_item_img);
            textView_content = (HtmlTextView) convertView.findViewById(R.id.exam_option_item_tv);
            option_stub = (ViewStub) convertView.findViewById(R.id.exam_option_item_wv_stub);
        }

    }


    /**
     * Each bind installs a new AdaptiveWebViewClient on the option WebView.
     */
    protected void setJsListener(WebView wv_ques) {
        AdaptiveWebViewClient webViewClient = new AdaptiveWebViewClient();
        wv_ques.setWebViewClient(webViewClient);
    }

    /**
     * Fills the question's cache object: question, type and subject ids are copied only while the
     * cache field is still 0 or empty, so values already cached are kept. The answer is copied
     * only when it is non-empty, and the group, right and exam fields are overwritten on every
     * call.
     */
    protected void setCacheModel(SeasonQuestionVo seasonQuestionVo) {

        CacheMemberExamVo cacheMemberExamVo = (seasonQuestionVo.getCacheMemberExamVo() == null) ? new CacheMemberExamVo() : seasonQuestionVo.getCacheMemberExamVo();
        if (cacheMemberExamVo.getChoicetypeId() == 0) {
            cacheMemberExamVo.setChoicetypeId(seasonQuestionVo.getChoicetypeId());

        }
        if (cacheMemberExamVo.getAnswerStrategy() == 0) {
            cacheMemberExamVo.setAnswerStrategy(seasonQuestionVo.getAnswerStrategy());
        }
        if (cacheMemberExamVo.getQuestionId() == 0) {
            cacheMemberExamVo.setQuestionId(seasonQuestionVo.getQuestionId());
        }
        if (seasonQuestionVo.getGroupId() != 0 && TextUtils.isEmpty(cacheMemberExamVo.getGroupId())) {
            cacheMemberExamVo.setGroupId(seasonQuestionVo.getGroupId());
        }
        if (!TextUtils.isEmpty(seasonQuestionVo.getMyAnswer())) {
            cacheMemberExamVo.setMyAnswer(seasonQuestionVo.getMyAnswer());
        }

        if (TextUtils.isEmpty(cacheMemberExamVo.getsSubjectId())) {
            // Numeric ids become strings with 0 mapped to "": an id of 12 gives "12" and 0 gives
            // "".
            cacheMemberExamVo.setsSubjectId(seasonQuestionVo.getsSubjectId() != 0 ? seasonQuestionVo.getsSubjectId() + "" : "");
        }
        if (TextUtils.isEmpty(cacheMemberExamVo.getSubjectId())) {
            cacheMemberExamVo.setSubjectId(seasonQuestionVo.getSubjectId() != 0 ? seasonQuestionVo.getSubjectId() + "" : "");
        }
        if (TextUtils.isEmpty(cacheMemberExamVo.getSubObjType())) {
            cacheMemberExamVo.setSubObjType(seasonQuestionVo.getSubObjType() != 0 ? seasonQuestionVo.getSubObjType() + "" : "");
        }

        cacheMemberExamVo.setIsGroup(seasonQuestionVo.getIsGroup() + "");

        cacheMemberExamVo.setIsRight(seasonQuestionVo.getIsRight() + "");

        cacheMemberExamVo.setExamId(seasonQuestionVo.getExamId() != 0 ? seasonQuestionVo.getExamId() + "" : "");


        // Stores the object back, which attaches a new cache object the first time an option is
        // tapped.
        seasonQuestionVo.setCacheMemberExamVo(cacheMemberExamVo);
    }

    /**
     * 选项为空时补充两个空选项
     */
    private void chargeQuesOptionCheck() {
        // A null question is skipped; otherwise an empty list, or one whose first entry is null,
        // is replaced on both the question and this adapter, so the two fixed judgement rows have
        // option objects to bind and flag.
        if (seasonQuestionVo == null) {
            return;
        }
        if (questionInfoOptionVoList == null || questionInfoOptionVoList.size() == 0 || questionInfoOptionVoList.get(0) == null) {
            List<QuestionInfoOptionVo> list = new ArrayList<QuestionInfoOptionVo>();
            QuestionInfoOptionVo questionInfoOptionVo1 = new QuestionInfoOptionVo();
            QuestionInfoOptionVo questionInfoOptionVo2 = new QuestionInfoOptionVo();
            list.add(questionInfoOptionVo1);
            list.add(questionInfoOptionVo2);
            seasonQuestionVo.setOptionList(list);
            questionInfoOptionVoList = list;
        }
    }


    /**
     * JavaScript is enabled on every option WebView before its content is loaded.
     */
    private void setWebViewJsEnable(WebView webView) {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    /**
     * @param position 选项位置
     * @return 该选项是否被选中
     */
    protected boolean isChecked(int position) {

        // The base rule: a row is checked when its choice flag is 1.
        QuestionInfoOptionVo questionInfoVo = questionInfoOptionVoList.get(position);

        boolean isChecked = (questionInfoVo.getChoseFlag() == 1);
        L.i(TAG, "isChecked() " + isChecked + " " + questionInfoVo);
        return isChecked;
    }
}
