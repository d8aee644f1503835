/*
 * Compresses a picked image off the main thread and uploads it as multipart form data, reporting
 * the server-returned path or a toast to ReStudyView. uploadEvidence decodes and shrinks the file
 * on an io thread, then on the main thread hands the JPEG bytes to upload. upload posts them with
 * the user id through mineService and parses the JSON reply.
 */
package com.allenex.kaoqian.module.mine.couseservice;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReStudyPresenter extends BasePresenter<ReStudyView> {
    /**
     * Service proxy created once in the constructor and reused by every upload.
     */
    private MineService mineService;


    public ReStudyPresenter() {
        mineService = ServiceGenerator.createService(MineService.class);
    }

    public void uploadEvidence(String filePath) {
        Flowable.just(filePath)
                .map(path -> {
                    File file1 = new File(filePath);
                    Bitmap bitmap = null;
                    // Files over 2,048,000 bytes are downsampled by the integer quotient of size
                    // over that threshold, then passed to compressByQuality with a 300 * 1024
                    // argument. A 5,000,000-byte file gives 5,000,000 / 2,048,000 = 2, so
                    // inSampleSize is 2. A 3,000,000-byte file gives 1 and is decoded at full size
                    // before quality compression.
                    if (file1.length() > 1024 * 1000 * 2) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inSampleSize = Math.round(file1.length() / (1024 * 1000 * 2));
                        bitmap = ImageUtils.compressByQuality(BitmapFactory.decodeFile(path, options), 300 * 1024);
                    } else {
                        // Files at or under the threshold are decoded unchanged.
                        bitmap = BitmapFactory.decodeFile(path);
                    }
                    byte[] bytes = ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG);
                    // The bytes are already encoded, so the bitmap's pixel memory is released
                    // here. A null bitmap from a failed decode throws inside map and reaches the
                    // error consumer below.
                    bitmap.recycle();
                    return bytes;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(newBitmap -> upload(newBitmap), throwable -> {
                    getMvpView().showToast("提交失败，请重新提交");
                });
    }

    private void upload(byte[] newBitmap) {
        RequestBody requestBody1 = RequestBody.create(MediaType.parse("image/*"), newBitmap);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part name uses the current time in milliseconds, so each upload gets a distinct .jpg
        // filename.
        builder.addFormDataPart("file", System.currentTimeMillis() + ".jpg", requestBody1);
        builder.addFormDataPart("userId", CommunicationSp.getUserId());
        MultipartBody body = builder.build();
        mineService.postImgGuarantee(body)
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(str -> {
                    // An empty response body is ignored, with no callback and no toast. Code 0
                    // means success and passes obj.absoPath to the view; any other code shows the
                    // server's msg.
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject jsonObject = JSONObject.parseObject(str);
                        int code = jsonObject.getIntValue("code");
                        String msg = jsonObject.getString("msg");
                        if (code == 0) {
                            JSONObject obj = jsonObject.getJSONObject("obj");
                            String absoPath = obj.getString("absoPath");
                            getMvpView().uploadSuccess(absoPath);
                        } else {
                            getMvpView().showToast(msg);
                        }
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        // Network or parsing failures show the same resubmit toast used for
                        // compression errors.
                        getMvpView().showToast("提交失败，请重新提交");
                    }
                });
    }
}
