/*
 * Declares the callbacks a live-lesson screen must provide so that code driving it can push
 * playback, exam paper, PK paper, chat room, gift, red packet, call push, goods and download
 * results into the UI. It merges the generic IView contract with ILotteryView, so a single
 * implementer serves both. Only showPPTAnswer has a body, and that body is empty; every other
 * method is abstract and must be implemented. The interface holds no state of its own, and any
 * ordering between these calls is left to the implementer and its callers.
 */
package com.allenex.kaoqian.module.live;

import android.content.Context;

import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.module.live.bean.ExamAnswerBean;
import com.allenex.kaoqian.module.live.bean.JoinQueueDataBean;
import com.allenex.kaoqian.module.live.bean.LiveDetailBean;
import com.allenex.kaoqian.module.live.bean.LiveGoodsListBean;
import com.allenex.kaoqian.module.live.bean.LiveRedPacketSuccessBean;
import com.allenex.kaoqian.module.live.bean.LiveReviewCourseBean;
import com.allenex.kaoqian.module.live.bean.MergeUserInfo;
import com.allenex.kaoqian.module.live.bean.live.ChannelInfo;
import com.allenex.kaoqian.module.live.bean.live.ChatRoomBaseInfo;
import com.allenex.kaoqian.module.live.utils.lottery.ILotteryView;
import com.allenex.lib.base.mvp.IView;
import com.allenex.lib.db.bean.LiveReviewPlayerInfoBean;
import com.allenex.lib.db.bean.PlayerInfoBean;

/**
 * @describe 选课直播Activity接口
 */
public interface LiveAView extends IView,ILotteryView {

    /**
     * Hands out the implementer's Context to code that holds only this interface, for example to
     * build dialogs or reach resources.
     */
    Context context();

    void initDatas();

    /**
     * Delivers everything needed to begin playback in one call: the course id, player info,
     * appointment status and a free flag. Note that isFree is a boolean here, while the routing
     * injector reads the extra of that name as a String.
     */
    void startPlay(String liveCourseId, PlayerInfoBean playerInfoBean, int appointStatus, boolean isFree);

    void isHideNumber(boolean isHideNumber);

    String getLiveNumberId();

    void initLiveExamStatus(int paperStatus, int sginStatus);

    void showConnectedProgress(int connected);

    void showExamPaper(ExamAnswerBean bean);

    void closePaper(int finishStatus);

    void examPaperEnd();

    void showExamPkPaper(ExamAnswerBean bean);

    void closePkPaper();

    void examPaperAnalysis();

    void commentResult(int code, String msg);

    void showLiveLoadingError(int code);

    void showRecommendGoods(int count);

    void setLiveInfo(String name, ChannelInfo.TeacherInfoBean result);

    void showLiveStatus(int curLiveStatus);

    void setLiveIsNormal(boolean liveIsNormal);

    void showNoPermissionDialog();

    void liveFreeStatus(boolean is_free);


    void showImError(int code);

    void showImSuccess(String teacherId,String classGroupId);

    void joinImGroupSuccess();

    void sendGiftResult(String messageId, int code, int giftNum);

    void showFocusResult(String result, boolean isSuccess);

    void setFreeInfo(LiveDetailBean liveDetailBean);

    void endPkPaper();

    void showPkButton(String pkID);

    void joinSuccess(boolean joinSuccess);

    void showChatRoomInfo(ChatRoomBaseInfo chatRoomBaseInfo);

    void joinQueue(JoinQueueDataBean joinQueueDataBean);

    void setDownloadClickStatus(boolean flag);
    void refreshUserInfo(String channelId,String nickName);


    void showRedPacketMessage(String redPacketId, String nickName, String headPath, String sendContent);

    void getRedPacketResult(LiveRedPacketSuccessBean data);

    /**
     * The default body is empty, so an implementer that does not override it silently drops PPT
     * answer messages instead of failing to compile.
     */
    default void showPPTAnswer(LivePptAnswerMessage livePptAnswerMessage) {
    }

    void showQrCodeDialog(String inviteContent, String qrCodeUrl, String unionId);

    void showLiveStatusStart(int liveStatus);

    void showGoods(LiveGoodsListBean liveGoodsListBean);

    void setPaperAnalyFlag();

    void downloadCourseInfo(LiveReviewCourseBean liveReviewCourseBean, boolean isDownLoadCourseInfo);

    void downloadInfo(LiveReviewPlayerInfoBean liveReviewPlayerInfoBean, boolean isDownloadInfo);

    /**
     * Both incoming-call callbacks carry the requester's user id and nickname plus the room id and
     * channel id. The start and stop pushes below carry only the room id.
     */
    void receiveOtherUserCallPushVoiceSuccess(String callRequestUserId, String callRequestNickName, String roomId, String channelId);

    void receiveOtherUserCallPushResponderSuccess(String callRequestUserId, String callRequestNickName, String roomId, String channelId);

    /**
     * Video and audio each get a start/stop pair for voice and another for responder mode. That
     * makes eight callbacks, and each is keyed only by room id.
     */
    void receiveVideoCallPushStartVoice(String roomId);

    void receiveVideoCallPushStopVoice(String roomId);

    void receiveVideoCallPushStartResponder(String roomId);

    void receiveVideoCallPushStopResponder(String roomId);

    void receiveAudioCallPushStartVoice(String roomId);

    void receiveAudioCallPushStopVoice(String roomId);

    void receiveAudioCallPushStartResponder(String roomId);

    void receiveAudioCallPushStopResponder(String roomId);

    void showMergeUserResult(MergeUserInfo mergeUserInfo);

    void showRelationStatus(MergeUserInfo.ProfileBean profile, boolean isRefreshInfo);

    void startReviewPlay();

    void showLiveNotice(LiveNoticeMessage liveNoticeMessage);
}
