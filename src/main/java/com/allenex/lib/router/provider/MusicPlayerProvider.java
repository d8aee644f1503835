package com.allenex.lib.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * [music player相关功能]
 */

public interface MusicPlayerProvider extends IProvider {

}
