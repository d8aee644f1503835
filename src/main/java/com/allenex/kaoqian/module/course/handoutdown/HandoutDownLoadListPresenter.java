/*
 * Loads a course's handout chapters and their lectures from the network. Each entry is marked as
 * downloaded when the download DAO has a saved path for the current user, course and id, and the
 * result goes to HandoutDownLoadListView. Other calls fetch a download URL and start the handout
 * downloader, look up a downloaded file's path, fetch a print URL, delete a download, and re-check
 * the download state of a list already on screen. All of them key records by the user id from
 * CommunicationSp plus the course id and one chapter or lecture id. update() is the shared step
 * that copies a found path into the stored HandoutRecord.
 */
package com.allenex.kaoqian.module.course.handoutdown;

import android.content.Context;
import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.handoutdown.bean.DownLoadListBean;
import com.allenex.kaoqian.module.course.handoutdown.bean.HandoutUrlBean;
import com.allenex.lib.base.error.ErrorHandler;
import com.allenex.lib.base.mvp.BasePresenter;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.HandoutInfoBean;
import com.allenex.lib.db.entity.HandoutDateRecord;
import com.allenex.lib.db.entity.HandoutRecord;
import com.allenex.lib.db.service.HandoutDownLoadDB;
import com.allenex.lib.download.DownloadManager;
import com.allenex.lib.network.BaseResTransformers;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 类描述：讲义下载列表的presenter
 */
public class HandoutDownLoadListPresenter extends BasePresenter<HandoutDownLoadListView> {

    /**
     * Source of the list, download URL and print URL requests; each response is unwrapped with
     * BaseResTransformers.baseRes2ObjTransformer before use.
     */
    private HandoutListService handoutListService;

    /**
     * Holds the path found by the most recent update() call; it is written there and read back
     * only within that same call.
     */
    private String path;
    private Context context;

    public HandoutDownLoadListPresenter(Context context,HandoutListService handoutListService) {
        this.handoutListService = handoutListService;
        this.context = context;
    }

