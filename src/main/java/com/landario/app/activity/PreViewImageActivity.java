/*
 * Shows one image full screen on a translucent black background, under a floating title bar with
 * no divider line. initData reads the "url" and "path" extras, and initView attaches a
 * PhotoViewAttacher so the image can be zoomed and panned. It loads the local file when path names
 * an existing file, otherwise the url. A tap shows a toast with the tap position, and onDestroy
 * detaches the drawable from the view.
 */
package com.landario.app.activity;

import android.graphics.RectF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

import java.io.File;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PreViewImageActivity extends BaseImpActivity implements
        PhotoViewAttacher.OnMatrixChangedListener,
        PhotoViewAttacher.OnPhotoTapListener {

    private ImageView imageView;

    private PhotoViewAttacher attacher;

    private String url, path;

    @Override
    protected void initData(Bundle savedInstanceState) {
        this.url = getIntent().getStringExtra("url");
        this.path = getIntent().getStringExtra("path");
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(android.R.color.transparent, R.drawable.icon_base_back, R.color.color_323232, "");

        parentLayout.setBackgroundResource(R.color.color_000000_alpha_80);

        imageView = (ImageView) findViewById(R.id.pre_view_image);
        attacher = new PhotoViewAttacher(imageView);
        attacher.setOnMatrixChangeListener((PhotoViewAttacher.OnMatrixChangedListener) this);
        attacher.setOnPhotoTapListener((PhotoViewAttacher.OnPhotoTapListener) this);

        if (!TextUtils.isEmpty(this.path) && new File(this.path).exists()) {

            mImageLoaderWrapper.init(this).display(imageView,
                    "file://" + this.path, ImageLoaderWrapper.DisplayOption.imageOption());
        } else {
            mImageLoaderWrapper.init(this).display(imageView, url, ImageLoaderWrapper.DisplayOption.imageOption());
        }

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_preview_image_layout;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onMatrixChanged(RectF rectF) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // PhotoView reports tap x and y as fractions of the image's width and height, so
        // multiplying by 100 gives a percentage; for example, 0.25 shows as 25.0.
        ToastUtil.showToast("onclick position x = " + x * 100 + "    *****  y = " + y * 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (imageView != null && imageView.getDrawable() != null) {
            // Clearing the callback stops the drawable from holding a reference to the destroyed
            // view.
            imageView.getDrawable().setCallback(null);
            imageView.destroyDrawingCache();
        }

    }

}
