/*
 * DES in CBC mode with PKCS5 padding, using the fixed KEY and IV. encrypt turns UTF-8 text into
 * single-line Base64, and decrypt reverses both steps. getCipher builds a new Cipher on each call,
 * so the two methods share no cipher state.
 */
package com.fd.eo.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES加解密（与服务器约定的密钥和向量）
 */
public class DESUtils {

    private static final String KEY = "fdeo2017";
    private static final String IV = "fdeo2017";
    private static final String TRANSFORMATION = "DES/CBC/PKCS5Padding";

    public static String encrypt(String str) throws Exception {
        byte[] bytes = getCipher(Cipher.ENCRYPT_MODE).doFinal(str.getBytes("UTF-8"));
        // NO_WRAP keeps the result on one line, so it can go out as a single form value.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String decrypt(String str) throws Exception {
        byte[] bytes = getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(str, Base64.NO_WRAP));
        return new String(bytes, "UTF-8");
    }

    private static Cipher getCipher(int mode) throws Exception {
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // DESKeySpec uses the first 8 bytes of the key, and the IV must be 8 bytes long, the DES
        // block size.
        cipher.init(mode, keyFactory.generateSecret(new DESKeySpec(KEY.getBytes("UTF-8"))),
                new IvParameterSpec(IV.getBytes("UTF-8")));
        return cipher;
    }
}
