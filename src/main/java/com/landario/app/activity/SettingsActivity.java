/*
 * Shows the account settings screen: each row is a shared item layout whose name label is filled
 * in code, and taps on rows and buttons all route through one onClick switch. That switch opens
 * other screens or links, asks to confirm clearing the cache, or starts logout. Logout runs a
 * network task whose success handler clears the cached user identity in static application fields
 * and default preferences, unsubscribes push, signs out of IM and closes the screen one second
 * later. Clearing cache runs on a WWMAsyncTask after the confirm dialog's onConfirmClick, and
 * onStop cancels both the tagged logout request and that task. A tap counter on the version text,
 * reset by a Handler after three seconds, turns on debug mode and opens a dialog that stores the
 * chosen run environment and blanks the token.
 */
package com.landario.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.PushService;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.certification.ui.activity.CertificationActivity;
import com.landario.app.event.LogoutEvent;
import com.landario.app.task.UsrLogoutImpTask;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.AppConfigUtils;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;
import com.landario.library.widget.PopupDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the click listener for every row and invite button, and as the PopupDialog listener for
 * the clear-cache confirmation, so both kinds of callback land in this one object.
 */
public class SettingsActivity extends BaseActivity implements View.OnClickListener,
        PopupDialog.OnDialogClickListener {

    /**
     * Reloaded from UserEntity on every onResume, so profile edits made in EditUsrInfoActivity
     * appear when the user returns here.
     */
    private UserInfo userInfo;
    /**
     * Set in onCreate; logout and the environment dialog still reload it if it is null before
     * writing.
     */
    SharedPreferences preferences;
    private LinearLayout settingsLayout;
    private View titleLayout;
    private ImageView backImage;
    private TextView titleText;
    private TextView versionText;

    // head info layout
    private RelativeLayout usrInfoLayout;
    private RoundedImageView avatarImage;
    private TextView usrNameText;

    // certification layout
    private View certificationLine;
    private RelativeLayout certificationLayout;
    private TextView certificationNameText;
    private TextView certificationRightText;

    // account bind layout
    private RelativeLayout accountBindLayout;
    private TextView accountBindNameText;

    // push notice layout
    private RelativeLayout pushNoticeLayout;
    private TextView pushNoticeNameText;

    // invite friend layout
    private RelativeLayout inviteFriendItemLayout;
    private TextView inviteFriendNameText;

    // market mark layout
    private RelativeLayout marketMarkLayout;
    private TextView marketMarkNameText;

    // user agreement layout
    private RelativeLayout userAgreementLayout;
    private TextView userAgreementNameText;

    // daguanjia layout
    private RelativeLayout daguanjiaLayout;
    private TextView daguanjiaNameText;

    // clear cache layout
    private RelativeLayout clearCacheLayout;
    private TextView clearCacheNameText;
    private TextView loginOutText;

    private String tempValue;
    private String label;

    private LinearLayout inviteSelectLayout;
    private LinearLayout inviteFriendLayout;
    private Button wechatButton;
    private Button wechatCircleButton;
    private Button qqButton;
    private Button qzoneButton;
    private Button cancelButton;

    /**
     * Taps on the version text in the current window; set back to zero when a tap arrives after
     * the window has closed or when the chooser opens.
     */
    private int versionClickCount;
    /**
     * True while a three-second tap window is open; the handler at the bottom sets it back to
     * false when the delayed message fires.
     */
    private boolean clickArmed;

    /**
     * Holds the clear-cache confirmation so onConfirmClick can dismiss it before starting the
     * work.
     */
    private Dialog confirmDialog;
    /**
     * A compile-time constant, so it can serve as the case label in onCreateDialog as well as the
     * id passed to showDialog.
     */
    private final int dialogId = 1;
    /**
     * Only one clear task is kept; a new confirm or onStop destroys the previous one.
     */
    WWMAsyncTask clearCacheTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so an override here cannot reach any views yet.
        initExtras();
        setContentView(R.layout.wenwan_settings_layout);
        initViews();
        // The invite buttons are looked up in the same content view as the rows, so this must
        // follow setContentView.
        initInviteViews();
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    protected void initExtras() {

    }

    protected void initViews() {
        settingsLayout = (LinearLayout) findViewById(R.id.settings_layout);
        usrInfoLayout = (RelativeLayout) settingsLayout.findViewById(R.id.settings_usr_info_layout);
        usrInfoLayout.setOnClickListener(this);
        usrNameText = (TextView) usrInfoLayout.findViewById(R.id.settings_usr_name_text);
        avatarImage = (RoundedImageView) usrInfoLayout.findViewById(R.id.setting_usr_head_image);
        certificationLine = findViewById(R.id.setting_certification_line_view);

        certificationLayout = (RelativeLayout) findViewById(R.id.settings_certification_layout);
        certificationLayout.setOnClickListener(this);
        certificationNameText = (TextView) certificationLayout.findViewById(R.id.settings_item_name_text);
        // Rows share one item layout, so each name label is found inside its own row and given its
        // text here.
        certificationNameText.setText("实名认证");
        certificationRightText = (TextView) certificationLayout.findViewById(R.id.settings_item_right_text);

        accountBindLayout = (RelativeLayout) settingsLayout.findViewById(R.id.settings_account_bind_layout);
        accountBindLayout.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.setting_version_text);
        // five quick taps on the version text open the environment chooser
        versionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The first tap of a run opens a three-second window by arming and posting a
                // delayed message to the handler.
                if (versionClickCount == 0){
                    clickArmed = true;
                    handler.sendEmptyMessageDelayed(0, 3000);
                }

                // The check comes before the increment, so taps one to five raise the count to 5
                // and the sixth tap inside the window opens the chooser; six taps in two seconds,
                // for example, switch debug mode on and show it.
                if (versionClickCount == 5 && clickArmed){
                    AppConfigUtils.setDebugMode(getApplicationContext(), true);
                    showDialog(dialogId);
                    versionClickCount = 0;
                    // Drops the pending expiry; clickArmed stays true and the increment below
                    // leaves the count at 1.
                    handler.removeCallbacksAndMessages(null);
                }else if (!clickArmed){
                    versionClickCount = 0;
                    handler.removeCallbacksAndMessages(null);
                    clickArmed = true;
                    handler.sendEmptyMessageDelayed(0, 3000);
                }

                versionClickCount++;

            }
        });
        accountBindNameText = (TextView) accountBindLayout.findViewById(R.id.settings_item_name_text);
        accountBindNameText.setText(R.string.account_bind);

        pushNoticeLayout = (RelativeLayout) findViewById(R.id.settings_push_notice_layout);
        pushNoticeNameText = (TextView) pushNoticeLayout.findViewById(R.id.settings_item_name_text);
        pushNoticeNameText.setText(R.string.push_notice);
        pushNoticeLayout.setOnClickListener(this);

        inviteFriendItemLayout = (RelativeLayout) findViewById(R.id.settings_invite_friend_layout);
        inviteFriendItemLayout.setOnClickListener(this);
        inviteFriendNameText = (TextView) inviteFriendItemLayout.findViewById(R.id.settings_item_name_text);
        inviteFriendNameText.setText(R.string.invite_friend);

        marketMarkLayout = (RelativeLayout) findViewById(R.id.settings_market_mark_layout);
        marketMarkLayout.setOnClickListener(this);
        marketMarkNameText = (TextView) marketMarkLayout.findViewById(R.id.settings_item_name_text);
        marketMarkNameText.setText(getString(R.string.market_mark));

        daguanjiaLayout = (RelativeLayout) findViewById(R.id.settings_daguanjia_layout);
        // Hidden from the start, although its click listener is still set below.
        daguanjiaLayout.setVisibility(View.GONE);
        daguanjiaNameText = (TextView) daguanjiaLayout.findViewById(R.id.settings_item_name_text);
        daguanjiaLayout.setOnClickListener(this);

        userAgreementLayout = (RelativeLayout) findViewById(R.id.settings_user_agreement_layout);
        userAgreementLayout.setOnClickListener(this);
        userAgreementNameText = (TextView) userAgreementLayout.findViewById(R.id.settings_item_name_text);
        userAgreementNameText.setText("关于文玩迷");
        versionText.setText("Version "+ Tools.getVersionName(this));

        clearCacheLayout = (RelativeLayout) findViewById(R.id.settings_clear_cache_layout);
        clearCacheLayout.setOnClickListener(this);
        clearCacheNameText = (TextView) clearCacheLayout.findViewById(R.id.settings_item_name_text);
        clearCacheNameText.setText(R.string.clear_cache);

        loginOutText = (TextView) findViewById(R.id.settings_login_out_text);
        loginOutText.setOnClickListener(this);

        titleLayout = findViewById(R.id.setting_title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage = (ImageView) findViewById(R.id.wenwan_title_back_image);
        backImage.setImageResource(R.drawable.icon_base_back_black);
        backImage.setOnClickListener(this);
        findViewById(R.id.wenwan_right_title_text).setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.wenwan_title_text);
        titleText.setText(R.string.settings);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));

    }

    private void initInviteViews(){
        inviteSelectLayout = (LinearLayout) findViewById(R.id.invite_select_layout);
        inviteSelectLayout.setOnClickListener(this);
        inviteFriendLayout = (LinearLayout) findViewById(R.id.invite_friend_layout);

        wechatButton = (Button) findViewById(R.id.btn_invite_wechat);
        wechatButton.setOnClickListener(this);
        wechatCircleButton = (Button) findViewById(R.id.btn_invite_wechat_circle);
        wechatCircleButton.setOnClickListener(this);
        qqButton = (Button) findViewById(R.id.btn_invite_qq);
        qqButton.setOnClickListener(this);
        qzoneButton = (Button) findViewById(R.id.btn_invite_qzone_friend);
        qzoneButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.cancle);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Empty fields leave the name and image already on screen in place instead of blanking them.
     */
    private void refreshUserInfo(){
        if (userInfo != null){
            if (!TextUtils.isEmpty(userInfo.username)){
                usrNameText.setText(userInfo.username);
            }

            if (!TextUtils.isEmpty(userInfo.avatar)){
                mImageLoaderWrapper.init(this).display(avatarImage, userInfo.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            }
        }
    }

    @Override   //统计时长
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume so the analytics page time covers only the period the
        // screen is in front.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override  //统计时长
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        userInfo = UserEntity.getInstance().getUserInfo();
        if (userInfo != null){
            refreshUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invite_select_layout:
                // Tapping the dimmed overlay closes the invite panel, but only while it is
                // showing.
                if (inviteSelectLayout.getVisibility() == View.VISIBLE){
                    hideInvitePanel(inviteSelectLayout, inviteFriendLayout);
                }
                break;

            case R.id.settings_usr_info_layout:
                startActivity(new Intent(SettingsActivity.this, EditUsrInfoActivity.class));
                break;

            case R.id.settings_certification_layout:
                startActivity(new Intent(SettingsActivity.this, CertificationActivity.class));
                break;

            case R.id.settings_account_bind_layout:
                startActivity(new Intent(SettingsActivity.this, AccountActivity.class));
                break;

            case R.id.settings_push_notice_layout:
                startActivity(new Intent(SettingsActivity.this, PushNoticeActivity.class));
                break;

            case R.id.settings_market_mark_layout:
                TransferHelper.openLink(this, "appstore");
                break;

            case R.id.settings_user_agreement_layout:
                startActivity(new Intent(this, AboutActivity.class));
                break;

            case R.id.settings_clear_cache_layout:
                // The activity is passed as listener, so the confirm button ends in onConfirmClick
                // below and cancel in the empty onCancleClick.
                confirmDialog = CommonUtility.showConfirmDialog(SettingsActivity.this,
                        "", "确定要清除本地所有缓存数据？", this, null);
                break;

            case R.id.settings_invite_friend_layout:
                TransferHelper.openLink(this, "landario://invitecode");
                break;

            case R.id.settings_login_out_text:
                logout();
                break;

            case R.id.wenwan_title_back_image:
                this.finish();
                break;

            default:
                break;
        }
    }

    private void logout(){
        // All local sign-out work happens in onSuccess, so a response that is null or carries a
        // code other than 200 leaves the user signed in locally.
        new UsrLogoutImpTask(this){
            @Override
            protected String getGroup() {
                // Returns the same name that onStop passes to HttpUtils.cancelRequestsForTag.
                return SettingsActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity!=null && "200".equals(entity.code)){

                    EventBus.getDefault().post(new LogoutEvent());
                    // 取消订阅
                    PushService.unsubscribe(SettingsActivity.this, LandaRioApplication.uid);
                    LandaRioApplication.uid = "";

                    LandaRioApplication.userAvatar = "";
                    LandaRioApplication.userName = "";

                    // 清空草稿
                    TopicDraftUtil.mTopicDraftEntity = null;

                    if (preferences == null){
                        preferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    }

                    // Blanks the stored copies of the uid, name and avatar cleared in memory
                    // above; commit writes synchronously, so the values are saved before the
                    // screen closes.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("uid", "");
                    editor.putString("user_name", "");
                    editor.putString("avatar", "");

                    editor.commit();
                    // 退出 IM
                    try {
                        // The callback runs when the IM logout completes and clears the current
                        // chat user there.
                        ChatKit.getInstance().getChatKitManager().logout(new AVIMClientCallback() {
                            @Override
                            public void done(AVIMClient avimClient, AVIMException e) {
                                LandaRioApplication.imLoggedIn = false;
                                ChatKit.getInstance().getChatKitManager().setCurrentUser((ChatKitUser) null);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finally {
                        // 清空缓存
                        IMConversationItemCache.getInstance().clear();
                        // Also set in finally, so the flag is false even when the IM logout call
                        // throws and its callback never runs.
                        LandaRioApplication.imLoggedIn = false;
                    }
                    // Posted on a view so the toast and finish run on the main thread one second
                    // after the state is cleared.
                    titleLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToastMessage(SettingsActivity.this, "您已注销登录了！");
                            finish(false);
                        }
                    }, 1000);

                }
            }
        }.excuteGetRequest(BaseEntity.class);
    }

    @Override
    public void onCancleClick(View view) {
    }

    @Override
    public void onConfirmClick(View view) {
        // Dismissed first so the dialog is gone while the cache is cleared in the background.
        confirmDialog.dismiss();
        clearCache();
    }

    private void clearCache(){

        // An earlier task that may still be running is destroyed before a new one starts, so
        // repeated confirms do not stack up.
        if (clearCacheTask != null){
            clearCacheTask.destory();
        }

        clearCacheTask = new WWMAsyncTask(){

            @Override
            public Object doInBackground() {
                // Runs Tools.clearAppCache off the main thread through clearInBackground, which
                // always returns null.
                return clearInBackground();
            }

            @Override
            public void onPostExecute(Object result) {
                // The null result is cast to Void and handed to onClearDone, which runs the base
                // onPostExecute and then shows the success toast.
                onClearDone((Void) result);
            }

            public Void clearInBackground(){
                Tools.clearAppCache(SettingsActivity.this);
                return null;
            }

            public void onClearDone(Void result){
                super.onPostExecute(result);
                ToastUtil.showToastMessage(SettingsActivity.this, "缓存清除成功");
            }
        };
        clearCacheTask.execute();

    }

    /**
     * Fades the overlay from 30% to full opacity and slides the panel in; the overlay becomes
     * VISIBLE only when the slide ends.
     */
    public void showInvitePanel(final View animatorView, View rootView){
        fadeView(animatorView, true);
        animatePanel(animatorView, rootView, true);
    }

    public void hideInvitePanel(final View animatorView, View rootView){
        fadeView(animatorView, false);
        animatePanel(animatorView, rootView, false);
    }

    /**
     * The listener sits on the panel's slide, so the overlay's visibility changes when the slide
     * ends, not after the 400 ms fade; the panel's finished animation is then cleared.
     */
    public void animatePanel(final View animatorView, final View rootView, final boolean show){
            Animation animation = AnimationUtils.loadAnimation(
                    SettingsActivity.this,
                    show ? R.anim.photo_album_show : R.anim.photo_album_dismiss);

            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animatorView.setVisibility(show ? View.VISIBLE : View.GONE);
                    rootView.clearAnimation();
                }
            });
            rootView.startAnimation(animation);
    }

    /**
     * The fade lasts 400 ms; showing starts at 0.3 alpha so the overlay is partly visible at once,
     * while hiding ends at 0. No fill is set, so after the fade the view returns to its normal
     * alpha until animatePanel sets it to GONE.
     */
    public void fadeView(View view, boolean show){
        float startAlpha, endAlpha;
        if (show){
            startAlpha = 0.3F;
            endAlpha = 1.0F;
        }else {
            startAlpha = 1.0F;
            endAlpha = 0.0F;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
        alphaAnimation.setDuration(400);
        view.startAnimation(alphaAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back while the invite panel is visible closes the panel and consumes the key instead of
        // leaving the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && inviteSelectLayout.getVisibility() == View.VISIBLE){
            hideInvitePanel(inviteSelectLayout, inviteFriendLayout);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Records the last item tapped in the single-choice list. It starts at the current environment
     * until a tap changes it.
     */
    private class ChoiceOnClickListener implements DialogInterface.OnClickListener{
        /**
         * Read when the listener is created, so confirming without tapping an item keeps the
         * environment already in use.
         */
        private int selectedIndex = LandaRioApplication.envIndex;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            selectedIndex = which;
        }

        public int getSelectedIndex(){
            return selectedIndex;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {

        // showDialog keeps the dialog it first creates for this id, so this builder and its
        // listener are made once and reopening reuses the listener's last selection.
        switch (id){
            case dialogId:
                AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
                builder.setTitle("请选择app运行环境！");
                final ChoiceOnClickListener choiceListener = new ChoiceOnClickListener();
                // The preselected item is the current envIndex, matching the listener's starting
                // value.
                builder.setSingleChoiceItems(R.array.env, LandaRioApplication.envIndex, choiceListener);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int selectedEnvIndex = choiceListener.getSelectedIndex();
                        if (preferences == null){
                            preferences =  PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        }
                        SharedPreferences.Editor editor = preferences.edit();
                        // The chosen index goes to both preferences and memory, and the token is
                        // blanked in both; the toast tells the user the switch applies only after
                        // a restart.
                        editor.putInt("env", selectedEnvIndex);
                        editor.putString("token", "");
                        editor.commit();
                        LandaRioApplication.token = "";
                        LandaRioApplication.envIndex = selectedEnvIndex;
                        ToastUtil.showToastMessage(SettingsActivity.this, "切换运行环境后，重启app生效！");
                        try {
                            // Same IM sign-out as in logout: the callback clears the current chat
                            // user, and finally clears conversation items and the logged-in flag
                            // even if the call throws.
                            ChatKit.getInstance().getChatKitManager().logout(new AVIMClientCallback() {
                                @Override
                                public void done(AVIMClient avimClient, AVIMException e) {
                                    LandaRioApplication.imLoggedIn = false;
                                    ChatKit.getInstance().getChatKitManager().setCurrentUser((ChatKitUser) null);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        finally {
                            // 清空缓存
                            IMConversationItemCache.getInstance().clear();
                            LandaRioApplication.imLoggedIn = false;
                        }
                    }
                });
                return builder.create();
        }
        // Any other id produces no dialog.
        return null;
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Cancels outstanding requests tagged with this name, which is the group the logout task
        // returns.
        HttpUtils.cancelRequestsForTag(SettingsActivity.class.getSimpleName());

        // Also stops a cache clear that is still running once the screen leaves view.
        if (clearCacheTask != null){
            clearCacheTask.destory();
        }
    }

    /**
     * Built during construction on the main thread, so its messages are handled there; the delayed
     * message from the version taps is the only one sent, and any message simply closes the tap
     * window.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clickArmed = false;
        }
    };
}
