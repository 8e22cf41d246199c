/*
 * Generic result object with a code and message plus optional data or trade numbers, passed around
 * as a Parcelable. Each constructor fills a different subset and leaves the rest null.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通用的返回object
 */
public class CallBackModel implements Parcelable {
    public String code;
    public String msg;
    public String out_trade_no;
    public String bs_trade_no;
    public String data;


    public CallBackModel() {

    }

    public CallBackModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }
    public CallBackModel(String code, String msg,String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public CallBackModel(String code, String msg,String out_trade_no,String bs_trade_no) {
        this.code = code;
        this.msg = msg;
        this.out_trade_no = out_trade_no;
        this.bs_trade_no = bs_trade_no;
    }

    /**
     * Reads in the order writeToParcel writes: code, msg, data, then the two trade numbers. data
     * sits before the trade numbers although declared after them, so reordering either side alone
     * would shift every later field.
     */
    public CallBackModel(Parcel in) {
        code = in.readString();
        msg = in.readString();
        data = in.readString();
        out_trade_no = in.readString();
        bs_trade_no = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(msg);
        dest.writeString(data);
        dest.writeString(out_trade_no);
        dest.writeString(bs_trade_no);
    }

    public static final Creator<CallBackModel> CREATOR = new Creator<CallBackModel>() {
        @Override
        public CallBackModel createFromParcel(Parcel in) {
            return new CallBackModel(in);
        }

        @Override
        public CallBackModel[] newArray(int size) {
            // Only allocates an array of nulls; the elements are filled by whoever rebuilds them.
            return new CallBackModel[size];
        }
    };
}
