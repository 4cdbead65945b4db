// Stand-in for the Ping++ payment SDK (com.pingplusplus.android.PaymentActivity), which the app reaches as
// <package>.wxapi.WXPayEntryActivity (a manifest activity-alias to this class) with the charge under
// EXTRA_CHARGE. No payment channel (WeChat Pay, Alipay) exists here, so every payment is answered unpaid:
// RESULT_OK with "pay_result" "fail" ("invalid" with no charge). Only a test may make the next payment
// succeed, through setNextPaymentPaidForTest.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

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
}
