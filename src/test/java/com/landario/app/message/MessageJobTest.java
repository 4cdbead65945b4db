package com.landario.app.message;

import android.content.Intent;
import android.widget.ListView;

import com.landario.app.SignIn;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.MessageActivity;
import com.landario.app.activity.NoticeActivity;
import com.landario.app.bean.NoticeBean;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 18: from the messages screen to the notices list, which shows the notices the server holds. */
@RunWith(RobolectricTestRunner.class)
public class MessageJobTest {
    @Test
    public void noticesEntryOpensTheNoticesTheServerHolds() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000018", "reader");
        SignIn.post(api, "message/add", "username=curator&content=your+post+was+featured&time=today");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        messages.findViewById(R.id.msg_head_notice_layout).performClick();
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(NoticeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("notices", next.getStringExtra("type"));

        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, next).setup().get();
        final ListView list = (ListView) notices.findViewById(R.id.notice_list_view);
        AppHost.await(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 3000);
        assertTrue(api.requests.toString().contains("message/notice?"));
        assertTrue(api.requests.toString().contains("type=notices"));
        assertEquals("curator", ((NoticeBean) list.getAdapter().getItem(list.getHeaderViewsCount())).username);
    }
}
