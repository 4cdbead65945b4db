package com.landario.app.account;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.AddOrUpdateAddressActivity;
import com.landario.app.activity.AddressListActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: the address list shows the kept addresses; editing one saves it and the list shows the change. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    @Test
    public void listShowsAddressAndEditSavesIt() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13400000010", "shipper");
        SignIn.post(api, "address/create", "fullname=Wang Li&mobile=13400000010&province=Zhejiang&city=Hangzhou&district=Xihu&detail=1 Lake Road");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        AppHost.await(() -> list.findViewById(R.id.address_item_name_text) != null, 3000);
        assertEquals("Wang Li", ((TextView) list.findViewById(R.id.address_item_name_text)).getText().toString());

        list.findViewById(R.id.address_item_edit_text).performClick();
        Intent edit = shadowOf(list).getNextStartedActivity();
        assertEquals(AddOrUpdateAddressActivity.class.getName(), edit.getComponent().getClassName());
        final AddOrUpdateAddressActivity form = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, edit).setup().get();
        EditText name = (EditText) form.findViewById(R.id.add_or_update_address_name);
        // an emptied name is refused before anything is sent
        name.setText("");
        form.findViewById(R.id.address_save_text).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("收货人"));
        assertFalse(api.requests.toString().contains("address/change"));

        name.setText("Wang Li");
        ((EditText) form.findViewById(R.id.add_or_update_address_detail)).setText("9 Hill Street");
        form.findViewById(R.id.address_save_text).performClick();
        AppHost.await(form::isFinishing, 3000);
        assertEquals(1000, shadowOf(form).getResultCode());
        Map<String, Object> kept = api.items("address").get(0);
        assertEquals("9 Hill Street", kept.get("detail"));

        // opened again, the list shows the change (the pull-to-refresh reload loops under the paused looper)
        final AddressListActivity again = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        AppHost.await(() -> again.findViewById(R.id.address_item_address_text) != null, 3000);
        assertTrue(((TextView) again.findViewById(R.id.address_item_address_text)).getText().toString().contains("9 Hill Street"));
    }
}
