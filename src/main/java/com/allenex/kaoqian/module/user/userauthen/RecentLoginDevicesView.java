/*
 * Callbacks the recent-devices presenter uses: initDatas starts loading, and recentDevices
 * delivers a non-empty list.
 */
package com.allenex.kaoqian.module.user.userauthen;

import com.allenex.kaoqian.module.user.bean.RecentLoginDevicesBean;
import com.allenex.lib.base.mvp.IView;

import java.util.List;

public interface RecentLoginDevicesView extends IView {
  void initDatas();
  void recentDevices (List<RecentLoginDevicesBean> list);
}
