/*
 * Loads playback data for a video player and keeps local progress records for it.
 * getPlayerDataSource picks a data source by the player's type, subscribes to it, stores the
 * returned PlayerInfoBean and hands it to the player; on failure it logs an analytics event and
 * makes the controller show an error layout. The collect methods read the lecture id from that
 * stored bean, so they only work after a successful load. For progress, one of the init methods
 * first works out a resume position and baseline on an io thread, after which the matching
 * insertOrUpdate method can be called over and over to write per-day or per-video records to the
 * local database. Both record flows share startTime, lastTime and playerRecordInitStartTime.
 */
package com.allenex.lib.player.vod;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.query.QueryInstance;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.TimeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.db.entity.CourseClickLearn;
import com.allenex.lib.db.entity.CourseRecord;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.db.entity.LiveReviewRecord;
import com.allenex.lib.db.entity.VideoProtect;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.ServiceGenerator;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.player.api.PlayerService;
import com.allenex.lib.player.vod.dataSource.BookAnalysisDataSource;
import com.allenex.lib.player.vod.dataSource.CourseDataSource;
import com.allenex.lib.player.vod.dataSource.IPlayerDataSource;
import com.allenex.lib.player.vod.dataSource.LiveReviewDataSource;
import com.allenex.lib.player.vod.dataSource.TeacherDataSource;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

public class PlayerManager {
    private VodPlayer player;//播放器
    private PlayerService mService;//请求接口
    /**
     * Replaced on every getPlayerDataSource call; downloadLecture casts it, so its concrete class
     * has to match the player type.
     */
    private IPlayerDataSource dataSource;//播放器相关数据获取接口
    /**
     * Set only by a data source's success callback, so it stays null after a failed or unstarted
     * load; addCourseCollect and cancelCourseCollect dereference it.
     */
    private PlayerInfoBean playerInfoBean;//播放器返回数据bean
    private List<CourseClickLearn> courseClickLearns;//课程点击学习数据列表
    private VideoProtect videoProtect;//视频保护开关

    public PlayerManager(VodPlayer player) {
        this.player = player;
        // One service instance is created per manager, and every request below goes through it.
        mService = ServiceGenerator.createService(PlayerService.class);
    }

