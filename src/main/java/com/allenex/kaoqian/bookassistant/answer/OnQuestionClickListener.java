/*
 * Callback through which an answer-card list reports a tapped card by two position indices.
 */
package com.allenex.kaoqian.bookassistant.answer;

public interface OnQuestionClickListener {
    public void onQuestionClick(int qustionIndex, int groupIndex);
}
