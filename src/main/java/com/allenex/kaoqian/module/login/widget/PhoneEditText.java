/*
 * Edit text that, while formatting is on, rewrites phone input as groups of 3, 4 and 4 characters
 * separated by spaces. Each text change strips the spaces, regroups at most 11 characters, writes
 * the result back only if it differs, then moves the cursor past or before an inserted space.
 * getFormatText gives the text with spaces removed, for callers that need the bare number.
 */
package com.allenex.kaoqian.module.login.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.allenex.kaoqian.module.login.R;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.base.utils.ToastUtils;

public class PhoneEditText extends AppCompatEditText {
    /**
     * 是否需要格式化文本
     */
    private boolean isFormat = true;


    public PhoneEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Turning this off leaves later input untouched; text already formatted keeps its spaces.
     */
    public void setPhoneFormat(boolean format) {
        isFormat = format;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int count) {
        super.onTextChanged(text, start, before, count);
        if (isFormat) {
            if (TextUtils.isEmpty(text)) {
                return;
            }

            final String temp[] = text.toString().split(" ");
            String phone_temp = "";
            for (int i = 0; i < temp.length; i++) {
                phone_temp = phone_temp + temp[i];
            }

            // Example: "13812345678" becomes "138 1234 5678"; each character past the 11th is
            // dropped and shows one error toast.
            final StringBuilder builder = new StringBuilder();
            for (int index = 0; index < phone_temp.length(); index++) {
                //手机号最多11位
                if (index < 11) {
                    final char tempc = phone_temp.charAt(index);

                    if (index == 3 || index == 7) {
                        if (' ' != tempc) {
                            builder.append(" ");
                        }
                    }
                    builder.append(tempc);
                } else {
                    ToastUtils.showToast(StringUtils.getString(R.string.phone_format_error));
                }
            }
            int temp_index = builder.length();
            // 更新删除后的光标 视情况而定
            if (before > count) {
                if (temp_index > start) {
                    if (start == 4 || start == 9) {
                        start = start - 1;
                    }

                } else {
                    start = temp_index;
                }
            } else if (count > before) {
                // Typing at 3 or 8 also inserts a space, so "138" plus "4" gives "138 4" with the
                // cursor at 5.
                if (count == 1) {
                    // 更新添加后的光标 视情况而定
                    if (start == 3 || start == 8) {
                        start = start + 2;
                    } else {
                        start = start + 1;
                    }
                } else {
                    start = temp_index;
                }

            } else {
                start = temp_index;
            }

            // Skipping an unchanged write matters because setText fires onTextChanged again; the
            // second pass finds equal text and stops there.
            if (!builder.toString().equals(text.toString())) {
                setText(builder.toString());
            }
            setSelection(Math.min(start, temp_index));
        }

    }


    public String getFormatText() {
        final String temp[] = getText().toString().split(" ");
        final StringBuilder builder = new StringBuilder();
        for (int i = 0; i < temp.length; i++) {
            builder.append(temp[i]);
        }
        return builder.toString();
    }
}
