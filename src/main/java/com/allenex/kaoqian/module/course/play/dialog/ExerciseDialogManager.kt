/*
 * Shows the end-of-lesson exercise dialog, holding it back while the activity is in
 * picture-in-picture mode. showExerciseDialog stores the player and both actions. Outside PiP it
 * shows the dialog at once; inside PiP it sets a flag and asks the caller to show a tip view
 * instead. The activity must forward PiP changes to onPictureInPictureModeChangedListener, which
 * on leaving PiP hides the tip and posts the dialog on the player after 500 ms. Observing the
 * activity lifecycle lets a pending post be removed on destroy.
 */
package com.allenex.kaoqian.module.course.play.dialog

import android.os.Build
import android.view.Gravity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.allenex.kaoqian.module.course.R
import com.allenex.lib.player.vod.VodPlayer
import com.allenex.lib.view.dialog.Dialog

class ExerciseDialogManager(
        private val activity: AppCompatActivity
) : LifecycleObserver {
    private var player: VodPlayer? = null
    private var confirmAction: Runnable? = null
    private var dismissAction: Runnable? = null
    private var controlPipExerciseTipView: ((Boolean) -> Unit)? = null
    /**
     * Set only when a dialog request arrives during PiP, and cleared once PiP ends.
     */
    private var isPipShowExerciseTipView = false

    //同一个Runnable实例，才能在销毁时移除延迟弹窗
    private val showDialogRunnable = Runnable { showExerciseDialog() }

    init {
        activity.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: LifecycleOwner) {
        // The delayed post also goes through player, so with a null player nothing was queued and
        // there is nothing to remove.
        player?.removeCallbacks(showDialogRunnable)
    }

    /**
     * 画中画模式回调
     */
    fun onPictureInPictureModeChangedListener(isInPictureInPictureMode: Boolean) {
        if (!isInPictureInPictureMode && isPipShowExerciseTipView) {
            //控制画中画不显示的试听测试View
            controlPipExerciseTipView?.invoke(false)
            isPipShowExerciseTipView = false
            //退出画中画后，如果有设置了随堂试听后才弹出Dialog
            if (confirmAction != null && dismissAction != null) {
                player?.postDelayed(showDialogRunnable, 500)
            }
        }
    }

    /**
     * 显示随堂试听测试Dialog
     * @param controlPipExerciseTipView 控制画中画不显示的试听测试View
     */
    fun showExerciseDialog(
            player: VodPlayer?,
            confirmAction: Runnable,
            dismissAction: Runnable,
            controlPipExerciseTipView: ((Boolean) -> Unit)? = null
    ) {
        //自定义画中画不显示随堂试听回调
        this.controlPipExerciseTipView = controlPipExerciseTipView
        this.player = player
        this.confirmAction = confirmAction
        this.dismissAction = dismissAction

        //如果在画中画模式就设置标志位，等退出画中画后才显示Dialog
        if (isInPip()) {
            isPipShowExerciseTipView = true
            //设置画中画不显示随堂试听提示
            controlPipExerciseTipView?.invoke(true)
        } else {
            showExerciseDialog()
        }
    }

    /**
     * isInPictureInPictureMode exists from API 24; below that the check short-circuits to false,
     * so the dialog is always shown immediately.
     */
    private fun isInPip() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode

    private fun showExerciseDialog() {
        Dialog.Builder(activity.supportFragmentManager)
                .setLayoutRes(R.layout.course_player_exercise_dialog_layout)
                .setGravity(Gravity.CENTER)
                .setScreenWidthAspect(if (player?.playerScreen == 2) 0.45f else 0.9f)
                .setTag("playerEndToExercise")
                .setCancelableOutside(false)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setOnBindViewListener { viewHolder ->
                    viewHolder.setText(R.id.player_exercise_title, "这一讲结束了，测试下听课效果？")
                    viewHolder.setText(R.id.player_exercise_confirm, "做随堂练习")
                    viewHolder.setText(R.id.player_exercise_cancel, "听下一讲")
                    viewHolder.setGone(R.id.player_exercise_content, false)
                }
                .addOnClickListener(R.id.player_exercise_confirm, R.id.player_exercise_cancel, R.id.player_exercise_close)
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    if (view.id == R.id.player_exercise_confirm) confirmAction?.run()
                    // Confirm, cancel and close all reach this line. After confirmAction runs on
                    // confirm, dismissing also triggers dismissAction, so a confirm runs both
                    // actions.
                    tDialog.dismiss()
                }.setOnDismissListener {
                    dismissAction?.run()
                    // Clearing the actions stops a later PiP exit from posting the dialog again,
                    // because that path needs both actions to be non-null.
                    reset()
                }
                .create().show()
    }

    private fun reset() {
        dismissAction = null
        confirmAction = null
    }
}
