/*
 * Signs one account in, opens settings from the My tab and taps each row, reading the intent
 * Robolectric captured for the next started activity to name the screen that row opens. Logging
 * out is then checked at three levels: the stored uid, the settings screen finishing, and the
 * server's answer to the token that was in use.
 */
package com.landario.app.account;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.AboutActivity;
import com.landario.app.activity.AccountActivity;
import com.landario.app.activity.PushNoticeActivity;
import com.landario.app.activity.SettingsActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: the My tab's settings entry opens settings, which open their sub-screens, and logging out ends the session here and on the server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Test
    public void settingsRowsOpenAndLogoutSignsOut() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13500000007", "leaver");
        final SettingsActivity settings = MyTab.open("设置", SettingsActivity.class);
        settings.findViewById(R.id.settings_push_notice_layout).performClick();
        // getNextStartedActivity takes the captured intent off Robolectric's record, so each row's
        // check reads the intent its own tap started.
        assertEquals(PushNoticeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_account_bind_layout).performClick();
        assertEquals(AccountActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.settings_user_agreement_layout).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        settings.findViewById(R.id.settings_login_out_text).performClick();
        // Logout leaves uid as an empty string rather than removing it; writing the comparison as
        // "".equals(...) keeps the condition false, not failing, while the value is still null.
        AppHost.await(() -> "".equals(PreferenceManager.getDefaultSharedPreferences(settings).getString("uid", null)), 3000);
        assertEquals("", PreferenceManager.getDefaultSharedPreferences(settings).getString("uid", null));
        // Two seconds of main looper time are run before isFinishing is checked, so a screen that
        // closes after a delay still passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(settings.isFinishing());
        // the token no longer stands for the account
        String token = PreferenceManager.getDefaultSharedPreferences(settings).getString("token", "");
        // The test expects the answer to user/get_info for the old token to carry code "102"
        // rather than the account's data.
        assertTrue(SignIn.post(api, "user/get_info", "token=" + token).contains("\"code\":\"102\""));
    }
}
