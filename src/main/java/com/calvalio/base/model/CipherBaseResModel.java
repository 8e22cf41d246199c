/*
 * Response model adding hash, backup_server and cipher_key to the inherited base fields and
 * carrying all of them through a Parcel. The Parcel constructor and writeToParcel share one order
 * that covers the inherited code, message, server_message, custom_message and timestamp as well.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CipherBaseResModel extends BaseResModel
        implements Parcelable {


    public String hash;
    public String backup_server;
    public String cipher_key;

    public CipherBaseResModel() {

    }


    /**
     * cipher_key is read before backup_server, the reverse of their declaration order, to match
     * writeToParcel; the inherited fields follow the three own ones. super() only runs the base
     * no-argument constructor, and the base fields are then overwritten from the parcel.
     */
    public CipherBaseResModel(Parcel in) {
        super();
        hash = in.readString();
        cipher_key = in.readString();
        backup_server = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hash);
        dest.writeString(cipher_key);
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

    public static final Creator<CipherBaseResModel> CREATOR = new Creator<CipherBaseResModel>() {
        @Override
        public CipherBaseResModel createFromParcel(Parcel in) {
            return new CipherBaseResModel(in);
        }

        @Override
        public CipherBaseResModel[] newArray(int size) {
            return new CipherBaseResModel[size];
        }
    };


}
