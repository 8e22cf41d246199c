/*
 * Adds one provider entry, keyed by the fully qualified IAccountMoveService interface name, that
 * points to AccountMove under gsc_android_library. Lookups therefore go by interface name rather
 * than by route path, and the stored path keeps its mixed case.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.pub.accoutmove.AccountMove;

import java.util.Map;

public class Router$$Providers$$gsc_android_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calvalio.base.service.IAccountMoveService", RouteMeta.build(RouteType.PROVIDER, AccountMove.class, "/gsc_android_library/AccountMove", "gsc_android_library", null, -1, Integer.MIN_VALUE));
  }
}
