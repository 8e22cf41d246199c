/*
 * Registers one SecurityInterface entry under gsc_security_library with route type PROVIDER rather
 * than ACTIVITY, and with no declared extras. Its key is a path, unlike the provider tables that
 * are keyed by interface name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.security.SecurityInterface;

import java.util.Map;

public class Router$$Group$$gsc_security_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_security_library/SecurityInterface", RouteMeta.build(RouteType.PROVIDER, SecurityInterface.class, "/gsc_security_library/securityinterface", "gsc_security_library", null, -1, Integer.MIN_VALUE));
  }
}
