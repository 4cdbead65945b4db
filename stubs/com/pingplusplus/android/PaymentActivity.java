// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity), which the app reaches as
// <package>.wxapi.WXPayEntryActivity (a manifest activity-alias to this class) with the charge under
// EXTRA_CHARGE. No payment channel (WeChat Pay, Alipay) exists here, so every payment is answered unpaid:
// RESULT_OK with "pay_result" "fail" ("invalid" with no charge). Only a test may make the next payment
// succeed, through setNextPaymentPaidForTest; that payment is then also notified to the app's server as
// Ping++'s server does (a "charge.succeeded" event, JSON, posted to the server's webhook: pay/webhooks under
// the API setting "landario.api"), before the app hears of it.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";

    private static boolean nextPaymentPaid;

    /** For tests only: the next payment with a charge is answered "success". */
    public static void setNextPaymentPaidForTest(boolean paid) {
        nextPaymentPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String charge = getIntent().getStringExtra(EXTRA_CHARGE);
        String result;
        String errorMsg;
        if (TextUtils.isEmpty(charge)) {
            result = "invalid";
            errorMsg = "charge_missing";
        } else if (nextPaymentPaid) {
            nextPaymentPaid = false;
            result = "success";
            errorMsg = "";
            notifyServer(charge);
        } else {
            result = "fail";
            errorMsg = "channel_not_available";
        }
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        data.putExtra("error_msg", errorMsg);
        data.putExtra("extra_msg", "");
        setResult(RESULT_OK, data);
        finish();
    }

    /** Posts the paid charge to the app server's webhook, as the payment server would, and waits for it. */
    private static void notifyServer(final String charge) {
        Thread post = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject paid = new JSONObject(charge).put("paid", true);
                    JSONObject event = new JSONObject().put("type", "charge.succeeded").put("data", new JSONObject().put("object", paid));
                    HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("landario.api") + "pay/webhooks").openConnection();
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json");
                    OutputStream out = c.getOutputStream();
                    out.write(event.toString().getBytes("UTF-8"));
                    out.close();
                    c.getInputStream().close();
                } catch (Exception e) {
                    Log.w("PaymentActivity", "webhook not reached", e);
                }
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
