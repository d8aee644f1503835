/*
 * Drives an expandable study list in which groups are LiveStudyBean sections drawn as a timeline
 * with a status dot and children are their ItemBean entries. getChildView picks one of three row
 * fillers by the group's type (0 course, 1 lecture, 2 exam) and attaches a click handler. Lecture
 * rows call the PrintClickListener. Exam rows go through gotoExam, which routes to a report or to
 * the paper depending on lock and exam states. The listener also supplies the live status used to
 * pick the hint for blocked practice items.
 */
package com.allenex.kaoqian.module.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allenex.kaoqian.module.live.R;
import com.allenex.kaoqian.module.live.bean.LiveStudyBean;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveStudyAdapter extends BaseExpandableListAdapter {
    /**
     * Null until setDatas runs, and the count methods read it directly, so setDatas must be called
     * before the list is attached.
     */
    private List<LiveStudyBean> list;
    private Context context;
    private PrintClickListener listener;

    public LiveStudyAdapter(Context context) {
        this.context = context;

    }

    public void setDatas(List<LiveStudyBean> list) {
        // Copies into a new list, so later adds or removes on the caller's list don't change what
        // the adapter shows; the beans themselves are shared.
        this.list = new ArrayList<>(list);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getItem().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getItem().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0 and hasStableIds is false, so the list relies on
        // positions rather than ids.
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

        GroupViewHolder holder;
        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = View.inflate(context, R.layout.live_study_parent_item, null);
            holder.title = convertView.findViewById(R.id.tv_title);
            holder.topLine = convertView.findViewById(R.id.v_line_top);
            holder.imgPoint = convertView.findViewById(R.id.img_point);

            convertView.setTag(holder);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // The first group hides its upper connector line so the timeline starts at the first dot.
        // Every other group sets it visible, which also resets recycled views.
        if (groupPosition == 0) {
            holder.topLine.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(holder.topLine, View.INVISIBLE);
        } else {
            holder.topLine.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.topLine, View.VISIBLE);
        }

        // finishStatus 0 gets the green dot; any other value gets the finished image.
        if (list.get(groupPosition).getFinishStatus() == 0) {
            holder.imgPoint.setImageResource(R.mipmap.live_study_point_green);

        } else {
            holder.imgPoint.setImageResource(R.mipmap.live_study_aready);

        }
        holder.title.setText(list.get(groupPosition).getTypeName());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            holder = new ChildViewHolder();
            convertView = View.inflate(context, R.layout.live_study_child_item, null);
            holder.content = convertView.findViewById(R.id.tv_content);
            holder.btFirst = convertView.findViewById(R.id.tv_first);
            holder.btSecond = convertView.findViewById(R.id.tv_second);
            holder.print = convertView.findViewById(R.id.tv_print);
            holder.icon = convertView.findViewById(R.id.img_study_ico);
            holder.more = convertView.findViewById(R.id.img_more);

            holder.llContent = convertView.findViewById(R.id.ll_content);
            holder.llPrint = convertView.findViewById(R.id.ll_print);
            holder.divider = convertView.findViewById(R.id.cild_divider);

            convertView.setTag(holder);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final LiveStudyBean studyBean = list.get(groupPosition);
        final List<LiveStudyBean.ItemBean> itemBeans = studyBean.getItem();
        // The last child of a group gets the drawable background and no divider below it; other
        // children get the plain item color and a visible divider.
        if (childPosition == itemBeans.size() - 1) {
            holder.llContent.setBackgroundResource(R.drawable.live_study_child_item_bg);
            holder.divider.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.divider, View.GONE);

        } else {
            holder.llContent.setBackgroundColor(context.getResources().getColor(R.color.live_study_item));
            holder.divider.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.divider, View.VISIBLE);

        }

        // Each filler sets the visibility and text of the views it uses, because a recycled row
        // may last have shown a different type.
        final LiveStudyBean.ItemBean itemBean = itemBeans.get(childPosition);
        //title,btFrist,btSecond,icon,more
        if (studyBean.getType() == 0) {//直播
            setCourseDatas(holder, itemBean, studyBean.getFinishStatus());

        } else if (studyBean.getType() == 1) {//讲义
            setLectureDatas(holder, itemBean, studyBean.getFinishStatus());

        } else if (studyBean.getType() == 2) { //测试/练习
            setExamDatas(holder, itemBean);

        }

        // The listener is replaced on every bind and captures this row's group and item; course
        // rows (type 0) have no click action.
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (studyBean.getType() == 1) {
                    if (listener != null) {
                        listener.printClick();
                    }

                } else if (studyBean.getType() == 2) {
                    //进入判断是否有权限

                    if (itemBean.getType() == 2) { //练习

                        // A practice item opens only when the item before it in the same group has
                        // status 1. Otherwise the hint depends on the listener's live status: 3 or
                        // 4 asks to finish the basic practice first, while anything else, or no
                        // listener, asks to finish the course first.
                        LiveStudyBean.ItemBean preBean = itemBeans.get(childPosition - 1);
                        if (preBean.getStatus() == 1) { //正确练习完成才可以下一个
                            gotoExam(itemBean);

                        } else if (listener != null
                                && (listener.getLiveStatus() == 3 || listener.getLiveStatus() == 4)) {
                            ToastUtils.showToast("请先完成基础练习再解锁进阶练习哦");
                        } else {
                            ToastUtils.showToast("请按照课程安排先学完课程再解锁试题哦");
                        }


                    } else if (itemBean.getType() == 1) { //测试
                        // Tests skip the previous-item check and go straight to gotoExam's lock
                        // check.
                        gotoExam(itemBean);
                    }
                }
            }
        });

        return convertView;
    }

    /**
     * lockState 0 means locked and only shows a toast. An unlocked item with status 1 and
     * examState 1 opens its report by record id and table flag; any other unlocked item opens the
     * paper to answer.
     */
    private void gotoExam(LiveStudyBean.ItemBean itemBean) {
        if (itemBean.getLockState() != 0) { //判断是否学完,如果未学习,不能做练习
            if (itemBean.getStatus() == 1 && itemBean.getExamState() == 1) { //已经提交报告
                Router.goToPaperReport(itemBean.getRecordId(), itemBean.getRecordTableFlag());
            } else {
                Router.goToPaperDetails(itemBean.getPaperId());//答题
            }
        } else {
            ToastUtils.showToast("请按照课程安排先学完课程再解锁试题哦");
        }
    }

    /**
     * Turns "yyyy-MM-dd" into "MM-dd"; any parse failure gives an empty string.
     */
    private String formatStartTime(String start) {
        String date = "";
        try {
            Date old = new SimpleDateFormat("yyyy-MM-dd").parse(start);
            date = new SimpleDateFormat("MM-dd").format(old);
        } catch (Exception e) {
            date = "";
        }
        return date;
    }

    /**
     * Course rows hide the print label and the more icon. liveSatus 4 appends " | " to the date
     * and shows the course length; other states show only the date. The icon is the plain top
     * image for finishType 1 and the green one otherwise.
     */
    private void setCourseDatas(ChildViewHolder holder, LiveStudyBean.ItemBean itemBean, int finishType) {
        holder.print.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.print, View.GONE);
        holder.more.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.content.setText(itemBean.getCourseName());
        if (itemBean.getLiveSatus() == 4) {
            holder.btFirst.setText(formatStartTime(itemBean.getCourseDate()) + " | ");
            holder.btSecond.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(holder.btSecond, View.VISIBLE);
            holder.btSecond.setText(itemBean.getCourselength());

        } else {
            holder.btFirst.setText(formatStartTime(itemBean.getCourseDate()));
            holder.btSecond.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(holder.btSecond, View.GONE);
        }

        holder.btSecond.setText(itemBean.getCourselength());


        if (finishType == 1) {
            holder.icon.setImageResource(R.mipmap.live_study_top);

        } else {
            holder.icon.setImageResource(R.mipmap.live_study_top_green);

        }
    }

    /**
     * Lecture rows show the lecture name and tips and blank the second text rather than hiding it;
     * finishType 1 picks the plain lecture icon, any other value the green one.
     */
    private void setLectureDatas(ChildViewHolder holder, LiveStudyBean.ItemBean itemBean, int finishType) {
        holder.print.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.print, View.GONE);
        holder.more.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);
        holder.more.setImageResource(R.mipmap.live_print);
        holder.content.setText(itemBean.getLectureName());
        holder.btFirst.setText(itemBean.getLectureTips());
        holder.btSecond.setText("");
        if (finishType == 1) {
            holder.icon.setImageResource(R.mipmap.live_lecture_icon);

        } else {
            holder.icon.setImageResource(R.mipmap.live_lecture_icon_green);

        }
    }

    /**
     * Exam rows show the exercise count followed by " | ", then a pending or practiced label
     * chosen by examState 0 or non-zero. lockState 0 shows the lock icon, the same condition
     * gotoExam blocks on.
     */
    private void setExamDatas(ChildViewHolder holder, LiveStudyBean.ItemBean itemBean) {
        holder.print.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(holder.print, View.GONE);
        holder.more.setVisibility(View.GONE);
        holder.more.setImageResource(R.mipmap.live_more);
        holder.icon.setVisibility(View.VISIBLE);
        holder.btSecond.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(holder.btSecond, View.VISIBLE);
        holder.content.setText(itemBean.getTypeName());
        holder.btFirst.setText(itemBean.getExamNum() + "道习题 | ");
        holder.btSecond.setText(itemBean.getExamState() == 0 ? "待练习" : "已练习");

        if (itemBean.getLockState() == 0) {
            holder.icon.setImageResource(R.mipmap.live_study_lock);

        } else {
            holder.icon.setImageResource(R.mipmap.live_exam_unlock);

        }

    }

    /**
     * Optional: without it, lecture taps do nothing and practice hints fall back to the
     * finish-the-course message.
     */
    public void setPrintClickListener(PrintClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report not selectable, so taps are handled only by each row's llContent
        // listener.
        return false;
    }

    class GroupViewHolder {
        ImageView imgPoint;
        TextView title;
        View topLine;
    }

    class ChildViewHolder {
        TextView content;
        TextView btFirst;
        TextView btSecond;
        TextView print;//打印讲义
        ImageView icon;//图标
        ImageView more;
        View divider;

        LinearLayout llContent;
        LinearLayout llPrint;

    }


    /**
     * printClick fires on lecture row taps; getLiveStatus is read only when a practice item is
     * still blocked.
     */
    public interface PrintClickListener {
        void printClick();

        int getLiveStatus();
    }
}
