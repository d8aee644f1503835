/*
 * String codes for how a verification code is sent and what it is for, plus a 6 to 20 character
 * password pattern and a numeric registration failure code.
 */
package com.allenex.kaoqian.module.login.utils;

public interface LoginConstants {
    String USER_SENT_TYPE_PHONE = "1";
    String USER_SENT_TYPE_EMAIL = "2";

    String USER_TYPE_REGISTER = "10";
    //第三方注册
    String USER_TYPE_THIRD_REGISTER = "10";
    String USER_TYPE_ONLY_CODE = "99";
    String USER_TYPE_GET_BACK_PW = "11";
    String USER_TYPE_MODIFY_PW = "12";
    String USER_TYPE_MODIFY_EMAIL = "13";
    String USER_TYPE_MODIFY_PHONE = "14";
    String USER_TYPE_BOUNDED_PHONE = "16";
    String REGEX_PSW = "^.{6,20}$";
    int REGISTER_CODE_FAIL = 10010;
}
