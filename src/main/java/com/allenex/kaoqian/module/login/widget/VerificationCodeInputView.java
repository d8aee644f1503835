/*
 * Subclass of the library code input view that adds no behaviour, giving layouts a view class in
 * this package.
 */
package com.allenex.kaoqian.module.login.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 验证码输入框
 */
public class VerificationCodeInputView extends com.wynsbin.vciv.VerificationCodeInputView {

    public VerificationCodeInputView(Context context) {
        super(context);
    }

    public VerificationCodeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
