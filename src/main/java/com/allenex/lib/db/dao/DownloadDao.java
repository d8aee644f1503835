/*
 * Declares the operations of the download store, grouped by section: plain download entries, the
 * download queue cursor, per-download connections, easy-learn entries and their statuses,
 * course-ware entries and their statuses, and documentation. Most lookups are scoped by a String
 * userId passed first. Methods named query return values directly, observe methods return Flowable
 * or LiveData streams, and get methods return an RxJava Single. Writes take varargs arrays;
 * inserts return Long values, and most updates and deletes return an int.
 */
package com.allenex.lib.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;

import com.allenex.lib.db.bean.CourseWareModel;
import com.allenex.lib.db.entity.download.Download;
import com.allenex.lib.db.entity.download.DownloadConnection;
import com.allenex.lib.db.entity.download.DownloadCourseWare;
import com.allenex.lib.db.entity.download.DownloadCourseWareStatus;
import com.allenex.lib.db.entity.download.DownloadDocumentation;
import com.allenex.lib.db.entity.download.DownloadEasyLearn;
import com.allenex.lib.db.entity.download.DownloadEasyLearnStatus;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

@SuppressWarnings({"SpellCheckingInspection", "KotlinInternalInJava"})
public abstract class DownloadDao {
    // download条目 ===========================================================================================

    public abstract List<Long> insert(Download... downloads);

    // The three query overloads are told apart by parameter types. An int type selects the first,
    // a List<Integer> selects the list-returning form, and userId alone selects the form without a
    // type argument.
    public abstract Download query(String userId, int type);

    public abstract Download query(String userId);

    public abstract List<Download> query(String userId, List<Integer> type);

    public abstract int update(Download... download);

    public abstract int delete(Download... downloads);

    public abstract Download queryCompleted(String userId, int type);

    // 下载队列Cursor =========================================================================================

    public abstract Cursor obtainCursor(String orderBySql);

    // download_connection条目 ===========================================================================================

    public abstract void insertConnection(DownloadConnection... downloadConnections);

    // Connections are looked up by an int foreignKey, while course-ware and easy-learn ids
    // elsewhere are Long. queryConnection adds a connectionId to pick out one connection.
    public abstract List<DownloadConnection> queryConnections(int foreignKey);

    public abstract DownloadConnection queryConnection(int foreignKey, int connectionId);

    // updateConnection and insertConnection return void, unlike the other writes here, so callers
    // get no row count from them.
    public abstract void updateConnection(DownloadConnection... downloadConnections);

    public abstract int deleteConnection(DownloadConnection... downloadConnections);

    // easy_learn条目 ===========================================================================================

    public abstract Long insertEasyLearn(DownloadEasyLearn easyLearn);

    // Takes and returns String ids, whereas queryEasyLearn and the status methods key easy-learn
    // entries by Long.
    public abstract List<String> queryHasAddedEasyLearnCourseWareIds(String userId, List<String> easyLearnIds);

    public abstract DownloadEasyLearn queryEasyLearn(String userId, Long easyLearnId);

    public abstract int updateEasyLearn(DownloadEasyLearn... items);

    public abstract int deleteEasyLearn(DownloadEasyLearn... courseWares);

    // download_easy_learn_status条目 ===================================================================================

    public abstract Long insertDownloadEasyLearnStatus(DownloadEasyLearnStatus status);

    // Keyed by the easy-learn id alone, with no userId.
    public abstract DownloadEasyLearnStatus queryDownloadEasyLearnStatus(Long easyLearnId);

    public abstract int updateDownloadEasyLearnStatus(DownloadEasyLearnStatus... statuses);

    // These three take String id lists and return Long ids, the form that queryEasyLearnsByIds and
    // queryDownloadEasyLearnStatus accept.
    public abstract List<Long> queryEasyLearnIds(String userId, List<String> courseIds);

    public abstract List<Long> queryCompletedEasyLearnIds(String userId, List<String> easyLearnIds);

    public abstract List<Long> queryWillDeletedEasyLearnIds(String userId, List<String> easyLearnIds);

