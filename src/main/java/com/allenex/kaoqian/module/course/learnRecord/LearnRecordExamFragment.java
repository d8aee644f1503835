/*
 * Shows a paged list of the user's exam records and opens the paper report for a tapped row.
 * refreshDatas resets the list and starts a load for a subject and year. The presenter reads the
 * subject through getSubjectId and hands each loaded bean to setExamData, which caches it and
 * notifies the menu listener.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;

public class LearnRecordExamFragment extends AbstractSimplePageFragment<ExamRecordBean.ListBean, LearnRecordExamPresenter>
        implements ILearnRecordCourseView<ExamRecordBean.ListBean> {
    /**
     * Subject filter read by the presenter; null until refreshDatas runs.
     */
    private String subjectId;
    private ExamRecordBean examRecordBean;
    private OnExamMenuChangeListener onExamMenuChangeListener;

    public interface OnExamMenuChangeListener {
        void onExamMenuChange(ExamRecordBean data);
    }

    public void refreshDatas(String subjectId, String year) {
        this.subjectId = subjectId;
        // Old rows are cleared and the adapter is notified before the new request, so records for
        // the previous subject or year are not shown while loading.
        data.clear();
        mAdapter.notifyDataSetChanged();
        // The year must reach the presenter before getData, which builds the request from it.
        getPresenter().setYear(year);
        showEmpty("");
        showLoading();
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.course_fragment_learn_record_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final ExamRecordBean.ListBean item) {
        // Start time is a millisecond value, formatted by TimeUtils for the time field.
        String time = TimeUtils.millis2String(item.getStartTime());
        helper.setText(R.id.learn_record_item_time,time);
        helper.setText(R.id.learn_record_item_title, item.getPaperName());
        helper.setText(R.id.learn_record_item_name, item.getPapertypeName());
        // The course item layout is reused here, so the icon and the action label are replaced
        // with the report icon and the text 查看报告 (view report).
        helper.setImageResource(R.id.learn_record_item_image, R.mipmap.icon_report);
        helper.setText(R.id.learn_record_item_type, "查看报告");
        helper.getView(R.id.learn_record_item_layout).setOnClickListener(v ->  {
            VdsAgent.lambdaOnClick(v);
            // Reports open only when online; there is no offline path, so an offline tap just
            // shows the network error toast.
            if(NetworkUtils.isConnected()) {
                Router.goToPaperReport(item.getId(), item.getRecordTableFlag());
            }else{
                ToastUtils.showShort(R.string.network_toast_error_message);
            }
        });
    }

    @Override
    protected LearnRecordExamPresenter createPresenter() {
        return new LearnRecordExamPresenter();
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    /**
     * Course data does not apply to exam records, so it is ignored.
     */
    @Override
    public void setData(CourseLearnRecordBean data) {

    }

    @Override
    public void setExamData(ExamRecordBean examRecordBean) {
        this.examRecordBean = examRecordBean;
        if(onExamMenuChangeListener != null){
            onExamMenuChangeListener.onExamMenuChange(examRecordBean);
        }
    }

    @Override
    protected void onRetryClick() {
        // The hosting activity must be LearnRecordActivity, or the cast after super throws
        // ClassCastException.
        super.onRetryClick();
        ((LearnRecordActivity) getActivity()).retryClick();
    }

    public void setOnExamMenuChangeListener(OnExamMenuChangeListener onExamMenuChangeListener) {
        this.onExamMenuChangeListener = onExamMenuChangeListener;
    }
    /**
     * Sends the cached exam bean again so the listener can rebuild its menu; the bean is null
     * before the first load.
     */
    public void updateMenu(){
        if(onExamMenuChangeListener != null){
            onExamMenuChangeListener.onExamMenuChange(examRecordBean);
        }
    }
}
