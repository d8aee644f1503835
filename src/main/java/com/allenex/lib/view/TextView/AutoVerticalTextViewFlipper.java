/*
 * A ViewFlipper that shows one TextView per string and flips through them. initFlipperData skips
 * the update when the new list matches the stored one by size and containment. Otherwise it stores
 * the list, and initFlipper reuses, retexts, adds or removes children to match it, then starts
 * flipping when there are at least two. Listeners on the flipper's in and out animations switch
 * the visible line to a marquee once it has slid in, and back to end ellipsis when it starts to
 * slide out. The left drawable and text color come from XML attributes.
 */
package com.allenex.lib.view.TextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.view.menu.R;

import java.util.List;

public class AutoVerticalTextViewFlipper extends ViewFlipper {

    private Drawable mDrawableLeft;
    private int textColor;
    private List<String> mData;

    public AutoVerticalTextViewFlipper(Context context) {
        this(context, null);
    }

    public AutoVerticalTextViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        // Any exception while reading attributes is swallowed, so the drawable stays null and the
        // color stays at its field default.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShopTopTextFlipper);
            mDrawableLeft = typedArray.getDrawable(R.styleable.ShopTopTextFlipper_drawableLeft);
            textColor = typedArray.getColor(R.styleable.ShopTopTextFlipper_textColor, Color.parseColor("#323945"));
            typedArray.recycle();
        } catch (Exception ignored) {
        }
    }

    public void initFlipperData(List<String> data) {
        // The comparison ignores order: an old list ["a","b"] and a new list ["b","a"] count as
        // equal, so the update is skipped. The same happens for old ["a","b"] and new ["a","a"].
        if (!judgeContentToUpdate(mData, data)) {
            return;
        }
        // The caller's list itself is kept, so later changes to it affect the next comparison.
        mData = data;
        initFlipper();
    }

    private void initFlipper() {
        if (isFlipping()) {
            // The flipper goes back to the first child and stops before its children are rebuilt.
            setDisplayedChild(0);
            stopFlipping();
        }
        // Existing children are reused for the first items so views are not recreated on each
        // update. Past the new items the next surplus child is always at mData.size(), as each
        // removal moves the later children down.
        int max = Math.max(mData.size(), getChildCount());
        // Example with 2 strings and 4 children: i = 0 and 1 retext children 0 and 1, i = 2
        // removes child 2, and i = 3 removes the former child 3, which now sits at index 2.
        for (int i = 0; i < max; ++i) {
            View view = getChildAt(Math.min(i, mData.size()));
            if (view != null) {
                if (i < mData.size()) {
                    ((TextView) view).setText(mData.get(i));
                } else {
                    removeView(view);
                }
            } else {
                if (i < mData.size()) {
                    // Example with 3 strings and 1 child: i = 1 and i = 2 find no child at those
                    // indexes, so each call adds a new line at the end.
                    addView(getFlipperView(mData.get(i)));
                }
            }
        }
        // A single line is not flipped; if flipping was stopped above, it stays stopped.
        if (getChildCount() > 1) {
            startFlipping();
            //退出动画开始时恢复省略显示
            getOutAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // The cast holds because this class only adds TextViews as children.
                    TextView currentView = (TextView) getCurrentView();
                    currentView.setEllipsize(TextUtils.TruncateAt.END);
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            //进入动画结束后开始跑马灯
            getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    TextView currentView = (TextView) getCurrentView();
                    currentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    // A marquee only runs on a focused or selected TextView, so the line that just
                    // slid in is given focus.
                    currentView.requestFocus(View.FOCUS_FORWARD);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    private TextView getFlipperView(String s) {
        // Being focusable and scrolling horizontally lets the marquee run; a repeat limit of -1
        // means it repeats indefinitely.
        TextView textView = new TextView(getContext());
        textView.setSingleLine();
        textView.setLines(1);
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setHorizontallyScrolling(true);
        textView.setTextSize(14);
        textView.setText(s);
        textView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        textView.setTextColor(textColor);
        if (mDrawableLeft != null) {
            textView.setCompoundDrawablesWithIntrinsicBounds(mDrawableLeft, null, null, null);
        } else {
            // Explicitly clears drawables when none is configured.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }

        return textView;
    }

    /**
     * Returns true when an update is needed. That is the case when ObjectUtils reports either list
     * as empty, when the sizes differ, or when the old list lacks any string of the new one.
     */
    private boolean judgeContentToUpdate(List<String> oldData, List<String> newData) {
        if (ObjectUtils.isEmpty(oldData)
                || ObjectUtils.isEmpty(newData)
                || oldData.size() != newData.size()
                || !oldData.containsAll(newData)) {
            return true;
        }
        return false;
    }

}
