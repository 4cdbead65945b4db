/*
 * Drives RecordListActivity's grid against the ApiServer. The grid keeps an add cell at position
 * 0, and tapping it starts NewPublishTopicActivity. What that form publishes is read back first
 * from the server's topic items and then from the grid. The second test fills the list with a
 * dozen records and scrolls to its end to see the next page asked for.
 */
package com.landario.app.record;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.bean.TopicBean;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.record.ui.activity.RecordListActivity;
import com.landario.app.topic.PublishTopicJobTest;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 24: a record posted from my records list is kept as a record (type 2, no circle asked) and shows there; it opens its detail.
 * Scrolled to its end, the list asks for its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    @Test
    public void recordPostedFromTheListIsKeptAndListed() throws Exception {
        ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800000024", "keeper");
        // A type 1 topic from the same account, so the grid can show that it is left out.
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=not+a+record");

        RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        GridView grid = (GridView) records.findViewById(R.id.wenwan_record_grid_view);
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0, 3000);
        // A count of 1 is the add cell alone.
        assertEquals("only the add cell: a topic is no record", 1, grid.getAdapter().getCount());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent add = shadowOf(records).getNextStartedActivity();
        assertEquals(NewPublishTopicActivity.class.getName(), add.getComponent().getClassName());
        NewPublishTopicActivity form = Robolectric.buildActivity(NewPublishTopicActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.topic_content_input_text)).setText("bought a bead");
        // A picture is attached before publishing, through the publishing tests' helper.
        PublishTopicJobTest.addPicture(api, form);
        form.findViewById(R.id.wenwan_right_title_text).performClick();
        // The new topic is expected first among the server's topic items, ahead of the earlier
        // type 1 one.
        AppHost.await(() -> "bought a bead".equals(api.items("topic").get(0).get("content")), 5000);
        Map<String, Object> record = api.items("topic").get(0);
        assertEquals("2", record.get("type"));
        assertEquals(uid, record.get("uid"));
        // No activity started by the form means no circle picker came up before sending.
        assertNull("a record goes straight out, with no circle picker", shadowOf(form).getNextStartedActivity());

        AppHost.await(() -> grid.getAdapter().getCount() == 2, 5000);
        // The add cell stays at 0, so the new record is item 1.
        assertEquals(record.get("id"), ((TopicBean) grid.getAdapter().getItem(1)).tid);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(record.get("id"), detail.getStringExtra("tid"));
    }

    @Test
    public void endOfTheListAsksForTheNextPage() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000124", "keeper2");
        for (int i = 1; i <= 12; i++) {
            SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=2&content=bead+" + i);
        }
        // visible() gives the grid a height, used below as the scroll distance.
        RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class).setup().visible().get();
        GridView grid = (GridView) records.findViewById(R.id.wenwan_record_grid_view);
        // More than 12 cells means the add cell plus all twelve records, so the first page holds
        // at least twelve.
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 12, 3000);
        // Only requests sent after the scroll are searched.
        int asked = api.requests.size();
        grid.smoothScrollBy(grid.getHeight() * 10, 100);
        AppHost.await(() -> api.requests.subList(asked, api.requests.size()).toString().contains("topicV2/timeline"), 3000);
        String next = api.requests.subList(asked, api.requests.size()).toString();
        assertTrue(next, next.contains("page=2"));
    }
}
