// Stand-in for NecessaryView's ClickImageView (com.cy.necessaryview, not served): an ImageView that takes clicks.
package com.cy.necessaryview.rippleview;

import android.content.Context;
import android.util.AttributeSet;

public class ClickImageView extends androidx.appcompat.widget.AppCompatImageView {
    public ClickImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
