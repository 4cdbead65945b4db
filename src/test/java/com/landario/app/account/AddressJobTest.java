package com.landario.app.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AddOrUpdateAddressActivity;
import com.landario.app.activity.AddressListActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: a new delivery address is added through the form and listed; editing it there saves the change. */
@RunWith(RobolectricTestRunner.class)
public class AddressJobTest {
    /**
     * Saves the form and opens the address list again (the list's own reload on return, a
     * pull-to-refresh, keeps posting itself under the paused looper), which shows the text.
     */
    static AddressListActivity save(final AddOrUpdateAddressActivity form, String text) throws Exception {
        form.findViewById(R.id.address_save_text).performClick();
        AppHost.await(form::isFinishing, 3000);
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        final View shown = list.getWindow().getDecorView();
        AppHost.await(() -> Views.find(shown, text) != null, 3000);
        return list;
    }

    @Test
    public void newAddressIsListedAndEditSavesIt() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13400000010", "shipper");
        final AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).setup().get();
        list.findViewById(R.id.address_create_new_text).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        AddOrUpdateAddressActivity form = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.add_or_update_address_name)).setText("Wang Li");
        ((EditText) form.findViewById(R.id.add_or_update_address_mobile)).setText("13400000010");
        ((EditText) form.findViewById(R.id.add_or_update_address_detail)).setText("1 Lake Road");
        // without its area the address is refused before anything is sent
        form.findViewById(R.id.address_save_text).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("地区"));
        assertFalse(api.requests.toString().contains("address/create"));
        form.findViewById(R.id.add_or_update_address_area).performClick();
        form.findViewById(R.id.wheel_confirm_text).performClick();
        AddressListActivity again = save(form, "Wang Li");
        assertNotNull(Views.find(again.getWindow().getDecorView(), "1 Lake Road"));

        again.findViewById(R.id.address_item_edit_text).performClick();
        Intent edit = shadowOf(again).getNextStartedActivity();
        form = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, edit).setup().get();
        ((EditText) form.findViewById(R.id.add_or_update_address_detail)).setText("9 Hill Street");
        again = save(form, "9 Hill Street");
        assertNotNull(Views.find(again.getWindow().getDecorView(), "9 Hill Street"));
    }
}