    /**
     * Each branch builds a fresh data source and subscribes to it straight away. Every error
     * handler calls showErrorLayout: mode 2 after setting error code 20003 when the failure counts
     * as an API error, and mode 1 otherwise.
     */
    public void getPlayerDataSource() {
        switch (player.getPlayerType()) {
            case 10000:
                dataSource = new CourseDataSource(this, mService,
                        player.getCallback().getLecture(),
                        player.getCallback().getCourseCorrectionsLectureId());
                // Only this branch also asks for the collect state. That call reads the lecture's
                // id, so the lecture must be non-null here.
                dataSource.getPlayerDataSource()
                        .subscribe(playerInfoBean -> {
                            this.playerInfoBean = playerInfoBean;
                            //初始化获取课程是否收藏情况
                            initCollectInfo();
                            player.setPlayerInfo(playerInfoBean);
                        }, (Throwable e) -> {
                            // When the lecture is null, the analytics id field gets a placeholder
                            // text, so the event is still sent.
                            AnalyticsManager.getInstance()
                                    .trackOperationEvent("20003",
                                            "3", player.getCallback().getLecture() != null ? player.getCallback().getLecture().getId() : "lecture Id is NULL.",
                                            Arrays.asList(CommunicationSp.getHttpApi() + "/courseApi/course/V1/getPlayInfo"),
                                            "", "COURSE_PLAYER:" + e.getMessage());
                            // In this branch any ApiException selects mode 2, whatever its code.
                            if (e instanceof ApiException) {
                                player.setErrorCode("20003");
                                ((VodController) player.getMediaController()).showErrorLayout(true, 2);
                            } else {
                                ((VodController) player.getMediaController()).showErrorLayout(true, 1);
                            }
                        });
                break;
            case 10001:
            case 10002:
            case 10003:
                dataSource = new TeacherDataSource(mService, player.getCallback().getVideoId());
                dataSource.getPlayerDataSource()
                        .subscribe(playerInfoBean -> {
                            this.playerInfoBean = playerInfoBean;
                            player.setPlayerInfo(playerInfoBean);
                        }, (Throwable e) -> {
                            AnalyticsManager.getInstance()
                                    .trackOperationEvent("20003",
                                            "3", TextUtils.isEmpty(player.getCallback().getVideoId()) ? "channel Id is NULL." : player.getCallback().getVideoId(),
                                            Arrays.asList("https://mm.vendor.example/https://mm.vendor.example/interface/v1/mm/video"),
                                            "", "TEACHER|KNOWLEDGE|PUBLIC_PLAYER:" + e.getMessage());
                            // Only ApiException codes 80001 and 82014 select mode 2 here. Any
                            // other ApiException falls through to mode 1, as do network or parsing
                            // errors.
                            if ((e instanceof ApiException) && (((ApiException) e).getCode() == 80001 || ((ApiException) e).getCode() == 82014)) {
                                player.setErrorCode("20003");
                                ((VodController) player.getMediaController()).showErrorLayout(true, 2);
                            } else {
                                ((VodController) player.getMediaController()).showErrorLayout(true, 1);
                            }
                        });
                break;
            case 10004:
            case 10007:
                dataSource = new LiveReviewDataSource(mService, player.getCallback().getVideoId());
                dataSource.getPlayerDataSource()
                        .subscribe(playerInfoBean -> {
                            this.playerInfoBean = playerInfoBean;
                            player.setPlayerInfo(playerInfoBean);
                        }, (Throwable e) -> {
                            AnalyticsManager.getInstance()
                                    .trackOperationEvent("20003",
                                            "3", TextUtils.isEmpty(player.getCallback().getVideoId()) ? "channel Id is NULL." : player.getCallback().getVideoId(),
                                            Arrays.asList("https://mm.vendor.example/https://mm.vendor.example/interface/v1/live/review"),
                                            "", "LIVE_REVIEW_PLAYER:" + e.getMessage());
                            // Same rule as the course branch: any ApiException gives mode 2.
                            if (e instanceof ApiException) {
                                player.setErrorCode("20003");
                                ((VodController) player.getMediaController()).showErrorLayout(true, 2);

                            } else {
                                ((VodController) player.getMediaController()).showErrorLayout(true, 1);
                            }
                        });
                break;
            case 10005:
                dataSource = new BookAnalysisDataSource(mService, player.getCallback().getVideoId());
                dataSource.getPlayerDataSource()
                        .subscribe(playerInfoBean -> {
                            this.playerInfoBean = playerInfoBean;
                            player.setPlayerInfo(playerInfoBean);
                        }, (Throwable e) -> {
                            AnalyticsManager.getInstance()
                                    .trackOperationEvent("20003",
                                            "3", TextUtils.isEmpty(player.getCallback().getVideoId()) ? "VIDEO Id is NULL." : player.getCallback().getVideoId(),
                                            Arrays.asList("https://book.vendor.example/interface/v1/book/video"),
                                            "", "BOOKANALYSIS_PLAYER:" + e.getMessage());
                            // Same two-code rule as the branch for types 10001 to 10003.
                            if ((e instanceof ApiException) && (((ApiException) e).getCode() == 80001 || ((ApiException) e).getCode() == 82014)) {
                                player.setErrorCode("20003");
                                ((VodController) player.getMediaController()).showErrorLayout(true, 2);
                            } else {
                                ((VodController) player.getMediaController()).showErrorLayout(true, 1);
                            }
                        });
                break;
            // An unknown type starts no request and keeps the previous dataSource, and
            // playerInfoBean is not cleared.
            default:
                break;
        }
    }

    /**
     * 初始化获取课程是否收藏情况（离线不获取）
     */
    private void initCollectInfo() {
        // When offline, nothing is requested and the star keeps whatever state the player already
        // had.
        if (NetworkUtils.isConnected()) {
            // On failure the error message is shown as a short toast, and the star is left
            // unchanged.
            mService.getCourseIsCollect(CommunicationSp.getUserId(), player.getCallback().getLecture().getId())
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(isCollected -> player.setStarChecked(isCollected), (Throwable e) -> ToastUtils.showShort(e.getMessage()));
        }
    }

