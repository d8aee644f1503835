/*
 * Adapts a list of SeasonBean into a two-level list. Each group is a season labelled with its year
 * plus "考季", and each child is a question type with its name and error count. The list is held by
 * reference, so the owner refills it and calls notifyDataSetInvalidated rather than passing a new
 * one. Group and child lookups all go through getGroup and getChild.
 */
package com.allenex.kaoqian.module.exam.mywrong.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.allenex.kaoqian.module.exam.R;
import com.allenex.kaoqian.module.exam.data.wrong.SeasonBean;
import com.allenex.lib.base.utils.ObjectUtils;

import java.util.List;

public class MyWrongQuestionAdapter extends BaseExpandableListAdapter {

    private List<SeasonBean> mWrongQuestionData;

    public MyWrongQuestionAdapter(List<SeasonBean> mWrongQuestionData) {
        this.mWrongQuestionData = mWrongQuestionData;
    }

    @Override
    public int getGroupCount() {
        // A null list yields zero groups, so nothing is drawn.
        return mWrongQuestionData == null ? 0 : mWrongQuestionData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        SeasonBean seasonBean = getGroup(groupPosition);
        List<SeasonBean.ChoicetypeBean> choicetypeBeanList = seasonBean.getErrorBySeasonChoicetypeExtVoList();
        // A null or empty question-type list yields zero children for that season.
        return ObjectUtils.isEmpty(choicetypeBeanList) ? 0 : choicetypeBeanList.size();
    }

    @Override
    public SeasonBean getGroup(int groupPosition) {
        // Returns null only when the list is empty; otherwise groupPosition must be within the
        // list's range.
        return ObjectUtils.isEmpty(mWrongQuestionData) ? null : mWrongQuestionData.get(groupPosition);
    }

    @Override
    public SeasonBean.ChoicetypeBean getChild(int groupPosition, int childPosition) {
        SeasonBean seasonBean = getGroup(groupPosition);
        List<SeasonBean.ChoicetypeBean> choicetypeBeanList = seasonBean.getErrorBySeasonChoicetypeExtVoList();
        // Returns null when the season has no question types; otherwise childPosition must be in
        // range.
        return ObjectUtils.isEmpty(choicetypeBeanList) ? null : choicetypeBeanList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds is false, so the list cannot match rows across
        // refreshes by id.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        SeasonBean seasonBean = getGroup(groupPosition);
        ViewHolder viewHolder;
        // The row is inflated once and its holder stored as the tag, so recycled rows skip the
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.exam_my_wrong_question_list_item_subject,
                            parent, false);
            viewHolder = new ViewHolder();
            viewHolder.left = convertView.findViewById(R.id.my_question_subject_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The label is the season's year followed by "考季".
        viewHolder.left.setText(seasonBean.getYear() + "考季");
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SeasonBean.ChoicetypeBean choicetypeBean = getChild(groupPosition, childPosition);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.exam_my_wrong_question_list_item_choicetype,
                            parent, false);
            viewHolder = new ViewHolder();
            viewHolder.left = convertView.findViewById(R.id.my_question_choicetype_name);
            viewHolder.right = convertView.findViewById(R.id.my_question_choicetype_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.left.setText(choicetypeBean.getChoicetypeName());
        // Concatenating with "" turns the int into text, e.g. 7 becomes "7", so setText does not
        // treat it as a resource id.
        viewHolder.right.setText(choicetypeBean.getChoicetypeIdErrorCount() + "");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children must be selectable for the activity's OnChildClickListener to receive clicks.
        return true;
    }

    /**
     * Shared by both row kinds: group rows set only left, and child rows set both left and right.
     */
    static class ViewHolder {
        TextView left, right;
    }
}
