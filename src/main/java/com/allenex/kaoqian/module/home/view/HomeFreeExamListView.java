/*
 * Shows a free exam section as a FrameLayout: a title, a "more" text with an icon, and a
 * RecyclerView of image items. Each item opens its own jump link through Router. The "more" text
 * first opens the public course list for the current exam. setTextLink then replaces that listener
 * with one that runs the given link. Items appear only after bindData, which builds a new adapter
 * each time.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.HomeModuleListBean;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class HomeFreeExamListView extends FrameLayout {
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;
    private TextView mTvMore;
    private ImageView mIvMore;
    public HomeFreeExamListView(Context context) {
        this(context, null);
    }

    public HomeFreeExamListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFreeExamListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the inflated views become children of this layout, and
        // initView's findViewById calls depend on this running first.
        LayoutInflater.from(context).inflate(R.layout.home_fragment_free_exam_list, this, true);
        initView();
    }

    private void initView() {
        mIvMore = findViewById(R.id.icon_more);
        mTvMore = findViewById(R.id.tv_free_exam_more);
        mTvTitle = findViewById(R.id.tv_free_exam_title);
        mRecyclerView = findViewById(R.id.rc_free_exam);
        mTvMore.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // The exam id is read when the click happens, not when the view is built.
            Router.goToHomePublicCourseListActivity(CommunicationSp.getExamId());
        });
    }

    public void bindData(List<HomeModuleListBean.ImgJumpLink> list) {
        // Each call replaces the adapter with a new one over the given list rather than updating
        // the old one.
        mRecyclerView.setAdapter(new HomeFreeExamListAdapter(list));
    }

    public void setTextLink(String title, String moreTitle, String moreLink) {
        mTvTitle.setText(title);
        // The arrow icon is shown only when ObjectUtils reports moreTitle as non-empty.
        mIvMore.setVisibility(ObjectUtils.isNotEmpty(moreTitle)?VISIBLE:GONE);
        mTvMore.setText(moreTitle);
        // Replaces the default course-list listener, and moreLink is the value captured at this
        // call.
        mTvMore.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            Router.executorProtocol(moreLink);
        });
    }

    public static class HomeFreeExamListAdapter extends BaseQuickAdapter<HomeModuleListBean.ImgJumpLink, BaseViewHolder> {

        public HomeFreeExamListAdapter(List<HomeModuleListBean.ImgJumpLink> list) {
            super(R.layout.home_fragment_free_exam_item, list);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, HomeModuleListBean.ImgJumpLink imgJumpLink) {
            ImageView ivImage = baseViewHolder.getView(R.id.iv_free_exam_img);
            ILFactory.getLoader().loadNet(ivImage, imgJumpLink.getImgUrl());
            // The listener is set again in every convert because item views are recycled, and each
            // one must capture the item it is bound to now.
            baseViewHolder.itemView.setOnClickListener(view -> {
                VdsAgent.lambdaOnClick(view);
                Router.executorProtocol(imgJumpLink.getJumpLink());
            });
        }
    }
}
