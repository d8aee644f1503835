/*
 * Wraps the base media player for live channels: it picks one stream URL out of a PlayerInfoBean,
 * using the audio mode, the chosen clarity and the URL now playing, and passes it to setUp.
 * setPlayerInfoBean stores the bean and starts play at once. The controller's clarity, line and
 * MP3 buttons and the clarity dialog all come back to startPlay. The mp3Play flag shared by these
 * paths also decides in pausePlay whether audio keeps going. isTinyScreen is set and cleared by
 * the screen-mode overrides so startPlay can restore the screen state after each setUp, and
 * backPress either leaves a non-default screen mode or hands the press to the callback.
 */
package com.allenex.lib.player.live;

import android.content.Context;
import android.graphics.Color;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.AppUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.ToastUtils;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.player.R;
import com.allenex.lib.player.bean.PlayerInfoCallback;
import com.allenex.lib.view.dialog.Dialog;
import com.allenex.lib.view.dialog.ListDialog;
import com.allenex.lib.view.dialog.base.BaseAdapter;
import com.allenex.lib.view.dialog.base.BindViewHolder;
import com.allenex.lib.view.dialog.listener.OnViewClickListener;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.player.DaMediaSource;
import com.example.asd.playerlib.util.Util;

import java.util.Arrays;

public class LivePlayer extends DaMediaPlayer {
    /**
     * The two LIVE_ values are only stored and returned through setLiveType and getLiveType in
     * this class; liveType starts at LIVE_NORMAL.
     */
    public static final int LIVE_NORMAL = 10001;
    public static final int LIVE_FULL_SCREEN = 10002;
    /**
     * Event ids the controller sends to the listener registered in the constructor; each selects
     * one branch of its switch.
     */
    public static final int PLAYER_BUTTON_MP3 = 20012;
    public static final int PLAYER_BUTTON_LINE = 20013;
    public static final int PLAYER_BUTTON_CLARITY = 20014;
    /**
     * Cast from getMediaController() once in the constructor; some methods below cast
     * getMediaController() again instead of using this field.
     */
    private LiveController controller;
    private PlayerInfoBean playerInfoBean;
    private String title;
    /**
     * True while the audio URL list is played instead of video; read by startPlay to choose the
     * list and by pausePlay to decide whether to pause.
     */
    private boolean mp3Play;
    private PlayerInfoCallback callback;

    private int liveType = LIVE_NORMAL;
    /**
     * Set by enterTinyScreen and cleared by enterNormalScreen, so startPlay can put the player
     * back in tiny mode after setUp.
     */
    private boolean isTinyScreen;

