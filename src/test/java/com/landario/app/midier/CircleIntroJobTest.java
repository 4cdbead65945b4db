package com.landario.app.midier;

import android.content.Intent;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.midier.ui.activity.MidierInfoActivity;
import com.landario.app.midier.ui.activity.MidierInfoChangeActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 32: a circle's keeper changes its intro from the circle's info page; an unchanged intro is refused, a new one shows. */
@RunWith(RobolectricTestRunner.class)
public class CircleIntroJobTest {
    static MidierInfoActivity info() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MidierInfoActivity.class).putExtra("id", "532");
        MidierInfoActivity info = Robolectric.buildActivity(MidierInfoActivity.class, open).setup().visible().get();
        AppHost.await(() -> Views.find(info.getWindow().getDecorView(), "Clay tea pets") != null, 3000);
        return info;
    }

    @Test
    public void newIntroIsSavedUnchangedIsRefused() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000032", "keeper32");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.userId + "&mid=532&name=Tea+Pets&intro=Clay+tea+pets");
        MidierInfoActivity info = info();
        assertTrue("the keeper can tap the intro", Views.tap(info.getWindow().getDecorView(), "Clay tea pets"));
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(MidierInfoChangeActivity.class.getName(), edit.getComponent().getClassName());
        final MidierInfoChangeActivity change = Robolectric.buildActivity(MidierInfoChangeActivity.class, edit).setup().get();
        EditText intro = (EditText) change.findViewById(R.id.edit_message);

        intro.setText("Clay tea pets ");
        change.findViewById(R.id.save_text).performClick();
        AppHost.await(() -> false, 300);
        assertFalse("unchanged intro, no request", api.requests.toString().contains("midier/intro"));

        intro.setText("Clay tea pets from Yixing");
        change.findViewById(R.id.save_text).performClick();
        AppHost.await(change::isFinishing, 3000);
        assertTrue(change.isFinishing());
        assertNotNull("the info page shows the new intro", Views.find(info().getWindow().getDecorView(), "Clay tea pets from Yixing"));
    }
}
