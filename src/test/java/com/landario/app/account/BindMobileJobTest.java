package com.landario.app.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AccountActivity;
import com.landario.app.activity.BindMobileActivity;
import com.landario.app.activity.BindMobileSecActivity;
import com.landario.app.activity.DeleteAndBindWechatActivity;
import com.landario.app.activity.SettingsActivity;
import com.landario.app.wxapi.WXEntryActivity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: bind a mobile number (SMS code, then a password) to the signed-in account, opened by landario://bindmobile;
 * binding a WeChat user that another account holds leads to the merge screen, which takes it over; 账号绑定 binds
 * Weibo through the Weibo client (cancelled while it is not installed) and unbinds it with a second tap.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BindMobileJobTest {
    @Test
    public void weChatHeldByAnotherAccountIsTakenOver() throws Exception {
        final ApiServer api = AppHost.api();
        // A WeChat login with this code is made before the phone account exists, so the WeChat
        // user is already held by an account of its own when the binding asks for it.
        String token = new JSONObject(SignIn.post(api, "token/get", "")).getString("token");
        SignIn.post(api, "user/wechat_login", "token=" + token + "&code=wx-0602-5e1f");
        // The uid is kept so the final WeChat login can be compared against it.
        String uid = SignIn.as(api, "13600000062", "binder two");
        SettingsActivity settings = MyTab.open("设置", SettingsActivity.class);
        settings.findViewById(R.id.settings_account_bind_layout).performClick();
        ActivityController<AccountActivity> account = Robolectric.buildActivity(AccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup();

        // WeChat's answer comes back to the app's entry screen while the account screen waits for it
        account.get().findViewById(R.id.account_wechat_layout).performClick();
        // The account screen is paused before the entry screen is built and resumed after, in the
        // order a user leaves for WeChat and comes back.
        account.pause();
        Robolectric.buildActivity(WXEntryActivity.class, new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE, 0)
                .putExtra(WXAPIFactory.EXTRA_AUTH_CODE, "wx-0602-5e1f")).setup();
        account.resume();
        // The bind request answers asynchronously, so the test waits until something has been
        // started before following it to the merge screen.
        AppHost.await(() -> shadowOf(account.get()).peekNextStartedActivity() != null, 3000);
        final DeleteAndBindWechatActivity merge = MyTab.follow(account.get(), DeleteAndBindWechatActivity.class);
        assertNotNull(Views.find(merge.getWindow().getDecorView(), "该微信号已绑定账号 微信用户5e1f"));
        Views.save(merge, new File("target/wechat-merge.png"));
        merge.findViewById(R.id.del_and_bind_text).performClick();
        // Taking over needs the confirm button of the dialog that the tap just opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        AppHost.await(merge::isFinishing, 3000);
        assertEquals("微信用户5e1f", UserEntity.getInstance().getUserInfo().wechat);
        // The code is sent without a token, as a fresh WeChat sign-in would be.
        assertEquals("the WeChat user signs in to this account now", uid,
                new JSONObject(SignIn.post(api, "user/wechat_login", "code=wx-0602-5e1f")).getString("uid"));
    }

    @Test
    public void weiboBoundThroughItsClientAndUnbound() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13600000064", "weibo binder");
        SettingsActivity settings = MyTab.open("设置", SettingsActivity.class);
        settings.findViewById(R.id.settings_account_bind_layout).performClick();
        final AccountActivity account = Robolectric.buildActivity(AccountActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        account.findViewById(R.id.account_weibo_layout).performClick();
        // No package named com.sina.weibo is installed yet, so this first tap ends in the
        // cancellation toast and starts nothing.
        assertEquals("已取消授权", ShadowToast.getTextOfLatestToast());

        // with the Weibo client on the device the sign-in goes to it, and its answer comes back as the screen's result
        PackageInfo client = new PackageInfo();
        client.packageName = "com.sina.weibo";
        // Registering a package under the client's name in the shadow package manager is what
        // makes the second tap start the client.
        shadowOf(account.getPackageManager()).installPackage(client);
        account.findViewById(R.id.account_weibo_layout).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(account).getNextStartedActivityForResult();
        assertEquals("com.sina.weibo", signIn.intent.getPackage());
        // The extras stand in for the client's answer; receiveResult hands them back to the
        // account screen under the intent it started.
        shadowOf(account).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent().putExtra("uid", "5730006406")
                .putExtra("access_token", "2.00wb6406").putExtra("expires_in", "157679999").putExtra("refresh_token", "2.00rf6406"));
        final TextView row = account.findViewById(R.id.account_weibo_text);
        // Both the name and the row's visibility are checked, because the row only appears once
        // the bind request succeeds.
        AppHost.await(() -> "微博用户6406".equals(row.getText().toString()) && row.getVisibility() == View.VISIBLE, 3000);
        assertEquals(account.getString(R.string.bounded), ((TextView) account.findViewById(R.id.weibo_bind_text)).getText().toString());
        Views.save(account, new File("target/weibo-bound.png"));

        // A second tap on the now-bound row unbinds instead of binding.
        account.findViewById(R.id.account_weibo_layout).performClick();
        AppHost.await(() -> row.getVisibility() == View.GONE, 3000);
        assertEquals(account.getString(R.string.bind), ((TextView) account.findViewById(R.id.weibo_bind_text)).getText().toString());
        // After unbinding, the user info holds an empty string here, not null.
        assertEquals("", UserEntity.getInstance().getUserInfo().weibo);
    }

    @Test
    public void linkOpensBindingAndNewMobileSignsIn() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13600000006", "binder");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The link is resolved through the manifest, as any app opening it would be, rather than
        // naming the class.
        TransferHelper.openLink(host, "landario://bindmobile");
        Intent link = shadowOf(host).getNextStartedActivity();
        ResolveInfo target = host.getPackageManager().resolveActivity(link, 0);
        assertEquals(BindMobileActivity.class.getName(), target.activityInfo.name);

        final BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, link).setup().get();
        final String mobile = "13600000066";
        ((EditText) bind.findViewById(R.id.forget_pwd_one_phone_edit)).setText(mobile);
        bind.findViewById(R.id.forget_pwd_one_get_code_text).performClick();
        AppHost.await(() -> api.smsCode(mobile) != null, 3000);
        ((EditText) bind.findViewById(R.id.forget_pwd_one_code_edit)).setText(api.smsCode(mobile));
        bind.findViewById(R.id.forget_pwd_one_next_text).performClick();
        AppHost.await(() -> shadowOf(bind).peekNextStartedActivity() != null, 3000);
        Intent second = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindMobileSecActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(mobile, second.getStringExtra("mobile"));

        final BindMobileSecActivity sec = Robolectric.buildActivity(BindMobileSecActivity.class, second).setup().get();
        ((EditText) sec.findViewById(R.id.fix_pwd_old_edit)).setText("bound88");
        ((EditText) sec.findViewById(R.id.forget_pwd_two_re_edit)).setText("bound88");
        sec.findViewById(R.id.forget_pwd_complete_text).performClick();
        // The main looper is idled first so tasks posted by the tap run before the wait for
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(sec::isFinishing, 3000);
        assertEquals(1000, shadowOf(sec).getResultCode());
        assertEquals(mobile, UserEntity.getInstance().getUserInfo().mobile);
        // The new mobile and password sign in to the same uid, so the number was bound to the
        // existing account and not registered as a new one.
        JSONObject login = new JSONObject(SignIn.post(api, "user/login", "mobile=" + mobile + "&password=bound88"));
        assertEquals(uid, login.getString("uid"));
    }
}
