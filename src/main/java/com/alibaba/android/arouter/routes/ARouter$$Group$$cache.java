/*
 * Registers one activity route, "/cache/documentation", in group "cache", and maps it to
 * DownloadDocumentationActivity.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.allenex.kaoqian.module.download.DownloadDocumentationActivity;

import java.util.HashMap;
import java.util.Map;

public class ARouter$$Group$$cache implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Here examId and subjectId are code 8 (String), unlike code 4 in bookHelper, so the same
    // names convert differently per route; extra is 3.
    atlas.put("/cache/documentation", RouteMeta.build(RouteType.ACTIVITY, DownloadDocumentationActivity.class, "/cache/documentation", "cache", new HashMap<String, Integer>() {{put("examId", 8); put("subjectId", 8); }}, -1, 3));
  }
}
