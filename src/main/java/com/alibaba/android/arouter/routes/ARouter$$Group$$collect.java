/*
 * Registers a single activity route, "/collect/collect_homePage", in group "collect" for
 * CollectionActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.mine.collection.CollectionActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$collect implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // collectType is an int (code 3) while examId and subjectId are strings (code 8); the key's
    // mixed case differs from the lowercase stored path, and extra is 1.
    atlas.put("/collect/collect_homePage", RouteMeta.build(RouteType.ACTIVITY, CollectionActivity.class, "/collect/collect_homepage", "collect", new HashMap<String, Integer>() {{put("collectType", 3); put("examId", 8); put("subjectId", 8); }}, -1, 1));
  }
}
