/*
 * Serializable carrier for five identifying strings: app_id, appkey, merchant_id, server_id and
 * uid. Each is a public field and also has a plain getter and setter.
 */
package com.base.gsc_data.model;

import com.base.gsc_data.interfaces.NeedField;

import java.io.Serializable;

public class DataParamsModel implements Serializable {


    @NeedField(isNeed = 2)
    public String app_id;
    public String appkey;
    @NeedField(isNeed = 2)
    public String merchant_id;
    @NeedField(isNeed = 2)
    public String server_id;
    @NeedField(isNeed = 2)
    public String uid;

    public String getApp_id() {
        return app_id;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getUid() {
        return uid;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
