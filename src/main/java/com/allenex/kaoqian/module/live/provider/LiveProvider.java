/*
 * ARouter provider whose init passes the context to InitBusiness.start, so that startup runs when
 * ARouter initializes this provider.
 */
package com.allenex.kaoqian.module.live.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.galratix.kaoqian.imsdk.business.InitBusiness;

/**
 * describe: 在线学习Provider
 */

public class LiveProvider implements IProvider {


    @Override
    public void init(Context context) {
        InitBusiness.start(context);
    }
}
