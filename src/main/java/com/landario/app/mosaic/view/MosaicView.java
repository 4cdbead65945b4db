/*
 * Shows a photo and lets the user smear a block mosaic over it, or wipe it back, with a finger.
 * loadImage decodes, rotates and shrinks the file on a worker thread. setBitmap turns it into two
 * pixel arrays plus one average colour per 20-pixel block. The handler then finishes on the thread
 * that built the view by sizing the layout and marking it ready. Touch moves become segments;
 * paintSegment rewrites every block a segment touches in mosaicPixels and copies the whole array
 * into the bitmap that onDraw paints. The listener is told to hide on touch down and to show on
 * touch up or after loading.
 */
package com.landario.app.mosaic.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.mosaic.BitmapUtil;
import com.landario.app.mosaic.entity.Point;
import com.landario.app.mosaic.utils.GeometryHelper;
import com.landario.library.util.BitmapUtils;

import java.io.File;

/**
 * 马赛克view
 *
 */
public class MosaicView extends View {

    @Override
    public void onDraw(Canvas canvas) {
        // Until loading finishes, or after release clears the bitmap, nothing is drawn.
        if (this.bitmap == null) {
            return;
        }

        canvas.drawBitmap(this.bitmap, 0, 0, this.paint);
    }

    /**
     * 指定当前图片所在的物理路径
     */
    private String imagePath;

    /**
     * 马赛克块大小 默认20
     */
    private final int blockSize = 20;
    /**
     * 马赛克块的行数
     */
    private int blockRows;
    /**
     * 马赛克块的列数
     */
    private int blockCols;
    /**
     * 马赛克块数组，每个元素表示马赛克块的颜色
     */
    private int[] blockColors;
    /**
     * 原始的图片数据数组，每个元素表示图片各个像素点的颜色
     */
    private int[] originalPixels;
    /**
     * 马赛克图片数据数组，每个元素表示图片各个像素点的颜色，用来保存马赛克处理后的图片像素信息
     */
    private int[] mosaicPixels;
    /**
     * 图片宽度
     */
    private int bitmapWidth;
    /**
     * 图片高度
     */
    private int bitmapHeight;
    /**
     * View宽度
     */
    private int viewWidth;
    /**
     * View高度
     */
    private int viewHeight;
    /**
     * 作画画笔
     */
    private Paint paint;
    /**
     * 图片操作实体类
     */
    private Bitmap bitmap;
    /**
     * 标志是否图片加载完毕，且可进行后续操作
     */
    private boolean bitmapReady;

    /**
     * 绘制上一个点的x坐标
     */
    private float lastX;
    /**
     * 绘制上一个点的y坐标
     */
    private float lastY;
    /**
     * move阈值
     */
    private final int moveThreshold = 4;

    private static final String ERROR_BAD_BITMAP = "bad bitmap to add mosaic";

    /**
     * 是否打马赛克
     */
    private boolean mosaicEnabled = true;

    /**
     * 是否还原图片
     */
    private boolean restoreEnabled = false;

    public MosaicView(Context context) {
        super(context);
    }

    public MosaicView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MosaicView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 加载图片
     *
     * @param path imagePath 图片路径
     */
    public void loadImage(String path) {
        // A missing or empty path is ignored silently; no loading starts and bitmapReady keeps its
        // value.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return;
        }

        this.imagePath = path;

