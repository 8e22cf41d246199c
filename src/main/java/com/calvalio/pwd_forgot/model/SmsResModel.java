/*
 * Response model for the SMS send call. It adds captcha_key, verify_tkt and verify_tkt_type beside
 * the inherited result strings and makes all of them Parcelable. The three own fields are written
 * before the five inherited ones, and the Parcel constructor reads them back in that order.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(captcha_key);
        dest.writeString(verify_tkt);
        dest.writeString(verify_tkt_type);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public SmsResModel() {
    }

    /**
     * Must match writeToParcel position by position. For example, swapping verify_tkt and
     * verify_tkt_type on only one side silently exchanges their values after a round trip.
     */
    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.verify_tkt = in.readString();
        this.verify_tkt_type = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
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
