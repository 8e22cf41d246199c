/*
 * Registers OAuthLoginActivity under its path key with no declared parameters, because the
 * parameter map passed to RouteMeta.build is null.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.oauth_login.OAuthLoginActivity;

import java.util.Map;

public class Router$$Group$$gsc_oauth_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_oauth_login_library/OAuthLoginActivity", RouteMeta.build(RouteType.ACTIVITY, OAuthLoginActivity.class, "/gsc_oauth_login_library/oauthloginactivity", "gsc_oauth_login_library", null, -1, Integer.MIN_VALUE));
  }
}
