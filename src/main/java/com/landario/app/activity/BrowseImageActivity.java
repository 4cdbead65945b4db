/*
 * Shows a pager of full-screen items from intent extras: an optional video first, then the image
 * list, then one single image. Selecting a page updates the "n/total" label and shows the save
 * button only for pictures. A tap on a photo closes the screen with no transition.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.adapter.BrowseImageAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.library.base.activity.BaseActivity;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图浏览：browse_image_list（或单张browse_image），video排在最前，current为起始页
 */
public class BrowseImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    ViewPager viewPager;
    TextView numText;
    TextView saveText;

    BrowseImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_browse_record_image_layout);
        viewPager = (ViewPager) findViewById(R.id.browse_view_pager);
        numText = (TextView) findViewById(R.id.browse_image_num_text);
        saveText = (TextView) findViewById(R.id.browse_save_text);
        saveText.setOnClickListener(this);
        findViewById(R.id.browse_delete_text).setVisibility(View.GONE);
        findViewById(R.id.browse_image_time_text).setVisibility(View.GONE);
        findViewById(R.id.img_content_text).setVisibility(View.GONE);
        // Runs after the views are found, since bindContent writes to numText and saveText.
        bindContent();
    }

    protected void bindContent() {
        adapter = new BrowseImageAdapter(this);
        adapter.setPhotoTapListener(this);
        // The order of the adds sets the page order: the video, then the list, then the single
        // picture.
        VideoBean video = (VideoBean) getIntent().getSerializableExtra("video");
        if (video != null) {
            adapter.addItem(video);
        }
        Serializable list = getIntent().getSerializableExtra("browse_image_list");
        // The list is added only when the extra is a List; it is stored as Object so it can hold
        // both pictures and videos.
        if (list instanceof List) {
            adapter.addItems((List<Object>) list);
        }
        PictureEntity picture = (PictureEntity) getIntent().getSerializableExtra("browse_image");
        if (picture != null) {
            adapter.addItem(picture);
        }
        int current = getIntent().getIntExtra("current", 0);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // An out-of-range start page is ignored, so the pager stays on page 0; "current" 3 with
        // two items is one such case.
        if (current > 0 && current < adapter.getCount()) {
            viewPager.setCurrentItem(current);
        }
        // 一张时不显示页码
        numText.setVisibility(adapter.getCount() > 1 ? View.VISIBLE : View.GONE);
        // Page 0 gets no selection callback, so the label and save button are set here by hand for
        // whichever page is current.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browse_save_text:
                // Saves the item on the current page; the button is shown only on picture pages.
                adapter.saveImage(viewPager.getCurrentItem());
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // One-based: position 0 of 3 shows "1/3".
        numText.setText((position + 1) + "/" + adapter.getCount());
        // 视频页不能保存图片
        saveText.setVisibility(adapter.getItemAt(position) instanceof PictureEntity ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap on a photo closes the viewer.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing zeros turns off the close animation on every path out, including the photo tap.
        overridePendingTransition(0, 0);
    }
}
