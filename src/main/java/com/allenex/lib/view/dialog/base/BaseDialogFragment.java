package com.allenex.lib.view.dialog.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment whose content, size, position, dim, animation and key handling come from the
 * getters that subclasses override. The window background is transparent, so only the layout's own
 * background shows.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    private static final String TAG = "BaseDialogFragment";
    private static final float DEFAULT_DIM_AMOUNT = 0.2f;

    private int windowFlags;

    /**
     * Layout inflated as the content when it is > 0.
     */
    protected abstract int getLayoutRes();

    /**
     * Called with the content view (null when there is none) before it is returned from
     * onCreateView.
     */
    protected abstract void bindView(View view);

    /**
     * A ready-made content view; when not null it is used instead of getLayoutRes.
     */
    protected abstract View getDialogView();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AvoidLeakDialog(requireContext(), getTheme());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        if (getLayoutRes() > 0) {
            view = inflater.inflate(getLayoutRes(), container, false);
        }
        if (getDialogView() != null) {
            view = getDialogView();
        }
        bindView(view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(isCancelableOutside());
            if (dialog.getWindow() != null && getDialogAnimationRes() > 0) {
                dialog.getWindow().setWindowAnimations(getDialogAnimationRes());
            }
            if (getOnKeyListener() != null) {
                dialog.setOnKeyListener(getOnKeyListener());
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = getDialogWidth() > 0 ? getDialogWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = getDialogHeight() > 0 ? getDialogHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            params.dimAmount = getDimAmount();
            params.gravity = getGravity();
            window.setAttributes(params);
            if (windowFlags != 0) {
                window.addFlags(windowFlags);
            }
        }
    }

    /**
     * WindowManager.LayoutParams flags added to the dialog's window when it starts; 0 adds none.
     */
    public void setWindowFlags(int windowFlags) {
        this.windowFlags = windowFlags;
    }

    protected DialogInterface.OnKeyListener getOnKeyListener() {
        return null;
    }

    /**
     * Width in px; a value <= 0 means wrap content.
     */
    public int getDialogWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Height in px; a value <= 0 means wrap content.
     */
    public int getDialogHeight() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public float getDimAmount() {
        return DEFAULT_DIM_AMOUNT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }

    public String getFragmentTag() {
        return TAG;
    }

    protected boolean isCancelableOutside() {
        return true;
    }

    /**
     * Window animation style; used only when > 0.
     */
    protected int getDialogAnimationRes() {
        return 0;
    }
}
