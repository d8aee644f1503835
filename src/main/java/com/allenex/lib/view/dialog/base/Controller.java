/*
 * Stores the settings a dialog is built from and lets the plain values travel through a Parcel. A
 * builder fills the public fields of Params, and apply copies them onto a Controller by plain
 * assignment. The dialog then reads them through the getters, and getWidth is the only getter that
 * computes its result. The Parcel constructor and writeToParcel handle the same twelve values in
 * the same order. CREATOR lets the framework rebuild a Controller from those values.
 */
package com.allenex.lib.view.dialog.base;

import android.content.DialogInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;

/**
 * Everything a Dialog is built from. Params collects the values in a builder and apply copies them
 * here. Only the plain values (layout, size, gravity, dim, tag, ids, flags) survive parcelling;
 * views, listeners, the manager and the list adapter do not.
 */
public class Controller implements Parcelable {

    /**
     * The field initialiser and Params share this constant, so a new controller and an untouched
     * builder start with the same dim.
     */
    private static final float DEFAULT_DIM_AMOUNT = 0.2f;
    /**
     * Share of the screen width used when no width is set and the default width is on.
     */
    private static final float DEFAULT_WIDTH_ASPECT = 0.75f;

    private FragmentManager fragmentManager;
    private int layoutRes;
    private int height;
    private int width;
    private float dimAmount = DEFAULT_DIM_AMOUNT;
    private int gravity = Gravity.CENTER;
    private String tag = "Dialog";
    private int[] ids;
    private boolean isCancelableOutside = true;
    /**
     * While this is true, getWidth replaces a width of 0 or less with the default share of the
     * screen. Params also starts it as true, and the list builder has no setter for it.
     */
    private boolean isUseDefaultWidth = true;
    private OnViewClickListener onViewClickListener;
    private OnBindViewListener onBindViewListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnKeyListener onKeyListener;
    private int dialogAnimationRes;
    private View dialogView;
    /**
     * List dialogs pass this to LinearLayoutManager. It stays 0 (horizontal) unless it is set.
     */
    private int orientation;
    private BaseAdapter adapter;
    private BaseAdapter.OnAdapterItemClickListener adapterItemClickListener;
    private BaseAdapter.OnAdapterItemChildClickListener adapterItemChildClickListener;
    private int windowFlags;

