/*
 * Plays a launch-screen video ad with the player's own controls hidden, then leaves for the home
 * screen when the video completes, when the skip countdown reaches zero, or when the skip label is
 * tapped. Tapping the video also goes home, but then runs the ad's protocol. The arguments read in
 * onCreate (videoUrl, protocol, videoSeconds) feed the player setup and countdown built in
 * onViewCreated. The mute flag is stored in CourseSp and shared by the volume button and
 * onVolumeChanged, whose observer is registered only between onResume and onPause. The
 * music-stream volume read at view creation is given back to the player in onDestroy.
 */
package com.allenex.kaoqian.module.course.launcher;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.course.R;
import com.allenex.kaoqian.module.course.util.CourseSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.core.fragment.BaseFragment;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.base.utils.RxLifecycleUtils;
import com.allenex.lib.router.Router;
import com.example.asd.playerlib.player.AbsMediaController;
import com.example.asd.playerlib.player.DaMediaPlayer;
import com.example.asd.playerlib.player.DaMediaSource;
import com.example.asd.playerlib.player.PlayerEventAdapter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class LauncherPlayerFragment extends BaseFragment implements VolumeChangeObserver.VolumeChangeListener {

    /**
     * Set only once navigation from a video tap has arrived; it stops the countdown reaching zero
     * from starting a second trip home.
     */
    private boolean       isClickedAdvert = false;
    private DaMediaPlayer player;
    private String        videoUrl;
    private String        protocol;
    /**
     * Length of the skip countdown; with the default of 0 the label shows "0s" at once and
     * navigation home starts immediately.
     */
    private int           videoSeconds;

    private VolumeChangeObserver volumeChangeObserver;

    /**
     * 当前视频的音量
     */
    private int volume;
    /**
     * 跳转当前界面之前的音量
     */
    private int originalVolume;
    private ImageView iv;

    @Override
    protected int getLayoutRes() {
        return R.layout.launcher_player_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Missing keys fall back to an empty string or 0.
        videoUrl = bundle.getString("videoUrl", "");
        protocol = bundle.getString("protocol", "");
        videoSeconds = bundle.getInt("videoSeconds", 0);
        // The observer is created here but only delivers changes while registered in onResume.
        volumeChangeObserver = new VolumeChangeObserver(getActivity());
        volumeChangeObserver.setVolumeChangeListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        player = view.findViewById(R.id.player_launcher);
        player.setPlayerDisplay(1);
        DaMediaSource source = new DaMediaSource();
        source.setUrls(videoUrl);
        AbsMediaController mediaController = player.getMediaController();
        mediaController.setVisibility(View.GONE);
        player.setUp(source);
        // Both a normal end and an error end go home, since isError is ignored.
        player.setListener(new PlayerEventAdapter() {
            @Override
            public void onCompletion(boolean isError) {
                //主动关闭界面
                goHomeActivity();
            }
        });
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The protocol runs only after the home screen has arrived, and the host activity
                // is then finished.
                Router.goToHomeActivity(new NavCallback() {
                    @Override
                    public void onArrival(Postcard postcard) {
                        isClickedAdvert = true;
                        Router.executorProtocol(protocol);
                        if (ObjectUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                            getActivity().finish();
                        }
                    }
                });
                AnalyticsManager.getInstance().clickAdvertise("开屏", CommunicationSp.getExamId(), protocol);
                AnalyticsManager.getInstance().traceClickEvent("b-system.open_ad.$",
                        "examId",           CommunicationSp.getExamId(),
                        "title",            videoUrl,
                        "advertType",       3,
                        "actionUrl",        protocol
                );
            }
        });

        // The system music-stream level is captured so onDestroy can give it back to the player
        // after muting or volume changes.
        originalVolume = player.getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = originalVolume;
        boolean isSilence = CourseSp.isLauncherPlayerSilence();
        // The mute flag persists in CourseSp, so a muted choice carries into later launches;
        // muting sets the player to 0 but keeps the volume field for unmuting.
        player.setVolume(isSilence ? 0 : volume);
        // 设置声音按钮图标以及点击事件
        iv = view.findViewById(R.id.iv_launcher_volume);
        iv.setImageResource(isSilence ? R.mipmap.launcher_video_silence_btn : R.mipmap.launcher_video_volume_btn);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag, then reads it back to pick both the icon and the player
                // level (0 or the last known volume).
                boolean isSilence = CourseSp.isLauncherPlayerSilence();
                CourseSp.setLauncherPlayerSilence(!isSilence);
                iv.setImageResource(CourseSp.isLauncherPlayerSilence() ? R.mipmap.launcher_video_silence_btn : R.mipmap.launcher_video_volume_btn);
                player.setVolume(CourseSp.isLauncherPlayerSilence() ? 0 : volume);
            }
        });

        TextView tvCountdown = view.findViewById(R.id.tv_launcher_countdown_leapfrog);
        startCountdown(tvCountdown);
    }

    private void startCountdown(TextView tvCountdown) {
        tvCountdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHomeActivity();
            }
        });
        // interval emits 0, 1, 2…, and take plus map turn that into a countdown. For example,
        // videoSeconds 5 shows 5,4,3,2,1,0 over five seconds, and the final 0 goes home unless the
        // ad was tapped. The lifecycle binding disposes the stream when the fragment ends.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                  .subscribeOn(Schedulers.computation())
                  .observeOn(AndroidSchedulers.mainThread())
                  .take(videoSeconds + 1)
                  .map(aLong -> videoSeconds - aLong)
                  .as(RxLifecycleUtils.bindLifecycle(LauncherPlayerFragment.this))
                  .subscribe(aLong -> {
                      tvCountdown.setText("跳过 " + aLong + "s");

                      if (aLong == 0 && !isClickedAdvert) {
                          goHomeActivity();
                      }
                  });
    }

    /**
     * Finishes the host activity only after home has arrived and only if it still exists and is
     * not already finishing.
     */
    private void goHomeActivity() {
        Router.goToHomeActivity(new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                if (ObjectUtils.isNotEmpty(getActivity()) && !getActivity().isFinishing()) {
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        volumeChangeObserver.registerReceiver();
        player.resumePlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        volumeChangeObserver.unregisterReceiver();
        player.pausePlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the player to the pre-launch level before releasing it.
        player.setVolume(originalVolume);
        player.release();
    }

    @Override
    public void onVolumeChanged(int volume) {
        //根据监听到的声音变化利用监听者模式来修改当前界面音量按钮的图标
        CourseSp.setLauncherPlayerSilence(volume == 0);
        iv.setImageResource(volume == 0 ? R.mipmap.launcher_video_silence_btn : R.mipmap.launcher_video_volume_btn);
        // 根据当前的音量来设定播放器的音量
        this.volume = volume;
        player.setVolume(volume);
    }
}
