// Stand-in for the outside router library: a generated root table (group name -> group table).
package com.base.router.facade.template;

import java.util.Map;

public interface IRouteRoot {
    void loadInto(Map<String, Class<? extends IRouteGroup>> routes);
}
