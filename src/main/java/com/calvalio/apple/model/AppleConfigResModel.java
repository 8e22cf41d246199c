/*
 * Carries the Apple sign-in configuration the server returns: two client ids and a redirect
 * address, on top of the status fields inherited from BaseResModel. The presenter fills it from
 * JSON with Gson or builds one by hand for errors, and it can also travel through a Parcel.
 */
package com.calvalio.apple.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvalio.base.model.BaseResModel;

public class AppleConfigResModel extends BaseResModel implements Parcelable {

    /**
     * apple client参数
     */
    public String apple_client_id;

    /**
     * apple web_client_id
     */
    public String apple_web_client_id;

    /**
     * 跳转地址参数
     */
    public String redirect_url;

    public AppleConfigResModel() {
    }



    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<AppleConfigResModel> CREATOR = new Parcelable.Creator<AppleConfigResModel>() {
        @Override
        public AppleConfigResModel createFromParcel(Parcel source) {
            return new AppleConfigResModel(source);
        }

        @Override
        public AppleConfigResModel[] newArray(int size) {
            return new AppleConfigResModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the three own fields, then the five inherited ones. AppleConfigResModel(Parcel) reads
     * them back in exactly this order, so adding a field means changing both places, or every
     * later value shifts.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.apple_client_id);
        parcel.writeString(this.apple_web_client_id);
        parcel.writeString(this.redirect_url);
        parcel.writeString(this.code);
        parcel.writeString(this.message);
        parcel.writeString(this.server_message);
        parcel.writeString(this.custom_message);
        parcel.writeString(this.timestamp);
    }

    public AppleConfigResModel(Parcel in) {
        this.apple_client_id = in.readString();
        this.apple_web_client_id = in.readString();
        this.redirect_url = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
    }
}
