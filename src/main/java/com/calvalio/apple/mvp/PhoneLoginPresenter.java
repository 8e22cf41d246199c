/*
 * Runs the phone step of third-party sign-in for a PhoneLoginView. sendSmsCode requests a one-time
 * code, and loginWithPhone sends the phone, code, captcha key and open_id to bind and log in. Each
 * method first checks that the view is attached and validates input, with a toast on failure, then
 * shows loading and calls its API object. Replies are parsed with Gson and routed by whether code
 * equals "0"; there is no cached fallback here.
 */
package com.calvalio.apple.mvp;

import android.content.Context;
import android.text.TextUtils;

import com.base.utils.ToastUtils;
import com.calvalio.apple.model.SmsResModel;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    public SmsCodeApi smsCodeApi;
    public PhoneLoginApi phoneLoginApi;

    public PhoneLoginPresenter(){
        smsCodeApi=new SmsCodeApi();
        phoneLoginApi=new PhoneLoginApi();
    }

    /**
     * 验证发送SMS(OTP),入参校验
     */
    public final boolean checkPhoneAndTerms(String phone, boolean isSelected){
        // The phone is checked before the terms box, so with both missing only the phone tip is
        // shown.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getLocalizedString("gsc_string_tip_phone_input"));
            return false;
        }

        if (!isSelected) {
            ToastUtils.show(getLocalizedString("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final String getLocalizedString(String resName){
        // Resolves the string id by name through ResourceUtils and reads it from the view's
        // Context, so it needs an attached view. Both callers reach it only after isViewDetached
        // returned false.
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(),resName));
    }

    /**
     * The phone goes in as otp_channel_no with otp_channel_category "tel"; otpType and countryCode
     * pass through unchanged.
     */
    public final Map<String, Object> buildSmsParams(String otpType, String phoneNumber, String countryCode){
        Map<String, Object> map = new HashMap<>();
        map.put("otp_type",otpType);
        map.put("otp_channel_no",phoneNumber);
        map.put("country_code",countryCode);
        map.put("otp_channel_category","tel");
        map.put("version", "3");
        return map;
    }

    /**
     * 发送SMS验证码
     *
     * @param otpType        otp类型
     * @param phoneNumber    手机号
     * @param countryCode    国家码
     * @param isTermSelected 是否勾选条款
     */
    public void sendSmsCode(String otpType, String phoneNumber, String countryCode, boolean isTermSelected) {
        if (isViewDetached()) {
            return;
        }
        // Input is checked before showLoading, so rejected input leaves no loading indicator to
        // hide.
        if (!checkPhoneAndTerms(phoneNumber,isTermSelected)) {
            return;
        }
        getView().showLoading();
        Map<String, Object> map = buildSmsParams(otpType, phoneNumber, countryCode);
        smsCodeApi.request(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    SmsResModel model = new Gson().fromJson(response, SmsResModel.class);
                    if (TextUtils.equals("0",model.code)) {
                        // The success model carries captcha_key, the same field name that the
                        // request from loginWithPhone uses.
                        if(isViewAttached())getView().onSmsCodeSuccess(model);
                    }else {
                        model.custom_message = ErrorMessages.getErrorMessage(model.server_message, model.message, model.code);
                        if(isViewAttached())getView().onSmsCodeError(model);
                    }
                }catch (Throwable e){
                    // A reply that cannot be parsed or handled becomes code -11 with a fixed retry
                    // message, reported through onSmsCodeError.
                    LogUtils2.logError("apple_login",e);
                    SmsResModel model = new SmsResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if(isViewAttached())getView().onSmsCodeError(model);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                // The API has already mapped the error text and code, including -10001 for a
                // non-JSON body; here they are only copied into a new model.
                SmsResModel model = new SmsResModel();
                model.custom_message= errorMessage;
                model.code=String.valueOf(errorCode);
                if(isViewAttached())getView().onSmsCodeError(model);
            }

            @Override
            public void onComplete() {
                if(isViewAttached())getView().hideLoading();
            }
        });
    }

    /**
     * 验证手机号gsc登录
     *
     * @param phoneNumber phone number
     * @param countryCode country code
     * @param captchaKey  captcha key
     * @param verifyCode  sms code
     * @param openId      third login open id
     */
    public void loginWithPhone(String phoneNumber, String countryCode, String captchaKey, String verifyCode, String openId) {
        if (isViewDetached()) {
            return;
        }
        // An empty code stops here with a toast, before loading is shown or any request is made.
        if (!checkOtpInput(verifyCode)) {
            return;
        }
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> map = buildLoginParams(phoneNumber, countryCode, captchaKey, verifyCode,openId);
        phoneLoginApi.request(map, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    if (TextUtils.equals("0",userInfoModel.code)) {
                        // While the view is attached, a true from isKickedOut ends handling: no
                        // save and no view callback.
                        if (isViewAttached() && LogUtils2.isKickedOut(userInfoModel, context)) return;
                        // Only a user with both uid and access_key is stored. login_type "3" is
                        // set first, and saveUser also gets "3" as its type.
                        if (isUserValid(userInfoModel)) {
                            userInfoModel.login_type = "3";
                            UserInfoDao.getInstance(context).saveUser(userInfoModel.uid, "3", userInfoModel.clone());
                        }
                        // The view is told of success even if the user was not stored.
                        if(isViewAttached()) getView().onLoginSuccess(userInfoModel);

                    }else {
                        userInfoModel.custom_message = ErrorMessages.getErrorMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                        if(isViewAttached()) getView().onLoginError(userInfoModel);
                    }
                } catch (Throwable e){
                    // Any Throwable, such as a parse failure or an exception from saving, ends as
                    // code -11 through onLoginError.
                    LogUtils2.logError("apple_login",e);
                    UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    if(isViewAttached()) getView().onLoginError(model);
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                UserInfoModel userInfoModel = new UserInfoModel();
                userInfoModel.custom_message = errorMessage;
                userInfoModel.code = String.valueOf(errorCode);
                if(isViewAttached())getView().onLoginError(userInfoModel);
            }

            @Override
            public void onComplete() {
                if(isViewAttached())getView().hideLoading();
            }
        });
    }


    /**
     * All five arguments are sent as given, nulls included, plus the fixed apple_type "2" and
     * version "3".
     */
    public final Map<String, Object> buildLoginParams(String phoneNumber, String countryCode, String captchaKey, String verifyCode, String openId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("mobile", phoneNumber);
        map.put("country_code", countryCode);
        map.put("captcha_key", captchaKey);
        map.put("otp", verifyCode);
        map.put("open_id", openId);
        map.put("apple_type", "2");
        map.put("version", "3");
        return map;
    }

    public final boolean checkOtpInput(String code) {
        // Only a null or empty code is rejected; no length or digit check is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getLocalizedString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }


    public final boolean isUserValid(UserInfoModel model){
        // Returns false for a null model, or when either field is null or empty; for example, uid
        // "7" with access_key "" fails.
        return model != null && !TextUtils.isEmpty(model.uid) && !TextUtils.isEmpty(model.access_key);
    }
}
