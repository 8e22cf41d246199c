// Stand-in for the outside router library: a generated providers table (service interface name -> route).
package com.base.router.facade.template;

import java.util.Map;

import unnamed.RouteMeta;

public interface IProviderGroup {
    void loadInto(Map<String, RouteMeta> providers);
}
