/*
 * Registers AppleLoginActivity under its path key with a lower-case path copy and the group name;
 * the null parameter map means the route declares no extras.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.apple.AppleLoginActivity;

import java.util.Map;

public class Router$$Group$$gsc_apple_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_apple_library/AppleLoginActivity", RouteMeta.build(RouteType.ACTIVITY, AppleLoginActivity.class, "/gsc_apple_library/appleloginactivity", "gsc_apple_library", null, -1, Integer.MIN_VALUE));
  }
}
