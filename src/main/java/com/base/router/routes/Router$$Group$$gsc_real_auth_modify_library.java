/*
 * Registers four real-name screens under gsc_real_auth_modify_library. Every entry declares
 * exactly one extra, tagged 10. Three of the screens read it under the key model, while the
 * success screen reads it under r_model, so a caller must use the name declared for the screen it
 * opens.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.real_modify.RealNameAuthActivity;
import com.calvalio.real_modify.RealNameAuthInvalidActivity;
import com.calvalio.real_modify.RealNameAuthMinorActivity;
import com.calvalio.real_modify.RealNameSuccessActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_real_auth_modify_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthActivity.class, "/gsc_real_auth_modify_library/realnameauthactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthInvalidActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthInvalidActivity.class, "/gsc_real_auth_modify_library/realnameauthinvalidactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_real_auth_modify_library/RealNameAuthMinorActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameAuthMinorActivity.class, "/gsc_real_auth_modify_library/realnameauthminoractivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The success screen is the only one in this group whose extra is named r_model instead of
    // model.
    atlas.put("/gsc_real_auth_modify_library/RealNameSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameSuccessActivity.class, "/gsc_real_auth_modify_library/realnamesuccessactivity", "gsc_real_auth_modify_library", new HashMap<String, Integer>() {{put("r_model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
