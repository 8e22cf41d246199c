/*
 * Response model for a notice list call that Android can pass between components inside a Parcel.
 * writeToParcel writes the eight notice strings declared here and then six strings inherited from
 * BaseResModel. The Parcel constructor, which CREATOR calls, reads them back in the same order.
 * All fields are public and may be null, because Parcel strings carry null through unchanged.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeListResModel extends BaseResModel implements Parcelable {
    public String open_login;
    public String has_notice;
    public String title;
    public String type;
    public String image_url;
    public String content;
    public String start_time;
    public String end_time;

    public NoticeListResModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.open_login);
        dest.writeString(this.has_notice);
        dest.writeString(this.title);
        dest.writeString(this.type);
        dest.writeString(this.image_url);
        dest.writeString(this.content);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        // Inherited fields come after the eight own fields. The Parcel constructor reads them in
        // exactly this order, so adding a field needs matching edits in both places.
        dest.writeString(this.code);
        dest.writeString(this.message);
        dest.writeString(this.server_message);
        dest.writeString(this.custom_message);
        dest.writeString(this.timestamp);
        dest.writeString(this.requestId);
    }

    public NoticeListResModel(Parcel in) {
        this.open_login = in.readString();
        this.has_notice = in.readString();
        this.title = in.readString();
        this.type = in.readString();
        this.image_url = in.readString();
        this.content = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        this.code = in.readString();
        this.message = in.readString();
        this.server_message = in.readString();
        this.custom_message = in.readString();
        this.timestamp = in.readString();
        this.requestId = in.readString();
    }

    /**
     * The Android parcel framework finds this static field by name to rebuild instances; newArray
     * only allocates an array of nulls.
     */
    public  static final Creator<NoticeListResModel> CREATOR = new Creator<NoticeListResModel>() {
        @Override
        public NoticeListResModel createFromParcel(Parcel source) {
            return new NoticeListResModel(source);
        }

        @Override
        public NoticeListResModel[] newArray(int size) {
            return new NoticeListResModel[size];
        }
    };
}
