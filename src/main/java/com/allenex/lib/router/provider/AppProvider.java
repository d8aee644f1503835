/*
 * ARouter service contract exposing one call that returns the default download root path.
 */
package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppProvider extends IProvider {

    /**
     * 获取保存文件的根目录路径
     */
    String getDefaultDownloadRootPath();

}
