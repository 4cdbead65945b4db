/*
 * Presents three login choices and runs the login flow behind them. When LandaRioApplication.token
 * is empty, requestAuthToken sends signed device info, then stores the returned token and chains
 * fetchUserInfo. WeChat login leaves for the WeChat client, and onResume later exchanges
 * LandaRioApplication.weChatCode for the user's identity. The register and account screens report
 * back through onActivityResult with request code 0X8. Both routes end in bindPushMsg. Every
 * network task returns this class's simple name as its group, so onStop can cancel them all by
 * that one tag.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.TokenEntity;
import com.landario.app.bean.UserEntity;
import com.landario.app.bean.UserInfo;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.FinishEvent;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.BindPushMsgTask;
import com.landario.app.task.GetAuthorTask;
import com.landario.app.task.UserInfoTask;
import com.landario.app.task.WeChatLoginTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.PushUtils;
import com.landario.app.utils.Tools;
import com.landario.app.utils.URLTools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Entry screen offering WeChat login, mobile registration and account login. Every path needs an
 * app token in LandaRioApplication.token first. A successful login binds push and then opens
 * HomeActivity.
 */
public class LoginSelectActivity extends BaseActivity implements View.OnClickListener {
	private static final String logTag = LoginSelectActivity.class.getSimpleName();
	private IWXAPI wxApi;
	/**
	 * Set just before the WeChat auth request is sent and cleared in onResume, so a resume with no
	 * pending request never consumes weChatCode.
	 */
	private boolean waitingWeChatAuth;

	private LinearLayout wechatLayout;
	private LinearLayout registerMobileLayout;
	private TextView accountText;

	private boolean finishOnBack;

	private EventBus eventBus;
	private LandaRioApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		eventBus = EventBus.getDefault();
		// Registered so any FinishEvent posted on the default bus closes this screen; onDestroy
		// unregisters it.
		eventBus.register(this);

		// Android only accepts requestWindowFeature before content is added, so this must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.wenwan_login_select_layout);

		app = (LandaRioApplication) getApplication();

