package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.landario.app.Account;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.mic_auction.ui.activities.AuctionCategoryActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 41: publish a fixed-price lot with a picture and a category (picked from its parent's); untitled lots are refused. */
@RunWith(RobolectricTestRunner.class)
public class PublishLotJobTest {
    @Test
    public void publishFixedPriceLot() throws Exception {
        final ApiServer api = AppHost.api();
        LandaRioApplication.appVersion = "7001";
        // a device with its storage mounted and writable, as the album needs
        Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "3").putExtra("wwm_title", "发布")).setup().visible().get();
        Fragment form = ((AppCompatActivity) publish).getSupportFragmentManager().findFragmentById(R.id.replace_layout);

        publish.findViewById(R.id.publish_text).performClick();
        assertEquals("请添加商品标题", ShadowToast.getTextOfLatestToast());

        ((EditText) publish.findViewById(R.id.publish_input_title)).setText("Carved walnut pair");
        ((EditText) publish.findViewById(R.id.publish_input_content)).setText("Two walnuts, well matched");
        ((EditText) publish.findViewById(R.id.yikoujia_price_text)).setText("880");
        // the album puts the picked picture here and returns
        PictureEntity entity = Album.pick("lot");
        shadowOf(publish).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        // the category screen: a category, then the sub-categories of that one
        Account.post(api, "weipai/create", "name=Walnut&classid=10&allowSelect=true&sub=[{\"name\":\"Walnuts\",\"classid\":\"12\"}]");
        Account.post(api, "weipai/create", "name=Bronze&classid=20&allowSelect=true&sub=[{\"name\":\"Mirrors\",\"classid\":\"21\"}]");
        publish.findViewById(R.id.category_text).performClick();
        final Activity top = Robolectric.buildActivity(AuctionCategoryActivity.class, shadowOf(publish).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.tap(top.getWindow().getDecorView(), "Walnut"), 3000);
        final Activity sub = Robolectric.buildActivity(AuctionCategoryActivity.class, shadowOf(top).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(sub.getWindow().getDecorView(), "Walnuts") != null, 3000);
        assertNotNull(Views.find(sub.getWindow().getDecorView(), "Walnuts"));
        assertNull("another category's", Views.find(sub.getWindow().getDecorView(), "Mirrors"));
        AuctionCategoryBean category = new AuctionCategoryBean();
        category.classid = "12";
        category.name = "Walnuts";
        form.onActivityResult(8, 1000, new Intent().putExtra("data", category).putExtra("extra", category));
        AppHost.await(() -> api.requests.toString().contains("qiniu?key=c2c_product/"), 5000);

        publish.findViewById(R.id.publish_text).performClick();
        AppHost.await(() -> !api.items("c2c_product").isEmpty()
                && "Carved walnut pair".equals(api.items("c2c_product").get(0).get("title")), 5000);
        Map<String, Object> lot = api.items("c2c_product").get(0);
        assertEquals("Carved walnut pair", lot.get("title"));
        assertEquals("880", lot.get("capprice"));
        assertEquals("12", lot.get("classid"));
        assertTrue(String.valueOf(lot), String.valueOf(lot.get("pics")).contains("c2c_product/"));
    }
}
