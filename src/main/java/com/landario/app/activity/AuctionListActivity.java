/*
 * Hosts an AuctionListFragment for an auction id taken from a deep link, with title-bar actions
 * and a share popup. The title text and icon open a rules page in BrowseActivity, and the right
 * text opens OrderListActivity. Sharing starts when the list adapter calls onShare with a
 * ShareBean, which is stored before the popup is shown. Each platform callback then passes its
 * code to shareToPlatform, which copies the bean into shareContent and shares it.
 */
package com.landario.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.landario.app.R;
import com.landario.app.adapter.AuctionListAdapter;
import com.landario.app.bean.ShareBean;
import com.landario.app.fragment.AuctionListFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

public class AuctionListActivity extends BaseImpActivity implements AuctionListAdapter.ShareClickListener, SharePopupWindow.SharePopupWindowClickListener {
    /**
     * Stays null unless the intent URI host is auction; the fragment gets it either way.
     */
    private String auctionId;
    private SharePopupWindow sharePopup;
    private ShareContent shareContent;
    /**
     * Set by onShare; shareToPlatform and copyOnClick do nothing while it is null.
     */
    private ShareBean shareBean;

    @Override
    protected void initData(Bundle savedInstanceState) {
        Uri data = getIntent().getData();
        if (data != null) {
            String host = data.getHost();
            if ("auction".equals(host)) {
                auctionId = data.getQueryParameter("id");
            }
        }

        shareContent = new ShareContent();
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232,"");
        rightImage.setVisibility(View.GONE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setText("我的拍卖");
        rightText.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setOnClickListener(this);
        titleImg.setOnClickListener(this);
        // commitAllowingStateLoss lets the replace go ahead even after the activity state has been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.auction_replace, AuctionListFragment.newInstance(auctionId))
                .commitAllowingStateLoss();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_list_layout;
    }

    /**
     * Sets the title text and switches the title icon to the rule icon, and tapping either one
     * opens the rules page through onClick.
     */
    public void updateTitle(String title) {
        titleText.setText(title);
        titleImg.setImageResource(R.drawable.ic_auction_rule);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_title_text:
            case R.id.wenwan_title_img:
                Intent intent = new Intent(this, BrowseActivity.class);
                intent.putExtra("url", "http://www.shop.example/paimairule/");
                startActivity(intent);
                break;
            case R.id.wenwan_right_title_text:
                startActivity(new Intent(this, OrderListActivity.class));
                break;
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, false, false);
        sharePopupWindow.setClickListener(this);
        return sharePopupWindow;
    }

    @Override
    public void wechatFriendShareOnClick() {
        if (mShare != null) {
            shareToPlatform(1);
        }
    }

    @Override
    public void wechatShareOnClick() {
        if (mShare != null) {
            shareToPlatform(0);
        }
    }

    @Override
    public void qqShareOnClick() {
        if (mShare != null) {
            shareToPlatform(2);
        }
    }

    @Override
    public void weiBoShareOnClick() {
        if (mShare != null) {
            shareToPlatform(3);
        }
    }

    @Override
    public void copyOnClick() {
        // Copies the bean's url directly rather than shareContent's, so copying works before any
        // platform share.
        if (shareBean != null) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(shareBean.url);
            ToastUtil.showToastMessage(this, "分享内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {
        if (sharePopup != null && !sharePopup.isShowing()) {
            sharePopup.dismissWithAnimation();
        }
    }

    private void shareToPlatform(int platformCode) {
        if (shareBean == null) {
            return;
        }

        shareContent.title = shareBean.title;
        // Codes 0 and 1 get an & added to the url, so a url ending in id=7 is shared as id=7&;
        // other codes share it unchanged.
        if (0 == platformCode || 1 == platformCode) {
            shareContent.url = shareBean.url + "&";
        } else {
            shareContent.url = shareBean.url;
        }
        shareContent.imageUrl = shareBean.pic;
        shareContent.content = shareBean.content;
        // The type is fixed to auction_item, whatever the bean's own type is.
        shareContent.type = "auction_item";

        if (mShare != null) {
            mShare.shareWithCallback(platformCode, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    // Dismisses on completion only if the popup is still showing.
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismissWithAnimation();
                    }
                }
            });
        }
    }

    @Override
    public void onShare(ShareBean bean) {
        shareBean = bean;
        if (sharePopup == null) {
            sharePopup = createSharePopup();
        }

        // The popup shows only when titleLayout exists, anchored to parentLayout at its top-left.
        if (titleLayout != null && sharePopup != null) {
            sharePopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }
}
