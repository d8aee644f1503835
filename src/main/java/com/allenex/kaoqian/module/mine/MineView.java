/*
 * Callback contract that a personal-page screen implements on top of IView. It receives unread
 * message counts, the user profile, ads and labels, activity counts, gift status and
 * soon-to-expire coupons, each through its own show method.
 */
package com.allenex.kaoqian.module.mine;

import com.allenex.kaoqian.module.mine.bean.ActiveNums;
import com.allenex.kaoqian.module.mine.bean.CouponOverdueInfo;
import com.allenex.kaoqian.module.mine.bean.MessageUnRead;
import com.allenex.kaoqian.module.mine.bean.MineAdsBean;
import com.allenex.kaoqian.module.mine.bean.MineUserBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface MineView extends IView {
    void showMsgNums(MessageUnRead messageUnRead);

    void showUserInfos(MineUserBean mineUserBean);

    void showAdsAndLabel(MineAdsBean mineAdsBean);

    void showActiveNums(ActiveNums nums);

    void showUserGift(String mineAdsBean);

    void showOverdueInfos(List<CouponOverdueInfo> couponOverdueInfos);
}
