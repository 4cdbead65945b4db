package com.landario.app.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Job 36: read a headline article; it shows, and a comment typed below it is posted for it. */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    @Test
    public void readAndComment() throws Exception {
        final ApiServer api = AppHost.api();
        final String id = (String) Account.post(api, "toutiao/create", "title=How to tell old jade&content=Look at the colour&comments=0").get("id");
        LandaRioApplication.appVersion = "4001";

        final Activity article = Robolectric.buildActivity(ToutiaoArticleActivity.class,
                new Intent().putExtra("id", id)).setup().visible().get();
        AppHost.await(() -> Views.find(article.getWindow().getDecorView(), "How to tell old jade") != null, 3000);
        assertNotNull(Views.find(article.getWindow().getDecorView(), "How to tell old jade"));

        ((EditText) article.findViewById(R.id.new_input_widget_input_text)).setText("Nice guide");
        article.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> api.requests.toString().contains("toutiao/comment_add"), 3000);
        Map<String, Object> comment = api.items("toutiao").get(0);
        assertEquals("Nice guide", comment.get("content"));
        assertEquals(id, comment.get("pid"));
    }
}
