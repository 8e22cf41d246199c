/*
 * Base response plus a backup_server string, parcelled by writing backup_server first and then
 * five inherited strings in a fixed order that the Parcel constructor reads back.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeModel extends BaseResModel implements Parcelable {
    public String backup_server;

    public CodeModel() {

    }

    /**
     * Must mirror writeToParcel exactly; a field missing from either side would shift every value
     * read after it.
     */
    public CodeModel(Parcel in) {
        super();
        backup_server = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(backup_server);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CodeModel> CREATOR = new Creator<CodeModel>() {
        @Override
        public CodeModel createFromParcel(Parcel in) {
            return new CodeModel(in);
        }

        @Override
        public CodeModel[] newArray(int size) {
            return new CodeModel[size];
        }
    };


}
