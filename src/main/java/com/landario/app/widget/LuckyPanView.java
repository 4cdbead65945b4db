/*
 * Draws an eight-sector prize wheel on a translucent SurfaceView and animates it spinning to a
 * chosen sector. setWheels stores the sector data and starts loading each icon, then drawStatic
 * renders the wheel either when every icon arrives within 1500 ms or when a delayed handler
 * message fires, and CallBack.onResult reports that draw. The wheel face is rendered once into
 * wheelBitmap by createWheelBitmap and drawLabels and reused for every frame. A background thread
 * started in surfaceCreated calls drawFrame about every 50 ms while rotating is set. startSpin,
 * spinToSector, startDecelerate and reset drive it by writing speed, rotation and the rotating,
 * decelerating and pendingComplete flags, which the UI thread and the drawing thread share.
 */
package com.landario.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.WheelEntity;
import com.landario.app.interf.CallBack;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.util.ArrayList;

public class LuckyPanView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    /**
     * Screen density, written by each constructor from the view's resources and used for every dp
     * conversion in the drawing code; being static, it is shared by all instances.
     */
    public static float density;

    /**
     * Sector count used by findSector and spinToSector; the drawing code separately hard-codes 45°
     * per sector, which matches this value of 8.
     */
    private int sectorCount = 8;

    //转盘总度数
    private volatile float rotation = 0;

    /**
     * Degrees added to rotation per frame: startSpin sets 50, spinToSector a computed value, and
     * while decelerating it drops by 1 each frame until it reaches 0.
     */
    private double speed;
    /**
     * Canvas locked by whichever of drawFrame or drawStatic is drawing, and posted back in that
     * method's finally block.
     */
    private Canvas canvas;

    //画圈的画笔
    private Paint background, textPaint, pointerPaint,
            strokePaint, crossPaint, dimPaint;

    /**
     * wheelBitmap caches the rendered wheel face and is rebuilt by drawStatic whenever it is null
     * or recycled; pointerBitmap is drawn unrotated on top of it.
     */
    private Bitmap wheelBitmap, pointerBitmap;
    private SurfaceHolder holder;

    /**
     * Set by startDecelerate so drawFrame calls the listener once when speed reaches 0; cleared
     * just before that call and by startSpin, spinToSector and reset.
     */
    private boolean pendingComplete = false;

    //绘制旋转标志
    private boolean rotating = false;

    //是否减速
    private boolean decelerating;
    /**
     * Cleared in surfaceDestroyed to end the drawing loop.
     */
    private volatile boolean running;
    private Handler handler;


    /**
     * Time of the last setWheels call; icons that finish loading 1500 ms or more after it no
     * longer trigger a redraw.
     */
    private long startTime;
    private int radius, center, paddingLeft;

    private CallBack callBack;
    //存储文字和图片信息
    private ArrayList<WheelEntity.Wheel> wheels;

    Path path;

    //绘制线程
    private volatile Thread thread;

    //定义转盘的监听接口
    public interface OnLuckyPanCompleteListener {
        //转动完成后进行操作
        void onComplete();
    }

    //定义成员变量
    private OnLuckyPanCompleteListener listener;

    /**
     * Drops the pending 1500 ms fallback message, so drawStatic and the callback do not run after
     * the view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public LuckyPanView(Context context) {
        this(context, null);
    }

    public LuckyPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bound to the constructing thread's looper. Message 0 is the fallback sent by setWheels:
        // it forces the face to be rebuilt with whatever icons have loaded (drawLabels substitutes
        // a bundled icon for missing ones) and then reports to the callback.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0) {
                    wheelBitmap = null;
                    drawStatic();
                    //画完转盘后回调
                    if (callBack != null) {
                        callBack.onResult(null);
                    }
                }
            }
        };

        //获取屏幕信息
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
        density = getResources().getDisplayMetrics().density;

        //实例化画笔
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dimPaint.setColor(Color.parseColor("#313131"));
        background = new Paint(Paint.ANTI_ALIAS_FLAG);
        background.setColor(Color.parseColor("#f2ebd7"));
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.parseColor("#313131"));
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setColor(Color.parseColor("#313131"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.parseColor("#313131"));
        textPaint.setTextSize(15 * density);
        textPaint.setStrokeWidth(4 * density);

        path = new Path();

        //准备画笔要画的图片
        pointerBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_lucky_pan_pointer);

        //设置焦点,设置常亮
        setFocusable(true);
        setFocusableInTouchMode(true);
        setKeepScreenOn(true);
        // Draws the surface above its window, so pixels cleared to transparent show the content
        // beneath the view.
        setZOrderOnTop(true);

        //设置SurfaceView背景透明
        holder = getHolder();
        //Bitmap format申明为canvas支持透明度，这样才能让背景透明。
        holder.addCallback(this);
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Forces a square from the smaller measured side; center ignores padding while radius
        // subtracts it. Example: 600×800 with 20 px left and right padding gives width 600, radius
        // 280 and center 300.
        int width = Math.min(getMeasuredWidth(), getMeasuredHeight());

        //内边距的处理，计算半径和中心点位置
        radius = width - getPaddingLeft() - getPaddingRight();
        radius /= 2;

        paddingLeft = getPaddingLeft();

        //中点
        center = width / 2;

        setMeasuredDimension(width, width);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        //SurfaceView创建的时候
        Logger.error("surfaceCreated  ---> ");
        // The wheel can only be drawn once setWheels has supplied data; before that the first draw
        // comes from setWheels' own path.
        if(!Tools.isListEmpty(wheels)) {
            drawStatic();
        }
        // A new drawing thread starts on every surface creation. surfaceDestroyed clears running,
        // and a loop that is no longer the current thread ends after its current pass.
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        //停止线程,SurfaceView被释放的时候
        running = false;
    }

    @Override
    public void run() {
        //线程run()方法，不断循环绘图
        while (running && thread == Thread.currentThread()) {
            //获取系统时间
            long stime = System.currentTimeMillis();

            // While not rotating the loop only sleeps, leaving the last drawn image on the
            // surface.
            if (rotating) {
                drawFrame();
            }

            long etime = System.currentTimeMillis();

            //每帧至少间隔50ms
            if (etime - stime < 50) {
                try {
                    Thread.sleep(50 - (etime - stime));
                } catch (InterruptedException e) {
                    // An interrupt only shortens this pause; the loop continues until running is
                    // cleared or a newer thread replaces this one.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Draws one frame and then advances the state, so each frame shows the angle from before this
     * step's increment. Example with decelerating set and speed 3: the steps add 3, 2 and 1
     * degrees, speed reaches 0, rotating and decelerating are cleared and the listener fires. This
     * runs on the drawing thread, so onComplete is called off the UI thread.
     */
    private void drawFrame() {
        //转盘旋转动效
        try {
            //锁定画布进行绘制
            canvas = holder.lockCanvas();
            if (canvas != null) {
                //draw something , 清理画布
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                // If wheelBitmap has not been built yet the frame is only cleared, though the
                // angle below still advances.
                float des = rotation;
                //当前度数
                if (wheelBitmap != null) {
                    Matrix matrix = new Matrix();
                    //设置旋转角度
                    matrix.setRotate(des % 360, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);
                    canvas.drawBitmap(wheelBitmap, matrix, null);
                    // wheelBitmap has the view's size, so these offsets centre the pointer just as
                    // the translate in drawStatic does.
                    float px = (wheelBitmap.getWidth() - pointerBitmap.getWidth()) / 2;
                    float py = (wheelBitmap.getHeight() - pointerBitmap.getHeight()) / 2;
                    canvas.drawBitmap(pointerBitmap, px, py, pointerPaint);
                }

                //按当前速度累加旋转角度
                rotation += speed;

                //减速
                if (decelerating) {
                    // Losing 1 per frame, a spin that starts braking at integer speed v covers
                    // v(v+1)/2 degrees; spinToSector chooses v from this sum.
                    speed -= 1;
                }

                //停止减速,加了判断“pendingComplete”，保证“complete”只执行一次
                if (speed <= 0) {
                    //停止减速
                    speed = 0;
                    decelerating = false;
                    rotating = false;
                    // pendingComplete limits onComplete to one call per startDecelerate, and it is
                    // cleared before the listener runs.
                    if (listener != null && pendingComplete) {
                        Logger.error("complete --------->");
                        pendingComplete = false;
                        listener.onComplete();
                    }
                }

                //当前旋转的角度
                findSector(rotation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Draws the wheel unrotated with the pointer centred, first rebuilding wheelBitmap when it is
     * null or recycled. Any exception, such as a zero-sized view while the face is built, is
     * caught and the frame is skipped.
     */
    private void drawStatic() {
        //初始化画转盘
        Logger.error("initDrawBitmap  ---> ");
        try {
            canvas = holder.lockCanvas();
            Logger.error("mCanvas --> " + canvas);
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                // Forces anti-aliasing and bitmap filtering on for every draw on this canvas,
                // including the bitmap drawn with a null paint.
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Logger.error("mRadius --> " + radius);
                //画转盘
                if (wheelBitmap == null || wheelBitmap.isRecycled()) {
                    wheelBitmap = createWheelBitmap(wheels);
                }
                Matrix matrix = new Matrix();
                //设置旋转角度
                matrix.setRotate(0, wheelBitmap.getWidth() / 2, wheelBitmap.getHeight() / 2);

                //绘制
                canvas.drawBitmap(wheelBitmap, matrix, null);
                // Moves the origin to the wheel centre so the pointer is centred by offsetting
                // half its size.
                canvas.translate(center, center);
                float px = -pointerBitmap.getWidth() / 2;
                float py = -pointerBitmap.getHeight() / 2;
                canvas.drawBitmap(pointerBitmap, px, py, pointerPaint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    //画文字
    private void drawLabels(ArrayList<WheelEntity.Wheel> wheels, Canvas canvas) {
        // Text arc bounds, inset 38 dp from the bitmap edges, so the arc radius is center minus 38
        // dp.
        RectF rectF = new RectF(38 * density, 38 * density, center * 2 - 38 * density, center * 2 - 38 * density);

        final int labelCount = wheels.size();

        // Text length is divided by this radius to get an angle; it is 3 dp larger than the arc's
        // own radius.
        float radiu2 = center - 35 * density;
        //通过for循环绘制每个区域
        for (int i = 0; i < labelCount; i++) {
            path.reset();

            //measureWidth文字的长度，radiu2是半径
            float measureWidth = textPaint.measureText(wheels.get(i).title);
            //文字长度对应的弧度
            float ditu = measureWidth / radiu2;
            Logger.error("measureWidth --->" + measureWidth + " radiu2  ---> " + radiu2
                    + " jiaodu ---> " + ditu);

            //得到角度
            float jiaodu = (float) (ditu * 180 / Math.PI);

            float startAngle;
            // Sector i starts at (270 + 45i) mod 360 in canvas angles, which run clockwise from 3
            // o'clock, so i = 0 starts at 12 o'clock, i = 2 at 0° and i = 7 at 225°. Example: a 90
            // px title with radiu2 230 spans 0.391 rad, about 22.4°, so for i = 2 its arc starts
            // at (45 − 22.4) / 2 ≈ 11.3°.
            if (i == 0 || i == 1) {
                startAngle = 270 + 45 * i;
            } else {
                startAngle = 0 + 45 * (i - 2);
            }

            path.addArc(rectF, startAngle + (45 - jiaodu) / 2, jiaodu);

            // isred equal to "1" selects the first text colour; any other value, null included,
            // gives the second.
            if ("1".equals(wheels.get(i).isred)) {
                textPaint.setColor(Color.parseColor("#d30000"));
            } else {
                textPaint.setColor(Color.parseColor("#323232"));
            }

            //画路径文字
            canvas.drawTextOnPath(wheels.get(i).title, path, 0, 0, textPaint);

            Bitmap bmp = wheels.get(i).bitmap;
            // Items whose icon has not loaded use a bundled drawable, decoded again on each call.
            if (bmp == null || bmp.isRecycled()) {
                bmp = BitmapFactory.decodeResource(getResources(), R.drawable.ic_share_copy);
            }

            int bh = bmp.getWidth();
            int bv = bmp.getHeight();

            //开始画图标
            canvas.translate(center, center);
            canvas.rotate(i * 45 + 22.5f);
            canvas.drawBitmap(bmp, -bh / 2, -(bv + 55 * density), null);
            canvas.rotate(-(i * 45 + 22.5f));
            //平移回原点
            canvas.translate(-center, -center);
            canvas.save();
        }
        path.close();
    }

    //画转盘
    private Bitmap createWheelBitmap(ArrayList<WheelEntity.Wheel> wheelBitmaps) {
        // 创建画布
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        // Renders the face at the view's current size: a filled disc, four lines through the
        // centre splitting it into eight 45° sectors, a ring 10 dp inside the edge, another 55 dp
        // inside, then the labels. The view must be laid out, since createBitmap rejects a zero
        // width or height.
        Canvas canvas = new Canvas(bitmap);

        //画圆(x,y,radiu,Paint)
        canvas.drawCircle(center, center, radius, background);

        crossPaint.setStrokeWidth(2 * density);
        float radiu = radius - 10 * density;
        int yuandian2start = 10;
        int yuandian2end = 10;
        // radiu / √2, so the diagonal ends lie on the outer ring; for radiu 270 the offset is
        // about 190.9 on each axis.
        float distance = (float) Math.sqrt(radiu * radiu / 2);
        Logger.error("radiu ---> " + radiu +
                "  distance ---> " + distance);
        //画第一根线
        canvas.drawLine(center - distance, center - distance,
                center + distance, center + distance, crossPaint);
        //画第二根线
        canvas.drawLine(center - distance, center + distance,
                center + distance, center - distance, crossPaint);

        //画竖线和横线
        canvas.drawLine(center - 1, Math.round(yuandian2start * density),
                center - 1, center * 2 - Math.round(yuandian2end * density), crossPaint);
        canvas.drawLine(Math.round(yuandian2start * density), center - 1,
                center * 2 - Math.round(yuandian2end * density), center + 1, crossPaint);
        //外圈
        strokePaint.setStrokeWidth(Math.round(3 * density));
        canvas.drawCircle(center, center, radiu, strokePaint);
        //内圈
        strokePaint.setStrokeWidth(Math.round(2 * density));
        canvas.drawCircle(center, center, radius - Math.round(55 * density), strokePaint);
        canvas.save();
        drawLabels(wheelBitmaps, canvas);
        canvas.save();
        return bitmap;
    }

    public void findSector(float rotation) {
        //当前角度
        //注意取余
        float deg = (rotation + 90) % 360;

        for (int i = 0; i < sectorCount; i++) {
            float start = 360 - (i + 1) * (360 / sectorCount);
            float end = 360 + start - 360 / sectorCount * i;
            if (deg > start && deg < end) {
                break;
            }
        }
    }

    //开始旋转
    public void startSpin() {
        // Spins at a constant 50° per frame with braking off until spinToSector or startDecelerate
        // is called; clearing pendingComplete prevents a stale completion.
        decelerating = false;
        pendingComplete = false;
        //开始旋转
        speed = 50;
        rotating = true;
    }

    //旋转到指定item
    public void spinToSector(int index) {
        //分区扇形角度
        float deg = 360 / sectorCount;
        //算出和0度(指针位置)交叉点扇形角度差
        float cha = 360 - (index + 1) * deg + deg / 2;
        //取最小值
        float min = (float) (Math.sqrt((1080 + cha) * (sectorCount * 1) + 1) - 1) / 2;
        //取最大值
        float max = (float) (Math.sqrt((deg + cha - (deg / 2 + 5) + 1080) * (sectorCount * 1) + 1) - 1) / 2;
        // The speed is picked between min and max, the solutions of v(v+1)/2 = D for the braking
        // distance D; with sectorCount at 8, sectorCount * 1 supplies the 8 in v = (√(8D + 1) − 1)
        // / 2. min aims at three full turns plus cha, max 17.5° further. Example for index 0: deg
        // 45, cha 337.5, min ≈ 52.75, max ≈ 53.07.
        this.speed = (float) ((max - min) * Math.random() + min);
        Logger.error("speed ---> " + speed);
        decelerating = false;
        pendingComplete = false;
        rotating = true;
        // Runs at the chosen speed for 300 ms, then startDecelerate sets rotation to 0 so the
        // braking distance counts from angle 0, as the speed calculation assumes.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startDecelerate();
            }
        }, 300);
    }


    /**
     * Also brakes a spin begun by startSpin: from speed 50 that takes 50 frames and covers 1275°.
     */
    public void startDecelerate() {
        //开始减速
        rotation = 0;
        decelerating = true;
        pendingComplete = true;
    }

    public void reset() {
        // startDecelerate sets pendingComplete; it is cleared again once rotating and speed are, so a
        // frame still being drawn when the wheel is reset doesn't report a completed spin.
        startDecelerate();
        rotating = false;
        speed = 0;
        pendingComplete = false;
        drawStatic();
    }

    public boolean isSpinning() {
        // Reads speed only; reset() sets speed to 0.
        return speed == 0 ? false : true;
    }

    /**
     * 返回是否正在减速
     */
    public boolean isDecelerating() {
        return decelerating;
    }

    //监听
    public void setListener(OnLuckyPanCompleteListener listener) {
        this.listener = listener;
    }

    //设置转盘的文字和图片数据
    public void setWheels(ArrayList<WheelEntity.Wheel> wheels, CallBack callBack) {
        // wheels must be non-null, since its size is read below; each icon is requested at 37 dp
        // square, and the 1500 ms message below is the fallback draw if not all icons arrive in
        // time.
        this.wheels = wheels;
        this.callBack = callBack;

        int drawableSize = Math.round(37 * LandaRioApplication.density);
        int size = wheels.size();
        for (int i = 0; i < size; i++) {
            loadWheelImage(wheels.get(i), drawableSize);
        }

        startTime = System.currentTimeMillis();
        handler.sendEmptyMessageDelayed(0, 1500);
        holder.addCallback(this);
    }

    //加载转盘的图标
    private void loadWheelImage(final WheelEntity.Wheel item, int drawableSize) {
        // Without a live Activity context no icon is requested, leaving the fallback message to
        // draw the wheel with the bundled icon.
        if (!(getContext() instanceof Activity) || !ContextUtil.isActivityAlive((Activity)getContext())) {
            return;
        }

        ImageLoaderFactory.getInstance().init(getContext()).loadBitmap(drawableSize, drawableSize,
                item.image, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (item != null && loadedImage != null && !loadedImage.isRecycled()) {
                            item.bitmap = loadedImage;
                        }

                        if (Tools.isListEmpty(wheels)) {
                            return;
                        }

                        boolean allBitmapDone = true;
                        for (WheelEntity.Wheel wheel : wheels) {
                            if (wheel.bitmap == null || wheel.bitmap.isRecycled()) {
                                allBitmapDone = false;
                                break;
                            }
                        }

                        // Redraws early only when every item now has a bitmap and the 1500 ms
                        // fallback has not fired; removing all handler messages cancels that
                        // fallback so it does not draw and report a second time. Icons finishing
                        // later are only stored and appear when wheelBitmap is next rebuilt.
                        if (allBitmapDone && System.currentTimeMillis() - startTime < 1500) {
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }

                            // Clearing the cached face makes drawStatic rebuild it with the loaded
                            // icons.
                            wheelBitmap = null;
                            drawStatic();

                            if (callBack != null) {
                                callBack.onResult(null);
                            }
                        }
                    }
                }, null);
    }
}
