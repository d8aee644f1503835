/*
 * Builds a dialog that shows a list in a RecyclerView and wires that list when the content view is
 * bound. The Builder fills one Controller.Params, and create copies it into a new dialog's
 * controller and passes the window flags to the fragment base. bindView then reads the adapter,
 * orientation and item listeners back from that controller. The adapter has to be set on the
 * builder before create; without it bindView only logs and leaves the list empty.
 */
package com.allenex.lib.view.dialog;

import android.content.DialogInterface;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ScreenUtils;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.Controller;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.allenex.lib.view.menu.R;

/**
 * Dialog whose layout holds a RecyclerView with the id dialog_recycler_view, filled by a
 * BaseAdapter. The adapter gets this dialog, so its item callbacks can dismiss it.
 */
public class ListDialog extends Dialog {

    private static final String TAG = "ListDialog";

    @Override
    protected void bindView(View view) {
        // The base binding runs first, and it also runs when the early return below is taken.
        super.bindView(view);
        BaseAdapter adapter = controller.getAdapter();
        // A null view means no content view was created, so there is nothing to search for the
        // list.
        if (view == null || adapter == null) {
            L.d(TAG, "list dialog has no adapter");
            return;
        }
        RecyclerView recyclerView = view.findViewById(R.id.dialog_recycler_view);
        if (recyclerView == null) {
            throw new IllegalArgumentException("the list layout needs a RecyclerView with the id dialog_recycler_view");
        }
        // The dialog is handed to the adapter first, so item callbacks that pass the adapter's
        // dialog get this one and not null.
        adapter.setDialog(this);
        // reverseLayout is false. Orientation is 0 (horizontal) unless setListLayoutRes changed
        // it, because 0 is the Params default.
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), controller.getOrientation(), false));
        // Listeners are set only when present, so an adapter that already holds one keeps it when
        // the builder has none.
        if (controller.getAdapterItemClickListener() != null) {
            adapter.setOnAdapterItemClickListener(controller.getAdapterItemClickListener());
        }
        if (controller.getAdapterItemChildClickListener() != null) {
            adapter.setOnAdapterItemChildClickListener(controller.getAdapterItemChildClickListener());
        }
        // The adapter is attached only after its dialog and listeners are in place, and it is then
        // told to rebind every row.
        adapter.setRecyclerView(recyclerView);
        adapter.notifyDataSetChanged();
    }

    public BaseAdapter getAdapter() {
        return controller.getAdapter();
    }

    public static class Builder {
        /**
         * This is the only state the setters write, and only create reads it, so each create
         * builds a dialog from the values as they stand then.
         */
        Controller.Params params;

        public Builder(FragmentManager manager) {
            params = new Controller.Params();
            params.mFragmentManager = manager;
        }

        /**
         * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
         */
        public Builder setListLayoutRes(int layoutRes, int orientation) {
            // The layout must contain dialog_recycler_view, or bindView throws
            // IllegalArgumentException.
            params.mLayoutRes = layoutRes;
            params.orientation = orientation;
            return this;
        }

        public Builder setAdapter(BaseAdapter adapter) {
            params.adapter = adapter;
            return this;
        }

        public Builder setOnAdapterItemClickListener(BaseAdapter.OnAdapterItemClickListener listener) {
            params.adapterItemClickListener = listener;
            return this;
        }

        public Builder setOnAdapterItemChildClickListener(BaseAdapter.OnAdapterItemChildClickListener listener) {
            params.adapterItemChildClickListener = listener;
            return this;
        }

        public Builder setDialogAnimationRes(int animationRes) {
            params.mDialogAnimationRes = animationRes;
            return this;
        }

        /**
         * This setter and setScreenHeightAspect write the same field, so the later call wins.
         */
        public Builder setHeight(int height) {
            params.mHeight = height;
            return this;
        }

        public Builder setScreenWidthAspect(float widthAspect) {
            // The result is truncated toward zero: with a 1080 px app screen width, 0.8f gives
            // 864. Any positive result replaces the controller's default of 3/4 of the screen
            // width.
            params.mWidth = (int) (ScreenUtils.getAppScreenWidth() * widthAspect);
            return this;
        }

        public Builder setScreenHeightAspect(float heightAspect) {
            // The same truncation applies to the app screen height: 1920 px times 0.5f gives 960.
            params.mHeight = (int) (ScreenUtils.getAppScreenHeight() * heightAspect);
            return this;
        }

        public Builder setGravity(int gravity) {
            params.mGravity = gravity;
            return this;
        }

        public Builder setCancelableOutside(boolean cancelable) {
            params.mIsCancelableOutside = cancelable;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            params.mOnDismissListener = dismissListener;
            return this;
        }

        public Builder setDimAmount(float dimAmount) {
            params.mDimAmount = dimAmount;
            return this;
        }

        public Builder setTag(String tag) {
            params.mTag = tag;
            return this;
        }

        public Builder setOnBindViewListener(OnBindViewListener listener) {
            params.bindViewListener = listener;
            return this;
        }

        /**
         * Replaces the ids from any earlier call.
         */
        public Builder addOnClickListener(@IdRes int... ids) {
            params.ids = ids;
            return this;
        }

        public Builder setOnViewClickListener(OnViewClickListener listener) {
            params.mOnViewClickListener = listener;
            return this;
        }

        public Builder setWindowFlags(int flags) {
            params.windowFlags = flags;
            return this;
        }

        public ListDialog create() {
            ListDialog dialog = new ListDialog();
            // Every builder value, null ones included, is copied into the dialog's controller, and
            // the dialog reads them from there.
            params.apply(dialog.controller);
            // The flags go straight to the fragment base as well as into the controller.
            dialog.setWindowFlags(params.windowFlags);
            return dialog;
        }
    }
}
