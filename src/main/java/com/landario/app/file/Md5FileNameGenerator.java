/*
 * Turns a URI into a cache file name: the lowercase hex MD5 of the whole URI, plus the URI's own
 * extension when it has a short one. generate joins the two parts, getExtension picks the suffix,
 * and md5 with toHex builds the digest text.
 */
package com.landario.app.file;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements FileNameGenerator {

    private static final int MAX_EXT_LENGTH = 4;

    @Override
    public String generate(String imageUri) {
        String extension = getExtension(imageUri);
        String name = md5(imageUri);
        return !TextUtils.isEmpty(extension)?name + "." + extension:name;
    }

    private String getExtension(String uri) {
        String extension;
        // 46 is '.', 47 is '/'
        int dotPos = uri.lastIndexOf(46);
        int slashPos = uri.lastIndexOf(47);
        // Takes the text after the last dot only when that dot follows the last slash and at most
        // four characters remain: "a/b.jpeg" (length 8, dot at 3) gives "jpeg", while "a/b.jpegx"
        // gives "".
        if(dotPos != -1 && dotPos > slashPos && dotPos + 2 + MAX_EXT_LENGTH > uri.length()) {
            extension = uri.substring(dotPos + 1, uri.length());
        } else {
            extension = "";
        }

        return extension;
    }

    public static String md5(String string) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.update(string.getBytes());
            byte[] hash = digest.digest();
            return toHex(hash);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuffer buffer = new StringBuffer();
        byte[] source = bytes;
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            byte bt = source[i];
            buffer.append(String.format("%02x", new Object[]{Byte.valueOf(bt)}));
        }

        return buffer.toString();
    }
}
