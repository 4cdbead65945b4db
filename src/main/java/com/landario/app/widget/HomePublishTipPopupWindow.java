/*
 * Shows a full-screen guidance popup that a tap can close only once it has been showing for 3000
 * ms. When it is dismissed, it records a flag in the default SharedPreferences. showAtLocation
 * arms the delay on the content view, the click handler checks it, and dismiss stores the flag and
 * disarms the delay.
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

/**
 * ClassName HomePublishTipPopupWindow
 *
 * @Description 主页发布的引导PopupWindow
 */
public class HomePublishTipPopupWindow extends PopupWindow {

	private Context context;
	private SharedPreferences prefs;

	private boolean canDismissByTap;

	/**
	 * Posted by showAtLocation; until it runs, taps on the content view are ignored.
	 */
	private final Runnable enableTapDismiss = new Runnable() {
		@Override
		public void run() {
			canDismissByTap = true;
		}
	};

	public HomePublishTipPopupWindow(Context context) {
		this.context = context;
		prefs = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
		initContentView();
		initPopupWindow();
	}

	private void initContentView() {
		View contentView = View.inflate(context, R.layout.home_publish_tip_popup_window_layout, null);
		contentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (canDismissByTap) {
					dismiss();
				}
			}
		});
		setContentView(contentView);
	}

	private void initPopupWindow() {
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public void dismiss() {
		// commit writes synchronously, so the flag is stored before the window closes.
		prefs.edit().putBoolean("home_publish_tip", true).commit();
		super.dismiss();
		// Cleared after closing so that the next show waits the full delay again.
		canDismissByTap = false;
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		if (getContentView() != null) {
			// Removing the runnable first keeps repeated shows from stacking pending runnables, so
			// the delay counts from the latest show.
			getContentView().removeCallbacks(enableTapDismiss);
			getContentView().postDelayed(enableTapDismiss, 3000);
		}
		super.showAtLocation(parent, gravity, x, y);
	}

}
