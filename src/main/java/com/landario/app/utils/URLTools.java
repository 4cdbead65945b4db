/*
 * Turns strings or bytes into URL-safe Base64 without line breaks, and computes an HMAC-SHA1 over
 * data with a given key. The two parts are independent: sign returns raw MAC bytes, which
 * encode(byte[]) can turn into text.
 */
package com.landario.app.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * URL-safe Base64 and the HMAC-SHA1 signature of the sign-in and token requests.
 */
public class URLTools {

    /**
     * URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP leaves out the line breaks
     * Base64 would otherwise insert.
     */
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String encode(String data) {
        try {
            return encode(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, FLAGS);
    }

    /**
     * Callers handle both exceptions around the signing.
     */
    public static byte[] sign(byte[] data, byte[] key) throws NoSuchAlgorithmException, InvalidKeyException {
        // Each call builds a new Mac, so calls share no state.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(key, "HmacSHA1"));
        return mac.doFinal(data);
    }
}
