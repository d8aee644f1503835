/*
 * Feeds an ExpandableListView with a two-level list of exams and their classes, where each class
 * row hosts a nested RecyclerView of subjects. Group rows show the exam name and an expand arrow.
 * Child rows show the class name and build a fresh ItemAdapter over that class's subject list.
 * ItemAdapter shows each subject's open state from its logisticsStatus and forwards clicks to the
 * OpenClassItemClickListener given to the constructor, which may be null.
 */
package com.allenex.kaoqian.module.mine.couseservice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.mine.R;
import com.allenex.kaoqian.module.mine.bean.OpenClassListBean;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class OpenClassListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Holds the caller's list reference itself, not a copy; null counts as zero groups.
     */
    private List<OpenClassListBean> list;
    private OpenClassItemClickListener listener;

    public OpenClassListAdapter(List<OpenClassListBean> list, Context context, OpenClassItemClickListener listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Swaps the whole list reference and asks the list view to rebind every row.
     */
    public void setDatas(List<OpenClassListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose class list is null has no children, so expanding it shows nothing.
        return list.get(groupPosition).getClazzList() == null ? 0 : list.get(groupPosition).getClazzList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getClazzList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions and hasStableIds returns false, so IDs shift whenever the list
        // changes.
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mint_open_class_group_item, parent, false);
        }
        // The holder is cached in the row's tag, so findViewById runs only once per inflated view.
        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new GroupViewHolder();
            holder.title = convertView.findViewById(R.id.tv_group_title);
            holder.imgExpand = convertView.findViewById(R.id.img_expand);
            holder.content = convertView.findViewById(R.id.ll_group_content);
            convertView.setTag(holder);
        }

        // The background and the arrow icon both follow isExpanded, so the group row's look tracks
        // its expand state.
        if (isExpanded) {
            holder.content.setBackgroundResource(R.drawable.mine_open_class_group_item_expand);
        } else {
            holder.content.setBackgroundResource(R.drawable.mine_open_class_group_item_unexpand);
        }

        holder.title.setText(list.get(groupPosition).getExamName());
        holder.imgExpand.setImageResource(isExpanded ? R.mipmap.mine_expand_unfold : R.mipmap.mine_expand_fold);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mine_open_class_child_item, parent, false);
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildViewHolder();
            holder.classNameTv = convertView.findViewById(R.id.tv_child_title);
            holder.recyclerView = convertView.findViewById(R.id.recyclerView);
            // The layout manager and nested scrolling are set once per holder. With nested
            // scrolling off, the inner list does not scroll on its own inside the outer list.
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            holder.recyclerView.setNestedScrollingEnabled(false);
            convertView.setTag(holder);
        }
        OpenClassListBean.ClazzListBean clazzListBean = list.get(groupPosition).getClazzList().get(childPosition);
        holder.classNameTv.setText(clazzListBean.getClazzName());
        // A new ItemAdapter is built on every bind, so a recycled child row always shows the
        // current class's subjects and positions.
        ItemAdapter itemAdapter = new ItemAdapter(list.get(groupPosition), clazzListBean, clazzListBean.getSubjectList(), groupPosition, childPosition);
        holder.recyclerView.setAdapter(itemAdapter);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; their clicks are handled by listeners inside ItemAdapter.
        return false;
    }

    class GroupViewHolder {
        TextView title;
        ImageView imgExpand;
        LinearLayout content;
    }

    class ChildViewHolder {
        TextView classNameTv;
        RecyclerView recyclerView;
    }

    /**
     * Renders one class's subjects and carries the exam, the class and the group and child
     * positions, so clicks can report where the subject sits.
     */
    class ItemAdapter extends BaseQuickAdapter<OpenClassListBean.ClazzListBean.SubjectListBean, BaseViewHolder> {
        private List<OpenClassListBean.ClazzListBean.SubjectListBean> datas;
        private OpenClassListBean openClassListBean;
        private OpenClassListBean.ClazzListBean clazzListBean;
        private int groupPosition;
        private int childPosition;

        public ItemAdapter(OpenClassListBean openClassListBean, OpenClassListBean.ClazzListBean clazzListBean, List<OpenClassListBean.ClazzListBean.SubjectListBean> datas,int groupPosition,int childPosition) {
            super(R.layout.mine_open_class_small_item, datas);
            this.datas = datas;
            this.openClassListBean = openClassListBean;
            this.clazzListBean = clazzListBean;
            this.groupPosition=groupPosition;
            this.childPosition=childPosition;
        }

        @Override
        protected void convert(BaseViewHolder helper, OpenClassListBean.ClazzListBean.SubjectListBean item) {
            // The last subject gets the corner background. With 3 subjects, position 2 equals 3 -
            // 1 and takes mine_open_class_item_bottom_corner, while the others take the plain
            // bottom drawable.
            if (helper.getLayoutPosition() == datas.size() - 1) {
                helper.setBackgroundRes(R.id.ll_item_content, R.drawable.mine_open_class_item_bottom_corner);
            } else {
                helper.setBackgroundRes(R.id.ll_item_content, R.drawable.mine_open_class_item_bottom);
            }
            String goodsName = "";
            // A non-empty alias name wins; otherwise the goods name is shown.
            if (TextUtils.isEmpty(item.getAliasName())) {
                goodsName = item.getGoodsName();
            } else {
                goodsName = item.getAliasName();
            }
            helper.setText(R.id.tv_item_title, goodsName);
            String logisticsStatus = item.getLogisticsStatus();
            // Status 2 shows the opened label in the middle text color, and 0 shows only the open
            // button. Status 3 shows a closed label, and any other value, null included, shows a
            // processing label, both in the light color.
            if ("2".equals(logisticsStatus)) {
                helper.setGone(R.id.tv_opened, true);
                helper.setTextColor(R.id.tv_opened, context.getResources().getColor(R.color.text_middle));
                helper.setGone(R.id.tv_open, false);
                helper.setText(R.id.tv_opened, "已开通");
            } else if ("0".equals(logisticsStatus)) {
                helper.setGone(R.id.tv_opened, false);
                helper.setGone(R.id.tv_open, true);
            } else if ("3".equals(logisticsStatus)) {
                helper.setGone(R.id.tv_opened, true);
                helper.setTextColor(R.id.tv_opened, context.getResources().getColor(R.color.text_light));
                helper.setGone(R.id.tv_open, false);
                helper.setText(R.id.tv_opened, "已关闭");
            } else {
                helper.setGone(R.id.tv_opened, true);
                helper.setTextColor(R.id.tv_opened, context.getResources().getColor(R.color.text_light));
                helper.setGone(R.id.tv_open, false);
                helper.setText(R.id.tv_opened, "处理中");
            }

            // Listeners are reset on each bind and capture this item's logisticsStatus, so a
            // reused row reacts to the status it now shows. The row and the opened label show a
            // notice only for status 2.
            helper.getView(R.id.ll_item_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if ("2".equals(logisticsStatus)) {
                        if (listener != null) {
                            listener.showNotice("您已成功开通本课程");
                        }
                    }
                }
            });
            helper.getView(R.id.tv_opened).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null&&("2".equals(logisticsStatus))) {
                        listener.showNotice("您已成功开通本课程");
                    }
                }
            });

            helper.getView(R.id.tv_open).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Both overloads fire in order, first with the beans and then with positions.
                    // The subject position comes from getAdapterPosition at click time.
                    if (listener != null) {
                        listener.onItemViewClickLinstener(openClassListBean, clazzListBean,item);
                        listener.onItemViewClickLinstener(groupPosition,childPosition,helper.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Implementers receive both onItemViewClickLinstener calls for each open-button tap, and
     * showNotice for taps on opened subjects.
     */
    public interface OpenClassItemClickListener {
        void onItemViewClickLinstener(OpenClassListBean openClassListBean, OpenClassListBean.ClazzListBean clazzListBean, OpenClassListBean.ClazzListBean.SubjectListBean subjectListBean);

        void onItemViewClickLinstener(int groupPosition, int childPosition, int subjectPosition);

        void showNotice(String notice);
    }
}
