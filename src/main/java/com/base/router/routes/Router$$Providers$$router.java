/*
 * Registers the router's own two services as providers in group Router, each keyed by its facade
 * interface name and pointing at its implementation class.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.core.AutowiredServiceImpl;
import com.base.router.core.InterceptorServiceImpl;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$router implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The AutowiredService name resolves to AutowiredServiceImpl at path
    // /Router/service/autowired.
    providers.put("com.base.router.facade.service.AutowiredService", RouteMeta.build(RouteType.PROVIDER, AutowiredServiceImpl.class, "/Router/service/autowired", "Router", null, -1, -2147483648));
    // The InterceptorService name resolves to InterceptorServiceImpl; both entries share the same
    // trailing arguments.
    providers.put("com.base.router.facade.service.InterceptorService", RouteMeta.build(RouteType.PROVIDER, InterceptorServiceImpl.class, "/Router/service/interceptor", "Router", null, -1, -2147483648));
  }
}
