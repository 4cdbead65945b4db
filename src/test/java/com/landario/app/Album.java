package com.landario.app;

import android.graphics.Bitmap;

import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The album's side of a pick, as the job tests give it: a picture file put where the album leaves its ticks. */
public final class Album {
    private Album() {
    }

    /** Writes a small picture and ticks it, as the album does before it returns to the form. */
    public static PictureEntity pick(String name) throws IOException {
        File file = File.createTempFile(name, ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PictureEntity picture = new PictureEntity();
        picture.path = file.getAbsolutePath();
        TagPictures.getInstance().pictures.add(picture);
        return picture;
    }
}
