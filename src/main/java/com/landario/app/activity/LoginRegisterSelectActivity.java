/*
 * Entry screen offering register, password login and WeChat login, each gated on a server token in
 * LandaRioApplication.token. Without a token, requestToken signs a JSON description of the device,
 * fetches a token, stores it and then loads the user profile. WeChat login sends an auth request
 * to the WeChat app. When the screen resumes with a code in LandaRioApplication.weChatCode, it
 * exchanges the code for uid, avatar and name, saves them, binds push and opens the home screen. A
 * LoginFinishEvent on the default EventBus closes the screen; the subscription is made in onCreate
 * and dropped in onDestroy.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TokenEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.register.ui.activity.LoginActivity;
import com.landario.app.task.BindPushMsgImpTask;
import com.landario.app.task.GetAuthorImpTask;
import com.landario.app.task.UserInfoImpTask;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.app.utils.PushUtils;
import com.landario.app.utils.Tools;
import com.landario.app.utils.URLTools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginRegisterSelectActivity extends BaseActivity {

    @Bind(R.id.register_text)
    TextView registerButton;
    @Bind(R.id.other_login_method_text)
    TextView loginButton;
    @Bind(R.id.wechat_login_layout)
    LinearLayout wechatLoginLayout;
    SharedPreferences preferences;
    private UserInfo userInfo;
    private IWXAPI wxApi;
    /**
     * Set when the auth request is sent and cleared by the next onResume, which either exchanges
     * the returned code or only drops the loading dialog.
     */
    private boolean waitingWeChatAuth;
    private EventBus eventBus;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the click listeners are set, so wxApi exists by the time the WeChat row can
        // be tapped.
        registerWeChatApp();
        eventBus = EventBus.getDefault();
        // Pairs with the unregister in onDestroy. While registered, onEvent finishes this screen.
        eventBus.register(this);
        setContentView(com.landario.app.R.layout.wenwan_base_register_select_layout);
        // Must follow setContentView so the three bound views can be found.
        ButterKnife.bind(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        userInfo = UserEntity.getInstance().getUserInfo();
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // token holds the server token set in saveToken. Without one, a tap only requests
               // a token and does not open the screen. The user has to tap again once the token
               // has arrived.
               if(TextUtils.isEmpty(LandaRioApplication.token)){
                     requestToken();
               }else{
                    Intent intent = new Intent(LoginRegisterSelectActivity.this, RegisterActivity.class);
                    startActivity(intent);
               }
            }
        });

        // Same token gate as the register button, but it opens the login screen.
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(LandaRioApplication.token)){
                    requestToken();
                }else{
                    Intent intent = new Intent(LoginRegisterSelectActivity.this, LoginActivity.class);
                    startActivity(intent);
                }
            }
        });

        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a token, a tap only requests one. With a token, the WeChat app must be
                // installed; otherwise a toast is shown instead of the auth request.
                if(TextUtils.isEmpty(LandaRioApplication.token)){
                    requestToken();
                }else if(wxApi.isWXAppInstalled()){
                    sendWeChatAuth();
                }else{
                    ToastUtil.showToast("您尚未安装微信客户端，不能使用该功能！");
                }
            }
        });

    }

    private void registerWeChatApp() {
        // The same app id goes to createWXAPI and registerApp. The true argument asks the SDK to
        // check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this,"YOUR_WECHAT_APP_ID",true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void sendWeChatAuth() {
        // The dialog stays up while the user is in the WeChat app; onResume dismisses it.
        showLoadingDialog("正在登录...");
        waitingWeChatAuth = true;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo requests access to the user's profile. state is a fixed string that
        // WeChat returns with its reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected boolean supportFinishAnim() {
        return false;
    }

    /**
     * Builds the auth header from the udid, model, channel and OS release put into JSON. The JSON
     * is encoded, then a signature over the encoded bytes with a fixed key is encoded too. Both
     * are joined after a fixed prefix with colons, as prefix:sign:data.
     */
    private void requestToken() {
        final String udid = LandaRioApplication.udid;
        String model = Build.MODEL; // 设备型号
        final String os = "Android"+Build.VERSION.RELEASE; // 系统版本
        // Channel comes from the manifest meta-data entry named UMENG_CHANNEL.
        String channel =Tools.getMetaDataString(getApplicationContext(), "UMENG_CHANNEL");
        JSONObject jo = new JSONObject();
        // A JSONException is only printed, and the object keeps whatever fields were added before
        // it.
        try {
            jo.put("udid", udid);
            jo.put("model", model);
            jo.put("channel", channel);
            jo.put("os", os);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        com.landario.library.util.Logger.info(jo.toString());
        String encodeData = URLTools.encode(jo.toString());
        com.landario.library.util.Logger.info("encodeData = " + encodeData);
        // An encoding or signing failure is only printed, and no request is sent.
        try {
            try {
                // sign is given the UTF-8 bytes of the encoded data and of the key, and its result
                // is encoded again.
                String encodeSign = URLTools.encode(URLTools.sign(encodeData.getBytes("UTF-8"),
                        "YOUR_SIGN_KEY".getBytes("UTF-8")));
                com.landario.library.util.Logger.info("encodeSign = " + encodeSign);
                StringBuilder sb = new StringBuilder();
                sb.append("androidappk")
                        .append(":").append(encodeSign)
                        .append(":").append(encodeData);
                String auth = sb.toString();
                // Runs with a loading indicator. onError is empty, so a failure leaves token empty
                // and the next tap tries again.
                GetAuthorImpTask task = new GetAuthorImpTask(this){
                    @Override
                    protected void onSuccess(TokenEntity baseEntity) {
                        saveToken(baseEntity);
                    }

                    @Override
                    protected void onError(JSONObject jsonObject) {
                    }

                    @Override
                    protected String getGroup() {
                        return LoginRegisterSelectActivity.class.getSimpleName();
                    }

                    protected void saveToken(TokenEntity tokenEntity) {
                        if(null != tokenEntity) {
                            // An empty token is ignored: nothing is stored and token stays empty,
                            // so the next tap requests again.
                            if(!TextUtils.isEmpty(tokenEntity.token)){
                                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LoginRegisterSelectActivity.this);
                                SharedPreferences.Editor editor = preferences.edit();
                                editor.putString("token", tokenEntity.token);
                                // commit writes synchronously before token is set and user info
                                // is fetched.
                                editor.commit();
                                LandaRioApplication.token = tokenEntity.token;
                                LoginRegisterSelectActivity.this.fetchUserInfo();
                            }
                        }
                    }

                };
                task.auth = auth;
                task.setShowLoading(true);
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
    /**
     * Posted by bindPush once push binding succeeds; finish(false) closes this screen.
     */
    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        finish(false);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Returning from WeChat with a non-empty weChatCode sends it as the login code. Without it,
        // only the loading dialog is dismissed.
        if(waitingWeChatAuth && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            // Cleared first so a later resume does not repeat the exchange.
            waitingWeChatAuth = false;
            dissmissDialog();
            WeChatLoginImpTask task = new WeChatLoginImpTask(this){
                @Override
                protected void onSuccess(WeChatEntity baseEntity) {
                    saveWeChatUser(baseEntity);
                }

                @Override
                protected String getGroup() {
                    return LoginRegisterSelectActivity.class.getSimpleName();
                }

                protected void saveWeChatUser(WeChatEntity weChatEntity){
                    // Only a code-200 reply is saved. uid, avatar and user_name go to default
                    // preferences and to LandaRioApplication's fields. The shared UserInfo is
                    // created if absent or updated in place, and then onLoggedIn binds push. Any
                    // other reply does nothing further.
                    if(null != weChatEntity && "200".equals(weChatEntity.code)){
                        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(LoginRegisterSelectActivity.this.getApplicationContext());
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("uid",weChatEntity.uid);
                        editor.putString("avatar", weChatEntity.avatar);
                        editor.putString("user_name", weChatEntity.username);
                        editor.commit();
                        LandaRioApplication.userAvatar = weChatEntity.avatar;
                        LandaRioApplication.uid = weChatEntity.uid;
                        LandaRioApplication.userName = weChatEntity.username;
                        UserInfo userInfo = UserEntity.getInstance().getUserInfo();
                        if(null==userInfo){
                            userInfo = new UserInfo();
                            userInfo.avatar = weChatEntity.avatar;
                            userInfo.uid = weChatEntity.uid;
                            userInfo.username = weChatEntity.username;
                            UserEntity.getInstance().setUserInfo(userInfo);
                        }else{
                            userInfo.avatar = weChatEntity.avatar;
                            userInfo.uid = weChatEntity.uid;
                            userInfo.username = weChatEntity.username;
                         }
                         LoginRegisterSelectActivity.this.onLoggedIn();
                     }
                }
            };
            // The code is moved into the task and the shared field cleared, so each code is sent
            // once.
            task.code = LandaRioApplication.weChatCode;
            LandaRioApplication.weChatCode = null;
            task.setShowLoading(true);
            task.excuteGetRequest(WeChatEntity.class);
        } else if (waitingWeChatAuth) {
            waitingWeChatAuth = false;
            dissmissDialog();
        }
    }

    /**
     * Login finishes only through push binding; the home screen opens after that request succeeds.
     */
    private void onLoggedIn() {
        bindPush();
    }

    private void bindPush() {
        BindPushMsgImpTask task = new BindPushMsgImpTask(this) {
            @Override
            protected String getGroup() {
                return LoginActivity.class.getSimpleName();
            }
            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                // The event lets subscribed screens close. Home then opens without animation, with
                // REORDER_TO_FRONT bringing an existing instance forward instead of stacking a new
                // one.
                EventBus.getDefault().post(new LoginFinishEvent());
                Intent intent = new Intent(LoginRegisterSelectActivity.this,HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                LoginRegisterSelectActivity.this.startActivityNoAnim(intent);
                LoginRegisterSelectActivity.this.finish(false);
            }
        };
        // With isMiui set, only the vendor string is sent. Otherwise the push channel and user ids
        // read through PushUtils are sent with a different vendor string.
        if(LandaRioApplication.isMiui) {
            task.vender = "xiaomi";
        } else {
            String push_channel_id = PushUtils.getString(this, "push_channel_id");
            String push_user_id = PushUtils.getString(this, "push_user_id");
            task.deviceId = push_channel_id;
            task.userId = push_user_id;
            task.vender = "baidu";
        }
        // Sent as a POST with no loading indicator.
        task.setShowLoading(false);
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Loads the profile right after a token is saved, with no loading indicator. A code-200 reply
     * replaces the shared UserInfo and copies uid and avatar into LandaRioApplication. The empty
     * onError and resCode overrides mean failures and other codes change nothing here.
     */
    private void fetchUserInfo() {
        UserInfoImpTask task = new UserInfoImpTask(this){
              @Override
              protected void onSuccess(UserInfo userInfo) {
                  super.onSuccess(userInfo);
                  if(null != userInfo && "200".equals(userInfo.code)){
                      UserEntity.getInstance().setUserInfo(userInfo);
                      LandaRioApplication.uid = userInfo.uid;
                      LandaRioApplication.userAvatar = userInfo.avatar;
                      if(TextUtils.isEmpty(userInfo.uid)){
                              UserEntity.getInstance().setUserInfo(userInfo);
                      }
                  }
              }

              @Override
              protected void onError(JSONObject jsonObject) {
              }

              @Override
              protected String getGroup() {
                  return LoginRegisterSelectActivity.class.getSimpleName();
              }
               @Override
               protected void resCode(String code) {
               }
        };
        task.setShowLoading(false);
        task.excuteGetRequest(UserInfo.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check keeps onDestroy from throwing if onCreate never reached
        // EventBus.getDefault.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }



}
