/*
 * Renders a question-analysis list with two row types: title rows that show a number in Chinese
 * numerals inside parentheses, and question rows that show the answer and the analysis. For
 * subjective questions the answer itself is the body text and the answer tag is hidden. For choice
 * and judge questions the tag shows a short answer and the body shows the first text-type
 * analysis. setContentText shows plain content in a TextView, or HTML content in a WebView that is
 * inflated from a ViewStub the first time it is needed.
 */
package com.allenex.kaoqian.bookassistant.adapter;

import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.AnalysisEnum;
import com.allenex.kaoqian.bookassistant.bean.ExerciseAnalysisTitleNumBean;
import com.allenex.kaoqian.bookassistant.bean.ExerciseEnum;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.kaoqian.lib.communication.utils.HtmlCheckUtil;
import com.allenex.lib.base.utils.Num2Cn;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ExerciseAnalysisListAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {


    /**
     * These values must match each item's getItemType(), or a row gets no layout.
     */
    public static int EXERCISE_ANALYSIS_NORMAL = 0;
    public static int EXERCISE_ANALYSIS_TITLE = 1;

    public ExerciseAnalysisListAdapter(List<T> data) {
        super(data);
        addItemType(EXERCISE_ANALYSIS_NORMAL, R.layout.exercise_analysis_list_radio_item);
        addItemType(EXERCISE_ANALYSIS_TITLE, R.layout.exercise_analysis_list_title);

    }

    /**
     * Passed together with mimeType to loadDataWithBaseURL when HTML content is loaded.
     */
    private final String encoding = "utf-8";
    private final String mimeType = "text/html";

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        //设置标题
        if (helper.getItemViewType() == EXERCISE_ANALYSIS_TITLE) {
            // The cast relies on every title-type item being an ExerciseAnalysisTitleNumBean.
            ExerciseAnalysisTitleNumBean title = (ExerciseAnalysisTitleNumBean) item;
            helper.setText(R.id.tv_exercise_analysis_title, "(" + new Num2Cn().cvt(title.getTitleNum()) + ")");
        } else if (helper.getItemViewType() == EXERCISE_ANALYSIS_NORMAL) {
            //设置答案/解析内容
            QuestionsBean questionsBean = ((QuestionsBean) item);
            // Stays empty when no TEXT analysis exists, and setContentText then shows its
            // placeholder text.
            String answerAnalysis = "";
            if (ObjectUtils.isNotEmpty(questionsBean.getAnalyse())) {
                // Only the first TEXT entry is used; later entries and entries of other types are
                // ignored.
                for (QuestionsBean.AnalyseBean analyse : questionsBean.getAnalyse()) {
                    if (analyse.getAnalyseTypeEnum() == AnalysisEnum.TEXT) {
                        answerAnalysis = analyse.getDescription();
                        break;
                    }
                }
            }
            TextView textView = helper.getView(R.id.htv_exercise_analysis_answer_content);
            ViewStub viewStub = helper.getView(R.id.vs_exercise_analysis_answer_content);
            // May be null when the stub has not been inflated, and setContentText inflates it in
            // that case.
            WebView webView = helper.getView(R.id.exam_paper_question_normal_title_wv);

            //主观题显示"答案及解析"
            if (isSubjectiveQuestion(questionsBean)) {
                // setGone(..., false) hides the answer tag, because the answer is shown in full as
                // the body.
                helper
                        .setText(R.id.tv_exercise_analysis_tab, "答案及解析：")
                        .setGone(R.id.cav_exercise_analysis_answer, false);
                setContentText(textView, webView, viewStub, questionsBean.getAnswer());
            } else {
                // For judge questions "1" becomes a check mark and any other value an X; for other
                // objective types commas are removed, so "A,C" becomes "AC".
                String answer = questionsBean.getQuestionTypeEnum() == ExerciseEnum.JUDGE ? ("1".equals(questionsBean.getAnswer()) ? "✓" : "X") : questionsBean.getAnswer().replace(",", "");
                helper.setText(R.id.tv_exercise_analysis_answer_tag, answer)
                        .setGone(R.id.cav_exercise_analysis_answer, true)
                        .setText(R.id.tv_exercise_analysis_tab, "试题解析：");
                setContentText(textView, webView, viewStub, answerAnalysis);
            }

            //有题号的试题设置题号
            if (questionsBean.getQuestionPosition() >= 0) {
                // The sequence text is set in both branches, so a recycled row never keeps an old
                // number.
                helper.setText(R.id.tv_exercise_analysis_sequence_number, (questionsBean.getQuestionPosition() + 1) + ".");
            } else {
                helper.setText(R.id.tv_exercise_analysis_sequence_number, "");
            }
        }


    }


    /**
     * 除单选/多选/不定向/判断外均为主观题
     */
    private boolean isSubjectiveQuestion(QuestionsBean questionsBean) {
        // Any type outside these four tags counts as subjective, including unknown tags.
        int questionType = questionsBean.getQuestionType();
        if (questionType == ExerciseEnum.OPTION_SINGL.getTag()//单选
                || questionType == ExerciseEnum.OPTION_MULTI.getTag()//多选
                || questionType == ExerciseEnum.OPTION_UNKNOW.getTag()//不定向
                || questionType == ExerciseEnum.JUDGE.getTag()) {//判断
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置文本内容
     *
     * @param textView
     * @param webView
     * @param viewStub
     * @param content
     */
    private void setContentText(TextView textView, WebView webView, ViewStub viewStub, String content) {
        // Null or empty content is replaced with a fixed placeholder, so the row is never blank.
        if (StringUtils.isEmpty(content)) {
            content = "暂无解析";
        }
        //非富文本格式
        if (!HtmlCheckUtil.isHtmlContent(content)) {
            textView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) textView, View.VISIBLE);
            textView.setTextSize(15);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later compact mode is used; older versions use the one-argument
                // form.
                textView.setText(removeHtmlBottomPadding(Html.fromHtml(content, Html.FROM_HTML_MODE_COMPACT)));
            } else {
                textView.setText(removeHtmlBottomPadding(Html.fromHtml(content)));
            }

            // Hides a WebView left visible when this recycled row last showed HTML content.
            if (webView != null) {
                webView.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility((View) webView, View.GONE);
            }
            //富文本格式
        } else {
            textView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) textView, View.GONE);
            // A ViewStub can only be inflated once, so it is inflated only when no WebView exists
            // yet.
            if (webView == null) {
                View inflate = viewStub.inflate();
                webView = (WebView) inflate;
            }
            webView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility((View) webView, View.VISIBLE);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient());
            webView.setHorizontalScrollBarEnabled(true);
            webView.setVerticalScrollBarEnabled(false);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
            // Wrapping in a 15px font keeps HTML text close to the 15sp size used for plain text.
            content = "<font style='font-size:15px;'>" + content + "</font>";
            // An empty base URL is given, so relative links in the content have no base to resolve
            // against.
            webView.loadDataWithBaseURL("", content, mimeType, encoding, "");
            VdsAgent.loadDataWithBaseURL((View) webView, "", content, mimeType, encoding, "");
            // Returning true consumes the long press, so the WebView shows no selection or context
            // menu.
            webView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    //屏蔽webview的长按；
                    return true;
                }
            });

        }
    }

    /**
     * Removes every trailing newline left by Html.fromHtml, so "abc\n\n" becomes "abc"; null is
     * returned unchanged.
     */
    private static Spanned removeHtmlBottomPadding(Spanned htmlText) {
        if (htmlText == null) {
            return null;
        }
        // Remove any number of trailing line breaks
        while (htmlText.length() > 0 && htmlText.charAt(htmlText.length() - 1) == '\n') {
            htmlText = (Spanned) htmlText.subSequence(0, htmlText.length() - 1);
        }
        return htmlText;
    }

}
