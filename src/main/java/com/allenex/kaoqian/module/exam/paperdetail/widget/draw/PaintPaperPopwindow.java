/*
 * Shows the same drawing layout as PaintPaperActivity inside a full-screen, focusable PopupWindow
 * placed over an anchor view. showPop builds everything lazily and in a fixed order. initPop
 * creates the popup and inflates the layout once; initConfig then resolves the scroll view, Paper
 * and PaperContainer from that inflated view once; initBar wires the toolbar once. Every later
 * showPop reuses these views and clears the Paper, so each showing starts blank. Like the
 * activity, it listens to the Paper's PathCache to toggle the undo and redo buttons.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.utils.DensityUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PaintPaperPopwindow implements PathCache.StateChangeListener {
    //当前popWindow
    private static PaintPaperPopwindow paintPaperPopwindow;
    private View view;
    private Activity context;
    private PopupWindow popupWindow;
    private View archer;
    private View statusBar;
    private FreeScrollView freeScrollView;
    private Paper mPaper;
    private PaperContainer mPaperContainer;
    private View btRedo;
    private View btUndo;
    private boolean isInitBar;


    /**
     * Only stores the activity and the anchor view; nothing is inflated until showPop runs.
     */
    public PaintPaperPopwindow(Activity context, View archer) {
        this.context = context;
        this.archer = archer;
    }

    //初始化 蒙层
    private void initPop() {
        // The guard makes repeated showPop calls reuse one popup and one inflated view.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            view = LayoutInflater.from(context).inflate(R.layout.exam_drawing_paper, null);
            statusBar = view.findViewById(R.id.exam_paper_draw_statusbar);
            popupWindow.setContentView(view);
            // The fully transparent background lets the drawing layout show through over the
            // anchor's window.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
        }

    }

    /**
     * Must run after initPop, because every lookup uses the view it inflated; each field is
     * resolved once and then kept across showings.
     */
    private void initConfig() {
        if (freeScrollView == null) {
            freeScrollView = (FreeScrollView) view.findViewById(R.id.exam_paper_draw_freeScrollView);
            //屏蔽滑动就行
            freeScrollView.setSmoothScrollingEnabled(false);
            freeScrollView.setFlingEnabled(false);
        }
        if (mPaper == null) {
            mPaper = (Paper) view.findViewById(R.id.paper);
            mPaper.setBackgroundColor(Color.TRANSPARENT);
            mPaper.setCacheStateListener(this);
        }
        if (mPaperContainer == null) {
            mPaperContainer = (PaperContainer) view.findViewById(R.id.exam_paper_draw_paperContainer);
            mPaperContainer.initSize(context);
            // The listener gets both the scroll view and the Paper, the same setup the activity
            // uses.
            mPaperContainer.setOnTouchListener(new DraggablePaperTouchListener(freeScrollView, mPaper));
        }

        initBar();
    }

    private void initBar() {
        // On a repeat showing the buttons are already wired, so only the previous drawing is
        // wiped. clear also resets the PathCache, and the listener then disables undo and redo.
        if (isInitBar) {
            mPaper.clear();
            return;
        }
        view.findViewById(R.id.exam_paper_draw_btClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Closing only dismisses the popup; the views and the Paper stay referenced for
                // the next showPop.
                popupWindow.dismiss();
            }
        });

        view.findViewById(R.id.exam_paper_draw_btClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.clear();
            }
        });

        btUndo = view.findViewById(R.id.exam_paper_draw_btUndo);
        btUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.undo();
            }
        });
        btRedo = view.findViewById(R.id.exam_paper_draw_btRedo);
        btRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.redo();
            }
        });
        // Set last, so that later calls take the clear-only branch above.
        isInitBar = true;
    }

    public void showPop() {
        initPop();
        initConfig();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {//5.0以下处理显示标题
            //设置statusbarActivity全屏显示的时候 获取不了状态栏高度  这里简单写了个获取状态栏的高度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context));
            // The statusBar placeholder is given full width and the height from DensityUtils; on
            // newer versions it keeps its inflated size.
            statusBar.setLayoutParams(params);
        }
        // The popup is centred over the anchor's window with no offset, and the same show call is
        // then passed to VdsAgent.
        popupWindow.showAtLocation(archer, Gravity.CENTER, 0, 0);
        VdsAgent.showAtLocation(popupWindow, archer, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSaveCacheStateChanged(boolean empty) {
        if (btUndo == null) {
            return;
        }
        // Same rule as the activity: true means undo has nothing left to act on.
        btUndo.setClickable(!empty);
    }

    @Override
    public void onDeleteCacheStateChanged(boolean empty) {
        if (btRedo == null) {
            return;
        }
        btRedo.setClickable(!empty);
    }
}
