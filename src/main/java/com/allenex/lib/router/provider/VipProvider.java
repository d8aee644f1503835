/*
 * ARouter contract for the VIP view: refresh its info, show it with the Application, close it, and
 * read or update its x and y position as ints.
 */
package com.allenex.lib.router.provider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface VipProvider extends IProvider {

    void refreshVipInfo();

    void showVip(Application application);

    void closeVip();

    int getXLocation();

    int getYLocation();

    void updateLocation(int x, int y);

}
