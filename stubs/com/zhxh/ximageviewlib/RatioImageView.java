// Stand-in for XImageView's RatioImageView (com.zhxh.ximageviewlib), which no registry here serves.
// Written from this app's callers: an ImageView the panel loads its background into.
package com.zhxh.ximageviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RatioImageView extends ImageView {
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
