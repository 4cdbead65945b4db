/*
 * Login screen with two routes: phone and password, or WeChat authorization. Text watchers on both
 * fields enable the submit button only while both trimmed fields have text. Submit runs
 * validateInput and then posts a UsrLoginImpTask. The WeChat button calls startWeChatLogin, which
 * sets wechatLoginPending, and the next onResume sends LandaRioApplication.weChatCode through a
 * WeChatLoginImpTask. Both success handlers save uid, avatar and user name to default preferences,
 * to the static application fields and to the UserEntity singleton, then post LoginFinishEvent,
 * which this activity's own onEvent answers by finishing.
 */
package com.landario.app.register.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ForgetPwdActivity;
import com.landario.app.bean.LoginUserEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.UsrLoginImpTask;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class LoginActivity  extends BaseImpActivity {
  public static final String WECHAT_LOGIN_TAG="wechat_login";
    private static final int REQUEST_CODE_LOGIN = 601;
    /**
     * Request code used when onClick opens ForgetPwdActivity.
     */
    private static final int REQUEST_CODE_FORGET_PWD = 602;

    private EditText  phoneEdit;
    private EditText  passwordEdit;
    private TextView  forgetText;
    private TextView  submitText;
    private LinearLayout  wechatLayout;
    private ImageView delMobileImage,delPasswordImage;

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_login_layout;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,Color.TRANSPARENT);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    @Override
    protected void initView() {

        // Converts 15 and 10 density-independent units to pixels, rounding to the nearest pixel;
        // at density 1.5 this gives 23 (22.5 rounded) and 15.
        final int left = Math.round(15.0f * LandaRioApplication.density);
        final int top = Math.round(10.0f * LandaRioApplication.density);

        backImage.setPadding(left,top,left,top);

        parentLayout.setBackgroundResource(R.drawable.base_register_bg);

        wechatLayout = (LinearLayout) findViewById(R.id.login_wechat_layout);
        wechatLayout.setOnClickListener(this);
        phoneEdit = (EditText)findViewById(R.id.login_phone_edit);
        // The cursor shows only while the field has focus, and the clear icon shows only when the
        // field is focused and not empty.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEdit.setCursorVisible(hasFocus);
                if(hasFocus && phoneEdit.getText().length() > 0){
                    delMobileImage.setVisibility(View.VISIBLE);
                }else{
                    delMobileImage.setVisibility(View.GONE);
                }
            }
        });
        // After any edit the clear icon follows the text length, and the submit button state is
        // checked again.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    delMobileImage.setVisibility(View.VISIBLE);
                }else{
                    delMobileImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });
        passwordEdit = (EditText)findViewById(R.id.login_password_edit);
        // Same focus rule as the phone field: the cursor and the clear icon are tied to focus, and
        // the icon also needs text.
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordEdit.setCursorVisible(hasFocus);
                if(hasFocus && passwordEdit.getText().length() > 0){
                    delPasswordImage.setVisibility(View.VISIBLE);
                }else{
                    delPasswordImage.setVisibility(View.GONE);
                }
            }
        });
        passwordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length() > 0){
                    delPasswordImage.setVisibility(View.VISIBLE);
                }else{
                    delPasswordImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });
        forgetText = (TextView)findViewById(R.id.login_forget_text);
        submitText = (TextView)findViewById(R.id.login_submit_text);
        submitText.setOnClickListener(this);
        // The button starts disabled; only updateSubmitState enables it, once both fields hold
        // text.
        submitText.setEnabled(false);

       delMobileImage = (ImageView) findViewById(R.id.login_del_mobile_image);
        delMobileImage.setOnClickListener(this);

        delPasswordImage = (ImageView) findViewById(R.id.login_del_image);
        delPasswordImage.setOnClickListener(this);

        forgetText.setOnClickListener(this);
        backImage.setImageResource(R.drawable.icon_base_back_black);
    }

    /**
     * Uses trimmed lengths, so a field holding only spaces keeps the button disabled. A phone of
     * "138" with password "a" enables it, and validateInput then rejects the short number when the
     * button is tapped.
     */
    private void updateSubmitState(){
        String password = passwordEdit.getText().toString().trim();
        String memberId = phoneEdit.getText().toString().trim();
        if(password.length() > 0 && memberId.length()>0){
            submitText.setEnabled(true);
        }else{
            submitText.setEnabled(false);
        }
    }
    /**
     * Creates wxApi here. The WeChat branch of onClick calls wxApi.isWXAppInstalled, so that
     * branch depends on this having run first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initWeChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        // The WeChat result arrives while this screen is paused, and startWeChatLogin has set
        // wechatLoginPending. A non-empty LandaRioApplication.weChatCode is sent as the task's code.
        // If it is empty, the pending login is dropped and the dialog is closed.
        if (wechatLoginPending && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            // Closes the dialog that startWeChatLogin opened; the task then shows its own loading
            // because of setShowLoading(true).
            dissmissDialog();
            WeChatLoginImpTask task = new WeChatLoginImpTask(this) {
                @Override
                protected void onSuccess(WeChatEntity entity) {
                    final WeChatEntity weChatEntity = entity;
                    handleWeChatEntity(weChatEntity);
                }

                @Override
                protected String getGroup() {
                    // This is the same group name that onStop passes to HttpUtils.cancelRequestsForTag.
                    return LoginActivity.class.getSimpleName();
                }

                protected void handleWeChatEntity(WeChatEntity entity) {
                    // The flag is cleared before the response code is checked, so a later onResume
                    // does not resend the same code, whether or not login succeeded.
                    wechatLoginPending = false;
                    // Only the response code "200" counts as success; any other entity leaves the
                    // screen open, and this handler does nothing more.
                    if (entity != null && "200".equals(entity.code)) {

                        // Writes the same three keys as the password login path, so either route
                        // leaves the same saved state.
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this.getApplicationContext());

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("uid", entity.uid);
                        editor.putString("avatar", entity.avatar);
                        editor.putString("user_name", entity.username);
                        editor.commit();

                        LandaRioApplication.userAvatar = entity.avatar;
                        LandaRioApplication.uid = entity.uid;
                        LandaRioApplication.userName = entity.username;
                        // 登录成功，存储数据

                        UserInfo info = UserEntity.getInstance().getUserInfo();
                        // An existing UserInfo is updated in place; a new one is created and set
                        // on the singleton only when none exists.
                        if (info == null) {
                            info = new UserInfo();
                            info.avatar = entity.avatar;
                            info.uid = entity.uid;
                            info.username = entity.username;
                            UserEntity.getInstance().setUserInfo(info);
                        } else{
                            info.avatar = entity.avatar;
                            info.uid = entity.uid;
                            info.username = entity.username;
                        }
                        // Leads to onEvent, which closes this screen.
                        notifyLoginFinish();
                    }
                }

                @Override
                protected void onError(JSONObject jsonObject) {
                    super.onError(jsonObject);
                    wechatLoginPending = false;
                }
            };
            // The code is read from an application-wide static field, not from this activity's
            // intent.
            task.code = LandaRioApplication.weChatCode;
            task.setShowLoading(true);
            task.excuteGetRequest(WeChatEntity.class);
        } else if (wechatLoginPending) {
            wechatLoginPending = false;
            dissmissDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login_forget_text:
                startActivityForResult(new Intent(this, ForgetPwdActivity.class), REQUEST_CODE_FORGET_PWD);
                break;
            case R.id.login_submit_text:
                if (validateInput()) {
                    login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                }
                break;
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.login_del_mobile_image:
                // Setting empty text fires afterTextChanged, which hides this icon and disables
                // submit.
                phoneEdit.setText("");
                break;
            case R.id.login_del_image:
                passwordEdit.setText("");
                break;
            case R.id.login_wechat_layout:

                // Authorization starts only when the WeChat app is installed; otherwise a toast is
                // shown and nothing else happens.
                if (wxApi.isWXAppInstalled())
                    startWeChatLogin();
                else ToastUtil.showToastMessage(this, "您尚未安装微信客户端，不能使用该功能！");
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, with one toast each: empty phone,
     * then a trimmed length other than 11, then an empty password. "1380013800" (10 characters)
     * fails the length check. Characters are not checked to be digits.
     */
    private boolean validateInput() {
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastMessage(this, "请您输入手机号码！");
            return false;
        } else if (phone.length() != 11) {
            ToastUtil.showToastMessage(this, "请确保，您输入的手机号码为11位！");
            return false;
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            ToastUtil.showToastMessage(this, "请您输入密码在登录！");
            return false;
        }
        return true;
    }

    /**
     * The task carries the phone and password, and onSuccess hands the result to
     * handleLoginEntity. No onError is overridden here, so failures are handled by the base task.
     */
    private void login(String phone, String password) {
        UsrLoginImpTask task = new UsrLoginImpTask(this, phone, password) {
            @Override
            protected void onSuccess(LoginUserEntity entity) {
                final LoginUserEntity loginUserEntity = entity;
                handleLoginEntity(loginUserEntity);
            }

            @Override
            protected String getGroup() {
                // Matches the tag that onStop passes to HttpUtils.cancelRequestsForTag, so a login
                // still in flight is cancelled with the screen's other requests.
                return LoginActivity.class.getSimpleName();
            }

            protected void handleLoginEntity(LoginUserEntity entity) {
                // Same success rule and storage steps as the WeChat handler in onResume.
                if (entity != null && "200".equals(entity.code)) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this.getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("uid", entity.uid);
                    editor.putString("avatar", entity.avatar);
                    editor.putString("user_name", entity.username);
                    editor.commit();

                    LandaRioApplication.userAvatar = entity.avatar;
                    LandaRioApplication.uid = entity.uid;
                    LandaRioApplication.userName = entity.username;
                    // 登录成功，存储数据

                    UserInfo info = UserEntity.getInstance().getUserInfo();
                    if (info == null) {
                        info = new UserInfo();
                        info.avatar = entity.avatar;
                        info.uid = entity.uid;
                        info.username = entity.username;
                        UserEntity.getInstance().setUserInfo(info);
                    } else {
                        info.avatar = entity.avatar;
                        info.uid = entity.uid;
                        info.username = entity.username;
                    }
                    notifyLoginFinish();

                }
            }
        };

        task.setShowLoading(true);
        // Sent as a POST, while the WeChat code is sent with a GET.
        task.excutePostRequest(LoginUserEntity.class);
    }
    private void notifyLoginFinish(){
        // mEventBus is supplied by the base activity; this activity's onEvent subscribes to the
        // same event type, so posting it ends this screen.
        mEventBus.post(new LoginFinishEvent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged with this class's simple name, the group that both login tasks
        // return from getGroup.
        HttpUtils.cancelRequestsForTag(LoginActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private IWXAPI wxApi;
    @Subscribe
    public void onEvent(LoginFinishEvent event){
        // Finishes through the base-class overload that takes a flag.
        finish(false);
    }

    private void initWeChat(){
        // The same app id string is used both to create the API and to register the app.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    private void startWeChatLogin() {
        // The dialog stays open while the user is in WeChat, and onResume dismisses it on both of
        // its branches.
        showLoadingDialog("正在登录...");
        wechatLoginPending = true;
        final SendAuth.Req req = new SendAuth.Req();
        // The scope asks WeChat for user-info authorization, and WeChat returns the state value
        // with the result.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }
    /**
     * Tells a resume that follows the WeChat round trip apart from an ordinary resume. Only
     * startWeChatLogin sets it; it is cleared by onResume's empty-code branch, by the WeChat
     * success handler and by onError.
     */
    private boolean wechatLoginPending;
}
