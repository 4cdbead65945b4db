/*
 * Hosts the article fragment for the "id" extra and lets that fragment drive the title bar. The
 * fragment can put the author's avatar and name in the title, hidden until showTitleName; tapping
 * them opens the author's page. It can also set a more button that carries the share data. Tapping
 * that button fills one shared ShareContent from the bean and opens the share popup. Each share
 * option then calls share with its own type, and copy puts the link on the clipboard.
 */
package com.landario.app.toutiao.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.bean.ShareBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.ui.fragment.ToutiaoArticleFragment;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

/**
 * 头条文章详情ACT
 */
public class ToutiaoArticleActivity extends BaseImpActivity implements SharePopupWindow.SharePopupWindowClickListener {

    /**
     * Null when the extra is missing; it is passed on to the fragment as it is.
     */
    private String articleId;

    ToutiaoArticleFragment articleFragment;

    /**
     * One object is reused, and showShareWindow overwrites all five fields before each showing, so
     * share and copy always use the bean shown last.
     */
    private ShareContent shareContent = new ShareContent();
    private SharePopupWindow sharePopup;

    @Override
    protected void initData(Bundle savedInstanceState) {
        articleId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected boolean isSupportInputWidget() {
        return true;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "");
        articleFragment = ToutiaoArticleFragment.newInstance(articleId);
        fragmentAssembler(articleFragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        if (articleFragment != null) {
            articleFragment.scrollToTop();
        }
    }

    /**
     * 作者信息滚出屏幕后在标题栏显示
     */
    public void showTitleName() {
        titleNameLayout.setVisibility(View.VISIBLE);
    }

    public void hideTitleName() {
        titleNameLayout.setVisibility(View.GONE);
    }

    public void bindAuthor(final AuthorEntity author) {
        // The author block starts hidden until showTitleName shows it. Its click sends the
        // author's mpuid as "id", the extra ToutiaoMPActivity reads.
        titleNameLayout.setVisibility(View.GONE);
        titleNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ToutiaoArticleActivity.this, ToutiaoMPActivity.class);
                intent.putExtra("id", author.mpuid);
                startActivity(intent);
            }
        });
        titleNameImg.setVisibility(View.VISIBLE);
        titleNameImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleNameImg.setCircle(true);
        titleText.setText(author.nickname);
        mImageLoaderWrapper.init(this).display(titleNameImg, author.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
    }

    public void setupShareButton(ShareBean share) {
        rightImage.setImageResource(R.drawable.ic_more_dark);
        // The bean is kept in the button's tag so that onClick can get it back.
        rightImage.setTag(share);
        rightImage.setVisibility(View.VISIBLE);
    }

    public void showShareWindow(ShareBean bean) {
        shareContent.imageUrl = bean.pic;
        shareContent.title = bean.title;
        shareContent.content = bean.content;
        shareContent.url = bean.url;
        shareContent.type = bean.type;
        // The popup is made on first use and then reused.
        if (sharePopup == null) {
            sharePopup = new SharePopupWindow(this, false);
            sharePopup.setClickListener(this);
        }
        sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_image:
                // This is false when no share data was set, so the tap is then ignored.
                if (rightImage.getTag() instanceof ShareBean) {
                    showShareWindow((ShareBean) rightImage.getTag());
                }
                break;
        }
    }

    private void share(int type) {
        // Without mShare nothing happens and the popup stays open.
        if (mShare != null) {
            // The popup closes only when the share reports that it is done.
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
        // Each share button passes its own type code to share.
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
        // Copies the link of the bean shown last, then tells the user and closes the popup.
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
