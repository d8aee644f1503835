/*
 * Renders the answer and explanation section for one question. setAnalysis picks a heading and an
 * answer badge from the question type, then adds content views for the explanation. Each content
 * view is either a web view, for markup with tables or images, or an HTML text view. Content views
 * are stacked where the ViewStub first stood and are tracked in analysisContentViews.
 * resetAnalysisContent removes them and puts the stub back, which lets the same instance be bound
 * again.
 */
package com.allenex.kaoqian.bookassistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.AnalysisEnum;
import com.allenex.kaoqian.bookassistant.bean.ExerciseEnum;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.allenex.lib.view.webview.DeCrashWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 解析
 */

public class AnalysisView extends LinearLayout {

    private TextView tvExerciseAnalysisTag;
    private CorrectAnswerView cavExerciseAnalysisAnswer;
    /**
     * Placeholder for the first content view; its layout resource is switched per section before
     * each inflate.
     */
    private ViewStub vsExerciseAnalysisAnswer;
    /**
     * Content views added since the last reset, in display order. The first one occupies the
     * stub's old slot, so its index is used to restore the stub.
     */
    private final List<View> analysisContentViews = new ArrayList<>();

    public AnalysisView(Context context) {
        this(context, null);
    }

    public AnalysisView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnalysisView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.exercise_analysis_view, this, true);
        tvExerciseAnalysisTag = findViewById(R.id.tv_exercise_analysis_tag);
        cavExerciseAnalysisAnswer = findViewById(R.id.cav_exercise_analysis_answer);
        vsExerciseAnalysisAnswer = findViewById(R.id.vs_exercise_analysis_answer);
    }

    /**
     * 设置解析
     *
     * @param questionsBean 问题实体Bean
     */
    public void setAnalysis(QuestionsBean questionsBean) {
        // Must run first; otherwise a rebind would append after the previous question's content,
        // and the stub would not be in its parent to inflate again.
        resetAnalysisContent();
        ExerciseEnum exerciseEnum = questionsBean.getQuestionTypeEnum();
        // Choice, unknown-option and judge questions show the stored answer in the badge plus an
        // item-by-item analysis list. Every other type hides the badge and shows the answer text
        // itself as the explanation.
        if (exerciseEnum == ExerciseEnum.OPTION_SINGL
                || exerciseEnum == ExerciseEnum.OPTION_MULTI
                || exerciseEnum == ExerciseEnum.OPTION_UNKNOW
                || exerciseEnum == ExerciseEnum.JUDGE) {
            tvExerciseAnalysisTag.setText("试题解析：");
            String answer = questionsBean.getAnswer();
            if (exerciseEnum == ExerciseEnum.JUDGE) {
                // Judge answers are codes: "1" shows a tick, and any other value, including null,
                // shows X.
                answer = "1".equals(answer) ? "✓" : "X";
            }
            // An empty answer makes the badge invisible, and commas are stripped from a non-empty
            // one.
            cavExerciseAnalysisAnswer.setCorrectAnswer(answer);
            // Items are handled in list order. Each text item adds one content view below the
            // previous one. An item whose type is not text, audio or video is skipped.
            if (questionsBean.getAnalyse() != null) {
                for (int i = 0; i < questionsBean.getAnalyse().size(); i++) {
                    QuestionsBean.AnalyseBean analyseBean = questionsBean.getAnalyse().get(i);
                    AnalysisEnum analysisEnum = analyseBean.getAnalyseTypeEnum();
                    String description;
                    if (analysisEnum == AnalysisEnum.TEXT) {
                        description = analyseBean.getDescription();
                        setTextContentView(description);
                    } else if (analysisEnum == AnalysisEnum.AUDIO) {
                        description = analyseBean.getDescription();
                        setAudioContentView(description);
                    } else if (analysisEnum == AnalysisEnum.VIDEO) {
                        description = analyseBean.getDescription();
                        setVideoContentView(description);
                    }
                }
            }
        } else {
            tvExerciseAnalysisTag.setText("答案及解析：");
            // Null hides the badge with INVISIBLE, so it keeps its layout space.
            cavExerciseAnalysisAnswer.setCorrectAnswer(null);
            String answer = questionsBean.getAnswer();
            // If this answer is empty and goes to the HTML text view, a placeholder text is shown
            // instead.
            setTextContentView(answer);
        }
    }

    /**
     * 文本
     * @param contentView html格式
     */
    private void setTextContentView(String contentView) {
        // ViewStub.inflate replaces the stub in its parent and can run only once, so later text
        // sections are inflated directly after the previous one.
        if (StringUtils.containsTableOrImgLabel(contentView)) {
            // Set even after the stub has been inflated, because inflateAnalysisContent reads this
            // resource back for later sections.
            vsExerciseAnalysisAnswer.setLayoutResource(R.layout.exercise_analysis_html_inflate);
            DeCrashWebView deCrashWebView = (DeCrashWebView) inflateAnalysisContent();
            deCrashWebView.getSettings().setJavaScriptEnabled(true);
            deCrashWebView.setWebViewClient(new AdaptiveWebViewClient());
            deCrashWebView.loadDataWithBaseURL("", contentView, "text/html", "utf-8", "");
            // Passes the same load arguments to the analytics agent after the web view's own load.
            VdsAgent.loadDataWithBaseURL((View) deCrashWebView, "", contentView, "text/html", "utf-8", "");
        } else {
            vsExerciseAnalysisAnswer.setLayoutResource(R.layout.exercise_analysis_string_inflate);
            HtmlTextView htmlTextView = (HtmlTextView) inflateAnalysisContent();
            // Empty text shows a fixed placeholder instead of a blank view.
            htmlTextView.setHtml(TextUtils.isEmpty(contentView) ? "暂无解析" : contentView);
        }
    }

    /**
     * Creates the next content view from the stub's current layout resource. The first call
     * inflates the stub itself, which puts the view in the stub's slot. Later calls inflate into
     * the last view's parent and insert the new view right after it, so sections keep their order.
     * For example, three text items land at the stub's index i, then i+1, then i+2.
     */
    private View inflateAnalysisContent() {
        View view;
        if (analysisContentViews.isEmpty()) {
            view = vsExerciseAnalysisAnswer.inflate();
        } else {
            View last = analysisContentViews.get(analysisContentViews.size() - 1);
            ViewGroup parent = (ViewGroup) last.getParent();
            view = LayoutInflater.from(getContext())
                    .inflate(vsExerciseAnalysisAnswer.getLayoutResource(), parent, false);
            parent.addView(view, parent.indexOfChild(last) + 1);
        }
        analysisContentViews.add(view);
        return view;
    }

    /**
     * Removes every tracked content view and reinserts the stub at the first view's index, which
     * returns the layout to its just-initialised state. It returns early when nothing was added,
     * since the stub is then still in place.
     */
    private void resetAnalysisContent() {
        if (analysisContentViews.isEmpty()) {
            return;
        }
        // All content views share the stub's former parent by construction, so reading it from the
        // first view is enough.
        ViewGroup parent = (ViewGroup) analysisContentViews.get(0).getParent();
        // Read before removal, because removing children shifts the indexes of later ones.
        int index = parent.indexOfChild(analysisContentViews.get(0));
        for (View view : analysisContentViews) {
            parent.removeView(view);
        }
        analysisContentViews.clear();
        parent.addView(vsExerciseAnalysisAnswer, index);
    }

    /**
     * 音频
     * @param contentViewUrl 音频地址
     */
    private void setAudioContentView(String contentViewUrl) {
    }

    /**
     * 视频
     * @param contentViewUrl 视频链接
     */
    private void setVideoContentView(String contentViewUrl) {
    }
}
