/*
 * Runs the first step of password recovery: the user types a phone number, requests an SMS code,
 * then types and submits that code. The int field step drives the flow. The phone watcher sets it
 * to 1 once the number has 11 characters without spaces, and the code watcher sets it to 2 or 3.
 * The animations set it to 2 when the code layout appears and to 0 when it hides. onNextClick
 * requests a code at step 1 and verifies it at step 3. A successful first request slides the next
 * button down, fades in the code layout and starts a 60-second resend countdown on
 * countdownHandler; a successful verification calls the host's OnNextClickListener.
 */
package com.landario.app.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ForgetPwdActivity;
import com.landario.app.task.GetSmsCodeImpTask;
import com.landario.app.task.SmsVerifyImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;

/**
 * Description : 忘记密码第一步
 */
public class ForgetPwdOneFragment extends BaseFragment {

    /**
     * Set only in onAttach, and only when the host is a ForgetPwdActivity; otherwise it stays null
     * and a successful verification advances nothing.
     */
    private OnNextClickListener listener;

    private EditText phoneEdit;

    private EditText codeEdit;

    private TextView nextText;

    private TextView getCodeText;

    private RelativeLayout codeLayout;//验证码布局

    private ImageView delMobileImage;

    /**
     * Implemented by the host activity; verifySms calls onStepNext with a null view once the code
     * is accepted.
     */
    public interface OnNextClickListener {
        //下一步回调
        void onStepNext(View view);
    }

    /**
     * 0 before a full number, 1 when an 11-character number is ready for a code request, 2 while
     * the code layout is shown without a complete code, 3 when a 6-character code can be verified;
     * onNextClick acts only on 1 and 3.
     */
    private int step = 0;

