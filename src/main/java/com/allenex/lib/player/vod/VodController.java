/*
 * Video-on-demand player control overlay built on DaMediaController. It binds the portrait and
 * landscape widget sets of one layout and shows or hides them by player type, screen mode and
 * course segment. It turns taps into seeks, dialogs or numeric button codes sent to every
 * registered PlayerViewEventListener, and the host answers through setters such as setStarChecked,
 * setMp3Checked, setClarity and setClickLearnVisible. setScreenState rebinds the shared start,
 * time, speed and seekbar fields to the current orientation's widgets before
 * updatePlayerTypeButton decides visibility. Each settings, speed, clarity, share, feedback and
 * teacher dialog lives in its own field, is cleared on dismiss and is dismissed on configuration
 * change, and getMediaPlayer() is cast to VodPlayer throughout, so the controller must sit on a
 * VodPlayer.
 */
package com.allenex.lib.player.vod;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Parcelable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.base.imageloader.ILFactory;
import com.allenex.lib.base.imageloader.ILoader;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.SizeUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.entity.CourseClickLearn;
import com.allenex.lib.player.R;
import com.allenex.lib.player.bean.CourseSwitchTeacherListBean;
import com.allenex.lib.player.widget.PlayerConfig;
import com.allenex.lib.router.Router;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnBindViewListener;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.example.asd.playerlib.player.DaMediaController;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends DaMediaController and reuses its inherited widgets, such as controller_start,
 * controller_speed, controller_seekbar, controller_clarity, controller_back, controller_top and
 * controller_error_btn, alongside the VOD widgets declared below. Several methods here override
 * superclass hooks and call super first or last, so the order of those calls matters when changing
 * them.
 */
public class VodController extends DaMediaController {

    /**
     * Advertisement overlay. setQRCodeCourseLayoutVisible shows the layout and loads the image.
     * Tapping the image routes to the QR-code address from the VodPlayer code-info callback, and
     * the close icon hides the layout and tells that callback.
     */
    protected LinearLayout controller_advertisement_layout;
    protected ImageView controller_advertisement_close;
    protected ImageView controller_advertisement_image;

    /**
     * Skip label for intro and outro segments. updateProgress writes the remaining seconds into it
     * and hides it at zero. Tapping it in onClick ends the segment early.
     */
    protected TextView controller_countdown_time;
    /**
     * The click-learn widgets start bound to the portrait ids. updatePlayerTypeButton rebinds them
     * to the portrait or landscape copy in the main-feature branch, so setClickLearnVisible writes
     * into whichever copy was bound last.
     */
    protected LinearLayout controller_click_learn_layout;
    protected ImageView controller_click_learn_close;
    protected TextView controller_click_learn_title;
    protected TextView controller_click_learn_type;

    public VodController(Context context) {
        this(context, null);
    }

    public VodController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Widget fields bound once in initView. The start, time, speed and seekbar fields inherited
     * from the superclass are rebound per orientation in setScreenState instead.
     */
    protected ImageView controller_next;
    protected ImageView controller_more;
    protected ImageView controller_subtitle;
    protected ImageView controller_feedback;
    protected ImageView controller_retreat;
    protected ImageView controller_fast;
    protected TextView controller_mp3;
    protected TextView controller_mp3_tip;//MP3提示遮罩层
    protected ImageView controller_listen;
    protected ImageView controller_star;
    protected TextView controller_handout;
    protected ImageView controller_download;
    protected ImageView controller_share;
    protected ImageView controller_museum;
    protected LinearLayout controller_layout_port;
    protected LinearLayout controller_layout_land;
    protected LinearLayout controller_right_port_layout;
    protected LinearLayout controller_right_land_layout;
    protected ImageView controller_error_back;
    protected TextView controller_error_title;
    protected TextView controller_error_code;
    protected ImageView controller_close;

    /**
     * Favourite state mirrored from the host. It changes only through setStarChecked. onClick and
     * the portrait settings sheet read it to choose between code 20010 (collect) and 20011
     * (uncollect), so a tap alone never flips it.
     */
    private boolean isCollect;//收藏
    /**
     * Set only by setMp3Checked. The portrait settings sheet reads it at bind time to colour the
     * listen entry red or grey.
     */
    private boolean isMp3;//是否听音频模式
    /**
     * Labels for the clarity dialog, replaced wholesale by setClarity. currentClarity is an index
     * into this list and marks the highlighted row.
     */
    private List<String> clarityList = new ArrayList<>();
    public int currentClarity;
    /**
     * Lottie spinner driven by setLoading.
     */
    private LottieAnimationView loadingsView;
    /**
     * Listeners are called in registration order for every code. Duplicates are not filtered, so a
     * listener added twice receives each code twice.
     */
    private List<PlayerViewEventListener> viewEventListeners = new ArrayList<>();
    /**
     * Each dialog field is non-null only between create() and dismissal. Every dismiss listener
     * resets its own field, and onConfigurationChanged dismisses any that are still visible.
     */
    private Dialog shareDialog;
    private Dialog clarityDialog;//清晰度dialog
    private Dialog speedDialog;//倍速dialog
    private Dialog settingPortDialog;//竖屏设置dialog
    private Dialog settingLandDialog;//横屏设置dialog
    private Dialog subtitleFeedBackDialog;//字幕纠错dialog
    private Dialog switchTeacherDialog;//切换老师dialog
    /**
     * Player type set through setPlayerType. 10000 is VOD, the only type that uses segment
     * countdowns, gesture blocking, click-learn and teacher switching. Other values mainly decide
     * which buttons updatePlayerTypeButton, updateControllerView and showErrorLayout show.
     */
    private int playerType = 10000;//点播类型

    protected ImageView controller_port_tv; //竖屏教师视图切换icon
    private LottieAnimationView controller_teacher_port;//竖屏切换老师
    private LottieAnimationView controller_teacher_land;//横屏切换老师
    protected ImageView controller_port_pip;//竖屏pip icon
    protected ImageView controller_land_tv;//横屏教师视图切换icon
    protected ImageView controller_land_pip;//横屏pip icon
    /**
     * Stored by hasOtherSwitchTeacher so that updatePlayerTypeButton can restart or stop the
     * teacher icon animation when the orientation changes later.
     */
    private boolean hasTeacher;//是否有换老师icon

    /**
     * Receives the numeric codes listed below. Some codes come from several places; for example,
     * 200005 is sent by the mp3 overlay, the listen icon and the portrait settings sheet, and
     * 20010/20011 by the star icon and the settings sheet.
     */
    public interface PlayerViewEventListener {
        //200001更多 200002快进 200003快退 200004讲义 200005听音频 200006博物馆
        //200007字幕 200008关闭 200009教师视图 200010 PIP视图
        //20001分享qq 20002分享qq空间 20003分享微信 20004分享微信朋友圈 20005分享微博 20006下一个微课
        //20007设置 20008下载 20009点击学习 20010收藏 20011取消收藏 20012分享
        //30003切换老师
        void onButtonClick(int buttonId);
    }


    /**
     * One layout holds both the portrait and the landscape widget sets. Every id bound in
     * initView, setScreenState and updatePlayerTypeButton must exist in it.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.vod_player_controller_layout;
    }

    /**
     * Calls the superclass first so inherited widgets are bound before they are used, then binds
     * the VOD widgets and routes their clicks to onClick. The click-learn layout and close icon
     * get listeners only later, in updatePlayerTypeButton, when they are rebound for the current
     * orientation.
     */
    @Override
    public void initView() {
        super.initView();
        controller_next = (ImageView) findViewById(R.id.controller_next);
        controller_more = (ImageView) findViewById(R.id.controller_more);

        controller_retreat = (ImageView) findViewById(R.id.controller_retreat);
        controller_fast = (ImageView) findViewById(R.id.controller_fast);

        controller_mp3 = (TextView) findViewById(R.id.controller_mp3);
        controller_mp3_tip = (TextView) findViewById(R.id.controller_mp3_tip);
        controller_handout = (TextView) findViewById(R.id.controller_handout);
        controller_listen = (ImageView) findViewById(R.id.controller_listen);
        controller_star = (ImageView) findViewById(R.id.controller_star);
        controller_download = (ImageView) findViewById(R.id.controller_download);

        controller_layout_port = (LinearLayout) findViewById(R.id.controller_layout_port);
        controller_layout_land = (LinearLayout) findViewById(R.id.controller_layout_land);

        controller_share = (ImageView) findViewById(R.id.controller_share);
        controller_museum = (ImageView) findViewById(R.id.controller_museum);

        //错误提示
        controller_error_title = findViewById(R.id.controller_error_title);
        controller_error_back = findViewById(R.id.controller_error_back);
        // The Lottie view named controller_loadings is what setLoading toggles.
        loadingsView = (LottieAnimationView) findViewById(R.id.controller_loadings);

        //点击学习
        this.controller_click_learn_layout = findViewById(R.id.click_learn_layout_port);
        this.controller_click_learn_title = findViewById(R.id.click_learn_title_port);
        this.controller_click_learn_type = findViewById(R.id.click_learn_type_port);
        this.controller_click_learn_close = findViewById(R.id.click_learn_close_port);

        //广告及倒计时
        controller_advertisement_layout = findViewById(R.id.controller_advertisement_layout);
        controller_advertisement_close = findViewById(R.id.controller_advertisement_close);
        controller_advertisement_image = findViewById(R.id.controller_advertisement_image);
        controller_countdown_time = findViewById(R.id.controller_countdown_time);

        //右侧布局
        controller_right_port_layout = findViewById(R.id.controller_right_port_layout);
        controller_right_land_layout = findViewById(R.id.controller_right_land_layout);

        controller_subtitle = findViewById(R.id.controller_subtitle);
        controller_feedback = findViewById(R.id.controller_feedback);
        controller_error_code = findViewById(R.id.controller_error_code);

        controller_close = findViewById(R.id.controller_close);
        controller_teacher_port = findViewById(R.id.controller_teacher_port);
        controller_teacher_land = findViewById(R.id.controller_teacher_land);
        controller_port_tv = findViewById(R.id.controller_port_tv);
        controller_port_pip = findViewById(R.id.controller_port_pip);

        controller_land_tv = findViewById(R.id.controller_land_tv);
        controller_land_pip = findViewById(R.id.controller_land_pip);

        // Every listener below is this controller, so each tap ends up in onClick and is matched
        // by reference there.
        controller_mp3.setOnClickListener(this);
        controller_fast.setOnClickListener(this);
        controller_retreat.setOnClickListener(this);
        controller_next.setOnClickListener(this);
        controller_more.setOnClickListener(this);
        controller_handout.setOnClickListener(this);
        controller_share.setOnClickListener(this);
        controller_error_back.setOnClickListener(this);
        controller_download.setOnClickListener(this);
        controller_star.setOnClickListener(this);
        controller_listen.setOnClickListener(this);
        controller_museum.setOnClickListener(this);
        controller_advertisement_close.setOnClickListener(this);
        controller_advertisement_image.setOnClickListener(this);
        this.controller_countdown_time.setOnClickListener(this);
        controller_subtitle.setOnClickListener(this);
        controller_feedback.setOnClickListener(this);
        controller_error_code.setOnClickListener(this);
        controller_close.setOnClickListener(this);
        controller_teacher_port.setOnClickListener(this);
        controller_teacher_land.setOnClickListener(this);
        controller_port_tv.setOnClickListener(this);
        controller_port_pip.setOnClickListener(this);
        controller_land_tv.setOnClickListener(this);
        controller_land_pip.setOnClickListener(this);
    }

