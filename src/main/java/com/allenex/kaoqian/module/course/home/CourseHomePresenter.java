/*
 * Drives the course home screen: each public method sends one request through CourseHomeService,
 * passes the reply through shared transformers that check the response, cache it or parse its
 * JSON, moves delivery to the main thread, ties the subscription to the presenter lifecycle and
 * hands the result to CourseHomeView. The methods share no state beyond the two service instances,
 * so they can be called in any order, except that requestTools hides the live bubble, which
 * getCourseHomeLiveBubble can show again. Several failure paths push a cleared value (null record,
 * null ad, hidden bubble) so the view still gets a callback, while the tools and study-summary
 * requests ignore errors and leave the view unchanged. The season and lecturer picker is served
 * from the local cache first and refreshed from the network behind it.
 */
package com.allenex.kaoqian.module.course.home;

import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.home.bean.ContinueLearn;
import com.allenex.kaoqian.module.course.home.bean.ContinuePager;
import com.allenex.kaoqian.module.course.home.bean.CourseHomeLiveBean;
import com.allenex.kaoqian.module.course.home.bean.CourseLeanTipBean;
import com.allenex.kaoqian.module.course.home.bean.CourseListBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.kaoqian.module.course.home.bean.SeasonSortLecturers;
import com.allenex.kaoqian.module.course.home.bean.StudyInfoBean;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.entity.CourseToolsRecord;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class CourseHomePresenter extends BasePresenter<CourseHomeView> {

    /**
     * Prefix for the error log lines written by the two record requests.
     */
    private String TAG = "CourseHomePresenter";
    /**
     * Single Retrofit proxy used by every request in this presenter.
     */
    private final CourseHomeService service = ServiceGenerator.createService(CourseHomeService.class);
    final CommonService commonService = ServiceGenerator.createService(CommonService.class);

    /**
     * 请求继续听课数据
     *
     * @param subAvatarId
     */
    public void requestContinueRecord(String subAvatarId) {
        // The dummy value 0 only starts the chain: it is emitted 500 ms late, and flatMap swaps it
        // for the listen-continue request, so the call goes out half a second after this method is
        // invoked.
        Observable.just(0)
                .delay(500, TimeUnit.MILLISECONDS)
                .flatMap(o -> service.getListenContinue(subAvatarId))
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    // The body is a raw JSON string parsed here. An unsuccessful reply or a null
                    // body reports null, so the view drops any earlier record.
                    if (response.isSuccess() && response.getBody() != null) {
                        String result = response.getBody();
                        ContinueLearn continueLearn = JSON.parseObject(result, ContinueLearn.class);
                        getMvpView().setContinueLearn(continueLearn);
                    } else {
                        getMvpView().setContinueLearn(null);
                    }
                    // Called on every outcome, after the setter, so the view can redraw using
                    // whichever of the two records (listen or practice) has been set by then.
                    getMvpView().showRecord();
                }, throwable -> {
                    L.e(TAG, "requestContinueRecord " + throwable);
                    getMvpView().setContinueLearn(null);
                    getMvpView().showRecord();
                });
    }

    /**
     * 请求继续刷题数据
     *
     * @param subAvatarId
     */
    public void requestContinuePagerRecord(String subAvatarId) {
        // Same flow as requestContinueRecord but without the delay, for the last practice-paper
        // record.
        service.getLastPage(subAvatarId)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getBody() != null) {
                        String result = response.getBody();
                        ContinuePager continuePager = JSON.parseObject(result, ContinuePager.class);
                        getMvpView().setContinuePager(continuePager);
                    } else {
                        getMvpView().setContinuePager(null);
                    }
                    getMvpView().showRecord();
                }, throwable -> {
                    L.e(TAG, "requestContinuePagerRecord " + throwable);
                    getMvpView().setContinuePager(null);
                    getMvpView().showRecord();
                });
    }

    /**
     * 请求首页工具栏数据
     *
     * @param examId 考试id
     */
    public void requestTools(String examId) {
        // The bubble is hidden before tools load; a later getCourseHomeLiveBubble success shows it
        // again.
        getMvpView().hideLive();
        // The cache transformer keyed by examId sits before parsing, so whatever JSON string it
        // passes on is read for its "appTool" array.
        service.getCourseTools(examId)
                .compose(CourseHomeCache.<String>getHomeToolsCacheTransformer(examId))
                .compose(RxUtils.<CourseToolsRecord>parseJsonListTransformer("appTool", CourseToolsRecord.class))
                .compose(RxUtils.<List<CourseToolsRecord>>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(
                        courseToolsRecords -> {
                            // Errors are swallowed, so on failure the view keeps whatever tools it
                            // already shows.
                            getMvpView().initTools(courseToolsRecords);
                        }, throwable -> {
                        }
                );
    }

    /**
     * 请求 学情总览
     *
     * @param subjectId
     */
    public void requestStudySummaryInfo(String examId, String subjectId) {
        // The cache transformer is keyed by both examId and subjectId before the string is parsed
        // into StudyInfoBean. Errors are ignored.
        service.getStudySummaryInfo(examId, subjectId)
                .compose(CourseHomeCache.getStudySummaryInfoCacheTransformer(examId, subjectId))
                .map(s -> JSON.parseObject(s, StudyInfoBean.class))
                .compose(RxUtils.<StudyInfoBean>io2MainSchedulers())
                .as(this.<StudyInfoBean>bindLifecycle())
                .subscribe(new Consumer<StudyInfoBean>() {
                    @Override
                    public void accept(StudyInfoBean studyInfo) throws Exception {
                        getMvpView().bindStudyInfo(studyInfo);
                    }
                }, throwable -> {
                });
    }

    /**
     * 请求 课程首页广告数据
     *
     * @param examId
     */
    public void requestCourseAd(String examId) {
        // baseRes2ObjTransformer unwraps the body string, and the map reads advertImage and
        // jumpLink from its "advert" object.
        service.getCourseHomeAd(examId)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .map(s -> {
                    JSONObject result = JSON.parseObject(s);
                    JSONObject jsonObject = result.getJSONObject("advert");
                    // A reply without an advert yields two empty strings, while a failed request
                    // passes two nulls, so the view must handle both forms of "no ad".
                    if (jsonObject == null) {
                        return Pair.create("", "");
                    }
                    String image = jsonObject.getString("advertImage");
                    String url = jsonObject.getString("jumpLink");
                    return Pair.create(image, url);
                })
                .compose(RxUtils.<Pair<String, String>>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(
                        imageUrl -> {
                            getMvpView().showAd(imageUrl.first, imageUrl.second);
                        }, throwable -> {
                            L.e(throwable);
                            getMvpView().showAd(null, null);
                        }
                );
    }

    /**
     * Cache first: if the cached list parses, the picker is shown from it and the action then
     * refreshes the cache from the network in the background, and that fresh data is only seen on
     * a later call. If the cache load or parse fails, the network result is parsed, shown under a
     * loading dialog, and errors are toasted.
     */
    public void seasonSortLecturers(String subjectId, String lecturerId,
                                    List<SSubjectBean> sSubjectName,           //代表季进行一个封装方便显示第几季
                                    final CourseListBean.SelectLecturer selectLecturers) {
        //先加载本地数据
        CourseHomeCache.loadSeasonSortLecturersCache(subjectId)
                .compose(RxUtils.<SeasonSortLecturers.Item>parseJsonListTransformer("seasonSortLecturers", SeasonSortLecturers.Item.class))
                .compose(wrapSSubjectYear(sSubjectName))
                .as(bindLifecycle())
                .subscribe(
                        seasonSortLecturers(lecturerId, selectLecturers, () -> {
                            //有数据后直接更新
                            service.seasonSortLecturers(subjectId)
                                    .compose(CourseHomeCache.<String>getSeasonSortLecturersCacheTransformer(subjectId))
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                        }),
                        throwable -> {
                            //无数据后显示loading
                            service.seasonSortLecturers(subjectId)
                                    .compose(CourseHomeCache.<String>getSeasonSortLecturersCacheTransformer(subjectId))
                                    .compose(RxUtils.<SeasonSortLecturers.Item>parseJsonListTransformer("seasonSortLecturers", SeasonSortLecturers.Item.class))
                                    .compose(wrapSSubjectYear(sSubjectName))
                                    .compose(RxUtils.<List<SeasonSortLecturers.Item>>showDialogLoadingHideFinallyScheduler(getMvpView()))
                                    .as(bindLifecycle())
                                    .subscribe(
                                            seasonSortLecturers(lecturerId, selectLecturers, null),
                                            new ErrorHandler.ToastErrorHandler(getMvpView()));
                        }
                );
    }

    /**
     * 转换 List<SeasonSortLecturers.Item>,并绑定季里面第几季
     *
     * @param sSubjectId
     * @return
     */
    private ObservableTransformer<List<SeasonSortLecturers.Item>, List<SeasonSortLecturers.Item>> wrapSSubjectYear(List<SSubjectBean> sSubjectId) {
        // Copies sSubjectYear onto each item from the SSubjectBean whose sSubjectId matches,
        // mutating the items in place. If several beans match, the last one wins. Items with no
        // match keep their current year.
        return listObservable -> listObservable.map(list -> {
            for (SeasonSortLecturers.Item item : list) {
                for (SSubjectBean curSSubject : sSubjectId) {
                    if (curSSubject.getsSubjectId().equals(item.getsSubjectId())) {
                        item.sSubjectYear = curSSubject.getsSubjectYear();
                    }
                }
            }
            return list;
        });
    }

    /**
     * Builds the picker consumer. defaultWindow is the index of the first item whose sSubjectId
     * equals lecturerId. The item's lecturers are then scanned from the end for one equal to
     * selectLecturer. Both indices stay 0 when nothing matches. Example: items A, B, C where C
     * matches, and C's lecturers are x, y with y selected, giving window 2 and index 1.
     */
    private Consumer<List<SeasonSortLecturers.Item>> seasonSortLecturers(String lecturerId,
                                                                         final CourseListBean.SelectLecturer selectLecturer, final Action action) {
        return item -> {
            //查询到 默认讲师 排序 和默认window 排序
            int defaultWindow = 0;
            int defaultLecturerIndex = 0;
            for (int i = 0; i < item.size(); i++) {
                SeasonSortLecturers.Item seasonSortLecturer = item.get(i);
                if (seasonSortLecturer.getsSubjectId().equals(lecturerId)) {
                    defaultWindow = i;
                    for (int j = seasonSortLecturer.getSortLecturers() == null ? -1 : seasonSortLecturer.getSortLecturers().size() - 1; j >= 0; j--) {
                        CourseListBean.SelectLecturer lecturer = seasonSortLecturer.getSortLecturers().get(j);
                        if (lecturer.equals(selectLecturer)) {
                            defaultLecturerIndex = j;
                            break;
                        }
                    }
                    break;
                }
            }
            // One entry per item, in the same order, with null lecturer lists replaced by empty
            // ones, so sortList.get(i) always lines up with item.get(i).
            List<List<CourseListBean.SelectLecturer>> sortList = new ArrayList<>();
            for (int i = 0; i < item.size(); i++) {
                if (item.get(i).getSortLecturers() != null) {
                    sortList.add(item.get(i).getSortLecturers());
                } else {
                    sortList.add(new ArrayList<>());
                }
            }
            //原来已有数据执行的操作
            if (action != null) {
                // Runs the background refresh before the picker is shown; it is null on the
                // network-only path.
                action.run();
            }
            getMvpView().showCoursePicker(item, sortList, defaultWindow, defaultLecturerIndex);
        };
    }

    /**
     * The subjectId comes from the value stored for this exam. Tip list flow: unwrap the bean,
     * make sure the tip list is not null, optionally prepend a correction tip, emit each tip, drop
     * hidden ones, then collect them into a list.
     */
    public void getLearnTipListByExamId(String examId) {
        String subjectId = CommunicationSp.getSubjectId(examId);
        service.getLearnTipListByExamId(examId, subjectId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .flatMap(new Function<CourseLeanTipBean, ObservableSource<CourseLeanTipBean.Tip>>() {
                    @Override
                    public ObservableSource<CourseLeanTipBean.Tip> apply(CourseLeanTipBean courseLeanTipBean) throws Exception {
                        if (ObjectUtils.isEmpty(courseLeanTipBean.getTipList())) {
                            courseLeanTipBean.setTipList(new ArrayList<>());
                        }
                        // The correction tip goes first only when course info carries a courseId.
                        // Its link uses the currently stored exam and subject from the no-argument
                        // getters, not the examId parameter, plus courseId and the URL-encoded
                        // correctTime.
                        if (courseLeanTipBean.getCourseInfo() != null && ObjectUtils.isNotEmpty(courseLeanTipBean.getCourseInfo().getCourseId())) {
                            CourseLeanTipBean.Tip tip = new CourseLeanTipBean.Tip();
                            tip.setContent("您已听的课程根据教材变化，有部分变更，点击查看");
                            tip.setJumpLink(String.format("cloudclass://app.example/coursePlay/course_corrections?examId=%s&subjectId=%s&courseId=%s&updateTime=%s",
                                    CommunicationSp.getExamId(),
                                    CommunicationSp.getSubjectId(),
                                    courseLeanTipBean.getCourseInfo().getCourseId(),
                                    EncodeUtils.urlEncode(courseLeanTipBean.getCourseInfo().getCorrectTime())));
                            courseLeanTipBean.getTipList().add(0, tip);
                        }
                        return Observable.fromIterable(courseLeanTipBean.getTipList());
                    }
                })
                .filter(tip -> !CourseSp.isCourseTipHide(tip.hashCode()))
                .toList()
                .toFlowable()
                .onErrorReturnItem(new ArrayList<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(list -> {
                    getMvpView().tipList(list);
                }, throwable -> {
                });
    }


    public void getCourseHomeLiveBubble(String subAvatarId) {
        // Unwraps the body and parses its "livingNumberInfo" object into CourseHomeLiveBean. Any
        // failure hides the bubble.
        service.getCourseHomeLiveBubble(subAvatarId)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers())
                .compose(RxUtils.<CourseHomeLiveBean>parseJsonTransformer("livingNumberInfo", CourseHomeLiveBean.class))
                .as(this.<CourseHomeLiveBean>bindLifecycle())
                .subscribe(courseHomeLiveBean -> {
                    getMvpView().showLive(courseHomeLiveBean);
                }, throwable -> {
                    getMvpView().hideLive();
                });
    }

}
