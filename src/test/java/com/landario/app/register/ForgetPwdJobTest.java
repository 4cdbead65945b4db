/*
 * Walks ForgetPwdActivity's two steps, idling the main looper after each tap. The phone number and
 * the next button ask for an SMS code, and the code and the same button move on to the password
 * step. The complete button sends the reset only when both passwords match. The new password is
 * then proved by logging in through the API.
 */
package com.landario.app.register;

import android.os.Looper;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.ForgetPwdActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: reset a forgotten password with an SMS code, then sign in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdJobTest {
    @Test
    public void codeThenTwoMatchingPasswordsReset() throws Exception {
        final ApiServer api = AppHost.api();
        final String mobile = "13700000005";
        SignIn.post(api, "user/register", "mobile=" + mobile + "&username=forgetful&password=oldpass");
        // Only a token is fetched; nobody signs in, since the password is the forgotten one.
        BaseApplication.token = new org.json.JSONObject(SignIn.post(api, "token/get", "")).getString("token");

        final ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.forget_pwd_one_phone_edit)).setText(mobile);
        activity.findViewById(R.id.forget_pwd_one_next_text).performClick();
        // Idling runs the tasks the tap posted to the main thread before the test waits on the
        // server.
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> api.smsCode(mobile) != null, 3000);
        // Advances the main looper's clock by a second, so tasks delayed up to then run before the
        // code is typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.forget_pwd_one_code_edit)).setText(api.smsCode(mobile));
        activity.findViewById(R.id.forget_pwd_one_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // findViewById returns null for the step-two field until the code is accepted, so its
        // presence is awaited.
        AppHost.await(() -> activity.findViewById(R.id.forget_pwd_two_edit) != null, 3000);

        EditText pwd = (EditText) activity.findViewById(R.id.forget_pwd_two_edit);
        EditText again = (EditText) activity.findViewById(R.id.forget_pwd_two_re_edit);
        // two different passwords are refused before anything is sent
        pwd.setText("newpass1");
        again.setText("newpass2");
        activity.findViewById(R.id.forget_pwd_complete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("不一致"));
        // No reset_password request means the mismatch was caught on the device.
        assertFalse(api.requests.toString().contains("user/reset_password"));

        again.setText("newpass1");
        activity.findViewById(R.id.forget_pwd_complete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(activity::isFinishing, 3000);
        // The form finishes with result code 1000.
        assertEquals(1000, shadowOf(activity).getResultCode());
        // The login reply's JSON carries code "200" as a string when the new password is accepted.
        assertTrue(SignIn.post(api, "user/login", "mobile=" + mobile + "&password=newpass1").contains("\"code\":\"200\""));
    }
}
