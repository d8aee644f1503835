/*
 * Binds a two-level course list in a RecyclerView: stage header rows that expand or collapse the
 * course rows under them, and course rows with a title carrying an inline image label, a cover,
 * progress text and a divider. convert picks the binding by view type. Stage clicks call the base
 * adapter's expand or collapse and save the new state through CourseSp, keyed by lecturerId, so
 * setLecturerId should be called before stages are toggled. Course and label clicks go to the
 * OnCourseClick listener, which stays null until setOnCourseClick is called. Label spans are built
 * lazily on first bind and then shared by every row.
 */
package com.allenex.kaoqian.module.course.home.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.bean.CourseBean;
import com.allenex.kaoqian.module.course.home.bean.CourseStageBean;
import com.allenex.kaoqian.module.course.home.view.CourseClassItemView;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.view.TextView.CenterImageSpan;
import com.allenex.lib.view.TextView.CenterImageSpanMovementMethod;
import com.allenex.lib.view.TextView.TextViewLabelUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

/**
 * convert casts by view type, so TYPE_STAGE items must be CourseStageBean and TYPE_COURSE items
 * CourseBean, or binding throws ClassCastException.
 */
public class CourseHomeCourseAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_STAGE = 0;
    public static final int TYPE_COURSE = 1;
    private static final String LABEL_EXPERIENCE = "体验";
    /**
     * Built once by initSpan and attached to the title of every free course.
     */
    private CenterImageSpan experienceSpan;
    private static final String LABEL_UPDATE_WEEK = "「本周更新」";
    /**
     * Compared with getUpdateInWeek, where a value of 0 selects the week-update label; it is also
     * used as that label's span start, which is offset 0 because the label sits at the front of
     * the text.
     */
    private static final int UPDATE_WEEK = 0;
    private CenterImageSpan updateWeekSpan;

    /**
     * Time of the last accepted label click, read and written only by isFastDoubleClick; one value
     * is shared by all rows.
     */
    private long lastClickTime;
    private OnCourseClick onCourseClick;
    private String lecturerId;//讲师id
    /**
     * Inflated label views keyed by label text, so each distinct label inflates its layout only
     * once.
     */
    private HashMap<String, View> labelSpansView = new HashMap<>();

    public CourseHomeCourseAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_STAGE, R.layout.course_home_expand_group);
        addItemType(TYPE_COURSE, R.layout.course_home_course_fragment_item);
    }

    public void setLecturerId(String lecturerId) {
        this.lecturerId = lecturerId;
    }

    public void setOnCourseClick(OnCourseClick onCourseClick) {
        this.onCourseClick = onCourseClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Captured at bind time. The stage click below reads the position again at click time.
        int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case TYPE_STAGE:
                CourseStageBean courseStage = (CourseStageBean) item;
                helper.setText(R.id.tv_stage_name, courseStage.getStageName());
                // The position is read when clicked because expanding or collapsing a stage above
                // inserts or removes rows and shifts later positions. The saved state is keyed by
                // lecturerId plus the stage flag, so the same flag under another lecturer is
                // stored separately.
                helper.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (courseStage.isExpanded()) {
                        collapse(helper.getAdapterPosition(), false);
                        CourseSp.setCourseStageExpand(lecturerId, courseStage.getStageFlag(), false);
                    } else {
                        expand(helper.getAdapterPosition(), false);
                        CourseSp.setCourseStageExpand(lecturerId, courseStage.getStageFlag(), true);
                    }
                });
                // Set from the bean on every bind because a recycled header view may last have
                // shown another stage.
                helper.setImageResource(R.id.iv_stage, courseStage.isExpanded() ?
                        R.mipmap.icon_arrow_left_course_home_expand_group :
                        R.mipmap.icon_arrow_left_course_home_collapse_group);
                break;
            case TYPE_COURSE:
                CourseBean courseBean = (CourseBean) item;
                // The course layout's root must be a CourseClassItemView; its getters supply the
                // child views bound below.
                CourseClassItemView courseClassItemView = (CourseClassItemView) helper.itemView;
                TextView name = courseClassItemView.getTvCourseHomeCourseItemTitle();
                // Makes sure the shared experience and week-update spans exist before they are
                // attached below.
                initSpan(helper);
                // The label text is appended right after the name and the span covers exactly
                // those appended characters: for a 4-character name and the 2-character
                // LABEL_EXPERIENCE the span runs from 4 to 6, so the image is drawn in place of
                // that text.
                int nameLength = courseBean.getName().length();
                // A free course always gets the experience label and never the server label, even
                // if getLabelName is set.
                if (courseBean.isFree()) {
                    SpannableString spannableString = new SpannableString(courseBean.getName() + LABEL_EXPERIENCE);
                    spannableString.setSpan(experienceSpan, nameLength, nameLength + LABEL_EXPERIENCE.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    name.setText(spannableString);
                } else {
                    String labelName = courseBean.getLabelName();
                    if (ObjectUtils.isNotEmpty(labelName)) {
                        SpannableString spannableString = new SpannableString(courseBean.getName() + labelName);
                        // A new span is made on each bind, so the click listener set next belongs
                        // to this row's course; only the view behind it comes from the per-label
                        // cache.
                        CenterImageSpan labelSpan = getLabelSpan(labelName, helper.itemView.getContext());
                        spannableString.setSpan(labelSpan, nameLength, nameLength + labelName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        labelSpan.setOnClickListener(v -> {
                            VdsAgent.lambdaOnClick(v);
                            if (onCourseClick == null) {
                                return;
                            }
                            if (isFastDoubleClick()) {
                                return;
                            }
                            onCourseClick.onCourseLabelClick(courseBean);
                        });
                        // The movement method is set only on this branch, where the span carries a
                        // click listener; the other branches do not reset it on a recycled
                        // TextView.
                        name.setMovementMethod(CenterImageSpanMovementMethod.getsInstance());
                        name.setText(spannableString);
                    } else {
                        name.setText(courseBean.getName());
                    }
                }
                ILFactory.getLoader().loadCorner(courseClassItemView.getIvCourseHomeCourseItemHead(), courseBean.getCartoonPicPath(), 20);
                courseClassItemView.getTvDec().setText(courseBean.getDescription());
                String endLectureOrder = courseBean.getEndLectureOrder();
                // Cleared explicitly when empty so a recycled row does not keep another course's
                // progress text.
                if (ObjectUtils.isEmpty(endLectureOrder)) {
                    courseClassItemView.getTvAlreadyStudy().setText("");
                } else {
                    courseClassItemView.getTvAlreadyStudy().setText("已学至" + endLectureOrder);
                }
                // A course with at least one courseware gets a repeat-filtered click stream and
                // the hours line. A course with none gets a plain listener and shows its suggested
                // progress, or a fixed placeholder text when that is empty.
                if (courseBean.getCwNumber() > 0) {
                    RxUtils.clicksNotRepeat(courseClassItemView, new Consumer<View>() {
                        @Override
                        public void accept(View view) throws Exception {
                            if (onCourseClick != null) {
                                onCourseClick.onCourseItemClick(helper.getAdapterPosition(), courseBean);
                            }
                        }
                    });
                    // pubTotalTime is in seconds: 5400 becomes "1.5h". A course updated this week
                    // shows the week-update label before this text.
                    String updateTime = String.format("%s, %.1fh", courseBean.getProgressSuggested(), courseBean.getPubTotalTime() / 3600f);
                    // The span runs from 0 to LABEL_UPDATE_WEEK.length(), which is 6, covering
                    // just the prefixed label and not the hours text after it.
                    if (courseBean.getUpdateInWeek() == UPDATE_WEEK) {
                        SpannableString spannableString = new SpannableString(LABEL_UPDATE_WEEK + updateTime);
                        spannableString.setSpan(updateWeekSpan, UPDATE_WEEK, LABEL_UPDATE_WEEK.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        courseClassItemView.getTvUpdateTime().setText(spannableString);
                    } else {
                        courseClassItemView.getTvUpdateTime().setText(updateTime);
                    }
                } else {
                    if (ObjectUtils.isEmpty(courseBean.getProgressSuggested())) {
                        courseClassItemView.getTvUpdateTime().setText("暂未开课");
                    } else {
                        courseClassItemView.getTvUpdateTime().setText(courseBean.getProgressSuggested());
                    }
                    // The position is read at click time, since rows may have moved since this
                    // bind.
                    courseClassItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            VdsAgent.onClick(this, view);
                            if (onCourseClick != null) {
                                onCourseClick.onCourseItemClick(helper.getAdapterPosition(), courseBean);
                            }
                        }
                    });
                }

                //隐藏分割线
                int pos = helper.getAdapterPosition();
                // The divider under a course is hidden when the next row is a stage header and in
                // the last two adapter positions: with 10 items, positions 8 and 9 hide it, and
                // position 5 shows it only if item 6 is another course. Every outcome sets
                // visibility explicitly because recycled rows keep their previous state.
                if (pos < getItemCount() - 2) {
                    // pos + 1 is in range here because pos is at most getItemCount() - 3.
                    MultiItemEntity item1 = getItem(pos + 1);
                    if (item1.getItemType() == TYPE_STAGE) {
                        View bottomLine = courseClassItemView.getCourseHomeCourseItemBottomLine();
                        bottomLine.setVisibility(View.INVISIBLE);
                        VdsAgent.onSetViewVisibility(bottomLine, View.INVISIBLE);
                    } else {
                        View bottomLine = courseClassItemView.getCourseHomeCourseItemBottomLine();
                        bottomLine.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(bottomLine, View.VISIBLE);
                    }
                } else {
                    View bottomLine = courseClassItemView.getCourseHomeCourseItemBottomLine();
                    bottomLine.setVisibility(View.INVISIBLE);
                    VdsAgent.onSetViewVisibility(bottomLine, View.INVISIBLE);
                }
                break;
        }
    }

    /**
     * Returns a fresh span each call, built from the view cached for this label text; on first use
     * of a label the view is inflated with no parent and stored. The view's text is set again
     * before each span is made.
     */
    private CenterImageSpan getLabelSpan(String labelName, Context context) {
        View viewLabel = labelSpansView.get(labelName);
        if (viewLabel == null) {
            viewLabel = LayoutInflater.from(context).inflate(R.layout.course_home_course_fragment_item_course_label, null);
            labelSpansView.put(labelName, viewLabel);
        }
        TextView textView = viewLabel.findViewById(R.id.tv_course_home_label);
        textView.setText(labelName);
        return TextViewLabelUtils.getLabelImageSpan(viewLabel);
    }

    /**
     * Creates each shared span once, using the context of the first bound row; after that the same
     * span objects are attached to every row's text.
     */
    private void initSpan(BaseViewHolder helper) {

        if (updateWeekSpan == null) {
            updateWeekSpan = TextViewLabelUtils.getLabelImageSpan(LayoutInflater.from(helper.itemView.getContext())
                    .inflate(R.layout.course_home_course_fragment_item_bottom_update_label, null));
        }
        if (experienceSpan == null) {
            experienceSpan = TextViewLabelUtils.getLabelImageSpan(LayoutInflater.from(helper.itemView.getContext())
                    .inflate(R.layout.course_home_course_fragment_item_experience_label, null));
        }
    }

    /**
     * onCourseItemClick gets the adapter position read at click time. onCourseLabelClick fires
     * only for the server label of a non-free course.
     */
    public interface OnCourseClick {
        void onCourseItemClick(int position, CourseBean courseBean);

        void onCourseLabelClick(CourseBean courseBean);
    }

    /**
     * Returns true for a click less than 1000 ms after the last accepted one, without moving
     * lastClickTime, so rapid taps are measured from the first accepted tap: accepted at T, T+500
     * ignored, T+1200 accepted. A zero or negative difference, as after a clock change, counts as
     * a new click.
     */
    private boolean isFastDoubleClick() {
        final long curTime = System.currentTimeMillis();
        long diff = curTime - lastClickTime;
        if (0 < diff && diff < 1000) {
            return true;
        }
        lastClickTime = curTime;
        return false;
    }
}
