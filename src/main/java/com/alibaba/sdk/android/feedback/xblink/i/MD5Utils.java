/*
 * Computes the MD5 digest of a string's UTF-8 bytes and returns it as lowercase hex through
 * HexUtils. md5 is the only entry point, and it passes through digestHex and then digest. An
 * encoding failure is printed and gives null.
 */
package com.alibaba.sdk.android.feedback.xblink.i;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

/**
 * [md5 加密类]
 */
public class MD5Utils {

    /**
     * md5 加密字符串
     * @param original 待加密字符串
     * @return md5值
     */
    public static String md5(String original) {
        try {
            // Null input yields null. The text is hashed as UTF-8 bytes, so the digest does not
            // depend on the device's default charset.
            return  original == null ? null : digestHex(original.getBytes("utf-8"), "MD5");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return null;
    }

    private static byte[] digest(byte[] message, String algorithm) {
        try {
            // The digest is looked up by name on each call, so no MessageDigest instance is shared
            // between calls or threads.
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            return digest.digest(message);
        }catch (GeneralSecurityException ex) {
            // This is unchecked, so it passes through the public method's catch and is thrown
            // instead of becoming a null result.
            throw new IllegalStateException("Security exception", ex);
        }
    }

    private static String digestHex(byte[] message, String algorithm) {
        // MD5 yields 16 bytes, so the hex string is always 32 characters long.
        return HexUtils.toHex(digest(message, algorithm));
    }
}
