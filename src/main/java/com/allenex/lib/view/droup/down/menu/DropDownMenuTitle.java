package com.allenex.lib.view.droup.down.menu;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title of a drop-down menu. openMenu and closeMenu mark it selected or not, so its text colour
 * and drawables can follow the menu through state lists.
 */
public class DropDownMenuTitle extends AppCompatTextView {

    public DropDownMenuTitle(Context context) {
        super(context);
    }

    public DropDownMenuTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DropDownMenuTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void openMenu() {
        setSelected(true);
    }

    public void closeMenu() {
        setSelected(false);
    }

    public String getTitle() {
        return getText().toString();
    }

    /** Drops the arrow beside the title (a title whose menu can't open). */
    public void hideIcon() {
        setCompoundDrawables(null, null, null, null);
    }
}
