/*
 * Holds the server's reply to an SMS code request: a captcha_key plus the status fields inherited
 * from BaseResModel. The presenter fills it from JSON with Gson or builds one by hand for
 * failures, and it can also pass through a Parcel.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {
    /**
     * 验证码key
     */
    public String captcha_key;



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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // captcha_key goes first, then the five inherited fields. SmsResModel(Parcel) reads them
        // back in the same order, and any mismatch shifts every later value.
        parcel.writeString(this.captcha_key);
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
    }

    public SmsResModel(Parcel in) {
        this.captcha_key = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public SmsResModel() {
    }
}
