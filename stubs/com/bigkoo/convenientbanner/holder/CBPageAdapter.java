// Part of the stand-in for the ConvenientBanner library: the RecyclerView adapter behind
// ConvenientBanner's pages. It lives in the holder package so it can call Holder.initView. With
// looping on (and more than one item) it reports many copies of the list so the pages can be
// swiped endlessly; getRealPosition maps an adapter position back to the list.
package com.bigkoo.convenientbanner.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.listener.OnItemClickListener;

import java.util.List;

public class CBPageAdapter<T> extends RecyclerView.Adapter<Holder<T>> {
    private static final int LOOP_COPIES = 300;

    private final CBViewHolderCreator creator;
    private final List<T> datas;
    private boolean canLoop;
    private OnItemClickListener onItemClickListener;

    public CBPageAdapter(CBViewHolderCreator creator, List<T> datas, boolean canLoop) {
        this.creator = creator;
        this.datas = datas;
        this.canLoop = canLoop;
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        notifyDataSetChanged();
    }

    public boolean isLooping() {
        return canLoop && getRealCount() > 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public int getRealCount() {
        return datas == null ? 0 : datas.size();
    }

    public int getRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /**
     * The adapter position to start at: the middle copy when looping, else 0.
     */
    public int getStartPosition() {
        return isLooping() ? getRealCount() * (LOOP_COPIES / 2) : 0;
    }

    @Override
    public int getItemCount() {
        return isLooping() ? getRealCount() * LOOP_COPIES : getRealCount();
    }

    @SuppressWarnings("unchecked")
    @Override
    public Holder<T> onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        Holder<T> holder = (Holder<T>) creator.createHolder(itemView);
        holder.initView(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder<T> holder, int position) {
        final int realPosition = getRealPosition(position);
        // Set before updateUI, so a click listener the holder puts on its own root view wins.
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(realPosition);
                    }
                }
            });
        }
        holder.updateUI(datas.get(realPosition));
    }
}
