/*
 * Checks the app's handling of an answer with code 102: with a token and uid the server does not
 * know, tapping the My tab on Home must start RegisterSelectActivity for a result with request
 * code 301 and leave LandaRioApplication.uid empty.
 */
package com.landario.app.register;

import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.activity.HomeActivity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rule every request rests on: an answer with code 102 signs the user out and asks for sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SessionExpiredTest {
    @Test
    public void code102SignsOutAndOpensSignIn() throws Exception {
        AppHost.api();
        LandaRioApplication.token = "token-the-server-forgot";
        LandaRioApplication.uid = "999";
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        final ShadowActivity shadow = shadowOf(home);
        // The start comes after a request, so this polls up to 3000 for a started-for-result
        // intent before the test reads and checks it.
        AppHost.await(() -> shadow.peekNextStartedActivityForResult() != null, 3000);
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(RegisterSelectActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(301, signIn.requestCode);
        assertEquals("", LandaRioApplication.uid);
    }
}
