/*
 * Shows the course shop home as a non-paged list whose adapter is a ShoppingHomeCourseAdapter
 * built over the base class's data. A bottom advert overlay stays hidden until its image has
 * finished loading, and tapping it passes the advert to MultiTypeUtils. Once the user closes it,
 * this fragment instance shows it no more. On resume the status bar is set to dark font, but only
 * while the fragment is not hidden.
 */
package com.allenex.kaoqian.module.shop.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.shop.R;
import com.allenex.kaoqian.module.shop.adapter.ShoppingHomeCourseAdapter;
import com.allenex.kaoqian.module.shop.bean.IShowModuleView;
import com.allenex.kaoqian.module.shop.bean.ImageJumpLinkBean;
import com.allenex.kaoqian.module.shop.util.MultiTypeUtils;
import com.allenex.lib.base.imageloader.AbstractLoadCallback;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.gyf.immersionbar.ImmersionBar;

public class ShoppingHomeCourseFragment extends
        AbstractSimpleNoPageFragment<IShowModuleView,ShoppingHomeCoursePresenter>
        implements ShoppingHomeCourseView
                         {




    private View mRlAdLayout;
    private ImageView mIvBottomAd;
    private View mIvAdClose;
    /**
     * Cleared by the close button; once false, every later showAd call returns after hiding the
     * overlay.
     */
    private boolean isShowAd =true;
    /**
     * Starts as true and is updated in onHiddenChanged, so a fragment that is hidden by show/hide
     * does not restyle the status bar when it resumes.
     */
    private boolean isVisibleToUser = true;


    @Override
    protected int getLayoutRes() {
        return R.layout.shop_shopping_course_native_fragment;
    }

    @Override
    protected int getStatusId() {
        return R.id.msv_shopping_home_native;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mIvBottomAd = view.findViewById(R.id.iv_home_ad);
        mIvAdClose = view.findViewById(R.id.iv_home_ad_close);
        mRlAdLayout = view.findViewById(R.id.rl_home_ad_layout);
        // The ad views are looked up before loading starts, because showAd writes into them.
        getPresenter().getData();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * A callback that a host can register through setOnGoBookClick.
     */
    private OnGoBookClick onGoBookClick;

    public OnGoBookClick getOnGoBookClick() {
        return onGoBookClick;
    }

    public void setOnGoBookClick(OnGoBookClick onGoBookClick) {
        this.onGoBookClick = onGoBookClick;
    }

    public interface OnGoBookClick{
        void onGoBookClickListener();
    }








    @Override
    protected ShoppingHomeCoursePresenter createPresenter() {
        return new ShoppingHomeCoursePresenter();
    }

    @Override
    protected  int getRecyclerId() {
        return R.id.recycler;
    }

    /**
     * The base class's single-layout hooks are left blank; createAdapter supplies its own adapter
     * and passes this fragment to it.
     */
    @Override
    protected void convertItem(BaseViewHolder helper, IShowModuleView item) {

    }

    @Override
    protected int getItemLayoutResId() {
        return 0;
    }

    @Override
    protected BaseQuickAdapter createAdapter() {
        return new ShoppingHomeCourseAdapter(getData(),this);
    }


    @Override
    public void showAd(ImageJumpLinkBean advert) {
        // The overlay is hidden first, so a null advert, or one whose image never loads, leaves it
        // out of view.
        mRlAdLayout.setVisibility(View.GONE);
        if(!isShowAd){
            return;
        }
        if (advert != null) {
            // 设置广告图片
            if(advert!=null){
                // The first load only checks that the image can be fetched; the view is filled and
                // the overlay shown once onLoadReady fires.
                ILFactory.getLoader().loadNet(mIvBottomAd.getContext(), advert.getImgUrl(), ILoader.Options.defaultOptions(), new AbstractLoadCallback() {
                    @Override
                    public void onLoadReady(Drawable drawable) {
                        ILFactory.getLoader().loadNet(mIvBottomAd, advert.getImgUrl());
                        mRlAdLayout.setVisibility(View.VISIBLE);
                    }
                });

                mIvBottomAd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MultiTypeUtils.multiTypeClick(view,advert,advert);
                    }
                });
                mIvAdClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The closed state is kept in a field so that later showAd calls leave the
                        // overlay hidden.
                        isShowAd=false;
                        mRlAdLayout.setVisibility(View.GONE);
                    }
                });
            }else{
                mRlAdLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched with show/hide get onHiddenChanged instead of pause and resume, so
        // the visible state is tracked here.
        this.isVisibleToUser = !hidden;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keyboard adjustment is turned off and the status bar font is set to dark only while this
        // fragment is visible.
        if(isVisibleToUser){
            ImmersionBar.with(this)
                    .keyboardEnable(false)
                    .statusBarDarkFont(true)
                    .init();
        }

    }


}
