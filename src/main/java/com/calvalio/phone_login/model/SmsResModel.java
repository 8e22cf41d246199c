/*
 * Holds the OTP response: captcha_key plus the code and message fields inherited from
 * BaseResModel. The presenter fills it with Gson, and it can be written to and rebuilt from a
 * Parcel.
 */
package com.calvalio.phone_login.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * 短信验证码接口返回
 */
public class SmsResModel extends BaseResModel implements Parcelable {
    public String captcha_key;
    public static final Creator<SmsResModel> CREATOR = new Creator<SmsResModel>() {
        @Override
        public SmsResModel createFromParcel(Parcel in) {
            return new SmsResModel(in);
        }

        @Override
        public SmsResModel[] newArray(int size) {
            return new SmsResModel[size];
        }
    };


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel fields are positional, so this write order must match the read order in
        // SmsResModel(Parcel); a new field has to be added at the same position in both.
        dest.writeString(this.captcha_key);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
    }

    public SmsResModel() {
    }

    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
