/*
 * Plain data holder with no logic: a nested switch settings object, two string arrays and three
 * fields typed only as Object.
 */
package com.calvalio.base.model;

public class CDNResModel {
    public Object error_code;
    public CDNSwitchResModel sdk_switch;
    public String[] disable_exit_gameid_android;
    public String[] relative_apps;

    public Object baseCmptConfigNew;
    public Object channelConfig;


}
