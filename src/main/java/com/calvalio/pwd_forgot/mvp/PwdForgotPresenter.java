/*
 * Drives the forgotten-password screen: sending an SMS code by phone or by another channel,
 * checking the code, resetting the password, and logging in with an SMS code, each through its own
 * request presenter. Each flow builds a parameter map containing version "3", sends it, parses the
 * reply with Gson, and treats code "0" as success for the view. Any other code gets a
 * custom_message from ErrorMessages, goes to the view's failure method and is passed to reportLog.
 * Parse errors become failure models with code -11, and transport failures keep the transport's
 * message and code. Password reset first encrypts the password on a ThreadPoolUtils worker and
 * posts its early failures back through the Activity's UI thread.
 */
package com.calvalio.pwd_forgot.mvp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.ThreadPoolUtils;
import com.calvalio.pwd_forgot.model.CheckSmsModel;
import com.calvalio.pwd_forgot.model.ModifyPwdResModel;
import com.calvalio.pwd_forgot.model.SmsResModel;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class PwdForgotPresenter extends BasePresenter<PwdForgotView> {
    /**
     * One request presenter per endpoint, created with this presenter and reused by every call of
     * the matching flow. Both SMS send flows share smsCodePresenter.
     */
    public ModifyPwdRequestPresenter modifyPwdPresenter = new ModifyPwdRequestPresenter();
    public LoginRequestPresenter loginPresenter = new LoginRequestPresenter();
    public SmsCodePresenter smsCodePresenter = new SmsCodePresenter();
    public CheckSmsPresenter checkSmsPresenter = new CheckSmsPresenter();

    /**
     * Returns silently when the view is detached. With an empty SMS code it only shows a toast and
     * sends nothing, so showLoading is never called without a matching request.
     */
    public void loginByPhone(String phone, String countryCode, String captchaKey, String smsCode) {
        if (isViewDetached()) return;
        if (!validateSmsCode(smsCode)) return;

        getView().showLoading();
        // Kept for the save, which also runs once the view has detached.
        final Context context = getView().getContext();
        Map<String, Object> params = buildLoginParams(phone, countryCode, captchaKey, smsCode);
        loginPresenter.request(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    // A malformed body makes Gson throw, and the catch below turns that into a -11
                    // failure.
                    UserInfoModel userInfoModel = new Gson().fromJson(response, UserInfoModel.class);
                    // Only the exact string "0" counts as success. A null or any other code takes
                    // the failure path.
                    if (TextUtils.equals("0", userInfoModel.code)) {
                        // interceptLogin is consulted only while the view is attached. When it
                        // returns true the flow stops: nothing is saved and onLoginSuccess is not
                        // called.
                        if (isViewAttached() && LogUtils2.interceptLogin(userInfoModel, context)) {
                            return;
                        }
                        // Saving needs both uid and access_key. The model is marked login_type
                        // "2", and a clone is stored under the uid with type "2", separate from
                        // the object handed to the view.
                        if (checkUserInfo(userInfoModel)) {
                            userInfoModel.login_type = "2";
                            // 保存数据到本地数据库
                            UserInfoDao.getInstance(context).saveUser(userInfoModel.uid, "2", userInfoModel.clone());
                        }
                        // Reached even when checkUserInfo fails, in which case the view still gets
                        // onLoginSuccess but nothing was saved.
                        if (isViewAttached()) getView().onLoginSuccess(userInfoModel);
                        return;
                    }

                    // Derives the display text from server_message, message and code before the
                    // view sees the model.
                    userInfoModel.custom_message = ErrorMessages.getMessage(userInfoModel.server_message, userInfoModel.message, userInfoModel.code);
                    getView().onLoginFailure(userInfoModel);

                    // A null or empty uid is reported as "".
                    reportLog("phoneLogin", "forgotPwd", userInfoModel.custom_message,
                            TextUtils.isEmpty(userInfoModel.uid) ? "" : userInfoModel.uid, userInfoModel.code, userInfoModel.message);
                } catch (Exception e) {
                    // A fresh model is built because the parsed one may not exist. Its code is -11
                    // and its message stays unset, so reportLog receives a null message.
                    UserInfoModel resultModel = new UserInfoModel();
                    resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    resultModel.code = String.valueOf(-11);
                    getView().onLoginFailure(resultModel);

                    reportLog("phoneLogin", "forgotPwd", resultModel.custom_message,
                            TextUtils.isEmpty(resultModel.uid) ? "" : resultModel.uid, resultModel.code, resultModel.message);
                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {
                // Carries the transport message and numeric code, converted to a string, into a
                // new model for the view and the report.
                UserInfoModel resultModel = new UserInfoModel();
                resultModel.custom_message = error_msg;
                resultModel.code = String.valueOf(error_code);
                getView().onLoginFailure(resultModel);

                reportLog("phoneLogin", "forgotPwd", resultModel.custom_message,
                        TextUtils.isEmpty(resultModel.uid) ? "" : resultModel.uid, resultModel.code, resultModel.message);
            }

            @Override
            public void onComplete() {
                // Guarded by attachment, so a response that arrives after the view has gone does
                // not touch it here.
                if (isViewAttached()) getView().hideLoading();
            }
        });
    }

    /**
     * True only for a non-null model whose uid and access_key are both non-empty. For example, uid
     * "42" with access_key "" gives false.
     */
    public final boolean checkUserInfo(UserInfoModel info) {
        return info != null && !TextUtils.isEmpty(info.uid) && !TextUtils.isEmpty(info.access_key);
    }

    /**
     * An empty or null code shows the resource string named "gsc_string_tip_sms_input" as a toast
     * and returns false. resolveString reads it through the view, so a view must be attached.
     */
    public final boolean validateSmsCode(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show(resolveString("gsc_string_tip_sms_input"));
            return false;
        }
        return true;
    }

    /**
     * Phone variant: it checks attachment and shows loading before building the map, and
     * onComplete hides loading.
     */
    public void sendPhoneSmsCode(String otpType, String phone, String countryCode) {
        if (isViewDetached()) return;
        getView().showLoading();

        Map<String, Object> params = buildPhoneSmsParams(otpType, phone, countryCode);
        smsCodePresenter.request(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    SmsResModel smsResModel = new Gson().fromJson(response, SmsResModel.class);
                    // A success hands the parsed model, including captcha_key and verify_tkt
                    // fields, to the view and returns before any failure reporting.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        getView().onSendSmsSuccess(smsResModel);
                        return;
                    }

                    smsResModel.custom_message = ErrorMessages.getMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                    getView().onSendSmsFailure(smsResModel);

                    // Reported with an empty uid, since no user is known at this stage.
                    reportLog("phoneSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);

                } catch (Exception e) {
                    // Parse failure: a new model with code -11 and no server fields replaces the
                    // one that could not be built.
                    SmsResModel resultModel = new SmsResModel();
                    resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    resultModel.code = String.valueOf(-11);
                    getView().onSendSmsFailure(resultModel);
                    reportLog("phoneSmsCode", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);


                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {
                SmsResModel resultModel = new SmsResModel();
                resultModel.custom_message = error_msg;
                resultModel.code = String.valueOf(error_code);
                getView().onSendSmsFailure(resultModel);

                reportLog("phoneSmsCode", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });


    }

    /**
     * Channel-neutral send: the channel number and category come from the caller instead of being
     * fixed to "tel". buildEmailSmsParams decides whether the image code or the challenge trio is
     * sent.
     */
    public void sendEmailSmsCode(String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String channelNo, String channelCategory) {
        Map<String, Object> params = buildEmailSmsParams(imgCode, challenge, validate, seccode, ctoken, otpType, channelNo, channelCategory);
        smsCodePresenter.request(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    SmsResModel smsResModel = new Gson().fromJson(response, SmsResModel.class);
                    // if/else instead of an early return, but the effect matches the phone flow:
                    // success goes straight to the view, anything else is reported.
                    if (TextUtils.equals("0", smsResModel.code)) {
                        getView().onSendSmsSuccess(smsResModel);
                    } else {

                        smsResModel.custom_message = ErrorMessages.getMessage(smsResModel.server_message, smsResModel.message, smsResModel.code);
                        getView().onSendSmsFailure(smsResModel);
                        reportLog("emailSmsCode", "forgotPwd", smsResModel.custom_message, "", smsResModel.code, smsResModel.message);
                    }
                } catch (Exception e) {
                    SmsResModel resultModel = new SmsResModel();
                    resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    resultModel.code = String.valueOf(-11);
                    getView().onSendSmsFailure(resultModel);
                    reportLog("emailSmsCode", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {
                SmsResModel resultModel = new SmsResModel();
                resultModel.custom_message = error_msg;
                resultModel.code = String.valueOf(error_code);
                getView().onSendSmsFailure(resultModel);
                reportLog("emailSmsCode", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });


    }

    /**
     * With a non-empty image code only img_code is sent. Otherwise challenge, validate and seccode
     * are sent, even when they are null.
     */
    public final Map<String, Object> buildEmailSmsParams(String imgCode, String challenge, String validate, String seccode, String ctoken, String otpType, String channelNo, String channelCategory) {
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(imgCode)) {
            params.put("img_code", imgCode);
        } else {
            params.put("challenge", challenge);
            params.put("validate", validate);
            params.put("seccode", seccode);
        }
        // These four keys and version are added in both branches, even when their values are null.
        // For example, imgCode "" with challenge "c" gives challenge, validate, seccode, ctoken,
        // otp_type, otp_channel_no, otp_channel_category and version.
        params.put("ctoken", ctoken);
        params.put("otp_type", otpType);
        params.put("otp_channel_no", channelNo);
        params.put("otp_channel_category", channelCategory);
        params.put("version", "3");
        return params;
    }

    /**
     * Checks attachment, then shows loading before sending the ticket, its type, the captcha key
     * and the code the user entered.
     */
    public void checkSms(String verify_tkt, String verify_tkt_type, String captcha_key, String verify_code) {
        if (isViewDetached()) return;
        getView().showLoading();
        Map<String, Object> params = buildCheckSmsParams(verify_tkt, verify_tkt_type, captcha_key, verify_code);
        checkSmsPresenter.request(params, new RequestCallback<String>() {

            @Override
            public void onSuccess(String response) {
                try {
                    CheckSmsModel checkSmsModel = new Gson().fromJson(response, CheckSmsModel.class);
                    if (TextUtils.equals("0", checkSmsModel.code)) {
                        getView().onCheckSmsSuccess(checkSmsModel);
                    } else {
                        checkSmsModel.custom_message = ErrorMessages.getMessage(checkSmsModel.server_message, checkSmsModel.message, checkSmsModel.code);
                        // In this flow reportLog runs before the view's failure call; the other
                        // flows notify the view first.
                        reportLog("checkSms", "forgotPwd", checkSmsModel.custom_message, "", checkSmsModel.code, checkSmsModel.message);
                        getView().onCheckSmsFailure(checkSmsModel);
                    }
                } catch (Exception e) {

                    CheckSmsModel resultModel = new CheckSmsModel();
                    resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    resultModel.code = String.valueOf(-11);
                    getView().onCheckSmsFailure(resultModel);
                    reportLog("checkSms", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
                }
            }

            @Override
            public void onFailure(String error_msg, int error_code) {
                CheckSmsModel resultModel = new CheckSmsModel();
                resultModel.custom_message = error_msg;
                resultModel.code = String.valueOf(error_code);
                getView().onCheckSmsFailure(resultModel);
                reportLog("checkSms", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
            }

            @Override
            public void onComplete() {
                getView().hideLoading();
            }
        });
    }

    /**
     * The phone number travels as otp_channel_no, and the category is fixed to "tel". That gives
     * five entries, with country_code carried separately.
     */
    public final Map<String, Object> buildPhoneSmsParams(String otpType, String phone, String countryCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", phone);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        return params;
    }


    /**
     * 网络请求参数
     */
    public final Map<String, Object> buildLoginParams(String phone, String countryCode, String captchaKey, String smsCode) {
        // Keys differ from the SMS maps: the number goes under "mobile" and the SMS code under
        // "otp".
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", smsCode);
        params.put("version", "3");
        return params;
    }

    /**
     * captcha_key is always present. A null or empty value is sent as "", so the key never carries
     * null.
     */
    public final Map<String, Object> buildCheckSmsParams(String verify_tkt, String verify_tkt_type, String captcha_key, String verify_code) {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_tkt", verify_tkt);
        params.put("verify_tkt_type", verify_tkt_type);
        if (!TextUtils.isEmpty(captcha_key)) {
            params.put("captcha_key", captcha_key);
        } else {
            params.put("captcha_key", "");
        }

        params.put("verify_code", verify_code);
        params.put("version", "3");
        return params;
    }

    /**
     * Encrypts the password with securityService on a worker thread, then sends the reset request.
     * The view is only touched from activity.runOnUiThread for failures found before the request.
     */
    public void modifyPwd(final String verify_tkt, final String verify_tkt_type, final String captcha_key, final String password, final String confirm_pwd, final String verify_code, final ISecurityService securityService, final Activity activity) {
        if (isViewDetached()) return;
        getView().showLoading();
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //加密数据
                final HashMap<String, String> rsaCipherMap = securityService.rsaForgotPwdEncrypt(password);
                if (rsaCipherMap != null) {
                    final String rsa_cipher = rsaCipherMap.get("rsa_cipher_str");
                    // With no cipher, the failure model uses the map's own message and code.
                    // String.valueOf turns a missing rsa_code into the text "null".
                    if (TextUtils.isEmpty(rsa_cipher)) {
                        final ModifyPwdResModel resultModel = new ModifyPwdResModel();
                        resultModel.custom_message = rsaCipherMap.get("rsa_message");
                        resultModel.code = String.valueOf(rsaCipherMap.get("rsa_code"));
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().onModifyPwdFailure(resultModel);
                                getView().hideLoading();
                            }
                        });
                        return;
                    }

                    Map<String, Object> params;
                    try {
                        // buildModifyPwdParams declares UnsupportedEncodingException. Any
                        // Throwable here becomes the -11 failure posted to the UI thread, and no
                        // request is sent.
                        params = buildModifyPwdParams(verify_tkt, verify_tkt_type, captcha_key, rsa_cipher, rsa_cipher, verify_code);
                    } catch (Throwable e) {
                        final ModifyPwdResModel resultModel = new ModifyPwdResModel();
                        resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                        resultModel.code = String.valueOf(-11);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getView().onModifyPwdFailure(resultModel);
                                getView().hideLoading();
                            }
                        });
                        return;
                    }
                    // Only reached with a non-empty cipher and a built map. From here the request
                    // presenter's callbacks, not runOnUiThread, deliver the outcome.
                    modifyPwdPresenter.request(params, new RequestCallback<String>() {

                        @Override
                        public void onSuccess(String response) {
                            try {
                                ModifyPwdResModel modifyPwdResModel = new Gson().fromJson(response, ModifyPwdResModel.class);
                                // As in the other flows, only code "0" is success. Anything else
                                // gets an ErrorMessages text and is reported under "modifyPwd".
                                if (TextUtils.equals("0", modifyPwdResModel.code)) {
                                    getView().onModifyPwdSuccess(modifyPwdResModel);
                                } else {
                                    modifyPwdResModel.custom_message = ErrorMessages.getMessage(modifyPwdResModel.server_message, modifyPwdResModel.message, modifyPwdResModel.code);
                                    getView().onModifyPwdFailure(modifyPwdResModel);

                                    reportLog("modifyPwd", "forgotPwd", modifyPwdResModel.custom_message, "", modifyPwdResModel.code, modifyPwdResModel.message);
                                }
                            } catch (Exception e) {
                                final ModifyPwdResModel resultModel = new ModifyPwdResModel();
                                resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                                resultModel.code = String.valueOf(-11);
                                getView().onModifyPwdFailure(resultModel);
                                reportLog("modifyPwd", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
                            }
                        }

                        @Override
                        public void onFailure(String error_msg, int error_code) {
                            ModifyPwdResModel resultModel = new ModifyPwdResModel();
                            resultModel.custom_message = error_msg;
                            resultModel.code = String.valueOf(error_code);
                            getView().onModifyPwdFailure(resultModel);
                            reportLog("modifyPwd", "forgotPwd", resultModel.custom_message, "", resultModel.code, resultModel.message);
                        }

                        @Override
                        public void onComplete() {
                            getView().hideLoading();
                        }
                    });
                } else {
                    // A null map from the security service gets the same -11 failure model as a
                    // parse error, delivered on the UI thread together with hideLoading.
                    final ModifyPwdResModel resultModel = new ModifyPwdResModel();
                    resultModel.custom_message = "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u91cd\u8bd5";
                    resultModel.code = String.valueOf(-11);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onModifyPwdFailure(resultModel);
                            getView().hideLoading();
                        }
                    });
                }
            }
        });
    }

    /**
     * Finds the resource id by its string name through ResourceUtils and reads the text from the
     * view's context, so it needs an attached view.
     */
    public final String resolveString(String key) {
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), key));
    }

    /**
     * pwd and confirm_pwd are URL-encoded as UTF-8 before being placed in the map, so "a+b="
     * becomes "a%2Bb%3D" and a space becomes "+". The other values go in unchanged.
     */
    public final Map<String, Object> buildModifyPwdParams(String verify_tkt, String verify_tkt_type, String captcha_key,
                                                          String password, String confirm_pwd, String verify_code) throws UnsupportedEncodingException {
        Map<String, Object> params = new HashMap<>();
        params.put("verify_tkt", verify_tkt);
        params.put("verify_tkt_type", verify_tkt_type);
        params.put("pwd", URLEncoder.encode(password, "UTF-8"));
        params.put("confirm_pwd", URLEncoder.encode(confirm_pwd, "UTF-8"));
        params.put("captcha_key", captcha_key);
        params.put("verify_code", verify_code);
        params.put("version", "3");
        return params;
    }
}
