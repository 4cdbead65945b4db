/*
 * Runs the first screen of a multi-step sign-up. The user types an 11-character phone number, and
 * the next button asks the server for an SMS code. A 200 reply starts an animation that slides the
 * button layout down and fades in the code and password rows. Edits to those rows switch stepState
 * between 2 and 3, and pressing the button at step 3 verifies the code and opens
 * RegisterSecActivity. stepState, animating and the countdown fields are shared by the text
 * watchers, the animator listeners and the handler. Editing the phone away from 11 characters runs
 * the reverse animation and resets the later steps.
 */
package com.landario.app.register.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GetSmsCodeImpTask;
import com.landario.app.task.SmsVerifyImpTask;
import com.landario.app.widget.UsrAgreeClickSpan;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.Subscribe;

/**
 * Description: [注册多步骤编辑]
 */
public class RegisterActivity extends BaseImpActivity {
    // 编辑手机号码
    @Bind(R.id.register_phone_edit)
    EditText phoneEdit;
    // 编辑手机号码删除键
    @Bind(R.id.moblie_del_img)
    ImageView deleteMobileImage;
    // 填写验证码
    @Bind(R.id.register_phone_code_edit)
    EditText codeEdit;
    // 重发验证码
    @Bind(R.id.register_code_resend_text)
    TextView codeResendText;
    /**
     * Fades in through showCodeStep and fades out through hideCodeStep, which also sets it GONE
     * when the fade ends or is cancelled.
     */
    @Bind(R.id.register_code_layout)
    RelativeLayout codeLayout;
    // 设置密码
    @Bind(R.id.register_pass_word_edit)
    EditText passWordEdit;
    /**
     * Animated together with codeLayout, with a slightly different delay and the same visibility
     * handling.
     */
    @Bind(R.id.register_pass_word_layout)
    RelativeLayout passWordLayout;
    // 下一步
    @Bind(R.id.register_next_text)
    TextView nextText;
    // 协议
    @Bind(R.id.rigester_usr_agree)
    TextView usrAgreeText;
    /**
     * Both animations move this layout through its Y property, between slideStartY and slideEndY.
     */
    @Bind(R.id.register_next_layout)
    RelativeLayout nextLayout;
    /**
     * Pixel Y positions for nextLayout, computed in nextClick from the screen density. At density
     * 2, slideStartY = round(170*2) = 340 and slideEndY = 340 + round(100*2) = 540. Both stay 0
     * until the first nextClick at step 1.
     */
    private int slideStartY;
    private int slideEndY;
    /**
     * Set only by showCodeStep's move animator, from its start until it ends or is cancelled. The
     * phone watcher checks it so an edit during the slide does not start the hide animation.
     */
    private boolean animating;
    /**
     * 步骤状态：
     * 1=输入电话号码
     * 2=输入验证码
     * 3=输入密码
     *
     */
    private int stepState = 0;
    /**
     * Each handler message shows the current value and then decrements it. After a reset to 60,
     * the button shows 60 down to 1, and the 61st message, about 60 seconds after the first, shows
     * only the label.
     */
    private int countdownSeconds = 60;
    /**
     * A single builder is reused for the resend text and cleared before each rebuild, so no
     * earlier text carries over.
     */
    private SpannableStringBuilder codeButtonText = new SpannableStringBuilder();
    // 发送按钮
    String resendLabel = "重新发送";
    /**
     * Drives the resend countdown. While seconds remain, each message sets the text to the
     * seconds, a space and resendLabel, keeps the button disabled and schedules the next message
     * one second later. At zero it resets the counter, shows only the label and re-enables the
     * button, which ends the chain. Every message uses what 0, so removeMessages(0) or
     * removeCallbacksAndMessages(null) elsewhere stops it. The no-argument constructor binds it to
     * the looper of the thread that creates the activity.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (codeButtonText == null) {
                codeButtonText = new SpannableStringBuilder();
            }
            codeButtonText.clear();
            if (resendLabel != null) {
                resendLabel = "重新发送";
            }
            if (countdownSeconds > 0) {
                String time = countdownSeconds + "";
                codeButtonText.append(time).append(" ").append(resendLabel);
                // The button stays disabled for the whole countdown, so reSendCodeClick cannot
                // fire until the counter reaches zero.
                codeResendText.setEnabled(false);
                countdownSeconds--;
                // every second
                sendEmptyMessageDelayed(0, 1000);
            } else {
                // Because the counter is reset here, a later chain starts from 60 even if its
                // caller does not reset it.
                countdownSeconds = 60;
                codeButtonText.append(resendLabel);
                codeResendText.setEnabled(true);
            }
            codeResendText.setText(codeButtonText);
        }
    };

    @Override
    protected void initData(Bundle extra) {
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_base_register_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent, R.drawable.icon_cancle_black, R.color.color_323232, "");
        // Binding must happen before the three listener setups and the agreement text below,
        // because they all read the bound fields.
        ButterKnife.bind(this);
        // Converts 15 dp of horizontal and 10 dp of vertical padding to pixels; at density 3 these
        // are 45 and 30.
        int paddingSize = Math.round(15
                * LandaRioApplication.density);
        int top = Math.round(10
                * LandaRioApplication.density);
        backImage.setPadding(paddingSize, top, paddingSize, top);
        parentLayout.setBackgroundResource(R.drawable.base_register_bg);
        initPhoneListeners();
        initCodeListeners();
        initPasswordListeners();

        String ruleTip = getString(R.string.register_rule_tip1);
        String agreementName = getString(R.string.register_rule_tip2);
        // The text is the tip followed by the agreement name, and the clickable span covers only
        // the name, from ruleTip.length() to the end. For example, a 10-character tip and a
        // 4-character name give a span over indices 10 to 14.
        SpannableString sp = new SpannableString(ruleTip + agreementName);
        UsrAgreeClickSpan hyperLink = new UsrAgreeClickSpan(agreementName);
        sp.setSpan(hyperLink, ruleTip.length(), sp.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置点击事件监听器
        hyperLink.setListener(new UsrAgreeClickSpan.HyperLinkClick() {
            // Ignores the link string the span passes in. Opens BrowseActivity with a fixed url
            // extra and the user agreement string as the title.
            @Override
            public void onLinkClick(String link) {
                // 点击打开超链接
                Intent userIntent = new Intent(RegisterActivity.this, BrowseActivity.class);
                userIntent.putExtra("url", "http://www.terms-portal.example/term/");
                userIntent.putExtra("title", getString(R.string.user_agreement));
                startActivity(userIntent);
            }
        });
        usrAgreeText.setText(sp);
        // Returning true consumes the long press, so nothing further handles it.
        usrAgreeText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // LinkMovementMethod routes touches on the text to the span's click handler; without it,
        // the agreement name would not respond to taps.
        usrAgreeText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * Closes this screen when any LoginFinishEvent is delivered; a null event is ignored.
     */
    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        if (event != null) {
            finish(false);
        }
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    /**
     * Two listeners set the delete icon's visibility. The focus listener shows it only while the
     * field has focus and text, and the text watcher shows it whenever the text is non-empty.
     */
    private void initPhoneListeners() {
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEdit.setCursorVisible(hasFocus);
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    deleteMobileImage.setVisibility(View.VISIBLE);
                } else {
                    deleteMobileImage.setVisibility(View.GONE);
                }
            }
        });

        phoneEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                int len = s.length();
                if (len > 0) {
                    deleteMobileImage.setVisibility(View.VISIBLE);
                } else {
                    deleteMobileImage.setVisibility(View.GONE);
                }
                // Spaces are removed before the length is counted, so "138 0013 8000" counts as 11
                // characters.
                String mobile = s.toString();
                if (!TextUtils.isEmpty(mobile)) {
                    mobile = mobile.replace(" ", "");
                }

                // Exactly 11 characters marks the phone step as ready (stepState 1). Any other
                // length resets stepState to 0 if the later steps were showing (stepState above
                // 1). It also slides the layout back from slideEndY to slideStartY, unless the
                // show animation is still running.
                if (mobile.length() == 11) {
                    stepState = 1;
                } else {
                    if (!animating) {
                        if (stepState > 1) {
                            stepState = 0;
                            hideCodeStep(slideEndY, slideStartY);
                        }
                    }
                }
                // Here the button's enabled state depends only on the phone length, even while the
                // code step is visible.
                nextText.setEnabled(mobile.length() == 11);
            }
        });
    }

    /**
     * The code and password watchers both call updateNextButtonState. After an edit to either
     * field, the button and stepState reflect both fields together.
     */
    private void initCodeListeners() {
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButtonState();
            }
        });
    }

    private void initPasswordListeners() {
        passWordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateNextButtonState();
            }
        });
    }

    /**
     * Clearing the text fires the phone watcher with length 0. That hides the icon and, if the
     * code step is open, collapses it.
     */
    @OnClick(R.id.moblie_del_img)
    void delMobileClick() {
        phoneEdit.setText("");
    }

    /**
     * Acts only at step 1 (phone ready) and step 3 (code and password valid); at steps 0 and 2 the
     * click does nothing. At step 1 the slide positions are computed before the request, because
     * the success callback animates with them.
     */
    @OnClick(R.id.register_next_text)
    void nextClick() {
        if (stepState == 1) {
            // 请求获取短信，回调成功后，显示下一步标签
            slideStartY = Math.round(170
                    * LandaRioApplication.density);
            slideEndY = slideStartY
                    + Math.round(100
                    * LandaRioApplication.density);
            // The empty type is stored in the task's smstype. Passing false marks a first request,
            // so success shows the code step instead of restarting the countdown.
            requestSmsCode("", false);
        } else if (stepState == 3) {
            // 验证码和密码均ok,点击注册
            verifySmsCode();
        }
    }

    /**
     * With resend set to true, success only restarts the countdown at 60; the layout is not
     * animated again.
     */
    @OnClick(R.id.register_code_resend_text)
    void reSendCodeClick() {
        // 重发验证码
        requestSmsCode("", true);
    }

    /**
     * 显示下一步
     *
     * @param startY
     * @param endY
     */
    void showCodeStep(int startY, int endY) {
        // Plays three animators together. The button layout slides from startY to endY over 300
        // ms, the code row fades in after 50 ms and the password row after 100 ms. The move
        // animator's listener makes the state changes. At start it sets animating, relabels and
        // disables the button, and shows the agreement text. At end it sets stepState to 2 and
        // starts a fresh countdown.
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(nextLayout, "Y", startY, endY);
        moveAnimator.setDuration(300);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                animating = true;
                nextText.setText("下一步");
                nextText.setEnabled(false);
                usrAgreeText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                stepState = 2;
                animating = false;
                // 倒计时秒数，每秒通知
                if (ContextUtil.isActivityAlive(RegisterActivity.this)) {
                    if (countdownHandler != null) {
                        countdownHandler.removeMessages(0);
                        countdownSeconds = 60;
                        countdownHandler.sendEmptyMessage(0);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // A cancelled slide clears animating but leaves stepState and the countdown
                // unchanged.
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator codeFadeAnimator = ObjectAnimator.ofFloat(codeLayout, "alpha", 0, 1f);
        codeFadeAnimator.setDuration(300);
        codeFadeAnimator.setStartDelay(50);
        codeFadeAnimator.setInterpolator(new DecelerateInterpolator());
        codeFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The row becomes VISIBLE as its fade begins, so it appears while its alpha rises
                // from 0.
                codeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Focus and the keyboard move to the code field only after its fade completes, 350
                // ms after the start.
                codeEdit.requestFocus();
                codeEdit.setFocusable(true);
                codeEdit.setFocusableInTouchMode(true);
                KeyBoardUtils.showKeyboard(codeEdit);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator passwordFadeAnimator = ObjectAnimator.ofFloat(passWordLayout, "alpha", 0, 1f);
        passwordFadeAnimator.setDuration(300);
        passwordFadeAnimator.setStartDelay(100);
        passwordFadeAnimator.setInterpolator(new DecelerateInterpolator());
        passwordFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                passWordLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // with() starts all three animators at once; their own start delays create the stagger.
        anim.play(moveAnimator).with(codeFadeAnimator).with(passwordFadeAnimator);
        anim.start();
    }

    /**
     * 隐藏下一步
     *
     * @param startY
     * @param endY
     */
    void hideCodeStep(int startY, int endY) {
        // Reverses showCodeStep. The button layout slides from startY to endY after a 100 ms
        // delay. The code row fades out after 50 ms and the password row at once, each over 200
        // ms, and each is set GONE at its end or on cancel. The move animator's end clears both
        // fields, resets the resend text, stops the countdown and sets stepState to 0. This path
        // never sets animating.
        AnimatorSet anim = new AnimatorSet();
        ObjectAnimator moveAnimator = ObjectAnimator.ofFloat(nextLayout, "Y", startY, endY);
        moveAnimator.setDuration(300);
        moveAnimator.setStartDelay(100);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        moveAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                usrAgreeText.setVisibility(View.GONE);
                nextText.setText("获取验证码");
                nextText.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Clearing these fields fires their watchers, which set stepState to 2 and disable
                // the button through updateNextButtonState. The assignment to 0 afterwards is what
                // leaves the screen at step 0.
                codeEdit.setText("");
                passWordEdit.setText("");
                if (codeButtonText == null) {
                    codeButtonText = new SpannableStringBuilder();
                }
                codeButtonText.clear();
                if (resendLabel != null) {
                    resendLabel = "重新发送";
                }
                codeButtonText.append(resendLabel);
                codeResendText.setText(codeButtonText);
                if (countdownHandler != null) {
                    // Removes every pending tick, so the next countdown starts cleanly from 60.
                    countdownHandler.removeCallbacksAndMessages(null);
                    countdownSeconds = 60;
                }
                stepState = 0;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        ObjectAnimator codeFadeAnimator = ObjectAnimator.ofFloat(codeLayout, "alpha", 1f, 0);
        codeFadeAnimator.setDuration(200);
        codeFadeAnimator.setStartDelay(50);
        codeFadeAnimator.setInterpolator(new DecelerateInterpolator());
        codeFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                codeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Hides the row on cancel as well, so an interrupted fade does not leave it
                // showing at partial alpha.
                codeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        ObjectAnimator passwordFadeAnimator = ObjectAnimator.ofFloat(passWordLayout, "alpha", 1f, 0);
        passwordFadeAnimator.setDuration(200);
        passwordFadeAnimator.setInterpolator(new DecelerateInterpolator());
        passwordFadeAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                passWordLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Same cancel handling as the code row.
                passWordLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        anim.play(moveAnimator).with(codeFadeAnimator).with(passwordFadeAnimator);
        anim.start();
    }

    /**
     * Both fields are trimmed first. The code must be exactly 6 characters and the password at
     * least 6. For example, code "12345" with password "abcdef" gives step 2 with the button off,
     * while code "123456" with the same password gives step 3 with it on. stepState is overwritten
     * on every call.
     */
    private void updateNextButtonState() {
        String messageCode = codeEdit.getText().toString().trim();
        String password = passWordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(messageCode) || messageCode.length() != 6
                || TextUtils.isEmpty(password) || password.length() < 6) {
            nextText.setEnabled(false);
            stepState = 2;
        } else {
            nextText.setEnabled(true);
            stepState = 3;
        }
    }

    /**
     * Posts the phone number without spaces and the fixed purpose "register". When the reply's
     * code is "200", it either restarts the countdown (resend) or runs showCodeStep with the
     * positions nextClick computed. Any other code shows the server message as a toast if there is
     * one. A null model is ignored.
     */
    private void requestSmsCode(String type, final boolean resend) {
        String mobile = phoneEdit.getText().toString().trim().replace(" ", "");
        GetSmsCodeImpTask getSmsCodeImpTask = new GetSmsCodeImpTask(this, mobile, "register") {
            @Override
            protected String getGroup() {
                return RegisterActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity modle) {
                if (modle != null) {
                    String code = modle.code;
                    if ("200".equals(code)) {
                        if (resend) {
                            if (countdownHandler != null) {
                                countdownSeconds = 60;
                                countdownHandler.sendEmptyMessage(0);
                            }
                        } else {
                            showCodeStep(slideStartY, slideEndY);
                        }
                    } else {
                        if (!TextUtils.isEmpty(modle.message)) {
                            ToastUtil.showToastMessage(RegisterActivity.this, modle.message);
                        }
                    }
                }
            }
        };
        getSmsCodeImpTask.smstype = type;
        getSmsCodeImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Reads the phone, code and password when the button is clicked, but sends only the phone and
     * code, with loading shown. On code "200" it opens RegisterSecActivity with the trimmed
     * password under the "extra" key; otherwise it toasts the server message. This screen is not
     * finished here.
     */
    private void verifySmsCode() {
        String mobile = phoneEdit.getText().toString().trim().replace(" ", "");
        final String smsCode = codeEdit.getText().toString().trim();
        final String password = passWordEdit.getText().toString().trim();
        SmsVerifyImpTask verifyImpTask = new SmsVerifyImpTask(this, mobile, smsCode) {
            @Override
            protected String getGroup() {
                return RegisterActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity model) {
                if (model != null) {
                    String code = model.code;
                    if ("200".equals(code)) {
                        // 跳入填写详情
                        Intent intentPerDetail = new Intent(RegisterActivity.this, RegisterSecActivity.class);
                        intentPerDetail.putExtra("extra", password);
                        RegisterActivity.this.startActivity(intentPerDetail);
                    } else {
                        ToastUtil.showToast(model.message);
                    }
                }
            }
        };
        verifyImpTask.setShowLoading(true);
        verifyImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Unbinds the views, then removes every pending countdown message so no tick runs after
     * destruction. It then sets the handler to null, which the null checks in the animation and
     * request callbacks test for.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
            countdownHandler = null;
        }
    }
}
