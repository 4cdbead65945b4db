package com.landario.app.account;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.CropperActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.FixNickNameActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 9: edit my profile: the nickname editor changes the account and the row; a picture chosen and
 * cropped becomes the account's avatar.
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileJobTest {
    @Test
    public void newNicknameAndAvatarAreSaved() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13300000009", "Old Name");
        // The controller is kept so the profile can be paused and resumed once the nickname editor
        // has closed.
        ActivityController<EditUsrInfoActivity> controller = Robolectric.buildActivity(EditUsrInfoActivity.class).setup();
        EditUsrInfoActivity profile = controller.get();
        // The same decor view is searched before and after the resume, so the new name must show
        // on the very screen that stayed open.
        View root = profile.getWindow().getDecorView();
        assertNotNull(Views.find(root, "Old Name"));

        profile.findViewById(R.id.edit_usr_info_nick_name_layout).performClick();
        Intent open = shadowOf(profile).getNextStartedActivity();
        assertEquals(FixNickNameActivity.class.getName(), open.getComponent().getClassName());
        final FixNickNameActivity fix = Robolectric.buildActivity(FixNickNameActivity.class, open).setup().get();
        EditText edit = (EditText) fix.findViewById(R.id.fix_nick_name_edit);
        // The editor opens filled with the current name taken from the signed-in account.
        assertEquals("Old Name", edit.getText().toString());
        edit.setText("Jade Keeper");
        fix.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(fix::isFinishing, 3000);
        // The new name is looked for only after this pause and resume, once the editor has
        // finished.
        controller.pause().resume();
        assertNotNull(Views.find(root, "Jade Keeper"));

        // A real 60 by 60 PNG is written to a temporary file so the gallery answer points at a
        // file path the cropper can open.
        File photo = File.createTempFile("face", ".png");
        FileOutputStream out = new FileOutputStream(photo);
        Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // a device with storage, where the user let the app keep pictures
        profile.findViewById(R.id.edit_usr_info_image_layout).performClick();
        profile.findViewById(R.id.btn_photo_gallery).performClick();
        // The gallery answer goes back under the intent the gallery tap started, with the picture
        // as a file URI.
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        final CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(cropper::isFinishing, 3000);
        // The cropper's own result code and intent are handed to the profile under the crop intent
        // it started, since built activities do not pass results to each other by themselves.
        shadowOf(profile).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload runs asynchronously, so the test waits up to five seconds for its toast.
        AppHost.await(() -> "头像上传完成！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("头像上传完成！", ShadowToast.getTextOfLatestToast());
        String avatar = new JSONObject(SignIn.post(api, "user/get_info", "token=" + BaseApplication.token)).getString("avatar");
        // the avatar is the address of the file the storage stand-in kept
        assertNotNull(api.upload(avatar.replace(api.baseUrl() + "qiniu/", "")));
    }

    /** Another app's photos, shared as a file provider shares them: a name and a size, no file path. */
    public static class Photos extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever it asks, gets one row with only a display name and a size of 1024
         * and no data column, so no file path can be read from it.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{"_display_name", "_size"});
            c.addRow(new Object[]{"face.png", 1024L});
            return c;
        }
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void pictureWithoutAFilePathLeavesTheScreenUp() throws Exception {
        SignIn.as(AppHost.api(), "13300000019", "Jade Keeper");
        // The provider is registered under the authority the URI below names, so resolving that
        // picture reaches Photos.
        Robolectric.buildContentProvider(Photos.class).create("com.example.photos");
        EditUsrInfoActivity profile = Robolectric.buildActivity(EditUsrInfoActivity.class).setup().get();
        profile.findViewById(R.id.edit_usr_info_image_layout).performClick();
        profile.findViewById(R.id.btn_photo_gallery).performClick();
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://com.example.photos/face.png")));
        // no path to crop: nothing opens, and the profile stays
        assertNull(shadowOf(profile).getNextStartedActivity());
        // The signed-in name still showing means the profile was neither finished nor replaced.
        assertNotNull(Views.find(profile.getWindow().getDecorView(), "Jade Keeper"));
    }
}
