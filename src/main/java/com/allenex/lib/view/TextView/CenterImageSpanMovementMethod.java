/*
 * A LinkMovementMethod that also treats CenterImageSpan as clickable. On touch down or up it maps
 * the touch point to a character offset; a ClickableSpan at that offset takes precedence over a
 * CenterImageSpan. Down selects the span's range, up calls its onClick, and both consume the
 * event. A touch with no span clears the selection and, like every other action, falls through to
 * LinkMovementMethod.
 */
package com.allenex.lib.view.TextView;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 用于CenterImageSpan的LinkMovementMethod实现
 */
public class CenterImageSpanMovementMethod extends LinkMovementMethod {

    private static CenterImageSpanMovementMethod sInstance;

    /**
     * Creates the instance on the first call; every later call returns the same object.
     */
    public static CenterImageSpanMovementMethod getsInstance() {
        if (sInstance == null) {
            sInstance = new CenterImageSpanMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates. For example, a touch at y = 50 with
            // a top padding of 10 and a scrollY of 30 maps to layout y = 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Querying the range [off, off] returns spans that cover or touch that offset,
            // including spans that end exactly there.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            CenterImageSpan[] imgLinks = buffer.getSpans(off, off, CenterImageSpan.class);

            if (links.length != 0) {
                ClickableSpan link = links[0];
                if (action == MotionEvent.ACTION_UP) {
                    link.onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link),
                            buffer.getSpanEnd(link));
                }
                return true;
            } else if (imgLinks.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    imgLinks[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(imgLinks[0]),
                            buffer.getSpanEnd(imgLinks[0]));
                }
                return true;
            } else {
                // Clears any selection left by an earlier down on a span.
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
