/*
 * Registers MinorAntiPayActivity under its path key; like the cashier route, it declares key_req
 * and model with the same type code and stores the lower-case path and the group name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.minor_anti_pay.MinorAntiPayActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_minor_anti_pay_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_minor_anti_pay_library/MinorAntiPayActivity", RouteMeta.build(RouteType.ACTIVITY, MinorAntiPayActivity.class, "/gsc_minor_anti_pay_library/minorantipayactivity", "gsc_minor_anti_pay_library", new HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
