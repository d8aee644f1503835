/*
 * Lays out a stacked card deck. Each layout pass scraps all children and re-adds at most the first
 * four adapter positions, bottom card first, so position 0 is added last and drawn on top. Lower
 * cards are shrunk, shifted down and padded so that their edges peek out below the top card. The
 * RecyclerView and ItemTouchHelper passed in are only null-checked and stored.
 */
package com.allenex.kaoqian.module.easylearn.widget.swipeCardView;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.easylearn.R;
import com.allenex.lib.base.utils.SizeUtils;

import java.util.Objects;

/**
 * 定制化LayoutManager
 * 定制的目的是为了做卡片的摆放
 */
public class CardLayoutManager extends RecyclerView.LayoutManager {
    private RecyclerView mRecyclerView;
    private ItemTouchHelper mItemTouchHelper;
    private float touchDownX;
    private float touchDownY;

    public CardLayoutManager(RecyclerView recyclerView, ItemTouchHelper itemTouchHelper) {
        this.mRecyclerView = checkIsNull(recyclerView);
        this.mItemTouchHelper = checkIsNull(itemTouchHelper);
    }

    /**
     * Returns the argument, throwing NullPointerException on null so construction fails at once.
     */
    private <T> T checkIsNull(T t) {
        return Objects.requireNonNull(t);
    }


    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // A fallback only; onLayoutChildren overwrites both sizes on every card it places.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);


        int itemCount = getItemCount();

        //摆放view
        int bottomPosition;
        // At most four cards are placed; an empty adapter gives -1 and the loop places none.
        if (itemCount > 3) {
            bottomPosition = 3;
        } else {
            bottomPosition = itemCount - 1;
        }

        //从最底层开始层叠加载
        for (int j = bottomPosition; j >= 0; j--) {
            //取出该位置的子view
            View view = recycler.getViewForPosition(j);
            //设置子view的大小
            view.getLayoutParams().width = getWidth() - SizeUtils.dp2px(22);
            // With no margins or decorations, this leaves widthSpace at 22dp (11dp per side) and
            // heightSpace at 0.
            view.getLayoutParams().height = getHeight();
            //添加子view
            addView(view);
            //测量子view
            measureChildWithMargins(view, 0, 0);
            //子view间隔
            int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
            int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);

            //从下到上顺次摆放
            //view,left,top,right,bottom
            layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2 + SizeUtils.dp2px(8),
                    widthSpace / 2 + getDecoratedMeasuredWidth(view), heightSpace / 2 + getDecoratedMeasuredHeight(view) - SizeUtils.dp2px(48));

            if (j == 0) {
                //摆放在最顶部的view,不做缩放
                view.setAlpha(1);
                view.setBackgroundResource(R.drawable.swipe_card_corner_background);
            } else if (j == 1) {
                //顺数第二层的view
                float heightScale = 1 - j * 0.12F;
                // Scale is 1 - 0.12j: 0.88 here and 0.76 for the third card. At a measured height
                // of 700 the integer shift is 700*1/14 = 50px.
                view.setScaleX(heightScale);
                view.setScaleY(heightScale);
                view.setTranslationY(view.getMeasuredHeight() * j / 14);
                view.setBackgroundResource(R.mipmap.swipe_card_corner_background1);
            } else if (j == 2) {
                //顺数第三层的view
                float heightScale = 1 - j * 0.12F;
                view.setScaleX(heightScale);
                view.setScaleY(heightScale);
                view.setTranslationY(view.getMeasuredHeight() * j / 14);
                view.setBackgroundResource(R.mipmap.swipe_card_corner_background2);
            } else if (j == 3) {
                //顺数第四层的view
                float heightScale = 1 - (j - 1) * 0.12F;
                // Uses j - 1, so the fourth card copies the third card's 0.76 scale and shift and
                // lies hidden under it, keeping whatever background it already had.
                view.setScaleX(heightScale);
                view.setScaleY(heightScale);
                view.setTranslationY((j - 1) * view.getMeasuredHeight() / 14);
            }

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (j != 0) {
                // A view that has not been laid out yet has height 0, so the 19dp fallback
                // applies; 8dp is then added for every card under the top one.
                float marginBottomSize = view.getHeight() * CardConfig.SHADOW_RATIO;
                if (marginBottomSize == 0) {
                    marginBottomSize = SizeUtils.dp2px(19);
                }
                marginBottomSize += SizeUtils.dp2px(8);
                view.setPadding(0, 0, 0, (int) marginBottomSize);
            } else {
                view.setPadding(0, SizeUtils.dp2px(8), 0, SizeUtils.dp2px(8));
            }
            view.setLayoutParams(lp);
        }
    }
}
