/*
 * Response model for the SMS check call. It adds no fields and makes the five inherited
 * BaseResModel strings Parcelable. writeToParcel and the Parcel constructor handle code, message,
 * server_message, custom_message and timestamp in the same order, because Parcel strings are read
 * back by position, not by name.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class CheckSmsModel extends BaseResModel implements Parcelable {


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    public CheckSmsModel() {
    }

    /**
     * Reads in exactly the order writeToParcel wrote. Reordering only one side would shift each
     * value into a neighbouring field without any error.
     */
    public CheckSmsModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<CheckSmsModel> CREATOR = new Parcelable.Creator<CheckSmsModel>() {

        @Override
        public CheckSmsModel createFromParcel(Parcel source) {
            return new CheckSmsModel(source);
        }

        @Override
        public CheckSmsModel[] newArray(int size) {
            return new CheckSmsModel[size];
        }
    };
}
