/*
 * Exercises the topic detail screen under Robolectric with native graphics, so the screenshots
 * saved under target are real drawings. The helper open builds the screen for a topic id and waits
 * for given text, and post creates a topic through the server and returns its id. Each test seeds
 * data as one account and switches to a reader. The tests then check comments and an emotion
 * comment, likes, votes and circle counts, or the report dialog. Several reopen the screen to show
 * that the server kept the change.
 */
package com.landario.app.topic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 20: a topic opened by its id shows with its own comments, and a comment typed under it shows with its
 * author; a comment of one emotion picked from the emotion panel is kept and the topic still shows it with its other
 * comments; a like and a vote are kept with their counts, the author shows its level and the topic's circle its counts; a
 * report is sent with a reason picked in its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TopicDetailJobTest {
    static TopicDetailActivity open(String tid, String shown) throws Exception {
        // The topic id travels in the "tid" extra. The wait for the shown text means the topic has
        // loaded before the caller reads the screen.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", tid);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), shown) != null, 3000);
        return detail;
    }

    static String post(ApiServer api, String form) throws Exception {
        // The current token is prepended, so the topic belongs to whoever signed in last. The id
        // is read from the server's JSON reply.
        return new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&" + form)).getString("id");
    }

    @Test
    public void topicShowsItsCommentsAndTheOneTyped() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000120", "seller");
        String token = BaseApplication.token;
        String tid = post(api, "type=1&content=a+bronze+mirror");
        String other = post(api, "type=1&content=a+jade+cup");
        // One comment goes on each topic; the one on other must not show on this topic's screen.
        SignIn.post(api, "comment/create", "token=" + token + "&tid=" + tid + "&content=found+in+Xian");
        SignIn.post(api, "comment/create", "token=" + token + "&tid=" + other + "&content=about+the+cup");
        SignIn.as(api, "13800000020", "reader20");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", tid);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        final View screen = detail.getWindow().getDecorView();
        // the comments come below the topic: the reader scrolls down to them
        AppHost.await(() -> Views.scrollDown(screen) && Views.find(screen, "found in Xian") != null, 3000);
        assertNotNull("the topic's comment shows", Views.find(screen, "found in Xian"));
        assertNull("another topic's does not", Views.find(screen, "about the cup"));

        EditText input = (EditText) detail.findViewById(R.id.new_input_widget_input_text);
        input.setText("is it Tang or later?");
        detail.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> Views.find(screen, "is it Tang or later?") != null, 3000);
        assertNotNull("the typed comment shows", Views.find(screen, "is it Tang or later?"));
        assertNotNull("with its author", Views.find(screen, "reader20"));

        // an emotion ([呲牙], the panel's first) as the whole comment; no keyboard goes here to give the panel its place
        detail.findViewById(R.id.new_input_widget_text).performClick();
        detail.findViewById(R.id.new_input_widget_face_image).performClick();
        detail.findViewById(R.id.new_input_widget_face_layout).setVisibility(View.VISIBLE);
        // The grid of faces exists only once the panel is shown, so it is looked up until it
        // appears.
        AppHost.await(() -> detail.findViewById(R.id.face_item_grid_view) != null, 2000);
        GridView faces = (GridView) detail.findViewById(R.id.face_item_grid_view);
        AppHost.await(() -> faces.getChildCount() > 0, 2000);
        // Clicking the first cell puts its code into the input. Sending with no other text makes
        // it the whole comment.
        faces.getChildAt(0).performClick();
        detail.findViewById(R.id.new_input_widget_send_text).performClick();
        // An emptied input is taken as the sign that the send went through.
        AppHost.await(() -> input.length() == 0, 3000);
        // Reopening loads comments from the server again, so the emotion shows only if it was
        // kept, together with the earlier comment.
        TopicDetailActivity reopened = open(tid, "a bronze mirror");
        View again = reopened.getWindow().getDecorView();
        AppHost.await(() -> Views.scrollDown(again) && Views.find(again, "[呲牙]") != null, 3000);
        Views.save(reopened, new File("target/topic-emotion-comment.png"));
        assertNotNull("the emotion comment is kept and shows", Views.find(again, "[呲牙]"));
        assertNotNull("with the topic's other comments", Views.find(again, "found in Xian"));
    }

    @Test
    public void likeAndVoteAreKeptWithTheirCounts() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000220", "potter");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.token + "&mid=520&name=Celadon");
        String tid = post(api, "type=1&mid=520&content=a+celadon+bowl");
        // Type 3 makes this topic a vote. options is a JSON array of two choices, vid 1 and vid 2,
        // URL-encoded into the form.
        String vote = post(api, "type=3&content=which+kiln%3F&options="
                + URLEncoder.encode("[{\"vid\":1,\"content\":\"Longquan\"},{\"vid\":2,\"content\":\"Jingdezhen\"}]", "UTF-8"));
        SignIn.as(api, "13800000221", "reader21");

        TopicDetailActivity detail = open(tid, "a celadon bowl");
        // The like count shows as the number followed by 个赞, and it starts at 0 for the reader.
        assertEquals("0个赞", ((TextView) detail.findViewById(R.id.topic_zan_num_text)).getText().toString());
        assertNotNull("the author's level, as the My tab shows it", Views.find(detail.getWindow().getDecorView(), "Lv.1"));
        // Circle 520 counts one member and one topic, because the vote topic below was posted
        // without a mid.
        assertEquals("the circle's members", "1", ((TextView) detail.findViewById(R.id.midier_pepople_num_text)).getText().toString());
        assertEquals("and topics", "1", ((TextView) detail.findViewById(R.id.midier_topic_num_text)).getText().toString());
        // pubtime is read from the server's stored topic with this id, so the check matches
        // whatever form the server keeps it in.
        assertNotNull("the time it was posted shows", Views.find(detail.getWindow().getDecorView(),
                String.valueOf(api.items("topic").stream().filter(t -> tid.equals(t.get("id"))).findFirst().get().get("pubtime"))));
        detail.findViewById(R.id.topic_zan_img).performClick();
        // Waiting for the topic/up request before reopening makes the new screen read the kept
        // like: 1个赞 and a selected icon.
        AppHost.await(() -> api.requests.toString().contains("topic/up"), 3000);
        detail = open(tid, "a celadon bowl");
        assertEquals("the like is kept", "1个赞", ((TextView) detail.findViewById(R.id.topic_zan_num_text)).getText().toString());
        assertTrue(detail.findViewById(R.id.topic_zan_img).isSelected());

        detail = open(vote, "Jingdezhen");
        final View screen = detail.getWindow().getDecorView();
        assertNull("no share shows before voting", Views.find(screen, "%"));
        assertTrue(Views.tap(screen, "Longquan"));
        // One vote for Longquan out of one vote in all gives 100% for it and 0% for Jingdezhen.
        AppHost.await(() -> Views.find(screen, "100%") != null, 3000);
        // A fresh screen for the same vote must show the shares again, which proves the vote was
        // kept on the server.
        TopicDetailActivity again = open(vote, "Jingdezhen");
        View reopened = again.getWindow().getDecorView();
        AppHost.await(() -> Views.find(reopened, "100%") != null, 3000);
        Views.save(again, new File("target/topic-vote.png"));
        assertNotNull("the vote is kept", Views.find(reopened, "100%"));
        assertNotNull(Views.find(reopened, "0%"));
    }

    @Test
    public void topicIsReportedWithAPickedReason() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000320", "trader");
        String tid = post(api, "type=1&content=cheap+antiques+here");
        SignIn.as(api, "13800000321", "reader31");

        TopicDetailActivity detail = open(tid, "cheap antiques here");
        final View screen = detail.getWindow().getDecorView();
        // rightImage opens a popup window, and the latest popup recorded by the application's
        // shadow gives the view to search for the report item.
        detail.rightImage.performClick();
        final View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.find(menu, "举报") != null, 2000);
        assertTrue(Views.tap(menu, "举报"));
        // The dialog is part of the activity's own view tree, so it is looked for on the screen
        // and not in the popup.
        AppHost.await(() -> Views.find(screen, "请选择理由") != null, 2000);
        assertNotNull("the report dialog shows", Views.find(screen, "请选择理由"));
        assertTrue(Views.tap(screen, "请选择理由"));
        AppHost.await(() -> Views.find(screen, "人身攻击") != null, 3000);
        Views.save(detail, new File("target/topic-report-reasons.png"));
        assertTrue(Views.tap(screen, "人身攻击"));
        // reasonText takes the picked reason. Waiting on it confirms the choice before OK is
        // pressed.
        AppHost.await(() -> "人身攻击".equals(detail.reasonText.getText().toString()), 2000);
        // A fixed 300 ms pause before the screenshot, since the condition never holds.
        AppHost.await(() -> false, 300);
        Views.save(detail, new File("target/topic-report-dialog.png"));
        detail.okText.performClick();
        // The dialog hides once the report is taken. The first stored report must then name this
        // topic and the picked reason.
        AppHost.await(() -> !detail.dialogLayout.isShown(), 3000);
        assertTrue("the dialog closes once the report is taken", !detail.dialogLayout.isShown());
        Map<String, Object> report = api.items("report").get(0);
        assertEquals(tid, report.get("tid"));
        assertEquals("人身攻击", report.get("reason"));
    }
}
