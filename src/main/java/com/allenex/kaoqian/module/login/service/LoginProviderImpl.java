/*
 * Answers login and subject questions for other modules through the router's LoginProvider
 * interface, backed by CommunicationSp preferences. Login state and user id are read directly only
 * in the main process. Other processes ask AppContentProvider through ContentResolver.call and
 * read the answer from the returned Bundle. updateSubject fetches the exam list, picks the current
 * exam and subject, stores them back in CommunicationSp and reports the outcome through the
 * supplied consumer.
 */
package com.allenex.kaoqian.module.login.service;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.allenex.kaoqian.lib.communication.bean.ExamBean;
import com.allenex.kaoqian.lib.communication.cache.ExamCache;
import com.allenex.kaoqian.lib.communication.provider.AppContentProvider;
import com.allenex.kaoqian.lib.communication.service.CommonService;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.ProcessUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.Utils;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.router.provider.LoginProvider;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class LoginProviderImpl implements LoginProvider {
    /**
     * Nothing is set up here; every other method reads its state on demand.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isLogin() {
        // Outside the main process the preferences are not read here; the content provider is
        // asked instead.
        if (ProcessUtils.isMainProcess()) {
            return CommunicationSp.isLogin();
        } else {
            ContentResolver resolver = Utils.getApp().getContentResolver();
            // The method name "isLogin" selects the query, and the answer is read under the same
            // key. A null Bundle or a missing key both yield false.
            Bundle bundle = resolver.call(AppContentProvider.CONTENT_URI, "isLogin", null, null);
            if (bundle != null) {
                return bundle.getBoolean("isLogin", false);
            }
            return false;
        }
    }

    @Override
    public String getUserId() {
        if (ProcessUtils.isMainProcess()) {
            return CommunicationSp.getUserId();
        } else {
            ContentResolver resolver = Utils.getApp().getContentResolver();
            Bundle bundle = resolver.call(AppContentProvider.CONTENT_URI, "userId", null, null);
            if (bundle != null) {
                // Same pattern with method and key "userId". A null Bundle or a missing key yields
                // an empty string rather than null.
                return bundle.getString("userId", "");
            }
            return "";
        }
    }

    @Override
    public String getSubjectId() {
        // Unlike the two methods above, this reads CommunicationSp directly in every process;
        // subject ids are stored per exam id.
        return CommunicationSp.getSubjectId(CommunicationSp.getExamId());
    }

    @Override
    public void updateSubject(Consumer<Boolean> isUpdate) {
        // The list passes through a cache-first transformer and is parsed from the "examList" JSON
        // array into ExamBean objects. The chain is subscribed on the io scheduler and no
        // observeOn follows. So isUpdate runs on whichever thread emits, not on the main thread.
        ServiceGenerator.createService(CommonService.class)
                .getCourseExamList()
                .compose(ExamCache.courseExamListCacheFirstCacheTrans())
                .compose(RxUtils.parseJsonListTransformer("examList", ExamBean.class))
                .subscribeOn(Schedulers.io())
                .subscribe(examBeans -> {
                    String subId = CommunicationSp.getSubjectId(CommunicationSp.getExamId());
                    ExamBean subject = null;
                    ExamBean.SubjectBean classSub = null;
                    // Example: the stored exam id is "5" and the subject id is "12". If exam 5
                    // lists subjects 11 and 12, subject 12 is kept; if it lists 11 and 13, the
                    // first one, 11, is used.
                    for (ExamBean bean : examBeans) {
                        if (CommunicationSp.getExamId().equals(bean.getExamId() + "")) {

                            for (ExamBean.SubjectBean subBean : bean.getSubjectList()) {
                                if (subId.equals(subBean.getId() + "")) {
                                    classSub = subBean;
                                }
                            }
                            if (classSub == null) {

                                classSub = bean.getSubjectList().get(0);
                            }
                            subject = bean;
                        }
                    }

                    // When no exam matches the stored exam id, the first exam and its first
                    // subject are used. An empty exam or subject list makes get(0) throw. RxJava
                    // passes that to the error consumer, so isUpdate receives false.
                    if (subject == null) {
                        subject = examBeans.get(0);
                        classSub = subject.getSubjectList().get(0);
                    }
                    //更新答疑的状态
                    CommunicationSp.setAskService(subject.getExamId() + "", subject.isAskService());

                    //科目
                    CommunicationSp.setCourseExamId(subject.getExamId() + "");
                    // Subject id and name are stored under the chosen exam's id, alongside its
                    // ask-service flag and the course exam id.
                    CommunicationSp.setSubjectId(subject.getExamId() + "", classSub.getId());
                    CommunicationSp.setSubjectName(subject.getExamId() + "", classSub.getName());
                    isUpdate.accept(true);
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure in fetching, parsing or choosing the subject reports false
                        // to the caller.
                        isUpdate.accept(false);
                    }
                });
    }
}
