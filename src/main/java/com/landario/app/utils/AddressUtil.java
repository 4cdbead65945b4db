package com.landario.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landario.app.bean.AddressBean;

/**
 * Remembers the delivery address the user last picked, as Gson JSON in the "address" preferences,
 * so the order screens can start from it.
 */
public class AddressUtil {

    private static final String PREFS_NAME = "address";
    private static final String KEY = "default_address";

    private static AddressBean defaultAddress;

    /**
     * Loads the stored address into memory.
     */
    public static void initAddress(Context context) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY, "");
        defaultAddress = TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, AddressBean.class);
    }

    public static void saveAddress(Context context, AddressBean address) {
        defaultAddress = address;
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        sp.edit().putString(KEY, address == null ? "" : new Gson().toJson(address)).commit();
    }

    /**
     * The stored address, or null when none was picked yet.
     */
    public static AddressBean getDefaultAddress(Context context) {
        if (defaultAddress == null) {
            initAddress(context);
        }
        return defaultAddress;
    }
}
