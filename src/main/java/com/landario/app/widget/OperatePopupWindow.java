/*
 * Shows a small popup with two text buttons, each of which opens a different screen and then
 * closes the popup. The constructor inflates the layout and sets up the window; showAtLocation
 * displays it and then, on timers, slides each button sideways into place. Clicks are routed
 * through onClick, which builds the intent, starts the activity and dismisses the popup.
 */
package com.landario.app.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.record.ui.activity.RecordListActivity;

public class OperatePopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    TextView albumButton, recordButton;
    View contentView;

    private Context context;

    public OperatePopupWindow(Context context) {
        this.context = context;
        initViews();
        initWindow();
    }

    private void initViews() {
        contentView = View.inflate(context, R.layout.op_popupwindow, null);

        albumButton = (TextView) contentView.findViewById(R.id.mm_album_button);
        albumButton.setOnClickListener(this);

        recordButton = (TextView) contentView.findViewById(R.id.mm_record_button);
        recordButton.setOnClickListener(this);

        setContentView(contentView);
    }

    final void slideIn(View child) {
        // Animates the absolute x of the view within its parent to 10 dp in pixels, scaled by the
        // app's density (density 2.0 gives 20 px), starting from whatever x the view already has.
        ObjectAnimator animation = ObjectAnimator.ofFloat(child, "x", LandaRioApplication.density * 10.0F);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setDuration(300);
        animation.start();
    }

    private void initWindow() {
        setAnimationStyle(R.style.AnimationFade);
        setOutsideTouchable(true);
        setFocusable(true);
        // Setting a background, together with the focusable and outside-touchable flags, lets a
        // touch outside the popup close it.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.mm_album_button:
                intent.setClass(context, AlbumActivity.class);
                intent.putExtra("topic_type", 1);
                break;
            case R.id.mm_record_button:
                intent.setClass(context, RecordListActivity.class);
                break;
        }
        // Starts whichever intent the switch built, then dismisses so the popup does not stay over
        // the new screen.
        context.startActivity(intent);
        dismiss();
    }

    @Override
    public void onDismiss() {
        if (contentView != null) {
            // Drops the background and the view reference, so contentView is null after the first
            // dismissal.
            contentView.setBackgroundColor(Color.TRANSPARENT);
            contentView = null;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        final OperatePopupWindow window = this;
        // Staggers the slides: the album button moves 310 ms after showing and the record button
        // 460 ms after, 150 ms later, both posted to the UI thread through the buttons.
        albumButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                window.slideIn(window.albumButton);
            }
        }, 310);
        recordButton.postDelayed(new Runnable() {

            @Override
            public void run() {
                window.slideIn(window.recordButton);
            }
        }, 460);
    }
}
