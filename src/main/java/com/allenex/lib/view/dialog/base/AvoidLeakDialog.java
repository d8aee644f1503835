/*
 * A Dialog that holds its show, cancel and dismiss listeners only through weak references. Each
 * setter wraps the given listener in a small wrapper that keeps it in a WeakReference. The wrapper
 * forwards the callback only while the listener is still reachable, so the dialog alone does not
 * keep the listener, or anything it captures, alive.
 */
package com.allenex.lib.view.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * desc   : 防泄漏 Dialog
 */
class AvoidLeakDialog extends Dialog {

    public AvoidLeakDialog(Context context) {
        super(context);
    }

    public AvoidLeakDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void setOnShowListener(OnShowListener listener) {
        // A null listener still installs a wrapper; its reference yields null, so the callback
        // does nothing.
        super.setOnShowListener(new WrappedShowListener(listener));
    }

    @Override
    public void setOnCancelListener(OnCancelListener listener) {
        super.setOnCancelListener(new WrappedOnCancelListener(listener));
    }

    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        super.setOnDismissListener(new WrappedOnDismissListener(listener));
    }

    /**
     * The caller must keep its own strong reference to the listener; once the listener is
     * collected, dismiss events are dropped without error.
     */
    static class WrappedOnDismissListener implements OnDismissListener {

        private WeakReference<OnDismissListener> reference;

        WrappedOnDismissListener(OnDismissListener listener) {
            reference = new WeakReference<>(listener);
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            // Forwards only while the referent still exists.
            if (reference != null && reference.get() != null) {
                reference.get().onDismiss(dialog);
            }
        }
    }

    static class WrappedOnCancelListener implements OnCancelListener {

        private WeakReference<OnCancelListener> reference;

        WrappedOnCancelListener(OnCancelListener listener) {
            reference = new WeakReference<>(listener);
        }

        @Override
        public void onCancel(DialogInterface dialog) {

            // Same rule as the dismiss wrapper: a cleared reference means no cancel callback.
            if (reference != null && reference.get() != null) {
                reference.get().onCancel(dialog);
            }
        }
    }

    static class WrappedShowListener implements OnShowListener {

        private WeakReference<OnShowListener> reference;

        WrappedShowListener(OnShowListener listener) {
            reference = new WeakReference<>(listener);
        }

        @Override
        public void onShow(DialogInterface dialog) {

            // Same rule: a cleared reference means no show callback.
            if (reference != null && reference.get() != null) {
                reference.get().onShow(dialog);
            }
        }
    }
}
