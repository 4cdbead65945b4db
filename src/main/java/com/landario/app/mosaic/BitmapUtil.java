package com.landario.app.mosaic;

import android.content.Context;
import android.graphics.Bitmap;

import com.landario.app.utils.Tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves the edited picture as a JPEG in the app's image folder on external storage (the app's
 * own files folder when that is not writable). The bitmap stays usable afterwards.
 */
public class BitmapUtil {

    /**
     * @return the saved file's path, or "" when the bitmap is missing or the write failed
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File dir = Tools.getExternalStorageFile(context, "Landario/imgs/");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "imgs");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, Tools.createTimestampName("mosaic_") + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "";
            }
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
