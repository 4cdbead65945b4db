/*
 * Signs accounts in against the stub API server, seeds likes, follows, notices, announcements and
 * headline articles through its endpoints, then opens the home screen's messages entry and follows
 * its rows into their lists. Screens a click starts are reached through MyTab.follow or built by
 * hand from the recorded intent. The badge helper reads a row's red count, treating a hidden count
 * as empty. The first test opens the messages screen twice to check that opening a list clears its
 * count, then switches accounts to check that a notice sent without a recipient reaches another
 * account while one addressed to the reader does not.
 */
package com.landario.app.message;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MessageActivity;
import com.landario.app.activity.NoticeActivity;
import com.landario.app.activity.NoticeBoardActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoHaoActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 18: the messages entry of the home screen opens the notices, where a moderation is appealed, the official
 * board, and the headline accounts followed, each with its newest article; each head row shows its count of new
 * items (the board a dot) until its list is opened; the likes list shows who liked which post, the follows list
 * who followed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessageJobTest {
    @Test
    public void noticeIsAppealedAndBoardShowsAnnouncements() throws Exception {
        ApiServer api = AppHost.api();
        // The returned id is the reader's uid, used below as the follow target and as the notice's
        // recipient.
        String reader = SignIn.as(api, "13800000018", "reader");
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=my+jade+ring")).getString("id");
        // another account likes the reader's post and follows the reader
        SignIn.as(api, "13800000180", "fan");
        // Later posts pass BaseApplication.token, so they act as the account SignIn.as last chose,
        // here the fan.
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + tid);
        SignIn.post(api, "user/follow", "token=" + BaseApplication.token + "&touid=" + reader + "&dir=add");
        // Back to the reader, so the screens opened below show the reader's messages.
        SignIn.as(api, "13800000018", "reader");
        // what the server holds for the account: a moderation notice with its appeal link, and an announcement
        SignIn.post(api, "message/add", "type=8&touid=" + reader + "&username=moderator&content=your+post+was+removed&btn_text=申诉&btn_url="
                + URLEncoder.encode("landario://appeal?tid=7&rid=3", "UTF-8"));
        SignIn.post(api, "official/create", "title=Fair&content=spring+fair+opens&time=today");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity messages = MyTab.follow(home, MessageActivity.class);
        final View root = messages.getWindow().getDecorView();
        // Row labels are read from the app's resources, so rows are found by the text they show.
        final String noticeRow = messages.getString(R.string.msg_notice_row), boardRow = messages.getString(R.string.msg_official_row);
        // Counts fill in after the screen opens, so the test waits for the like count before
        // reading any of them.
        AppHost.await(() -> !badge(messages, R.id.msg_head_praise_count).isEmpty(), 3000);
        assertEquals("the like", "1", badge(messages, R.id.msg_head_praise_count));
        assertEquals("the follow", "1", badge(messages, R.id.msg_head_focus_count));
        assertEquals("the moderation notice", "1", badge(messages, R.id.msg_head_notice_count));
        // The announcement shows as a dot view rather than a count, so only its visibility is
        // checked.
        assertTrue("the announcement", Views.onScreen(messages.findViewById(R.id.msg_head_tip_view)));
        Views.save(messages, new File("target/message-badges.png"));
        messages.findViewById(R.id.msg_head_praise_layout).performClick();
        NoticeActivity likes = MyTab.follow(messages, NoticeActivity.class);
        AppHost.await(() -> Views.find(likes.getWindow().getDecorView(), "fan") != null, 3000);
        assertNotNull("the like's post", Views.find(likes.getWindow().getDecorView(), "my jade ring"));
        Views.save(likes, new File("target/message-likes.png"));
        ((View) Views.find(root, noticeRow).getParent()).performClick();
        // The notices row starts its list with "type" set to "notices"; the list is built from
        // that intent.
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals("notices", next.getStringExtra("type"));
        final View notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get().getWindow().getDecorView();
        AppHost.await(() -> Views.find(notices, "your post was removed") != null, 3000);
        assertNotNull(Views.find(notices, "your post was removed"));

        ((View) Views.find(notices, "申诉").getParent()).performClick();
        // Clicking the button's container opens the appeal dialog, the latest dialog shown.
        final Dialog appeal = ShadowDialog.getLatestDialog();
        ((EditText) appeal.findViewById(R.id.comment_dialog_input_content_text)).setText("it is my own photo");
        appeal.findViewById(R.id.comment_dialog_confirm_text).performClick();
        // The dialog closes once the appeal has been sent, so the server's record is read only
        // after that.
        AppHost.await(() -> !appeal.isShowing(), 3000);
        // The first appeal kept; its tid comes from the notice link's query: tid=7 in the link
        // arrives as "7".
        Map<String, Object> kept = api.items("appeal").get(0);
        assertEquals("7", kept.get("tid"));
        assertEquals("it is my own photo", kept.get("reason"));

        // Back on the first messages screen, which is still open underneath.
        AppHost.await(() -> Views.find(root, boardRow) != null, 3000);
        ((View) Views.find(root, boardRow).getParent()).performClick();
        final View board = Robolectric.buildActivity(NoticeBoardActivity.class, shadowOf(messages).getNextStartedActivity())
                .setup().get().getWindow().getDecorView();
        AppHost.await(() -> Views.find(board, "spring fair opens") != null, 3000);
        assertNotNull(Views.find(board, "spring fair opens"));

        // opened again: only the follows, whose list was not opened, are still new
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity again = MyTab.follow(home, MessageActivity.class);
        // Waiting on the follow count, the one count expected to remain, shows the reopened screen
        // has loaded.
        AppHost.await(() -> !badge(again, R.id.msg_head_focus_count).isEmpty(), 3000);
        assertEquals("", badge(again, R.id.msg_head_praise_count));
        assertEquals("", badge(again, R.id.msg_head_notice_count));
        // The board's dot is gone as well, since its list was opened.
        assertFalse(Views.onScreen(again.findViewById(R.id.msg_head_tip_view)));
        again.findViewById(R.id.msg_head_focus_layout).performClick();
        View follows = MyTab.follow(again, NoticeActivity.class).getWindow().getDecorView();
        AppHost.await(() -> Views.find(follows, "fan") != null, 3000);
        // The fixed caption of a follow row, present once the follower's row is listed.
        assertNotNull("the follower", Views.find(follows, "关注了你"));

        // another account gets the notice kept for all, not the reader's moderation notice
        SignIn.post(api, "message/add", "type=8&username=moderator&content=fair+rules+changed");
        // The recipient-less notice was posted before switching, and is expected to reach the fan
        // anyway.
        SignIn.as(api, "13800000180", "fan");
        HomeActivity fanHome = Robolectric.buildActivity(HomeActivity.class).setup().get();
        fanHome.findViewById(R.id.home_message_layout).performClick();
        MessageActivity fans = MyTab.follow(fanHome, MessageActivity.class);
        AppHost.await(() -> !badge(fans, R.id.msg_head_notice_count).isEmpty(), 3000);
        // A count of 1 is only that notice; the reader's moderation notice is not counted for the
        // fan.
        assertEquals("1", badge(fans, R.id.msg_head_notice_count));
        ((View) Views.find(fans.getWindow().getDecorView(), noticeRow).getParent()).performClick();
        final View fanNotices = Robolectric.buildActivity(NoticeActivity.class, shadowOf(fans).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        AppHost.await(() -> Views.find(fanNotices, "fair rules changed") != null, 3000);
        assertNull(Views.find(fanNotices, "your post was removed"));
    }

    /** The red count a head row of the messages screen shows, "" when none. */
    private static String badge(MessageActivity messages, int id) {
        TextView count = (TextView) messages.findViewById(id);
        // Text is read only while the view is on screen, so a hidden count view reads as empty
        // whatever text it still holds.
        return Views.onScreen(count) ? count.getText().toString() : "";
    }

    /**
     * A followed headline account is listed with the article it published last, and its row opens
     * that article.
     */
    @Test
    public void headlineAccountsShowTheirNewestArticle() throws Exception {
        ApiServer api = AppHost.api();
        String desk = SignIn.as(api, "13800000118", "porcelain desk");
        // This article is published before the reader follows the account, the next one after, so
        // the listed one must be the newer.
        SignIn.post(api, "toutiao/create", "mpuid=" + desk + "&title=Kiln+marks+explained");
        SignIn.as(api, "13800000119", "reader19");
        SignIn.post(api, "toutiao/follow", "token=" + BaseApplication.token + "&mpuid=" + desk);
        SignIn.post(api, "toutiao/create", "mpuid=" + desk + "&title=Glazes+of+the+Song");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity messages = MyTab.follow(home, MessageActivity.class);
        final View root = messages.getWindow().getDecorView();
        final String headlineRow = messages.getString(R.string.msg_toutiao_row);
        AppHost.await(() -> Views.find(root, headlineRow) != null, 3000);
        assertTrue(Views.tap(root, headlineRow));
        ToutiaoHaoActivity followed = MyTab.follow(messages, ToutiaoHaoActivity.class);
        final View rows = followed.getWindow().getDecorView();
        // The wait is for the newer title, since the row shows only one article.
        AppHost.await(() -> Views.find(rows, "Glazes of the Song") != null, 3000);
        assertNotNull("the followed account shows", Views.find(rows, "porcelain desk"));
        assertNotNull("with its newest article", Views.find(rows, "Glazes of the Song"));
        assertTrue(Views.tap(rows, "Glazes of the Song"));
        Intent article = shadowOf(followed).getNextStartedActivity();
        // Resolved through the package manager, so the check holds whether the intent names its
        // class or is matched by a filter.
        assertEquals("the row opens the article", ArticleDetailActivity.class.getName(),
                followed.getPackageManager().resolveActivity(article, 0).activityInfo.name);
    }
}
