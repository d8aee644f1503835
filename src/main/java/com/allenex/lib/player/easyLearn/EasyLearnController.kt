/*
 * Drives the on-screen controls of a video player built on DaMediaController. It binds the
 * layout's views and turns taps either into direct player actions (seeking, speed and clarity
 * changes) or into numeric button codes sent to every registered PlayerViewEventListener. Which
 * controls show depends on three values read at redraw time: the player's screen mode, its
 * playerType and the userRole set through updateUserRole. setScreenState points the shared
 * base-class view fields at one of two view sets and then calls updatePlayerTypeButton, which
 * resets every control before applying the branch for the role and type. The three side dialogs
 * share one pattern: show, hide the controls and set the window full-screen flag, then undo both
 * and clear their field on dismiss.
 */
package com.allenex.lib.player.easyLearn

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp
import com.allenex.lib.base.utils.ObjectUtils
import com.allenex.lib.base.utils.SizeUtils
import com.allenex.lib.base.utils.ToastUtils
import com.allenex.lib.player.R
import com.allenex.lib.player.widget.PlayerConfig
import com.allenex.lib.view.dialog.Dialog
import com.allenex.lib.view.dialog.ListDialog
import com.allenex.lib.view.dialog.base.BaseAdapter
import com.allenex.lib.view.dialog.base.BindViewHolder
import com.example.asd.playerlib.player.DaMediaController
import com.example.asd.playerlib.player.DaMediaPlayer
import com.example.asd.playerlib.util.Util
import com.growingio.android.sdk.autoburry.VdsAgent

/**
 * 易学宝播放器视图
 */
class EasyLearnController : DaMediaController {
    /**
     * Views bound in initView. Any method below that reads one of these lateinit fields needs
     * initView to have run first, or the read throws.
     */
    protected lateinit var controller_comment: ImageView
    lateinit var controller_head: RecyclerView
    lateinit var controller_chat: RecyclerView
    protected lateinit var controller_chat_layout: LinearLayout
    lateinit var controller_invite: ImageView
    protected lateinit var controller_layout_port: LinearLayout
    protected lateinit var controller_layout_land: LinearLayout
    protected lateinit var controller_more: ImageView
    protected lateinit var controller_fast: ImageView
    protected lateinit var controller_retreat: ImageView
    lateinit var controller_mp3: TextView
    protected lateinit var controller_mp3_tip: TextView
    protected lateinit var controller_handout: TextView
    protected lateinit var controller_listen: ImageView
    protected lateinit var controller_museum: ImageView
    protected lateinit var controller_error_title: TextView
    protected lateinit var controller_error_back: ImageView
    protected lateinit var controller_countdown_time: TextView
    protected lateinit var controller_sync: TextView
    protected lateinit var controller_right_layout: LinearLayout
    protected lateinit var controller_exit: TextView
    private lateinit var loadingsView: LottieAnimationView
    /**
     * Each dialog field holds its dialog only while it is open. The create method assigns it, the
     * dismiss listener sets it back to null, and onConfigurationChanged reads it to dismiss a
     * dialog that is still visible.
     */
    private var clarityDialog: Dialog? = null
    private var settingDialog: Dialog? = null
    private var speedDialog: Dialog? = null
    /**
     * Labels offered by the clarity dialog. The setter is private, so setClarity is the only
     * writer, and it replaces the whole list.
     */
    var clarityList: List<String> = ArrayList()
        private set
    /**
     * Index into clarityList of the selected entry. The clarity dialog highlights the row at this
     * position, and setClarity reads the entry at it, so it must stay within the list's bounds.
     */
    var currentClarity = 0
    /**
     * Role code from updateUserRole. It starts at 0, which matches none of the role branches in
     * updatePlayerTypeButton or the setting dialog, so until a role is set only the default
     * visibility applies. updateControllerUI, onTouchScreen and updateProgress also test it.
     */
    private var userRole = 0
    private var isMp3 = false

    /**
     * Code-only constructor; it delegates with a null attribute set.
     */
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {}

    /**
     * Layout resource this controller supplies to DaMediaController. Every id looked up in
     * initView and setScreenState must exist in it.
     */
    override fun getLayoutRes(): Int {
        return R.layout.easy_learn_player_controller_layout
    }

    /**
     * super.initView runs first, before controller_clarity, which this class does not declare,
     * gets its default label at the end. Each view found here registers this controller as its
     * click listener, so all their taps go through onClick. The default label stays until
     * setClarity or updateControllerState replaces it.
     */
    override fun initView() {
        super.initView()
        controller_more = findViewById(R.id.controller_more)
        controller_retreat = findViewById(R.id.controller_retreat)
        controller_fast = findViewById(R.id.controller_fast)
        controller_mp3 = findViewById(R.id.controller_mp3)
        controller_mp3_tip = findViewById(R.id.controller_mp3_tip)
        controller_handout = findViewById(R.id.controller_handout)
        controller_listen = findViewById(R.id.controller_listen)
        controller_layout_port = findViewById(R.id.controller_layout_port)
        controller_layout_land = findViewById(R.id.controller_layout_land)
        controller_museum = findViewById(R.id.controller_museum)
        controller_error_title = findViewById(R.id.controller_error_title)
        controller_error_back = findViewById(R.id.controller_error_back)
        loadingsView = findViewById(R.id.controller_loadings)
        controller_countdown_time = findViewById(R.id.controller_countdown_time)
        controller_right_layout = findViewById(R.id.controller_right_layout)
        controller_sync = findViewById(R.id.controller_sync)
        controller_exit = findViewById(R.id.controller_exit)
        controller_comment = findViewById(R.id.controller_comment)
        controller_invite = findViewById(R.id.controller_invite)
        controller_head = findViewById(R.id.controller_head)
        controller_chat = findViewById(R.id.controller_chat)
        controller_chat_layout = findViewById(R.id.controller_chat_layout)
        controller_mp3.setOnClickListener(this)
        controller_exit.setOnClickListener(this)
        controller_fast.setOnClickListener(this)
        controller_retreat.setOnClickListener(this)
        controller_more.setOnClickListener(this)
        controller_handout.setOnClickListener(this)
        controller_error_back.setOnClickListener(this)
        controller_listen.setOnClickListener(this)
        controller_museum.setOnClickListener(this)
        controller_comment.setOnClickListener(this)
        controller_countdown_time.setOnClickListener(this)
        controller_sync.setOnClickListener(this)
        controller_invite.setOnClickListener(this)
        controller_clarity.text = "流畅"
    }

