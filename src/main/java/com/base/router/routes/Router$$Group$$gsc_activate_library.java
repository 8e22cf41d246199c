/*
 * Registers one activity route: the path key maps to metadata holding the route type,
 * ClosedBetaCodeActivity, a lower-case copy of the path, the group name and one declared
 * parameter, model, with its type code.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.activate.ClosedBetaCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_activate_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_activate_library/ClosedBetaCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ClosedBetaCodeActivity.class, "/gsc_activate_library/closedbetacodeactivity", "gsc_activate_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
