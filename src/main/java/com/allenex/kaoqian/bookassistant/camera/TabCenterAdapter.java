/*
 * Keeps the list of mode states and the index of the highlighted tab. A tap, or the list coming to
 * rest, calls select, which recolours the tabs and passes the chosen state to the listener. The
 * search tab is always present, and openExerciseMark appends the mark tab at most once. The
 * listener is set only by bindRecyclerViewScrollListener; until then, selecting just recolours.
 */
package com.allenex.kaoqian.bookassistant.camera;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera's mode tabs: 拍照搜题 (state 1) and, once marking is open, 作业批改 (state 2). The tab
 * tapped or scrolled to the centre is the selected one and is reported to the listener.
 */
public class TabCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface StateCallbackListener {
        void onState(int state);
    }

    private static final int STATE_SEARCH = 1;
    private static final int STATE_MARK = 2;

    private final Context context;
    private final List<Integer> states = new ArrayList<>();
    /**
     * An adapter position, not a state; it starts at 0, the search tab.
     */
    private int selected;
    private StateCallbackListener listener;

    public TabCenterAdapter(Context context) {
        this.context = context;
        states.add(STATE_SEARCH);
    }

    public void openExerciseMark() {
        // Guards against a second mark tab; when it is added, the insert is reported at the new
        // last index, 1.
        if (!states.contains(STATE_MARK)) {
            states.add(STATE_MARK);
            notifyItemInserted(states.size() - 1);
        }
    }

    public void bindRecyclerViewScrollListener(RecyclerView recyclerView, StateCallbackListener listener) {
        this.listener = listener;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                // Acts only when scrolling stops, so a fling reports its resting tab once rather
                // than on every frame.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                // The child under the view's centre point is taken as chosen; if a gap sits there,
                // it is null and the selection stays.
                View centre = view.findChildViewUnder(view.getWidth() / 2f, view.getHeight() / 2f);
                if (centre != null) select(view.getChildAdapterPosition(centre));
            }
        });
    }

    private void select(int position) {
        // Rejects the -1 that getChildAdapterPosition and getAdapterPosition return for a view
        // with no current position.
        if (position < 0 || position >= states.size()) return;
        selected = position;
        // A full refresh is used because both the old and the new tab change colour.
        notifyDataSetChanged();
        if (listener != null) listener.onState(states.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(24, 12, 24, 12);
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        textView.setText(states.get(position) == STATE_SEARCH ? "拍照搜题" : "作业批改");
        textView.setTextColor(position == selected ? Color.parseColor("#4CD39D") : Color.WHITE);
        // The position is read at click time, so it stays correct after the mark tab is inserted.
        textView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return states.size();
    }
}
