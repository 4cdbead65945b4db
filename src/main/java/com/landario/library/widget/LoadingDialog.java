/*
 * Shows a modal loading dialog with a spinning progress ring, an optional message and the screen
 * dimmed behind it. showLoading builds, configures and shows it in one call. The message can be
 * set before or after the views exist: setMessage stores it, and onCreate applies the stored value
 * once the text view has been found. Touches on the dialog are consumed, so only Back (when
 * cancelable) or code can close it.
 */
package com.landario.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.library.R;

/**
 * 描述:显示加载对话框
 */
public class LoadingDialog extends Dialog implements DialogInterface.OnDismissListener {
    public static final String TAG = "LoadingDialog";
    private LoadingProgressView progressView;
    private TextView messageView;
    private String message;

    /**
     * Every instance uses the R.style.PopupDialogStyle theme.
     */
    public LoadingDialog(Context context) {
        super(context, R.style.PopupDialogStyle);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Plain assignment, not OR, so every window flag from the theme is replaced and only
        // dimming remains; dimAmount 0.3 sets how dark the backdrop gets.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.3F;
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.loading_dialog_message);
        if (!TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
        progressView = (LoadingProgressView) findViewById(R.id.loading_dialog_progress);
        // 1.0 is stored as 0.9 by setProgress, which meets the view's spin threshold, so the ring
        // rotates from the first frame.
        progressView.setProgress(1.0F);
    }

    /**
     * 显示加载对话框
     */
    public static LoadingDialog showLoading(Context context, String message, boolean cancelable,
                                            DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);// 设置message
        dialog.setCancelable(cancelable);// 设置是否可以通过点击Back键取消
        dialog.setOnCancelListener(cancelListener);// 设置取消监听器
        // show() runs onCreate on first display, and that is when a message stored earlier reaches
        // the view.
        dialog.show();
        return dialog;
    }

    /**
     * 设置加载信息
     */
    public void setMessage(String message) {
        this.message = message;
        // Before onCreate the view is still null, so the value is only stored for later; null or
        // empty text keeps whatever the layout shows.
        if (messageView != null && !TextUtils.isEmpty(message)) {
            messageView.setText(message);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    /**
     * 消耗点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true without calling super, so Dialog's default handling, which cancels on a
        // touch outside when that is allowed, never runs.
        return true;
    }

}
