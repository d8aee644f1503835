/*
 * Each of the three upload methods follows the same path. A static flag stops a second run while
 * one is in flight, then network and user id are checked. On an io thread the rows are read into
 * an instance field, turned into upload beans with play time in whole seconds, and sent. On
 * success each row is read again and reduced. The instance field carries the rows from the map
 * step to the result callback, and both callbacks clear it and set the flag back.
 * uploadLearnRecord just starts all three in turn.
 */
package com.allenex.lib.player.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.entity.CourseRecord;
import com.allenex.lib.db.entity.EasyLearnCourseRecord;
import com.allenex.lib.db.entity.LiveReviewRecord;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.player.api.PlayerService;
import com.allenex.lib.player.bean.CourseRecordUploadBean;
import com.allenex.lib.player.bean.EasyLearnRecordUploadBean;
import com.allenex.lib.player.bean.LiveReviewUploadBean;
import com.allenex.lib.router.provider.LearnRecordProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Uploads locally stored play time of three kinds and, on success, takes the whole seconds sent
 * off the stored durations so the same time is not sent twice.
 */
public class LearnRecordProviderImpl implements LearnRecordProvider {

    /**
     * Static, so the guard holds across instances. It is set false before the chain starts and
     * true again in both the success and error callbacks.
     */
    private static boolean courseRecordFinish = true;
    private static boolean easyLearnRecordFinish = true;
    private static boolean liveRecordFinish = true;
    /**
     * Rows read in the map step and reused by the success callback to find what to reduce; null
     * when no upload is running.
     */
    List<CourseRecord> courseRecords;
    List<EasyLearnCourseRecord> easyLearnCourseRecords;
    List<LiveReviewRecord> liveReviewRecords;

    @Override
    public void init(Context context) {

    }

    @Override
    public void uploadLearnRecord() {
        uploadEasyLearnLearnRecord();
        uploadCourseLearnRecord();
        uploadLiveReviewLearnRecord();
    }

