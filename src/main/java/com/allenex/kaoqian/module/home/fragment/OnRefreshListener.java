/*
 * Single-method callback that hands a HomeRefreshBehavior to its implementer.
 */
package com.allenex.kaoqian.module.home.fragment;

public interface OnRefreshListener {
    void onRefresh(HomeRefreshBehavior homeRefreshBehavior);
}
