/*
 * Creates and updates notes and uploads images for them. Plain notes are sent as separate fields,
 * while class-linked notes are sent as one JSON string. Every request adds the current user id
 * from CommunicationSp. Writes go through a response check and a loading dialog bound to the view
 * lifecycle, then report through postNoteSuccess, updateNoteSuccess or showToast. Image upload
 * takes two steps: postImage decodes and re-encodes the file on an IO thread, then getImageUrl
 * posts the bytes as multipart and hands the returned path to postImgSuccess, or calls
 * postImgError.
 */
package com.allenex.kaoqian.module.mine.note.detail.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.allenex.kaoqian.lib.communication.mine.NoteDetail;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.mine.MineService;
import com.allenex.kaoqian.module.mine.bean.NoteCourseRequestBean;
import com.allenex.kaoqian.module.mine.bean.NoteCourseUpdateRequestBean;
import com.allenex.kaoqian.module.mine.note.detail.view.NotesView;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.ImageUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class NotesPresenter extends BasePresenter<NotesView> {

    /**
     * Service proxy built once per presenter and used by every request in this class.
     */
    private MineService mineService = ServiceGenerator.createService(MineService.class);


    public NotesPresenter() {
    }

    public void postCommentClass(String classId, String userTitle, String courseId, String classId2, String noteTxt,
                                 String courseTitle, String jstLevel, String cilassHour) {
        // The bean constructor takes the values in its own order, with note text first and user id
        // last, not in this method's parameter order. A change to either signature must keep each
        // value in its slot.
        String json = JSON.toJSONString(new NoteCourseRequestBean(noteTxt, jstLevel, userTitle, cilassHour, courseId, classId, courseTitle, classId2, CommunicationSp.getUserId()));
        // baseRes2ObjTransformer unwraps the response into its object, which postNoteSuccess
        // receives as its message text.
        mineService.postNotesClass(json)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(result -> {
                    getMvpView().postNoteSuccess(result);
                }, throwable -> {
                    getMvpView().showToast(throwable.getMessage());
                });
    }

    public void postComment(String classId, String userTitle, String courseId, String classId2, String noteTxt,
                            String courseTitle, String jstLevel, String cilassHour) {
        // Sends the same values as postCommentClass, but as separate service arguments rather than
        // one JSON body. The success message is a fixed text, not the server's reply.
        mineService.postNotes(classId, userTitle, courseId, classId2, noteTxt, courseTitle, jstLevel, cilassHour, CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(baseBean1 -> {
                            getMvpView().postNoteSuccess("笔记添加成功");
                        },
                        throwable -> getMvpView().showToast(throwable.getMessage()));

    }

    public void postImage(final String path) {

        // The file is read by path on Schedulers.io(). Any exception while decoding or encoding
        // reaches the error consumer and ends in postImgError.
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String s) throws Exception {
                        File file = new File(s);
                        // Files above 1000 * 1024 = 1,024,000 bytes are shrunk before upload. A
                        // 1.5 MB photo takes this branch; a 900 KB one goes to the plain branch.
                        if (file.length() > 1000 * 1024) {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                            // inSampleSize 2 halves width and height, so a 4000x3000 image decodes
                            // at 2000x1500, a quarter of the pixels.
                            options.inSampleSize = 2;
                            Bitmap bitmap = BitmapFactory.decodeFile(s, options);
                            // The smaller bitmap is passed to compressByQuality with a 300 * 1024
                            // = 307,200 byte limit before being turned into JPEG bytes.
                            return ImageUtils.bitmap2Bytes(ImageUtils.compressByQuality(bitmap, 300 * 1024), Bitmap.CompressFormat.JPEG);
                        } else {
                            // Smaller files are decoded at full size and re-encoded, so the upload
                            // is JPEG whatever the source format.
                            return ImageUtils.bitmap2Bytes(BitmapFactory.decodeFile(s), Bitmap.CompressFormat.JPEG);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .as(bindLifecycle())
                .subscribe(new Consumer<byte[]>() {
                    @Override
                    public void accept(byte[] bytes) throws Exception {
                        // Runs on the main thread after observeOn, and getImageUrl starts its own
                        // request chain from here.
                        getImageUrl(bytes);
                    }
                }, throwable -> getMvpView().postImgError());

    }

    public void getImageUrl(byte[] bytes) {
        // The bytes become a multipart form with a file part and a userId part, and the stored
        // path is then read from the JSON reply.
        RequestBody req = RequestBody.create(MediaType.parse("multipart/form-data"), bytes);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The part's file name is the current time in milliseconds followed by .jpg.
        builder.addFormDataPart("file", System.currentTimeMillis() + ".jpg", req);
        builder.addFormDataPart("userId", CommunicationSp.getUserId());
        MultipartBody body = builder.build();
        mineService.postImg(body)
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(json -> {
                    // The reply must hold an obj object with an absoPath string. If obj is absent,
                    // the lookup throws inside the success consumer, RxJava passes that exception
                    // to the error consumer, and postImgError is called.
                    JSONObject jsonObject = JSON.parseObject(json);
                    JSONObject jsonObj = jsonObject.getJSONObject("obj");
                    String path = jsonObj.getString("absoPath");
                    // An empty or null path counts as a failed upload.
                    if (!TextUtils.isEmpty(path)) {
                        getMvpView().postImgSuccess(path);
                    } else {
                        getMvpView().postImgError();
                    }
                }, throwable -> {
                    getMvpView().postImgError();
                });
    }

    public void updaNoteClass(String classId, String noteTxt, String courseDirId, String classId2) {
        // As in postCommentClass, the constructor order differs from the parameter order:
        // courseDirId goes first and the user id last.
        String json = JSON.toJSONString(new NoteCourseUpdateRequestBean(courseDirId, classId2, classId, noteTxt, CommunicationSp.getUserId()));
        mineService.updateNoteClass(json)
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(baseBean -> {
                    getMvpView().updateNoteSuccess("保存成功");
                }, throwable -> {
                    getMvpView().showToast(throwable.getMessage());
                });
    }

    public void updaNote(NoteDetail noteDetail, String classId, String jstLevel, String userTitle) {
        // The ids and noteTableFlag come from noteDetail, which must not be null. jstLevel,
        // classId and userTitle come from the arguments.
        mineService.updaNote(noteDetail.getId(), noteDetail.getSubjectId(), noteDetail.getsSubjectId(), noteDetail.getChapterId(),
                noteDetail.getChoicetypeId(), noteDetail.getQuestionId(), jstLevel, classId, userTitle, noteDetail.getNoteTableFlag(), CommunicationSp.getUserId())
                .compose(BaseResTransformers.checkBeanResTransformer())
                .compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .as(bindLifecycle())
                .subscribe(baseBean -> {
                    getMvpView().updateNoteSuccess("保存成功");
                }, throwable -> {
                    getMvpView().showToast(throwable.getMessage());
                });
    }
}
