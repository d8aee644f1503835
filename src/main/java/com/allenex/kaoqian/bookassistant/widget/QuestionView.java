/*
 * Renders one question: a stem, options or judge choices, a type label, an information entry and
 * an expand/collapse toggle. setQuestion appends rows to the inner container llExerciseQuestion.
 * It picks a web view for text containing tables or images and an HTML text view otherwise, and
 * marks options found in the answer. addBottomSourceView appends a clickable source row to the
 * same container, so call order sets row order. Tapping the toggle hides or shows the container,
 * and taps on the information entry go to an optional listener.
 */
package com.allenex.kaoqian.bookassistant.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.ExerciseEnum;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.view.webview.AdaptiveWebViewClient;
import com.allenex.lib.view.webview.DeCrashWebView;
import com.growingio.android.sdk.autoburry.VdsAgent;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * @describe 问题布局
 */

public class QuestionView extends LinearLayout implements View.OnClickListener {

    /**
     * Horizontal padding in pixels shared by every generated row; set from 16dp in the
     * constructor.
     */
    private int leftRightPadding;
    private int titleTextColor;
    /**
     * Option text colours chosen by the selected state; rows for right answers are marked
     * selected.
     */
    private ColorStateList optionsColorStateList;
    /**
     * Text size in sp for stem, option and judge rows.
     */
    private float textSize;
    private TextView tvExerciseQuestionInformation;
    private TextView tvExerciseQuestionSwitch;
    private LinearLayout llExerciseQuestion;
    private TextView tvExerciseQuestionType;
    /**
     * Optional; while it is null, taps on the information entry do nothing.
     */
    private OnInformationClickListener onInformationClickListener;

    public QuestionView(Context context) {
        this(context, null);
    }

