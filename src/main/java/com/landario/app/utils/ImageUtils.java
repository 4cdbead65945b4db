/*
 * Builds new bitmaps on a Canvas: grayscale, watermarked, merged side by side or stacked, mirrored
 * with a fade, and cut to rounded corners or a circle, plus a tall composed share card for a
 * topic. Several helpers (toGrayscale, scaleBitmap, toCircle) recycle the bitmap passed in once
 * they have drawn it, so callers must keep only the returned bitmap. createShareImage chains
 * scaleBitmap and toCircle on freshly decoded resources. It adds up the card's total height first,
 * then draws each section top to bottom at offsets derived from the same spacing values. The other
 * methods release bitmaps held by views, detach drawable callbacks, or ask the media scanner to
 * index a file.
 */
package com.landario.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;

import java.io.File;
import java.util.HashMap;

public class ImageUtils {

    /**
     * Layout codes for mergeBitmaps. The REVERSE variants place the second bitmap before the
     * first, to its left or above it. Any other value makes mergeTwoBitmaps return null.
     */
    public static final int MODE_HORIZONTAL_REVERSE = 0;
    public static final int MODE_VERTICAL_REVERSE = 1;
    public static final int MODE_HORIZONTAL = 2;
    public static final int MODE_VERTICAL = 3;

    /**
     * Draws the source through a zero-saturation color matrix into a new RGB_565 bitmap of the
     * same size, which has no alpha channel. The source is recycled only after a successful draw.
     * If allocation throws OutOfMemoryError, the error is printed and null is returned with the
     * source left intact.
     */
    public static Bitmap toGrayscale(Bitmap bmpOriginal) {
        int width, height;
        height = bmpOriginal.getHeight();
        width = bmpOriginal.getWidth();
        Bitmap bmpGrayscale = null;
        try {
            bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas c = new Canvas(bmpGrayscale);
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            // Saturation 0 reduces each pixel to its luminance, so every color becomes a gray.
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            c.drawBitmap(bmpOriginal, 0, 0, paint);
            ImageUtils.recycle(bmpOriginal);
        } catch (OutOfMemoryError ex) {
            ex.printStackTrace();
        }
        return bmpGrayscale;
    }

    /**
     * Accepts null and already recycled bitmaps and ignores them, so calling it twice on the same
     * bitmap is harmless.
     */
    public static void recycle(Bitmap bmp) {
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
    }

