package com.allenex.kaoqian.phone.widget;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** The old screens' sheet that slides up from the bottom (parameters, promotions). */
public class CustomBottomSheetDialog extends BottomSheetDialog {
    public CustomBottomSheetDialog(Context context) {
        super(context);
    }
}
