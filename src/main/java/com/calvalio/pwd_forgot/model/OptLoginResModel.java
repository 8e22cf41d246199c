/*
 * Login result model that carries user identity, session and status strings on top of the
 * inherited BaseResModel result fields, and can be flattened into a Parcel. writeToParcel writes
 * the sixteen fields declared here first, then code, message, server_message, custom_message and
 * timestamp. The Parcel constructor reads all twenty-one back in that same sequence. All values
 * are plain strings, so a null field is written as null and read back as null.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class OptLoginResModel extends BaseResModel implements Parcelable {

    public String uid;
    public String access_key;
    public String expires;
    public String backup_server;
    public String h5_paid_download;
    public String h5_paid_download_sign;
    public String uname;
    public String face;
    public String s_face;
    public String sex;
    public String sign;
    public String tel_status;
    public String answer_status;
    public String remind_status;
    /**
     * Starts as "0" for objects built through the no-argument constructor, and stays so when
     * nothing assigns it afterwards. The Parcel constructor always overwrites it with whatever was
     * written, null included.
     */
    public String realname_verified = "0";
    public String auth_name;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.uid);
        dest.writeString(this.access_key);
        dest.writeString(this.expires);
        dest.writeString(this.backup_server);
        dest.writeString(this.h5_paid_download);
        dest.writeString(this.h5_paid_download_sign);
        dest.writeString(this.uname);
        dest.writeString(this.face);
        dest.writeString(this.s_face);
        dest.writeString(this.sex);
        dest.writeString(this.sign);
        dest.writeString(this.tel_status);
        dest.writeString(this.answer_status);
        dest.writeString(this.remind_status);
        dest.writeString(this.realname_verified);
        dest.writeString(this.auth_name);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public OptLoginResModel() {
    }

    /**
     * Twenty-one reads: the sixteen own fields in declaration order, then the five inherited ones.
     * A new field has to be inserted at the matching position in both this constructor and
     * writeToParcel.
     */
    public OptLoginResModel(Parcel in) {
        this.uid = in.readString();
        this.access_key = in.readString();
        this.expires = in.readString();
        this.backup_server = in.readString();
        this.h5_paid_download = in.readString();
        this.h5_paid_download_sign = in.readString();
        this.uname = in.readString();
        this.face = in.readString();
        this.s_face = in.readString();
        this.sex = in.readString();
        this.sign = in.readString();
        this.tel_status = in.readString();
        this.answer_status = in.readString();
        this.remind_status = in.readString();
        this.realname_verified = in.readString();
        this.auth_name = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Creator<OptLoginResModel> CREATOR = new Creator<OptLoginResModel>() {
        @Override
        public OptLoginResModel createFromParcel(Parcel in) {
            return new OptLoginResModel(in);
        }

        @Override
        public OptLoginResModel[] newArray(int size) {
            return new OptLoginResModel[size];
        }
    };
}
