/*
 * Loads the exam list for the fragment and holds the mock-exam state the fragment sets before
 * opening a web page. getDataObservable fetches the paper stages, adds the currently shown mock
 * exams to the JSON body, passes it through a cache transformer keyed by the ids, and parses it
 * into a PageListBean. On the main thread it then updates the view's menu and flattens the bean
 * into list items: mock exams first, then either plain subjects or expandable stages, chosen by
 * serveFlag. getAnalogExamShare answers the web page's share request using the stored exam id and
 * URL.
 */
package com.allenex.kaoqian.module.course.home;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.module.course.home.bean.ExamStageBean;
import com.allenex.kaoqian.module.course.home.bean.PageListBean;
import com.allenex.kaoqian.module.course.home.bean.PageTypesBean;
import com.allenex.kaoqian.module.course.home.bean.SSubjectBean;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.view.list.nopage.BaseListPresenter;
import com.allenex.lib.base.view.list.nopage.NoPageInterface;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * CourseHomeExamPresenter
 */
public class CourseHomeExamPresenter extends BaseListPresenter<MultiItemEntity, CourseHomeExamView> {

    /**
     * Set through setData before each load; the response mapping below replaces sSubjectId with
     * the server's value.
     */
    String subjectId;

    String sSubjectId;

    CourseHomeService service;

    /**
     * 万人模考试卷id
     */
    long jumpIntoPagerTypeId;
    /**
     * 万人模考试卷链接地址
     */
    String jumpIntoWebPageBaseUrl;
    /**
     * 列表缓存结构体
     */
    private List<PageTypesBean> thousandsPracticePageTypesBeanList = new ArrayList<>();

    public CourseHomeExamPresenter(CourseHomeService service) {
        this.service = service;
    }

    public void setJumpIntoPagerTypeId(long jumpIntoPagerTypeId) {
        this.jumpIntoPagerTypeId = jumpIntoPagerTypeId;
    }

    public String getJumpIntoWebPageBaseUrl() {
        return jumpIntoWebPageBaseUrl;
    }

    public void setJumpIntoWebPageBaseUrl(String jumpIntoWebPageBaseUrl) {
        this.jumpIntoWebPageBaseUrl = jumpIntoWebPageBaseUrl;
    }

