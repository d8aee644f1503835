package com.allenex.kaoqian.module.easylearn.play

import com.allenex.lib.player.easyLearn.EasyLearnController

/**
 * The play screen's answer to the room buttons of the player's controls: exit room (20006),
 * comment (20007) and invite (20012). Other codes are handled inside the player.
 */
class ViewEventListener(private val activity: EasyLearnPlayActivity) : EasyLearnController.PlayerViewEventListener {
    override fun onButtonClick(button: Int) {
        when (button) {
            20006 -> activity.createExitRoomDialog()
            20007 -> activity.createCommentInputDialog()
            20012 -> activity.createShareInviteDialog()
        }
    }
}
