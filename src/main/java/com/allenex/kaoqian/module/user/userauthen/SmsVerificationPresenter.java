/*
 * Sends SMS codes and submits them to switch the account's login device, then reports each
 * verification outcome to the server. For a bound number, verificationSmsCode first checks the
 * code with verifyTheCode. Only if the JSON reply has code 0 does it call changeUserEquipment,
 * with empty phone and code. For an unbound number it calls changeUserEquipment directly with
 * both. Results reach SmsVerificationView, and each final outcome also posts one statistics record
 * through postErrorReason.
 */
package com.allenex.kaoqian.module.user.userauthen;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.service.AuthenService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;

public class SmsVerificationPresenter extends BasePresenter<SmsVerificationView> {
  private AuthenService authenService;

  public SmsVerificationPresenter() {
    authenService = ServiceGenerator.createService(AuthenService.class);
  }


  /**
   * 发送验证码
   */
  public void sendSmsCode(String phone, boolean isBounded) {
    // The third argument is chosen by isBounded. The response is unwrapped before the success
    // callback, so a failed base response goes to the error handler, which hands the throwable to
    // the view.
    authenService.requestVerificationCode(phone, "1", isBounded ? "16" : "14")
            .compose(RxUtils.io2MainSchedulers())
            .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
            .compose(RxUtils.hideDialogLoading(getMvpView()))
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .as(bindLifecycle())
            .subscribe(s -> getMvpView().sendSmsCodeSuccess(), new ErrorHandler.BaseError() {
              @Override
              public void handler(Throwable throwable) throws Exception {
                getMvpView().sendSmsCodeFailed(throwable);
              }
            });

  }

  /**
   * 验证短信验证码是否正确，是否修改绑定,统计验证次数
   */
  public void verificationSmsCode(String phone, String code, boolean isBounded) {
    if (isBounded) {
      boundVerificationSmsCode(phone, code);
    } else {
      changeUserEquipment(phone, code);
    }

  }

  private void boundVerificationSmsCode(String phone, String code) {
    authenService.verifyTheCode(phone, code)
            .compose(RxUtils.io2MainSchedulers())
            .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
            .as(bindLifecycle())
            .subscribe(s -> {
              // The reply is parsed as raw JSON, and msg carries the failure text. getIntValue
              // returns 0 for an absent key, so a reply without code takes the success branch.
              JSONObject object = JSON.parseObject(s);
              int status = object.getIntValue("code");
              String msg = object.getString("msg");
              if (status == 0) {
                // The code has been checked, so the device change is sent without phone or code.
                changeUserEquipment("", "");
              } else {
                // This failure shows only a toast, not the view's error text, unlike the error
                // path below.
                getMvpView().showToast(msg);
                postErrorReason("", "9", "0", "");
              }
            }, throwable -> {
              getMvpView().verifyTheCodeFail(throwable);
              postErrorReason("", "9", "0", "");
            });
  }

  /**
   * 更换登录设备：已绑定手机号时在验证码校验成功后调用，未绑定时直接携带手机号和验证码调用
   */
  private void changeUserEquipment(String phone, String code) {
    // The stored user id identifies the account whose device is changed.
    authenService.changeUserEquipment(CommunicationSp.getUserId(), phone, code)
            .compose(RxUtils.io2MainSchedulers())
            .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
            .compose(RxUtils.hideDialogLoading(getMvpView()))
            .as(bindLifecycle())
            .subscribe(s -> {
              JSONObject object = JSON.parseObject(s);
              int status = object.getIntValue("code");
              String msg = object.getString("msg");
              if (status == 0) {
                //验证成功
                getMvpView().verificationSmsCodeSuccess();
                // Result 1 is posted on success and 0 on every failure path. Audit type 9 is
                // shared by all of these calls.
                postErrorReason("", "9", "1", "");
              } else {
                //验证失败
                getMvpView().verifyTheCodeFail(new Throwable(msg));
                postErrorReason("", "9", "0", "");
              }
            }, throwable -> {
              getMvpView().verifyTheCodeFail(throwable);
              postErrorReason("", "9", "0", "");
            });
  }
  /**
   * 上传次数统计
   */
  public void postErrorReason(String logId, String auditType, String auditResult, String auditFailReason) {
    // Each map entry becomes one form field. String.valueOf turns a null value, such as a missing
    // user id, into the text null.
    MultipartBody.Builder builder = new MultipartBody.Builder();
    for (Map.Entry<String, String> entry : postVideo(logId, auditType, auditResult, auditFailReason).entrySet())
      builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));

    MultipartBody multipartBody = builder.build();

    // Not bound to the lifecycle, and both the result and any error are ignored, so a failed
    // upload never reaches the view.
    authenService.postVideo(multipartBody)
            .compose(RxUtils.io2MainSchedulers())
            .subscribe((response) -> {
            }, throwable -> {
            });
  }

  /**
   * Builds a new map of six form fields on each call. auditBusinessType comes from the stored auth
   * scene.
   */
  public HashMap<String, String> postVideo(String logId, String auditType, String auditResult, String auditFailReason) {
    String userId = CommunicationSp.getUserId();
    HashMap<String, String> map = new HashMap<>();
    map.put("userId", userId);
    map.put("auditResult", auditResult);
    map.put("auditType", auditType);
    map.put("auditFailReason", auditFailReason);
    map.put("logId", logId);
    map.put("auditBusinessType", CommunicationSp.getAuthScene());
    return map;
  }
}
