/*
 * Loads an exam's subjects and then fetches a live token before handing the subjects to the view.
 * Creating the presenter's lifecycle calls the view's initData, which calls getSubjects.
 * getSubjects shows loading and unwraps the base response, then passes the subject list and examId
 * to getToken. getToken builds request parameters from the stored user info, saves the returned
 * Token when the call succeeds with code 0, and delivers the subjects to the view on success and
 * on failure alike, so a token problem never blocks the list.
 */
package com.allenex.kaoqian.module.live;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.home.bean.SubjectListBean;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.live.bean.LiveBaseBean;
import com.allenex.kaoqian.module.live.service.LiveService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.EncodeUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

public class LiveMainPresenter extends BasePresenter<LiveMainView> {

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        getMvpView().initData();
    }

    public void getSubjects(String examId) {
        LiveService liveService = ServiceGenerator.createService(LiveService.class);
        // Subjects are not sent to the view here. They go on to getToken, and the view only gets
        // them after the token request finishes.
        liveService.getSubjectList(examId)
                .compose(RxUtils.showLoadingScheduler(getMvpView()))
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(subjectListBean -> getToken(subjectListBean,examId), new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    @Override
                    protected void dataError(ApiException e) {
                        // Code 20027 switches the view to its no-permission state, and any other
                        // API error shows its message as an error.
                        if(e.getCode()==20027){
                            getMvpView().showNoPermission(e.getMessage());
                        }else{
                            getMvpView().showError(e.getMessage());
                        }
                    }
                });
    }

    public void getToken(SubjectListBean subjectListBean,String examId){
        // The nickname and avatar URL are URL-encoded before being added, while the id and user
        // name are added as stored.
        HashMap params = new HashMap();
        params.put("Action","GetToken");
        params.put("UserId",CommunicationSp.getUserId());
        params.put("UserName",CommunicationSp.getUserName());
        params.put("NickName",EncodeUtils.urlEncode(CommunicationSp.getUserInfoName()));
        params.put("IconUrl",EncodeUtils.urlEncode(CommunicationSp.getUserInfoImg()));
        LiveService liveService = ServiceGenerator.createService(LiveService.class);
        ((ObservableSubscribeProxy) liveService.getLiveToken(ParamsProvider.getLiveTokenGetRequestParams("https://live.example/interface/v1/auth/token",params))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle()))
                .subscribe((Consumer<LiveBaseBean>) data-> {
                    getMvpView().showContent();
                    // Only code 0 makes the data be read as a JSON string and its Token saved. Any
                    // other code keeps whatever token was stored before.
                    if(data.getCode()==0){
                        JSONObject jsonObject = JSON.parseObject((String) data.getData());
                        CommunicationSp.setLiveToken(jsonObject.getString("Token"));
                    }
                    getMvpView().subjectList(subjectListBean.getSubjectList());
                }, new ErrorHandler.BaseError(){
                    @Override
                    public void handler(Throwable e) throws Exception {
                        // A failed token request still clears the loading state and shows the
                        // subjects, just as a successful one does.
                        getMvpView().showContent();
                        getMvpView().subjectList(subjectListBean.getSubjectList());
                    }
                });

    }
}
