/*
 * Shows a dimmed modal dialog with an optional title, a text input and cancel and confirm buttons,
 * sized to three quarters of LandaRioApplication.screenWidth. Each setter stores its value in a
 * field and also pushes it to the view once the views exist. onCreate applies the stored fields
 * after inflating, so values set before show() still appear. showInputDialog configures a new
 * instance and shows it. Cancel notifies the listener and then dismisses; confirm passes the
 * trimmed input to the listener and leaves dismissing to it.
 */
package com.landario.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class PopupInputDialog extends Dialog {
    private TextView cancelView;

    private TextView confirmView;

    private EditText inputView;

    private TextView titleView;

    private String inputText;

    private String cancelText;

    private String confirmText;

    private String titleText;

    private String hint;

    private OnDialogClickListener dialogClickListener;

    public PopupInputDialog(Context context) {
        super(context , R.style.dialog_style);
    }

    public PopupInputDialog(Context context , int theme) {
        super(context , R.style.dialog_style);
    }

    protected PopupInputDialog(Context context , boolean cancelable , DialogInterface.OnCancelListener cancelListener) {
        super(context , cancelable , cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Assigns rather than ORs, so FLAG_DIM_BEHIND becomes the window's only flag; dimAmount
        // 0.3 sets how dark the background gets.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;

        View view = View.inflate(getContext() , R.layout.common_input_dialog_layout , null);
        setContentView(view);

        // Read only after setContentView, because the view was inflated without a parent and has
        // no layout params until it is attached.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = LandaRioApplication.screenWidth * 3 / 4;
        view.setLayoutParams(params);

        titleView = (TextView)findViewById(R.id.comment_dialog_title_text);
        cancelView = (TextView)findViewById(R.id.comment_dialog_cancle_text);
        confirmView = (TextView)findViewById(R.id.comment_dialog_confirm_text);
        inputView = (EditText)findViewById(R.id.comment_dialog_input_content_text);

        // An empty title hides the title row entirely instead of showing a blank line.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (!TextUtils.isEmpty(inputText)) {
            inputView.setText(inputText);
        }
        // Empty button texts keep whatever text the layout defines.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        // The listener is read once here, so a listener set after the dialog is created never gets
        // attached to the buttons.
        if (dialogClickListener != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialogClickListener.onCancelClick(v);
                    dismiss();
                }
            });

            confirmView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Does not dismiss; the listener decides, for example after validating the
                    // text.
                    dialogClickListener.onConfirmClick(v , getInputText());
                }
            });
        }
    }

    /**
     * Once the views exist, this reads the live field, trims it and caches it. Before that it
     * returns the last value given to setInputText.
     */
    public String getInputText() {
        if (inputView != null) {
            inputText = inputView.getText().toString().trim();
        }
        return inputText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null && !TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        if (confirmView != null && !TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }
    }

    /**
     * Unlike the other setters, this writes empty or null values through to the view.
     */
    public void setInputText(String inputText) {
        this.inputText = inputText;
        if (inputView != null) {
            inputView.setText(inputText);
        }
    }

    public String getTitleText() {
        return titleText;
    }

    /**
     * After creation, an empty title leaves the old text in place, and the title view's visibility
     * is not changed.
     */
    public void setTitleText(String titleText) {
        this.titleText = titleText;
        if (titleView != null) {
            if (!TextUtils.isEmpty(titleText)) {
                titleView.setText(titleText);
            }
        }
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
        if (inputView != null) {
            if (!TextUtils.isEmpty(hint)) {
                inputView.setHint(hint);
            }
        }
    }

    /**
     * Consumes every touch without calling Dialog's handler, so touching outside the window does
     * not cancel the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * All fields are set before show(), so onCreate finds them and applies them.
     */
    public static PopupInputDialog showInputDialog(Context context , String titleText , String hint , String cancelText , String confirmText ,
                                                   OnDialogClickListener clickListener , DialogInterface.OnCancelListener cancelListener) {
        PopupInputDialog inputDialog = new PopupInputDialog(context);
        // setCancelable(true) is called only when a cancel listener is given; otherwise the dialog
        // keeps its existing cancelable setting.
        if (cancelListener != null) {
            inputDialog.setCancelable(true);
            inputDialog.setOnCancelListener(cancelListener);
        }
        if (clickListener != null) {
            inputDialog.setDialogClickListener(clickListener);
        }
        inputDialog.setTitleText(titleText);
        inputDialog.setCancelText(cancelText);
        inputDialog.setConfirmText(confirmText);
        inputDialog.setHint(hint);
        inputDialog.show();

        return inputDialog;
    }


    /**
     * Callback for the two buttons; onConfirmClick receives the trimmed input text.
     */
    public interface OnDialogClickListener {

        public abstract void onCancelClick(View view);

        public abstract void onConfirmClick(View view , String inputText);
    }

    public OnDialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    public void setDialogClickListener(OnDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }
}