    /**
     * Copies bitmap into a new RGB_565 bitmap of the same size and paints watermark 20 px in from
     * the left and bottom edges. For a 300 px tall base and a 50 px tall mark, the mark's top
     * lands at 300 - 50 - 20 = 230. Returns null when bitmap is null or allocation fails.
     * watermark must be non-null whenever bitmap is, and neither input is recycled.
     */
    public static Bitmap drawWatermark(Bitmap bitmap, Bitmap watermark) {
        Bitmap mark = null;
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();

            int ww = watermark.getWidth();
            int wh = watermark.getHeight();
            try {
                mark = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(mark);
                canvas.drawBitmap(bitmap, 0, 0, null);
                // 在左下方绘制水印Bitmap
                canvas.drawBitmap(watermark, 20, height - wh - 20, null);
                canvas.save(Canvas.ALL_SAVE_FLAG);
                canvas.restore();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        return mark;
    }

    /**
     * Folds the arguments left to right, merging the running result with each next bitmap, so A,
     * B, C in MODE_HORIZONTAL give A|B|C. An empty argument list yields null, and a single bitmap
     * is returned as it is. The inputs are not recycled.
     */
    public static Bitmap mergeBitmaps(int mergeMode, Bitmap... bitmaps) {
        Bitmap newBitmap = null;

        if (bitmaps.length <= 0) {
            return newBitmap;
        }

        if (bitmaps.length == 1) {
            return bitmaps[0];
        }
        newBitmap = bitmaps[0];
        for (int i = 1; i < bitmaps.length; i++) {
            newBitmap = mergeTwoBitmaps(newBitmap, bitmaps[i], mergeMode);
        }
        return newBitmap;
    }

    /**
     * Allocates an ARGB_8888 bitmap whose size is the sum of both sizes along the merge axis and
     * the larger of the two across it. It then draws each bitmap at the origin or offset by the
     * other's extent. Example: first 100x50 and second 80x70 in MODE_HORIZONTAL give 180x70, with
     * second drawn at x=100; MODE_HORIZONTAL_REVERSE draws second at x=0 and first at x=80. A null
     * first yields null, and a null second returns first unchanged.
     */
    private static Bitmap mergeTwoBitmaps(Bitmap first, Bitmap second, int mode) {
        Bitmap newBitmap = null;
        if (first == null) {
            return null;
        }
        if (second == null) {
            return first;
        }
        // Get Bitmap width and height to generate the new layout
        int w1 = first.getWidth();
        int h1 = first.getHeight();
        int w2 = second.getWidth();
        int h2 = second.getHeight();

        if (mode == MODE_HORIZONTAL_REVERSE) {
            newBitmap = Bitmap.createBitmap(w1 + w2, h1 > h2 ? h1 : h2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, w2, 0, null);
            canvas.drawBitmap(second, 0, 0, null);
        } else if (mode == MODE_HORIZONTAL) {
            newBitmap = Bitmap.createBitmap(w1 + w2, h1 > h2 ? h1 : h2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, w1, 0, null);
        } else if (mode == MODE_VERTICAL_REVERSE) {
            newBitmap = Bitmap.createBitmap(w1 > w2 ? w1 : w2, h1 + h2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, 0, h2, null);
            canvas.drawBitmap(second, 0, 0, null);
        } else if (mode == MODE_VERTICAL) {
            newBitmap = Bitmap.createBitmap(w1 > w2 ? w1 : w2, h1 + h2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(newBitmap);
            canvas.drawBitmap(first, 0, 0, null);
            canvas.drawBitmap(second, 0, h1, null);
        }

        return newBitmap;
    }


    // 倒影效果的Bitmap
    public static Bitmap createReflection(Bitmap bitmap) {
        // Builds an image 1.5 times as tall as the source: the original on top, a 4 px band, then
        // the source's lower half flipped and faded. For a 200 px tall source the result is 300 px
        // tall, and the flipped half is drawn from y=204. Null input returns null, and the source
        // is not recycled.
        Bitmap reflectionImage = null;
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // A y scale of -1 makes createBitmap return the selected lower half mirrored top to
        // bottom.
        matrix.preScale(1, -1);
        // Create a Bitmap with the flip matrix applied to it.
        // We only want the bottom half of the image.
        Bitmap reflectionOriginal = Bitmap.createBitmap(bitmap, 0, height / 2, width,
                height / 2, matrix, false);
        reflectionImage = Bitmap.createBitmap(width, (height / 2) + height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(reflectionImage);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Draw a rectangle with the default paint immediately below the original image.
        canvas.drawRect(0, height, width, height + 4, new Paint());
        // Draw the reflection.
        canvas.drawBitmap(reflectionOriginal, 0, height + 4, null);
        Paint paint = new Paint();
        // The gradient runs from alpha 0x70 at the source's bottom edge to alpha zero past the
        // result's bottom, clamped outside that span.
        paint.setShader(new LinearGradient(0, bitmap.getHeight(), 0,
                reflectionImage.getHeight() + 4, 0x70ffffff,
                0x00ffffff,
                Shader.TileMode.CLAMP));
        // DST_IN keeps the pixels already drawn and multiplies their alpha by the gradient's
        // alpha. This fades the reflection instead of painting white over it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a linear gradient over the reflection.
        canvas.drawRect(0, height, width, reflectionImage.getHeight() + 4, paint);
        return reflectionImage;
    }

    /**
     * Draws an opaque rounded rectangle with corner radius pixels as a mask, then draws bmp with
     * SRC_IN so only pixels inside the mask survive. The corners stay transparent in the ARGB_8888
     * result. Null input returns null, and the input is not recycled.
     */
    public static Bitmap toRoundedCorners(Bitmap bmp, float pixels) {
        Bitmap roundedBitmap = null;
        if (bmp == null) {
            return null;
        }
        roundedBitmap = Bitmap
                .createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(roundedBitmap);

        final Paint roundedPaint = new Paint();
        final Rect dstRect = new Rect(0, 0, bmp.getWidth(), bmp.getHeight());
        final RectF roundedRectF = new RectF(dstRect);

        roundedPaint.setAntiAlias(true);
        // Clears the bitmap to fully transparent, so everything outside the mask keeps zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        // Under SRC_IN only the mask's alpha matters; this color is entirely covered by the bitmap
        // drawn next.
        roundedPaint.setColor(0xFF424242);
        canvas.drawRoundRect(roundedRectF, pixels, pixels, roundedPaint);
        roundedPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bmp, dstRect, dstRect, roundedPaint);

        return roundedBitmap;
    }

    /**
     * Broadcasts a media-scanner request carrying a file Uri built from path, so the system media
     * index can pick up the file. sendBroadcast returns without waiting for the scan.
     */
    public static void scanMediaFile(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    /**
     * Recycles the bitmap behind an ImageView's BitmapDrawable and clears the drawable's callback
     * so it no longer references the view. The drawable stays set on the view, so the view must
     * not be drawn again afterwards.
     */
    public static void recycleImageView(ImageView imageView) {
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable != null) {
                if (BitmapDrawable.class.isInstance(drawable)) {
                    ImageUtils.recycle(((BitmapDrawable) drawable).getBitmap());
                }
                drawable.setCallback(null);
            }
        }
    }

    /**
     * Walks the view tree depth first. A ViewGroup recurses into its children, an ImageView
     * recycles its BitmapDrawable's bitmap and clears that drawable's callback, and any other view
     * only clears its background's callback. The branches are exclusive, so backgrounds of
     * ViewGroups and ImageViews are left alone.
     */
    public static void recycleView(View view) {
        if (view != null) {
            if (ViewGroup.class.isInstance(view)) {
                // The child count is read once, before the loop starts.
                for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
                    recycleView(((ViewGroup) view).getChildAt(i));
                }
            } else if (ImageView.class.isInstance(view)) {
                Drawable drawable = ((ImageView) view).getDrawable();
                if (drawable != null) {
                    if (BitmapDrawable.class.isInstance(drawable)) {
                        Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
                        if (bmp != null) {
                            recycle(bmp);
                        }
                    }
                    drawable.setCallback(null);
                }
            } else {
                Drawable bg = view.getBackground();
                if (bg != null) {
                    bg.setCallback(null);
                }
            }
        }
    }

