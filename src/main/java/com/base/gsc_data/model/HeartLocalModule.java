/*
 * Serializable record of heartbeat statistics together with app, user and device ids, the SDK
 * version, a system timestamp, request ids, an upload flag and storage names. Every field is a
 * String, including counts, times and the flag. The code that fills or reads it must therefore
 * format and parse numbers and booleans itself.
 */
package com.base.gsc_data.model;

import java.io.Serializable;

public class HeartLocalModule implements Serializable {

     /**
      * The three totals match DataUpModel's total_count, total_success_time and total_time, which
      * are also strings.
      */
     public String totalCount;
     public String totalSuccessTime;
     public String timeInterval;
     public String totalTime;
     public String appId;
     public String buvid;
     public String uid;
     /**
      * Three storage names: a file name, a memory directory name and an SD-card directory name.
      */
     public String data_filename;
     public String data_memory_dirname;
     public String data_sdCard_dirname;
     public String sdkVer;
     public String systemTimestamp;
     /**
      * Two request identifiers exist side by side, clientRequestId and client_request_udid, each
      * with its own getter and setter.
      */
     public String clientRequestId;
     /**
      * isUpload is a String, so the flag is compared as text rather than as a boolean.
      */
     public String isUpload;
     public String client_request_udid;

    public String getAppId() {
        return appId;
    }

    public String getBuvid() {
        return buvid;
    }

    public String getClientRequestId() {
        return clientRequestId;
    }

    public String getClient_request_udid() {
        return client_request_udid;
    }

    public String getData_filename() {
        return data_filename;
    }

    public String getData_memory_dirname() {
        return data_memory_dirname;
    }

    public String getData_sdCard_dirname() {
        return data_sdCard_dirname;
    }

    public String getIsUpload() {
        return isUpload;
    }

    public String getSdkVer() {
        return sdkVer;
    }

    public String getSystemTimestamp() {
        return systemTimestamp;
    }

    public String getTimeInterval() {
        return timeInterval;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public String getTotalSuccessTime() {
        return totalSuccessTime;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getUid() {
        return uid;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setBuvid(String buvid) {
        this.buvid = buvid;
    }

    public void setClientRequestId(String clientRequestId) {
        this.clientRequestId = clientRequestId;
    }

    public void setClient_request_udid(String client_request_udid) {
        this.client_request_udid = client_request_udid;
    }

    public void setData_filename(String data_filename) {
        this.data_filename = data_filename;
    }

    public void setData_memory_dirname(String data_memory_dirname) {
        this.data_memory_dirname = data_memory_dirname;
    }

    public void setData_sdCard_dirname(String data_sdCard_dirname) {
        this.data_sdCard_dirname = data_sdCard_dirname;
    }

    public void setIsUpload(String isUpload) {
        this.isUpload = isUpload;
    }

    public void setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
    }

    public void setSystemTimestamp(String systemTimestamp) {
        this.systemTimestamp = systemTimestamp;
    }

    public void setTimeInterval(String timeInterval) {
        this.timeInterval = timeInterval;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalSuccessTime(String totalSuccessTime) {
        this.totalSuccessTime = totalSuccessTime;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
