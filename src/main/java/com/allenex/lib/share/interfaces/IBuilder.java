/*
 * Builds the ShareSDK parameters that ShareUtils.share hands to a platform.
 */
package com.allenex.lib.share.interfaces;

import cn.sharesdk.framework.Platform;

public interface IBuilder {

    Platform.ShareParams build();
}
