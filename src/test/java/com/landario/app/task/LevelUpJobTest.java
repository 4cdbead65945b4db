/*
 * Tests the growth centre, points and level-up screen. The main test walks a new account through
 * its two newcomer tasks, a check-in reached from the task's link and a topic posted through the
 * API. It claims both together, claims the day's check-in task, checks the point total and swaps
 * out a task with its corner icon. Then a home tab tap triggers a message request that must open
 * the level-up screen just once. The other tests call the level-link handler directly and drive
 * the tip screen: a level is shown only when it goes up, its flower view balances its canvas
 * saves, and a closed tip leaves the next tip's background drawable. The button and messages
 * helpers serve the main test.
 */
package com.landario.app.task;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.GradePointActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.SignInActivity;
import com.landario.app.activity.UpgradeTipActivity;
import com.landario.app.utils.LevelUtils;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 60: a new account's growth centre lists the newcomer tasks and the ways to earn points; once done (a check-in
 * from the task's link, and a post) they are claimed together, and the day's two point tasks show; one done (the
 * check-in) is claimed for its points, which cross a level step, and the home screen's next message answer opens
 * the level-up screen, once per new level, with the level's picture to share; a task dropped gives way to another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelUpJobTest {
    /** The button of the day's task cell that shows this task's name. */
    static TextView button(GradePointActivity centre, String task) {
        // The search is limited to the task grid; from the matching text it walks up to the cell
        // that holds a claim button. It returns null when there is no grid, no such text, or no
        // ancestor with the button.
        View grid = centre.findViewById(R.id.grade_task_content_layout);
        View cell = grid == null ? null : Views.find(grid, task);
        while (cell != null && cell.findViewById(R.id.grade_task_get_text) == null) {
            cell = (View) cell.getParent();
        }
        return cell == null ? null : (TextView) cell.findViewById(R.id.grade_task_get_text);
    }

    /**
     * Counts the "message?" requests sent so far. It goes over an array copy of the recorded
     * requests rather than the live list.
     */
    static int messages(ApiServer api) {
        int n = 0;
        for (String request : api.requests.toArray(new String[0])) {
            n += request.startsWith("message?") ? 1 : 0;
        }
        return n;
    }

    @Test
    public void finishedTaskEarnsPointsAndLevel() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006001", "grower60");
        HomeActivity home = MyTab.home();
        final GradePointActivity centre = MyTab.open(home, "成长中心", GradePointActivity.class);
        final View shown = centre.getWindow().getDecorView();
        // The screen is read only after the newcomer task "完成首次签到" has loaded.
        AppHost.await(() -> Views.find(shown, "完成首次签到") != null, 3000);
        assertNotNull(Views.find(shown, "新手任务"));
        assertNotNull(Views.find(shown, "发布第一个帖子"));
        // The newcomer claim offers 20 points but stays disabled until both tasks are done.
        TextView claim = (TextView) centre.findViewById(R.id.grade_new_task_get_text);
        assertEquals("领取20积分", claim.getText().toString());
        assertFalse("not done yet", claim.isEnabled());
        // While newcomer tasks are pending, the day's task grid has no check-in cell.
        assertNull("the newcomer tasks come first", button(centre, "每日签到"));
        // No level-up screen has been started before any points are earned.
        assertNull("no level-up yet", shadowOf(home).getNextStartedActivity());

        // the newcomer task's link opens the check-in, which awards 5 points
        ((View) Views.find(shown, "完成首次签到").getParent()).findViewById(R.id.grade_new_task_earn_text).performClick();
        // The task's link opens the check-in screen, which requests the check-in state before a
        // card is tapped; one card tap earns 5 points.
        final SignInActivity checkIn = MyTab.follow(centre, SignInActivity.class);
        AppHost.await(() -> api.requests.toString().contains("task/start_checkinv2"), 3000);
        checkIn.findViewById(R.id.item_center_image).performClick();
        AppHost.await(() -> Views.find(checkIn.getWindow().getDecorView(), "5\n积分") != null, 3000);
        // below them, the ways to earn points
        Views.scrollDown(shown);
        AppHost.await(() -> Views.find(shown, "发表评论") != null, 3000);
        assertNotNull(Views.find(shown, "每日任务，得5积分"));
        // Posting the topic through the API completes the second newcomer task without opening the
        // posting screen.
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=my+first+walnut");

        // both done: claimed together, then the day's tasks show, the check-in done
        final GradePointActivity done = MyTab.open(home, "成长中心", GradePointActivity.class);
        AppHost.await(() -> done.findViewById(R.id.grade_new_task_get_text) != null && done.findViewById(R.id.grade_new_task_get_text).isEnabled(), 3000);
        Views.save(done, new File("target/growth-centre-junior.png"));
        // One claim covers both newcomer tasks: afterwards the claim button is gone and the day's
        // grid appears.
        done.findViewById(R.id.grade_new_task_get_text).performClick();
        AppHost.await(() -> button(done, "每日签到") != null && done.findViewById(R.id.grade_new_task_get_text) == null, 3000);
        assertNull("claimed once", done.findViewById(R.id.grade_new_task_get_text));
        assertEquals("领取", button(done, "每日签到").getText().toString());
        // Only two of the day's tasks show, and posting is not among them here.
        assertNull("two tasks a day", button(done, "发布帖子"));
        Views.save(done, new File("target/growth-centre.png"));
        // Claiming the day's check-in removes its cell's claim button.
        button(done, "每日签到").performClick();
        AppHost.await(() -> button(done, "每日签到") == null, 3000);
        assertNull(button(done, "每日签到"));

        final GradePointActivity after = MyTab.open(home, "成长中心", GradePointActivity.class);
        AppHost.await(() -> Views.find(after.getWindow().getDecorView(), "略知一二") != null, 3000);
        // 35 is 5 for the check-in, plus 20 for the newcomer tasks, plus 10 for the day's check-in
        // task. This total crosses into the level named "略知一二".
        assertEquals("5 for the check-in, 20 for the newcomer tasks, 10 for the day's", "35", ((TextView) after.findViewById(R.id.grade_point_text)).getText().toString());
        assertNull("claimed once", button(after, "每日签到"));
        assertNotNull(button(after, "发表评论"));
        // a task dropped with its corner icon gives way to another kind
        View cell = button(after, "发表评论");
        // The walk up goes to the cell that carries the drop icon, which may sit above the cell
        // found by the button helper.
        while (cell.findViewById(R.id.grade_task_item_refresh_del_img) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.grade_task_item_refresh_del_img).performClick();
        // Dropping "发表评论" brings in "发布帖子" in its place.
        AppHost.await(() -> button(after, "发布帖子") != null, 3000);
        assertNull(button(after, "发表评论"));

        // the home screen asks for its messages again on a tab tap: the new level shows
        home.findViewById(R.id.wenwan_tabs_home_layout).performClick();
        AppHost.await(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);
        UpgradeTipActivity tip = MyTab.follow(home, UpgradeTipActivity.class);
        assertNotNull(Views.find(tip.getWindow().getDecorView(), "Lv.2"));
        // The tip's link carries the level picture's URL in its "pic" parameter; decoding what is
        // fetched from it must give a bitmap.
        assertNotNull("the level's picture is served", BitmapFactory.decodeStream(new URL(tip.getIntent().getData().getQueryParameter("pic")).openStream()));
        Views.save(tip, new File("target/level-up.png"));
        // The message count before the second tab tap proves a new request was answered before
        // checking that no second tip was started.
        final int asked = messages(api);
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        AppHost.await(() -> messages(api) > asked, 3000);
        assertNull("reported once", shadowOf(home).getNextStartedActivity());
    }
    @Test
    public void higherLevelOpensTheTipOnce() {
        // Level 5 first opens the tip; repeating level 5 and then sending level 4 must start
        // nothing, so only a higher level than the one shown opens it.
        android.app.Application app = RuntimeEnvironment.getApplication();
        Uri lvup = Uri.parse("landario://lvup/?lv=5&pic=" + Uri.encode("http://127.0.0.1/badge.png"));
        LevelUtils.handleLevelUri(app, lvup);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(UpgradeTipActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        UpgradeTipActivity tip = Robolectric.buildActivity(UpgradeTipActivity.class, started).setup().visible().get();
        TextView grade = Views.find(tip.getWindow().getDecorView(), "Lv.5");
        assertEquals(R.id.upgrade_grade_text, grade.getId());

        LevelUtils.handleLevelUri(app, lvup);
        LevelUtils.handleLevelUri(app, Uri.parse("landario://lvup/?lv=4&pic=x"));
        assertNull("the same or a lower level opens nothing", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void theTipsFlowersDrawFrameAfterFrame() {
        Intent lvup = new Intent(Intent.ACTION_VIEW, Uri.parse("landario://lvup/?lv=3&pic=x"));
        UpgradeTipActivity tip = Robolectric.buildActivity(UpgradeTipActivity.class, lvup).setup().visible().get();
        // Idling the main looper for a second lets the tip lay out and start its flower animation
        // before the view is measured.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        View flowers = tip.findViewById(R.id.upgrade_flower_view);
        // each frame records the view on a canvas of its own
        Canvas frame = new Canvas(Bitmap.createBitmap(flowers.getWidth(), flowers.getHeight(), Bitmap.Config.ARGB_8888));
        flowers.draw(frame);
        flowers.draw(frame);
        assertEquals(1, frame.getSaveCount());
    }

    @Test
    public void theNextLevelsTipShowsAfterTheLastOneClosed() throws Exception {
        Intent lvup = new Intent(Intent.ACTION_VIEW, Uri.parse("landario://lvup/?lv=3&pic=x"));
        // The level-3 tip is shown, animated, closed and destroyed before the level-4 tip is
        // built, so anything the first one releases is already released.
        ActivityController<UpgradeTipActivity> last = Robolectric.buildActivity(UpgradeTipActivity.class, lvup).setup().visible();
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        last.get().findViewById(R.id.upgrade_close_image).performClick();
        last.pause().stop().destroy();
        lvup = new Intent(Intent.ACTION_VIEW, Uri.parse("landario://lvup/?lv=4&pic=x"));
        // drawn with its background picture, which the closed tip's flowers must not have recycled
        Views.save(Robolectric.buildActivity(UpgradeTipActivity.class, lvup).setup().visible().get(), new File("target/level-up-next.png"));
    }
}
