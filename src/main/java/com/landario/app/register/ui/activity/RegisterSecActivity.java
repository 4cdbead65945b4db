/*
 * Second registration step: takes a nickname and checks it and the string from the "extra" intent
 * extra, the latter against password rules, then submits both with RegisterImpTask. A response
 * with code "200" stores uid and avatar in default shared preferences and in LandaRioApplication
 * statics, hides the keyboard and posts LoginFinishEvent. This activity also subscribes to that
 * event and closes itself on it. The request group is the class simple name, and onStop cancels
 * requests under that same tag. Focus and text listeners keep the hint, the clear icon and the
 * submit button's enabled state in step with the field.
 */
package com.landario.app.register.ui.activity;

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
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.RegisterImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.util.ToastUtil;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterSecActivity extends BaseImpActivity {
    private EditText nickNameEdit;
    private ImageView deleteNicknameImage;
    private TextView submitText;
    /**
     * Read once in initData from the "extra" intent extra, then checked by isPasswordValid and
     * passed to RegisterImpTask as the third argument next to the nickname.
     */
    private String extraData;
    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        extraData = getIntent().getStringExtra("extra");
    }

    @Override
    protected void initView() {
        nickNameEdit = (EditText)findViewById(R.id.register_sec_nick_name_edit);
        submitText = (TextView)findViewById(R.id.register_sec_submit_text);
        submitText.setOnClickListener(this);
        backImage.setImageResource(R.drawable.icon_base_back_black);
        // Converts dp to pixels by the screen density, e.g. density 2.0 gives 30 px and 20 px, so
        // the back icon's tap area is the same physical size on every screen.
        int padding15 = Math.round(15 * LandaRioApplication.density);
        int padding10 = Math.round(10 * LandaRioApplication.density);
        backImage.setPadding(padding15, padding10, padding15, padding10);
        parentLayout.setBackgroundResource(R.drawable.base_register_bg);
        deleteNicknameImage = (ImageView) findViewById(R.id.register_sec_del_nickname_image);
        deleteNicknameImage.setOnClickListener(this);
        nickNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While focused the hint is cleared; on losing focus it comes back and the cursor
                // is hidden.
                nickNameEdit.setCursorVisible(hasFocus);

                if(hasFocus){
                    nickNameEdit.setHint("");
                } else {
                    nickNameEdit.setHint("昵称(3-10个字)");
                }

                // This check counts raw length, spaces included, while afterTextChanged counts
                // trimmed length, so a field holding only spaces shows the clear icon on focus but
                // hides it once the text changes.
                if(hasFocus && nickNameEdit.getText().length()>0){
                    deleteNicknameImage.setVisibility(View.VISIBLE);
                }else{
                    deleteNicknameImage.setVisibility(View.GONE);
                }
            }
        });
        nickNameEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including the setText("") from the clear icon, so the button
                // state always follows the current text.
                updateSubmitButton();

                if(nickNameEdit.getText().toString().trim().length()>0){
                    deleteNicknameImage.setVisibility(View.VISIBLE);
                }else{
                    deleteNicknameImage.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this,0);
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        if (event != null) {
            finish(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same simple class name, so each visible
        // period is reported as one page view.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    /**
     * Enabled only when trimmed text is non-empty, e.g. "  " leaves the button disabled.
     */
    private void updateSubmitButton(){
        if(nickNameEdit.getText().toString().trim().length()>0){
            submitText.setEnabled(true);
        }else {
            submitText.setEnabled(false);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_register_sec_layout;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.register_sec_submit_text:
                // The && short-circuits, so the password check and its toast only run once the
                // nickname passes, and each tap shows at most one toast.
                if(isNicknameValid()&&isPasswordValid(extraData)){
                    submitRegister();
                }
                break;
            case R.id.register_sec_del_nickname_image:
                // Clearing the text fires afterTextChanged, which disables submit and hides this
                // icon.
                nickNameEdit.setText("");
                break;
        }
    }

    /**
     * 判断用户昵称是否有效
     * @return 用户昵称是否有效
     */
    private boolean isNicknameValid() {
        // Only emptiness after trimming is checked here, and a failure shows a toast and returns
        // false.
        boolean isValid = true;
        //  判断用户昵称是否为空
        if (TextUtils.isEmpty(nickNameEdit.getText().toString().trim())) {
            ToastUtil.showToastMessage(this, "请输入您的昵称！");
            isValid = false;
        }
        return isValid;
    }
    @Override
    protected boolean isTitleBarSuspend() {
        return  true;
    }

    /**
     * 标题下是否显示横线
     */
    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    /**
     * 判断用户密码是否有效
     * @return 用户密码是否有效
     */
    private boolean isPasswordValid(String password) {
        // Checks in order, stopping at the first failure with its own toast: null or empty,
        // shorter than 6, then the regex. Passing null is safe because TextUtils.isEmpty handles
        // it before length() is called.
        boolean isValid = false;
        //  判断用户密码是否为空
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastMessage(this, "请输入您的密码！");
            return isValid;
        }
        //  判断密码长度
        if (password.length() < 6) {
            ToastUtil.showToastMessage(this, "您的密码长度应该是6-20位");
            return isValid;
        }

        //  判断密码合法性
        String regex = "^[0-9a-zA-Z~!@#$%^&*_+{}:<>?.\\-=,/]{6,20}$";
        Pattern pattern = Pattern.compile(regex);
        // With ^ and $ in the pattern, find() succeeds only when the whole string matches.
        if (pattern.matcher(password).find()) {
           isValid = true;
        }else {
            ToastUtil.showToastMessage(this, "密码格式不正确！");
        }
        return isValid;
    }

    /*******************************用户注册操作***********************************/
    private void submitRegister() {
        String nickName = nickNameEdit.getText().toString().trim();
        // Subclassed inline so the response callback can write to this activity's preferences and
        // post the finish event.
        RegisterImpTask task = new RegisterImpTask(this, nickName, extraData){
            @Override
            protected void onSuccess(LoginUserEntity entity) {
                saveLoginUser(entity);
            }

            @Override
            protected String getGroup() {
                // Same string onStop passes to cancelRequestsForTag, which ties this request to
                // that cancellation.
                return RegisterSecActivity.class.getSimpleName();
            }

            protected void saveLoginUser(LoginUserEntity bean) {
                // Only code "200" stores anything; any other code or a null bean leaves state
                // unchanged and posts no event.
                if (bean != null && "200".equals(bean.code)) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RegisterSecActivity.this);
                    // 存储用户id和用户头像地址
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("uid", bean.uid); //  用户id
                    editor.putString("avatar", bean.avatar); // 用户头像地址
                    // commit() writes synchronously, so uid and avatar are saved before the finish
                    // event is posted and listeners react.
                    editor.commit();

                    // 更新用户头像地址
                    LandaRioApplication.userAvatar = bean.avatar;
                    // 更新用户id
                    LandaRioApplication.uid = bean.uid;

                    KeyBoardUtils.hideKeyboardForActivity(RegisterSecActivity.this);
                    // The event closes this screen through onEvent and also reaches any other
                    // subscriber, such as the select screen.
                    postLoginFinishEvent();
                }
            }
        };
        task.setShowLoading(true);
        // Sent as a POST with a loading indicator, and the response is parsed into LoginUserEntity
        // before onSuccess.
        task.excutePostRequest(LoginUserEntity.class);
    }

    /**
     *登录完成,发送通知事件
     */
    private void postLoginFinishEvent() {
        EventBus.getDefault().post(new LoginFinishEvent());
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels any register request still pending when the screen stops, so its callbacks do
        // not run against a stopped activity.
        HttpRequestUtils.cancelRequestsForTag(RegisterSecActivity.class.getSimpleName());
    }

}
