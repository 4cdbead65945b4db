/*
 * Confirmation screen shown after a review is submitted. It displays the message passed in the
 * launching intent. Tapping submit, tapping the title back icon or pressing Back each post a
 * ReviewFinishEvent on the default EventBus and then close the screen.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.event.ReviewFinishEvent;
import com.landario.app.framwork.BaseImpActivity;

import org.greenrobot.eventbus.EventBus;

public class ReviewFinishActivity extends BaseImpActivity {

    @Bind(R.id.review_finish_submit_text)
    TextView submitText;

    @Bind(R.id.review_finish_tip_text)
    TextView tipText;

    private String message;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Null if the extra is absent; setText then shows empty text.
        message = getIntent().getStringExtra("message");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232,
                "提交完成");
        // Must run before submitText and tipText are used below, since it fills them.
        ButterKnife.bind(this);
        submitText.setOnClickListener(this);
        tipText.setText(message);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_review_finish_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.review_finish_submit_text:
            // The title back icon shares the submit path, so both post the event before finishing.
            case R.id.wenwan_title_back_image:
                EventBus.getDefault().post(new ReviewFinishEvent());
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled the same way and returns true, so the default back handling does not
        // also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.getDefault().post(new ReviewFinishEvent());
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