    public QuestionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        leftRightPadding = SizeUtils.dp2px(16);
        textSize = 16;
        init(context);
    }

    private void init(Context context) {
        titleTextColor = ContextCompat.getColor(context, R.color.text_dark);
        optionsColorStateList = ContextCompat.getColorStateList(context, R.color.selector_dark_green_text_color);
        LayoutInflater.from(context).inflate(R.layout.exercise_question_view, this, true);
        tvExerciseQuestionInformation = findViewById(R.id.tv_exercise_question_information);
        tvExerciseQuestionInformation.setOnClickListener(this);
        tvExerciseQuestionSwitch = findViewById(R.id.tv_exercise_question_switch);
        tvExerciseQuestionSwitch.setOnClickListener(this);
        llExerciseQuestion = findViewById(R.id.ll_exercise_question);
        tvExerciseQuestionType = findViewById(R.id.tv_exercise_question_type);
    }

    /**
     * 设置问题
     * @param questionsBean 问题实体Bean
     */
    public void setQuestion(QuestionsBean questionsBean) {
        // The information entry is shown only when the question has information text; GONE also
        // frees its space.
        int informationVisibility = TextUtils.isEmpty(questionsBean.getInformation()) ? GONE : VISIBLE;
        tvExerciseQuestionInformation.setVisibility(informationVisibility);
        VdsAgent.onSetViewVisibility(tvExerciseQuestionInformation, informationVisibility);

        // Nothing already in the container is removed, so a second call appends a second stem and
        // option set after the first.
        if (!TextUtils.isEmpty(questionsBean.getTitle())) {
            // 创建试题题干
            View questionView = createTitleView(questionsBean.getTitle());
            llExerciseQuestion.addView(questionView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // An empty type name keeps whatever text the type label already shows.
        if (!TextUtils.isEmpty(questionsBean.getQuestionTypeName())) {
            tvExerciseQuestionType.setText(questionsBean.getQuestionTypeName());
        }
        ExerciseEnum exerciseEnum = questionsBean.getQuestionTypeEnum();
        if (exerciseEnum == ExerciseEnum.OPTION_SINGL
                || exerciseEnum == ExerciseEnum.OPTION_MULTI
                || exerciseEnum == ExerciseEnum.OPTION_UNKNOW) {
            if (ObjectUtils.isNotEmpty(questionsBean.getOptions())) {
                for (int index = 0; index < questionsBean.getOptions().size(); index++) {
                    QuestionsBean.OptionsBean optionsBean = questionsBean.getOptions().get(index);
                    // The right-answer test is substring containment on the answer string. With
                    // answer "A,C", options tagged A and C are marked right and B is not. The
                    // answer must be non-null whenever options exist.
                    boolean isRightAnswer = questionsBean.getAnswer().contains(optionsBean.getTag());
                    // Formats the tag and then the description, in that order, through the option
                    // string resource.
                    String title = String.format(getContext().getString(R.string.option), optionsBean.getTag(), optionsBean.getDescription());
                    View optionView = createOptionView(title, isRightAnswer);
                    llExerciseQuestion.addView(optionView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                }
            }
        } else if (exerciseEnum == ExerciseEnum.JUDGE) {
            // Judge questions get two fixed rows instead of options, and the stored answer code
            // decides which row is highlighted.
            addJudgeOptionView(questionsBean.getAnswer());
        }
    }

    /**
     * Builds the source row from its own layout and appends it after whatever the container
     * already holds. An empty book name gives a fixed no-source text. The page text is set only
     * for page > 0, so 12 gives "12页", while 0 or a negative page keeps the layout's text. The
     * listener receives taps on the whole row.
     */
    public void addBottomSourceView(String book, int page, OnClickListener onClickListener) {
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.exercise_analysis_source, this, false);
        TextView tvBook = headView.findViewById(R.id.tv_exercise_analysis_source_book);
        if (ObjectUtils.isNotEmpty(book)) {
            tvBook.setText("来源：" + book);
        } else {
            tvBook.setText("无图书来源");
        }
        TextView tvPage = headView.findViewById(R.id.tv_exercise_analysis_source_page);
        if (page > 0) {
            tvPage.setText(page + "页");
        }
        headView.setOnClickListener(onClickListener);
        llExerciseQuestion.addView(headView);
    }

    /**
     * 创建问题
     * @param title 问题题干
     */
    private View createTitleView(String title) {
        // Text with tables or images goes to a web view, and anything else to an HTML text view;
        // stem rows use 8dp vertical padding.
        if (StringUtils.containsTableOrImgLabel(title)) {
            // 包含 html 标签
            DeCrashWebView deCrashWebView = createDeCrashWebView(8);
            deCrashWebView.loadDataWithBaseURL("", title, "text/html", "utf-8", "");
            VdsAgent.loadDataWithBaseURL((View) deCrashWebView, "", title, "text/html", "utf-8", "");
            return deCrashWebView;
        } else {
            HtmlTextView htmlTextView = createHtmlTextView(8);
            htmlTextView.setTextColor(titleTextColor);
            htmlTextView.setHtml(title);
            return htmlTextView;
        }
    }

    /**
     * 创建问题的选项
     *
     * @param optionContent 要创建的选项内容
     * @param isRightAnswer 是否是正确答案
     * @return 返回创建的文本框 WebView 或者 HtmlTextView
     */
    private View createOptionView(String optionContent, boolean isRightAnswer) {
        if (StringUtils.containsTableOrImgLabel(optionContent)) {
            // 包含 html 标签
            DeCrashWebView deCrashWebView = createDeCrashWebView(4);
            // A web view has no text colour setting, so colour and size go into the markup: green
            // hex for right answers, grey otherwise, at 16px.
            String style = "<font color='" + (isRightAnswer ? "#4CD39D" : "#717378") + "' style='font-size:" + 16 + "px;'>" + optionContent + "</font>";
            deCrashWebView.loadDataWithBaseURL("", style, "text/html", "utf-8", "");
            VdsAgent.loadDataWithBaseURL((View) deCrashWebView, "", style, "text/html", "utf-8", "");
            return deCrashWebView;
        } else {
            HtmlTextView htmlTextView = createHtmlTextView(4);
            // The selected state picks the right-answer colour from optionsColorStateList, so it
            // must be set along with that list.
            htmlTextView.setSelected(isRightAnswer);
            htmlTextView.setTextColor(optionsColorStateList);
            htmlTextView.setHtml(optionContent);
            return htmlTextView;
        }
    }

    /**
     * 创建问题的 WebView
     * @param padding 上下的 padding
     * @return 返回问题的   WebView
     */
    private DeCrashWebView createDeCrashWebView(int padding) {
        // Every web view gets JavaScript enabled and the adaptive client before callers load
        // content. Vertical padding is converted from dp, while horizontal padding uses
        // leftRightPadding.
        DeCrashWebView webView = new DeCrashWebView(getContext());
        webView.setPadding(leftRightPadding, SizeUtils.dp2px(padding), leftRightPadding, SizeUtils.dp2px(padding));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new AdaptiveWebViewClient());
        return webView;
    }

    /**
     * 创建问题的 HtmlTextView
     * @param padding 上下的 padding
     * @return 返回问题的 HtmlTextView
     */
    private HtmlTextView createHtmlTextView(int padding) {
        // Size comes from textSize in sp; text colour is left to callers.
        HtmlTextView htmlTextView = new HtmlTextView(getContext());
        htmlTextView.setTextSize(textSize);
        htmlTextView.setPadding(leftRightPadding, SizeUtils.dp2px(padding), leftRightPadding, SizeUtils.dp2px(padding));
        return htmlTextView;
    }

    /**
     * 添加判断题答案选项
     */
    private void addJudgeOptionView(String judgeAnswer) {
        // Answer code "1" gives the first row the accent colour and green icon, and "2" does the
        // same for the second row. Any other value, including null, leaves both rows in the dark
        // text colour with grey icons.
        TextView judgeAnswerCorrectView = new TextView(getContext());
        judgeAnswerCorrectView.setTextColor(ContextCompat.getColor(getContext(), "1".equals(judgeAnswer) ? R.color.color_accent_3 : R.color.text_dark));
        judgeAnswerCorrectView.setTextSize(textSize);
        judgeAnswerCorrectView.setPadding(leftRightPadding, SizeUtils.dp2px(4), leftRightPadding, SizeUtils.dp2px(4));
        judgeAnswerCorrectView.setText("正确");
        judgeAnswerCorrectView.setCompoundDrawablePadding(SizeUtils.dp2px(8));
        // Intrinsic bounds size the icon from the drawable itself, unlike the toggle arrows, whose
        // bounds are set by hand.
        judgeAnswerCorrectView.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getContext(), "1".equals(judgeAnswer) ? R.mipmap.icon_correct_green : R.mipmap.icon_correct_gray),
                null, null, null);
        llExerciseQuestion.addView(judgeAnswerCorrectView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        TextView judgeAnswerWrongView = new TextView(getContext());
        judgeAnswerWrongView.setTextColor(ContextCompat.getColor(getContext(), "2".equals(judgeAnswer) ? R.color.color_accent_3 : R.color.text_dark));
        judgeAnswerWrongView.setTextSize(textSize);
        judgeAnswerWrongView.setPadding(leftRightPadding, SizeUtils.dp2px(4), leftRightPadding, SizeUtils.dp2px(4));
        judgeAnswerWrongView.setText("错误");
        judgeAnswerWrongView.setCompoundDrawablePadding(SizeUtils.dp2px(8));
        judgeAnswerWrongView.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(getContext(), "2".equals(judgeAnswer) ? R.mipmap.icon_wrong_green : R.mipmap.icon_wrong_gray),
                null, null, null);
        llExerciseQuestion.addView(judgeAnswerWrongView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onClick(View view) {
        // Reports the click to the analytics agent before it is handled.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        if (id == R.id.tv_exercise_question_switch) {
            // Open or closed is read from the container's visibility; no separate flag is kept.
            boolean isOpened = llExerciseQuestion.getVisibility() == VISIBLE;
            if (isOpened) {
                llExerciseQuestion.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(llExerciseQuestion, GONE);
                tvExerciseQuestionSwitch.setText("展开");
                Drawable arrowDownDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_down);
                // setCompoundDrawables draws nothing without bounds, so the arrow is sized to its
                // minimum width and height first.
                arrowDownDrawable.setBounds(0, 0, arrowDownDrawable.getMinimumWidth(), arrowDownDrawable.getMinimumHeight());
                tvExerciseQuestionSwitch.setCompoundDrawables(null, null, arrowDownDrawable, null);
            } else {
                llExerciseQuestion.setVisibility(VISIBLE);
                VdsAgent.onSetViewVisibility(llExerciseQuestion, VISIBLE);
                tvExerciseQuestionSwitch.setText("收起");
                Drawable arrowUpDrawable = ContextCompat.getDrawable(getContext(), R.mipmap.icon_arrow_up);
                arrowUpDrawable.setBounds(0, 0, arrowUpDrawable.getMinimumWidth(), arrowUpDrawable.getMinimumHeight());
                tvExerciseQuestionSwitch.setCompoundDrawables(null, null, arrowUpDrawable, null);
            }
        } else if (id == R.id.tv_exercise_question_information) {
            // Without a registered listener the tap is ignored.
            if (onInformationClickListener != null) {
                onInformationClickListener.onClick(view);
            }
        }
    }

    public void setOnInformationClickListener(OnInformationClickListener onInformationClickListener) {
        this.onInformationClickListener = onInformationClickListener;
    }

    /**
     * Callback for taps on the information entry; it receives the tapped view.
     */
    public interface OnInformationClickListener {

        void onClick(View view);
    }
}
