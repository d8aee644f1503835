/*
 * Tab title that adds an inflated badge layout after the inherited text title and starts with the
 * badge hidden.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.allenex.lib.view.menu.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class BadgePagerTitleView extends LinerLayoutPagerTitleView {

    private final View badge_layout;

    public BadgePagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        badge_layout = LayoutInflater.from(context).inflate(R.layout.indicator_badge,
                this, false);
        addView(badge_layout);
        hideBadgeView();
    }

    public void setBadgeVisibility(int visibility) {
        badge_layout.setVisibility(visibility);
        // Each visibility change is also passed to VdsAgent, so showBadgeView and hideBadgeView
        // route through here rather than setting visibility directly.
        VdsAgent.onSetViewVisibility(badge_layout, visibility);
    }

    public void showBadgeView() {
        setBadgeVisibility(VISIBLE);
    }

    public void hideBadgeView() {
        setBadgeVisibility(GONE);
    }


}
