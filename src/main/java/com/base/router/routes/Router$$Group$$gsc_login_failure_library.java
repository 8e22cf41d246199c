/*
 * Registers AccountLoginActivity under its path key; the metadata holds the route type, the
 * lower-case path, the group name and a null parameter map, so no extras are declared.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.login_failure.AccountLoginActivity;

import java.util.Map;

public class Router$$Group$$gsc_login_failure_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_login_failure_library/AccountLoginActivity", RouteMeta.build(RouteType.ACTIVITY, AccountLoginActivity.class, "/gsc_login_failure_library/accountloginactivity", "gsc_login_failure_library", null, -1, Integer.MIN_VALUE));
  }
}
