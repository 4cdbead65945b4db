/*
 * Shows a contribution ranking screen: three tabs (total, day, week) above a ViewPager of ranking
 * pages, and a header describing the current user. The target id comes from the "id" intent extra
 * in initData, and initView later passes it to both the presenter and the pager adapter. initView
 * binds the views, starts the presenter, builds the tab list, then wires the pager and the tab
 * strip, in that order. The presenter reports back through showBoard, which fills the header:
 * avatars, rank, contribution count, gap to the next rank, badge, progress and an optional intro
 * link.
 */
package com.landario.app.midier.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FocusEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.adapter.MidierContributionActivityTypeAdapter;
import com.landario.app.midier.contract.MidierDevoteListContract;
import com.landario.app.midier.modle.MidierBoardEntity;
import com.landario.app.midier.modle.MidierBoardUserBean;
import com.landario.app.midier.presenter.MidierDevoteListPresenter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

public class MidierDevoteListActivity extends BaseImpActivity implements MidierDevoteListContract.View {

    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout tabLayout;

    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind(R.id.devote_diff_text)
    TextView devoteDiffText;

    @Bind(R.id.devote_head_img)
    RoundedImageView devoteHeadImg;

    @Bind(R.id.devote_img)
    ImageView devoteImg;

    @Bind(R.id.right_arrow_img)
    ImageView rightArrowImg;

    @Bind(R.id.devote_post_text)
    RoundTextView devotePostText;

    @Bind(R.id.devote_num_text)
    TextView devoteNumText;

    @Bind(R.id.devote_progress_bar)
    ProgressBar devoteProgressBar;

    @Bind(R.id.midier_devote_user_img)
    RoundedImageView userImg;

    @Bind(R.id.midier_devote_position_text)
    TextView devotePositionText;

