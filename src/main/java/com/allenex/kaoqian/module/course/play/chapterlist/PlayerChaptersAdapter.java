/*
 * Feeds an expandable list with chapters as groups and each chapter's lectures (from
 * getPcClientCourseWareList) as children. Both kinds of row are inflated from the same row layout
 * and reuse ViewHolders kept in the view tag. When the list holds exactly one chapter, every group
 * row is replaced by an empty View; that flag is recomputed on each notifyDataSetChanged. Child
 * rows highlight the lecture whose id was set through setLectureId and show the local label for
 * downloaded lectures. When courseType is nonzero they also show a lock icon for lock status "1".
 */
package com.allenex.kaoqian.module.course.play.chapterlist;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.db.entity.Lecture;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class PlayerChaptersAdapter  extends BaseExpandableListAdapter {
    private Context mContext;
    private List<Chapter> mDataList;
    //只有一个章节时不显示章节标题
    private boolean isOneChapter;
    //课程类型，非0时显示加锁状态
    private int courseType;

    /**
     * Id of the lecture to highlight; getChildView compares each child's id with it, and it is
     * null until setLectureId is called.
     */
    private String lectureId;

    public PlayerChaptersAdapter(Context context, List<Chapter> dataList, int courseType) {
        this.mContext = context;
        this.mDataList = dataList;
        // Computed once from the constructor list; later lists only update it through
        // notifyDataSetChanged.
        this.isOneChapter = isOneChapter(dataList);
        this.courseType = courseType;

    }


    public List<Chapter> getData() {
        return mDataList;
    }

    /**
     * Replaces the list and type without refreshing the view, so isOneChapter keeps its old value
     * until notifyDataSetChanged is called.
     */
    public void setDataAndType(List<Chapter> dataList,int courseType) {
        this.mDataList = dataList;
        this.courseType = courseType;
    }

    /**
     * True only for a non-null list of exactly one element; null, empty and longer lists give
     * false.
     */
    private boolean isOneChapter(List<Chapter> list) {
        if (list != null && list.size() == 1) {
            return true;
        } else {
            return false;
        }
    }


    @Override
    public int getGroupCount() {
        // Precondition: mDataList must be non-null here, since the size is read directly.
        return mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDataList.get(groupPosition).getPcClientCourseWareList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDataList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDataList.get(groupPosition).getPcClientCourseWareList().get(childPosition);
    }

    /**
     * Every id is 0 and hasStableIds is false, so rows are not tracked by id across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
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
        // With a single chapter the header is an empty, freshly created View, so the lone chapter
        // shows no title row.
        if (isOneChapter)
            return new View(mContext);
        Chapter chapter = (Chapter) getGroup(groupPosition);
        ViewHolders holders;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_land_chapterlist_item, parent, false);
            holders = new ViewHolders();
            holders.chapterName = convertView.findViewById(R.id.course_play_chapterlist_name);
            holders.indicator = convertView.findViewById(R.id.course_play_chapterlist_indicator);
            convertView.setTag(holders);
        } else {
            holders = (ViewHolders) convertView.getTag();
        }
        // Set on every bind because the paint setting stays with a reused row.
        holders.chapterName.getPaint().setFakeBoldText(true);
        holders.chapterName.setText(chapter.getName());
        if (isExpanded) {
            holders.indicator.setImageResource(R.mipmap.icon_arrow_up_gray);
        } else {
            holders.indicator.setImageResource(R.mipmap.icon_common_arrow_down_gray);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Lecture lecture = (Lecture) getChild(groupPosition, childPosition);
        ViewHolders holders;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_land_chapterlist_item, parent, false);
            holders = new ViewHolders();
            holders.chapterName = convertView.findViewById(R.id.course_play_chapterlist_name);
            holders.indicator = convertView.findViewById(R.id.course_play_chapterlist_indicator);
            // Only child rows look up the local view; group holders leave it null.
            holders.local = convertView.findViewById(R.id.course_play_chapterlist_local);
            convertView.setTag(holders);
        } else {
            holders = (ViewHolders) convertView.getTag();
        }
        // Reset first because a recycled row may still show the playing or lock icon of an earlier
        // lecture.
        holders.indicator.setVisibility(View.INVISIBLE);
        holders.chapterName.getPaint().setFakeBoldText(false);
        // Example: lecture order 3 with name "Intro" displays as "3 Intro".
        holders.chapterName.setText(lecture.getLectureOrder() + " " + lecture.getName());
        // If lectureId is still null, equals returns false and no row is highlighted.
        if (lecture.getId().equals(lectureId)) {
            holders.indicator.setImageResource(R.mipmap.icon_ing_red);
            holders.indicator.setVisibility(View.VISIBLE);
            holders.chapterName.setTextColor(Color.parseColor("#FF402A"));
        } else {
            // The colour is set in both branches because a recycled row keeps its previous colour.
            holders.chapterName.setTextColor(Color.parseColor("#ffffff"));
        }
        int localVisibility = lecture.isDownload() ? View.VISIBLE : View.GONE;
        holders.local.setVisibility(localVisibility);
        // Reports the visibility change to the GrowingIO tracking agent.
        VdsAgent.onSetViewVisibility(holders.local, localVisibility);
        // This runs after the playing-state block, so a locked lecture that is also current shows
        // the lock icon instead of the playing icon while its text stays red.
        if (courseType != 0)
            if (ObjectUtils.isNotEmpty(lecture.getLockStatus()))
                if(lecture.getLockStatus().equals("1")){
                    holders.indicator.setImageResource(R.mipmap.icon_lock);
                    holders.indicator.setVisibility(View.VISIBLE);
                }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class ViewHolders {
        TextView chapterName, local;
        ImageView indicator;
    }

    /**
     * Sets the highlighted lecture and rebinds all rows at once.
     */
    public void setLectureId(String moudleId) {
        lectureId = moudleId;
        notifyDataSetChanged();
    }

    /**
     * 更新列表adapter
     */
    @Override
    public void notifyDataSetChanged() {
        // Recomputed before super so that views rebuilt by the refresh see the current chapter
        // count.
        isOneChapter = isOneChapter(mDataList);
        super.notifyDataSetChanged();
    }
}
