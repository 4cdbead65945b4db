/*
 * Shows a dimmed status dialog with an optional icon, title, HTML-formatted content, tip and
 * countdown, sized to three quarters of LandaRioApplication.screenWidth. The setters store their
 * values and update the views once they exist, and onCreate applies the stored values after
 * inflating the layout. showAuctionStateDialog only builds and configures the dialog, so the
 * caller must call show() itself. The tip has no factory parameter and is set only through setTip.
 */
package com.landario.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class PoupopAuctionStateDialog extends Dialog {
    private String title;

    private String content;

    private String tip;

    private String countdown;

    private TextView titleView;

    private TextView contentView;

    private TextView tipView;

    private TextView countdownView;

    /**
     * Zero means no icon was given; the layout's own image then stays.
     */
    private int iconResId;

    private ImageView iconView;

    public PoupopAuctionStateDialog(Context context) {
        super(context , R.style.dialog_style);
    }

    public PoupopAuctionStateDialog(Context context , int theme) {
        super(context , R.style.dialog_style);
    }

    protected PoupopAuctionStateDialog(Context context , boolean cancelable , DialogInterface.OnCancelListener cancelListener) {
        super(context , cancelable , cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lp.dimAmount = 0.3f;

        View view = View.inflate(getContext() , R.layout.poupop_auction_state_dialog_layout , null);
        setContentView(view);

        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = LandaRioApplication.screenWidth * 3 / 4;
        view.setLayoutParams(params);

        // Looked up on the inflated view, so these must be ids inside
        // poupop_auction_state_dialog_layout.
        iconView = (ImageView)view.findViewById(R.id.auction_state_dialog_img);
        titleView = (TextView)view.findViewById(R.id.auction_state_dialog_title);
        contentView = (TextView)view.findViewById(R.id.auction_state_dialog_content);
        tipView = (TextView)view.findViewById(R.id.auction_state_dialog_tip);
        countdownView = (TextView)view.findViewById(R.id.auction_state_dialog_countdown);

        // An empty title hides the title view.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            // Parsed with Html.fromHtml so the content string can carry markup such as bold text
            // or line breaks.
            contentView.setText(Html.fromHtml(content));
        }
        if (!TextUtils.isEmpty(tip)) {
            tipView.setText(tip);
        }
        if (!TextUtils.isEmpty(countdown)) {
            countdownView.setText(countdown);
        }
        // The icon is applied only when a nonzero resource was set before creation.
        if (iconResId != 0) {
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * Returns the dialog without showing it; the fields set here are picked up by onCreate once
     * show() is called.
     */
    public static PoupopAuctionStateDialog showAuctionStateDialog(Context context , String titleText ,
                                                                  String content , int iconResId , String countdown) {
        PoupopAuctionStateDialog auctionStateDialog = new PoupopAuctionStateDialog(context);
        auctionStateDialog.setTitleText(titleText);
        auctionStateDialog.setCountdown(countdown);
        auctionStateDialog.setIconResId(iconResId);
        auctionStateDialog.setContent(content);
        return auctionStateDialog;
    }

    public String getTitleText() {
        return title;
    }

    /**
     * After creation, the title text is replaced even when empty, but visibility is not updated
     * from GONE or VISIBLE.
     */
    public void setTitleText(String title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        if (contentView != null) {
            contentView.setText(Html.fromHtml(content));
        }
    }

    public String getTip() {
        return tip;
    }

    /**
     * The value is always stored, but an empty tip does not overwrite the text already in the
     * view.
     */
    public void setTip(String tip) {
        this.tip = tip;
        if (!TextUtils.isEmpty(tip)) {
            if (tipView != null) {
                tipView.setText(tip);
            }
        }
    }

    public String getCountdown() {
        return countdown;
    }

    public void setCountdown(String countdown) {
        this.countdown = countdown;
        if (countdownView != null) {
            countdownView.setText(countdown);
        }
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        if (iconView != null) {
            iconView.setImageResource(iconResId);
        }
    }

    /**
     * Consumes all touches without calling Dialog's handler, so touches outside the window do not
     * cancel the dialog.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
