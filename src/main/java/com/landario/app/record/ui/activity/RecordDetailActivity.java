/*
 * Hosts a two-page pager, a record tab and a comment tab, both keyed by the "tid" extra. The title
 * starts from the "title" extra, and setRecord swaps in the loaded record's title. At start the
 * comment page is selected when "to_comment" is 10 or 11 or a "cid" extra is present. Sharing
 * stays hidden until setShareBean fills shareContent and reveals the right title icon. Tapping
 * that icon opens a popup that is created once; its callbacks either pick a share type code or
 * copy the URL.
 */
package com.landario.app.record.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.ShareBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.record.adapter.RecordTabAdapter;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

/**
 * 专辑详情ACT：专辑、评论两个标签页。to_comment或cid时打开评论页
 */
public class RecordDetailActivity extends BaseImpActivity implements SharePopupWindow.SharePopupWindowClickListener {

    SlidingTabLayout tabLayout;
    ViewPager viewPager;
    RecordTabAdapter pagerAdapter;

    private String recordId;
    private String recordTitle;
    private String commentId;
    private int toComment;

    private RecordEntity record;
    /**
     * setShareBean fills this object in place. showShareWindow opens nothing while its url is null
     * or empty.
     */
    private ShareContent shareContent = new ShareContent();
    private SharePopupWindow sharePopup;

    @Override
    protected void initData(Bundle savedInstanceState) {
        recordId = getIntent().getStringExtra("tid");
        recordTitle = getIntent().getStringExtra("title");
        commentId = getIntent().getStringExtra("cid");
        // Defaults to 0 when the extra is absent. Without a cid, that leaves the first tab
        // selected.
        toComment = getIntent().getIntExtra("to_comment", 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.tab_view_pager_layout;
    }

    @Override
    protected boolean isSupportInputWidget() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232,
                TextUtils.isEmpty(recordTitle) ? getString(R.string.record_detail) : recordTitle);
        tabLayout = (SlidingTabLayout) findViewById(R.id.home_sliding_tabs);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        ArrayList<MenuBean> tabs = new ArrayList<>();
        MenuBean recordTab = new MenuBean();
        recordTab.type = RecordTabAdapter.RECORD_TYPE;
        // Both tabs carry the same record id, and the adapter tells them apart only by type.
        recordTab.id = recordId;
        recordTab.title = "专辑";
        tabs.add(recordTab);
        MenuBean commentTab = new MenuBean();
        commentTab.type = RecordTabAdapter.COMMENT_TYPE;
        commentTab.id = recordId;
        commentTab.title = "评论";
        tabs.add(commentTab);
        pagerAdapter = new RecordTabAdapter(getSupportFragmentManager());
        pagerAdapter.setData(tabs);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setCustomTabView(R.layout.order_category_tab_layout, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_ff6464)});
        // 40 dp converted with the app-wide density, for example 80 px at density 2.0.
        int padding = Math.round(40 * LandaRioApplication.density);
        tabLayout.setTabPadding(padding, padding);
        tabLayout.setViewPager(viewPager);

        // 10、11从评论入口进入，cid从通知进入
        if (toComment == 10 || toComment == 11 || !TextUtils.isEmpty(commentId)) {
            // Index 1 is the comment tab, which was added second to tabs.
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        // Scrolls only the page the adapter reports as current, and only when that page is a
        // BaseFragment.
        Fragment fragment = pagerAdapter == null ? null : pagerAdapter.getCurrentFragment();
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).scrollToTop();
        }
    }

    /**
     * RecordDetailFragment加载到专辑后回调
     */
    public void setRecord(RecordEntity entity) {
        record = entity;
        // A null entity or an empty title is still stored, but the title bar keeps its current
        // text.
        if (entity != null && !TextUtils.isEmpty(entity.title)) {
            setTitleName(entity.title);
        }
    }

    public void setShareBean(ShareBean bean) {
        // bean must be non-null. Once its fields are copied, the inherited rightImage is shown
        // with the more icon as the share entry point.
        shareContent.imageUrl = bean.pic;
        shareContent.title = bean.title;
        shareContent.content = bean.content;
        shareContent.url = bean.url;
        shareContent.type = bean.type;
        rightImage.setImageResource(R.drawable.ic_more_dark);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void showShareWindow() {
        if (TextUtils.isEmpty(shareContent.url)) {
            return;
        }
        if (sharePopup == null) {
            // Created on first use and reused afterwards. The activity registers itself to receive
            // the share, copy and cancel callbacks.
            sharePopup = new SharePopupWindow(this, false);
            sharePopup.setClickListener(this);
        }
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Only the right title image is handled here; every id first goes through
            // super.onClick.
            case R.id.wenwan_right_title_image:
                showShareWindow();
                break;
        }
    }

    private void share(int type) {
        // When mShare is null, nothing is shared and the popup stays open. Otherwise the popup is
        // dismissed only from the completion callback.
        if (mShare != null) {
            mShare.shareWithCallback(type, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (sharePopup != null) {
                        sharePopup.dismissWithAnimation();
                    }
                }
            });
        }
    }

    @Override
    public void wechatFriendShareOnClick() {
        // The four share callbacks differ only in the type code handed to Share: 1 here, then 0, 2
        // and 3 below.
        share(1);
    }

    @Override
    public void wechatShareOnClick() {
        share(0);
    }

    @Override
    public void qqShareOnClick() {
        share(2);
    }

    @Override
    public void weiBoShareOnClick() {
        share(3);
    }

    @Override
    public void copyOnClick() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies only the share URL. No share callback is involved, so the popup is dismissed
        // directly afterwards.
        cmb.setText(shareContent.url);
        ToastUtil.showToast("链接已复制！");
        if (sharePopup != null) {
            sharePopup.dismissWithAnimation();
        }
    }

    @Override
    public void cancleOnClick() {

    }
}
