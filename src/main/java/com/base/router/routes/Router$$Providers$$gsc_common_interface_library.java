/*
 * Maps the fully qualified ICommonService interface name to the CommonInterface provider under
 * gsc_common_interface_library. Unlike the group tables, the path stored here keeps its original
 * casing, and no extras are declared.
 */
package com.base.router.routes;

import com.base.annotation.enums.RouteType;
import com.base.annotation.model.RouteMeta;
import com.base.router.facade.template.IProviderGroup;
import com.calvalio.common_interface.CommonInterface;

import java.util.Map;

public class Router$$Providers$$gsc_common_interface_library implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    providers.put("com.calvalio.base.service.ICommonService", RouteMeta.build(RouteType.PROVIDER, CommonInterface.class, "/gsc_common_interface_library/CommonInterface", "gsc_common_interface_library", null, -1, Integer.MIN_VALUE));
  }
}
