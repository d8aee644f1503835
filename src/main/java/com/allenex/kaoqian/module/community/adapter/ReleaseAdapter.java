/*
 * Shows a list of HotTopic labels where the user picks one topic, and reports the pick to the
 * caller through OnItemClickListener. Selection is held as a single string key: the topic name
 * joined with the row's layout position. A click stores that key and redraws every row. On each
 * redraw, convert compares the row's own key against the stored one to choose the highlighted or
 * plain style. The listener must be set with setOnItemClickListener before any row is clicked or
 * shown as selected, because convert and the click handler call it directly.
 */
package com.allenex.kaoqian.module.community.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.community.R;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.db.entity.community.HotTopic;

import java.util.List;

public class ReleaseAdapter extends BaseQuickAdapter<HotTopic, BaseViewHolder> {
    private List<HotTopic> data;
    /**
     * Key of the highlighted row; for example, topic "Math" at position 2 gives "Math2". Null
     * means no row is highlighted.
     */
    private String selectedId = null;
    private Context context;
    private OnItemClickListener listener;

    public ReleaseAdapter(Context context) {
        super(R.layout.release_fragment_item);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HotTopic item) {
        View view = helper.getView(R.id.release_fragment_item_ll);
        TextView textView = helper.getView(R.id.release_fragment_item_label);
        // The two built-in topic names are shown as they are; any other name gets a "#" prefix, so
        // "Math" shows as "#Math".
        if (item.getTopicName().equals("问题求助") || item.getTopicName().equals("学习打卡")) {
            textView.setText(item.getTopicName());
        } else {
            textView.setText("#" + item.getTopicName());
        }
        if (selectedId == null) {
            itemUnSelected(view, textView);
        } else if ((item.getTopicName() + helper.getLayoutPosition()).equals(selectedId)) {
            // This runs on every bind of the matching row, not only after the first click, so each
            // redraw stores the topic id and fires onItemClick again.
            CommunitySp.setTopicId(item.getTopicId());
            itemSelected(view, textView);
            listener.onItemClick(item.getTopicId(),item.getTypeConstant());
        } else {
            itemUnSelected(view, textView);
        }
        helper.itemView.setOnClickListener(v -> {
            // Choosing the check-in topic fires onPunchCardClick first, then falls through to the
            // normal selection below.
            if (item.getTopicName().equals("学习打卡")) {
                listener.onPunchCardClick();
            }
            // Record the key, then notifyDataSetChanged rebinds all rows, so the old selection
            // turns plain and this one is highlighted by the branch above.
            selectedId = item.getTopicName() + helper.getLayoutPosition();
            notifyDataSetChanged();
        });
    }

    private void itemSelected(View view, TextView textView) {
        view.setBackgroundResource(R.drawable.fragment_dynamic_type_bg_sel);
        textView.setTextColor(ContextCompat.getColor(context, R.color.color_primary));
    }

    private void itemUnSelected(View view, TextView textView) {
        view.setBackgroundResource(R.drawable.fragment_dynamic_type_bg_nor);
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_middle));
    }

    public interface OnItemClickListener {
        void onPunchCardClick();
        void onItemClick(String topicId,String typeConstant);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The key must follow the name-plus-position form built in the click handler. This only stores
     * it and does not redraw, so the caller has to refresh the list for it to show.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }
}
