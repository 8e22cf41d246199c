/*
 * Drives the real-name update screen through two independent flows. submitVerification checks the
 * name and ID number, then on a pool thread encrypts the ID number and submits it through
 * apiPresenter. The key comes either from a fetch through ISecurityService or from a cipher model
 * passed in, and certain response codes start a fresh submitVerification call instead of reporting
 * an error. verifyAccessKey checks an access key against the account-info endpoint and routes
 * every outcome through onVerified. Failures raised on the pool thread go through postFailure so
 * that the view is updated on the UI thread.
 */
package com.calvalio.real_modify.mvp;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;

import com.base.utils.ToastUtils;
import com.calvalio.base.ErrorMessages;
import com.calvalio.base.db.UserInfoDao;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.BasePresenter;
import com.calvalio.base.mvp.RequestCallback;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.ResourceUtils;
import com.calvalio.base.utils.RsaUtils;
import com.calvalio.base.utils.ThreadPoolManager;
import com.calvalio.real.mvp.RealNameApiPresenter;
import com.calvalio.real_modify.model.RealNameResModel;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

/**
 * 实名信息更新: 提交实名认证(同 RealNameAuthPresenter), 校验登录态
 */
public class RealNameModifyPresenter extends BasePresenter<RealNameModifyView> {

    /**
     * Shared by both flows: it sends the real-name submission and the account-info request.
     */
    public RealNameApiPresenter apiPresenter = new RealNameApiPresenter();

