/*
 * A popup that shows a RecyclerView list whose rows are filled by a caller-supplied convert
 * callback. The constructors call initView, which gets the content view from onCreateContentView,
 * stores it as recyclerView, and attaches a ListPopupAdapter that reports row clicks back through
 * onItemClickListener. setData hands the list to that adapter. onDestroy detaches the adapter and
 * drops the references, which is why notifyDataSetChanged checks for null.
 */
package com.allenex.lib.view.popup;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.lib.view.menu.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ListPopup<T> extends BasePopupWindow {

    RecyclerView recyclerView;
    private BaseQuickAdapter adapter;
    List<T> data;
    OnItemClickListener<T> onItemClickListener;

    public ListPopup(Context context, int layoutId, OnItemConvertListener<T> listener) {
        super(context);
        // onCreateContentView runs from the superclass constructor path here, so subclass
        // overrides cannot rely on their own instance fields being set yet.
        initView(layoutId, listener);
    }

    public ListPopup(Fragment fragment, int layoutId, OnItemConvertListener<T> listener) {
        super(fragment);
        bindLifecycleOwner(fragment);
        initView(layoutId, listener);
    }

    private void initView(int layoutId, OnItemConvertListener<T> listener) {
        // BasePopup 3.x takes the content view through setContentView instead of calling
        // onCreateContentView itself.
        setContentView(onCreateContentView());
        adapter = new ListPopupAdapter(this, layoutId, listener);
        // Needs recyclerView to have been assigned by onCreateContentView a line earlier; an
        // override that leaves it null fails here.
        recyclerView.setAdapter(adapter);
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_percent_10));
    }

    public void setData(List<T> data) {
        // Keeps the caller's list for getData while the adapter gets its own replaceData call.
        this.data = data;
        adapter.replaceData(data);
    }

    public List<T> getData() {
        return data;
    }

    public void notifyDataSetChanged() {
        // The adapter is null after onDestroy, so calls made after destruction are ignored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public View onCreateContentView() {
        recyclerView = (RecyclerView) createPopupById(R.layout.popup_list);
        return recyclerView;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(onItemClickListener != null){
            onItemClickListener = null;
        }
        if(recyclerView != null){
            // Detaching the adapter before dropping the view releases the adapter's hold on this
            // popup and its listener.
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        if(adapter != null){
            adapter = null;
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(ListPopup<T> popup, int position, T data);
    }

    public interface OnItemConvertListener<T> {
        void onItemConvert(BaseViewHolder holder, T data);
    }

}
