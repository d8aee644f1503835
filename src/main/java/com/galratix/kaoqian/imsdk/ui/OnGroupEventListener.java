/*
 * Callback for Tencent IM group tip elements.
 */
package com.galratix.kaoqian.imsdk.ui;

import com.tencent.imsdk.TIMGroupTipsElem;

public interface OnGroupEventListener {
    void onGroupTipsEvent(TIMGroupTipsElem timGroupTipsElem);
}
