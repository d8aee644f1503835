/*
 * Previews the picked images in a pager without letting the selection change, building on
 * ImagePreviewBaseActivity's topBar, pager, title, image list and tint fields. onCreate hides the
 * delete button, wires the back button and keeps the "current / total" title in step with the
 * pager. Clicks pass through ActionAspect: onClick builds a join point and hands the aspect a
 * closure, which calls onClick_aroundBody0 for the real handling. Going back returns the image
 * list as the activity result, and a single tap toggles the top bar.
 */
package com.lzy.imagepicker.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.allenex.lib.track.ActionAspect;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lzy.imagepicker.R;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImagePreviewMallActivity extends ImagePreviewBaseActivity implements View.OnClickListener {

    /**
     * Built once in the static block below, before any instance exists, so onClick always has a
     * join point description to pass.
     */
    private static JoinPoint.StaticPart onClickStaticPart = null;

    static {
        initStaticParts();
    }

    // Describes the onClick join point handed to the click tracking aspect
    private static void initStaticParts() {
        Factory factory = new Factory("ImagePreviewMallActivity.java", ImagePreviewMallActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.lzy.imagepicker.ui.ImagePreviewMallActivity",
                        "android.view.View", "v", "", "void"), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //因为这个界面,图片选择数量不能变化，所以这里直接关闭删除按钮
        ImageView btnDel = (ImageView) findViewById(R.id.btn_del);
        btnDel.setOnClickListener(this);
        btnDel.setVisibility(View.GONE);
        topBar.findViewById(R.id.btn_back).setOnClickListener(this);
        // mCurrentPosition is zero-based, so the first of 3 images is shown as 1 of 3.
        mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Stores the selected page so mCurrentPosition stays the page the user sees.
                mCurrentPosition = position;
                mTitleCount.setText(getString(R.string.preview_image_count, mCurrentPosition + 1, mImageItems.size()));
            }
        });
    }

    // Clicks run through the tracking aspect, which then calls onClick_aroundBody0
    @Override
    public void onClick(View view) {
        try {
            // The activity is both this and target, and the clicked view is the single argument.
            JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, view);
            ActionAspect aspect = ActionAspect.aspectOf();
            // The order must match the indexes the closure reads: activity at 0, view at 1, join
            // point at 2.
            Object[] state = {this, view, joinPoint};
            aspect.onClickMethodAround(new ImagePreviewMallActivity$AjcClosure1(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Anything the aspect throws, checked or not, propagates unchanged.
            throw sneakyThrow(throwable);
        }
    }

    static final void onClick_aroundBody0(ImagePreviewMallActivity activity, View view, JoinPoint joinPoint) {
        // Reports the click to VdsAgent before handling it.
        VdsAgent.onClick(activity, view);
        int id = view.getId();
        // Only the back button acts here, since the delete button was hidden in onCreate.
        if (id != R.id.btn_del && id == R.id.btn_back) {
            activity.onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the current image list to the caller under "extra_image_items".
        intent.putExtra("extra_image_items", mImageItems);
        setResult(1005, intent);
        finish();
        super.onBackPressed();
    }

    /**单击时，切换顶部栏的显示*/
    @Override
    public void onImageSingleTap() {
        if (topBar.getVisibility() == View.VISIBLE) {
            // The animation is attached before the visibility change so hiding plays the
            // slide-out.
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_out));
            topBar.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(topBar, View.GONE);
            // With the bar hidden, the status bar tint turns transparent; showing it restores the
            // status bar color.
            tintManager.setStatusBarTintResource(R.color.transparent);//通知栏所需颜色
        } else {
            topBar.setAnimation(AnimationUtils.loadAnimation(this, R.anim.top_in));
            topBar.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(topBar, View.VISIBLE);
            tintManager.setStatusBarTintResource(R.color.status_bar);//通知栏所需颜色
        }
    }

    // Rethrows a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is rethrown as is; the
        // return type only lets callers write "throw".
        throw (T) thrown;
    }
}
