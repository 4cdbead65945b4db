/*
 * Shows the outcome of an invitation: two avatars with user names, and a message. All of them are
 * read from the InviteCodeEntity passed in the intent extra "entity". initData reads the extra
 * before initView binds the views and fills them. Tapping either the title's back icon or the
 * submit text posts an InviteEndEvent on the default EventBus and then finishes the screen.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.InviteCodeEntity;
import com.landario.app.event.InviteEndEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.image.ImageLoaderWrapper;

import org.greenrobot.eventbus.EventBus;

public class InviteResultActivity extends BaseImpActivity {
    @Bind(R.id.invite_result_left_image)
    RoundedImageView leftImage;
    @Bind(R.id.invite_result_left_text)
    TextView leftText;
    @Bind(R.id.invite_result_right_image)
    RoundedImageView rightImage;
    @Bind(R.id.invite_result_right_text)
    TextView rightText;
    @Bind(R.id.invite_result_tip_text)
    TextView tipText;
    @Bind(R.id.invite_result_submit_text)
    TextView submitText;

    InviteCodeEntity inviteCode;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The cast leaves inviteCode null when the extra is absent, and initView checks for that
        // before filling anything.
        inviteCode = (InviteCodeEntity) getIntent().getSerializableExtra("entity");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232, "邀请好友");
        ButterKnife.bind(this);
        // The activity itself is the click listener, so taps are handled by onClick below.
        submitText.setOnClickListener(this);

        if (inviteCode != null) {
            tipText.setText(inviteCode.message);

            mImageLoaderWrapper.init(this).display(leftImage, inviteCode.avatar1,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            leftText.setText(inviteCode.username1);

            mImageLoaderWrapper.init(this).display(rightImage, inviteCode.avatar2,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            rightText.setText(inviteCode.username2);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_invite_result_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both IDs fall through to the same branch, which posts the end event first and then
            // finishes; any other ID is ignored.
            case R.id.wenwan_title_back_image://关闭
            case R.id.invite_result_submit_text:
                EventBus.getDefault().post(new InviteEndEvent());
                finish();
                break;
        }
    }
}
