package com.landario.app.media;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.CropperActivity;
import com.landario.app.activity.PreViewActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.mosaic.MosaicActivity;
import com.landario.app.mosaic.view.MosaicView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a picture of the device's album is previewed, picked, edited with the mosaic tool into a new file, and cropped into another. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest {
    static String photo;

    /** The device's media store: one picture in the camera folder. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "image_id", "_data", "bucket_display_name", "datetaken", "_size", "width", "height"});
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) c.addRow(new Object[]{1, 1, photo, "Camera", 1L, new File(photo).length(), 600, 600});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void albumPictureIsPickedThenMosaicAndCropSaveNewFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File file = File.createTempFile("vase", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo = file.getAbsolutePath();
        Robolectric.buildContentProvider(Media.class).create("media");

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        AppHost.await(() -> grid.getChildCount() > 1, 5000);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PreViewActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreViewActivity pre = Robolectric.buildActivity(PreViewActivity.class, preview.intent).setup().get();
        pre.findViewById(R.id.wenwan_preview_title_right_image).performClick();
        pre.findViewById(R.id.wenwan_preview_ok_text).performClick();
        assertEquals(1000, shadowOf(pre).getResultCode());
        shadowOf(album).receiveResult(preview.intent, 1000, shadowOf(pre).getResultIntent());
        assertEquals(1000, shadowOf(album).getResultCode());
        assertEquals(new ArrayList<>(Collections.singletonList(photo)), shadowOf(album).getResultIntent().getSerializableExtra("extra"));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MosaicActivity.class)
                .putExtra("extra", TagPictures.getInstance().pictures.get(0));
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, edit).setup().get();
        MosaicView view = mosaic.findViewById(R.id.mosaic_view);
        AppHost.await(view::isBitmapReady, 5000);
        mosaic.findViewById(R.id.mosaic_complete_text).performClick();
        assertEquals(1000, shadowOf(mosaic).getResultCode());
        String edited = TagPictures.getInstance().pictures.get(0).path;
        assertEquals(1, TagPictures.getInstance().pictures.size());
        assertNotEquals(photo, edited);
        assertTrue(new File(edited).length() > 0);

        // the cropper, opened on the picture as the profile editor opens it, returns a cropped copy
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class).putExtra("file_path", photo);
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(cropper::isFinishing, 5000);
        assertEquals(2, shadowOf(cropper).getResultCode());
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra("file_path");
        assertNotEquals(photo, cropped);
        assertTrue(BitmapFactory.decodeFile(cropped).getWidth() < 600);
    }
}
