// Stand-in for the outside router library: the kinds of route a table entry can have.
package com.base.annotation.enums;

public enum RouteType {
    ACTIVITY,
    PROVIDER
}
