/*
 * Handles swiping in a stacked card list through ItemTouchHelper. A finger swipe, or a call to
 * onSwiped(recyclerView, position, direction), removes the item from the data list and refreshes
 * the adapter. It then passes the removed item to an OnSwipeListener, and calls onSwipedClear once
 * the adapter is empty. Swiping is on only when CardConfig.SWIPE_LEFT_RIGHT is set and the list
 * uses CardLayoutNewManager. The programmatic path slides the top card off with a 400 ms
 * translation held in the animator field, and a touch-driven draw cancels that animation.
 */
package com.allenex.kaoqian.module.easylearn.widget.slideLayoutView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.easylearn.widget.swipeCardView.CardConfig;
import com.allenex.kaoqian.module.easylearn.widget.swipeCardView.OnSwipeListener;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;
import java.util.Objects;

public class CardItemTouchHelperNewCallback<T> extends ItemTouchHelper.Callback {


    /**
     * The adapter is notified after each removal, and its item count decides when onSwipedClear
     * fires.
     */
    private final RecyclerView.Adapter adapter;

    /**
     * Items are removed by adapter position, so this list must stay in step with the adapter or
     * the wrong item is removed.
     */
    private List<T> dataList;

    private OnSwipeListener<T> mListener;

    /**
     * Holds the programmatic swipe animation while it runs; it is set back to null once its item
     * has been removed, and the end handler uses that null as a guard.
     */
    private ValueAnimator animator;


    public CardItemTouchHelperNewCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);

    }

    public CardItemTouchHelperNewCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList, @NonNull OnSwipeListener<T> listener) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
        this.mListener = listener;
    }

    /**
     * Throws NullPointerException at construction if the adapter or the list is missing.
     */
    private <T> T checkIsNull(T t) {
        return Objects.requireNonNull(t);
    }


    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
    }

    public void setOnSwipedListener(OnSwipeListener<T> listener) {
        this.mListener = listener;
    }

    /**
     * 设置滑动类型
     */

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        //侧滑删除可通过以下设置方向，手动滑动开关
        int dragFlags = 0;
        // Both conditions must hold, or the swipe flags are 0 and ItemTouchHelper ignores
        // horizontal swipes; dragging is always off.
        int swipeFlags = CardConfig.SWIPE_LEFT_RIGHT && recyclerView.getLayoutManager() instanceof CardLayoutNewManager
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        // Reordering is not supported, so every drag move is refused.
        return false;
    }

    //滑动删除监听
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder holder, int direction) {

        // The item is removed before notifying the adapter, so the redraw sees the new size.
        final int position = holder.getLayoutPosition();
        T remove = dataList.remove(position);
        adapter.notifyDataSetChanged();

        if (mListener != null) {
            // The direction is translated for the listener: ItemTouchHelper.LEFT (4) is reported
            // as 1, and anything else, such as RIGHT (8), as 4.
            mListener.onSwiped(holder, remove, direction == 4 ? 1 : 4);
        }

        // This runs after the listener call, so it fires only once the last card has gone.
        if (adapter.getItemCount() == 0) {
            if (mListener != null) {
                mListener.onSwipedClear();
            }
        }
    }


    /**
     * Swipes the item at position off programmatically, to the left for direction 1 and to the
     * right otherwise. It is ignored while an earlier animation still runs, so one request cannot
     * remove two items. The top card must be laid out, since its holder is looked up at layout
     * position 0.
     */
    public void onSwiped(RecyclerView recyclerView, final int position, int direction) {
        if (ObjectUtils.isNotEmpty(animator) && animator.isRunning()) {
            return;
        }

        // 拿到最上层卡片的ViewHolder
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);

        animator = ValueAnimator.ofInt(0, direction == 1 ? -3000 : 3000);
        View itemView = holder.itemView;


        //属性动画view 移动
        if (direction == 1) {
            // The card slides its own width to the left; the else branch slides it to the right.
            animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f, (float) -itemView.getWidth());
        } else {
            animator = ObjectAnimator.ofFloat(itemView, "translationX", 0f, (float) itemView.getWidth());
        }
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel still counts as a swipe: the item is removed here, and the field is
                // nulled so the onAnimationEnd call that follows a cancel does not remove it
                // again.
                T remove = dataList.remove(position);
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSwiped(null, remove, direction);
                }
                if (adapter.getItemCount() == 0) {
                    if (mListener != null) {
                        mListener.onSwipedClear();
                    }
                }
                animator = null;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Translation is reset before the guard, so the view is back at rest whether the
                // animation ended or was cancelled.
                itemView.setTranslationX(0f);
                // 取消时已移除过数据
                if (animator == null) {
                    return;
                }

                T remove = dataList.remove(position);
                adapter.notifyDataSetChanged();
                if (mListener != null) {
                    mListener.onSwiped(null, remove, direction);
                }
                if (adapter.getItemCount() == 0) {
                    if (mListener != null) {
                        mListener.onSwipedClear();
                    }
                }
                animator = null;
            }
        });
        animator.setDuration(400);
        animator.start();
    }







    //进度监听事件
    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, float x, float y, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, holder, x, y, actionState, isCurrentlyActive);
        // Any frame drawn for a touch swipe cancels a running programmatic animation, and the
        // cancel handler still removes that item.
        if (ObjectUtils.isNotEmpty(animator) && animator.isRunning()) {
            animator.cancel();
        }

    }




    //开启侧滑
    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    /**
     * 滑动超过该比例后松手才算滑出
     */
    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {

        // A card must be dragged past 38% of its width before release counts as a swipe; for
        // example, 380 px on a 1000 px card.
        return .38f;
    }
}
