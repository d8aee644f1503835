/*
 * Fills the router's route map for group "app" with one provider entry, so "/app/provider"
 * resolves to AppProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.lib.communication.provider.AppProviderImpl;

import java.util.Map;

public class ARouter$$Group$$app implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key and the stored path are spelled the same here, and each loadInto call puts this
    // entry again, replacing any earlier value.
    atlas.put("/app/provider", RouteMeta.build(RouteType.PROVIDER, AppProviderImpl.class, "/app/provider", "app", null, -1, -2147483648));
  }
}