    @Override
    public void uploadEasyLearnLearnRecord(){
        // A run is still in flight; starting another could subtract the same seconds twice.
        if (!easyLearnRecordFinish) {
            return;
        }
        // With no network or no user id nothing starts, and the flag stays true.
        if (!NetworkUtils.isConnected() || TextUtils.isEmpty(CommunicationSp.getUserId())) {
            return;
        }
        // Cleared before the async work, so a call made meanwhile returns at once.
        easyLearnRecordFinish = false;

        // just(1) only starts the chain; its value is ignored and the database and network work
        // run on the io scheduler.
        Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> {
            EasyLearnRecordUploadBean easyLearnRecordUploadBean = new EasyLearnRecordUploadBean();
            List<EasyLearnRecordUploadBean.ListenListBean> listenList = new ArrayList<>();
            // This kind is read by user extend id, while the other two kinds use the user id.
            easyLearnCourseRecords = AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().queryCourseRecordList(CommunicationSp.getUserExtendId());
            if (ObjectUtils.isNotEmpty(easyLearnCourseRecords)) {
                for (int i = 0; i < easyLearnCourseRecords.size(); i++) {
                    EasyLearnCourseRecord courseRecord = easyLearnCourseRecords.get(i);
                    if (courseRecord.getPlayedDuration() == 0) {
                        continue;
                    }
                    // Time under one second is not sent yet: 999 ms gives 0 and is skipped, 2500
                    // ms is sent as "2".
                    long listenTime = courseRecord.getPlayedDuration() / 1000;
                    if (listenTime == 0) {
                        continue;
                    }
                    EasyLearnRecordUploadBean.ListenListBean listenListBean = new EasyLearnRecordUploadBean.ListenListBean();
                    listenListBean.setPlanId(courseRecord.getPlanId());
                    listenListBean.setPlanType(courseRecord.getPlanType());
                    listenListBean.setPlanUserExtendId(courseRecord.getPlanUserExtendId());
                    listenListBean.setCourseId(courseRecord.getCourseId());
                    listenListBean.setLectureId(courseRecord.getLectureId());
                    listenListBean.setListenTime("" + listenTime);
                    listenListBean.setListenDate(courseRecord.getLastUpdateTime());
                    listenListBean.setCurrentPlayTime(TimeUtils.getStringMills(courseRecord.getEndTime()));
                    listenListBean.setRoomId(courseRecord.getRoomId());

                    listenList.add(listenListBean);
                }
            }
            easyLearnRecordUploadBean.setUserExtendId(CommunicationSp.getUserExtendId());
            easyLearnRecordUploadBean.setListenList(listenList);

            return easyLearnRecordUploadBean;
        }).flatMap(easyLearnRecordUploadBean -> {
            // A request is made only when at least one row has a whole second to send.
            if (ObjectUtils.isNotEmpty(easyLearnRecordUploadBean.getListenList())) {
                // The user extend id is passed as its own argument and also inside the JSON body.
                return ServiceGenerator.createService(PlayerService.class).uploadEasyLearnRecord(CommunicationSp.getUserExtendId(), JSON.toJSONString(easyLearnRecordUploadBean));
            }
            return null;
        }).subscribe(easyLearnRecordSuccessBean -> {
            // Success is judged by the message text "成功". The list kept in the field is exactly
            // what was queried in map, so only those records are reduced.
            if (easyLearnRecordSuccessBean.getMsg().equals("成功") && ObjectUtils.isNotEmpty(easyLearnCourseRecords)) {
                for (int i = 0; i < easyLearnCourseRecords.size(); i++) {
                    // The whole seconds that were sent are taken off the row as it is now, so the
                    // rest of a second and time played during the upload stay to be sent.
                    EasyLearnCourseRecord sentRecord = easyLearnCourseRecords.get(i);
                    // The row is looked up again by user extend id, lecture id and plan id to get
                    // its value as stored now.
                    EasyLearnCourseRecord courseRecord = AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().queryCourseRecord(sentRecord.getUser_extend_id(), sentRecord.getLectureId(), sentRecord.getPlanId());
                    if (ObjectUtils.isNotEmpty(courseRecord)) {
                        // Example: 2500 ms were sent as 2 s; if the row now holds 3700 ms it is
                        // stored as 1700 ms. Rows skipped for being under a second are in the list
                        // too, but they lose 0 ms.
                        courseRecord.setPlayedDuration(courseRecord.getPlayedDuration() - sentRecord.getPlayedDuration() / 1000 * 1000);
                        AllenexDataBase.getInstance().getEasyLearnCourseRecordDao().insertOrUpdateCourseRecord(courseRecord);
                    }
                }
            }
            // Both callbacks drop the list and reopen the guard, so the next call can run.
            easyLearnCourseRecords = null;
            easyLearnRecordFinish = true;
        }, throwable -> {
            easyLearnCourseRecords = null;
            easyLearnRecordFinish = true;
        });
    }

    @Override
    public void uploadCourseLearnRecord() {
        if (!courseRecordFinish) {
            return;
        }
        if (!NetworkUtils.isConnected() || TextUtils.isEmpty(CommunicationSp.getUserId())) {
            return;
        }
        courseRecordFinish = false;

        Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> {
            CourseRecordUploadBean courseRecordUploadBean = new CourseRecordUploadBean();
            List<CourseRecordUploadBean.ListenListBean> listenList = new ArrayList<>();
            // Course rows are read by user id.
            courseRecords = AllenexDataBase.getInstance().courseRecordDao().queryCourseRecordList(CommunicationSp.getUserId());
            if (ObjectUtils.isNotEmpty(courseRecords)) {
                for (int i = 0; i < courseRecords.size(); i++) {
                    CourseRecord courseRecord = courseRecords.get(i);
                    if (courseRecord.getPlayedDuration() == 0) {
                        continue;
                    }
                    long listenTime = courseRecord.getPlayedDuration() / 1000;
                    if (listenTime == 0) {
                        continue;
                    }
                    CourseRecordUploadBean.ListenListBean listenListBean = new CourseRecordUploadBean.ListenListBean();
                    listenListBean.setCourseId(courseRecord.getCourseId());
                    listenListBean.setLectureId(courseRecord.getLectureId());
                    listenListBean.setListenDate(courseRecord.getLastUpdateTime());
                    listenListBean.setListenTime("" + listenTime);
                    listenListBean.setStartTime(TimeUtils.getStringMills(courseRecord.getStartTime()));
                    listenListBean.setEndTime(TimeUtils.getStringMills(courseRecord.getEndTime()));

                    listenList.add(listenListBean);
                }
            }
            courseRecordUploadBean.setUserId(CommunicationSp.getUserId());
            courseRecordUploadBean.setListenList(listenList);

            return courseRecordUploadBean;
        }).flatMap(courseRecordUploadBean -> {
            if (ObjectUtils.isNotEmpty(courseRecordUploadBean.getListenList())) {
                return ServiceGenerator.createService(PlayerService.class).uploadCourseRecord(JSON.toJSONString(courseRecordUploadBean));
            }
            return null;
        }).subscribe(courseRecordSuccessBean -> {
            // Success here is also the message text "成功"; the whole seconds sent are taken off
            // each queried record as it is stored now.
            if (courseRecordSuccessBean.getMsg().equals("成功") && ObjectUtils.isNotEmpty(courseRecords)) {
                for (int i = 0; i < courseRecords.size(); i++) {
                    CourseRecord sentRecord = courseRecords.get(i);
                    // Looked up again by user, course, lecture and study date; the same
                    // whole-second subtraction as above follows.
                    CourseRecord courseRecord = AllenexDataBase.getInstance().courseRecordDao().queryCourseRecord(sentRecord.getUserId(), sentRecord.getCourseId(), sentRecord.getLectureId(), sentRecord.getStudyDate());
                    if (ObjectUtils.isNotEmpty(courseRecord)) {
                        courseRecord.setPlayedDuration(courseRecord.getPlayedDuration() - sentRecord.getPlayedDuration() / 1000 * 1000);
                        AllenexDataBase.getInstance().courseRecordDao().insertOrUpdateCourseRecord(courseRecord);
                    }
                }
            }
            courseRecords = null;
            courseRecordFinish = true;
        }, throwable -> {
            courseRecords = null;
            courseRecordFinish = true;
        });
    }

    @Override
    public void uploadLiveReviewLearnRecord() {
        if (!liveRecordFinish) {
            return;
        }
        if (!NetworkUtils.isConnected() || TextUtils.isEmpty(CommunicationSp.getUserId())) {
            return;
        }
        liveRecordFinish = false;

        Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> {
            List<LiveReviewUploadBean> liveReviewUploadBeans = new ArrayList<>();

            // Live review rows are read by user id.
            liveReviewRecords = AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord(CommunicationSp.getUserId());
            if (ObjectUtils.isNotEmpty(liveReviewRecords)) {
                for (int i = 0; i < liveReviewRecords.size(); i++) {
                    LiveReviewRecord record = liveReviewRecords.get(i);
                    if (record.getPlayedDuration() == 0) {
                        continue;
                    }
                    long listenTime = (record.getPlayedDuration() / 1000);
                    if (listenTime == 0) {
                        continue;
                    }
                    LiveReviewUploadBean liveReviewUploadBean = new LiveReviewUploadBean();
                    liveReviewUploadBean.setUserId(record.getUserId());
                    // A record whose channel id is not a number can't be sent. It leaves the list,
                    // so the other records still go and a success takes nothing off it.
                    try {
                        // Integer.valueOf throws on a non-numeric channel id, which leads to the
                        // removal below.
                        liveReviewUploadBean.setChannelId(Integer.valueOf(record.getChannelId()));
                    } catch (NumberFormatException e) {
                        // Removing from the field list means the success callback never reduces
                        // this row; i-- keeps the loop on the element that moved into this slot.
                        liveReviewRecords.remove(i--);
                        continue;
                    }
                    // An empty course id or the text "undefined" is sent as an empty string.
                    liveReviewUploadBean.setCourseId(TextUtils.isEmpty(record.getCourseId()) ? "" : record.getCourseId().equals("undefined") ? "" : record.getCourseId());
                    liveReviewUploadBean.setLectureId(record.getLectureId());
                    liveReviewUploadBean.setLiveStatus("Review");
                    liveReviewUploadBean.setUserStatus("Review_Exit");
                    // Start, end and play date are sent as seconds cast to int; the last update
                    // time text is parsed to milliseconds first.
                    liveReviewUploadBean.setStartTime((int) (record.getStartTime() / 1000));
                    liveReviewUploadBean.setEndTime((int) (record.getEndTime() / 1000));
                    liveReviewUploadBean.setPlayDuration((int) listenTime);
                    liveReviewUploadBean.setPlayDate((int) (TimeUtils.string2Millis(record.getLastUpdateTime()) / 1000));
                    liveReviewUploadBeans.add(liveReviewUploadBean);
                }
            }

            return liveReviewUploadBeans;
        }).flatMap(liveReviewUploadBeans -> {
            if (ObjectUtils.isNotEmpty(liveReviewUploadBeans)) {
                // Fixed request fields plus PlayList, which is the beans' JSON in Base64.
                // ParamsProvider wraps these for a POST, and the result is sent as a JSON body.
                Map<String, String> commParams = new HashMap<>(2);
                commParams.put("Action", "UploadPlayRecord");
                commParams.put("DeviceType", "1");
                commParams.put("UniqueId", CommunicationSp.getUUID());
                commParams.put("AppName", "da-cloudclass-app");
                commParams.put("OsType", "android");
                commParams.put("OsVersion", Build.VERSION.RELEASE);
                commParams.put("Model", Build.MODEL.replace(" ", ""));
                commParams.put("AppVersion", "3.0.0");
                commParams.put("VersionCode", "100");

                commParams.put("PlayList", Base64.encodeToString(com.alibaba.fastjson.JSON.toJSONString(liveReviewUploadBeans).getBytes(), Base64.DEFAULT));
                String params = JSON.toJSONString(
                        ParamsProvider.getLiveRequestParams("POST", "https://api.example/interface/v1/live/playRecord", commParams));
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), params);
                // Both the request and its result stay on the io scheduler, like the rest of the
                // chain.
                return ServiceGenerator.createService(PlayerService.class).uploadLiveReviewRecord(requestBody).observeOn(Schedulers.io()).subscribeOn(Schedulers.io());
            }
            return null;
        }).subscribe(liveReviewSuccessBean -> {
            // Live review success is code 0 rather than message text; the whole seconds sent are
            // taken off each queried record as it is stored now.
            if (liveReviewSuccessBean.getCode() == 0 && ObjectUtils.isNotEmpty(liveReviewRecords)) {
                for (int i = 0; i < liveReviewRecords.size(); i++) {
                    LiveReviewRecord sentRecord = liveReviewRecords.get(i);
                    // Looked up again by user id and channel id only.
                    LiveReviewRecord record = AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord(sentRecord.getUserId(), sentRecord.getChannelId());
                    if (ObjectUtils.isNotEmpty(record)) {
                        record.setPlayedDuration(record.getPlayedDuration() - sentRecord.getPlayedDuration() / 1000 * 1000);
                        AllenexDataBase.getInstance().liveReviewRecordDao().insertOrUpdateLiveReviewRecord(record);
                    }
                }
            }
            // Both callbacks drop the list and reopen the guard.
            liveReviewRecords = null;
            liveRecordFinish = true;
        }, throwable -> {
            liveReviewRecords = null;
            liveRecordFinish = true;
        });
    }
}
