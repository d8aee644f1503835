/*
 * Shows a drop-down list of AbstractMenu items directly below an anchor view by adding itself to
 * the Activity's decor view, with a sliding list over a fading background. show copies the items,
 * builds the adapter once, places the view under the anchor and starts the enter animations. A row
 * tap makes that row the only selected one, reports it to the menu listener and calls close, which
 * starts the exit animations, fires the dismiss listener and removes the view once the list
 * animation ends. Tapping the background also calls close.
 */
package com.allenex.lib.view.click.dowm.popup.menu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.menu.R;

import java.util.ArrayList;
import java.util.List;


/**
 * <p> 下拉列表控件
 */
public class ClickDownListView extends FrameLayout {

    private int DEFAULT_MENU_ITEM_LAYOUT_RES = R.layout.click_down_popup_menu_recycle_item;

    private BaseAdapter mAdapter;
    /**
     * Adapter backing list; callers' lists are copied into it, so later changes to a caller's list
     * do not reach the adapter.
     */
    private List<AbstractMenu> mList = new ArrayList<>();


    RecyclerView         mRecyclerView;
    View                 mBg;
    /**
     * Set only when the construction context is an Activity; show needs it to reach the decor
     * view.
     */
    private Activity mActivity;
    private boolean isOpen;
    private OnDismissListener  mOnDismissListener;
    private OnMenuClickListener mOnMenuClickListener;
    private boolean            isDuringAnimation;

    public ClickDownListView(Context context) {
        super(context);
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
        inflate(getContext(), R.layout.click_down_popup_menu_dropdown_list, this);
        mRecyclerView = findViewById(R.id.dialog_recycler_view);
        mBg = findViewById(R.id.dialog_bg);
    }

    public OnDismissListener getOnDismissListener() {
        return mOnDismissListener;
    }

    public void setOnDismissListener(OnDismissListener mOnDismissListener) {
        this.mOnDismissListener = mOnDismissListener;
    }

    public OnMenuClickListener getOnMenuClickListener() {
        return mOnMenuClickListener;
    }

    public void setOnMenuClickListener(OnMenuClickListener mOnMenuClickListener) {
        this.mOnMenuClickListener = mOnMenuClickListener;
    }

    /**
     * 展示列表
     *
     * @param view 要在哪个控件显示
     */
    public void show(List<AbstractMenu> list, View view) {
        // Without an Activity there is no decor view to attach to, so show returns quietly and
        // nothing is displayed.
        if (mActivity == null) {
            return;
        }
        mList.clear();
        mList.addAll(list);
        // The adapter and its click handler are built on the first show only; later calls just
        // refill mList, which the same adapter reads.
        if (mAdapter == null) {
            (mAdapter = new BaseAdapter<AbstractMenu>(DEFAULT_MENU_ITEM_LAYOUT_RES, mList) {
                @Override
                protected void onBind(BindViewHolder holder, int position, AbstractMenu item) {
                    // The text view is enabled only for the selected item, so its enabled state
                    // marks the current choice.
                    holder.getView(R.id.tv_click_down_popup_menu_recycle_item)
                            .setEnabled(item.isSelected());
                    holder.setText(R.id.tv_click_down_popup_menu_recycle_item, item.getName());
                }
            })
                    .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<AbstractMenu>() {
                        @Override
                        public void onItemClick(BindViewHolder holder,
                                                int position,
                                                AbstractMenu item,
                                                ListDialog dialog) {
                            // Tapping the row that is already selected does nothing, and the list
                            // stays open; otherwise every row is cleared first, so exactly one
                            // stays selected, then the listener hears of the change before the
                            // list closes.
                            if (!item.isSelected()) {
                                for (int i = 0; i < mList.size(); i++) {
                                    mList.get(i).setSelected(false);
                                }
                                item.setSelected(true);
                                if (mOnMenuClickListener != null) {
                                    mOnMenuClickListener.onMenuClick(item);
                                }
                                close();

                            }
                        }
                    });
            mRecyclerView.setAdapter(mAdapter);
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The list starts at the anchor's bottom edge on screen, e.g. an anchor at y = 200 with
        // height 48 gives top = 248, and on a 1920-pixel screen the view is 1672 pixels high with
        // a 248-pixel top margin.
        int top = location[1] + view.getHeight();
        int screenHeight = ScreenUtils.getScreenHeight();
        int screenWidth = ScreenUtils.getScreenWidth();

        View decorView = mActivity.getWindow().getDecorView();
        // Nothing is attached or animated unless the decor view is a FrameLayout.
        if (decorView instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(screenWidth, screenHeight - top);
            layoutParams.setMargins(0, top, 0, 0);
            ((FrameLayout) decorView).addView(this, layoutParams);
            Animation enterAnimation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.dialog_list_enter_translate);
            // Fill-after keeps the list at its end position after the animation instead of jumping
            // back.
            enterAnimation.setFillAfter(true);
            enterAnimation.setAnimationListener(
                    new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isDuringAnimation = false;
                        }
                    });
            mRecyclerView.startAnimation(enterAnimation);

            final Animation bgAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bg_enter_alpha);
            bgAnim.setFillAfter(true);
            bgAnim.setAnimationListener(
                    new AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            isDuringAnimation = false;
                        }
                    });
            mBg.startAnimation(bgAnim);
            // The listener is attached on each show, so background taps close this list.
            mBg.setOnClickListener(new BackgroundClickListener(this));


        }


    }

    /**
     * The dismiss listener is called right after the exit animations start, not when they end, so
     * it runs while the view is still attached.
     */
    public void close() {
        isOpen = false;
        Animation exitAnimation =
                AnimationUtils.loadAnimation(getContext(), R.anim.dialog_list_exit_translate);
        exitAnimation.setFillAfter(true);
        exitAnimation.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Removal is posted to run after the animation callback returns, so the
                        // view is not taken out of the hierarchy from inside its own animation
                        // callback.
                        post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        removeViewFromRoot();
                                    }
                                });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
        mRecyclerView.startAnimation(exitAnimation);

        final Animation bgAnim = AnimationUtils.loadAnimation(getContext(), R.anim.dialog_bg_exit_alpha);
        bgAnim.setFillAfter(true);
        mBg.startAnimation(bgAnim);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss();
        }
    }

    private void removeViewFromRoot() {
        // Once attached, the root view is the decor view that show added this view to.
        if (getRootView() instanceof FrameLayout) {
            ((FrameLayout) getRootView()).removeView(this);
        }
    }

    /**
     * 刷新数据
     */
    public void setdata(List<AbstractMenu> list) {
        mList.clear();
        mList.addAll(list);
        // mAdapter only exists after a show that had an Activity context, so this must not be
        // called before that.
        mAdapter.notifyDataSetChanged();
    }

    public interface OnDismissListener {

        void onDismiss();
    }

    public interface OnMenuClickListener<T extends AbstractMenu> {

        void onMenuClick(T menu);
    }
}
