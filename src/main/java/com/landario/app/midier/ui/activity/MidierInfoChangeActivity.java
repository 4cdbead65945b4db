/*
 * Edits a circle's intro text. onCreate reads the current text and the circle id from the
 * "midierinfo" and "mid" extras, inflates the layout, binds the views and opens the editor
 * focused, with the keyboard shown. A save must pass two checks, non-empty and changed, before the
 * trimmed text is sent through MidierInfoChangeTask. A reply with code "200" stores the new text,
 * sets result code 1000, posts a MidierInfoEvent carrying the text on the event bus and closes the
 * screen.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.event.MidierInfoEvent;
import com.landario.app.task.MidierInfoChangeTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

public class MidierInfoChangeActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.edit_message)
    EditText editMessage;
    @Bind(R.id.wenwan_title_text)
    TextView titleText;
    @Bind(R.id.wenwan_title_back_image)
    ImageView backImage;
    @Bind(R.id.save_text)
    TextView saveText;
    String midierInfo;
    RelativeLayout titleLayout;

    String mid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because initViews puts midierInfo into the editor.
        readIntentExtras();
        setContentView(R.layout.wenwan_update_midier_info_layout);
        // Binding has to follow setContentView, since the bound views come from this layout.
        ButterKnife.bind(this);
        initViews();
    }

    protected void readIntentExtras() {
        midierInfo = getIntent().getStringExtra("midierinfo");
        mid = getIntent().getStringExtra("mid");
    }

    protected void initViews() {
        // The title bar is not a bound field, so it is looked up directly.
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        backImage.setOnClickListener(this);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setText("圈子简介");
        saveText.setOnClickListener(this);
        editMessage.setText(midierInfo);
        // The cursor is placed at the end of the text; a circle without an intro starts empty.
        editMessage.setSelection(editMessage.getText().length());
        editMessage.setFocusable(true);
        editMessage.setFocusableInTouchMode(true);
        editMessage.requestFocus();

        // Keeps the soft keyboard visible so the user can type at once.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.save_text:
                // The trimmed new text is submitted. The unchanged check runs only for non-empty
                // input.
                if (validateInput()) {
                    submitChange(editMessage.getText().toString().trim());
                }
                break;
        }

    }

    private boolean validateInput() {
        // Each failing check shows its own toast before false is returned.
        return (isContentNotEmpty() && isContentChanged());
    }

    private boolean isContentNotEmpty() {
        if (TextUtils.isEmpty(editMessage.getText().toString().trim())) {
            ToastUtil.showToastMessage(this, "请输入您的圈子简介！");
            return false;
        }
        return true;
    }

    private boolean isContentChanged() {

        String info = editMessage.getText().toString().trim();

        // Compares with midierInfo as it was received, untrimmed; a null intro from a missing
        // extra never matches, so any non-empty text counts as changed.
        if (info.equals(midierInfo)) {
            ToastUtil.showToast("您的圈子简介未修改哟！");
            return false;
        } else {
            // midierInfo changes only once the server accepted the save, so a failed save can be
            // sent again with the same text.
            return true;
        }
    }

    private void submitChange(final String info) {

        MidierInfoChangeTask midierInfoChangeTask =
                new MidierInfoChangeTask(this) {
                    @Override
                    protected String getGroup() {
                        return MidierInfoChangeActivity.class.getSimpleName();
                    }

                    @Override
                    protected void onSuccess(BaseEntity entity) {
                        // A null entity or any code other than "200" returns without feedback,
                        // which leaves the editor open for another try.
                        if (entity == null || !"200".equals(entity.code)) {
                            return;
                        }
                        midierInfo = info;
                        // The reply intent carries no data, so the caller can only detect a save
                        // by result code 1000; the new text reaches listeners through the
                        // MidierInfoEvent.
                        MidierInfoChangeActivity.this.setResult(1000, new Intent());

                        MidierInfoEvent midierInfoEvent = new MidierInfoEvent();
                        midierInfoEvent.info = info;
                        MidierInfoChangeActivity.this.mEventBus.post(midierInfoEvent);

                        MidierInfoChangeActivity.this.finish();
                    }
                };
        // The trimmed text and the circle id are handed to the task before the POST request is
        // made.
        midierInfoChangeTask.midierInfoString = info;
        midierInfoChangeTask.mid = mid;
        midierInfoChangeTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe
    public void onEvent(MidierInfoEvent event) {

    }
}
