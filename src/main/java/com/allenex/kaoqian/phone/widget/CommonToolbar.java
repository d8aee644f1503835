/*
 * Adds its own title text and, at the trailing edge, a menu slot holding a text item and an image
 * item to a support Toolbar. The text item is visible at first. showIamgeMenu switches to the
 * image, setTextMenuText makes the text visible again without hiding the image, and
 * setOnMenuClickListener gives both items the same listener.
 */
package com.allenex.kaoqian.phone.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.allenex.kaoqian.phone.R;

/** Toolbar of the old screens: a centred title and a menu slot holding a text or an image. */
public class CommonToolbar extends Toolbar {
    public interface CommonToolbarClickListener {
        void onClick(View view);
    }

    private final TextView titleView;
    private final LinearLayout menuLayout;
    private final TextView textMenu;
    private final ImageView imageMenu;

    public CommonToolbar(Context context) {
        this(context, null);
    }

    public CommonToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(17);
        // 17 is in sp, the unit setTextSize uses by default.
        addView(titleView, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        menuLayout = new LinearLayout(context);
        textMenu = new TextView(context);
        // The fixed id lets other code find the text item with findViewById.
        textMenu.setId(R.id.common_toolbar_tvmenu);
        imageMenu = new ImageView(context);
        imageMenu.setVisibility(GONE);
        menuLayout.addView(textMenu);
        menuLayout.addView(imageMenu);
        // END with CENTER_VERTICAL puts the slot at the trailing edge, centred vertically.
        addView(menuLayout, new Toolbar.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitleText(CharSequence title) {
        titleView.setText(title);
    }

    public void setTextMenuText(CharSequence text) {
        textMenu.setVisibility(VISIBLE);
        textMenu.setText(text);
    }

    public void settextMenuTextColor(int color) {
        textMenu.setTextColor(color);
    }

    public void setMenuLayoutVisibility(int visibility) {
        menuLayout.setVisibility(visibility);
    }

    public void showIamgeMenu() {
        textMenu.setVisibility(GONE);
        imageMenu.setVisibility(VISIBLE);
    }

    public void setImageMenuRes(int resId) {
        imageMenu.setImageResource(resId);
    }

    public void setOnMenuClickListener(final CommonToolbarClickListener listener) {
        // The null checks are needed because a method reference on a null listener throws as soon
        // as it is evaluated; passing null clears the click handler on both items.
        textMenu.setOnClickListener(listener == null ? null : listener::onClick);
        imageMenu.setOnClickListener(listener == null ? null : listener::onClick);
    }
}
