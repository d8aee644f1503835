/*
 * Text field that ignores paste actions from its context menu and leaves every other menu action
 * to the stock edit text.
 */
package com.allenex.kaoqian.module.login.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 禁止粘贴的输入框(密码)
 */
public class BanPasteEditText extends AppCompatEditText {

    public BanPasteEditText(Context context) {
        super(context);
    }

    public BanPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning false skips both paste variants; cut, copy and the other items fall through to
        // super below.
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
