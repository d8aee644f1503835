// Stand-in for SmartRefreshHorizontal (com.scwang.smartrefresh.horizontal, SmartRefreshLayout's
// horizontal add-on), which no registry here serves. Written from this app's callers: the served
// SmartRefreshLayout 2.x kernel does the refresh and load-more work.
package com.scwang.smartrefresh.horizontal;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SmartRefreshHorizontal extends SmartRefreshLayout {

    public SmartRefreshHorizontal(Context context) {
        super(context);
    }

    public SmartRefreshHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