    @Override
    protected Observable<NoPageInterface<MultiItemEntity>> getDataObservable() {
        // The ids passed to the service and the cache are read when this observable is built,
        // while getThousandsPracticePaperType reads the fields later, when the stage response
        // arrives.
        return service.getPaperStages(subjectId, sSubjectId)
                .flatMap(bean -> getThousandsPracticePaperType(bean))
                .compose(CourseHomeCache.courseHomeExamCacheTransformer(subjectId, sSubjectId))
                .map(s -> JSON.parseObject(s, PageListBean.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(bean -> {
                    //设置考试切换菜单
                    sSubjectId = bean.getsSubjectId();
                    // serveFlag 0 sends a null menu, which makes the fragment show its no-service
                    // footer.
                    if (bean.getServeFlag() == 0) {
                        //不包含考试阶段科目信息
                        getMvpView().setMenu(null, "");
                    } else {
                        //包含考试阶段科目信息
                        List<SSubjectBean> sSubjects = bean.getSeasonSubjectList();
                        getMvpView().setMenu(sSubjects, sSubjectId);
                    }
                    return bean;
                })
                .map(bean -> {
                    //放入数据
                    List<MultiItemEntity> data = new ArrayList<>();
                    List<PageTypesBean> thousandsPracticePageTypesBeanList = bean.getTenThousands();
                    if (ObjectUtils.isNotEmpty(thousandsPracticePageTypesBeanList)) {
                        // Mock exams go in at index 0, so with two mock exams and three stages the
                        // list is [m1, m2, s1, s2, s3].
                        data.addAll(0, thousandsPracticePageTypesBeanList);
                    }
                    if (bean.getServeFlag() == 0) {
                        if (ObjectUtils.isNotEmpty(bean.getSubjectList())) {
                            data.addAll(bean.getSubjectList());
                        }
                    } else {
                        if (ObjectUtils.isNotEmpty(bean.getExamStage())) {
                            for (ExamStageBean examStage : bean.getExamStage()) {
                                // Attaches each stage's paper types as its children, which the
                                // fragment's expandAll and collapse calls depend on.
                                examStage.setSubItems(examStage.getpTypes());
                            }
                            data.addAll(bean.getExamStage());
                        }
                    }
                    // The list is returned through a lambda implementing NoPageInterface.
                    return () -> data;
                });
    }

    /**
     * 万人模考
     *
     * @param base
     * @return
     */
    private ObservableSource<BaseBean<String>> getThousandsPracticePaperType(BaseBean<String> base) {
        thousandsPracticePageTypesBeanList.clear();
        // A failed stage response passes through unchanged and no mock-exam request is made.
        if (base.isSuccess()) {
            Observable<BaseBean<List<PageTypesBean>>> baseObservable = null;
            //有sSubjectId时按sSubjectId请求，否则按subjectId请求
            if (!TextUtils.isEmpty(sSubjectId)) {
                baseObservable = service.getPaperStagesTenThousand("", sSubjectId);
            } else {
                baseObservable = service.getPaperStagesTenThousand(subjectId, "");
            }
            return baseObservable.compose(BaseResTransformers.baseRes2ObjTransformer())
                    .map(list -> {
                        PageListBean mPageListBean = JSON.parseObject(base.getBody(), PageListBean.class);
                        List<PageTypesBean> pageTypes = new ArrayList<>();
                        if (list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Keeps an entry only if both show times are set and now lies
                                // strictly between them; for example, start yesterday and end
                                // tomorrow keeps it, while an end earlier today drops it.
                                if (list.get(i) != null && !TextUtils.isEmpty(list.get(i).getShowStartTime())
                                        && !TextUtils.isEmpty(list.get(i).getShowEndTime())
                                        //比较当前时间
                                        && TimeUtils.string2Date(list.get(i).getShowStartTime()).before(new Date())
                                        && TimeUtils.string2Date(list.get(i).getShowEndTime()).after(new Date())) {
                                    //倒计时(实际开放时间)
                                    list.get(i).setActualOpeningTime(list.get(i).getExamOpenTime());
                                    //是否免费
                                    list.get(i).setFree(false);
                                    //是否未订阅
                                    list.get(i).setShowLock(false);
                                    //是否推荐
                                    list.get(i).setRecommendStatus(0);
                                    //考试名称展示
                                    list.get(i).setPapertypeName(list.get(i).getFrontAnalogExamName());

                                    pageTypes.add(list.get(i));
                                }
                            }
                            // The filtered list is written into the parsed stage body and
                            // serialized again; an empty mock-exam response leaves the body
                            // untouched.
                            mPageListBean.setTenThousands(pageTypes);
                            base.setBody(JSON.toJSONString(mPageListBean));
                        }
                        return base;
                    })
                    .onErrorResumeNext(Observable.just(base));
        } else {
            return Observable.just(base);
        }
    }

    /**
     * 获取万人模考/全真模拟分享数据（包括分享title、描述、分享图片）
     *
     * @param consumer
     */
    void getAnalogExamShare(Consumer<Bundle> consumer) {
        // Uses the exam id the fragment set before opening the web page.
        service.getAnalogExamShare(jumpIntoPagerTypeId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(analogExamShare -> {
                    Bundle receiverData = new Bundle();
                    receiverData.putInt("resultCode", 200);
                    // The share title is the nickname followed directly by the title, with no
                    // separator.
                    receiverData.putString("shareTitle", analogExamShare.getNickName()
                            + analogExamShare.getTitle());
                    receiverData.putString("shareDescription", analogExamShare.getDescription());
                    receiverData.putString("shareImage", analogExamShare.getShareImg());
                    receiverData.putString("url", jumpIntoWebPageBaseUrl);
                    consumer.accept(receiverData);
                }, throwable -> {
                    Bundle receiverData = new Bundle();
                    // On failure the bundle holds only resultCode -1, with no share fields or URL.
                    receiverData.putInt("resultCode", -1);
                    consumer.accept(receiverData);
                });
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setsSubjectId(String sSubjectId) {
        this.sSubjectId = sSubjectId;
    }

    /**
     * Must be called before getData, since the request and the cache key are built from these two
     * fields.
     */
    public void setData(String subjectId, String sSubjectId) {
        this.subjectId = subjectId;
        this.sSubjectId = sSubjectId;
    }
}
