/*
 * Dialog with a title, a scrollable message and one confirm button. It is built by showDialog, or
 * by setting the texts and listener before calling show. onCreate reads those fields once to fill
 * the inflated views, so setters called after the dialog is first shown do not change what is
 * displayed. The window dims what is behind it and is seven eighths of the screen wide.
 */
package com.landario.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class ChatRistPopupDialog extends Dialog {
    private TextView titleView, confirmView, contentView;
    private String titleText, contentText, confirmText;
    private OnDialogClickListener clickListener;


    public ChatRistPopupDialog(Context context) {
        super(context, R.style.dialog_style);
    }

    public ChatRistPopupDialog(Context context, int theme) {
        super(context, theme);
    }

    protected ChatRistPopupDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Assigning flags replaces any flags already set with the dim flag alone. A dimAmount of
        // 0.3 darkens the background lightly.
        params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.dimAmount = 0.3f;
        View rootView = View.inflate(getContext(), R.layout.chat_risk_dialog_layout, null);
        setContentView(rootView);
        // Layout params are read after setContentView, which is what gives the root view its
        // params. The width is screenWidth/8*7 using integer division, so 1080 gives 945.
        ViewGroup.LayoutParams lp = rootView.getLayoutParams();
        lp.width = LandaRioApplication.screenWidth / 8 * 7;
        rootView.setLayoutParams(lp);

        titleView = (TextView) findViewById(R.id.dialog_title_text);
        contentView = (TextView) findViewById(R.id.dialog_content_text);
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        confirmView = (TextView) findViewById(R.id.dialog_confirm_text);




        // A null or empty title hides the title view instead of leaving a blank gap.
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(titleText);
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Without confirm text, the button keeps whatever text the layout gives it.
        if (!TextUtils.isEmpty(confirmText)) {
            confirmView.setText(confirmText);
        }

        // With no listener, the confirm button gets no click handler, so tapping it does not close
        // the dialog.
        if (clickListener != null) {
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onConfirmClick(v);
                    dismiss();
                }
            });
        }
        if (!TextUtils.isEmpty(contentText)) {
            contentView.setText(contentText);

            // The line count is only known after layout, so the gravity is chosen in a posted
            // runnable. More than one line is aligned left and centred vertically, and a single
            // line is centred.
            contentView.post(new Runnable() {
                @Override
                public void run() {
                    int lines = contentView.getLineCount();
                    if (lines > 1) {
                        contentView.setGravity(Gravity.CENTER_VERTICAL + Gravity.LEFT);
                    } else {
                        contentView.setGravity(Gravity.CENTER);
                    }
                }
            });
        }
    }

    public static ChatRistPopupDialog showDialog(Context context, String title, String content, String confirmText
            , OnDialogClickListener clickListener, OnCancelListener cancelListener) {
        ChatRistPopupDialog dialog = new ChatRistPopupDialog(context);
        // Only a supplied cancel listener makes the dialog cancelable. Without one, closing
        // depends on the confirm listener or a dismiss call from code.
        if (cancelListener != null) {
            dialog.setCancelable(true);
            dialog.setOnCancelListener(cancelListener);
        } else {
            dialog.setCancelable(false);
        }
        if (clickListener != null) {
            dialog.setClickListener(clickListener);
        }
        dialog.setTitleText(title);
        dialog.setContentText(content);
        // The texts are set before show, because onCreate, which show triggers, reads them.
        dialog.setConfirmText(confirmText);
        dialog.show();
        return dialog;
    }

    public void setClickListener(OnDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public String getContentText() {
        return contentText;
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

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public interface OnDialogClickListener {

        void onConfirmClick(View v);

    }

}
