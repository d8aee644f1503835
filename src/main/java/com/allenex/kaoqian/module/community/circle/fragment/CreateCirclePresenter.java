/*
 * Presenter for the circle create and manage screen: each public method starts one RxJava request
 * through CommunityService and reports the result to CreateCircleView. The user's current circle
 * is kept in CommunicationSp and CommunitySp, and successful calls rewrite it, so later calls that
 * read CommunicationSp.getCircleId act on whatever the last success stored. Creating a circle
 * while one is held runs as a chain: deleteCircle, then postImage to shrink the logo, then
 * uploadAvatar, then buildCircle. informationDeleteCircle likewise deletes the held circle before
 * joining another through quitOrQuitCircle. getData needs setCircleId called first.
 */
package com.allenex.kaoqian.module.community.circle.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.CircleListBean;
import com.allenex.kaoqian.module.community.bean.ExamListBean;
import com.allenex.kaoqian.module.community.bean.ImageResponse;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CreateCirclePresenter extends BasePresenter<CreateCircleView> {

    /**
     * Service supplied through the constructor; every request in this presenter goes through it.
     */
    private CommunityService communityService;
    /**
     * Circle looked up by getData, set only through setCircleId; the other methods take their
     * circle from CommunicationSp or a parameter instead. It stays null until set.
     */
    private String circleId;

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }



    public CreateCirclePresenter(CommunityService communityService) {
        this.communityService = communityService;
    }
    /**
     * Loads one circle's details for circleId and the stored user id; on success the view first
     * gets showContent and then the bean.
     */
    public void getData(){
        if (NetworkUtils.isConnected()) {
            communityService.getCircleDetails(circleId,  CommunicationSp.getUserId())
                    .compose(BaseResTransformers.<CircleListBean>baseRes2ObjTransformer())
                    .compose(RxUtils.<CircleListBean>io2MainSchedulers())
                    .as(this.<CircleListBean>bindLifecycle())
                    .subscribe(circleBean -> {
                        this.getMvpView().showContent();
                        this.getMvpView().circleInformation(circleBean);
                    }, new ErrorHandler.BaseError() {
                        @Override
                        public void handler(Throwable throwable) throws Exception {
                            getMvpView().showToast(throwable.getMessage());
                        }
                    });
        } else {
            // No request is made while offline; the view gets an empty message.
            getMvpView().showNoNetwork("");
        }
    }
    /**
     * 创建圈子
     *
     * @param circleName
     * @param circleDes
     * @param circleType
     * @param circleLogo
     * @param circleGrade
     * @param circleSubject
     * @param examArea
     * @param circleTags
     * @param circleVisibility
     */
    public void buildCircle(String circleName, String circleDes, String circleType, String circleLogo, String circleGrade,
                            String circleSubject, String examArea, String circleTags, String circleVisibility) {
        // Creates the circle on the server; when reached through the create chain, circleLogo is
        // the URL returned by uploadAvatar.
        communityService.buildCircle(circleName, circleDes, circleType, circleLogo, circleGrade,
                circleSubject, examArea, circleTags, circleVisibility)
                .compose(BaseResTransformers.<CircleListBean>baseRes2ObjTransformer())
                .compose(RxUtils.<CircleListBean>io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(new Consumer<CircleListBean>() {
                    @Override
                    public void accept(CircleListBean circleBean) throws Exception {
                        // Records the new circle as the user's current one, so deleteCircle,
                        // informationDeleteCircle and changeCircle later act on it.
                        CommunicationSp.setCircleId(circleBean.getCircleId());
                        CommunicationSp.setCircleDetailsLogo(circleBean.getCircleLogo());
                        CommunitySp.setCircleName(circleBean.getCircleName());
                        getMvpView().createCircleSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 删除圈子
     *
     * @param imagePath
     * @param circleName
     * @param circleDes
     * @param circleType
     * @param circleGrade
     * @param circleSubject
     * @param examArea
     * @param circleTags
     * @param circleVisibility
     */
    public void deleteCircle(String imagePath, String circleName, String circleDes, String circleType,
                             String circleGrade, String circleSubject, String examArea, String circleTags, String circleVisibility) {
        // Deletes the circle held in CommunicationSp, not one passed in; the arguments are only
        // forwarded to postImage to create the replacement.
        communityService.deleteCircle(CommunicationSp.getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(aBoolean -> {
                    getMvpView().hideDialogLoading();
                    // Clears the stored circle and sets the check value to -1 before the new
                    // circle is built, so nothing refers to the deleted one; on failure the stored
                    // state is left as it was and a creation-failed toast is shown.
                    CommunicationSp.setCircleId("");
                    CommunicationSp.setCircleDetailsLogo("");
                    CommunitySp.setCircleName("");
                    CommunitySp.setCircleCheck(-1);
                    // Continues the create chain, so the image is processed only after the delete
                    // succeeded.
                    postImage(imagePath, circleName, circleDes, circleType, circleGrade, circleSubject, examArea, circleTags, circleVisibility);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast("创建圈子失败");
                    }
                });
    }

    /**
     * 删除/加入圈子
     *
     * @param circleId
     * @param circleLoag
     * @param circleName
     * @param status
     */
    public void informationDeleteCircle(String circleId, String circleLoag, String circleName, String status) {
        // Deletes the stored circle, not circleId; circleId is the circle joined afterwards by
        // quitOrQuitCircle.
        communityService.deleteCircle(CommunicationSp.getCircleId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingScheduler(getMvpView()))
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(aBoolean -> {
                    getMvpView().hideDialogLoading();
                    CommunicationSp.setCircleId("");
                    CommunicationSp.setCircleDetailsLogo("");
                    CommunitySp.setCircleName("");
                    CommunitySp.setCircleCheck(-1);
                    // Joins only after the delete succeeded and the stored state is cleared; on
                    // failure a join-failed toast is shown and no join is attempted.
                    quitOrQuitCircle(circleId, circleLoag, circleName, status);
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast("加入圈子失败");
                    }
                });
    }

    /**
     * 转让管理员
     */
    public void transferAdministrator() {
        // Sends no arguments; success and failure each go to their own view callback, and failure
        // carries the error message.
        communityService.transferAdministrator()
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers())
                .as(this.<String>bindLifecycle())
                .subscribe(s -> getMvpView().transferAdministratorSuccess(), new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().transferAdministratorFail(throwable.getMessage());

                    }
                });
    }

    /**
     * Sends circleId and status to joinCircle and, on success, updates the stored circle according
     * to status.
     */
    public void quitOrQuitCircle(String circleId, String circleLoag, String circleName, String status) {
        communityService.joinCircle(circleId, status)
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers())
                .as(this.<String>bindLifecycle())
                .subscribe(s -> {
                    // Status "1" clears the stored circle and shows a quit toast; any other value,
                    // null included, stores the given id, logo and name and shows a joined toast.
                    // Example: status "0" with id "42" leaves CommunicationSp.getCircleId()
                    // returning "42".
                    if ("1".equals(status)) {
                        CommunicationSp.setCircleId("");
                        CommunicationSp.setCircleDetailsLogo("");
                        CommunitySp.setCircleName("");
                        getMvpView().showToast("退出圈子成功");
                    } else {
                        CommunicationSp.setCircleId(circleId);
                        CommunicationSp.setCircleDetailsLogo(circleLoag);
                        CommunitySp.setCircleName(circleName);
                        getMvpView().showToast("加入成功");
                    }
                    // Both branches report through quitCircleSuccess, which changeCircle also
                    // uses.
                    getMvpView().quitCircleSuccess();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 切换版块
     *
     * @param circleId
     * @param circleLoag
     * @param circleName
     */
    public void changeCircle(String circleId, String circleLoag, String circleName) {
        // Passes the target id together with the currently stored id; the stored id, logo and name
        // switch to the target only after the server accepts.
        communityService.changeCircle(circleId, CommunicationSp.getCircleId())
                .compose(BaseResTransformers.<String>baseRes2ObjTransformer())
                .compose(RxUtils.<String>io2MainSchedulers())
                .as(this.<String>bindLifecycle())
                .subscribe(s -> {
                    CommunicationSp.setCircleId(circleId);
                    CommunicationSp.setCircleDetailsLogo(circleLoag);
                    CommunitySp.setCircleName(circleName);
                    getMvpView().quitCircleSuccess();
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取考试
     */
    public void getExamList() {
        // Fetches exams, parses the examList array of the payload into ExamListBean objects and
        // hands the list to the view.
        communityService.getExamList()
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.parseJsonListTransformer("examList", ExamListBean.class))

                .doOnSubscribe(disposable -> getMvpView().showDialogLoading())

                .subscribeOn(AndroidSchedulers.mainThread())

                .observeOn(AndroidSchedulers.mainThread())

                .doFinally(() -> getMvpView().hideDialogLoading())

                .as(this.<List<ExamListBean>>bindLifecycle())
                .subscribe(examListBeans -> getMvpView().examList(examListBeans),
                        new ErrorHandler.BaseError() {
                            @Override
                            public void handler(Throwable throwable) throws Exception {
                                getMvpView().showToast(throwable.getMessage());
                            }
                        });
    }

    /**
     * 圈子图片提交
     *
     * @param imagePath
     * @param circleName
     * @param circleDes
     * @param circleType
     * @param circleGrade
     * @param circleSubject
     * @param examArea
     * @param circleTags
     * @param circleVisibility
     */
    public void postImage(String imagePath, String circleName, String circleDes, String circleType,
                          String circleGrade, String circleSubject, String examArea, String circleTags, String circleVisibility) {

        // Decodes and shrinks the image file on the io scheduler, then calls uploadAvatar on the
        // main thread with the JPEG bytes; any exception while decoding ends in a submit-failed
        // toast instead.
        Flowable
                .just(imagePath)
                .map(new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String imagePath) throws Exception {

                        File file = new File(imagePath);
                        Bitmap bitmapFromFile;
                        // Files over 2000 KiB (2,048,000 bytes) are subsampled on decode and then
                        // quality-compressed toward 300 KiB; smaller files are decoded at full
                        // size.
                        if (file.length() > 2000 * 1024) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The long division drops the fraction before rounding: a
                            // 5,000,000-byte file gives 5,000,000 / 2,048,000 = 2, so width and
                            // height are halved on decode.
                            options.inSampleSize = Math.round(file.length() / (2000 * 1024));
                            bitmapFromFile = BitmapFactory.decodeFile(imagePath, options);
                            bitmapFromFile = ImageUtils.compressByQuality(bitmapFromFile, 300 * 1024); // 300k
                        } else {
                            bitmapFromFile = BitmapFactory.decodeFile(imagePath);
                        }
                        // Both branches end as JPEG bytes, matching the .jpg name given in
                        // uploadAvatar.
                        byte[] bitmapToBytes = ImageUtils.bitmap2Bytes(bitmapFromFile, Bitmap.CompressFormat.JPEG);

                        // The pixel memory is freed once the bytes are taken; only the byte array
                        // leaves this function.
                        bitmapFromFile.recycle();
                        return bitmapToBytes;
                    }

                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.<byte[]>bindLifecycle())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] uploadFileData) throws Exception {
                        uploadAvatar(uploadFileData, circleName, circleDes, circleType, circleGrade, circleSubject, examArea, circleTags, circleVisibility);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast("提交失败，请重新提交");
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param uploadFileData
     * @param circleName
     * @param circleDes
     * @param circleType
     * @param circleGrade
     * @param circleSubject
     * @param examArea
     * @param circleTags
     * @param circleVisibility
     */
    public void uploadAvatar(byte[] uploadFileData, String circleName, String circleDes, String circleType,
                             String circleGrade, String circleSubject, String examArea, String circleTags, String circleVisibility) {
        // Wraps the JPEG bytes as the single multipart part under a generated file name.
        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), uploadFileData);
        // Current time in milliseconds plus .jpg, so uploads made in different milliseconds get
        // different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        Map<String, RequestBody> multipartBodyMap = new LinkedHashMap<>();
        // The key carries its own quote marks so that, once wrapped as a quoted part name, it
        // reads as name "files" plus a filename. With fileName "123.jpg" the key is
        // files";filename="123.jpg.
        multipartBodyMap.put("files\";filename=\"" + fileName, fileRequestBody);
        // Uploads with the stored user id; the dialog transformer covers the request, and the
        // response's first file URL becomes the circle logo.
        communityService.uploadImages(multipartBodyMap, 2, CommunicationSp.getUserId())
                .compose(BaseResTransformers.<ImageResponse>baseRes2ObjTransformer())
                .compose(RxUtils.<ImageResponse>showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(this.<ImageResponse>bindLifecycle())
                .subscribe(new Consumer<ImageResponse>() {
                    @Override
                    public void accept(ImageResponse imageResponse) throws Exception {
                        // A null response ends the chain with no circle built and no message;
                        // otherwise the first entry of getFileUrlList supplies the logo URL.
                        if (imageResponse != null) {
                            buildCircle(circleName, circleDes, circleType, imageResponse.getFileUrlList().get(0).getUrl(), circleGrade, circleSubject,
                                    examArea, circleTags, circleVisibility);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getMvpView().showToast("提交失败，请重新提交");
                    }
                });

    }
}