    /**
     * 提交实名认证: 子线程加密身份证号后提交
     */
    public void submitVerification(final String uid, final String realName, final String idCard,
                                   final ISecurityService securityService,
                                   final CipherBaseResModel cipherModel, final int retryCount, final Activity activity) {
        // Nothing starts when no view is attached, since neither loading nor a result could be
        // shown.
        if (isViewDetached()) {
            return;
        }
        // validateInput shows a toast for the first empty field and stops here, before loading is
        // shown, so this path needs no hideLoading.
        if (!validateInput(realName, idCard)) {
            return;
        }
        getView().showLoading();

        // Encryption can block on a network key fetch, so the work runs on the pool thread;
        // failures from inside it use postFailure to reach the UI thread.
        ThreadPoolManager.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                final String encryptIdCard;
                // With no cipherModel the security service fetches a key and encrypts. A null map
                // ends the flow with -11, and a map without rsa_cipher_str ends it with that map's
                // rsa_code and rsa_message.
                if (cipherModel == null) {// 使用RSA加密
                    HashMap<String, String> rsaCipherMap = securityService.rsaGameEncrypt(idCard);
                    if (rsaCipherMap == null) {
                        postFailure(activity, String.valueOf(-11), "网络异常，请重试");
                        return;
                    }
                    encryptIdCard = rsaCipherMap.get("rsa_cipher_str");
                    if (TextUtils.isEmpty(encryptIdCard)) {
                        postFailure(activity, String.valueOf(rsaCipherMap.get("rsa_code")), rsaCipherMap.get("rsa_message"));
                        return;
                    }
                } else {// 使用服务端下发的公钥加密
                    // With a supplied key, the hash is put in front of the ID number and the PEM
                    // header and footer text is removed from cipher_key before RSA encryption.
                    encryptIdCard = RsaUtils.encrypt(cipherModel.hash + idCard, cipherModel.cipher_key
                            .replace("-----BEGIN PUBLIC KEY-----", "")
                            .replace("-----END PUBLIC KEY-----", ""));
                }

                // The name is sent as UTF-8 Base64 without line breaks, the encrypted ID number is
                // URL-encoded, and version is fixed at "3". Any exception while building these
                // fields, for example from URLEncoder.encode on a null value, is reported as -11.
                Map<String, Object> params = new HashMap<>();
                try {
                    params.put("uid", uid);
                    params.put("real_name", Base64.encodeToString(realName.getBytes("UTF-8"), Base64.NO_WRAP));
                    params.put("id_card", URLEncoder.encode(encryptIdCard, "UTF-8"));
                    params.put("version", "3");
                } catch (Throwable e) {
                    postFailure(activity, String.valueOf(-11), "网络异常，请重试");
                    return;
                }

                apiPresenter.submitRealName(params, new RequestCallback<String>() {
                    // A resubmission shows its own loading and hides it when it completes.
                    boolean retrying;

                    @Override
                    public void onSuccess(String response) {
                        RealNameResModel model;
                        try {
                            Gson gson = new Gson();
                            model = gson.fromJson(response, RealNameResModel.class);

                            // Code "0" records the verification for uid in UserInfoDao before the
                            // view is told, so the stored state is updated even if the view has
                            // detached.
                            if (TextUtils.equals("0", model.code)) {
                                UserInfoDao.getInstance(activity).onRealNameVerified(uid);
                                if (isViewAttached()) {
                                    getView().showSuccess(model);
                                }
                                return;
                            }

                            // 密钥错误: 用新下发的公钥重新提交
                            if (TextUtils.equals(String.valueOf(-662), model.code)) {
                                // For code -662 the same response is parsed again as
                                // CipherBaseResModel. If it carries both cipher_key and hash, the
                                // submission is repeated with that key and retryCount reset to 0;
                                // otherwise the flow falls through to the error path.
                                CipherBaseResModel cipher = gson.fromJson(response, CipherBaseResModel.class);
                                if (cipher != null && !TextUtils.isEmpty(cipher.cipher_key) && !TextUtils.isEmpty(cipher.hash)) {
                                    retrying = true;
                                    submitVerification(uid, realName, idCard, securityService, cipher, 0, activity);
                                    return;
                                }
                            }

                            // Code 60010 allows one resubmission with a newly fetched key. The
                            // first call has retryCount 0, so it resubmits with 1; a second 60010
                            // then fails the check and is reported as an error.
                            if (TextUtils.equals(String.valueOf(60010), model.code) && retryCount < 1) {
                                retrying = true;
                                submitVerification(uid, realName, idCard, securityService, null, retryCount + 1, activity);
                                return;
                            }

                            // Any other code gets a display message that ErrorMessages builds from
                            // server_message, message and code.
                            model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                        } catch (Throwable e) {
                            // A parse failure, or a null model from an empty response, lands here
                            // and is shown as a -11 network error.
                            LogUtils2.logError("real_name", e);
                            model = new RealNameResModel();
                            model.custom_message = "网络异常，请重试";
                            model.code = String.valueOf(-11);
                        }
                        if (isViewAttached()) {
                            getView().showError(model);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isViewAttached() && !retrying) {
                            getView().hideLoading();
                        }
                    }

                    @Override
                    public void onFailure(String message, int errorCode) {
                        // Transport failures carry the callback's message and code straight to the
                        // view, without ErrorMessages mapping.
                        RealNameResModel model = new RealNameResModel();
                        model.custom_message = message;
                        model.code = String.valueOf(errorCode);
                        if (isViewAttached()) {
                            getView().showError(model);
                        }
                    }
                });
            }
        });
    }

    /**
     * 校验登录态: 结果交给 onVerifyResult(-101 为登录已失效), 有效时再交给 onMinorResult
     */
    public void verifyAccessKey(String accessKey) {
        if (isViewDetached()) {
            return;
        }
        getView().showLoading();
        // The request body starts from the default UpDataModel fields, then access_key and version
        // "3" are added.
        Map<String, Object> params = CommonTools.params2BodyMap(new UpDataModel());
        params.put("access_key", accessKey);
        params.put("version", "3");
        apiPresenter.requestPage(params, ApiEndpoints.userAcctInfoPath, new HttpCallback() {

            @Override
            public void onSuccess(Request request, String response) {
                RealNameResModel model;
                try {
                    model = new Gson().fromJson(response, RealNameResModel.class);
                    // Only non-zero codes get a custom_message; a "0" response is passed on as
                    // parsed.
                    if (!TextUtils.equals("0", model.code)) {
                        model.custom_message = ErrorMessages.fromResponse(model.server_message, model.message, model.code);
                    }
                } catch (Throwable e) {
                    LogUtils2.logError("real_name", e);
                    model = new RealNameResModel();
                    model.custom_message = "网络异常，请重试";
                    model.code = String.valueOf(-11);
                }
                // Success, parse failure and transport error all end in onVerified, which is where
                // loading is hidden.
                onVerified(model);
            }

            @Override
            public void onError(Request request, HttpException e) {
                RealNameResModel model = new RealNameResModel();
                // An HTTP error becomes a model whose code is the exception's error code and whose
                // message comes from ErrorMessages.fromException.
                model.custom_message = ErrorMessages.fromException(e);
                model.code = String.valueOf(e.getErrorCode());
                onVerified(model);
            }
        });
    }

    /**
     * Hides loading and always reports the model to onVerifyResult; only for code "0" is it also
     * passed to onMinorResult. The second attached check covers a view that detached during
     * onVerifyResult.
     */
    public final void onVerified(RealNameResModel model) {
        if (isViewDetached()) {
            return;
        }
        getView().hideLoading();
        getView().onVerifyResult(model);
        if (TextUtils.equals("0", model.code) && isViewAttached()) {
            getView().onMinorResult(model);
        }
    }

    /**
     * 在子线程中失败时, 回到主线程通知界面
     */
    public final void postFailure(Activity activity, String code, String message) {
        // Builds the error model on the calling pool thread and delivers it through runOnUiThread,
        // so activity must be non-null.
        final RealNameResModel model = new RealNameResModel();
        model.code = code;
        model.custom_message = message;
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // The error is shown before loading is hidden, and both are skipped if the view
                // detached in the meantime.
                if (isViewAttached()) {
                    getView().showError(model);
                    getView().hideLoading();
                }
            }
        });
    }

    /**
     * 姓名、身份证号不能为空
     */
    public final boolean validateInput(String realName, String idCard) {
        // The name is checked before the ID number, so when both are empty only the name prompt is
        // shown.
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.show(getString("gsc_string_real_name_input"));
            return false;
        }
        if (TextUtils.isEmpty(idCard)) {
            ToastUtils.show(getString("gsc_string_card_num_input"));
            return false;
        }
        return true;
    }

    public final String getString(String name) {
        // Looks up a string resource by its name through ResourceUtils using the view's context,
        // so it needs an attached view.
        return getView().getContext().getString(ResourceUtils.getStringRes(getView().getContext(), name));
    }
}
