/*
 * Shows the drawing sheet as a full-screen, transparent, focusable popup over an anchor view.
 * showPop creates the popup and inflates the layout only once, and wires the scroll view, Paper
 * and container only once. On the first show it then wires the toolbar; on later shows it clears
 * the paper instead. Touches are split as in the activity: one finger draws on the Paper and two
 * fingers drag the scroll view. History callbacks from the Paper toggle the undo and redo buttons.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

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

import com.allenex.core.utils.DensityUtils;
import com.allenex.kaoqian.phone.R;

public class PaintPaperPopwindow implements PathCache.StateChangeListener {

    private Activity context;
    /**
     * This is the anchor passed to showAtLocation; with Gravity.CENTER and zero offsets the popup
     * is centred rather than placed beside it.
     */
    private View archer;

    private PopupWindow popupWindow;
    private static PaintPaperPopwindow paintPaperPopwindow;

    private View view;
    private View statusBar;
    private FreeScrollView freeScrollView;
    private Paper mPaper;
    private PaperContainer mPaperContainer;
    private LinearLayout btUndo;
    private LinearLayout btRedo;

    /**
     * Set once the first show has wired the toolbar; later shows clear the paper instead of adding
     * listeners again.
     */
    private boolean isInitBar;

    public PaintPaperPopwindow(Activity context, View archer) {
        this.context = context;
        this.archer = archer;
    }

    private void initPop() {
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            // 设置宽度
            popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置高度
            popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // Inflated once and reused by every later showPop, so the drawing views persist
            // between showings.
            view = LayoutInflater.from(context).inflate(R.layout.exam_drawing_paper, null);
            statusBar = (View) view.findViewById(R.id.exam_paper_draw_statusbar);
            popupWindow.setContentView(view);

            // 透明背景
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 窗口外部不可触摸
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(true);
        }
    }

    private void initConfig() {
        if (freeScrollView == null) {
            freeScrollView = (FreeScrollView) view.findViewById(R.id.exam_paper_draw_freeScrollView);
            freeScrollView.setSmoothScrollingEnabled(false);
            freeScrollView.setFlingEnabled(false);
        }
        if (mPaper == null) {
            mPaper = (Paper) view.findViewById(R.id.paper);
            mPaper.setBackgroundColor(Color.TRANSPARENT);
            // mPaper is looked up before the container's listener is built; if it were still null,
            // the listener would skip every drawing call.
            mPaper.setCacheStateListener(this);
        }
        if (mPaperContainer == null) {
            mPaperContainer = (PaperContainer) view.findViewById(R.id.exam_paper_draw_paperContainer);
            mPaperContainer.initSize(context);
            mPaperContainer.setOnTouchListener(new DraggablePaperTouchListener(freeScrollView, mPaper));
        }
        initBar();
    }

    private void initBar() {
        if (isInitBar) {
            // Each reopening starts from a blank sheet, and clear also resets the undo and redo
            // history.
            mPaper.clear();
        } else {
            view.findViewById(R.id.exam_paper_draw_btClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            view.findViewById(R.id.exam_paper_draw_btClear).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPaper.clear();
                }
            });
            btUndo = (LinearLayout) view.findViewById(R.id.exam_paper_draw_btUndo);
            btUndo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPaper.undo();
                }
            });
            btRedo = (LinearLayout) view.findViewById(R.id.exam_paper_draw_btRedo);
            btRedo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mPaper.redo();
                }
            });
            isInitBar = true;
        }
    }

    public void showPop() {
        // Order matters: initConfig reads views from the layout that initPop inflates.
        initPop();
        initConfig();
        // Below API 21 the status bar placeholder is given the status bar height; from API 21 on
        // it keeps its inflated size.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getStatusBarHeight(context));
            statusBar.setLayoutParams(layoutParams);
        }
        popupWindow.showAtLocation(archer, Gravity.CENTER, 0, 0);
    }

    @Override
    public void onSaveCacheStateChanged(boolean isEmpty) {
        if (btUndo != null) {
            btUndo.setClickable(!isEmpty);
        }
    }

    @Override
    public void onDeleteCacheStateChanged(boolean isEmpty) {
        if (btRedo != null) {
            btRedo.setClickable(!isEmpty);
        }
    }

}
