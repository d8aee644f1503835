/*
 * ARouter contract to choose the playback engine by an int code and to start an HTTP proxy server.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface PlayerProvider extends IProvider {

    void setPlayEngine(int engine);

    void initHttpProxyServer();
}
