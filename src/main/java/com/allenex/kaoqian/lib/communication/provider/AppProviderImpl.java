/*
 * Router AppProvider whose init does nothing and whose default download root path is read from
 * CommunicationSp.
 */
package com.allenex.kaoqian.lib.communication.provider;

import android.content.Context;

import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.lib.router.provider.AppProvider;

public class AppProviderImpl implements AppProvider {
    @Override
    public void init(Context context) {

    }

    @Override
    public String getDefaultDownloadRootPath() {
        return CommunicationSp.getDownloadRootPath();
    }
}
