/*
 * Turns a live-review channel into a PlayerInfoBean, preferring a downloaded record and otherwise
 * fetching review info from the server. getPlayerDataSource first queries the download database
 * for the current user and this channel. If that record has no video id, it either requests the
 * review info or, when offline, logs an analytics event and fails. The network path stores the
 * response in a field and then calls initPlayerInfo, which reads that field. Because of this,
 * initPlayerInfo must only run after a response has been stored.
 */
package com.allenex.lib.player.vod.dataSource;

import android.text.TextUtils;

import com.allenex.kaoqian.lib.communication.interceptor.ParamsProvider;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.analytics.AnalyticsManager;
import com.allenex.lib.base.utils.NetworkUtils;
import com.allenex.lib.db.AllenexDataBase;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;
import com.allenex.lib.db.service.DownloadDbServiceKt;
import com.allenex.lib.network.BaseResTransformers;
import com.allenex.lib.player.api.PlayerService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class LiveReviewDataSource implements IPlayerDataSource {

    private PlayerService mService;
    private String channelId;
    /**
     * Stays null until a review request succeeds, and each later successful request replaces it;
     * initPlayerInfo dereferences it without a check.
     */
    private LiveReviewPlayerInfoBean liveReviewPlayerInfoBean;

    public LiveReviewDataSource(PlayerService service, String channelId) {
        this.mService = service;
        this.channelId=channelId;
    }

    @Override
    public Observable<PlayerInfoBean> getPlayerDataSource() {
       // The lookup and the flatMap run on the io scheduler, and whichever of the three branches
       // is taken delivers its result on the main thread.
       return DownloadDbServiceKt.queryDownloadedPlayInfo(AllenexDataBase.getInstance().getDownloadDao(), CommunicationSp.getUserId(), 2, channelId)
               .subscribeOn(Schedulers.io())
               .flatMap(playerInfoBean -> {
                   // A non-empty video id means a downloaded record exists, so it is emitted as is
                   // and no request is sent.
                   if (!TextUtils.isEmpty(playerInfoBean.getVideoId())) {
                       return Observable.just(playerInfoBean);
                   }
                   if (NetworkUtils.isConnected()) {
                       HashMap<String, String> parameterObj = new HashMap<>(3);
                       parameterObj.put("ChannelId", channelId);
                       parameterObj.put("Action", "GetReviewInfo");
                       parameterObj.put("PlayType", "Online");

                       return mService.getLiveReviewPlayerInfo(ParamsProvider.getLiveGetRequestParams("https://media.provider.example/interface/v1/live/review", parameterObj))
                               .compose(BaseResTransformers.baseRes2ObjTransformer())
                               .map(liveReviewPlayerInfoBean -> {
                                   // The response is stored before initPlayerInfo is called
                                   // because that method reads the field rather than taking the
                                   // response as an argument.
                                   this.liveReviewPlayerInfoBean = liveReviewPlayerInfoBean;
                                   PlayerInfoBean playerInfoBean1 = new PlayerInfoBean();
                                   initPlayerInfo(playerInfoBean1);
                                   return playerInfoBean1;
                               });
                   } else {
                       // When offline, the failure is recorded with this channel and the review
                       // endpoint before the stream errors.
                       AnalyticsManager.getInstance().trackOperationEvent("10001", "3", channelId, Arrays.asList("https://media.provider.example/interface/v1/live/review"), ""
                               , "LIVE_REVIEW_PLAYER:LiveReviewDataSource network error");
                       // The subscriber's onError receives a bare Throwable with no message or
                       // cause.
                       return Observable.create(emitter -> emitter.onError(new Throwable()));
                   }
               }).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public void initPlayerInfo(PlayerInfoBean playerInfoBean) {
        PlayerInfoBean.VideoBean videoBean = new PlayerInfoBean.VideoBean();
        PlayerInfoBean.AudioBean audioBean = new PlayerInfoBean.AudioBean();
        String userQuality = CommunicationSp.getPlayQuality();
        List<String> clarityTagList = new ArrayList<>();
        // Only entries whose speed is "10" are used, mapped by scheme. For example, hd, sd and cif
        // entries in that order yield the labels 540P, 480P and 340P at indices 0, 1 and 2. Other
        // schemes are skipped and add no label.
        for (int i = 0; i < liveReviewPlayerInfoBean.getVideoUrlInfo().size(); i++) {
            LiveReviewPlayerInfoBean.VideoUrlInfoBean videoUrlInfoBean = liveReviewPlayerInfoBean.getVideoUrlInfo().get(i);
            if (videoUrlInfoBean.getScheme().equals("hd") && videoUrlInfoBean.getSpeed().equals("10")) {
                videoBean.setHd(videoUrlInfoBean.getUrl());
                clarityTagList.add("高清 540P");
            }else if(videoUrlInfoBean.getScheme().equals("sd") && videoUrlInfoBean.getSpeed().equals("10")){
                videoBean.setSd(videoUrlInfoBean.getUrl());
                clarityTagList.add("标清 480P");
            }else if(videoUrlInfoBean.getScheme().equals("cif") && videoUrlInfoBean.getSpeed().equals("10")){
                videoBean.setCif(videoUrlInfoBean.getUrl());
                clarityTagList.add("流畅 340P");
            }
            // The saved quality is compared with the label just appended. If the user saved the
            // 480P label and the entries come as hd then sd, the index becomes 1. With no match,
            // the clarity index is left untouched.
            if (!TextUtils.isEmpty(userQuality) && !clarityTagList.isEmpty() && userQuality.equals(clarityTagList.get(clarityTagList.size() - 1))) {
                playerInfoBean.setClarityIndex(clarityTagList.size() - 1);
            }
        }
        // Only the first audio entry is used, so the response must carry at least one; an empty
        // list makes get(0) throw.
        audioBean.setCif(liveReviewPlayerInfoBean.getAudioUrlInfo().get(0).getUrl());
        // The channel id serves as the video id.
        playerInfoBean.setVideoId(channelId);
        playerInfoBean.setVideo(videoBean);
        playerInfoBean.setAudio(audioBean);
        playerInfoBean.setClarity(clarityTagList);
    }

}
