/*
 * Checks the manifest from the app's side. Links are opened through TransferHelper.openLink from a
 * bare Activity: the first test resolves each started intent with the package manager and compares
 * the activity class, and the second builds the screen reached and checks that it shows. The third
 * subscribes two auction lots, fires the alarm this schedules, and follows the resulting
 * notification to Home and on to the lot list.
 */
package com.landario.app.registration;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The manifest: links the code and the server's pages open reach their screens, and a lot reminder reaches its receiver and the reminded lots. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void linksTheCodeOpensResolveToTheirScreens() {
        // Each row pairs a link with the fully qualified activity class it must resolve to; the
        // http row checks that a plain web address also resolves to an app screen, BrowseActivity.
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
            // getNextStartedActivity removes the intent it returns, so each pass of the loop reads
            // only the intent its own openLink started.
            Intent started = shadowOf(from).getNextStartedActivity();
            // A null ResolveInfo means no manifest entry matches the intent; the assertNotNull
            // then reports the link as its message.
            ResolveInfo screen = from.getPackageManager().resolveActivity(started, 0);
            assertNotNull(link[0], screen);
            assertEquals(link[0], link[1], screen.activityInfo.name);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void screensOfServerLinksOpen() throws Exception {
        String[][] links = {
                {"landario://giftdetail?id=7", "com.landario.app.gift.GiftDetailActivity"},
                {"landario://margindetail", "com.landario.app.activity.MarginDetailActivity"},
                {"landario://topiccomment", "com.landario.app.topic.ui.activity.TopicCommentActivity"},
                {"landario://auctionactivitylist", "com.landario.app.mic_auction.ui.activities.AuctionActivityListActivity"},
                {"landario://jiangbalist", "com.landario.app.mic_auction.jiangba.ui.activities.JiangBaListActivity"},
                {"landario://bapublishcondition", "com.landario.app.mic_auction.jiangba.ui.activities.BaPublishConditionActivity"},
                {"landario://customtag", "com.landario.app.activity.CustomTagActivity"},
                {"landario://ruletip", "com.landario.app.activity.RuleTipActivity"},
                {"landario://previewimage", "com.landario.app.activity.PreViewImageActivity"},
                {"landario://publishshare", "com.landario.app.activity.PublishShareActivity"},
        };
        // no API here: the fall-price list answered without a session countdown refreshes itself without end
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        for (String[] link : links) {
            TransferHelper.openLink(from, link[0]);
            // Class.forName yields a Class<?>, so this cast to an Activity subclass is unchecked,
            // which the annotation on the method silences.
            Activity screen = MyTab.follow(from, (Class<? extends Activity>) Class.forName(link[1]));
            // The screen counts as opened only if its content view is on screen and it has not
            // started finishing.
            assertTrue(link[0], Views.onScreen(screen.findViewById(android.R.id.content)) && !screen.isFinishing());
        }
    }

    @Test
    public void reminderOfSeveralLotsOpensTheirList() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The lots end an hour from now, in epoch seconds: a clock of 1,000,000,000,000 ms gives
        // "1000003600".
        String end = String.valueOf(System.currentTimeMillis() / 1000 + 3600);
        for (String cpid : new String[] {"42", "43"}) {
            MicAuctionBean lot = new MicAuctionBean();
            lot.cpid = cpid;
            lot.type = 1;
            lot.endtime = end;
            AuctionSubscribeUtil.subscribe(app, lot);
        }
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Sends the PendingIntent of the next scheduled alarm directly instead of moving the clock
        // to its time.
        alarms.getNextScheduledAlarm().operation.send();
        // The condition is never true, so this only lets the full 200 pass while the alarm's
        // broadcast is handled and the notification posted.
        AppHost.await(() -> false, 200);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        // The Chinese text says the subscribed lots are about to end; the 2 must match the two
        // lots, cpids 42 and 43, covered by one reminder.
        assertEquals("您订阅的2件拍品即将结束，快去看看吧！", shadowOf(reminder).getContentText().toString());

        Intent tap = shadowOf(reminder.contentIntent).getSavedIntent();
        // Tapping the reminder opens Home, not the list; the list is then reached from a Home
        // built with that same intent.
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, tap).setup().get();
        MyTab.follow(home, MicAuctionFacListActivity.class);
    }
}
