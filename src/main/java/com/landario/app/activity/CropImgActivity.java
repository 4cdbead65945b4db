/*
 * Shows a local image in a zoomable view between two bars whose heights leave a window of screen
 * width times percent, then snapshots the screen and cuts out that window as the crop. onCreate
 * reads the path and ratio and loads the image; onResume measures the status bar height and sizes
 * the bars 50 ms later, setting barHeight and cropMargin. cropAndSave relies on both values, which
 * stay 0 until that delayed step runs. A successful save returns the new file's path under "extra"
 * with RESULT_OK.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ui.photo.PhotoView;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

/**
 * 图片裁剪
 */
public class CropImgActivity extends BaseActivity {

    @Bind(R.id.parent_layout)
    RelativeLayout    parentLayout;
    @Bind(R.id.crop_img_photo_view)
    PhotoView         photoView;
    @Bind(R.id.crop_img_top_layout)
    RelativeLayout    topLayout;
    @Bind(R.id.crop_img_bottom_layout)
    RelativeLayout    bottomLayout;
    @Bind(R.id.crop_img_cancle_text)
    TextView          cancleText;
    @Bind(R.id.crop_img_select_text)
    TextView          okText;

    // 图片路径
    private String filePath = "";

    // 屏幕高度
    private int screenHeight;

    // 间隔
    private int cropMargin;

    // 比例
    private float percent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_crop_img_layout);
        ButterKnife.bind(this);

        this.readIntentExtras();
        this.initViews();
    }

    private void readIntentExtras() {
        filePath = getIntent().getStringExtra("file_path");
        // With no "percent" extra the ratio is 1, so the crop window is square.
        percent = getIntent().getFloatExtra("percent", 1f);
    }

    private void initViews() {
        photoView.setAllowParentInterceptOnEdge(false);
        photoView.update();

        cancleText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        okText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Disabling before cropping and re-enabling 50 ms later ignores a second tap in
                // that window; the re-enable cannot run before the synchronous cropAndSave
                // returns.
                okText.setEnabled(false);
                CropImgActivity.this.cropAndSave();
                okText.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        okText.setEnabled(true);
                    }
                }, 50);

            }
        });

        mImageLoaderWrapper.init(this).display(photoView, "file://" + filePath,
                ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

                        // FIT_CENTER is applied only after loading finishes, so the loaded bitmap
                        // starts scaled to fit the view.
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
    }

    /**
     * These three fields are shared: the onResume runnable sets barHeight, cropAndSave fills both
     * bitmaps, and onDestroy recycles them.
     */
    Bitmap screenBitmap;
    Bitmap croppedBitmap;
    int    barHeight;

    private void cropAndSave() {

        // 获取屏幕全图
        View decorView = this.getWindow().getDecorView();
        // Enabling and building the drawing cache gives a bitmap of the whole window, status bar
        // area included; a null result shows the failure toast.
        decorView.setDrawingCacheEnabled(true);
        decorView.buildDrawingCache();
        screenBitmap = decorView.getDrawingCache();

        if (screenBitmap != null) {
            try {

                String tmp = "image_" + System.currentTimeMillis() + ".jpg";

                // The strip's height follows the same ratio as the gap between the bars, e.g.
                // width 1080 and percent 0.75 give 810 rows.
                int needHeight = Math.round(LandaRioApplication.screenWidth * percent);

                // 图片起始点
                float topY = topLayout.getY();
                // topLayout's y is measured in its parent, so barHeight moves it into snapshot
                // coordinates and the +0.5 rounds before truncation, e.g. topY 0, cropMargin 390,
                // barHeight 60 give row 450.
                int y = (int) (topY + cropMargin + 0.5f) + barHeight;
                Logger.error("topY ---> " + topY + "  barHeight ---> " + barHeight + "y ---> " + y);

                // If y plus needHeight goes past the bottom of the cache, this throws. The catch
                // below prints the error and shows a message.
                croppedBitmap = Bitmap.createBitmap(screenBitmap, 0, y, LandaRioApplication.screenWidth, needHeight);

                String filePath = BitmapUtils.saveBitmapToDir(
                        Tools.getExternalStorageFile(this, "Landario/imgs/"), croppedBitmap, tmp);

                // An empty path from the save leaves the screen open with no message.
                if (!TextUtils.isEmpty(filePath)) {
                    Intent intent = new Intent();
                    intent.putExtra("extra", filePath);
                    this.setResult(RESULT_OK, intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast("设置失败！");
            }
        } else {
            ToastUtil.showToast("设置失败！");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Waiting 50 ms lets the window finish layout, so the visible display frame's top gives
        // the status bar height.
        parentLayout.postDelayed(new Runnable() {

            @Override
            public void run() {
                Rect rect = new Rect();
                Window window = CropImgActivity.this.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                barHeight = rect.top;

                // 获取屏幕高度
                screenHeight = LandaRioApplication.screenHeight - barHeight;

                // 计算上下间隔
                cropMargin = Math.round((screenHeight - LandaRioApplication.screenWidth * percent) / 2.0f);

                // 设置上间隔
                RelativeLayout.LayoutParams topLayoutParams = (RelativeLayout.LayoutParams) topLayout
                        .getLayoutParams();
                // Each bar's height is cropMargin, so the space left between them matches
                // needHeight in cropAndSave.
                topLayoutParams.height = cropMargin;
                topLayout.setLayoutParams(topLayoutParams);

                // 设置下间隔
                RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout
                        .getLayoutParams();
                bottomLayoutParams.height = cropMargin;
                bottomLayout.setLayoutParams(bottomLayoutParams);
            }
        }, 50);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (screenBitmap != null && !screenBitmap.isRecycled()) {
            ImageUtils.recycleBitmap(screenBitmap);
        }

        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            ImageUtils.recycleBitmap(croppedBitmap);
        }
    }
}
