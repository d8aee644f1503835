/*
 * RecyclerView adapter over a list of strings; it creates one live_popup_item row per entry and
 * keeps an optional click listener.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.kaoqian.module.live.R;

import java.util.List;

public class PopupAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<String> list;
    private OnPopClickListener listener;

    public PopupAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list as is and doesn't notify, so the caller must call a notify method
     * after setting or changing it.
     */
    public void setDates(List<String> list) {
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WeekListDateViewHolder(LayoutInflater.from(context).inflate(R.layout.live_popup_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof WeekListDateViewHolder) {

        }
    }

    @Override
    public int getItemCount() {
        // Reads the list directly, so setDates must run before the RecyclerView first asks for its
        // count.
        return list.size();
    }

    public void setListener(OnPopClickListener listener) {
        this.listener = listener;
    }

    public interface OnPopClickListener {
        /**
         * Receives the position of the tapped row.
         */
        void onPopClick(int postion);
    }


    class WeekListDateViewHolder extends RecyclerView.ViewHolder {
        private TextView top;
        private TextView bottom;
        private LinearLayout content;

        public WeekListDateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
