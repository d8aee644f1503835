/*
 * A ViewPager that, on each intercept check, sets its disallow-intercept flag from the zoom scale
 * of the WebView stored by setCurrentPageWebView.
 */
package com.allenex.kaoqian.phone.views.exam.widget;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ExamViewPager extends ViewPager {

    private ExamWebView examWebView;

    public ExamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // A null WebView counts as unzoomed. For example, a scale of 0.35 gives 35, which is over
        // 34, so the flag is set; a scale of 0.30 gives 30 and the flag is cleared.
        if(examWebView != null && examWebView.getScale() * 100 > 34){
            requestDisallowInterceptTouchEvent(true);
        }else {
            requestDisallowInterceptTouchEvent(false);
        }
        return super.onInterceptTouchEvent(ev);
    }

    public ExamWebView getCurrentPageWebView() {
        return examWebView;
    }

    public void setCurrentPageWebView(ExamWebView examWebView) {
        this.examWebView = examWebView;
    }
}