    /**
     * 获取列表数据
     * @param courseId
     */
    public void getList(final String courseId) {
        // Pipeline: request the list and show loading on subscribe. In map, tag each chapter and
        // lecture with its downloaded state and persist the whole record before the view receives
        // the chapter list.
        handoutListService.getHandoutDownLoadList(CommunicationSp.getUserId(), courseId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showLoading())
                .map(new Function<HandoutDateRecord, List<HandoutDateRecord.HandoutCourseChapter>>() {
                    @Override
                    public List<HandoutDateRecord.HandoutCourseChapter> apply(final HandoutDateRecord dataRecord) throws Exception {
                        // The record carries the current user id so that
                        // HandoutDownLoadDB.insertData stores it under that user.
                        dataRecord.setUserId(CommunicationSp.getUserId());
                        for (int i = 0; i<dataRecord.getResultList().size(); i++){
                            //判断数据库作比较，判断当前备课是否被下载
                            String chapterId = dataRecord.getResultList().get(i).getId();
                            // A chapter counts as downloaded when the DAO returns a non-empty path
                            // for user, course and chapter id; update(courseId, chapterId, "")
                            // then copies that path into the stored chapter record.
                            if (!ObjectUtils.isEmpty(AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(),courseId,chapterId))) {
                                dataRecord.getResultList().get(i).setDownLoad(true);
                                update(courseId,dataRecord.getResultList().get(i).getId(),"");
                            } else {
                                dataRecord.getResultList().get(i).setDownLoad(false);
                            }
                            //讲次
                            List<HandoutDateRecord.HandoutCourseWare> lectureList = dataRecord.getResultList().get(i).getPcClientCourseWareList();
                            // Lectures are checked the same way, keyed by lecture id and synced
                            // with update(courseId, "", lectureId), so a lecture can show as
                            // downloaded even when its chapter does not.
                            for (int j = 0;j < lectureList.size();j++){
                                String lectureId = lectureList.get(j).getId();
                                if (!ObjectUtils.isEmpty(AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(),courseId,lectureId))){
                                    update(courseId,"",lectureList.get(j).getId());
                                    lectureList.get(j).setDownLoad(true);
                                }else {
                                    lectureList.get(j).setDownLoad(false);
                                }
                            }
                        }
                        // Runs after every flag is set, so the stored copy matches what the view
                        // receives.
                        HandoutDownLoadDB.insertData(dataRecord);
                        return dataRecord.getResultList();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(handoutCourseChapters -> {
                    // A null or empty chapter list shows the empty state instead of binding rows;
                    // errors go to ErrorHandler.SimpleErrorBase.
                    if (handoutCourseChapters == null || handoutCourseChapters.size() == 0) {
                        getMvpView().showEmpty("");
                        return;
                    } else {
                        getMvpView().showContent();
                        getMvpView().bindView(handoutCourseChapters);
                    }
                },new ErrorHandler.SimpleErrorBase(getMvpView()));
    }

    /**
     * Requests the download URL for one chapter or lecture, stores it locally, then starts the
     * handout download with the caller's listener. Pass a non-empty chapterId with an empty
     * lectureId for a chapter, or the reverse for a lecture.
     */
    public void getHandoutOutUrl(final String courseId, final String chapterId, final String lectureId, final FileDownloadSampleListener listener) {
        handoutListService.handoutDownLoadOutUrl(courseId,chapterId,lectureId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .subscribeOn(Schedulers.io())
                .map(new Function<HandoutUrlBean, String>() {
                    @Override
                    public String apply(HandoutUrlBean outUrlBean) throws Exception {
                        // When chapterId is non-empty the URL is stored against the chapter with
                        // an empty lecture id. Otherwise it is stored against the lecture, and
                        // nothing is stored if both ids are empty.
                        if (ObjectUtils.isNotEmpty(chapterId)){//讲章地址
                            HandoutDownLoadDB.insertHandoutDownLoad(CommunicationSp.getUserId(),
                                    courseId,chapterId,"",outUrlBean.getUrl());
                        } else if (ObjectUtils.isNotEmpty(lectureId)){//讲义地址
                            HandoutDownLoadDB.insertHandoutDownLoad(CommunicationSp.getUserId(),
                                    courseId,"",lectureId,outUrlBean.getUrl());
                        }
                        return outUrlBean.getUrl();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(this.bindLifecycle())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // An empty URL starts no download. The record id is the lecture id when
                        // chapterId is empty, else the chapter id when lectureId is empty.
                        if (!TextUtils.isEmpty(s)){
                            HandoutInfoBean downloadRecord = new HandoutInfoBean();
                            downloadRecord.setUserId(CommunicationSp.getUserId());
                            downloadRecord.setCourseId(courseId);
                            downloadRecord.setDownloadUrl(s);
                            if (ObjectUtils.isEmpty(chapterId)){//讲义地址
                                downloadRecord.setId(lectureId);
                            }else if (ObjectUtils.isEmpty(lectureId)){//讲章地址
                                downloadRecord.setId(chapterId);
                            }
                            DownloadManager.Companion.getHandoutDownloader().download(downloadRecord,listener);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // Failures from the request or the map step reach the view as the
                        // throwable's message.
                        getMvpView().setDownLoadError(t.getMessage());
                    }
                });
    }

    /**
     * 更新本地备课记录为下载
     * @param courseId
     * @param chapterId 章id
     * @param lectureId 讲次id
     */
    public void update(String courseId, String chapterId, String lectureId) {
        //优先使用chapterId
        String downId = "";
        // If a query below returns null, the null check further down skips the update.
        HandoutRecord chapter = new HandoutRecord();

        //讲次更新
        if (ObjectUtils.isEmpty(chapterId)){
            // Id used for the path lookup: the lecture id when chapterId is empty, the chapter id
            // when lectureId is empty, and "" when both are set. For example, update(c, "12", "")
            // looks up the path for id "12".
            downId = lectureId;
            //讲章更新
        }else if (ObjectUtils.isEmpty(lectureId)){
            downId = chapterId;
        }

        // Picks the record to update: a non-empty chapterId other than "0" selects the chapter
        // record, otherwise a non-empty lectureId selects the lecture record. For example,
        // update(c, "", "7") reads the record of lecture "7".
        if (!TextUtils.isEmpty(chapterId) && !chapterId.equals("0")){//chapterId不等于0证明为章下的讲
            chapter = HandoutDownLoadDB.queryChapter(CommunicationSp.getUserId(), courseId, chapterId);
        }else if (!TextUtils.isEmpty(lectureId)){
            chapter = HandoutDownLoadDB.queryLecture(CommunicationSp.getUserId(), courseId, lectureId);
        }
        // The looked-up path is also kept in the shared field path.
        path = AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(), courseId, downId);
        if (chapter != null) {
            // Replaces the record's save path with the DAO lookup result, then saves it.
            chapter.setSavePath(path);
            HandoutDownLoadDB.updateDownLoadList(chapter);
        }
    }

    /**
     * Looks up the saved file of one chapter or lecture off the main thread. The result returns
     * through getFilePathSuccess together with the swipe menu and row positions the caller passed,
     * so the view can act on the right row.
     */
    public void getDownFile(final EasySwipeMenuLayout easySwipeMenu,final String courseId,final String chapterId,
                            final String lectureId,final int position,final int childPosition){
        // The emitted value only triggers the work, so that the DAO query runs on the io
        // scheduler.
        Observable.just(1)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> getMvpView().showDialogLoading())
                .as(this.<Integer>bindLifecycle())
                .subscribe(integer -> {
                    // The id defaults to chapterId, switches to lectureId when chapterId is empty,
                    // and becomes "" when both are given. For example, ("", "9") queries id "9".
                    String downId = chapterId;
                    //优先使用chapterId
                    if (ObjectUtils.isEmpty(chapterId)){
                        //讲义下载记录
                        downId = lectureId;
                    }else if (!ObjectUtils.isEmpty(lectureId)){
                        downId = "";
                    }
                    final String filePath = AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(), courseId, downId);
                    // Only a non-empty path reaches the view, and the loading dialog is hidden
                    // in every case.
                    AndroidSchedulers.mainThread().scheduleDirect(() -> {
                        getMvpView().hideDialogLoading();
                        if (!ObjectUtils.isEmpty(filePath)){
                            getMvpView().getFilePathSuccess(easySwipeMenu,filePath,position,childPosition);
                        }
                    });
                });
    }

