/*
 * Splits a RecyclerView list between a fixed adapter and a caller's HolderCallback. The adapter
 * only counts the data and hands each row's creation and binding to the callback, passing along
 * one click listener. The callback builds BaseHolder rows, which cache their child views by id and
 * offer chained setters for text, visibility, enabling and clicks.
 */
package com.allenex.kaoqian.phone.widget.pop;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A list whose rows a HolderCallback makes and fills; a row's clickable views report their position to the listener. */
public class MyBaseAdapter<T> extends RecyclerView.Adapter<MyBaseAdapter.BaseHolder> {
    public interface MyBaseAdapterOnItemClickLinstener {
        void onItemClick(View view, int position);
    }

    public interface HolderCallback<T> {
        BaseHolder getLayoutVeiw(Context context, ViewGroup parent, int viewType, MyBaseAdapterOnItemClickLinstener linstener);

        void setData(BaseHolder holder, int position, T data);
    }

    private final List<T> data;
    private final HolderCallback<T> callback;
    private final MyBaseAdapterOnItemClickLinstener linstener;

    public MyBaseAdapter(List<T> data, HolderCallback<T> callback, MyBaseAdapterOnItemClickLinstener linstener) {
        this.data = data;
        this.callback = callback;
        this.linstener = linstener;
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The listener is given to the callback so it can pass it into the BaseHolder it builds;
        // holders built with a null listener ignore taps.
        return callback.getLayoutVeiw(parent.getContext(), parent, viewType, linstener);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        callback.setData(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows, so onBindViewHolder is never asked for an item.
        return data == null ? 0 : data.size();
    }

    public static class BaseHolder extends RecyclerView.ViewHolder {
        /**
         * Holders are reused across binds, so each id found in the row is looked up with
         * findViewById only the first time.
         */
        private final SparseArray<View> views = new SparseArray<>();
        /**
         * Text colours saved per id when a view is first disabled, so that enabling can restore
         * them.
         */
        private final SparseArray<ColorStateList> enabledColors = new SparseArray<>();
        private final MyBaseAdapterOnItemClickLinstener linstener;

        public BaseHolder(View itemView, MyBaseAdapterOnItemClickLinstener linstener) {
            super(itemView);
            this.linstener = linstener;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            View view = views.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            // The type comes from the call site, and a wrong one throws ClassCastException where
            // the result is assigned.
            return (V) view;
        }

        public BaseHolder setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
            return this;
        }

        /** A tap on the view reports the given position to the listener. */
        public BaseHolder setOnClickLinstener(int id, final int position) {
            // The position is fixed at bind time; binding the row again replaces this listener
            // with one for the new position.
            getView(id).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linstener != null) {
                        linstener.onItemClick(v, position);
                    }
                }
            });
            return this;
        }

        public BaseHolder setVisible(int id, int visibility) {
            getView(id).setVisibility(visibility);
            return this;
        }

        /** Enables or disables the view; a disabled text shows in the given colour. */
        public BaseHolder setViewEnable(int id, boolean enable, int disabledColor) {
            View view = getView(id);
            view.setEnabled(enable);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                if (!enable) {
                    // Saved only once, so that disabling twice does not store the disabled colour
                    // as the one to restore. For example, blue text disabled with grey saves blue,
                    // a second disable keeps blue, and enabling puts blue back and forgets it.
                    if (enabledColors.get(id) == null) {
                        enabledColors.put(id, textView.getTextColors());
                    }
                    textView.setTextColor(disabledColor);
                } else if (enabledColors.get(id) != null) {
                    textView.setTextColor(enabledColors.get(id));
                    enabledColors.remove(id);
                }
            }
            return this;
        }
    }
}
