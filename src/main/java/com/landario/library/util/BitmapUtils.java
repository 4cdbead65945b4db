/*
 * Decodes, downsamples, rotates, recompresses and saves Android bitmaps, and renders views into
 * bitmaps. Most decode paths first read only the bounds (inJustDecodeBounds), derive an
 * inSampleSize from them, then decode the pixels a second time. loadBitmap chains
 * readExifRotation, decodeScaledRotated and recompressBitmap, and saveScaledImage writes that
 * result through saveBitmapToDir and saveBitmapToFile. compressImageFile chains
 * decodeFileCompressed, rotateBitmap and a quality-stepping loop before writing a JPEG. Many
 * methods recycle the bitmap passed in, so a caller must not reuse an argument bitmap unless the
 * method keeps it.
 */
package com.landario.library.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.landario.library.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {
    private static final int DEFAULT_SIZE = 200;
    public static final int MAX_WIDTH = 1000;
    public static final int MAX_SCALE_PIXELS = 640;
    /**
     * Quality that recompressBitmap uses when it re-encodes images loaded by loadBitmap.
     */
    public static final int JPEG_QUALITY = 80;

    /**
     * Reads the URI twice. The first pass fills only outWidth/outHeight, and the second decodes
     * downsampled pixels as RGB_565, which uses 2 bytes per pixel and has no alpha channel.
     * Returns null when the URI is null or cannot be opened or decoded.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds pass returns no bitmap and only fills options. decodeUri opens a new stream
        // each time, so the second pass does not read from a consumed stream.
        decodeUri(context, uri, options);

        // Calculate inSampleSize
        options.inJustDecodeBounds = false;
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        return decodeUri(context, uri, options);
    }

    /**
     * Any exception while opening or decoding is printed and turned into a null result. With
     * inJustDecodeBounds set, the result is null and only options are filled.
     */
    public static Bitmap decodeUri(Context context, Uri uri, BitmapFactory.Options options) {
        Bitmap bitmap = null;
        if (uri != null) {
            ContentResolver resolver = context.getContentResolver();
            try {
                InputStream stream = resolver.openInputStream(uri);
                bitmap = BitmapFactory.decodeStream(stream, null, options);
                stream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Divides the shorter side by its matching requirement and rounds it. For example, 4000x3000
     * with a 1000x1000 request takes the width > height branch and gives round(3000/1000) = 3. The
     * result stays 1 when the image already fits both limits, including when the options were
     * never filled (out sizes of 0 or less).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if(height > reqHeight || width > reqWidth) {
            if(width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * 获取图片旋转角度
     *
     * @param path
     * @return
     */
    public static int readExifRotation(String path) {
        // Returns the clockwise degrees needed to display the image upright.
        int rotation = 0;
        try{
            ExifInterface exifInterface = new ExifInterface(path);
            int state = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (state) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotation = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotation = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotation = 270;
                    break;
                // Normal, mirrored and transposed orientations all map to 0.
                default:
                    rotation = 0;
                    break;
            }
        } catch (IOException e) {
            // -1 marks an unreadable file. Callers in this class only rotate when the value is >
            // 0, so -1 behaves like no rotation.
            rotation = -1;
            e.printStackTrace();
        }
        return rotation;
    }

    /**
     * Returns a filtered, rotated copy. On OutOfMemoryError it returns the original, unrotated and
     * not recycled. The bitmap must not be null, because getWidth is called on it directly.
     */
    public static Bitmap rotateBitmap(int rotation, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        Bitmap bmp = bitmap;
        try {
            bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can hand back the same instance when the transform changes nothing (for
            // example, 0 degrees). Recycling is skipped in that case, so the returned bitmap is
            // never a recycled one.
            if (bitmap != bmp && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        return bmp;
    }


    /**
     * 保存图片到指定的目录,并按规则命名文件
     *
     * @param dir          目录
     * @param pic          图片
     * @return 图片路径
     */
    public static String saveBitmapToDir(File dir, Bitmap pic, String fileName) {
        // Returns "" for a null or recycled bitmap and when writing fails. saveBitmapToFile
        // recycles pic whatever the outcome, so pic is unusable after this call.
        if (pic == null || pic.isRecycled()) {
            return "";
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }

        //保存插入图片到指定文件
        File pictureFile = new File(dir, fileName);
        if (saveBitmapToFile(pic, pictureFile.getAbsolutePath())) {
            return pictureFile.getAbsolutePath();
        }
        return "";
    }

    /**
     * 保存图片到指定的文件
     *
     * @param bitmap  图片
     * @param path 文件路径
     * @return 是否保存成功
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, String path) {
        boolean result = false;
        if (bitmap == null || bitmap.isRecycled()) {
            return result;
        }
        // The whole JPEG is encoded at quality 100 into memory before the file is opened, so
        // nothing is written if encoding fails.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);

        FileOutputStream fileStream = null;
        try {
            fileStream = new FileOutputStream(path);
            fileStream.write(outStream.toByteArray());
            fileStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileStream != null) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recycled on success and on failure alike. The caller gives up the bitmap by calling
            // this method.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * Returns JPEG bytes at quality 100, or null for a null or recycled bitmap. When recycle is
     * true, the bitmap is freed after encoding, which works because the bytes are already held in
     * the stream.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle){
        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        if(recycle){
            ImageUtils.recycleBitmap(bitmap);
        }
        byte[] result = outputStream.toByteArray();
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the size in whole KiB using integer division, so 150000 bytes logs as 146.
        Logger.error("result ----> " + result.length / 1024);
        return result;
    }

    /**
     * 获取图片的宽高
     *
     * @param pathName
     * @return
     */
    public static BitmapFactory.Options decodeBounds(String pathName) {
        // Only header fields are filled. If decoding fails, BitmapFactory sets outWidth and
        // outHeight to -1.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(pathName, options);
        return options;
    }

    /**
     * 图片按 ARGB_8888 解码后占用的字节数
     */
    public static int getBitmapSize(String pathName) {
        BitmapFactory.Options options = decodeBounds(pathName);
        // Assumes 4 bytes per pixel, as in ARGB_8888. For example, 4000x3000 gives 48,000,000.
        return options.outWidth * options.outHeight * 4;
    }

    /**
     * 加载本地的图片
     *
     * @param pathname
     * @return
     */
    public static Bitmap loadBitmap(String pathname, int width, int height) {
        return loadBitmapWithRetry(pathname, width, height);
    }

    /**
     * 加载本地的图片,有可能会出现OOM,进行二次加载
     *
     * @param pathname
     * @return
     */
    private static Bitmap loadBitmapWithRetry(String pathname, int width, int height) {
        // The EXIF rotation is read once, and the retry repeats the same decode with the same
        // arguments after an OutOfMemoryError. Returns null after a second OOM. It also returns
        // null for a missing or undecodable file, because recompressBitmap turns the null bitmap
        // into null.
        Bitmap bitmap = null;
        int rotation = readExifRotation(pathname);
        try {
            bitmap = decodeScaledRotated(pathname, width, height, rotation);
            //进行图片的压缩设置
            bitmap = recompressBitmap(bitmap);
        } catch (OutOfMemoryError e) {
            try {
                bitmap = decodeScaledRotated(pathname, width, height, rotation);
                //进行图片的压缩设置
                bitmap = recompressBitmap(bitmap);
            } catch (OutOfMemoryError e2) {
                bitmap = null;
            }
        }
        return bitmap;
    }

    /**
     * 加载本地的图片
     *
     * @param pathname
     * @return
     */
    private static Bitmap decodeScaledRotated(String pathname, final int width, final int height, int rotation) {
        // Pipeline: a bounds pass, a sampled decode through applySampleSize, a mutable RGB_565
        // copy, a rotation for 90/270, and finally a downscale by matrix only when the scale
        // factor is below 1. width and height are the target box.
        Bitmap result = null;
        if (!new File(pathname).exists()) {
            return result;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The same options object goes through applySampleSize into the second decode, so this
        // RGB_565 preference also applies to the pixel decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeFile(pathname, options);

        result = BitmapFactory.decodeFile(pathname, applySampleSize(options, width, height, rotation));
        if (result == null) {
            return null;
        }
        result = result.copy(Bitmap.Config.RGB_565, true);
        // Only odd multiples of 90 (90 and 270) pass this test. 0, -1 and 180 leave the bitmap as
        // decoded.
        if ((rotation / 90) % 2 == 1 && rotation > 0) {
            result = rotateBitmap(rotation, result);
        }

        int realwidth = result.getWidth();
        int realheight = result.getHeight();
        Logger.error("width -----> " + realwidth + "    height ----> " + realheight);
        // Example: a decoded 2000x1500 with target 1080x1300 gives scaleWidth 0.54 and scaleHeight
        // 0.8667. The minimum, 0.54, yields 1080x810. A side of 640 px or less forces its factor
        // to 1.
        float scaleWidth = (float) width / realwidth;
        if (realwidth <= 640 || scaleWidth > 1) {
            scaleWidth = 1;
        }
        /****************** 第一步按比例缩放计算  **********************/
        Logger.error("scaleWidth --> " + scaleWidth);
        float scaleHeight = 1f * height / realheight;
        if(realheight <= 640 || scaleWidth > 1){
            scaleHeight = 1;
        }
        Logger.error("scaleHeight --> " + scaleHeight);
        float minScale = Math.min(scaleWidth, scaleHeight);
        Logger.error("scale ------> " + minScale);

        // Only shrinks, never enlarges. The unscaled bitmap is recycled once the scaled copy
        // exists.
        if (minScale < 1) {
            Matrix matrix = new Matrix();
            matrix.postScale(minScale, minScale);
            Bitmap scaled = Bitmap.createBitmap(result, 0, 0, realwidth, realheight, matrix, true);
            Logger.error("realwidth -----> " + scaled.getWidth() + "    realheight ----> " + scaled.getHeight());

            if(result != null && !result.isRecycled()){
                result.recycle();
            }
            result = scaled;
        }

        return result;
    }

    /**
     * Round-trips the bitmap through JPEG at JPEG_QUALITY and returns a bitmap decoded from those
     * bytes in the default config. The input is always recycled once encoded. A null input or any
     * exception gives null.
     */
    private static Bitmap recompressBitmap(Bitmap oldbitmap) {
        ByteArrayOutputStream bytes = null;
        ByteArrayInputStream is = null;
        Bitmap rotatedBitmap = null;
        try {
            bytes = new ByteArrayOutputStream();
            oldbitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, bytes);
            is = new ByteArrayInputStream(bytes.toByteArray());

            // Recycling before the decode works because the compressed bytes were already copied
            // into the input stream.
            if(oldbitmap != null && !oldbitmap.isRecycled()){
                oldbitmap.recycle();
            }
            rotatedBitmap = BitmapFactory.decodeStream(is);
            is.close();
            bytes.close();
            Logger.error(rotatedBitmap == null ? " bitmap is null ----" : "bitmap is not null *******");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (bytes != null) {
                    bytes.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return rotatedBitmap;
    }

    /**
     * Callers pass the target width as minSideLength and the target height as maxNumOfPixels. The
     * options are changed in place and returned with inJustDecodeBounds cleared, ready for a pixel
     * decode.
     */
    public static BitmapFactory.Options applySampleSize(
            BitmapFactory.Options options, int minSideLength, int maxNumOfPixels,
            int orientation) {
        int w;
        int h;
        // For 90/270, the sides are compared against the swapped targets, because width and height
        // trade places after rotation.
        if ((orientation / 90) % 2 == 1 && orientation > 0) {
            w = (int) Math.ceil(options.outWidth / maxNumOfPixels);
            h = (int) Math.ceil(options.outHeight / minSideLength);
        } else {
            w = (int) Math.ceil(options.outHeight / maxNumOfPixels);
            h = (int) Math.ceil(options.outWidth / minSideLength);
        }
        // A sample size is set only when both ratios exceed 1, and the larger one wins. Example,
        // unrotated 4000x3000 with targets 1080x1300: w = 3000/1300 = 2 and h = 4000/1080 = 3, so
        // inSampleSize is 3.
        if (w > 1 && h > 1) {
            if (w > h) {
                options.inSampleSize = w;
            } else {
                options.inSampleSize = h;
            }
        }
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * 保存缩放后的图片
     *
     * @param context
     * @param pathName
     * @param reqWidth
     * @param reqHeight
     * @return 新图片地址
     */
    public static String saveScaledImage(Context context, String pathName, int reqWidth, int reqHeight) {
        // The target box comes from BaseApplication. On wifi it is the screen size capped at
        // 1080x1300, otherwise a fixed 640x960. Saves as a timestamped JPEG under the external
        // ExampleApp/imgs/ directory, and returns "" when loading fails.
        int width;
        int height;
        if (BaseApplication.isWifi) {
            width = BaseApplication.screenWidth > 1080 ? 1080 : BaseApplication.screenWidth;
            height = BaseApplication.screenHeight > 1300 ? 1300 : BaseApplication.screenHeight;
        } else {
            width = 640;
            height = 960;
        }
        Bitmap bitmap = loadBitmap(pathName, width, height);
        if (bitmap == null || bitmap.isRecycled()) {
            return "";
        }
        File appDir = FileUtil.getExternalFile(context, "ExampleApp/imgs/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        String fileName = "image_" + System.currentTimeMillis() + ".jpg";
        return BitmapUtils.saveBitmapToDir(appDir, bitmap, fileName);
    }

    /**
     * A file URI has its scheme stripped. Any other URI is looked up in the MediaStore DATA
     * column. Returns "" when the cursor is null, the column is absent or there are no rows, and
     * null when the row's value is null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        String result;
        if (contentUri.toString().startsWith("file")) {
            result = contentUri.toString().replace("file://", "");
        } else {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    result = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : "";
                } finally {
                    cursor.close();
                }
            } else {
                result = "";
            }
        }
        return result;
    }

    /**
     * 压缩图片,未指定要求尺寸时按 720x1280 采样,按文件大小选择质量:
     * <ul>
     * <li>0-200KB: 不重新压缩</li>
     * <li>200KB-2M: 不重新压缩</li>
     * <li>大于2M： 以90的质量重新压缩</li>
     * </ul>
     *
     * @param path
     * @param size
     * @return
     */
    public static Bitmap decodeFileCompressed(String path, int[] size) {
        // size is read and written: a 0 in either slot replaces both slots of the caller's array
        // with 720x1280. Returns null when the file cannot be opened or decoding runs out of
        // memory.
        Bitmap bm = null;
        File file = new File(path);
        long fileLength = file.length();
        // The quality stays 100, which means no re-encode, up to 2 MiB. Only files larger than
        // 2097152 bytes get 90. A missing file has length 0 and keeps 100.
        int quality = 100;
        if (204800L < fileLength && fileLength <= 2097152L) {//大于200K小于2M
            quality = 100;
        } else if (2097152L < fileLength) {//大于2M
            quality = 90;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        BitmapFactory.decodeFile(path, options);

        int oHeight = options.outHeight;
        int oWidth = options.outWidth;

        int minWidth = 720;
        int minHeight = 1280;
        if (size[0] == 0 || size[1] == 0) {
            size[0] = minWidth;
            size[1] = minHeight;
        }

        int inSampleSize;
        // Uses the larger of the integer ratios. Example: 3024x4032 against 720x1280 gives
        // 4032/1280 = 3 and 3024/720 = 4, so the result is 4. A source smaller than the target
        // gives 0, which is ignored below.
        if (oHeight / size[1] > oWidth / size[0]) {
            inSampleSize = oHeight / size[1];
        } else {
            inSampleSize = oWidth / size[0];
        }

        if (inSampleSize > 1) {
            options.inSampleSize = inSampleSize;
        }
        options.inJustDecodeBounds = false;

        InputStream is = null;
        try {
            is = new FileInputStream(file);
        } catch (FileNotFoundException fnfe) {
            return null;
        }

        try {
            bm = BitmapFactory.decodeStream(is, null, options);
        } catch (OutOfMemoryError ooe) {
            System.gc();

            bm = null;
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (quality != 100 && bm != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            byte[] b = baos.toByteArray();
            // The re-encoded result replaces bm only when its JPEG is smaller than the original
            // file.
            if ((long) b.length < fileLength) {
                bm = BitmapFactory.decodeByteArray(b, 0, b.length);
            }
        }
        return bm;
    }

    /**
     * 图片压缩--->》减小图片大小
     *
     * @param bitmap
     * @param sizeKb
     * @return
     */
    public static Bitmap compressToSizeKb(Bitmap bitmap, int sizeKb) {
        // Shrinks both sides by 0.7 until the quality-100 JPEG is at most sizeKb whole KiB. For
        // example, 3000x2000 becomes 2100x1400, then 1470x980. Each replaced bitmap, including the
        // caller's once a shrink happens, is recycled. On an exception it returns the latest
        // scaled bitmap.
        ByteArrayOutputStream baos;
        Bitmap newBitmap = bitmap;
        try {
            baos = new ByteArrayOutputStream();
            //按照100%的质量压缩
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            while (baos.toByteArray().length / 1024 > sizeKb) {
                //大于指定大小,按0.7的比例缩小
                bitmap = Bitmap.createScaledBitmap(newBitmap, Math.round((float) newBitmap.getWidth() * 0.7f), Math.round((float) newBitmap.getHeight() * 0.7f), true);
                Bitmap previous = newBitmap;
                newBitmap = bitmap;
                ImageUtils.recycleBitmap(previous);
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            }

            //按照70%的质量压缩
            newBitmap.compress(Bitmap.CompressFormat.JPEG, 70, baos);
            Logger.error("bitmap size -----> " + baos.toByteArray().length);
            baos.flush();
            baos.close();

            ByteArrayInputStream is = new ByteArrayInputStream(baos.toByteArray());
            bitmap = BitmapFactory.decodeStream(is, null, null);
            is.close();

            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newBitmap;
    }

    /**
     * 压缩图片
     *
     * @param for_upload
     * @return
     */
    public static String compressImageFile(Context context, String for_upload, int width, int height, int sizeKb) {
        // Writes a JPEG named with a timestamp plus "_compress." plus the source extension under
        // the external ExampleApp/imgs/ directory. Returns that path, or "" for an empty input or
        // any exception, including a failed decode.
        String uploadFilePath = "";
        if (TextUtils.isEmpty(for_upload)) {
            return uploadFilePath;
        }

        File appDir = FileUtil.getExternalFile(context, "ExampleApp/imgs/");
        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // Without a dot, lastIndexOf gives -1, so the whole path string becomes the extension. For
        // example, "photo" yields "photo".
        String file_extention = for_upload.substring(for_upload.lastIndexOf(".") + 1, for_upload.length());
        uploadFilePath = appDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + "_compress." + file_extention;

        int quality = 100;
        Bitmap bitmap = null;
        int[] size = {width, height};
        bitmap = decodeFileCompressed(for_upload, size);
        int rotation = BitmapUtils.readExifRotation(for_upload);
        if (rotation > 0 && bitmap != null) {
            Bitmap oldBitmap = bitmap;
            bitmap = BitmapUtils.rotateBitmap(rotation, bitmap);
            if (oldBitmap != null && !oldBitmap.isRecycled()) {
                oldBitmap.recycle();
            }
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            // Quality steps down 100, 90, … 10. If even 10 is too large, the next step would be 0,
            // so it is clamped to 10 and the loop stops.
            while (baos.toByteArray().length / 1024 > sizeKb) {
                quality -= 10;
                if (quality < 10) {
                    quality = 10;
                    break;
                }
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }

            baos.flush();
            baos.close();

            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());
            // The bytes are decoded and then encoded again at the final quality for the file, so
            // the output goes through two lossy passes.
            bitmap = BitmapFactory.decodeStream(bais, null, null);
            bais.close();

            FileOutputStream out = new FileOutputStream(uploadFilePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);

            out.flush();
            out.close();

            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            uploadFilePath = "";
            e.printStackTrace();
        }
        return uploadFilePath;
    }

    /*
     * 压缩图片
     */
    public static Bitmap sampleBitmap(Bitmap bitmap, int width, int height) {
        // Re-encodes an in-memory bitmap as JPEG 90 and decodes it with an integer sample size.
        // The input is recycled on success. width and height must be non-zero, because they are
        // divisors. Example: 2000x1000 into 500x500 gives max(1000/500, 2000/500) = 4, so about
        // 500x250.
        if (bitmap == null) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;  //如果设为true,对象返回null，因为bitmap未被初始化
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inDither = false;

        int oHeight = bitmap.getHeight();
        int oWidth = bitmap.getWidth();

        int inSampleSize = 1;
        if (oHeight / height > oWidth / width) {
            inSampleSize = oHeight / height;
        } else {
            inSampleSize = oWidth / width;
        }

        if (inSampleSize > 1) {
            options.inSampleSize = inSampleSize;
        }

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
            byte[] compressBytes = baos.toByteArray();
            Bitmap sampled = BitmapFactory.decodeByteArray(compressBytes, 0, compressBytes.length, options);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            return sampled;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Ignores null and already-recycled bitmaps, so calling it more than once is harmless.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }


    /**
     * UNSPECIFIED specs let the view take its own desired size, and it is laid out at the origin
     * before caching. The returned bitmap belongs to the view's drawing cache and can be null.
     */
    public static Bitmap getViewDrawingCache(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        //视图绘制时，默认绘制其背景。背景如果为空，则创建的Bitmap为透明的。
        view.buildDrawingCache();

        Bitmap bitmap = view.getDrawingCache();

        return bitmap;
    }

    /**
     * Uses the view's current size, so it returns null before the first layout gives the view a
     * size, and also on any exception. Drawing into ARGB_8888 keeps transparency. The layout call
     * puts the view's frame at (0,0) with its current size.
     */
    public static Bitmap drawViewToBitmap(View view) {
        try {
            int viewWidth = view.getWidth();
            int viewHeight = view.getHeight();
            if (viewWidth == 0 || viewHeight == 0) {
                return null;
            }

            Bitmap bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.layout(0, 0, viewWidth, viewHeight);
            view.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.getStackTrace();
        }

        return null;
    }
}
