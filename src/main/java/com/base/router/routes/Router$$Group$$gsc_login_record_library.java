/*
 * Registers LoginRecordActivity under its path key, with metadata holding the activity route type,
 * a lower-case copy of the path, the group name and one declared parameter, model.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.login_record.LoginRecordActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_login_record_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_login_record_library/LoginRecordActivity", RouteMeta.build(RouteType.ACTIVITY, LoginRecordActivity.class, "/gsc_login_record_library/loginrecordactivity", "gsc_login_record_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
