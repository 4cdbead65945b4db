/*
 * Shows the account-binding screen with mobile, WeChat and Weibo rows, and starts binding or
 * unbinding for each. initData reads the shared UserInfo, and refreshBindState redraws the three
 * rows from its fields whenever the screen resumes or a request succeeds. WeChat binding has two
 * stages: a tap sets awaitingWechatAuth and sends an auth request, and the next onResume that
 * finds LandaRioApplication.weChatCode set sends the bind request. Weibo binding runs through
 * SsoHandler: onActivityResult passes the SDK result to AuthListener, whose token goes to
 * bindWeibo. Both request tasks share one group tag, which onDestroy cancels.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.WechatAvatarImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.BindWeiboEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.TaggedHttpUtils;
import com.landario.library.base.task.BindWeiboTask;
import com.landario.library.share.AccessTokenKeeper;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

/**
 * 账户相关的操作
 */
public class AccountActivity extends BaseImpActivity {
	/** 手机布局 **/
	private RelativeLayout mobileLayout;
	/** 微信布局 **/
	private RelativeLayout wechatLayout;
	/** 微博布局 **/
	private RelativeLayout weiboLayout;
	/*** 用户相关信息 **/
	private UserInfo userInfo;
	/** 微信的api **/
	private IWXAPI wxApi;
	/** 是否等待微信的授权 **/
	private boolean awaitingWechatAuth;
	/** 手机号 **/
	private TextView mobileText;
	/** 微信 **/
	private TextView wechatText;
	/** 微博文本 **/
	private TextView weiboText;
	/** 手机号绑定与解绑 **/
	private TextView mobileBindText;
	/** 微信绑定与解绑 **/
	private TextView wechatBindText;
	/** 微信bind文本 **/
	private TextView wechatTextMessage;
	/** 微博解绑 **/
	private TextView weiboBindText;

	/**
	 * Builds the WeChat API and keeps a reference to the UserInfo held by UserEntity. Later
	 * callbacks change this same object. If it is null, onClick ignores every tap and
	 * refreshBindState draws nothing.
	 */
	@Override
	protected void initData(Bundle headers) {
		initWechatApi();
		userInfo = UserEntity.getInstance().getUserInfo();
	}

