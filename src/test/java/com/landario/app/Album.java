package com.landario.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import com.landario.app.activity.CropperActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The album's side of a pick, as the job tests give it: a picture file put where the album leaves its ticks. */
public final class Album {
    private Album() {
    }

    /** Writes a small picture and ticks it, as the album does before it returns to the form. */
    public static PictureEntity pick(String name) throws IOException {
        return pick(name, Color.BLACK);
    }

    /** Writes a small picture all of one colour and ticks it, as the album does before it returns to the form. */
    public static PictureEntity pick(String name, int color) throws IOException {
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap picture = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureEntity picture = new PictureEntity();
        picture.path = file.getAbsolutePath();
        TagPictures.getInstance().pictures.add(picture);
        return picture;
    }

    /**
     * Answers the album pick the screen started with a picture all of one colour, then runs the crop screen
     * the screen starts next, as the user confirms it, and hands its result back.
     */
    public static void pickAndCrop(Activity screen, int color) throws Exception {
        File photo = File.createTempFile("picked", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap picture = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            picture.eraseColor(color);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowActivity shadow = shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadow.getNextStartedActivity();
        CropperActivity cropper = Robolectric.buildActivity(CropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(cropper::isFinishing, 3000);
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /** Whether the middle of the view, as drawn, shows the colour (the test needs @GraphicsMode(NATIVE)). */
    public static boolean shows(View view, int color) {
        Bitmap drawn = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        int shown = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
        return Math.abs(Color.red(shown) - Color.red(color)) + Math.abs(Color.green(shown) - Color.green(color))
                + Math.abs(Color.blue(shown) - Color.blue(color)) < 40;
    }
}
