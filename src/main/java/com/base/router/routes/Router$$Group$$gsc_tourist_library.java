/*
 * Registers three tourist account screens under gsc_tourist_library. All three declare key_from
 * with code 8, and model and order with code 10. The bind screen adds country_code, mobile and
 * captcha_key, and its success screen keeps only mobile from those three.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.tourist.TouristAccountBindActivity;
import com.calvalio.tourist.TouristAccountBindSuccessActivity;
import com.calvalio.tourist.TouristAccountUpgradeActivity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_tourist_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // With six keys, the bind screen has the largest parameter map in these tables. The HashMap
    // holds them unordered, so code that iterates the map cannot rely on the order of the put
    // calls.
    atlas.put("/gsc_tourist_library/TouristAccountBindActivity", RouteMeta.build(RouteType.ACTIVITY, TouristAccountBindActivity.class, "/gsc_tourist_library/touristaccountbindactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("country_code", 8); put("key_from", 8); put("mobile", 8); put("captcha_key", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_tourist_library/TouristAccountBindSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, TouristAccountBindSuccessActivity.class, "/gsc_tourist_library/touristaccountbindsuccessactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("key_from", 8); put("mobile", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
    atlas.put("/gsc_tourist_library/TouristAccountUpgradeActivity", RouteMeta.build(RouteType.ACTIVITY, TouristAccountUpgradeActivity.class, "/gsc_tourist_library/touristaccountupgradeactivity", "gsc_tourist_library", new HashMap<String, Integer>() {{put("key_from", 8); put("model", 10); put("order", 10); }}, -1, Integer.MIN_VALUE));
  }
}
