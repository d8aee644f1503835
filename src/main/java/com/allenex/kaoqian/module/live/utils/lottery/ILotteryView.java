/*
 * Screen contract the lottery flow drives: showing the prize box, a network error, a loading
 * state, the draw result, and hiding everything.
 */
package com.allenex.kaoqian.module.live.utils.lottery;

import com.allenex.kaoqian.livesocketlib.message.LotteryMessage;
import com.allenex.kaoqian.module.live.bean.live.LotteryResultBean;

public interface ILotteryView {

    void showLotteryBox(LotteryMessage message);

    void showLotterNetError();

    void showLotterLoading();

    void showLotteryResult(LotteryResultBean result);

    void hideLotteryView();
}
