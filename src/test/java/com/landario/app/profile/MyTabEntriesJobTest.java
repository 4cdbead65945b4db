/*
 * Drives the My tab's entries against the test's ApiServer: server state is posted straight to the
 * API before any screen is built, so each screen reads it on its first load. Screens are reached
 * by their label through MyTab.open, and what they show or send is then checked. Requests are
 * compared as the text of api.requests, and where only later requests matter the list's size is
 * taken first.
 */
package com.landario.app.profile;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.GradePointActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.jianbao.ui.activity.JianBaoActivity;
import com.landario.app.shop.presenter.MyAuctionRecommendPresenter;
import com.landario.app.shop.ui.activity.MyAuctionRecommendActivity;
import com.landario.app.topic.ui.activity.MyCommentActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The My tab's entries: my comments and the count of favourites, topics and lots (job 25), the growth centre (60), the appraisal form and list (55), my pinned lots (42). */
@RunWith(RobolectricTestRunner.class)
public class MyTabEntriesJobTest {
    @Test
    public void entriesOpenTheirScreens() throws Exception {
        SignIn.as(AppHost.api(), "13800002502", "entrant");
        HomeActivity home = MyTab.home();
        // Each row pairs an entry's label with the screen it should start; two labels lead to
        // JianBaoActivity, and the check below needs the label's text to appear again on the
        // opened screen.
        Object[][] entries = {{"成长中心", GradePointActivity.class}, {"我的鉴宝", JianBaoActivity.class},
                {"我的推荐", MyAuctionRecommendActivity.class}, {"在线鉴宝", JianBaoActivity.class}};
        // Declared outside the loop so that afterwards it holds the last screen opened, the 在线鉴宝
        // JianBaoActivity, whose submit button is tapped below.
        Activity screen = null;
        for (Object[] entry : entries) {
            screen = MyTab.open(home, (String) entry[0], (Class<? extends Activity>) entry[1]);
            assertNotNull((String) entry[0], Views.find(screen.getWindow().getDecorView(), (String) entry[0]));
        }
        // the appraisal form: nothing is sent before a category is picked
        screen.findViewById(R.id.jianbao_submit_text).performClick();
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myCommentShowsInMyComments() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800002503", "poster");
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token
                + "&type=1&content=a+jade+seal")).getString("id");
        String cpid = new JSONObject(SignIn.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Jade+seal+box&type=3&capprice=80")).getString("id");
        // Sent while poster is signed in, so this comment belongs to another account than the one
        // whose comments are listed at the end.
        SignIn.post(api, "comment/create", "tid=" + tid + "&content=from+my+aunt");
        SignIn.as(api, "13800002501", "commenter");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", tid);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        // Waits until the detail screen has asked topicV2/show for the topic before the comment is
        // typed and sent.
        AppHost.await(() -> api.requests.toString().contains("topicV2/show?"), 3000);
        ((EditText) detail.findViewById(R.id.new_input_widget_input_text)).setText("carved in the Qing?");
        detail.findViewById(R.id.new_input_widget_send_text).performClick();
        // More than one comment item means the one sent from the screen has reached the server
        // alongside poster's.
        AppHost.await(() -> api.items("comment").size() > 1, 3000);
        SignIn.post(api, "topic/fav", "token=" + BaseApplication.token + "&tid=" + tid);
        SignIn.post(api, "c2c_product/fav", "token=" + BaseApplication.token + "&cpid=" + cpid);

        HomeActivity home = MyTab.home();
        // The count is awaited until the view exists and reads 2: one topic favourite plus one lot
        // favourite.
        AppHost.await(() -> home.findViewById(R.id.user_collect_text) != null
                && "2".equals(((TextView) home.findViewById(R.id.user_collect_text)).getText().toString()), 3000);
        assertEquals("a favourite topic and a favourite lot, as 收藏 lists them", "2", ((TextView) home.findViewById(R.id.user_collect_text)).getText().toString());
        final MyCommentActivity mine = MyTab.open(home, "我的评论", MyCommentActivity.class);
        AppHost.await(() -> Views.find(mine.getWindow().getDecorView(), "carved in the Qing?") != null, 3000);
        assertNotNull(Views.find(mine.getWindow().getDecorView(), "carved in the Qing?"));
        assertNull("another account's comment", Views.find(mine.getWindow().getDecorView(), "from my aunt"));
    }

    @Test
    public void myPinnedLotsAskForThePageGiven() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800002504", "pinner");
        MyAuctionRecommendActivity screen = MyTab.open("我的推荐", MyAuctionRecommendActivity.class);
        // Only requests after this index are searched, so a stricky_list call made while the
        // screen opened cannot satisfy the check.
        final int asked = api.requests.size();
        new MyAuctionRecommendPresenter(screen, null).loadAuctions(false, 2);
        // [^}]* cannot cross a closing brace, so page=2 must follow stricky_list before the next }
        // in the requests' text.
        AppHost.await(() -> api.requests.subList(asked, api.requests.size()).toString().matches(".*stricky_list[^}]*page=2.*"), 3000);
        String sent = api.requests.subList(asked, api.requests.size()).toString();
        assertTrue(sent, sent.matches(".*stricky_list[^}]*page=2.*"));
    }
}
