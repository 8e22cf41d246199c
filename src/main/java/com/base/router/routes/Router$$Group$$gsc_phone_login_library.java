/*
 * Registers both phone login screens in one group. PhoneLoginActivity declares no parameters.
 * SmsCodeActivity declares country_code, mobile and captcha_key, and all three share one type
 * code. Each entry keys the atlas by its path and keeps a lower-case copy of that path in its
 * metadata.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.phone_login.PhoneLoginActivity;
import com.calvalio.phone_login.SmsCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_phone_login_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_phone_login_library/PhoneLoginActivity", RouteMeta.build(RouteType.ACTIVITY, PhoneLoginActivity.class, "/gsc_phone_login_library/phoneloginactivity", "gsc_phone_login_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_phone_login_library/SmsCodeActivity", RouteMeta.build(RouteType.ACTIVITY, SmsCodeActivity.class, "/gsc_phone_login_library/smscodeactivity", "gsc_phone_login_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
