/*
 * Registers two activity routes in group "common", and each takes only string (code 8) parameters.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.phone.CommonSchemeActivity;
import com.allenex.kaoqian.phone.wxapi.WXPayEntryActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$common implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // copy_data and scheme_url keep their underscores as written, and URI query names must match
    // these keys exactly for conversion to apply.
    atlas.put("/common/launch_other_app", RouteMeta.build(RouteType.ACTIVITY, CommonSchemeActivity.class, "/common/launch_other_app", "common", new HashMap<String, Integer>() {{put("copy_data", 8); put("scheme_url", 8); }}, -1, -2147483648));
    // This route goes to WXPayEntryActivity with path and name as strings; both entries in this
    // group use priority -1 and extra Integer.MIN_VALUE.
    atlas.put("/common/launch_wx_program", RouteMeta.build(RouteType.ACTIVITY, WXPayEntryActivity.class, "/common/launch_wx_program", "common", new HashMap<String, Integer>() {{put("path", 8); put("name", 8); }}, -1, -2147483648));
  }
}
