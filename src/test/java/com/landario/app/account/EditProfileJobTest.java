package com.landario.app.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.FixNickNameActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: edit my profile: the nickname row opens the nickname editor, whose save changes the account and the row. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
    private static String nickname(EditUsrInfoActivity activity) {
        return ((TextView) activity.findViewById(R.id.edit_usr_info_nick_name_layout)
                .findViewById(R.id.settings_item_right_text)).getText().toString();
    }

    @Test
    public void newNicknameIsSavedAndShown() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13300000009", "Old Name");
        ActivityController<EditUsrInfoActivity> controller = Robolectric.buildActivity(EditUsrInfoActivity.class).setup();
        EditUsrInfoActivity profile = controller.get();
        assertEquals("Old Name", nickname(profile));

        profile.findViewById(R.id.edit_usr_info_nick_name_layout).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(FixNickNameActivity.class.getName(), open.getComponent().getClassName());
        final FixNickNameActivity fix = Robolectric.buildActivity(FixNickNameActivity.class, open).setup().get();
        EditText edit = (EditText) fix.findViewById(R.id.fix_nick_name_edit);
        assertEquals("Old Name", edit.getText().toString());
        edit.setText("Jade Keeper");
        fix.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(fix::isFinishing, 3000);

        JSONObject account = new JSONObject(SignIn.post(api, "user/get_info", "token=" + BaseApplication.userId));
        assertEquals("Jade Keeper", account.getString("username"));
        controller.pause().resume();
        assertEquals("Jade Keeper", nickname(profile));
    }
}
