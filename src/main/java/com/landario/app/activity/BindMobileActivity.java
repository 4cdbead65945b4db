/*
 * First step of binding a phone number: the user enters a phone number, requests an SMS code and
 * submits both for verification. On success it opens BindMobileSecActivity with the number. A
 * result of 1000 from there is passed back up and this screen finishes. The countdown timer and
 * the network requests both belong to this activity and are cancelled in onDestroy.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GetSmsCodeImpTask;
import com.landario.app.task.SmsVerifyImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

/**
 * 绑定手机第一步：手机号和短信验证码（bindmobile），验证通过后到BindMobileSecActivity设置密码。
 * 也由链接landario://bindmobile打开
 */
public class BindMobileActivity extends BaseImpActivity {

    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView getCodeText;
    private TextView nextText;
    /**
     * Kept so onDestroy can stop a running countdown.
     */
    private CountDownTimer countDownTimer;
    /**
     * The number that was verified, captured when the request starts so the next step gets that
     * number even if the field is edited meanwhile.
     */
    private String mobile;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_forget_pwd_one_fragment_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "绑定手机");
        phoneEdit = (EditText) findViewById(R.id.forget_pwd_one_phone_edit);
        codeEdit = (EditText) findViewById(R.id.forget_pwd_one_code_edit);
        getCodeText = (TextView) findViewById(R.id.forget_pwd_one_get_code_text);
        nextText = (TextView) findViewById(R.id.forget_pwd_one_next_text);
        // The layout is shared with another screen, so the code input row is made visible here.
        findViewById(R.id.forget_pwd_code_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.del_mobile_image).setOnClickListener(this);
        getCodeText.setOnClickListener(this);
        nextText.setOnClickListener(this);
        nextText.setText("下一步");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.del_mobile_image:
                phoneEdit.setText("");
                break;
            case R.id.forget_pwd_one_get_code_text:
                // Both buttons check the phone first; the next button also needs a valid code.
                if (checkPhone()) {
                    requestSmsCode();
                }
                break;
            case R.id.forget_pwd_one_next_text:
                if (checkPhone() && checkCode()) {
                    verifySms();
                }
                break;
        }
    }

    private boolean checkPhone() {
        // Leading and trailing spaces are trimmed, so " 13800000000 " passes; the only rule is
        // exactly 11 characters, and digits are not checked.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, "请您输入手机号码！");
            return false;
        }
        if (phone.length() != 11) {
            ToastUtil.showToast(this, "请确保，您输入的手机号码为11位！");
            return false;
        }
        return true;
    }

    private boolean checkCode() {
        String code = codeEdit.getText().toString().trim();
        // Empty input also fails here, with the length message, since its length is 0.
        if (code.length() != 6) {
            ToastUtil.showToast(this, "验证码的长度为6位！");
            return false;
        }
        return true;
    }

    private void requestSmsCode() {
        // The phone is read again here, so it is the trimmed text that passed checkPhone.
        GetSmsCodeImpTask task = new GetSmsCodeImpTask(this, phoneEdit.getText().toString().trim(), GetSmsCodeImpTask.Type.BINDMOBILE) {
            @Override
            protected String getGroup() {
                // Tags the request with the class name; onDestroy cancels by the same tag.
                return BindMobileActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // Only a "200" code starts the countdown; other results give no feedback from this
                // method.
                if (result != null && "200".equals(result.code)) {
                    startCountDown();
                }
            }
        };
        task.excutePostRequest(BaseEntity.class);
    }

    private void startCountDown() {
        // Disabling the button blocks a second request and a second timer while one is running.
        getCodeText.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, rounded down by integer division; 42500 ms shows as "42秒".
                getCodeText.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCodeText.setEnabled(true);
                // When the time is up, the button can be pressed again and shows a retry label.
                getCodeText.setText("重新获取");
            }
        }.start();
    }

    private void verifySms() {
        mobile = phoneEdit.getText().toString().trim();
        SmsVerifyImpTask task = new SmsVerifyImpTask(this, mobile, codeEdit.getText().toString().trim()) {
            @Override
            protected String getGroup() {
                return BindMobileActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && "200".equals(result.code)) {
                    // 第二步设置密码，成功返回1000
                    Intent intent = new Intent(BindMobileActivity.this, BindMobileSecActivity.class);
                    intent.putExtra("mobile", mobile);
                    startActivityForResult(intent, 1);
                }
            }
        };
        // Unlike the code request, verification shows a loading indicator.
        task.setShowLoading(true);
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the second step returning 1000 on request 1 ends this screen; any other result
        // keeps it open so the user can retry.
        if (requestCode == 1 && resultCode == 1000) {
            setResult(1000, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelled so no ticks reach the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        HttpUtils.cancelRequestsForTag(BindMobileActivity.class.getSimpleName());
    }
}
