/*
 * Checks the name and ID number on the calling thread, encrypts the ID number on a pool thread,
 * and submits both through RealNameApiPresenter, reporting to the attached RealNameAuthView. With
 * no cipher model the ID number is encrypted by securityService; with one it is encrypted by
 * RsaUtils using the server's key and hash. The response callback can call submitVerification
 * again: code -662 with a new key and hash resubmits with that cipher, and code 60010 resubmits
 * once through securityService. Loading is shown for each submit and hidden on each failure path,
 * or by onComplete unless a resubmission has taken over.
 */
package com.calvalio.real.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.real.model.RealNameResModel;
import com.google.gson.Gson;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class RealNameAuthPresenter extends BasePresenter<RealNameAuthView> {

    /**
     * Every submission, resubmissions included, goes through this one instance.
     */
    public RealNameApiPresenter apiPresenter = new RealNameApiPresenter();

    /**
     * 提交实名认证
     *
     * @param uid             用户ID
     * @param realName        真实姓名
     * @param idCard          身份证号码
     * @param securityService 用于RSA加密身份证号
     * @param cipherModel     服务端下发的公钥信息，为空时使用securityService加密
     * @param retryCount      已重试次数
     * @param activity        用于切回主线程
     */
    public void submitVerification(final String uid, final String realName, final String idCard,
                                   final ISecurityService securityService,
                                   final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {

        // Stops before any work when no view is attached, since showLoading and validateInput's
        // toasts both use the view.
        if (isViewDetached()) {
            return;
        }

        // 校验输入参数
        if (!validateInput(realName, idCard)) return;

        // Shown on the calling thread before the pool task starts; each exit below either hides it
        // or leaves it to onComplete.
        getView().showLoading();

        // 开启子线程加密身份证号
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {

                final String encryptIdCard;

                // Null on the first attempt and on the 60010 resubmission; the service result is
                // read through the keys rsa_cipher_str, rsa_message and rsa_code.
                if (cipherModel == null) { // 使用RSA加密secret

                    HashMap<String, String> rsaCipherMap = securityService.rsaGameEncrypt(idCard);
                    // This runs on a pool thread, so the -11 failure is posted to the view through
                    // activity.runOnUiThread.
                    if (rsaCipherMap == null) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = "网络异常，请重试";
                        model.code = String.valueOf(-11);

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().onRealNameFailed(model);
                                    getView().hideLoading();
                                }
                            }
                        });
                        return;
                    }
                    encryptIdCard = rsaCipherMap.get("rsa_cipher_str");

                    // An empty cipher string means the service failed, and its own message and
                    // code go to the view instead of the fixed -11 text.
                    if (TextUtils.isEmpty(encryptIdCard)) {
                        final RealNameResModel model = new RealNameResModel();
                        model.custom_message = rsaCipherMap.get("rsa_message");
                        // String.valueOf turns a missing rsa_code entry into the text "null".
                        model.code = String.valueOf(rsaCipherMap.get("rsa_code"));

                        activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (isViewAttached()) {
                                    getView().onRealNameFailed(model);
                                    getView().hideLoading();
                                }
                            }
                        });
                        return;
                    }

                } else {// 使用PubKey加密secret
                    // The hash is put in front of the ID number before encryption, and the PEM
                    // header and footer are stripped so only the key body reaches RsaUtils.
                    // Example: hash "ab" and ID "123" encrypt the text "ab123".
                    encryptIdCard = RsaUtils
                            .encrypt(cipherModel.hash + idCard, cipherModel.cipher_key
                                    .replace("-----BEGIN PUBLIC KEY-----", "")
                                    .replace("-----END PUBLIC KEY-----", ""));
                }

                // 创建参数表
                Map<String, Object> params = null;

                // Any throwable from buildParams is reported as the same -11 failure on the UI
                // thread and ends this attempt before a request is sent.
                try {
                    params = buildParams(uid, realName, encryptIdCard);

                } catch (Throwable e) {
                    final RealNameResModel model = new RealNameResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);

                    activity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getView().onRealNameFailed(model);
                                getView().hideLoading();
                            }
                        }
                    });
                    return;
                }

                apiPresenter.submitRealName(params, new RequestCallback<String>() {
                    // A resubmission shows its own loading and hides it when it completes.
                    boolean retrying;

                    @Override
                    public void onSuccess(String response) {

                        try {

                            Gson gson = new Gson();
                            // Parse errors, and a null model reaching its code field, drop into
                            // the catch below and are reported as -11.
                            RealNameResModel realNameResModel = gson.fromJson(response, RealNameResModel.class);

                            // Code "0" marks the user verified in UserInfoDao before the view
                            // hears of it; onComplete hides the loading afterwards.
                            if (TextUtils.equals("0", realNameResModel.code)) {

                                UserInfoDao.getInstance(activity).onRealNameVerified(uid);
                                if (isViewAttached()) {
                                    getView().onRealNameSuccess(realNameResModel);
                                }
                                return;
                            }

                            // The same body is read again as CipherBaseResModel. Only when both
                            // cipher_key and hash are present does it resubmit with that cipher
                            // and a retry count of 0; otherwise it falls through to the generic
                            // failure.
                            if (TextUtils.equals(String.valueOf(-662), realNameResModel.code)) {// 密钥错误 - 重新加密/提交
                                CipherBaseResModel cipher = gson.fromJson(response, CipherBaseResModel.class);
                                if (cipher != null && !TextUtils.isEmpty(cipher.cipher_key) && !TextUtils.isEmpty(cipher.hash)) {
                                    retrying = true;
                                    submitVerification(uid, realName, idCard, securityService, cipher, 0, activity);
                                    return;
                                }
                            }

                            // Example: the first attempt has retryCount 0, so one resubmit runs
                            // with a null cipher and count 1; a second 60010 at count 1 falls
                            // through to failure.
                            if (TextUtils.equals(String.valueOf(60010), realNameResModel.code)) {
                                if (retryCount < 1) {
                                    retrying = true;
                                    submitVerification(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                                    return;
                                }
                            }

                            realNameResModel.custom_message =
                                    ErrorMessages.fromResponse(realNameResModel.server_message, realNameResModel.message, realNameResModel.code);

                            if (isViewAttached()) {
                                getView().onRealNameFailed(realNameResModel);
                            }

                        } catch (Throwable e) {
                            LogUtils2.logError("real_name", e);
                            RealNameResModel realNameResModel = new RealNameResModel();
                            realNameResModel.custom_message = "网络异常，请重试";
                            realNameResModel.code = String.valueOf(-11);

                            if (isViewAttached()) {
                                getView().onRealNameFailed(realNameResModel);
                            }
                        }

                    }

                    @Override
                    public void onComplete() {

                        // After a resubmission the nested call showed its own loading and hides it
                        // itself, so this one skips hiding.
                        if (isViewAttached() && !retrying) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {

                        // The transport's message and numeric code are wrapped in a
                        // RealNameResModel so the view gets the same type as for server failures.
                        RealNameResModel realNameResModel = new RealNameResModel();
                        realNameResModel.custom_message = message;
                        realNameResModel.code = String.valueOf(errorCode);
                        if (isViewAttached()) {
                            getView().onRealNameFailed(realNameResModel);
                        }

                    }
                });

            }

        });

    }

    /**
     * Checks the name first and then the ID number, toasting the localized prompt for the first
     * empty field. Only emptiness is tested, not format.
     */
    public final boolean validateInput(String realName, String idCard) {

        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show(getLocalizedString("gsc_string_real_name_input"));
            return false;
        }

        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show(getLocalizedString("gsc_string_card_num_input"));
            return false;
        }

        return true;
    }

    /**
     * Looks up the string resource by name through ResourceUtils and reads it from the view's
     * context, so a view must be attached.
     */
    public final String getLocalizedString(String key) {
        return getView().getContext().getString(ResourceUtils.getStringRes(getView().getContext(), key));
    }

    /**
     * The name is Base64 of its UTF-8 bytes without line breaks, and the encrypted ID is
     * URL-encoded. Example: name "AB" is sent as "QUI=". Version is always "3".
     */
    public final Map<String, Object> buildParams(String uid, String realName, String encryptIdCard) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), Base64.NO_WRAP));
        params.put("id_card", URLEncoder.encode(encryptIdCard, "UTF-8"));
        // 添加协议版本
        params.put("version", "3");
        return params;
    }


}
