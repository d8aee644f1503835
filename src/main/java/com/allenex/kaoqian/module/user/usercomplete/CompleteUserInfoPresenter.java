/*
 * Backs the avatar and nickname screen. On create it fires three independent requests, whose
 * replies may arrive in any order. They check whether the avatar may be replaced, check whether
 * the nickname may be replaced, and fetch the current avatar and nickname for the stored user id.
 * Other methods fetch a random nickname, save the avatar and nickname fields, and upload a new
 * avatar. For an upload, postImage first decodes and shrinks the image off the main thread, then
 * uploadAvatar posts it as a multipart part. Results reach CompleteUserInfoView callbacks or
 * toasts.
 */
package com.allenex.kaoqian.module.user.usercomplete;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.usercomplete.bean.CompleteUserInfoBean;
import com.allenex.kaoqian.module.user.usercomplete.bean.PhotoPathBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompleteUserInfoPresenter extends BasePresenter<CompleteUserInfoView> {

    private CompleteUserInfoService communityService;

    public CompleteUserInfoPresenter(CompleteUserInfoService completeUserInfoService) {
        communityService = completeUserInfoService;
    }

    /**
     * Runs the three startup requests after the base onCreate. Each reports to the view on its
     * own, so the view must cope with any order of replies.
     */
    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        judgeAllowedReplaceAvatar();
        judgeAllowedReplaceNickname();
        getImgUrl();
    }

    public void judgeAllowedReplaceAvatar() {
        communityService.judgeAllowedReplaceAvatar()
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> judgeReplaceAvatarBeanBaseBean) throws Exception {
                        // Only the response code is forwarded. The tag "head" lets the shared view
                        // callback tell this reply apart from the nickname check, which sends
                        // "name".
                        getMvpView().judgeAvatarOrNickName(judgeReplaceAvatarBeanBaseBean.getCode(), "head");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    // API data errors show the view's error state with the message instead of a
                    // toast.
                    @Override
                    protected void dataError(ApiException e) {
                        getMvpView().showError(e.getMessage());
                    }
                });
    }

    public void judgeAllowedReplaceNickname() {
        communityService.judgeAllowedReplaceNickname()
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> judgeReplaceNickNameBeanBaseBean) throws Exception {
                        getMvpView().judgeAvatarOrNickName(judgeReplaceNickNameBeanBaseBean.getCode(), "name");
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    @Override
                    protected void dataError(ApiException e) {
                        getMvpView().showError(e.getMessage());
                    }
                });
    }
    public void getImgUrl() {
        communityService.getMemberAvatarAndNicknameInfo(CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<CompleteUserInfoBean>>() {
                    @Override
                    public void accept(BaseBean<CompleteUserInfoBean> completeUserInfoBeanBaseBean) throws Exception {
                        // Content is shown before the callback, so the view leaves its loading
                        // state even when the body is null.
                        getMvpView().showContent();
                        // isFirst is true only when the body is null and the code is 10413. Any
                        // other combination, such as a null body with a different code, passes
                        // false with the same body.
                        if(completeUserInfoBeanBaseBean.getBody()==null&&completeUserInfoBeanBaseBean.getCode()==10413){
                            getMvpView().getHeadImgAndNickName(completeUserInfoBeanBaseBean.getBody(),true);
                        }else{
                            getMvpView().getHeadImgAndNickName(completeUserInfoBeanBaseBean.getBody(),false);
                        }
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    public void getRandomNickName(){
        communityService.getRandomNickName()
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> stringBaseBean) throws Exception {
                        String body = stringBaseBean.getBody();
                        getMvpView().getRandomNickName(body);
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    @Override
                    protected void dataError(ApiException e) {
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    /**
     * The stored user id and all eight profile values go to the server as query parameters.
     * Success only notifies the view, and no values come back.
     */
    public void updateAvatarAndNickname(String randomNickname,String nickname,int nicknameIsVerify,int randomAvatarId,
                                        String memberBigAvatar,String memberMiddleAvatar,String memberSmallAvatar,int avatarIsVerify) {
        communityService.updateMemberAvatarAndNicknameInfo(CommunicationSp.getUserId(),randomNickname,nickname,nicknameIsVerify,randomAvatarId,memberBigAvatar,
                memberMiddleAvatar,memberSmallAvatar,avatarIsVerify)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<BaseBean<String>>() {
                    @Override
                    public void accept(BaseBean<String> completeUserInfoBeanBaseBean) throws Exception {
                        getMvpView().updateSuccess();
                    }
                }, new ErrorHandler.SimpleErrorBase(getMvpView()) {
                    @Override
                    protected void dataError(ApiException e) {
                        // Content is shown again before the toast, so a failed save returns the
                        // view to its content state.
                        getMvpView().showContent();
                        getMvpView().showToast(e.getMessage());
                    }
                });
    }

    public void postImage(String newPath1) {
        // Decoding runs on the io scheduler, and the JPEG bytes are uploaded from the main-thread
        // callback. Any failure while reading, decoding or compressing shows the same retry toast.
        Flowable.just(newPath1).map((path) -> {
            File file = new File(newPath1);
            Bitmap bitmap;
            // Files above 2,048,000 bytes are subsampled while decoding, then passed to
            // compressByQuality with a 307,200-byte target. The sample size comes from long
            // division, which truncates before rounding. For example, a 5,000,000-byte file gives
            // 2, so the decoder keeps about every second pixel in each dimension, while a
            // 3,000,000-byte file gives 1 and is not subsampled.
            if (file.length() > 2 * (1000 * 1024)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = Math.round(file.length() / (2 * (1000 * 1024)));
                bitmap = BitmapFactory.decodeFile(path, options);
                bitmap = ImageUtils.compressByQuality(bitmap, (300 * 1024));
            } else {
                bitmap = BitmapFactory.decodeFile(path);
            }
            byte[] bt = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
            // The bitmap is recycled once its bytes have been copied out, so it must not be used
            // after this point.
            bitmap.recycle();
            return bt;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(bt -> uploadAvatar(bt), throwable -> getMvpView().showToast("提交失败，请重新提交"));
    }

    public void uploadAvatar(byte[] bt) {
        RequestBody body = RequestBody.create(MediaType.parse("image/*"), bt);
        // Uses the current time in milliseconds as the file name, for example 1234567890123.jpg.
        String imageName = System.currentTimeMillis() + ".jpg";
        Map<String, RequestBody> params = new LinkedHashMap<String, RequestBody>();
        // 键名中带上文件名，注意 file\";filename=\" 的格式
        params.put("file\";filename=\"" + imageName, body);
        // The user id travels as its own form part beside the image.
        communityService.uploadAvatar(params,CommunicationSp.getUserId()).compose(RxUtils.<String>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.bindLifecycle())
                .subscribe(json -> {
                    // An empty reply is ignored without any message. Otherwise the obj field of
                    // the JSON text is serialised again and mapped to PhotoPathBean with Gson
                    // before it reaches the view.
                    if (!TextUtils.isEmpty(json)) {
                        JSONObject jsonObject = JSONObject.parseObject(json);
                        JSONObject obj = jsonObject.getJSONObject("obj");
                        Gson gson = new Gson();
                        Type type = new TypeToken<PhotoPathBean>(){}.getType();
                        PhotoPathBean photoPathBean = gson.fromJson(String.valueOf(obj), type);
                        getMvpView().postHeadImg(photoPathBean);
                    }
                }, throwable -> getMvpView().showToast("提交失败，请重新提交"));
    }
}
