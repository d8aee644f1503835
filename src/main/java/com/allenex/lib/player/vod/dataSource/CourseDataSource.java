/*
 * Produces playback info for a course lecture, preferring a locally downloaded record and falling
 * back to the network, and also feeds PlayerManager with side data. getPlayerDataSource either
 * decrypts the stored key of a download or fetches CoursePlayerInfoBean from PlayerService,
 * keeping the reply in a field that initPlayerInfo and downloadLecture read. Each successful load
 * also starts initClickLearn and initVideoProtectInfo, whose results go straight to the manager.
 * The video-protect path may delete, re-download and unzip an image archive before handing it
 * over.
 */
package com.allenex.lib.player.vod.dataSource;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.analytics.util.ThrowableUtils;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.FileUtils;
import com.allenex.lib.base.utils.L;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.CoursePlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.db.entity.Course;
import com.allenex.lib.db.entity.Lecture;
import com.allenex.lib.db.entity.VideoProtect;
import com.allenex.lib.db.entity.download.Download;
import com.allenex.lib.db.service.DownloadDbServiceKt;
import com.allenex.lib.download.DownloadManager;
import com.allenex.lib.download.callback.DownloadCallback;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.network.expception.ApiException;
import com.allenex.lib.player.api.PlayerService;
import com.allenex.lib.player.vod.PlayerManager;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CourseDataSource implements IPlayerDataSource {

    private PlayerService mService;
    private Lecture lecture;
    /**
     * A lecture whose id equals this value skips its local download and is loaded from the
     * network, or fails when offline.
     */
    private String courseCorrectionLectureId;
    /**
     * Set only by a successful network load. It stays null when the lecture was served from its
     * download, which makes downloadLecture report the lecture as already downloaded.
     */
    private CoursePlayerInfoBean coursePlayerInfoBean;
    /**
     * Receives click-learn notes and video-protect data from the asynchronous requests started by
     * each load.
     */
    PlayerManager manager;

    public CourseDataSource(PlayerManager manager, PlayerService mService, Lecture lecture, String courseCorrectionLectureId) {
        this.manager = manager;
        this.lecture = lecture;
        this.mService = mService;
        this.courseCorrectionLectureId = courseCorrectionLectureId;
    }

    @Override
    public Observable<PlayerInfoBean> getPlayerDataSource() {
        // Without a lecture nothing can be queried, so the else branch returns an Observable that
        // fails at once with an ApiException.
        if (ObjectUtils.isNotEmpty(lecture)) {
            return DownloadDbServiceKt.queryDownloadedPlayInfo(AllenexDataBase.getInstance().getDownloadDao(),
                    CommunicationSp.getUserId(), 1, lecture.getId())
                    .subscribeOn(Schedulers.io())
                    .flatMap(playerInfoBean -> {
                        // A downloaded record counts only if it carries a lecture id. Its
                        // encryption field is a JSON CipherkeyDealBean, decrypted here the same
                        // way as a network reply's, so both paths hand out the plain key.
                        if (!TextUtils.isEmpty(playerInfoBean.getLectureId())
                                && !lecture.getId().equals(courseCorrectionLectureId)) {
                            initClickLearn();
                            initVideoProtectInfo();
                            playerInfoBean.setLectureId(lecture.getId());
                            CoursePlayerInfoBean.CipherkeyDealBean cipherkeyDealBean = JSON.parseObject(playerInfoBean.getEncryption(), CoursePlayerInfoBean.CipherkeyDealBean.class);
                            playerInfoBean.setEncryption(initEncryption(cipherkeyDealBean));
                            return Observable.just(playerInfoBean);
                        }
                        // With no usable download, the reply is fetched from the server when
                        // online and stored in the field before initPlayerInfo reads it.
                        if (NetworkUtils.isConnected()) {
                            return mService.getCoursePlayerInfo(CommunicationSp.getUserId(), lecture.getId())
                                    .compose(BaseResTransformers.baseRes2ObjTransformer()).map(coursePlayerInfoBean -> {
                                        this.coursePlayerInfoBean = coursePlayerInfoBean;
                                        initClickLearn();
                                        initVideoProtectInfo();
                                        PlayerInfoBean playerInfoBean1 = new PlayerInfoBean();
                                        playerInfoBean1.setLectureId(coursePlayerInfoBean.getLectureID());
                                        playerInfoBean1.setEncryption(initEncryption(coursePlayerInfoBean.getCipherkeyDeal()));
                                        initPlayerInfo(playerInfoBean1);
                                        return playerInfoBean1;
                                    });
                        }

                        // Offline with no download: an analytics event records the failed lookup
                        // and the stream errors with NetworkErrorException.
                        AnalyticsManager.getInstance().trackOperationEvent("10001", "3", lecture.getId(),
                                Arrays.asList(CommunicationSp.getHttpApi() + "/courseApi/course/V1/getPlayInfo"), "", "COURSE_PLAYER:CourseDataSource network error");
                        return Observable.create(new ObservableOnSubscribe<PlayerInfoBean>() {
                            @Override
                            public void subscribe(ObservableEmitter<PlayerInfoBean> emitter) {
                                emitter.onError(new NetworkErrorException());
                            }
                        });
                    }).observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.create(new ObservableOnSubscribe<PlayerInfoBean>() {
                @Override
                public void subscribe(ObservableEmitter<PlayerInfoBean> emitter) {
                    emitter.onError(new ApiException(0, ""));
                }
            });
        }
    }

    /**
     * Base64-decodes the key and decrypts it with AES/CBC/PKCS5Padding, using a key that SignUtils
     * derives from app, vid and the numeric type and an IV derived from vid. The plaintext bytes
     * become a String in the platform default charset. A non-numeric type makes Integer.parseInt
     * throw, which inside the stream surfaces as onError.
     */
    private String initEncryption(CoursePlayerInfoBean.CipherkeyDealBean cipherkeyDealBean) {
        return new String(EncryptUtils.decryptAES(Base64.decode(cipherkeyDealBean.getKey(), Base64.DEFAULT), SignUtils.getKey(cipherkeyDealBean.getApp(),
                cipherkeyDealBean.getVid(), Integer.parseInt(cipherkeyDealBean.getType())).getBytes(), "AES/CBC/PKCS5Padding", SignUtils.getIV(cipherkeyDealBean.getVid()).getBytes()));
    }

    /**
     * Labels are appended in the fixed order hd, sd, cif, skipping missing ones, so an index
     * depends on which exist. With hd absent and the saved quality "流畅 340P", the list is sd then
     * cif and the index is set to 1. When nothing matches, the index is not set.
     */
    @Override
    public void initPlayerInfo(PlayerInfoBean playerInfoBean) {
        List<String> clarity = new ArrayList<>();
        String userQuality = CommunicationSp.getPlayQuality();
        PlayerInfoBean.VideoBean videoBean = new PlayerInfoBean.VideoBean();
        PlayerInfoBean.AudioBean audioBean = new PlayerInfoBean.AudioBean();
        if (coursePlayerInfoBean.getVideo().getHd() != null) {
            clarity.add("高清 540P");
            if (!TextUtils.isEmpty(userQuality)) {
                if (userQuality.equals(clarity.get(clarity.size() - 1))) {
                    playerInfoBean.setClarityIndex(clarity.size() - 1);
                }
            }
            videoBean.setHd(coursePlayerInfoBean.getVideo().getHd().getV10());
        }
        if (coursePlayerInfoBean.getVideo().getSd() != null) {
            clarity.add("标清 480P");
            if (!TextUtils.isEmpty(userQuality)) {
                if (userQuality.equals(clarity.get(clarity.size() - 1))) {
                    playerInfoBean.setClarityIndex(clarity.size() - 1);
                }
            }
            videoBean.setSd(coursePlayerInfoBean.getVideo().getSd().getV10());
        }
        if (coursePlayerInfoBean.getVideo().getCif() != null) {
            clarity.add("流畅 340P");
            if (!TextUtils.isEmpty(userQuality)) {
                if (userQuality.equals(clarity.get(clarity.size() - 1))) {
                    playerInfoBean.setClarityIndex(clarity.size() - 1);
                }
            }
            videoBean.setCif(coursePlayerInfoBean.getVideo().getCif().getV10());
        }
        // Audio takes only the sd variant's V10 URL and stores it in the cif slot of the audio
        // bean.
        if (coursePlayerInfoBean.getAudio() != null) {
            audioBean.setCif(coursePlayerInfoBean.getAudio().getSd().getV10());
        }
        playerInfoBean.setHasTitleVideo(coursePlayerInfoBean.getHasVideoTitle());
        playerInfoBean.setVideoTitleUrl(coursePlayerInfoBean.getVideoTitleURL());
        playerInfoBean.setHasTailVideo(coursePlayerInfoBean.getHasVideoTail());
        playerInfoBean.setVideoTailUrl(coursePlayerInfoBean.getVideoTailURL());
        playerInfoBean.setAudio(audioBean);
        playerInfoBean.setVideo(videoBean);
        playerInfoBean.setClarity(clarity);
        // Each subtitle track is copied only when it is present with a subtitle id that is neither
        // empty nor "0".
        if (ObjectUtils.isNotEmpty(coursePlayerInfoBean.getMainSubtitle()) && ObjectUtils.isNotEmpty(coursePlayerInfoBean.getMainSubtitle().getSubtitleId()) && !"0".equals(coursePlayerInfoBean.getMainSubtitle().getSubtitleId())) {
            playerInfoBean.setMainSubtitle(coursePlayerInfoBean.getMainSubtitle().getSubtitleList());
        }
        if (ObjectUtils.isNotEmpty(coursePlayerInfoBean.getTitleSubtitle()) && ObjectUtils.isNotEmpty(coursePlayerInfoBean.getTitleSubtitle().getSubtitleId()) && !"0".equals(coursePlayerInfoBean.getTitleSubtitle().getSubtitleId())) {
            playerInfoBean.setTitleSubtitle(coursePlayerInfoBean.getTitleSubtitle().getSubtitleList());
        }
        if (ObjectUtils.isNotEmpty(coursePlayerInfoBean.getTailSubtitle()) && ObjectUtils.isNotEmpty(coursePlayerInfoBean.getTailSubtitle().getSubtitleId()) && !"0".equals(coursePlayerInfoBean.getTailSubtitle().getSubtitleId())) {
            playerInfoBean.setTailSubtitle(coursePlayerInfoBean.getTailSubtitle().getSubtitleList());
        }
    }

    /**
     * 获取点睛笔记详情
     */
    private void initClickLearn() {
        // Runs only when online and is not tied to the returned Observable, so the notes may
        // arrive before or after the player info; errors are ignored.
        if (NetworkUtils.isConnected()) mService.getCourseClickLearnDetail(lecture.getId()).subscribeOn(Schedulers.io()).compose(BaseResTransformers.baseRes2ObjTransformer()).subscribe(clickLearnBeans -> {
            manager.setCourseClickLearns(clickLearnBeans);
        }, throwable -> {
        });
    }

    /**
     * 获取视频保护信息
     */
    private void initVideoProtectInfo() {
        // Online path: fetch the latest protect info, then compare it with the stored record and
        // the completed archive download to decide between reusing the files and downloading
        // again.
        if (NetworkUtils.isConnected()) {
            mService.getVideoProtectInfo(lecture.getCourseId()).subscribeOn(Schedulers.io()).compose(BaseResTransformers.baseRes2ObjTransformer()).subscribe(videoProtect -> {
                videoProtect.setUserId(CommunicationSp.getUserId());
                VideoProtect localVideoProtect = AllenexDataBase.getInstance().videoProtectDao().queryVideoProtect(lecture.getCourseId());
                Download protectDownload = DownloadManager.Companion.getProtectDownloader().getCompletedVideoProtect(CommunicationSp.getUserId(), videoProtect.getZipFilePath(), videoProtect.getCourseId(), videoProtect.getMaterialId());
                // On completion the archive is unzipped, the manager is updated on the UI thread
                // and the record is saved, so the stored update date matches the unpacked files.
                FileDownloadSampleListener fileDownloadListener = new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {

                        String unzipPath = task.getPath();
                        // The unzip target is the archive's own directory, so /a/b/x.zip unpacks
                        // into /a/b.
                        String unzipPathFile = unzipPath.substring(0, unzipPath.lastIndexOf("/"));
                        FileUtils.unZipFolder(unzipPath, unzipPathFile, false);
                        RxUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                manager.setVideoProtect(videoProtect);
                            }
                        });
                        AllenexDataBase.getInstance().videoProtectDao().insertOrUpdateHandoutListDetail(videoProtect);
                    }
                };
                // Reuse requires both a stored record and a completed download. If either is
                // missing, the archive is downloaded fresh without deleting anything.
                if (ObjectUtils.isNotEmpty(localVideoProtect) && ObjectUtils.isNotEmpty(protectDownload)) {
                    // A changed material update date means the files are stale, so the old
                    // download is deleted and fetched again.
                    if (!localVideoProtect.getMaterialUpdateDate().equals(videoProtect.getMaterialUpdateDate())) {
                        downloadAfterDelete(videoProtect, protectDownload, fileDownloadListener);
                    } else {
                        // Keeps the trailing slash: for /a/b/x.zip this gives /a/b/, the directory
                        // the archive was unpacked into.
                        String filePath = protectDownload.path.substring(0, protectDownload.path.lastIndexOf("/") + 1);
                        File file = new File(filePath);
                        if (!file.exists()) {
                            downloadAfterDelete(videoProtect, protectDownload, fileDownloadListener);
                        } else {
                            // Only the last subdirectory in listing order decides, because imgs is
                            // reassigned for each directory found; png files below it are counted
                            // recursively.
                            File[] files = file.listFiles();
                            List<File> imgs = null;

                            for (File file2 : files) {
                                if (file2.isDirectory()) {
                                    imgs = getFileList(file2.getAbsolutePath());
                                }
                            }
                            // Fewer than 10 png images, or no subdirectory at all, is treated as
                            // an incomplete unpack and triggers a re-download.
                            if (imgs == null || imgs.size() < 10) {
                                downloadAfterDelete(videoProtect, protectDownload, fileDownloadListener);
                            } else {
                                // The files are current and complete, so the protect info is
                                // handed over without downloading.
                                manager.setVideoProtect(videoProtect);
                            }
                        }
                    }
                } else {
                    DownloadManager.Companion.getProtectDownloader().download(videoProtect, fileDownloadListener);
                }
            }, throwable -> {

            });
        } else {
            // Offline: read the stored record on the io scheduler. If none exists, map returns
            // null, which RxJava 2 turns into an error that the empty handler swallows, so the
            // manager is not updated.
            Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> {
                VideoProtect localVideoProtect = AllenexDataBase.getInstance().videoProtectDao().queryVideoProtect(lecture.getCourseId());
                return localVideoProtect;
            }).subscribe(videoProtect -> {
                manager.setVideoProtect(videoProtect);
            }, throwable -> {
            });
        }
    }

    /**
     * The new download starts only after the delete completes. If the delete fails, the error is
     * logged and nothing is downloaded.
     */
    private void downloadAfterDelete(VideoProtect videoProtect, Download localDownload, FileDownloadSampleListener fileDownloadSampleListener) {
        DownloadManager.Companion.getProtectDownloader().delete(localDownload).subscribe(integer -> {
            DownloadManager.Companion.getProtectDownloader().download(videoProtect, fileDownloadSampleListener);
        }, throwable -> {
            L.e("downloadAfterDelete", throwable);
        });
    }

    /**
     * 获取文件夹下png格式的文件
     */
    public List<File> getFileList(String strPath) {
        // Descends into every subdirectory and keeps files whose names end in "png". A missing or
        // unreadable directory makes listFiles return null, which yields an empty list.
        List<File> files = new ArrayList<File>();// 源文件列表
        File dir = new File(strPath);
        File[] file = dir.listFiles();
        if (file != null) {
            for (int i = 0; i < file.length; i++) {
                String fileName = file[i].getName();
                if (file[i].isDirectory()) {
                    files.addAll(getFileList(file[i].getAbsolutePath()));
                } else {
                    if (fileName.endsWith("png")) {
                        files.add(file[i]);
                    }
                }
            }
        }
        return files;
    }

    /**
     * Needs the network reply kept by getPlayerDataSource. Its fields are filled on the io
     * scheduler from the stored course and the lecture before the bean is queued for download.
     */
    public void downloadLecture() {
        if (coursePlayerInfoBean != null) {
            Observable.just(1).subscribeOn(Schedulers.io()).map(integer -> {
                // A missing course makes getExamId throw, which routes to the error handler with
                // its toast and analytics event.
                Course course = AllenexDataBase.getInstance().courseDao().queryCourse(lecture.getCourseId(), CommunicationSp.getUserId());
                coursePlayerInfoBean.setUserId(CommunicationSp.getUserId());
                // The download name is the lecture order, a space, then the lecture name, so order
                // 3 and name Intro give "3 Intro".
                coursePlayerInfoBean.setName(lecture.getLectureOrder() + " " + lecture.getName());
                coursePlayerInfoBean.setExamId(course.getExamId());
                coursePlayerInfoBean.setSSubjectId(course.getsSubjectId());
                coursePlayerInfoBean.setChapterId(lecture.getChapterId());
                coursePlayerInfoBean.setClarity(CommunicationSp.getDownloadQuality());
                coursePlayerInfoBean.setSort(lecture.getSort());
                return coursePlayerInfoBean;
            }).subscribe(playpInfoBean -> {
                DownloadManager.Companion.getCourseWareDownloader().download(coursePlayerInfoBean, new DownloadCallback() {
                    @Override
                    public void added() {
                        ToastUtils.showToast("已添加至下载列表");
                    }
                });

            }, throwable -> {
                ToastUtils.showShort("下载异常");
                AnalyticsManager.getInstance().trackOperationEvent("30999", "2", lecture.getId(),
                        Arrays.asList(CommunicationSp.getHttpApi() + "/courseApi/course/V1/getPlayInfo"), "", ThrowableUtils.throwable(throwable));
            });
        } else {
            // Reached when the lecture was played from its download or no network reply has been
            // loaded yet.
            ToastUtils.showToast("已下载完成");
        }
    }

}
