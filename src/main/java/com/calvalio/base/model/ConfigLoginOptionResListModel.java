/*
 * Parcelable wrapper around a list of login option entries. The list is written with
 * writeTypedList and rebuilt with createTypedArrayList and the element CREATOR, so each element
 * goes through ConfigLoginOptionResModel's own parcel methods.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ConfigLoginOptionResListModel implements Parcelable {


    public List<ConfigLoginOptionResModel> login_option;

    public ConfigLoginOptionResListModel() {

    }

    public ConfigLoginOptionResListModel(Parcel in) {

        // A null list written by writeTypedList comes back as null, not an empty list.
        login_option = in.createTypedArrayList(ConfigLoginOptionResModel.CREATOR);

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeTypedList(login_option);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigLoginOptionResListModel> CREATOR = new Creator<ConfigLoginOptionResListModel>() {
        @Override
        public ConfigLoginOptionResListModel createFromParcel(Parcel in) {
            return new ConfigLoginOptionResListModel(in);
        }

        @Override
        public ConfigLoginOptionResListModel[] newArray(int size) {
            return new ConfigLoginOptionResListModel[size];
        }
    };
}
