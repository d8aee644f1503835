/*
 * Shows the courses whose handouts are already downloaded, as one page of a list fragment that
 * shares its layouts, presenter and item view with NotDownloadFragment. The host sets the subject
 * ids and an optional menu listener. onViewCreated passes the ids to the presenter and loads the
 * list with flag "1", unless the isDownLoad argument is false, in which case it shows the empty
 * view at once. The presenter calls back through DownloadHandoutView: setMenu forwards the
 * sub-subject menu to the host, and the base class fills the list, which convertItem binds row by
 * row. Each later onResume, retry or refresh call reloads the list.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.view.CourseClassItemView;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.TextView.TextViewLabelUtils;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.util.List;

public class HaveDownloadFragment extends AbstractSimpleNoPageFragment<CourseStagesRecord, DownloadHandoutPresenter>
        implements DownloadHandoutView {

    /**
     * Value of getUpdateInWeek that adds the "updated this week" label to a title.
     */
    private static final int UPDATE_WEEK = 0;

    /**
     * Exactly 4 characters long; the label span in convertItem covers name length to name length +
     * 4 and depends on that.
     */
    private static final String LABEL_UPDATE_WEEK = "本周更新";

    /**
     * 判断当前科目id
     */
    private String subjectId;
    /**
     * 判断当前考试id
     */
    private String sSubjectId;

    /**
     * 是否是第一次进入
     */
    private boolean isCreate;
    private List<CourseStagesRecord> courseStageList;
    private List<CourseListBean.SSubjectBean> sSubjectList;

    /**
     * Built once on the first bound row and then reused on every title.
     */
    private ImageSpan updateWeekSpan;

    OnHaveDownLoadMenuChangeListener onCourseMenuChangeListener;

    /**
     * The isDownLoad flag goes into the arguments so onViewCreated can read it again after the
     * fragment is recreated.
     */
    public static HaveDownloadFragment newInstance(boolean isDownLoad) {
        HaveDownloadFragment fragment = new HaveDownloadFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isDownLoad", isDownLoad);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnHaveDownLoadMenuChangeListener(OnHaveDownLoadMenuChangeListener onCourseMenuChangeListener) {
        this.onCourseMenuChangeListener = onCourseMenuChangeListener;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isCreate = true;
        // The ids may have been set before the presenter existed, so they are handed over here,
        // before the first request.
        getPresenter().setSubjectId(subjectId);
        getPresenter().setsSubjectId(sSubjectId);
        if (getArguments().getBoolean("isDownLoad")) {
            // "1" selects the downloaded list; NotDownloadFragment sends "0" for the same call.
            getPresenter().getHandoutCourseList("1");
        } else {
            // showEmpty ignores its argument and always shows its own fixed text.
            showEmpty("");
        }
    }

    @Override
    protected DownloadHandoutPresenter createPresenter() {
        return new DownloadHandoutPresenter(ServiceGenerator.createService(HandoutListService.class));
    }

    @Override
    protected int getStatusId() {
        return R.id.multiple_status_view;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.not_down_load_fragment;
    }

    @Override
    protected int getRefreshId() {
        return R.id.swipe_refresh;
    }

    @Override
    protected int getRecyclerId() {
        return R.id.recycler;
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.down_load_fragment_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, CourseStagesRecord item) {
        // Only records of type 1 are filled in; a row of any other type is left as it is.
        if (item.getType() == 1) {
            CourseClassItemView itemView = (CourseClassItemView) helper.itemView;
            //设置课程头像
            ILFactory.getLoader().loadCorner(itemView.getIvCourseHomeCourseItemHead(), item.getCartoonPicPath(), 20);
            //简介

            TextView tvDec = itemView.getTvDec();
            tvDec.setVisibility(View.GONE);

            // Total time is divided by 3600 and shown to one decimal: 5400 gives "1.5h".
            itemView.getTvUpdateTime().setText(String.format("%s, %.1fh", item.getProgressSuggested(), item.getPubTotalTime() / (float) 3600));
            TextView tvAlreadyStudy = itemView.getTvAlreadyStudy();

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(helper.itemView.getContext(), R.color.color_accent));

            String mCurrentLecture = item.getEndLectureOrder();
            String format = String.format("已下载 %s ", mCurrentLecture);
            SpannableString spannableString = new SpannableString(format);
            // "已下载 " is 4 characters, so colouring from index 4 for the lecture text's length
            // covers just that text: "12" colours indices 4 to 6.
            spannableString.setSpan(colorSpan, 4, mCurrentLecture.length() + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvAlreadyStudy.setText(spannableString);

            TextView tvCourseHomeCourseItemTitle = itemView.getTvCourseHomeCourseItemTitle();
            if (updateWeekSpan == null) {
                View view = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.course_home_course_fragment_item_update_label, null);
                updateWeekSpan = TextViewLabelUtils.getLabelImageSpan(view);
            }

            SpannableString spannableString1;
            int length = item.getName().length();
            if (item.getUpdateInWeek() == UPDATE_WEEK) {
                spannableString1 = new SpannableString(item.getName() + LABEL_UPDATE_WEEK);
                // For a 6-character name the label span covers indices 6 to 10, which are the four
                // appended label characters.
                spannableString1.setSpan(updateWeekSpan, length, length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString1 = new SpannableString(item.getName());
            }

            tvCourseHomeCourseItemTitle.setText(spannableString1);

            // Hides the divider under the last row only; the else branch shows it again, because
            // bound views are reused for other rows.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                View courseHomeCourseItemBottomLine = itemView.getCourseHomeCourseItemBottomLine();
                courseHomeCourseItemBottomLine.setVisibility(View.GONE);
            } else {
                View courseHomeCourseItemBottomLine = itemView.getCourseHomeCourseItemBottomLine();
                courseHomeCourseItemBottomLine.setVisibility(View.VISIBLE);
            }

            // Opens the handout list of this course, passing its id and name.
            helper.itemView.setOnClickListener(v -> HandoutDownLoadListActivity.startHandoutDownLoadListActivity(getActivity(),
                    item.getId(), item.getName()));
        }
    }

    /**
     * May be called before the presenter exists; the stored value is passed on later in
     * onViewCreated or onRetryClick.
     */
    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
        if (getPresenter() != null) {
            getPresenter().setSubjectId(subjectId);
        }
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
        if (getPresenter() != null) {
            getPresenter().setsSubjectId(sSubjectId);
        }
    }

    /**
     * fragment 中 刷新
     */
    public void refresh() {
        if (getPresenter() != null) {
            getPresenter().getHandoutCourseList("1");
        }
    }

    @Override
    public void setMenu(List<CourseListBean.SSubjectBean> sSubjectList, List<CourseStagesRecord> courseStageList, String examId) {
        this.sSubjectList = sSubjectList;
        this.courseStageList = courseStageList;
        this.sSubjectId = examId;
        if (onCourseMenuChangeListener != null && ObjectUtils.isNotEmpty(courseStageList)) {
            onCourseMenuChangeListener.onHaveMenuChange(sSubjectList, this.courseStageList, examId);
        }

    }

    @Override
    public void showEmpty(String msg) {
        // Returns early while the status view is not bound yet, so there is nowhere to draw.
        if (mainStatusView == null) return;
        View emptyView = new CustomEmptyView(getContext());
        ImageView imageIv = emptyView.findViewById(R.id.app_view_iv);
        imageIv.setImageResource(R.mipmap.img_special_nothing);
        TextView messageTv = emptyView.findViewById(R.id.app_message_tv);
        messageTv.setText("您还没有下载讲义");
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    @Override
    public void showNoNetwork(String msg) {
        if (mainStatusView == null) return;
        View result = new CustomNoNetworkView(getContext());
        ImageView iv = result.findViewById(R.id.app_view_iv);
        iv.setImageResource(R.mipmap.img_special_nonetwork);
        TextView tv = result.findViewById(R.id.app_message_tv);
        tv.setText(getString(R.string.network_view_error_message));
        mainStatusView.showNoNetwork(result, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 第一次进入时不刷新，之后每次回到页面时刷新列表
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCreate) {
            isCreate = false;
        } else {
            refresh();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getPresenter().setSubjectId(subjectId);
        getPresenter().setsSubjectId(sSubjectId);
        getPresenter().getHandoutCourseList("1");
    }

    /**
     * Lets the host rebuild its menu from the sub-subjects, course stages and current exam id that
     * this list sends.
     */
    public interface OnHaveDownLoadMenuChangeListener {
        /**
         * 课程列表的menu改变时调用
         *
         * @param sSubjectList     科目名称列表
         * @param courseStageList 课程广告图和课程阶段id
         * @param sSubjectId      判断当前考试id
         */
        void onHaveMenuChange(List<CourseListBean.SSubjectBean> sSubjectList, List<CourseStagesRecord> courseStageList, String sSubjectId);
    }
}
