package com.allenex.kaoqian.module.easylearn.listenrecord

import com.alibaba.fastjson.JSON
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.kaoqian.module.easylearn.audiofloatwindow.EasyLearnVideoFloatWindows
import com.allenex.kaoqian.module.easylearn.bean.KnowledgeCardDetailListBean
import com.allenex.kaoqian.module.easylearn.bean.KpVoiceInfo
import com.allenex.kaoqian.module.easylearn.service.EasyLearnService
import com.allenex.kaoqian.module.easylearn.util.updateKpListBeanPlayedTime
import com.allenex.lib.base.utils.RxUtils
import com.allenex.lib.network.BaseResTransformers
import com.allenex.lib.network.ServiceGenerator
import com.example.lib_muic.model.ISong

/**
 * playAction runs only when the response has a non-empty kpVoice and the song is a KpListBean.
 * That bean gets the voice set in place first; otherwise nothing plays.
 */
fun getSongMediaUriInfo(iSong: ISong, playAction: (song: ISong) -> Unit) {
    val service = ServiceGenerator.createService(EasyLearnService::class.java)
    service.getKpVedioByKpId(iSong.longId(), CommunicationSp.getUserExtendId())
            .compose(RxUtils.io2MainSchedulers())
            .compose(BaseResTransformers.baseRes2ObjTransformer<KpVoiceInfo>())
            .subscribe {
                if (!it.kpVoice.isNullOrEmpty() && iSong is KnowledgeCardDetailListBean.KpListBean) {
                    iSong.kpVoice = it.kpVoice
                    playAction(iSong)
                }
            }
}

fun updateKpListBeanPlayTime(kpId: String, playedTime: Long, isSyncToServer: Boolean = false) {
    // Any exception, such as a non-numeric kpId, is swallowed. Nothing is updated or sent.
    try {
        val kpIdLong = kpId.toLong()
        // A zero played time falls back to the float window's current listening time.
        val finalPlayedTime = if (playedTime.toInt() == 0) EasyLearnVideoFloatWindows.currentListenerTime else playedTime
        // 更新本地课程列表数据对应知识点的播放时间
        updateKpListBeanPlayedTime(kpIdLong, finalPlayedTime)

        // Syncs only when asked and the resolved time is non-zero. The server result and errors
        // are ignored.
        if (isSyncToServer && finalPlayedTime.toInt() != 0) {
            ServiceGenerator.createService(EasyLearnService::class.java)
                    .syncKpVoiceRecord(CommunicationSp.getUserExtendId(), JSON.toJSONString(buildSyncKpVoiceBean(kpId.toLong(), finalPlayedTime.toInt())))
                    .compose(RxUtils.io2MainSchedulers())
                    .compose(BaseResTransformers.baseRes2ObjTransformer<String>())
                    .subscribe({
                    }, {
                    })
        }
    } catch (e: Exception) {
    }
}
