/*
 * Message dialog with an optional title, a scrollable body and either one or two buttons, three
 * quarters of the screen wide over a dimmed backdrop. The title, body, button labels,
 * single-button flag and click listener are plain fields that onCreate reads once, when the dialog
 * first builds its views, so they must be set before show(). The three static show methods differ
 * in which fields they set and in how they decide whether Back and outside touches can close the
 * dialog. A button press reports to OnDialogClickListener and then dismisses the dialog.
 */
package com.landario.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.library.R;
import com.landario.library.base.BaseApplication;

/**
 * 描述:提示对话框
 */
public class PopupDialog extends Dialog {
    /**
     * Null or empty values keep the layout's own text, except that an empty title hides the title
     * view.
     */
    private String title, content, cancelText, confirmText;
    /**
     * Only ever switched on, by setSingleButton, so one instance cannot go back to showing two
     * buttons.
     */
    private boolean singleButton;
    /**
     * Shared by both buttons; if it is null when onCreate runs, neither button gets a click
     * handler.
     */
    private OnDialogClickListener listener;
    private TextView titleView, contentView, cancelButton, confirmButton;
    private View divider;

    // 第一种构造方法：在这里设置style类型
    public PopupDialog(Context context) {
        super(context, R.style.PopupDialogStyle);
    }

    // 第二种构造方法
    public PopupDialog(Context context, int themeResId) {
        // The themeResId argument has no effect; R.style.PopupDialogStyle is always used.
        super(context, R.style.PopupDialogStyle);
    }

    protected PopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // This constructor uses the default dialog theme, not R.style.PopupDialogStyle.
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams window = getWindow().getAttributes();   // 获取对话框当前的参数值
        window.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  // 背景变暗
        // Assignment replaces every window flag from the theme with dimming alone; 0.3 sets how
        // dark the backdrop gets.
        window.dimAmount = 0.3f;

        View dialogLayout = View.inflate(getContext(), R.layout.popup_dialog, null);
        setContentView(dialogLayout);

        // Must come after setContentView, because a view inflated without a parent has no layout
        // params until it is added.
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
        // Integer math multiplies first: a screenWidth of 720 gives 720 × 3 / 4 = 540 px. This
        // depends on BaseApplication.screenWidth being set before the dialog is shown.
        params.width = BaseApplication.screenWidth * 3 / 4;
        dialogLayout.setLayoutParams(params);

        titleView = (TextView) findViewById(R.id.popup_dialog_title);
        contentView = (TextView) findViewById(R.id.popup_dialog_content);
        // Long body text scrolls inside the TextView instead of making the dialog taller.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        cancelButton = (TextView) findViewById(R.id.popup_dialog_cancel);
        confirmButton = (TextView) findViewById(R.id.popup_dialog_confirm);
        divider = findViewById(R.id.popup_dialog_divider);

        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            // GONE removes the title's space, so the body moves up.
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }

        // Single-button mode hides the cancel button and the divider, and gives the confirm button
        // the R.drawable.popup_dialog_confirm_bg background.
        if (singleButton) {
            divider.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            confirmButton.setBackgroundResource(R.drawable.popup_dialog_confirm_bg);
        }

        if (listener != null) {
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, and dismiss does not fire the
                    // OnCancelListener, so pressing the cancel button reaches only onCancleClick.
                    listener.onCancleClick(v);
                    PopupDialog.this.dismiss();
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same order for confirm: the listener runs first, then the dialog closes
                    // itself.
                    listener.onConfirmClick(v);
                    PopupDialog.this.dismiss();
                }
            });
        }
        // Empty content keeps the layout's default body text.
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
        }
    }


    /**
     * 提示Dialog
     *
     * @param context         上下文
     * @param title           标题
     * @param content         正文
     * @param listener         OnClickListener
     * @param cancelListener OnCancelListener
     */
    public static PopupDialog showTitleAndContent(Context context, String title, String content,
                                              OnDialogClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        // Cancelable when a cancel listener is given or no click listener is given; otherwise
        // Back and outside touches cannot close it.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            dialog.setCancelable(listener == null);
        }
        if (listener != null) {
            dialog.setClickListener(listener);
        }
        dialog.setTitleText(title);// 设置标题
        dialog.setContent(content);// 设置正文
        // show() runs onCreate, which reads the fields just set. With no click listener, the
        // buttons have no handlers, and the dialog closes by Back or an outside touch.
        dialog.show();
        return dialog;
    }

    /**
     * 提示Dialog
     *
     * @param context         上下文
     * @param title           标题
     * @param content         正文
     * @param confirmText      里面的按钮文字
     * @param listener         OnClickListener
     * @param cancelListener OnCancelListener
     */
    public static PopupDialog showSingleButton(Context context, String title, String content, String confirmText,
                                           OnDialogClickListener listener, OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        // Same cancelability rule as showTitleAndContent: with a click listener and no cancel
        // listener, only the buttons close the dialog.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            dialog.setCancelable(listener == null);
        }
        if (listener != null) {
            dialog.setClickListener(listener);
        }
        dialog.setTitleText(title);
        dialog.setContent(content);
        dialog.setConfirmText(confirmText);
        // Must be set before show(), because onCreate is where the cancel button and divider are
        // hidden.
        dialog.setSingleButton();
        dialog.show();
        return dialog;
    }

    /**
     * @param context 上下文
     * @param title 标题
     * @param content 正文
     * @param cancelText 左侧按钮文字
     * @param confirmText 右侧按钮文字
     * @param listener OnClickListener
     * @param cancelListener OnCancelListener
     */
    public static PopupDialog showTwoButtons(Context context, String title, String content, String cancelText, String confirmText,
                                         OnDialogClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        // With no else branch, a missing cancel listener leaves Dialog's default, which is
        // cancelable, even when a click listener is given.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        }
        if (listener != null) {
            dialog.setClickListener(listener);
        }
        dialog.setTitleText(title);
        dialog.setContent(content);
        // Both labels are optional; null or empty keeps the layout's defaults.
        dialog.setCancelText(cancelText);
        dialog.setConfirmText(confirmText);
        dialog.show();
        return dialog;
    }

    /**
     * 获取监听事件
     * @return
     */
    public OnDialogClickListener getClickListener() {
        return listener;
    }

    /**
     * 设置监听事件
     * @param listener
     */
    public void setClickListener(OnDialogClickListener listener) {
        // Takes effect only when called before the first show, because onCreate wires the buttons
        // once.
        this.listener = listener;
    }

    /**
     * 正文
     * @return
     */
    public String getContent() {
        return content;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public String getConfirmText() {
        return confirmText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    /**
     * 正文
     * @param content
     */
    public void setContent(String content) {
        this.content = content;
    }

    /**
     * 标题文字
     * @return
     */
    public String getTitle() {
        return title;
    }

    /**
     * 标题文字
     * @param title
     */
    public void setTitleText(String title) {
        this.title = title;
    }

    public void setSingleButton() {
        this.singleButton = true;
    }

    /**
     * Each callback gets the pressed button's view and runs before the dialog dismisses itself:
     * onCancleClick for the cancel button, onConfirmClick for the confirm button.
     */
    public interface OnDialogClickListener {
        public void onCancleClick(View view);

        public void onConfirmClick(View view);
    }

}