    public Controller() {
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them. Adding, removing or moving a
     * field on only one side shifts every later value. Fields that are not read here are left
     * null.
     */
    protected Controller(Parcel in) {
        layoutRes = in.readInt();
        height = in.readInt();
        width = in.readInt();
        dimAmount = in.readFloat();
        gravity = in.readInt();
        tag = in.readString();
        // writeIntArray(null) stores a length of -1, and createIntArray turns that back into null,
        // so a controller without ids stays without ids.
        ids = in.createIntArray();
        // Each boolean travels as one byte: 1 for true, 0 for false.
        isCancelableOutside = in.readByte() != 0;
        isUseDefaultWidth = in.readByte() != 0;
        dialogAnimationRes = in.readInt();
        orientation = in.readInt();
        windowFlags = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(layoutRes);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeFloat(dimAmount);
        dest.writeInt(gravity);
        dest.writeString(tag);
        dest.writeIntArray(ids);
        dest.writeByte((byte) (isCancelableOutside ? 1 : 0));
        dest.writeByte((byte) (isUseDefaultWidth ? 1 : 0));
        dest.writeInt(dialogAnimationRes);
        dest.writeInt(orientation);
        dest.writeInt(windowFlags);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable requires this object so the framework can rebuild a Controller, or an array of
     * them.
     */
    public static final Creator<Controller> CREATOR = new Creator<Controller>() {
        @Override
        public Controller createFromParcel(Parcel in) {
            return new Controller(in);
        }

        @Override
        public Controller[] newArray(int size) {
            return new Controller[size];
        }
    };

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getHeight() {
        return height;
    }

    /**
     * The width set on the builder; without one, 3/4 of the app screen width while the default
     * width is on, otherwise 0 (wrap content).
     */
    public int getWidth() {
        // For example, a width of 0 on a 1080 px app screen gives (int)(1080 * 0.75f) = 810, and a
        // builder width of 600 is returned as is. The screen width is read on every call, not
        // stored.
        if (width <= 0 && isUseDefaultWidth) {
            return (int) (ScreenUtils.getAppScreenWidth() * DEFAULT_WIDTH_ASPECT);
        }
        return width;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    public int getGravity() {
        return gravity;
    }

    public String getTag() {
        return tag;
    }

    public int[] getIds() {
        return ids;
    }

    public boolean isCancelableOutside() {
        return isCancelableOutside;
    }

    public boolean isUseDefaultWidth() {
        return isUseDefaultWidth;
    }

    public OnViewClickListener getOnViewClickListener() {
        return onViewClickListener;
    }

    public OnBindViewListener getOnBindViewListener() {
        return onBindViewListener;
    }

    public DialogInterface.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    public DialogInterface.OnCancelListener getOnCancelListener() {
        return onCancelListener;
    }

    public DialogInterface.OnKeyListener getOnKeyListener() {
        return onKeyListener;
    }

    public int getDialogAnimationRes() {
        return dialogAnimationRes;
    }

    public View getDialogView() {
        return dialogView;
    }

    public int getOrientation() {
        return orientation;
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public BaseAdapter.OnAdapterItemClickListener getAdapterItemClickListener() {
        return adapterItemClickListener;
    }

    public BaseAdapter.OnAdapterItemChildClickListener getAdapterItemChildClickListener() {
        return adapterItemChildClickListener;
    }

    public int getWindowFlags() {
        return windowFlags;
    }

    /**
     * Builder-side values. The fields are public so the builders in the dialog package fill them
     * directly.
     */
    public static class Params {
        /**
         * Each default matches the Controller field it is copied to, so applying a builder that
         * set nothing leaves the controller as it was constructed.
         */
        public FragmentManager mFragmentManager;
        public int mLayoutRes;
        public int mWidth;
        public int mHeight;
        public float mDimAmount = DEFAULT_DIM_AMOUNT;
        public int mGravity = Gravity.CENTER;
        public String mTag = "Dialog";
        public int[] ids;
        public boolean mIsCancelableOutside = true;
        public boolean isUseDefaultWidth = true;
        public OnViewClickListener mOnViewClickListener;
        public OnBindViewListener bindViewListener;
        public int mDialogAnimationRes = 0;
        public View mDialogView;
        public DialogInterface.OnDismissListener mOnDismissListener;
        public DialogInterface.OnCancelListener mOnCancelListener;
        public DialogInterface.OnKeyListener mKeyListener;
        public int windowFlags;

        /* list dialog */
        public int orientation;
        /**
         * Only list dialogs use this; they bind it to their RecyclerView.
         */
        public BaseAdapter adapter;
        public BaseAdapter.OnAdapterItemClickListener adapterItemClickListener;
        public BaseAdapter.OnAdapterItemChildClickListener adapterItemChildClickListener;

        /**
         * Copies every value into the controller.
         */
        public void apply(Controller controller) {
            // This is plain assignment: objects and the ids array are shared with Params, not
            // copied. Null values overwrite what the controller held, so a second apply replaces
            // the settings instead of merging them.
            controller.fragmentManager = mFragmentManager;
            controller.layoutRes = mLayoutRes;
            controller.dialogView = mDialogView;
            controller.width = mWidth;
            controller.height = mHeight;
            controller.dimAmount = mDimAmount;
            controller.gravity = mGravity;
            controller.tag = mTag;
            controller.ids = ids;
            controller.isCancelableOutside = mIsCancelableOutside;
            controller.isUseDefaultWidth = isUseDefaultWidth;
            controller.onViewClickListener = mOnViewClickListener;
            controller.onBindViewListener = bindViewListener;
            controller.onDismissListener = mOnDismissListener;
            controller.onCancelListener = mOnCancelListener;
            controller.onKeyListener = mKeyListener;
            controller.dialogAnimationRes = mDialogAnimationRes;
            controller.orientation = orientation;
            controller.adapter = adapter;
            controller.adapterItemClickListener = adapterItemClickListener;
            controller.adapterItemChildClickListener = adapterItemChildClickListener;
            controller.windowFlags = windowFlags;
        }
    }
}
