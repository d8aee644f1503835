/*
 * Constants for the login and registration module; as interface fields they are implicitly public
 * static final, and each code is a string, such as "1" for phone.
 */
package com.allenex.kaoqian.module.user.utils;

/**
 * Des:登录注册模块常量
 */

public interface AuthenConstants {
    /**验证码短信的类型*/
    String USER_SENT_TYPE_PHONE = "1";
    String USER_SENT_TYPE_EMAIL = "2";
    /**用途类型*/
    /**更换绑定手机号*/
    String USER_TYPE_MODIFY_PHONE = "14";
    /**绑定手机号*/
    String USER_TYPE_BOUNDED_PHONE = "16";

    /** 中国（大陆）手机号码正则表达式 */
    String REGEX_PHONE = "^1\\d{10}$";
    /** 身份证正则表达式 */
    String REGEX_ID_CARD = "^\\d{15}$|^\\d{17}[0-9Xx]$";
}
