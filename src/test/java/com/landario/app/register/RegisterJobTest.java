package com.landario.app.register;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.register.ui.activity.RegisterActivity;
import com.landario.app.register.ui.activity.RegisterSecActivity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 4: register with a mobile number, the SMS code sent to it, a password (its field shown below the code's) and a
 * nickname (the details step shows no second password field).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RegisterJobTest {
    @Test
    public void mobileCodePasswordAndNicknameMakeAnAccount() throws Exception {
        final ApiServer api = AppHost.api();
        final String mobile = "13900000004";
        RegisterActivity activity = codeStep(api, mobile);
        // the code step: the password field shows below the code field, the next button below both
        View codeRow = activity.findViewById(R.id.register_code_layout);
        View passwordRow = activity.findViewById(R.id.register_pass_word_layout);
        View next = activity.findViewById(R.id.register_next_layout);
        Views.save(activity, new File("target/register-code-step.png"));
        assertTrue(Views.onScreen(passwordRow));
        assertTrue(passwordRow.getY() + 1 >= codeRow.getY() + codeRow.getHeight());
        assertTrue(next.getY() + 1 >= passwordRow.getY() + passwordRow.getHeight());
        EditText code = (EditText) activity.findViewById(R.id.register_phone_code_edit);
        ((EditText) activity.findViewById(R.id.register_pass_word_edit)).setText("secret1");

        // a wrong code is refused: the details step does not open
        String right = api.smsCode(mobile);
        code.setText(right.equals("000000") ? "000001" : "000000");
        activity.findViewById(R.id.register_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> api.requests.toString().contains("sms/verify"), 3000);
        assertNull(shadowOf(activity).getNextStartedActivity());

        code.setText(right);
        Intent details = next(activity);
        assertEquals(RegisterSecActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("secret1", details.getStringExtra("extra"));

        // the details step asks only for the nickname: the password was given on the code step
        RegisterSecActivity sec = Robolectric.buildActivity(RegisterSecActivity.class, details).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Views.save(sec, new File("target/register-details-step.png"));
        assertTrue(Views.onScreen(sec.findViewById(R.id.register_sec_nick_name_edit)));
        assertFalse(Views.onScreen(sec.findViewById(R.id.register_sec_password_edit)));
        String sent = submit(api, sec, "Old Jade");
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(sec).getString("uid", null));
        assertTrue(sent, sent.contains("username=Old Jade") && sent.contains("password=secret1"));
        assertTrue(sec.isFinishing());
    }

    @Test
    public void aPasswordWithAHyphenMakesAnAccountThatSignsInWithIt() throws Exception {
        // a password with a hyphen (one of the signs a password may have) is taken on the details step: the
        // account is made with it, and it signs in with it
        final ApiServer api = AppHost.api();
        final String mobile = "13900000014";
        RegisterActivity activity = codeStep(api, mobile);
        ((EditText) activity.findViewById(R.id.register_phone_code_edit)).setText(api.smsCode(mobile));
        ((EditText) activity.findViewById(R.id.register_pass_word_edit)).setText("jade-2024");
        RegisterSecActivity sec = Robolectric.buildActivity(RegisterSecActivity.class, next(activity)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String sent = submit(api, sec, "Jade Hill");
        assertTrue("refused: " + ShadowToast.getTextOfLatestToast(), sent.contains("password=jade-2024"));
        assertEquals("200", Account.post(api, "user/login", "mobile=" + mobile + "&password=jade-2024").get("code"));
    }

    /** Opens the register screen from the select screen (once the device token came) and asks a code for the mobile. */
    private static RegisterActivity codeStep(ApiServer api, String mobile) throws Exception {
        BaseApplication.token = "";
        RegisterSelectActivity select = Robolectric.buildActivity(RegisterSelectActivity.class).setup().get();
        select.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> !BaseApplication.token.isEmpty(), 3000);
        select.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(select).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        ((EditText) activity.findViewById(R.id.register_phone_edit)).setText(mobile);
        activity.findViewById(R.id.register_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> api.smsCode(mobile) != null, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /** Taps next on the code step; returns the details step it started. */
    private static Intent next(RegisterActivity activity) throws Exception {
        activity.findViewById(R.id.register_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 3000);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Gives the nickname on the details step and submits it; returns the user/register request sent (empty if none). */
    private static String submit(ApiServer api, RegisterSecActivity sec, String nickname) throws Exception {
        ((EditText) sec.findViewById(R.id.register_sec_nick_name_edit)).setText(nickname);
        sec.findViewById(R.id.register_sec_submit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> PreferenceManager.getDefaultSharedPreferences(sec).getString("uid", null) != null, 3000);
        String sent = "";
        for (String r : api.requests) {
            sent = r.startsWith("user/register") ? r : sent;
        }
        return sent;
    }
}
