package com.landario.app;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.landario.stub.ApiServer;
import com.pingplusplus.android.PaymentActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** What the job tests share: a request straight to the API stand-in, answered as a map; a charge run through the payment stand-in. */
public final class Account {
    private Account() {
    }

    /** Posts form values to an endpoint of the stand-in, as another user or the server side would. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> post(ApiServer api, String endpoint, String form) throws Exception {
        return new Gson().fromJson(SignIn.post(api, endpoint, form), Map.class);
    }

    /** Keeps an order of an item between two accounts in the stand-in, as the checkout would have left it. */
    public static Map<String, Object> order(ApiServer api, String form, String item, String seller, String buyer) throws Exception {
        post(api, "order/create", form);
        Map<String, Object> order = api.items("order").get(0);
        if (item != null) {
            order.put("item", Collections.singletonMap("name", item));
        }
        order.put("seller", Collections.singletonMap("uid", seller));
        order.put("buyer", Collections.singletonMap("uid", buyer));
        return order;
    }

    /**
     * Runs the charge the screen started through the payment stand-in (as the manifest resolves its screen),
     * paid as the test's own call says, and hands the result back to the screen; returns the charge.
     */
    public static Intent pay(Activity screen, boolean paid) throws Exception {
        final ShadowActivity shadow = shadowOf(screen);
        final ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        AppHost.await(() -> (charge[0] = shadow.getNextStartedActivityForResult()) != null
                && charge[0].intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 3000);
        Intent resolved = new Intent(charge[0].intent).setComponent(null).setClassName(screen,
                screen.getPackageManager().resolveActivity(charge[0].intent, 0).activityInfo.targetActivity);
        PaymentActivity.setNextPaymentPaidForTest(paid);
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, resolved).setup().get();
        shadow.receiveResult(charge[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        return charge[0].intent;
    }
}
