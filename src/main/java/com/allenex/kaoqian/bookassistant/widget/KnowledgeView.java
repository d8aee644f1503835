/*
 * Displays a question's knowledge points as tags that wrap across lines in a flow layout, inflated
 * from its own layout at construction. Each setKnowledge call installs a new adapter over the
 * question's knowledge list. The adapter builds each tag in code as a single-line text view with
 * fixed height, background, size and accent colour.
 */
package com.allenex.kaoqian.bookassistant.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.bookassistant.R;
import com.allenex.kaoqian.bookassistant.bean.QuestionsBean;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * @describe 知识点
 */

public class KnowledgeView extends LinearLayout {

    private TagFlowLayout tflExerciseAnalysisKnowledge;

    public KnowledgeView(Context context) {
        this(context, null);
    }

    public KnowledgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnowledgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.exercise_knowledge_view, this, true);
        tflExerciseAnalysisKnowledge = findViewById(R.id.tfl_exercise_analysis_knowledge);
    }

    /**
     * 设置知识点
     * @param questionsBean 问题实体Bean
     */
    public void setKnowledge(QuestionsBean questionsBean) {
        // The list is handed to the adapter as it comes from the bean, and each element becomes
        // one tag through getView.
        tflExerciseAnalysisKnowledge.setAdapter(new TagAdapter<QuestionsBean.KnowledgeBean>(questionsBean.getKnowledge()) {

            @Override
            public View getView(FlowLayout parent, int position, QuestionsBean.KnowledgeBean knowledge) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                // A fixed 35dp height combined with one max line keeps every tag the same height.
                textView.setHeight(SizeUtils.dp2px(35));
                textView.setBackgroundResource(R.drawable.exercise_analysis_knowledge_bg);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setMaxLines(1);
                // Caps the tag at the app screen width minus 30dp, so a long tag fits one row and
                // is cut with an ellipsis at its end. For example, a 1080px screen at density 3
                // gives 1080 - 90 = 990px.
                textView.setMaxWidth(ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(30));
                textView.setTextSize(16);
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_accent_3));
                textView.setText(knowledge.getTag());
                return textView;
            }
        });
    }
}
