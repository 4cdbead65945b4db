package com.landario.app.midier;

import android.content.Intent;
import android.widget.EditText;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.midier.ui.activity.MidierInfoChangeActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: a circle's keeper changes its intro; an unchanged intro is refused, a new one is saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class CircleIntroJobTest {
    @Test
    @SuppressWarnings("unchecked")
    public void newIntroIsSavedUnchangedIsRefused() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=532&name=Tea+Pets&intro=Clay+tea+pets");
        SignIn.as(api, "13800000032", "keeper32");
        // as the circle's info page opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MidierInfoChangeActivity.class)
                .putExtra("midierinfo", "Clay tea pets").putExtra("mid", "532");
        final MidierInfoChangeActivity change = Robolectric.buildActivity(MidierInfoChangeActivity.class, open).setup().get();
        EditText intro = (EditText) change.findViewById(R.id.edit_message);

        intro.setText("Clay tea pets ");
        change.findViewById(R.id.save_text).performClick();
        AppHost.await(() -> false, 300);
        assertFalse("unchanged intro, no request", api.requests.toString().contains("midier/intro"));

        intro.setText("Clay tea pets from Yixing");
        change.findViewById(R.id.save_text).performClick();
        AppHost.await(change::isFinishing, 3000);
        assertEquals(1000, shadowOf(change).getResultCode());
        Map<String, Object> detail = (Map<String, Object>) Account.post(api, "midier/detail", "mid=532").get("detail");
        assertEquals("Clay tea pets from Yixing", detail.get("intro"));
    }
}
