package com.allenex.kaoqian.module.community.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text of a post in the lists: shows at most six lines, ending in an ellipsis.
 */
public class ExpandableTextView extends AppCompatTextView {

    private static final int MAX_LINES = 6;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }
}
