package com.app.common.utils;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES (ECB, PKCS5) with a 24-byte key taken from the MD5 of the given key, as Base64 text.
 */
public class AndroidDes3Util {
    public static String encode(String key, String plainText) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
        byte[] keyBytes = Arrays.copyOf(md5, 24);
        System.arraycopy(md5, 0, keyBytes, 16, 8);
        Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
        return Base64.encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
