/*
 * Drives the gift screens under Robolectric against the stub ApiServer from AppHost.api(). Each
 * test adds gifts through SignIn.post, signs a collector in and walks the screens through the
 * intents they start, building each next activity from its intent. The first test spins the wheel
 * twice through spin(). spin() counts the stored "task/wheel" records to know when a spin has
 * reached the server, then reports the end of the spin itself and reads the result popup. The
 * other two tests reach a gift's detail through the growth centre's web page, whose link is handed
 * to the app's web client by hand.
 */
package com.landario.app.gift;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.activity.ExchangeActivity;
import com.landario.app.activity.ExchangeOrderDetailActivity;
import com.landario.app.activity.ExchangeRecordActivity;
import com.landario.app.activity.GradePointActivity;
import com.landario.app.activity.LuckyPanActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.gift.GiftDetailActivity;
import com.landario.app.x5web.X5WebView;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 61: gifts and gift orders; the wheel's spin wins a gift (the slot after the last one won), which the
 * exchange record lists and whose detail takes the delivery address; one spin a day. A gift of the growth
 * centre opens its detail, whose exchange shows the points I have.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftOrderJobTest {
    @Test
    public void wonGiftGetsItsAddress() throws Exception {
        final ApiServer api = AppHost.api();
        // Both gifts exist before the collector signs in; the assertions below expect the first
        // spin to show Tea set and the next day's spin to show Jade comb, so these posts and their
        // order matter.
        SignIn.post(api, "gift/add", "name=Jade comb&exp=300&stock=3&pics=[\"http://127.0.0.1/comb.png\"]");
        SignIn.post(api, "gift/add", "name=Tea set&exp=500&stock=3&pics=[\"http://127.0.0.1/tea.png\"]");
        SignIn.as(api, "13800006101", "collector61");
        LuckyPanActivity wheel = MyTab.open("幸运转盘", LuckyPanActivity.class);
        // The wheel's starting intent is kept so the same screen can be built again for the second
        // spin at the end.
        Intent bigwheel = wheel.getIntent();
        View won = spin(api, wheel);
        assertNotNull(Views.find(won, "Tea set"));
        // The popup's button starts a link; resolving it through the package manager checks which
        // activity it reaches, whatever form the intent takes.
        won.findViewById(R.id.luckypan_btn_text).performClick();
        Intent link = shadowOf(wheel).getNextStartedActivity();
        assertEquals(ExchangeRecordActivity.class.getName(), wheel.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final View button = wheel.findViewById(R.id.luckypan_submit_text);
        // After a spin the submit button is expected to read 明天再来, the one-spin-a-day limit; the
        // wait lets the screen update before the assertion.
        AppHost.await(() -> Views.find(button, "明天再来") != null, 3000);
        assertNotNull(Views.find(button, "明天再来"));

        // Built from the intent the popup started, so the record screen gets the same extras; the
        // won row is expected to show 转盘抽奖 beside the gift's name.
        final ExchangeRecordActivity record = Robolectric.buildActivity(ExchangeRecordActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(record.getWindow().getDecorView(), "Tea set") != null, 3000);
        assertNotNull(Views.find(record.getWindow().getDecorView(), "转盘抽奖"));
        RecyclerView rows = (RecyclerView) record.findViewById(R.id.exchange_recycler_view);
        // findContainingItemView climbs from the matched text to its whole row, so the click
        // reaches the row's own listener.
        rows.findContainingItemView(Views.find(rows, "Tea set")).performClick();
        Intent next = shadowOf(record).getNextStartedActivity();
        final ExchangeOrderDetailActivity detail = Robolectric.buildActivity(ExchangeOrderDetailActivity.class, next).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "Tea set") != null, 3000);

        detail.findViewById(R.id.add_address_layout).performClick();
        // The address tap starts a picker for a result; the test answers it directly with an
        // AddressBean under the extra "address" instead of running the picker.
        ShadowActivity.IntentForResult pick = shadowOf(detail).getNextStartedActivityForResult();
        AddressBean address = new AddressBean();
        address.fullname = "Sun Li";
        address.mobile = "13800006101";
        address.detail = "9 Pine Road";
        shadowOf(detail).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        detail.findViewById(R.id.kind_submit_text).performClick();
        // A fresh detail built from the same intent loads the order again, so finding Sun Li
        // proves the address was stored by the submit, not only shown.
        AppHost.await(detail::isFinishing, 3000);
        final ExchangeOrderDetailActivity again = Robolectric.buildActivity(ExchangeOrderDetailActivity.class, next).setup().visible().get();
        AppHost.await(() -> Views.find(again.getWindow().getDecorView(), "Sun Li") != null, 3000);
        assertNotNull(Views.find(again.getWindow().getDecorView(), "Sun Li"));

        // the next day's spin stops on the slot after the one won
        api.items("task/wheel").get(0).put("day", "2000-01-01");
        // The day of the stored spin record is moved back beforehand so the one-a-day limit no
        // longer applies; the rebuilt wheel's spin then stops on the slot after Tea set, Jade
        // comb.
        assertNotNull(Views.find(spin(api, Robolectric.buildActivity(LuckyPanActivity.class, bigwheel).setup().visible().get()), "Jade comb"));
    }

    @Test
    public void growthCentresGiftOpensItsDetail() throws Exception {
        // One gift is enough here: the growth centre's exchange image is expected to lead to its
        // detail.
        final ApiServer api = AppHost.api();
        SignIn.post(api, "gift/add", "name=Jade comb&exp=300&stock=3&pics=[\"http://127.0.0.1/comb.png\"]");
        SignIn.as(api, "13800006102", "collector61b");
        final GradePointActivity centre = MyTab.open("成长中心", GradePointActivity.class);
        AppHost.await(() -> centre.findViewById(R.id.exchange_prd_image_view) != null, 3000);
        centre.findViewById(R.id.exchange_prd_image_view).performClick();
        BrowseActivity page = MyTab.follow(centre, BrowseActivity.class);
        // the gift's dburl is its detail's link; the host has no web engine, so the page's link is handed to
        // the app's web client as an engine hands it
        X5WebView web = (X5WebView) page.findViewById(R.id.browse_web_view);
        web.getWebViewClient().shouldOverrideUrlLoading(web, web.getUrl());
        final GiftDetailActivity detail = MyTab.follow(page, GiftDetailActivity.class);
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "Jade comb") != null, 3000);
        assertNotNull(Views.find(detail.getWindow().getDecorView(), "Jade comb"));
    }

    @Test
    public void giftExchangeShowsMyPoints() throws Exception {
        // The gift costs 5 points and today's check-in gives 5, so the exchange screen reads
        // 消耗5积分（剩余5积分）: 5 spent, with the 5 points held.
        final ApiServer api = AppHost.api();
        // The picture's URL is built on api.baseUrl(), so the stub serves it.
        SignIn.post(api, "gift/add", "name=Bead string&exp=5&stock=3&pics=[\"" + api.baseUrl() + "qiniu/stock/background-1.png\"]");
        SignIn.as(api, "13800006103", "collector61c");
        // today's check-in gives the account its first 5 points
        SignIn.post(api, "task/submit_checkinv2", "token=" + BaseApplication.token);
        final GradePointActivity centre = MyTab.open("成长中心", GradePointActivity.class);
        AppHost.await(() -> centre.findViewById(R.id.exchange_prd_image_view) != null, 3000);
        centre.findViewById(R.id.exchange_prd_image_view).performClick();
        BrowseActivity page = MyTab.follow(centre, BrowseActivity.class);
        X5WebView web = (X5WebView) page.findViewById(R.id.browse_web_view);
        web.getWebViewClient().shouldOverrideUrlLoading(web, web.getUrl());
        final GiftDetailActivity detail = MyTab.follow(page, GiftDetailActivity.class);
        // The click waits for the exchange button to be enabled, so it is not made on a disabled
        // view.
        AppHost.await(() -> detail.findViewById(R.id.gift_duihuan_text).isEnabled(), 3000);
        detail.findViewById(R.id.gift_duihuan_text).performClick();
        final View exchange = MyTab.follow(detail, ExchangeActivity.class).getWindow().getDecorView();
        AppHost.await(() -> Views.find(exchange, "Bead string") != null, 3000);
        assertNotNull(Views.find(exchange, "消耗5积分（剩余5积分）"));
    }

    /** Spins the wheel and answers the result shown when it stops. */
    private static View spin(ApiServer api, final LuckyPanActivity wheel) throws Exception {
        // A click listener on the submit button marks the wheel as ready to spin.
        AppHost.await(() -> wheel.findViewById(R.id.luckypan_submit_text).hasOnClickListeners(), 3000);
        // The record count before the click; the spin has reached the server once the count grows.
        int spins = api.items("task/wheel").size();
        wheel.findViewById(R.id.luckypan_submit_text).performClick();
        AppHost.await(() -> api.items("task/wheel").size() > spins, 3000);
        // A condition that is never true turns the wait into a fixed 500 ms pause, so the spin's
        // response is handled before its end is reported.
        AppHost.await(() -> false, 500);
        // the wheel's drawing surface stands still under the host: its end of the spin, as it reports it
        wheel.onComplete();
        // A further 1500 ms pause lets the result popup open; the application's latest popup
        // window is taken as the result.
        AppHost.await(() -> false, 1500);
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
