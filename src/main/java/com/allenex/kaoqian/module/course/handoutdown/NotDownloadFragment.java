/*
 * Shows the courses whose handouts can still be downloaded, using the same list base, presenter,
 * layouts and item view as HaveDownloadFragment. The host sets the subject ids and a menu
 * listener. The first load runs in lazyLoadData with flag "0", and each later onResume, retry or
 * refresh call reloads. The presenter calls setMenu, which always forwards the menu to the
 * listener. The base class shows the records, and convertItem binds only those of type 0, without
 * a downloaded-count line.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.home.view.CourseClassItemView;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.view.list.nopage.AbstractSimpleNoPageFragment;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.view.TextView.TextViewLabelUtils;
import com.allenex.lib.view.multiple.status.CustomEmptyView;
import com.allenex.lib.view.multiple.status.CustomNoNetworkView;
import com.allenex.lib.view.multiple.status.MultipleStatusView;

import java.util.List;

public class NotDownloadFragment extends AbstractSimpleNoPageFragment<CourseStagesRecord, DownloadHandoutPresenter>
        implements DownloadHandoutView {

    /**
     * Value of getUpdateInWeek that adds the "updated this week" label to a title.
     */
    private static final int UPDATE_WEEK = 0;

    /**
     * Its 4 characters match the length + 4 span end in convertItem.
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
    private List<CourseStagesRecord> courseStageList;
    private List<CourseListBean.SSubjectBean> sSubjectList;
    OnCourseMenuChangeListener onCourseMenuChangeListener;
    /**
     * Starts as true, because the first load comes from lazyLoadData rather than onViewCreated;
     * the first onResume only clears it.
     */
    private  boolean isCreate = true;
    /**
     * Built once on the first bound row and then reused on every title.
     */
    private ImageSpan updateWeekSpan;
    public static NotDownloadFragment newInstance() {
        return new NotDownloadFragment();
    }

    public void setOnCourseMenuChangeListener(OnCourseMenuChangeListener onCourseMenuChangeListener) {
        this.onCourseMenuChangeListener = onCourseMenuChangeListener;
    }

    @Override
    protected void lazyLoadData() {
        super.lazyLoadData();
        // Sends the stored ids to the presenter first, so the request carries whatever the host
        // set before the presenter existed.
        getPresenter().setSubjectId(subjectId);
        getPresenter().setsSubjectId(sSubjectId);
        // "0" selects courses not yet downloaded; HaveDownloadFragment sends "1".
        getPresenter().getHandoutCourseList("0");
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
        // Only records of type 0 are filled in; a row of any other type is left as it is.
        if (item.getType() == 0) {
            CourseClassItemView itemView = (CourseClassItemView) helper.itemView;
            //设置课程头像
            ILFactory.getLoader().loadCorner(itemView.getIvCourseHomeCourseItemHead(),item.getCartoonPicPath(), 20);
            //简介

            TextView tvDec = itemView.getTvDec();
            tvDec.setVisibility(View.GONE);

            // Total time is divided by 3600 and shown to one decimal: 7200 gives "2.0h".
            itemView.getTvUpdateTime().setText(String.format("%s, %.1fh", item.getProgressSuggested(), item.getPubTotalTime() / (float) 3600));
            TextView tvAlreadyStudy = itemView.getTvAlreadyStudy();
            // This list has no downloaded-lecture line, so that text view is hidden.
            tvAlreadyStudy.setVisibility(View.GONE);
            TextView tvCourseHomeCourseItemTitle = itemView.getTvCourseHomeCourseItemTitle();
            if (updateWeekSpan == null) {
                View view = LayoutInflater.from(helper.itemView.getContext()).inflate(R.layout.course_home_course_fragment_item_update_label, null);
                updateWeekSpan = TextViewLabelUtils.getLabelImageSpan(view);
            }

            SpannableString spannableString1;
            int length = item.getName().length();
            if (item.getUpdateInWeek() == UPDATE_WEEK) {
                spannableString1 = new SpannableString(item.getName() + LABEL_UPDATE_WEEK);
                // For a 5-character name the label span covers indices 5 to 9, which are the
                // appended label characters.
                spannableString1.setSpan(updateWeekSpan, length, length + 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            } else {
                spannableString1 = new SpannableString(item.getName());
            }

            tvCourseHomeCourseItemTitle.setText(spannableString1);

            // The divider is hidden under the last row only and shown again on every other row,
            // because bound views are reused.
            if (helper.getAdapterPosition() == getData().size() - 1) {
                View courseHomeCourseItemBottomLine = itemView.getCourseHomeCourseItemBottomLine();
                courseHomeCourseItemBottomLine.setVisibility(View.GONE);
            } else {
                View courseHomeCourseItemBottomLine = itemView.getCourseHomeCourseItemBottomLine();
                courseHomeCourseItemBottomLine.setVisibility(View.VISIBLE);
            }

            helper.itemView.setOnClickListener(v -> HandoutDownLoadListActivity.startHandoutDownLoadListActivity(getActivity(),
                    item.getId(),item.getName()));
        }
    }

    @Override
    public void setMenu(List<CourseListBean.SSubjectBean> sSubjectList, List<CourseStagesRecord> courseStageList, String sSubjectId) {
        this.sSubjectList = sSubjectList;
        this.courseStageList = courseStageList;
        this.sSubjectId = sSubjectId;

        if (onCourseMenuChangeListener != null) {
            onCourseMenuChangeListener.onCourseMenuChange(sSubjectList,courseStageList,sSubjectId);
        }
    }

    /**
     * May be called before the presenter exists; lazyLoadData and onRetryClick pass the stored
     * value on later.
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
    public void refresh(){
        if (getPresenter() != null) {
            getPresenter().getHandoutCourseList("0");
        }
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

    @Override
    public void showEmpty(String msg) {
        if (mainStatusView == null) return;
        View emptyView = new CustomEmptyView(getContext());
        ImageView imageIv = emptyView.findViewById(R.id.app_view_iv);
        imageIv.setImageResource(R.mipmap.img_special_nothing);
        TextView messageTv = emptyView.findViewById(R.id.app_message_tv);
        messageTv.setText("您没有可下载的讲义");
        mainStatusView.showEmpty(emptyView, MultipleStatusView.DEFAULT_LAYOUT_PARAMS);
    }

    /**
     * 第一次进入时不刷新，之后每次回到页面时刷新列表
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCreate){
            isCreate = false;
        }else {
            refresh();
        }
    }

    @Override
    protected void onRetryClick() {
        super.onRetryClick();
        getPresenter().setSubjectId(subjectId);
        getPresenter().setsSubjectId(sSubjectId);
        getPresenter().getHandoutCourseList("0");
    }

    /**
     * Lets the host rebuild its menu from each setMenu result.
     */
    public interface OnCourseMenuChangeListener {
        /**
         * 课程列表的menu改变时调用
         * @param sSubjectList 科目名称列表
         * @param courseStageList 课程广告图和课程阶段id
         * @param sSubjectId 判断当前考试id
         */
        void onCourseMenuChange(List<CourseListBean.SSubjectBean> sSubjectList, List<CourseStagesRecord> courseStageList, String sSubjectId);
    }
}
