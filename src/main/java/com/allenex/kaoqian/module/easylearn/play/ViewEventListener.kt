package com.allenex.kaoqian.module.easylearn.play

import androidx.annotation.StringRes
import com.allenex.kaoqian.module.easylearn.R
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.player.easyLearn.EasyLearnController
import com.allenex.lib.player.easyLearn.EasyLearnPlayer

/**
 * The play page's answer to the player's buttons. In a room the owner (role 1001) tells the
 * members what it does to the playback (actionType "0" play state, "1" seek), as
 * syncPlayerInfoWithMaster reads it; a member (role 1002) follows the owner after it pressed start
 * and stops following when it pauses.
 */
class ViewEventListener(private val activity: EasyLearnPlayActivity) : EasyLearnController.PlayerViewEventListener {
    override fun onButtonClick(button: Int) {
        when (button) {
            EasyLearnPlayer.PLAYER_BUTTON_EXIT -> activity.createExitRoomDialog()
            EasyLearnPlayer.PLAYER_BUTTON_COMMENT -> activity.createCommentInputDialog()
            EasyLearnPlayer.PLAYER_BUTTON_SYNC -> activity.presenter.syncRoomCourseRecord()
            EasyLearnPlayer.PLAYER_BUTTON_INVITE -> activity.createShareInviteDialog()
            EasyLearnPlayer.PLAYER_BUTTON_RETRY -> activity.presenter.retryInitConfigOrIM(ObjectUtils.isEmpty(activity.courseTimeConfigBean))
            EasyLearnPlayer.PLAYER_BUTTON_START, EasyLearnPlayer.PLAYER_BUTTON_PAUSE -> {
                val start = button == EasyLearnPlayer.PLAYER_BUTTON_START
                if (activity.userRole == 1002) {
                    activity.memberPlayer = start
                    // The player starts a member only while the owner plays.
                    if (start && !activity.masterPlayer) {
                        activity.showToast(R.string.easy_learn_course_comm_member_tip2)
                    }
                } else if (activity.userRole == 1001) {
                    sendToRoom("0", if (start) "1" else "0",
                            if (start) R.string.easy_learn_course_comm_start else R.string.easy_learn_course_comm_pause)
                }
            }
            // 15 s back or forward, or a dragged position
            200002, 200003, EasyLearnPlayer.PLAYER_BUTTON_SEEK -> if (activity.userRole == 1001) {
                sendToRoom("1", "1", R.string.easy_learn_course_comm_seek)
            }
        }
    }

    private fun sendToRoom(actionType: String, playState: String, @StringRes tip: Int) {
        val player = activity.findViewById<EasyLearnPlayer>(R.id.easy_learn_play_player)
        val message = activity.getCustomMessage(5, 0, 0, activity.getString(tip), null,
                actionType = actionType, lectureId = activity.lectureId.toString(), lectureName = player.title.toString(),
                seekTime = player.currentPosition / 1000, playState = playState,
                speed = (player.mediaController as EasyLearnController).controller_speed.text.toString().replace("x", ""))
        if (activity.imIsSuccess()) {
            activity.communicationFragment.presenter.sendMessage(message.message)
        }
    }
}
