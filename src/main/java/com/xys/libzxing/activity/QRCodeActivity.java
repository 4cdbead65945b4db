/*
 * Shows a QR code card built from a QRCodeBean passed as the "extra" serializable extra, and lets
 * the user save or share an image of the card. onCreate reads the bean in initShareApi, sizes the
 * views in initViews, which sets qrSize, and only then runs bindData, which fills the texts and
 * encodes the bean's url into a square QR bitmap of that size. The save and share buttons render
 * the whole qrContainer to a bitmap through createBitmapFromView. Saving and the Weibo path write
 * that bitmap as a timestamped JPEG, while the other two buttons pass it through shareContent to
 * mShare.
 */
package com.xys.libzxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.QRCodeBean;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.WBShareActivity;
import com.landario.library.util.FileUtil;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.ToastUtil;
import com.xys.libzxing.R;
import com.xys.libzxing.encoding.EncodingUtils;

import java.io.File;

public class QRCodeActivity extends BaseActivity {
    private LinearLayout qrContainer;
    private ImageView backButton;
    private ImageView logoImage;
    private ImageView qrImage;
    private IWeiboShareAPI weiboShareApi;
    private TextView titleText;
    private TextView nameText;
    private TextView descText;
    private TextView contentText;
    /**
     * Null when the intent lacks the extra; the share type is then left unset and bindData binds
     * nothing.
     */
    private QRCodeBean qrCodeBean;
    /**
     * Side length in px of the QR image view, set in initViews and used as both dimensions when
     * encoding in bindData.
     */
    private int qrSize;
    private Bitmap qrBitmap;
    private TextView saveButton;
    private TextView shareWeChatButton;
    private TextView shareTimelineButton;
    private TextView shareWeiboButton;
    /**
     * One share payload for all buttons; each share click overwrites its bitmap or its image path.
     */
    private ShareContent shareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initShareApi();
        setContentView(R.layout.activity_qr_code);
        initViews();
        bindData();
    }

    private void initShareApi() {
        weiboShareApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
        qrCodeBean = (QRCodeBean) getIntent().getSerializableExtra("extra");
        shareContent = new ShareContent();
        if (qrCodeBean != null) {
            shareContent.type = qrCodeBean.type;
        }
    }

    @Override
    protected boolean supportStartAnim() {
        return false;
    }

    private void initViews() {
        qrContainer = (LinearLayout) findViewById(R.id.qr_code_container);
        LinearLayout.LayoutParams qrContainerLayoutParams = (LinearLayout.LayoutParams) qrContainer.getLayoutParams();
        // The card is 51/75 by 73/75 of the screen width, plus 20 dp each way. On a 1080 px screen
        // with density 3, width = 734 + 60 = 794 and height = 1051 + 60 = 1111.
        qrContainerLayoutParams.width = Math.round(BaseApplication.screenWidth * 1 / 75f * 51)
                + Math.round(BaseApplication.density * 20);
        qrContainerLayoutParams.height = Math.round(BaseApplication.screenWidth * 1 / 75f * 73)
                + Math.round(BaseApplication.density * 20);
        qrContainer.setLayoutParams(qrContainerLayoutParams);
        qrContainer.setDrawingCacheEnabled(true);
        qrContainer.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        saveButton = (TextView) findViewById(R.id.qr_code_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap qrViewBitmap = createBitmapFromView(qrContainer);
                File saveFile = FileUtil.getExternalFile(QRCodeActivity.this, "Landario/imgs/");
                String fileName = System.currentTimeMillis() + ".jpg";
                // The rendered card is saved under a current-time file name and then recycled,
                // whether or not saving succeeded.
                boolean success = ImageUtils.saveImageToGallery(QRCodeActivity.this, qrViewBitmap, saveFile, fileName);
                ImageUtils.recycleBitmap(qrViewBitmap);
                if (success) {
                    ToastUtil.showToast("二维码保存成功");
                } else {
                    ToastUtil.showToast("二维码保存失败，请重试！");
                }
            }
        });
        backButton = (ImageView) findViewById(R.id.title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QRCodeActivity.this.finish();
            }
        });
        titleText = (TextView) findViewById(R.id.title_bar_title);
        nameText = (TextView) findViewById(R.id.qr_code_name);
        logoImage = (ImageView) findViewById(R.id.qr_code_logo);
        contentText = (TextView) findViewById(R.id.qr_code_content);
        qrImage = (ImageView) findViewById(R.id.qr_code_image);
        RelativeLayout.LayoutParams qrImageLayoutParams = (RelativeLayout.LayoutParams) qrImage.getLayoutParams();
        // The QR image is a square 31/75 of the screen width, 446 px on a 1080 px screen; qrSize
        // keeps that size for encoding.
        qrImageLayoutParams.width = Math.round(BaseApplication.screenWidth * 1 / 75f * 31);
        qrImageLayoutParams.height = qrImageLayoutParams.width;
        qrSize = qrImageLayoutParams.width;
        qrImage.setLayoutParams(qrImageLayoutParams);
        descText = (TextView) findViewById(R.id.qr_code_desc);
        shareWeChatButton = (TextView) findViewById(R.id.qr_code_share_wechat);
        shareWeChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap qrViewBitmap = createBitmapFromView(qrContainer);
                if (shareContent != null) {
                    shareContent.bitmap = qrViewBitmap;
                    // The bitmap is not recycled here because shareContent still holds it for
                    // mShare; this button and the next differ only in the type number passed to
                    // shareByType.
                    mShare.shareByType(0, shareContent);
                }
            }
        });
        shareTimelineButton = (TextView) findViewById(R.id.qr_code_share_timeline);
        shareTimelineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap qrViewBitmap = createBitmapFromView(qrContainer);
                if (shareContent != null) {
                    shareContent.bitmap = qrViewBitmap;
                    mShare.shareByType(1, shareContent);
                }
            }
        });
        shareWeiboButton = (TextView) findViewById(R.id.qr_code_share_weibo);
        shareWeiboButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo sharing goes through a saved file. The card is written as a JPEG, its full
                // path is stored in shareContent, and the content reaches WBShareActivity through
                // the static BaseApplication.shareContent; if saving fails, nothing is started.
                if (weiboShareApi.isWeiboAppInstalled()) {
                    Bitmap qrViewBitmap = createBitmapFromView(qrContainer);
                    File saveFile = FileUtil.getExternalFile(QRCodeActivity.this, "Landario/imgs/");
                    String fileName = System.currentTimeMillis() + ".jpg";
                    boolean success = ImageUtils.saveImage(QRCodeActivity.this, qrViewBitmap, saveFile, fileName);
                    ImageUtils.recycleBitmap(qrViewBitmap);
                    if (success && shareContent != null) {
                        shareContent.imagePath = saveFile.getAbsolutePath() + File.separator + fileName;
                        Intent i = new Intent(QRCodeActivity.this, WBShareActivity.class);
                        BaseApplication.shareContent = shareContent;
                        startActivity(i);
                    }
                } else {
                    ToastUtil.showToast("您尚未安装微博！");
                }
            }
        });

    }

    /**
     * Renders the view at its current laid-out size onto a white background, so transparent areas
     * come out white. The view must already have a non-zero size, because Bitmap.createBitmap
     * rejects zero dimensions.
     */
    private Bitmap createBitmapFromView(View targetView) {
        Bitmap result = null;
        result = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        targetView.draw(canvas);
        return result;
    }

    private void bindData() {
        if (qrCodeBean != null) {
            titleText.setText(qrCodeBean.title);
            // With an image URL, the logo replaces the name text and the content line shows the
            // name; without one, the name text is shown and the content line shows the bean's
            // content.
            if (!TextUtils.isEmpty(qrCodeBean.img)) {
                logoImage.setVisibility(View.VISIBLE);
                nameText.setVisibility(View.GONE);
                contentText.setText(qrCodeBean.name);
                mImageLoaderWrapper.init(this).display(logoImage, qrCodeBean.img,
                        ImageLoaderWrapper.DisplayOption.avatarOption());
            } else {
                logoImage.setVisibility(View.GONE);
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(qrCodeBean.name);
                contentText.setText(qrCodeBean.content);
            }
            descText.setText(qrCodeBean.desc);
            qrBitmap = EncodingUtils.createQRCode(qrCodeBean.url,
                    qrSize, qrSize, null);
            // The bitmap is shown only when encoding returned one that is not recycled.
            if (qrBitmap != null && !qrBitmap.isRecycled()) {
                qrImage.setImageBitmap(qrBitmap);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the QR bitmap and the container's drawing cache; the container is nulled after its
        // cache is destroyed.
        ImageUtils.recycleBitmap(qrBitmap);
        if (qrContainer != null) {
            qrContainer.destroyDrawingCache();
            qrContainer = null;
        }
    }
}
