/*
 * Carries the reply to an identity verification: a friendly_reminder string plus the common
 * response fields inherited from BaseResModel. It is Parcelable so the authentication screen can
 * hand it to the success screen under "r_model". friendly_reminder is written first, then the five
 * inherited strings, in the same order the Parcel constructor reads them.
 */
package com.calvalio.real.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * @Description 实名认证返回数据
 */
public class RealNameResModel extends BaseResModel implements Parcelable {
    //友情提示
    public String friendly_reminder;

    public RealNameResModel() {

    }

    public RealNameResModel(Parcel in) {
        friendly_reminder = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static final Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {
        @Override
        public RealNameResModel createFromParcel(Parcel in) {
            return new RealNameResModel(in);
        }

        @Override
        public RealNameResModel[] newArray(int size) {
            return new RealNameResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field must be written here and read in the constructor at the same position, or
        // every later string lands in the wrong field.
        dest.writeString(friendly_reminder);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }
}
