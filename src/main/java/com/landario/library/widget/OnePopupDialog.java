/*
 * Single-button message dialog with an optional title, scrollable body text and one confirm
 * button, three quarters of the screen wide over a dimmed backdrop. Callers set the title,
 * content, button text and click listener before showing, because onCreate reads those fields only
 * once, when the dialog first builds its views; later setter calls do not change what is shown.
 * showDialog picks cancelability from the listeners it receives. A press on the button runs the
 * listener and then dismisses the dialog.
 */
package com.landario.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.library.R;
import com.landario.library.base.BaseApplication;

public class OnePopupDialog extends Dialog {
    private String title;
    private String content;
    private String buttonText;
    private TextView confirmButton;
    private TextView contentView;
    private TextView titleView;
    /**
     * If this is null when onCreate runs, the confirm button gets no click handler and does
     * nothing.
     */
    private OnDialogClickListener clickListener;

    public OnePopupDialog(Context context) {
        super(context, R.style.PopupDialogStyle);
    }

    public OnePopupDialog(Context context, int themeResId) {
        // The themeResId argument has no effect; R.style.PopupDialogStyle is always used.
        super(context, R.style.PopupDialogStyle);
    }

    protected OnePopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        // This constructor uses the default dialog theme, not R.style.PopupDialogStyle.
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams window = getWindow().getAttributes();   // 获取对话框当前的参数值
        // Assignment replaces every window flag from the theme with dimming alone; 0.3 sets how
        // dark the backdrop gets.
        window.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;  // 背景变暗
        window.dimAmount = 0.3f;

        View dialogLayout = View.inflate(getContext(), R.layout.one_popup_dialog, null);
        setContentView(dialogLayout);

        // The view was inflated without a parent and has no layout params until setContentView
        // adds it, so this read must come after that call.
        ViewGroup.LayoutParams params = dialogLayout.getLayoutParams();
        // Integer math multiplies first, so a screenWidth of 1080 gives 1080 × 3 / 4 = 810 px.
        // This relies on BaseApplication.screenWidth already holding the screen width.
        params.width = BaseApplication.screenWidth * 3 / 4;
        dialogLayout.setLayoutParams(params);

        titleView = (TextView) findViewById(R.id.popup_dialog_title);
        contentView = (TextView) findViewById(R.id.popup_dialog_content);
        // Lets body text taller than the view scroll inside the TextView.
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        confirmButton = (TextView) findViewById(R.id.popup_dialog_confirm);
        confirmButton.setBackgroundResource(R.drawable.popup_dialog_confirm_bg);

        if (!TextUtils.isEmpty(title)) {
            // A null or empty title makes the view GONE, so it takes no space.
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Empty text keeps the button label from the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            confirmButton.setText(buttonText);
        }
        if (clickListener != null) {
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onClick(v);
                    // This is dismiss, not cancel, so the OnCancelListener is not called after a
                    // button press.
                    OnePopupDialog.this.dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(content)) {
            contentView.setText(content);
            // The line count is known only after layout, so the alignment check is posted to run
            // once the text has been measured.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    //If the Dialog's text content is over than one line,then make the contentView's text left-aligned.
                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        contentView.setGravity(Gravity.CENTER);
                    }
                }
            });
        }
    }

    /**
     * 提示Dialog
     *
     * @param context         上下文
     * @param title           标题
     * @param content         正文
     * @param buttonText      里面的按钮文字
     * @param listener         OnClickListener
     * @param cancelListener OnCancelListener
     */
    public static OnePopupDialog showDialog(Context context, String title, String content, String buttonText,
                                            OnDialogClickListener listener, DialogInterface.OnCancelListener cancelListener) {
        OnePopupDialog dialog = new OnePopupDialog(context);
        // A cancel listener lets Back and outside touches close the dialog; without one, only the
        // button or code can close it.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            dialog.setCancelable(false);
        }
        // A given click listener always wins. When only a cancel listener is given, the button
        // gets no handler, and the dialog closes through cancel instead.
        if (listener != null) {
            dialog.setClickListener(listener);
        } else if (cancelListener == null) {
            // With no listeners at all, the button still dismisses the dialog.
            dialog.setClickListener(new OnDialogClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        dialog.setTitleText(title);
        dialog.setContent(content);
        dialog.setButtonText(buttonText);
        // Every field is set before show(), which triggers onCreate and applies them.
        dialog.show();
        return dialog;
    }

    /**
     * 设置监听事件
     * @param clickListener
     */
    public void setClickListener(OnDialogClickListener clickListener) {
        // Takes effect only if called before the dialog is first shown.
        this.clickListener = clickListener;
    }

    /**
     * 正文
     * @return
     */
    public String getContent() {
        return content;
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

    /**
     * 设置按钮文字
     */
    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    /**
     * Receives the pressed button's view before the dialog dismisses itself.
     */
    public interface OnDialogClickListener {
        public void onClick(View view);
    }
}
