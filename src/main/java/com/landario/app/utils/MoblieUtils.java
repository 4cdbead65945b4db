package com.landario.app.utils;

import android.content.Context;

import com.landario.app.LandaRioApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Attributes sent with each chat message: the push text for the peer and the sender's name and
 * avatar.
 */
public class MoblieUtils {

    public static Map<String, Object> getMessageAttrs(Context context, String alert) {
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("alert", alert);
        attrs.put("username", LandaRioApplication.userName);
        attrs.put("avatar", LandaRioApplication.userAvatar);
        return attrs;
    }
}
