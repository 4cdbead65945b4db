/*
 * Second registration step that collects a nickname and password, keeps the submit button and the
 * two clear icons in step with the fields, validates on submit and sends a RegisterTask. Focus and
 * text listeners set in initView drive the clear icons and call updateSubmitEnabled on every edit.
 * On submit, onClick runs checkNickName and then checkPassword, and submitRegister sends the
 * trimmed values only if both pass. A response with code "200" stores uid and avatar in default
 * preferences and in application statics, returns result 1000 to the caller and closes. onStop
 * cancels requests under the activity's simple name.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.LoginUserEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.RegisterTask;
import com.landario.app.utils.CommonUtility;

import java.util.regex.Pattern;

public class RegisterSecActivity extends BaseImpActivity {

    private EditText nickNameEdit, passwordEdit;

    private ImageView passwordDelImage;

    private TextView submitText;

    private ImageView nickNameDelImage;

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void initView() {
        nickNameEdit = (EditText) findViewById(R.id.register_sec_nick_name_edit);
        passwordEdit = (EditText) findViewById(R.id.register_sec_password_edit);
        // Forces the password row visible before its views are wired.
        findViewById(R.id.register_sec_password_layout).setVisibility(View.VISIBLE);
        passwordDelImage = (ImageView) findViewById(R.id.register_sec_del_image);
        // Every click listener points at this activity, so onClick dispatches by view id.
        passwordDelImage.setOnClickListener(this);
        submitText = (TextView) findViewById(R.id.register_sec_submit_text);
        submitText.setOnClickListener(this);
        // backImage comes from the base class and gets the dark back icon here.
        backImage.setImageResource(R.drawable.icon_back_black);
        nickNameDelImage = (ImageView) findViewById(R.id.register_sec_del_nickname_image);
        nickNameDelImage.setOnClickListener(this);
        // On focus the hint is cleared and the clear icon shows if there is text; on blur the hint
        // returns and the icon hides.
        nickNameEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                nickNameEdit.setCursorVisible(hasFocus);
                if (hasFocus) {
                    nickNameEdit.setHint("");
                } else {
                    nickNameEdit.setHint("昵称(3-10个字)");
                }
                // This uses the raw length, so a field holding only spaces shows the icon on
                // focus, while the text watcher below checks the trimmed length and hides it.
                if (hasFocus && nickNameEdit.getText().length() > 0) {
                    nickNameDelImage.setVisibility(View.VISIBLE);
                } else {
                    nickNameDelImage.setVisibility(View.GONE);
                }
            }
        });
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the submit state on every edit, including the clear icon's
                // setText("").
                updateSubmitEnabled();
                if (nickNameEdit.getText().toString().trim().length() > 0) {
                    nickNameDelImage.setVisibility(View.VISIBLE);
                } else {
                    nickNameDelImage.setVisibility(View.GONE);
                }
            }
        });
        // Mirrors the nickname listeners for the password field and its own clear icon.
        passwordEdit.setOnFocusChangeListener(new android.view.View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordEdit.setCursorVisible(hasFocus);
                if (hasFocus) {
                    passwordEdit.setHint("");
                } else {
                    passwordEdit.setHint("密码(6-20个字符)");
                }
                if (hasFocus && passwordEdit.getText().length() > 0) {
                    passwordDelImage.setVisibility(View.VISIBLE);
                } else {
                    passwordDelImage.setVisibility(View.GONE);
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
                updateSubmitEnabled();
                if (passwordEdit.getText().toString().trim().length() > 0) {
                    passwordDelImage.setVisibility(View.VISIBLE);
                } else {
                    passwordDelImage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the visible period for analytics, under
        // the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    /**
     * Enables submit only when both fields are non-blank after trimming; for example, nickname "
     * " with password "abc123" leaves it disabled.
     */
    private void updateSubmitEnabled() {
        if (nickNameEdit.getText().toString().trim().length() > 0
                && passwordEdit.getText().toString().trim().length() > 0) {
            submitText.setEnabled(true);
        } else {
            submitText.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_register_sec_layout;
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first, then this switch handles the ids wired in
        // initView.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.register_sec_del_image:
                passwordEdit.setText("");
                break;
            case R.id.register_sec_submit_text:
                // The && short-circuits, so a blank nickname shows only its own toast and the
                // password is not checked.
                if (checkNickName() && checkPassword()) {
                    submitRegister();
                }
                break;
            case R.id.register_sec_del_nickname_image:
                nickNameEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Rejects only an empty or whitespace-only nickname, with a toast; any other length passes.
     */
    private boolean checkNickName() {
        boolean result = false;
        String nickNameString = nickNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(nickNameString)) {
            CommonUtility.showToast(this, "请输入您的昵称！", false);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    /**
     * Runs three checks in order, each with its own toast: empty, shorter than 6, then the
     * character pattern.
     */
    private boolean checkPassword() {
        boolean result = false;
        String passwordString = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(passwordString)) {
            CommonUtility.showToast(this, "请输入您的密码！", false);
            result = false;
        } else if (passwordString.length() < 6) {
            CommonUtility.showToast(this, "您的密码长度应该是6-20位", false);
            result = false;
        } else if (!Pattern.compile("^[0-9a-zA-Z~!@#$%^&*_+{}:<>?.\\-=,/]{6,20}$")
                .matcher(passwordString).find()) {
            CommonUtility.showToast(this, "密码格式不正确！", false);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    private void submitRegister() {
        // Reads the trimmed values again, so they match what the checks validated.
        String nickNameString = nickNameEdit.getText().toString().trim();
        String passwordString = passwordEdit.getText().toString().trim();
        RegisterTask task = new RegisterTask(this, nickNameString, passwordString) {

            @Override
            protected void onSuccess(LoginUserEntity result) {
                handleLoginResult(result);
            }

            // Returns the same name that onStop passes to cancelRequestsForTag.
            @Override
            protected String getGroup() {
                return RegisterSecActivity.class.getSimpleName();
            }

            protected void handleLoginResult(LoginUserEntity result) {
                // A null result or any code other than "200" is ignored here, which leaves the
                // screen open.
                if (result != null && "200".equals(result.code)) {
                    SharedPreferences preference = PreferenceManager
                            .getDefaultSharedPreferences(RegisterSecActivity.this);
                    SharedPreferences.Editor editor = preference.edit();
                    editor.putString("uid", result.uid);
                    editor.putString("avatar", result.avatar);
                    // commit writes synchronously, so the values are stored before the activity
                    // finishes.
                    editor.commit();
                    LandaRioApplication.userAvatar = result.avatar;
                    // The uid is also kept as the application-wide token.
                    LandaRioApplication.token = result.uid;
                    CommonUtility.hideKeyboard(RegisterSecActivity.this, passwordEdit);
                    // Result code 1000 with an empty intent is what the launching activity
                    // receives on success.
                    RegisterSecActivity.this.setResult(1000, new Intent());
                    RegisterSecActivity.this.finish();
                }
            }
        };
        // Shows a loading indicator while the request runs.
        task.setShowLoading(true);
        task.excuteNormalRequest(1, LoginUserEntity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests tagged with this class's simple name once the screen stops.
        HttpUtils.cancelRequestsForTag(RegisterSecActivity.class.getSimpleName());
    }
}
