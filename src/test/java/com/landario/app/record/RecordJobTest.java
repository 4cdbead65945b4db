package com.landario.app.record;

import android.content.Intent;
import android.widget.GridView;

import com.landario.app.SignIn;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.bean.TopicBean;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.record.ui.activity.RecordListActivity;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 24: my records list shows my records from the server; a record opens its detail, the first cell a new record. */
@RunWith(RobolectricTestRunner.class)
public class RecordJobTest {
    @Test
    public void myRecordsListAndOpen() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000024", "keeper");
        String rid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.userId
                + "&type=2&content=bought+a+bead")).getString("id");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=not+a+record");

        RecordListActivity records = Robolectric.buildActivity(RecordListActivity.class).setup().get();
        final GridView grid = (GridView) records.findViewById(R.id.wenwan_record_grid_view);
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1, 3000);
        assertTrue(api.requests.toString().contains("uid=me"));
        assertEquals("the add cell and my one record", 2, grid.getAdapter().getCount());
        assertEquals(rid, ((TopicBean) grid.getAdapter().getItem(1)).tid);

        grid.performItemClick(null, 1, 1);
        Intent detail = shadowOf(records).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(rid, detail.getStringExtra("tid"));
        grid.performItemClick(null, 0, 0);
        Intent add = shadowOf(records).getNextStartedActivity();
        assertEquals(NewPublishTopicActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(2, add.getIntExtra("topic_type", 0));
    }
}
