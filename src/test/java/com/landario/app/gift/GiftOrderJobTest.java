package com.landario.app.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.ExchangeOrderDetailActivity;
import com.landario.app.activity.ExchangeRecordActivity;
import com.landario.app.bean.AddressBean;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 61: track gift orders; the exchange record lists the gift order, and its detail takes the delivery address. */
@RunWith(RobolectricTestRunner.class)
public class GiftOrderJobTest {
    @Test
    public void giftOrderGetsItsAddress() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006101", "collector61");
        SignIn.post(api, "gift/add", "name=Tea+set&exp=500&type=1&status=1&pics=[\"http://127.0.0.1/tea.png\"]");
        Map<String, Object> gift = api.items("gift").get(0);
        gift.put("orderid", gift.get("id"));

        Activity wheel = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(wheel, "landario://gif_exchange_list");
        Intent link = shadowOf(wheel).getNextStartedActivity();
        assertEquals(ExchangeRecordActivity.class.getName(), wheel.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ExchangeRecordActivity record = Robolectric.buildActivity(ExchangeRecordActivity.class, link).setup().get();
        final RecyclerView rows = (RecyclerView) record.findViewById(R.id.exchange_recycler_view);
        AppHost.await(() -> rows.findViewById(R.id.exchange_record_coast_text) != null, 3000);
        assertEquals("- 500 积分", ((TextView) rows.findViewById(R.id.exchange_record_coast_text)).getText().toString());

        rows.findContainingItemView(rows.findViewById(R.id.exchange_record_name_text)).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        final ExchangeOrderDetailActivity detail = Robolectric.buildActivity(ExchangeOrderDetailActivity.class, next).setup().get();
        final TextView name = (TextView) detail.findViewById(R.id.kind_product_name_text);
        AppHost.await(() -> name.getText().length() > 0, 3000);
        assertEquals("Tea set", name.getText().toString());

        detail.findViewById(R.id.add_address_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        AddressBean address = new AddressBean();
        address.fullname = "Sun Li";
        address.mobile = "13800006101";
        address.detail = "9 Pine Road";
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        detail.findViewById(R.id.kind_submit_text).performClick();
        AppHost.await(detail::isFinishing, 3000);
        assertEquals("Sun Li", api.items("gift").get(0).get("fullname"));
        assertEquals("9 Pine Road", api.items("gift").get(0).get("detail"));
    }
}
