package com.landario.app.product;

import android.content.Intent;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 52: track a parcel; the order list's logistics button opens the shipment the seller entered. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsJobTest {
    @Test
    public void shipmentOfTheOrderShows() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.post(api, "express/create", "orderid=52001&logistics=SF&number=SF1234567");

        Intent intent = new Intent().putExtra("number", "52001");
        final LogisticsQueryActivity activity = Robolectric.buildActivity(LogisticsQueryActivity.class, intent).setup().get();
        AppHost.await(() -> activity.findViewById(R.id.express_number_text) != null, 3000);

        assertTrue(api.requests.toString().contains("orderid=52001"));
        assertEquals("承运快递：SF", ((TextView) activity.findViewById(R.id.express_name_text)).getText().toString());
        assertEquals("运单编号：SF1234567", ((TextView) activity.findViewById(R.id.express_number_text)).getText().toString());
    }
}
