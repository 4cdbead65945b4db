/*
 * Runs the login screen, offering phone-and-password login and WeChat authorization. Focus and
 * text listeners keep each field's clear icon and the submit button in step with what is typed,
 * and a submit click validates the input before running UsrLoginTask. WeChat login spans lifecycle
 * calls: sendWeChatAuth sets wechatLoginPending and sends the auth request, and the next onResume
 * exchanges LandaRioApplication.weChatCode for a user through WeChatLoginTask. On success both
 * paths store the same uid, avatar and user name in default preferences, in application fields and
 * in the UserEntity singleton, then finish with result 1000.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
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
import com.landario.app.bean.LoginUserEntity;
import com.landario.app.bean.UserEntity;
import com.landario.app.bean.UserInfo;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.UsrLoginTask;
import com.landario.app.task.WeChatLoginTask;
import com.landario.app.utils.CommonUtility;

/**
 * 登陆
 */
public class LoginActivity extends BaseImpActivity {
    /**
     * Boolean extra read from the register screen's result; when true, this screen starts WeChat
     * authorization instead of passing that result on.
     */
    public static final String WECHAT_LOGIN_KEY = "wechat_login";
    private EditText phoneEdit, passwordEdit;
    private ImageView delPhoneImage, delPasswordImage;
    private LinearLayout wechatLayout;
    private TextView submitText, forgetText;

    /**
     * Request codes that onActivityResult uses to tell the register and forgot-password screens
     * apart.
     */
    private static final int REQUEST_CODE_REGISTER = 601;
    private static final int REQUEST_CODE_FORGET_PWD = 602;

