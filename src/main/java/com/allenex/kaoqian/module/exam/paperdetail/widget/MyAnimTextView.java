/*
 * Reveals text one character at a time, like a typewriter, over about the given total
 * milliseconds. setTimeAndText computes a per-character delay and queues a task on a single
 * background thread. Each step sleeps, appends the next character and posts the prefix so far to
 * the UI thread through post(). Because the executor has one thread, a later call waits until
 * earlier reveals have finished.
 */
package com.allenex.kaoqian.module.exam.paperdetail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyAnimTextView extends AppCompatTextView {

    /**
     * Milliseconds between characters. Only set from getSleepTime.
     */
    private int timeSleep;

    private String showText;

    private StringBuilder stringBuilder;

    private int startTextIndex;
    private int endtextIndex;

    public MyAnimTextView(Context context) {
        super(context);
    }

    public MyAnimTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyAnimTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        super.setText(text, type);
    }

    /**
     * Each view has one thread, so queued reveals run strictly one after another.
     */
    private ExecutorService executorService = Executors.newSingleThreadExecutor();

    private int sec;

    public void setTimeAndText(int time, String text) {
        startTextIndex = 0;
        endtextIndex = 0;
        sec = time;
        stringBuilder = new StringBuilder();
        showText = text;
        // showText must be set before this call, because getSleepTime reads it.
        timeSleep = getSleepTime();

        executorService.execute(new Runnable() {
            // Each reveal keeps its own copy of the state, so a later call cannot change it mid-loop.
            private final String showText = text;
            private final int timeSleep = MyAnimTextView.this.timeSleep;
            private final StringBuilder stringBuilder = new StringBuilder();
            private int startTextIndex;
            private int endtextIndex;

            @Override
            public void run() {
                while (endtextIndex < showText.length()) {
                    try {
                        // An interrupted sleep is printed and the loop goes on, so the reveal
                        // still completes.
                        Thread.sleep(timeSleep);
                        endtextIndex++;
                        // end is always start + 1, so exactly one character is appended per step.
                        stringBuilder.append(showText.substring(startTextIndex, endtextIndex));
                        startTextIndex++;
                        final String shown = stringBuilder.toString();
                        // setText must run on the UI thread; shown is a fixed snapshot of the
                        // prefix.
                        post(new Runnable() {
                            @Override
                            public void run() {
                                setText(shown);
                            }
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }


    private int getSleepTime() {
        // Integer division: for example, 1000 ms for 8 characters gives 125 ms each, and a time
        // shorter than the length gives 0. Text must be non-empty.
        return sec / showText.length();
    }
}
