/*
 * Callbacks the activation presenter uses to report a bound invitation code, a coupon activated,
 * or an error message.
 */
package com.allenex.kaoqian.module.shop;

import com.allenex.kaoqian.module.shop.bean.InvitationCodeBean;
import com.allenex.lib.base.mvp.IView;

public interface ActiveFavorableView extends IView {

  void setInvitationCode(InvitationCodeBean invitationCodeBean);

  void setCouponSuccess();

  void showPrompt(String msg);
}
