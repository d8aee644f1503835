/*
 * Uploads an answer's locally picked images as multipart attachments and replaces each picked
 * item's path with the returned resource URL. postImage drops items that have no path or whose
 * path starts with http. If nothing remains it reports success at once. Otherwise it shows a
 * loading dialog and uploads every remaining image concurrently through flatMap. The view's
 * postImgSuccess fires only when all uploads complete, while the first failure ends the stream and
 * only hides the dialog. The LocalMedia objects are changed in place, so afterwards the caller's
 * own list holds URLs for the uploaded items.
 */
package com.allenex.kaoqian.module.exam.paperdetail.base.question.subjectquestion;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.exam.data.AttachResponseBean;
import com.allenex.kaoqian.module.exam.service.ExamService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.StringUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

class AnswerQuestionPresenter extends BasePresenter<IAnswerQuestionView> {
    /**
     * One service instance per presenter, created when the presenter is constructed.
     */
    private final ExamService mService = ServiceGenerator.createService(ExamService.class);
    private static final String TAG = "AnswerQuestionPresenter";

    public AnswerQuestionPresenter() {
    }

    public void postImage(List<LocalMedia> selectList) {
        List<LocalMedia> fileList = new ArrayList<>();
        for (LocalMedia mImage : selectList) {
            // An http path counts as already remote, and after an upload the path is overwritten
            // with the server's URL, so calling again skips items carrying an http URL and sends
            // only local files.
            if (StringUtils.isEmpty(mImage.getPath()) || mImage.getPath().startsWith("http")) {
                continue;
            }
            fileList.add(mImage);
        }
        // With nothing to send the view still gets postImgSuccess, so the caller can go on without
        // the loading dialog ever being shown.
        if (fileList.size() <= 0) {
            getMvpView().postImgSuccess();
            return;
        }
        getMvpView().showDialogLoading();
        Observable.fromIterable(fileList)
                .flatMap(new Function<LocalMedia, ObservableSource<LocalMedia>>() {
                    @Override
                    public ObservableSource<LocalMedia> apply(LocalMedia localMedia) throws Exception {
                        String path = getLocalPath(localMedia);
                        byte[] bytes;
                        File file = new File(path);
                        // Files over 1024 * 1000 = 1,024,000 bytes are decoded at half width and
                        // height (a quarter of the pixels) in ARGB_4444 and then passed to
                        // compressByQuality with 300 * 1024 = 307,200 as its limit, while smaller
                        // files are decoded at full size. Either way the bitmap is re-encoded as
                        // JPEG, so the bytes sent are never the file itself.
                        if (file.length() > 1024 * 1000) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            options.inSampleSize = 2;
                            Bitmap image = ImageUtils.compressByQuality(
                                    BitmapFactory.decodeFile(path, options),
                                    300 * 1024L);
                            bytes = ImageUtils.bitmap2Bytes(image, Bitmap.CompressFormat.JPEG);
                        } else {
                            Bitmap bt = BitmapFactory.decodeFile(path);
                            bytes = ImageUtils.bitmap2Bytes(bt, Bitmap.CompressFormat.JPEG);
                        }
                        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
                        MultipartBody.Builder builder = new MultipartBody.Builder();
                        // The file part is named from the current time in milliseconds with a .jpg
                        // suffix, matching the JPEG encoding above, and the user ids are read from
                        // CommunicationSp at the moment of each upload.
                        builder.addFormDataPart("file", System.currentTimeMillis() + ".jpg", body);
                        builder.addFormDataPart("userId", CommunicationSp.getUserId());
                        builder.addFormDataPart("bizType", "1");
                        builder.addFormDataPart("userExtendId", CommunicationSp.getUserExtendId());
                        MultipartBody build = builder.build();

                        // zip pairs the one media item with the one upload result, so the callback
                        // gets the very LocalMedia that was sent and overwrites its path with the
                        // returned resource URL.
                        return Observable.zip(
                                Observable.just(localMedia),
                                mService.uploadAnswerAttachment(build)
                                        .compose(RxUtils.io2MainSchedulers())
                                        .compose(BaseResTransformers.<AttachResponseBean>baseRes2ObjTransformer()),
                                new BiFunction<LocalMedia, AttachResponseBean, LocalMedia>() {

                                    @Override
                                    public LocalMedia apply(LocalMedia media, AttachResponseBean attachResponseBean) throws Exception {
                                        media.setPath(attachResponseBean.getResourceUrl());
                                        return media;
                                    }
                                });
                    }
                })
                .compose(RxUtils.<LocalMedia>io2MainSchedulers())
                .as(this.<LocalMedia>bindLifecycle())
                .subscribe(new Consumer<LocalMedia>() {
                    @Override
                    public void accept(LocalMedia response) throws Exception {
                        // Called once per finished upload, in completion order rather than list
                        // order, because flatMap runs the uploads concurrently.
                        L.i(TAG, "upLoad Success:" + response.getPath());
                    }
                }, new ErrorHandler.ToastErrorHandler(getMvpView()) {

                    // Each error branch keeps the base handler's behaviour and then hides the
                    // dialog, and postImgSuccess is not called after an error.
                    @Override
                    protected void netError(Throwable e) {
                        super.netError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void dataError(ApiException e) {
                        super.dataError(e);
                        getMvpView().hideDialogLoading();
                    }

                    @Override
                    protected void otherError(Throwable e) {
                        super.otherError(e);
                        getMvpView().hideDialogLoading();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // Runs only after every upload in the stream has succeeded.
                        getMvpView().postImgSuccess();
                    }
                });
    }

    /**
     * 获取原图路径
     */
    private String getLocalPath(LocalMedia media) {
        String path;
        // Prefers the Android Q copy path when it is non-empty and otherwise falls back to the
        // item's own path.
        if (ObjectUtils.isNotEmpty(media.getAndroidQToPath())) {
            path = media.getAndroidQToPath();
        } else {
            path = media.getPath();
        }
        return path;
    }
}
