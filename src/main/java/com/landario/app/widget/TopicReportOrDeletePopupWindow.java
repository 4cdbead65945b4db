/*
 * A full-screen popup form for reporting or deleting: the title is chosen by deleteMode, and it
 * has a reason row, a free-text description, and cancel and confirm actions, all reported through
 * OnReportOrDeleteClickListener. The constructor binds the views with ButterKnife, wires the
 * clicks, then sets the window to full-screen. The reason row only notifies the listener; the
 * chosen text comes back only through setReason, and confirm is refused with a toast until that
 * reason is non-empty. A tap on the background and a tap on cancel both report a cancel and
 * dismiss.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.util.ToastUtil;

public class TopicReportOrDeletePopupWindow extends PopupWindow {
    @Bind(R.id.dialog_layout)
    RelativeLayout dialogLayout;
    @Bind(R.id.comment_dialog_title_text)
    TextView titleText;
    @Bind(R.id.comment_des_content_text)
    EditText desContentText;
    @Bind(R.id.comment_reason_content_text)
    TextView reasonContentText;
    @Bind(R.id.comment_reason_layout)
    RelativeLayout reasonLayout;
    @Bind(R.id.dialog_content_layout)
    RelativeLayout dialogContentLayout;
    @Bind(R.id.comment_dialog_cancle_text)
    TextView cancelText;
    @Bind(R.id.comment_dialog_confirm_text)
    TextView confirmText;

    /**
     * Only selects the title string: delete or report.
     */
    private boolean deleteMode;
    private OnReportOrDeleteClickListener clickListener;
    /**
     * Null until setReason is called; confirm checks it.
     */
    private String reason;

    public TopicReportOrDeletePopupWindow(Context context, boolean deleteMode) {
        super(context);
        this.deleteMode = deleteMode;
        initView(context);
        setupWindow();
    }



    private void initView(Context context) {
        View view = View.inflate(context, R.layout.report_delete_dialog_layout, null);
        // Binding must come before any use of the annotated fields below, which stay null until
        // then.
        ButterKnife.bind(this,view);
        setContentView(view);
        // The root fills the window, so a tap outside the dialog body reports a cancel with
        // cancelText as the source view and dismisses.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(cancelText);
                }
                dismiss();
            }
        });
        titleText.setText(context.getString(deleteMode?R.string.delete:R.string.report));
        // swallow clicks on the dialog body so they do not reach the dismissing background
        dialogContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // The reason row never changes reason itself.
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onReasonClick(v);
                }
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onCancelClick(cancelText);
                }
                dismiss();
            }
        });

        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no reason set, a toast is shown and the window stays open.
                if (TextUtils.isEmpty(reason)) {
                    ToastUtil.showToast("请选择理由");
                } else {
                    if (clickListener != null) {
                        // The description is trimmed and may be empty; only the reason is
                        // required.
                        clickListener.onConfirmClick(v, desContentText.getText().toString().trim());
                    }
                    dismiss();
                }
            }
        });

    }

    private void setupWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // MATCH_PARENT in both directions makes the window cover the screen, so the root view's
        // dismissing click covers everything outside the body.
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public void setClickListener(OnReportOrDeleteClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * A null or empty reason is still stored, which keeps confirm refused, but the label keeps its
     * previous text.
     */
    public void setReason(String reason) {
        this.reason = reason;
        if (reasonContentText != null && !TextUtils.isEmpty(reason)) {
            reasonContentText.setText(reason);
        }
    }

    public interface OnReportOrDeleteClickListener {
        void onReasonClick(View sourceView);

        void onConfirmClick(View sourceView, String des);

        void onCancelClick(View sourceView);
    }
}
