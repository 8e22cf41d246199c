/*
 * Stand-in for the HTTP library's default network settings (outside code): the timeouts and the
 * thread keep-alive that PreDefined hands out, in milliseconds.
 */
package com.http.lib;

public class NetConfigDefaults {

    public static final long KEEP_ALIVE_TIME = 60000;
    public static final long COMMO_CONN_TIMEOUT = 10000;
    public static final long COMMO_READ_TIMEOUT = 10000;
    public static final long SNIFF_CONN_TIMEOUT = 3000;
    public static final long SNIFF_READ_TIMEOUT = 3000;
}
