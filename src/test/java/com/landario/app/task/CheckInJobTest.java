package com.landario.app.task;

import android.preference.PreferenceManager;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.SignInActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 59: daily check-in; the My tab's check-in entry opens the screen, which turns the tapped card over once and sends the check-in. */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobTest {
    @Test
    public void tappedCardChecksInOnce() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800005901", "collector59");
        final SignInActivity checkIn = MyTab.open("每日签到", SignInActivity.class);
        AppHost.await(() -> api.requests.toString().contains("task/start_checkinv2"), 3000);

        checkIn.findViewById(R.id.item_center_image).performClick();
        checkIn.findViewById(R.id.item_left_image).performClick();
        AppHost.await(() -> PreferenceManager.getDefaultSharedPreferences(checkIn).contains("sign_in_click_position"), 3000);
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(checkIn).getInt("sign_in_click_position", -1));
        int sent = 0;
        for (String request : api.requests) {
            sent += request.startsWith("task/submit_checkinv2?") ? 1 : 0;
        }
        assertEquals("one check-in for two taps", 1, sent);
        List<Map<String, Object>> kept = api.items("task");
        assertEquals(uid, kept.get(0).get("uid"));
    }
}
