/*
 * Shows short toasts. The text methods all end in showToastMessage, which skips a null context or
 * an empty message and shows the toast through the application context; the forms without a
 * context use BaseApplication.appContext. showToastWithTitle joins title and message on two lines,
 * and showToastWithIcon builds its own centred view.
 */
package com.landario.library.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landario.library.base.BaseApplication;

/**
 * 提示工具，空消息不提示
 */
public class ToastUtil {

    public static void showToast(String message) {
        showToastMessage(BaseApplication.appContext, message);
    }

    public static void showToast(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void showToastMessage(String message) {
        showToastMessage(BaseApplication.appContext, message);
    }

    public static void showToastMessage(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Using the application context keeps the toast from holding a reference to an Activity
        // after it closes.
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void show(String message) {
        showToastMessage(BaseApplication.appContext, message);
    }

    public static void show(Context context, String message) {
        showToastMessage(context, message);
    }

    public static void showToastResId(Context context, int resId) {
        if (context != null) {
            // The resource is resolved here, so an empty string resource shows nothing.
            showToastMessage(context, context.getString(resId));
        }
    }

    /**
     * 标题和消息分两行居中显示，标题为空时只显示消息
     */
    public static void showToastWithTitle(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        // Example: title Saved and message Done show as Saved, a line break, then Done; an empty
        // title leaves only the message.
        showToastMessage(context, TextUtils.isEmpty(title) ? message : title + "\n" + message);
    }

    /**
     * 图标在上、消息在下居中显示，图标为0时只显示消息
     */
    public static void showToastWithIcon(Context context, int iconResId, String message) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Icon id 0 means no icon, so only the text is added.
        if (iconResId != 0) {
            ImageView icon = new ImageView(appContext);
            icon.setImageResource(iconResId);
            layout.addView(icon);
        }
        TextView text = new TextView(appContext);
        // Unlike showToastMessage, this method does not skip an empty message: the toast still
        // shows, with only the icon or blank text.
        text.setText(message);
        text.setGravity(Gravity.CENTER);
        layout.addView(text);
        // A toast built with new Toast needs setView before show, or show throws.
        Toast toast = new Toast(appContext);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
