/*
 * Collects a line of text and returns it to the calling activity under the "extra" key with
 * RESULT_OK when the title bar's right-hand text is tapped; empty input shows a toast instead and
 * keeps the screen open.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.util.ToastUtil;

public class SubjectInputActivity extends BaseImpActivity {
    EditText inputText;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_subject_input_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.white, R.drawable.icon_cancle_black, R.color.color_323232, "");
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setText("保存");
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // takes the toast branch.
                String intro = inputText.getText().toString().trim();
                if (!TextUtils.isEmpty(intro)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra", intro);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.showToast("请添加话题描述");
                }
            }
        });
        // Assigning the field after the listener is set works because the listener reads inputText
        // only when it is tapped, after initView has returned.
        inputText = (EditText) findViewById(R.id.subject_intput_text);
    }
}
