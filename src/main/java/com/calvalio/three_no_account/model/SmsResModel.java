/*
 * Carries the response of the SMS code request: the captcha key on top of the shared result
 * fields. It moves all six strings through an Android Parcel so the model can travel between
 * components, and the parcel constructor must read the fields in exactly the order writeToParcel
 * writes them.
 */
package com.calvalio.three_no_account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class SmsResModel extends BaseResModel implements Parcelable {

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
    /**
     * Holds the key returned with a sent code, which the bind parameters later take as
     * captcha_key.
     */
    public String captcha_key;//验证码key

    public SmsResModel(){

    }

    public SmsResModel(Parcel in) {
        captcha_key = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }


    @Override
    public int describeContents() {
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
}
