/*
 * Shows the drawing sheet as a full-screen activity. Smooth scrolling and fling are turned off on
 * the scroll view and the container is sized. Container touches go through
 * DraggablePaperTouchListener, with the scroll view as the drag parent and the Paper as the
 * drawing child. Toolbar buttons close, clear, undo and redo, and the Paper's history callbacks
 * switch whether the undo and redo buttons take clicks.
 */
package com.allenex.kaoqian.phone.views.exam.draw;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.allenex.kaoqian.phone.R;

public class PaintPaperActivity extends Activity implements PathCache.StateChangeListener {

    private Paper mPaper;

    private LinearLayout btUndo;
    private LinearLayout btRedo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("onCreate");
        setContentView(R.layout.exam_drawing_paper);

        FreeScrollView freeScrollView = (FreeScrollView) findViewById(R.id.exam_paper_draw_freeScrollView);
        freeScrollView.setSmoothScrollingEnabled(false);
        freeScrollView.setFlingEnabled(false);

        PaperContainer mPaperContainer = (PaperContainer) findViewById(R.id.exam_paper_draw_paperContainer);
        mPaperContainer.initSize(this);

        mPaper = (Paper) findViewById(R.id.paper);
        mPaper.setBackgroundColor(Color.TRANSPARENT);
        // This is registered before initBar, so the callbacks below must tolerate buttons that are
        // still null.
        mPaper.setCacheStateListener(this);
        // The listener sits on the container, so the x and y passed to the Paper are the
        // container's event coordinates.
        mPaperContainer.setOnTouchListener(new DraggablePaperTouchListener(freeScrollView, mPaper));

        initBar();
    }

    private void initBar() {
        findViewById(R.id.exam_paper_draw_btClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.exam_paper_draw_btClear).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPaper.clear();
            }
        });
        btUndo = (LinearLayout) findViewById(R.id.exam_paper_draw_btUndo);
        btUndo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPaper.undo();
            }
        });
        btRedo = (LinearLayout) findViewById(R.id.exam_paper_draw_btRedo);
        btRedo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPaper.redo();
            }
        });
    }

    @Override
    public void onSaveCacheStateChanged(boolean isEmpty) {
        if (btUndo != null) {
            // When isEmpty is true the cache reports no step left to undo, so the button stops
            // taking clicks; its visibility is unchanged.
            btUndo.setClickable(!isEmpty);
        }
    }

    @Override
    public void onDeleteCacheStateChanged(boolean isEmpty) {
        if (btRedo != null) {
            // Likewise, redo takes clicks only while undone steps are held.
            btRedo.setClickable(!isEmpty);
        }
    }

}
