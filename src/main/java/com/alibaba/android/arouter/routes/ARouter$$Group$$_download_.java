/*
 * Registers the download module's provider in the router's "_download_" group, so its one path
 * resolves to DownloadProviderImpl.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.lib.download.provider.DownloadProviderImpl;

import java.util.Map;

public class ARouter$$Group$$_download_ implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The parameter map is null for this entry, and priority -1 and extra Integer.MIN_VALUE are
    // the defaults.
    atlas.put("/_download_/download_provider", RouteMeta.build(RouteType.PROVIDER, DownloadProviderImpl.class, "/_download_/download_provider", "_download_", null, -1, -2147483648));
  }
}
