/*
 * Pull-to-refresh header that shows a rotating arrow, a progress view, a status line and the time
 * since the last refresh, all driven by PtrUIHandler callbacks from PtrFrameLayout. Prepare shows
 * the arrow and pull text and starts a one-second ticker. Position changes flip the arrow and text
 * as the pull crosses the refresh offset. Begin swaps the arrow for progress, complete stores the
 * refresh time, and reset hides the indicators. The last refresh time is kept per key in a private
 * SharedPreferences file and read lazily the first time it is needed.
 */
package com.landario.library.ui.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.landario.library.R;
import com.landario.library.ui.ptr.indicator.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Classic pull to refresh header showing an arrow, a status text and the last update time.
 */
public class PtrClassicDefaultHeader extends FrameLayout implements PtrUIHandler {

	// Text view for last update time
	private TextView lastUpdateText;
	// Text view for update status
	private TextView statusText;

	// Header view
	private View arrowView;
	private View progressView;

	// Animation
	private int animDuration = 150;
	/**
	 * Rebuilt by createAnimations whenever the duration changes: up turns the arrow from 0 to -180
	 * degrees about its centre, down turns it back, and both keep their end angle.
	 */
	private RotateAnimation rotateUpAnimation;
	private RotateAnimation rotateDownAnimation;

	// Flag
	private boolean isRefreshing;

	// For Refresh
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Preference key under which the last refresh time is stored; while it is empty, no time is
	 * shown, saved or ticked.
	 */
	private String lastUpdateKey;
	/**
	 * Milliseconds since the epoch of the last refresh, or -1 while unknown; -1 triggers a read
	 * from preferences.
	 */
	private long lastUpdateTime = -1;
	private LastUpdateTimeUpdater lastUpdateTimeUpdater = new LastUpdateTimeUpdater();

	private final static String LAST_UPDATE_PREF_NAME = "cube_ptr_classic_last_update";

	public PtrClassicDefaultHeader(Context context) {
		super(context);
		init(null);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public PtrClassicDefaultHeader(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs);
	}

