package com.base.router.routes;

import com.base.router.facade.template.IRouteGroup;

import java.util.Map;

import unnamed.RouteMeta;

public class Router$$Group$$gsc_cashier_h5_library implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
  }
}
