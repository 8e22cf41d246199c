/*
 * Registers MinorAntiActivity under its path key with three declared parameters, anti_msg,
 * anti_type and model; the first two share one type code and model carries another.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.minor_anti.MinorAntiActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_minor_anti_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_minor_anti_library/MinorAntiActivity", RouteMeta.build(RouteType.ACTIVITY, MinorAntiActivity.class, "/gsc_minor_anti_library/minorantiactivity", "gsc_minor_anti_library", new HashMap<String, Integer>() {{put("anti_msg", 8); put("anti_type", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
