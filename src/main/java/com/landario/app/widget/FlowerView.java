/*
 * Draws falling, spinning sprites. configure sets the drawing area, offset, scale and speed table;
 * loadBitmaps decodes six images; initFlowers then creates 50 flowers, each placed at random by
 * reset. Each onDraw moves every flower still in the area down by its speed and turns it. Flowers
 * that leave the area are skipped, not reset. configure and loadBitmaps must run before
 * initFlowers, because reset reads both the speed table and the bitmaps.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;

import com.landario.app.R;

import java.util.Random;

public class FlowerView extends View {
    Bitmap[] bitmaps = new Bitmap[6];
    MyFlower[] flowers = new MyFlower[50];
    Random random = new Random();
    Matrix matrix = new Matrix();
    /**
     * Defaults used until configure is called.
     */
    int screenWidth = 480;
    int screenHeight = 800;
    int offsetX = 0;
    int offsetY = 0;
    /**
     * Stays 0 until configure, which would make every speed 0.
     */
    float scale = 0;
    private Integer[] speeds;

    public FlowerView(Context context) {
        super(context);
    }

    public FlowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void configure(int width, int height, int offsetX, int offsetY, float fscale) {
        screenWidth = width;
        screenHeight = height;
        scale = fscale;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Five speeds in px per frame, e.g. scale 2 gives 4, 6, 10, 6 and 8.
        speeds = new Integer[]{(int) (2 * scale), (int) (3 * scale), (int) (5 * scale), (int) (3 * scale), (int) (4 * scale)};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < flowers.length; i++) {
            MyFlower flower = flowers[i];
            if (flower != null) {
                // Flowers past the bottom or right edge are skipped, not reset, so each one falls
                // only once.
                if (flower.posY > screenHeight + offsetY ||
                        flower.posX > screenWidth + offsetX) {
                    continue;
                }
                canvas.save();
                // Position is advanced before drawing, so the first frame already shows a flower
                // one step down.
                flower.posY += flower.speed;
                matrix.reset();
                matrix.setScale(flower.flowerScale, flower.flowerScale);
                // setMatrix replaces the canvas's current matrix with a pure scale, so positions
                // are scaled too, e.g. posX 100 at scale 1.5 lands at 150 px.
                canvas.setMatrix(matrix);
                canvas.rotate(flower.rotation, flower.posX, flower.posY);
                // Type 0 turns by -2 degrees per frame, type 2 by +2, and type 1 keeps its
                // starting angle.
                if (flower.type == 0) {
                    flower.rotation -= 2;
                } else if (flower.type == 1) {

                } else {
                    flower.rotation += 2;
                }
                canvas.drawBitmap(flower.bitmap, flower.posX, flower.posY, null);
                canvas.restore();
                flowers[i] = flower;
            }
        }
    }

    public void loadBitmaps() {
        Resources res = getContext().getResources();
        bitmaps[0] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_color_bar_green);
        bitmaps[1] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_color_bar_red1);
        bitmaps[2] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_color_bar_red2);
        bitmaps[3] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_hot_green);
        bitmaps[4] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_hot_red);
        bitmaps[5] = BitmapFactory.decodeResource(res, R.drawable.ic_upgrade_hot_yellow);
    }

    public void recycleBitmaps() {
        if (bitmaps != null) {
            int length = bitmaps.length;
            for (int i = 0; i < length; i++) {
                Bitmap b = bitmaps[i];
                if (b != null) {
                    // A second call skips bitmaps that are already recycled.
                    if (!b.isRecycled()) {
                        b.recycle();
                    }
                }
            }
        }
    }

    public void initFlowers() {
        for (int i = 0; i < flowers.length; i++) {
            flowers[i] = new MyFlower();
        }
    }

    class MyFlower {
        int posX;
        int posY;
        float flowerScale;
        int speed;
        int rotation;
        Bitmap bitmap;
        /*0 left, 1 straight, 2 right*/
        int type;

        public void reset() {
            // nextFloat lies in [0, 1), so the final scale is in (0.5, 1) or exactly 0.8.
            float fs = random.nextFloat();
            // x falls in [offsetX + 80*scale, offsetX + screenWidth), e.g. 80 to 479 for width 480
            // and scale 1; screenWidth must exceed 80*scale, or nextInt gets a bound that is not
            // positive.
            posX = (offsetX + random.nextInt(screenWidth - Math.round(80 * scale))) + Math.round(80 * scale);
            posY = 0;
            if (fs >= 2) {
                fs = 2f;
            } else if (fs <= 0.5) {
                fs = 0.8f;
            }
            flowerScale = fs;
            // speeds is null until configure runs.
            speed = speeds[random.nextInt(5)];
            bitmap = bitmaps[random.nextInt(6)];
            // The starting angle is 0 to 179 degrees.
            rotation = random.nextInt(180);
            type = random.nextInt(3);
        }

        public MyFlower() {
            reset();
        }
    }
}
