/*
 * Registers WelcomeActivity under gsc_welcome_library as an ACTIVITY route whose only declared
 * extra is model, with code 10. As elsewhere, the key keeps the class-name casing while the stored
 * path is lowercased.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.welcome.WelcomeActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_welcome_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_welcome_library/WelcomeActivity", RouteMeta.build(RouteType.ACTIVITY, WelcomeActivity.class, "/gsc_welcome_library/welcomeactivity", "gsc_welcome_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
