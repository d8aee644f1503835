// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves.
// Written from this app's callers: only the members they use.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

/**
 * A title made of any content view, centred in the tab. Selection, enter and leave go to the
 * listener, which changes the content's look. The content box is the content view.
 */
public class CommonPagerTitleView extends FrameLayout implements IMeasurablePagerTitleView {

    private OnPagerTitleChangeListener mOnPagerTitleChangeListener;

    public CommonPagerTitleView(Context context) {
        super(context);
    }

    public void setContentView(View contentView) {
        removeAllViews();
        if (contentView != null) {
            // The content is wrapped and centred here; MagicIndicator's class lays it out with
            // MATCH_PARENT by default, so the content fills the whole title.
            addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    public void setOnPagerTitleChangeListener(OnPagerTitleChangeListener onPagerTitleChangeListener) {
        mOnPagerTitleChangeListener = onPagerTitleChangeListener;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onSelected(index, totalCount);
        }
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onDeselected(index, totalCount);
        }
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onLeave(index, totalCount, leavePercent, leftToRight);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (mOnPagerTitleChangeListener != null) {
            mOnPagerTitleChangeListener.onEnter(index, totalCount, enterPercent, leftToRight);
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    @Override
    public int getContentLeft() {
        View content = content();
        // The content box here is the content view's own bounds, with the left and right edges
        // shifted into the parent's coordinates; MagicIndicator's class does not measure the
        // content view and, unless given a content position provider, reports the title's frame.
        return content == null ? getLeft() : getLeft() + content.getLeft();
    }

    @Override
    public int getContentTop() {
        View content = content();
        return content == null ? 0 : content.getTop();
    }

    @Override
    public int getContentRight() {
        View content = content();
        return content == null ? getRight() : getLeft() + content.getRight();
    }

    @Override
    public int getContentBottom() {
        View content = content();
        return content == null ? getHeight() : content.getBottom();
    }

    public interface OnPagerTitleChangeListener {
        void onSelected(int index, int totalCount);

        void onDeselected(int index, int totalCount);

        void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

        void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
    }
}
