/*
 * Runs the two-step phone login. sendSmsCode checks the number and the terms agreement, asks
 * SmsCodeModel to send an OTP, and hands the SmsResModel with its captcha_key to the view.
 * loginByPhone then sends the number, country code, captcha_key and OTP through PhoneLoginModel.
 * Both flows show loading before the request and hide it in onComplete. Both treat code "0" as
 * success and anything else, parse errors included, as a failure with custom_message filled. A
 * successful login that carries uid and access_key is saved as login type "2".
 */
package com.calvalio.login_failure.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.login_failure.model.SmsResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    /**
     * Both models are created once in the constructor and reused for every call.
     */
    public PhoneLoginModel phoneLoginModel;
    public SmsCodeModel smsModel;

    public PhoneLoginPresenter() {
        phoneLoginModel = new PhoneLoginModel();
        smsModel = new SmsCodeModel();
    }

    /**
     * type is passed through unchanged as otp_type. The channel category is always "tel" and
     * version is the string "3".
     */
    public final Map<String, Object> buildSmsParams(String type, String phoneNumber, String ccode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", type);
        params.put("otp_channel_no", phoneNumber);
        params.put("country_code", ccode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");

        return params;
    }


    /**
     * Rejected input only shows a toast: the checks run before loading is shown or any request is
     * sent.
     */
    public void sendSmsCode(final String type, final String phoneNumber, final String ccode, boolean agree) {
        if(isViewDetached()){
            return;
        }

        if(!checkTermsInput(phoneNumber, agree)){
            return;
        }

        getView().showLoading();

        //获取安全验证码
        Map<String, Object> params = buildSmsParams(type, phoneNumber, ccode);
        smsModel.requestSmsCode(params, new RequestCallback<String>() {

            @Override
            public void onFailure(String errMsg, int errCode) {
                // Transport or non-JSON failures become an SmsResModel with the code as a string,
                // so -10001 becomes "-10001".
                SmsResModel error = new SmsResModel();
                error.custom_message = errMsg;
                error.code = String.valueOf(errCode);
                if(isViewAttached()) {
                    getView().onSendSmsFailed(error);
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    SmsResModel smsResModel = new Gson().fromJson(json, SmsResModel.class);
                    // Code "0" means the OTP was sent. The model given to the view carries the
                    // captcha_key that loginByPhone later requires.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        if(isViewAttached()) {
                            getView().onSendSmsSuccess(smsResModel);
                        }
                    } else {
                        // custom_message is filled by ErrorMessages from server_message, message
                        // and code, so the view can show one text.
                        smsResModel.custom_message = ErrorMessages.resolveMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        if(isViewAttached()) {
                            getView().onSendSmsFailed(smsResModel);
                        }
                    }

                } catch (Throwable e) {
                    // Parse errors and exceptions thrown by the view calls are reported under the
                    // phone_login tag and shown as error -11.
                    LogUtils2.reportException("phone_login", e);
                    SmsResModel error = new SmsResModel();
                    error.custom_message = "网络异常，请重试";
                    error.code = String.valueOf(-11);
                    if(isViewAttached()) {
                        getView().onSendSmsFailed(error);
                    }
                }

            }

            @Override
            public void onComplete() {

                if(isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });

    }

    /**
     * captchaKey is sent as captcha_key, the field SmsResModel reads from the SMS response.
     * version is the string "3" here, unlike the integer in the account login params.
     */
    public final Map<String, Object> buildPhoneLoginParams(String phoneNumber, String ccode, String captchaKey, String otpCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phoneNumber);
        params.put("country_code", ccode);
        params.put("captcha_key", captchaKey);
        params.put("otp", otpCode);
        params.put("version", "3");

        return params;
    }

    /**
     * The checks run before loading is shown. A missing captchaKey stops the login even when a
     * number and an OTP are given.
     */
    public void loginByPhone(final String phoneNumber, final String ccode, final String captchaKey, final String otpCode) {
        if(isViewDetached()){
            return;
        }

        if(!checkSmsInput(phoneNumber, otpCode, captchaKey)){
            return;
        }

        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> params = buildPhoneLoginParams(phoneNumber, ccode, captchaKey, otpCode);

        phoneLoginModel.requestPhoneLogin(params, new RequestCallback<String>() {

            @Override
            public void onFailure(String errMsg, int errCode) {
                UserInfoModel error = new UserInfoModel();
                error.custom_message = errMsg;
                error.code = String.valueOf(errCode);
                if(isViewAttached()){
                    getView().onPhoneLoginFailed(error);
                }
            }

            @Override
            public void onSuccess(String json) {
                try {
                    UserInfoModel userInfo = new Gson().fromJson(json, UserInfoModel.class);

                    // Only code "0" is success; every other code goes to the failure branch with a
                    // resolved message.
                    if (TextUtils.equals("0", userInfo.code)) {//成功
                        //被拦截时不回调页面
                        if (isViewAttached() && LogUtils2.isIntercepted(userInfo, context))
                            return;

                        //存储user信息
                        if(isUserValid(userInfo)) {
                            // login_type "2" marks a phone login. saveUser gets a clone and no
                            // account name, unlike the account presenter's saveAccountUser.
                            userInfo.login_type = "2";
                            UserInfoDao.getInstance(context).saveUser(userInfo.uid, "2", userInfo.clone());
                        }

                        // A success without uid or access_key is not saved but still reaches
                        // onPhoneLoginSuccess.
                        if(isViewAttached()) {
                            getView().onPhoneLoginSuccess(userInfo);
                        }
                    } else {//失败
                        userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                        if(isViewAttached()) {
                            getView().onPhoneLoginFailed(userInfo);
                        }
                    }

                } catch (Throwable e) {
                    // Parse errors, and exceptions from saving or from the view, end as error -11.
                    LogUtils2.reportException("phone_login", e);
                    UserInfoModel error = new UserInfoModel();
                    error.custom_message = "网络异常，请重试";
                    error.code = String.valueOf(-11);
                    if(isViewAttached()) {
                        getView().onPhoneLoginFailed(error);
                    }
                }
            }

            @Override
            public void onComplete() {

                // Hides the loading shown in loginByPhone after either success or failure, if the
                // view is still attached.
                if(isViewAttached()) {
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * The phone number is checked first, so with an empty number and no agreement only the phone
     * toast appears.
     */
    public final boolean checkTermsInput(String phoneNumber, boolean agree) {

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getText("gsc_string_tip_phone_input"));
            return false;
        }

        if (!agree) {
            ToastUtils.show(getText("gsc_string_tip_terms"));
            return false;
        }

        return true;
    }

    /**
     * Checks run in this order: phone, captcha key, OTP. Only the first missing value gets a
     * toast.
     */
    public final boolean checkSmsInput(String phoneNumber, String otpCode, String captchaKey) {

        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getText("gsc_string_tip_phone_input"));
            return false;
        }

        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.show(getText("gsc_string_get_safe_code"));
            return false;
        }

        if (TextUtils.isEmpty(otpCode)) {
            ToastUtils.show(getText("gsc_string_tip_sms_input"));
            return false;
        }

        return true;
    }

    /**
     * Resolves a string resource by name against the view's context, so it needs an attached view.
     * The callers confirm attachment first.
     */
    public final String getText(String name) {
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), name));
    }

    /**
     * A user counts as valid only with both uid and access_key non-empty. A null model fails the
     * check instead of throwing.
     */
    public final boolean isUserValid(UserInfoModel userInfo) {
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.uid)
                && !TextUtils.isEmpty(userInfo.access_key);
    }
}
