package com.landario.app.auction;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.MyTab;
import com.landario.app.Views;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.mic_auction.jiangba.ui.activities.UserAuctionListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 42: manage my listed lots; the dashboard link lists only my lots on sale, and one is deleted after confirming; a
 * fixed-price lot edited from its row's 编辑 is listed with its new title and keeps its picture; an ended lot is put up
 * again with a new title and end time, which the list of lots on sale shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyLotsJobTest {
    @Rule
    public final TestRule noon = AppHost.noon();

    /** The list of my lots of the dashboard's link (type going or end). */
    private static Activity mine(String type, String shown) throws Exception {
        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        // The type query parameter is passed through as given, going or end.
        TransferHelper.openLink(dashboard, "landario://myselllist?type=" + type);
        // The fired intent is used without a resolution check; listMineAndDeleteOne makes that
        // check on the same link.
        final Activity list = Robolectric.buildActivity(UserAuctionListActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), shown) != null, 3000);
        return list;
    }

    /** The row of the list that shows this text. */
    private static View row(Activity list, String shown) {
        View row = Views.find(list.getWindow().getDecorView(), shown);
        // The climb stops at the first ancestor that contains the republish control, and gives
        // null if the text is missing or no ancestor has it. It is also used on the going list,
        // where rows carry that id as well.
        while (row != null && row.findViewById(R.id.auction_republish_text) == null) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void republishEndedLot() throws Exception {
        final ApiServer api = AppHost.api();
        // The publish screen is reached with external storage mounted and write permission
        // granted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignIn.as(api, "13800004202", "relister");
        // pics carries one picture under the key c2c_product/77_0, sized 60 by 40. That key is
        // checked again after the republish.
        final String id = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Old bronze mirror&content=A Song mirror&type=1&baseprice=100&stepprice=10&classid=21"
                + "&pics=[{\"url\":\"c2c_product/77_0\",\"width\":60,\"height\":40}]").get("id");
        // its end passed
        api.items("c2c_product").get(0).put("endtime", "2020-01-01 10:00");

        Activity ended = mine("end", "Old bronze mirror");
        row(ended, "Old bronze mirror").findViewById(R.id.auction_republish_text).performClick();
        // peekNextStartedActivity looks without taking the intent, so it stays in place for follow
        // on the next line.
        AppHost.await(() -> shadowOf(ended).peekNextStartedActivity() != null, 3000);
        final Activity publish = MyTab.follow(ended, BaPublishActivity.class);
        // The form is the fragment inside replace_layout. It receives the category result below.
        Fragment form = ((AppCompatActivity) publish).getSupportFragmentManager().findFragmentById(R.id.replace_layout);
        // The republish form opens filled with the lot's old title.
        assertEquals("Old bronze mirror", ((EditText) publish.findViewById(R.id.publish_input_title)).getText().toString());
        ((EditText) publish.findViewById(R.id.publish_input_title)).setText("Song bronze mirror");
        AuctionCategoryBean category = new AuctionCategoryBean();
        category.classid = "21";
        category.name = "Mirrors";
        // Handing the fragment a result with codes 8 and 1000 stands in for the category picker.
        // classid 21 is the lot's own category.
        form.onActivityResult(8, 1000, new Intent().putExtra("data", category).putExtra("extra", category));
        // the first end offered (the current hour at :00) has passed: refused with the server's message
        AppHost.await(() -> publish.findViewById(R.id.publish_time_layout).hasOnClickListeners(), 3000);
        publish.findViewById(R.id.publish_time_layout).performClick();
        View wheels = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Confirming the wheels without turning them takes the first end offered.
        wheels.findViewById(R.id.wheel_confirm_text).performClick();
        publish.findViewById(R.id.publish_text).performClick();
        AppHost.await(() -> "截止时间已过，请重新选择截止时间".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("截止时间已过，请重新选择截止时间", ShadowToast.getTextOfLatestToast());
        // the end: the day after the first one offered, at its first hour
        publish.findViewById(R.id.publish_time_layout).performClick();
        ((kankan.wheel.widget.WheelView) wheels.findViewById(R.id.stair_wheelview)).setCurrentItem(1);
        // With the stair wheel on item 1, the confirm takes the next day at its first hour.
        wheels.findViewById(R.id.wheel_confirm_text).performClick();
        // The end is read back as the form shows it, for example "12月18日 周五 0:00", to check the
        // countdown against later.
        String end = ((TextView) publish.findViewById(R.id.publish_time_text)).getText().toString();
        Views.save(publish, new File("target/republish-form.png"));
        publish.findViewById(R.id.publish_text).performClick();
        // Republishing must reach the server as a c2c_product/repubV2 request.
        AppHost.await(() -> api.requests.toString().contains("c2c_product/repubV2"), 3000);

        Activity going = mine("going", "Song bronze mirror");
        // The lot is listed on sale under its new title only.
        assertNull(Views.find(going.getWindow().getDecorView(), "Old bronze mirror"));
        Views.save(going, new File("target/republished-lot.png"));
        // its countdown runs to the end picked ("12月18日 周五 0:00")
        Calendar picked = Calendar.getInstance();
        // Removing " 周." drops the space and the weekday, turning "12月18日 周五 0:00" into "12月18日
        // 0:00" for the pattern. The parsed year stays at the pattern's default until set on the
        // next line.
        picked.setTime(new SimpleDateFormat("M月d日 H:mm").parse(end.replaceAll(" 周.", "")));
        // The year is the current one, or the next when the picked month is earlier than the
        // current month. Picking January during December gives month 0 < 11, so the following year
        // is used.
        picked.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR) + (picked.get(Calendar.MONTH) < Calendar.getInstance().get(Calendar.MONTH) ? 1 : 0));
        // Splitting on 天 and ':' gives four parts for "1天02:30:15" and three for "02:30:15".
        String[] shown = ((TextView) row(going, "Song bronze mirror").findViewById(R.id.auction_time_or_state_text)).getText().toString().split("[天:]");
        // For "1天02:30:15" this gives 86400 + 2×3600 + 30×60 + 15 = 95415 seconds.
        long left = shown.length == 4 ? Long.parseLong(shown[0]) * 86400 + Long.parseLong(shown[1]) * 3600 + Long.parseLong(shown[2]) * 60 + Long.parseLong(shown[3])
                : Long.parseLong(shown[0]) * 3600 + Long.parseLong(shown[1]) * 60 + Long.parseLong(shown[2]);
        // The shown countdown may differ by up to 120 seconds from the seconds left until the
        // picked end.
        assertEquals((picked.getTimeInMillis() - System.currentTimeMillis()) / 1000, left, 120);
        // the lot keeps its picture, by its key
        for (Map<String, Object> lot : api.items("c2c_product")) {
            // The republished lot is found by the id returned at creation, so republishing kept
            // its id.
            if (id.equals(lot.get("id"))) {
                assertEquals("c2c_product/77_0", ((Map<?, ?>) ((List<?>) lot.get("pics")).get(0)).get("url"));
            }
        }
    }

    @Test
    public void deleteAnsweredAfterFilterChanged() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000242", "quickseller");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=My bronze bell&type=1&pics=[]");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=My ended fan&type=1&pics=[]");
        // Index 0 is "My ended fan", the lot created last, so only the bell remains on sale.
        api.items("c2c_product").get(0).put("endtime", "2020-01-01 10:00");

        final Activity list = mine("going", "My bronze bell");
        // The delete tap opens a confirm dialog, which is answered inside the block below.
        row(list, "My bronze bell").findViewById(R.id.auction_del_text).performClick();
        // a slow server: the ended lots are picked before the delete is answered
        synchronized (api) {
            // The confirm sends the delete, and the ended-lots filter is then picked from the
            // popup before the block is left.
            ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
            list.findViewById(R.id.auction_right_layout).performClick();
            final View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            AppHost.await(() -> Views.find(filter, "已结束") != null, 3000);
            Views.tap(filter, "已结束");
        }
        // Both the delete request and the ended list must show, so the delete's answer comes after
        // the filter change.
        AppHost.await(() -> api.requests.toString().contains("c2c_product/delete")
                && Views.find(list.getWindow().getDecorView(), "My ended fan") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "My ended fan"));
        // The late delete answer must neither close the screen nor hide the ended list.
        assertFalse(list.isFinishing());
    }

    @Test
    public void listMineAndDeleteOne() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000142", "otherseller");
        // Another seller's lot that must never appear in this seller's list.
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Someone else's inkstone&type=1&pics=[]");
        SignIn.as(api, "13800000042", "lotseller");
        final String mine = (String) Account.post(api, "c2c_product/create",
                "token=" + BaseApplication.token + "&title=My jade seal&type=1&curprice=90&pics=[]").get("id");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=My ended brush pot&type=1&pics=[]");
        // Index 0 is the brush pot just created, which makes it the ended lot.
        api.items("c2c_product").get(0).put("endtime", "2020-01-01 10:00");
        // A type 3 lot with a picture keyed stock/background-1.png. Its picture URL is checked
        // after editing.
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=My walnut pair&content=Two walnuts&type=3"
                + "&capprice=880&classid=12&pics=[{\"url\":\"stock/background-1.png\",\"width\":60,\"height\":40}]");

        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(dashboard, "landario://myselllist?type=going");
        Intent link = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UserAuctionListActivity.class.getName(),
                dashboard.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity list = Robolectric.buildActivity(UserAuctionListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "My jade seal") != null, 3000);
        View row = Views.find(list.getWindow().getDecorView(), "My jade seal");
        assertNotNull(row);
        assertNull(Views.find(list.getWindow().getDecorView(), "Someone else's inkstone"));
        assertNull("an ended lot is not on sale", Views.find(list.getWindow().getDecorView(), "My ended brush pot"));

        // Climbs from the title text to the row holding the delete control.
        while (row.findViewById(R.id.auction_del_text) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.auction_del_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "My jade seal") == null, 3000);
        assertNull(Views.find(list.getWindow().getDecorView(), "My jade seal"));
        // Every stored lot is checked, so the delete must have removed the lot from the server,
        // not only from the screen.
        for (Map<String, Object> lot : api.items("c2c_product")) {
            assertFalse("the deleted lot is still kept", mine.equals(lot.get("id")));
        }

        // the fixed-price lot edited: a new title, its picture kept
        Views.tap(row(list, "My walnut pair"), "编辑");
        Activity edit = MyTab.follow(list, BaPublishActivity.class);
        ((EditText) edit.findViewById(R.id.publish_input_title)).setText("My matched walnut pair");
        AuctionCategoryBean category = new AuctionCategoryBean();
        // Only classid is set here, unlike in republishEndedLot, which also sets the name.
        category.classid = "12";
        ((AppCompatActivity) edit).getSupportFragmentManager().findFragmentById(R.id.replace_layout)
                .onActivityResult(8, 1000, new Intent().putExtra("data", category).putExtra("extra", category));
        edit.findViewById(R.id.publish_text).performClick();
        // Editing must reach the server as a c2c_product/reedit request.
        AppHost.await(() -> api.requests.toString().contains("c2c_product/reedit"), 3000);
        Activity edited = mine("going", "My matched walnut pair");
        Views.save(edited, new File("target/edited-lot.png"));
        assertNotNull(Views.find(edited.getWindow().getDecorView(), "My matched walnut pair"));
        RecyclerView pictures = row(edited, "My matched walnut pair").findViewById(R.id.img_recycler_view);
        // The first picture's URL is the server's base URL followed by "qiniu/" and the stored
        // key, so the key stock/background-1.png survived the edit.
        assertEquals(api.baseUrl() + "qiniu/stock/background-1.png", ((PictureEntity) ((ImageAdapter) pictures.getAdapter()).getContentList().get(0)).url);
    }
}
