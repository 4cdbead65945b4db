/*
 * Lets the signed-in user edit their nickname and save it to the server. initData takes the
 * UserInfo from UserEntity. initView styles the title bar, links a clear button to the text field
 * and prefills the field with the current name, and onClick routes the back, save and clear taps.
 * Saving posts the field's text through UpdateUserInfoImpTask. On a 200 code it writes the name
 * into the held UserInfo and closes the screen; otherwise it shows the server's message. Requests
 * grouped under this class's name are cancelled in onStop.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.UpdateUserInfoImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

/**
 * 修改昵称
 */
public class FixNickNameActivity extends BaseImpActivity {

    private EditText nickNameEdit;
    private ImageView delImage;

    /**
     * May be null, in which case the field starts empty and a successful save updates nothing
     * locally.
     */
    private UserInfo userInfo;

    @Override
    protected void initData(Bundle savedInstanceState) {
        userInfo = UserEntity.getInstance().getUserInfo();

    }

    @Override
    protected void initView() {
        backImage.setImageResource(R.drawable.icon_cancle_black);
        titleText.setText(R.string.fix_nick_name);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));

        rightText.setText(R.string.hold);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));

        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));

        nickNameEdit = (EditText) findViewById(R.id.fix_nick_name_edit);
        nickNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when the trimmed text is non-empty, so text made
                // only of spaces hides it.
                if (nickNameEdit.getText().toString().trim().length() > 0) {
                    delImage.setVisibility(View.VISIBLE);
                } else {
                    delImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Must be found before the setText below, because setText fires the watcher above, which
        // uses delImage.
        delImage = (ImageView) findViewById(R.id.fix_nick_name_del_image);
        delImage.setOnClickListener(this);
        if (userInfo != null) {
            nickNameEdit.setText(userInfo.username);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_fix_nick_name_layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.wenwan_title_back_image:
                CommonUtility.hideKeyboard(this);
                finish();
                break;
            case R.id.wenwan_right_title_text:
                if (canSubmit())
                    submitNickName();
                break;
            case R.id.fix_nick_name_del_image:
                nickNameEdit.setText("");
                break;
        }
    }

    private boolean canSubmit() {
        return true;
    }

    private void submitNickName() {
        // Sent exactly as typed, without the trim used for the clear button's visibility.
        final String nickName = nickNameEdit.getText().toString();
        UpdateUserInfoImpTask task = new UpdateUserInfoImpTask(FixNickNameActivity.this) {
            @Override
            protected String getGroup() {
                return FixNickNameActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(UserInfo baseEntity) {
                handleUpdateResult(baseEntity);
            }

            protected void handleUpdateResult(UserInfo userInfo) {
                if (userInfo != null) {
                    if ("200".equals(userInfo.code)) {
                        if (FixNickNameActivity.this.userInfo != null)
                            FixNickNameActivity.this.userInfo.username = username;
                        finish();
                    } else {
                        ToastUtil.showToastMessage(FixNickNameActivity.this,userInfo.message);
                    }
                }
            }

        };
        task.username = nickName;
        task.excutePostRequest(UserInfo.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending requests tagged with this class's simple name, the same name that
        // getGroup returns for the save task.
        HttpUtils.cancelRequestsForTag(FixNickNameActivity.class.getSimpleName());
    }

}
