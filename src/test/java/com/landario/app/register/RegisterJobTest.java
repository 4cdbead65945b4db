package com.landario.app.register;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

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
        BaseApplication.userId = "";
        RegisterSelectActivity select = Robolectric.buildActivity(RegisterSelectActivity.class).setup().get();
        select.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> !BaseApplication.userId.isEmpty(), 3000);
        select.findViewById(R.id.register_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(select).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, open).setup().get();

        final String mobile = "13900000004";
        ((EditText) activity.findViewById(R.id.register_phone_edit)).setText(mobile);
        activity.findViewById(R.id.register_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> api.smsCode(mobile) != null, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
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
        activity.findViewById(R.id.register_next_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> shadowOf(activity).peekNextStartedActivity() != null, 3000);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterSecActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("secret1", details.getStringExtra("extra"));

        // the details step asks only for the nickname: the password was given on the code step
        RegisterSecActivity sec = Robolectric.buildActivity(RegisterSecActivity.class, details).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Views.save(sec, new File("target/register-details-step.png"));
        assertTrue(Views.onScreen(sec.findViewById(R.id.register_sec_nick_name_edit)));
        assertFalse(Views.onScreen(sec.findViewById(R.id.register_sec_password_edit)));
        ((EditText) sec.findViewById(R.id.register_sec_nick_name_edit)).setText("Old Jade");
        sec.findViewById(R.id.register_sec_submit_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(() -> PreferenceManager.getDefaultSharedPreferences(sec).getString("uid", null) != null, 3000);
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(sec).getString("uid", null));
        String sent = "";
        for (String r : api.requests) {
            sent = r.startsWith("user/register") ? r : sent;
        }
        assertTrue(sent, sent.contains("username=Old Jade") && sent.contains("password=secret1"));
        assertTrue(sec.isFinishing());
    }
}
