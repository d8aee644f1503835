/*
 * Hosts the drawing paper as a full activity. It inflates the drawing layout, turns off smooth
 * scrolling and fling on the FreeScrollView, sizes the PaperContainer, and routes the container's
 * touches through a DraggablePaperTouchListener that is given both the scroll view and the Paper.
 * The toolbar buttons close the activity or call clear, undo and redo on the Paper. The activity
 * also listens to the Paper's PathCache, so the undo and redo buttons are clickable only while
 * their stacks report something to act on.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget.draw;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.kaoqian.module.exam.R;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class PaintPaperActivity extends Activity implements PathCache.StateChangeListener {
    private Paper mPaper;
    private LinearLayout btUndo;
    private LinearLayout btRedo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate");
        setContentView(R.layout.exam_drawing_paper);

        // Every lookup below depends on setContentView having run first.
        FreeScrollView freeScrollView = (FreeScrollView) findViewById(R.id.exam_paper_draw_freeScrollView);
        //屏蔽滑动就行
        freeScrollView.setSmoothScrollingEnabled(false);
        freeScrollView.setFlingEnabled(false);
        PaperContainer paperContainer = (PaperContainer) findViewById(R.id.exam_paper_draw_paperContainer);
        paperContainer.initSize(this);
        mPaper = (Paper) findViewById(R.id.paper);
        mPaper.setBackgroundColor(Color.TRANSPARENT);
        // The buttons are looked up only later, in initBar, so the two callbacks at the bottom
        // check for null buttons and ignore any state change that arrives before then.
        mPaper.setCacheStateListener(this);
        paperContainer.setOnTouchListener(new DraggablePaperTouchListener(freeScrollView, mPaper));
        initBar();
    }

    private void initBar() {
        findViewById(R.id.exam_paper_draw_btClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to VdsAgent before the button's own action runs.
                VdsAgent.onClick(this, v);
                finish();
            }
        });

        findViewById(R.id.exam_paper_draw_btClear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.clear();
            }
        });

        btUndo = (LinearLayout) findViewById(R.id.exam_paper_draw_btUndo);
        btUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.undo();
            }
        });
        btRedo = (LinearLayout) findViewById(R.id.exam_paper_draw_btRedo);
        btRedo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mPaper.redo();
            }
        });
    }

    @Override
    public void onSaveCacheStateChanged(boolean empty) {
        if (btUndo == null) {
            return;
        }
        // PathCache passes true both when nothing is saved and when only the blank base snapshot
        // is left, so in either case the undo button stops taking clicks.
        btUndo.setClickable(!empty);
    }

    @Override
    public void onDeleteCacheStateChanged(boolean empty) {
        if (btRedo == null) {
            return;
        }
        // True means the redo stack has been emptied, either by a new stroke or by redoing the
        // last undone step.
        btRedo.setClickable(!empty);
    }
}
