/*
 * Encrypts a string with an RSA public key given as Base64 X.509 text and returns Base64
 * ciphertext, or null on any failure.
 */
package com.calvalio.base.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密
 */
public class RsaUtils {

    /**
     * 用 Base64 的 X.509 公钥(不含 BEGIN/END 标记)加密, 返回 Base64 密文; 失败时返回 null
     */
    public static String encrypt(String data, String publicKey) {
        try {
            byte[] keyBytes = Base64.decode(publicKey.trim(), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
            // PKCS#1 v1.5 padding limits the UTF-8 input to the key size in bytes minus 11, for
            // example 245 bytes with a 2048-bit key; longer input throws and ends in null.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Throwable e) {
            LogUtils2.logError("rsa", e);
            return null;
        }
    }
}
