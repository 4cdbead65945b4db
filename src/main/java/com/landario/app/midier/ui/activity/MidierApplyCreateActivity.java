/*
 * Screen where a user applies to create a circle. onCreate reads the intent extras, sets the
 * layout, binds the views, styles the title bar and starts loading the rules text. Tapping the
 * submit view checks that name and reason are filled, then posts them. A "200" reply opens the
 * confirmation screen with the circle name and closes this one.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.MidierApplyEntity;
import com.landario.app.event.MidierInfoEvent;
import com.landario.app.task.MidierApplyCreateTask;
import com.landario.app.task.MidierCreateRuleTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * function: 申请建圈界面
 */
public class MidierApplyCreateActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.edit_message)
    EditText editMessage;
    @Bind(R.id.edit_name)
    EditText editName;
    /**
     * Both extras are read in readExtras. Neither is used again by the code here.
     */
    String mid;
    String midierInfo;

    @Bind(R.id.wenwan_title_text)
    TextView titleText;
    @Bind(R.id.wenwan_title_back_image)
    ImageView backImage;
    /**
     * Not bound by ButterKnife; initViews finds it by id.
     */
    RelativeLayout titleLayout;

    @Bind(R.id.create_midier_rule)
    TextView midierRule;

    @Bind(R.id.text_click)
    TextView textClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        setContentView(R.layout.wenwan_apply_create_midier_layout);
        // Must follow setContentView, since binding looks the views up in the layout just set.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    protected void readExtras() {
        midierInfo = getIntent().getStringExtra("midierinfo");
        mid = getIntent().getStringExtra("mid");
    }

    protected void initViews() {
        /**title*/
        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        backImage.setOnClickListener(this);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setText("申请创建圈子");
        textClick.setOnClickListener(this);
        // Starts the rule request once the rule view is bound, so the reply has a view to fill.
        loadRule();
    }

    @Subscribe
    public void onEvent(MidierInfoEvent event) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.text_click: {
                if (checkInput()) {
                    submitApply();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Function：检测用户输入
     */
    private boolean checkInput() {
        // Name is checked before reason. With both empty, only the missing-name toast shows, and
        // nothing is submitted.
        boolean checkSate = false;
        String reason = editMessage.getText().toString().trim();
        String name = editName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(MidierApplyCreateActivity.this, "您未填写圈子名称");
        } else if (TextUtils.isEmpty(reason)) {
            ToastUtil.show(MidierApplyCreateActivity.this, "您未填写圈子申请理由");
        } else {
            checkSate = true;
        }
        return checkSate;
    }

    /**
     * Function：获取圈子规则
     */
    private void loadRule() {
        // Anonymous task whose success handler fills the rule view. Any other reply leaves the
        // view as the layout set it.
        new MidierCreateRuleTask(this) {

            @Override
            protected void onSuccess(MidierApplyEntity entity) {
                showRule(entity);
            }

            @Override
            protected String getGroup() {
                // Both tasks on this screen report the same group, the activity's simple class
                // name.
                return MidierApplyCreateActivity.class.getSimpleName();
            }

            protected void showRule(MidierApplyEntity applyEntity) {
                // The rule is shown only when the code is "200" and info is non-empty. A null
                // entity or an error code leaves the text unchanged.
                if (applyEntity != null && "200".equals(applyEntity.code) && !TextUtils.isEmpty(applyEntity.info)) {
                    // info is parsed as HTML, so markup like bold tags is rendered rather than
                    // shown raw.
                    Spanned spanned = Html.fromHtml(applyEntity.info);
                    MidierApplyCreateActivity.this.midierRule.setText(spanned);
                }
            }
        }.excuteGetRequest(MidierApplyEntity.class);
    }

    /**
     * Function：申请建圈通信
     */
    private void submitApply() {
        MidierApplyCreateTask applyCreateTask = new MidierApplyCreateTask(this) {
            @Override
            protected String getGroup() {
                return MidierApplyCreateActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // On success the confirmation screen gets the trimmed name. This screen then
                // finishes, so pressing back skips the submitted form.
                if (null != entity && "200".equals(entity.code)) {
                    Intent createIntent = new Intent(MidierApplyCreateActivity.this, MidierApplyCreateFinishActivity.class);
                    // The name is read again when the reply arrives, so an edit made while the
                    // request ran is what gets shown.
                    createIntent.putExtra("midier_name",MidierApplyCreateActivity.this.editName.getText().toString().trim());
                    MidierApplyCreateActivity.this.startActivity(createIntent);
                    MidierApplyCreateActivity.this.finish();
                }
            }
        };
        // Trimmed values are sent, matching the emptiness checks in checkInput.
        applyCreateTask.name = editName.getText().toString().trim();
        applyCreateTask.reason = editMessage.getText().toString().trim();
        applyCreateTask.excutePostRequest(BaseEntity.class);
    }
}
