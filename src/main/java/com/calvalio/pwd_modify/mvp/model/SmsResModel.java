/*
 * Holds three strings, captcha_key, verify_tkt and verify_tkt_type, along with the common response
 * fields inherited from BaseResModel, and makes them Parcelable so the object can travel in
 * Intents. In the Parcel, its own three fields come first and the five inherited ones follow.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * @Description 发送短信返回数据
 */
public class SmsResModel extends BaseResModel implements Parcelable {
    public String captcha_key;
    public String verify_tkt;
    public String verify_tkt_type;

    public SmsResModel() {

    }

    /**
     * The reading order must mirror writeToParcel: captcha_key, verify_tkt and verify_tkt_type,
     * then code through timestamp. A new field has to go in at the same position in both places.
     */
    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        verify_tkt = in.readString();
        verify_tkt_type = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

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
}
