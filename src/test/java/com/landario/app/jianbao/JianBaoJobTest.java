package com.landario.app.jianbao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AddressListActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.jianbao.ui.activity.JianBaoActivity;
import com.landario.app.jianbao.ui.activity.JianBaoDetailActivity;
import com.landario.app.jianbao.ui.widget.JianBaoImgLayout;
import com.landario.app.jianbao.ui.widget.JianBaoImgView;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 55: an appraisal sent from the My tab's form is listed in 我的鉴宝; once an operator reviewed it, its detail
 * takes the shipment and the return address and starts the payment of its fee (answered unpaid, paid only by the
 * test's own call), then shows it paid and the operator's result; another one cancelled stays listed as cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class JianBaoJobTest {
    @Test
    public void appraisalIsPaidAppraisedOrCancelled() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "weipai/create", "name=Walnut&classid=10&allowSelect=true&sub=[{\"name\":\"Walnuts\",\"classid\":\"12\"}]");
        SignIn.as(api, "13800005511", "owner55");
        SignIn.post(api, "address/create", "token=" + BaseApplication.token + "&fullname=Li+Hua&mobile=13800005511&detail=1+Lake+Road");
        HomeActivity home = MyTab.home();
        JianBaoActivity form = MyTab.open(home, "在线鉴宝", JianBaoActivity.class);
        ShadowActivity shown = shadowOf(form);
        form.findViewById(R.id.jianbao_category_layout).performClick();
        shown.receiveResult(shown.getNextStartedActivityForResult().intent, 1000,
                new Intent().putExtra("extra", category("Walnut", "10")).putExtra("data", category("Walnuts", "12")));
        ((EditText) form.findViewById(R.id.jianbao_weight_edit_text)).setText("30");
        ((EditText) form.findViewById(R.id.jianbao_content_edit_text)).setText("A walnut pair");
        for (int i = 0; i < 4; i++) {
            ((JianBaoImgView) ((JianBaoImgLayout) form.findViewById(R.id.jianbao_img_layout)).getChildAt(i)).addLayout.performClick();
            shown.receiveResult(shown.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent()
                    .putStringArrayListExtra("extra", new ArrayList<>(Collections.singletonList(Album.pick("walnut" + i).path))));
            final int picked = i + 1;
            AppHost.await(() -> api.requests.toString().split("qiniu\\?key=").length > picked, 5000);
        }
        // 提交 again while it says 图片正在上传中, as a user would
        AppHost.await(() -> {
            int toasts = ShadowToast.shownToastCount();
            form.findViewById(R.id.jianbao_submit_text).performClick();
            return ShadowToast.shownToastCount() == toasts;
        }, 5000);
        AppHost.await(form::isFinishing, 3000);
        shown.clearNextStartedActivities(); // the pickers it started were answered
        String first = (String) api.items("quality").get(0).get("id");
        SignIn.post(api, "quality/qc_send", "token=" + BaseApplication.token + "&classid=12&gram=20&content=A+bronze+mirror");
        Account.post(api, "quality/update", "qcid=" + first + "&status=2&check_price=50");

        // the list: the reviewed one to pay, the other to review; that one cancelled shows cancelled
        final JianBaoActivity list = MyTab.open(home, "我的鉴宝", JianBaoActivity.class);
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "A bronze mirror") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "待付款"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "待审核"));
        final View cancelled = open(list, "A bronze mirror", "取消鉴宝申请").getWindow().getDecorView();
        Views.tap(cancelled, "取消鉴宝申请");
        ShadowDialog.getLatestDialog().findViewById(com.landario.library.R.id.popup_dialog_confirm).performClick();
        AppHost.await(() -> Views.find(cancelled, "已取消") != null, 3000);
        assertNull(Views.find(cancelled, "取消鉴宝申请"));

        // the reviewed one: its carrier, number and return address, then the payment, left unpaid
        final JianBaoDetailActivity paying = open(list, "A walnut pair", "Walnuts");
        assertTrue(Views.tap(scrollTo(paying, "快递公司"), "快递公司"));
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 3000);
        assertTrue(Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "顺丰速运"));
        ((EditText) paying.findViewById(R.id.jianbao_detail_scan_code_edit_text)).setText("SF5501");
        assertNotNull(scrollTo(paying, "￥50"));
        assertTrue(Views.tap(scrollTo(paying, "添加寄回地址"), "添加寄回地址"));
        Intent pick = shadowOf(paying).getNextStartedActivityForResult().intent;
        final AddressListActivity addresses = Robolectric.buildActivity(AddressListActivity.class, pick).setup().get();
        AppHost.await(() -> Views.tap(addresses.getWindow().getDecorView(), "Li Hua"), 3000);
        shadowOf(paying).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        Views.tap(paying.getWindow().getDecorView(), "提交");
        Account.pay(paying, false);
        assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());
        final JianBaoDetailActivity unpaid = reopen(paying);
        assertNotNull(scrollTo(unpaid, "顺丰速运   SF5501"));
        assertNotNull(Views.find(unpaid.getWindow().getDecorView(), "待付款"));
        assertNotNull(scrollTo(unpaid, "Li Hua"));
        assertNotNull(Views.find(unpaid.getWindow().getDecorView(), "1 Lake Road"));

        // paid by the test's own call: the detail shows it paid, then the operator's result
        final View again = unpaid.getWindow().getDecorView();
        Views.tap(again, "提交");
        Account.pay(unpaid, true);
        AppHost.await(() -> Views.find(again, "待鉴定") != null, 3000);
        assertNotNull(Views.find(again, "鉴定费用"));
        Account.post(api, "quality/update", "qcid=" + first + "&status=5&check_result=1&finishtime=2024-05-01+10:00"
                + "&check_info={\"check_description\":\"Old+walnuts,+well+kept\",\"check_pics\":[]}");
        final JianBaoDetailActivity appraised = reopen(paying);
        assertNotNull(scrollTo(appraised, "Old walnuts, well kept"));
        assertNotNull(Views.find(appraised.getWindow().getDecorView(), "已鉴定"));
        ImageView real = (ImageView) appraised.findViewById(R.id.jianbao_detail_appraisal_img);
        assertEquals("真", R.drawable.ic_jianbao_ture, shadowOf(real.getDrawable()).getCreatedFromResId());
        final JianBaoActivity listed = reopen(list);
        AppHost.await(() -> Views.find(listed.getWindow().getDecorView(), "已取消") != null, 3000);
        assertNotNull(Views.find(listed.getWindow().getDecorView(), "已鉴定"));
    }

    /** Scrolls the detail's floors down a third of a screen at a time, as a user would, until the text shows; returns it (or null). */
    static TextView scrollTo(Activity detail, String text) throws Exception {
        final RecyclerView floors = (RecyclerView) detail.findViewById(R.id.recycler_view);
        AppHost.await(() -> {
            boolean shown = Views.find(floors, text) != null;
            if (!shown) {
                floors.scrollBy(0, floors.getHeight() / 3);
            }
            return shown;
        }, 3000);
        return Views.find(floors, text);
    }

    /** The same screen opened again, once the refresh header of the one open slid back. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T reopen(T screen) throws Exception {
        AppHost.await(() -> false, 500);
        AppHost.settle();
        return (T) Robolectric.buildActivity(screen.getClass(), screen.getIntent()).setup().get();
    }

    static AuctionCategoryBean category(String name, String classid) {
        AuctionCategoryBean category = new AuctionCategoryBean();
        category.name = name;
        category.classid = classid;
        return category;
    }

    /** Taps the list's row showing the text (once its refresh header slid back) and waits for its detail to show what is asked. */
    static JianBaoDetailActivity open(JianBaoActivity list, String row, String text) throws Exception {
        AppHost.await(() -> false, 500);
        AppHost.settle();
        assertTrue(Views.tap(list.getWindow().getDecorView(), row));
        JianBaoDetailActivity detail = MyTab.follow(list, JianBaoDetailActivity.class);
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), text) != null, 3000);
        return detail;
    }
}