	// Init
	protected void init(AttributeSet attrs) {
		// With null attrs the defaults apply, so animDuration keeps 150 unless the layout sets the
		// rotate time.
		TypedArray arr = getContext().obtainStyledAttributes(attrs, R.styleable.PtrClassicDefaultHeader, 0, 0);
		if (arr != null) {
			animDuration = arr.getInt(R.styleable.PtrClassicDefaultHeader_ptr_header_rotate_ani_time, animDuration);
			arr.recycle();
		}

		createAnimations();

		// Inflating into this frame has to happen before the view lookups and hideProgress, which
		// use the found views.
		View header = LayoutInflater.from(getContext()).inflate(R.layout.ptr_classic_default_header, this);

		arrowView = header.findViewById(R.id.ptr_classic_header_rotate_view);
		statusText = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_title);
		lastUpdateText = (TextView) header.findViewById(R.id.ptr_classic_header_rotate_view_header_last_update);
		progressView = header.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);

		hideProgress();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Detaching stops the once-per-second ticker, so no callback stays posted on the view.
		if (lastUpdateTimeUpdater != null)
			lastUpdateTimeUpdater.stop();
	}

	/**
	 * Specify the last update time by this key string
	 *
	 * @param key
	 */
	public void setLastUpdateKey(String key) {
		// An empty key is ignored and the previous key stays.
		if (!TextUtils.isEmpty(key)) {
			lastUpdateKey = key;
		}
	}

	/**
	 * The object's class name becomes the key, so all instances of one class share one stored
	 * time.
	 */
	public void setLastUpdateKey(Object object) {
		setLastUpdateKey(object.getClass().getName());
	}

	/**
	 * Sets the duration of the arrow rotation; zero is ignored
	 *
	 * @param duration
	 */
	public void setAnimationDuration(int duration) {
		// A duration of zero, or one equal to the current duration, is ignored; otherwise both
		// animations are rebuilt.
		if (duration != animDuration && duration != 0) {
			animDuration = duration;
			createAnimations();
		}
	}

	private void createAnimations() {
		// header
		rotateUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUpAnimation.setInterpolator(new LinearInterpolator());
		rotateUpAnimation.setDuration(animDuration);
		rotateUpAnimation.setFillAfter(true);

		rotateDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDownAnimation.setInterpolator(new LinearInterpolator());
		rotateDownAnimation.setDuration(animDuration);
		rotateDownAnimation.setFillAfter(true);
	}

	private void hideProgress() {
		hideArrow();
		progressView.setVisibility(View.INVISIBLE);
	}

	private void hideArrow() {
		arrowView.clearAnimation();
		arrowView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onUIReset(PtrFrameLayout frame) {
		hideProgress();
		// Reset and prepare set isRefreshing true and begin sets it false; updateLastUpdateText
		// shows the time only while it is true.
		isRefreshing = true;
		updateLastUpdateText();
	}

	@Override
	public void onUIRefreshPrepare(PtrFrameLayout frame) {
		isRefreshing = true;
		updateLastUpdateText();
		// The ticker redraws the time text every second from prepare until begin or detach.
		lastUpdateTimeUpdater.start();

		progressView.setVisibility(View.INVISIBLE);
		arrowView.setVisibility(View.VISIBLE);
		statusText.setVisibility(VISIBLE);
		if (frame.isPullToRefresh()) {
			statusText.setText(getResources().getString(R.string.ptr_pull_down_to_refresh));
		} else {
			statusText.setText(getResources().getString(R.string.ptr_pull_down));
		}
	}

	@Override
	public void onUIRefreshBegin(PtrFrameLayout frame) {
		// With the flag now false, updateLastUpdateText hides the time text while the progress
		// view is shown.
		isRefreshing = false;

		hideArrow();
		progressView.setVisibility(View.VISIBLE);
		statusText.setVisibility(VISIBLE);
		statusText.setText(R.string.ptr_refreshing);
		updateLastUpdateText();

		lastUpdateTimeUpdater.stop();
	}

	@Override
	public void onUIRefreshComplete(PtrFrameLayout frame) {
		hideArrow();

		progressView.setVisibility(View.INVISIBLE);
		statusText.setVisibility(VISIBLE);
		statusText.setText(getResources().getString(R.string.ptr_refresh_complete));

		// update last update time
		SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREF_NAME, Context.MODE_PRIVATE);
		// With a key, the current time is stored both in memory and in preferences; commit writes
		// synchronously, and the next prepare shows the time elapsed since this point.
		if (!TextUtils.isEmpty(lastUpdateKey)) {
			lastUpdateTime = new Date().getTime();
			sharedPreferences.edit().putLong(lastUpdateKey, lastUpdateTime).commit();
		}
	}

	/**
	 * Shows the last update time when a key is set and the flag allows it, otherwise hides it.
	 */
	private void updateLastUpdateText() {
		if (!TextUtils.isEmpty(lastUpdateKey) && isRefreshing) {
			final String time = formatLastUpdateTime();
			if (TextUtils.isEmpty(time)) {
				lastUpdateText.setVisibility(View.GONE);
			} else {
				lastUpdateText.setVisibility(View.VISIBLE);
				lastUpdateText.setText(time);
			}
		} else {
			lastUpdateText.setVisibility(View.GONE);
		}
	}

	/**
	 * Example: 90,000 ms elapsed gives sec 90 and min 1, shown in minutes; 61 minutes gives hour
	 * 1; more than 24 hours shows the formatted date; under one second, a negative gap or -1
	 * returns null, which hides the text.
	 */
	private String formatLastUpdateTime() {
		String text = null;
		if (lastUpdateTime == -1 && !TextUtils.isEmpty(lastUpdateKey)) {
			SharedPreferences sharedPreferences = getContext().getSharedPreferences(LAST_UPDATE_PREF_NAME, Context.MODE_PRIVATE);
			lastUpdateTime = sharedPreferences.getLong(lastUpdateKey, -1);
		}
		if (lastUpdateTime != -1) {

			long time = new Date().getTime() - lastUpdateTime;
			int sec = (int) (time / 1000);
			if (time >= 0 && sec > 0) {
				StringBuilder sb = new StringBuilder();
				sb.append(getContext().getString(R.string.ptr_last_update));
				if (sec < 60) {
					sb.append(sec + getContext().getString(R.string.ptr_seconds_ago));
				} else {
					int min = sec / 60;
					if (min > 60) {
						int hour = min / 60;
						if (hour > 24) {
							sb.append(dateFormat.format(new Date(lastUpdateTime)));
						} else {
							sb.append(hour + getContext().getString(R.string.ptr_hours_ago));
						}
					} else {
						sb.append(min + getContext().getString(R.string.ptr_minutes_ago));
					}
				}

				text = sb.toString();
			}
		}
		return text;
	}

	@Override
	public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
		// Only a move that crosses the refresh offset while touched and in status 2 changes the
		// header: dropping below the offset shows the pull text and turns the arrow back down, and
		// rising above it shows the release hint and turns the arrow up.
		final int mOffsetToRefresh = frame.getOffsetToRefresh();
		final int currentPos = ptrIndicator.getCurrentPosY();
		final int lastPos = ptrIndicator.getLastPosY();

		// status 2: prepare
		if (currentPos < mOffsetToRefresh && lastPos >= mOffsetToRefresh) {
			if (isUnderTouch && status == 2) {
				showRefreshStatus(frame);
				if (arrowView != null) {
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateDownAnimation);
				}
			}
		} else if (currentPos > mOffsetToRefresh && lastPos <= mOffsetToRefresh) {
			if (isUnderTouch && status == 2) {
				showReleaseHint(frame);
				if (arrowView != null) {
					arrowView.clearAnimation();
					arrowView.startAnimation(rotateUpAnimation);
				}
			}
		}
	}

	private void showReleaseHint(PtrFrameLayout frame) {
		// In pull-to-refresh mode the status text is left unchanged here.
		if (!frame.isPullToRefresh()) {
			statusText.setVisibility(VISIBLE);
			statusText.setText(R.string.ptr_release_to_refresh);
		}
	}

	private void showRefreshStatus(PtrFrameLayout frame) {
		statusText.setVisibility(VISIBLE);
		if (frame.isPullToRefresh()) {
			statusText.setText(getResources().getString(R.string.ptr_pull_down_to_refresh));
		} else {
			statusText.setText(getResources().getString(R.string.ptr_pull_down));
		}
	}

	/**
	 * Runs on the view's message queue: start draws once and reposts every 1000 ms while running,
	 * and stop clears the flag and removes any pending post.
	 */
	private class LastUpdateTimeUpdater implements Runnable {

		private boolean running = false;

		private void start() {
			// Without a key there is nothing to show, so the ticker never starts.
			if (TextUtils.isEmpty(lastUpdateKey))
				return;
			running = true;
			run();
		}

		private void stop() {
			running = false;
			removeCallbacks(this);
		}

		@Override
		public void run() {
			updateLastUpdateText();
			if (running) {
				postDelayed(this, 1000);
			}
		}
	}
}
