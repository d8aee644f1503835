/*
 * Gives ShareSDK's platform action listener this library's own callback type.
 */
package com.allenex.lib.share.interfaces;

import cn.sharesdk.framework.PlatformActionListener;

public interface Callback extends PlatformActionListener {

}
