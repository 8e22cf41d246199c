/*
 * Contributes one provider entry: loadInto maps the ILogService interface name to a PROVIDER
 * RouteMeta for LogInterface in group gsc_log_interface_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.log_interface.LogInterface;

import java.util.Map;

public class Router$$Providers$$gsc_log_interface_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by the service name, not the class; a later put with this same key replaces the entry.
    providers.put("com.calvalio.base.service.ILogService", RouteMeta.build(RouteType.PROVIDER, LogInterface.class, "/gsc_log_interface_library/LogInterface", "gsc_log_interface_library", null, -1, -2147483648));
  }
}
