/*
 * Splash screen that decides where to go next after a fixed delay. onCreate copies the saved token
 * into the shared application field. With no token it asks the server for one; otherwise it
 * fetches ad scenes so a screen ad can be kept and its image preloaded. Both requests run while a
 * five-second MSG_JUMP message is pending. The handler reads the token and screenAd only when that
 * message fires, so results that arrive later have no effect. onDestroy cancels the request group
 * and every pending message.
 */
package com.landario.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdSceneBean;
import com.landario.app.ad.bean.AdSceneEntity;
import com.landario.app.bean.TokenEntity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.task.AdSceneTask;
import com.landario.app.task.GetAuthorImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.utils.URLTools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.util.AppConfigUtils;
import com.landario.library.util.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class StartPageActivity extends BaseActivity {
	private static final int MSG_JUMP = 0X1;
	SharedPreferences preferences;
	/**
	 * Set by handleAdScene when a scene named "screen" is found; while it stays null, a user with
	 * a token goes straight to the home screen.
	 */
	AdSceneBean screenAd;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_JUMP: {
				Intent intent = new Intent();
				// The guide opens when the installed version code exceeds the stored one by more
				// than this gap. For example, with gap 0, nothing stored (0) and current code 12,
				// 12 - 0 > 0, so the guide is shown.
				int versionCode = AppConfigUtils.getGuideVersionGap(StartPageActivity.this);
				int preVersionCode = preferences.getInt("version_code", 0);
				int mVersionCode = Tools.getVersionCode(StartPageActivity.this);
				if (mVersionCode - preVersionCode > versionCode) {
					intent.setClass(StartPageActivity.this, GuideActivity.class);
					startActivity(intent);
					StartPageActivity.this.finish(false);
				} else {
					// The token is non-empty either because it was loaded from preferences or
					// because handleToken stored it before the delay ran out.
					if (!TextUtils.isEmpty(LandaRioApplication.token)) {
						if (screenAd != null) {
							intent.setClass(StartPageActivity.this, ScreenAdsActivity.class);
							intent.putExtra("extra", screenAd);
							startActivityNoAnim(intent);
						} else {
							intent.setClass(StartPageActivity.this, HomeActivity.class);
							// REORDER_TO_FRONT brings an existing home activity forward instead of
							// stacking a new one.
							intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivityNoAnim(intent);
						}
						StartPageActivity.this.finish(false);
					} else {
						intent.setClass(StartPageActivity.this, RegisterSelectActivity.class);
						startActivity(intent);
						// The splash finishes 300 ms after the register screen is started rather
						// than at once; onDestroy's clearing of the handler also drops this
						// runnable.
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 300);
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenwan_start_page_layout);
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// Kept in the application-wide field, which the jump handler reads later.
		LandaRioApplication.token = preferences.getString("token", "");
		if (TextUtils.isEmpty(LandaRioApplication.token)) {
			requestToken();
		} else {
			loadScreenAd();
		}
		// The jump fires after five seconds whatever the network outcome.
		handler.sendEmptyMessageDelayed(MSG_JUMP, 5000);
	}

	@Override
	protected void setStatusBar() {
		StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
	}

	/**
	 * Builds a JSON body of udid, model, channel and "Android" plus the release (for example
	 * "Android9"), URL-encodes it, signs it, and sends key:signature:params as the task's auth
	 * value.
	 */
	private void requestToken() {
		String deviceNo = LandaRioApplication.udid;
		String model = Build.MODEL;
		String os = Build.VERSION.RELEASE;
		os = "Android".concat(os);
		JSONObject jsonObject = new JSONObject();
		// When no channel is set, a default channel is used and written back to the shared field.
		if (TextUtils.isEmpty(LandaRioApplication.channel)) {
			LandaRioApplication.channel = "wwm";
		}
		try {
			jsonObject.put("udid", deviceNo);
			jsonObject.put("model", model);
			jsonObject.put("channel", LandaRioApplication.channel);
			jsonObject.put("os", os);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String params = URLTools.encode(jsonObject.toString());
		try {
			try {
				// The signature covers the UTF-8 bytes of the already-encoded params and is then
				// URL-encoded itself.
				String tempStr = URLTools.encode(URLTools.sign(params.getBytes("UTF-8"), "YOUR_APP_SECRET".getBytes("UTF-8")));
				StringBuilder builder = new StringBuilder();
				builder.append("YOUR_APP_KEY").append(":").append(tempStr).append(":").append(params);
				final String auth = builder.toString();
				GetAuthorImpTask task = new GetAuthorImpTask(this) {
					@Override
					protected void onSuccess(TokenEntity result) {
						handleToken(result);
					}

					@Override
					protected void onError(JSONObject resultJsonObject) {
					}

					@Override
					protected String getGroup() {
						return StartPageActivity.class.getSimpleName();
					}

					// Only a non-empty token is saved, with commit so the write is synchronous,
					// and then mirrored into the shared field. A null or empty result leaves the
					// token empty, so the jump goes to registration.
					protected void handleToken(TokenEntity tokenEntity) {
						if (tokenEntity != null && !TextUtils.isEmpty(tokenEntity.token)) {
							SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(StartPageActivity.this.getApplicationContext());
							SharedPreferences.Editor editor = sharedPreferences.edit();
							editor.putString("token", tokenEntity.token);
							editor.commit();
							LandaRioApplication.token = tokenEntity.token;
						}
					}
				};
				// This request uses no cached response and shows no loading indicator.
				task.setCache(false);
				task.auth = auth;
				task.setShowLoading(false);
				task.excuteGetRequest(TokenEntity.class);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected boolean supportSlideBack() {
		return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	private void loadScreenAd() {
		AdSceneTask adSceneTask = new AdSceneTask(this) {
			@Override
			protected void onSuccess(AdSceneEntity result) {
				handleAdScene(result);
			}

			@Override
			protected String getGroup() {
				return StartPageActivity.this.getGroupName();
			}

			protected void handleAdScene(AdSceneEntity adSceneEntity) {
				// Accepts only a response with code "200" and a non-empty list, and keeps the
				// first entry whose scene is "screen".
				if (adSceneEntity != null && "200".equals(adSceneEntity.code) && !Tools.isListEmpty(adSceneEntity.list)) {
					for (AdSceneBean entity : adSceneEntity.list) {
						if ("screen".equals(entity.scene)) {
							screenAd = entity;
							// The height keeps a 750:1100 ratio to screen width. For example,
							// width 1080 gives 1080 / 750 * 1100 = 1584.
							int height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 1100);
							// Preloads the ad picture at that size; no callbacks are passed, so
							// nothing here waits for it.
							ImageLoaderFactory.getInstance().init(StartPageActivity.this.getApplicationContext()).loadBitmap(LandaRioApplication.screenWidth, height, entity.pic, null, null, null);
							break;
						}
					}
				}
			}
		};
		adSceneTask.setShowLoading(false);
		adSceneTask.excuteGetRequest(AdSceneEntity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels requests tagged with this class name, the group the token task reports.
		HttpUtils.cancelByGroup(StartPageActivity.class.getSimpleName());
		if (handler != null) {
			// Removes the pending jump and the delayed finish before the handler is dropped.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		System.gc();
	}
}
