/*
 * Receives parsed live-class messages through double dispatch. MessageFactory turns socket text
 * into a LiveMessage subclass, and that message's handleMessage calls the one method here that
 * matches its type, as AdGoodsMessage and LivePptAnswerMessage do. An implementation therefore
 * never switches on message type itself. No method here takes ChangePPTMessage, whose
 * handleMessage has an empty body.
 */
package com.allenex.kaoqian.livesocketlib.live;

import com.allenex.kaoqian.livesocketlib.message.AdGoodsMessage;
import com.allenex.kaoqian.livesocketlib.message.CallPushMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassBeginMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassEndMessage;
import com.allenex.kaoqian.livesocketlib.message.ClassRestMessage;
import com.allenex.kaoqian.livesocketlib.message.GiftEventMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveBeginMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveExamPaperMessage;
import com.allenex.kaoqian.livesocketlib.message.LiveNoticeMessage;
import com.allenex.kaoqian.livesocketlib.message.LivePptAnswerMessage;
import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.livesocketlib.message.QrCodeInfoMessage;

/**
 * Each callback receives the fully deserialized message object. Its nested data may be null
 * wherever the server JSON omitted fields.
 */
public interface ILiveManager {
    /**
     * 上课数据
     * */
    void classBegin(ClassBeginMessage msg);
    /**
     * 下课数据
     * */
    void classEnd(ClassEndMessage msg);
    /**
     * 休息数据
     * */
    void classRest(ClassRestMessage msg);
    /**
     * 广告计数数据
     * */
    void adGoodsMessage(AdGoodsMessage msg);
    /**
     * 答题数据
     * */
    void livePptAnswer(LivePptAnswerMessage msg);
    /**
     * 试卷数据
     * */
    void liveExamPaper(LiveExamPaperMessage msg);
    /**
     * 抽奖数据
     * */
    void liveLotteryMessage(LotteryMessage msg);
    /**
     * 本期直播开始数据
     * */
    void LiveBegin(LiveBeginMessage msg);
    /**
     * 呼叫数据
     * */
    void callPushMessage(CallPushMessage msg);

    /**
     * 展示直播通知
     * @param msg 直播通知消息
     */
    void showLiveNotice(LiveNoticeMessage msg);

    /**
     * 打赏事件
     */
    void showGiftEvent(GiftEventMessage msg);

    /**
     * 显示二维码信息
     */
    void showQrCodeInfo(QrCodeInfoMessage msg);
}
