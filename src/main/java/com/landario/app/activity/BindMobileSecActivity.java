/*
 * Lets the user set a password for a bound phone number or, when launched with fix_pwd true,
 * change an existing one. Three text watchers keep each field's clear icon visible only while that
 * field has non-blank text, and each re-checks whether the complete button is enabled. Tapping
 * complete trims and validates the fields and checks that the two new entries match. It then posts
 * either a bind-password or an update request; on a "200" code it sets result code 1000 and
 * finishes, and otherwise it shows the server message.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.BindMobilePwdImpTask;
import com.landario.app.task.UpdateUserInfoImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindMobileSecActivity extends BaseImpActivity {

    private EditText newPwdEdit;
    private EditText rePwdEdit;
    private ImageView rePwdDelImage;
    private ImageView newPwdDelImage;
    private TextView completeText;
    private ImageView oldPwdDelImage;
    private EditText oldPwdEdit;

    private LinearLayout pwdLayout;
    private LinearLayout newPwdLayout;

    /**
     * Comes from the fix_pwd extra and defaults to false. It decides whether the new-password row
     * is shown and which fields the checks and the request use.
     */
    private boolean fixPwd;
    /**
     * Phone number passed in by the caller; it is written into the shared user info after a
     * successful bind.
     */
    private String mobile;

    @Override
    protected void initData(Bundle savedInstanceState) {
        fixPwd = getIntent().getBooleanExtra("fix_pwd", false);
        mobile = getIntent().getStringExtra("mobile");
    }

    @Override
    protected void initView() {
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        titleText.setText(R.string.setting_pass_word);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));

        newPwdEdit = (EditText) findViewById(R.id.forget_pwd_two_edit);
        rePwdEdit = (EditText) findViewById(R.id.forget_pwd_two_re_edit);

        rePwdDelImage = (ImageView) findViewById(R.id.forget_pwd_two_re_del_image);
        rePwdDelImage.setOnClickListener(this);

        newPwdDelImage = (ImageView) findViewById(R.id.forget_pwd_two_new_del_image);
        newPwdDelImage.setOnClickListener(this);

        completeText = (TextView) findViewById(R.id.forget_pwd_complete_text);
        completeText.setOnClickListener(this);

        oldPwdDelImage = (ImageView) findViewById(R.id.fix_pwd_old_del_image);
        oldPwdDelImage.setOnClickListener(this);

        oldPwdEdit = (EditText) findViewById(R.id.fix_pwd_old_edit);

        newPwdLayout = (LinearLayout) findViewById(R.id.fix_pwd_new_layout);
        // In set mode this row is hidden, and the two visible fields, oldPwdEdit and rePwdEdit,
        // act as the password and its confirmation.
        newPwdLayout.setVisibility(fixPwd ? View.VISIBLE : View.GONE);

        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
                if (newPwdEdit.getText().toString().trim().length() > 0) {
                    newPwdDelImage.setVisibility(View.VISIBLE);
                } else {
                    newPwdDelImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        rePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();

                if (rePwdEdit.getText().toString().trim().length() > 0) {
                    rePwdDelImage.setVisibility(View.VISIBLE);
                } else {
                    rePwdDelImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        oldPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();

                if (oldPwdEdit.getText().toString().trim().length() > 0) {
                    oldPwdDelImage.setVisibility(View.VISIBLE);
                } else {
                    oldPwdDelImage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_bind_mobile_sec_layout;
    }

    /**
     * Shows one message for the first rule that fails and returns false. Rules in order: not
     * empty; at least 6 chars (e.g. "abc12" fails here); then the pattern of 6 to 20 chars from
     * letters, digits and the listed symbols. A 21-char string, or "abc 123" with its space,
     * passes the length check but fails the pattern. The anchors make find() match the whole
     * string.
     */
    private boolean validatePassword(String newPwd) {
        boolean flag = true;
        if (TextUtils.isEmpty(newPwd)) {
            flag = false;
            ToastUtil.showToastMessage(this, "请输入您的密码！");
        } else if (newPwd.length() < 6) {
            flag = false;
            ToastUtil.showToastMessage(this, "您的密码长度应该是6-20位");
        } else {
            String pwdRegex = "^[0-9a-zA-Z~!@#$%^&*_+{}:<>?.\\-=,/]{6,20}$";
            Pattern p = Pattern.compile(pwdRegex);
            Matcher m = p.matcher(newPwd);
            if (!m.find()) {
                flag = false;
                ToastUtil.showToastMessage(this, "密码格式不正确！");
            }
        }
        return flag;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports page start and end to the analytics agent under the class's simple name, pairing
        // onResume with onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Enables complete only when every field the current mode uses has non-blank text: old, new
     * and confirmation in change mode, or the two visible fields in set mode. Format is checked
     * only on tap.
     */
    private void updateCompleteButton() {
        if (fixPwd) {
            if (oldPwdEdit.getText().toString().trim().length() > 0 && newPwdEdit.getText().toString().trim().length() > 0 && rePwdEdit.getText().toString().trim().length() > 0) {
                completeText.setEnabled(true);
            } else {
                completeText.setEnabled(false);
            }
        }else {
            if (oldPwdEdit.getText().toString().trim().length() > 0 && rePwdEdit.getText().toString().trim().length() > 0) {
                completeText.setEnabled(true);
            } else {
                completeText.setEnabled(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.forget_pwd_two_re_del_image:
                rePwdEdit.setText("");
                break;
            case R.id.forget_pwd_two_new_del_image:
                newPwdEdit.setText("");
                break;
            case R.id.fix_pwd_old_del_image:
                oldPwdEdit.setText("");
                break;
            case R.id.forget_pwd_complete_text:
                // Stays empty in set mode, where the new-password field is hidden and not read.
                String newPwd = "";

                // Validation stops at the first failure, so only one message shows. The order is:
                // new password (change mode only), then the first field, then the confirmation.
                if (fixPwd) {
                    newPwd = newPwdEdit.getText().toString().trim();
                    if (!validatePassword(newPwd)) {
                        return;
                    }
                }

                String firstPwd = oldPwdEdit.getText().toString().trim();
                if (!validatePassword(firstPwd)) {
                    return;
                }
                String secondPwd = rePwdEdit.getText().toString().trim();
                if (!validatePassword(secondPwd)) {
                    return;
                }

                // In change mode the new entry must equal the confirmation, and the old password
                // goes first in the request. In set mode the two visible entries must match.
                if (fixPwd) {
                    if (!newPwd.equals(secondPwd)) {
                        ToastUtil.showToastMessage(BindMobileSecActivity.this, "两次密码输入不一致，请您重新输入");
                        return;
                    }
                    submitFixPassword(firstPwd, newPwd, secondPwd);
                } else {
                    if (!firstPwd.equals(secondPwd)) {
                        ToastUtil.showToastMessage(BindMobileSecActivity.this, "两次密码输入不一致，请您重新输入");
                        return;
                    }
                    submitBindPassword(firstPwd, secondPwd);
                }

                break;

        }
    }

    /**
     * Posts both password entries. On "200" it stores mobile in the shared UserInfo, returns
     * result code 1000 with an empty intent and closes. Other codes show the server's message, and
     * a null entity does nothing.
     */
    private void submitBindPassword(String firstPwd, String secondPwd) {
        BindMobilePwdImpTask task = new BindMobilePwdImpTask(BindMobileSecActivity.this) {
            @Override
            protected String getGroup() {
                return BindMobileSecActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        UserEntity.getInstance().getUserInfo().mobile = BindMobileSecActivity.this.mobile;
                        BindMobileSecActivity.this.setResult(1000, new Intent());
                        BindMobileSecActivity.this.finish();
                    } else {
                        ToastUtil.showToastMessage(BindMobileSecActivity.this, entity.message);
                    }
                }
            }
        };
        task.password = firstPwd;
        task.password2 = secondPwd;
        task.excutePostRequest(BaseEntity.class);
    }


    /**
     * Parameters are the old, new and confirmation passwords, mapped to oldpwd, password and
     * password2. It shows a loading indicator while the request runs. Result handling mirrors
     * submitBindPassword but leaves the stored user info unchanged.
     */
    private void submitFixPassword(String firstPwd, String secondPwd, String thirdPwd) {
        UpdateUserInfoImpTask task = new UpdateUserInfoImpTask(BindMobileSecActivity.this) {
            @Override
            protected void onSuccess(UserInfo entity) {
                UserInfo response = entity;
                handleFixResult(response);
            }

            @Override
            protected String getGroup() {
                return BindMobileSecActivity.class.getSimpleName();
            }

            protected void handleFixResult(UserInfo response) {
                if (response != null) {
                    if ("200".equals(response.code)) {
                        BindMobileSecActivity.this.setResult(1000, new Intent());
                        BindMobileSecActivity.this.finish();
                    } else {
                        ToastUtil.showToastMessage(BindMobileSecActivity.this, response.message);
                    }
                }
            }
        };
        task.setShowLoading(true);
        task.oldpwd = firstPwd;
        task.password = secondPwd;
        task.password2 = thirdPwd;
        task.excutePostRequest(UserInfo.class);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests under the group name that both tasks return from getGroup.
        HttpUtils.cancelRequestsForTag(BindMobileSecActivity.class.getSimpleName());
    }
}
