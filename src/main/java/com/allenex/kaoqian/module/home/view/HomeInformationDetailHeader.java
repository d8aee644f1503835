/*
 * A FrameLayout header that shows one fixed layout and keeps no state or behaviour of its own.
 */
package com.allenex.kaoqian.module.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.allenex.kaoqian.module.home.R;

public class HomeInformationDetailHeader extends FrameLayout {
    public HomeInformationDetailHeader(Context context) {
        this(context, null);
    }

    public HomeInformationDetailHeader(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HomeInformationDetailHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflated with a null parent and then added as the only child, so the content gets this
        // FrameLayout's default layout params.
        addView(inflate(context, R.layout.home_information_detail_header_view, null));
    }
}
