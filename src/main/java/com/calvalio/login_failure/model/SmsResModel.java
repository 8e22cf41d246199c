/*
 * Holds the response of the SMS code request, adding captcha_key to the base response fields, and
 * turns itself into an Android Parcel and back. writeToParcel and the Parcel constructor must
 * handle the fields in the same order: captcha_key, code, message, server_message, custom_message,
 * timestamp. CREATOR rebuilds instances through that constructor.
 */
package com.calvalio.login_failure.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * 功能：短信接口返回model
 */
public class SmsResModel extends BaseResModel implements Parcelable {
    //手机登录时需带上的captcha_key
    public String captcha_key;

    public SmsResModel() {
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flag mask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha_key);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    /**
     * The reads follow the order of writeToParcel exactly, because a Parcel has no field names.
     * Swapping two reads would quietly put one string into the wrong field.
     */
    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static final Parcelable.Creator<SmsResModel> CREATOR = new Parcelable.Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel source) {
            return new SmsResModel(source);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };
}
