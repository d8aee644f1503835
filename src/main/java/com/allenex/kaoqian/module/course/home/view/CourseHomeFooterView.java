/*
 * Footer for the course home list that switches between two states: a service state with the up,
 * advice and down items, and a no-service state with a tip text and a buy button that opens the
 * shop. The layout XML sets the starting visibility. showService and showNoService are mirror
 * images. Each toggles the same four views and reports every visibility change to VdsAgent
 * straight after setting it. The course and exam variants enter the no-service state and differ
 * only in the tip text.
 */
package com.allenex.kaoqian.module.course.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class CourseHomeFooterView extends FrameLayout {

    /**
     * These three items are public, so outside code can change them directly, and showService or
     * showNoService may later override those changes.
     */
    public TextView mCourseHomeCourseFooterUp;
    public TextView mCourseHomeCourseFooterAdvice;
    private LinearLayout mLlCourseHomeCourseFooterNoService;
    private TextView mTvLlCourseHomeCourseFooterTip;
    private TextView mTvLlCourseHomeCourseFooterBuy;
    public TextView mCourseHomeCourseFooterDown;

    public CourseHomeFooterView(Context context) {
        this(context, null);
    }

    public CourseHomeFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // This inflate overload attaches the layout to this FrameLayout, which lets initView find
        // the children on this view.
        inflate(context, R.layout.course_home_course_fragment_footer, this);

        initView();
    }

    private void initView() {
        mCourseHomeCourseFooterUp = findViewById(R.id.course_home_course_footer_up);
        mCourseHomeCourseFooterAdvice = findViewById(R.id.course_home_course_footer_advice);
        mLlCourseHomeCourseFooterNoService = findViewById(R.id.ll_course_home_course_footer_no_service);
        mTvLlCourseHomeCourseFooterTip = findViewById(R.id.tv_ll_course_home_course_footer_tip);
        mTvLlCourseHomeCourseFooterBuy = findViewById(R.id.tv_ll_course_home_course_footer_buy);
        mCourseHomeCourseFooterDown = findViewById(R.id.course_home_course_footer_down);
    }

    /**
     * 显示服务管理
     */
    public void showService() {
        // Each setVisibility is followed by a matching VdsAgent call with the same value; keep the
        // pairs together when adding or removing a view here.
        mCourseHomeCourseFooterUp.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterUp, VISIBLE);
        mCourseHomeCourseFooterAdvice.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterAdvice, VISIBLE);
        mCourseHomeCourseFooterDown.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterDown, VISIBLE);
        // The no-service block is hidden so that it never shows alongside the service items.
        mLlCourseHomeCourseFooterNoService.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mLlCourseHomeCourseFooterNoService, GONE);
    }


    /**
     * 显示无服务管理
     */
    private void showNoService() {
        // Exact inverse of showService: the service items are hidden and the no-service block is
        // shown.
        mCourseHomeCourseFooterUp.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterUp, GONE);
        mCourseHomeCourseFooterAdvice.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterAdvice, GONE);
        mCourseHomeCourseFooterDown.setVisibility(GONE);
        VdsAgent.onSetViewVisibility(mCourseHomeCourseFooterDown, GONE);
        mLlCourseHomeCourseFooterNoService.setVisibility(VISIBLE);
        VdsAgent.onSetViewVisibility(mLlCourseHomeCourseFooterNoService, VISIBLE);
    }

    /**
     * 课程没有服务时显示
     */
    public void showCourseNoService() {
        // Switching state first means the tip and buy button are already visible when their text
        // and listener are set.
        showNoService();
        mTvLlCourseHomeCourseFooterTip.setText("以上为体验内容，享受更多课程，");
        // A new listener replaces the earlier one on each call, so calling this repeatedly does
        // not stack clicks.
        mTvLlCourseHomeCourseFooterBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToHomeShopActivity();
            }
        });
    }

    /**
     * 试题没有服务时显示
     */
    public void showExamNoService() {
        // Same flow as showCourseNoService. The buy button goes to the same shop screen; only the
        // tip wording changes.
        showNoService();
        mTvLlCourseHomeCourseFooterTip.setText("以上为体验内容，享受更多试题，");
        mTvLlCourseHomeCourseFooterBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                Router.goToHomeShopActivity();
            }
        });
    }


}
