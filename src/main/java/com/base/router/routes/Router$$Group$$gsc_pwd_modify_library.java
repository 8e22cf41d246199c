/*
 * Adds the four password-change screens to the caller's route table under gsc_pwd_modify_library,
 * each as an ACTIVITY route with its own map of declared extras. All four maps include uid with
 * code 8, together with the contact or verification fields that screen reads.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.pwd_modify.ModifyPwdActivity;
import com.calvalio.pwd_modify.ModifyPwdEmailActivity;
import com.calvalio.pwd_modify.ModifyPwdPhoneActivity;
import com.calvalio.pwd_modify.ModifyPwdSelectActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_pwd_modify_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This screen's verification key is verify_tkt_type, while the forgot-password reset screen
    // uses verify_tkt. Extra names are matched exactly, so the two are not interchangeable.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdActivity.class, "/gsc_pwd_modify_library/modifypwdactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("captcha_key", 8); put("verify_tkt_type", 8); put("verify_code", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdEmailActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdEmailActivity.class, "/gsc_pwd_modify_library/modifypwdemailactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_pwd_modify_library/ModifyPwdPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdPhoneActivity.class, "/gsc_pwd_modify_library/modifypwdphoneactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); }}, -1, Integer.MIN_VALUE));
    // The select screen declares both mobile and email, which is the union of the phone and email
    // screens' extras besides uid.
    atlas.put("/gsc_pwd_modify_library/ModifyPwdSelectActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPwdSelectActivity.class, "/gsc_pwd_modify_library/modifypwdselectactivity", "gsc_pwd_modify_library", new HashMap<String, Integer>() {{put("uid", 8); put("mobile", 8); put("email", 8); }}, -1, Integer.MIN_VALUE));
  }
}
