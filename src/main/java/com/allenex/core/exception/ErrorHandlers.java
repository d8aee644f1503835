/*
 * Supplies an RxJava error consumer that shows a failure's message as a toast.
 */
package com.allenex.core.exception;

import android.content.Context;

import com.allenex.core.utils.ToastBarUtils;

import io.reactivex.functions.Consumer;

public class ErrorHandlers {
    /** Shows the failure's message to the learner. */
    public static Consumer<Throwable> displayErrorConsumer(final Context context) {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                // A null or empty message shows nothing, because showToast skips empty text.
                ToastBarUtils.showToast(context, throwable.getMessage());
            }
        };
    }
}
