/*
 * Binds a two-level exam list: stage header rows that expand or collapse their exam rows, and exam
 * rows with an icon, a description, a title with inline lock, recommended or experience image
 * labels, opening-time text, a participant count and a divider. convert picks the binding by view
 * type. Stage toggles call the base adapter's expand or collapse and save the state through
 * CourseSp, keyed by stage. Exam row clicks go to the OnExamClick listener, which calls either the
 * ordinary or the timed-exam callback depending on the exam open time. The label spans are created
 * on first bind and shared by all rows.
 */
package com.allenex.kaoqian.module.course.home.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.bean.ExamStageBean;
import com.allenex.kaoqian.module.course.home.bean.PageTypesBean;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.view.TextView.TextViewLabelUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.Date;
import java.util.List;

/**
 * convert casts by view type, so TYPE_STAGE items must be ExamStageBean and TYPE_EXAM items
 * PageTypesBean.
 */
public class CourseHomeExamAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_STAGE = 0;
    public static final int TYPE_EXAM = 1;
    private static final String LABEL_EXPERIENCE = "体验";
    /**
     * The three label spans start null and are filled by initSpan on the first exam bind.
     */
    private ImageSpan experienceSpan;
    private static final String LABEL_LOCK = "加锁";
    private ImageSpan lockSpan;
    private static final String LABEL_RECOMMENDED = "推荐";
    private ImageSpan recommendedSpan;
    private OnExamClick onExamClick;
    /**
     * Image options for exam icons, built once in the constructor and reused for every row.
     */
    private ILoader.Options options;

    public CourseHomeExamAdapter(List<MultiItemEntity> data) {
        super(data);

        addItemType(TYPE_STAGE, R.layout.course_home_expand_group);
        addItemType(TYPE_EXAM, R.layout.course_home_exam_fragment_item);
        options = ILoader.Options.defaultOptions();
        options.loadErrorResId = -1;
        options.loadingResId = -1;
    }

    public interface OnExamClick {
        /**
         * position is read when the row is clicked; onTenThousandExamItemClick is wired only for
         * exams with a non-empty exam open time.
         */
        void onExamItemClick(int position, PageTypesBean courseBean);

        void onTenThousandExamItemClick(int position, PageTypesBean courseBean);
    }

    /**
     * Sets the OnExamClick listener; it may stay null, as every click handler checks for null
     * before calling it.
     */
    public void setOnCourseClick(OnExamClick onExamClick) {
        this.onExamClick = onExamClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Captured at bind time. The stage click and item clicks read the position when clicked.
        int position = helper.getAdapterPosition();
        switch (helper.getItemViewType()) {
            case TYPE_STAGE:
                ExamStageBean examStage = (ExamStageBean) item;
                helper.setText(R.id.tv_stage_name, examStage.getStageName());
                // The position is read at click time because toggling a stage inserts or removes
                // the rows below it. The saved expansion state is keyed by the stage value only,
                // with no lecturer key.
                helper.itemView.setOnClickListener(v -> {
                    VdsAgent.lambdaOnClick(v);
                    if (examStage.isExpanded()) {
                        collapse(helper.getAdapterPosition(), false);
                        CourseSp.setExamStageExpand(examStage.getStage(), false);
                    } else {
                        expand(helper.getAdapterPosition(), false);
                        CourseSp.setExamStageExpand(examStage.getStage(), true);
                    }
                });
                helper.setImageResource(R.id.iv_stage, examStage.isExpanded() ?
                        R.mipmap.icon_arrow_left_course_home_expand_group :
                        R.mipmap.icon_arrow_left_course_home_collapse_group);
                break;
            case TYPE_EXAM:
                PageTypesBean pageType=(PageTypesBean) item;
                // An empty icon falls back to a bundled default image; otherwise the network
                // loader fills the same view.
                if (ObjectUtils.isEmpty(pageType.getIcon())) {
                    helper.setImageResource(R.id.iv_course_home_exam_item_icon, R.mipmap.iv_course_home_exam_item_icon_def);
                } else {
                    ImageView ivIcon = helper.getView(R.id.iv_course_home_exam_item_icon);
                    ILFactory.getLoader().loadNet(ivIcon, pageType.getIcon(), options);
                }
                helper.setText(R.id.tv_dec, pageType.getDescription());
                initSpan(helper);
                // Both branches first wire the row to onExamItemClick through a repeat-filtered
                // click stream. They differ only in that an unlocked exam whose actual opening
                // time is still ahead also gets a plain click listener that calls the same
                // callback.
                if (pageType.isShowLock()) {
                    RxUtils.clicksNotRepeat(helper.itemView).subscribe(view -> {
                        if (onExamClick != null) {
                            onExamClick.onExamItemClick(helper.getAdapterPosition(), pageType);
                        }
                    });
                    String releaseTime = pageType.getActualOpeningTime();
                    // With an empty actual opening time, tv_update_time is hidden. Otherwise it is
                    // hidden once that time has passed, or shows the estimated opening time.
                    if (ObjectUtils.isNotEmpty(releaseTime)) {
                        if (TimeUtils.string2Date(releaseTime).before(new Date())) {
                            helper.setGone(R.id.tv_update_time, false)
                            ;
                        } else {
                            helper.setGone(R.id.tv_update_time, true)
                                    .setText(R.id.tv_update_time, pageType.getEstimatedOpeningTime());
                        }
                    } else {
                        helper.setGone(R.id.tv_update_time, false);
                    }
                } else {
                    RxUtils.clicksNotRepeat(helper.itemView).subscribe(view -> {
                        if (onExamClick != null) {
                            onExamClick.onExamItemClick(helper.getAdapterPosition(), pageType);
                        }
                    });
                    String releaseTime = pageType.getActualOpeningTime();
                    if (ObjectUtils.isNotEmpty(releaseTime)) {
                        if (TimeUtils.string2Date(releaseTime).before(new Date())) {
                            helper.setGone(R.id.tv_update_time, false)
                            ;
                        } else {
                            helper.setGone(R.id.tv_update_time, true)
                                    .setText(R.id.tv_update_time, pageType.getEstimatedOpeningTime());
                            helper.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    VdsAgent.onClick(this, view);
                                    if (onExamClick != null) {
                                        onExamClick.onExamItemClick(helper.getAdapterPosition(), pageType);
                                    }
                                }
                            });
                        }
                    } else {
                        helper.setGone(R.id.tv_update_time, false);
                    }
                }
                // The title is rebuilt on each bind from the paper type name and three flags.
                // Exactly one of the branches below assigns spannableString, so it is never null
                // when set on the view.
                TextView textView = helper.getView(R.id.tv_course_home_exam_item_title);
                String labelTitle = pageType.getPapertypeName();
                int recommendStatus = pageType.getRecommendStatus();
                SpannableString spannableString = null;
                // A free exam shows only the experience label, whatever its lock or recommend
                // state.
                if (pageType.isFree()) {
                    spannableString = new SpannableString(labelTitle + LABEL_EXPERIENCE);
                    spannableString.setSpan(experienceSpan, labelTitle.length(), labelTitle.length() + LABEL_EXPERIENCE.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else if (pageType.isShowLock() && recommendStatus == 1) {
                    // With lock and recommend both set, the lock span covers 0 to 2 and the
                    // recommend span starts after the title: for a 4-character title the text is 8
                    // characters long, with spans at 0 to 2 and 6 to 8.
                    spannableString = new SpannableString(LABEL_LOCK + labelTitle + LABEL_RECOMMENDED);
                    spannableString.setSpan(lockSpan, 0, LABEL_LOCK.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(recommendedSpan, labelTitle.length() + LABEL_LOCK.length(), labelTitle.length() + LABEL_LOCK.length() + LABEL_RECOMMENDED.length(),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                } else {
                    // Here lock and recommend are not both set, so exactly one of the next three
                    // ifs assigns: lock only prefixes LABEL_LOCK, recommend only appends
                    // LABEL_RECOMMENDED, and neither leaves the plain title.
                    if (pageType.isShowLock()) {
                        spannableString = new SpannableString(LABEL_LOCK + labelTitle);
                        spannableString.setSpan(lockSpan, 0, LABEL_LOCK.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (recommendStatus == 1) {
                        spannableString = new SpannableString(labelTitle + LABEL_RECOMMENDED);
                        spannableString.setSpan(recommendedSpan, labelTitle.length(), labelTitle.length() + LABEL_RECOMMENDED.length(),
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    }
                    if (!pageType.isShowLock() && recommendStatus != 1) {
                        spannableString = new SpannableString(labelTitle);
                    }
                }
                textView.setText(spannableString);
                // A non-empty exam open time makes this a timed exam whose clicks go to
                // onTenThousandExamItemClick. It may also overwrite the tv_update_time state set
                // above.
                if (!TextUtils.isEmpty(pageType.getExamOpenTime())) {
                    // Once the open time has passed, the participant count is shown when positive
                    // and hidden otherwise. Before that time, the count is hidden and
                    // tv_update_time shows the open time inserted into a fixed message.
                    if (TimeUtils.string2Date(pageType.getExamOpenTime()).before(new Date())) {
                        //判断是否有人参加模考，
                        if (pageType.getNumberParticipants() > 0) {
                            // The count is followed by a fixed suffix, e.g. 25 participants give
                            // the text 25人已参与.
                            helper.setGone(R.id.iv_course_home_exam_item_joinCount, true).setText(R.id.iv_course_home_exam_item_joinCount, pageType.getNumberParticipants() + "人已参与");
                        } else {
                            helper.setGone(R.id.iv_course_home_exam_item_joinCount, false);
                        }
                        RxUtils.clicksNotRepeat(helper.itemView).subscribe(view -> {
                            if (onExamClick != null) {
                                onExamClick.onTenThousandExamItemClick(helper.getAdapterPosition(), pageType);
                            }
                        });

                    } else {
                        //显示预约中
                        helper.setGone(R.id.iv_course_home_exam_item_joinCount, false);
                        helper.setGone(R.id.tv_update_time, true)
                                .setText(R.id.tv_update_time, String.format("预计%s开放", pageType.getExamOpenTime()));
                        RxUtils.clicksNotRepeat(helper.itemView).subscribe(view -> {
                            if (onExamClick != null) {
                                onExamClick.onTenThousandExamItemClick(helper.getAdapterPosition(), pageType);
                            }
                        });
                    }
                } else {
                    // Without an exam open time the participant count is hidden, and the click
                    // wiring from the lock branches above is the only wiring the row gets.
                    helper.setGone(R.id.iv_course_home_exam_item_joinCount, false);
                }

                int pos = helper.getAdapterPosition();
                // Same divider rule as the course list: the line is hidden before a stage header
                // and in the last two adapter positions, and visible otherwise. With 6 items,
                // positions 4 and 5 hide it.
                if (pos < getItemCount() - 2) {
                    MultiItemEntity item1 = getItem(pos + 1);
                    if (item1.getItemType() == TYPE_STAGE) {
                        helper.setVisible(R.id.course_home_course_item_bottom_line, false);
                    } else {
                        helper.setVisible(R.id.course_home_course_item_bottom_line, true);
                    }
                } else {
                    helper.setVisible(R.id.course_home_course_item_bottom_line, false);
                }
                break;
        }
    }

    /**
     * Creates each shared span once from the first bound row's context. The recommended span
     * reuses the experience label layout with its text replaced by LABEL_RECOMMENDED.
     * experienceSpan inflates a separate copy of that layout and leaves its text unchanged.
     */
    private void initSpan(BaseViewHolder helper) {

        if (lockSpan == null) {
            lockSpan = TextViewLabelUtils.getLabelImageSpan(LayoutInflater.from(helper.itemView.getContext())
                    .inflate(R.layout.course_home_exam_fragment_item_lock_label, null));
        }
        if (recommendedSpan == null) {
            View viewRe = LayoutInflater.from(helper.itemView.getContext())
                    .inflate(R.layout.course_home_course_fragment_item_experience_label, null);
            TextView textView = viewRe.findViewById(R.id.tv_course_home_label);
            textView.setText(LABEL_RECOMMENDED);
            recommendedSpan = TextViewLabelUtils.getLabelImageSpan(viewRe);

        }
        if (experienceSpan == null) {
            experienceSpan = TextViewLabelUtils.getLabelImageSpan(LayoutInflater.from(helper.itemView.getContext())
                    .inflate(R.layout.course_home_course_fragment_item_experience_label, null));
        }
    }

}
