/*
 * Shows the list of devices the account has recently logged in from. createPresenter supplies the
 * presenter, and the presenter's onCreate calls back into initDatas. initDatas fetches only when
 * the network is connected. Results come back through recentDevices, which binds the list to the
 * adapter. Each row shows the device model, the login area when there is one, the login date, and
 * a current-device tag.
 */
package com.allenex.kaoqian.module.user.userauthen;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.allenex.kaoqian.lib.communication.sp.CommunicationSp;
import com.allenex.kaoqian.module.user.R;
import com.allenex.kaoqian.module.user.bean.RecentLoginDevicesBean;
import com.allenex.lib.base.mvp.BaseMvpActivity;
import com.allenex.lib.base.utils.NetworkUtils;

import java.util.List;

public class RecentLoginDevicesActivity extends BaseMvpActivity<RecentLoginDevicesPresenter> implements RecentLoginDevicesView {
  private RecyclerView recyclerView;
  private RecentDevicesAdapter adapter;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getToolbar().setTitleText("最近登录设备");
    initView();
  }

  @Override
  public void initDatas() {
    // When offline, no request is made and the no-network state is shown instead. The presenter
    // repeats this check in its error path.
    if (NetworkUtils.isConnected()) {
      getPresenter().getDatas();
    } else {
      showNoNetwork(getResources().getString(R.string.no_network_view_hint));
    }
  }
  @Override
  protected RecentLoginDevicesPresenter createPresenter() {
    return new RecentLoginDevicesPresenter();
  }

  @Override
  protected int getStatusId() {
    return R.id.mult_recent_device;
  }

  @Override
  protected int getLayoutRes() {
    return R.layout.authen_recent_devices_activity;
  }

  @Override
  public void recentDevices(List<RecentLoginDevicesBean> list) {
    // The adapter is attached here, on a delivered result, so the list has no adapter until data
    // arrives. Later calls reattach the same instance with the new data.
    adapter.setNewData(list);
    recyclerView.setAdapter(adapter);
  }

  private void initView() {
    recyclerView = findViewById(R.id.recyclerView);
    LinearLayoutManager manager = new LinearLayoutManager(this);
    recyclerView.setLayoutManager(manager);
    adapter = new RecentDevicesAdapter(R.layout.authen_recent_devices_list_item);

  }
  class RecentDevicesAdapter extends BaseQuickAdapter<RecentLoginDevicesBean, BaseViewHolder> {

    public RecentDevicesAdapter(int layoutResId) {
      super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, RecentLoginDevicesBean recentLoginDevicesBean) {
      baseViewHolder.setText(R.id.tv_device_name,recentLoginDevicesBean.getModel());
      // In this adapter library the flag passed to setGone means visible. An empty or null area
      // therefore hides the location view, and a present one shows it with its text.
      if (TextUtils.isEmpty(recentLoginDevicesBean.getLastLoginArea())) {
        baseViewHolder.setGone(R.id.tv_location,false);
      } else {
        baseViewHolder.setGone(R.id.tv_location,true);
        baseViewHolder.setText(R.id.tv_location,recentLoginDevicesBean.getLastLoginArea());
      }
      baseViewHolder.setText(R.id.tv_time,recentLoginDevicesBean.getLastLoginDate());
      // The tag is reset to hidden first because rows are recycled. Without this, a tag shown for
      // one device would stay on a reused row.
      baseViewHolder.setGone(R.id.tv_current_device,false);
      // A row counts as the current device only when its non-empty id equals the UUID stored in
      // CommunicationSp.
      if (!TextUtils.isEmpty(recentLoginDevicesBean.getUniqueId())
            && recentLoginDevicesBean.getUniqueId().equals(CommunicationSp.getUUID())) {
        baseViewHolder.setGone(R.id.tv_current_device,true);
      }
    }
  }
}
