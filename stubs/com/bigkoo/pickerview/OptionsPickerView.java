// Stand-in for Android-PickerView (com.bigkoo.pickerview / com.contrarywind), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.bigkoo.pickerview;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;

/** The library's older entry point: the options picker with its own nested Builder and listener. */
public class OptionsPickerView<T> extends com.bigkoo.pickerview.view.OptionsPickerView<T> {

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public interface OnOptionsSelectListener extends com.bigkoo.pickerview.listener.OnOptionsSelectListener {
    }

    public static class Builder {

        private final PickerOptions mPickerOptions;

        public Builder(Context context, OnOptionsSelectListener listener) {
            mPickerOptions = new PickerOptions(context);
            mPickerOptions.optionsSelectListener = listener;
        }

        public Builder setTitleText(String text) {
            mPickerOptions.textContentTitle = text;
            return this;
        }

        public Builder setDividerColor(int color) {
            mPickerOptions.dividerColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            mPickerOptions.textColorConfirm = color;
            return this;
        }

        public Builder setCancelColor(int color) {
            mPickerOptions.textColorCancel = color;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            mPickerOptions.textColorCenter = color;
            return this;
        }

        public Builder setContentTextSize(int size) {
            mPickerOptions.textSizeContent = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            mPickerOptions.cancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(mPickerOptions);
        }
    }
}
