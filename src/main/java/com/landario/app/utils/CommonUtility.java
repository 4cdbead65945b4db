package com.landario.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.landario.library.base.BaseApplication;
import com.landario.library.widget.LoadingDialog;
import com.landario.library.widget.PopupDialog;

/**
 * Toasts, confirm dialogs, the loading dialog and hiding the soft keyboard, shared by the screens.
 */
public class CommonUtility {

    /**
     * Short toast on the application context; empty messages show nothing.
     */
    public static void showToast(String message) {
        showToast(BaseApplication.appContext, message, false);
    }

    public static void showToast(Context context, String message) {
        showToast(context, message, false);
    }

    /**
     * @param isLong true for Toast.LENGTH_LONG
     */
    public static void showToast(Context context, String message, boolean isLong) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), message,
                isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Two-button dialog with a title and a message; the listener gets the confirm and cancel
     * clicks.
     */
    public static PopupDialog showConfirmDialog(Context context, String title, String message,
                                                PopupDialog.OnDialogClickListener listener) {
        return showConfirmDialog(context, title, message, listener, null);
    }

    public static PopupDialog showConfirmDialog(Context context, String title, String message,
                                                PopupDialog.OnDialogClickListener listener,
                                                DialogInterface.OnCancelListener cancelListener) {
        return PopupDialog.showTitleAndContent(context, title, message, listener, cancelListener);
    }

    /**
     * Creates and shows the loading dialog.
     */
    public static LoadingDialog showLoadingDialog(Context context, String message, boolean cancelable,
                                                  DialogInterface.OnCancelListener cancelListener) {
        return LoadingDialog.showLoading(context, message, cancelable, cancelListener);
    }

    /**
     * Hides the soft keyboard of the activity's focused view.
     */
    public static void hideKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        hideKeyboard(activity, view);
    }

    public static void hideKeyboard(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
