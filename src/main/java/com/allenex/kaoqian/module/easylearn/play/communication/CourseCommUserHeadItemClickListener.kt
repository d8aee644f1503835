/*
 * Forwards a click on a room user's avatar to the play view as action event 9, passing false and
 * that user's userExtendId.
 */
package com.allenex.kaoqian.module.easylearn.play.communication

import android.view.View
import com.allenex.kaoqian.module.easylearn.bean.CourseCommDetailInfoBean
import com.allenex.kaoqian.module.easylearn.play.EasyLearnPlayView

/**
 * des：房间用户头像的监听器，点击时交给播放页处理
 */
internal class CourseCommUserHeadItemClickListener(
        private val easyLearnPlayView: () -> EasyLearnPlayView,
        private val item: CourseCommDetailInfoBean.RoomUserListBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The supplier is called on every click, so the play view used is the one it returns at
        // click time.
        easyLearnPlayView().handlerActionEvent(
                9,
                false,
                item.userExtendId)
    }

}