    public LivePlayer(Context context) {
        this(context, null);
    }

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPlayerEngine(3);
        controller = (LiveController) getMediaController();
        // Registered once here, so every controller button event for this player goes through this
        // switch.
        controller.addViewEventListener(which -> {
            switch (which) {
                case PLAYER_BUTTON_CLARITY:
                    createClarityDialog();
                    break;
                case PLAYER_BUTTON_LINE:
                    // Line event: startPlay takes the other URL of the current list when the first
                    // one is playing, so repeated presses switch between the first two lines.
                    startPlay();
                    break;
                case PLAYER_BUTTON_MP3:
                    // Turning audio off is always allowed; turning it on needs at least one audio
                    // URL, otherwise a toast is shown and nothing changes. getAudio() is used
                    // directly here, so the bean must already be set.
                    if (!(mp3Play || !ObjectUtils.isEmpty(playerInfoBean.getAudio().getCif()))) {
                        ToastUtils.showShort("该课件暂无音频资源");
                        return;
                    }

                    // The mode is flipped before startPlay, which reads it to choose the list, and
                    // the button is updated after.
                    mp3Play = !mp3Play;
                    startPlay();
                    controller.setMp3Checked(mp3Play);

                    break;
            }
        });
    }

    @Override
    public void init() {
        super.init();
        // Fetched once during init; addLiveStatusView, which enterNormalScreen also calls, works
        // on this container.
        liveStatusContainer = findViewById(R.id.live_status_container);
    }

    /**
     * Only sets the mode and the button state; playback does not restart until the next startPlay.
     */
    public void setMp3(boolean mp3Play) {
        this.mp3Play = mp3Play;
        // The MP3 button is shown checked only when audio mode is on.
        controller.setMp3Checked(mp3Play);
    }

    protected void startPlay() {
        // Without a bean there is nothing to play, so the current playback is left as it is.
        if (ObjectUtils.isEmpty(playerInfoBean)) {
            return;
        }
        // url stays null unless a branch sets it. In video mode the label at clarityIndex is
        // matched by prefix against three labels in turn, and the first label whose URL list is
        // non-empty wins. If nothing matches, null is passed to setUp.
        String url = null;
        // Audio mode returns without touching playback when the bean has no audio URLs.
        if (mp3Play) {
            if (ObjectUtils.isEmpty(playerInfoBean.getAudio()) || ObjectUtils.isEmpty(playerInfoBean.getAudio().getCif())) {
                return;
            }

            // Each list holds lines for one stream: the second URL is used only when the first is
            // what plays now, otherwise the first. Example: with [a, b] and a playing, b is
            // chosen; with b playing or no source yet, a is chosen.
            if (ObjectUtils.isNotEmpty(getMediaSource()) && playerInfoBean.getAudio().getCif().size() > 1 && playerInfoBean.getAudio().getCif().get(0).equals(getMediaSource().getCurrentUrl())) {
                url = playerInfoBean.getAudio().getCif().get(1);
            } else {
                url = playerInfoBean.getAudio().getCif().get(0);
            }
        } else {
            //流畅
            if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getCif()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("流畅")) {
                if (ObjectUtils.isNotEmpty(getMediaSource()) && playerInfoBean.getVideo().getCif().size() > 1 && playerInfoBean.getVideo().getCif().get(0).equals(getMediaSource().getCurrentUrl())) {
                    url = playerInfoBean.getVideo().getCif().get(1);
                } else {
                    url = playerInfoBean.getVideo().getCif().get(0);
                }
            } else //标清
                if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getSd()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("标清")) {
                    if (ObjectUtils.isNotEmpty(getMediaSource()) && playerInfoBean.getVideo().getSd().size() > 1 && playerInfoBean.getVideo().getSd().get(0).equals(getMediaSource().getCurrentUrl())) {
                        url = playerInfoBean.getVideo().getSd().get(1);
                    } else {
                        url = playerInfoBean.getVideo().getSd().get(0);
                    }
                } else //高清
                    if (ObjectUtils.isNotEmpty(playerInfoBean.getVideo().getHd()) && playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()).startsWith("高清")) {
                        if (ObjectUtils.isNotEmpty(getMediaSource()) && playerInfoBean.getVideo().getHd().size() > 1 && playerInfoBean.getVideo().getHd().get(0).equals(getMediaSource().getCurrentUrl())) {
                            url = playerInfoBean.getVideo().getHd().get(1);
                        } else {
                            url = playerInfoBean.getVideo().getHd().get(0);
                        }
                    }
        }
        // The clarity label is sent to the controller in audio mode too.
        controller.setControllerClarity(playerInfoBean.getClarity().get(playerInfoBean.getClarityIndex()));
        // A new source is built each time, so the URL now playing has to be read from the old
        // source above, before setUp replaces it.
        DaMediaSource mediaSource = new DaMediaSource();
        mediaSource.setUrls(url);
        if (!TextUtils.isEmpty(title)) {
            mediaSource.setNames(title);
        }
        setUp(mediaSource);
        // After setUp, the full or tiny screen state held before the call is applied again.
        if (isFullScreen()) {
            setPlayerScreen(2);
        } else if (isTinyScreen) {
            setPlayerScreen(3);
        }
    }

    @Override
    public void enterNormalScreen() {
        super.enterNormalScreen();
        isTinyScreen = false;
        // Passing null only empties the live status container.
        addLiveStatusView(null);
    }

    @Override
    public void enterTinyScreen(int position) {
        super.enterTinyScreen(position);
        ((LiveController) getMediaController()).updateControllerState(false);
        isTinyScreen = true;
    }

    @Override
    public void pausePlay() {
        PowerManager pm = ((PowerManager) getContext().getSystemService(Context.POWER_SERVICE));
        boolean isOn = pm.isScreenOn(); // if it's on, this variable equals true
        boolean isTopActivity = Util.activityInTop(getContext());

        boolean foreground = AppUtils.isAppForeground();

        // Audio keeps playing when the screen is off with this activity on top (the lock screen),
        // or when the screen is on but the app is in the background. Every other case pauses.
        if (mp3Play && ((!isOn && isTopActivity) || isOn && !foreground)) { // 锁屏情形 音频播放

        } else {
            super.pausePlay();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.live_player_layout;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayerInfoBean(PlayerInfoBean playerInfoBean) {
        this.playerInfoBean = playerInfoBean;
        TextView mp3 = controller.controller_mp3;
        // The MP3 button is shown only when the bean has both a video and an audio part.
        mp3.setVisibility(ObjectUtils.isEmpty(playerInfoBean.getVideo()) || ObjectUtils.isEmpty(playerInfoBean.getAudio()) ? View.GONE : View.VISIBLE);
        // Setting a bean starts playback at once with the current audio mode and clarity index.
        startPlay();
    }

    private void createClarityDialog() {
        // Bottom dialog listing the bean's clarity labels. Tapping a row stores its index in the
        // bean and restarts play, while the layout and cancel views only dismiss the dialog.
        new ListDialog.Builder(Util.getAppCompActivity(getContext()).getSupportFragmentManager())
                .setListLayoutRes(R.layout.live_player_select_clarity_dialog, 1)
                .setScreenWidthAspect(1.0f)
                .setGravity(Gravity.BOTTOM)
                .setTag("playerClarityDialog")
                .setCancelableOutside(true)
                .setDialogAnimationRes(R.style.anim_controller_dialog)
                .addOnClickListener(R.id.live_player_clarity_dialog_layout, R.id.live_player_clarity_dialog_cancel)
                .setOnViewClickListener(new OnViewClickListener() {
                    @Override
                    public void onViewClick(BindViewHolder holder, final View v, final Dialog d) {
                        d.dismiss();
                    }
                }).setAdapter(new BaseAdapter<String>(
                R.layout.live_player_controller_clarity_item, playerInfoBean.getClarity()) {
            @Override
            protected void onBind(BindViewHolder holder, int position, String item) {
                // The divider is hidden only under the last row.
                if (position == (playerInfoBean.getClarity().size() - 1)) {
                    holder.setGone(R.id.dialog_divider, false);
                } else {
                    holder.setGone(R.id.dialog_divider, true);
                }
                // The row at the current clarityIndex gets one text colour and every other row the
                // other.
                if (position == playerInfoBean.getClarityIndex()) {
                    holder.setTextColor(R.id.dialog_item, Color.parseColor("#ff6e3b"));
                } else {
                    holder.setTextColor(R.id.dialog_item, Color.parseColor("#457FFF"));
                }
                holder.setText(R.id.dialog_item, playerInfoBean.getClarity().get(position));
            }
        }).setOnAdapterItemClickListener(new BaseAdapter.OnAdapterItemClickListener<String>() {
            @Override
            public void onItemClick(BindViewHolder holder, int position, String itemData, ListDialog d) {
                // The index is stored before startPlay, which reads it to pick the URL list.
                playerInfoBean.setClarityIndex(position);
                d.dismiss();
                startPlay();
            }
        }).create().show();
    }

    public boolean isMp3Play() {
        return mp3Play;
    }

    public void setCallback(PlayerInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onError(int what, int extra, Throwable throwable) {
        super.onError(what, extra, throwable);
        // After the base handling, reports an analytics event with the channel id and the URL now
        // playing, each falling back to fixed text when missing, plus the what and extra codes.
        AnalyticsManager.getInstance().trackOperationEvent("30012", "1", ObjectUtils.isNotEmpty(playerInfoBean) ? playerInfoBean.getVideoId() : "channel id is null", getMediaSource() == null ? Arrays.asList("url is empty") : (getMediaSource().getCurrentUrl() == null ? Arrays.asList("url is empty") : Arrays.asList(getMediaSource().getCurrentUrl())), "", "Tencent_Player_Error: WHAT=" + what + ";EXTRA=" + extra);

    }

    public void setTeacherHead(String teacherHead) {
        ((LiveController) getMediaController()).setTeacherHead(teacherHead);
    }

    @Override
    public boolean backPress() {
        // In any screen mode other than 1 the press is consumed: a locked controller ignores it,
        // otherwise the player goes back to normal screen. In mode 1 the callback is told, and
        // false lets the caller handle the press.
        if (getPlayerScreen() != 1) {
            if (((LiveController) getMediaController()).isLock()) {
                return true;
            }
            enterNormalScreen();
            return true;
        } else {
            if (ObjectUtils.isNotEmpty(callback)) {
                callback.backPress();
            }
            return false;
        }

    }

    /**
     * Holds the live status overlay; assigned in init.
     */
    private FrameLayout liveStatusContainer;

    /**
     * Old overlay views are removed first, so null clears the container and a non-null view
     * replaces what was there, filling the container.
     */
    public void addLiveStatusView(View view) {
        liveStatusContainer.removeAllViews();
        if (ObjectUtils.isNotEmpty(view) && ObjectUtils.isNotEmpty(liveStatusContainer)) {
            liveStatusContainer.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.MATCH_PARENT, ViewGroup.MarginLayoutParams.MATCH_PARENT));
        }
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public int getLiveType() {
        return liveType;
    }
}
