/*
 * ARouter contract to log in by name, password and app ID, and to log out, both returning int
 * codes.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface InquiryProvider extends IProvider {

    int login(String name, String pwd,int appId);

    int logout();
}
