/*
 * Registers CashierH5Activity under its path key with two declared parameters, key_req and model,
 * each paired with a type code, plus the lower-case path and the group name.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IRouteGroup;
import com.calvalio.cashier_h5.CashierH5Activity;

import java.util.HashMap;
import java.util.Map;

public class Router$$Group$$gsc_cashier_h5_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/gsc_cashier_h5_library/CashierH5Activity", RouteMeta.build(RouteType.ACTIVITY, CashierH5Activity.class, "/gsc_cashier_h5_library/cashierh5activity", "gsc_cashier_h5_library", new HashMap<String, Integer>() {{put("key_req", 10); put("model", 10); }}, -1, Integer.MIN_VALUE));
  }
}
