/*
 * Home public-course section: a titled block with an optional "more" link above a container of
 * course rows. bindData inflates one row per item and fills it through the static ItemViewHelper,
 * which binds the text, image and jump link via a BaseViewHolder. setTextLink sets the section
 * title and the more link.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomePublicCourseItemBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

/**
 * 首页公开课列表视图
 */
public class HomePublicCourseListView extends FrameLayout {
    private LinearLayout mViewGroup;
    private TextView mTvMore;
    private ImageView mIvMore;
    private TextView mtvCourseTitle;

    public HomePublicCourseListView(Context context) {
        this(context, null);
    }

    public HomePublicCourseListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomePublicCourseListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_fragment_public_course_list, this, true);
        initView();
    }

    /**
     * Static, so any BaseViewHolder whose layout has these ids can reuse the binding. The tag view
     * is shown only when the instructor label is non-empty, and tapping the row passes its jump
     * link to Router.executorProtocol.
     */
    public static void ItemViewHelper(BaseViewHolder helper, HomePublicCourseItemBean item) {

        helper.setText(R.id.tv_home_public_course_title, item.getCourseName())
                .setGone(R.id.tv_home_public_course_tag, ObjectUtils.isNotEmpty(item.getInstructorLabel()))
                .setText(R.id.tv_home_public_course_tag, item.getInstructorLabel())
                .setText(R.id.tv_home_public_course_des, item.getCourseDesc())
                .setText(R.id.tv_home_public_course_name, item.getLecturerName());

        ILFactory.getLoader().loadNet((ImageView) helper.getView(R.id.iv_home_public_course_img), item.getImgUrl());
        helper.itemView.setOnClickListener((v) -> {
            VdsAgent.lambdaOnClick(v);
            Router.executorProtocol(item.getJumpLink());
        });

    }


    public void setTextLink(String title, String metText, String link) {
        mtvCourseTitle.setText(title);
        // The more arrow appears only when metText is non-empty, but the text click is set either
        // way, so tapping the text still opens the link.
        mIvMore.setVisibility(ObjectUtils.isNotEmpty(metText) ? VISIBLE : GONE);
        mTvMore.setText(metText);
        mTvMore.setOnClickListener((v -> {
            VdsAgent.lambdaOnClick(v);
            Router.executorProtocol(link);
        }));
    }

    private void initView() {
        mtvCourseTitle = findViewById(R.id.tv_public_course_title);
        mViewGroup = findViewById(R.id.ll_public_course);
        mTvMore = findViewById(R.id.tv_public_course_more);
        mIvMore = findViewById(R.id.icon_more);
    }

    public void bindData(List<HomePublicCourseItemBean> list) {
        for (HomePublicCourseItemBean item : list) {
            // This view is passed only for layout params, with attachToRoot false, and the row is
            // then added to the inner container instead. Rows are appended after whatever the
            // container already holds. An empty list adds nothing, and a null list throws
            // NullPointerException in the loop.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment_public_course_item, this, false);
            mViewGroup.addView(view);
            ItemViewHelper(new BaseViewHolder(view), item);
        }

    }
}
