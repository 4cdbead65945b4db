// Stand-in for the keyboard panel library (com.qinxd.keyboardlibrary.utils.KeyboardUtil): shows and hides the soft
// keyboard and keeps its last height (in the app's preferences) for the panel.
package com.qinxd.keyboardlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    private static final String PREFS = "keyboard.common";
    private static final String KEY_HEIGHT = "sp.key.keyboard.height";
    private static final int DEFAULT_KEYBOARD_DP = 230;
    private static final int MIN_PANEL_DP = 170;
    private static final int MAX_PANEL_DP = 380;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Keeps height as the keyboard's; true when it differs from the one kept before. */
    public static boolean saveKeyboardHeight(Context context, int height) {
        if (height <= 0 || prefs(context).getInt(KEY_HEIGHT, -1) == height) {
            return false;
        }
        prefs(context).edit().putInt(KEY_HEIGHT, height).apply();
        return true;
    }

    /** The last kept keyboard height, or a usual one before any was seen. */
    public static int getKeyboardHeight(Context context) {
        return prefs(context).getInt(KEY_HEIGHT, dp(context, DEFAULT_KEYBOARD_DP));
    }

    /** The keyboard height kept within what a panel may take. */
    public static int getValidPanelHeight(Context context) {
        int height = getKeyboardHeight(context);
        return Math.max(dp(context, MIN_PANEL_DP), Math.min(dp(context, MAX_PANEL_DP), height));
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        view.clearFocus();
    }
}
