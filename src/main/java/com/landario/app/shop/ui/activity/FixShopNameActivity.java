/*
 * Screen for renaming a shop: it reads a ShopInfoEntity from the intent extra "extra", shows its
 * name in an edit field with a clear button, and on the save tap sends the new name through
 * ShopModifyImpTask. When the server answers with code "200", the entity is updated and handed
 * back to the caller with result code 1000 before the screen closes. The save request's group is
 * the class's simple name, the same string onStop passes to HttpUtils.cancelRequestsForTag.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.task.ShopModifyImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

/**
 * 修改店铺名称
 */
public class FixShopNameActivity extends BaseImpActivity {

    private EditText nameEdit;
    private ImageView clearImage;
    private TextView ruleText;
    /**
     * Null when the intent carries no entity; then the name field starts empty and saving does
     * nothing.
     */
    private ShopInfoEntity shopInfo;


    @Override
    protected void initData(Bundle savedInstanceState) {
        shopInfo = (ShopInfoEntity) getIntent().getSerializableExtra("extra");
    }

    @Override
    protected void initView() {
        backImage.setImageResource(R.drawable.icon_cancle_black);

        titleText.setText("修改店铺名称");
        titleText.setTextColor(getResources().getColor(R.color.color_323232));

        rightText.setText(R.string.hold);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));

        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));


        nameEdit = (EditText) findViewById(R.id.fix_nick_name_edit);
        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the clear button only when the text has a non-space character, so a name
                // of only spaces keeps it hidden.
                if (nameEdit.getText().toString().trim().length() > 0) {
                    clearImage.setVisibility(View.VISIBLE);
                } else {
                    clearImage.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearImage = (ImageView) findViewById(R.id.fix_nick_name_del_image);
        clearImage.setOnClickListener(this);
        ruleText = (TextView) findViewById(R.id.fix_nick_name_rule_text);

        ruleText.setText("店铺名称只能修改一次");

        // Must come after clearImage is found, because setText fires afterTextChanged, which reads
        // clearImage.
        if (shopInfo != null) {
            nameEdit.setText(shopInfo.shopname);
        }


    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_fix_nick_name_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                // Back closes without saving, so the typed name is discarded.
                CommonUtility.hideKeyboard(this);
                finish();
                break;
            case R.id.wenwan_right_title_text:
                if (checkName()) {
                    submitName();
                }

                break;

            case R.id.fix_nick_name_del_image:
                // Clearing the field fires afterTextChanged, which hides the clear button again.
                nameEdit.setText("");
                break;

            default:
                break;
        }
    }

    /**
     * 合法性检查
     */
    private boolean checkName() {
        return true;
    }

    private void submitName() {
        // The uid comes from shopInfo, so without it there is nothing to send.
        if (shopInfo == null) {
            return;
        }
        // The name is sent untrimmed; if the field is empty, ShopModifyImpTask leaves shopname out
        // of the request.
        final String newName = nameEdit.getText().toString();

        ShopModifyImpTask shopModifyImpTask = new ShopModifyImpTask(this) {
            @Override
            protected String getGroup() {
                return FixShopNameActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // Any other code, or a null result, leaves the screen open and shopInfo keeps the
                // old name.
                if (result != null && "200".equals(result.code)) {
                    Intent intent = new Intent();
                    shopInfo.shopname = newName;
                    intent.putExtra("extra", shopInfo);
                    // The caller gets the updated entity under "extra", the same key this screen
                    // read it from.
                    FixShopNameActivity.this.setResult(1000, intent);
                    FixShopNameActivity.this.finish();
                }
            }
        };
        shopModifyImpTask.uid = shopInfo.uid;
        shopModifyImpTask.shopname = newName;
        shopModifyImpTask.excutePostRequest(BaseEntity.class);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the class's simple name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpUtils.cancelRequestsForTag(FixShopNameActivity.class.getSimpleName());
    }
}
