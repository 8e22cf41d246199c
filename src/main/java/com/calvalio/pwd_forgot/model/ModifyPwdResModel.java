/*
 * Response model for the password reset call. It adds no fields and makes the five inherited
 * BaseResModel result strings Parcelable. Writing and reading follow one fixed sequence (code,
 * message, server_message, custom_message, timestamp), because a Parcel gives strings back by
 * position only.
 */
package com.calvalio.pwd_forgot.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class ModifyPwdResModel extends BaseResModel implements Parcelable {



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

    public ModifyPwdResModel() {
    }

    /**
     * Mirrors writeToParcel read for read. A field added to one method must be added at the same
     * position in the other, or every later value lands in the wrong field.
     */
    public ModifyPwdResModel(Parcel in) {
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Creator<ModifyPwdResModel> CREATOR = new Creator<ModifyPwdResModel>() {

        @Override
        public ModifyPwdResModel createFromParcel(Parcel source) {
            return new ModifyPwdResModel(source);
        }

        @Override
        public ModifyPwdResModel[] newArray(int size) {
            return new ModifyPwdResModel[size];
        }
    };
}
