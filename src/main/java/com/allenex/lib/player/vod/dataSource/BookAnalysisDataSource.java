/*
 * Builds the playback info for one video by posting a signed JSON request through PlayerService
 * and reshaping the reply. getPlayerDataSource sends the request and stores the decoded
 * TeacherPlayerInfoBean in a field. It then calls initPlayerInfo, which reads that field to fill a
 * fresh PlayerInfoBean with per-definition stream URLs, an audio URL, the clarity labels and the
 * index of the user's preferred clarity.
 */
package com.allenex.lib.player.vod.dataSource;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.player.api.PlayerService;
import com.allenex.lib.player.vod.dataSource.bean.TeacherPlayerInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class BookAnalysisDataSource implements IPlayerDataSource {

    /**
     * Sent to the server as a Long and copied into the result unchanged, so it must hold a decimal
     * number.
     */
    private String videoId;
    /**
     * Holds the latest server reply. It is set inside the response mapping and read only by
     * initPlayerInfo, so that method cannot run before a reply has arrived.
     */
    private TeacherPlayerInfoBean teacherPlayerInfoBean;
    private PlayerService mService;

    public BookAnalysisDataSource(PlayerService service, String videoId) {
        this.mService = service;
        this.videoId = videoId;
    }

    @Override
    public Observable<PlayerInfoBean> getPlayerDataSource() {
        HashMap<String, Object> params = new HashMap<>(15);
        params.put("Action", "GetPlayInfo");
        params.put("UserId", CommunicationSp.getUserId());
        // Long.valueOf runs when getPlayerDataSource is called, not on subscription, so a null or
        // non-numeric id throws NumberFormatException to the caller instead of reaching the
        // Observable's error path.
        params.put("VideoId", Long.valueOf(videoId));
        params.put("PlayMode", "Online");
        params.put("DeviceType", "1");
        params.put("PlatformCode", "12");
        String jsonStr = JSON.toJSONString(ParamsProvider.getBookAssistantRequestParams("POST",
                "https://api.vendor.example/interface/v1/book/video", params));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), jsonStr);
        return mService.getBookAnalysisPlayerInfo(body).subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(teacherPlayerInfoBean -> {
                    // Stored before initPlayerInfo is called, because that method reads the field
                    // rather than taking the reply as an argument.
                    this.teacherPlayerInfoBean = teacherPlayerInfoBean;
                    PlayerInfoBean playerInfoBean = new PlayerInfoBean();
                    initPlayerInfo(playerInfoBean);
                    return playerInfoBean;
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Only m3u8 entries with definition hd, sd or cif become video URLs and labels, appended in
     * list order. An mp3 entry sets the audio URL, with later ones overwriting earlier ones, and
     * all other formats are skipped.
     */
    @Override
    public void initPlayerInfo(PlayerInfoBean playerInfoBean) {
        PlayerInfoBean.VideoBean videoBean = new PlayerInfoBean.VideoBean();
        PlayerInfoBean.AudioBean audioBean = new PlayerInfoBean.AudioBean();
        String userQuality = CommunicationSp.getPlayQuality();
        List<String> clarity = new ArrayList<>();
        for (int i = 0; i < teacherPlayerInfoBean.getPlayInfoList().size(); i++) {
            if (teacherPlayerInfoBean.getPlayInfoList().get(i).getFormat().equals("m3u8")) {
                if (teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("hd")) {
                    videoBean.setHd(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarity.add("高清 540P");
                } else if (teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("sd")) {
                    videoBean.setSd(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarity.add("标清 480P");
                } else if (teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("cif")) {
                    videoBean.setCif(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarity.add("流畅 340P");
                }
                // The saved quality is compared with the label just appended. If entries arrive as
                // hd then sd and the saved quality is "标清 480P", the second pass matches and sets
                // the index to 1.
                if (!TextUtils.isEmpty(userQuality) && !clarity.isEmpty()) {
                    if (userQuality.equals(clarity.get(clarity.size() - 1))) {
                        playerInfoBean.setClarityIndex(clarity.size() - 1);
                    }
                }
            } else if (teacherPlayerInfoBean.getPlayInfoList().get(i).getFormat().equals("mp3")) {
                audioBean.setCif(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
            }
        }
        playerInfoBean.setVideoId(videoId);
        playerInfoBean.setVideo(videoBean);
        playerInfoBean.setAudio(audioBean);
        playerInfoBean.setClarity(clarity);
    }
}
