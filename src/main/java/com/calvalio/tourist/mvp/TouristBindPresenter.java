/*
 * Runs the two network steps of a guest upgrade: requestSmsCode sends an OTP to the phone, and
 * bindAccount submits the code to turn the guest into a phone account. Both build a parameter map
 * and go through post. post shows loading, sends through a NetworkPresenter limited to the
 * preferred login hosts, parses the JSON into the class of the empty model it is given, and
 * reports through Result. Every outcome ends in onResult, which drops it if the view has detached,
 * hides loading, and treats only code "0" as success. A bind success is saved to UserInfoDao
 * before the view is told.
 */
package com.calvalio.tourist.mvp;

import android.text.TextUtils;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.tourist.model.SmsResModel;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 游客账号升级: 发送短信验证码, 绑定手机号
 */
public class TouristBindPresenter extends BasePresenter<TouristBindView> {

    /**
     * Only the host list is overridden, so every request from this presenter goes to HostConfig's
     * preferred login hosts.
     */
    public NetworkPresenter api = new NetworkPresenter() {
        @Override
        public List<String> getHosts() {
            return HostConfig.getInstance().getPreferredLoginHosts();
        }
    };

    /**
     * 短信验证码请求
     */
    public void requestSmsCode(String otpType, String mobile, String countryCode, boolean protocolChecked) {
        // Checked first because both the toast and post call getView().
        if (isViewDetached()) {
            return;
        }
        // Only emptiness is checked; no format check is done here.
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.show(getResString("gsc_string_tip_phone_input"));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("otp_type", otpType);
        params.put("otp_channel_no", mobile);
        params.put("country_code", countryCode);
        params.put("otp_channel_category", "tel");
        params.put("version", "3");
        // A new SmsResModel gives post the class to parse into and the object to fill on errors.
        post(ApiEndpoints.sendOtpPath, params, new SmsResModel(), new Result<SmsResModel>() {
            @Override
            public void onSuccess(SmsResModel model) {
                getView().onSmsSuccess(model);
            }

            @Override
            public void onFailure(SmsResModel model) {
                getView().onSmsFailure(model);
            }
        });
    }

    /**
     * 绑定手机号: 绑定后为正式账号(手机登录), 保存到本地
     */
    public void bindAccount(String accessKey, String mobile, String countryCode, String captchaKey, String smsCode,
                            UserInfoModel user, int retryCount) {
        if (isViewDetached()) {
            return;
        }
        // Only the code is checked. user must be non-null, since its uid is read.
        if (TextUtils.isEmpty(smsCode)) {
            ToastUtils.show(getResString("gsc_string_tip_sms_input"));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("access_key", accessKey);
        params.put("uid", user.uid);
        params.put("mobile", mobile);
        params.put("country_code", countryCode);
        params.put("captcha_key", captchaKey);
        params.put("otp", smsCode);
        params.put("version", "3");
        post(ApiEndpoints.touristBindPath, params, new UserInfoModel(), new Result<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                // login_type "2" marks the account as a phone login. It is set before saving so
                // that the stored entry and the object passed to the view agree.
                model.login_type = "2";
                // getView() is attached here, because onResult checks that before calling result.
                // Saving runs before onBindSuccess, so the entry, keyed by uid with type "2",
                // exists when the view reacts.
                UserInfoDao.getInstance(getView().getContext()).save(model.uid, "2", model.clone());
                getView().onBindSuccess(model);
            }

            @Override
            public void onFailure(UserInfoModel model) {
                getView().onBindFailure(model);
            }
        });
    }

    /**
     * 请求结果, 只在界面还在时回调
     */
    public interface Result<T extends BaseResModel> {

        void onSuccess(T model);

        void onFailure(T model);
    }

    /**
     * 发送请求: code 为 0 时成功; 否则带上提示语(custom_message)失败, 出错时用 empty 承载错误码
     */
    public final <T extends BaseResModel> void post(String path, Map<String, Object> params, final T empty, final Result<T> result) {
        // Loading is hidden in onResult, except when the view has detached; in that case the
        // result is dropped without a hide.
        getView().showLoading();
        api.requestPage(params, path, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String response) {
                T model;
                try {
                    // Parses into the runtime class of empty, so passing new SmsResModel() yields
                    // an SmsResModel; the cast is unchecked.
                    model = (T) new Gson().fromJson(response, empty.getClass());
                    // The user-facing text is built from server_message, message and code.
                    model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                } catch (Throwable e) {
                    // Any throwable here, including the null Gson returns for an empty body, makes
                    // empty the result with code "-11" and the default text, which onResult then
                    // treats as a failure.
                    LogUtils2.logError("tourist_bind", e);
                    model = empty;
                    model.code = String.valueOf(-11);
                    model.custom_message = ErrorMessages.DEFAULT_MESSAGE;
                }
                onResult(model);
            }

            @Override
            public void onError(Request request, HttpException e) {
                // A network error reuses empty, filling in the exception's error code as a string
                // and a text built from the exception; onResult judges that code like any other.
                empty.code = String.valueOf(e.getErrorCode());
                empty.custom_message = ErrorMessages.fromException(e);
                onResult(empty);
            }

            public final void onResult(T model) {
                // Results that arrive after the view has detached are dropped.
                if (isViewDetached()) {
                    return;
                }
                getView().hideLoading();
                // Success needs the code to be exactly "0". TextUtils.equals returns false for a
                // null code, so that case is a failure.
                if (TextUtils.equals("0", model.code)) {
                    result.onSuccess(model);
                } else {
                    result.onFailure(model);
                }
            }
        });
    }

    public final String getResString(String name) {
        // Resolves the string by resource name; callers must first check that the view is
        // attached.
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), name));
    }
}
