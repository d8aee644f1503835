/*
 * Loads one information article, shows it and lets the user toggle whether it is collected.
 * onCreate injects the route extras, falls back to the saved exam id, builds the service, finds
 * the views and starts getData. The detail response is kept in the detail field, which the collect
 * button reads and the collect call updates. Loading shows the status view's loading state and
 * success switches to content; a failed load goes to ErrorHandler.SimpleErrorBase, and a retry
 * calls getData again.
 */
package com.allenex.kaoqian.module.home.information;

import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.home.view.HomeInformationItemView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.kaoqian.module.home.R;
import com.allenex.kaoqian.module.home.bean.InformationDetailBean;
import com.allenex.kaoqian.module.home.service.HomeService;
import com.allenex.lib.base.core.BaseToolBarStatusActivity;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

/**
 * Detail of one information article (route /home/information_detail): title, time, view count,
 * the HTML body and, when opened with relatedSign, the related articles below it. The toolbar
 * text button collects or un-collects the article.
 */
public class HomeInformationDetailActivity extends BaseToolBarStatusActivity implements IView {
    /**
     * ARouter injection fills this field, so it holds nothing until inject runs in onCreate.
     */
    @Autowired
    String infoId;
    @Autowired
    String examId;
    /**
     * Sent with the detail request. bindData shows related articles only when the response carries
     * a non-empty list.
     */
    @Autowired
    boolean relatedSign;

    private HomeService service;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvViewCount;
    private TextView tvContent;
    private TextView tvCollect;
    private View tvRelatedTitle;
    private LinearLayout llRelated;
    /**
     * Null until the first successful load. The collect click is ignored while it is null, and a
     * successful collect call updates its flag.
     */
    private InformationDetailBean detail;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills infoId, examId and relatedSign from the intent extras.
        ARouter.getInstance().inject(this);
        // A missing exam id falls back to the saved current exam.
        if (ObjectUtils.isEmpty(examId)) {
            examId = CommunicationSp.getExamId();
        }
        setTitle("资讯详情");
        // The service must exist before initView and getData, because both lead to requests
        // through it.
        service = ServiceGenerator.createService(HomeService.class);
        initView();
        getData();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.home_information_detail_activity;
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_information_detail_title);
        tvTime = findViewById(R.id.tv_information_detail_time);
        tvViewCount = findViewById(R.id.tv_information_detail_view_count);
        tvContent = findViewById(R.id.tv_information_detail_content);
        // Needed so that links in the HTML body respond to taps; without it the link spans render
        // but do nothing.
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        tvRelatedTitle = findViewById(R.id.tv_information_detail_related_title);
        llRelated = findViewById(R.id.ll_information_detail_related);
        tvCollect = findViewById(R.id.tv_information_detail_collect);
        // Collecting is possible only once the detail has been loaded.
        tvCollect.setOnClickListener(v -> {
            if (detail != null) {
                // Sends the opposite of the current state: a collected article gets un-collected,
                // and an un-collected one gets collected.
                collect(!detail.isCollectFlag());
            }
        });
    }

    private void getData() {
        showLoading();
        // The response is unwrapped to the bean, observed on the main thread and disposed with
        // this activity's lifecycle.
        service.getHomeInformationDetail(examId, infoId, relatedSign)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(bean -> {
                    showContent();
                    bindData(bean);
                }, new ErrorHandler.SimpleErrorBase(this));
    }

    private void bindData(InformationDetailBean bean) {
        detail = bean;
        tvTitle.setText(bean.getTitle());
        tvTime.setText(bean.getPublishTime());
        // A count of 0 or less leaves the text empty. Otherwise NumberUtils formats the count and
        // "查看" is appended to it.
        tvViewCount.setText(bean.getViewCount() > 0 ? NumberUtils.getFormatNumber(bean.getViewCount()) + "查看" : "");
        // A null body shows empty text instead of passing null to Html.fromHtml.
        tvContent.setText(bean.getContent() == null ? "" : Html.fromHtml(bean.getContent()));
        showCollect(bean.isCollectFlag());
        // Cleared first, so a reload after a retry does not append the related views a second
        // time.
        llRelated.removeAllViews();
        if (ObjectUtils.isNotEmpty(bean.getRelatedList())) {
            tvRelatedTitle.setVisibility(View.VISIBLE);
            // Related articles open without their own related list.
            for (InformationBean item : bean.getRelatedList()) {
                HomeInformationItemView itemView = new HomeInformationItemView(this);
                // Each related article is rendered with this page's exam id.
                itemView.bindData(examId, item, false);
                llRelated.addView(itemView);
            }
        } else {
            tvRelatedTitle.setVisibility(View.GONE);
        }
    }

    private void showCollect(boolean collected) {
        tvCollect.setText(collected ? "已收藏" : "收藏");
        tvCollect.setSelected(collected);
    }

    /**
     * Uses the article id and exam id from the route, not from the loaded detail.
     */
    private void collect(boolean collect) {
        service.getHomeInformationCollect(examId, infoId, collect)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(RxLifecycleUtils.bindLifecycle(this))
                .subscribe(response -> {
                    // Local state changes only after the server confirms, so a failed call leaves
                    // both the flag and the button as they were.
                    detail.setCollectFlag(collect);
                    showCollect(collect);
                    showToast(collect ? "收藏成功" : "已取消收藏");
                }, throwable -> showToast("操作失败，请稍后重试"));
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        // A retry re-runs the whole load, which rebinds every view and rebuilds the related list.
        getData();
    }
}
