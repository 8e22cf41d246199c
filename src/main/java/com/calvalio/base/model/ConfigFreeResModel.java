/*
 * Response model with an https flag and two host list strings, extending BaseResPayModel
 * parameterised with itself. It is parcelled in one fixed order: its three strings, the inherited
 * trace_id, the nested data object, then the inherited base strings.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigFreeResModel extends BaseResPayModel<ConfigFreeResModel> implements Parcelable {

    //默认https
    public String free_flow_android_https = "1";

    public String free_flow_http_list;
    public String free_flow_https_list;

    public ConfigFreeResModel() {

    }

    /**
     * Field initialisers run before this body, so values read from the parcel, null included,
     * replace the "1" default of free_flow_android_https.
     */
    public ConfigFreeResModel(Parcel in) {
        super();
        free_flow_android_https = in.readString();
        free_flow_http_list = in.readString();
        free_flow_https_list = in.readString();

        trace_id = in.readString();
        // writeParcelable also records the nested object's class, which readParcelable resolves
        // with this class's loader; a null data is written and read back as null.
        data = in.readParcelable(ConfigFreeResModel.class.getClassLoader());

        code = in.readString();
        message = in.readString();
        server_message = in.readString();
        custom_message = in.readString();
        timestamp = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(free_flow_android_https);
        dest.writeString(free_flow_http_list);
        dest.writeString(free_flow_https_list);

        dest.writeString(trace_id);
        dest.writeParcelable(data, flags);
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

    public static final Creator<ConfigFreeResModel> CREATOR = new Creator<ConfigFreeResModel>() {
        @Override
        public ConfigFreeResModel createFromParcel(Parcel in) {
            return new ConfigFreeResModel(in);
        }

        @Override
        public ConfigFreeResModel[] newArray(int size) {
            return new ConfigFreeResModel[size];
        }
    };


}
