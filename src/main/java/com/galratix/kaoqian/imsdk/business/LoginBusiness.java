/*
 * Static wrappers around the IM SDK login and logout; login is skipped silently when identifier or
 * userSign is null, and in that case callBack is never invoked.
 */
package com.galratix.kaoqian.imsdk.business;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

public class LoginBusiness {
    private final static String TAG = LoginBusiness.class.getSimpleName();

    private LoginBusiness() {
    }

 public static void loginIm(String identifier, String userSign, TIMCallBack callBack) {
   if (identifier!=null&&userSign!=null){
       TIMManager.getInstance().login(identifier,userSign,callBack);
   }
 }
 public static void logout( TIMCallBack callBack) {
  TIMManager.getInstance().logout(callBack);
 }
}
