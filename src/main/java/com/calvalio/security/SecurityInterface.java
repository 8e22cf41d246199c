/*
 * Implements ISecurityService by fetching an RSA public key and a hash from the cipher endpoint
 * and encrypting the hash plus the plaintext with that key. All three encrypt methods share
 * rsaEncrypt, which blocks the calling thread on a latch until the request callback fires, so it
 * must run off the main thread. The result is a map holding rsa_cipher_str on success, or rsa_code
 * and rsa_message on failure. If the wait is interrupted, the result is null instead.
 */
package com.calvalio.security;

import android.content.Context;
import android.text.TextUtils;

import com.calvalio.base.ErrorMessages;
import com.calvalio.base.HostConfig;
import com.calvalio.base.interfaces.ApiEndpoints;
import com.calvalio.base.model.CipherBaseResModel;
import com.calvalio.base.model.UpDataModel;
import com.calvalio.base.mvp.NetworkPresenter;
import com.calvalio.base.service.ISecurityService;
import com.calvalio.base.utils.CommonTools;
import com.calvalio.base.utils.LogUtils2;
import com.calvalio.base.utils.RsaUtils;
import com.google.gson.Gson;
import com.http.lib.HttpCallback;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Request;

/**
 * desc 加密服务: 向服务端取公钥与 hash, 以 hash + 明文做 RSA 加密。
 * 在子线程调用, 等待请求结果后返回
 */
public class SecurityInterface extends NetworkPresenter implements ISecurityService {

    @Override
    public void init(Context context) {
    }

    @Override
    public List<String> getHosts() {
        // Supplies HostConfig's preferred login hosts as this service's host list.
        return HostConfig.getInstance().getPreferredLoginHosts();
    }

    @Override
    public HashMap<String, String> rsaLoginEncrypt(String pwd) {
        return rsaEncrypt(pwd);
    }

    @Override
    public HashMap<String, String> rsaGameEncrypt(String idCard) {
        return rsaEncrypt(idCard);
    }

    @Override
    public HashMap<String, String> rsaForgotPwdEncrypt(String pwd) {
        return rsaEncrypt(pwd);
    }

    public HashMap<String, String> rsaEncrypt(String secret) {
        final HashMap<String, String> result = new HashMap<>();
        // The one-element array lets the callback hand back the cipher model. Because countDown
        // happens before await returns, both this model and result are visible to the waiting
        // thread.
        final CipherBaseResModel[] cipher = new CipherBaseResModel[1];
        final CountDownLatch latch = new CountDownLatch(1);
        requestPage(CommonTools.params2BodyMap(new UpDataModel()), ApiEndpoints.issueCipherPath, new HttpCallback() {
            @Override
            public void onSuccess(Request request, String data) {
                try {
                    CipherBaseResModel model = new Gson().fromJson(data, CipherBaseResModel.class);
                    // A response is usable only with code "0" and both cipher_key and hash
                    // present; otherwise its code and resolved message are recorded and no
                    // encryption happens.
                    if (TextUtils.equals("0", model.code) && !TextUtils.isEmpty(model.cipher_key) && !TextUtils.isEmpty(model.hash)) {
                        cipher[0] = model;
                    } else {
                        result.put("rsa_code", model.code);
                        result.put("rsa_message", ErrorMessages.resolveMessage(model.server_message, model.message, model.code));
                    }
                } catch (Throwable e) {
                    // Parse failures, including a null model, record -11 with the default message.
                    LogUtils2.logError("rsa", e);
                    result.put("rsa_code", String.valueOf(-11));
                    result.put("rsa_message", ErrorMessages.DEFAULT_MESSAGE);
                }
                // countDown runs on every path of both callbacks, so await returns after any
                // outcome.
                latch.countDown();
            }

            @Override
            public void onError(Request request, HttpException e) {
                result.put("rsa_code", String.valueOf(e.getErrorCode()));
                result.put("rsa_message", ErrorMessages.fromException(e));
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            // Interruption returns null instead of a map; the real-name presenter treats that as a
            // -11 network error.
            return null;
        }
        if (cipher[0] != null) {
            // Only the PEM header and footer text is removed from cipher_key before
            // RsaUtils.encrypt. An empty encryption result is recorded as -11 with the default
            // message.
            String encrypted = RsaUtils.encrypt(cipher[0].hash + secret, cipher[0].cipher_key
                    .replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""));
            if (TextUtils.isEmpty(encrypted)) {
                result.put("rsa_code", String.valueOf(-11));
                result.put("rsa_message", ErrorMessages.DEFAULT_MESSAGE);
            } else {
                result.put("rsa_cipher_str", encrypted);
            }
        }
        return result;
    }
}
