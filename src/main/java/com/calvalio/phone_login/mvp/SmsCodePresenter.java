/*
 * Validates SMS input, sends OTP, login and user-info requests through SmsCodeApi, SmsLoginApi and
 * UserInfoApi, and reports results to the attached SmsCodeView. Each request follows the same
 * path: return early when the view is detached or input fails a check, show loading, build a
 * parameter map, then parse the JSON with Gson in the callback and branch on code "0". A parse
 * exception becomes a model with code -11 and an empty custom_message, and a transport failure
 * carries the code and message from the Api class. Successful logins and user-info fetches with a
 * uid and access_key are saved through UserInfoDao, and onComplete hides loading.
 */
package com.calvalio.phone_login.mvp;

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
import com.calvalio.phone_login.model.SmsResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 短信登录业务逻辑层。
 *
 * <p>功能：校验手机号、发送验证码、提交登录、拉取用户信息并缓存登录态。</p>
 */
public class SmsCodePresenter extends BasePresenter<SmsCodeView> {

    public UserInfoApi userInfoApi;
    public SmsLoginApi smsLoginApi;
    public SmsCodeApi smsCodeApi;

    /**
     * Each presenter creates its own three Api instances up front.
     */
    public SmsCodePresenter() {
        userInfoApi = new UserInfoApi();
        smsLoginApi = new SmsLoginApi();
        smsCodeApi = new SmsCodeApi();
    }

    /**
     * 拉取用户信息。
     */
    public void fetchUserInfo() {
        if (isViewDetached()) {
            return;
        }
        // getView is non-null here because of the detach check above; onComplete pairs this with
        // hideLoading.
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> params = buildUserInfoParams();
        userInfoApi.requestUserInfo(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                    // Any code other than "0", including null, takes the error branch with a
                    // message built from server_message, message and code.
                    if (TextUtils.equals("0", model.code)) {
                        // 返回 true 时中断后续处理
                        if (isViewAttached() && LogUtils2.shouldStopLogin(model, context)) {
                            return;
                        }
                        if (isValidUserInfo(model)) {
                            model.login_type = "5";
                            // Saves a clone keyed by uid with type "5"; a model with an empty uid
                            // or access_key is still passed to onUserInfoSuccess but is not saved.
                            UserInfoDao.getInstance(context).save(model.uid, "5", model.clone());
                        }
                        if (isViewAttached()) {
                            getView().onUserInfoSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onUserInfoError(model);
                        }
                    }
                } catch (Throwable e) {
                    // Throwable is caught, so an exception from the save or from the success
                    // callback itself also lands here and produces an error callback.
                    LogUtils2.logError("phone_login", e);
                    UserInfoModel errModel = new UserInfoModel();
                    errModel.custom_message = "";
                    errModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onUserInfoError(errModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                // The Api classes call this after onSuccess or onFailure, so loading is hidden
                // once per finished request.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String customMessage, int code) {
                // Failure models carry only code and custom_message; every other field stays null.
                UserInfoModel model = new UserInfoModel();
                model.custom_message = customMessage;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onUserInfoError(model);
                }
            }
        });
    }

    public final Map<String, Object> buildUserInfoParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("version", "3");
        return params;
    }


    /**
     * 发送短信验证码。
     *
     * <p>说明：需校验手机号非空与协议勾选状态。</p>
     */
    public void sendSmsCode(String type, String mobile, String countryCode, boolean protocolChecked) {
        if (isViewDetached()) {
            return;
        }
        // The activity passes true for the terms flag, so from that page only an empty mobile
        // stops here.
        if (!checkPhoneAndTerms(mobile, protocolChecked)) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = buildSmsParams(type, mobile, countryCode);
        smsCodeApi.sendOtp(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    // OTP responses are not saved; the view alone receives the model, and on
                    // success it takes the new captcha_key from it.
                    SmsResModel model = new Gson().fromJson(data, SmsResModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        if (isViewAttached()) {
                            getView().onSmsSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onSmsError(model);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils2.logError("phone_login", e);
                    SmsResModel errModel = new SmsResModel();
                    errModel.custom_message = "";
                    errModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onSmsError(errModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String customMessage, int code) {
                SmsResModel model = new SmsResModel();
                model.custom_message = customMessage;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onSmsError(model);
                }
            }
        });
    }

    /**
     * captchaKey is the launch extra or the latest resend's key; null arguments are stored in the
     * map as null values.
     */
    public final Map<String, Object> buildLoginParams(String mobile, String countryCode, String captchaKey, String code) {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", code);
        params.put("version", "3");
        return params;
    }


    /**
     * 短信验证码登录。
     */
    public void loginWithSms(String mobile, String countryCode, String captchaKey, String code) {
        if (isViewDetached()) {
            return;
        }
        // Only emptiness is checked here; length and digit rules are left to the server.
        if (!checkSmsInput(code)) {
            return;
        }
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> params = buildLoginParams(mobile, countryCode, captchaKey, code);
        smsLoginApi.login(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserInfoModel model = new Gson().fromJson(data, UserInfoModel.class);
                    if (TextUtils.equals("0", model.code)) {
                        // 返回 true 时中断后续处理
                        if (isViewAttached() && LogUtils2.shouldStopLogin(model, context)) {
                            return;
                        }
                        if (isValidUserInfo(model)) {
                            model.login_type = "2";
                            // Saved under type "2" rather than the "5" used by fetchUserInfo;
                            // onLoginSuccess then receives the model with login_type already set
                            // to "2", provided it was valid.
                            UserInfoDao.getInstance(context).save(model.uid, "2", model.clone());
                        }
                        if (isViewAttached()) {
                            getView().onLoginSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                        if (isViewAttached()) {
                            getView().onLoginError(model);
                        }
                    }
                } catch (Throwable e) {
                    LogUtils2.logError("phone_login", e);
                    UserInfoModel errModel = new UserInfoModel();
                    errModel.custom_message = "";
                    errModel.code = String.valueOf(-11);
                    if (isViewAttached()) {
                        getView().onLoginError(errModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String customMessage, int code) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = customMessage;
                model.code = String.valueOf(code);
                if (isViewAttached()) {
                    getView().onLoginError(model);
                }
            }
        });
    }


    /**
     * The checks run in order, so an empty or null mobile shows only the phone toast even when the
     * terms are unchecked.
     */
    public final boolean checkPhoneAndTerms(String mobile, boolean protocolChecked) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getStringRes("gsc_string_tip_phone_input"));
            return false;
        }
        if (!protocolChecked) {
            ToastUtils.show(getStringRes("gsc_string_tip_terms"));
            return false;
        }
        return true;
    }

    public final boolean checkSmsInput(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(getStringRes("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * getView is called without a detach check; every caller above reaches this only after
     * isViewDetached returned false.
     */
    public final String getStringRes(String name) {
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), name));
    }

    /**
     * Only a model with a non-empty uid and access_key is stored; a null model is rejected.
     */
    public final boolean isValidUserInfo(UserInfoModel model) {
        return model != null
                && !TextUtils.isEmpty(model.uid)
                && !TextUtils.isEmpty(model.access_key);
    }

    /**
     * Example: "login", "5550100" and "1" give otp_type=login, otp_channel_no=5550100,
     * country_code=1, otp_channel_category=tel and version=3.
     */
    public final Map<String, Object> buildSmsParams(String type, String mobile, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", type);
        params.put("otp_channel_no", mobile);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

}
