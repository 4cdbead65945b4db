/*
 * Pages through images whose paths come from the application's imagePaths and lets the user add
 * each one to, or remove it from, the application's pictures list. readIntent fills the fields
 * before the layout is set, initViews builds the adapter and views, and setupViewPager opens the
 * starting page. Page changes and selection toggles both go through updateSelection, which keeps
 * the check icon, the selected flag and the confirm label in step with the list. The screen
 * finishes with result code 1000 carrying either the selection under "extra" or an "open_camara"
 * flag, and onDestroy empties the shared list.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.PreviewAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CirclePageIndicator;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

public class PreViewActivity extends BaseActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {

    public static final String EXTRA_LIST = "list";

    public static final String EXTRA_FROM = "from";

    public static final String EXTRA_CAMARA = "camara";

    private ViewPager viewPager;

    private PreviewAdapter adapter;

    private CirclePageIndicator indicator;

    private ImageView backImage, rightImage;

    private ArrayList<String> pathList;

    private ArrayList<PictureEntity> selectedPictures;

    private String fromSource;

    private boolean fromCamera;

    private int maxCount, currentIndex, topicType;

    private TextView okText;

    LandaRioApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readIntent();
        setContentView(R.layout.wenwan_preview_layout);
        initViews();
        setupViewPager();
    }

    private void readIntent() {
        app = (LandaRioApplication) getApplication();
        fromSource = getIntent().getStringExtra(EXTRA_FROM);
        currentIndex = getIntent().getIntExtra("current", 0);
        topicType = getIntent().getIntExtra("topic_type", 1);
        // Both lists are the application's own objects when they are non-null, so adding and
        // removing here changes app.pictures directly.
        pathList = app.imagePaths;
        if (pathList == null) {
            pathList = new ArrayList<String>();
        }
        selectedPictures = app.pictures;
        if (selectedPictures == null) {
            selectedPictures = new ArrayList<PictureEntity>();
        }

        fromCamera = getIntent().getBooleanExtra(EXTRA_CAMARA, false);
        // Defaults to 1, which also skips the minimum-size check applied when more than one
        // picture may be chosen.
        maxCount = getIntent().getIntExtra("count", 1);
    }

    @Override
    protected boolean supportSlideBack() {
        return false;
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

    private void initViews() {
        adapter = new PreviewAdapter(this);
        adapter.setImages(pathList);
        adapter.setSource(fromSource);
        backImage = (ImageView) findViewById(R.id.wenwan_preview_title_back_image);
        backImage.setOnClickListener(this);
        rightImage = (ImageView) findViewById(R.id.wenwan_preview_title_right_image);
        rightImage.setOnClickListener(this);
        viewPager = (ViewPager) findViewById(R.id.wenwan_preview_view_pager);
        indicator = (CirclePageIndicator) findViewById(R.id.circle_page_indicator);
        backImage.setImageResource(fromCamera ? R.drawable.icon_cancle
                : R.drawable.icon_base_back);
        okText = (TextView) findViewById(R.id.wenwan_preview_ok_text);
        okText.setOnClickListener(this);
        if (selectedPictures.size() > 0) {
            okText.setVisibility(View.VISIBLE);
            okText.setText(getString(R.string.confirm_num, selectedPictures.size() + ""));
        }
    }

    /**
     * True when currentPath is in selectedPictures. It is set by updateSelection and flipped by
     * the check icon.
     */
    boolean selected;

    private void setupViewPager() {
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentIndex);

        updateSelection(currentIndex);

        // Runs after updateSelection, so the confirm text shows only if the starting picture is
        // selected, overriding the count-based visibility set in initViews.
        okText.setVisibility(selected ? View.VISIBLE : View.GONE);

        indicator.setViewPager(viewPager);
        indicator.setPageCount(adapter.getCount());
        indicator.setRadius(10.0F);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        indicator.setScrollState(state);
    }

    @Override
    public void onPageScrolled(int i, float positionOffset,
                               int positionOffsetPixels) {
        /**
         * 当ViewPager中只有一张图片的时候就没必要显示小园点了
         */
        if (this.adapter != null && this.adapter.getCount() > 1) {
            indicator.updateScroll(i, positionOffset, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int index) {
        if (this.adapter != null) {
            indicator.setCurrentPage(index);
        }
        updateSelection(index);
    }

    String currentPath;

    private void updateSelection(int index) {
        // In camera mode the first path joins the selection once; the indexOfSelected test stops
        // it being added again on later calls.
        if (fromCamera && !Tools.isListEmpty(pathList) && indexOfSelected(pathList.get(0)) == -1) {
            PictureEntity entity = new PictureEntity();
            entity.path = pathList.get(0);
            selectedPictures.add(entity);
        }
        if (!Tools.isListEmpty(pathList)) {
            // index must be a valid position in pathList.
            currentPath = pathList.get(index);
            if (indexOfSelected(currentPath) > -1) {
                selected = true;
                rightImage.setImageResource(R.drawable.icon_preview_select);
            } else {
                selected = false;
                rightImage.setImageResource(R.drawable.icon_preview_unselect);
            }
        }

        int pictureCount = selectedPictures.size();

        // For example, 3 selected pictures give confirm_num filled with "3", and none gives the
        // plain confirm text.
        if (selectedPictures.size() > 0) {
            okText.setText(getString(R.string.confirm_num, pictureCount + ""));
        } else {
            okText.setText(R.string.confirm);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wenwan_preview_ok_text:
                Intent intent = new Intent();
                intent.putExtra("extra", selectedPictures);
                setResult(1000, intent);
                finish();
                break;
            case R.id.wenwan_preview_title_back_image:
                intent = new Intent();
                // Back from camera mode returns open_camara 0, otherwise 1. The system back key in
                // onBackPressed always returns 1.
                if (fromCamera) {
                    intent.putExtra("open_camara", 0);
                    setResult(1000, intent);
                } else {
                    intent.putExtra("open_camara", 1);
                    setResult(1000, intent);
                }

                finish();
                break;
            case R.id.wenwan_preview_title_right_image:
                if (selected) {
                    selected = false;
                    removeSelected(currentPath);
                    rightImage.setImageResource(R.drawable.icon_preview_unselect);
                } else {
                    // At the limit the current picture is refused and the selection stays, as in
                    // the album grid.
                    if (selectedPictures.size() == maxCount) {//外部数量限制
                        ToastUtil.showToastMessage(this, "最多可以选择" + maxCount + "张图片！");
                        return;
                    }
                    // For example, a 600×400 picture passes because only one side must reach 500;
                    // a picture whose bounds cannot be read is refused.
                    if (maxCount > 1) {//多选才需要限制
                        BitmapFactory.Options options = BitmapUtils.decodeBounds(currentPath);
                        if (options == null || (options.outWidth < 500 && options.outHeight < 500)) {//太小的图片，不能选
                            ToastUtil.showToastMessage(this, "您选择的图片太小了！");
                            return;
                        }
                    }
                    PictureEntity pictureEntity = new PictureEntity();
                    pictureEntity.path = currentPath;
                    selectedPictures.add(pictureEntity);
                    rightImage.setImageResource(R.drawable.icon_preview_select);
                    selected = true;
                }
                // Recomputes the icon, the selected flag and the confirm count from the list after
                // the toggle.
                updateSelection(viewPager.getCurrentItem());

                okText.setVisibility(selectedPictures.size() > 0 ? View.VISIBLE : View.GONE);
                break;

            default:
                break;
        }
    }

    /**
     * 移除选中的文件
     */
    public PictureEntity removeSelected(String path) {

        // Removes the first entry with an equal path and returns it, or returns null and changes
        // nothing when no entry matches.
        PictureEntity selectedPicture = null;

        for (PictureEntity pictureEntity : selectedPictures) {
            if (path.equals(pictureEntity.path)) {
                selectedPicture = pictureEntity;
                break;
            }
        }

        if (selectedPicture != null) {
            selectedPictures.remove(selectedPicture);
        }

        return selectedPicture;
    }

    /**
     * 返回被选中文件所在的位置
     */
    public int indexOfSelected(String path) {

        // Linear scan that returns the position of the first entry with an equal path, or -1 when
        // none matches or the list is empty.
        if (!Tools.isListEmpty(selectedPictures)) {
            int size = selectedPictures.size();
            for (int i = 0; i < size; i++) {
                if (path.equals(selectedPictures.get(i).path)) {
                    return i;
                }
            }
        }

        return -1;
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("open_camara", 1);
        setResult(1000, intent);
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When app.pictures was non-null, selectedPictures is the same list, so the second clear
        // only matters when readIntent created a new list.
        if (app != null && !Tools.isListEmpty(app.pictures)) {
            app.pictures.clear();
        }

        if (selectedPictures != null) {
            selectedPictures.clear();
        }

    }

}
