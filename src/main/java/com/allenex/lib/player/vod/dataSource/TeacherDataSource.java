/*
 * Fetches play info for one video over the network and converts it into a PlayerInfoBean.
 * getPlayerDataSource sends the video id with a GetPlayInfo action and unwraps the base response.
 * It stores the result in a field and then calls initPlayerInfo to fill a new bean from that
 * field. In initPlayerInfo, m3u8 entries become video URLs with clarity labels and mp3 entries
 * become the audio URL. There is no download lookup or offline check here: a failed request
 * reaches the subscriber as an error.
 */
package com.allenex.lib.player.vod.dataSource;

import android.text.TextUtils;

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

public class TeacherDataSource implements IPlayerDataSource {

    private PlayerService mService;
    private String videoId;
    /**
     * Written in the map step just before initPlayerInfo reads it, so initPlayerInfo needs a
     * completed request first.
     */
    private TeacherPlayerInfoBean teacherPlayerInfoBean;

    public TeacherDataSource(PlayerService service, String videoId) {
        this.mService = service;
        this.videoId=videoId;
    }

    @Override
    public Observable<PlayerInfoBean> getPlayerDataSource() {

        HashMap<String, String> parameterObj = new HashMap<>(3);
        parameterObj.put("VideoId", videoId);
        parameterObj.put("Action", "GetPlayInfo");
        parameterObj.put("PlayMode", "Online");
        // In RxJava the subscribeOn closest to the source decides the subscription thread, so the
        // request runs on io and the later main-thread subscribeOn does not move it; results are
        // observed on the main thread.
        return mService.getTeacherPlayerInfo(ParamsProvider.getLiveGetRequestParams("https://media.provider.example/interface/v1/mm/video", parameterObj))
                .subscribeOn(Schedulers.io())
                .compose(BaseResTransformers.baseRes2ObjTransformer())
                .map(teacherPlayerInfoBean1 -> {
                    // The response goes into the field, not a parameter, because initPlayerInfo
                    // reads it from there.
                    this.teacherPlayerInfoBean = teacherPlayerInfoBean1;
                    PlayerInfoBean playerInfoBean1 = new PlayerInfoBean();
                    initPlayerInfo(playerInfoBean1);
                    return playerInfoBean1;
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void initPlayerInfo(PlayerInfoBean playerInfoBean) {
        PlayerInfoBean.VideoBean videoBean = new PlayerInfoBean.VideoBean();
        PlayerInfoBean.AudioBean audioBean = new PlayerInfoBean.AudioBean();

        String userQuality = CommunicationSp.getPlayQuality();
        List<String> clarityTagList = new ArrayList<>();

        // Each entry is sorted by Format. m3u8 entries go to hd, sd or cif by Definition and
        // append a label in encounter order. mp3 entries set the audio URL. Other formats are
        // ignored.
        for (int i = 0; i < teacherPlayerInfoBean.getPlayInfoList().size(); i++) {
            if (teacherPlayerInfoBean.getPlayInfoList().get(i).getFormat().equals("m3u8")) {
                if(teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("hd")){
                    videoBean.setHd(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarityTagList.add("高清 540P");
                }else if(teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("sd")){
                    videoBean.setSd(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarityTagList.add("标清 480P");
                }else if(teacherPlayerInfoBean.getPlayInfoList().get(i).getDefinition().equals("cif")){
                    videoBean.setCif(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
                    clarityTagList.add("流畅 340P");
                }

                // After each m3u8 entry, the user's saved quality is matched against the newest
                // label. For example, with sd first and hd second and a saved 540P label, the
                // index becomes 1.
                if (!TextUtils.isEmpty(userQuality) && !clarityTagList.isEmpty() && userQuality.equals(clarityTagList.get(clarityTagList.size() - 1))) {
                    playerInfoBean.setClarityIndex(clarityTagList.size() - 1);
                }

            }else if(teacherPlayerInfoBean.getPlayInfoList().get(i).getFormat().equals("mp3")){
                // If several mp3 entries appear, the last one wins because each overwrites the
                // audio URL.
                audioBean.setCif(teacherPlayerInfoBean.getPlayInfoList().get(i).getPlayUrl());
            }

        }

        // The id passed to the constructor is copied into the result whatever the response's own
        // VideoId says.
        playerInfoBean.setVideoId(videoId);
        playerInfoBean.setVideo(videoBean);
        playerInfoBean.setAudio(audioBean);
        playerInfoBean.setClarity(clarityTagList);
    }

}
