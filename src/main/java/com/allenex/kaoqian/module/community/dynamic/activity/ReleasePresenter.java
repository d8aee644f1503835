/*
 * Publishes a community post for the release screen and loads the topics that screen offers. The
 * public publishDynamic clears the shared mImgUrlsMap, shows the loading dialog and chooses a
 * path. With no media, or with a single remote image, it posts at once. Otherwise
 * publishImageDynamic compresses and uploads the local images, then fills mImgUrlsMap from the
 * response. The private publishDynamic joins those URLs through getImgsUrl, sends the post, saves
 * the returned item through insertDynamic and tells the view it succeeded. Every stream here is
 * bound to the lifecycle with bindLifecycle.
 */
package com.allenex.kaoqian.module.community.dynamic.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.allenex.kaoqian.lib.communication.bean.BaseBean;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.community.bean.ImageResponse;
import com.allenex.kaoqian.module.community.service.CommunityService;
import com.allenex.kaoqian.module.community.sp.CommunitySp;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.entity.community.DynamicDate;
import com.allenex.lib.db.service.DynamicListDbService;
import com.allenex.lib.network.BaseResTransformers;
import com.luck.picture.lib.entity.LocalMedia;
import com.uber.autodispose.ObservableSubscribeProxy;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ReleasePresenter extends BasePresenter<ReleaseView> {

    private static final String TAG = "ReleasePresenter";
    private CommunityService communityService;
    /**
     * Paging cursor passed to getTopicList. It stays null unless setUpdateDate has run.
     */
    private String updateDate;
    /**
     * Maps each image file name to its URL, in insertion order, and getImgsUrl reads it to build
     * the post's image list. The upload callback, needUploadImg and publishDynamic all write to
     * it, so it is cleared at the start of each publish.
     */
    private LinkedHashMap<String, String> mImgUrlsMap = new LinkedHashMap<>();

    public ReleasePresenter(CommunityService communityService) {
        this.communityService = communityService;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        super.onCreate(owner);
        // Topics load as soon as the owner is created, so setUpdateDate affects this first request
        // only if it is called before this point.
        getData();
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public void getData() {
        // Requests page 1 of 20 topics for the current exam, starting from updateDate. Failures
        // are only logged, so the view gets no callback on error.
        communityService.getTopicList(CommunicationSp.getExamId(), 1, 20, updateDate, "2")
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle())
                .subscribe(bean -> getMvpView().topicLabel(bean), throwable -> L.d(TAG, "getData() " + throwable.getMessage()));
    }

    //发布动态
    public void publishDynamic(String text, int anonymity, List<LocalMedia> selectMediaList, String topicId,
                               String topicName, int deletePos) {
        // This clear must come before needUploadImg, which may put a single remote image into the
        // map.
        mImgUrlsMap.clear();
        getMvpView().showDialogLoading();
        if (selectMediaList == null || selectMediaList.size() == 0) {
            publishDynamic(text, anonymity, topicId, topicName);
        } else {
            // Example: a list holding one remote URL returns false, and that URL is already in the
            // map. A single local file, or any list of two or more items, goes through the upload.
            if (needUploadImg(selectMediaList, deletePos)) {
                publishImageDynamic(selectMediaList, text, anonymity, topicId, topicName, deletePos);
            } else {
                publishDynamic(text, anonymity, topicId, topicName);
            }
        }
    }

    //先压缩图片 上传图片  获取到图片url 在发布动态
    private void publishImageDynamic(List<LocalMedia> finalSelectMediaList, String text, int anonymity, String topicId, String topicName, int deletePos) {
        // Wrapping the list in just and flatMap defers decoding, compression and the upload until
        // subscription.
        Observable.just(finalSelectMediaList)
                .flatMap(new Function<List<LocalMedia>, Observable<BaseBean<ImageResponse>>>() {
                    @Override
                    public Observable<BaseBean<ImageResponse>> apply(List<LocalMedia> list) throws Exception {
                        Map<String, RequestBody> map = new LinkedHashMap<>();
                        for (LocalMedia media : list) {
                            // Paths containing "http" are already on the server and are skipped,
                            // so only local files become parts.
                            if (!media.getPath().contains("http")) {
                                // Uses the Android Q path when it is non-empty and falls back to
                                // getPath otherwise.
                                final String imgPath = ObjectUtils.isNotEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath();
                                Bitmap bitmapSource;
                                File file = new File(imgPath);
                                // Files over 2,048,000 bytes are downsampled while decoding. For
                                // example, a 5,000,000-byte file gives 5,000,000 / 2,048,000 = 2
                                // by integer division, so the bitmap is decoded at half width and
                                // height. It is then compressed with a 300 KB limit.
                                if (file.length() > 1024 * 2000) {
                                    final BitmapFactory.Options options = new BitmapFactory.Options();
                                    options.inSampleSize = Math.round(file.length() / (1024 * 2000));
                                    bitmapSource = ImageUtils.compressByQuality(BitmapFactory.decodeFile(imgPath, options), 300 * 1024L);
                                } else {
                                    bitmapSource = BitmapFactory.decodeFile(imgPath);
                                }
                                byte[] bytes = ImageUtils.bitmap2Bytes(bitmapSource, Bitmap.CompressFormat.JPEG);
                                RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), bytes);
                                // map.size() before the put makes the suffixes 0, 1, 2 and so on,
                                // so names stay distinct within one request even when the
                                // millisecond repeats.
                                String fileName = System.currentTimeMillis() + "_" + map.size() + ".jpg";
                                // The key appends ";filename="<millis>_<index>.jpg" after the field name
                                // "files", so each local image becomes one entry of the part map.
                                map.put("files\";filename=\"" + fileName, requestBody);
                                // The bitmap is released once its JPEG bytes are in the request
                                // body.
                                bitmapSource.recycle();
                            }
                        }
                        // One multipart request carries all local images, with the user ID. If
                        // every item was remote, the map is empty but the request is still sent.
                        return communityService.uploadImages(map, 1, CommunicationSp.getUserId());
                    }
                })
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .as(bindLifecycle())
                .subscribe(new Consumer<ImageResponse>() {
                               @Override
                               public void accept(ImageResponse imageResponse) throws Exception {
                                   // Cleared again so that only this response's files are listed.
                                   mImgUrlsMap.clear();
                                   List<ImageResponse.FileUrlListBean> fileUrlList = imageResponse.getFileUrlList();
                                   //防止图片选择时 选择了原地址和本地图片地址
                                   if (deletePos >= 0 && finalSelectMediaList.get(deletePos).getPath().contains("http")) {
                                       ImageResponse.FileUrlListBean fileUrlListBean = new ImageResponse.FileUrlListBean();
                                       fileUrlListBean.setUrl(finalSelectMediaList.get(deletePos).getPath());
                                       fileUrlListBean.setFileName(finalSelectMediaList.get(deletePos).getPath().substring(finalSelectMediaList.get(deletePos).getPath().lastIndexOf("/")));
                                       fileUrlList.add(deletePos, fileUrlListBean);
                                   }
                                   // Keys are file names, so two files with the same name keep
                                   // only the later URL, at the first one's position.
                                   for (int i = 0; i < fileUrlList.size(); i++) {
                                       mImgUrlsMap.put(fileUrlList.get(i).getFileName(), fileUrlList.get(i).getUrl());
                                   }
                                   // Chains into the post request, which hides the loading dialog
                                   // when it ends.
                                   publishDynamic(text, anonymity, topicId, topicName);
                               }
                           }, new ErrorHandler.BaseError() {
                               @Override
                               public void handler(Throwable throwable) throws Exception {
                                   // An upload failure ends the flow here with no post sent, so
                                   // this handler must hide the dialog itself.
                                   getMvpView().showToast(throwable.getMessage());
                                   getMvpView().hideDialogLoading();
                               }
                           }
                );
    }

    /**
     * Joins the URLs in insertion order with commas and drops the trailing comma. For example,
     * {a.jpg→u1, b.jpg→u2} gives "u1,u2", and an empty map gives "".
     */
    private String getImgsUrl() {
        if (mImgUrlsMap == null || mImgUrlsMap.size() == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (Map.Entry<String, String> entry : mImgUrlsMap.entrySet()) {
            stringBuffer.append(entry.getValue());
            stringBuffer.append(",");
        }
        String url = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
        L.d(TAG, "getImgsUrl() " + url);
        return url;
    }

    //判断是否需要上传图片 如果集合只有1条数据并且是http 开头不需要上传
    private boolean needUploadImg(List<LocalMedia> listMedia, int deletePos) {
        if (listMedia == null || listMedia.size() == 0) {
            return false;
        }
        if (listMedia.size() == 1 && listMedia.get(0).getPath().contains("http")) {
            ImageResponse.FileUrlListBean fileUrlListBean = new ImageResponse.FileUrlListBean();
            fileUrlListBean.setUrl(listMedia.get(0).getPath());
            fileUrlListBean.setFileName(listMedia.get(0).getPath().substring(listMedia.get(0).getPath().lastIndexOf("/")));
            mImgUrlsMap.put(fileUrlListBean.getFileName(), fileUrlListBean.getUrl());
            return false;
        }
        return true;
    }

    //发布动态的 网络请求 上传文件成功后在调用
    @SuppressLint("CheckResult")
    private void publishDynamic(String text, int anonymity, String topicId, String topicName) {
        // Reads the URLs gathered by the upload or by needUploadImg. When there are none, an empty
        // string is sent.
        String imgsUrl = getImgsUrl();
        // The subscribeOn closest to the source, Schedulers.io(), decides where the request runs.
        // The map step and its database write therefore run there too, and results are observed on
        // the main thread.
        communityService.publishDynamic(text, anonymity, imgsUrl, topicId, topicName, CommunicationSp.getExamId())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .map(new Function<DynamicDate, DynamicDate>() {
                    @Override
                    public DynamicDate apply(DynamicDate dynamicDate) throws Exception {
                        // Saves the new post locally before the view hears of success.
                        insertDynamic(dynamicDate);
                        return dynamicDate;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    getMvpView().hideDialogLoading();
                })
                .as(bindLifecycle())
                .subscribe(new Consumer<DynamicDate>() {
                    @Override
                    public void accept(DynamicDate dynamicDate) throws Exception {
                        // Stores the new post's ID in preferences before notifying the view.
                        CommunitySp.setDynamicId(dynamicDate.getDynamicId());
                        getMvpView().publishDynamicSuccess();
                    }
                }, new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                        getMvpView().hideDialogLoading();
                    }
                });
    }

    /**
     * Returns the bound stream without subscribing; the caller subscribes and handles the result.
     */
    public ObservableSubscribeProxy<String> studyPunchCard(String dynamicId) {
        return communityService.studyPunchCard(dynamicId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(bindLifecycle());
    }


    /**
     * 动态 变化 新增
     */
    public void insertDynamic(DynamicDate dynamicDate) {
        // getUserInfo() and getDynamic() are dereferenced without checks. The one post is wrapped
        // in a list for the database service.
        List<DynamicDate> dynamicList = new ArrayList<>();
        //头像和昵称 不为空时 使用本地保存的
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoImg())) {
            dynamicDate.getUserInfo().setHeadImageUrl(CommunicationSp.getUserInfoImg());
        }
        if (ObjectUtils.isNotEmpty(CommunicationSp.getUserInfoName())) {
            dynamicDate.getUserInfo().setNickName(CommunicationSp.getUserInfoName());
        }
        // Unlike the two fields above, the blue-V flag is copied from preferences unconditionally.
        dynamicDate.getUserInfo().setIsBlueV(CommunitySp.getIsBlueV());

        //设置动态的ID
        dynamicDate.setDynamicId(dynamicDate.getDynamic().getDynamicId());
        // Every post saved here gets type 0, after its top-level ID is copied from the nested
        // post.
        dynamicDate.setType(0);
        dynamicList.add(dynamicDate);
        DynamicListDbService.insertOrUpdateDynamic(dynamicList, 0);

    }
}
