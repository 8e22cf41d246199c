/*
 * Holds the age-check reply, an adult flag and a limit message, on top of the base response
 * fields; the presenter builds it from JSON with Gson, and it can also travel in a `Parcel`.
 * `writeToParcel` and the `Parcel` constructor must list the same eight strings in the same order.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class AntiPayResModel extends BaseResModel implements Parcelable {

    public String is_adult;
    public String limit_message;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: a field added here must be read at the same position in the `Parcel`
        // constructor, or every later field is shifted.
        dest.writeString(this.is_adult);
        dest.writeString(this.limit_message);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    public AntiPayResModel() {
    }

    /**
     * Reads fields back in exactly the order `writeToParcel` wrote them; `CREATOR` calls this for
     * each unparcel.
     */
    public AntiPayResModel(Parcel in) {
        this.is_adult = in.readString();
        this.limit_message = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    public static final Parcelable.Creator<AntiPayResModel> CREATOR = new Parcelable.Creator<AntiPayResModel>() {
        @Override
        public AntiPayResModel createFromParcel(Parcel source) {
            return new AntiPayResModel(source);
        }

        @Override
        public AntiPayResModel[] newArray(int size) {
            return new AntiPayResModel[size];
        }
    };
}
