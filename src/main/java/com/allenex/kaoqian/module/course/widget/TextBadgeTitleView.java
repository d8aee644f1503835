/*
 * Tab title for a magic-indicator pager that pairs a TextPagerTitleView with a small text badge
 * taken from course_indicator_comment_badge. The constructor wires both views into the
 * BadgePagerTitleView parent and pins the badge to the content's top-right corner, and the two
 * setters change the title and the badge text afterwards.
 */
package com.allenex.kaoqian.module.course.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.view.indicator.TextPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

public class TextBadgeTitleView extends BadgePagerTitleView {

    private final TextPagerTitleView mTextView;
    private TextView mBadgeTextView;

    public TextBadgeTitleView(Context context) {
        super(context);
        // Inflated without a parent, so the badge's layout params come from the badge container it
        // is handed to.
        mBadgeTextView = (TextView) LayoutInflater.from(context).inflate(R.layout.course_indicator_comment_badge, null);
        setBadgeView(mBadgeTextView);

        mTextView = new TextPagerTitleView(context);
        setInnerPagerTitleView(mTextView);

        // Offsets of 0 put the badge exactly on the content's right and top edges.
        setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, 0));
        setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
        // With auto-cancel off, selecting the tab leaves the badge shown until the text is
        // changed.
        setAutoCancelBadge(false);
    }

    public void setBadgeText(String text) {
        mBadgeTextView.setText(text);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