	/**
	 * 初始化微信的授权的api
	 */
	private void initWechatApi() {
		// registerApp must run before requestWechatAuth calls sendReq, so it happens here at
		// setup.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",
				true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	protected void initView() {
		// onClick and refreshBindState use these views, so they must be assigned before onResume
		// first redraws the rows.
		backImage.setImageResource(R.drawable.icon_base_back_black);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
		titleText.setText(R.string.account_bind);
		titleText.setTextColor(getResources().getColor(R.color.color_323232));
		mobileLayout = (RelativeLayout) findViewById(R.id.account_mobile_layout);
		mobileLayout.setOnClickListener(this);
		wechatLayout = (RelativeLayout) findViewById(R.id.account_wechat_layout);
		wechatLayout.setOnClickListener(this);
		weiboLayout = (RelativeLayout) findViewById(R.id.account_weibo_layout);
		weiboLayout.setVisibility(View.VISIBLE);
		weiboLayout.setOnClickListener(this);
		mobileText = (TextView) findViewById(R.id.account_mobile_text);
		wechatText = (TextView) findViewById(R.id.account_wechat_text);
		wechatTextMessage = (TextView) findViewById(R.id.wechat_text_message);
		weiboText = (TextView) findViewById(R.id.account_weibo_text);
		mobileBindText = (TextView) findViewById(R.id.mobile_bind_text);
		wechatBindText = (TextView) findViewById(R.id.wechat_bind_text);
		weiboBindText = (TextView) findViewById(R.id.weibo_bind_text);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Binding only runs when this screen started a WeChat auth request and
		// LandaRioApplication.weChatCode is non-empty. The flag is cleared first so a later resume
		// does not send the bind again. Any other resume just redraws the rows.
		if (awaitingWechatAuth && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
			awaitingWechatAuth = false;
			bindWechat();
		} else {
			refreshBindState();
		}
		// Paired with onPageEnd in onPause so analytics records time spent on this screen.
		MobclickAgent.onPageStart(getClass().getSimpleName());
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	/**
	 * 请求微信的授权
	 */
	private void requestWechatAuth() {
		// Set before sendReq so that the onResume after returning from WeChat knows this screen
		// asked for the code.
		awaitingWechatAuth = true;
		SendAuth.Req req = new SendAuth.Req();
		// snsapi_userinfo asks WeChat for permission to read the user's profile, and state is a
		// value carried with the request.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
	}

	/**
	 * 更改绑定状态
	 */
	private void refreshBindState() {
		// All three rows follow one rule. An empty field shows the bind label and hides the detail
		// text, and a non-empty field shows the value with the bounded label. For example, mobile
		// "" hides mobileText. The WeChat row also shows its hint message only while unbound.
		if (userInfo != null) {
			if (TextUtils.isEmpty(userInfo.mobile)) {
				mobileBindText.setText(R.string.bind);
				mobileText.setVisibility(View.GONE);
				mobileBindText.setBackgroundResource(R.drawable.settings_login_out_shape_bg);
			} else {
				mobileText.setVisibility(View.VISIBLE);
				mobileText.setText(userInfo.mobile);
				mobileBindText.setText(R.string.bounded);
				mobileBindText.setBackgroundResource(R.drawable.unbind_account_bg_shape);
			}
			if (TextUtils.isEmpty(userInfo.wechat)) {
				wechatText.setVisibility(View.GONE);
				wechatBindText.setText(R.string.bind);
				wechatBindText.setBackgroundResource(R.drawable.settings_login_out_shape_bg);
				wechatTextMessage.setVisibility(View.VISIBLE);
			} else {
				wechatText.setVisibility(View.VISIBLE);
				wechatText.setText(userInfo.wechat);
				wechatBindText.setText(R.string.bounded);
				wechatBindText.setBackgroundResource(R.drawable.unbind_account_bg_shape);
				wechatTextMessage.setVisibility(View.GONE);
			}
			if (TextUtils.isEmpty(userInfo.weibo)) {
				weiboBindText.setText(R.string.bind);
				weiboText.setVisibility(View.GONE);
				weiboBindText.setBackgroundResource(R.drawable.settings_login_out_shape_bg);
			} else {
				weiboText.setVisibility(View.VISIBLE);
				weiboText.setText(userInfo.weibo);
				weiboBindText.setText(R.string.bounded);
				weiboBindText.setBackgroundResource(R.drawable.unbind_account_bg_shape);
			}
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_account_layout;
	}

	@Override
	public void onClick(View v) {
		// If no UserInfo is loaded, every row tap is ignored.
		super.onClick(v);
		if (userInfo == null) {
			return;
		}
		switch (v.getId()) {
		// An empty mobile opens the bind screen, and an existing number opens the screen for a
		// bound number.
		case R.id.account_mobile_layout:
			// 手机布局
			if (TextUtils.isEmpty(userInfo.mobile)) {
				startActivity(new Intent(this, BindMobileActivity.class));
			} else {
				startActivity(new Intent(this, BoundedMobileActivity.class));
			}
			break;
		// A row that already has WeChat bound does nothing on tap.
		case R.id.account_wechat_layout:
			// 如果微信为空发起微信授权
			if (TextUtils.isEmpty(userInfo.wechat)) {
				requestWechatAuth();
			}
			break;
		// An empty Weibo field starts authorization. Otherwise a null token makes bindWeibo send
		// an unbind request.
		case R.id.account_weibo_layout:
			if (TextUtils.isEmpty(userInfo.weibo)) {
				startWeiboAuth();
			} else {
				bindWeibo(null);
			}
		}
	}

	/**
	 * 绑定微信处理
	 */
	private void bindWechat() {
		// getGroup returns the tag that onDestroy cancels, so this request is dropped when the
		// screen closes.
		WechatAvatarImpTask task = new WechatAvatarImpTask(this) {

			@Override
			protected void onSuccess(WeChatEntity entity) {
				handleWechatEntity(entity);
			}

			@Override
			protected String getGroup() {
				return AccountActivity.class.getSimpleName();
			}

			/**
			 * 处理返回的微信的bean
			 * 
			 * @param entity
			 */
			protected void handleWechatEntity(WeChatEntity entity) {
				// A null entity is ignored, and a code other than "200" shows the server message.
				// On "200", an entity carrying a user uid is passed as extra "info" to
				// DeleteAndBindWechatActivity. Otherwise the returned wechat value is stored in
				// UserInfo, written back to UserEntity, and the rows are redrawn.
				if (entity != null) {
					if ("200".equals(entity.code)) {
						if (entity.user != null && !TextUtils.isEmpty(entity.user.uid)) {
							Intent intent = new Intent(AccountActivity.this,
									DeleteAndBindWechatActivity.class);
							intent.putExtra("info", entity);
							startActivity(intent);
						} else {
							userInfo.wechat = entity.wechat;
							UserEntity.getInstance().setUserInfo(userInfo);
							refreshBindState();
						}
					} else {
						ToastUtil.showToastMessage(AccountActivity.this, entity.message);
					}
				}
			}

		};
		// weChatCode is what gets sent as the request code for the WeChat bind.
		task.code = LandaRioApplication.weChatCode;
		// Sent as a GET, with the code field copied from the application in the step above.
		task.excuteGetRequest(WeChatEntity.class);
	}

	/**微博sdk授权需要**/
	private SsoHandler ssoHandler;

	/**微博授权所需要的信息**/
	private AuthInfo authInfo;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Without this forwarding the SSO result would never reach AuthListener. ssoHandler is
		// null until a Weibo row tap has started authorization.
		super.onActivityResult(requestCode, resultCode, data);
		// SSO 授权回调
		// 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**微博授权的accessToken**/
	private Oauth2AccessToken accessToken;

	/**
	 * 启动微博的授权
	 */
	private void startWeiboAuth() {

		// A new AuthInfo and SsoHandler are made on each tap. The handler is kept in a field so
		// onActivityResult can pass the result to it.
		authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
				"https://api.weibo.com/oauth2/default.html",
				"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
		ssoHandler = new SsoHandler(this, authInfo);
		ssoHandler.authorize(new AuthListener());

	}

	/**
	 * 绑定或解绑微博的处理
	 * 
	 * @param token 为 null 时解绑微博
	 */
	private void bindWeibo(final Oauth2AccessToken token) {
		// token doubles as the mode. null means unbind, and non-null means bind with that token's
		// fields.
		BindWeiboTask task = new BindWeiboTask(this) {

			@Override
			protected void onSuccess(BindWeiboEntity entity) {
				handleWeiboBindResult(entity);
			}

			@Override
			protected String getGroup() {
				return AccountActivity.class.getSimpleName();
			}

			/**
			 * 绑定或解绑微博的回调
			 */
			protected void handleWeiboBindResult(BindWeiboEntity entity) {
				// Only code "200" changes state. An unbind clears weibo to "", so the row shows
				// bind again. A bind stores the server's weibo value.
				if (entity != null && "200".equals(entity.code)) {
					ToastUtil.showToastMessage(AccountActivity.this, "操作成功！");
					if (token == null) {
						userInfo.weibo = "";
					} else {
						userInfo.weibo = entity.weibo;
					}
					refreshBindState();
				}
			}
		};
		if (token == null) {
			// The unbind request sends only this flag, with no token fields.
			task.unbind = "1";
		} else {
			task.refresh_token = token.getRefreshToken();
			task.access_token = token.getToken();
			task.openid = token.getUid();
			// Remaining token life in whole seconds, sent as a string. For example, an expiry
			// 7,200,500 ms from now gives 7200, since integer division drops the remainder.
			task.expires_in = (token.getExpiresTime() - System.currentTimeMillis()) / 1000 + "";
		}

		// Both bind and unbind go out as a POST.
		task.excutePostRequest(BindWeiboEntity.class);
	}

	/**
	 * 微博认证授权回调类。 1. SSO 授权时，需要在 {@link #onActivityResult} 中调用
	 * {@link SsoHandler#authorizeCallBack} 方法； 2. 微博授权流程: {@link #onCancel
	 * 授权流程由于用户取消而停止}； {@link #onWeiboException 授权流程凭证返回异常，导致流程停止}；
	 * {@link #onComplete 授权流程完成}。
	 */
	class AuthListener implements WeiboAuthListener {

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			accessToken = Oauth2AccessToken.parseAccessToken(values);
			if (accessToken.isSessionValid()) {
				// 保存 Token
				AccessTokenKeeper.writeToken(AccountActivity.this, accessToken);
				Logger.error("TAG",
						accessToken.getUid() + "    " + accessToken.getExpiresTime());
				bindWeibo(accessToken);
			} else {
				values.getString("code");
			}
		}

		@Override
		public void onCancel() {
			// A cancelled authorization only shows a toast. Binding state stays unchanged.
			ToastUtil.showToastMessage(AccountActivity.this,
					getString(R.string.weibosdk_toast_auth_canceled));
		}

		@Override
		public void onWeiboException(WeiboException e) {
			// SDK errors show the exception message and end the flow.
			ToastUtil.showToastMessage(AccountActivity.this, e.getMessage());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both tasks return this same string from getGroup, so this cancels any bind request still
		// pending for this screen.
		TaggedHttpUtils.cancelRequestsForTag(AccountActivity.class.getSimpleName());
	}

}
