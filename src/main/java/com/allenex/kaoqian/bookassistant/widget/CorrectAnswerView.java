/*
 * Two-part answer badge built in code at construction: a fixed label on the left and the answer
 * text on the right. Both parts use fixed backgrounds, colours and 14sp text. setCorrectAnswer
 * fills the right part and switches the whole badge between visible and invisible.
 */
package com.allenex.kaoqian.bookassistant.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.allenex.kaoqian.bookassistant.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

/**
 * @describe 正确答案的布局
 */

public class CorrectAnswerView extends LinearLayout {

    /**
     * Right-hand text view; the only child whose content changes after init.
     */
    private TextView answerView;

    public CorrectAnswerView(Context context) {
        this(context, null);
    }

    public CorrectAnswerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CorrectAnswerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(LinearLayout.HORIZONTAL);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundResource(R.drawable.right_answer_left_bg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setText("答案");
        addView(textView);

        answerView = new TextView(context);
        answerView.setBackgroundResource(R.drawable.right_answer_right_bg);
        answerView.setTextColor(ContextCompat.getColor(context, R.color.text_dark));
        answerView.setTextSize(14);
        addView(answerView);
    }

    /**
     * 设置正确的答案  注意：答案不带逗号
     */
    public void setCorrectAnswer(String answer) {
        // Null or empty hides the badge with INVISIBLE rather than GONE, so it still takes its
        // layout space.
        if (TextUtils.isEmpty(answer)) {
            setVisibility(INVISIBLE);
            // Mirrors the visibility change to the analytics agent.
            VdsAgent.onSetViewVisibility(this, INVISIBLE);
        } else {
            // Commas are stripped, so a multi-choice answer such as "A,C" shows as "AC".
            answerView.setText(answer.replaceAll(",", ""));
            setVisibility(VISIBLE);
            VdsAgent.onSetViewVisibility(this, VISIBLE);
        }
    }
}
