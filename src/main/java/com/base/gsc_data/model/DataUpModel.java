/*
 * Holds the parameters of one upload request, a heartbeat by default, with every field except id
 * marked @RequestParamsField. Defaults come from the field initialisers, and the constructor
 * replaces interval_time only when it is given a PreDefined. The new* methods stamp fresh
 * identifiers and the report time. newLogin_uuid also restarts client_count, which
 * clientCountIncrease then advances by one per call. clone returns a field-by-field copy whose
 * later changes do not affect the source.
 */
package com.base.gsc_data.model;

import com.base.gsc_data.interfaces.PreDefined;
import com.base.gsc_data.interfaces.RequestParamsField;

import java.util.Locale;
import java.util.UUID;

public class DataUpModel implements Cloneable {

    public int id;

    @RequestParamsField
    public String idfa = "0";
    @RequestParamsField
    public String action_name = "heartbeat";
    @RequestParamsField
    public boolean real_time = true;
    @RequestParamsField
    public long client_count = 0;
    /**
     * 1000 * 60 * 2 evaluates to 120000; a non-null PreDefined in the constructor or
     * setInterval_time replaces it.
     */
    @RequestParamsField
    public long interval_time = 1000 * 60 * 2;
    @RequestParamsField
    public String login_uuid;
    /**
     * The totals are strings initialised to "0", not numbers, so any arithmetic on them needs
     * parsing first.
     */
    @RequestParamsField
    public String total_time = "0";
    @RequestParamsField
    public String total_success_time = "0";
    @RequestParamsField
    public String total_count = "0";
    @RequestParamsField
    public String client_request_uuid;



    @RequestParamsField
    public String merchant_id;
    @RequestParamsField
    public String server_id;
    @RequestParamsField
    public String uid;
    @RequestParamsField
    public String appkey;

    @RequestParamsField
    public String app_id;
    @RequestParamsField
    public String report_time;


    /**
     * Replaces the id with a new random UUID in upper case, so a hex part such as "ab12" appears
     * as "AB12".
     */
    public void newRequest_uuid() {
        this.client_request_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Starting a new login id also sets client_count back to 0, so the count restarts for every
     * new login_uuid.
     */
    public void newLogin_uuid() {
        this.login_uuid = UUID.randomUUID().toString().toUpperCase(Locale.getDefault());
        client_count = 0;
    }

    /**
     * Stores the current epoch time in milliseconds as a decimal string.
     */
    public void newReport_time() {
        this.report_time = String.valueOf(System.currentTimeMillis());
    }

    /**
     * With a null PreDefined the initialiser value 120000 is kept; otherwise getIntervalTime()
     * replaces it, even when that returns zero or a negative value.
     */
    public DataUpModel(PreDefined preDefined) {
        if(preDefined !=null){
            this.interval_time = preDefined.getIntervalTime();
        }
    }
    /**
     * Adds one per call: after newLogin_uuid followed by three calls, the count is 3.
     */
    public void clientCountIncrease() {
        client_count += 1;
    }


    /**
     * Object.clone copies each field, and the fields are primitives or immutable Strings, so the
     * copy shares nothing mutable with the source. Because the class implements Cloneable, the
     * declared exception is never thrown here.
     */
    @Override
    public DataUpModel clone() throws CloneNotSupportedException {
        return (DataUpModel) super.clone();
    }

    public String getAction_name() {
        return action_name;
    }

    public String getApp_id() {
        return app_id;
    }

    public String getAppkey() {
        return appkey;
    }

    public long getClient_count() {
        return client_count;
    }

    public String getClient_request_uuid() {
        return client_request_uuid;
    }

    public int getId() {
        return id;
    }

    public String getIdfa() {
        return idfa;
    }

    public long getInterval_time() {
        return interval_time;
    }

    public String getLogin_uuid() {
        return login_uuid;
    }

    public String getMerchant_id() {
        return merchant_id;
    }

    /**
     * getReal_time and isReal_time return the same field.
     */
    public boolean getReal_time() {
        return real_time;
    }

    public String getReport_time() {
        return report_time;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getTotal_count() {
        return total_count;
    }

    public String getTotal_success_time() {
        return total_success_time;
    }

    public String getTotal_time() {
        return total_time;
    }

    public String getUid() {
        return uid;
    }

    public boolean isReal_time() {
        return real_time;
    }

    public void setAction_name(String action_name) {
        this.action_name = action_name;
    }

    public void setApp_id(String app_id) {
        this.app_id = app_id;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setClient_count(long client_count) {
        this.client_count = client_count;
    }


    public void setClient_request_uuid(String client_request_uuid) {
        this.client_request_uuid = client_request_uuid;
    }



    public void setId(int id) {
        this.id = id;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setInterval_time(long interval_time) {
        this.interval_time = interval_time;
    }

    public void setLogin_uuid(String login_uuid) {
        this.login_uuid = login_uuid;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    public void setReal_time(boolean real_time) {
        this.real_time = real_time;
    }


    public void setReport_time(String report_time) {
        this.report_time = report_time;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }


    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public void setTotal_success_time(String total_success_time) {
        this.total_success_time = total_success_time;
    }

    public void setTotal_time(String total_time) {
        this.total_time = total_time;
    }



    public void setUid(String uid) {
        this.uid = uid;
    }






}
