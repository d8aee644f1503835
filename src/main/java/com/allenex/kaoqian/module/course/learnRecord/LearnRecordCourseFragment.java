/*
 * Shows a paged list of the user's course learning records and opens the player for a tapped
 * record. The hosting code calls refreshDatas with a subject and year. The presenter reads the
 * subject back through getSubjectId, requests pages, and hands each loaded record bean to setData,
 * which caches it and forwards it to the menu listener. A tapped row plays the lecture at once
 * when the device is online; offline, it plays only after a database lookup of downloaded items
 * for that course finds the lecture. Retry is delegated to the hosting LearnRecordActivity.
 */
package com.allenex.kaoqian.module.course.learnRecord;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.data.CourseLearnRecordBean;
import com.allenex.kaoqian.module.course.data.ExamRecordBean;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.base.view.list.page.AbstractSimplePageFragment;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.router.Router;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LearnRecordCourseFragment extends AbstractSimplePageFragment<CourseLearnRecordBean.RecordListBean, LearnRecordCoursePresenter>
        implements ILearnRecordCourseView<CourseLearnRecordBean.RecordListBean> {
    /**
     * Subject filter for page requests; null until refreshDatas is first called.
     */
    private String subjectId;
    /**
     * Last record bean delivered by the presenter, kept so updateMenu can send it again; null
     * before the first load.
     */
    private CourseLearnRecordBean data;
    private OnCourseMenuChangeListener onCourseMenuChangeListener;

    public interface OnCourseMenuChangeListener {
        void onCourseMenuChange(CourseLearnRecordBean data);
    }

    /**
     * The subject is stored before getData because the presenter reads it through getSubjectId
     * when it builds the request, and the year is handed to the presenter for the same reason.
     */
    public void refreshDatas(String subjectId, String year) {
        this.subjectId = subjectId;
        getPresenter().setYear(year);
        getPresenter().getData();
    }

    @Override
    protected int getItemLayoutResId() {
        return R.layout.course_fragment_learn_record_course_item;
    }

    @Override
    protected void convertItem(BaseViewHolder helper, final CourseLearnRecordBean.RecordListBean item) {
        helper.setText(R.id.learn_record_item_time, item.getCreateDate());
        // The title joins lecture order and lecture name with a space, so order 3 and name Intro
        // give "3 Intro".
        helper.setText(R.id.learn_record_item_title, item.getLectureOrder() + " " + item.getLectureName());
        // Visibility is set on both branches because rows are recycled; setting it only when a
        // chapter exists would leave a stale chapter showing on a reused row.
        if (!TextUtils.isEmpty(item.getChapterName())) {
            helper.setText(R.id.learn_record_item_chapter, item.getChapterName());
            helper.setGone(R.id.learn_record_item_chapter,true);
        } else {
            helper.setGone(R.id.learn_record_item_chapter,false);
        }
        helper.setText(R.id.learn_record_item_name, item.getCourseName());
        helper.getView(R.id.learn_record_item_layout).setOnClickListener(v ->  {
            VdsAgent.lambdaOnClick(v);
            if(NetworkUtils.isConnected()){
                // Online, the player opens directly, with the stored exam id and
                // CommunicationSp.isAskService for that same exam id.
                Router.goToCoursePlay(CommunicationSp.getExamId(), item.getCourseId(), item.getLectrueId(), true, CommunicationSp.isAskService(CommunicationSp.getExamId()));
            }else{
                // offline: only play lectures that were fully downloaded
                AllenexDataBase.getInstance()
                        .getDownloadDao()
                        .getCompletedCourseWareIds(CommunicationSp.getUserId(), 1, item.getCourseId())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(AutoDispose.<List<String>>autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                        .subscribe(ids -> {
                            // Playback is allowed only when this lecture's id is in the returned
                            // list; otherwise, and when the query fails, the network error toast
                            // is shown. The lookup is bound to this fragment's lifecycle through
                            // AutoDispose, so a result that arrives after the fragment is
                            // destroyed is dropped.
                            if(ids.contains(item.getLectrueId())){
                                Router.goToCoursePlay(CommunicationSp.getExamId(), item.getCourseId(), item.getLectrueId(), true, CommunicationSp.isAskService(CommunicationSp.getExamId()));
                            }else {
                                ToastUtils.showShort(R.string.network_toast_error_message);
                            }
                        }, throwable -> {
                            ToastUtils.showShort(R.string.network_toast_error_message);
                        });
            }

        });

    }

    @Override
    protected LearnRecordCoursePresenter createPresenter() {
        return new LearnRecordCoursePresenter();
    }

    @Override
    public String getSubjectId() {
        return subjectId;
    }

    @Override
    public void setData(CourseLearnRecordBean data) {
        // The presenter calls this once for every loaded page, on the main thread, so the listener
        // is notified again on each page.
        this.data = data;
        if(onCourseMenuChangeListener != null){
            onCourseMenuChangeListener.onCourseMenuChange(data);
        }
    }

    /**
     * This fragment lists courses only, so exam data is ignored.
     */
    @Override
    public void setExamData(ExamRecordBean examData) {

    }

    @Override
    protected void onRetryClick() {
        // After the base retry, getActivity is cast to LearnRecordActivity, so hosting this
        // fragment in any other activity throws ClassCastException here.
        super.onRetryClick();
        ((LearnRecordActivity) getActivity()).retryClick();
    }

    public void setOnCourseMenuChangeListener(OnCourseMenuChangeListener onCourseMenuChangeListener) {
        this.onCourseMenuChangeListener = onCourseMenuChangeListener;
    }
    /**
     * Sends the cached bean again so a listener set after loading can rebuild its menu; it passes
     * null if nothing has loaded yet.
     */
    public void updateMenu(){
        if(onCourseMenuChangeListener != null){
            onCourseMenuChangeListener.onCourseMenuChange(data);
        }
    }
}
