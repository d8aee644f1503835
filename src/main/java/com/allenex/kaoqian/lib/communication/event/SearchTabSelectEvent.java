/*
 * Event object carrying the index of the search tab to switch to.
 */
package com.allenex.kaoqian.lib.communication.event;

/**
 * 搜索界面 -- 标签切换
 */
public class SearchTabSelectEvent {
    public int index;

    public SearchTabSelectEvent(int index) {
        this.index = index;
    }
}
