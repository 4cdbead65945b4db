/*
 * Small dropdown popup with two text entries, one to view a user's info and one to report,
 * separated by a divider. onClick routes clicks on either entry to the listener set for it.
 * setReportText can hide the report entry and the divider together. The width is a third of the
 * screen with a minimum of 120 dp, and the height wraps the content.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class ReportPopupWindow extends PopupWindow implements View.OnClickListener {

    @Bind(R.id.wenwan_im_look_usr_info_text)
    TextView lookInfoText;
    @Bind(R.id.wenwan_im_report_text)
    TextView reportText;

    private LookUsrInfoClickListener lookInfoListener;
    private ReportClickListener reportListener;

    /**
     * initView inflates the layout with this context, so it must be set first, as the constructor
     * does.
     */
    private Context context;

    public ReportClickListener getReportListener() {
        return reportListener;
    }

    public void setReportListener(ReportClickListener reportListener) {
        this.reportListener = reportListener;
    }

    public LookUsrInfoClickListener getLookInfoListener() {
        return lookInfoListener;
    }

    public void setLookInfoListener(LookUsrInfoClickListener lookInfoListener) {
        this.lookInfoListener = lookInfoListener;
    }

    public ReportPopupWindow(Context context) {
        // Uses the no-context super constructor; the stored context is used only to inflate the
        // layout.
        super();
        this.context = context;
        initView();
        initWindow();
    }

    @Bind(R.id.wenwan_im_line_view)
    View lineView;

    private void initView() {
        View view = View.inflate(context, R.layout.wenwan_report_popupwindow_layout, null);

        ButterKnife.bind(this, view);

        reportText.setOnClickListener(this);
        lookInfoText.setOnClickListener(this);

        setContentView(view);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // With a 720 px screen at density 3, a third is 240 px against a 360 px minimum, so the
        // width becomes 360 px.
        int width = LandaRioApplication.screenWidth / 3;
        int minWidth = Math.round(LandaRioApplication.density * 120);
        setWidth(width >= minWidth ? width : minWidth);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        // An entry without a listener does nothing when clicked, and no dismiss is called here, so
        // the popup stays open either way.
        switch (v.getId()) {
            case R.id.wenwan_im_look_usr_info_text:
                if (lookInfoListener != null) {
                    lookInfoListener.onLookInfoClick();
                }
                break;
            case R.id.wenwan_im_report_text:
                if (reportListener != null) {
                    reportListener.onReportClick(v);
                }
                break;
            default:
                break;
        }
    }

    public void setReportText(String text) {
        if (reportText != null) {
            // Null or empty text hides both the report entry and the divider; otherwise both are
            // shown with the text.
            if (!TextUtils.isEmpty(text)) {
                lineView.setVisibility(View.VISIBLE);
                reportText.setVisibility(View.VISIBLE);
                reportText.setText(text);
            } else {
                lineView.setVisibility(View.GONE);
                reportText.setVisibility(View.GONE);
            }
        }
    }

    public interface LookUsrInfoClickListener {
        public void onLookInfoClick();
    }

    public interface ReportClickListener {

        public void onReportClick(View view);
    }
}
