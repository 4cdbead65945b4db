package com.landario.app.utils;

import android.content.Context;
import android.provider.Settings;

import java.io.UnsupportedEncodingException;
import java.util.UUID;

/**
 * A device id made from ANDROID_ID, or random when the device has none (or the known bad value
 * of some old devices).
 */
public class DeviceUuidFactory {

    private static final String BAD_ANDROID_ID = "9774d56d682e549c";

    public static UUID getDeviceUuid(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && androidId.length() > 0 && !BAD_ANDROID_ID.equals(androidId)) {
            try {
                return UUID.nameUUIDFromBytes(androidId.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is always there.
            }
        }
        return UUID.randomUUID();
    }
}
