/*
 * Saves a Weibo OAuth token's uid, token string and expiry time in one SharedPreferences file, and
 * rebuilds a token from that file. clearToken overwrites the three entries with empty or zero
 * values, while clearAll removes every entry in the file. Each method does nothing when the
 * context is null, and readToken returns null in that case. All writes go through commit, which
 * writes synchronously on the calling thread.
 */
package com.landario.library.share;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Has only static helpers. Each call opens the preferences file again, so no state is cached
 * between calls.
 */
public class AccessTokenKeeper
{
    /** com_weibo_sdk_android */
    private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

    private static final String uidKey = "uid";
    private static final String accessTokenKey = "access_token";
    private static final String expiresInKey = "expires_in";

    public static void writeToken(Context context, Oauth2AccessToken token)
    {
        if (context == null || token == null)
        {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(uidKey, token.getUid());
        editor.putString(accessTokenKey, token.getToken());
        // Stores the absolute expiry time returned by getExpiresTime, although the key is named
        // expires_in.
        editor.putLong(expiresInKey, token.getExpiresTime());
        // Its boolean result is ignored, so a failed write goes unnoticed.
        editor.commit();
    }

    public static void clearToken(Context context)
    {

        if (context == null)
        {
            return;
        }

        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // The keys stay in the file with empty or zero values, so readToken afterwards returns the
        // same as it would for a file that was never written.
        editor.putString(uidKey, "");
        editor.putString(accessTokenKey, "");
        editor.putLong(expiresInKey, 0);
        editor.commit();
    }

    public static Oauth2AccessToken readToken(Context context)
    {
        if (context == null)
        {
            return null;
        }

        // With a non-null context this always returns a token object. If nothing was stored, uid
        // and token are empty strings and expiry is 0, so callers must check the values, not null.
        Oauth2AccessToken token = new Oauth2AccessToken();
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        token.setUid(pref.getString(uidKey, ""));
        token.setToken(pref.getString(accessTokenKey, ""));
        token.setExpiresTime(pref.getLong(expiresInKey, 0));
        return token;
    }

    public static void clearAll(Context context)
    {
        if (context == null)
        {
            return;
        }
        SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME,
                Context.MODE_APPEND);
        SharedPreferences.Editor editor = pref.edit();
        // clear removes every key in this preferences file, not just the three written above.
        editor.clear();
        editor.commit();
    }
}
