/*
 * Shows the profile of the account linked to a WeChat login, passed in as "info", and lets the
 * user merge it into the signed-in account after a confirm dialog. initData reads the extra and
 * builds the avatar image option. initView binds the views and fills in the name, level badge,
 * counts and tip. Confirming runs UserMergeImpTask. A "200" reply copies the WeChat id into the
 * current user's info and closes the screen.
 */
package com.landario.app.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.UserMergeImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.widget.PopupDialog;

public class DeleteAndBindWechatActivity extends BaseImpActivity{

    @Bind(R.id.del_and_bind_des_text)
    TextView desText;
    @Bind(R.id.del_and_bind_head_img)
    RoundedImageView headImage;
    @Bind(R.id.del_and_bind_name_text)
    TextView nameText;
    @Bind(R.id.my_honor_text)
    TextView honorText;
    @Bind(R.id.my_user_lv_text)
    TextView levelText;
    @Bind(R.id.user_follow_text)
    TextView followText;
    @Bind(R.id.user_fance_text)
    TextView fanceText;
    @Bind(R.id.user_praised_text)
    TextView praisedText;
    @Bind(R.id.del_and_bind_text)
    TextView delAndBindText;
    @Bind(R.id.del_and_bind_tip_text)
    TextView tipText;

    /**
     * Option built in initData that displays the avatar as a bitmap.
     */
    ImageLoaderWrapper.DisplayOption displayOption;

    /**
     * Taken from the "info" extra; initView fills nothing unless both it and its user are
     * non-null.
     */
    WeChatEntity wechatEntity;
    @Override
    protected void initData(Bundle savedInstanceState) {
        displayOption = ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true);
        wechatEntity = (WeChatEntity) getIntent().getSerializableExtra("info");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_del_bind_wechat_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "微信绑定");
        ButterKnife.bind(this);

        // The early return also leaves delAndBindText without a listener, so a merge can't start
        // without an entity.
        if(wechatEntity==null || wechatEntity.user == null){
            return;
        }
        desText.setText(getString(R.string.del_and_bind_des, wechatEntity.user.wechat));
        mImageLoaderWrapper.init(this).display(headImage, wechatEntity.user.avatar, displayOption);
        nameText.setText(wechatEntity.user.username);
        honorText.setText(wechatEntity.user.honor);
        int level = 0;
        try{
            level = Integer.valueOf(wechatEntity.user.level);
        }catch (Exception e){
            //等级无法解析时按0处理
        }
        // Level 0 has its own badge, and levels 1 to 15 are grouped in threes. Anything else, such
        // as 16 or a negative value, gets icon_grade_6. For example, "8" parses to 8 and shows
        // icon_grade_3.
        switch (level){
            case 0:
                levelText.setBackgroundResource(R.drawable.icon_grade_0);
                break;
            case 1:
            case 2:
            case 3:
                levelText.setBackgroundResource(R.drawable.icon_grade_1);
                break;
            case 4:
            case 5:
            case 6:
                levelText.setBackgroundResource(R.drawable.icon_grade_2);
                break;
            case 7:
            case 8:
            case 9:
                levelText.setBackgroundResource(R.drawable.icon_grade_3);
                break;
            case 10:
            case 11:
            case 12:
                levelText.setBackgroundResource(R.drawable.icon_grade_4);
                break;
            case 13:
            case 14:
            case 15:
                levelText.setBackgroundResource(R.drawable.icon_grade_5);
                break;
            default:
                levelText.setBackgroundResource(R.drawable.icon_grade_6);
                break;
        }
        // The label shows the raw level string, so a value that failed to parse is still shown
        // next to the grade 0 badge.
        levelText.setText(getString(R.string.my_user_lv, wechatEntity.user.level + ""));

        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_ff6464));
        String follow = wechatEntity.user.follows + "";
        String followString = "关注 "+follow;
        SpannableString followSpan = new SpannableString(followString);
        // The span starts at 3 to skip the two-character label and its space. For example, 25
        // follows gives "关注 25", and the span covers 3 to 5, the digits.
        followSpan.setSpan(colorSpan, 3, 3+follow.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        followText.setText(followSpan);

        String fance = wechatEntity.user.followers +"";
        String fanceString = "粉丝 "+fance;
        SpannableString fanceSpan = new SpannableString(fanceString);
        fanceSpan.setSpan(colorSpan, 3, 3+fance.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        fanceText.setText(fanceSpan);

        String praised = wechatEntity.user.ups+"";
        String praisedString = "被赞 "+praised;
        SpannableString praisedSpan = new SpannableString(praisedString);
        praisedSpan.setSpan(colorSpan, 3, 3+praised.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        praisedText.setText(praisedSpan);


        // The same tip text is shown on the screen and used as the confirm dialog's message; it is
        // final so the listener can reach it.
        final String tip = getString(R.string.del_and_bind_tip, wechatEntity.user.username, LandaRioApplication.userName);
        tipText.setText(tip);

        delAndBindText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel and dismiss do nothing; only confirm starts the merge.
                CommonUtility.showConfirmDialog(DeleteAndBindWechatActivity.this, "", tip, new PopupDialog.OnDialogClickListener() {
                    @Override
                    public void onCancleClick(View view) {

                    }

                    @Override
                    public void onConfirmClick(View view) {
                        mergeWechatAccount();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
            }
        });
    }

    /**
     * Posts the shown account's uid as meruid and its unionid. A reply that is null or not "200"
     * leaves the screen open with nothing changed.
     */
    private void mergeWechatAccount(){
        UserMergeImpTask userMergeImpTask = new UserMergeImpTask(this){
            @Override
            protected String getGroup() {
                return DeleteAndBindWechatActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if(entity!=null && "200".equals(entity.code)){
                    // weChatCode is cleared here and on both back paths, so every exit this activity
                    // handles resets it.
                    LandaRioApplication.weChatCode = "";
                    // Updates the in-memory user info so it holds the merged WeChat id.
                    UserEntity.getInstance().getUserInfo().wechat = wechatEntity.user.wechat;
                    finish();
                }
            }
        };
        userMergeImpTask.meruid = wechatEntity.user.uid;
        userMergeImpTask.unionid = wechatEntity.user.unionid;
        userMergeImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back image is handled here; the keyboard is hidden before the
        // screen closes.
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                KeyBoardUtils.hideKeyboardForActivity(this);
                LandaRioApplication.weChatCode = "";
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The code is cleared, but super still runs, so the default back handling goes ahead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LandaRioApplication.weChatCode = "";
        }
        return super.onKeyDown(keyCode, event);
    }
}
