/*
 * Parcelable value holding four strings that describe one option, written and read back in their
 * declared order.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigLoginOptionResModel implements Parcelable {


    public String displayName,level,loginType,icon;

    /**
     * Sets three of the four fields; icon stays null and is still written to the parcel as null.
     */
    public ConfigLoginOptionResModel(String displayName,String level,String loginType){
        this.displayName = displayName;
        this.level = level;
        this.loginType = loginType;

    }

    public ConfigLoginOptionResModel() {

    }

    /**
     * Reads in the order writeToParcel writes; changing one side alone would swap field values.
     */
    public ConfigLoginOptionResModel(Parcel in) {

        displayName = in.readString();
        level = in.readString();
        loginType = in.readString();
        icon = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(displayName);
        dest.writeString(level);
        dest.writeString(loginType);
        dest.writeString(icon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigLoginOptionResModel> CREATOR = new Creator<ConfigLoginOptionResModel>() {
        @Override
        public ConfigLoginOptionResModel createFromParcel(Parcel in) {
            return new ConfigLoginOptionResModel(in);
        }

        @Override
        public ConfigLoginOptionResModel[] newArray(int size) {
            return new ConfigLoginOptionResModel[size];
        }
    };


}