    private IWXAPI wxApi;
    /**
     * Set by sendWeChatAuth and cleared by the next onResume, so the code check there runs once
     * per auth request rather than on every resume.
     */
    private boolean wechatLoginPending;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // wxApi must be set before any click on the WeChat layout reaches onClick or
        // sendWeChatAuth.
        registerWeChatApp();
    }

    private void registerWeChatApp() {
        // The same app id goes to createWXAPI and registerApp; the third argument true asks the
        // SDK to check the app signature.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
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
        wechatLayout = (LinearLayout) this.findViewById(R.id.login_wechat_layout);
        wechatLayout.setOnClickListener(this);

        phoneEdit = (EditText) this.findViewById(R.id.login_phone_edit);
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The cursor shows and the hint clears only while the field has focus; the clear
                // icon shows only when the field is focused and non-empty.
                phoneEdit.setCursorVisible(hasFocus);
                if (hasFocus)
                    phoneEdit.setHint("");
                else
                    phoneEdit.setHint("填写手机号");
                if (hasFocus && phoneEdit.getText().length() > 0)
                    delPhoneImage.setVisibility(View.VISIBLE);
                else
                    delPhoneImage.setVisibility(View.GONE);
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit toggles the clear icon and re-checks whether submit may be enabled.
                if (editable.length() > 0) {
                    delPhoneImage.setVisibility(View.VISIBLE);
                } else {
                    delPhoneImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });

        passwordEdit = (EditText) this.findViewById(R.id.login_password_edit);
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordEdit.setCursorVisible(hasFocus);
                if (hasFocus)
                    passwordEdit.setHint("");
                else
                    passwordEdit.setHint(R.string.password);
                if (hasFocus && passwordEdit.getText().length() > 0)
                    delPasswordImage.setVisibility(View.VISIBLE);
                else
                    delPasswordImage.setVisibility(View.GONE);
            }
        });

        passwordEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    delPasswordImage.setVisibility(View.VISIBLE);
                } else {
                    delPasswordImage.setVisibility(View.GONE);
                }
                updateSubmitState();
            }
        });

        forgetText = (TextView) this.findViewById(R.id.login_forget_text);
        submitText = (TextView) this.findViewById(R.id.login_submit_text);
        submitText.setOnClickListener(this);
        // Submit starts disabled; updateSubmitState enables it once both fields hold non-blank
        // text.
        submitText.setEnabled(false);

        delPhoneImage = (ImageView) this.findViewById(R.id.login_del_mobile_image);
        delPhoneImage.setOnClickListener(this);

        delPasswordImage = (ImageView) this.findViewById(R.id.login_del_image);
        delPasswordImage.setOnClickListener(this);

        forgetText.setOnClickListener(this);
        // Underlines the forgot-password link text.
        forgetText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        // backImage comes from the base activity; the black icon suits this screen's title bar.
        backImage.setImageResource(R.drawable.icon_back_black);
    }

    private void updateSubmitState() {
        // Lengths are taken after trimming, so a whitespace-only value keeps submit disabled; for
        // example, phone "abc" with password "  " leaves it off.
        if (passwordEdit.getText().toString().trim().length() > 0 && phoneEdit.getText().toString().trim().length() > 0)
            submitText.setEnabled(true);
        else
            submitText.setEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so analytics sees each visit to this page as one span.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // A pending auth with a non-empty code exchanges that code for a user; a pending auth with
        // an empty code only closes the loading dialog shown by sendWeChatAuth.
        if (wechatLoginPending && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            // Cleared before the request is sent, so a later resume does not send the same code
            // again.
            wechatLoginPending = false;
            dissmissDialog();
            WeChatLoginTask task = new WeChatLoginTask(this) {
                @Override
                protected void onSuccess(WeChatEntity result) {
                    saveWeChatLogin(result);
                }

                @Override
                protected String getGroup() {
                    return LoginActivity.class.getSimpleName();
                }
            };
            task.code = LandaRioApplication.weChatCode;
            task.setShowLoading(true);
            // The response reaches onSuccess, which hands it to saveWeChatLogin.
            task.excuteNormalRequest(WeChatEntity.class);
        } else if (wechatLoginPending) {
            wechatLoginPending = false;
            dissmissDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Only code "200" logs in. A null bean or any other code does nothing and leaves this screen
     * open. The same three values go to preferences, to the LandaRioApplication fields and to the
     * UserEntity singleton, matching saveLoginUser in login().
     */
    protected void saveWeChatLogin(WeChatEntity bean) {
        if (bean != null) {
            if ("200".equals(bean.code)) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("uid", bean.uid);
                editor.putString("avatar", bean.avatar);
                editor.putString("user_name", bean.username);
                editor.commit();
                LandaRioApplication.userAvatar = bean.avatar;
                LandaRioApplication.uid = bean.uid;
                LandaRioApplication.userName = bean.username;
                UserInfo user = UserEntity.getInstance().getUserInfo();
                if (user == null) {
                    user = new UserInfo();
                    user.avatar = bean.avatar;
                    user.uid = bean.uid;
                    user.username = bean.username;
                    UserEntity.getInstance().setUserInfo(user);
                } else {
                    user.avatar = bean.avatar;
                    user.uid = bean.uid;
                    user.username = bean.username;
                }
                // Result 1000 with an empty intent is what the caller receives after a successful
                // login.
                setResult(1000, new Intent());
                finish();
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_login_layout;
    }

    @Override
    public void onClick(View view) {
        // One intent variable is reused by the cases that open another screen.
        Intent intent = null;
        switch (view.getId()) {
            // Back also finishes with result 1000, but passes no intent.
            case R.id.wenwan_title_back_image:// 返回
                setResult(1000);
                finish();
                break;
            case R.id.wenwan_right_title_text:// 创建新用户
                intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_CODE_REGISTER);
                break;
            case R.id.login_del_mobile_image:// 删除手机号
                phoneEdit.setText("");
                break;
            case R.id.login_del_image:// 删除密码
                passwordEdit.setText("");
                break;
            case R.id.login_forget_text:// 忘记密码
                intent = new Intent(this, ForgetPwdActivity.class);
                startActivityForResult(intent, REQUEST_CODE_FORGET_PWD);
                break;
            case R.id.login_submit_text:// 登录
                // Login runs only when validation passes; otherwise validateLoginInput has already
                // shown a toast.
                boolean result = validateLoginInput();
                if (result)
                    login(phoneEdit.getText().toString().trim(), passwordEdit.getText().toString().trim());
                break;
            case R.id.login_wechat_layout:
                // Auth is sent only when the WeChat app is installed; otherwise a toast says the
                // feature cannot be used.
                if (wxApi.isWXAppInstalled()) {
                    sendWeChatAuth();
                } else {
                    CommonUtility.showToast(this, "您尚未安装微信客户端，不能使用该功能！", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone non-blank,
     * phone exactly 11 characters after trimming, then password non-blank. For example, a
     * 10-character phone fails at the second check, and the password is never looked at.
     */
    private boolean validateLoginInput() {
        boolean result = false;
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            CommonUtility.showToast(this, "请您输入手机号码！", false);
        } else if (phone.length() != 11) {
            CommonUtility.showToast(this, "请确保，您输入的手机号码为11位！", false);
        } else if (TextUtils.isEmpty(passwordEdit.getText().toString().trim())) {
            CommonUtility.showToast(this, "请您输入密码在登录！", false);
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Runs UsrLoginTask with the trimmed phone and password; its getGroup name is the same string
     * onStop uses to cancel requests.
     */
    private void login(String phone, String psd) {
        UsrLoginTask task = new UsrLoginTask(this, phone, psd) {
            @Override
            protected void onSuccess(LoginUserEntity result) {
                saveLoginUser(result);
            }

            @Override
            protected String getGroup() {
                return LoginActivity.class.getSimpleName();
            }

            // Stores the user with the same steps as saveWeChatLogin, but a non-200 code shows the
            // server's message as a toast instead of doing nothing.
            protected void saveLoginUser(LoginUserEntity bean) {
                if (bean != null) {
                    if ("200".equals(bean.code)) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this.getApplicationContext()).edit();
                        editor.putString("uid", bean.uid);
                        editor.putString("avatar", bean.avatar);
                        editor.putString("user_name", bean.username);
                        editor.commit();
                        LandaRioApplication.userAvatar = bean.avatar;
                        LandaRioApplication.uid = bean.uid;
                        LandaRioApplication.userName = bean.username;
                        UserInfo user = UserEntity.getInstance().getUserInfo();
                        if (user == null) {
                            user = new UserInfo();
                            user.avatar = bean.avatar;
                            user.uid = bean.uid;
                            user.username = bean.username;
                            UserEntity.getInstance().setUserInfo(user);
                        } else {
                            user.avatar = bean.avatar;
                            user.uid = bean.uid;
                            user.username = bean.username;
                        }
                        LoginActivity.this.setResult(1000, new Intent());
                        LoginActivity.this.finish();
                    } else {
                        String message = bean.message;
                        CommonUtility.showToast(LoginActivity.this, message);
                    }
                }
            }
        };
        // The task shows its own loading indicator while the request runs.
        task.setShowLoading(true);
        task.excuteNormalRequest(1, LoginUserEntity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with the same name that both login tasks return from
        // getGroup.
        HttpUtils.cancelRequestsForTag(LoginActivity.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the child screen returned nothing, and that case is ignored.
        switch (requestCode) {
            case REQUEST_CODE_REGISTER:
                if (data != null) {
                    if (data.getBooleanExtra(WECHAT_LOGIN_KEY, false)) {
                        // Clearing the shared code first keeps onResume from exchanging a code
                        // left over from an earlier authorization.
                        LandaRioApplication.weChatCode = "";
                        sendWeChatAuth();
                    } else {
                        // Passes the register screen's data through as this screen's result,
                        // without finishing.
                        setResult(1000, data);
                    }
                }
                break;
            case REQUEST_CODE_FORGET_PWD:
                if (data != null) {
                    // After the forgot-password screen returns data, this sets result 1000 but
                    // leaves this screen open for login.
                    setResult(1000, new Intent());
                }
                break;
        }
    }

    private void sendWeChatAuth() {
        // The loading dialog stays up until onResume dismisses it, whether or not a code arrived.
        showLoadingDialog();
        // Must be set before sendReq so that the onResume which follows the auth round trip looks
        // for a code.
        wechatLoginPending = true;
        SendAuth.Req req = new SendAuth.Req();
        // The snsapi_userinfo scope asks WeChat for access to the user's profile along with the
        // code.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);

    }
}
