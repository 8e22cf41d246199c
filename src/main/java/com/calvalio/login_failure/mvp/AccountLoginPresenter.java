/*
 * Runs account-and-password login. It checks the input on the calling thread, encrypts the
 * password on a ThreadPoolUtils worker, sends it through AccountLoginModel, and reports the result
 * to the attached AccountLoginView. Without a cipher the password is encrypted by the security
 * service; with a cipher, RsaUtils encrypts it locally using the server's key and hash. Server
 * code -662 restarts login with a cipher parsed from the response, and 60010 restarts it once more
 * without one. A success that carries uid and access_key is saved through UserInfoDao before the
 * view is told.
 */
package com.calvalio.login_failure.mvp;

import android.app.Activity;
import android.text.TextUtils;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UserInfoModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.ThreadPoolUtils;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class AccountLoginPresenter extends BasePresenter<AccountLoginView> {
    /**
     * Created once in the constructor and reused by every login call, including the restarts that
     * login starts from its own callback.
     */
    public AccountLoginModel accountModel;

    public AccountLoginPresenter() {
        accountModel = new AccountLoginModel();
    }

    /**
     * Only URL-encoding the password with UTF-8 can throw here. version is put in as the integer
     * 3, while the phone presenter sends the string "3".
     */
    public final Map<String, Object> buildAccountParams(String account, String pwd) throws Exception {

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", account);
        map.put("pwd", URLEncoder.encode(pwd, "UTF-8"));
        map.put("version", 3);
        return map;
    }

    /**
     * retry counts the restarts for code 60010. The -662 restart passes 0 again, so a cipher
     * restart begins a new count.
     */
    public void login(final String account, final String pwd, final ISecurityService securityService, final CipherBaseResModel cipher, final int retry, final Activity activity) {
        // While detached, nothing is shown and no request is sent.
        if (isViewDetached()) {
            return;
        }

        if(!checkAccountInput(account, pwd)){
            return;
        }
        // Loading is shown on the caller's thread before work moves to the pool. Every path below
        // hides it again, either through runOnUiThread or through onComplete.
        getView().showLoading();
        // Encryption and parameter building run off the calling thread. The early failure paths
        // therefore post their view calls to the activity's UI thread.
        ThreadPoolUtils.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                //加密密码
                String encodePwd = "";
                // With no cipher, the security service does the RSA step. A null map is treated as
                // network error -11, is logged with reportLog, and is shown as a failure.
                if (cipher == null) {
                    HashMap<String, String> rsaCipherMap = securityService.rsaLoginEncrypt(pwd);
                    if (rsaCipherMap == null) {
                        final UserInfoModel model = new UserInfoModel();
                        model.custom_message = "网络异常，请重试";
                        model.code = String.valueOf(-11);
                        reportLog("again_rsa", "account_login", "0", "", model.code, model.custom_message);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().onLoginFailed(model);
                                    getView().hideLoading();
                                }
                            }
                        });
                        return;
                    } else {
                        // The encrypted text comes back under rsa_cipher_str. If it is empty,
                        // encryption failed, and rsa_message and rsa_code from the same map become
                        // the error that is shown.
                        encodePwd = rsaCipherMap.get("rsa_cipher_str");
                        if (TextUtils.isEmpty(encodePwd)) {

                            final UserInfoModel model = new UserInfoModel();
                            model.custom_message = rsaCipherMap.get("rsa_message");
                            model.code = String.valueOf(rsaCipherMap.get("rsa_code"));
                            reportLog("again_rsa", "account_login", "0", "", model.code, model.custom_message);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isViewAttached()) {
                                        getView().onLoginFailed(model);
                                        getView().hideLoading();
                                    }
                                }
                            });
                            return;
                        }
                    }
                } else {
                    // The hash is put before the password, and both are encrypted with cipher_key
                    // after its PEM BEGIN and END markers are removed, so RsaUtils gets only the
                    // key body.
                    encodePwd = RsaUtils.encrypt(cipher.hash + pwd,
                            cipher.cipher_key.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", ""));
                }

                Map<String, Object> params = null;
                // Any Throwable from building the params, for example from the encoding step, ends
                // as error -11 with the same log and UI path as a failed encryption.
                try {
                    params = buildAccountParams(account, encodePwd);
                } catch (Throwable e) {
                    final UserInfoModel model = new UserInfoModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                    reportLog("again_rsa", "account_login", "0", "", model.code, model.custom_message);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onLoginFailed(model);
                                getView().hideLoading();
                            }
                        }
                    });
                    return;
                }
                accountModel.requestAccountLogin(params, new RequestCallback<String>() {
                    // A retry shows its own loading and hides it when it completes.
                    boolean retrying;

                    @Override
                    public void onFailure(String errMsg, int errCode) {
                        // Transport and non-JSON failures are wrapped in a UserInfoModel; the
                        // numeric code becomes a string, so -10001 becomes "-10001".
                        UserInfoModel error = new UserInfoModel();
                        error.custom_message = errMsg;
                        error.code = String.valueOf(errCode);
                        if (isViewAttached()) {
                            getView().onLoginFailed(error);
                        }
                    }

                    @Override
                    public void onSuccess(String json) {

                        try {
                            // Only code "0" counts as success; any other code falls through to the
                            // -662, 60010 or generic failure branches.
                            UserInfoModel userInfo = new Gson().fromJson(json, UserInfoModel.class);
                            if (TextUtils.equals("0", userInfo.code)) {//成功
                                //被拦截时不回调页面
                                if (isViewAttached() && LogUtils2.isIntercepted(userInfo, activity))
                                    return;
                                //存储user信息
                                if (isUserValid(userInfo)) {
                                    // login_type "1" marks an account login. The DAO gets a clone
                                    // together with the account name, not the object that is later
                                    // passed to onLoginSuccess.
                                    userInfo.login_type = "1";
                                    UserInfoDao.getInstance(activity).saveAccountUser(userInfo.uid, "1", account, userInfo.clone());
                                }

                                // A success without uid or access_key is not saved but still
                                // reaches onLoginSuccess.
                                if (isViewAttached()) {
                                    getView().onLoginSuccess(userInfo);
                                }
                            } else if (TextUtils.equals(String.valueOf(-662), userInfo.code)) {
                                // -662: the same response is parsed again for cipher_key and hash.
                                // Login restarts with them and retry reset to 0; without them it fails.
                                CipherBaseResModel cipherModel = new Gson().fromJson(json, CipherBaseResModel.class);
                                if (cipherModel != null
                                        && !TextUtils.isEmpty(cipherModel.cipher_key)
                                        && !TextUtils.isEmpty(cipherModel.hash)) {
                                    // Set before the restart, so this callback's onComplete leaves
                                    // the loading shown by the restarted login alone.
                                    retrying = true;
                                    login(account, pwd, securityService, cipherModel, 0, activity);
                                } else {
                                    // custom_message is filled from server_message, message and
                                    // code by ErrorMessages before the view gets the model.
                                    userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                                    if (isViewAttached()) {
                                        getView().onLoginFailed(userInfo);
                                    }
                                }
                            } else if (TextUtils.equals(String.valueOf(60010), userInfo.code)) {//需要重试一次
                                // Allows one restart: with retry 0 the first 60010 restarts with
                                // retry 1, and a second 60010 at retry 1 reaches the failure
                                // branch.
                                if (retry < 1) {
                                    retrying = true;
                                    // Passing a null cipher makes the restarted login encrypt
                                    // through the security service again.
                                    login(account, pwd, securityService, null, retry + 1, activity);
                                } else {//失败
                                    userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                                    if (isViewAttached()) {
                                        getView().onLoginFailed(userInfo);
                                    }
                                }
                            } else {//失败
                                userInfo.custom_message = ErrorMessages.resolveMessage(userInfo.server_message, userInfo.message, userInfo.code);
                                if (isViewAttached()) {
                                    getView().onLoginFailed(userInfo);
                                }
                            }

                        } catch (Throwable e) {
                            // A parse error, or an exception from the saving or view calls above,
                            // is reported under the account_login tag and shown as error -11.
                            LogUtils2.reportException("account_login", e);
                            UserInfoModel error = new UserInfoModel();
                            error.custom_message = "网络异常，请重试";
                            error.code = String.valueOf(-11);
                            if (isViewAttached()) {
                                getView().onLoginFailed(error);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Also skipped when a restart was started, because the restarted login's
                        // own callback hides the loading.
                        if (isViewAttached() && !retrying) {
                            getView().hideLoading();
                        }
                    }
                });
            }
        });
    }

    /**
     * Called before loading is shown. account is checked first, so when both are empty only the
     * account toast appears. It relies on getText, so the view must be attached.
     */
    public final boolean checkAccountInput(String account, String pwd) {

        if (TextUtils.isEmpty(account)) {
            ToastUtils.show(getText("gsc_string_tip_account_input"));
            return false;
        }

        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.show(getText("gsc_string_pwd_input"));
            return false;
        }

        return true;
    }

    /**
     * Both uid and access_key must be non-empty. A null model fails the check instead of throwing.
     */
    public final boolean isUserValid(UserInfoModel userInfo) {
        return userInfo != null
                && !TextUtils.isEmpty(userInfo.uid)
                && !TextUtils.isEmpty(userInfo.access_key);
    }

    /**
     * Looks up a string resource by name through ResourceUtils against the view's context, so it
     * fails if the view is detached. login confirms attachment before any check calls it.
     */
    public final String getText(String name) {
        return getView().getContext().getString(ResourceUtils.getStringId(getView().getContext(), name));
    }

}
