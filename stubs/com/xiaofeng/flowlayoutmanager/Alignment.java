// Stand-in for FlowLayoutManager (com.xiaofeng.flowlayoutmanager), which no registry here serves.
// Written from this app's callers: only the members they use.
package com.xiaofeng.flowlayoutmanager;

/** Where the items of each row sit horizontally. */
public enum Alignment { LEFT, RIGHT, CENTER }
