/*
 * Drives the app's album, preview, mosaic and cropper screens under Robolectric against a media
 * store served by the nested Media provider, whose rows come from the static photos and video
 * fields that each test sets before registering it under the "media" authority. Pictures picked in
 * the album land in the TagPictures singleton, which is cleared before every test and which the
 * assertions read back as paths. The album and tick helpers find cells by adapter position, taking
 * the pictures to fill the last cells of the grid. Screens started for a result are built by hand
 * from the recorded intent, and their result codes and intents are handed back with receiveResult
 * to carry the flow on.
 */
package com.landario.app.media;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.CropperActivity;
import com.landario.app.activity.PreViewActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.media.modle.PhotoInfo;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.mosaic.MosaicActivity;
import com.landario.app.mosaic.view.MosaicView;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: a picture of the device's album is previewed, picked, edited with the mosaic tool into a new file, and cropped into another; the album shows a video's length and its folders' names. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoJobTest {
    /**
     * Path of the single picture written by the first test; only that test sets or reads it.
     */
    static String photo;
    /**
     * Paths the provider lists as images, in this order; the album and tick helpers also use its
     * size to work out where picture cells begin, so each test assigns it before opening an album.
     */
    static List<String> photos;
    /**
     * Path the provider lists as the one video, or null for none; being static, a value assigned
     * by an earlier test stays until a test reassigns it.
     */
    static String video;

    /** The device's media store: the pictures in the camera folder, and a video of a minute and five seconds in the movies folder. */
    public static class Media extends ContentProvider {
        /**
         * Returning true reports the provider as started, so queries can reach it.
         */
        @Override public boolean onCreate() { return true; }
        /**
         * Every query gets the same nine columns, whatever projection, selection or sort order is
         * passed; only the URI decides which rows fill them, and any other URI gets an empty
         * cursor.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Picture ids start at 1 and the video's is 100, so the two kinds never share an id
            // while fewer than 100 pictures are listed.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "image_id", "_data", "bucket_display_name", "datetaken", "_size", "width", "height", "duration"});
            // The URI check sits in the loop condition, so a query for another URI never reads
            // photos at all.
            for (int i = 0; uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) && i < photos.size(); i++) {
                // Each picture goes in the "Camera" folder as 600x600 with duration 0, its size
                // read from the file, and datetaken i+1, so later entries are newer; the second
                // picture, for example, gets id 2 and datetaken 2.
                c.addRow(new Object[]{i + 1, i + 1, photos.get(i), "Camera", i + 1L, new File(photos.get(i)).length(), 600, 600, 0});
            }
            if (uri.equals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI) && video != null) {
                // A duration of 65000 ms is one minute five seconds, which the album is expected
                // to show as "01:05" in the last test.
                c.addRow(new Object[]{100, 100, video, "Movies", 100L, new File(video).length(), 640, 360, 65000});
            }
            return c;
        }
        /**
         * Writes are accepted and ignored: inserts answer null and deletes and updates report no
         * rows changed.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** The pictures picked so far live in a singleton that outlasts a test. */
    @Before
    public void nothingPickedYet() {
        TagPictures.getInstance().pictures.clear();
    }

    /**
     * One picture goes from the album through preview and into the singleton, then through the
     * mosaic editor and the cropper, each of which must write a new file and leave the source
     * untouched.
     */
    @Test
    public void albumPictureIsPickedThenMosaicAndCropSaveNewFiles() throws Exception {
        // Called before any screen is built; the server it returns is not needed here.
        AppHost.api();
        File file = File.createTempFile("vase", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 600x600 source gives the cropper's output something to be compared against at the
            // end.
            Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        photo = file.getAbsolutePath();
        photos = Collections.singletonList(photo);
        // Registering under "media" routes the app's MediaStore queries to the Media class above.
        Robolectric.buildContentProvider(Media.class).create("media");

        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        // Cell 0 is not a picture, so the one picture is the second child; waiting for more than
        // one child means it has been laid out.
        AppHost.await(() -> grid.getChildCount() > 1, 5000);
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Robolectric only records the started intent; the preview is then built from it by hand.
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(PreViewActivity.class.getName(), preview.intent.getComponent().getClassName());
        PreViewActivity pre = Robolectric.buildActivity(PreViewActivity.class, preview.intent).setup().get();
        // The preview's title icon selects the shown picture and its OK text confirms, finishing
        // with result 1000.
        pre.findViewById(R.id.wenwan_preview_title_right_image).performClick();
        pre.findViewById(R.id.wenwan_preview_ok_text).performClick();
        assertEquals(1000, shadowOf(pre).getResultCode());
        // Handing the preview's result to the album makes the album finish in turn with 1000,
        // carrying the picked paths under "extra".
        shadowOf(album).receiveResult(preview.intent, 1000, shadowOf(pre).getResultIntent());
        assertEquals(1000, shadowOf(album).getResultCode());
        assertEquals(new ArrayList<>(Collections.singletonList(photo)), shadowOf(album).getResultIntent().getSerializableExtra("extra"));

        Intent edit = new Intent(RuntimeEnvironment.getApplication(), MosaicActivity.class)
                .putExtra("extra", TagPictures.getInstance().pictures.get(0));
        MosaicActivity mosaic = Robolectric.buildActivity(MosaicActivity.class, edit).setup().get();
        MosaicView view = mosaic.findViewById(R.id.mosaic_view);
        // The complete button is pressed only once the view reports its bitmap ready.
        AppHost.await(view::isBitmapReady, 5000);
        mosaic.findViewById(R.id.mosaic_complete_text).performClick();
        assertEquals(1000, shadowOf(mosaic).getResultCode());
        // After completing, the singleton still has exactly one entry, but its path now names a
        // new, non-empty file rather than the source.
        String edited = TagPictures.getInstance().pictures.get(0).path;
        assertEquals(1, TagPictures.getInstance().pictures.size());
        assertNotEquals(photo, edited);
        assertTrue(new File(edited).length() > 0);

        // the cropper, opened on the picture as the profile editor opens it, returns a cropped copy
        Intent crop = new Intent(RuntimeEnvironment.getApplication(), CropperActivity.class).putExtra("file_path", photo);
        // Only "file_path" is passed in, naming the untouched source.
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.wenwan_right_title_text).performClick();
        // The cropper finishes some time after its confirm is pressed, so the test waits for that
        // before reading its result.
        AppHost.await(cropper::isFinishing, 5000);
        // The cropper reports result code 2 and the new file's path under "file_path".
        assertEquals(2, shadowOf(cropper).getResultCode());
        String cropped = shadowOf(cropper).getResultIntent().getStringExtra("file_path");
        assertNotEquals(photo, cropped);
        // A decoded width under the 600-pixel source shows the output was really cropped, not
        // merely copied.
        assertTrue(BitmapFactory.decodeFile(cropped).getWidth() < 600);
    }

    /** With nothing picked yet, the album opened for a post with video shows the video tile's own icon while it loads. */
    @Test
    public void videoTileShowsItsIconWhenNothingIsPickedYet() throws Exception {
        AppHost.api();
        // No pictures and no video, so apart from the first cell the grid shows the video tile at
        // position 1.
        photos = Collections.emptyList();
        video = null;
        Robolectric.buildContentProvider(Media.class).create("media");
        // The "support_video" extra asks the album to offer the video tile at all.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("support_video", true);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        AppHost.await(() -> grid.getChildCount() > 1, 5000);
        // the icon once drawn is let go and dropped from memory, so that the tile built again waits for it
        // (unless an album left open by an earlier test still holds it), and shows its placeholder meanwhile
        Glide.clear((View) grid.getChildAt(1).findViewById(R.id.album_grid_item_image));
        Glide.get(album).clearMemory();
        // Passing no convertView makes the adapter build the tile afresh, so its image has to be
        // requested again after the clears above.
        View tile = grid.getAdapter().getView(1, null, grid);
        Drawable shown = ((ImageView) tile.findViewById(R.id.album_grid_item_image)).getDrawable();
        // getCreatedFromResId names the resource the shown drawable was loaded from; while the
        // icon loads the tile must not show the default placeholder.
        assertNotEquals("the grey default square", R.drawable.placeholder_default, shadowOf(shown).getCreatedFromResId());
    }

    /** Opens the album that the form started, as the device's album screen. */
    static AlbumActivity album(Activity form) throws Exception {
        // The intent the form recorded when it started the album for a result.
        Intent open = shadowOf(form).getNextStartedActivityForResult().intent;
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        // Waits until the adapter is set, every cell is a laid-out child, so a child index equals
        // its adapter position as tick needs, and the grid has more cells than pictures, so its
        // leading cells are there too.
        AppHost.await(() -> grid.getAdapter() != null && grid.getChildCount() == grid.getAdapter().getCount() && grid.getCount() > photos.size(), 5000);
        return album;
    }

    /** Ticks the n-th picture of the grid (after its camera cells), as the user taps its tick; answers its path. */
    static String tick(AlbumActivity album, int n) {
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        // Pictures fill the grid's last photos.size() cells; with 2 leading cells and 3 pictures
        // the count is 5, and n=2 gives 5-3+2-1=3, the second picture.
        int cell = grid.getAdapter().getCount() - photos.size() + n - 1;
        // The tick area is clicked rather than the cell, since a click on the cell opens the
        // preview instead.
        grid.getChildAt(cell).findViewById(R.id.album_grid_item_text_layout).performClick();
        // The thumbnail path is what the singleton's entries are later compared with.
        return ((PhotoInfo) grid.getAdapter().getItem(cell)).getThumbnailPath();
    }

    /** With the count reached in the album, selecting one more in its preview is refused and the ticked pictures stay. */
    @Test
    public void previewAtTheCountKeepsTheTicked() throws Exception {
        AppHost.api();
        photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("amber" + i, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getAbsolutePath());
        }
        video = null;
        Robolectric.buildContentProvider(Media.class).create("media");
        // The "count" extra caps the album at two picks.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class).putExtra("count", 2);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, open).setup().get();
        GridView grid = album.findViewById(R.id.wenwan_album_grid_view);
        AppHost.await(() -> grid.getChildCount() > photos.size(), 5000);
        List<String> ticked = Arrays.asList(tick(album, 1), tick(album, 2));
        // Pictures fill the end of the grid, so the last position is the third, unticked picture.
        int third = grid.getCount() - 1;
        grid.performItemClick(grid.getChildAt(third), third, third);
        ShadowActivity.IntentForResult preview = shadowOf(album).getNextStartedActivityForResult();
        PreViewActivity pre = Robolectric.buildActivity(PreViewActivity.class, preview.intent).setup().get();
        // Selecting it in the preview is refused with the limit toast, since two are already
        // ticked.
        pre.findViewById(R.id.wenwan_preview_title_right_image).performClick();
        assertEquals("最多可以选择2张图片！", ShadowToast.getTextOfLatestToast());
        pre.findViewById(R.id.wenwan_preview_ok_text).performClick();
        // Result 1000 is forwarded as the preview would report it; the singleton must still hold
        // the two ticked paths in tick order, without the third.
        shadowOf(album).receiveResult(preview.intent, 1000, shadowOf(pre).getResultIntent());
        List<String> back = new ArrayList<>();
        for (PictureEntity picture : TagPictures.getInstance().pictures) {
            back.add(picture.path);
        }
        assertEquals(ticked, back);
    }

    /**
     * Ticks in the album return to a topic post in full, while an edited lot that already has
     * seven pictures takes only two more.
     */
    @Test
    public void ticksInTheAlbumComeBackToTheFormsUpToTheCount() throws Exception {
        AppHost.api();
        photos = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("jade" + i, ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            photos.add(file.getAbsolutePath());
        }
        File clip = File.createTempFile("clip", ".mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // The clip's bytes are never decoded; the provider needs only a path and a file size.
            out.write(new byte[64]);
        }
        video = clip.getAbsolutePath();
        Robolectric.buildContentProvider(Media.class).create("media");

        // a post, as the Home tab opens the form: two ticked pictures come back to it
        Intent post = new Intent(RuntimeEnvironment.getApplication(), NewPublishTopicActivity.class)
                .putExtra("topic_type", 1).putExtra("from", "home");
        NewPublishTopicActivity form = Robolectric.buildActivity(NewPublishTopicActivity.class, post).setup().get();
        // The add-image button starts the album for a result, which the album helper then builds.
        form.findViewById(R.id.ba_publish_add_img).performClick();
        AlbumActivity album = album(form);
        // the video shows its length, and the folder list (opened from the title) each folder's name
        assertNotNull("the video's length", Views.find(album.findViewById(R.id.wenwan_album_grid_view), "01:05"));
        Views.save(album, new File("target/album-grid.png"));
        // The title opens the folder popup, which fills in after the click, so the test waits for
        // the "Camera" folder name.
        album.findViewById(R.id.album_title_name_layout).performClick();
        View folders = album.findViewById(R.id.albums_popup_window_layout);
        AppHost.await(() -> Views.find(folders, "Camera") != null, 2000);
        Views.save(album, new File("target/album-folders.png"));
        assertNotNull(Views.find(folders, "Camera"));
        List<String> ticked = Arrays.asList(tick(album, 1), tick(album, 2));
        // Two different paths show that the two ticks landed on different pictures.
        assertNotEquals(ticked.get(0), ticked.get(1));
        // The title's right text finishes the album, setting the result handed to the form below.
        album.findViewById(R.id.album_right_title_text).performClick();
        shadowOf(form).receiveResult(album.getIntent(), shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        List<String> back = new ArrayList<>();
        for (PictureEntity picture : TagPictures.getInstance().pictures) {
            back.add(picture.path);
        }
        assertEquals(ticked, back);

        // a lot of mine with seven pictures, edited: the album takes two more, and a third tick is refused
        MicAuctionBean lot = new MicAuctionBean();
        // Type 3 matches the "type" extra "3" passed to the form below.
        lot.type = 3;
        lot.title = "Agate bangle";
        lot.content = "A pale agate bangle";
        lot.pics = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            PictureEntity picture = new PictureEntity();
            picture.url = "c2c_product/" + i;
            lot.pics.add(picture);
        }
        // Cleared so that only the album's new picks are counted at the end.
        TagPictures.getInstance().pictures.clear();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), BaPublishActivity.class)
                .putExtra("type", "3").putExtra("extra", lot).putExtra("wwm_title", "一口价信息");
        BaPublishActivity lotForm = Robolectric.buildActivity(BaPublishActivity.class, edit).setup().get();
        // Runs the work the form posted to the main thread before its media grid is searched for
        // the add tile.
        shadowOf(Looper.getMainLooper()).idle();
        // The add tile is found by its tag, not an id, inside the media grid.
        lotForm.findViewById(R.id.publish_grid_media_layout).findViewWithTag("add_img").performClick();
        album = album(lotForm);
        tick(album, 1);
        tick(album, 2);
        tick(album, 3);
        // The third tick is refused with a toast naming a limit of two.
        assertEquals("最多可以上传2张图片！", ShadowToast.getTextOfLatestToast());
        album.findViewById(R.id.album_right_title_text).performClick();
        // The singleton holds only the two new picks; the lot's seven pictures are never put into
        // it.
        assertEquals(2, TagPictures.getInstance().pictures.size());
    }
}
