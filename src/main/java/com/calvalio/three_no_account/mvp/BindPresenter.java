/*
 * Drives the phone bind screen. It checks the typed input, shows a toast and stops on the first
 * empty field, then builds the request map, starts loading on the view and sends the map through
 * SmsRequest or AccountBindRequest. Each callback turns the server JSON into a model and routes it
 * to the view's success or failure method. onComplete, which the request classes call after every
 * outcome, hides the loading. A bind with code 0 and a full account is also stored locally as
 * login type 2 before the view is told.
 */
package com.calvalio.three_no_account.mvp;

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
import com.calvalio.three_no_account.model.SmsResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class BindPresenter extends BasePresenter<BindView> {

    public SmsRequest smsRequest;
    public AccountBindRequest accountRequest;

    public BindPresenter() {
        smsRequest = new SmsRequest();
        accountRequest = new AccountBindRequest();
    }

    /**
     * 短信验证码请求
     */
    public void requestSmsCode( final String otpType, final String mobile, final String countryCode) {
        // Stops before any toast or request when no view is attached, since the checks read
        // strings through the view's context.
        if(isViewDetached()){
            return;
        }
        if (!checkPhoneInput(mobile)) {
            return;
        }
        getView().showLoading();
        Map<String, Object> params = buildSmsParams(otpType, mobile, countryCode);
        smsRequest.sendSmsRequest(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // Parsing and handling share one try, so a malformed body or any other throw
                // becomes failure code -11 instead of leaving the view without an answer;
                // hideLoading still runs from onComplete.
                try {
                    SmsResModel model = new Gson().fromJson(response, SmsResModel.class);
                    // Only the string 0 counts as success; any other code, including a null one,
                    // goes to onSmsFailure with a message built from the server fields.
                    if (TextUtils.equals("0", model.code)) {
                        if(isViewAttached()) {
                            getView().onSmsSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message,model.message,model.code);
                        if(isViewAttached()) {
                            getView().onSmsFailure(model);
                        }
                    }
                } catch(Throwable e){
                    LogUtils2.printError("phone_bind", e);
                    SmsResModel resModel = new SmsResModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if(isViewAttached()) {
                        getView().onSmsFailure(resModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if(isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                SmsResModel model = new SmsResModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                if(isViewAttached()) {
                    getView().onSmsFailure(model);
                }
            }
        });
    }

    /**
     * Fixes the channel category to tel and the version to 3; null arguments are stored as null
     * values, since HashMap accepts them.
     */
    public final Map<String, Object> buildSmsParams(final String otpType, final String mobile, final String countryCode) {
        final Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", mobile);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }

    /**
     * 手机号码校验
     */
    public final boolean checkPhoneInput(String phone) {
        // Only emptiness is checked, so any non-empty number is sent exactly as typed.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getResString("gsc_string_tip_phone_input"));
            return false;
        }
        return true;
    }

    /**
     * 账号绑定请求
     */
    public void bindAccount(final String accessKey, final String uid, final String mobile, final String countryCode, final String captchaKey, final String smsCode) {
        if(isViewDetached()){
            return;
        }
        if (!checkBindInput(mobile, captchaKey, smsCode)) {
            return;
        }
        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        // The argument order here must match buildBindParams, which takes accessKey and uid before
        // the phone fields.
        Map<String, Object> params = buildBindParams(accessKey,uid,mobile,countryCode,captchaKey,smsCode);
        accountRequest.sendBindRequest(params, new RequestCallback<String>() {
            @Override
            public void onSuccess(String response) {
                try{
                    UserInfoModel model = new Gson().fromJson(response, UserInfoModel.class);
                    if(TextUtils.equals("0", model.code)){
                        // A code of 0 reaches onBindSuccess even when uid or access key is empty;
                        // only the local save is skipped.
                        if (checkUserValid(model)) {
                            // Set on the model itself, so the object passed to onBindSuccess also
                            // carries login type 2.
                            model.login_type = "2";
                            UserInfoDao.getInstance(context).saveUser(model.uid, "2", model.clone());
                        }
                        if(isViewAttached()) {
                            getView().onBindSuccess(model);
                        }
                    } else {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message,model.message,model.code);
                        if(isViewAttached()) {
                            getView().onBindFailure(model);
                        }
                    }
                }catch (Throwable e){
                    LogUtils2.printError("phone_bind",e);
                    UserInfoModel resModel = new UserInfoModel();
                    resModel.custom_message = "网络异常，请重试";
                    resModel.code = String.valueOf(-11);
                    if(isViewAttached()) {
                        getView().onBindFailure(resModel);
                    }
                }
            }

            @Override
            public void onComplete() {
                if(isViewAttached()) {
                    getView().hideLoading();
                }
            }

            @Override
            public void onFailure(String errorMessage, int errorCode) {
                UserInfoModel model = new UserInfoModel();
                model.custom_message = errorMessage;
                model.code = String.valueOf(errorCode);
                if(isViewAttached()) {
                    getView().onBindFailure(model);
                }
            }
        });
    }

    /**
     * The entered code is sent under the key otp, and the captcha key from the earlier code
     * request is sent under captcha_key.
     */
    public final Map<String, Object> buildBindParams(String accessKey, String uid, String mobile, String countryCode, String captchaKey, String smsCode) {
        final Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("uid", uid);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", smsCode);
        params.put("version", "3");
        return params;
    }

    /**
     * 账号绑定请求校验
     */
    public final boolean checkBindInput(String mobile, String captchaKey, String smsCode) {
        // Fields are checked in the order mobile, captcha key, code, and only the first empty one
        // is reported. For example, with a mobile but no captcha key the user sees
        // gsc_string_get_safe_code and no request is sent.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getResString("gsc_string_phone_safe_input"));
            return false;
        }

        if (TextUtils.isEmpty(captchaKey)) {
            ToastUtils.show(getResString("gsc_string_get_safe_code"));
            return false;
        }

        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(getResString("gsc_string_tip_sms_input"));
            return false;
        }

        return true;
    }

    /**
     * 账号账户校验
     */
    public final boolean checkUserValid(UserInfoModel userInfoModel) {
        // A null model returns false before any field is read.
        return userInfoModel != null
                && !TextUtils.isEmpty(userInfoModel.uid)
                && !TextUtils.isEmpty(userInfoModel.access_key);

    }

    /**
     * 加载字符串
     */
    public final String getResString(String name) {
        // Looks up the resource id by name at runtime and needs an attached view for its context;
        // every caller runs after the detached check.
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), name));
    }
}