    /**
     * 添加收藏
     */
    public void addCourseCollect() {
        // The lecture id comes from the loaded PlayerInfoBean, not from the callback's lecture, so
        // a course load has to have succeeded first.
        mService.addCourseCollect(CommunicationSp.getUserId(), playerInfoBean.getLectureId())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The star is set only when the reply message equals the literal checked here.
                    // Any other message changes nothing and shows nothing.
                    if (bean.getMsg().equals("成功")) {
                        player.setStarChecked(true);
                        ToastUtils.showShort("收藏成功");
                        //发起刷新收藏数据请求
                        QueryInstance.getInstance().refreshMineCollect(0);
                    }
                });
    }

    /**
     * 取消收藏
     */
    public void cancelCourseCollect() {
        // Mirrors addCourseCollect with the same lecture-id source and success check, but clears
        // the star instead.
        mService.cancelCourseCollect(CommunicationSp.getUserId(), playerInfoBean.getLectureId())
                .subscribeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getMsg().equals("成功")) {
                        player.setStarChecked(false);
                        ToastUtils.showShort("取消收藏");
                        //发起刷新收藏数据请求
                        QueryInstance.getInstance().refreshMineCollect(0);
                    }
                });
    }

    //播放器播放视频开始记录起始时间
    private long startTime;
    //播放器播放器视频时，记录的上次点时间
    private long lastTime;
    //播放器播放时记录的视频id
    private String internalVideoId;
    //课程记录
    private Lecture internalLecture;
    //播放器初始化开始时间
    private long playerRecordInitStartTime;

    /**
     * 初始化课程起始时间
     */
    public void initCourseStartTime() {
        // The first estimate comes from the lecture's own start time. If its total time leaves
        // less than 10 s after that point, playback restarts at 0. Example: start 595000 ms and
        // total 600000 ms leave 5000 ms, which is under 10000, so startTime becomes 0.
        startTime = 0L;
        if (!TextUtils.isEmpty(player.getCallback().getLecture().getStartTime())) {
            startTime = TimeUtils.getLongMills(player.getCallback().getLecture().getStartTime());
            if (!TextUtils.isEmpty(player.getCallback().getLecture().getTotalTime()) && (TimeUtils.getLongMills(player.getCallback().getLecture().getTotalTime()) - startTime) < 10 * 1000) {
                startTime = 0L;
            }
        }
        // The database step runs asynchronously. Until it finishes, getStartTime returns only the
        // first estimate, and internalLecture keeps its earlier value, so
        // insertOrUpdateCourseRecord still returns early if that value was empty.
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(integer -> {
            List<CourseRecord> list = AllenexDataBase.getInstance().courseRecordDao().queryCourseRecordList(CommunicationSp.getUserId(), player.getCallback().getLecture().getCourseId(), player.getCallback().getLecture().getId());
            if (ObjectUtils.isNotEmpty(list)) {
                long totalTime;
                if (!TextUtils.isEmpty(player.getCallback().getLecture().getTotalTime())) {
                    totalTime = TimeUtils.getLongMills(player.getCallback().getLecture().getTotalTime());
                } else {
                    // Without a lecture total, the last record's stored total is used. "Last"
                    // means the last element in whatever order the DAO returns.
                    totalTime = list.get(list.size() - 1).getTotalTime();
                }
                // The resume point is the later of the lecture start and that record's end.
                // Example: start 60000 with a record ending at 300000 resumes at 300000.
                if (startTime < list.get(list.size() - 1).getEndTime()) {
                    startTime = list.get(list.size() - 1).getEndTime();
                }
                // A total of 0 skips the near-end check, so the resume point is kept even if it is
                // at or past the end.
                if (totalTime != 0 && (totalTime - startTime) < 10 * 1000) {
                    startTime = 0L;
                }
            }
            // 如果 当前学习的课程是纠错课程，则不做历史记录的记录，历史记录只记录非纠错的课程
            if (player.getCallback().getLecture().getId().equals(player.getCallback().getCourseCorrectionsLectureId())) {
                startTime = 0L;
            }
            // lastTime becomes the baseline that the first progress delta is measured from.
            lastTime = startTime;
            internalLecture = player.getCallback().getLecture();
            playerRecordInitStartTime = System.currentTimeMillis();
        });
    }

    /**
     * 新增、更新历史记录
     */
    synchronized void insertOrUpdateCourseRecord() {
        if (ObjectUtils.isEmpty(internalLecture)) {
            return;
        }

        // The corrections lecture never gets a history record, which matches the zero start forced
        // during init.
        if (internalLecture.getId().equals(player.getCallback().getCourseCorrectionsLectureId())) {
            return;
        }
        long time = player.getCurrentPosition();
        // 只记录与上次记录点间隔在21秒以内的播放进度
        long deltaTime = Math.abs(time - lastTime);
        if (ObjectUtils.isNotEmpty(internalLecture) && 0 < deltaTime && 21 * 1000 > deltaTime) {
            Observable
                    .just(1)
                    .subscribeOn(Schedulers.io())
                    .subscribe(integer -> {
                        // The study date is the text before the first space of the formatted
                        // current time. This makes one record per user, course, lecture and day.
                        String studyDate = TimeUtils.millis2String(System.currentTimeMillis()).split(" ")[0];
                        // time and deltaTime were captured before this background step, but
                        // startTime is read when the step runs.
                        CourseRecord courseRecord = AllenexDataBase.getInstance().courseRecordDao().queryCourseRecord(CommunicationSp.getUserId(), internalLecture.getCourseId(), internalLecture.getId(), studyDate);
                        if (ObjectUtils.isEmpty(courseRecord)) {
                            courseRecord = new CourseRecord();
                            courseRecord.setUserId(CommunicationSp.getUserId());
                            courseRecord.setCourseId(internalLecture.getCourseId());
                            courseRecord.setLectureId(internalLecture.getId());
                            courseRecord.setLectureName(internalLecture.getName());
                            courseRecord.setStartTime(TimeUtils.getLongMills(internalLecture.getStartTime()));
                            courseRecord.setStudyDate(studyDate);
                            if (!TextUtils.isEmpty(internalLecture.getLectureOrder())) {
                                courseRecord.setLectureOrder(internalLecture.getLectureOrder());
                            }
                        }
                        // For an existing record this overwrites the stored start; for a new
                        // record it replaces the value set just above.
                        courseRecord.setStartTime(startTime);
                        courseRecord.setEndTime(time);
                        courseRecord.setTotalTime(player.getDuration());
                        // The played duration grows by the accepted delta on each call, so
                        // playback that day is summed in steps shorter than 21 s.
                        courseRecord.setPlayedDuration(courseRecord.getPlayedDuration() + deltaTime);
                        // The timestamp is when init ran, not when this write happened.
                        courseRecord.setLastUpdateTime(TimeUtils.millis2String(playerRecordInitStartTime));
                        AllenexDataBase.getInstance().courseRecordDao().insertOrUpdateCourseRecord(courseRecord);
                    });
        }
        // The baseline moves even when nothing was written, so after a seek the next call measures
        // from the new position.
        lastTime = time;
    }

    /**
     * 直播回放起始时间
     */
    public void initLiveReviewStartTime() {
        // The player's last live-review position is the first estimate, and only a positive value
        // is used.
        startTime = 0L;
        if (player.getLiveReviewLastPosition() > 0) {
            startTime = player.getLiveReviewLastPosition();
        }
        // As with courses, the later of that value and the stored record's end wins. Less than 10
        // s left before a non-zero total resets the start to 0.
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(integer -> {
            LiveReviewRecord liveReviewRecord = AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord(CommunicationSp.getUserId(), player.getCallback().getVideoId());
            if (null != liveReviewRecord) {
                long totalTime = liveReviewRecord.getTotalTime();
                if (startTime < liveReviewRecord.getEndTime()) {
                    startTime = liveReviewRecord.getEndTime();
                }
                if (totalTime != 0 && (totalTime - startTime) < 10 * 1000) {
                    startTime = 0L;
                }
            }
            lastTime = startTime;
            // insertOrUpdateLiveReviewRecord writes nothing until this id has been set here.
            internalVideoId = player.getCallback().getVideoId();
            playerRecordInitStartTime = System.currentTimeMillis();
        });
    }

    /**
     * 新增、更新直播回放记录
     */
    synchronized void insertOrUpdateLiveReviewRecord() {
        long time = player.getCurrentPosition();
        // 只记录与上次记录点间隔在21秒以内的播放进度
        long deltaTime = Math.abs(time - lastTime);
        // Same 0 < delta < 21000 ms window as the course record, keyed by the video id instead of
        // a lecture.
        if (!TextUtils.isEmpty(internalVideoId) && 0 < deltaTime && 21 * 1000 > deltaTime) {
            Observable.just(1).subscribeOn(Schedulers.io()).subscribe(integer -> {
                LiveReviewRecord liveReviewRecord = AllenexDataBase.getInstance().liveReviewRecordDao().queryLiveReviewRecord(CommunicationSp.getUserId(), internalVideoId);
                if (ObjectUtils.isEmpty(liveReviewRecord)) {
                    liveReviewRecord = new LiveReviewRecord();
                    liveReviewRecord.setUserId(CommunicationSp.getUserId());
                    liveReviewRecord.setCourseId(player.getLiveReviewCourseId());
                    liveReviewRecord.setLectureId(player.getLiveReviewLectureId());
                    liveReviewRecord.setChannelId(internalVideoId);
                    // This start of 0 is replaced two lines later by the current startTime.
                    liveReviewRecord.setStartTime(0L);
                    liveReviewRecord.setCreatedTime(TimeUtils.millis2String(System.currentTimeMillis()));
                }
                liveReviewRecord.setStartTime(startTime);
                liveReviewRecord.setEndTime(time);
                liveReviewRecord.setTotalTime(player.getDuration());
                liveReviewRecord.setPlayedDuration(liveReviewRecord.getPlayedDuration() + deltaTime);
                // Both counters grow by the same delta in this method.
                liveReviewRecord.setTotalPlayedDuration(liveReviewRecord.getTotalPlayedDuration() + deltaTime);
                liveReviewRecord.setLastUpdateTime(TimeUtils.millis2String(playerRecordInitStartTime));
                AllenexDataBase.getInstance().liveReviewRecordDao().insertOrUpdateLiveReviewRecord(liveReviewRecord);
            });
        }
        // As in the course flow, the baseline always moves to the current position.
        lastTime = time;
    }

    /**
     * 点击学习记录上报
     *
     * @param learningContent
     */
    public void showClickLearningRecord(String learningContent) {
        // Nothing is sent when offline. The result and any error are ignored, and the lecture must
        // be non-null.
        if (NetworkUtils.isConnected()) {
            mService.showClickLearningRecord(CommunicationSp.getUserId(), learningContent, player.getCallback().getLecture().getId())
                    .subscribeOn(Schedulers.io())
                    .compose(BaseResTransformers.baseRes2ObjTransformer())
                    .subscribe(result -> {
                    }, e -> {
                    });
        }
    }

    /**
     * 字幕纠错
     *
     * @param clickTime
     * @param channelId
     * @param content
     * @param correction
     * @param remark
     */
    public void videoSubtitleCorrect(long clickTime, String channelId, String content, String correction, String remark) {
        // Unlike the other requests, this one has no connectivity check; a failure only shows a
        // retry toast. The io2MainSchedulers transformer decides which threads run the request and
        // the toasts.
        mService.subtitleCorrect(CommunicationSp.getUserId(), player.getCallback().getLecture().getId(), channelId, clickTime, content, correction, remark)
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .compose(RxUtils.io2MainSchedulers())
                .subscribe(
                        result -> ToastUtils.showToast("感谢您的反馈"),
                        e -> ToastUtils.showToast("提交失败，请重试")
                );
    }

    /**
     * The value can change after being read, because the init methods update it on a background
     * thread.
     */
    public long getStartTime() {
        return startTime;
    }

    public VideoProtect getVideoProtect() {
        return videoProtect;
    }

    public void setVideoProtect(VideoProtect videoProtect) {
        this.videoProtect = videoProtect;
    }

    public List<CourseClickLearn> getCourseClickLearns() {
        return courseClickLearns;
    }

    public void setCourseClickLearns(List<CourseClickLearn> courseClickLearns) {
        this.courseClickLearns = courseClickLearns;
    }

    /**
     * The cast holds because type 10000 always builds a CourseDataSource. getPlayerDataSource must
     * have run first, or dataSource is null.
     */
    public void downloadLecture() {
        if (player.getPlayerType() == 10000) {
            ((CourseDataSource) dataSource).downloadLecture();
        }
    }


    /**
     * This is null until initCourseStartTime's background step has run.
     */
    public Lecture getInternalLecture() {
        return internalLecture;
    }
}
