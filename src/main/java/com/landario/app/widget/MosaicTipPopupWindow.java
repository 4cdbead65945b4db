/*
 * Full-screen, focusable tip popup that closes when its content is tapped and records in the
 * default shared preferences that it has been dismissed.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.landario.app.R;

public class MosaicTipPopupWindow extends PopupWindow {

    private Context context;

    /**
     * Gates tap-to-dismiss: true at first, cleared by each dismiss and set again 3 s after each
     * later show, so taps on a reshown tip are ignored for those 3 s.
     */
    private boolean canDismiss = true;

    private SharedPreferences prefs;

    public MosaicTipPopupWindow(Context context) {
        this.context = context;
        prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        initContentView();
        initWindow();
    }

    private void initContentView() {
        View contentView = View.inflate(context, R.layout.mosaic_tip_layout, null);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canDismiss) {
                    dismiss();
                }
            }
        });
        setContentView(contentView);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void dismiss() {
        // commit writes the mosaic_tip flag synchronously before the window closes, for every
        // dismissal that goes through this method.
        prefs.edit().putBoolean("mosaic_tip", true).commit();
        super.dismiss();
        canDismiss = false;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (getContentView() != null) {
            // Posted on the content view, so the 3 s delay starts when showAtLocation is called.
            getContentView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canDismiss = true;
                }
            }, 3000);
        }
        super.showAtLocation(parent, gravity, x, y);
    }
}