    public static ForgetPwdOneFragment newInstance() {
        ForgetPwdOneFragment fragment = new ForgetPwdOneFragment();

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast assumes that activity implements OnNextClickListener; for any other host the
        // listener stays null.
        if (ForgetPwdActivity.class.isInstance(activity)) {
            listener = (OnNextClickListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, the class's simple name.
        MobclickAgent.onPageStart(ForgetPwdOneFragment.class.getSimpleName());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null parent, layout parameters on the layout's root are not applied; binding runs
        // before initViews so the click methods are attached as soon as the view exists.
        View v = inflater.inflate(R.layout.wenwan_forget_pwd_one_fragment_layout, null);
        ButterKnife.bind(this, v);
        initViews(v);
        return v;
    }

    private void initViews(View v) {
        phoneEdit = (EditText) v.findViewById(R.id.forget_pwd_one_phone_edit);
        delMobileImage = (ImageView) v.findViewById(R.id.del_mobile_image);
        codeEdit = (EditText) v.findViewById(R.id.forget_pwd_one_code_edit);
        nextText = (TextView) v.findViewById(R.id.forget_pwd_one_next_text);
        // Stays disabled until the phone watcher sees exactly 11 characters after spaces are
        // removed.
        nextText.setEnabled(false);
        getCodeText = (TextView) v.findViewById(R.id.forget_pwd_one_get_code_text);
        // The cursor shows only while the field is focused; the clear icon shows here only when
        // focused with text, whereas the watcher below shows it whenever there is text.
        phoneEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneEdit.setCursorVisible(hasFocus);
                if (hasFocus && phoneEdit.getText().length() > 0) {
                    delMobileImage.setVisibility(View.VISIBLE);
                } else {
                    delMobileImage.setVisibility(View.GONE);
                }
            }
        });
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    delMobileImage.setVisibility(View.VISIBLE);
                } else {
                    delMobileImage.setVisibility(View.GONE);
                }
                // Spaces are stripped before counting, so "123 4567 8901" (13 characters) counts
                // as 11 and enables the button.
                String normalStr = s.toString();
                if (!TextUtils.isEmpty(normalStr))
                    normalStr = normalStr.replace(" ", "");
                // Shortening the number while step is 1 leaves step at 1; the disabled button set
                // below is what keeps onNextClick from running then.
                if (normalStr.length() == 11) {
                    step = 1;
                } else {
                    // The animating check keeps edits made during the slide-down from starting a
                    // hide, and step above 1 means the code layout has finished appearing.
                    if (!animating && step > 1) {
                        //第二步 验证码输入界面，清除手机号码， 此步负责将布局还原为默认状态
                        hideCodeLayout(lowerY, baseY);
                    }
                }
                //去除空格后长度为11时可点击
                nextText.setEnabled(11 == normalStr.length());
            }
        });
        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the code field recomputes step, including the clear that
                // hideCodeLayout performs.
                updateNextButton();
            }
        });

        codeLayout = (RelativeLayout) v.findViewById(R.id.forget_pwd_code_layout);


    }

    private int baseY;
    private int lowerY;

    //下一步
    @OnClick(R.id.forget_pwd_one_next_text)
    void onNextClick() {
        // baseY and lowerY are set here and reused by both animations: at density 2.0, baseY is
        // 340 px and lowerY 440 px, so the button slides 100 px. Steps 0 and 2 do nothing.
        if (step == 1) {
// 点击获取验证码， 下一个动画将执行
            baseY = Math.round(170 * LandaRioApplication.density);
            lowerY = baseY + Math.round(50 * LandaRioApplication.density);
            requestSmsCode(false);

        } else if (step == 3) {
//点击下一步，验证验证码

            verifySms();
        }
    }

    /**
     * Counts the trimmed text, which still includes inner spaces, unlike the watcher; true only
     * for exactly 11 characters, otherwise a toast says why and false is returned.
     */
    private boolean checkPhone() {
        boolean ret = false;
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(getActivity(), "请您输入手机号码！");
        } else {
            if (phone.length() != 11) {
                ToastUtil.showToast(getActivity(), "请确保，您输入的手机号码为11位！");
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * True only for a trimmed code of exactly 6 characters; an empty code or any other length
     * shows a toast and returns false.
     */
    private boolean checkCode() {
        boolean ret = false;
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(getActivity(), "请输入您的短信验证码！");
        } else {
            if (code.length() != 6) {
                ToastUtil.showToast(getActivity(), "验证码的长度为6位！");
            } else {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Step 3 and an enabled button need a nonempty phone and a trimmed code of length 6; anything
     * else, such as a 5- or 7-character code, gives step 2 and a disabled button.
     */
    private void updateNextButton() {
        String phone = phoneEdit.getText().toString().trim();
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code) || code.length() != 6) {
            nextText.setEnabled(false);
            step = 2;
        } else {
            nextText.setEnabled(true);
            step = 3;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Removing pending messages stops the countdown so no tick runs after the view is
        // destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Seconds left on the resend countdown; set back to 60 whenever a countdown starts, ends or is
     * stopped.
     */
    private int countdown = 60;
    private SpannableStringBuilder buttonText = new SpannableStringBuilder();

    /**
     * Each message draws one tick and schedules the next a second later: from 60 it shows 60 down
     * to 1, then the 61st message, about 60 s after the first, shows the bare label, re-enables
     * the button and resets countdown to 60. The Handler uses the looper of the thread that
     * creates the fragment.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (buttonText == null) {
                buttonText = new SpannableStringBuilder();
            }
            buttonText.clear();

            // Because resendText is never set to null, this restores the label on every tick.
            if (resendText != null) {
                resendText = "重新发送";
            }
            if (countdown > 0) {
                String countText = countdown + "";
                buttonText.append(countText).append(" ").append(resendText);
                getCodeText.setEnabled(false);
                countdown--;

                sendEmptyMessageDelayed(0, 1000);
            } else {
                countdown = 60;
                buttonText.append(resendText);
                getCodeText.setEnabled(true);
            }
            getCodeText.setText(buttonText);
        }
    };
    /**
     * Label shown after the seconds number during the countdown and alone once it ends.
     */
    String resendText = "重新发送";

    @OnClick(R.id.del_mobile_image)
    void onClearPhoneClick() {
        // Emptying the field runs the phone watcher, which hides the clear icon and, if the code
        // layout is showing, starts hiding it.
        phoneEdit.setText("");
    }

    @OnClick(R.id.forget_pwd_one_get_code_text)
    void onGetCodeClick() {
        // A successful resend restarts the countdown instead of animating, since the code layout
        // is already visible.
        requestSmsCode(true);

    }

    private void requestSmsCode(final boolean resend) {
        // Spaces are removed so the request carries the same characters the watcher counted.
        String phone = phoneEdit.getText().toString().trim().replace(" ", "");
        //请求验证码
        GetSmsCodeImpTask task = new GetSmsCodeImpTask(getActivity(), phone, "forget") {
            @Override
            protected String getGroup() {
                // The same group name is used by verifySms and passed to cancelGroup in onStop.
                return ForgetPwdOneFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // A null or non-200 result changes nothing: step and the views stay as they were.
                if (result != null && "200".equals(result.code)) {
                    //请求成功
                    //倒计时开始;
                    if (resend) {
                        if (countdownHandler != null) {
                            // Resetting to 60 before sending makes the countdown start again from
                            // the full minute.
                            countdown = 60;
                            countdownHandler.sendEmptyMessage(0);
                        }
                    } else {
                        // First request: the positions were just set by onNextClick.
                        showCodeLayout(baseY, lowerY);
                    }
                }
            }
        };
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * True from the start of the button's slide-down until it ends or is cancelled; read by the
     * phone watcher.
     */
    private boolean animating;

    //动画，显示输入验证码输入框
    void showCodeLayout(int baseY, int lowerY) {
        AnimatorSet set = new AnimatorSet();
        // "Y" animates the view's absolute y, so the button moves from baseY to lowerY pixels
        // whatever its layout position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextText, "Y", baseY, lowerY);
        animator.setDuration(300);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                nextText.setText("下一步");
                nextText.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Step 2 begins only when the slide ends; the countdown starts only if the
                // activity is still alive, and earlier messages are cleared first so one chain of
                // ticks runs.
                step = 2;//验证码界面
                animating = false;
                if (ContextUtil.isActivityAlive(getActivity())) {
                    if (countdownHandler != null) {
                        countdownHandler.removeCallbacksAndMessages(null);
                        countdown = 60;
                        countdownHandler.sendEmptyMessage(0);
                    }
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Starts 50 ms after the slide and also lasts 300 ms, so it ends 50 ms later than the
        // slide.
        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(codeLayout, "alpha", 0, 1f);
        fadeInAnimator.setDuration(300);
        fadeInAnimator.setStartDelay(50);
        fadeInAnimator.setInterpolator(new DecelerateInterpolator());
        fadeInAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the fade starts, so the layout goes straight from hidden to
                // fading in.
                codeLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Focus and keyboard go to the code field only once it is fully faded in.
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
        // Both animators run together as one set.
        set.play(animator).with(fadeInAnimator);
        set.start();
    }

    //隐藏验证码输入框
    void hideCodeLayout(int lowerY, int baseY) {
        AnimatorSet set = new AnimatorSet();
        // Reverses showCodeLayout: the button starts back up after 50 ms and runs to 350 ms, while
        // the layout fades out over the first 200 ms, so the fade ends first.
        ObjectAnimator animator = ObjectAnimator.ofFloat(nextText, "Y", lowerY, baseY);
        animator.setDuration(300);
        animator.setStartDelay(50);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                nextText.setText("获取验证码");
                nextText.setEnabled(false);

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Clearing the code runs updateNextButton, which sets step to 2; step is set to 0
                // at the end of this method, so that assignment must stay last.
                codeEdit.setText("");

                if (buttonText == null) {
                    buttonText = new SpannableStringBuilder();
                }
                buttonText.clear();
                if (resendText != null)
                    resendText = "重新发送";
                buttonText.append(resendText);
                // The button shows the bare label, and the countdown is stopped and reset so a
                // later show starts again at 60.
                getCodeText.setText(buttonText);
                if (countdownHandler != null) {
                    countdownHandler.removeCallbacksAndMessages(null);
                    countdown = 60;
                }

                // Back to the start: the phone watcher sets 1 again once the number has 11
                // characters.
                step = 0;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(codeLayout, "alpha", 1, 0);
        fadeOutAnimator.setDuration(200);
        fadeOutAnimator.setInterpolator(new DecelerateInterpolator());
        fadeOutAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                codeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Also hidden on cancel, so the layout never stays visible at partial alpha.
                codeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        set.play(animator).with(fadeOutAnimator);
        set.start();
    }

    /**
     * The phone is sent without spaces, as for the code request; the code is sent untrimmed. On
     * "200" the activity's listener advances to the next step, with a null view.
     */
    private void verifySms() {
        //验证码验证
        String phone = phoneEdit.getText().toString().replace(" ", "");
        String userNo = codeEdit.getText().toString();

        SmsVerifyImpTask verifyImpTask = new SmsVerifyImpTask(getActivity(), phone, userNo) {

            @Override
            protected String getGroup() {
                return ForgetPwdOneFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                if (result != null && "200".equals(result.code)) {
                    //验证码验证成功
                    if (listener != null) {
                        // Advances only on a "200" result and only when the host registered as
                        // listener.
                        listener.onStepNext(null);
                    }
                }
            }
        };
        verifyImpTask.setShowLoading(true);
        verifyImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(ForgetPwdOneFragment.class.getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels by the group name that both tasks return from getGroup.
        HttpUtils.cancelGroup(ForgetPwdOneFragment.class.getSimpleName());
    }
}
