/*
 * Builds a single-line edit text and lets a caller plug in a three-method TextListener, bridged to
 * Android's TextWatcher, plus a focus listener. Text and focus events flow from the framework
 * through these adapters straight to the caller's listeners with no filtering.
 */
package com.allenex.kaoqian.module.search.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Search box of the search screen: hands every text change to the TextListener set on it and every
 * focus change to its focus listener.
 */
public class PowerfulEditText extends AppCompatEditText {

    public PowerfulEditText(Context context) {
        // Delegates with null attributes so both constructors share the same setup.
        this(context, null);
    }

    public PowerfulEditText(Context context, AttributeSet attrs) {
        // Passing android.R.attr.editTextStyle as the default style attribute makes attributes
        // missing from XML fall back to the theme's edit-text style; single-line mode is then
        // forced after the XML attributes are applied.
        super(context, attrs, android.R.attr.editTextStyle);
        setSingleLine(true);
    }

    /**
     * Each call registers a new TextWatcher, so calling it twice delivers every change twice; a
     * null listener is accepted here but throws NullPointerException on the first text change.
     */
    public void addTextListener(final TextListener listener) {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                listener.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                listener.afterTextChanged(s);
            }
        });
    }

    /**
     * Just sets the view's focus change listener, so a later call replaces the earlier one.
     */
    public void setOnFocusListener(OnFocusChangeListener listener) {
        setOnFocusChangeListener(listener);
    }

    public interface TextListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }
}
