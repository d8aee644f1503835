package com.allenex.lib.view.droup.down.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.allenex.lib.view.menu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds drop-down menu views over a dimmed background. Menus are added with addMenuView and get
 * indexes 0, 1, 2... in that order; at most one is open. While a menu is open the layout is dimmed
 * and a tap outside the menu closes it.
 */
public class DropDownMenuLayout extends FrameLayout {

    private final List<View> menuViews = new ArrayList<>();
    private int openIndex = -1;
    private OnOpenCloseListener onOpenCloseListener;

    public DropDownMenuLayout(Context context) {
        this(context, null);
    }

    public DropDownMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        setClickable(false);
    }

    /**
     * Adds a menu view at the top of the layout, hidden until it is opened.
     */
    public void addMenuView(View menuView) {
        menuView.setVisibility(GONE);
        menuView.setClickable(true);
        addView(menuView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        menuViews.add(menuView);
    }

    /**
     * Opens the menu at index, or closes it when it is the one already open.
     */
    public void switchMenu(int index) {
        if (index < 0 || index >= menuViews.size()) {
            return;
        }
        if (openIndex == index) {
            closeMenu();
        } else {
            openMenu(index);
        }
    }

    private void openMenu(int index) {
        if (openIndex >= 0) {
            closeMenu();
        }
        openIndex = index;
        View menuView = menuViews.get(index);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_percent_10));
        setClickable(true);
        menuView.setVisibility(VISIBLE);
        menuView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_open));
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onOpenMenu(index);
        }
    }

    /**
     * Closes the open menu; does nothing when none is open.
     */
    public void closeMenu() {
        if (openIndex < 0) {
            return;
        }
        int index = openIndex;
        openIndex = -1;
        View menuView = menuViews.get(index);
        menuView.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.drop_down_menu_close));
        menuView.setVisibility(GONE);
        setBackground(null);
        setClickable(false);
        if (onOpenCloseListener != null) {
            onOpenCloseListener.onCloseMenu(index);
        }
    }

    public void setOnOpenCloseListener(OnOpenCloseListener onOpenCloseListener) {
        this.onOpenCloseListener = onOpenCloseListener;
    }

    public interface OnOpenCloseListener {
        void onOpenMenu(int index);

        void onCloseMenu(int index);
    }
}
