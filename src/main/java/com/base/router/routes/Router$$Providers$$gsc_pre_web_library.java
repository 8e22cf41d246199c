/*
 * Contributes no provider entries, because loadInto leaves the supplied map exactly as it was
 * passed in.
 */
package com.base.router.routes;

import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;

import java.util.Map;

public class Router$$Providers$$gsc_pre_web_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
  }
}