    /**
     * Every tap lands here, and VdsAgent.onClick is called first for each one. A branch either
     * acts on mediaPlayer directly or sends a fixed button code to all listeners in the order they
     * were added. The locked mp3 branch and the speed branch return early and skip super.onClick;
     * every other branch falls through to it.
     */
    override fun onClick(v: View?) {
        VdsAgent.onClick(this, v)
        if (v == controller_more) {
            // Asks the state update to show the controls (dismiss true), then opens the setting
            // dialog, which calls updateControllerState(false) itself once it is shown. Code
            // 200001 goes to the listeners only after the dialog has been built.
            updateControllerState(true)
            createSettingDialog()
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200001)
            }
        } else if (v == controller_museum) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200006)
            }
        } else if (v == controller_retreat) {
            // rewind 15 seconds
            mediaPlayer!!.seekTo(mediaPlayer!!.currentPosition - 15000)
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200003)
            }
        } else if (v == controller_fast) {
            // forward 15 seconds, or stop one second before the end
            if (mediaPlayer!!.duration - mediaPlayer!!.currentPosition > 15000) {
                mediaPlayer!!.seekTo(mediaPlayer!!.currentPosition + 15000)
            } else {
                mediaPlayer!!.seekTo(mediaPlayer!!.duration - 1000)
            }
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200002)
            }
        } else if (v == controller_handout) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200004)
            }
        } else if (v == controller_mp3) {
            // While the controls are locked, an mp3 tap is swallowed: no code is sent and
            // super.onClick is skipped.
            if (isLock()) {
                return
            }
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200005)
            }
        } else if (v == controller_clarity) {
            // The clarity tap only opens the clarity dialog; the choice is applied in that
            // dialog's item listener.
            createClarityDialog()
        } else if (v == controller_error_btn) {
            // The button's label decides what it does. When it reads the wifi_btn string, the tap
            // only sets the global PlayerConfig.mobilePlay flag. Any other label sends code 20011
            // to the listeners.
            if (controller_error_btn.text == resources.getString(R.string.wifi_btn)) {
                PlayerConfig.mobilePlay = true
            } else {
                for (viewEventListener in viewEventListeners) {
                    viewEventListener.onButtonClick(20011)
                }
            }
        } else if (v == controller_error_back) {
            // scanForActivity's result is asserted non-null, so the back arrow needs a context
            // that resolves to an activity. It then triggers that activity's back handling.
            Util.scanForActivity(context)!!.onBackPressed()
        } else if (v == controller_listen) {
            // Sends the same code, 200005, as the mp3 label, but without the lock check that
            // branch has.
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(200005)
            }
        } else if (v == controller_speed) {
            // cycle to the next speed, or open the speed list
            if (mediaPlayer!!.playerScreen == 1) {
                for (i in speedList.indices) {
                    if (speedList[i].endsWith(
                            controller_speed.text.toString()
                                .substring(0, controller_speed.text.length - 1)
                        )
                    ) {
                        if (i == speedList.size - 1) {
                            setSpeed(speedList[0])
                        } else {
                            setSpeed(speedList[i + 1])
                        }
                        return
                    }
                }
                return
            }
            // In screen mode 2 a list dialog opens instead; in any other mode the tap does
            // nothing. Every path returns, so super.onClick never sees a speed tap.
            if (mediaPlayer!!.playerScreen == 2) {
                createSpeedDialog()
            }
            return
        } else if (v == controller_countdown_time) {
            // The countdown tap pauses playback and calls the player's onAutoCompletion directly,
            // as if playback had finished, then clears and hides the label. Like many methods
            // here, it casts mediaPlayer to EasyLearnPlayer, so the controller needs that player
            // type.
            mediaPlayer!!.pause()
            (mediaPlayer as EasyLearnPlayer).onAutoCompletion()
            controller_countdown_time.text = ""
            controller_countdown_time.visibility = GONE
        } else if (v == controller_exit) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20006)
            }
        } else if (v == controller_comment) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20007)
            }
        } else if (v == controller_sync) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20008)
            }
        } else if (v == controller_start) {
            // The start tap sends its code here and is also passed on to super.onClick below.
            clickStartButtonEvent()
        } else if (v == controller_invite) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20012)
            }
        }
        super.onClick(v)
    }

    /**
     * Maps the player state at tap time to a code: states 2, 4 and 7 send 20009, state 3 sends
     * 20010, and any other state sends nothing. The state is read before super.onClick is called
     * for the same tap.
     */
    private fun clickStartButtonEvent() {
        if (mediaPlayer!!.playerState == 2 ||
            mediaPlayer!!.playerState == 4 || mediaPlayer!!.playerState == 7
        ) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20009)
            }
        } else if (mediaPlayer!!.playerState == 3) {
            for (viewEventListener in viewEventListeners) {
                viewEventListener.onButtonClick(20010)
            }
        }
    }

    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        // Only playerType 100002 gets gesture handling. For any other type the event is consumed
        // by returning true without calling super. When the finger lifts, if a drag has set
        // mChangePosition, the stored mSeekTimePosition is applied and code 20013 is sent before
        // super.onTouch sees the same event.
        if ((mediaPlayer as EasyLearnPlayer).playerType != 100002
        ) {
            return true
        }
        if (event.action == MotionEvent.ACTION_UP) { // 松手，视频跳到指定时间
            if (mChangePosition) {
                seekTo(mSeekTimePosition)
                for (viewEventListener in viewEventListeners) {
                    viewEventListener.onButtonClick(20013)
                }
            }
        }
        return super.onTouch(v, event)
    }

    override fun onTouchScreen(absDeltaX: Float, absDeltaY: Float) {
        super.onTouchScreen(absDeltaX, absDeltaY)
        // For role 1002, any position-change flag that super has just set is cleared at once, so
        // the finger-lift branch in onTouch does not seek for that role.
        if (userRole == 1002) {
            mChangePosition = false
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // A seekbar release reports the same code, 20013, as a drag seek in onTouch, after super
        // has handled the release.
        super.onStopTrackingTouch(seekBar)
        for (viewEventListener in viewEventListeners) {
            viewEventListener.onButtonClick(20013)
        }
    }

    override fun updateProgress() {
        // Pushes the current position to the player's event listener when one is set. It then
        // redraws the seekbar, the time text and, for role 1000, the countdown label.
        var currentPosition = mediaPlayer!!.currentPosition
        if (Util.assertNotNull((mediaPlayer as DaMediaPlayer).playerEventListener)) {
            (mediaPlayer as DaMediaPlayer).playerEventListener.updatePlayerTime(
                currentPosition
            )
        }
        val duration = mediaPlayer!!.duration
        val bufferPercentage = mediaPlayer!!.bufferPercentage.toInt()
        // Progress is a percentage in integer arithmetic: position 30000 of duration 120000 gives
        // 3000000 / 120000 = 25. A zero duration divides by 1 instead, so an unknown length does
        // not throw.
        val pos = (100 * currentPosition / if (duration == 0L) 1L else duration).toInt()
        controller_seekbar.progress = pos
        // The buffer value is applied directly as secondary progress after truncation to Int.
        controller_seekbar.secondaryProgress = bufferPercentage
        // The clamp comes after the seekbar update, so it affects only the time text and the
        // countdown. When the position overshoots the duration, it holds the countdown at 0 rather
        // than a negative number.
        if (currentPosition >= duration) {
            currentPosition = duration
        }
        controller_time.text =
            Util.formatTime(currentPosition) + "/" + Util.formatTime(duration)
        if (userRole == 1000) {
            // Seconds left, truncated: 9500 ms remaining gives 9. Only playerType 100001 and
            // 100003 get a label; for other types the text is left as it was.
            val timeS = (duration - currentPosition) / 1000
            if ((mediaPlayer as EasyLearnPlayer).playerType == 100001) {
                controller_countdown_time.text = "${timeS}s  |  跳过片头"
            } else if ((mediaPlayer as EasyLearnPlayer).playerType == 100003) {
                controller_countdown_time.text = "${timeS}s  |  跳过片尾"
            }
            // Once fewer than 1000 ms remain, timeS is 0 and the label is cleared and hidden 100
            // ms later. Each call while it stays 0 posts another hide.
            if (timeS == 0L) {
                controller_countdown_time.postDelayed({
                    controller_countdown_time.text = ""
                    controller_countdown_time.visibility = GONE
                }, 100)
            }
        }
    }

    /**
     * Private five-flag overload used by updateCustomControllerUI and setScreenState. Rewind and
     * forward fade through viewAlphaAnim and stay faded out for role 1002 whatever the flags say.
     * The two layouts switch between VISIBLE and GONE at once. The back arrow animates in screen
     * mode 2, snaps in mode 1 with visibility and alpha set together, and is hidden in mode 3.
     */
    private fun updateControllerUI(
        retreat: Boolean,
        fast: Boolean,
        port: Boolean,
        land: Boolean,
        back: Boolean
    ) {
        viewAlphaAnim(controller_retreat, userRole != 1002 && retreat)
        viewAlphaAnim(controller_fast, userRole != 1002 && fast)
        controller_layout_port.visibility = if (port) VISIBLE else GONE
        controller_layout_land.visibility = if (land) VISIBLE else GONE
        when (mediaPlayer!!.playerScreen) {
            2 -> {
                viewAlphaAnim(controller_back, back)
            }
            1 -> {
                controller_back.visibility = if (back) VISIBLE else GONE
                controller_back.alpha = if (back) 1f else 0f
            }
            3 -> {
                controller_back.visibility = GONE
            }
        }
    }

    override fun updateControllerUI(top: Boolean, bottom: Boolean, lock: Boolean) {
        // Adds the comment button to the base three-flag update; it follows the lock flag except
        // for role 1000, where it is left untouched.
        super.updateControllerUI(top, bottom, lock)
        if (userRole != 1000) {
            viewAlphaAnim(controller_comment, lock)
        }
    }

    override fun updateCustomControllerUI(controlViewVisible: Boolean) {
        // Runs after the base update. In screen mode 2, showing the controls sets the chat
        // layout's bottom margin to 70 dp, and hiding them sets it back to 0 and hides the chat.
        // The low-light callback gets the opposite of the visibility flag. In other modes only the
        // portrait layout and the back arrow follow the flag.
        super.updateCustomControllerUI(controlViewVisible)
        if (controlViewVisible) {
            if (mediaPlayer!!.playerScreen == 2) {
                updateControllerUI(true, true, false, true, true)
                val params = controller_chat_layout.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.dp2px(70f) // chat自动下移
                controller_chat_layout.layoutParams = params
                // The chat list appears only when its adapter has items and the player's
                // single-mode AI flag is on; the adapter must already be set for the !! to pass.
                controller_chat.visibility =
                    if (controller_chat.adapter!!.itemCount != 0 &&
                        (mediaPlayer as EasyLearnPlayer).openSingleModeAI
                    ) VISIBLE else GONE
                (mediaPlayer as EasyLearnPlayer).playerInfoCallback?.updateLowLightMode(false)
            } else {
                updateControllerUI(false, false, true, false, true)
            }
        } else {
            if (mediaPlayer!!.playerScreen == 2) {
                updateControllerUI(false, false, false, false, false)
                val params = controller_chat_layout.layoutParams as ViewGroup.MarginLayoutParams
                params.bottomMargin = SizeUtils.dp2px(0f) // chat还原位置
                controller_chat_layout.layoutParams = params
                controller_chat.visibility = GONE
                (mediaPlayer as EasyLearnPlayer).playerInfoCallback?.updateLowLightMode(true)
            } else {
                updateControllerUI(false, false, false, false, true)
            }
        }
    }

    override fun setScreenState() {
        // The speed label is captured first because the branches below point controller_speed at a
        // different view; the label is copied onto the new view at the end if it is non-empty.
        // Modes 1 and 2 each rebind start, time, speed, seekbar and sync to their own view set and
        // register the listeners again, so the set now in use reports to this controller.
        super.setScreenState()
        val speed = controller_speed.text.toString()
        val params = controller_back.layoutParams as ViewGroup.MarginLayoutParams
        when (mediaPlayer!!.playerScreen) {
            1 -> {
                controller_start = findViewById(R.id.controller_start)
                controller_time = findViewById(R.id.controller_time)
                controller_speed = findViewById(R.id.controller_speed)
                controller_seekbar = findViewById(R.id.controller_seekbar)
                controller_sync = findViewById(R.id.controller_sync)
                controller_sync.setOnClickListener(this)
                controller_start.setOnClickListener(this)
                controller_speed.setOnClickListener(this)
                controller_seekbar.setOnSeekBarChangeListener(this)
                controller_top.setPadding(SizeUtils.dp2px(12f), SizeUtils.dp2px(24f), SizeUtils.dp2px(12f), 0)
                params.setMargins(SizeUtils.dp2px(12f), SizeUtils.dp2px(22f), 0, 0)
                controller_back.layoutParams = params
                updateControllerUI(false, false, true, false, true)
                updatePlayerTypeButton(false)
            }
            2 -> {
                // The mode 2 view set uses the ids with a trailing "s"; its top padding and
                // back-arrow margins differ from mode 1 too. Mode 3 matches neither branch and
                // keeps the views, padding and button layout it already had.
                controller_start = findViewById(R.id.controller_starts)
                controller_time = findViewById(R.id.controller_times)
                controller_speed = findViewById(R.id.controller_speeds)
                controller_seekbar = findViewById(R.id.controller_seekbars)
                controller_sync = findViewById(R.id.controller_syncs)
                controller_sync.setOnClickListener(this)
                controller_start.setOnClickListener(this)
                controller_speed.setOnClickListener(this)
                controller_seekbar.setOnSeekBarChangeListener(this)
                controller_top.setPadding(SizeUtils.dp2px(23f), SizeUtils.dp2px(22f), SizeUtils.dp2px(28f), 0)
                params.setMargins(SizeUtils.dp2px(23f), SizeUtils.dp2px(21f), 0, 0)
                controller_back.layoutParams = params
                updateControllerUI(true, true, false, true, true)
                updatePlayerTypeButton(true)
            }
        }
        // The play icon is reset from the player state, with state 3 giving the playing form.
        // Progress updates are then started for the current views, and the error layout is sized
        // for the current mode.
        if (mediaPlayer!!.playerState == 3) {
            setStartIcon(true)
        } else {
            setStartIcon(false)
        }
        if (!TextUtils.isEmpty(speed)) {
            controller_speed.text = speed
        }
        startUpdateProgress()
        updatePlayerTypeErrorLayout()
    }

    private fun updatePlayerTypeErrorLayout() {
        // Mode 3 gets a compact error layout, with smaller text and a 78 by 26 dp button, and no
        // title or back arrow. Every other mode gets a 125 by 39 dp button and shows the player's
        // title and back arrow. The cast needs the button's parent to be a LinearLayout.
        if (mediaPlayer!!.playerScreen == 3) {
            controller_error_tip.textSize = 12f
            controller_error_btn.textSize = 12f
            val params = controller_error_btn.layoutParams as LinearLayout.LayoutParams
            params.height = SizeUtils.dp2px(26f)
            params.width = SizeUtils.dp2px(78f)
            params.setMargins(0, SizeUtils.dp2px(13f), 0, 0)
            params.gravity = Gravity.CENTER
            controller_error_btn.layoutParams = params
            controller_error_title.visibility = GONE
            controller_error_back.visibility = GONE
        } else {
            controller_error_tip.textSize = 13f
            controller_error_btn.textSize = 18f
            val params = controller_error_btn.layoutParams as LinearLayout.LayoutParams
            params.height = SizeUtils.dp2px(39f)
            params.width = SizeUtils.dp2px(125f)
            params.setMargins(0, SizeUtils.dp2px(20f), 0, 0)
            params.gravity = Gravity.CENTER
            controller_error_btn.layoutParams = params
            controller_error_title.visibility = VISIBLE
            controller_error_back.visibility = VISIBLE
            controller_error_title.text = (mediaPlayer as EasyLearnPlayer).getTitle()
        }
    }

    private fun updatePlayerTypeButton(isFullScreen: Boolean) {
        // Rebuilds control visibility from scratch. The first block puts every control into a base
        // state: the seekbar invisible but keeping its space, most buttons gone, and listen,
        // museum, start, time, fullscreen and the right layout visible. The branch for the
        // userRole and playerType pair then shows what that pair needs, and isFullScreen picks
        // between the two nested tables. A role outside 1000, 1001 and 1002, or a type outside
        // 100001, 100002 and 100003, keeps only the base state.
        controller_seekbar.visibility = INVISIBLE
        controller_sync.visibility = GONE
        controller_speed.visibility = GONE
        controller_exit.visibility = GONE
        controller_more.visibility = GONE
        controller_fast.visibility = GONE
        controller_retreat.visibility = GONE
        controller_invite.visibility = GONE
        controller_head.visibility = GONE
        controller_chat.visibility = GONE
        controller_comment.visibility = GONE
        controller_listen.visibility = VISIBLE
        controller_museum.visibility = VISIBLE
        controller_clarity.visibility = GONE
        controller_handout.visibility = GONE
        controller_countdown_time.visibility = GONE
        controller_start.visibility = VISIBLE
        controller_time.visibility = VISIBLE
        controller_fullscreen.visibility = VISIBLE
        controller_right_layout.visibility = VISIBLE
        if (isFullScreen) {
            when (userRole) {
                1000 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        // Type 100001 in full screen hides the play controls but keeps their space
                        // (INVISIBLE), and shows the countdown label instead. The same block
                        // recurs for roles 1001 and 1002.
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_countdown_time.visibility = VISIBLE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                        }
                        100002 -> {
                            // Role 1000 with type 100002 gets clarity, handout, speed, more,
                            // seekbar, rewind and forward, but no exit, invite, controller_head or
                            // comment. The chat follows the same item-count and AI rule as
                            // updateCustomControllerUI.
                            controller_clarity.visibility = VISIBLE
                            controller_handout.visibility = VISIBLE
                            controller_speed.visibility = VISIBLE
                            controller_more.visibility = VISIBLE
                            controller_seekbar.visibility = VISIBLE
                            controller_speed.visibility = VISIBLE
                            controller_fast.visibility = VISIBLE
                            controller_retreat.visibility = VISIBLE
                            controller_chat.visibility =
                                if (controller_chat.adapter!!.itemCount != 0 &&
                                    (mediaPlayer as EasyLearnPlayer).openSingleModeAI
                                ) VISIBLE else GONE
                        }
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                            // For type 100003 the countdown appears only while the player state is
                            // other than 7.
                            if (7 != mediaPlayer!!.playerState) {
                                controller_countdown_time.visibility = VISIBLE
                            }
                        }
                    }
                }
                1001 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_countdown_time.visibility = VISIBLE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                        }
                        100002 -> {
                            controller_clarity.visibility = VISIBLE
                            controller_handout.visibility = VISIBLE
                            controller_more.visibility = VISIBLE
                            controller_seekbar.visibility = VISIBLE
                            controller_speed.visibility = VISIBLE
                            // Exit is hidden only when a playerInfoCallback exists and its from
                            // value is 4; with no callback it shows.
                            controller_exit.visibility =
                                if ((mediaPlayer as EasyLearnPlayer).playerInfoCallback != null
                                    && (mediaPlayer as EasyLearnPlayer).playerInfoCallback!!.from == 4
                                ) GONE else VISIBLE
                            controller_fast.visibility = VISIBLE
                            controller_retreat.visibility = VISIBLE
                            controller_chat.visibility =
                                if (controller_chat.adapter!!.itemCount != 0 &&
                                    (mediaPlayer as EasyLearnPlayer).openSingleModeAI
                                ) VISIBLE else GONE
                            controller_invite.visibility = VISIBLE
                            controller_head.visibility = VISIBLE
                            controller_comment.visibility = VISIBLE
                        }
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                            if (7 != mediaPlayer!!.playerState) {
                                controller_countdown_time.visibility = VISIBLE
                            }
                        }
                    }
                }
                1002 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_countdown_time.visibility = VISIBLE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                        }
                        100002 -> {
                            // Role 1002 in full screen gets clarity, handout, more, sync, exit,
                            // chat, invite, head and comment, but no seekbar, speed, rewind or
                            // forward. This matches updateControllerUI, which also keeps rewind
                            // and forward faded for this role.
                            controller_clarity.visibility = VISIBLE
                            controller_handout.visibility = VISIBLE
                            controller_more.visibility = VISIBLE
                            controller_sync.visibility = VISIBLE
                            controller_exit.visibility =
                                if ((mediaPlayer as EasyLearnPlayer).playerInfoCallback != null
                                    && (mediaPlayer as EasyLearnPlayer).playerInfoCallback!!.from == 4
                                ) GONE else VISIBLE
                            controller_chat.visibility =
                                if (controller_chat.adapter!!.itemCount != 0 &&
                                    (mediaPlayer as EasyLearnPlayer).openSingleModeAI
                                ) VISIBLE else GONE
                            controller_invite.visibility = VISIBLE
                            controller_head.visibility = VISIBLE
                            controller_comment.visibility = VISIBLE
                        }
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            controller_fullscreen.visibility = INVISIBLE
                            controller_right_layout.visibility = GONE
                            if (7 != mediaPlayer!!.playerState) {
                                controller_countdown_time.visibility = VISIBLE
                            }
                        }
                    }
                }
            }
        } else {
            // The non-full-screen table only trims the base state. Types 100001 and 100003 hide
            // start, seekbar and time while keeping their space. Type 100002 adds the seekbar and
            // speed for roles 1000 and 1001, or sync for role 1002. Only role 1000 shows the
            // countdown here, and for type 100003 only when the state is other than 7.
            when (userRole) {
                1000 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_countdown_time.visibility = VISIBLE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                        }
                        100002 -> {
                            controller_seekbar.visibility = VISIBLE
                            controller_speed.visibility = VISIBLE
                        }
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                            if (7 != mediaPlayer!!.playerState) {
                                controller_countdown_time.visibility = VISIBLE
                            }
                        }
                    }
                }
                1001 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                        }
                        100002 -> {
                            controller_seekbar.visibility = VISIBLE
                            controller_speed.visibility = VISIBLE
                        }
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                        }
                    }
                }
                1002 -> {
                    when ((mediaPlayer as EasyLearnPlayer).playerType) {
                        100001 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                        }
                        100002 -> controller_sync.visibility = VISIBLE
                        100003 -> {
                            controller_listen.visibility = GONE
                            controller_start.visibility = INVISIBLE
                            controller_seekbar.visibility = INVISIBLE
                            controller_time.visibility = INVISIBLE
                        }
                    }
                }
            }
        }
    }

    override fun setLoading(loading: Boolean) {
        // The loading indicator here is the Lottie view alone, and super is not called. The
        // animation is started before the view is shown, and the view is hidden before the
        // animation is cancelled.
        if (loading) {
            loadingsView.playAnimation()
            loadingsView.visibility = VISIBLE
        } else {
            loadingsView.visibility = GONE
            loadingsView.cancelAnimation()
        }
    }

    override fun showErrorLayout(visible: Boolean, errorType: Int) {
        // After the base shows or hides the error layout, the title is refreshed from the player
        // when the layout is shown. Hiding leaves the title text as it was.
        super.showErrorLayout(visible, errorType)
        if (visible) {
            controller_error_title.text = (mediaPlayer as EasyLearnPlayer).getTitle()
        }
    }

    override fun updateControllerState() {
        // After the base update, state 0 enables the clarity button again. State 1 with a local
        // file fixes its label to a local marker and disables it. Other states leave it as it is.
        super.updateControllerState()
        when (mediaPlayer!!.playerState) {
            0 -> {
                controller_clarity.isEnabled = true
            }
            1 -> {
                if (mediaPlayer!!.isLocalFile) {
                    controller_clarity.text = "本地"
                    controller_clarity.isEnabled = false
                }
            }
        }
    }

    override fun updateControllerState(dismiss: Boolean) {
        // Everything, including super, is skipped unless the playerType is 100002. For roles other
        // than 1000 while the controls are locked, the comment button and chat fade in only when
        // the controls are visible and dismiss is true; otherwise they fade out. The dialogs call
        // this with false on show and true on dismiss.
        if ((mediaPlayer as EasyLearnPlayer).playerType != 100002) {
            return
        }
        if (userRole != 1000 && isLock) {
            if (controlViewVisible && dismiss) {
                viewAlphaAnim(controller_comment, true)
                viewAlphaAnim(controller_chat, true)
            } else {
                viewAlphaAnim(controller_comment, false)
                viewAlphaAnim(controller_chat, false)
            }
        }
        super.updateControllerState(dismiss)
    }

    override fun networkMobileChanged() {
        // Replaces the base handling. When isPlayInMobile is false, the error layout is shown with
        // type 0; otherwise a toast appears and the error layout is hidden.
        if (!mediaPlayer!!.isPlayInMobile()) {
            showErrorLayout(true, 0)
        } else {
            ToastUtils.showShort(com.example.asd.playerlib.R.string.play_in_mobile)
            showErrorLayout(false, 0)
        }
    }

    override fun networkWifiChanged() {
        // Defers entirely to the base.
        super.networkWifiChanged()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        // On a configuration change, any of the three dialogs still visible is dismissed. Each
        // field is null-checked because it is cleared whenever its dialog closes.
        super.onConfigurationChanged(newConfig)
        if (ObjectUtils.isNotEmpty(settingDialog)) {
            if (settingDialog!!.isVisible) {
                settingDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(speedDialog)) {
            if (speedDialog!!.isVisible) {
                speedDialog!!.dismiss()
            }
        }
        if (ObjectUtils.isNotEmpty(clarityDialog)) {
            if (clarityDialog!!.isVisible) {
                clarityDialog!!.dismiss()
            }
        }
    }

    override fun setStartIcon(playing: Boolean) {
        // controller_start must be a LottieAnimationView in both view sets, or the cast throws.
        // The same animation plays forwards at speed 1 for playing and backwards at speed -1
        // otherwise, so the icon moves between its two states.
        if (playing) {
            (controller_start as LottieAnimationView).speed = 1f
            (controller_start as LottieAnimationView).playAnimation()
        } else {
            (controller_start as LottieAnimationView).speed = -1f
            (controller_start as LottieAnimationView).playAnimation()
        }
    }

    fun setClarity(clarityList: List<String>, currentClarity: Int) {
        // Stores the list and the index, then shows only the first two characters of the chosen
        // entry, so an entry "abcd" shows as "ab". The index must be in range and the entry at
        // least two characters long, since substring(0, 2) throws on a shorter one.
        this.clarityList = clarityList
        this.currentClarity = currentClarity
        val clarity = clarityList[currentClarity]
        controller_clarity.text = clarity.substring(0, 2)
    }

    fun setMp3Checked(checked: Boolean) {
        // Checked hides clarity, swaps the controller background to the mp3 image, shows the mp3
        // tip and label, and sets the red listen icon. Unchecked restores the transparent
        // background and the white icon and hides the mp3 views.
        isMp3 = checked
        if (checked) {
            controller_clarity.visibility = GONE
            setBackgroundResource(R.mipmap.player_mp3_bg)
            controller_mp3_tip.visibility = VISIBLE
            controller_mp3.visibility = VISIBLE
            controller_listen.setImageResource(R.mipmap.icon_listen_red)
        } else {
            controller_clarity.visibility = VISIBLE
            setBackgroundResource(R.color.transparent)
            controller_mp3_tip.visibility = GONE
            controller_mp3.visibility = GONE
            controller_listen.setImageResource(R.mipmap.icon_listen_white)
        }
    }

    private fun createSettingDialog() {
        // Builds the right-side settings dialog at half the screen width. Binding highlights the
        // current display mode (0, 1 or 2). For role 1000 it also shows the AI section with its
        // current choice, and role 1002 loses the speed section. After show, the controls are told
        // to hide and the window is made full-screen; the dismiss listener reverses both and
        // clears settingDialog.
        settingDialog =
            ListDialog.Builder(Util.getAppCompActivity(context).supportFragmentManager)
                .setListLayoutRes(R.layout.easy_learn_player_controller_more_land_dialog, 0)
                .setScreenWidthAspect(0.5f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerSettingDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setOnBindViewListener { holder ->
                    if (mediaPlayer!!.playerDisplay == 0) {
                        holder.setTextColor(
                            R.id.controller_setting_land_normal,
                            Color.parseColor("#FF402A")
                        )
                    } else if (mediaPlayer!!.playerDisplay == 1) {
                        holder.setTextColor(
                            R.id.controller_setting_land_stretching,
                            Color.parseColor("#FF402A")
                        )
                    } else if (mediaPlayer!!.playerDisplay == 2) {
                        holder.setTextColor(
                            R.id.controller_setting_land_tiling,
                            Color.parseColor("#FF402A")
                        )
                    }
                    when (userRole) {
                        1000 -> {
                            holder.setVisible(R.id.controller_setting_AI_layout, true)
                            if ((mediaPlayer as EasyLearnPlayer).openSingleModeAI) {
                                holder.setTextColor(
                                    R.id.controller_setting_AI_open,
                                    Color.parseColor("#FF402A")
                                )
                            } else {
                                holder.setTextColor(
                                    R.id.controller_setting_AI_close,
                                    Color.parseColor("#FF402A")
                                )
                            }
                        }
                        1002 -> holder.setVisible(
                            R.id.controller_setting_speed_layout,
                            false
                        )
                    }
                }
                .addOnClickListener(
                    R.id.controller_setting_land_normal,
                    R.id.controller_setting_land_stretching,
                    R.id.controller_setting_land_tiling,
                    R.id.controller_setting_AI_open,
                    R.id.controller_setting_AI_close
                )
                .setOnViewClickListener { _, view, dialog ->
                    when (view.id) {
                        // Each display choice is written to CommunicationSp and to the player only
                        // when it differs from the current mode. Picking the active mode again
                        // changes nothing apart from closing the dialog.
                        R.id.controller_setting_land_normal -> if (mediaPlayer!!.playerDisplay != 0) {
                            CommunicationSp.setPlayerDisplay(0)
                            mediaPlayer!!.playerDisplay = 0
                        }
                        R.id.controller_setting_land_stretching -> if (mediaPlayer!!.playerDisplay != 1) {
                            CommunicationSp.setPlayerDisplay(1)
                            mediaPlayer!!.playerDisplay = 1
                        }
                        R.id.controller_setting_land_tiling -> {
                            if (mediaPlayer!!.playerDisplay != 2) {
                                CommunicationSp.setPlayerDisplay(2)
                                mediaPlayer!!.playerDisplay = 2
                            }
                            // The tiling toast appears once. The stored flag is set on the first
                            // tiling selection, and later selections skip the toast, even when
                            // tiling was not active before.
                            if (!CommunicationSp.getPlayerDisplayTiling()) {
                                CommunicationSp.setPlayerDisplayTiling()
                                ToastUtils.showToast(R.string.display_tiling_mode_message)
                            }
                        }
                        R.id.controller_setting_AI_open -> {
                            // The AI choices flip the player flag and show or hide the chat
                            // directly, without the item-count check used elsewhere.
                            if (!(mediaPlayer as EasyLearnPlayer).openSingleModeAI) {
                                (mediaPlayer as EasyLearnPlayer).openSingleModeAI = true
                                controller_chat.visibility = VISIBLE
                            }
                        }
                        R.id.controller_setting_AI_close -> {
                            if ((mediaPlayer as EasyLearnPlayer).openSingleModeAI) {
                                (mediaPlayer as EasyLearnPlayer).openSingleModeAI = false
                                controller_chat.visibility = GONE
                            }
                        }
                    }
                    // Any click on a registered view closes the dialog, including clicks that
                    // changed nothing.
                    dialog.dismiss()
                }
                .setAdapter(object : BaseAdapter<String>(
                    R.layout.vod_player_controller_setting_speed_item, speedList
                ) {
                    override fun onBind(holder: BindViewHolder, position: Int, speed: String) {
                        holder.setTextColor(
                            R.id.vod_player_controller_speed_text,
                            Color.parseColor("#FFFFFF")
                        )
                        // The list entries carry no "x" while the label does, so the label's "x"
                        // is stripped before comparing. Every row is first reset to white, and
                        // only the matching row gets the highlight colour.
                        if (speed == controller_speed.text.toString().replace("x", "")) {
                            holder.setTextColor(
                                R.id.vod_player_controller_speed_text,
                                Color.parseColor("#FF402A")
                            )
                        }
                        holder.setText(R.id.vod_player_controller_speed_text, speed + "x")
                    }
                })
                .setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<Any> {
                    override fun onItemClick(
                        holder: BindViewHolder,
                        position: Int,
                        data: Any?,
                        dialog: ListDialog
                    ) {
                        // Strips any "x" so setSpeed receives the bare list value.
                        setSpeed((data as String).replace("x", ""))
                        dialog.dismiss()
                    }
                })
                .setOnDismissListener {
                    // Dismiss reverses the show-time steps: the controls may show again, the
                    // full-screen flag is cleared, and the field is nulled so
                    // onConfigurationChanged skips it.
                    updateControllerState(true)
                    Util.getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    settingDialog = null
                }
                .create().show()
        // Runs after show() is called. It hides the controls through the dismiss=false path and
        // keeps the window full-screen until the dismiss listener clears the flag.
        updateControllerState(false)
        Util.getWindow(context).setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun createSpeedDialog() {
        // Speed list used in screen mode 2, at 40% of the screen width. A tap on
        // controller_clarity_layout closes it. Its rows use the same strip-and-compare
        // highlighting as the settings dialog.
        speedDialog =
            ListDialog.Builder(Util.getAppCompActivity(context).supportFragmentManager)
                .setListLayoutRes(R.layout.vod_player_controller_clarity_dialog, 1)
                .setScreenWidthAspect(0.4f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerSpeedDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.controller_clarity_layout)
                .setOnViewClickListener { _, _, dialog -> dialog.dismiss() }
                .setAdapter(object : BaseAdapter<String>(
                    R.layout.vod_player_controller_speed_land_item, speedList
                ) {
                    override fun onBind(holder: BindViewHolder, position: Int, speed: String) {
                        holder.setTextColor(
                            R.id.vod_player_controller_clarity_item_text,
                            Color.parseColor("#FFFFFF")
                        )
                        if (speed == controller_speed.text.toString().replace("x", "")) {
                            holder.setTextColor(
                                R.id.vod_player_controller_clarity_item_text,
                                Color.parseColor("#FF402A")
                            )
                        }
                        holder.setText(
                            R.id.vod_player_controller_clarity_item_text, speed + "x"
                        )
                    }
                })
                .setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<Any> {
                    override fun onItemClick(
                        holder: BindViewHolder,
                        position: Int,
                        data: Any?,
                        dialog: ListDialog
                    ) {
                        setSpeed((data as String).replace("x", ""))
                        dialog.dismiss()
                    }
                })
                .setOnDismissListener {
                    updateControllerState(true)
                    Util.getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    speedDialog = null
                }
                .create().show()
        updateControllerState(false)
        Util.getWindow(context).setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun createClarityDialog() {
        // The clarity list is built from clarityList at open time. The highlighted row is the one
        // at currentClarity, matched by position rather than by text.
        clarityDialog =
            ListDialog.Builder(Util.getAppCompActivity(context).supportFragmentManager)
                .setListLayoutRes(R.layout.vod_player_controller_clarity_dialog, 1)
                .setScreenWidthAspect(0.4f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerClarityDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.controller_clarity_layout)
                .setOnViewClickListener { _, _, dialog -> dialog.dismiss() }
                .setAdapter(object : BaseAdapter<String>(
                    R.layout.vod_player_controller_clarity_item, clarityList
                ) {
                    override fun onBind(holder: BindViewHolder, position: Int, item: String) {
                        holder.setTextColor(
                            R.id.vod_player_controller_clarity_item_text,
                            Color.parseColor("#FFFFFF")
                        )
                        if (position == currentClarity) {
                            holder.setTextColor(
                                R.id.vod_player_controller_clarity_item_text,
                                Color.parseColor("#FF402A")
                            )
                        }
                        holder.setText(R.id.vod_player_controller_clarity_item_text, item)
                    }
                })
                .setOnAdapterItemClickListener(object : BaseAdapter.OnAdapterItemClickListener<Any> {
                    override fun onItemClick(
                        holder: BindViewHolder,
                        position: Int,
                        data: Any?,
                        dialog: ListDialog
                    ) {
                        // setClarity runs before changeClarity, so the stored index and the label
                        // already reflect the new choice when the player is asked to switch.
                        setClarity(clarityList, position)
                        (mediaPlayer as EasyLearnPlayer).changeClarity()
                        dialog.dismiss()
                    }
                })
                .setOnDismissListener {
                    // Same cleanup as the other dialogs: show the controls, clear full screen and
                    // null the field.
                    updateControllerState(true)
                    Util.getWindow(context).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    clarityDialog = null
                }
                .create().show()
        updateControllerState(false)
        Util.getWindow(context).setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    /**
     * Listeners receive every button code in the order they were added. add does not check for
     * duplicates, so a listener added twice is called twice, and nothing in this class removes
     * one.
     */
    val viewEventListeners = ArrayList<PlayerViewEventListener>()
    fun addViewEventListener(viewEventListener: PlayerViewEventListener) {
        viewEventListeners.add(viewEventListener)
    }

    fun updateUserRole(role: Int) {
        // Stores the role and redraws at once. Mode 2 counts as full screen and any other mode as
        // not, and then the base state update runs, so mediaPlayer must already be set.
        userRole = role
        updatePlayerTypeButton(mediaPlayer!!.playerScreen == 2)
        updateControllerState()
    }

    /**
     * Receives the numeric code of each control action; the codes are fixed in onClick,
     * clickStartButtonEvent, onTouch and onStopTrackingTouch.
     */
    interface PlayerViewEventListener {
        // button: code of the control that was clicked
        fun onButtonClick(button: Int)
    }
}
