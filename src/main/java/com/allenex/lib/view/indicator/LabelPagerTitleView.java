/*
 * Tab title that adds an inflated label layout after the inherited text title; the label's text is
 * set separately through setLabelText.
 */
package com.allenex.lib.view.indicator;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.allenex.lib.view.menu.R;

public class LabelPagerTitleView extends LinerLayoutPagerTitleView {

    private final TextView textView;


    public LabelPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        View label = LayoutInflater.from(context).inflate(R.layout.indicator_label,
                this, false);
        // The label layout must contain a TextView with id tv_label, which is found once here and
        // kept for setLabelText.
        textView = label.findViewById(R.id.tv_label);
        addView(label);
    }

    public void setLabelText(CharSequence charSequence) {
        textView.setText(charSequence);
    }


}
