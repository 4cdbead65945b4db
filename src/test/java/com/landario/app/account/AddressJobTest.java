package com.landario.app.account;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AddOrUpdateAddressActivity;
import com.landario.app.activity.AddressListActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 10: a new delivery address is added through the form and listed; editing it there saves the change, and so does
 * making it the default. Each account's address list (reached from the My tab's profile header) shows only its own addresses.
 */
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

    /** Opens the signed-in account's addresses from the home screen: the My tab, its profile header, the address row. */
    static AddressListActivity addresses() throws Exception {
        final HomeActivity home = MyTab.home();
        AppHost.await(() -> home.findViewById(R.id.head_view) != null, 3000);
        home.findViewById(R.id.head_view).performClick();
        EditUsrInfoActivity profile = MyTab.follow(home, EditUsrInfoActivity.class);
        profile.findViewById(R.id.edit_usr_info_wenwan_address_layout).performClick();
        return MyTab.follow(profile, AddressListActivity.class);
    }

    @Test
    public void newAddressIsListedAndEditSavesIt() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13400000010", "shipper");
        final AddressListActivity list = addresses();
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
        again.findViewById(R.id.address_item_check_layout).performClick();
        final View set = again.getWindow().getDecorView();
        AppHost.await(() -> Views.find(set, "默认地址") != null, 3000);

        // another account, with an address of its own, sees only its own; so does the first, still its default
        SignIn.as(api, "13400000110", "receiver");
        SignIn.post(api, "address/create", "token=" + BaseApplication.token + "&fullname=Zhao+Min&mobile=13400000110&detail=5+River+Lane"
                + "&province=江苏省&city=南京市&district=鼓楼区");
        // editing it with its area picker opened and cancelled keeps its area, not the wheels' first entries
        AddressListActivity theirs = addresses();
        final View rows = theirs.getWindow().getDecorView();
        AppHost.await(() -> Views.find(rows, "5 River Lane") != null, 3000);
        theirs.findViewById(R.id.address_item_edit_text).performClick();
        form = Robolectric.buildActivity(AddOrUpdateAddressActivity.class, shadowOf(theirs).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.add_or_update_address_area).performClick();
        form.findViewById(R.id.wheel_cancle_text).performClick();
        ((EditText) form.findViewById(R.id.add_or_update_address_name)).setText("Zhao Ming");
        theirs = save(form, "Zhao Ming");
        assertEquals("江苏省南京市鼓楼区5 River Lane", ((TextView) theirs.findViewById(R.id.address_item_address_text)).getText().toString());
        for (String[] who : new String[][] {{"13400000110", "5 River Lane", "9 Hill Street", "设为默认"}, {"13400000010", "9 Hill Street", "5 River Lane", "默认地址"}}) {
            SignIn.as(api, who[0], who[0]);
            final View mine = addresses().getWindow().getDecorView();
            AppHost.await(() -> Views.find(mine, who[1]) != null, 3000);
            assertNotNull(Views.find(mine, who[1]));
            assertNull(Views.find(mine, who[2]));
            assertNotNull(Views.find(mine, who[3]));
        }
    }
}
