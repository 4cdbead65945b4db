/*
 * Builds a small popup with copy and report-or-delete actions, plus an optional top action, for
 * one item of any type T. The constructors store the flags and items, then inflate the views and
 * set up the window. Each tapped entry calls its listener if one is set and then dismisses the
 * popup. The copy and report-or-delete callbacks receive extraItem when it is non-null and item
 * otherwise, while the top callback always receives item.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class CopyReportPopupWindow<T> extends PopupWindow implements View.OnClickListener {

    private Context context;

    private boolean deleteMode;

    private boolean showTopBar;

    private View topLine;

    private TextView copyText;

    private TextView reportOrDeleteText;

    private TextView topText;

    private T item;

    private T extraItem;

    private OnTopClickListener topClickListener;

    private OnCopyReportDelClickListener copyReportDelClickListener;

    public CopyReportPopupWindow(Context context, boolean deleteMode, T item) {
        this(context, deleteMode, false, item, null);
    }

    public CopyReportPopupWindow(Context context, boolean deleteMode, T item, T extraItem) {
        this(context, deleteMode, false, item, extraItem);
    }

    /**
     * Fields must be assigned before initViews runs, because it reads deleteMode for the label and
     * showTopBar for visibility; the shorter constructors pass showTopBar false, so only this one
     * can show the top row.
     */
    public CopyReportPopupWindow(Context context, boolean deleteMode, boolean showTopBar, T item, T extraItem) {
        this.context = context;
        this.deleteMode = deleteMode;
        this.showTopBar = showTopBar;
        this.item = item;
        this.extraItem = extraItem;

        initViews();
        initWindow();
    }

    private void initViews() {
        View contentView = View.inflate(context, R.layout.wenwan_copy_report_top_popup_layout, null);

        topLine = contentView.findViewById(R.id.top_line);

        topText = (TextView) contentView.findViewById(R.id.popup_top_text);
        topText.setOnClickListener(this);
        copyText = (TextView) contentView.findViewById(R.id.popup_copy_text);
        copyText.setOnClickListener(this);
        reportOrDeleteText = (TextView) contentView.findViewById(R.id.popup_report_or_delete_text);
        reportOrDeleteText.setOnClickListener(this);
        // One view serves both actions: deleteMode only switches its label here, and it is passed
        // back to the listener so the listener can tell which action was meant.
        reportOrDeleteText.setText(deleteMode ? R.string.delete : R.string.report);

        setContentView(contentView);

        if (!showTopBar) {
            topText.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            topText.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }
    }

    private void initWindow() {
        setAnimationStyle(R.style.PopupAnimation);
        // Outside-touchable, focusable and a non-null background together let the popup close when
        // the user touches outside it or presses back.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Size is given in density-independent units scaled by LandaRioApplication.density; for
        // example, a density of 2.0 gives 420 by 80 pixels.
        int width = Math.round(LandaRioApplication.density * 210.0F);
        int height = Math.round(LandaRioApplication.density * 40.0F);
        setWidth(width);
        setHeight(height);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_top_text:
                if (topClickListener != null)
                    topClickListener.onTopClick(v, item);
                // Dismissal happens whether or not a listener is registered, so every tap on an
                // entry closes the popup.
                dismiss();
                break;
            case R.id.popup_copy_text:
                if (copyReportDelClickListener != null)
                    copyReportDelClickListener.onCopyClick(v, extraItem == null ? item : extraItem);
                dismiss();
                break;
            case R.id.popup_report_or_delete_text:
                if (copyReportDelClickListener != null)
                    copyReportDelClickListener.onReportOrDelClick(v, deleteMode, extraItem == null ? item : extraItem);
                dismiss();
                break;
        }
    }

    public OnCopyReportDelClickListener getCopyReportDelClickListener() {
        return copyReportDelClickListener;
    }

    public void setCopyReportDelClickListener(OnCopyReportDelClickListener copyReportDelClickListener) {
        this.copyReportDelClickListener = copyReportDelClickListener;
    }

    public void setTopClickListener(OnTopClickListener topClickListener) {
        this.topClickListener = topClickListener;
    }

    public interface OnCopyReportDelClickListener<T> {
        void onCopyClick(View view, T Data);

        void onReportOrDelClick(View view, boolean deleteMode, T Data);
    }

    public interface OnTopClickListener<T> {
        void onTopClick(View view, T Data);
    }
}