		initWeChatApi();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());

		// Request an auth token first
		if (TextUtils.isEmpty(LandaRioApplication.token)) {
			requestAuthToken();
		}

		// if it's back from WeChat SDK and got the code
		if (waitingWeChatAuth && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
			waitingWeChatAuth = false;
			dissmissDialog();
			WeChatLoginTask task = new WeChatLoginTask(this) {
				@Override
				protected void onSuccess(WeChatEntity result) {
					handleWeChatLogin(result);
				}

				@Override
				protected String getGroup() {
					return LoginSelectActivity.class.getSimpleName();
				}

				protected void handleWeChatLogin(WeChatEntity result) {
					// Only a response whose code is exactly "200" is accepted; a null result or
					// any other code returns without storing anything or binding push.
					if (result == null || !"200".equals(result.code)) {
						return;
					}

					// The identity is written to default preferences, the application's static
					// fields and the UserEntity singleton, so each place that reads one of them
					// sees the same user.
					SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LoginSelectActivity.this.getApplicationContext());
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("uid", result.uid);
					editor.putString("avatar", result.avatar);
					editor.putString("user_name", result.username);
					editor.commit();

					LandaRioApplication.userAvatar=result.avatar;
					LandaRioApplication.uid=result.uid;
					LandaRioApplication.userName=result.username;

					UserInfo userInfo = UserEntity.getInstance().getUserInfo();

					// An existing UserInfo is updated in place, which keeps its other fields; a
					// new one is created only when the singleton holds none.
					if (userInfo == null) {
						userInfo = new UserInfo();
						userInfo.avatar = result.avatar;
						userInfo.uid = result.uid;
						userInfo.username = result.username;

						UserEntity.getInstance().setUserInfo(userInfo);
					} else {
						userInfo.avatar = result.avatar;
						userInfo.uid = result.uid;
						userInfo.username = result.username;
					}

					onLoginDone();
				}
			};

			// The code is handed to the task and then cleared, so a later resume cannot send the
			// same code a second time.
			task.code = LandaRioApplication.weChatCode;
			LandaRioApplication.weChatCode = null;
			task.setShowLoading(true);
			task.excuteNormalRequest(WeChatEntity.class);

		} else if (waitingWeChatAuth) {
			dissmissDialog();
		}
	}

	@Subscribe
	public void onEvent(FinishEvent event) {
		finish();
	}

	private void initWeChatApi() {
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void initViews() {
		wechatLayout = (LinearLayout) findViewById(R.id.login_wechat_layout);
		wechatLayout.setOnClickListener(this);

		registerMobileLayout = (LinearLayout) findViewById(R.id.login_method_register_mobile_layout);
		registerMobileLayout.setOnClickListener(this);

		accountText = (TextView) findViewById(R.id.login_method_account);
		accountText.setOnClickListener(this);
	}

	private void loginWithWeChat() {
		// Without the WeChat app only a toast is shown; waitingWeChatAuth stays false, so onResume
		// does nothing WeChat-related.
		boolean isInstalled = wxApi.isWXAppInstalled();
		if (isInstalled) {
			// The flag and dialog are set before sendReq because the WeChat client takes the
			// foreground, and onResume is the only place that picks up the result.
			waitingWeChatAuth = true;
			showLoadingDialog();

			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			wxApi.sendReq(req);

		} else {
			CommonUtility.showToast("您尚未安装微信！");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_wechat_layout:
			// Each option only requests a token and returns when none is held, so the user has to
			// tap again once the token has arrived.
			if (TextUtils.isEmpty(LandaRioApplication.token)) {
				requestAuthToken();
				return;
			}
			loginWithWeChat();
			break;
		case R.id.login_method_register_mobile_layout:
			if (TextUtils.isEmpty(LandaRioApplication.token)) {
				requestAuthToken();
				return;
			}
			Intent registerIntent = new Intent(this, RegisterActivity.class);
			// Register and account login share request code 0X8, and onActivityResult handles both
			// the same way.
			startActivityForResult(registerIntent, 0X8);
			break;
		case R.id.login_method_account:
			if (TextUtils.isEmpty(LandaRioApplication.token)) {
				requestAuthToken();
				return;
			}
			Intent loginIntent = new Intent(this, LoginActivity.class);
			startActivityForResult(loginIntent, 0X8);
			break;
		default:
			break;
		}
	}

	private void onLoginDone() {
		// Bind the logged-in user to the push service.
		bindPushMsg();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// resultCode is not checked; any non-null data counts as a finished login, while a child
		// that finishes without result data leaves this screen where it is.
		if (requestCode == 0X8 && data != null) {
			onLoginDone();
		}
	}

	private void bindPushMsg() {
		BindPushMsgTask bindTask = new BindPushMsgTask(this) {
			@Override
			protected void onSuccess(BaseEntity result) {
				onBindPushSuccess(result);
			}

			@Override
			protected String getGroup() {
				return LoginSelectActivity.class.getSimpleName();
			}

			// On success HomeActivity is brought to the front, or started, and this screen
			// finishes so back does not return to it.
			protected void onBindPushSuccess(BaseEntity result) {
				Intent intent = new Intent(LoginSelectActivity.this, HomeActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				LoginSelectActivity.this.startActivity(intent);
				LoginSelectActivity.this.finish();
			}
		};

		// On MIUI only the vendor tag is sent. Otherwise the push channel id and user id stored by
		// PushUtils go with the other vendor tag.
		if(LandaRioApplication.isMiui)
		{
			bindTask.vender = "xiaomi";
		}else
		{
			String channelId = PushUtils.getString(this, "push_channel_id");
			String userId = PushUtils.getString(this, "push_user_id");
			bindTask.deviceId = channelId;
			bindTask.userId = userId;
			bindTask.vender = "baidu";
		}

		bindTask.setShowLoading(false);
		bindTask.excuteNormalRequest(1, BaseEntity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back first posts FinishEvent so every subscribed screen closes along with this one;
		// other keys, or back when finishOnBack is false, keep the default behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK && finishOnBack) {
			eventBus.post(new FinishEvent());
			finish();

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;
	}

	/**
	 * The request body is JSON with udid, model, channel and os. os has no space, so a release of
	 * "9" gives "Android9".
	 */
	private void requestAuthToken() {
		String udid = LandaRioApplication.udid;
		String model = android.os.Build.MODEL;
		String os = "Android" + android.os.Build.VERSION.RELEASE;
		String channel = Tools.getMetaDataString(getApplicationContext(), "UMENG_CHANNEL");

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("udid", udid);
			jsonObject.put("model", model);
			jsonObject.put("channel", channel);
			jsonObject.put("os", os);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		Logger.logDebug(logTag, jsonObject.toString());
		String encodeData = URLTools.encode(jsonObject.toString());
		Logger.logDebug(logTag, "encodeData = " + encodeData);

		try {
			// The signature covers the encoded string, not the raw JSON, and both go into the
			// header value, so changing how encodeData is built changes what is signed.
			byte[] signature = URLTools.sign(encodeData.getBytes("UTF-8"), "YOUR_SIGN_KEY".getBytes("UTF-8"));
			String encodeSign = URLTools.encode(signature);

			final StringBuilder basicAuthBuffer = new StringBuilder();
			// Header value layout: the fixed client name, the encoded signature and the encoded
			// data, joined by colons.
			basicAuthBuffer.append("androidappk").append(":").append(encodeSign).append(":").append(encodeData);
			String basicAuth = basicAuthBuffer.toString();

			GetAuthorTask getAuthorTask = new GetAuthorTask(this) {

				@Override
				protected void onSuccess(TokenEntity result) {
					onTokenReceived(result);
				}

				@Override
				protected String getGroup() {
					return LoginSelectActivity.class.getSimpleName();
				}

				@Override
				protected void onError(JSONObject errorCode) {
				}

				protected void onTokenReceived(TokenEntity result) {
					// The token is kept only when non-empty; fetchUserInfo is chained here so the
					// profile request always carries the new token.
					if (result != null && !TextUtils.isEmpty(result.token)) {
						SharedPreferences spf = PreferenceManager.getDefaultSharedPreferences(LoginSelectActivity.this);
						SharedPreferences.Editor editor = spf.edit();
						editor.putString("token", result.token);
						editor.commit();
						LandaRioApplication.token = result.token;
						fetchUserInfo();
					}
				}
			};

			getAuthorTask.auth = basicAuth;
			getAuthorTask.setShowLoading(true);
			getAuthorTask.excuteNormalRequest(0, TokenEntity.class);

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
	}

	public void fetchUserInfo() {
		UserInfoTask getUserInfoTask = new UserInfoTask(this) {
			@Override
			protected String getGroup() {
				return LoginSelectActivity.class.getSimpleName();
			}

			@Override
			protected void onSuccess(UserInfo entity) {
				super.onSuccess(entity);
				// On code "200" the profile replaces the singleton's user and updates the static
				// uid and avatar; userName is left as it was.
				if (entity != null && "200".equals(entity.code)) {
					UserEntity.getInstance().setUserInfo(entity);
					LandaRioApplication.uid = entity.uid;
					LandaRioApplication.userAvatar = entity.avatar;

					if(TextUtils.isEmpty(entity.uid))
					{
						UserEntity.getInstance().setUserInfo(entity);
					}
				}
			}

			@Override
			protected void onError(JSONObject errorCode) {

			}

			@Override
			protected void resCode(String code) {

			}
		};

		getUserInfoTask.setShowLoading(false);
		getUserInfoTask.excuteNormalRequest(UserInfo.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventBus != null)
			eventBus.unregister(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels every request tagged with this class's simple name. Each task created here
		// returns that name from getGroup, including the token, WeChat login, profile and
		// push-binding requests.
		HttpUtils.cancelRequestsForTag(LoginSelectActivity.class.getSimpleName());
	}
}
