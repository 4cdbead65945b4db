/*
 * Calls MediaPlayer's getMetadata, found by name through reflection, and keeps the result in one
 * static field shared by all callers. Each initMetadata call overwrites that field, so queries see
 * the most recent player's metadata. initMetadata must run first. hasMetadataKey and
 * getMetadataBoolean call metadata.getClass(), so they throw NullPointerException while the field
 * is null; check isMetadataReady first. A query returns false when invoke throws
 * IllegalAccessException or InvocationTargetException.
 */
package com.landario.app.media.util;

import android.media.MediaPlayer;
import android.text.TextUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 手机的Metadata管理类
 */
public class MetadataUtils {

    /**
     * Throws even when the constructor is reached through reflection; the class is used only
     * through its static members.
     */
    private MetadataUtils() {
        throw new RuntimeException("Not allowed instances");
    }

    public static void initMetadata(MediaPlayer mediaPlayer) {
        Method method = MetadataUtils.findGetMetadataMethod();
        if (method == null) {
            metadata = null;
            return;
        }
        // Turns off Java access checks, so invoke does not fail only because the method is not
        // public.
        method.setAccessible(true);
        try {
            metadata = method.invoke(mediaPlayer, GET_METADATA_FIRST_ARG, GET_METADATA_SECOND_ARG);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            metadata = null;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            metadata = null;
        }
    }

    public static boolean isMetadataReady() {
        return metadata != null;
    }

    public static boolean hasMetadataKey(int key) {
        Method method = MetadataUtils.findHasMethod(metadata.getClass());
        try {
            // invoke boxes a primitive boolean result, so it is cast to Boolean and unboxed.
            return (Boolean) method.invoke(metadata, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean getMetadataBoolean(int key) {
        Method method = MetadataUtils.findGetBooleanMethod(metadata.getClass());
        try {
            return (Boolean) method.invoke(metadata, key);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static Method findGetBooleanMethod(Class clazz) {
        // Returns the first declared method with this name, whatever its parameters, and ignores
        // inherited methods. If several overloads exist, the order of getDeclaredMethods decides
        // which one is returned.
        for (Method method : clazz.getDeclaredMethods()) {
            if (TextUtils.equals(method.getName(), "getBoolean")) {
                return method;
            }
        }
        return null;
    }

    private static Method findHasMethod(Class clazz) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (TextUtils.equals(method.getName(), "has")) {
                return method;
            }
        }
        return null;
    }

    private static Method findGetMetadataMethod() {
        for (Method method : MediaPlayer.class.getDeclaredMethods()) {
            if (TextUtils.equals(method.getName(), "getMetadata")) {
                return method;
            }
        }
        return null;
    }

    public static final boolean GET_METADATA_FIRST_ARG = false;
    public static final boolean GET_METADATA_SECOND_ARG = false;
    private static Object metadata;

    public static final int KEY_FIRST = 1;
    public static final int KEY_SECOND = 2;
    public static final int KEY_THIRD = 3;
    public static final int KEY_FOURTH = 4;
}
