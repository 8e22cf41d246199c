/*
 * Holds a richer pay-check reply: whether paying is allowed, a limit type, and a popup message
 * with its show flag, plus the base pay response fields and a nested `data` object of this same
 * type. It can travel in a `Parcel`, and `writeToParcel` must stay in step with the `Parcel`
 * constructor field by field.
 */
package com.calvalio.minor_anti_pay.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResPayModel;

public class AntiPayV2ResModel extends BaseResPayModel<AntiPayV2ResModel> implements Parcelable {

    public boolean can_pay;
    public String limit_type;
    public String pop_msg;
    public boolean show_pop;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go out as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.can_pay ? (byte) 1 : (byte) 0);
        dest.writeString(this.limit_type);
        dest.writeString(this.pop_msg);
        dest.writeByte(this.show_pop ? (byte) 1 : (byte) 0);
        dest.writeString(this.trace_id);
        // The nested `data` is written as a parcelable and read back with this class's loader; a
        // null `data` round-trips as null.
        dest.writeParcelable(this.data, flags);
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        // The last write is `timestamp`, matching the constructor's last read; any new field needs
        // the same position on both sides.
        dest.writeString(this.timestamp);
    }

    public AntiPayV2ResModel() {
    }

    public AntiPayV2ResModel(Parcel in) {
        this.can_pay = in.readByte() != 0;
        this.limit_type = in.readString();
        this.pop_msg = in.readString();
        this.show_pop = in.readByte() != 0;
        this.trace_id = in.readString();
        this.data = in.readParcelable(AntiPayV2ResModel.class.getClassLoader());
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }

    public static final Parcelable.Creator<AntiPayV2ResModel> CREATOR = new Parcelable.Creator<AntiPayV2ResModel>() {
        @Override
        public AntiPayV2ResModel createFromParcel(Parcel source) {
            return new AntiPayV2ResModel(source);
        }

        @Override
        public AntiPayV2ResModel[] newArray(int size) {
            return new AntiPayV2ResModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means no file descriptors are carried in the parcel.
        return 0;
    }
}
