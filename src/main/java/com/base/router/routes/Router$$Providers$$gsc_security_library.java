/*
 * Contributes one provider entry: loadInto maps the ISecurityService interface name to a PROVIDER
 * RouteMeta for SecurityInterface in group gsc_security_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.security.SecurityInterface;

import java.util.Map;

public class Router$$Providers$$gsc_security_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by the service name, not the class; a later put with this same key replaces the entry.
    providers.put("com.calvalio.base.service.ISecurityService", RouteMeta.build(RouteType.PROVIDER, SecurityInterface.class, "/gsc_security_library/SecurityInterface", "gsc_security_library", null, -1, -2147483648));
  }
}
