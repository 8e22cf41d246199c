/*
 * Registers six screens for gsc_three_no_account_library: three from the base package and three
 * from the apple subpackage. Every entry declares model with code 10, and the apple SMS-code and
 * success screens add contact fields tagged 8. Keys are inserted with Map.put, so if another
 * loader writes the same path into this table, whichever runs later replaces the earlier entry.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.three_no_account.ThreeNoPhoneActivity;
import com.calvalio.three_no_account.ThreeNoSelectActivity;
import com.calvalio.three_no_account.ThreeNoSuccessActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoBindActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSMSCodeActivity;
import com.calvalio.three_no_account.apple.AppleThreeNoSuccessActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_three_no_account_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_three_no_account_library/AppleThreeNoBindActivity", RouteMeta.build(RouteType.ACTIVITY, AppleThreeNoBindActivity.class, "/gsc_three_no_account_library/applethreenobindactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    // This screen declares the same country_code, mobile and captcha_key trio as
    // ForgotPwdSmsCodeActivity, plus model, so both flows pass those three values under identical
    // names.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSMSCodeActivity", RouteMeta.build(RouteType.ACTIVITY, AppleThreeNoSMSCodeActivity.class, "/gsc_three_no_account_library/applethreenosmscodeactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("country_code", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The success screen keeps only mobile from the contact fields and drops country_code and
    // captcha_key.
    atlas.put("/gsc_three_no_account_library/AppleThreeNoSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, AppleThreeNoSuccessActivity.class, "/gsc_three_no_account_library/applethreenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("mobile", 8); put("model", 10); }}, -1, Integer.MIN_VALUE));
    // The three non-apple screens declare nothing but model.
    atlas.put("/gsc_three_no_account_library/ThreeNoPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ThreeNoPhoneActivity.class, "/gsc_three_no_account_library/threenophoneactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_three_no_account_library/ThreeNoSelectActivity", RouteMeta.build(RouteType.ACTIVITY, ThreeNoSelectActivity.class, "/gsc_three_no_account_library/threenoselectactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_three_no_account_library/ThreeNoSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, ThreeNoSuccessActivity.class, "/gsc_three_no_account_library/threenosuccessactivity", "gsc_three_no_account_library", new HashMap<String, Integer>() {{put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
