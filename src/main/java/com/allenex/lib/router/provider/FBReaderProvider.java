/*
 * ARouter contract with one call that sets up the reader service from the Application object.
 */
package com.allenex.lib.router.provider;

import android.app.Application;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface FBReaderProvider extends IProvider {

    void initFBService(Application application);
}
