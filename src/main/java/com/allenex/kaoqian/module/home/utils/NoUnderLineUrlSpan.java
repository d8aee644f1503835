/*
 * Defines a link span that is drawn in the link color, bold and without an underline. On a click
 * it reports to VdsAgent and hands the URL to Router.executorProtocol.
 */
package com.allenex.kaoqian.module.home.utils;

import android.graphics.Typeface;
import android.os.Parcel;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class NoUnderLineUrlSpan extends URLSpan {

    public NoUnderLineUrlSpan(String url) {
        super(url);
    }

    public NoUnderLineUrlSpan(Parcel src) {
        super(src);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so only these three paint settings apply.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
        ds.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onClick(View widget) {
        VdsAgent.onClick(this, widget);
        // super.onClick is not called, so URLSpan's default opening of the URL does not happen and
        // Router alone handles it.
        Router.executorProtocol(getURL());
    }

}