    public abstract List<DownloadEasyLearn> queryEasyLearns(String userId);

    public abstract List<DownloadEasyLearn> queryEasyLearnsByIds(String userId, List<Long> easyLearnIds);

    // The ById form takes one String easyLearnId and the ByIds form takes a List; both return
    // Download items.
    public abstract List<Download> queryEasyLearnItemsById(String userId, String easyLearnId);

    public abstract List<Download> queryEasyLearnItemsByIds(String userId, List<String> easyLearnIds);

    // types is a List<Integer>, so one call can cover several download types.
    public abstract List<String> queryEasyLearnsVideoPathsById(String userId, List<Integer> types, List<String> easyLearnIds);

    public abstract Flowable<List<DownloadEasyLearnStatus>> observeUncompletedDownloadEasyLearnStatus(String userId);

    // Single-based easy-learn lookup that takes the id as a String, while queryEasyLearn takes a
    // Long.
    public abstract Single<DownloadEasyLearn> getEasyLearn(String userId, String easyLearnId);

    /**
     * 查询EasyLearn视频下载状态
     */
    public abstract LiveData<Byte> observeEasyLearnDownloadStatus(String userId, String easyLearnId);

    // download_course_ware条目 ===========================================================================================

    public abstract Long insertCourseWare(DownloadCourseWare courseWare);

    // Course wares are looked up by Long ids here and in queryCourseWare, and by String course ids
    // with an int type in queryCourseWaresByCourseIds.
    public abstract List<DownloadCourseWare> queryCourseWaresByIds(String userId, List<Long> courseWareIds);

    public abstract DownloadCourseWare queryCourseWare(String userId, Long courseWareId);

    public abstract List<DownloadCourseWare> queryCourseWaresByCourseIds(String userId, int type, List<String> courseIds);

    public abstract int updateCourseWare(DownloadCourseWare... downloadCourseWare);

    public abstract int deleteCoursesWare(DownloadCourseWare... downloadCourseWare);

    public abstract List<Long> queryUncompletedCourseWareIds(String userId);

    // This overload takes no userId, unlike the one after it.
    public abstract List<DownloadCourseWare> queryUncompletedDownloadCourseWares();

    public abstract List<DownloadCourseWare> queryUncompletedDownloadCourseWares(String userId);

    public abstract List<Long> queryCompletedCourseWareIds(String userId, int type, List<String> courseWareIds);

    // Returns a single path String for one course ware of the given type.
    public abstract String queryCourseWareHandoutPath(String userId, int type, String courseWareId);

    public abstract List<Download> queryCourseWareItemsById(String userId, String courseWareId);

    public abstract List<Download> queryCourseWareItemsByIds(String userId, List<String> courseWareIds);

    public abstract List<Download> queryCourseWareItemsByCourseIds(String userId, int type, List<String> courseIds);

    // The one-argument overload after this one drops userId and keys only by courseWareId.
    public abstract List<Download> queryUncompletedCourseWareItemById(String userId, String courseWareId);

    public abstract List<Download> queryUncompletedCourseWareItemById(String courseWareId);

    // The ByIds form takes Long ids without a type. The two ById forms take String ids, with
    // either one int type or a List<Integer> of types.
    public abstract List<String> queryCourseWaresVideoPathByIds(String userId, List<Long> courseWareIds);

    public abstract String queryCourseWaresVideoPathById(String userId, int type, String courseWareId);

    public abstract List<String> queryCourseWaresVideoPathsById(String userId, List<Integer> types, List<String> courseWareIds);

    // Each of these two returns a single CourseWareModel for the user, found by course id or by
    // live id.
    public abstract CourseWareModel queryCompletedCourseWareModelForCourseInfo(String userId, String courseId);

    public abstract CourseWareModel queryCompletedCourseWareModelForLiveInfo(String userId, String liveId);

    // Parameter order differs from its neighbours: courseId comes before userId, and type is a
    // String here, not an int.
    public abstract CourseWareModel queryCompletedEasyLearnModelForCourseInfo(String courseId, String userId, String type);

