/*
 * Contributes one provider entry: loadInto maps the IConfigService interface name to a PROVIDER
 * RouteMeta for ConfigInterface in group gsc_config_library.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.config.ConfigInterface;

import java.util.Map;

public class Router$$Providers$$gsc_config_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // Keyed by the service name, not the class; a later put with this key replaces the entry.
    providers.put("com.calvalio.base.service.IConfigService", RouteMeta.build(RouteType.PROVIDER, ConfigInterface.class, "/gsc_config_library/ConfigInterface", "gsc_config_library", null, -1, -2147483648));
  }
}
