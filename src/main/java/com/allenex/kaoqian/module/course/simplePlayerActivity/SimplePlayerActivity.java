/*
 * Full-screen video player that plays the address list it is launched with. onCreate injects the
 * Intent extras and parses playUrl as a JSON array of strings. The type of the first address picks
 * one of two setup paths: a PlayerInfoBean with an optional decrypted key, or a single
 * DaMediaSource. Playback pauses in onStop and resumes in onStart. onDestroy releases the player
 * and shuts down the shared proxy cache server. The IVipPlayerControl methods let outside callers
 * pause or resume playback. They act only when the player is actually playing or paused.
 */
package com.allenex.kaoqian.module.course.simplePlayerActivity;

import android.os.Bundle;
import android.util.Base64;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.SignUtils;
import com.allenex.kaoqian.lib.communication.utils.LearnVideoFloatWindowsUtil;
import com.allenex.kaoqian.lib.communication.vip.IVipPlayerControl;
import com.allenex.kaoqian.module.course.R;
import com.allenex.lib.base.core.BaseActivity;
import com.allenex.lib.base.utils.EncryptUtils;
import com.allenex.lib.base.utils.ObjectUtils;
import com.allenex.lib.db.bean.CoursePlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.player.bean.PlayerInfoCallbackAdapter;
import com.allenex.lib.player.provider.PlayerProviderImpl;
import com.allenex.lib.player.vod.VodPlayer;
import com.example.asd.playerlib.player.DaMediaSource;
import com.example.asd.playerlib.util.Util;

import java.util.ArrayList;
import java.util.List;

public class SimplePlayerActivity extends BaseActivity implements IVipPlayerControl {
    private VodPlayer player;

    /**
     * Holds a JSON array of address strings, not a single URL; onCreate parses it with
     * JSON.parseArray.
     */
    String playUrl;

    /**
     * Holds optional JSON for a CoursePlayerInfoBean.CipherkeyDealBean; when it is non-empty, its
     * key is decrypted before playback.
     */
    String encryptParameter;

    String playerTitle;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any field is read below; otherwise playUrl, encryptParameter
        // and playerTitle are still null.
        ARouter.getInstance().inject(this);
        player = findViewById(R.id.simple_player);
        player.setPlayerType(10006);
        player.setPlayerInfoCallback(new PlayerInfoCallbackAdapter() {
            @Override
            public void backPress() {
                finish();
            }
        });
        // An empty or null playUrl skips all player setup and only shows a toast; the float-window
        // dismissal below still runs.
        if (ObjectUtils.isNotEmpty(playUrl)) {

            List<String> playList = JSON.parseArray(playUrl, String.class);

            // Only the first entry decides the content type. A non-empty playUrl that parses to an
            // empty array throws IndexOutOfBoundsException here.
            int form = Util.inferContentType(playList.get(0));

            // Only types 2 and 3 set a source. Any other value leaves the player empty, and no
            // message is shown.
            if (form == 2) {
                PlayerInfoBean playerInfoBean = new PlayerInfoBean();
                PlayerInfoBean.VideoBean videoBean = new PlayerInfoBean.VideoBean();
                // The whole list becomes the cif entry of a single clarity. That is why exactly
                // one clarity label is added and index 0 is selected.
                videoBean.setCif(playList);
                playerInfoBean.setVideo(videoBean);
                List<String> clarity = new ArrayList<>();
                clarity.add("流畅");
                playerInfoBean.setClarity(clarity);
                playerInfoBean.setClarityIndex(0);
                if (ObjectUtils.isNotEmpty(encryptParameter)) {
                    // The key is attached only when encryption data is present; without it, the
                    // bean carries no encryption value.
                    playerInfoBean.setEncryption(initEncryption(JSON.parseObject(encryptParameter, CoursePlayerInfoBean.CipherkeyDealBean.class)));
                }
                player.setTitle(playerTitle);
                player.setPlayerInfo(playerInfoBean);
            } else if (form == 3) {
                DaMediaSource daMediaSource = new DaMediaSource();
                // On this path only the first address is used; any further entries in playList are
                // ignored.
                daMediaSource.setUrls(playList.get(0));
                player.setTitle(playerTitle);
                player.setUp(daMediaSource);
            }
        } else {
            showToast("播放地址失效！");
        }
        LearnVideoFloatWindowsUtil.dismissVideoFloat();
    }

    /**
     * Derives the AES key from the bean's app, vid and numeric type through SignUtils, and the IV
     * from vid. It then Base64-decodes the bean's key field and decrypts it with
     * AES/CBC/PKCS5Padding. The result is returned as a string. A non-numeric type makes
     * Integer.parseInt throw NumberFormatException. Both conversions between bytes and strings use
     * the platform default charset.
     */
    private String initEncryption(CoursePlayerInfoBean.CipherkeyDealBean cipherkeyDealBean) {
        String encryptionKey = SignUtils.getKey(cipherkeyDealBean.getApp(), cipherkeyDealBean.getVid(), Integer.parseInt(cipherkeyDealBean.getType()));
        String iv = SignUtils.getIV(cipherkeyDealBean.getVid());
        byte[] result = EncryptUtils.decryptAES(Base64.decode(cipherkeyDealBean.getKey(), Base64.DEFAULT), encryptionKey.getBytes(), "AES/CBC/PKCS5Padding", iv.getBytes());
        return new String(result);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the pause in onStop, so playback stops while the activity is not visible and
        // continues when it returns.
        player.resumePlay();
    }

    @Override
    protected void onStop() {
        super.onStop();
        player.pausePlay();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is cleared before release so that no callback reaches this activity while
        // the player is being torn down.
        player.setListener(null);
        player.release();
        PlayerProviderImpl.getHttpProxyCacheServer().shutdown();
    }

    @Override
    public void onBackPressed() {
        // If the player handles the back press itself (returns true), the activity stays open;
        // only otherwise does the default behaviour run.
        if (player.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void pausePlayer() {
        // The null check covers calls that arrive before onCreate has assigned the player.
        if (player != null) {
            if (player.isPlaying()) {
                player.pausePlay();
            }
        }
    }

    @Override
    public void resumePlayer() {
        if (player != null) {
            // Resumes only from the paused state, so a player that was never started or is already
            // playing is left alone.
            if (player.isPause()) {
                player.resumePlay();
            }
        }
    }
}
