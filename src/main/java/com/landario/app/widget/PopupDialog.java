/*
 * A confirm/cancel dialog whose title, message, button labels, single-button mode and click
 * listener are stored by setters and applied only in onCreate. All of them must therefore be set
 * before the dialog is first shown. Three static helpers build, configure and show it, each with
 * its own cancel rule. onCreate inflates the layout, dims what is behind it, sets the width to
 * three quarters of the screen and hides an empty title. After layout it picks the message
 * alignment from the line count, and each button calls the listener and then dismisses.
 */
package com.landario.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class PopupDialog extends Dialog {


    private OnDialogClickListener listener;
    private TextView titleView;
    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;
    private String titleText;


    private View centerLine;

    private String contentText;
    private String cancelLabel;
    private String confirmLabel;
    private boolean singleButton;


    /**
     * The theme argument is ignored; the dialog always uses dialog_style.
     */
    public PopupDialog(Context context, int theme) {
        this(context);
    }

    public PopupDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    /**
     * This constructor passes no theme, so the platform default is used instead of dialog_style.
     */
    protected PopupDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Assigning the flags replaces every existing window flag with FLAG_DIM_BEHIND alone,
        // rather than adding to them.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;
        View view = View.inflate(getContext(), R.layout.common_dialog_layout, null);
        setContentView(view);
        // The view has layout params only after setContentView, which adds it with match-parent
        // params; the inflate with no root leaves them null.
        ViewGroup.LayoutParams dialogParams = view.getLayoutParams();
        // Three quarters of the app's stored screen width; for example, 1080 px gives 810 px.
        dialogParams.width = (LandaRioApplication.screenWidth * 3) / 4;
        view.setLayoutParams(dialogParams);

        titleView = (TextView) findViewById(R.id.comment_dialog_title_text);
        contentView = (TextView) findViewById(R.id.comment_dialog_content_text);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        cancelView = (TextView) findViewById(R.id.comment_dialog_cancle_text);
        confirmView = (TextView) findViewById(R.id.comment_dialog_confirm_text);
        centerLine = findViewById(R.id.comment_dialog_center_line);
        // The title row is hidden entirely when the title is null or empty.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }

        // A null or empty label keeps the text defined in the layout.
        if (!TextUtils.isEmpty(cancelLabel)) {
            cancelView.setText(cancelLabel);
        }
        if (!TextUtils.isEmpty(confirmLabel)) {
            confirmView.setText(confirmLabel);
        }

        // Single-button mode hides the cancel button and the divider and gives confirm a
        // background meant for a lone button.
        if (singleButton) {
            centerLine.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
            confirmView.setBackgroundResource(R.drawable.common_dialog_one_confirm_bg_selector);
        }

        // Without a listener no click handlers are attached, so the buttons do not dismiss the
        // dialog; it closes only by cancel when it is cancelable.
        if (listener != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener runs before dismiss, while the dialog is still showing.
                    listener.onCancleClick(view);
                    dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onConfirmClick(view);
                    dismiss();
                }
            });
        }

        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);

            // Posted because getLineCount is only valid after layout. More than one line is
            // left-aligned, and a single line is centered.
            contentView.post(new Runnable() {
                @Override
                public void run() {

                    if (contentView.getLineCount() > 1) {
                        contentView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    } else {
                        contentView.setGravity(Gravity.CENTER);
                    }
                }
            });
        }
    }

    /**
     * Two buttons with the layout's default labels. The dialog is cancelable when
     * cancelListener is given or no click listener is given.
     */
    public static PopupDialog showMessageDialog(Context context,
                                                String title,
                                                String content,
                                                OnDialogClickListener listener,
                                                OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            // With neither listener, the dialog is cancelable; with only a click listener it is
            // not, and the buttons must close it.
            dialog.setCancelable(listener == null);
        }
        if (listener != null) {
            dialog.setListener(listener);
        }
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.show();
        return dialog;
    }


    /**
     * Uses the same cancel rule as showMessageDialog. A null confirmLabel keeps the layout's
     * default text.
     */
    public static PopupDialog showSingleButtonDialog(Context context,
                                                     String title,
                                                     String content,
                                                     String confirmLabel,
                                                     OnDialogClickListener listener,
                                                     OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            dialog.setCancelable(listener == null);
        }
        if (listener != null) {
            dialog.setListener(listener);
        }
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setConfirmLabel(confirmLabel);
        dialog.useSingleButton();
        dialog.show();
        return dialog;
    }

    /**
     * Unlike the other helpers, this leaves the Dialog default cancelable state untouched when no
     * cancelListener is given, whatever the click listener.
     */
    public static PopupDialog showTwoButtonDialog(Context context,
                                                  String title,
                                                  String content,
                                                  String cancelLabel,
                                                  String confirmLabel,
                                                  OnDialogClickListener listener,
                                                  OnCancelListener cancelListener) {
        PopupDialog dialog = new PopupDialog(context);
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        }
        if (listener != null) {
            dialog.setListener(listener);
        }
        dialog.setTitleText(title);
        dialog.setContentText(content);
        dialog.setCancelLabel(cancelLabel);
        dialog.setConfirmLabel(confirmLabel);
        dialog.show();
        return dialog;
    }


    /**
     * Each method receives the tapped button view; the dialog dismisses itself after either call.
     */
    public interface OnDialogClickListener {
        void onCancleClick(View v);

        void onConfirmClick(View v);
    }

    public OnDialogClickListener getListener() {
        return listener;
    }

    public void setListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    public String getContentText() {
        return contentText;
    }

    public String getCancelLabel() {
        return cancelLabel;
    }

    public void setCancelLabel(String cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public String getConfirmLabel() {
        return confirmLabel;
    }

    public void setConfirmLabel(String confirmLabel) {
        this.confirmLabel = confirmLabel;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void useSingleButton() {
        singleButton = true;
    }

    /**
     * Consuming every touch here skips Dialog's own handling, so a touch outside never cancels the
     * dialog; the back key still does when it is cancelable.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