    /**
     * 查询畅学卡下载状态
     */
    public abstract LiveData<List<CourseWareModel>> observeUncompletedCourseWareModels(String userId);

    // Synchronous counterpart of observeUncompletedCourseWareModels.
    public abstract List<CourseWareModel> queryUncompletedCourseWareModels(String userId);

    // Takes the course ids as one String named courseIdList, not a List, and takes no userId.
    public abstract Flowable<List<CourseWareModel>> observeCompletedCourseCourseWareModels(String courseIdList);

    /**
     * 通过liveId查询已经下载好的课件
     */
    public abstract Flowable<List<CourseWareModel>> observeCompletedLiveCourseWareModels(String liveId);

    // This method and the next both take userId and courseId; this one returns course models and
    // the next returns live models.
    public abstract Flowable<List<CourseWareModel>> observeCompletedCourseModelsWithRecordByCourseId(String userId, String courseId);

    public abstract Flowable<List<CourseWareModel>> observeCompletedLiveModelsWithRecordByCourseId(String userId, String courseId);

    // Delivers the completed ids once through a Single. courseIdList is again one String.
    public abstract Single<List<String>> getCompletedCourseWareIds(String userId, int type, String courseIdList);

    // download_course_ware_status条目 ===========================================================================================

    public abstract Long insertDownloadCourseWareStatus(DownloadCourseWareStatus status);

    // Overloaded on Long versus List<Long>, returning either one status or the statuses for
    // several course wares.
    public abstract DownloadCourseWareStatus queryDownloadCourseWareStatus(Long courseWareId);

    public abstract List<DownloadCourseWareStatus> queryDownloadCourseWareStatus(List<Long> courseWareIds);

    public abstract int updateDownloadCourseWareStatus(DownloadCourseWareStatus... downloadCourseWareStatus);

    // Takes no userId, unlike observeUncompletedDownloadEasyLearnStatus.
    public abstract Flowable<List<DownloadCourseWareStatus>> observeUncompletedDownloadCourseWareStatus();

    // LiveData for one status, keyed by the Long course-ware id.
    public abstract LiveData<DownloadCourseWareStatus> observeDownloadCourseWareStatus(Long courseWareId);

    // Unlike queryCourseWare, this is keyed by a String id plus an int type.
    public abstract Single<DownloadCourseWare> getCourseWare(String userId, int type, String courseWareId);

    /**
     * 查询视频下载状态
     */
    public abstract LiveData<Byte> observeCourseDownloadStatus(String userId, String courseWareId);

    /**
     * 视频提前预览
     */
    public abstract Download queryCompletedVideoProtect(String userId, String courseId, String cwId);

    // queryDownloadHandout keys by course-ware id and queryDownloadHandoutPath keys by course id,
    // each together with a handoutId.
    public abstract Download queryDownloadHandout(String userId, String courseWareId, String handoutId);

    public abstract String queryDownloadHandoutPath(String userId, String courseId, String handoutId);

    ///////////////////////////////////////////////VIP讲义/////////////////////////////

    public abstract Long insertDocumentation(DownloadDocumentation Download);

    public abstract int updateDownloadDocumentation(DownloadDocumentation... Download);

    public abstract int deleteDocumentation(DownloadDocumentation... Download);

    // Completed and uncompleted documentation for a user are each exposed as a Flowable stream.
    public abstract Flowable<List<DownloadDocumentation>> observeCompletedDocumentation(String userId);

    public abstract Flowable<List<DownloadDocumentation>> observeUncompletedDownloadDocumentation(String userId);

    // Takes Long ids, while getDocumentation takes a String id.
    public abstract List<DownloadDocumentation> queryDocumentationByIds(String userId, List<Long> documentationIds);

    public abstract Single<DownloadDocumentation> getDocumentation(String userId, String documentationId);

    /**
     * 查询下载状态
     */
    public abstract LiveData<DownloadDocumentation> observeDocumentationDownloadStatus(String documentationId, String userId);

    /**
     * 面授直播下载状态
     */
    public abstract LiveData<Byte> observeLiveDownloadStatus(String userId, String liveId, String type);

}