    /**
     * 获取打印地址
     */
    public void getHandoutPrintUrl(String lecturerId) {
        // Requests the print URL for the given id and passes it to the view; any error is shown as
        // a toast of its message.
        handoutListService.getHandoutPrintUrl(lecturerId)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .as(this.bindLifecycle())
                .subscribe(handoutPrintUrlResultBean -> {
                    getMvpView().getHandoutPrintUrlSuccess(handoutPrintUrlResultBean.getPrintUrl());
                },new ErrorHandler.BaseError() {
                    @Override
                    public void handler(Throwable throwable) throws Exception {
                        getMvpView().showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 删除讲义
     *
     * @param courseId   课程ID
     * @param chapterId  章ID
     * @param lectureId  课次ID
     */
    public void deleteDownFile(String courseId, String chapterId, final String lectureId) {
        // Deletes by chapter id when one is given, else by lecture id; for example, (c, "", "4")
        // deletes id "4".
        String downId = ObjectUtils.isEmpty(chapterId) ? lectureId : chapterId;
        DownloadManager.Companion.getHandoutDownloader().delete(CommunicationSp.getUserId(), courseId, downId).map(new Function<Integer, Object>() {
            @Override
            public Object apply(Integer integer) throws Exception {
                // After the downloader's delete emits, the stored record is looked up with
                // queryChapter under the same id and removed if present. The emitted Integer
                // passes through unchanged.
                HandoutRecord chapter = HandoutDownLoadDB.queryChapter(CommunicationSp.getUserId(), courseId, downId);
                if (chapter != null) {
                    HandoutDownLoadDB.deleteDownLoadList(chapter);
                }
                return integer;
            }
        }).compose(RxUtils.showDialogLoadingHideFinallyScheduler(getMvpView()))
                .subscribe(o -> {

                },e ->{
                    // Errors are only logged; the loading dialog is shown and hidden by
                    // showDialogLoadingHideFinallyScheduler.
                    L.e(e);
                });
    }

    /**
     * 刷新本地数据，刷新ui
     * @param list
     * @param courseId
     */
    public void refreshLocalData(List<DownLoadListBean> list, final String courseId){
        // A null list is ignored. Rows are re-checked against the DAO and changed in place, so the
        // view only needs a refresh afterwards.
        if (list == null ){
            return ;
        }
        Observable.just(list)
                .map(new Function<List<DownLoadListBean>, List<DownLoadListBean>>() {
                    @Override
                    public List<DownLoadListBean> apply(List<DownLoadListBean> downLoadListBeans) throws Exception {
                        for (int i = 0; i < downLoadListBeans.size(); i++) {
                            DownLoadListBean bean = downLoadListBeans.get(i);
                            // Type 0 rows are chapters and type 1 rows are lectures, each marked
                            // and synced through update() as in getList; rows of any other type
                            // keep their flag.
                            if (bean.getType() == 0){
                                String chapterId = bean.getId();
                                if (!ObjectUtils.isEmpty(AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(), courseId, chapterId))) {
                                    bean.setDownLoad(true);
                                    update(courseId, bean.getId(), "");
                                }else {
                                    bean.setDownLoad(false);
                                }
                            }else if (bean.getType() == 1){
                                String lectureId = bean.getId();
                                if (!ObjectUtils.isEmpty(AllenexDataBase.getInstance().getDownloadDao().queryDownloadHandoutPath(CommunicationSp.getUserId(), courseId, lectureId))) {
                                    update(courseId, "", bean.getId());
                                    bean.setDownLoad(true);
                                }else {
                                    bean.setDownLoad(false);
                                }
                            }
                        }
                        return downLoadListBeans;
                    }
                })
                .compose(RxUtils.<List<DownLoadListBean>>io2MainSchedulers())
                .as(this.<List<DownLoadListBean>>bindLifecycle())
                .subscribe(new Consumer<List<DownLoadListBean>>() {
                    @Override
                    public void accept(List<DownLoadListBean> downLoadListBean) throws Exception {
                        // The emitted list is the same one the caller holds, so
                        // notifyDataSetChanged is enough to show the new flags.
                        getMvpView().notifyDataSetChanged();
                    }
                }, e -> L.e(e));
    }
}
