/*
 * Loads a subject's handout course list from HandoutListService and marks each course as
 * downloaded or not, using the local handout download database. It keeps only one of the two
 * groups, stores that group locally, and passes the list and a sub-subject menu to
 * DownloadHandoutView. Callers set subjectId and sSubjectId, then call getHandoutCourseList(type),
 * which stores type before starting the base list load that uses getDataObservable. The pipeline
 * first rebuilds the response in reSetDates. Then, on the main thread, it picks the current
 * sub-subject, flattens every stage into one list, calls setMenu and wraps the list for the base
 * presenter.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.db.entity.CourseListBean;
import com.allenex.lib.db.entity.CourseStagesRecord;
import com.allenex.lib.db.service.HandoutDownLoadDB;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class DownloadHandoutPresenter extends BaseListPresenter<CourseStagesRecord, DownloadHandoutView> {

    /**
     * Source of the remote course list; only the constructor sets it.
     */
    private HandoutListService handoutListService;
    private String              subjectId;
    /**
     * Sub-subject id sent with each request. The main-thread step may overwrite it with the first
     * sub-subject's id, so later loads and setMenu use that choice.
     */
    private String              sSubjectId;
    /**
     * Group filter read by reSetDates: a value ending in "0" keeps courses with no downloaded
     * handouts, and any other value keeps downloaded ones. It must be non-null before a load runs.
     */
    private String              type;

    public void getHandoutCourseList(String type) {
        // Stored first because the pipeline built by getDataObservable reads it while filtering.
        this.type = type;
        getData();
    }

    @Override
    protected Observable<NoPageInterface<CourseStagesRecord>> getDataObservable() {
        // The service source is subscribed on the io scheduler, because the subscribeOn closest to
        // the source decides that. The later subscribeOn(mainThread) governs the subscription step
        // above it, which is why doOnSubscribe runs on the UI thread.
        return handoutListService.getCourseList(subjectId, sSubjectId)
                                 .compose(BaseResTransformers.<CourseListBean>baseRes2ObjTransformer())
                                 .subscribeOn(Schedulers.io())
                                 .doOnSubscribe(new Consumer<Disposable>() {
                                     @Override
                                     public void accept(Disposable disposable) throws Exception {
                                         //在uithread中执行
                                         getMvpView().showLoading();
                                     }
                                 })
                                 .map(new Function<CourseListBean, CourseListBean>() {
                                     @Override
                                     public CourseListBean apply(CourseListBean courseListBean) throws
                                             Exception {
                                         // reSetDates iterates the stages, so it is skipped when
                                         // the response has none. It runs before
                                         // observeOn(mainThread), on the thread the source emits
                                         // on.
                                         if (courseListBean.getCourseStage() != null) {
                                             courseListBean = reSetDates(courseListBean);
                                         }
                                         return courseListBean;
                                     }
                                 })
                                 .subscribeOn(AndroidSchedulers.mainThread())
                                 .observeOn(AndroidSchedulers.mainThread())
                                 .map(new Function<CourseListBean, List<CourseStagesRecord>>() {
                                     @Override
                                     public List<CourseStagesRecord> apply(CourseListBean courseListBean) throws
                                             Exception {
                                         List<CourseStagesRecord> cList = new ArrayList<>();

                                         CourseListBean.SSubjectBean defaultsSub = null;
                                         if (courseListBean.getCourseStage() != null) {
                                             List<CourseListBean.SSubjectBean> sub = courseListBean.getsSubjectList();
                                             // Picks the sub-subject whose id equals sSubjectId;
                                             // there is no break, so if ids repeat, the last match
                                             // wins.
                                             if (ObjectUtils.isNotEmpty(sSubjectId)) {
                                                 for (CourseListBean.SSubjectBean ss : sub) {
                                                     if (sSubjectId.equals(ss.getsSubjectId())) {
                                                         defaultsSub = ss;
                                                     }
                                                 }
                                             }

                                             // 比对完如果defaultsSub还是null 就取列表中第一个
                                             if (defaultsSub == null) {
                                                 // Fallback when sSubjectId is empty or matches
                                                 // nothing. sub must hold at least one entry here, or
                                                 // get(0) throws.
                                                 CourseListBean.SSubjectBean sSubjectBean = sub.get(0);
                                                 sSubjectId = sSubjectBean.getsSubjectId();
                                             }
                                             // 合并目录列表
                                             for (CourseListBean.CourseStageBean cs : courseListBean.getCourseStage()) {
                                                 // After reSetDates there is at most one stage, so
                                                 // this copies that single filtered list into the
                                                 // flat list the base list shows.
                                                 cList.addAll(cs.getCourseList());
                                             }
                                             // 将当前sSubjectId传出
                                             getMvpView().setMenu(sub, cList, sSubjectId);
                                         } else {
                                             // With no stages, the view gets a null menu and an
                                             // empty id, and the returned list is empty.
                                             getMvpView().setMenu(null, null, "");
                                         }
                                         return cList;
                                     }
                                 })
                                 .map(new Function<List<CourseStagesRecord>, NoPageInterface<CourseStagesRecord>>() {
                                     @Override
                                     public NoPageInterface<CourseStagesRecord> apply(final List<CourseStagesRecord>
                                                                                              courseStagesRecords) throws
                                             Exception {
                                         // Adapts the list to the interface the base list
                                         // presenter consumes.
                                         return new NoPageInterface<CourseStagesRecord>() {
                                             @Override
                                             public List<CourseStagesRecord> getList() {
                                                 return courseStagesRecords;
                                             }
                                         };
                                     }
                                 });


    }

    /**
     * 设置筛选后数据
     */
    private CourseListBean reSetDates(CourseListBean obj) {
        // Builds a new response whose stage list holds only the last incoming stage bean, with its
        // course list replaced by the filtered copies from every stage. Example: stage A has r1
        // (cwNumber 3, no stored path) and r2 (cwNumber 0), and stage B has r3 (cwNumber 2, a
        // stored path). With type "10" the result is [B] with course list [r1], and r1 is also
        // written to the database.
        CourseListBean listSendData = new CourseListBean();
        List<CourseListBean.CourseStageBean> courseStageBeans = new ArrayList<>();
        // Ends as the last stage of the loop and becomes the container for the result, so that
        // incoming bean itself gets the new course list.
        CourseListBean.CourseStageBean courseStageBeanSend = null;
        List<CourseStagesRecord> listSend = new ArrayList();
        List<CourseStagesRecord> listSendUnDowm = new ArrayList();
        List<CourseStagesRecord> listSendDowm = new ArrayList();

        for (int k = 0; k < obj.getCourseStage().size(); k++) {
            courseStageBeanSend = obj.getCourseStage().get(k);
            List<CourseStagesRecord> list = obj.getCourseStage().get(k).getCourseList();
            for (int i = 0; i < list.size(); i++) {
                // Copies the listed fields into a fresh record and adds the current user id and
                // sSubjectId, so each record carries the current user and sub-subject.
                CourseStagesRecord coureStagesRecord = new CourseStagesRecord();
                coureStagesRecord.setName(list.get(i).getName());
                coureStagesRecord.setClazzName(list.get(i).getClazzName());
                coureStagesRecord.setEndLectureId(list.get(i).getEndLectureId());
                coureStagesRecord.setEndLectureTime(list.get(i).getEndLectureTime());
                coureStagesRecord.setLecturerName(list.get(i).getLecturerName());
                coureStagesRecord.setUpdateInWeek(list.get(i).getUpdateInWeek());
                coureStagesRecord.setCartoonPicPath(list.get(i).getCartoonPicPath());
                coureStagesRecord.setProgressSuggested(list.get(i).getProgressSuggested());
                coureStagesRecord.setUpdateTime(list.get(i).getUpdateTime());
                coureStagesRecord.setCwNumber(list.get(i).getCwNumber());
                // Concatenation turns the id into a string, and that string is the course key for
                // the three download queries below.
                coureStagesRecord.setId(list.get(i).getId() + "");
                coureStagesRecord.setUserId(CommunicationSp.getUserId());
                coureStagesRecord.setSubjectId(sSubjectId);
                coureStagesRecord.setPubTotalTime(list.get(i).getPubTotalTime());

                List<String> courseIds = HandoutDownLoadDB.queryDownloadChapterIds(CommunicationSp.getUserId(),
                        coureStagesRecord.getId());
                List<String> lectureIds = HandoutDownLoadDB.queryDownloadedLectureIds(CommunicationSp.getUserId(),
                        coureStagesRecord.getId());
                // Lecture count takes precedence over chapter count. Three downloaded lectures
                // give "3讲" even if chapters exist, and 0 lectures with 2 chapters give "2章". If
                // both lists are empty or either is null, the field is left unset.
                if (lectureIds != null && courseIds != null) {
                    if (lectureIds.size() > 0) {
                        coureStagesRecord.setEndLectureOrder(lectureIds.size() + "讲");
                    } else if (courseIds.size() > 0) {
                        coureStagesRecord.setEndLectureOrder(courseIds.size() + "章");
                    }
                }

                List<String> resultPath = HandoutDownLoadDB.queryPath(CommunicationSp.getUserId(),
                        coureStagesRecord.getId());
                // 讲义总数不为0
                if (coureStagesRecord.getCwNumber() != 0) {
                    // Courses with cwNumber 0 fall into neither group and are dropped. Otherwise
                    // any stored path marks the course downloaded (type 1), and no path marks it
                    // not downloaded (type 0).
                    if (resultPath == null || resultPath.size() < 1) {
                        coureStagesRecord.setType(0);
                        coureStagesRecord.setDownLoad(false);
                        listSendUnDowm.add(coureStagesRecord);
                    } else {
                        coureStagesRecord.setType(1);
                        coureStagesRecord.setDownLoad(true);
                        listSendDowm.add(coureStagesRecord);
                    }
                }
            }
        }
        // For example, type "0" or "10" keeps not-downloaded courses, and "1" keeps downloaded
        // ones.
        if (type.endsWith("0")) {
            listSend.addAll(listSendUnDowm);
        } else {
            listSend.addAll(listSendDowm);
        }
        // Only the kept group is written, and nothing is written when it is empty.
        if (listSend.size() > 0) {
            HandoutDownLoadDB.insertHandoutCourseList(listSend);
        }
        // Null only when the response had no stages, which leaves an empty but non-null stage list
        // in the result.
        if (courseStageBeanSend != null) {
            courseStageBeans.add(courseStageBeanSend);
            courseStageBeans.get(0).setCourseList(listSend);
        }
        // Menu data passes through unchanged, so the later sub-subject selection still sees the
        // full sub-subject list.
        listSendData.setServeFlag(obj.getServeFlag());
        listSendData.setsSubjectId(obj.getsSubjectId());
        listSendData.setsSubjectList(obj.getsSubjectList());
        listSendData.setCourseStage(courseStageBeans);
        return listSendData;
    }

    public DownloadHandoutPresenter(HandoutListService handoutListService) {
        this.handoutListService = handoutListService;
    }

    public void setSubjectId(String subjectId) {this.subjectId = subjectId;}

    public void setsSubjectId(String ssujectId) {
        this.sSubjectId = ssujectId;
    }
}
