/*
 * Carries the result of a password change, which holds only the common response fields inherited
 * from BaseResModel, and moves it between Android components through a Parcel. The Parcel
 * constructor and writeToParcel walk the same five strings in the same order, and CREATOR uses
 * that constructor to rebuild each instance.
 */
package com.calvalio.pwd_modify.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

/**
 * @Description 修改密码返回数据
 */
public class ModifyPwdResModel extends BaseResModel implements Parcelable {

    public ModifyPwdResModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If one order changes without
     * the other, every later value lands in the wrong field.
     */
    public ModifyPwdResModel(Parcel in) {
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    public static final Creator<ModifyPwdResModel> CREATOR = new Creator<ModifyPwdResModel>() {
        @Override
        public ModifyPwdResModel createFromParcel(Parcel in) {
            return new ModifyPwdResModel(in);
        }

        @Override
        public ModifyPwdResModel[] newArray(int size) {
            return new ModifyPwdResModel[size];
        }
    };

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
}