    /**
     * create share image
     * <br> key "head" maps to the topic's head bitmap
     * <br> keys "0", "1", "2" ... map to the images drawn below the user name
     */
    public static Bitmap createShareImage(Context context, TopicBean topicBean, HashMap<String, Bitmap> bitmapSparseArray) {
        // Any exception, such as a missing "head" entry or a missing numbered key, makes the
        // method return null. The numbered images in the map are drawn but never recycled here.
        Bitmap rtnBmp = null;
        try {
            Bitmap topicHeadBitmap = bitmapSparseArray.get("head");
            // toCircle recycles the map's head bitmap and returns a new square bitmap cut to a
            // circle as wide as the head. After this call the map's "head" entry must not be used
            // again.
            topicHeadBitmap = ImageUtils.toCircle(topicHeadBitmap, topicHeadBitmap.getWidth());

            Bitmap qrCodeBitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.ic_wwm_code);
            Bitmap quanBitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.ic_topic_share_title);
            // scaleBitmap recycles its input, so each decoded resource is reassigned to the scaled
            // result.
            quanBitmap = ImageUtils.scaleBitmap(quanBitmap, 0.75f);
            Bitmap long_hand_Bitmap = BitmapFactory
                    .decodeResource(context.getResources(), R.drawable.ic_wwm_share_hand);
            long_hand_Bitmap = ImageUtils.scaleBitmap(long_hand_Bitmap, 0.75f);
            Bitmap praiseBitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    R.drawable.icon_topic_praise_normal);
            // A 32/48 factor scales these icons to two thirds of their size; for example, a 48 px
            // icon becomes 32 px.
            praiseBitmap = ImageUtils.scaleBitmap(praiseBitmap, (float) 32 / (float) 48);
            Bitmap messageBitmap = BitmapFactory.decodeResource(context.getResources(),
                                                                R.drawable.icon_topic_message);
            messageBitmap = ImageUtils.scaleBitmap(messageBitmap, (float) 32 / (float) 48);
            int quan_height = quanBitmap.getHeight();
            int qrcode_height = qrCodeBitmap.getHeight();
            int qrcode_with = qrCodeBitmap.getWidth();
            int long_hand_Bitmap_height = long_hand_Bitmap.getHeight();

            int praise_height = praiseBitmap.getHeight();
            int praise_width = praiseBitmap.getWidth();

            int message_width = messageBitmap.getWidth();

            // Every entry except "head" counts as an image, so keys "0" through imgCount-1 must
            // all exist. A map holding head plus three images gives imgCount 3.
            int imgCount = bitmapSparseArray.size() - 1;

            // Spacing in pixels scaled by screen density; at density 3, common_space is 60 and
            // title_margin is 30.
            int common_space = Math.round(20 * LandaRioApplication.density);
            int title_margin = Math.round(10 * LandaRioApplication.density);

            int title_top = topicHeadBitmap.getHeight() + common_space + quan_height;
            // The text size is two thirds of 14 density-scaled units; at density 3 that is
            // 14*3*2/3 = 28 px.
            int pz_size = Math.round(14 * LandaRioApplication.density * 2f / 3f);
            int baseTop = title_top + pz_size + common_space;
            int padding = common_space * 2;
            int baseHeight = qrcode_height * 2;
            // This is the height before text and images are added. At density 3, with a 120 px
            // head, 60 px title and 200 px QR code: title_top = 120+60+60 = 240 and baseTop =
            // 240+28+60 = 328. finalHeight is then 328+120+400+60+60 = 968.
            int finalHeight = baseTop + padding + baseHeight + common_space + common_space;

            // The card is two thirds of the screen width, e.g. 720 px on a 1080 px screen.
            int shareImageW = Math.round(LandaRioApplication.screenWidth * (float) 2 / (float) 3);
            StaticLayout contentLayout = null;
            if(!android.text.TextUtils.isEmpty(topicBean.content)){
                TextPaint textPaint = new TextPaint();
                textPaint.setAntiAlias(true);
                textPaint.setTextSize(pz_size);
                // Wraps the content to the card width minus the left inset and a right margin,
                // with single line spacing and no extra leading. Its height is added so the bitmap
                // holds every wrapped line.
                contentLayout =  new StaticLayout(topicBean.content, textPaint, shareImageW - common_space * 2 - title_margin, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                finalHeight += contentLayout.getHeight();
            }

            for (int i = 0; i < imgCount; i++) {
                Bitmap tmpBitmap = bitmapSparseArray.get("" + i);
                // Each image adds its own height plus one title_margin gap, matching the loop that
                // draws the images further down.
                finalHeight = finalHeight + tmpBitmap.getHeight() + title_margin;
            }

            // Two more margins complete the total. The bitmap size is fixed from here on, so
            // anything drawn past it is clipped.
            finalHeight = finalHeight + title_margin + title_margin;
            Bitmap finalBitmap = Bitmap
                    .createBitmap(shareImageW, finalHeight, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(finalBitmap);
            // The opaque fill gives the alpha-free RGB_565 bitmap its background before anything
            // else is drawn.
            canvas.drawColor(Color.parseColor("#fffcf5"));

            /**
             * 绘制标题图片
             */
            canvas.drawBitmap(quanBitmap, Math.round(10 * LandaRioApplication.density), title_margin, null);

            // The head circle sits below the title image and is centred horizontally. Both divider
            // lines run at its vertical middle: one from the left margin to 15 density units short
            // of the circle, the other from 15 units past it to the right margin.
            int topicHead_top = quan_height + common_space + title_margin;

            int topicHead_left = (shareImageW - topicHeadBitmap.getWidth()) / 2;
            //绘制分割线开始
            Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mPaint.setColor(Color.parseColor("#e8e2dc"));
            //消除锯齿
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(Math.round(1 * LandaRioApplication.density));
            canvas.drawLine(title_margin, topicHead_top + topicHeadBitmap.getHeight() / 2,
                            topicHead_left - Math.round(15 * LandaRioApplication.density),
                            topicHead_top + topicHeadBitmap.getHeight() / 2, mPaint);
            //绘制图像
            canvas.drawBitmap(topicHeadBitmap, topicHead_left, topicHead_top, null);
            canvas.drawLine((shareImageW + topicHeadBitmap.getWidth()) / 2 + Math
                                    .round(15 * LandaRioApplication.density),
                            topicHead_top + topicHeadBitmap.getHeight() / 2,
                            shareImageW - title_margin,
                            topicHead_top + topicHeadBitmap.getHeight() / 2, mPaint);
            /**
             * 绘制分割线结束
             */

            /**
             * 绘制Lv
             */
            //绘制头像下的昵称
            int nickeame_top = topicHead_top + topicHeadBitmap.getHeight() + common_space;
            Paint nickeame_contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            //消除锯齿
            nickeame_contentPaint.setAntiAlias(true);
            nickeame_contentPaint.setTextSize(pz_size);
            nickeame_contentPaint.setColor(Color.parseColor("#323232"));
            // A missing user leaves the name empty, so the level badge then starts just right of
            // the card's centre.
            String nicknameStr = "";
            UserBean user = topicBean.user;
            if (user != null) {
                nicknameStr = user.username;
            }
            float nickname_width = nickeame_contentPaint.measureText(nicknameStr);
            // The name is centred with x = (card width - text width) / 2; for example, (720 - 200)
            // / 2 = 260.
            float nicknameStrX = (shareImageW - nickname_width) / 2;
            canvas.drawText(nicknameStr, nicknameStrX, nickeame_top, nickeame_contentPaint);

            //绘制Lv的底色
            //绘制矩形的底色-方块
            Paint lvBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //消除锯齿
            lvBackgroundPaint.setAntiAlias(true);
            lvBackgroundPaint.setStyle(Paint.Style.FILL);
            //等级颜色
            if (user != null) {
                // Levels map to badge colors in bands of three. Levels above 12 and negative
                // levels share the color of levels 10 to 12. Without a user, the paint keeps its
                // default color.
                switch (user.level) {
                    case 0:
                        lvBackgroundPaint.setColor(Color.parseColor("#c8c8c8"));
                        break;
                    case 1:
                    case 2:
                    case 3:
                        lvBackgroundPaint.setColor(Color.rgb(162, 202, 159));
                        break;
                    case 4:
                    case 5:
                    case 6:
                        lvBackgroundPaint.setColor(Color.rgb(149, 173, 173));
                        break;
                    case 7:
                    case 8:
                    case 9:
                        lvBackgroundPaint.setColor(Color.rgb(185, 149, 118));
                        break;
                    case 10:
                    case 11:
                    case 12:
                        lvBackgroundPaint.setColor(Color.rgb(164, 99, 94));
                        break;
                    default:
                        lvBackgroundPaint.setColor(Color.rgb(164, 99, 94));
                        break;
                }
            }
            // The badge is a pill 28 density units wide, starting title_margin to the right of the
            // name's end. Its top sits pz_size above the name's baseline, shifted down by 1 unit,
            // and its corner radius is half its height.
            RectF lvrectF = new RectF();
            // 左上方X坐标
            lvrectF.left = Math.round((shareImageW + nickname_width) / 2 + title_margin);
            // 右上方X坐标
            lvrectF.right = lvrectF.left + Math.round(28 * LandaRioApplication.density);
            // 左上方Y坐标
            lvrectF.top =
                    nickeame_top - pz_size + Math.round(1 * LandaRioApplication.density);
            // 下方Y坐标
            lvrectF.bottom = lvrectF.top + pz_size;
            // 绘制圆角矩形
            canvas.drawRoundRect(lvrectF, pz_size / 2, pz_size / 2, lvBackgroundPaint);
            //绘制Text
            Paint lvTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //消除锯齿
            lvTextPaint.setAntiAlias(true);
            lvTextPaint.setColor(Color.parseColor("#ffffff"));

            int level_text_size = Math.round(12 * LandaRioApplication.density * 2f / 3f);
            lvTextPaint.setTextSize(level_text_size);

            if (user != null) {
                String lv = "Lv" + user.level;

                // The level text is centred in the 28-unit badge by its measured width, with its
                // baseline 0.7 units above the name's baseline.
                float start_lv_y =
                        nickeame_top - Math.round(0.7 * LandaRioApplication.density);
                float level_text_width = lvTextPaint.measureText(lv);

                float start_lv_x = lvrectF.left + (28 * LandaRioApplication.density - level_text_width) / 2;
                canvas.drawText("Lv" + user.level, start_lv_x, start_lv_y, lvTextPaint);
            }

            // Images start one text height below the name's baseline. Each is centred and placed
            // title_margin below the previous one, and content_top tracks the last bottom edge.
            int content_top = nickeame_top + pz_size;

            //绘制图片
            for (int i = 0; i < imgCount; i++) {
                Bitmap tmpBitmap = bitmapSparseArray.get("" + i);
                int image_top = content_top + title_margin;
                int image_left = (shareImageW - tmpBitmap.getWidth()) / 2;
                canvas.drawBitmap(tmpBitmap, image_left, image_top, null);
                int image_bottom = image_top + tmpBitmap.getHeight();
                content_top = image_bottom;
            }

            // 正文的起始Y坐标，正文在最后绘制
            int contentText_top = 0;
            // Only the content text's top is recorded here; the layout is drawn last, after a
            // canvas translate, so no other drawing is shifted by that translate.
            if(!android.text.TextUtils.isEmpty(topicBean.content)){
                contentText_top = content_top + title_margin;
                content_top = contentLayout.getHeight() + contentText_top;
            }
            // The like and comment row starts title_margin below the text, or below the last image
            // when there is no text.
            int content_top2 = content_top + title_margin;

            /**
             * 绘制-赞-
             */
            //绘制赞图标
            //绘制赞数量
            canvas.drawBitmap(praiseBitmap, common_space + title_margin / 2, content_top2, null);

            Paint countText = new Paint(Paint.ANTI_ALIAS_FLAG);
            countText.setTextSize(pz_size);
            countText.setColor(Color.parseColor("#ff6464"));
            // The like count's measured width decides where the comment icon goes, so a longer
            // count pushes it to the right.
            float topicLikeCountWidth = countText.measureText("" + topicBean.ups);
            //赞数量
            float x_y = common_space + title_margin + praise_width;
            // The count's baseline is half of text size plus icon height below the row's top; with
            // 28 px text and a 32 px icon, that is 30 px.
            canvas.drawText("" + topicBean.ups + "", x_y, (pz_size + praise_height) / 2 + content_top2, countText);

            //绘制评论图标
            canvas.drawBitmap(messageBitmap, title_margin + x_y + topicLikeCountWidth, content_top2, null);
            // Moves x past the like count and one margin; the comment count then starts after the
            // message icon plus half a margin.
            x_y = x_y + topicLikeCountWidth + title_margin;
            //绘制评论数量
            x_y = x_y + message_width + title_margin / 2;
            canvas.drawText("" + topicBean.comments + "", x_y,(pz_size + praise_height) / 2 + content_top2, countText);
            //绘制-赞 end

            int devideX = content_top2 + common_space + praise_height;
            // The divider sits common_space plus one icon height below the count row and reuses
            // the head divider's paint.
            canvas.drawLine(title_margin, devideX, shareImageW - title_margin, devideX, mPaint);

            /**
             * 绘制二维码
             */
            int qrcode_top = devideX + padding;
            // The QR code is centred padding below the divider. The hand image is centred
            // vertically on the code and placed title_margin to its right.
            int qrcode_left = (shareImageW - qrcode_with) / 2;
            canvas.drawBitmap(qrCodeBitmap, qrcode_left, qrcode_top, null);
            //绘制手
            int long_hand_Bitmap_top =
                    (qrcode_height - long_hand_Bitmap_height) / 2 + qrcode_top;
            int long_hand_Bitmap_left = (shareImageW + qrcode_with) / 2 + title_margin;
            canvas.drawBitmap(long_hand_Bitmap, long_hand_Bitmap_left, long_hand_Bitmap_top, null);

            /**
             * 绘制底部提示文字
             */
            Paint bt_mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            //消除锯齿
            bt_mPaint.setAntiAlias(true);
            bt_mPaint.setTypeface(Typeface.DEFAULT_BOLD);
            bt_mPaint.setColor(Color.parseColor("#644b46"));

            int deText_size = Math.round(14 * LandaRioApplication.density * 2f / 3f);
            bt_mPaint.setTextSize(deText_size);
            String btStr = "长按图片，识别二维码，立即下载";
            float btWidth = bt_mPaint.measureText(btStr);
            // The first footer line is centred by its measured width, with its baseline
            // common_space below the QR code's bottom.
            canvas.drawText(btStr, (shareImageW - btWidth) / 2, qrcode_height + qrcode_top + common_space, bt_mPaint);


            // The same paint is reused for the second footer line, switched to normal weight and a
            // lighter color. Its baseline sits 1.5 text sizes above the bitmap's bottom, so it
            // stays at the bottom edge whatever the content height.
            bt_mPaint.setTypeface(Typeface.DEFAULT);
            bt_mPaint.setColor(Color.parseColor("#a0a0a0"));
            String btStr2 = "若无法识别，各大应用市场搜索“文玩迷”即可下载!";
            float btWidth2 = bt_mPaint.measureText(btStr2);
            canvas.drawText(btStr2, (shareImageW - btWidth2) / 2,
                            finalHeight - deText_size - deText_size / 2, bt_mPaint);
            /**
             * 绘制底部提示文字 end
             */

            //绘制正文
            if(!android.text.TextUtils.isEmpty(topicBean.content)){
                // StaticLayout draws from (0,0), so the origin is moved to the text's inset and
                // top. This is done last so that all earlier drawing used unshifted coordinates.
                canvas.translate(common_space + title_margin / 2, contentText_top);
                contentLayout.draw(canvas);
            }

            // The decoded and derived bitmaps are released once drawn; the map's numbered images
            // are left to the caller.
            recycle(qrCodeBitmap);
            recycle(quanBitmap);
            recycle(topicHeadBitmap);
            recycle(long_hand_Bitmap);
            recycle(praiseBitmap);
            recycle(messageBitmap);
            rtnBmp = finalBitmap;
        } catch (Exception e) {
            rtnBmp = null;
        }
        return rtnBmp;
    }

    /**
     * Returns the bitmap scaled by the same factor on both axes, with filtering, and recycles the
     * input. For example, a 96x96 bitmap at 0.75 becomes 72x72.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale); //长和宽放大缩小的比例
        Bitmap resizeBmp = Bitmap
                .createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        ImageUtils.recycle(bitmap);
        return resizeBmp;
    }

    /**
     * 转圆形
     */
    public static Bitmap toCircle(Bitmap bitmap, int width) {
        // Draws a filled circle of diameter width as a mask in a new width x width ARGB_8888
        // bitmap, then draws the source at the origin, unscaled, with SRC_IN. Only source pixels
        // inside the circle remain. The source is recycled afterwards.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        //创建一个width×width的图像
        Bitmap circleBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);

        // 以图像中心为圆心绘制圆形遮罩
        canvas.drawCircle(width / 2, width / 2, width / 2, paint);
        // Switching the same paint to SRC_IN after drawing the circle makes the next draw keep
        // source pixels only where the circle is opaque.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        //用SRC_IN模式绘制原图
        canvas.drawBitmap(bitmap, 0, 0, paint);
        ImageUtils.recycle(bitmap);
        return circleBitmap;
    }
}
