/*
 * Second step of the forgot-password flow: the user types a new password twice and submits it to
 * the server. Each field's clear icon shows only while the field has text, and the complete button
 * is enabled only while both trimmed fields are non-empty. A tap on the complete button checks
 * each password, then checks that the two match, then sends a ResetPwdImpTask. The request is
 * grouped under this class's simple name, so onStop can cancel it. A "200" reply is passed to the
 * hosting activity through OnCompleteListener.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.activity.ForgetPwdActivity;
import com.landario.app.task.ResetPwdImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgetPwdTwoFragment extends BaseFragment implements View.OnClickListener {
    //    新的密码
    private EditText newPwdEdit;
    //    重复密码
    private EditText rePwdEdit;
    //    删除新密码输入 image
    private ImageView newPwdClearImage;
    //    删除重复密码 image
    private ImageView rePwdClearImage;
    //    完成 text
    private TextView completeText;

    private OnCompleteListener completeListener;

    public static ForgetPwdTwoFragment newInstance() {
        return new ForgetPwdTwoFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (ForgetPwdActivity.class.isInstance(activity)) {
            completeListener = (OnCompleteListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root view's layout params come from the layout file
        // alone and not from the container.
        View view = inflater.inflate(R.layout.wenwan_forget_pwd_two_fragment_layout, null);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens an analytics page under the activity's simple name; onPause ends the same name, so
        // the two calls must stay paired.
        MobclickAgent.onPageStart(ForgetPwdActivity.class.getSimpleName());
        if (ForgetPwdActivity.class.isInstance(getActivity())) {
            ForgetPwdActivity forgetPwdActivity = (ForgetPwdActivity) getActivity();
            forgetPwdActivity.setTitle(getString(R.string.forget_pwd));
        }
    }

    private void initViews(View view) {
        newPwdEdit = (EditText) view.findViewById(R.id.forget_pwd_two_edit);
        rePwdEdit = (EditText) view.findViewById(R.id.forget_pwd_two_re_edit);
        rePwdClearImage = (ImageView) view.findViewById(R.id.forget_pwd_two_re_del_image);
        rePwdClearImage.setOnClickListener(this);
        newPwdClearImage = (ImageView) view.findViewById(R.id.forget_pwd_two_new_del_image);
        newPwdClearImage.setOnClickListener(this);
        completeText = (TextView) view.findViewById(R.id.forget_pwd_complete_text);
        completeText.setOnClickListener(this);
        newPwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // While the field has focus its hint is blanked, and the hint comes back when
                // focus leaves; the clear icon needs both focus and text.
                newPwdEdit.setCursorVisible(hasFocus);
                newPwdEdit.setHint(hasFocus ? "" : "新的密码(6-20个字符)");
                if (hasFocus && newPwdEdit.getText().length() > 0) {
                    newPwdClearImage.setVisibility(View.VISIBLE);
                } else {
                    newPwdClearImage.setVisibility(View.GONE);
                }
            }
        });
        newPwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
                if (s.length() > 0) {
                    newPwdClearImage.setVisibility(View.VISIBLE);
                } else {
                    newPwdClearImage.setVisibility(View.GONE);
                }
            }
        });

        rePwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                rePwdEdit.setCursorVisible(hasFocus);
                rePwdEdit.setHint(hasFocus ? "" : "再次输入");
                if (hasFocus && rePwdEdit.getText().length() > 0) {
                    rePwdClearImage.setVisibility(View.VISIBLE);
                } else {
                    rePwdClearImage.setVisibility(View.GONE);
                }
            }
        });
        rePwdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCompleteButton();
                if (s.length() > 0) {
                    rePwdClearImage.setVisibility(View.VISIBLE);
                } else {
                    rePwdClearImage.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Trims before testing, so a field holding only spaces still keeps the button disabled.
     */
    private void updateCompleteButton() {
        String pwd = newPwdEdit.getText().toString().trim();
        String rePwd = rePwdEdit.getText().toString().trim();
        if (pwd.length() > 0 && rePwd.length() > 0) {
            completeText.setEnabled(true);
        } else {
            completeText.setEnabled(false);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(ForgetPwdActivity.class.getSimpleName());
    }

    /**
     * 验证密码
     *
     * @param pwd
     */
    private boolean checkPassword(String pwd) {
        boolean result = false;
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastMessage(getActivity(), "请输入您的密码！");
        } else if (pwd.length() < 6) {
            ToastUtil.showToastMessage(getActivity(), "您的密码长度应该是6-20位");
        } else {
            String regex = "^[0-9a-zA-Z~!@#$%^&*_+{}:<>?.\\-=,/]{6,20}$";
            Pattern pwdPattern = Pattern.compile(regex);
            Matcher matcherPwd = pwdPattern.matcher(pwd);
            if (!matcherPwd.find()) {
                ToastUtil.showToastMessage(getActivity(), "密码格式不正确！");
            } else {
                result = true;
            }
        }
        return result;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_pwd_complete_text:
                String pwd = newPwdEdit.getText().toString().trim();
                if (checkPassword(pwd)) {
                    String rePwd = rePwdEdit.getText().toString().trim();
                    if (checkPassword(rePwd)) {

                        // Both values were trimmed, so "abc123 " and "abc123" count as equal here.
                        if (!pwd.equals(rePwd)) {
                            ToastUtil.showToastMessage(getActivity(), "两次密码输入不一致，请您重新输入");
                            return;
                        }

                        resetPassword(pwd, rePwd);
                    }
                }
                break;
            case R.id.forget_pwd_two_new_del_image:
                newPwdEdit.setText("");
                break;
            case R.id.forget_pwd_two_re_del_image:
                rePwdEdit.setText("");
                break;
        }
    }

    /**
     * 重置密码
     *
     * @param pwd
     * @param rePwd
     */
    private void resetPassword(String pwd, String rePwd) {
        ResetPwdImpTask passwordImpTask = new ResetPwdImpTask(getActivity(), pwd, rePwd) {
            @Override
            protected String getGroup() {
                return ForgetPwdTwoFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && "200".equals(entity.code) && completeListener != null) {
                    completeListener.onComplete(null);
                }
            }
        };
        passwordImpTask.setShowLoading(true);
        passwordImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any reset still running under the tag that getGroup returns, so no reply arrives
        // after the fragment has stopped.
        HttpRequestUtils.cancelRequestsForTag(ForgetPwdTwoFragment.class.getSimpleName());
    }


    /**
     * onComplete is called with a null view, so an implementation must not rely on that argument.
     */
    public interface OnCompleteListener {
        public void onComplete(View view);
    }
}
