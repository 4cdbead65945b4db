package com.landario.app.account;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.BindMobileActivity;
import com.landario.app.activity.BindMobileSecActivity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: bind a mobile number (SMS code, then a password) to the signed-in account, opened by landario://bindmobile. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileJobTest {
    @Test
    public void linkOpensBindingAndNewMobileSignsIn() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13600000006", "binder");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(host, "landario://bindmobile");
        Intent link = shadowOf(host).getNextStartedActivity();
        ResolveInfo target = host.getPackageManager().resolveActivity(link, 0);
        assertEquals(BindMobileActivity.class.getName(), target.activityInfo.name);

        final BindMobileActivity bind = Robolectric.buildActivity(BindMobileActivity.class, link).setup().get();
        final String mobile = "13600000066";
        ((EditText) bind.findViewById(R.id.forget_pwd_one_phone_edit)).setText(mobile);
        bind.findViewById(R.id.forget_pwd_one_get_code_text).performClick();
        AppHost.await(() -> api.smsCode(mobile) != null, 3000);
        ((EditText) bind.findViewById(R.id.forget_pwd_one_code_edit)).setText(api.smsCode(mobile));
        bind.findViewById(R.id.forget_pwd_one_next_text).performClick();
        AppHost.await(() -> shadowOf(bind).peekNextStartedActivity() != null, 3000);
        Intent second = shadowOf(bind).getNextStartedActivity();
        assertEquals(BindMobileSecActivity.class.getName(), second.getComponent().getClassName());
        assertEquals(mobile, second.getStringExtra("mobile"));

        final BindMobileSecActivity sec = Robolectric.buildActivity(BindMobileSecActivity.class, second).setup().get();
        ((EditText) sec.findViewById(R.id.fix_pwd_old_edit)).setText("bound88");
        ((EditText) sec.findViewById(R.id.forget_pwd_two_re_edit)).setText("bound88");
        sec.findViewById(R.id.forget_pwd_complete_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AppHost.await(sec::isFinishing, 3000);
        assertEquals(1000, shadowOf(sec).getResultCode());
        assertEquals(mobile, UserEntity.getInstance().getUserInfo().mobile);
        JSONObject login = new JSONObject(SignIn.post(api, "user/login", "mobile=" + mobile + "&password=bound88"));
        assertEquals(uid, login.getString("uid"));
    }
}
