/*
 * Maps the group name gsc_config_library to its group class, so a lookup by that name yields a
 * class, not an instance.
 */
package com.base.router.routes;

import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gsc_config_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gsc_config_library", Router$$Group$$gsc_config_library.class);
  }
}
