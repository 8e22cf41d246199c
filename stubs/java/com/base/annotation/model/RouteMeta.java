// Stand-in for the outside router library: one route of a generated table (kind, target class, path).
// The group, parameter types, priority and extra that the tables pass are not used here.
package com.base.annotation.model;

import com.base.annotation.enums.RouteType;

import java.util.Map;

public class RouteMeta {
    private final RouteType type;
    private final Class<?> destination;
    private final String path;

    private RouteMeta(RouteType type, Class<?> destination, String path) {
        this.type = type;
        this.destination = destination;
        this.path = path;
    }

    public static RouteMeta build(RouteType type, Class<?> destination, String path, String group,
                                  Map<String, Integer> paramsType, int priority, int extra) {
        return new RouteMeta(type, destination, path);
    }

    public RouteType getType() {
        return type;
    }

    public Class<?> getDestination() {
        return destination;
    }

    public String getPath() {
        return path;
    }
}
