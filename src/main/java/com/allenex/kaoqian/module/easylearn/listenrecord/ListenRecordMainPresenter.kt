/*
 * Loads knowledge-point details for the ids the view supplies, finds each point's audio URL, and
 * tracks how long the current item has been listened to so it can be reported to the server. Audio
 * URLs are cached per kpId in kpMediaUriArray, so repeat lookups never hit the network.
 * currentPlayMediaData must run first to set the metadata and duration. After that, playTimeChange
 * drives a linear ValueAnimator whose updates write elapsed seconds into listenedTime, and
 * syncKpVoiceRecord reads it. Network calls are bound to the lifecycle, and onDestroy cancels the
 * animator.
 */
package com.allenex.kaoqian.module.easylearn.listenrecord

import android.animation.ValueAnimator
import android.app.Activity
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.media.session.PlaybackStateCompat.STATE_PLAYING
import android.text.TextUtils
import android.util.LongSparseArray
import android.view.animation.LinearInterpolator
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.bean.BaseBean
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean.KpListBean
import com.allenex.kaoqian.module.easylearn.bean.KpVoiceInfo
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.lib.base.error.ErrorHandler
import com.allenex.lib.base.mvp.BasePresenter
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.db.entity.easylearn.DaMusicInfoBean
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.uber.autodispose.ObservableSubscribeProxy
import io.reactivex.Observable
import io.reactivex.functions.Consumer

/**
 * Implements AnimatorUpdateListener so playTimeChange can register the presenter itself on each
 * progress animator it creates.
 */
class ListenRecordMainPresenter :BasePresenter<ListenRecordMainView>(),ValueAnimator.AnimatorUpdateListener{

    val service: EasyLearnService = ServiceGenerator.createService(
        EasyLearnService::class.java)

    /**
     * Cleared and refilled on every successful getData, and freshData is called right after.
     */
    var kpList: MutableList<KpListBean> = mutableListOf()
    /**
     * Maps kpId to voice URL, filled only from successful lookups; an empty or missing value
     * counts as a miss in loadItemMediaUri.
     */
    var kpMediaUriArray = LongSparseArray<String>()
    /**
     * Elapsed listening time in seconds for the current item, reset by currentPlayMediaData.
     */
    private var listenedTime = 0
    /**
     * Track length in milliseconds from the metadata, or 0 when there is none.
     */
    private var duration = 0
    /**
     * The last play time sent by syncKpVoiceRecord; a repeat of the same value is skipped, and so
     * is a first value of 0.
     */
    private var lastCheckTime = 0
    /**
     * Set while a sync request is in flight and cleared in doFinally, so overlapping syncs are
     * dropped rather than queued.
     */
    private var isSyncNow = false

    private var currentMediaMetadata : MediaMetadataCompat? = null

    private var mProgressAnimator : ValueAnimator? = null

    fun getData(onlyOneItem: Boolean) {
        // The request shows the loading UI and replaces kpList wholesale; failures go to
        // ErrorHandler.SimpleErrorBase instead of touching the list.
        val kpDetailListByKpIds: Observable<KnowledgeCardDetailListBean> = service.getKpDetailListByKpIds(CommunicationSp.getUserId(), CommunicationSp.getUserExtendId(), mvpView.ids(), "", "", "")
            .compose(BaseResTransformers.baseRes2ObjTransformer())
        val bindLifecycle = kpDetailListByKpIds.compose(RxUtils.showLoadingScheduler(mvpView)).`as`<ObservableSubscribeProxy<KnowledgeCardDetailListBean>>(bindLifecycle<KnowledgeCardDetailListBean>())
        bindLifecycle.subscribe(Consumer<KnowledgeCardDetailListBean> { bean ->
            kpList.clear()
            kpList.addAll(bean.kpList)
            mvpView.freshData()
            mvpView.showContent()
        }, ErrorHandler.SimpleErrorBase(mvpView))
    }

    private fun loadItemMediaUriFromServer(bean: KpListBean): Observable<BaseBean<KpVoiceInfo>> {
        return service.getKpVedioByKpId(bean.kpId, CommunicationSp.getUserExtendId())
    }

    /**
     * A cache hit answers at once with no dialog. When isVisible is true, a bean with duration 0
     * gets a toast and no request; when isVisible is false, that check and the dialog are both
     * skipped, so the lookup runs silently.
     */
    fun loadItemMediaUri(bean: KpListBean , isVisible : Boolean) {
        if (!TextUtils.isEmpty(kpMediaUriArray.get(bean.kpId))) {
            bean.kpVoice = kpMediaUriArray[bean.kpId]
            mvpView.loadItemMediaUriResult(true, bean)
            return
        }
        if (isVisible) {
            if (bean.duration == 0) {
                if (CommunicationSp.isJuniorExam()) {
                    mvpView.showToast("资源配置中...")
                } else {
                    mvpView.showToast("此知识点暂无音频课")
                }
                return
            }
            mvpView.showDialogLoading()
        }
        // doFinally hides the loading dialog even when isVisible was false and it was never shown.
        // The view gets true only for a non-empty URL and false on any error.
        getKpVedioFromRemoteOrDb(bean)
            .compose(BaseResTransformers.baseRes2ObjTransformer<KpVoiceInfo>())
            .map { info ->
                insertKpListBeanIfNeed(bean, info.kpVoice)
                info
            }
            .compose(RxUtils.io2MainSchedulers())
            .doFinally { mvpView.hideDialogLoading() }
            .`as`<ObservableSubscribeProxy<KpVoiceInfo>>(bindLifecycle<KpVoiceInfo>())
            .subscribe({ info ->
                kpMediaUriArray.put(info.kpId, info.kpVoice)
                bean.kpVoice = info.kpVoice
                mvpView.loadItemMediaUriResult(!TextUtils.isEmpty(bean.kpVoice), bean)
            }, { e ->
                mvpView.loadItemMediaUriResult(false, bean)
            })

    }

