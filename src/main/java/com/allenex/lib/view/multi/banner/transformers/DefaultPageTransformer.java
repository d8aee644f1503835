/*
 * Leaves pages untouched: all three BasePageTransformer hooks are empty, so pages move without any
 * extra transformation.
 */
package com.allenex.lib.view.multi.banner.transformers;

import android.view.View;

public class DefaultPageTransformer extends BasePageTransformer {
    @Override
    public void handleInvisiblePage(View view, float position) {
    }

    @Override
    public void handleLeftPage(View view, float position) {
    }

    @Override
    public void handleRightPage(View view, float position) {
    }
}
