package com.landario.app.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.adapter.RVBaseAdapter;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the Home search box's link opens search; a word sent from the keyboard finds the posts and people holding it. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    /** The data of the cells the search results list holds. */
    static List<Object> results(View root) {
        List<Object> found = new ArrayList<>();
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof RVBaseAdapter) {
            for (Object cell : ((RVBaseAdapter<?>) ((RecyclerView) root).getAdapter()).getData()) {
                found.add(((RVBaseCell<?>) cell).data);
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(results(((ViewGroup) root).getChildAt(i)));
            }
        }
        return found;
    }

    @Test
    public void searchShowsMatchingPostsAndPeople() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000028", "cicada hunter");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=a+cicada+in+white+jade");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=a+bronze+bell");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(home, "landario://search");
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(AllSearchActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AllSearchActivity search = Robolectric.buildActivity(AllSearchActivity.class, link).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("cicada");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View screen = search.getWindow().getDecorView();
        AppHost.await(() -> !results(screen).isEmpty(), 3000);

        assertTrue(api.requests.toString().contains("search/allsearch?"));
        String shown = "";
        for (Object data : results(screen)) {
            shown += data instanceof TopicBean ? ((TopicBean) data).content + ";" : data instanceof UserBean ? ((UserBean) data).username + ";" : "";
        }
        assertEquals("a cicada in white jade;cicada hunter;", shown);
    }
}
