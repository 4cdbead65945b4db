/*
 * Confirmation screen shown after a circle application is submitted. It reads the circle name from
 * the intent, then sets the layout and binds the views. It then writes two messages quoting that
 * name. Its only action is the button that closes the screen.
 */
package com.landario.app.midier.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.base.activity.BaseActivity;

/**
 * function: 申请建圈完成的界面
 */
public class MidierApplyCreateFinishActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.wenwan_title_text)
    TextView titleText;
    @Bind(R.id.wenwan_title_back_image)
    ImageView backImage;
    RelativeLayout titleLayout;

    @Bind(R.id.message_text1)
    TextView message1;

    @Bind(R.id.message_text2)
    TextView message2;

    @Bind(R.id.text_click)
    TextView textClick;

    String midierName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.wenwan_apply_create_finish_midier_layout);
        ButterKnife.bind(this);
        initViews();
    }

    protected void readExtras() {
        // Sent by the application screen under the same key. When absent it stays null.
        midierName = getIntent().getStringExtra("midier_name");
    }

    protected void initViews() {
        /**已经完成*/
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        // The title back arrow is hidden, leaving the bottom button as the on-screen way to close.
        backImage.setVisibility(View.GONE);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setText("创建圈子");
        textClick.setOnClickListener(this);

        // Java string joining turns a null name into the text "null". A name like Tea gives:
        // 恭喜您"Tea"圈子已提交成功!
        message1.setText("恭喜您" + "\"" + midierName + "\"" + "圈子已提交成功!");

        message2.setText("您创建的" + "\"" + midierName + "\"" + "已提交审核,2个工作日内将会通知您是否审核通过");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_click:
                // Closing returns to whatever lies below. The application screen already finished
                // itself.
                finish();
                break;
            default:
                break;
        }
    }
}
