/*
 * Checks an after-sales claim on a finished order. Account.order creates the order between a
 * seller and a buyer, and its id goes to the claim screen as the extra "id". Submitting is refused
 * until a picture from the album has finished uploading; the last request to the stub then has to
 * carry the text and the picture's URL. The orders screen's after-sales fragment must then list
 * the claim, and its row must link to the order.
 */
package com.landario.app.jianbao;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.landario.app.Album;
import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.jianbao.ui.activity.ShouHouCreateActivity;
import com.landario.app.order.ui.fragment.TuihuoShouHouOrderListFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 55: after-sales claim on an order; refused without a picture, sent with the uploaded picture, then listed in the orders' after-sales tab. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobTest {
    @Test
    public void claimNeedsAPictureAndIsSent() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005502", "seller55");
        String buyer = SignIn.as(api, "13800005501", "buyer55");
        // The order is made with status=4; its id is what the claim and the final link must carry.
        Map<String, Object> order = Account.order(api, "payprice=300&status=4", "Jade seal", seller, buyer);
        String id = (String) order.get("id");
        final ShouHouCreateActivity claim = Robolectric.buildActivity(ShouHouCreateActivity.class,
                new Intent().putExtra("id", id)).setup().get();
        // The claim screen is ready once it has made a topic/upload request to the stub.
        AppHost.await(() -> api.requests.toString().contains("topic/upload"), 3000);
        ((EditText) claim.findViewById(R.id.shouhuo_edit_text)).setText("the seal is a copy");
        claim.findViewById(R.id.shouhuo_submit_text).performClick();
        // Text alone is refused with the toast 请选择图片！, and nothing is sent.
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) claim.findViewById(R.id.shouhuo_img_recycler_view)).getChildAt(0).performClick();
        // The first picture cell starts the album for a result, checked by its component.
        Intent album = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        final PictureEntity picture = Album.pick("seal");
        // The picked picture is handed back with result code 1000 and an empty intent; the submit
        // waits for its upload to succeed.
        shadowOf(claim).receiveResult(album, 1000, new Intent());
        AppHost.await(() -> picture.isUploadSuccess, 5000);

        claim.findViewById(R.id.shouhuo_submit_text).performClick();
        AppHost.await(claim::isFinishing, 5000);
        // The claim is the last recorded request: its path, its text and a picture URL under
        // topic/, its slash escaped as in JSON.
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("quality/qc_aftersale?") && sent.contains("content=the seal is a copy")
                && sent.contains("\"url\":\"topic\\/"));

        // the claim is listed in the orders' after-sales tab, and opens its order
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        // The buyorders link with id=5 opens the orders screen, among whose fragments the
        // after-sales list is searched.
        TransferHelper.openLink(my, "landario://buyorders?id=5");
        final OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(my).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> afterSales(orders) != null && afterSales(orders).getView() != null, 3000);
        afterSales(orders).getView().findViewById(R.id.right_text).performClick();
        AppHost.await(() -> Views.find(orders.getWindow().getDecorView(), "Jade seal") != null, 3000);
        RecyclerView rows = (RecyclerView) afterSales(orders).getView().findViewById(R.id.recycler_view);
        rows.findContainingItemView(Views.find(rows, "Jade seal")).performClick();
        // Tapping the listed claim starts the auction_orderinfo link for the same order id.
        assertEquals("landario://auction_orderinfo?id=" + id, shadowOf(orders).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the first after-sales fragment attached to the orders screen, or null before one is,
     * which the wait above relies on.
     */
    static Fragment afterSales(OrderListActivity orders) {
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f instanceof TuihuoShouHouOrderListFragment) {
                return f;
            }
        }
        return null;
    }
}
