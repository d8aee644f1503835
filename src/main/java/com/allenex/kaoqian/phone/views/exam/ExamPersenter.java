/*
 * Loads the exam home page in two stages, each with an offline fallback. getSubjects fetches the
 * subject list for the stored exam id and caches the raw JSON in SharedPrefHelper. It then parses
 * the list into the shared subjectList, asks the view to build its menu and stores the first
 * season subject's id. getData requests the exam main data for the subject and season subject the
 * view currently reports, saves it as JSON in ExamMainDB and shows it. Offline, getSubjects falls
 * back to the cached subject JSON and getData reads the saved data back from ExamMainDB. The
 * isHideLoading field connects getData's success callback to the final step that hides loading.
 */
package com.allenex.kaoqian.phone.views.exam;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.core.utils.NetWorkUtils;
import com.allenex.data.local.ExamMainDB;
import com.allenex.data.local.SharedPrefHelper;
import com.allenex.data.model.exam.newmodle.ExamMain;
import com.allenex.data.model.exam.newmodle.ExamMainDbBean;
import com.allenex.data.model.play.Subject;
import com.allenex.data.mvp.BasePersenter;
import com.allenex.data.remote.ApiService;
import com.allenex.data.remote.rxjava.RxUtils;
import com.allenex.data.remote.utils.ParamsUtils;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.reactivestreams.Subscription;

/**
 * <pre>
 *     desc   : 考试主页逻辑
 * </pre>
 */

public class ExamPersenter extends BasePersenter<ExamView>{
    /**
     * Public so the view can read it. Each parse clears and refills it in place, so the view keeps
     * working with the same list object.
     */
    public List<Subject> subjectList = new ArrayList<>();
    private String examId;
    @Inject
    ExamPersenter(){

    }

    public void getSubjects(){
        // Read again on every call, so a changed exam selection is picked up.
        examId = SharedPrefHelper.getInstance().getExamId();
        if (NetWorkUtils.isNetworkAvailable(getMvpView().context())){//网络可用
            Disposable disposable = ApiService.subjectList(ParamsUtils.subjectList(examId))
                    .compose(RxUtils.<String>retrofit())
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(@NonNull Subscription subscription) throws Exception {
                            getMvpView().showLoading();

                        }
                    })
                    .subscribe(new Consumer<String>() {
                        @Override
                        public void accept(String subjects) throws Exception {
                            // The raw response is cached before parsing, so it is stored even if
                            // parsing then fails.
                            SharedPrefHelper.getInstance().setMainSubjectJson(subjects);
                            preSubjectDatas(subjects);

                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            getMvpView().showError(throwable.getMessage());

                        }
                    });
            addSubscription(disposable);
        }else {//网络不可用
            // Offline, the subject JSON cached by an earlier successful request is used; if there
            // is none, the network error view is shown.
            getMvpView().showLoading();
            //查看本地缓存
            if (!TextUtils.isEmpty( SharedPrefHelper.getInstance().getMainSubjectJson())){
                preSubjectDatas(SharedPrefHelper.getInstance().getMainSubjectJson());
            }else {
                getMvpView().showNetworkError();
            }
        }
    }

    /**
     * 预处理数据
     * @param datas
     */
    private void preSubjectDatas(String datas) {
        try {
            // A null result leaves subjectList empty instead of failing.
            List<Subject> subjects = JSON.parseArray(datas, Subject.class);
            subjectList.clear();
            if (subjects != null){
                subjectList.addAll(subjects);
            }
            getMvpView().initMenu();
            // Stores the first subject's first season subject id as a string. Any exception thrown
            // in this block is caught below and passed to showError.
            if (subjectList.size() > 0 ) SharedPrefHelper.getInstance().setSsubjectId(subjectList.get(0).getMemberSeasonSubjectList().get(0).getsSubjectId()+"");
        }catch (Exception e){
            e.printStackTrace();
            getMvpView().showError(e.getMessage());
        }
    }

    @Override
    public void getData() {
        // Reset on every call, because an earlier empty result may have left it false.
        isHideLoading = true;
         final String subjecId = getMvpView().getSubject().getSubjectId();
        final String ssubjecId = getMvpView().getSsubject().getsSubjectId();
        if (NetWorkUtils.isNetworkAvailable(getMvpView().context())){
            Disposable disposable = ApiService.getExamMain(ParamsUtils.getExamMain( SharedPrefHelper.getInstance().getUserId(),subjecId,getMvpView().getSsubject().getsSubjectYear(),ssubjecId ))
                    .doOnSubscribe(new Consumer<Subscription>() {
                        @Override
                        public void accept(Subscription subscription) throws Exception {
                            getMvpView().showLoading();
                        }
                    })
                    .compose(RxUtils.<ExamMain>retrofit())
                    .doFinally(new Action() {
                        @Override
                        public void run() throws Exception {
                            // doFinally runs after the success callback has finished. So if that
                            // callback set the flag to false because the type list was empty, the
                            // loading view stays up.
                            if (isHideLoading) getMvpView().hideLoading();
                        }
                    })
                    .subscribe(new Consumer<ExamMain>() {
                        @Override
                        public void accept(ExamMain examMain) throws Exception {
                            //缓存记录
                            ExamMainDbBean examMainDbBean = new ExamMainDbBean();
                            examMainDbBean.setUserId(SharedPrefHelper.getInstance().getUserId());
                            examMainDbBean.setSubjectId(subjecId);
                            examMainDbBean.setSsubjectId(ssubjecId);
                            // The whole ExamMain is stored as JSON together with the user id and
                            // both subject ids, so the offline branch can rebuild it.
                            examMainDbBean.setDataJson(JSON.toJSONString(examMain));
                            examMainDB.insert(examMainDbBean);
                            if (examMain.getTypeList() == null || examMain.getTypeList().size() == 0 ) isHideLoading = false;//如果没有题目就保留loading状态
                            getMvpView().showData(examMain);
                        }

                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable throwable) throws Exception {
                            getMvpView().showError(throwable.getMessage());
                        }
                    });
            addSubscription(disposable);
        }else {
            getMvpView().showLoading();
            //缓存记录
            ExamMainDbBean examMainDbBean = examMainDB.find(subjecId, ssubjecId);
            if (examMainDbBean != null && !TextUtils.isEmpty(examMainDbBean.getDataJson())){
                ExamMain examMain = JSON.parseObject(examMainDbBean.getDataJson(), ExamMain.class);
                getMvpView().showData(examMain);
            }else {
                getMvpView().showNetworkError();
            }

        }


    }

    //请求结束后是否隐藏loading
    private boolean isHideLoading = true;

    /**
     * Each presenter uses its own ExamMainDB instance for the cache.
     */
    private ExamMainDB examMainDB = new ExamMainDB();
}
