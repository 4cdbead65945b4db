/*
 * Screen where the user types an invite code and submits it for verification. A click on the
 * submit label sends the code through a VerifyInvitecodeImpTask, and a "200" reply opens
 * InviteResultActivity with the returned entity. The activity is registered on the default
 * EventBus from initData until onDestroy, and finishes itself when an InviteEndEvent is posted.
 * Requests are tagged with the class name so onDestroy can cancel them.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.InviteCodeEntity;
import com.landario.app.event.InviteEndEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.VerifyInvitecodeImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 输入邀请码界面Activity
 */
public class VerifyInviteActivity extends BaseImpActivity {

    @Bind(R.id.verify_invite_edit_text)
    EditText mEditText;                 // 输入框

    @Bind(R.id.verify_invite_submit_text)
    TextView      submitText;              // 提交按钮

    EventBus eventBus;

    @Override
    protected void initData(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        // Registration relies on the public @Subscribe method below; the unregister call in
        // onDestroy pairs with it.
        eventBus.register(this);
    }

    @Override
    protected void initView() {
        // 设置头部属性
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "邀请好友");

        // ButterKnife.bind runs before any field is used; submitText then routes its clicks to
        // onClick.
        ButterKnife.bind(this);
        submitText.setOnClickListener(this);

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Submit is enabled only while the input is non-empty, so an empty code cannot be
                // submitted by tapping.
                submitText.setEnabled(s.length() > 0 ? true : false);
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_verify_invite_layout;
    }

    /**
     * 事件通知
     *
     * @param event 通知事件{@link InviteEndEvent}
     */
    @Subscribe
    public void onEvent(InviteEndEvent event) {
        // Any posted InviteEndEvent closes this screen, whatever the event contains.
        finish();
    }

    /**
     * 提交邀请码，请求验证邀请码接口
     */
    private void submitInviteCode() {
        VerifyInvitecodeImpTask task = new VerifyInvitecodeImpTask(this) {
            @Override
            protected void onSuccess(InviteCodeEntity entity) {
                handleInviteResult(entity);
            }

            @Override
            protected String getGroup() {
                return VerifyInviteActivity.class.getSimpleName();
            }

            /**
             * 处理邀请接口返回的数据
             *
             * @param entity 返回的数据{@link InviteCodeEntity}
             */
            protected void handleInviteResult(InviteCodeEntity entity) {
                // A null or non-"200" reply does nothing here; because the button becomes
                // clickable again after 500 ms, the user can retry.
                if (entity != null && "200".equals(entity.code)) {
                    Intent intent = new Intent(VerifyInviteActivity.this, InviteResultActivity.class);
                    // The entity is passed as an extra, so InviteCodeEntity is Serializable or
                    // Parcelable for this putExtra call to compile.
                    intent.putExtra("entity", entity);
                    VerifyInviteActivity.this.startActivity(intent);
                }
            }
        };
        // The text is sent exactly as typed, without trimming.
        task.code = mEditText.getText().toString();
        task.excutePostRequest(InviteCodeEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.verify_invite_submit_text: {
                // The label is made unclickable for 500 ms to drop repeated taps. The delayed task
                // checks that the field is still set before restoring it.
                submitText.setClickable(false);
                submitText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        if (submitText != null) {
                            submitText.setClickable(true);
                        }
                    }
                }, 500);
                submitInviteCode();

                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels any verify request still running under this class's group name, before the
        // EventBus registration is dropped.
        HttpUtils.cancelRequests(VerifyInviteActivity.class.getSimpleName());
        eventBus.unregister(this);
    }
}
