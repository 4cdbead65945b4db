/*
 * Checks that tapping the second picture of an order review opens the full-screen viewer on that
 * picture, and that saving from the viewer writes it to external storage. The stored helper
 * uploads a solid-colour PNG to the stub server's storage path, and other tests reuse it to seed
 * pictures. The test sets up an order between two new accounts and posts a review with a grey
 * picture and a green one. It then opens the review list, follows the second picture's click into
 * the viewer, and decodes the saved file to check that it holds the green picture.
 */
package com.landario.app.browse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.SignIn;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 63: view images full screen; a review's second picture opens the viewer on that picture, which saves it to the device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewImagesJobTest {
    /** Keeps a picture on the storage stand-in under this key, as the reviewer's upload does; answers its address. */
    public static String stored(ApiServer api, String key, int color) throws Exception {
        // A 60 by 40 bitmap filled with one colour makes every pixel that colour, including the
        // corner read back later.
        Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        // The body is written by hand as multipart. Each part starts with the boundary named in
        // the header, and the fields are token, key and the file bytes, in that order.
        HttpURLConnection c = (HttpURLConnection) new URL(api.baseUrl() + "qiniu").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=landario63");
        OutputStream out = c.getOutputStream();
        String part = "--landario63\r\nContent-Disposition: form-data; name=\"";
        out.write((part + "token\"\r\n\r\nreview\r\n" + part + "key\"\r\n\r\n" + key + "\r\n" + part + "file\"\r\n\r\n").getBytes("UTF-8"));
        out.write(png.toByteArray());
        // The closing boundary ends with two extra dashes, which marks the end of the multipart
        // body.
        out.write("\r\n--landario63--\r\n".getBytes("UTF-8"));
        out.close();
        // Asking for the response stream makes the request complete. Closing it without reading is
        // enough, because only the server-side effect is needed.
        c.getInputStream().close();
        // The returned address is the storage path plus the key, which is what the review's pics
        // entries point at.
        return api.baseUrl() + "qiniu/" + key;
    }

    @Test
    public void tappedPictureOpensFullScreen() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800006302", "seller63");
        // The buyer signs in last, so the buyer's token is the one the review below is posted
        // with.
        String buyer = SignIn.as(api, "13800006301", "buyer63");
        // status=4 is sent with the order. The order id is needed both by the review and by the
        // review list.
        String orderid = new JSONObject(SignIn.post(api, "order/create", "status=4&seller={\"uid\":\"" + seller + "\"}&buyer={\"uid\":\"" + buyer + "\"}")).getString("id");
        // The two pictures go in order, grey first and green second, so the second can be told
        // apart by colour.
        SignIn.post(api, "order/comment", "token=" + BaseApplication.token + "&orderid=" + orderid + "&stars=5&content=lovely&pics=[{\"url\":\"" + stored(api, "review/a.png", Color.GRAY) + "\",\"width\":60,\"height\":40},"
                + "{\"url\":\"" + stored(api, "review/b.png", Color.rgb(0, 168, 107)) + "\",\"width\":60,\"height\":40}]");
        CommentListActivity reviews = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("orderid", orderid)).setup().get();
        final RecyclerView rows = (RecyclerView) reviews.findViewById(R.id.recycler_view);
        // The review list loads asynchronously, and the picture container appears once the review
        // row is bound.
        AppHost.await(() -> rows.findViewById(R.id.img_parent_layout) != null, 3000);
        ViewGroup pictures = (ViewGroup) rows.findViewById(R.id.img_parent_layout);
        assertEquals(2, pictures.getChildCount());

        // Index 1 is the second, green picture. The viewer's counter must then read 2/2, showing
        // it opened on that picture rather than the first.
        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(reviews).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), viewer.getComponent().getClassName());
        BrowseImageActivity browse = Robolectric.buildActivity(BrowseImageActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) browse.findViewById(R.id.browse_image_num_text)).getText().toString());

        // saving keeps the picture (with the app's watermark) in the device's pictures folder
        AppHost.await(() -> false, 1000);
        // Writes an image of the viewer screen into the build folder; no assertion reads it.
        Views.save(browse, new File("target/view-images.png"));
        // The tap must find a view with that label; otherwise tap returns false and the test fails
        // here.
        assertTrue(Views.tap(browse.getWindow().getDecorView(), "保存"));
        File folder = new File(Environment.getExternalStorageDirectory(), "Landario/image");
        // The test waits up to five seconds for any file to appear in the folder before checking
        // the toast.
        AppHost.await(() -> folder.list() != null && folder.list().length > 0, 5000);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("图片保存在"));
        Bitmap saved = BitmapFactory.decodeFile(folder.listFiles()[0].getPath());
        // OR-ing in 0xFF000000 forces full alpha, so only the red, green and blue of the corner
        // pixel are compared with the opaque green.
        assertEquals(Color.rgb(0, 168, 107), saved.getPixel(0, 0) | 0xFF000000);
    }
}
