/*
 * Holds the account fields returned by login and token renewal, plus the response fields inherited
 * from BaseResModel, and carries them across Android component boundaries as a Parcelable. The
 * Parcel constructor and writeToParcel must handle the same seventeen strings in the same order,
 * because a Parcel is read back purely by position. clone gives a field-by-field copy that callers
 * can store apart from the instance they pass on.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息，登录接口返回
 */
public class UserInfoModel extends BaseResModel implements Parcelable, Cloneable {

    public String uid;
    public String uname;
    public String nickname;
    public String face;
    public String access_key;
    public String refresh_token;
    public String expires;
    public String login_type;
    public String auth_name;
    public String realname_verified;
    public String remind_status;
    public String friendly_reminder;

    public UserInfoModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a new field must go at the same
     * position in both methods, or every later value lands on the wrong name.
     */
    public UserInfoModel(Parcel in) {
        uid = in.readString();
        uname = in.readString();
        nickname = in.readString();
        face = in.readString();
        access_key = in.readString();
        refresh_token = in.readString();
        expires = in.readString();
        login_type = in.readString();
        auth_name = in.readString();
        realname_verified = in.readString();
        remind_status = in.readString();
        friendly_reminder = in.readString();
        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(uname);
        dest.writeString(nickname);
        dest.writeString(face);
        dest.writeString(access_key);
        dest.writeString(refresh_token);
        dest.writeString(expires);
        dest.writeString(login_type);
        dest.writeString(auth_name);
        dest.writeString(realname_verified);
        dest.writeString(remind_status);
        dest.writeString(friendly_reminder);
        dest.writeString(code);
        dest.writeString(message);
        dest.writeString(server_message);
        dest.writeString(custom_message);
        dest.writeString(timestamp);
    }

    @Override
    public int describeContents() {
        // Zero because only plain strings are written, never file descriptors.
        return 0;
    }

    @Override
    public UserInfoModel clone() {
        try {
            // Object.clone copies each reference; the parcelled fields are all strings, which
            // cannot change, so reassigning a field on the copy leaves the original untouched.
            return (UserInfoModel) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable in practice because the class implements Cloneable, so it becomes an
            // error instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    public static final Creator<UserInfoModel> CREATOR = new Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel in) {
            return new UserInfoModel(in);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
