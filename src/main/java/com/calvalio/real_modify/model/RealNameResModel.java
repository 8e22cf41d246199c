/*
 * Account info returned after a real-name update; it takes all its fields and its parceling from
 * UserInfoModel.
 */
package com.calvalio.real_modify.model;

import android.os.Parcel;

import com.calvalio.base.model.UserInfoModel;

/**
 * 实名信息更新返回: 认证后的账号信息
 */
public class RealNameResModel extends UserInfoModel {

    public RealNameResModel() {
    }

    public RealNameResModel(Parcel in) {
        super(in);
    }

    /**
     * Lets the model be rebuilt from a Parcel through the inherited Parcel constructor.
     */
    public static final Creator<RealNameResModel> CREATOR = new Creator<RealNameResModel>() {
        @Override
        public RealNameResModel createFromParcel(Parcel in) {
            return new RealNameResModel(in);
        }

        @Override
        public RealNameResModel[] newArray(int size) {
            return new RealNameResModel[size];
        }
    };
}
