package com.landario.app.task;

import android.preference.PreferenceManager;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.activity.LuckyPanActivity;
import com.landario.app.activity.SignInActivity;
import com.landario.app.widget.LuckyPanView;
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 59: daily check-in; the My tab's check-in entry opens the screen, which turns the tapped card over once
 * and shows the points it awarded, 5 for a first day and 5 more for the next day in a row; 查看详细 opens the rules.
 * The lucky wheel stops when its draw can't be sent.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckInJobTest {
    @Rule
    public final TestRule noon = AppHost.noon();

    @Test
    public void tappedCardChecksInOnce() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800005901", "collector59");
        final SignInActivity checkIn = MyTab.open("每日签到", SignInActivity.class);
        AppHost.await(() -> api.requests.toString().contains("task/start_checkinv2"), 3000);

        checkIn.findViewById(R.id.item_center_image).performClick();
        checkIn.findViewById(R.id.item_left_image).performClick();
        AppHost.await(() -> Views.find(checkIn.getWindow().getDecorView(), "5\n积分") != null, 3000);
        assertNotNull(Views.find(checkIn.getWindow().getDecorView(), "＋5\n积分"));
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(checkIn).getInt("sign_in_click_position", -1));
        int sent = 0;
        for (String request : api.requests) {
            sent += request.startsWith("task/submit_checkinv2?") ? 1 : 0;
        }
        assertEquals("one check-in for two taps", 1, sent);

        // the same check-in a day earlier: today's makes a run of two days
        api.items("task/checkin").get(0).put("day", String.format("%tF", new java.util.Date(System.currentTimeMillis() - 86400000L)));
        final SignInActivity nextDay = MyTab.open("每日签到", SignInActivity.class);
        AppHost.await(() -> Views.find(nextDay.getWindow().getDecorView(), "已连续签到1天") != null, 3000);
        nextDay.findViewById(R.id.item_right_image).performClick();
        AppHost.await(() -> Views.find(nextDay.getWindow().getDecorView(), "＋10\n积分") != null, 3000);
        assertNotNull(Views.find(nextDay.getWindow().getDecorView(), "已连续签到2天"));

        // 查看详细 opens the points rules page in the app's browser
        Views.tap(nextDay.getWindow().getDecorView(), "查看详细");
        android.content.Intent rules = shadowOf(nextDay).getNextStartedActivity();
        assertEquals(BrowseActivity.class.getName(), nextDay.getPackageManager().resolveActivity(rules, 0).activityInfo.name);
        assertEquals("http://help.app.example/jifenguize/", rules.getStringExtra("url"));
    }

    @Test
    public void failedDrawStopsTheWheel() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.post(api, "gift/add", "name=Jade comb&exp=300&stock=3");
        SignIn.as(api, "13800005902", "collector59b");
        LuckyPanActivity lucky = MyTab.open("幸运转盘", LuckyPanActivity.class);
        final View button = lucky.findViewById(R.id.luckypan_submit_text);
        AppHost.await(() -> button.hasOnClickListeners() && button.isEnabled(), 3000);
        // the API can't be reached when the draw is sent
        System.setProperty(ApiServer.PROPERTY, api.baseUrl().replaceFirst(":\\d+/", ":1/"));
        Constants.initEnvironmentUrls();
        try {
            button.performClick();
            AppHost.await(button::isEnabled, 3000);
        } finally {
            AppHost.api();
        }
        assertFalse(((LuckyPanView) lucky.findViewById(R.id.id_luckypan)).isSpinning());
    }
}
