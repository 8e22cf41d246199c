/*
 * Parcelable response model holding one dispatch_path string plus six strings inherited from
 * BaseResModel. writeToParcel and the Parcel constructor must keep the same field order, and
 * Android rebuilds instances through CREATOR.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class PreModel extends BaseResModel implements Parcelable {

    public String dispatch_path;

    public PreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Layout is dispatch_path, then the six inherited strings.
        dest.writeString(this.dispatch_path);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    public PreModel(Parcel in) {
        // Reads mirror the writes one for one. If either side is reordered, values silently swap
        // between fields instead of raising an error.
        this.dispatch_path = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor; newArray returns an array filled with
     * nulls.
     */
    public static final Parcelable.Creator<PreModel> CREATOR = new Parcelable.Creator<PreModel>() {
        @Override
        public PreModel createFromParcel(Parcel source) {
            return new PreModel(source);
        }

        @Override
        public PreModel[] newArray(int size) {
            return new PreModel[size];
        }
    };
}
