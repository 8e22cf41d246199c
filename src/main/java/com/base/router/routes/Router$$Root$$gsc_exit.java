/*
 * Maps the group key gsc_login_out_library, not gsc_exit, to its group class, so lookups must use
 * that key.
 */
package com.base.router.routes;

import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gsc_exit implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gsc_login_out_library", Router$$Group$$gsc_login_out_library.class);
  }
}
