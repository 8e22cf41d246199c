/*
 * Maps the group name gsc_log_interface_library to its group class, so a lookup by that name
 * yields a class, not an instance.
 */
package com.base.router.routes;

import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gsc_log_interface_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gsc_log_interface_library", Router$$Group$$gsc_log_interface_library.class);
  }
}
