package com.landario.app.shop;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.ui.activity.FixShopNameActivity;
import com.landario.app.shop.ui.activity.ShopEditInfoActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 47: edit my shop; the new shop name is sent with shop/modify and shown on the edit screen. */
@RunWith(RobolectricTestRunner.class)
public class ShopEditJobTest {
    @Test
    public void renameShop() throws Exception {
        final ApiServer api = AppHost.api();
        ShopInfoEntity shop = new ShopInfoEntity();
        shop.uid = "2001";
        shop.shopname = "Old Jade";
        Intent edit = new Intent().putExtra("extra", shop);
        ShopEditInfoActivity editor = Robolectric.buildActivity(ShopEditInfoActivity.class, edit).setup().get();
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

        assertTrue(fix.isFinishing());
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("shop/modify?") && sent.contains("shopname=New Jade") && sent.contains("uid=2001"));
        shadowOf(editor).receiveResult(next.intent, shadowOf(fix).getResultCode(), shadowOf(fix).getResultIntent());
        assertEquals("New Jade", ((TextView) editor.findViewById(R.id.shop_name_text)).getText().toString());
    }
}
