package com.allenex.lib.webview.interfaces;

import android.content.Context;

import java.util.Map;

/**
 * Contract for one operation a page can call. name() is the key it is looked up by.
 */
public interface CommandInterface {
    /**
     * @param context 上下文
     * @param params  js传递的参数
     * @note 获得到参数之后，执行你所需要进行的操作即可，切记所有耗时操作放在异步线程中处理
     */
    void execute(Context context, Map params, ResultBack resultBack);

    /**
     * 返回的是某项操作的key
     */
    String name();
}
