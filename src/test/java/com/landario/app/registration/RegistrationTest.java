package com.landario.app.registration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.landario.app.AppHost;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;
import com.landario.library.helper.TransferHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The manifest: links the code opens reach their screens, and a lot reminder reaches its receiver. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void linksTheCodeOpensResolveToTheirScreens() {
        String[][] links = {
                {"landario://user?id=7", "com.landario.app.activity.BrowseUserInfoActivity"},
                {"http://example.com/page", "com.landario.app.activity.BrowseActivity"},
                {"landario://shop?id=7", "com.landario.app.shop.ui.activity.ShopActivity"},
                {"landario://midier?id=7", "com.landario.app.midier.ui.activity.MidierActivity"},
                {"landario://topic?id=7", "com.landario.app.topic.ui.activity.TopicDetailActivity"},
                {"landario://toutiao", "com.landario.app.toutiao.ui.activity.ToutiaoActivity"},
                {"landario://quality?id=7", "com.landario.app.jianbao.ui.activity.JianBaoDetailActivity"},
                {"landario://search", "com.landario.app.search.ui.activity.AllSearchActivity"},
                {"landario://auction_orderinfo?id=7", "com.landario.app.order.ui.activity.OrderDetailActivity"},
                {"landario://myselllist", "com.landario.app.mic_auction.jiangba.ui.activities.UserAuctionListActivity"},
                {"landario://bindmobile", "com.landario.app.activity.BindMobileActivity"},
        };
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] link : links) {
            TransferHelper.openLink(from, link[0]);
            Intent started = shadowOf(from).getNextStartedActivity();
            ResolveInfo screen = from.getPackageManager().resolveActivity(started, 0);
            assertNotNull(link[0], screen);
            assertEquals(link[0], link[1], screen.activityInfo.name);
        }
    }

    @Test
    public void lotReminderAlarmNotifiesThroughItsReceiver() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MicAuctionBean lot = new MicAuctionBean();
        lot.cpid = "42";
        lot.type = 1;
        lot.endtime = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        AuctionSubscribeUtil.subscribe(app, lot);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        alarm.operation.send();
        AppHost.await(() -> false, 200);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
