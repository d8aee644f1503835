/*
 * Feeds an ExpandableListView two levels. Each order is a group, drawn as a text with its order
 * number, and each class in the order is a child. A child view is a vertical column with one text
 * per subject; tapping a subject calls the listener with the group, child and subject indexes. The
 * list passed in is kept by reference, so changes to it appear once the list view redraws.
 */
package com.allenex.kaoqian.phone.views.mine.openclass;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.data.model.mine.OpenClassListBean;

import java.util.List;

/**
 * Orders (groups) and their classes (children); each class lists its subjects, and a tap on a
 * subject tells the listener the order, class and subject positions.
 */
public class OpenClassListAdapter extends BaseExpandableListAdapter {
    public interface OpenClassItemClickListener {
        void onItemViewClickLinstener(View v, int groupPosition, int childPosition, int cchildPosition);
    }

    private final List<OpenClassListBean> list;
    private final Context context;
    private final OpenClassItemClickListener listener;

    public OpenClassListAdapter(List<OpenClassListBean> list, Context context, OpenClassItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null class list counts as zero children, so the group still shows and expands empty.
        List<OpenClassListBean.ClazzListBean> clazzList = list.get(groupPosition).getClazzList();
        return clazzList == null ? 0 : clazzList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Reached only for indexes below getChildrenCount, which is zero when the list is null.
        return list.get(groupPosition).getClazzList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions. With hasStableIds false, the list view does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. For example, order number 1001 shows
        // 订单号：1001.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText("订单号：" + list.get(groupPosition).getOrderNo());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are built fresh each time and convertView is ignored, since the number of
        // subject rows differs per class.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        List<OpenClassListBean.ClazzListBean.SubjectListBean> subjects = list.get(groupPosition).getClazzList().get(childPosition).getSubjectList();
        // A null subject list gives an empty column.
        for (int i = 0; subjects != null && i < subjects.size(); i++) {
            final int subjectPosition = i;
            TextView subject = new TextView(context);
            // Status "2" gives 已开通, while "1" or null gives 开通课程, since equals is called on the
            // constant.
            subject.setText("2".equals(subjects.get(i).getLogisticsStatus()) ? "已开通" : "开通课程");
            // subjectPosition is a final copy of i, so each row's lambda reports its own subject
            // index.
            subject.setOnClickListener(v -> listener.onItemViewClickLinstener(v, groupPosition, childPosition, subjectPosition));
            layout.addView(subject);
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are selectable, so the list can also report taps on a whole class row.
        return true;
    }
}
