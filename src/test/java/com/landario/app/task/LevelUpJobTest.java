package com.landario.app.task;

import android.content.Intent;
import android.net.Uri;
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
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 60: the growth centre lists the day's two point tasks; one done (a check-in) is claimed for its points,
 * which cross a level step, and the home screen's next message answer opens the level-up screen, once per new
 * level; a task dropped gives way to another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LevelUpJobTest {
    /** The button of the task cell that shows this task's name. */
    static TextView button(GradePointActivity centre, String task) {
        View cell = Views.find(centre.getWindow().getDecorView(), task);
        while (cell != null && cell.findViewById(R.id.grade_task_get_text) == null) {
            cell = (View) cell.getParent();
        }
        return cell == null ? null : (TextView) cell.findViewById(R.id.grade_task_get_text);
    }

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
        AppHost.await(() -> button(centre, "每日签到") != null && button(centre, "发表评论") != null, 3000);
        assertEquals("去完成", button(centre, "每日签到").getText().toString());
        assertNull("two tasks a day", Views.find(centre.getWindow().getDecorView(), "发布帖子"));
        assertNull("no level-up yet", shadowOf(home).getNextStartedActivity());

        // the task's link opens the check-in, which awards 5 points
        button(centre, "每日签到").performClick();
        final SignInActivity checkIn = MyTab.follow(centre, SignInActivity.class);
        AppHost.await(() -> api.requests.toString().contains("task/start_checkinv2"), 3000);
        checkIn.findViewById(R.id.item_center_image).performClick();
        AppHost.await(() -> Views.find(checkIn.getWindow().getDecorView(), "5\n积分") != null, 3000);

        final GradePointActivity done = MyTab.open(home, "成长中心", GradePointActivity.class);
        AppHost.await(() -> button(done, "每日签到") != null && "领取".contentEquals(button(done, "每日签到").getText()), 3000);
        Views.save(done, new File("target/growth-centre.png"));
        button(done, "每日签到").performClick();
        AppHost.await(() -> button(done, "每日签到") == null, 3000);
        assertNull(button(done, "每日签到"));

        final GradePointActivity after = MyTab.open(home, "成长中心", GradePointActivity.class);
        AppHost.await(() -> Views.find(after.getWindow().getDecorView(), "略知一二") != null, 3000);
        assertEquals("5 for the check-in, 10 for the task", "15", ((TextView) after.findViewById(R.id.grade_point_text)).getText().toString());
        assertNull("claimed once", button(after, "每日签到"));
        assertNotNull(button(after, "发表评论"));
        // a task dropped with its corner icon gives way to another kind
        View cell = button(after, "发表评论");
        while (cell.findViewById(R.id.grade_task_item_refresh_del_img) == null) {
            cell = (View) cell.getParent();
        }
        cell.findViewById(R.id.grade_task_item_refresh_del_img).performClick();
        AppHost.await(() -> button(after, "发布帖子") != null, 3000);
        assertNull(button(after, "发表评论"));

        // the home screen asks for its messages again on a tab tap: the new level shows
        home.findViewById(R.id.wenwan_tabs_home_layout).performClick();
        AppHost.await(() -> shadowOf(home).peekNextStartedActivity() != null, 3000);
        UpgradeTipActivity tip = MyTab.follow(home, UpgradeTipActivity.class);
        assertNotNull(Views.find(tip.getWindow().getDecorView(), "Lv.2"));
        Views.save(tip, new File("target/level-up.png"));
        final int asked = messages(api);
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        AppHost.await(() -> messages(api) > asked, 3000);
        assertNull("reported once", shadowOf(home).getNextStartedActivity());
    }
    @Test
    public void higherLevelOpensTheTipOnce() {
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
}
