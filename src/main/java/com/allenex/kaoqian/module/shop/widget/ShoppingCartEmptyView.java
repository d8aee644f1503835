/*
 * Empty-cart placeholder that inflates its own layout into itself and takes the empty_view id, so
 * code can find it by that id. setOnRetryClickListener passes a listener to the retry button
 * inside it.
 */
package com.allenex.kaoqian.module.shop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.allenex.kaoqian.module.shop.R;

public class ShoppingCartEmptyView extends FrameLayout {

    public ShoppingCartEmptyView(Context context) {
        this(context, null);
    }

    public ShoppingCartEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShoppingCartEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.shop_shopping_cart_empty_view, this);
        setId(R.id.empty_view);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        // Attaches to the retry button from the inflated layout, so it can be called any time
        // after construction.
        findViewById(R.id.empty_retry_btn).setOnClickListener(listener);
    }
}
