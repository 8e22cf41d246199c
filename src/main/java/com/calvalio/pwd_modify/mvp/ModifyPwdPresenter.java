/*
 * Drives the modify-password requests for ModifyPwdView pages. Both operations start from
 * buildParams, add their own fields, show loading and post to a path through ModifyPwdApi. The
 * shared ResultCallback parses the reply, treats code "0" as success and hides loading when the
 * request completes. modifyPwd first encrypts the password with the given security service on a
 * pool thread and only then sends it. A failed encryption ends on the UI thread with a failure and
 * hidden loading, and no request is made.
 */
package com.calvalio.pwd_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.BaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.ThreadPoolUtils;
import com.calvalio.pub.GSCPubCommon;
import com.calvalio.pwd_modify.mvp.model.ModifyPwdResModel;
import com.calvalio.pwd_modify.mvp.model.SmsResModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码: 向账号的安全手机或邮箱发送验证码, 凭验证码设置新密码
 */
public class ModifyPwdPresenter extends BasePresenter<ModifyPwdView> {
    /**
     * One request helper per presenter, working over the alternate login host list.
     */
    public ModifyPwdApi api = new ModifyPwdApi();

    /**
     * channel 为 "tel" 或 "email"
     */
    public void sendSmsCode(String uid, String channel) {
        // A detached view leaves no page to report to, so nothing is sent and no loading is shown.
        if (isViewDetached()) return;
        getView().showLoading();
        Map<String, Object> params = buildParams(uid);
        // Marks the purpose of the code; the channel comes from the page.
        params.put("otp_type", "modify_pwd");
        params.put("otp_channel_category", channel);
        // "sendSms" is the tag used when a non-zero code is reported.
        api.request(ApiEndpoints.sendOtpPath, params, new ResultCallback<SmsResModel>(SmsResModel.class, "sendSms") {
            @Override
            public void onResult(SmsResModel model, boolean success) {
                if (success) {
                    getView().onSendSmsSuccess(model);
                } else {
                    getView().onSendSmsFailure(model);
                }
            }
        });
    }

    /**
     * 新密码在子线程加密后提交
     */
    public void modifyPwd(String uid, String captchaKey, String verifyTktType, String verifyCode, final String password,
                          final ISecurityService securityService, final Activity activity) {
        if (isViewDetached()) return;
        getView().showLoading();
        // Built on the calling thread and declared final so the worker can add pwd to it later.
        final Map<String, Object> params = buildParams(uid);
        params.put("captcha_key", captchaKey);
        params.put("verify_tkt_type", verifyTktType);
        params.put("verify_code", verifyCode);
        // Encryption runs on a pool thread, so the UI thread is not blocked while it works.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> rsaCipherMap = securityService.rsaForgotPwdEncrypt(password);
                // A null map or an empty rsa_cipher_str means encryption failed.
                final String cipher = rsaCipherMap == null ? null : rsaCipherMap.get("rsa_cipher_str");
                if (TextUtils.isEmpty(cipher)) {
                    final ModifyPwdResModel model = new ModifyPwdResModel();
                    // Example: a null map gives DEFAULT_MESSAGE with code "-11"; otherwise the
                    // service's own rsa_message and rsa_code are passed on.
                    model.custom_message = rsaCipherMap == null ? ErrorMessages.DEFAULT_MESSAGE : rsaCipherMap.get("rsa_message");
                    model.code = rsaCipherMap == null ? String.valueOf(-11) : rsaCipherMap.get("rsa_code");
                    // View calls are posted through the activity to the UI thread. hideLoading is
                    // called here because no request runs, so ResultCallback.onComplete never
                    // fires on this path.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            getView().onModifyPwdFailure(model);
                            getView().hideLoading();
                        }
                    });
                    return;
                }
                // Only the ciphertext is sent, under the pwd key.
                params.put("pwd", cipher);
                // The request is started from the worker thread; its outcome goes through
                // ResultCallback as in sendSmsCode.
                api.request(ApiEndpoints.modifyPwdPath, params, new ResultCallback<ModifyPwdResModel>(ModifyPwdResModel.class, "modifyPwd") {
                    @Override
                    public void onResult(ModifyPwdResModel model, boolean success) {
                        if (success) {
                            getView().onModifyPwdSuccess(model);
                        } else {
                            getView().onModifyPwdFailure(model);
                        }
                    }
                });
            }
        });
    }

    public final Map<String, Object> buildParams(String uid) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        // access_key is empty when no user info is held; for example, a null userInfo gives "".
        params.put("access_key", GSCPubCommon.getInstance().userInfo == null ? "" : GSCPubCommon.getInstance().userInfo.access_key);
        params.put("version", "3");
        return params;
    }

    /**
     * 结果交给页面: code 为 "0" 即成功, 其余带上提示按失败交给页面并上报; 请求本身失败时不上报
     */
    public abstract class ResultCallback<M extends BaseResModel> implements RequestCallback<String> {
        /**
         * Class Gson uses to parse the reply.
         */
        public final Class<M> type;
        /**
         * Tag passed as the first argument to reportLog when the code is not "0".
         */
        public final String reporting;

        public ResultCallback(Class<M> type, String reporting) {
            this.type = type;
            this.reporting = reporting;
        }

        public abstract void onResult(M model, boolean success);

        @Override
        public void onSuccess(String data) {
            M model = new Gson().fromJson(data, type);
            // Example: code "0" gives onResult(model, true). Code "1001" builds custom_message
            // from server_message, message and code, calls onResult(model, false), and then
            // reports.
            if (TextUtils.equals("0", model.code)) {
                onResult(model, true);
            } else {
                model.custom_message = ErrorMessages.getMessage(model.server_message, model.message, model.code);
                onResult(model, false);
                // The report comes after the page is told, and uses "modifyPwd" as its second tag
                // even for sends.
                reportLog(reporting, "modifyPwd", model.custom_message, "", model.code, model.message);
            }
        }

        @Override
        public void onFailure(String customMessage, int code) {
            // 空结果, 同 new M()
            M model = new Gson().fromJson("{}", type);
            // The empty model carries the transport message, and the numeric code as a string; for
            // example, -10001 becomes "-10001". Transport failures are not reported.
            model.custom_message = customMessage;
            model.code = String.valueOf(code);
            onResult(model, false);
        }

        @Override
        public void onComplete() {
            // Loading ends here rather than in onResult, so it is hidden once for each request
            // whichever way it ends.
            getView().hideLoading();
        }
    }
}
