/*
 * Turns each list item into a plain TextView row: the name, two spaces, the study length and a
 * unit chosen by type.
 */
package com.allenex.kaoqian.phone.views.course.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenex.data.model.course.CourseStatiscalDetailBean;

import java.util.List;

/** Rows of the study statistics: each subject with its study time (type 1, minutes) or question count (type 2). */
public class CourseStatiscalDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<CourseStatiscalDetailBean.DateBean.ItemDataBean> list;
    /**
     * Defaults to 0, which shows minutes; setType does not notify, so call it before the list
     * binds or refresh afterwards.
     */
    private int type;

    public CourseStatiscalDetailAdapter(Context context, List<CourseStatiscalDetailBean.DateBean.ItemDataBean> list) {
        this.context = context;
        // The list is kept by reference, so changes to it show after a notify call.
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Example: name "Math", study length 30 and type 2 give "Math  30题"; any other type gives
        // "Math  30分钟".
        CourseStatiscalDetailBean.DateBean.ItemDataBean bean = list.get(position);
        ((TextView) holder.itemView).setText(bean.getName() + "  " + bean.getStudyLength() + (type == 2 ? "题" : "分钟"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
