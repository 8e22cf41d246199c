/*
 * Parcelable holder for captcha challenge and result strings, written and read in one fixed order.
 * Since captcha_type is not parcelled, a rebuilt copy has it null.
 */
package com.calvalio.base.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CaptchaH5Model implements Parcelable {

    public String challenge;

    public String validate;

    public String seccode;
    // not written to or read from the parcel
    public String captcha_type;
    public String ctoken;
    public String status;
    public String code;
    public String captcha;
    public String token;
    public String userid;


    public CaptchaH5Model() {

    }


    /**
     * Order must match writeToParcel field for field: challenge, validate, seccode, ctoken,
     * status, code, captcha, token, userid. A new field has to go in at the same spot in both
     * methods.
     */
    public CaptchaH5Model(Parcel in) {
      challenge = in.readString();
      validate = in.readString();
      seccode = in.readString();
      ctoken = in.readString();
      status = in.readString();
      code = in.readString();
      captcha = in.readString();
      token = in.readString();
      userid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(challenge);
        dest.writeString(validate);
        dest.writeString(seccode);
        dest.writeString(ctoken);
        dest.writeString(status);
        dest.writeString(code);
        dest.writeString(captcha);
        dest.writeString(token);
        dest.writeString(userid);
    }

    @Override
    public int describeContents() {
        // None of the fields are file descriptors, so no content flags are reported.
        return 0;
    }

    public static final Creator<CaptchaH5Model> CREATOR = new Creator<CaptchaH5Model>() {
        @Override
        public CaptchaH5Model createFromParcel(Parcel in) {
            return new CaptchaH5Model(in);
        }

        @Override
        public CaptchaH5Model[] newArray(int size) {
            return new CaptchaH5Model[size];
        }
    };

}