    private fun insertKpListBeanIfNeed(item: KpListBean, url: String) {
    }

    /**
     * Returns a network request unless a stored DaMusicInfoBean exists for the bean.
     */
    private fun getKpVedioFromRemoteOrDb(bean: KpListBean): Observable<BaseBean<KpVoiceInfo>> {
        var observable: Observable<BaseBean<KpVoiceInfo>>

        val dbBean = loadMusicInfoFromDb(bean)
        if (dbBean == null) {
            observable = service.getKpVedioByKpId(bean.kpId, CommunicationSp.getUserExtendId())
        } else {

            // Wraps the stored voice in a BaseBean with code 0, filling both obj and body, so the
            // caller's transformer chain gets the same shape as a network response.
            val baseBean: BaseBean<KpVoiceInfo> = BaseBean()
            val data = KpVoiceInfo()
            data.kpVoice = dbBean.kpVoice
            data.kpId = bean.kpId
            baseBean.code = 0
            baseBean.obj = data
            baseBean.body = data
            observable = Observable.just(baseBean)
        }
        return observable
    }

    private fun loadMusicInfoFromDb(knowledgeBookmark: KpListBean): DaMusicInfoBean? {
        return null
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value is a position in milliseconds, so it becomes whole seconds here; for
        // example, 47500 becomes 47.
        val time = (animation.animatedValue as Int) / 1000
        listenedTime = time

        if (time > 0 && time % POST_LISTEN_RECORD_TIME == 0) {
            val currentMediaMetadata = this.currentMediaMetadata
        }
    }

    fun playTimeChange(state : PlaybackStateCompat) {

        // Any running animator is cancelled first, so only one ever updates listenedTime.
        mProgressAnimator?.let {
            it.cancel()
            mProgressAnimator = null
        }

        if(currentMediaMetadata == null) {
            return
        }

        val currentPosition = state.position.toInt()
        // Real time left at the current speed; for example, a duration of 60000, a position of
        // 30000 and a speed of 2.0 give 15000 ms.
        val remainTime = ((duration - currentPosition)/state.playbackSpeed).toInt()

        // In any state other than playing, no animator is restarted, so listenedTime stays at its
        // last value.
        if(state.state == STATE_PLAYING) {
            listenedTime = currentPosition
            listenedTime = currentPosition / 1000

            // A remainTime of 0 or less (at the end, or duration unknown) starts no animator.
            if (remainTime > 0) {
                mProgressAnimator?.cancel()

                mProgressAnimator = ValueAnimator.ofInt(currentPosition, duration)
                    .setDuration(remainTime.toLong())
                mProgressAnimator?.let {
                    it.interpolator = LinearInterpolator()
                    it.start()
                    it.addUpdateListener(this)
                }
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        mProgressAnimator?.cancel()
        mProgressAnimator = null
    }

    /**
     * Switching items restarts listenedTime at 0; a null metadata leaves duration at 0, so
     * playTimeChange returns early.
     */
    fun currentPlayMediaData(mediaMetadata: MediaMetadataCompat?) {
        this.currentMediaMetadata = mediaMetadata
        listenedTime = 0
        duration = mediaMetadata?.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)?.toInt() ?: 0
    }


    /**
     * A playingTime of 0 means the animator-tracked listenedTime is used. For example, with
     * listenedTime at 45, a first call sends 45 and a second call with 0 is skipped. The media id
     * must parse as a Long, or toLong throws.
     */
    fun syncKpVoiceRecord(playingTime : Int) {
        var currentPlayTime = if(playingTime == 0) listenedTime else playingTime
        if (!isSyncNow && currentMediaMetadata != null && lastCheckTime != currentPlayTime) {
            lastCheckTime = currentPlayTime
            isSyncNow = true
            service.syncKpVoiceRecord(CommunicationSp.getUserExtendId(),
                JSON.toJSONString(buildSyncKpVoiceBean(currentMediaMetadata!!.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID).toLong(), currentPlayTime)))
                .compose(RxUtils.io2MainSchedulers())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .doFinally { isSyncNow = false }
                .`as`(bindLifecycle())
                .subscribe(Consumer<Any> {
                }, Consumer<Throwable> {
                })
        }
    }


    /**
     * On success, only a ListenRecordMainActivity is told the selected ids; a failure shows a
     * toast.
     */
    fun postSelectUnSelectData(activity: Activity,selectedKpIds: String, unselectedKpIds: String) {
        service.updateKnowledgePointApi(CommunicationSp.getUserId()
            ,CommunicationSp.getUserExtendId()
            , selectedKpIds
            , unselectedKpIds)
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer())
            .`as`(bindLifecycle<String>())
            .subscribe(Consumer<String> {
                if(activity is ListenRecordMainActivity) {
                    activity.onFilterResult(selectedKpIds)
                }
            }, Consumer<Throwable> {
                ToastUtils.showToast("提交失败，请重试！")
            })
    }

    companion object {

        /**
         * Interval in seconds checked in onAnimationUpdate.
         */
        const val POST_LISTEN_RECORD_TIME = 15
    }

}