    /**
     * Starts the animation before making the view visible, and hides the view before cancelling,
     * so the spinner is not shown frozen.
     */
    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            loadingsView.playAnimation();
            loadingsView.setVisibility(VISIBLE);
        } else {
            loadingsView.setVisibility(GONE);
            loadingsView.cancelAnimation();
        }
    }

    /**
     * Dispatches by comparing the clicked view with stored widget references, so a rebound widget
     * matches only once its field has been updated. Most branches notify listeners and fall
     * through to super.onClick. The speed branch returns before super.onClick, the mp3 branch
     * returns while locked, and the star and teacher branches return early for trial courses.
     */
    @Override
    public void onClick(View v) {
        if (v == controller_more) {
            // Shows the controller before opening settings. Screen 1 is portrait and 2 is
            // landscape; in the tiny window (3) no dialog opens but code 200001 is still sent.
            updateControllerState(true);
            if (((getMediaPlayer().getPlayerScreen() == 1))) {
                // 创建竖屏设置dialog
                createSettingPortDialog();
            } else if (getMediaPlayer().getPlayerScreen() == 2) {
                // 创建横屏设置dialog
                createSettingLandDialog();
            }
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200001);
            }

        }else if (v == controller_museum) {
            //博物馆
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200006);
            }

        } else if (v == controller_next) {
            // "Next" only notifies listeners with 20006; moving to the next item is left to the
            // host.
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(20006);
            }
        }else if (v == controller_retreat) {
            // Listeners are told about the rewind before the seek happens.
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200003);
            }
            //快退15秒
            getMediaPlayer().seekTo(getMediaPlayer().getCurrentPosition() - 15000);
        }else if (v == controller_fast) {
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200002);
            }
            //快进15秒
            if (getMediaPlayer().getDuration() - getMediaPlayer().getCurrentPosition() > 15000) {
                getMediaPlayer().seekTo(getMediaPlayer().getCurrentPosition() + 15000);
            } else {
                getMediaPlayer().seekTo(getMediaPlayer().getDuration()-1000);
            }
        } else if (v == controller_handout) {
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200004);
            }
        } else if (v == controller_share) {
            // Code 20012 is sent before the share sheet opens. The sheet then sends its own
            // per-target codes 20001 to 20005.
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(20012);
            }
            // Any screen other than portrait, including the tiny window, opens the landscape-style
            // share panel.
            if (getMediaPlayer().getPlayerScreen() == 1) {
                // 创建竖屏分享dialog
                createShareDialog(true);
            } else {
                // 创建横屏分享dialog
                createShareDialog(false);
            }
        } else if (v == controller_download) {
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(20008);
            }
        } else if (v == controller_star) {

            // Trial courses (courseType 1) and free QR-code courses refuse favouriting with a
            // toast. && binds tighter than ||, so the test reads courseType == 1 || (callback
            // present && qrCodeIsFree()).
            VodPlayer vodPlayer = (VodPlayer) getMediaPlayer();
            if (vodPlayer.getCourseType() == 1
                    || vodPlayer.getCodeInfoCallback() != null
                    && vodPlayer.getCodeInfoCallback().qrCodeIsFree()) {
                ToastUtils.showShort("体验课程暂不提供此功能");
                return;
            }

            // Sends the code for the opposite of the current state. The icon changes only when the
            // host later calls setStarChecked.
            if (isCollect) {
                for (int i = 0; i < viewEventListeners.size(); i++) {
                    //取消收藏
                    viewEventListeners.get(i).onButtonClick(20011);
                }
            } else {
                for (int i = 0; i < viewEventListeners.size(); i++) {
                    //点击收藏
                    viewEventListeners.get(i).onButtonClick(20010);
                }
            }
        }
        else if (v == controller_mp3) {//开启/关闭MP3
            // Ignored while the controller is locked, so the audio overlay cannot be switched off
            // under a lock.
            if (isLock())
                return;
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200005);
            }
        } else if (v == controller_clarity) {
            // 创建清晰度dialog
            createClarityDialog();
        }
        else if (v == controller_error_btn) {
            // The error button doubles as the mobile-data confirmation. When its text equals the
            // wifi_btn string, the tap only sets PlayerConfig.mobilePlay. Otherwise it asks
            // VodPlayer to fetch the play info again.
            if (controller_error_btn.getText().equals(getResources().getString(R.string.wifi_btn))) {
                PlayerConfig.mobilePlay = true;
            } else {
                ((VodPlayer) getMediaPlayer()).getPlayInfo();
            }
        } else if (v == controller_error_back) {
            // Finds the hosting activity from the view context and goes back through it.
            Util.scanForActivity(getContext()).onBackPressed();
        } else if (v == controller_click_learn_layout) {
            // The click-learn card and its close icon are matched against whichever orientation's
            // widgets were bound last in updatePlayerTypeButton.
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(20009);
            }
        } else if (v == this.controller_click_learn_close) {
            ((VodPlayer) getMediaPlayer()).setClickLearnVisible(false);
        } else if (v == this.controller_listen) {//听音频
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200005);
            }
        } else if (v == this.controller_advertisement_close) {//关闭广告
            // The layout is hidden first, then the code-info callback is told that the QR code was
            // closed.
            controller_advertisement_layout.setVisibility(GONE);
            ((VodPlayer) getMediaPlayer()).getCodeInfoCallback().qrCodeClose();
        } else if (v == this.controller_advertisement_image) {
            // Hands the QR-code address to Router, which decides how the protocol string is
            // opened.
            Router.executorProtocol(((VodPlayer) getMediaPlayer()).getCodeInfoCallback().getQRCodeAddress());
        } else if (v == this.controller_speed) {
            // Speed dialogs exist only for portrait and landscape; the tiny window opens nothing.
            // The return keeps super.onClick from seeing the tap.
            if (getMediaPlayer().getPlayerScreen() == 1) {
                createSpeedPortDialog();
            } else if (getMediaPlayer().getPlayerScreen() == 2) {
                createSpeedLandDialog();
            }
            return;
        }
        else if (v == this.controller_countdown_time) {

            //跳过片头或片尾
            getMediaPlayer().pause();
            ((VodPlayer) getMediaPlayer()).onAutoCompletion();
            this.controller_countdown_time.setText("");
            this.controller_countdown_time.setVisibility(GONE);
        } else if (v == this.controller_subtitle) {
            // 字幕
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200007);
            }
        } else if (v == this.controller_feedback) {//字幕纠错

            // 弹出字幕纠错对话框
            createSubtitleFeedBackDialog();

        } else if (v == this.controller_error_code) {
            // Opens a page bundled in the app assets through the web-page router. The error code
            // itself is not passed along.
            Router.goToWebPage("file:///android_asset/player_error_solution/player_error_code.html", null);
        } else if (v == this.controller_close) {
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200008);
            }
        } else if (v == controller_port_tv || v == controller_land_tv) {
            // 教师视图
            for (int i = 0; i < viewEventListeners.size(); i++) {
                // The portrait and landscape view-switch icons share code 200009, and the two PIP
                // icons share 200010, so listeners cannot tell the orientation from the code.
                viewEventListeners.get(i).onButtonClick(200009);
            }
        } else if (v == controller_port_pip || v == controller_land_pip) {
            // PIP视图
            for (int i = 0; i < viewEventListeners.size(); i++) {
                viewEventListeners.get(i).onButtonClick(200010);
            }
        } else if (v == controller_teacher_port || v == controller_teacher_land) {
            // Only trial courses (courseType 1) are blocked here. The teacher list is read from
            // VodPlayer's callback at tap time and passed straight to the dialog builder.
            VodPlayer vodPlayer = (VodPlayer) getMediaPlayer();
            if (vodPlayer.getCourseType() == 1) {                 //试听

                ToastUtils.showShort("体验课程暂不提供此功能");
                return;
            }
            //切换老师
            createCourseSwitchTeacherDialog(((VodPlayer) getMediaPlayer()).getCallback().getCourseSwitchTeacherListBean());


        }

        // Reached by every branch except those that return early, so inherited widgets keep their
        // superclass click handling.
        super.onClick(v);
    }

    /**
     * For VOD, touches during any segment other than the main feature (coursePlayerType 100002)
     * are consumed here, so the superclass gesture handling does not run. coursePlayerType is a
     * static on VodPlayer, shared by all instances.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (playerType == 10000
                && VodPlayer.coursePlayerType != 100002) {
            // 点播时只有正片允许手势操作
            return true;
        }
        return super.onTouch(v, ev);
    }

    /**
     * 更新进度
     */
    @Override
    public void updateProgress() {
        // The raw position is forwarded to the player event listener before any clamping is
        // applied.
        long position = getMediaPlayer().getCurrentPosition();
        if (Util.assertNotNull(((DaMediaPlayer) getMediaPlayer()).getPlayerEventListener())) {
            ((DaMediaPlayer) getMediaPlayer()).getPlayerEventListener().updatePlayerTime(position);
        }
        // The buffer percentage is cast to int and used as the seekbar's secondary progress on the
        // same 0–100 scale.
        long duration = getMediaPlayer().getDuration();
        int bufPercent = (int) getMediaPlayer().getBufferPercentage();
        //避免除0
        int progress = (int) (100 * position / (duration == 0 ? 1 : duration));

        controller_seekbar.setProgress(progress);
        controller_seekbar.setSecondaryProgress(bufPercent);
        // The clamp comes after the seekbar update, so it only keeps the time label from showing a
        // position past the duration.
        if (position >= duration) {
            position = duration;
        }
        // The label reads position/duration, both formatted by Util.formatTime.
        controller_time.setText(new StringBuilder()
                .append(Util.formatTime(position))
                .append("/")
                .append(Util.formatTime(duration)));

        if (playerType == 10000) {
            //设置倒计时
            long countDown = (duration - position) / 1000;
            if (VodPlayer.coursePlayerType == 100001) {
                this.controller_countdown_time.setText(countDown + "s" + "  |  " + "跳过片头");
            } else if (VodPlayer.coursePlayerType == 100003) {

                this.controller_countdown_time.setText(countDown + "s" + "  |  " + "跳过片尾");
            }
            // Once fewer than 1000 ms remain, the value truncates to 0 and the label is cleared
            // and hidden 100 ms later through a runnable posted on the label.
            if (countDown == 0) {
                this.controller_countdown_time.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        VodController.this.controller_countdown_time.setText("");
                        VodController.this.controller_countdown_time.setVisibility(GONE);
                    }
                }, 100);

            }
        }
    }

    /**
     * Rotation dismisses every open dialog, because each was laid out for the old orientation.
     * Their dismiss listeners then clear the fields and, for most of them, restore the controller
     * and the window flag.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (ObjectUtils.isNotEmpty(shareDialog) && shareDialog.isVisible()) {
            shareDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(settingPortDialog) && settingPortDialog.isVisible()) {
            settingPortDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(settingLandDialog) && settingLandDialog.isVisible()) {
            settingLandDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(speedDialog) && speedDialog.isVisible()) {
            speedDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(clarityDialog) && clarityDialog.isVisible()) {
            clarityDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(subtitleFeedBackDialog) && subtitleFeedBackDialog.isVisible()) {
            subtitleFeedBackDialog.dismiss();
        }
        if (ObjectUtils.isNotEmpty(switchTeacherDialog) && switchTeacherDialog.isVisible()) {
            switchTeacherDialog.dismiss();
        }
    }

    /**
     * 创建字幕反馈dialog
     */
    public void createSubtitleFeedBackDialog() {
        // 当前播放的位置
        long position = getMediaPlayer().getCurrentPosition();
        // 横竖屏控制
        boolean portType = getMediaPlayer().getPlayerScreen() == 1;
        // The position is captured when the dialog opens, so the report refers to that moment and
        // not to submit time. Portrait docks full-width at the bottom; landscape docks full-height
        // on the right with its own layout.
        Dialog.Builder dialog_builder = new Dialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setLayoutRes(portType ? R.layout.vod_player_controller_feedback_port_dialog : R.layout.vod_player_controller_feedback_land_dialog);
        if (portType) {
            // Width aspect 1 makes the portrait sheet span the screen width, and height aspect 1
            // makes the landscape panel span the screen height.
            dialog_builder.setScreenWidthAspect(1).setGravity(Gravity.BOTTOM);
        } else {
            dialog_builder.setScreenHeightAspect(1).setGravity(Gravity.RIGHT);
        }

        // After show(), the controller is hidden and the window is set fullscreen. The dismiss
        // listener reverses both and nulls the field, so the order of show and dismiss governs the
        // controller state.
        subtitleFeedBackDialog = dialog_builder.setTag("playerVideoSubtitleFeedBackDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setOnBindViewListener(holder -> {

                    // Shared by all six checkboxes. It restyles the tapped box, keeps ck5 and ck6
                    // mutually exclusive by unchecking the other, then greys or highlights submit.
                    // Unchecking the partner fires this listener again for that box, which only
                    // restyles it as unchecked.
                    CompoundButton.OnCheckedChangeListener changeListener1 = (buttonView, isChecked) -> {
                        if (isChecked) {
                            buttonView.setTextColor(Color.parseColor("#FF402A"));
                            buttonView.setBackground(getResources().getDrawable(R.drawable.player_shape_subtitle_feedback_bg1));
                        } else {
                            // Unchecked text is grey on the light portrait sheet and white on the
                            // dark landscape panel.
                            buttonView.setTextColor(portType ? Color.parseColor("#717378") : Color.parseColor("#FFFFFF"));
                            buttonView.setBackground(getResources().getDrawable(R.drawable.player_shape_subtitle_feedback_bg2));
                        }
                        //推荐与不推荐互斥
                        if (isChecked
                                && buttonView.getId() == R.id.controller_feedback_dialog_ck5) {
                            ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck6)).setChecked(false);
                        } else if (isChecked
                                && buttonView.getId() == R.id.controller_feedback_dialog_ck6) {
                            ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck5)).setChecked(false);
                        }
                        //如果没有选择提交变颜色
                        boolean ck1 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck1)).isChecked();
                        boolean ck2 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck2)).isChecked();
                        boolean ck3 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck3)).isChecked();
                        boolean ck4 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck4)).isChecked();
                        boolean ck5 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck5)).isChecked();
                        boolean ck6 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck6)).isChecked();

                        int ratingbar1 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar1)).getRating();
                        int ratingbar2 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar2)).getRating();

                        // Submit looks disabled only when no box is checked and both ratings are
                        // 0. Ratings are truncated to int, so half a star counts as 0.
                        if (!ck1 && !ck2 && !ck3 && !ck4 && !ck5 && !ck6 && ratingbar1 == 0 && ratingbar2 == 0) {

                            ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#A6A6AB"));
                            if (!portType)//只有横屏播放器生效
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setBackgroundResource(R.drawable.player_shape_subtitle_feedback_submit_bg1);
                        } else {
                            if (portType)
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#FF402A"));
                            else {
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#FFFFFF"));
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setBackgroundResource(R.drawable.player_shape_subtitle_feedback_submit_bg2);
                            }
                        }
                    };
                    // Rating changes need the same submit-button refresh as the checkboxes, so
                    // this repeats the enabled check without any restyling.
                    RatingBar.OnRatingBarChangeListener changeListener = (ratingBar, rating, fromUser) -> {

                        //如果没有选择提交变颜色
                        boolean ck1 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck1)).isChecked();
                        boolean ck2 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck2)).isChecked();
                        boolean ck3 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck3)).isChecked();
                        boolean ck4 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck4)).isChecked();
                        boolean ck5 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck5)).isChecked();
                        boolean ck6 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck6)).isChecked();

                        int ratingbar1 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar1)).getRating();
                        int ratingbar2 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar2)).getRating();

                        if (!ck1 && !ck2 && !ck3 && !ck4 && !ck5 && !ck6 && ratingbar1 == 0 && ratingbar2 == 0) {

                            ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#A6A6AB"));
                            if (!portType)//只有横屏播放器生效
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setBackgroundResource(R.drawable.player_shape_subtitle_feedback_submit_bg1);
                        } else {
                            if (portType)
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#FF402A"));
                            else {
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setTextColor(Color.parseColor("#FFFFFF"));
                                ((TextView) holder.getView(R.id.controller_feedback_dialog_submit)).setBackgroundResource(R.drawable.player_shape_subtitle_feedback_submit_bg2);
                            }
                        }

                    };

                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck1)).setOnCheckedChangeListener(changeListener1);
                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck2)).setOnCheckedChangeListener(changeListener1);
                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck3)).setOnCheckedChangeListener(changeListener1);
                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck4)).setOnCheckedChangeListener(changeListener1);
                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck5)).setOnCheckedChangeListener(changeListener1);
                    ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck6)).setOnCheckedChangeListener(changeListener1);
                    ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar1)).setOnRatingBarChangeListener(changeListener);
                    ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar2)).setOnRatingBarChangeListener(changeListener);
                }).addOnClickListener(R.id.controller_feedback_dialog_submit, R.id.controller_feedback_dialog_cancel)
                .setOnViewClickListener((holder, view, dialog) -> {
                    // The empty check is repeated at submit time, because the submit button is
                    // only styled as disabled and still receives clicks.
                    if (view.getId() == R.id.controller_feedback_dialog_submit) {
                        //如果没有选择提交弹toast
                        boolean ck1 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck1)).isChecked();
                        boolean ck2 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck2)).isChecked();
                        boolean ck3 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck3)).isChecked();
                        boolean ck4 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck4)).isChecked();
                        boolean ck5 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck5)).isChecked();
                        boolean ck6 = ((CheckBox) holder.getView(R.id.controller_feedback_dialog_ck6)).isChecked();

                        int ratingbar1 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar1)).getRating();
                        int ratingbar2 = (int) ((RatingBar) holder.getView(R.id.controller_feedback_dialog_ratingbar2)).getRating();

                        if (!ck1 && !ck2 && !ck3 && !ck4 && !ck5 && !ck6 && ratingbar1 == 0 && ratingbar2 == 0) {
                            // Returns before dismissing, so the dialog stays open with the user's
                            // input after the toast.
                            ToastUtils.showToast("请选择后提交");
                            return;
                        }
                        // Builds a comma-separated list of the checked problem labels (ck1 to ck4)
                        // from string resources. With ck1 and ck3 checked it becomes
                        // label1,label3. With none checked it stays an empty string.
                        String feedBackCheckType = "";
                        //字幕纠错
                        if (ck1) {
                            feedBackCheckType = feedBackCheckType + VodController.this.getContext().getString(R.string.video_subtitle_feedback_butongbu) + ",";
                        }
                        if (ck2) {
                            feedBackCheckType = feedBackCheckType + VodController.this.getContext().getString(R.string.video_subtitle_feedback_buheli) + ",";
                        }
                        if (ck3) {
                            feedBackCheckType = feedBackCheckType + VodController.this.getContext().getString(R.string.video_subtitle_feedback_yuyi) + ",";
                        }
                        if (ck4) {
                            feedBackCheckType = feedBackCheckType + VodController.this.getContext().getString(R.string.video_subtitle_feedback_cuobiezi) + ",";
                        }

                        // The trailing comma is trimmed only when something was appended, so
                        // substring never runs on an empty string.
                        if (ObjectUtils.isNotEmpty(feedBackCheckType)) {
                            feedBackCheckType = feedBackCheckType.substring(0, feedBackCheckType.length() - 1);
                        }

                        //视频评分
                        String starVideoScore = null;
                        if (ratingbar1 != 0) {
                            starVideoScore = ratingbar1 + "";
                        }

                        //字幕评分
                        String starSubTitleScore = null;
                        if (ratingbar2 != 0) {
                            starSubTitleScore = ratingbar2 + "";
                        }

                        //视频推荐
                        String videoRecommend = null;
                        // The recommendation is sent as "1" for ck5, "2" for ck6 and null for
                        // neither. The captured position is sent in whole seconds, so 83750 ms
                        // becomes 83.
                        if (ck5) {
                            videoRecommend = 1 + "";
                        } else if (ck6) {
                            videoRecommend = 2 + "";
                        }

                        ((VodPlayer) getMediaPlayer()).videoSubtitleCorrect((position / 1000), feedBackCheckType, starVideoScore, starSubTitleScore, videoRecommend);

                    }
                    // 按钮点击取消
                    dialog.dismiss();
                }).setOnDismissListener(dialog -> {
                    // Runs for submit, cancel and an outside tap alike, restoring the controller
                    // and the normal window before the field is cleared.
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    subtitleFeedBackDialog = null;
                }).create();

        subtitleFeedBackDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 创建分享dialog
     *
     * @param portType 是否竖屏
     */
    public void createShareDialog(boolean portType) {
        // Share sheet. The five share targets map to codes 20001 to 20005. Cancel is registered
        // but matches no branch, so it only dismisses.
        Dialog.Builder dialog_builder = new Dialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setLayoutRes(portType ? R.layout.vod_player_controller_share_port_dialog : R.layout.vod_player_controller_share_land_dialog);
        if (portType) {
            dialog_builder.setScreenWidthAspect(1).setGravity(Gravity.BOTTOM);
        } else {
            dialog_builder.setScreenHeightAspect(1).setGravity(Gravity.RIGHT);
        }

        shareDialog = dialog_builder.setTag("playerShareDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.controller_share_cancel, R.id.controller_share_qq,
                        R.id.controller_share_kongjian, R.id.controller_share_wx, R.id.controller_share_pyq,
                        R.id.controller_share_wb)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // Views are matched by reference against the holder's views, because the
                        // listener receives the tapped View and not an id.
                        if (v == holder.getView(R.id.controller_share_qq)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(20001);
                            }
                        } else if (v == holder.getView(R.id.controller_share_kongjian)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(20002);
                            }
                        } else if (v == holder.getView(R.id.controller_share_wx)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(20003);
                            }
                        } else if (v == holder.getView(R.id.controller_share_pyq)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(20004);
                            }
                        } else if (v == holder.getView(R.id.controller_share_wb)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(20005);
                            }
                        }
                        // 按钮点击取消
                        dialog.dismiss();
                        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    }
                }).setOnDismissListener(dialog -> {
                    // Restores the controller and clears fullscreen whenever the sheet goes away,
                    // whether by a target, cancel or an outside tap.
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    shareDialog = null;
                }).create();

        // Shown before hiding the controller and setting fullscreen. The onClick caller has
        // already sent 20012.
        shareDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 创建竖屏设置dialog
     */
    public void createSettingPortDialog() {
        // Portrait settings sheet. Unlike most dialogs here, it neither hides the controller nor
        // sets fullscreen, and its dismiss listener only clears the field.
        settingPortDialog = new Dialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setLayoutRes(R.layout.vod_player_controller_more_port_dialog)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .setTag("playerSettingPortDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setOnBindViewListener(new OnBindViewListener() {
                    // Runs when the sheet is bound, so the listen, favourite and subtitle entries
                    // reflect isMp3, isCollect and VodPlayer's subtitle state at opening time.
                    @Override
                    public void bindView(BindViewHolder holder) {
                        //音频学习模式
                        if (isMp3) {
                            ((ImageView) holder.getView(R.id.controller_more_listen_img)).setImageResource(R.mipmap.icon_listen_red);
                            ((TextView) holder.getView(R.id.controller_more_listen_text)).setTextColor(Color.parseColor("#FF402A"));
                        } else {
                            ((ImageView) holder.getView(R.id.controller_more_listen_img)).setImageResource(R.mipmap.icon_listen);
                            ((TextView) holder.getView(R.id.controller_more_listen_text)).setTextColor(Color.parseColor("#323945"));
                        }
                        //收藏
                        if (isCollect) {
                            ((ImageView) holder.getView(R.id.controller_more_star_img)).setImageResource(R.mipmap.player_icon_star_red);
                            ((TextView) holder.getView(R.id.controller_more_star_text)).setTextColor(Color.parseColor("#FF402A"));
                            ((TextView) holder.getView(R.id.controller_more_star_text)).setText("已收藏");
                        } else {
                            ((ImageView) holder.getView(R.id.controller_more_star_img)).setImageResource(R.mipmap.player_icon_star);
                            ((TextView) holder.getView(R.id.controller_more_star_text)).setTextColor(Color.parseColor("#323945"));
                            ((TextView) holder.getView(R.id.controller_more_star_text)).setText("收藏");
                        }
                        //字幕
                        if (((VodPlayer) getMediaPlayer()).isEnableSubtitle()) {
                            ((ImageView) holder.getView(R.id.controller_more_subtitle_img)).setImageResource(R.mipmap.icon_subtitle_port_select);
                            ((TextView) holder.getView(R.id.controller_more_subtitle_text)).setTextColor(Color.parseColor("#FF402A"));
                        } else {
                            ((ImageView) holder.getView(R.id.controller_more_subtitle_img)).setImageResource(R.mipmap.icon_subtitle_port_unselect);
                            ((TextView) holder.getView(R.id.controller_more_subtitle_text)).setTextColor(Color.parseColor("#323945"));
                        }
                        // The subtitle toggle and subtitle-feedback entries appear only when
                        // VodPlayer reports subtitle permission.
                        LinearLayout controller_more_subtitle_layout = (LinearLayout) holder.getView(R.id.controller_more_subtitle_layout);
                        controller_more_subtitle_layout.setVisibility
                                (((VodPlayer) getMediaPlayer()).hasSubtitlePersmission() ? VISIBLE : GONE);


                        LinearLayout controller_more_feedback_layout = (LinearLayout) holder.getView(R.id.controller_more_feedback_layout);
                        controller_more_feedback_layout.setVisibility
                                (((VodPlayer) getMediaPlayer()).hasSubtitlePersmission() ? VISIBLE : GONE);
                    }
                })
                .addOnClickListener(R.id.controller_more_setting_cancel, R.id.controller_more_listen_layout,
                        R.id.controller_more_star_layout, R.id.controller_more_setting_layout,
                        R.id.controller_more_subtitle_layout,R.id.controller_more_feedback_layout)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // Each handled tap ends with the shared dismiss at the bottom. The
                        // favourite entry returns early for trial courses (courseType 1), which
                        // leaves the sheet open after the toast.
                        if (v == holder.getView(R.id.controller_more_listen_layout)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(200005);
                            }
                        } else if (v == holder.getView(R.id.controller_more_star_layout)) {
                            if (((VodPlayer) getMediaPlayer()).getCourseType() == 1) {                 //试听
                                ToastUtils.showShort("体验课程暂不提供此功能");
                                return;
                            }
                            if (isCollect) {
                                for (int i = 0; i < viewEventListeners.size(); i++) {
                                    //取消收藏
                                    viewEventListeners.get(i).onButtonClick(20011);
                                }
                            } else {
                                for (int i = 0; i < viewEventListeners.size(); i++) {
                                    //点击收藏
                                    viewEventListeners.get(i).onButtonClick(20010);
                                }
                            }
                        } else if (v == holder.getView(R.id.controller_more_setting_layout)) {
                            // Settings only notifies listeners with 20007; the host opens whatever
                            // settings screen it uses.
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                //点击设置
                                viewEventListeners.get(i).onButtonClick(20007);
                            }
                        }else if (v == holder.getView(R.id.controller_more_subtitle_layout)) {
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                //点击字幕
                                viewEventListeners.get(i).onButtonClick(200007);
                            }
                        }else if (v == holder.getView(R.id.controller_more_feedback_layout)) {
                            // 关闭后弹出字幕纠错
                            dialog.dismiss();
                            // The settings sheet is dismissed first so the feedback dialog opens
                            // on its own.
                            createSubtitleFeedBackDialog();
                        }
                        // Dismisses after every other entry, including cancel, which has no branch
                        // of its own.
                        if (ObjectUtils.isNotEmpty(dialog)) {
                            dialog.dismiss();
                        }
                    }
                })
                .setOnDismissListener(dialog -> settingPortDialog = null)
                .create();

        settingPortDialog.show();
    }

    /**
     * 创建横屏设置dialog
     */
    public void createSettingLandDialog() {
        // Landscape settings panel on the right half of the screen. It is a ListDialog whose fixed
        // part holds display mode, subtitle switch and subtitle size, and whose list holds the
        // playback speeds.
        settingLandDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setListLayoutRes(R.layout.vod_player_controller_more_land_dialog, 0)
                .setScreenWidthAspect(0.5f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerSettingLandDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setOnBindViewListener(new OnBindViewListener() {
                    @Override
                    public void bindView(BindViewHolder holder) {
                        // Highlights the current display mode: 0 normal, 1 stretching, 2 tiling.
                        // Any other value leaves all three plain.
                        if (getMediaPlayer().getPlayerDisplay() == 0) {
                            holder.setTextColor(R.id.controller_setting_land_normal, Color.parseColor("#FF402A"));
                        } else if (getMediaPlayer().getPlayerDisplay() == 1) {
                            holder.setTextColor(R.id.controller_setting_land_stretching, Color.parseColor("#FF402A"));
                        } else if (getMediaPlayer().getPlayerDisplay() == 2) {
                            holder.setTextColor(R.id.controller_setting_land_tiling, Color.parseColor("#FF402A"));
                        }
                        // A size button is highlighted when its text equals the stored
                        // subtitle-size string, so button labels and the saved value must match
                        // exactly.
                        checkSubTitleSizeSelect((TextView) holder.getView(R.id.controller_setting_subtitle_size_land_small));
                        checkSubTitleSizeSelect((TextView) holder.getView(R.id.controller_setting_subtitle_size_land_normal));
                        checkSubTitleSizeSelect((TextView) holder.getView(R.id.controller_setting_subtitle_size_land_big));
                        ((CheckedTextView) holder.getView(R.id.controller_setting_subtitle)).setChecked(
                                CommunicationSp.enablePlayerSubtitle());
                        // Chooses the subtitle message. With the switch on, text is set and
                        // setGone gets true when the course has subtitles but this resource lacks
                        // them, or when the course has none. Otherwise setGone gets false.
                        if (CommunicationSp.enablePlayerSubtitle()) {
                            //字幕开关已打开
                            if (((VodPlayer) getMediaPlayer()).getCallback().hasCourseSubtitle()) {
                                //课程有字幕，再判断该资源是否有字幕
                                if (!((VodPlayer) getMediaPlayer()).hasSubtitleResource()) {
                                    holder.setText(R.id.controller_setting_subtitle_message, "本讲次暂无字幕")
                                            .setGone(R.id.controller_setting_subtitle_message, true);
                                } else {
                                    holder.setGone(R.id.controller_setting_subtitle_message, false);
                                }
                            } else {
                                //课程没有字幕
                                String message = "本讲次暂无字幕";
                                // The callback's message replaces the default only when it is
                                // non-empty.
                                String getMessage = ((VodPlayer) getMediaPlayer()).getCallback().hasCourseSubtitleMessage();
                                if (ObjectUtils.isNotEmpty(getMessage)) {
                                    message = getMessage;
                                }
                                holder.setText(R.id.controller_setting_subtitle_message, message)
                                        .setGone(R.id.controller_setting_subtitle_message, true);
                            }
                        } else {//字幕开关已关闭
                            holder.setGone(R.id.controller_setting_subtitle_message, false);
                        }
                    }

                    private void checkSubTitleSizeSelect(TextView view) {
                        if (view != null
                                && view.getText().toString().equals(CommunicationSp.getSubTitleSize())) {
                            view.setTextColor(Color.parseColor("#FF402A"));
                        }
                    }

                })
                .addOnClickListener(R.id.controller_setting_land_normal, R.id.controller_setting_land_stretching,
                        R.id.controller_setting_land_tiling,R.id.controller_setting_subtitle,
                        R.id.controller_setting_subtitle_size_land_small, R.id.controller_setting_subtitle_size_land_normal,
                        R.id.controller_setting_subtitle_size_land_big)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // Display-mode taps write the preference and the player only when the mode
                        // actually changes.
                        int id = v.getId();
                        if (id == R.id.controller_setting_land_normal) {
                            //正常模式
                            if (getMediaPlayer().getPlayerDisplay() != 0) {
                                CommunicationSp.setPlayerDisplay(0);
                                getMediaPlayer().setPlayerDisplay(0);
                            }
                        } else if (id == R.id.controller_setting_land_stretching) {
                            //拉伸模式
                            if (getMediaPlayer().getPlayerDisplay() != 1) {
                                CommunicationSp.setPlayerDisplay(1);
                                getMediaPlayer().setPlayerDisplay(1);
                            }
                        } else if (id == R.id.controller_setting_land_tiling) {
                            //平铺模式
                            if (getMediaPlayer().getPlayerDisplay() != 2) {
                                CommunicationSp.setPlayerDisplay(2);
                                getMediaPlayer().setPlayerDisplay(2);
                            }
                            // The tiling hint appears once. The first tiling tap sets a stored
                            // flag that suppresses the toast afterwards, even when the mode was
                            // already tiling.
                            if (!CommunicationSp.getPlayerDisplayTiling()) {
                                CommunicationSp.setPlayerDisplayTiling();
                                ToastUtils.showToast(R.string.display_tiling_mode_message);
                            }
                        } else if (id == R.id.controller_setting_subtitle) {
                            // The new subtitle state is the inverse of the CheckedTextView's
                            // check, which was set from the preference at bind time. The panel
                            // closes right after, so the view itself is not re-checked.
                            boolean enableSubtitle = ! ((CheckedTextView) holder.getView(R.id.controller_setting_subtitle)).isChecked();
                            CommunicationSp.setEnablePlayerSubtitle(enableSubtitle);
                            ((VodPlayer) getMediaPlayer()).setEnableSubtitle(enableSubtitle);
                        } else if (id == R.id.controller_setting_subtitle_size_land_small
                                || id == R.id.controller_setting_subtitle_size_land_normal
                                || id == R.id.controller_setting_subtitle_size_land_big) {
                            // Stores the tapped button's label as the size, then converts it back
                            // through getSubTitleSizeInt for the live subtitle view.
                            CommunicationSp.setSubTitleSize(((TextView) holder.getView(id)).getText().toString());
                            ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setTextSize(CommunicationSp.getSubTitleSizeInt
                                    ((CommunicationSp.getSubTitleSize())));
                        }

                        dialog.dismiss();

                    }
                })
                .setAdapter(new BaseAdapter<String>(R.layout.vod_player_controller_setting_speed_item, getSpeedList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, final int position, final String item) {
                        holder.setTextColor(R.id.vod_player_controller_speed_text, Color.parseColor("#FFFFFF"));
                        if (item.equals(controller_speed.getText().toString().replace("x", ""))) {
                            holder.setTextColor(R.id.vod_player_controller_speed_text, Color.parseColor("#FF402A"));
                        }
                        holder.setText(R.id.vod_player_controller_speed_text, item + "x");
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String item, ListDialog dialog) {
                        // setSpeed receives the number without any x suffix, and the panel closes.
                        setSpeed(item.replace("x", ""));
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dialog -> {
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    settingLandDialog = null;
                })
                .create();

        settingLandDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * 创建竖屏倍速dialog
     */
    public void createSpeedPortDialog() {
        // Portrait speed sheet. It uses the same matching against the speed label as the landscape
        // list, in a full-width bottom sheet with a cancel button.
        speedDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setListLayoutRes(R.layout.vod_player_controller_speed_port_dialog, 1)
                .setTag("playerSpeedPortDialog")
                .setCancelableOutside(true)
                .setScreenWidthAspect(1)
                .setGravity(Gravity.BOTTOM)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .setAdapter(new BaseAdapter<String>(R.layout.vod_player_controller_speed_port_item, getSpeedList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, final int position, final String item) {
                        // Unselected items use the portrait blue, and the current speed uses the
                        // red shared by all dialogs.
                        holder.setTextColor(R.id.vod_player_controller_speed_item_text, Color.parseColor("#1B93FB"));
                        if (item.equals(controller_speed.getText().toString().replace("x", ""))) {
                            holder.setTextColor(R.id.vod_player_controller_speed_item_text, Color.parseColor("#FF402A"));
                        }
                        holder.setText(R.id.vod_player_controller_speed_item_text, item + "x");
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String item, ListDialog dialog) {
                        setSpeed(item.replace("x", ""));
                        dialog.dismiss();
                    }
                })
                .addOnClickListener(R.id.controller_speed_port_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dialog -> {
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    speedDialog = null;
                })
                .create();

        speedDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 创建横屏倍速dialog
     */
    public void createSpeedLandDialog() {
        // The landscape speed panel reuses the clarity dialog layout, so its dismissing view is
        // controller_clarity_layout and its item id is the clarity item text.
        speedDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setListLayoutRes(R.layout.vod_player_controller_clarity_dialog, 1)
                .setScreenWidthAspect(0.4f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerSpeedLandDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.controller_clarity_layout)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // 按钮点击取消
                        dialog.dismiss();
                    }
                })
                .setAdapter(new BaseAdapter<String>(R.layout.vod_player_controller_speed_land_item, getSpeedList()) {
                    @Override
                    protected void onBind(BindViewHolder holder, final int position, final String item) {
                        holder.setTextColor(R.id.vod_player_controller_clarity_item_text, Color.parseColor("#FFFFFF"));
                        if (item.equals(controller_speed.getText().toString().replace("x", ""))) {
                            holder.setTextColor(R.id.vod_player_controller_clarity_item_text, Color.parseColor("#FF402A"));
                        }
                        holder.setText(R.id.vod_player_controller_clarity_item_text, item + "x");
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String item, ListDialog dialog) {
                        setSpeed(item.replace("x", ""));
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dialog -> {
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    speedDialog = null;
                })
                .create();

        speedDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    /**
     * 创建切换清晰度dialog
     */
    public void createClarityDialog() {
        // Lists clarityList with the row at currentClarity highlighted by position. Choosing a row
        // calls setClarity with the same list and the new index before VodPlayer.changeClarity, so
        // the new index is stored before the change runs.
        clarityDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setListLayoutRes(R.layout.vod_player_controller_clarity_dialog, 1)
                .setScreenWidthAspect(0.4f)
                .setScreenHeightAspect(1f)
                .setGravity(Gravity.RIGHT)
                .setTag("playerClarityDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.controller_clarity_layout)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                        // 按钮点击取消
                        dialog.dismiss();
                    }
                })
                .setAdapter(new BaseAdapter<String>(R.layout.vod_player_controller_clarity_item, clarityList) {
                    @Override
                    protected void onBind(BindViewHolder holder, final int position, final String item) {
                        holder.setTextColor(R.id.vod_player_controller_clarity_item_text, Color.parseColor("#FFFFFF"));
                        if (position == currentClarity) {
                            holder.setTextColor(R.id.vod_player_controller_clarity_item_text, Color.parseColor("#FF402A"));
                        }
                        holder.setText(R.id.vod_player_controller_clarity_item_text, item);
                    }
                })
                .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
                    @Override
                    public void onItemClick(BindViewHolder holder, int position, String item, ListDialog dialog) {
                        setClarity(clarityList, position);
                        ((VodPlayer) getMediaPlayer()).changeClarity();
                        dialog.dismiss();
                    }
                })
                .setOnDismissListener(dialog -> {
                    updateControllerState(true);
                    Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    clarityDialog = null;
                })
                .create();

        clarityDialog.show();

        this.updateControllerState(false);
        Util.getWindow(getContext()).setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 更新控制器组件视图
     */
    protected void updateControllerView(boolean port, boolean land, boolean showTopView) {
        // Fades controls in or out. Rewind and forward show only in landscape; the portrait
        // view-switch and PIP icons show only in portrait. Below API N, the PIP icon keeps
        // whatever visibility it already had.
        viewAlphaAnim(controller_retreat, land);
        viewAlphaAnim(controller_fast, land);
        //竖屏视图切换
        viewAlphaAnim(controller_port_tv, port);
        //画中画需要 Android N 及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            viewAlphaAnim(controller_port_pip, port);
        }

        // The portrait and landscape groups are set directly, with no fade, unlike the single
        // icons above.
        controller_layout_port.setVisibility(port ? VISIBLE : GONE);
        controller_layout_land.setVisibility(land ? VISIBLE : GONE);
        // Back button. In landscape it fades with showTopView. In portrait it is hidden for player
        // types 10003, 10004, 10005 and 10007, and otherwise follows showTopView for both
        // visibility and alpha. In the tiny window it is hidden.
        if (getMediaPlayer().getPlayerScreen() == 2) {
            viewAlphaAnim(controller_back, showTopView);
        } else if (getMediaPlayer().getPlayerScreen() == 1) {
            // 竖屏模式下，部分播放类型不展示控制栏上面返回按钮
            if (playerType == 10003) {
                controller_back.setVisibility(View.GONE);
            } else if (playerType == 10005) {
                controller_back.setVisibility(View.GONE);
            } else if (playerType == 10004) {
                controller_back.setVisibility(View.GONE);
            } else if (playerType == 10007) {
                controller_back.setVisibility(View.GONE);
            } else {
                controller_back.setVisibility(showTopView ? VISIBLE : View.GONE);
                controller_back.setAlpha(showTopView ? 1f : 0.0f);
            }
        } else if (getMediaPlayer().getPlayerScreen() == 3) {
            controller_back.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateCustomControllerUI(boolean isVisible) {
        // Maps controller visibility to the view groups. When visible, the current orientation's
        // group shows. When hidden, landscape drops everything including the top view, while
        // portrait keeps showTopView true so the back button stays.
        super.updateCustomControllerUI(isVisible);
        if (isVisible) {
            if (getMediaPlayer().getPlayerScreen() == 2) {
                //横屏
                updateControllerView(false, true, true);
            } else {
                updateControllerView(true, false, true);
            }
        } else {
            if (getMediaPlayer().getPlayerScreen() == 2) {
                updateControllerView(false, false, false);
            } else {
                updateControllerView(false, false, true);
            }
        }
        //点播小窗隐藏返回按钮和视图切换
        if (playerType == 10000) {
            if (getMediaPlayer().getPlayerScreen() == 3) {
                controller_tiny_back.setVisibility(View.GONE);
                controller_port_tv.setVisibility(View.GONE);
                controller_port_pip.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setScreenState() {
        super.setScreenState();
        // The speed text is saved before rebinding, because controller_speed switches to the other
        // orientation's TextView below and would otherwise lose the chosen speed.
        String speedText = controller_speed.getText().toString();
        ViewGroup.MarginLayoutParams back_params = (ViewGroup.MarginLayoutParams) controller_back.getLayoutParams();
        // 更新控制器控件视图
        switch (getMediaPlayer().getPlayerScreen()) {
            // Portrait rebinds start, time, speed and seekbar to the portrait widgets and
            // re-attaches their listeners, since each orientation has its own copies in the
            // layout.
            case 1:
                controller_start = (ImageView) findViewById(R.id.controller_start);
                controller_time = (TextView) findViewById(R.id.controller_time);
                controller_speed = (TextView) findViewById(R.id.controller_speed);
                controller_seekbar = (SeekBar) findViewById(R.id.controller_seekbar);
                controller_start.setOnClickListener(this);
                controller_speed.setOnClickListener(this);
                controller_seekbar.setOnSeekBarChangeListener(this);
                // Portrait and landscape use different top padding and back-button margins, set in
                // dp and converted to pixels for the current density.
                controller_top.setPadding(SizeUtils.dp2px(12), SizeUtils.dp2px(13), SizeUtils.dp2px(12), 0);

                back_params.setMargins(SizeUtils.dp2px(12), SizeUtils.dp2px(22), 0, 0);
                controller_back.setLayoutParams(back_params);

                updateControllerView(true, false, true);
                updatePlayerTypeButton(false);
                // Portrait subtitles use a fixed size of 13 with narrow side padding and ignore
                // the stored size preference. Landscape applies the preference.
                if (ObjectUtils.isNotEmpty(((DaMediaPlayer) getMediaPlayer()).getSubtitleView())) {
                    ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setPadding(
                            SizeUtils.dp2px(25),
                            0,
                            SizeUtils.dp2px(25),
                            SizeUtils.dp2px(5)
                    );
                    ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setTextSize(13);


                }
                break;
            case 2:
                // Landscape binds the _land copies of the same four widgets, with the same
                // listeners.
                controller_start = (ImageView) findViewById(R.id.controller_start_land);
                controller_time = (TextView) findViewById(R.id.controller_time_land);
                controller_speed = (TextView) findViewById(R.id.controller_speed_land);
                controller_seekbar = (SeekBar) findViewById(R.id.controller_seekbar_land);
                controller_start.setOnClickListener(this);
                controller_speed.setOnClickListener(this);
                controller_seekbar.setOnSeekBarChangeListener(this);

                controller_top.setPadding(SizeUtils.dp2px(23), SizeUtils.dp2px(11), SizeUtils.dp2px(28), 0);

                back_params.setMargins(SizeUtils.dp2px(23), SizeUtils.dp2px(21), 0, 0);
                controller_back.setLayoutParams(back_params);

                updateControllerView(false, true, true);
                updatePlayerTypeButton(true);
                if (ObjectUtils.isNotEmpty(((DaMediaPlayer) getMediaPlayer()).getSubtitleView())) {
                    //横屏按设置调节字幕大小
                    ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setPadding(
                            SizeUtils.dp2px(65),
                            0,
                            SizeUtils.dp2px(65),
                            SizeUtils.dp2px(15)
                    );

                    ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setTextSize(
                            CommunicationSp.getSubTitleSizeInt(CommunicationSp.getSubTitleSize()));
                }
                break;
            // The tiny window keeps whichever widgets were bound last; only visibility changes,
            // per player type.
            case 3:
                //小窗
                if (playerType == 10001) {
                    controller_back.setVisibility(GONE);
                } else if (playerType == 10007) {
                    controller_fullscreen.setVisibility(INVISIBLE);
                } else if (playerType == 10000) {
                    // VOD in the tiny window hides the top and bottom bars entirely, leaving only
                    // the video.
                    controller_tiny_back.setVisibility(GONE);
                    controller_back.setVisibility(GONE);
                    controller_port_tv.setVisibility(GONE);
                    controller_port_pip.setVisibility(GONE);
                    controller_top.setVisibility(GONE);
                    controller_bottom.setVisibility(GONE);
                }
                break;
        }

        // Syncs the start icon with the player: setStartIcon(true) only for player state 3, false
        // for every other state.
        if (getMediaPlayer().getPlayerState() == 3) {
            setStartIcon(true);
        } else {
            setStartIcon(false);
        }

        // Restores the saved speed onto the newly bound label. Empty text is skipped, so the new
        // label keeps its own default.
        if (!TextUtils.isEmpty(speedText)) {
            controller_speed.setText(speedText);
        }

        // Progress updates start only after rebinding, then the error layout is resized for the
        // new screen mode.
        startUpdateProgress();
        updatePlayerTypeErrorLayout();
    }

    /**
     * 根据屏幕状态更新播放失败布局
     */
    private void updatePlayerTypeErrorLayout() {
        // The tiny window shrinks the error tip and button (12 sp text, 78x26 dp) and hides the
        // title and back icon. Other modes use 13 and 18 sp text and a 125x39 dp button, and fill
        // the title from VodPlayer.
        LinearLayout.LayoutParams button_params = (LinearLayout.LayoutParams) controller_error_btn.getLayoutParams();
        if (getMediaPlayer().getPlayerScreen() == 3) {
            //小窗
            controller_error_tip.setTextSize(12);
            controller_error_btn.setTextSize(12);
            button_params.height = SizeUtils.dp2px(26);
            button_params.width = SizeUtils.dp2px(78);
            button_params.setMargins(0, SizeUtils.dp2px(13), 0, 0);
            button_params.gravity = Gravity.CENTER;
            controller_error_btn.setLayoutParams(button_params);

            controller_error_title.setVisibility(View.GONE);
            controller_error_back.setVisibility(View.GONE);

        } else {
            controller_error_tip.setTextSize(13);
            controller_error_btn.setTextSize(18);
            button_params.height = SizeUtils.dp2px(39);
            button_params.width = SizeUtils.dp2px(125);
            button_params.setMargins(0, SizeUtils.dp2px(20), 0, 0);
            button_params.gravity = Gravity.CENTER;
            controller_error_btn.setLayoutParams(button_params);

            controller_error_title.setVisibility(View.VISIBLE);
            controller_error_back.setVisibility(View.VISIBLE);
            controller_error_title.setText(((VodPlayer) getMediaPlayer()).getTitle());
        }

    }

    /**
     * 根据播放器类型更新按钮的显示
     *
     * @param land 是否横屏
     */
    private void updatePlayerTypeButton(boolean land) {
        //默认所有按钮隐藏
        controller_listen.setVisibility(GONE);
        // Starts from a reset: optional buttons gone, playback controls and the landscape right
        // column visible, teacher icons stopped. It then turns on what each orientation and player
        // type needs, so the branches below only list what to show.
        controller_star.setVisibility(GONE);
        controller_download.setVisibility(GONE);
        controller_more.setVisibility(GONE);
        controller_share.setVisibility(GONE);
        controller_next.setVisibility(GONE);

        controller_clarity.setVisibility(GONE);
        controller_handout.setVisibility(GONE);
        controller_museum.setVisibility(GONE);
        controller_speed.setVisibility(GONE);

        this.controller_click_learn_layout.setVisibility(GONE);
        this.controller_countdown_time.setVisibility(GONE);

        //显示隐藏
        controller_start.setVisibility(VISIBLE);
        controller_seekbar.setVisibility(VISIBLE);
        controller_time.setVisibility(VISIBLE);
        controller_fullscreen.setVisibility(VISIBLE);
        this.controller_right_port_layout.setVisibility(GONE);
        this.controller_right_land_layout.setVisibility(VISIBLE);

        controller_subtitle.setVisibility(GONE);
        controller_feedback.setVisibility(GONE);
        controller_close.setVisibility(GONE);
        controller_teacher_port.setVisibility(GONE);
        controller_teacher_port.cancelAnimation();

        controller_teacher_land.setVisibility(GONE);
        controller_teacher_land.cancelAnimation();
        controller_land_tv.setVisibility(GONE);
        controller_land_pip.setVisibility(GONE);

        controller_teacher_land.cancelAnimation();

        // Landscape VOD branches on the course segment. The intro (100001) and outro (100003) hide
        // the playback controls with INVISIBLE, which keeps their space, and show the museum
        // button. The outro skips the countdown when player state is 7. The main feature shows the
        // full button set.
        if (land) {
            //播放器横屏
            switch (playerType) {
                case 10000:
                    if (((VodPlayer) getMediaPlayer()).getCoursePlayerType() == 100001) {                 //片头
                        this.controller_countdown_time.setVisibility(VISIBLE);
                        controller_museum.setVisibility(VISIBLE);
                        controller_start.setVisibility(INVISIBLE);
                        controller_seekbar.setVisibility(INVISIBLE);
                        controller_time.setVisibility(INVISIBLE);
                        controller_fullscreen.setVisibility(INVISIBLE);
                        this.controller_right_land_layout.setVisibility(GONE);
                    } else if (((VodPlayer) getMediaPlayer()).getCoursePlayerType() == 100003) {//片尾
                        controller_museum.setVisibility(VISIBLE);
                        controller_start.setVisibility(INVISIBLE);
                        controller_seekbar.setVisibility(INVISIBLE);
                        controller_time.setVisibility(INVISIBLE);
                        controller_fullscreen.setVisibility(INVISIBLE);
                        this.controller_right_land_layout.setVisibility(GONE);
                        if (7 != getMediaPlayer().getPlayerState()) {
                            this.controller_countdown_time.setVisibility(VISIBLE);
                        }
                    } else {
                        controller_listen.setVisibility(VISIBLE);
                        controller_star.setVisibility(VISIBLE);
                        controller_download.setVisibility(VISIBLE);
                        controller_more.setVisibility(VISIBLE);
                        controller_next.setVisibility(VISIBLE);
                        controller_clarity.setVisibility(VISIBLE);
                        controller_handout.setVisibility(VISIBLE);
                        controller_museum.setVisibility(VISIBLE);
                        controller_speed.setVisibility(VISIBLE);
                        // In the main feature the teacher icon is visible; hasTeacher only decides
                        // whether it animates.
                        controller_teacher_land.setVisibility(VISIBLE);
                        if (hasTeacher) {
                            controller_teacher_land.playAnimation();
                        } else {
                            controller_teacher_land.cancelAnimation();
                        }

                        // Subtitle and feedback icons both follow VodPlayer's subtitle permission.
                        controller_subtitle.setVisibility(((VodPlayer) getMediaPlayer()).hasSubtitlePersmission() ? VISIBLE : GONE);
                        controller_feedback.setVisibility(!((VodPlayer) getMediaPlayer()).hasSubtitlePersmission() ? GONE : VISIBLE);

                        controller_land_tv.setVisibility(GONE);
                        controller_land_pip.setVisibility(GONE);
                        // Points the click-learn fields at the landscape widgets, attaches click
                        // handling, then lets VodPlayer show click-learn again.
                        // setClickLearnVisible later writes into these widgets.
                        this.controller_click_learn_layout = (LinearLayout) findViewById(R.id.click_learn_layout_land);
                        this.controller_click_learn_type = (TextView) findViewById(R.id.click_learn_type_land);
                        this.controller_click_learn_title = (TextView) findViewById(R.id.click_learn_title_land);
                        this.controller_click_learn_close = (ImageView) findViewById(R.id.click_learn_close_land);
                        this.controller_click_learn_layout.setOnClickListener(this);
                        this.controller_click_learn_close.setOnClickListener(this);
                        ((VodPlayer) getMediaPlayer()).setClickLearnVisible(true);//允许显示点击学习
                    }
                    break;
                // Non-VOD types only add buttons on top of the reset. Type 10002 adds nothing in
                // landscape, and type 10007 shows no extra buttons.
                case 10001:
                    controller_share.setVisibility(VISIBLE);
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10002:
                    break;
                case 10003:
                    controller_share.setVisibility(VISIBLE);
                    break;
                case 10005:
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10004:
                    controller_listen.setVisibility(VISIBLE);
                    controller_download.setVisibility(VISIBLE);
                    controller_clarity.setVisibility(VISIBLE);
                    controller_speed.setVisibility(VISIBLE);
                    controller_more.setVisibility(VISIBLE);
                    break;
                case 10007:
                    controller_listen.setVisibility(GONE);
                    controller_download.setVisibility(GONE);
                    controller_clarity.setVisibility(GONE);
                    controller_speed.setVisibility(GONE);
                    controller_more.setVisibility(GONE);
                    break;
                case 10006:
                    controller_speed.setVisibility(VISIBLE);
                    break;
            }
        } else {
            //播放器竖屏
            switch (playerType) {
                // Portrait intro and outro hide the playback controls like in landscape, but do
                // not show the museum button. The portrait main feature shows the portrait right
                // column with download, more, speed and the teacher icon.
                case 10000:
                    if (((VodPlayer) getMediaPlayer()).getCoursePlayerType() == 100001) {
                        this.controller_countdown_time.setVisibility(VISIBLE);
                        this.controller_start.setVisibility(INVISIBLE);
                        this.controller_seekbar.setVisibility(INVISIBLE);
                        this.controller_time.setVisibility(INVISIBLE);
                    } else if (((VodPlayer) getMediaPlayer()).getCoursePlayerType() == 100003) {
                        this.controller_start.setVisibility(INVISIBLE);
                        this.controller_seekbar.setVisibility(INVISIBLE);
                        this.controller_time.setVisibility(INVISIBLE);
                        if (7 != getMediaPlayer().getPlayerState()) {
                            this.controller_countdown_time.setVisibility(VISIBLE);
                        }
                    } else {
                        this.controller_right_port_layout.setVisibility(VISIBLE);
                        controller_download.setVisibility(VISIBLE);
                        controller_more.setVisibility(VISIBLE);
                        controller_speed.setVisibility(VISIBLE);
                        controller_teacher_port.setVisibility(VISIBLE);
                        if (hasTeacher) {
                            controller_teacher_port.playAnimation();
                        } else {
                            controller_teacher_port.cancelAnimation();
                        }
                        // Same rebinding as in landscape but with the portrait ids, so click-learn
                        // follows the orientation.
                        this.controller_click_learn_layout = (LinearLayout) findViewById(R.id.click_learn_layout_port);
                        this.controller_click_learn_type = (TextView) findViewById(R.id.click_learn_type_port);
                        this.controller_click_learn_title = (TextView) findViewById(R.id.click_learn_title_port);
                        this.controller_click_learn_close = (ImageView) findViewById(R.id.click_learn_close_port);
                        this.controller_click_learn_layout.setOnClickListener(this);
                        this.controller_click_learn_close.setOnClickListener(this);
                        ((VodPlayer) getMediaPlayer()).setClickLearnVisible(true);//允许显示点击学习
                    }
                    break;
                case 10001:
                    controller_share.setVisibility(VISIBLE);
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10002:
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10003:
                    break;
                case 10005:
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10004:
                    controller_listen.setVisibility(VISIBLE);
                    controller_download.setVisibility(VISIBLE);
                    controller_speed.setVisibility(VISIBLE);
                    break;
                case 10007:
                    // Type 10007 hides back, shows close, and makes fullscreen INVISIBLE so the
                    // bottom bar keeps its space.
                    controller_back.setVisibility(GONE);
                    controller_listen.setVisibility(VISIBLE);
                    controller_download.setVisibility(GONE);
                    controller_speed.setVisibility(VISIBLE);
                    controller_close.setVisibility(VISIBLE);
                    controller_fullscreen.setVisibility(INVISIBLE);
                    break;
                case 10006:
                    controller_speed.setVisibility(VISIBLE);
                    break;
            }
        }
    }


    @Override
    public void showErrorLayout(boolean show, int errorType) {
        // Player types 10003, 10004, 10005 and 10007 hide the error back icon with INVISIBLE.
        // Other types leave it as updatePlayerTypeErrorLayout set it.
        super.showErrorLayout(show, errorType);

        if (show) {
            //根据播放类型设置返回按钮
            switch (playerType) {
                case 10003:
                    controller_error_back.setVisibility(INVISIBLE);
                    break;
                case 10005:
                    controller_error_back.setVisibility(INVISIBLE);
                    break;
                case 10004:
                case 10007:
                    controller_error_back.setVisibility(INVISIBLE);
                    break;
            }

            controller_error_title.setText(((VodPlayer) getMediaPlayer()).getTitle());
            // Subtitles are hidden while the error layout is up.
            if (((DaMediaPlayer) getMediaPlayer()).getSubtitleView() != null) {
                ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setVisibility(GONE);
            }
            if (getMediaPlayer().getPlayerScreen() != 3) {
                String errorCode = ((VodPlayer) getMediaPlayer()).getErrorCode();
                // The error-code line is built even for an empty code, but shown only when the
                // code is non-empty and errorType is 2. The underline spans the whole text; code
                // 1004, for example, yields 错误码：1004 followed by the hint.
                SpannableString content = new SpannableString("错误码：" + errorCode + " 点此寻求解决方案");
                content.setSpan(new UnderlineSpan(), 0, content.length(),
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                controller_error_code.setText(content);
                this.controller_error_code.setVisibility((TextUtils.isEmpty(errorCode)
                        || errorType != 2) ? GONE : VISIBLE);
            }
        } else {
            //错误布局隐藏后 字幕可见
            if (((DaMediaPlayer) getMediaPlayer()).getSubtitleView() != null
                    && ((VodPlayer) getMediaPlayer()).hasSubtitlePersmission()
                    && ((VodPlayer) getMediaPlayer()).isEnableSubtitle()) {
                ((DaMediaPlayer) getMediaPlayer()).getSubtitleView().setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void updateControllerState() {
        super.updateControllerState();
        // Clarity is re-enabled in state 0. In state 1 a local file locks it and shows 本地 as its
        // label. Other states leave it untouched.
        switch (getMediaPlayer().getPlayerState()) {
            case 0:
                controller_clarity.setEnabled(true);
                break;
            case 1:
                //本地文件不能切换清晰度
                if (getMediaPlayer().isLocalFile()) {
                    controller_clarity.setText("本地");
                    controller_clarity.setEnabled(false);
                }
                break;
        }
    }

    /**
     * 设置开始播放按钮状态
     *
     * @param operation 是否播放
     */
    @Override
    public void setStartIcon(boolean operation) {
        // controller_start must be a LottieAnimationView, or the cast throws. The same animation
        // runs forwards (speed 1) for true and backwards (speed -1) for false.
        if (operation) {
            ((LottieAnimationView) this.controller_start).setSpeed(1);
            ((LottieAnimationView) this.controller_start).playAnimation();
        } else {
            ((LottieAnimationView) this.controller_start).setSpeed(-1);
            ((LottieAnimationView) this.controller_start).playAnimation();
        }
    }

    public void setClickLearnVisible(boolean visible, CourseClickLearn model) {
        // Hidden in the tiny window or when asked. Otherwise the controller is hidden first and
        // the card is filled from the model. model is read only in the visible branch, so it may
        // be null when hiding.
        if (getMediaPlayer().getPlayerScreen() == 3
                || !visible) {
            this.controller_click_learn_layout.setVisibility(GONE);
        } else {
            updateControllerState(false);
            this.controller_click_learn_type.setText(model.getClickType());
            this.controller_click_learn_title.setText(model.getClickLearningName());
            this.controller_click_learn_layout.setVisibility(VISIBLE);
        }
    }

    public void setClarity(List<String> clarityList, int currentClarity) {
        this.clarityList = clarityList;
        this.currentClarity = currentClarity;
        // The index must lie within the list and the label must have at least two characters, or
        // get or substring throws. Example: a label HD 720 shows HD on the clarity button.
        String text = clarityList.get(currentClarity).substring(0, 2);
        controller_clarity.setText(text);
    }

    public List<String> getClarityList() {
        return clarityList;
    }

    /**
     * Only stored. The new type takes effect the next time setScreenState, updateProgress, onTouch
     * or another reader checks it.
     */
    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    /**
     * The only place isCollect changes. It also swaps the controller's star icon between red and
     * white.
     */
    public void setStarChecked(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            this.controller_star.setImageResource(R.mipmap.player_icon_star_red);
        } else {
            this.controller_star.setImageResource(R.mipmap.player_icon_star_white);
        }
    }


    /**
     * Audio mode paints a background image over the controller and shows the mp3 tip and overlay.
     * For VOD it also hides clarity, and type 10007 uses its own background. Leaving audio mode
     * restores a transparent background and, for VOD, the clarity button.
     */
    public void setMp3Checked(boolean isMp3) {
        this.isMp3 = isMp3;
        if (isMp3) {
            if (playerType == 10000) {
                controller_clarity.setVisibility(GONE);
            }

            if (playerType == 10007) {
                setBackgroundResource(R.mipmap.icon_operate_mp3_bg);
            } else {
                setBackgroundResource(R.mipmap.player_mp3_bg);
            }
            this.controller_mp3_tip.setVisibility(VISIBLE);
            this.controller_mp3.setVisibility(VISIBLE);
            this.controller_listen.setImageResource(R.mipmap.icon_listen_red);
        } else {
            if (playerType == 10000) {
                controller_clarity.setVisibility(VISIBLE);
            }
            setBackgroundResource(R.color.transparent);
            this.controller_mp3_tip.setVisibility(GONE);
            this.controller_mp3.setVisibility(GONE);
            this.controller_listen.setImageResource(R.mipmap.icon_listen_white);
        }
    }

    public void setEnableSubtitle(boolean isSelect) {
        // Only swaps the landscape subtitle icon; the subtitle view itself is handled elsewhere.
        this.controller_subtitle.setImageResource(isSelect ? R.mipmap.icon_subtitle_land_select
                : R.mipmap.icon_subtitle_land_unselect);
    }

    /**
     * No removal method exists, so listeners stay registered for the controller's lifetime.
     */
    public void addViewEventListener(PlayerViewEventListener viewEventListener) {
        this.viewEventListeners.add(viewEventListener);
    }

    /**
     * @param show 是否展示
     */
    @Override
    public void updateControllerState(boolean show) {
        // For VOD outside the main feature, the call is ignored, so dialogs and taps cannot show
        // or hide the controller during intros and outros. In the VOD tiny window the controller
        // is hidden whatever show says.
        if (playerType == 10000
                && VodPlayer.coursePlayerType != 100002) {
            return;
        }
        if (playerType == 10000 && getMediaPlayer().getPlayerScreen() == 3) {
            super.updateControllerState(false);
        } else {
            super.updateControllerState(show);
        }

    }

    @Override
    public void networkMobileChanged() {
        // Without permission to play on mobile data, the error layout appears with errorType 0.
        // Otherwise a toast notes mobile playback and the error layout is hidden.
        if (!getMediaPlayer().isPlayInMobile()) {
            showErrorLayout(true, 0);
        } else {
            ToastUtils.showShort(com.example.asd.playerlib.R.string.play_in_mobile);
            showErrorLayout(false, 0);
        }
    }

    @Override
    public void networkWifiChanged() {
        // The superclass reacts first, then VodPlayer gets the same notification.
        super.networkWifiChanged();
        ((VodPlayer) getMediaPlayer()).networkWifiChanged();
    }

    /**
     * 设置广告图片
     *
     * @param visible 是否显示
     * @param path    图片地址
     */
    public void setQRCodeCourseLayoutVisible(boolean visible, String path) {
        // The image loads from the network only when showing. Hiding leaves the last image in the
        // view.
        if (visible) {
            controller_advertisement_layout.setVisibility(VISIBLE);
            ILFactory.getLoader().loadNet(controller_advertisement_image, path);
        } else {
            controller_advertisement_layout.setVisibility(GONE);
        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any exception while restoring saved view state is swallowed, so the controller keeps its
        // freshly built views instead of crashing.
        try {
            super.onRestoreInstanceState(state);
        } catch (Exception e) {
            // 恢复状态失败时忽略
        }
    }

    /**
     * 切换老师
     *
     * @param courseSwitchTeacherListBean 可切换的老师列表
     */
    public void createCourseSwitchTeacherDialog(CourseSwitchTeacherListBean courseSwitchTeacherListBean) {
        // Portrait opens a bottom sheet and landscape a right-hand panel; the tiny window opens
        // nothing. Picking a teacher hands an id to VodPlayer before sending 30003, so listeners
        // find the new data already set.
        if (getMediaPlayer().getPlayerScreen() == 1) {
            switchTeacherDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                    .setListLayoutRes(R.layout.vod_player_controller_teacher_port_dialog, 0)
                    .setScreenWidthAspect(1)
                    .setGravity(Gravity.BOTTOM)
                    .setTag("playerTeacherPortDialog")
                    .setCancelableOutside(true)
                    .setDialogAnimationRes(R.style.anim_controller_dialog)
                    .addOnClickListener(R.id.controller_teacher_port_cancel)
                    .setOnViewClickListener(new OnViewClickListener() {
                        @Override
                        public void onViewClick(BindViewHolder holder, View v, Dialog dialog) {
                            // 按钮点击取消
                            dialog.dismiss();
                        }
                    }).setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder holder) {

                            // The knowledge-point header stays empty when the name is empty, and
                            // is otherwise prefixed with 知识点-.
                            holder.setText(R.id.controller_teacher_port_knowledge, ObjectUtils.isEmpty(
                                    courseSwitchTeacherListBean.getKpName()) ? "" : "知识点-" + courseSwitchTeacherListBean.getKpName());

                            //没有可切换的老师
                            if (ObjectUtils.isEmpty(courseSwitchTeacherListBean) ||
                                    ObjectUtils.isEmpty(courseSwitchTeacherListBean.getRecommend())) {
                                holder.setGone(R.id.controller_teacher_land_empty, true);
                                holder.setGone(R.id.dialog_recycler_view, false);
                                holder.setGone(R.id.controller_teacher_title_layout, false);
                            }

                        }
                    })
                    .setAdapter(new BaseAdapter<CourseSwitchTeacherListBean.RecommendBean>(R.layout.vod_player_controller_teacher_port_item
                            , courseSwitchTeacherListBean.getRecommend()) {
                        @Override
                        protected void onBind(BindViewHolder holder, int position, CourseSwitchTeacherListBean.RecommendBean item) {
                            // The left item is toggled by position == 0, so the first teacher is
                            // laid out differently from the rest.
                            holder.setGone(R.id.controller_teacher_port_item_left, position == 0);
                            holder.setText(R.id.controller_teacher_port_item_name,
                                    item.getLecturerName());
                            ILFactory.getLoader().loadCircle((ImageView) holder.getView(R.id.controller_teacher_port_item_img),
                                    item.getLecturerHeadPath(), new ILoader.Options(R.mipmap.player_teacher_default_img, R.mipmap.player_teacher_default_img));
                        }
                    })
                    .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<CourseSwitchTeacherListBean.RecommendBean>() {
                        @Override
                        public void onItemClick(BindViewHolder holder, int position, CourseSwitchTeacherListBean.RecommendBean item, ListDialog dialog) {
                            // The id joins course, lecture and start time with underscores; course
                            // 12, lecture 34 and start 90 give 12_34_90.
                            String teacherId = item.getCourseId() + "_" + item.getLectureId() + "_" + item.getStartTime();
                            ((VodPlayer) getMediaPlayer()).setSwitchTeacherData(teacherId);
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(30003);
                            }
                            dialog.dismiss();

                        }
                    })
                    .setOnDismissListener(dialog -> {
                        updateControllerState(true);
                        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        switchTeacherDialog = null;
                    })
                    .create();

            // The portrait sheet is shown without hiding the controller or setting fullscreen. Its
            // dismiss listener still shows the controller and clears the flag.
            switchTeacherDialog.show();
        } else if (getMediaPlayer().getPlayerScreen() == 2) {
            // The landscape panel repeats the portrait flow with land ids and, like the other
            // landscape dialogs, hides the controller and goes fullscreen once shown.
            switchTeacherDialog = new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                    .setListLayoutRes(R.layout.vod_player_controller_teacher_land_dialog, 1)
                    .setScreenWidthAspect(0.4f)
                    .setScreenHeightAspect(1f)
                    .setGravity(Gravity.RIGHT)
                    .setTag("playerSettingLandDialog")
                    .setCancelableOutside(true)
                    .setDialogAnimationRes(R.style.anim_controller_dialog)
                    .setOnBindViewListener(new OnBindViewListener() {
                        @Override
                        public void bindView(BindViewHolder holder) {
                            holder.setText(R.id.controller_teacher_port_knowledge, ObjectUtils.isEmpty(
                                    courseSwitchTeacherListBean.getKpName()) ? "" : "知识点-" + courseSwitchTeacherListBean.getKpName());

                            //没有可切换的老师
                            if (ObjectUtils.isEmpty(courseSwitchTeacherListBean) ||
                                    ObjectUtils.isEmpty(courseSwitchTeacherListBean.getRecommend())) {
                                holder.setGone(R.id.controller_teacher_land_empty, true);
                                holder.setGone(R.id.dialog_recycler_view, false);
                                holder.setGone(R.id.controller_teacher_land_title_layout, false);
                            }

                        }
                    })
                    .setAdapter(new BaseAdapter<CourseSwitchTeacherListBean.RecommendBean>(R.layout.vod_player_controller_teacher_land_item
                            , courseSwitchTeacherListBean.getRecommend()) {
                        @Override
                        protected void onBind(BindViewHolder holder, int position, CourseSwitchTeacherListBean.RecommendBean item) {
                            holder.setText(R.id.controller_teacher_port_item_name,
                                    item.getLecturerName());
                            ILFactory.getLoader().loadCircle((ImageView) holder.getView(R.id.controller_teacher_port_item_img),
                                    item.getLecturerHeadPath(), new ILoader.Options(R.mipmap.player_teacher_default_img, R.mipmap.player_teacher_default_img));
                        }
                    })
                    .setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<CourseSwitchTeacherListBean.RecommendBean>() {
                        @Override
                        public void onItemClick(BindViewHolder holder, int position, CourseSwitchTeacherListBean.RecommendBean item, ListDialog dialog) {
                            String teacherId = item.getCourseId() + "_" + item.getLectureId() + "_" + item.getStartTime();
                            ((VodPlayer) getMediaPlayer()).setSwitchTeacherData(teacherId);
                            for (int i = 0; i < viewEventListeners.size(); i++) {
                                viewEventListeners.get(i).onButtonClick(30003);
                            }
                            dialog.dismiss();
                        }
                    })
                    .setOnDismissListener(dialog -> {
                        updateControllerState(true);
                        Util.getWindow(getContext()).clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        switchTeacherDialog = null;
                    })
                    .create();

            switchTeacherDialog.show();

            this.updateControllerState(false);
            Util.getWindow(getContext()).setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    //    是否显示换老师icon
    public void hasOtherSwitchTeacher(boolean hasTeacher) {
        // The flag is stored even when no icon is shown, so a later updatePlayerTypeButton can use
        // it. Only the VOD main feature shows an icon, checked through the static
        // coursePlayerType. There, the icon for the current orientation is visible and animates
        // only when other teachers exist, and in the tiny window neither icon is touched.
        this.hasTeacher = hasTeacher;
        //只有点播正片才显示换老师icon
        if (playerType == 10000
                && VodPlayer.coursePlayerType == 100002
        ) {
            if (hasTeacher) {
                //有其他老师可以切换
                if (getMediaPlayer().getPlayerScreen() == 1) {
                    controller_teacher_port.setVisibility(VISIBLE);
                    controller_teacher_port.playAnimation();

                    controller_teacher_land.setVisibility(GONE);
                    controller_teacher_land.cancelAnimation();

                } else if (getMediaPlayer().getPlayerScreen() == 2) {
                    controller_teacher_port.setVisibility(GONE);
                    controller_teacher_port.cancelAnimation();

                    controller_teacher_land.setVisibility(VISIBLE);
                    controller_teacher_land.playAnimation();
                }

            } else {
                //没有其他老师可以切换
                if (getMediaPlayer().getPlayerScreen() == 1) {
                    controller_teacher_port.setVisibility(VISIBLE);
                    controller_teacher_port.cancelAnimation();

                    controller_teacher_land.setVisibility(GONE);
                    controller_teacher_land.cancelAnimation();
                } else if (getMediaPlayer().getPlayerScreen() == 2) {

                    controller_teacher_port.setVisibility(GONE);
                    controller_teacher_port.cancelAnimation();
                    controller_teacher_land.setVisibility(VISIBLE);
                    controller_teacher_land.cancelAnimation();

                }

            }

        } else {

            // Every other player type or segment hides and stops both teacher icons.
            controller_teacher_port.setVisibility(GONE);
            controller_teacher_port.cancelAnimation();
            controller_teacher_land.setVisibility(GONE);
            controller_teacher_land.cancelAnimation();
        }

    }
}
