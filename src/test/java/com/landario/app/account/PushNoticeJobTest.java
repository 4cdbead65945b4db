package com.landario.app.account;

import android.app.Activity;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.PushNoticeActivity;
import com.landario.app.activity.SettingsActivity;
import com.landario.app.widget.ToggleButton;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 7 (push switches): the settings open the push options the server offers; one turned off stays off. */
@RunWith(RobolectricTestRunner.class)
public class PushNoticeJobTest {
    /** The switch in the row that shows this option's name. */
    static ToggleButton toggle(Activity screen, String name) {
        View v = Views.find(screen.getWindow().getDecorView(), name);
        while (v != null && v.findViewById(R.id.push_notice_switch) == null) {
            v = (View) v.getParent();
        }
        return v == null ? null : (ToggleButton) v.findViewById(R.id.push_notice_switch);
    }

    @Test
    public void switchTurnedOffStaysOff() throws Exception {
        ApiServer api = AppHost.api();
        // a fresh run: the push options the server offers are its plain data (none kept by an operator)
        SignIn.as(api, "13500000070", "quiet");
        SettingsActivity settings = MyTab.open("设置", SettingsActivity.class);
        settings.findViewById(R.id.settings_push_notice_layout).performClick();
        final PushNoticeActivity push = MyTab.follow(settings, PushNoticeActivity.class);
        AppHost.await(() -> toggle(push, "新粉丝") != null, 3000);
        assertTrue(toggle(push, "新粉丝").isToggleOn());
        toggle(push, "新粉丝").performClick();
        AppHost.await(() -> api.requests.toString().contains("setting_change"), 3000);

        final PushNoticeActivity again = Robolectric.buildActivity(PushNoticeActivity.class).setup().get();
        AppHost.await(() -> toggle(again, "新粉丝") != null, 3000);
        assertTrue(Views.onScreen(toggle(again, "新粉丝")));
        assertFalse(toggle(again, "新粉丝").isToggleOn());
        assertTrue(toggle(again, "评论与回复").isToggleOn());
    }
}
