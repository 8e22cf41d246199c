/*
 * Registers the six forgotten-password screens into the route table the caller passes in, under
 * the group gsc_pwd_forgot_library. Each screen gets one entry, keyed by its path, that pairs the
 * screen class with route type ACTIVITY, a lowercased copy of the path, the group name and an
 * optional map from extra names to integer codes. The method only puts entries, so calling it
 * again overwrites the same six keys rather than adding more.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.pwd_forgot.ForgotPwdEmailActivity;
import com.calvalio.pwd_forgot.ForgotPwdPhoneActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetActivity;
import com.calvalio.pwd_forgot.ForgotPwdResetResultActivity;
import com.calvalio.pwd_forgot.ForgotPwdSelectActivity;
import com.calvalio.pwd_forgot.ForgotPwdSmsCodeActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_forgot_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The lookup key keeps the class-name casing, but the path stored in the metadata is
    // lowercased, so callers must use the key exactly as written. Null means this screen declares
    // no extras.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdEmailActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdEmailActivity.class, "/gsc_pwd_forgot_library/forgotpwdemailactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdPhoneActivity.class, "/gsc_pwd_forgot_library/forgotpwdphoneactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    // The reset screen declares three extras, all tagged 8. Each double-brace initializer builds a
    // separate anonymous HashMap subclass, and the map keeps no insertion order.
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdResetActivity.class, "/gsc_pwd_forgot_library/forgotpwdresetactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("verify_tkt", 8); put("captcha_key", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdResetResultActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdResetResultActivity.class, "/gsc_pwd_forgot_library/forgotpwdresetresultactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSelectActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdSelectActivity.class, "/gsc_pwd_forgot_library/forgotpwdselectactivity", "gsc_pwd_forgot_library", null, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_forgot_library/ForgotPwdSmsCodeActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPwdSmsCodeActivity.class, "/gsc_pwd_forgot_library/forgotpwdsmscodeactivity", "gsc_pwd_forgot_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); }}, -1, Integer.MIN_VALUE));
  }
}
