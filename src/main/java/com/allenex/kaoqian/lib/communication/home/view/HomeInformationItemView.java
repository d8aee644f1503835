/*
 * Custom row view that inflates its layout into itself and binds an InformationBean: title,
 * category, a formatted view count, and either one image or a three-image strip, depending on how
 * many images the bean has. bindData also installs a click handler. The handler opens the detail
 * page through Router and then reports the click to an optional TraceClickEventListener. The
 * keyword overload does a normal bind and then redraws the title with the keyword highlighted.
 * isTop toggles a top badge separately from binding.
 */
package com.allenex.kaoqian.lib.communication.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allenex.kaoqian.lib.communication.R;
import com.allenex.kaoqian.lib.communication.home.bean.InformationBean;
import com.allenex.kaoqian.lib.communication.utils.NumberUtils;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.SpannableStringUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

/**
 * 首页 - 资讯
 */
public class HomeInformationItemView extends RelativeLayout {

    private TextView mTvHomeInformationItemTitle;
    private ImageView mIvHomeInformationItem0;
    private LinearLayout mLlHomeImages;
    private ImageView mIvHomeInformationItem1;
    private ImageView mIvHomeInformationItem2;
    private ImageView mIvHomeInformationItem3;
    private TextView mTvHomeInformationItemLabel;
    private TextView mTvHomeInformationItemCount;
    private TextView mTvTop;
    /**
     * Optional. It is read when the click happens, not when bindData runs, so setting it after
     * bindData still takes effect.
     */
    private TraceClickEventListener traceClickEventListener;

    public void setTraceClickEventListener(TraceClickEventListener traceClickEventListener) {
        this.traceClickEventListener = traceClickEventListener;
    }

    public HomeInformationItemView(Context context) {
        this(context, null);
    }

    public HomeInformationItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the inflated children directly under this RelativeLayout, which
        // is where initView searches for them.
        LayoutInflater.from(context).inflate(R.layout.home_information_bean_item_view, this, true);
        initView();
    }


    /**
     * 绑定数据
     */
    public void bindData(String examId, final InformationBean informationBean) {
        // Sets relatedSign to true, which is passed unchanged to the detail-page route.
        bindData(examId, informationBean, true);
    }

    public void bindData(String examId, final InformationBean informationBean, boolean relatedSign) {
        mTvHomeInformationItemTitle.setText(informationBean.getTitle());
        mTvHomeInformationItemLabel.setText(informationBean.getCategory());
        // Zero or negative counts show an empty label, so text from an earlier bind is cleared.
        // For example, a count of 0 sets "".
        if (informationBean.getViewCount() > 0) {
            mTvHomeInformationItemCount.setText(informationBean.getViewCount() > 0 ? NumberUtils.getFormatNumber(informationBean.getViewCount()) + "查看" : "");
        } else {
            mTvHomeInformationItemCount.setText("");
        }

        if (ObjectUtils.isNotEmpty(informationBean.getImages())
                && informationBean.getImages().size() > 0) {
            // Three or more images use the strip and show only the first three; for example, five
            // images load indexes 0 to 2. One or two images fall to the single-image branch, which
            // shows only the first image.
            if (informationBean.getImages().size() > 2) {
                mLlHomeImages.setVisibility(VISIBLE);
                // Each setVisibility is paired with a VdsAgent call passing the same value. Keep
                // each pair in step when changing either call.
                VdsAgent.onSetViewVisibility(mLlHomeImages, VISIBLE);
                mIvHomeInformationItem0.setVisibility(GONE);
                // The corner radius is 5dp converted to pixels for the device density.
                ILFactory.getLoader().loadCorner(mIvHomeInformationItem1, informationBean.getImages().get(0), SizeUtils.dp2px(5));
                ILFactory.getLoader().loadCorner(mIvHomeInformationItem2, informationBean.getImages().get(1), SizeUtils.dp2px(5));
                ILFactory.getLoader().loadCorner(mIvHomeInformationItem3, informationBean.getImages().get(2), SizeUtils.dp2px(5));
            } else {
                mLlHomeImages.setVisibility(GONE);
                VdsAgent.onSetViewVisibility(mLlHomeImages, GONE);
                mIvHomeInformationItem0.setVisibility(VISIBLE);
                ILFactory.getLoader().loadCorner(mIvHomeInformationItem0, informationBean.getImages().get(0), SizeUtils.dp2px(5));
            }
        } else {
            // No images: both image areas are hidden and the row is text only.
            mLlHomeImages.setVisibility(GONE);
            VdsAgent.onSetViewVisibility(mLlHomeImages, GONE);
            mIvHomeInformationItem0.setVisibility(GONE);
        }

        // Each bind registers a click handler that captures this bind's examId, bean and
        // relatedSign.
        RxUtils.clicksNotRepeat(this, new Consumer<View>() {
            @Override
            public void accept(View v) throws Exception {
                // infoId becomes a String through concatenation. Navigation runs before the trace
                // callback.
                Router.goToInformationDetailActivity(examId, informationBean.getInfoId() + "", relatedSign);
                if (traceClickEventListener != null) {
                    traceClickEventListener.onTraceClickEvent(examId, informationBean);
                }
            }
        });
    }

    /**
     * Binds through the two-argument overload, so relatedSign is true, then overwrites the plain
     * title with the highlighted one. Reversing the order would lose the highlight.
     */
    public void bindData(String examId, final InformationBean informationBean, String keyword) {
        bindData(examId, informationBean);
        SpannableStringUtils.initSpannableString(mTvHomeInformationItemTitle, keyword, informationBean.getTitle());
    }

    /**
     * bindData never changes the badge, so it keeps whatever state the last isTop call set.
     */
    public void isTop(boolean isTop) {
        int visibility = isTop ? VISIBLE : GONE;
        mTvTop.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mTvTop, visibility);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The casts assume these layout ids are these widget types. A different widget type in the
        // layout would throw ClassCastException here.
        mTvHomeInformationItemTitle = (TextView) findViewById(R.id.tv_home_information_item_title);
        mIvHomeInformationItem0 = (ImageView) findViewById(R.id.iv_home_information_item_0);
        mLlHomeImages = (LinearLayout) findViewById(R.id.ll_home_images);
        mIvHomeInformationItem1 = (ImageView) findViewById(R.id.iv_home_information_item_1);
        mIvHomeInformationItem2 = (ImageView) findViewById(R.id.iv_home_information_item_2);
        mIvHomeInformationItem3 = (ImageView) findViewById(R.id.iv_home_information_item_3);
        mTvHomeInformationItemLabel = (TextView) findViewById(R.id.tv_home_information_item_label);
        mTvHomeInformationItemCount = (TextView) findViewById(R.id.tv_home_information_item_count);
        mTvTop = (TextView) findViewById(R.id.tv_top);
    }

    /**
     * Receives the same examId and bean that were bound, after navigation to the detail page has
     * started.
     */
    public interface TraceClickEventListener {
        void onTraceClickEvent(String examId, InformationBean informationBean);
    }
}
