package com.landario.app.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.KnowledgeListActivity;
import com.landario.app.bean.ArticleBean;
import com.landario.app.fragment.KnowLedgeListFragment;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29 (no path from the launcher): a server's knowledge link opens the knowledge screen, which lists a category's articles. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {
    @Test
    public void knowledgeLinkListsTheCategorysArticles() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "knowledge/add", "post_title=Telling+real+amber&post_pure_text=Warm+to+the+touch&name=amber");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://knowledge?type=category&name=amber");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(KnowledgeListActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        KnowledgeListActivity knowledge = Robolectric.buildActivity(KnowledgeListActivity.class, link).setup().get();
        AppHost.await(() -> api.requests.toString().contains("knowledge/category?"), 3000);
        // the category picked in the drawer menu reloads the list (the first load runs as a pull-to-refresh
        // animation, which needs a running clock)
        KnowLedgeListFragment articles = (KnowLedgeListFragment) knowledge.getSupportFragmentManager()
                .findFragmentById(R.id.knowledge_replace_layout);
        assertEquals("amber", articles.getArguments().getString("name"));
        articles.reload("category", "amber");
        final RecyclerView list = (RecyclerView) knowledge.findViewById(R.id.knowledge_recycler_view);
        AppHost.await(() -> list != null && list.getAdapter() != null
                && !((HeaderFooterRecyclerViewAdapter<?, ?, ?>) list.getAdapter()).getContentList().isEmpty(), 3000);

        String asked = api.requests.toString();
        assertTrue(asked.contains("knowledge/category?") && asked.contains("knowledge/lists?"));
        assertTrue(asked.contains("type=category") && asked.contains("name=amber"));
        Object first = ((HeaderFooterRecyclerViewAdapter<?, ?, ?>) list.getAdapter()).getContentList().get(0);
        assertEquals("Telling real amber", ((ArticleBean) first).post_title);
    }
}
