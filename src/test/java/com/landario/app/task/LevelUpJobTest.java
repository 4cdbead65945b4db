package com.landario.app.task;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.UpgradeTipActivity;
import com.landario.app.utils.LevelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 60: a level-up (as the home screen's message answer reports it) opens the level-up screen once per new level. */
@RunWith(RobolectricTestRunner.class)
public class LevelUpJobTest {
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
