package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.mic_auction.ui.activities.AuctionCategoryActivity;
import com.landario.app.mic_auction.ui.widget.PublishMediaLayout;
import com.landario.stub.ApiServer;
import com.yixia.camera.model.MediaObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 41: publish a fixed-price lot with a picture and a category (picked from its parent's); untitled lots are refused; the
 * lot's price shows in the auction tab's list and on its detail. An auction's form offers its end from today; an end
 * that has passed is refused with the server's message, a later one is kept and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishLotJobTest {
    @Rule
    public final TestRule noon = AppHost.noon();

    /**
     * Fills the open publish form with a fixed-price lot as its seller does (title, text, price, a picture picked from
     * the album, the sub-category Walnuts (12) the category screen hands back) and, once the picture is uploaded,
     * publishes it; returns the lot the server keeps.
     */
    public static Map<String, Object> publishFixedPrice(final ApiServer api, Activity publish, final String title, String content,
            String price) throws Exception {
        final long uploads = api.requests.stream().filter(r -> r.startsWith("qiniu?key=c2c_product/")).count();
        ((EditText) publish.findViewById(R.id.publish_input_title)).setText(title);
        ((EditText) publish.findViewById(R.id.publish_input_content)).setText(content);
        ((EditText) publish.findViewById(R.id.yikoujia_price_text)).setText(price);
        // the album puts the picked picture here and returns
        Album.pick("lot");
        shadowOf(publish).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        AuctionCategoryBean picked = new AuctionCategoryBean();
        picked.classid = "12";
        picked.name = "Walnuts";
        ((AppCompatActivity) publish).getSupportFragmentManager().findFragmentById(R.id.replace_layout)
                .onActivityResult(8, 1000, new Intent().putExtra("data", picked).putExtra("extra", picked));
        AppHost.await(() -> api.requests.stream().filter(r -> r.startsWith("qiniu?key=c2c_product/")).count() > uploads, 5000);

        // until the form has the storage's answer to the upload it only says 正在上传图片...: the seller taps again
        for (int tries = 0; tries < 10 && kept(api, title) == null; tries++) {
            final int toasts = ShadowToast.shownToastCount();
            publish.findViewById(R.id.publish_text).performClick();
            AppHost.await(() -> kept(api, title) != null
                    || ShadowToast.shownToastCount() > toasts && "正在上传图片...".equals(ShadowToast.getTextOfLatestToast()), 5000);
        }
        assertNotNull("the lot is kept", kept(api, title));
        return kept(api, title);
    }

    /** The lot the server keeps with this title, or null. */
    private static Map<String, Object> kept(ApiServer api, String title) {
        return api.items("c2c_product").stream().filter(lot -> title.equals(lot.get("title"))).findFirst().orElse(null);
    }

    /** Opens a lot from the 微拍 tab as a user does: the tab's list scrolled up to the lot's price, which is tapped. */
    public static MicAuctionDetailActivity openFromTab(String title, final String price) throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.wenwan_tabs_mic_auction_layout).performClick();
        final View root = home.getWindow().getDecorView();
        AppHost.await(() -> Views.find(root, title) != null, 4000);
        View list = Views.find(root, title);
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        final View lots = list;
        AppHost.await(() -> {
            lots.scrollBy(0, 50);
            return Views.tap(root, price);
        }, 3000);
        return MyTab.follow(home, MicAuctionDetailActivity.class);
    }

    @Test
    public void publishFixedPriceLot() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004101", "seller41");
        // a device with its storage mounted and writable, as the album needs
        Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "3").putExtra("wwm_title", "发布")).setup().visible().get();
        publish.findViewById(R.id.publish_text).performClick();
        assertEquals("请添加商品标题", ShadowToast.getTextOfLatestToast());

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
        Map<String, Object> lot = publishFixedPrice(api, publish, "Carved walnut pair", "Two walnuts, well matched", "880");
        assertEquals("Carved walnut pair", lot.get("title"));
        assertEquals("880", lot.get("capprice"));
        assertEquals("12", lot.get("classid"));
        assertTrue(String.valueOf(lot), String.valueOf(lot.get("pics")).contains("c2c_product/"));

        // once kept, the form opens the seller's fixed-price lots; its price in the auction tab's list, and on its detail
        final Intent[] mine = new Intent[1];
        AppHost.await(() -> (mine[0] = shadowOf(publish).getNextStartedActivity()) != null, 3000);
        assertEquals("yikoujia", mine[0].getStringExtra("to"));
        final Activity detail = openFromTab("Carved walnut pair", "￥880");
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "880.00") != null, 3000);
        assertNotNull(Views.find(detail.getWindow().getDecorView(), "880.00"));
    }

    @Test
    public void auctionEndsFromToday() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004102", "auctioneer41");
        final Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "1").putExtra("wwm_title", "拍品信息")).setup().visible().get();
        ((EditText) publish.findViewById(R.id.publish_input_title)).setText("Ming blue bowl");
        ((EditText) publish.findViewById(R.id.publish_input_content)).setText("A small blue and white bowl");
        long uploads = api.requests.stream().filter(r -> r.startsWith("qiniu?key=c2c_product/")).count();
        Album.pick("bowl");
        shadowOf(publish).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        AuctionCategoryBean category = new AuctionCategoryBean();
        category.classid = "12";
        ((AppCompatActivity) publish).getSupportFragmentManager().findFragmentById(R.id.replace_layout)
                .onActivityResult(8, 1000, new Intent().putExtra("data", category).putExtra("extra", category));
        AppHost.await(() -> api.requests.stream().filter(r -> r.startsWith("qiniu?key=c2c_product/")).count() > uploads, 5000);
        // starting at once, the ends offered are today's hours from the current one, then tomorrow's
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        AppHost.await(() -> publish.findViewById(R.id.publish_time_layout).performClick() && app.getLatestPopupWindow() != null, 3000);
        View wheels = app.getLatestPopupWindow().getContentView();
        wheels.findViewById(R.id.wheel_confirm_text).performClick();
        TextView end = (TextView) publish.findViewById(R.id.publish_time_text);
        Calendar now = Calendar.getInstance();
        assertTrue(end.getText().toString(), end.getText().toString().startsWith("今天 " + now.get(Calendar.HOUR_OF_DAY) + ":"));
        // that end (the current hour at :00) has passed: the lot is refused with the server's message
        publish.findViewById(R.id.publish_text).performClick();
        AppHost.await(() -> "截止时间已过，请重新选择截止时间".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("截止时间已过，请重新选择截止时间", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.publish_time_layout).performClick();
        ((WheelView) wheels.findViewById(R.id.stair_wheelview)).setCurrentItem(1);
        wheels.findViewById(R.id.wheel_confirm_text).performClick();
        now.add(Calendar.DAY_OF_MONTH, 1);
        assertTrue(end.getText().toString(), end.getText().toString().startsWith(new SimpleDateFormat("M月d日").format(now.getTime())));
        // ending tomorrow, it is kept and shows in the auction tab's list
        publish.findViewById(R.id.publish_text).performClick();
        AppHost.await(() -> api.items("c2c_product").stream().anyMatch(lot -> "Ming blue bowl".equals(lot.get("title"))), 5000);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        home.findViewById(R.id.wenwan_tabs_auction_layout).performClick();
        AppHost.await(() -> Views.find(home.getWindow().getDecorView(), "Ming blue bowl") != null, 4000);
        assertNotNull(Views.find(home.getWindow().getDecorView(), "Ming blue bowl"));
    }

    @Test
    public void picturesFollowTheVideoSlotWithAddImageHidden() throws Exception {
        SignIn.as(AppHost.api(), "13800004103", "seller41b");
        Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "3").putExtra("wwm_title", "发布")).setup().visible().get();
        PublishMediaLayout media = (PublishMediaLayout) publish.findViewById(R.id.publish_grid_media_layout);
        View addVideo = media.getChildAt(0);
        media.setShowAddImage(false);
        PictureEntity first = new PictureEntity(), second = new PictureEntity();
        media.setMediaList(new ArrayList<>(Arrays.asList(first, second)));
        // the video slot stays first, the pictures after it in order
        assertSame(addVideo, media.getChildAt(0));
        assertSame(first, media.getChildAt(1).getTag());
        assertSame(second, media.getChildAt(2).getTag());
        // with no pictures the hidden button stays hidden
        media.setMediaList(new ArrayList<>());
        assertEquals(1, media.getChildCount());
    }

    @Test
    public void aSecondVideoPickTakesTheVideoSlot() throws Exception {
        SignIn.as(AppHost.api(), "13800004104", "seller41c");
        Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "3").putExtra("wwm_title", "发布")).setup().visible().get();
        PublishMediaLayout media = (PublishMediaLayout) publish.findViewById(R.id.publish_grid_media_layout);
        View video = media.setMediaObjectVideo(new ArrayList<>(Arrays.asList(new MediaObject("first", "/tmp", 0))));
        // picked again, the new video takes the same slot, not a crash
        assertSame(video, media.setMediaObjectVideo(new ArrayList<>(Arrays.asList(new MediaObject("second", "/tmp", 0)))));
        assertSame(video, media.getChildAt(0));
        assertEquals(2, media.getChildCount());
    }

    @Test
    public void picturesWrapIntoFourColumns() throws Exception {
        SignIn.as(AppHost.api(), "13800004105", "seller41d");
        Activity publish = Robolectric.buildActivity(BaPublishActivity.class,
                new Intent().putExtra("type", "3").putExtra("wwm_title", "发布")).setup().visible().get();
        for (int i = 0; i < 4; i++) {
            Album.pick("wrap" + i);
        }
        shadowOf(publish).callOnActivityResult(1, Activity.RESULT_OK, new Intent());
        final PublishMediaLayout media = (PublishMediaLayout) publish.findViewById(R.id.publish_grid_media_layout);
        AppHost.await(() -> media.getChildCount() == 6 && media.getChildAt(4).getWidth() > 0, 3000);
        // the add-video button and three pictures fill the first row; the fourth picture starts a second row
        assertTrue(media.getChildAt(4).getTop() > media.getChildAt(0).getTop());
    }
}
