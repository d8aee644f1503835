/*
 * Results the SMS presenter reports back: whether the code was sent, and whether verification
 * passed or failed.
 */
package com.allenex.kaoqian.module.user.userauthen;

import com.allenex.lib.base.mvp.IView;

public interface SmsVerificationView extends IView {
  void sendSmsCodeSuccess();

  void sendSmsCodeFailed(Throwable throwable);

  void verificationSmsCodeSuccess();

  void verifyTheCodeFail(Throwable throwable);
}