        new Thread() {
            @Override
            public void run() {
                super.run();
                int rotation = BitmapUtils.readExifRotation(imagePath);
                BitmapFactory.Options option = new BitmapFactory.Options();
                // This first decode fills option with the dimensions only, no pixels, so the
                // target size can be worked out before the real decode.
                option.inJustDecodeBounds = true;
                option.inPreferredConfig = Bitmap.Config.RGB_565;
                BitmapFactory.decodeFile(imagePath, option);
                // Only 90 and 270 degrees swap width and height, since rotation / 90 is then odd.
                if (rotation > 0 && (rotation / 90) % 2 == 1) {
                    viewWidth = option.outHeight;
                    viewHeight = option.outWidth;
                } else {
                    viewWidth = option.outWidth;
                    viewHeight = option.outHeight;

                }

                // Fits the image into the screen keeping its aspect ratio: width is matched first,
                // then height if still too tall. Example, screen 1080x1920 and image 1000x4000:
                // the height check triggers, widthRadio 1.08 gives 1080x4320, then heightRadio
                // 1920/4320 gives 480x1920.
                if (LandaRioApplication.screenWidth < viewWidth || LandaRioApplication.screenHeight < viewHeight) {
                    float widthRadio = LandaRioApplication.screenWidth * 1.0f / viewWidth;
                    viewHeight = Math.round(widthRadio * viewHeight);
                    viewWidth = LandaRioApplication.screenWidth;

                    float heightRadio = LandaRioApplication.screenHeight * 1.0f / viewHeight;
                    if (viewHeight > LandaRioApplication.screenHeight) {
                        viewWidth = Math.round(heightRadio * viewWidth);
                        viewHeight = LandaRioApplication.screenHeight;

                    }
                }

                // The second decode uses options BitmapUtils derives from the measured bounds, the
                // target box and the rotation.
                BitmapFactory.Options decodeOptions = BitmapUtils.applySampleSize(option, viewWidth,
                        viewHeight, rotation);
                Bitmap decoded = BitmapFactory.decodeFile(imagePath, decodeOptions);
                // An undecodable file ends the thread quietly, so no message is sent and the
                // handler never runs.
                if (decoded == null) {
                    return;
                }
                // A mutable RGB_565 copy is made because Bitmap.setPixels works only on mutable
                // bitmaps.
                Bitmap decodeFile = decoded.copy(Bitmap.Config.RGB_565, true);

                if (rotation > 0) {
                    decodeFile = BitmapUtils.rotateBitmap(rotation, decodeFile);
                }

                int width = decodeFile.getWidth();
                int height = decodeFile.getHeight();

                // The decode may still exceed the box; then it is scaled by the smaller ratio,
                // e.g. 1200x900 into 1080x810 gives min(0.9, 0.9) = 0.9, and the oversized source
                // is recycled.
                if (width <= viewWidth && height <= viewHeight) {
                    bitmap = decodeFile;
                } else {
                    float scale = Math.min(viewWidth * 1.0f / width, viewHeight * 1.0f / height);
                    Matrix matrix = new Matrix();
                    matrix.postScale(scale, scale);
                    bitmap = Bitmap.createBitmap(decodeFile, 0, 0, width, height, matrix, true);

                    if (decodeFile != null && !decodeFile.isRecycled()) {
                        decodeFile.recycle();
                    }
                }

                // Pixel arrays and block colours are built here, before the message is sent, so
                // they are complete when handleMessage uses them.
                setBitmap(bitmap);

                // Passes the rest to handler, since layout changes and invalidate belong on the
                // view's thread.
                handler.sendMessage(handler.obtainMessage());
            }
        }.start();

    }

    /**
     * Created without a Looper argument, so it handles messages on the thread that constructs the
     * view.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Writes originalPixels back into the bitmap, so the first frame shows the unedited
            // image.
            bitmap.setPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

            // The view takes the fitted box from loadImage; the bitmap may be smaller and is drawn
            // at the top-left corner.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = viewWidth;
            params.height = viewHeight;
            setLayoutParams(params);

            invalidate();

            // Set last, so touches stay ignored until the layout and pixels above are in place.
            bitmapReady = true;
            if (listener != null) {
                listener.onAnimStateChanged(true);
            }
        }
    };

    /**
     * 设置图片
     *
     * @param bitmap 要设置的图片对象
     */
    public void setBitmap(Bitmap bitmap) {
        // Precondition: a usable bitmap; anything else throws, which on the loader thread stops
        // loading before the message is sent.
        if (bitmap == null || bitmap.getWidth() == 0 || bitmap.getHeight() == 0 || bitmap.isRecycled()) {
            throw new RuntimeException(ERROR_BAD_BITMAP);
        }

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();

        // A partial block counts as a whole one: a height of 45 gives ceil(45 / 20) = 3 rows, the
        // last covering pixels 40 to 44.
        blockRows = (int) Math.ceil(bitmapHeight / (blockSize * 1.0f));
        blockCols = (int) Math.ceil(bitmapWidth / (blockSize * 1.0f));
        blockColors = new int[blockRows * blockCols];

        // Last valid pixel column and row, used to clip edge blocks in averageColor.
        int cloMax = bitmapWidth - 1;
        int rowMax = bitmapHeight - 1;
        originalPixels = new int[bitmapWidth * bitmapHeight];
        mosaicPixels = new int[bitmapWidth * bitmapHeight];

        // 获取图片的所有像素点的信息
        bitmap.getPixels(originalPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        // mosaicPixels starts as a copy of the original and is the array drawing edits;
        // originalPixels stays untouched for restoring.
        bitmap.getPixels(mosaicPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
        // 计算马赛克块的颜色，即该块中所有像素点颜色的平均值
        for (int row = 0; row < blockRows; row++)
            for (int col = 0; col < blockCols; col++)
                blockColors[blockCols * row + col] = averageColor(originalPixels,
                        col * blockSize, row * blockSize, blockSize, cloMax, rowMax);
    }

    /**
     * 获得马赛快块的颜色
     */
    private int averageColor(int[] pixels, int startX, int startY, int blockSize,
                             int maxCols, int maxRows) {

        // Inclusive ends clipped to the image, so edge blocks average only real pixels: for startY
        // 40 in a 45-pixel-high image, endY = min(59, 44) = 44 and five rows are summed.
        int endX = Math.min(startX + blockSize - 1, maxCols);
        int endY = Math.min(startY + blockSize - 1, maxRows);
        // With the 20-pixel blocks passed in, each channel sum is at most 400 * 255 = 102000, well
        // within int.
        int gg = 0, rr = 0, bb = 0;
        for (int hei = startY; hei <= endY; hei += 1) {
            int tmpY = hei * bitmapWidth;
            for (int wid = startX; wid <= endX; wid += 1) {
                int color = pixels[tmpY + wid];
                rr += Color.red(color);
                gg += Color.green(color);
                bb += Color.blue(color);
            }
        }
        int length = (endY - startY + 1) * (endX - startX + 1);
        // Integer division truncates each channel mean, and Color.rgb makes the result fully
        // opaque.
        return Color.rgb(rr / length, gg / length, bb / length);

    }


    /**
     * 设置上一个作画点的坐标
     */
    private void setLastPosition(float x, float y) {
        this.lastX = x;
        this.lastY = y;
    }

    /**
     * 作画方法，移动距离达到阈值时从上一个点到当前点绘制线段
     */
    private void touchMove(float x, float y) {
        // The threshold applies per axis, not to distance: a move of 3 pixels in x and 3 in y
        // paints nothing.
        final float dx = Math.abs(x - this.lastX), dy = Math.abs(y - this.lastY);
        if (dx >= moveThreshold || dy >= moveThreshold) {
            Point startP = new Point(lastX, lastY);
            Point endP = new Point(x, y);
            paintSegment(startP, endP);
            // Updated only when a segment is painted, so the threshold compares the distance
            // since the last painted segment.
            this.lastX = x;
            this.lastY = y;
        }
    }

    /**
     * 设置开启马赛克编辑
     */
    public void setMosaicEnabled(boolean mosaicEnabled) {
        // Both setters keep the two flags opposite; paintSegment checks mosaicEnabled first.
        this.mosaicEnabled = mosaicEnabled;
        this.restoreEnabled = !mosaicEnabled;
    }

    /**
     * 设置开启编辑还原
     */
    public void setRestoreEnabled(boolean restoreEnabled) {
        this.restoreEnabled = restoreEnabled;
        this.mosaicEnabled = !restoreEnabled;
    }

    /**
     * 是否开启马赛克打码编辑
     */
    public boolean isMosaicEnabled() {
        return mosaicEnabled;
    }

    /**
     * 图片是否加载好，是否可进行后续操作（保存、打码、还原等）
     */
    public boolean isBitmapReady() {
        return bitmapReady;
    }

    /**
     * Returns BitmapUtil's path as given; a null or empty one skips the media-scan broadcast that
     * asks the system to index the new file.
     */
    public String saveBitmap() {
        String filePath = BitmapUtil.saveImage(getContext(), bitmap);
        if (!TextUtils.isEmpty(filePath)) {
            Intent intent = new Intent();
            intent.setData(Uri.fromFile(new File(filePath)));
            intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            getContext().sendBroadcast(intent);
        }

        return filePath;
    }

    /**
     * 绘制一条线段，当拖动的时候调用此方法
     */
    private void paintSegment(Point pointA, Point pointB) {
        float startX = pointA.x, startY = pointA.y;
        float endX = pointB.x, endY = pointB.y;

        // Bounding box of the segment in block units, so only blocks it could cross are tested;
        // maX and miX are reused for y. Example: (15,5) to (45,30) gives columns 0 to 2 and rows 0
        // to 1, six candidates.
        float maX = Math.max(startX, endX), miX = Math.min(startX, endX);
        int startBorderX = (int) miX / blockSize;
        int endBorderX = (int) maX / blockSize;
        maX = Math.max(startY, endY);
        miX = Math.min(startY, endY);
        int startBorderY = (int) miX / blockSize;
        int endBorderY = (int) maX / blockSize;

        for (int r = startBorderY; r <= endBorderY; r++) {
            for (int c = startBorderX; c <= endBorderX; c++) {
                // 计算矩形的左上角和右下角坐标
                Rect blockRect = new Rect(c * blockSize, r * blockSize,
                        (c + 1) * blockSize,
                        (r + 1) * blockSize);

                // 如果线段与矩形相交，或者线段的端点位于矩形内，则该像素块需要修改颜色
                if (GeometryHelper.lineIntersectsRect(pointA.copy(), pointB.copy(), blockRect)) {
                    // Pixel ranges are end-exclusive and clipped to the bitmap, so a partial edge
                    // block is filled only where pixels exist.
                    int pixelStartY = r * blockSize,
                            pixelEndY = Math.min(pixelStartY + blockSize, bitmapHeight);
                    int pixelStartX = c * blockSize,
                            pixelEndX = Math.min(pixelStartX + blockSize, bitmapWidth);
                    for (int hei = pixelStartY; hei < pixelEndY; hei++) {
                        for (int wid = pixelStartX; wid < pixelEndX; wid++) {

                            int index = bitmapWidth * hei + wid;
                            // Mosaic fills the block with its precomputed average; restore copies
                            // the original pixels back.
                            if (mosaicEnabled) {
                                mosaicPixels[index] = blockColors[blockCols * r + c];
                            } else if (restoreEnabled) {
                                mosaicPixels[index] = originalPixels[index];
                            }
                        }
                    }
                }
            }
        }

        // 显示图片
        bitmap.setPixels(mosaicPixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);
    }

    /**
     * 常见触摸事件的响应
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final float x = event.getX(), y = event.getY();

        if (!bitmapReady) {
            return true;
        }

        // Other actions, such as cancel or extra pointers, match no case and are just consumed.
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onAnimStateChanged(false);
                }

                // Records the start point without painting, so a tap alone changes no pixels.
                setLastPosition(Math.abs(x), Math.abs(y));
                invalidate();
                break;

            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onAnimStateChanged(true);
                }
                invalidate();
                break;

            case MotionEvent.ACTION_MOVE:
                touchMove(Math.abs(x), Math.abs(y));
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Afterwards onDraw draws nothing until loadImage or setBitmap builds the bitmap and
        // arrays again.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }

        if (blockColors != null) {
            blockColors = null;
        }

        if (originalPixels != null) {
            originalPixels = null;
        }

        if (mosaicPixels != null) {
            mosaicPixels = null;
        }
    }

    ToolBarAnimListener listener;

    public void setToolBarAnimListener(ToolBarAnimListener listener) {
        this.listener = listener;
    }

    public interface ToolBarAnimListener {
        void onAnimStateChanged(boolean show);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops a pending load message so handleMessage does not touch the layout after detach.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
