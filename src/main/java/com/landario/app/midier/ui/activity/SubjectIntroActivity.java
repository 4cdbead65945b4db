/*
 * Shows the string passed in the "content" intent extra in a scrollable text view under a titled
 * bar; content stays null until initData has run, and initView shows whatever it holds at that
 * moment.
 */
package com.landario.app.midier.ui.activity;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;

public class SubjectIntroActivity extends BaseImpActivity {
    TextView introText;
    private String content;

    @Override
    protected void initData(Bundle savedInstanceState) {
        content = getIntent().getStringExtra("content");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_subject_intro_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,  R.drawable.icon_base_back_black, R.color.color_323232, "话题简介");
        introText = (TextView) findViewById(R.id.subject_intro_text);
        introText.setText(content);
        // ScrollingMovementMethod lets the TextView scroll long text by itself, without a
        // surrounding ScrollView.
        introText.setMovementMethod(new ScrollingMovementMethod());
    }
}
