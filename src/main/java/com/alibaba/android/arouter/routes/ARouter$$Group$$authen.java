/*
 * Adds the "authen" group's seven routes, six activities and one provider, to the atlas map the
 * router passes in, keyed by path. Every call to loadInto writes the same seven keys, so repeated
 * calls replace entries rather than adding to them. Every entry uses priority -1, a null parameter
 * map and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.user.provider.AuthenProviderImp;
import com.allenex.kaoqian.module.user.userauthen.AuthenticationActivity;
import com.allenex.kaoqian.module.user.userauthen.DetectIntroActivity;
import com.allenex.kaoqian.module.user.userauthen.RecentLoginDevicesActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AccountLockedActivity;
import com.allenex.kaoqian.module.user.userauthen.result.AuthenticationSuccessActivity;
import com.allenex.kaoqian.module.user.usercomplete.CompleteUserInfoActivity;

import java.util.Map;

public class ARouter$$Group$$authen implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps mixed case ("/authen/changeDevice") while the path stored in RouteMeta is
    // lowercased, so callers must navigate with the key's exact spelling; realName and
    // recentDevice behave the same way.
    atlas.put("/authen/changeDevice", RouteMeta.build(RouteType.ACTIVITY, DetectIntroActivity.class, "/authen/changedevice", "authen", null, -1, -2147483648));
    atlas.put("/authen/complete_user_information", RouteMeta.build(RouteType.ACTIVITY, CompleteUserInfoActivity.class, "/authen/complete_user_information", "authen", null, -1, -2147483648));
    atlas.put("/authen/locked", RouteMeta.build(RouteType.ACTIVITY, AccountLockedActivity.class, "/authen/locked", "authen", null, -1, -2147483648));
    atlas.put("/authen/realName", RouteMeta.build(RouteType.ACTIVITY, AuthenticationActivity.class, "/authen/realname", "authen", null, -1, -2147483648));
    atlas.put("/authen/recentDevice", RouteMeta.build(RouteType.ACTIVITY, RecentLoginDevicesActivity.class, "/authen/recentdevice", "authen", null, -1, -2147483648));
    // This is the group's only PROVIDER entry, so navigating to it yields an AuthenProviderImp
    // instance rather than starting a screen.
    atlas.put("/authen/sdk_init", RouteMeta.build(RouteType.PROVIDER, AuthenProviderImp.class, "/authen/sdk_init", "authen", null, -1, -2147483648));
    atlas.put("/authen/success", RouteMeta.build(RouteType.ACTIVITY, AuthenticationSuccessActivity.class, "/authen/success", "authen", null, -1, -2147483648));
  }
}