    /**
     * Built once by initView, then kept for the screen's lifetime.
     */
    private MidierContributionActivityTypeAdapter typeAdapter;
    /**
     * Tab entries in display order; the same list instance is handed to the adapter.
     */
    ArrayList<MenuBean> menuList;
    /**
     * May be null when the intent has no "id" extra; it is passed on unchanged.
     */
    private String targetId;
    MidierDevoteListPresenter presenter;
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before initView, because the presenter and the adapter both read targetId
        // there.
        targetId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.midier_contribution_activity_layout;
    }

    @Override
    protected void initView() {
        // Sets the title bar's background color, back icon, text color and title text.
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "贡献度排名");
        // Views are bound before the presenter starts, so any showBoard call finds the fields
        // already set.
        ButterKnife.bind(this);
        // Passes this activity twice, along with the target id and the "total" type that the first
        // tab also uses.
        presenter = new MidierDevoteListPresenter(this, this, targetId, "total");
        presenter.start();
        // initMenus has to fill menuList before setupViewPager gives it to the adapter. The
        // adapter has to be attached before setupTabLayout links the tab strip to the pager.
        initMenus();
        setupViewPager();
        setupTabLayout();
    }

    private void setupViewPager() {
        typeAdapter = new MidierContributionActivityTypeAdapter(getSupportFragmentManager(), targetId);
        typeAdapter.setData(menuList);
        // With three pages, a limit of 3 keeps every page alive while the user swipes between
        // tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(typeAdapter);
    }

    /**
     * Reuses and clears the list, so calling this again yields exactly three entries and no
     * duplicates. The order added here is the tab order: total, day, week.
     */
    private void initMenus() {
        if (menuList == null) {
            menuList = new ArrayList<>();
        }
        menuList.clear();

        MenuBean allBean = new MenuBean();
        allBean.title = "总榜";
        allBean.type = "total";
        menuList.add(allBean);

        MenuBean managerBean = new MenuBean();
        managerBean.title = "日榜";
        managerBean.type = "day";
        menuList.add(managerBean);

        MenuBean blockBean = new MenuBean();
        blockBean.title = "周榜";
        blockBean.type = "week";
        menuList.add(blockBean);
    }

    private void setupTabLayout() {
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        // Converts 30 dp to pixels; at a density of 3.0 this gives 90 px for both padding values.
        int padding = Math.round(30 * LandaRioApplication.density);
        tabLayout.setTabPadding(padding, padding);
        if (tabLayout != null && viewPager != null) {
            tabLayout.setViewPager(viewPager);
        }
    }


    /**
     * Errors are ignored and the screen stays as it is.
     */
    public void showError(String msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After unbind the view fields are null, which is why the image callbacks below check
        // their view before using it.
        ButterKnife.unbind(this);
    }

    @Override
    public void showBoard(final MidierBoardEntity responseEntity) {
        // With no entity, the header keeps whatever the layout or an earlier call left in it.
        if (responseEntity == null) {
            return;
        }
        if (responseEntity.user != null) {
            MidierBoardUserBean user = responseEntity.user;
            if (user == null) {
                return;
            }
            // The header avatar is loaded as a bitmap. It is stretched with FIT_XY while loading
            // and switched to CENTER_CROP when the load succeeds or fails.
            mImageLoaderWrapper.init(this).display(devoteHeadImg, user.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    devoteHeadImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (devoteHeadImg != null) devoteHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (devoteHeadImg != null) devoteHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    super.onLoadingFailed(imageUri, view);
                }
            });
            // The same avatar URL is loaded again into the smaller user image with the plain
            // avatar option. This image stays CENTER_CROP throughout.
            mImageLoaderWrapper.init(this).display(userImg, user.avatar, ImageLoaderWrapper.DisplayOption.avatarOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    userImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (userImg != null) userImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {
                    if (userImg != null) userImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    super.onLoadingFailed(imageUri, view);
                }
            });
            // Only a parsable rank of 1000 or less is shown with the rank suffix. For example,
            // "12" shows as "12名". Both "1001" and "abc" fall back to the not-ranked text, and so
            // does an empty rank.
            if (!TextUtils.isEmpty(user.rank)) {
                try {
                    int rank = Integer.parseInt(user.rank);
                    if (rank > 1000) {
                        devotePositionText.setText("未上榜");
                    } else {
                        devotePositionText.setText(user.rank + "名");
                    }
                } catch (Exception e) {
                    devotePositionText.setText("未上榜");
                }
            } else {
                devotePositionText.setText("未上榜");
            }
            // The title image is requested only when a URL is present. Without one, devoteImg
            // keeps its layout size.
            if (!TextUtils.isEmpty(user.title_url)) {
                mImageLoaderWrapper.init(this).display(devoteImg, user.title_url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // A failed decode or an already unbound view leaves the layout untouched.
                        if (loadedImage == null || devoteImg == null) {
                            return;
                        }
                        // Scale the title image to a fixed height, keeping its aspect ratio
                        ViewGroup.LayoutParams layoutParams = devoteImg.getLayoutParams();
                        int imageHeight = loadedImage.getHeight();
                        int toSetHeight = Math.round(13 * LandaRioApplication.density);
                        float f = 1.0f * toSetHeight / imageHeight;
                        // Worked example: at density 3.0, toSetHeight is 39. For a 100×26 image, f
                        // is 1.5, so the width becomes round(150 + 0.5), which is 151. The extra
                        // 0.5 pushes exact halves up by one pixel.
                        layoutParams.width = Math.round(f * loadedImage.getWidth() + 0.5f);
                        layoutParams.height = toSetHeight;
                        devoteImg.setLayoutParams(layoutParams);
                    }
                });
            }
            devoteNumText.setText("贡献度" + user.nums);
            // The string resource is formatted with the next holder's name and the gap, then
            // parsed as HTML, so markup in the resource styles the text. If either value is
            // missing, the previous text stays.
            if (!TextUtils.isEmpty(user.nextName) && !TextUtils.isEmpty(user.diff)) {
                String temp = getString(R.string.midier_contribution_diff, user.nextName, user.diff);
                devoteDiffText.setText(Html.fromHtml(temp));
            }
            // The badge appears only when it has both a color and a label; otherwise it is removed
            // from the layout.
            if (!TextUtils.isEmpty(user.color) && !TextUtils.isEmpty(user.name)) {
                devotePostText.setVisibility(View.VISIBLE);
                devotePostText.setRoundBackground(user.color);
                devotePostText.setText(user.name);
            } else {
                devotePostText.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(user.percent)) {
                try {
                    // The percent is a fraction scaled to whole points and truncated, so "0.375"
                    // sets the progress to 37. Bad input only logs the error and leaves the
                    // progress unchanged.
                    float percent = Float.parseFloat(user.percent);
                    int persentValue = (int) (percent * 100);
                    devoteProgressBar.setProgress(persentValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(responseEntity.intro)) {
            // The listener captures this entity, so a click opens the intro of the most recent
            // board that had one. An empty intro hides the arrow.
            rightArrowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(MidierDevoteListActivity.this, responseEntity.intro);
                }
            });
        } else {
            rightArrowImg.setVisibility(View.GONE);
        }
    }

    /**
     * Focus results are not shown on this screen.
     */
    @Override
    public void showFocus(FocusEntity responseEntity) {

    }

    /**
     * The no-data case leaves the screen unchanged.
     */
    @Override
    public void showNoData() {

    }
}
