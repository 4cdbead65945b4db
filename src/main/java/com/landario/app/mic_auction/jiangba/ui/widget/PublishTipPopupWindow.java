/*
 * Shows a full-screen tip image that cannot be closed by tapping until 3 seconds after it appears.
 * showAtLocation posts a runnable that sets canDismiss, and a tap on the content calls dismiss
 * only once that flag is set. Every dismiss records true under preferenceKey in the app's default
 * SharedPreferences, cancels any pending unlock and locks tapping again, so each showing starts
 * locked.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class PublishTipPopupWindow extends PopupWindow {

    private boolean visible = false;

    @Bind(R.id.mic_auction_publish_tip_img)
    ImageView tipImg;

    private boolean canDismiss;

    /**
     * The same instance is posted in showAtLocation and removed in dismiss; removeCallbacks
     * matches it by identity.
     */
    private final Runnable enableDismissRunnable = new Runnable() {
        @Override
        public void run() {
            canDismiss = true;
        }
    };

    private String preferenceKey;

    Context context;

    SharedPreferences preferences;

    public PublishTipPopupWindow(Context context) {
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        initView();
        initWindow();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.publish_tip_popup_window_layout, null);
        ButterKnife.bind(this, view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canDismiss) {
                    dismiss();
                }
            }
        });
        setContentView(view);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setTipImage(int resId) {
        if (tipImg != null) {
            tipImg.setImageResource(resId);
        }
    }

    /**
     * Must be set before the window is dismissed, because dismiss writes under this key.
     */
    public void setPreferenceKey(String key) {
        this.preferenceKey = key;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (getContentView() != null) {
            // Tapping is unlocked 3000ms after showing.
            getContentView().postDelayed(enableDismissRunnable, 3000);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // commit writes synchronously, and it runs on every dismiss, not only on tap-triggered
        // ones.
        preferences.edit().putBoolean(preferenceKey, true).commit();
        if (getContentView() != null) {
            // Dropping the pending unlock keeps a dismiss followed by a quick re-show from
            // becoming tappable before its own 3 seconds pass.
            getContentView().removeCallbacks(enableDismissRunnable);
        }
        super.dismiss();
        // Resetting after closing makes the next showing start locked.
        canDismiss = false;
    }
}
