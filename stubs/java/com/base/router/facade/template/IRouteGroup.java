// Stand-in for the outside router library: a generated group table (path -> route).
package com.base.router.facade.template;

import java.util.Map;

import unnamed.RouteMeta;

public interface IRouteGroup {
    void loadInto(Map<String, RouteMeta> atlas);
}
