package com.landario.app.shop;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.shop.ui.activity.FixShopNameActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.shop.ui.activity.ShopEditInfoActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: edit my shop; from my shop's page, the new shop name is shown on the edit screen and, back on the page, kept. */
@RunWith(RobolectricTestRunner.class)
public class ShopEditJobTest {
    @Test
    public void renameShop() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800004701", "jadeseller");
        Account.post(api, "shop/create", "token=" + BaseApplication.userId + "&shopname=Old Jade&status=1");
        ActivityController<ShopActivity> page = Robolectric.buildActivity(ShopActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("landario://shop?id=" + uid))).setup();
        final TextView shopName = (TextView) page.get().findViewById(R.id.shop_name_text);
        final TextView edit = (TextView) page.get().findViewById(R.id.shop_focus_text);
        AppHost.await(() -> "编辑资料".equals(edit.getText().toString()), 3000);
        edit.performClick();
        Intent editing = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ShopEditInfoActivity.class.getName(), editing.getComponent().getClassName());

        ShopEditInfoActivity editor = Robolectric.buildActivity(ShopEditInfoActivity.class, editing).setup().get();
        assertEquals("Old Jade", ((TextView) editor.findViewById(R.id.shop_name_text)).getText().toString());
        editor.findViewById(R.id.shop_name_layout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FixShopNameActivity.class.getName(), next.intent.getComponent().getClassName());

        final FixShopNameActivity fix = Robolectric.buildActivity(FixShopNameActivity.class, next.intent).setup().get();
        EditText name = (EditText) fix.findViewById(R.id.fix_nick_name_edit);
        assertEquals("Old Jade", name.getText().toString());
        name.setText("New Jade");
        fix.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(fix::isFinishing, 3000);
        shadowOf(editor).receiveResult(next.intent, shadowOf(fix).getResultCode(), shadowOf(fix).getResultIntent());
        assertEquals("New Jade", ((TextView) editor.findViewById(R.id.shop_name_text)).getText().toString());

        page.pause().resume();
        AppHost.await(() -> "New Jade".equals(shopName.getText().toString()), 3000);
        assertNotNull(Views.find(page.get().getWindow().getDecorView(), "New Jade"));
    }
}
