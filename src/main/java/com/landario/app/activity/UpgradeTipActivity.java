/*
 * Level-up screen opened by a URI with host "lvup" that carries a level and a picture URL. It
 * shows the level text in a level-based colour and a badge image, and spins the background. After
 * one second it starts a flower animation; a timer thread asks refreshHandler to redraw the flower
 * view about every 30 ms. Sharing sends the picture URL with share type "lvup", and finish plays
 * the theme's close animations read at creation.
 */
package com.landario.app.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.utils.ColorUtils;
import com.landario.app.widget.FlowerView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.share.ShareContent;

import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class UpgradeTipActivity extends BaseActivity implements View.OnClickListener {
	private static final int MSG_REFRESH = 0X1;

	@Bind(R.id.upgrade_parent_layout)
	RelativeLayout parentLayout;
	@Bind(R.id.upgrade_share_text)
	TextView shareText;
	@Bind(R.id.upgrade_close_image)
	ImageView closeImage;
	@Bind(R.id.upgrade_layout)
	RelativeLayout contentLayout;
	@Bind(R.id.upgrade_image_layout)
	LinearLayout imageLayout;
	@Bind(R.id.upgrade_image_view)
	ImageView imageView;
	@Bind(R.id.upgrade_grade_text)
	TextView lvText;
	@Bind(R.id.upgrade_flower_view)
	FlowerView flowerView;
	@Bind(R.id.upgrade_bg_image)
	ImageView bgImage;

	ShareContent shareContent;
	int enterAnim;
	int exitAnim;
	private boolean animStarted;
	/**
	 * Set in onDestroy so the delayed flower setup does nothing once the activity is gone.
	 */
	private boolean destroyed;
	private String picUrl;
	/**
	 * Kept as a numeric string. It defaults to "0" and is reset to "0" when "lv" does not parse.
	 */
	private String level = "0";
	Timer timer = null;
	TimerTask timerTask = null;

	private Handler refreshHandler = new Handler() {

		@Override
		public void dispatchMessage(android.os.Message msg) {
			UpgradeTipActivity.this.flowerView.invalidate();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Reads the theme's window animation style and then its close enter and exit animations,
		// before super.onCreate; finish passes both to overridePendingTransition.
		TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowAnimationStyle });
		int windowAnimationStyle = a.getResourceId(0, 0);
		a.recycle();
		a = getTheme().obtainStyledAttributes(windowAnimationStyle, new int[] { android.R.attr.activityCloseEnterAnimation,
				android.R.attr.activityCloseExitAnimation });
		enterAnim = a.getResourceId(0, 0);
		exitAnim = a.getResourceId(1, 0);
		a.recycle();
		super.onCreate(savedInstanceState);
		parseIntent();
		setContentView(R.layout.wenwan_upgrade_tip_layout);
		shareContent = new ShareContent();
		shareContent.imageUrl = picUrl;
		shareContent.type = "lvup";
		setupLevelView();
	}

	private void parseIntent() {
		Uri data = getIntent().getData();
		if (data != null && "lvup".equals(data.getHost())) {
			level = data.getQueryParameter("lv");
			try {
				// The parse is only a check. A missing or non-numeric lv throws and falls back to
				// "0", so the later Integer.valueOf calls succeed.
				Integer.parseInt(level);
			} catch (NumberFormatException e) {
				level = "0";
			}
			picUrl = data.getQueryParameter("pic");
			try {
				// A missing pic leaves picUrl null; the decode then fails, and the error is caught
				// and logged.
				picUrl = URLDecoder.decode(picUrl, "UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void setupLevelView() {
		ButterKnife.bind(this);
		closeImage.setOnClickListener(this);
		shareText.setOnClickListener(this);
		lvText.setText(getString(R.string.my_user_lv, level));
		lvText.setTextColor(ColorUtils.getLevelColor(Integer.valueOf(level)));
		// Levels map to badges in groups of three; for example, 7 gives ic_upgrade_2. Levels above
		// 15 or below 0 use the last badge.
		switch (Integer.valueOf(level)) {
		case 0:
		case 1:
		case 2:
		case 3:
			imageView.setImageResource(R.drawable.ic_upgrade_0);
			break;
		case 4:
		case 5:
		case 6:
			imageView.setImageResource(R.drawable.ic_upgrade_1);
			break;
		case 7:
		case 8:
		case 9:
			imageView.setImageResource(R.drawable.ic_upgrade_2);
			break;
		case 10:
		case 11:
		case 12:
			imageView.setImageResource(R.drawable.ic_upgrade_3);
			break;
		case 13:
		case 14:
		case 15:
			imageView.setImageResource(R.drawable.ic_upgrade_4);
			break;
		default:
			imageView.setImageResource(R.drawable.ic_upgrade_4);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// animStarted keeps the animations from starting again on later resumes.
		if (!animStarted) {
			animStarted = true;
			// Rotates from 0 to 180 degrees over five seconds and restarts from 0 on each repeat.
			ObjectAnimator anim = ObjectAnimator.ofFloat(bgImage, "rotation", 0, 180);
			anim.setDuration(5000);
			anim.setInterpolator(new LinearInterpolator());
			anim.setRepeatCount(ValueAnimator.INFINITE);
			anim.start();
			// Runs one second later; the flower view then receives contentLayout's size, its
			// window position and the screen density.
			contentLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (destroyed) {
						return;
					}
					int[] location = new int[2];
					contentLayout.getLocationInWindow(location);
					flowerView.configure(contentLayout.getWidth(), contentLayout.getHeight(), location[0], location[1],
							LandaRioApplication.density);
					flowerView.loadBitmaps();
					flowerView.initFlowers();
					timer = new Timer();
					timerTask = new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = MSG_REFRESH;
							refreshHandler.sendMessage(message);
						}
					};
					// The first refresh comes after 500 ms, then one every 30 ms. The task runs on
					// the timer's thread and only posts to refreshHandler, so invalidate runs on
					// the main thread.
					timer.schedule(timerTask, 500, 30);
				}
			}, 1000);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		// Cancelling the timer and task stops further refresh messages.
		flowerView.recycleBitmaps();
		if (timer != null) {
			timer.cancel();
		}
		if (timerTask != null) {
			timerTask.cancel();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upgrade_close_image:
			finish();
			break;
		case R.id.upgrade_share_text:
			// mShare is inherited and can be null, in which case tapping share does nothing.
			if (mShare != null) {
				mShare.shareByType(1, shareContent);
			}
			break;
		}
	}

	@Override
	public void finish() {
		// Every finish, including the one from the close button, plays the close animations read
		// in onCreate.
		super.finish();
		overridePendingTransition(enterAnim, exitAnim);
	}
}
