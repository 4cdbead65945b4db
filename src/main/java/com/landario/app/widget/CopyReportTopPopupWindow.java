/*
 * Shows a popup with a copy entry and one entry labelled report or delete, for one item of type T.
 * After the constructor stores its arguments, it inflates the layout and sizes the window. A tap
 * on either entry notifies the optional listener and then dismisses the popup. Both callbacks get
 * extraItem when it is non-null and item otherwise.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class CopyReportTopPopupWindow<T> extends PopupWindow implements View.OnClickListener {

    private Context context;

    private boolean deleteMode;

    private TextView copyText;

    private TextView reportOrDeleteText;

    private T item;

    private T extraItem;

    private OnCopyReportDelClickListener clickListener;

    public CopyReportTopPopupWindow(Context context, boolean deleteMode, T item) {
        this(context, deleteMode, item, null);
    }

    /**
     * This form lets a caller show the popup for one object while handing a different one to the
     * callbacks; passing null for extraItem falls back to item.
     */
    public CopyReportTopPopupWindow(Context context, boolean deleteMode, T item, T extraItem) {
        this.context = context;
        this.deleteMode = deleteMode;
        this.item = item;
        this.extraItem = extraItem;

        initViews();
        initWindow();
    }

    private void initViews() {
        View contentView = View.inflate(context, R.layout.wenwan_copy_report_popup_layout, null);

        copyText = (TextView) contentView.findViewById(R.id.popup_copy_text);
        copyText.setOnClickListener(this);
        reportOrDeleteText = (TextView) contentView.findViewById(R.id.popup_report_or_delete_text);
        reportOrDeleteText.setOnClickListener(this);
        reportOrDeleteText.setText(deleteMode ? R.string.delete : R.string.report);

        setContentView(contentView);
    }

    private void initWindow() {
        setAnimationStyle(R.style.PopupAnimation);
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Height follows the inflated content while width is fixed at 150 density-independent
        // units, for example 300 pixels at a density of 2.0.
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(Math.round(LandaRioApplication.density * 150.0F));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_copy_text:
                if (clickListener != null)
                    clickListener.onCopyClick(v, extraItem == null ? item : extraItem);

                dismiss();
                break;
            // deleteMode is passed through so one listener method can handle both the report and
            // the delete label.
            case R.id.popup_report_or_delete_text:
                if (clickListener != null)
                    clickListener.onReportOrDelClick(v, deleteMode, extraItem == null ? item : extraItem);

                dismiss();
                break;
        }
    }

    public OnCopyReportDelClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(OnCopyReportDelClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnCopyReportDelClickListener<T> {
        void onCopyClick(View view, T Data);

        void onReportOrDelClick(View view, boolean deleteMode, T Data);
    }
}
