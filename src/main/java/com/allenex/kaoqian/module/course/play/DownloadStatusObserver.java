/*
 * Watches one lecture's download status in the database. The first time it sees the completed
 * value for a lecture not yet flagged, it marks the lecture downloaded, asks the view to refresh,
 * and drops the LiveData from the presenter's tracking list.
 */
package com.allenex.kaoqian.module.course.play;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.allenex.lib.db.entity.Lecture;

class DownloadStatusObserver implements Observer<Byte> {

    final CoursePlayPresenter presenter;
    final Lecture lecture;
    final LiveData downloadStatusLiveData;

    DownloadStatusObserver(CoursePlayPresenter presenter, Lecture lecture, LiveData downloadStatusLiveData) {
        this.presenter = presenter;
        this.lecture = lecture;
        this.downloadStatusLiveData = downloadStatusLiveData;
    }

    @Override
    public void onChanged(Byte status) {
        // -3 表示下载完成
        boolean completed = status != null && -3 == status;
        // The isDownload check stops a lecture that is already flagged from triggering another
        // refresh.
        if (completed && !lecture.isDownload()) {
            lecture.setDownload(true);
            presenter.getMvpView().notifyCourseUpdate();
            // removeObservers removes every observer this owner has on this LiveData, not only
            // this one.
            downloadStatusLiveData.removeObservers((LifecycleOwner) presenter.getMvpView());
            presenter.cacheDownloadStatusLiveData.remove(downloadStatusLiveData);
        }
    }
}
