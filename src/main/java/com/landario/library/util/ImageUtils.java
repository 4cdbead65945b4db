/*
 * Saves bitmaps as JPEG files, asks the media scanner to index a saved file, draws a watermark
 * onto a copy of an image, and recycles bitmaps and ImageView contents. saveImageToGallery chains
 * saveBitmap and notifyGallery, and recycleImageView goes through recycleBitmap. The Context
 * parameter of the save methods is passed along, but only notifyGallery uses it.
 */
package com.landario.library.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片的保存、回收、加水印
 */
public class ImageUtils {

    /**
     * 把图片以JPEG存为 dir/fileName，目录不存在时创建
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, File dir, String fileName) {
        // A recycled bitmap cannot be compressed, so it is rejected before any file is opened.
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        // mkdirs is tried only when the folder is missing; if it fails, the method returns false
        // and no file is created.
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, fileName));
            // Quality 100 is the highest JPEG setting. An existing file of the same name is
            // overwritten, and any alpha channel is lost because JPEG has none.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } finally {
            // The stream is closed on every path, including when compress returns false; an error
            // on close is only printed, and the result already computed is returned.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static boolean saveImage(Context context, Bitmap bitmap, File dir, String fileName) {
        return saveBitmap(context, bitmap, dir, fileName);
    }

    /**
     * 保存图片并通知相册
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap, File dir, String fileName) {
        boolean success = saveBitmap(context, bitmap, dir, fileName);
        if (success) {
            // The path is built the same way saveBitmap built it, so the scanner receives the file
            // that was just written.
            notifyGallery(context, new File(dir, fileName).getAbsolutePath());
        }
        return success;
    }

    /**
     * 通知相册扫描新文件
     */
    public static void notifyGallery(Context context, String path) {
        // The broadcast asks the system media scanner to index this single file so that gallery
        // apps can list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path)));
        context.sendBroadcast(intent);
    }

    /**
     * 水印画在右下角，返回新图片，原图不回收
     */
    public static Bitmap addWatermark(Bitmap src, Bitmap watermark) {
        if (src == null || watermark == null) {
            return null;
        }
        int width = src.getWidth();
        int height = src.getHeight();
        // The result has the source's size in ARGB_8888, whatever config the source uses.
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(src, 0, 0, null);
        // Example: a 1000x800 source and a 200x100 mark place the mark at (800, 700), flush with
        // the bottom-right corner; a mark larger than the source starts at negative coordinates
        // and is clipped.
        canvas.drawBitmap(watermark, width - watermark.getWidth(), height - watermark.getHeight(), null);
        return result;
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * 回收ImageView显示的图片
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView == null) {
            return;
        }
        Drawable drawable = imageView.getDrawable();
        // The view is cleared before the bitmap is recycled, so it never tries to draw a recycled
        // bitmap.
        imageView.setImageDrawable(null);
        // Only bitmap drawables are recycled; any other drawable is just detached from the view.
        if (drawable instanceof BitmapDrawable) {
            recycleBitmap(((BitmapDrawable) drawable).getBitmap());
        }
    }
}
