/*
 * Handles swiping in a stacked card list laid out by CardLayoutManager. A finger swipe, or a call
 * to onSwiped(recyclerView, position, direction), removes the item from the data list and
 * refreshes the adapter. It then reports the item to an OnSwipeListener and calls onSwipedClear
 * once the adapter is empty. During a drag, onChildDraw tilts the card up to 15 degrees and grows
 * the cards beneath it toward the next level, reporting progress through onSwiping. The
 * programmatic path drives a similar tilt and shrink from a 400 ms value animation kept in the
 * animator field, and a touch draw cancels that animation.
 */
package com.allenex.kaoqian.module.easylearn.widget.swipeCardView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;
import java.util.Objects;

public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {


    private final RecyclerView.Adapter adapter;

    /**
     * Items are removed by adapter position, so this list must match the adapter's order.
     */
    private List<T> dataList;

    private OnSwipeListener<T> mListener;

    /**
     * Holds the programmatic swipe animation while it runs; it is nulled once its item is removed,
     * and the end handler uses that null as a guard.
     */
    private ValueAnimator animator;


    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);

    }

    public CardItemTouchHelperCallback(@NonNull RecyclerView.Adapter adapter, @NonNull List<T> dataList, @NonNull OnSwipeListener<T> listener) {
        this.adapter = checkIsNull(adapter);
        this.dataList = checkIsNull(dataList);
        this.mListener = listener;
    }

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
        // Swiping is allowed only when the config flag is set and this layout manager is in use;
        // dragging is always off.
        int swipeFlags = CardConfig.SWIPE_LEFT_RIGHT && recyclerView.getLayoutManager() instanceof CardLayoutManager
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT
                : 0;

        return makeMovementFlags(dragFlags, swipeFlags);
    }


    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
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
            // LEFT (4) is reported to the listener as 1, and any other direction as 4.
            mListener.onSwiped(holder, remove, direction == 4 ? 1 : 4);
        }

        if (adapter.getItemCount() == 0) {
            if (mListener != null) {
                mListener.onSwipedClear();
            }
        }
    }


    /**
     * Swipes the item at position off programmatically, to the left for direction 1. It is ignored
     * while an earlier animation runs, and it needs the top card laid out at layout position 0.
     */
    public void onSwiped(RecyclerView recyclerView, final int position, int direction) {
        if (ObjectUtils.isNotEmpty(animator) && animator.isRunning()) {
            return;
        }

        // 拿到最上层卡片的ViewHolder
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(0);

        // Animates a horizontal offset of 3000 px, negative for direction 1 and positive
        // otherwise.
        animator = ValueAnimator.ofInt(0, direction == 1 ? -3000 : 3000);
        View itemView = holder.itemView;
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int dx = (Integer) animation.getAnimatedValue();
                //依据移动的位置设置缩放
                float fraction = dx / (float) recyclerView.getWidth() / 3;
                if (fraction > 1) fraction = 1;
                else if (fraction < -1) fraction = -1;
                itemView.setRotation(fraction * 15);
                float scale = 1 - Math.abs(fraction) * 0.12f;
                // This uses integer division: a 700 px card gives 50 px, the same drop onChildDraw
                // gives a card one level down.
                float translationY = itemView.getMeasuredHeight() / 14;
                itemView.setScaleX(scale);
                itemView.setScaleY(scale);
                itemView.setTranslationX(dx);
                itemView.setTranslationY(translationY);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // A cancel still counts as a swipe: the item is removed and the field is nulled,
                // so the onAnimationEnd call that follows does not remove it twice.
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
                // Every transform is reset before the guard, so the view returns to rest whether
                // the animation ended or was cancelled.
                itemView.setRotation(0);
                itemView.setScaleX(1);
                itemView.setScaleY(1);
                itemView.setTranslationX(0);
                itemView.setTranslationY(0);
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
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Undoes the rotation that onChildDraw set, once the helper has finished with the view.
        viewHolder.itemView.setRotation(0);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder holder, float x, float y, int swipeState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, holder, x, y, swipeState, isCurrentlyActive);
        // Drawing a touch swipe cancels a running programmatic animation, and its item is still
        // removed by the cancel handler.
        if (ObjectUtils.isNotEmpty(animator) && animator.isRunning()) {
            animator.cancel();
        }

        View itemView = holder.itemView;

        //为了不影响其他的swipeState添加了swipeState判断
        if (swipeState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            //依据移动的位置设置旋转
            float fraction = x / (float) recyclerView.getWidth() / 3;
            // x is divided by three list widths and clamped to [-1, 1]; for example, x = 600 on a
            // 1000 px list gives 0.2 and a 3-degree tilt.
            if (fraction > 1) fraction = 1;
            else if (fraction < -1) fraction = -1;
            itemView.setRotation(fraction * 15);

            // The loop stops before the last child, which is treated as the dragged top card. It
            // starts at 1 when there are more than three children, so the bottom card is left as
            // it is.
            int childCount = recyclerView.getChildCount();
            //超过3张时跳过最底层的view
            int level = childCount > 3 ? 1 : 0;

            //缩放关系
            for (int position = level; position < childCount - 1; position++) {
                //拿到View
                View view = recyclerView.getChildAt(position);
                //值越大 位置越偏下层 缩放越小
                int indexWeight = (childCount - position - 1);
                // Base scale drops by 0.12 for each level below the top and regains up to one
                // level as the fraction nears ±1. For example, with 4 children, position 1 has
                // indexWeight 2 and base scale 0.76, which becomes 0.82 at fraction 0.5.
                float scale = 1 - 0.12f * indexWeight;
                view.setScaleX(scale + Math.abs(fraction) * 0.12f);
                view.setScaleY(scale + Math.abs(fraction) * 0.12f);

                //处理偏移问题
                float translationY = (indexWeight - Math.abs(fraction)) * itemView.getMeasuredHeight() / 14.0f;
                // Each level sits height/14 lower and rises toward the next level by the fraction.
                // With a 700 px card, indexWeight 2 and fraction 0.5, this gives 1.5 × 50 = 75 px.
                view.setTranslationY(translationY);


            }

            if (mListener != null) {
                // The listener gets 4 for a leftward drag, 8 for a rightward one, and 1 when the
                // card is centred.
                if(fraction!=0) {
                    mListener.onSwiping(holder, fraction, fraction < 0 ? 4 : 8);
                }else{
                    mListener.onSwiping(holder, fraction, 1);
                }
            }

        }
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Release counts as a swipe only past 38% of the card's width.
        return .38f;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        // A swipe can start from a touch anywhere on the item, while getMovementFlags still
        // decides which directions are allowed.
        return true;
    }
}
