/*
 * Entry screen offering WeChat login, registration or another login method. Each button first
 * needs a non-empty LandaRioApplication.token; without one, the tap only starts a signed
 * GetAuthorImpTask request whose result fills the token. WeChat login sends an auth request to the
 * WeChat app and sets waitingWeChatAuth; the next onResume either exchanges
 * LandaRioApplication.weChatCode with the server through WeChatLoginImpTask or treats the return
 * as a cancel. A LoginFinishEvent from any sender opens the stored deep link and closes the
 * screen, and onDestroy posts LoginErrorEvent if notifyLoginFinished never ran.
 */
package com.landario.app.register.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TokenEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginErrorEvent;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GetAuthorImpTask;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.utils.URLTools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.Logger;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterSelectActivity extends BaseImpActivity {
    @Bind(R.id.wechat_login_layout)
    LinearLayout wechatLoginLayout;
    @Bind(R.id.register_text)
    TextView registerText;
    @Bind(R.id.other_login_method_text)
    TextView otherLoginMethodText;


    /**
     * Created in initView by registerWeChatApp and used by onWechatLoginClick to check the app and
     * send the request.
     */
    private IWXAPI wxApi;
    /**
     * True from sendWeChatAuthRequest until the next onResume sees no code, or the server exchange
     * returns.
     */
    private boolean waitingWeChatAuth;
    /**
     * Deep link from the "extra" extra; replaced on each new intent and emptied once opened or
     * when the screen is destroyed unfinished.
     */
    private String extraData;
    /**
     * Set only by notifyLoginFinished; onDestroy reads it to decide whether to post
     * LoginErrorEvent.
     */
    private boolean loginFinished;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        parseIntent(getIntent());
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to the running instance replaces the stored deep link.
        parseIntent(intent);
    }

    //是否支持滑动返回
    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    /**
     * 处理Intent，获取extraData，extraData为深度链接
     */
    private void parseIntent(Intent intent) {
        extraData = intent.getStringExtra("extra");
    }
    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_base_register_select_layout;
    }


    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent, R.drawable.icon_cancle_black, R.color.color_323232, "");

        // Runs the generated ViewBinder, which fills the three fields and attaches the click
        // handlers; ButterKnife.unbind in onDestroy undoes it.
        ButterKnife.bind(this);

        // Must run before any click, since onWechatLoginClick calls wxApi without a null check.
        registerWeChatApp(); // 先注册微信APP

        int padding15 = Math.round(15 * LandaRioApplication.density);
        int padding10 = Math.round(10 * LandaRioApplication.density);
        backImage.setPadding(padding15, padding10, padding15, padding10);
        parentLayout.setBackgroundResource(R.drawable.base_register_bg);
    }


    @OnClick(R.id.wechat_login_layout)
    void onWechatLoginClick() {
        // token holds what fetchAuthToken stored. Without it the tap only fetches the
        // token, and the user must tap again to continue.
        if (TextUtils.isEmpty(LandaRioApplication.token)){
            fetchAuthToken();
        }else{
            if (wxApi.isWXAppInstalled()) {
                sendWeChatAuthRequest(); // 发送微信授权登录请求
            } else {
                ToastUtil.showToast("您尚未安装微信客户端，不能使用该功能！");
            }
        }
    }

    @OnClick(R.id.register_text)
    void onRegisterClick() {
        // Same token gate as the WeChat button: the first tap without a token only starts fetching
        // it.
        if (TextUtils.isEmpty(LandaRioApplication.token)){
            fetchAuthToken();
        }else{
            startActivity(new Intent(this, RegisterActivity.class));
        }
    }

    @OnClick(R.id.other_login_method_text)
    void onOtherLoginClick() {
        if (TextUtils.isEmpty(LandaRioApplication.token)){
            fetchAuthToken();
        }else{
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this,0);
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        if(!TextUtils.isEmpty(extraData)) {
            // Opens the link once and then empties it, so a second event does not open it again.
            TransferHelper.openLink(this,extraData);
            extraData = "";
        }
        // Finishing is posted on the decor view after 100 ms rather than called directly, after
        // the link has been handed to TransferHelper.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish(false);
            }
        }, 100);
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    /**
     * 标题下是否显示横线
     */
    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    /*********************************微信登录处理操作************************************************/
    /**
     * 先注册微信APP
     */
    private void registerWeChatApp() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 向微信发送请求
     */
    private void sendWeChatAuthRequest() {
        // The dialog and the flag are set before sendReq, so when the user returns from WeChat,
        // onResume knows a reply is pending.
        showLoadingDialog("正在登录...");
        waitingWeChatAuth = true;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the WeChat OAuth scope that asks for the user's profile; state is
        // sent with the request and returned with the reply.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A non-empty weChatCode on return is sent to the server as the authorization code. If it is
        // empty while still waiting, the branch below treats the return as a cancel.
        if (waitingWeChatAuth && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            // The waiting dialog closes here; the task shows its own loading indicator during the
            // server call.
            dissmissDialog();
            // 微信授权成功
            WeChatLoginImpTask task = new WeChatLoginImpTask(this) {

                @Override
                protected void onSuccess(WeChatEntity entity) {
                    saveWeChatUser(entity);
                }

                @Override
                protected String getGroup() {
                    return RegisterSelectActivity.this.getGroupName();
                }

                protected void saveWeChatUser(WeChatEntity bean) {
                    // Cleared before the code check, so a failed or non-200 reply also stops a
                    // later onResume from resending the code.
                    waitingWeChatAuth = false;
                    if (bean != null && "200".equals(bean.code)) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegisterSelectActivity.this.getApplicationContext());
                        // 存储用户id、用户头像url和用户昵称
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("uid", bean.uid); //  用户id
                        editor.putString("avatar", bean.avatar); // 用户头像地址
                        editor.putString("user_name", bean.username); //用户昵称

                        editor.commit();
                        // 更新用户头像地址
                        LandaRioApplication.userAvatar = bean.avatar;
                        // 更新用户id
                        LandaRioApplication.uid = bean.uid;
                        // 更新用户昵称
                        LandaRioApplication.userName = bean.username;

                        // Keeps the shared UserEntity in step: fills the existing UserInfo in
                        // place, or creates and stores one if none is set.
                        UserInfo userInfo = UserEntity.getInstance().getUserInfo();
                        if(userInfo == null){
                            userInfo = new UserInfo();
                            userInfo.avatar = bean.avatar;
                            userInfo.uid = bean.uid;
                            userInfo.username = bean.username;
                            UserEntity.getInstance().setUserInfo(userInfo);
                        }else{
                            userInfo.avatar = bean.avatar;
                            userInfo.uid = bean.uid;
                            userInfo.username = bean.username;
                        }

                        notifyLoginFinished();
                    }
                }

                @Override
                protected void onError(JSONObject response) {
                    super.onError(response);
                    waitingWeChatAuth = false;
                }
            };
            // The code comes from the application static, which onResume has just checked is
            // non-empty.
            task.code = LandaRioApplication.weChatCode;
            task.setShowLoading(true);
            task.excuteGetRequest(WeChatEntity.class);
        } else if (waitingWeChatAuth) { // 用户取消授权登录
            waitingWeChatAuth = false;
            dissmissDialog();
        }
    }
    /*****************************获取token操作****************************************/
    /**
     * 获取token
     */
    private void fetchAuthToken() {
        String deviceId = LandaRioApplication.udid;
        // Model, OS release and the UMENG_CHANNEL manifest meta-data go into the JSON payload next
        // to the device udid.
        String deviceModel = android.os.Build.MODEL;
        String deviceVersion = "Android" + android.os.Build.VERSION.RELEASE;
        String chnnelId = Tools.getMetaDataString(getApplicationContext(),"UMENG_CHANNEL");

        JSONObject object = new JSONObject();
        try {
            object.put("udid", deviceId);
            object.put("model", deviceModel);
            object.put("channel", chnnelId);
            object.put("os", deviceVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.info(object.toString());
        // The JSON is encoded, the encoded bytes are signed with the key and that signature is
        // encoded too. Both become "androidappk:<sign>:<data>" in task.auth.
        String encodeData = URLTools.encode(object.toString());
        Logger.info("encodeData = " + encodeData);
        try {
            // 用密钥对数据签名后再编码
            String encodeSign = URLTools.encode(URLTools.sign(encodeData.getBytes("UTF-8"), "YOUR_SIGN_KEY".getBytes("UTF-8")));
            final StringBuilder builder = new StringBuilder();
            builder.append("androidappk").append(":").append(encodeSign)
                    .append(":").append(encodeData);

            GetAuthorImpTask task = new GetAuthorImpTask(this) {
                @Override
                protected void onSuccess(TokenEntity entity) {
                    saveToken(entity);
                }
                @Override
                protected String getGroup() {
                    return RegisterSelectActivity.this.getGroupName();
                }

                protected void saveToken(TokenEntity bean) {
                    // Saved only when a non-empty token comes back; otherwise the static stays
                    // empty and the next tap fetches again.
                    if (bean != null && !TextUtils.isEmpty(bean.token)) {
                        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegisterSelectActivity.this);
                        // 存储token
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString("token", bean.token); // token
                        editor.commit();

                        // Setting the static lets the next button tap pass the token gate without
                        // another fetch.
                        LandaRioApplication.token = bean.token;
                    }
                }

                @Override
                protected void onError(JSONObject response) {
                    super.onError(response);
                }
            };
            task.auth = builder.toString();
            task.setShowLoading(true);
            task.excuteGetRequest(TokenEntity.class);
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信登录完成，发送通知事件
     */
    private void notifyLoginFinished() {
        loginFinished = true;
        // Posted on the base class's bus; this activity's own onEvent receives it, opening the
        // deep link and then finishing.
        mEventBus.post(new LoginFinishEvent());
    }

    @Override
    protected void onDestroy() {
        // Destroyed without notifyLoginFinished having run, e.g. closed or cancelled: the link is
        // dropped and LoginErrorEvent tells subscribers login did not finish here.
        if(!loginFinished) {
            extraData = "";
            mEventBus.post(new LoginErrorEvent());
        }
        super.onDestroy();
        // Runs after super.onDestroy and clears the three bound view fields through the
        // ViewBinder's unbind.
        ButterKnife.unbind(this);
    }
}
