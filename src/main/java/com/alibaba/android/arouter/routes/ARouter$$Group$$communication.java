/*
 * Registers the provider ServiceProvider at "/communication/service_provider" in group
 * "communication".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.lib.communication.provider.ServiceProvider;

import java.util.Map;

public class ARouter$$Group$$communication implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The entry has no parameter map, priority -1 and extra Integer.MIN_VALUE; a later put with
    // the same key would replace it.
    atlas.put("/communication/service_provider", RouteMeta.build(RouteType.PROVIDER, ServiceProvider.class, "/communication/service_provider", "communication", null, -1, -2147483648));
  }
}
