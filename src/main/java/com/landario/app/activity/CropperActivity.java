/*
 * Lets the user pick a region of an image and returns that region saved as a new file. The path
 * arrives in the "file_path" extra; initView loads the image, scaled to the screen size and turned
 * upright by its EXIF rotation, into the crop view. Tapping the title bar's right text takes the
 * cropped bitmap on the UI thread, writes it to a timestamped jpg under Landario/imgs/ on a
 * background task, and then finishes with the saved path under the same key and result code 2.
 * initData must run before loadSourceBitmap, since that method reads filePath.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.ui.cropper.CropImageView;
import com.landario.app.utils.Tools;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.WWMAsyncTask;

/**
 * 裁剪页面
 */
public class CropperActivity extends BaseImpActivity {

    /**
     * The same key names the incoming source path and the outgoing saved path.
     */
    public static final String EXTRA_FILE_PATH = "file_path";

    private CropImageView cropImageView;

    private Bitmap sourceBitmap;

    private Bitmap croppedBitmap;

    private String filePath = "";

    /**
     * At most one save task is kept: a new tap destroys any earlier task before creating its
     * replacement.
     */
    private WWMAsyncTask<String> saveTask;

    @Override
    protected void initData(Bundle savedInstanceState) {
        filePath = getIntent().getStringExtra(EXTRA_FILE_PATH);
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    @Override
    protected void initView() {
        cropImageView = (CropImageView) findViewById(R.id.cropImageView);
        backImage.setImageResource(R.drawable.icon_cancle);
        titleLayout.setBackgroundColor(Color.parseColor("#90000000"));
        titleText.setTextColor(this.getResources().getColor(R.color.white));
        titleText.setText("图片裁剪");
        rightText.setTextColor(this.getResources().getColor(R.color.white));
        rightText.setText("完成");

        parentLayout.setBackgroundColor(Color.parseColor("#60000000"));

        loadSourceBitmap();
    }

    @Override
    public int getLayoutResourceId() {

        return R.layout.wenwan_cropper_layout;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    private void loadSourceBitmap() {
        // The two-element array gives screen width and height as the decode bounds; on a null
        // result the crop view gets no image.
        sourceBitmap = BitmapUtils.decodeFileCompressed(filePath, new int[]{LandaRioApplication.screenWidth, LandaRioApplication.screenHeight});
        if (sourceBitmap != null) {
            int degree = BitmapUtils.readExifRotation(filePath);
            // Only a positive EXIF rotation triggers a turn, and the rotated bitmap replaces
            // sourceBitmap, so onDestroy recycles the one on screen.
            if (degree > 0) {
                sourceBitmap = BitmapUtils.rotateBitmap(degree, sourceBitmap);
            }
            cropImageView.setImageBitmap(sourceBitmap);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_text: {
                // The crop is read here on the UI thread; the background task only writes this
                // already captured bitmap to disk.
                croppedBitmap = cropImageView.getCroppedImage();

                if (saveTask != null) {
                    saveTask.destory();
                }
                // Created without a type argument, so doInBackground returns Object and
                // onPostExecute casts it back to the saved path string.
                saveTask = new WWMAsyncTask() {

                    @Override
                    public Object doInBackground() {
                        return saveImage();
                    }

                    @Override
                    public void onPostExecute(Object result) {
                        returnResult((String) result);
                    }

                    public String saveImage() {
                        String tmp = "image_" + System.currentTimeMillis() + ".jpg";
                        // The file name uses the current time in milliseconds, so each save
                        // creates a new file rather than replacing an earlier crop.
                        String filePath = BitmapUtils.saveBitmapToDir(
                                Tools.getExternalStorageFile(CropperActivity.this, "Landario/imgs/"), croppedBitmap,
                                tmp);
                        return filePath;
                    }

                    public void returnResult(String filePath) {
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_FILE_PATH, filePath);
                        // Callers must test for result code 2, not RESULT_OK; the activity
                        // finishes even if the saved path is null or empty.
                        CropperActivity.this.setResult(2, intent);
                        CropperActivity.this.finish();
                    }
                };
                saveTask.execute();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here and page end in onPause bracket the time the screen is visible, keyed by
        // the simple class name.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The recycled check guards against recycling the source bitmap a second time.
        if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }
        if (saveTask != null) {
            saveTask.destory();
        }
        if (croppedBitmap != null && !croppedBitmap.isRecycled()) {
            croppedBitmap.recycle();
        }
    }
}
