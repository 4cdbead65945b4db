/*
 * Drives the phone registration screen. The user types a phone number, requests an SMS code,
 * enters the six-digit code and, once the server accepts it, moves on to the second registration
 * step; WeChat login is offered instead. Text watchers keep the clear icons and the Next button in
 * step with the fields, and a countdown locks the get-code link for a minute after a code is sent.
 * WeChat login spans two calls: loginWithWeChat sets a pending flag and sends an auth request, and
 * onResume later reads the code from LandaRioApplication.weChatCode, logs in, stores the user,
 * registers the push id and opens the home screen. A LoginFinishEvent on the default EventBus
 * finishes this screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.register.ui.activity.LoginActivity;
import com.landario.app.register.ui.activity.RegisterSecActivity;
import com.landario.app.task.BindPushMsgImpTask;
import com.landario.app.task.GetSmsCodeImpTask;
import com.landario.app.task.SmsVerifyImpTask;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.PushUtils;
import com.landario.app.utils.WWMCountDownTimer;
import com.landario.app.widget.UsrAgreeClickSpan;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseImpActivity implements WWMCountDownTimer.CountDownListener {
    private EditText phoneEdit;//手机号输入
    private ImageView phoneClearImage;
    private EditText codeEdit;//验证码输入
    private TextView getCodeText;//获取验证码
    private TextView nextText;//下一步
    private TextView wechatText;//微信登录
    private TextView agreeText;//用户协议字样
    private ImageView codeClearImage;//清除验证码编辑框的文字
    private IWXAPI wxApi;//微信
    /**
     * Set when the WeChat auth request is sent and cleared on the next onResume. It keeps an
     * ordinary resume from starting a login.
     */
    private boolean wechatLoginPending;
    /**
     * Registered in initView and unregistered in onDestroy.
     */
    EventBus eventBus;
    /**
     * Replaced each time a code is sent successfully; cancelled and cleared in onDestroy.
     */
    private WWMCountDownTimer countDownTimer;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // wxApi must exist before any click, because the WeChat button handler calls
        // wxApi.isWXAppInstalled.
        registerWeChat();
    }

    private void registerWeChat() {
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initView() {
        // This registration lets onEvent receive LoginFinishEvent. onDestroy undoes it.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        phoneEdit = (EditText) findViewById(R.id.register_phone_edit);
        phoneClearImage = (ImageView) findViewById(R.id.moblie_del_img);
        codeEdit = (EditText) findViewById(R.id.register_code_edit);
        getCodeText = (TextView) findViewById(R.id.register_get_code_text);
        // The underline gives the get-code text a link look. It is swapped for anti-alias only
        // while the countdown runs and restored when it finishes.
        getCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        nextText = (TextView) findViewById(R.id.register_next_text);
        nextText.setOnClickListener(this);
        // Next starts disabled, and only updateNextButton turns it on.
        nextText.setEnabled(false);
        getCodeText.setOnClickListener(this);
        rightText.setEnabled(false);
        wechatText = (TextView) findViewById(R.id.wenwan_wechat_text);
        wechatText.setOnClickListener(this);
        agreeText = (TextView) findViewById(R.id.rigester_usr_agree);
        agreeText.setOnClickListener(this);
        String user = getString(R.string.register_rule_tip1);
        String agreement = getString(R.string.register_rule_tip2);
        String user_agreement = user + agreement;
        SpannableString spannableString = new SpannableString(user_agreement);
        UsrAgreeClickSpan clickableSpan = new UsrAgreeClickSpan(agreement);
        // The clickable span covers only the agreement part, from user.length() to the end. For
        // example, a 5-character prefix and a 6-character agreement give a span over 5..11.
        spannableString.setSpan(clickableSpan, user.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        clickableSpan.setListener(new UsrAgreeClickSpan.HyperLinkClick() {

            @Override
            public void onLinkClick(String content) {
                // The agreement link opens BrowseActivity with the page url and the translated
                // title as extras.
                Intent intent = new Intent(RegisterActivity.this, BrowseActivity.class);
                intent.putExtra("url", "http://www.app.example/term/");
                intent.putExtra("title", getString(R.string.user_agreement));
                startActivity(intent);
            }
        });
        agreeText.setText(spannableString);
        // Returning true marks the long press as handled, so it does not fall through to default
        // handling on the link text.
        agreeText.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
        agreeText.setMovementMethod(LinkMovementMethod.getInstance());
        backImage.setImageResource(R.drawable.icon_base_back_black);
        getCodeText.setEnabled(true);
        codeClearImage = ((ImageView) findViewById(R.id.register_del_image));
        codeClearImage.setOnClickListener(this);
        // The hint is hidden while the field has focus and restored when focus leaves. The clear
        // icon shows only while the field is focused and not empty.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEdit.setCursorVisible(hasFocus);
                if (hasFocus) {
                    phoneEdit.setHint("");
                } else {
                    phoneEdit.setHint("填写手机号");
                }
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Unlike the focus listener, this shows the clear icon for any non-empty text
                // regardless of focus, then rechecks whether Next can be enabled.
                if (s.length() > 0) {
                    phoneClearImage.setVisibility(View.VISIBLE);
                } else {
                    phoneClearImage.setVisibility(View.GONE);
                }
                updateNextButton();
            }
        });
        codeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                codeEdit.setCursorVisible(hasFocus);
                if (hasFocus) {
                    codeEdit.setHint("");
                } else {
                    codeEdit.setHint("验证码");
                }
                if (hasFocus && codeEdit.getText().length() > 0) {
                    codeClearImage.setVisibility(View.VISIBLE);
                } else {
                    codeClearImage.setVisibility(View.GONE);
                }
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // The Next state is refreshed before the icon update. The icon check uses the
                // trimmed length, so a code of only spaces hides the icon.
                updateNextButton();
                if (codeEdit.getText().toString().trim().length() > 0) {
                    codeClearImage.setVisibility(View.VISIBLE);
                } else {
                    codeClearImage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        // The WeChat code is read from LandaRioApplication.weChatCode. When that is empty, a pending
        // login only dismisses the loading dialog.
        if (wechatLoginPending && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            // Cleared before the request starts, so later resumes do not send the same code again.
            wechatLoginPending = false;
            // Closes the "logging in" dialog from loginWithWeChat; the task shows its own loading
            // instead.
            dissmissDialog();
            WeChatLoginImpTask task = new WeChatLoginImpTask(this) {

                @Override
                protected void onSuccess(WeChatEntity data) {
                    handleLoginEntity(data);
                }

                @Override
                protected String getGroup() {
                    return LoginActivity.class.getSimpleName();
                }

                protected void handleLoginEntity(WeChatEntity weChatEntity) {
                    // Only a "200" reply logs in. Any other reply, or null, does nothing more.
                    if (null != weChatEntity && "200".equals(weChatEntity.code)) {
                        // The uid, avatar and user name are saved in default shared preferences.
                        // commit writes synchronously before the static fields are set.
                        SharedPreferences mySharePerferences = PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this.getApplicationContext());
                        SharedPreferences.Editor editor = mySharePerferences.edit();
                        editor.putString("uid", weChatEntity.uid);
                        editor.putString("avatar", weChatEntity.avatar);
                        editor.putString("user_name", weChatEntity.username);
                        editor.commit();
                        LandaRioApplication.userAvatar = weChatEntity.avatar;
                        LandaRioApplication.uid = weChatEntity.uid;
                        LandaRioApplication.userName = weChatEntity.username;
                        //APP缓存保存用户基本信息
                        UserInfo userInfo = UserEntity.getInstance().getUserInfo();
                        // Creates and stores a new cached UserInfo when none exists; otherwise it
                        // updates the cached one in place.
                        if (null == userInfo) {
                            userInfo = new UserInfo();
                            userInfo.avatar = weChatEntity.avatar;
                            userInfo.uid = weChatEntity.uid;
                            userInfo.username = weChatEntity.username;
                            UserEntity.getInstance().setUserInfo(userInfo);
                        } else {
                            userInfo.avatar = weChatEntity.avatar;
                            userInfo.uid = weChatEntity.uid;
                            userInfo.username = weChatEntity.username;
                        }
                        // Login only completes after the push id is bound; the home screen opens
                        // from that task's success.
                        onLoginSucceeded();
                    }
                }
            };
            task.code = LandaRioApplication.weChatCode;
            task.setShowLoading(true);
            task.excuteGetRequest(WeChatEntity.class);
        } else if (wechatLoginPending) {
            wechatLoginPending = false;
            dissmissDialog();
        }
    }

    private void onLoginSucceeded() {
        bindPushMsg();
    }

    /**
     * 向服务器注册登录用户的推送Id
     */
    private void bindPushMsg() {
        // On success this posts LoginFinishEvent, which also reaches this activity's onEvent. It
        // then opens the home screen with SINGLE_TOP and REORDER_TO_FRONT, so an existing home
        // instance is brought forward rather than stacked again.
        BindPushMsgImpTask pushTask = new BindPushMsgImpTask(this) {
            @Override
            protected String getGroup() {
                return RegisterActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                //通知其他页面登录已完成，然后进入首页
                EventBus.getDefault().post(new LoginFinishEvent());
                Intent intent = new Intent(RegisterActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityNoAnim(intent);
                finish(false);
            }
        };
        // MIUI devices send only the vendor "xiaomi". All other devices send the Baidu channel id
        // and user id read through PushUtils.
        if (LandaRioApplication.isMiui) {
            pushTask.vender = "xiaomi";
        } else {
            String channelId = PushUtils.getString(this, "push_channel_id");
            String userId = PushUtils.getString(this, "push_user_id");
            pushTask.deviceId = channelId;
            pushTask.userId = userId;
            pushTask.vender = "baidu";
        }
        // Runs without a loading dialog.
        pushTask.setShowLoading(false);
        pushTask.excutePostRequest(BaseEntity.class);
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume under the same class name, so each page visit is
        // reported as a start and an end.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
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
    public int getLayoutResourceId() {
        return R.layout.wenwan_register_layout;
    }

    /**
     * countdown is in milliseconds, with a tick every 1000 ms. This activity receives both the
     * ticks and the finish callback.
     */
    private void startCountDown(long countdown) {
        countDownTimer = new WWMCountDownTimer(countdown, 1000L);
        countDownTimer.setListener(this);
        countDownTimer.start();
    }

    /**
     * 手机号码的格式验证
     */
    private boolean validatePhone() {
        // Only the trimmed length is checked, so digits are not enforced. For example, "
        // 13800000000 " trims to 11 characters and passes, while 10 characters shows the 11-digit
        // toast.
        boolean isRight = false;
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastMessage(this, "请您输入手机号码！");
        } else if (phone.length() != 11) {
            ToastUtil.showToastMessage(this, "请确保，您输入的手机号码为11位！");
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * 验证码的格式验证
     */
    private boolean validateCode() {
        // The trimmed code must be exactly 6 characters; digits are not enforced.
        boolean isRight = false;
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastMessage(this, "请输入您的短信验证码！");
        } else if (code.length() != 6) {
            ToastUtil.showToastMessage(this, "验证码的长度为6位！");
        } else {
            isRight = true;
        }
        return isRight;
    }

    /**
     * type becomes smstype. The only caller passes an empty string, while "register" goes to the
     * constructor.
     */
    private void requestSmsCode(final String type) {
        String phone = phoneEdit.getText().toString().trim();
        GetSmsCodeImpTask task = new GetSmsCodeImpTask(this, phone, "register") {
            @Override
            protected String getGroup() {
                return RegisterActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (null != data) {
                    // On "200" the link is disabled and loses its underline, and a 60 000 ms
                    // countdown starts. Any other code shows the server message if there is one,
                    // and the link stays usable.
                    if ("200".equals(data.code)) {
                        getCodeText.setEnabled(false);
                        getCodeText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                        startCountDown(60 * 1000l);
                    } else if (!TextUtils.isEmpty(data.message)) {
                        ToastUtil.showToastMessage(RegisterActivity.this, data.message);
                    }
                }
            }
        };
        task.smstype = type;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Next needs a trimmed code of exactly 6 characters and any non-empty phone. The 11-digit
     * phone rule is checked only when Next is clicked.
     */
    private void updateNextButton() {
        String msgCode = codeEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(msgCode) && msgCode.length() == 6
                && phoneEdit.getText().toString().trim().length() > 0) {
            nextText.setEnabled(true);
        } else {
            nextText.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class sees every click first, then the ids below are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.register_del_image:
                codeEdit.setText("");
                break;
            case R.id.register_get_code_text:
                // A code is requested only after the phone passes validation.
                if (validatePhone()) {
                    requestSmsCode("");
                }
                break;
            case R.id.register_next_text:
                // The phone is checked before the code, so only the first failing field shows its
                // toast.
                if (validatePhone()) {
                    if (validateCode()) {
                        verifySmsCode();
                    }
                }
                break;
            case R.id.wenwan_wechat_text:
                // The keyboard is hidden first. Without the WeChat app the login is not attempted
                // and only a toast appears.
                CommonUtility.hideKeyboard(this, codeEdit);
                if (wxApi.isWXAppInstalled()) {
                    loginWithWeChat();
                } else {
                    ToastUtil.showToastMessage(this, "您尚未安装微信客户端，不能使用该功能！");
                }
                break;
            default:
                break;
        }
    }

    private void loginWithWeChat() {
        // The dialog stays up until onResume sees the pending flag and dismisses it.
        showLoadingDialog("正在登录...");
        wechatLoginPending = true;
        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks WeChat for access to the user's profile.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    private void verifySmsCode() {
        // Sent trimmed, matching the values checked in validation.
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        // On "200" the second registration step opens and this screen stays open below it.
        // Otherwise the server message is shown.
        SmsVerifyImpTask verifyTask = new SmsVerifyImpTask(this, phone, code) {

            @Override
            protected String getGroup() {
                return RegisterActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (null != data) {
                    if ("200".equals(data.code)) {
                        Intent intent = new Intent(RegisterActivity.this, RegisterSecActivity.class);
                        startActivity(intent);
                    } else {
                        ToastUtil.showToast(data.message);
                    }
                }
            }
        };
        verifyTask.setShowLoading(true);
        verifyTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onCountdownTick(long days, long hours, long minutes, long seconds) {
        // Only the seconds part is shown, filled into the re-send string.
        getCodeText.setText(getString(R.string.re_send, "" + seconds));

    }

    @Override
    public void onCountdownFinished() {
        // Undoes what a successful code request did: enables the link, restores the send text and
        // brings back the underline.
        getCodeText.setEnabled(true);
        getCodeText.setText(R.string.send_code);
        getCodeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView registered the bus.
        if (null != eventBus) {
            eventBus.unregister(this);
        }
        // This cancels the SMS, verify and push requests, which all return this class's simple
        // name from getGroup.
        HttpUtils.cancelRequestsForTag(RegisterActivity.class.getSimpleName());
        if (null != countDownTimer) {
            // Stopped so no tick or finish callback touches this screen's views after it is
            // destroyed.
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
