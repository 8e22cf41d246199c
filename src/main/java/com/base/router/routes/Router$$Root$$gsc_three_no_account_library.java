/*
 * Adds one root entry mapping gsc_three_no_account_library to its group class; that class's
 * loadInto supplies the group's routes.
 */
package com.base.router.routes;

import com.base.router.facade.template.IRouteGroup;
import com.base.router.facade.template.IRouteRoot;

import java.util.Map;

public class Router$$Root$$gsc_three_no_account_library implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("gsc_three_no_account_library", Router$$Group$$gsc_three_no_account_library.class);
  }
}
