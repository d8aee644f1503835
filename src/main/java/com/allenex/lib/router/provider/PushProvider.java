/*
 * ARouter contract for push setup: initialise with a Context, and bind the device token.
 */
package com.allenex.lib.router.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PushProvider extends IProvider {

    void bindDeviceToken();

    void realInit(Context context);
}
