/*
 * Adapter for the expandable chapter list: groups are Chapter entries and children are each
 * chapter's Lecture list, taken from getPcClientCourseWareList. Each lecture row is rendered with
 * a playing highlight for lectureId, a downloaded tag, and an action button that shows either an
 * unlock label or a practice label. Taps are reported through CourseListClickCallback, and the
 * adapter also tracks the selected lecture itself. A course with a single unnamed chapter is drawn
 * without a group header, using different row backgrounds, and notifyDataSetChanged recomputes
 * that case.
 */
package com.allenex.kaoqian.module.course.play.chapterlist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.Chapter;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.router.Router;

import java.util.List;

/**
 * 课程章节列表Adapter
 */

public class ChaptersAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private List<Chapter> mDataList;
    /**
     * True only when the list holds exactly one chapter; it is recomputed on each
     * notifyDataSetChanged so that it follows changes to the list.
     */
    private boolean isOneChapter;
    private boolean isQRCodeCourse;
    private int courseType;

    //当前正在听的课件
    private String lectureId;

    private CourseListClickCallback listener;

    public void setListener(CourseListClickCallback listener) {
        this.listener = listener;
    }

    /**
     * Refreshes immediately, so callers such as ChapterListFragment.updateCurrentLecture trigger a
     * second refresh when they notify again.
     */
    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
        notifyDataSetChanged();
    }



    public ChaptersAdapter(Context context, List<Chapter> dataList, int courseType) {
        this.mContext = context;
        this.mDataList = dataList;
        isOneChapter = isOneChapter(mDataList);
        this.courseType = courseType;

    }
    
    private boolean isOneChapter(List<Chapter> mDataList) {
		// A null list counts as not one chapter, although getGroupCount still needs a non-null
		// list.
		return mDataList != null && mDataList.size() == 1;
	}

	static class ViewHolderGroup {
        TextView chapterName;
        ImageView indicator;
    }

    static class ViewHolderChild {
        TextView title;
        TextView time;
        TextView local;
        TextView exerciseBtn;
        ImageView playingIcon;

    }

    @Override
    public int getGroupCount() {
        return mDataList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Throws if a chapter's lecture list is null.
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

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, which is consistent only because hasStableIds
        // returns false.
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
		final Chapter group = mDataList.get(groupPosition);
        
        // A single chapter with an empty name gets an empty placeholder view instead of a header,
        // and its lectures then use the one-chapter backgrounds in setChildViewBackground.
        if (isOneChapter && ObjectUtils.isEmpty(group.getName())) {
			return new View(mContext);
		}

        ViewHolderGroup holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_chapterlist_group, parent, false);
            holder = new ViewHolderGroup();
            holder.chapterName = (TextView) convertView.findViewById(R.id.tv_chapterlist_chaptername);
            holder.indicator = (ImageView) convertView.findViewById(R.id.img_chapterlist_indicator);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderGroup) convertView.getTag();
        }
        holder.chapterName.setText(group.getName());
        // The arrow icon and the background both follow the expanded state; ChapterListFragment
        // expands every group by default.
        if (isExpanded) {
            holder.indicator.setImageResource(R.mipmap.icon_arrow_up_gray);
            convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_top);
        } else {
            holder.indicator.setImageResource(R.mipmap.icon_common_arrow_down_gray);
            convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_closes);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final Lecture child = (Lecture) getChild(groupPosition, childPosition);

        ViewHolderChild holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.course_chapterlist_child, parent, false);
            holder = new ViewHolderChild();
            holder.title = (TextView) convertView.findViewById(R.id.courselist_child_name_tv);
            holder.time = (TextView) convertView.findViewById(R.id.courselist_child_time_tv);
            holder.local = (TextView) convertView.findViewById(R.id.courselist_child_localtag_tv);
            holder.exerciseBtn = (TextView) convertView.findViewById(R.id.courselist_child_exercise_tv);
            holder.playingIcon = (ImageView) convertView.findViewById(R.id.courselist_child_play_icon_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderChild) convertView.getTag();
        }

        // Calls equals on the lecture's id, so a lecture id must not be null, while a null
        // lectureId simply highlights nothing.
        if (child.getId().equals(lectureId)) {
            holder.playingIcon.setImageResource(R.mipmap.icon_ing);
            holder.title.setTextColor(Color.parseColor("#FF402A"));
        } else {
            holder.playingIcon.setImageResource(R.mipmap.icon_play);
            holder.title.setTextColor(Color.parseColor("#717378"));
        }

        holder.local.setVisibility(child.isDownload() ? View.VISIBLE : View.GONE);
        final ViewHolderChild clickHolder = holder;
        // A lecture is locked only when courseType is not 0 and its lock status is the string "1";
        // for example, with courseType 1 and status "1" the button shows the lock icon and the
        // unlock label.
        if (courseType != 0 && ObjectUtils.isNotEmpty(child.getLockStatus()) && child.getLockStatus().equals("1")) {//加锁状态
            clickHolder.exerciseBtn.setVisibility(View.VISIBLE);
            clickHolder.exerciseBtn.setBackgroundResource(R.drawable.course_chapterlist_lock_btn_bg);
            clickHolder.exerciseBtn.setTextColor(Color.parseColor("#717378"));
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.icon_lock);
            // The lock icon bounds are 5 pixels wider than its minimum width, which leaves a gap
            // before the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth() + 5, drawable.getMinimumHeight());
            clickHolder.exerciseBtn.setCompoundDrawables(drawable, null, null, null);
            clickHolder.exerciseBtn.setText("解锁");
        } else {
            // When the lecture is not locked, the practice button appears only if it has a paper
            // id; INVISIBLE keeps the button's space in the row layout.
            if (!TextUtils.isEmpty(child.getPaperId())) {
                clickHolder.exerciseBtn.setVisibility(View.VISIBLE);
                clickHolder.exerciseBtn.setBackgroundResource(R.drawable.course_chapterlist_exercise_btn_bg);
                clickHolder.exerciseBtn.setTextColor(Color.parseColor("#1B93FB"));
                clickHolder.exerciseBtn.setCompoundDrawables(null, null, null, null);
                clickHolder.exerciseBtn.setText(" 去练习 ");
            } else {
                clickHolder.exerciseBtn.setVisibility(View.INVISIBLE);
            }
        }
        
        // The action is chosen from the button's current text, which the branches above set on
        // every bind.
        clickHolder.exerciseBtn.setOnClickListener(v -> {
            if (clickHolder.exerciseBtn.getText().toString().contains("去练习")) {
                if (NetworkUtils.isConnected()) {
                    // Course types 1 and 2 and QR-code courses only show a no-permission toast;
                    // other courses open the paper, and a paper id that is not a number is
                    // ignored.
                    if (courseType == 1 || courseType == 2 || isQRCodeCourse) {
                        ToastUtils.showShort(R.string.course_no_permission_tip);
                    } else {
                        try {
                            Router.goToPaperDetails(Long.valueOf(child.getPaperId()));
                        } catch (NumberFormatException e) {
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext.getResources().getString(R.string.network_toast_error_message));
                }
            } else if (clickHolder.exerciseBtn.getText().toString().equals("解锁")) {
            if (listener != null) {
                // The position passed is the child index within its chapter, not a flat index
                // across the whole list.
                listener.onLectureClick(child,childPosition);
             }
            }
        });
        
        // Rows report taps through this listener because isChildSelectable returns false.
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLectureClick(child,childPosition);
            }

            // The listener is notified for every tap, but the row is highlighted only when it is
            // unlocked: courseType 0, an empty lock status, or status "0". With courseType 1 and
            // status "1", the tap is reported and the highlight stays where it was.
            if (courseType == 0 || ObjectUtils.isEmpty(child.getLockStatus()) || child.getLockStatus().equals("0")) {
                lectureId = child.getId();
                notifyDataSetChanged();
            }
        });

        // The title combines the lecture order and the name, separated by a space.
        holder.title.setText(child.getLectureOrder() + " " +child.getName());

        holder.time.setText(child.getTotalTime());

        setChildViewBackground(groupPosition, childPosition, isLastChild, convertView);

        return convertView;
    }



    /**
	 * 设置课件布局背景
	 * @param groupPosition
	 * @param childPosition
	 * @param isLastChild
	 * @param convertView
	 */
	private void setChildViewBackground(int groupPosition, int childPosition, boolean isLastChild,
			View convertView) {

		// In the headerless single-chapter case, the rows form their own card: one lecture gets a
		// closed background, and otherwise the first row gets a top, the last a bottom and the
		// rest a center. In all other cases the group header supplies the top.
		if (isOneChapter && ObjectUtils.isEmpty(mDataList.get(groupPosition).getName())) {
			if (mDataList.get(groupPosition).getPcClientCourseWareList().size() == 1) {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_close);
			} else if (childPosition == 0) {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_top_onechapter);
			} else if (isLastChild) {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_bottom);
			} else {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_center);
			}
		} else {
			if (isLastChild) {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_bottom);
			} else {
				convertView.setBackgroundResource(R.mipmap.course_chapterlist_item_bg_center);
			}
		}
	}


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false means the list does not treat children as selectable.
        return false;
    }

    /**
     * 课程列表点击回调
     */
    public interface CourseListClickCallback{
        void onLectureClick(Lecture lecture, int position);
    }


    @Override
    public void notifyDataSetChanged() {
    	// Recomputed before each refresh so the single-chapter layout follows changes to the list.
    	isOneChapter = isOneChapter(mDataList);
    	super.notifyDataSetChanged();
    }

    /**
     * No refresh is triggered here; the flag is read the next time a practice button is tapped.
     */
    public void setQRCodeCourse(boolean isQRCodeCourse) {
        this.isQRCodeCourse = isQRCodeCourse;
    }
}
