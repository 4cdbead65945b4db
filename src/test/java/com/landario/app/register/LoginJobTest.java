/*
 * Drives the sign-in screen against a freshly registered account and reads the outcome from the
 * default shared preferences, where a set "uid" marks a signed-in user. Setup registers mobile
 * 13800000001 with password "secret" before each test; the login helper fills both fields, taps
 * submit and hands back the preferences for the test to check.
 */
package com.landario.app.register;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.register.ui.activity.LoginActivity;
import com.landario.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Job 3: sign in with mobile and password, against an account the API stand-in holds. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {
    static ApiServer api;

    @Before
    public void account() throws Exception {
        // The API handle is taken anew before each test and the account registered on it, so both
        // tests start with that one account known.
        api = AppHost.api();
        SignIn.post(api, "user/register", "mobile=13800000001&username=collector&password=secret");
    }

    private SharedPreferences login(String mobile, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.login_phone_edit)).setText(mobile);
        ((EditText) activity.findViewById(R.id.login_password_edit)).setText(password);
        activity.findViewById(R.id.login_submit_text).performClick();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        // Waits at most 3000 for a uid; in the refused cases none comes, so the helper returns
        // after the wait and the caller checks that uid is still null.
        AppHost.await(() -> prefs.getString("uid", null) != null, 3000);
        return prefs;
    }

    @Test
    public void rightPasswordSignsIn() throws Exception {
        SharedPreferences prefs = login("13800000001", "secret");
        assertEquals("collector", prefs.getString("user_name", null));
    }

    @Test
    public void wrongPasswordOrShortMobileStaysSignedOut() throws Exception {
        assertNull(login("13800000001", "wrong").getString("uid", null));
        assertNull(login("1380000", "secret").getString("uid", null));
    }
}
