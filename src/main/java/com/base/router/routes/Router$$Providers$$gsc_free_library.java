/*
 * Contributes one provider entry: loadInto maps the IFreeService interface name to a PROVIDER
 * RouteMeta for FreeInterface in group gsc_free_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.free.FreeInterface;

import java.util.Map;

public class Router$$Providers$$gsc_free_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by the service name, not the class; a later put with this key replaces the entry.
    providers.put("com.calvalio.base.service.IFreeService", RouteMeta.build(RouteType.PROVIDER, FreeInterface.class, "/gsc_free_library/FreeInterface", "gsc_free_library", null, -1, -2147483648));
  }
}
