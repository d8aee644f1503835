/*
 * Fills the caller's map with this module's two route group names, each mapped to the class that
 * registers that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$module_user implements IRouteRoot {

  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // A name already present in the map is overwritten by this class.
    routes.put("authen", ARouter$$Group$$authen.class);
    routes.put("push", ARouter$$Group$$push.class);
  }
}
