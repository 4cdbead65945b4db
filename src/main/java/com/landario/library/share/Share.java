/*
 * Shares a ShareContent to WeChat chat or moments, QQ, Qzone and Weibo. init must be called before
 * any share method, because those methods use the tencent and wxApi fields it creates.
 * shareWithCallback is the main entry: when content has an image path but no Base64, it loads the
 * image, stores it as Base64 in content, and then prepareAndShare decodes that back into a
 * downsampled bitmap and dispatches on the ShareType code. WeChat sends an image when a bitmap
 * exists and a webpage card otherwise; QQ and Qzone save the bitmap to a file or pass URLs; Weibo
 * hands off to WBShareActivity and reports back through onActivityResult. The content, listener
 * and dialog fields are shared by all asynchronous callbacks, so starting a new share overwrites
 * the state of the previous one.
 */
package com.landario.library.share;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.task.ShareCompleteTask;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.ui.WBShareActivity;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.FileUtil;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

/**
 * 该类负责处理APP 与微博、QQ、微信的分享
 */
public class Share
{

    private static final String appKeyTencent = "YOUR_QQ_APP_ID";
    private static final String appKeyWeiXin = "YOUR_WECHAT_APP_ID";

    /**
     * The long edge in pixels of the image thumbnail built in sendImageToWeChat, and the square
     * load size requested for the webpage thumbnail in sendWebpage.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * Created only when init receives a non-null context. onActivityResult also forwards activity
     * results to it.
     */
    private Tencent tencent;

    /** 微信外部接口 */
    private IWXAPI wxApi;

    /**
     * Data for the current share. Each shareByType or shareWithCallback call replaces it, it is
     * changed in place during preparation (imageBase64, bitmap), and asynchronous load callbacks
     * read it later.
     */
    private ShareContent content;

    /**
     * QQ, Qzone and Weibo cast this to Activity, so for those types it must be an Activity.
     */
    private Context context;

    /**
     * Only shareWithCallback sets this. A share started through shareByType keeps whatever
     * listener was set last, which may be null.
     */
    private ShareComplete shareCompleteListener;

    /**
     * Created again whenever it is null or no longer showing, so each load shows a loading
     * indicator.
     */
    private LoadingDialog loadingDialog;

    /**
     * 初始化QQ与微信接口
     */
    public void init(Context context)
    {
        // The context must be stored before the two helpers run, because each one checks it.
        this.context = context;
        initTencent();
        initWeChat();
    }

    /**
     * 初始化QQ接口
     */
    private void initTencent()
    {
        if (context != null)
        {
            tencent = Tencent.createInstance(appKeyTencent, context.getApplicationContext());
        }
    }

    /**
     * 初始化微信对象
     */
    private void initWeChat()
    {
        if (context != null)
        {
            wxApi = WXAPIFactory.createWXAPI(context, appKeyWeiXin, true);
            wxApi.registerApp(appKeyWeiXin);
        }
    }

    /**
     * 按类型分享图片到微信
     * 
     * 0：微信。 1 ：微信朋友圈
     */
    public void shareByType(int type, ShareContent content)
    {
        // Only the two WeChat codes do anything here. Unlike shareWithCallback, this skips
        // image-path loading and Base64 decoding, so content.bitmap or content.imageUrl must
        // already be set.
        this.content = content;
        switch (type)
        {
            case ShareType.TYPE_WECHAT_SESSION:

                shareWeChatImage(false);

                break;
            case ShareType.TYPE_WECHAT_TIMELINE:

                shareWeChatImage(true);

                break;

            default:
                break;
        }
    }

    /**
     * 执行前判断内容是否需要下载额外内容
     * 
     * @param type 分享类型<br>
     * 0 微信 1 朋友圈 2 QQ 3 微博 4 QQ空间<br>
     * 
     * @see ShareType
     */
    public void shareWithCallback(final int type, ShareContent content, ShareComplete complete)
    {
        this.content = content;
        this.shareCompleteListener = complete;
        // A load is needed only when there is a path but no Base64 yet. If imageBase64 is already
        // set, the path is ignored.
        if (!TextUtils.isEmpty(this.content.imagePath) && TextUtils.isEmpty(this.content.imageBase64))
        {
            // Loads from content.imageUrl... no: loads content.imagePath at screen size. Sharing
            // continues in onLoadingComplete, after this method has returned.
            ImageLoaderFactory
                    .getInstance()
                    .init(context)
                    .loadBitmap(BaseApplication.screenWidth, BaseApplication.screenHeight,
                            this.content.imagePath, null, new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, android.view.View view)
                                {
                                    // A dialog that is still showing is reused, so overlapping
                                    // loads do not stack several dialogs.
                                    if (loadingDialog == null || !loadingDialog.isShowing())
                                    {
                                        loadingDialog = LoadingDialog.showLoading(context, "", true,
                                                new DialogInterface.OnCancelListener()
                                                {
                                                    // Cancelling only closes the dialog. The load keeps
                                                    // running and can still trigger the share when it
                                                    // completes.
                                                    @Override
                                                    public void onCancel(DialogInterface dialog)
                                                    {
                                                    }
                                                });
                                    }
                                };

                                @Override
                                public void onLoadingFailed(String imageUri,
                                        android.view.View view)
                                {
                                    // On failure nothing is shared and the completion listener is
                                    // not called.
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                };

                                @Override
                                public void onLoadingComplete(String imageUri,
                                        android.view.View view, android.graphics.Bitmap loadedImage)
                                {
                                    // The bitmap is encoded to Base64 so that prepareAndShare
                                    // handles downloaded images and caller-supplied Base64 the
                                    // same way. prepareAndShare runs only when encoding produces
                                    // text; otherwise nothing is shared.
                                    if (loadedImage != null && !loadedImage.isRecycled())
                                    {
                                        byte[] imgBytes = BitmapUtils.bitmapToBytes(loadedImage, false);
                                        String imgString = new String(Base64.encode(imgBytes,
                                                Base64.DEFAULT));

                                        if (!TextUtils.isEmpty(imgString))
                                        {
                                            Share.this.content.imageBase64 = imgString;
                                            prepareAndShare(type);
                                        }

                                        Logger.error("shareImage --> " + imgString);

                                    }

                                    // For the WeChat image paths, sendImageToWeChat may already
                                    // have dismissed the dialog by now, which is why the isShowing
                                    // check is here.
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                };
                            }, null);
        }
        else
        {
            prepareAndShare(type);
        }
    }

    /**
     * Decodes content.imageBase64 into content.bitmap when it is present, then routes by type.
     * Once a bitmap is set, the WeChat, QQ and Qzone paths send an image instead of a link.
     */
    private void prepareAndShare(int type)
    {
        if (!TextUtils.isEmpty(content.imageBase64))
        {
            // 1. 还原base64字符串中被转义的字符
            content.imageBase64 = content.imageBase64.replaceAll(" ", "+");
            // Undoes URL-style escaping. For example, "ab%2Fc%3D" becomes "ab/c=". Spaces, which
            // form decoding produces from '+', become '+' again.
            content.imageBase64 = content.imageBase64.replaceAll("%2F", "/");
            content.imageBase64 = content.imageBase64.replaceAll("%3D", "=");
            // 2. 转换成字节数组byte[]
            byte[] bitmapByte = Base64.decode(content.imageBase64, Base64.DEFAULT);
            // Base64.decode throws IllegalArgumentException on badly formed input rather than
            // returning null, so this check only guards against empty output.
            if (bitmapByte != null && bitmapByte.length > 0)
            {
                // 3.将base64字符串转换成bitmap
                // 3.1 图片过大，为避免OOM，先拿到宽高，进行内存优化
                BitmapFactory.Options options = new BitmapFactory.Options();
                // In this first pass, decodeByteArray reads only the width and height into
                // options; it returns null and allocates no pixels.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bitmapByte, 0, bitmapByte.length, options);
                // The second decode below reuses this same options object, so its result depends
                // on the settings applySampleSize leaves in it.
                BitmapUtils.applySampleSize(options, BaseApplication.screenWidth,
                        BaseApplication.screenHeight, 0);

                // 4.将优化数据再次输入解码等到Bitmap对象
                Bitmap shareBitmap = BitmapFactory.decodeByteArray(bitmapByte, 0,
                        bitmapByte.length, options);
                // If decoding yields null, content.bitmap keeps any earlier value. When it is
                // still null, the WeChat path sends a webpage card instead of an image.
                if (shareBitmap != null)
                {
                    content.bitmap = shareBitmap;
                }
            }
        }
        // Codes that match no case are ignored silently, and the listener is not called.
        switch (type)
        {
            case ShareType.TYPE_WECHAT_SESSION:

                shareToWeChat(false);

                break;

            case ShareType.TYPE_WECHAT_TIMELINE:

                shareToWeChat(true);

                break;

            case ShareType.TYPE_QQ:

                shareToQQ();

                break;

            case ShareType.TYPE_WEIBO:

                shareViaWeiboActivity();

                break;
            case ShareType.TYPE_QZONE:

                shareToQzone();

                break;

            default:
                break;
        }
    }

    /**
     * 分享图片到微信
     * 
     * @param isWechat false 对话页 true 朋友圈
     */
    private void shareWeChatImage(boolean isWechat)
    {
        // If either check fails, only a toast is shown; nothing is sent and the listener is not
        // called.
        if (!wxApi.isWXAppInstalled())
        {
            ToastUtil.showToast("您尚未安装微信！");
        }
        else if (!wxApi.isWXAppSupportAPI())
        {
            ToastUtil.showToast("您当前版本的微信不支持该功能！");
        }
        else
        {
            // These are stored in BaseApplication statics, so they outlive this call.
            // shareToTimeline is the inverse of isWechat.
            BaseApplication.shareToTimeline = !isWechat;
            BaseApplication.sharePostId = content.postId;
            BaseApplication.shareType = content.type;
            //本地图片分享
            if (content.bitmap != null)
            {
                sendImageToWeChat(content.bitmap, isWechat);
            }
            else
            {
                
                // Downloads content.imageUrl at screen size. The send happens in
                // onLoadingComplete, after this method has returned.
                ImageLoaderFactory
                        .getInstance()
                        .init(context)
                        .loadBitmap(BaseApplication.screenWidth, BaseApplication.screenHeight,
                                content.imageUrl, ImageLoaderWrapper.DisplayOption.imageOption(),
                                new SimpleImageLoadingListener()
                                {
                                    @Override
                                    public void onLoadingStarted(String imageUri,
                                            android.view.View view)
                                    {
                                        super.onLoadingStarted(imageUri, view);

                                        if (loadingDialog == null || !loadingDialog.isShowing())
                                        {
                                            loadingDialog = LoadingDialog.showLoading(context, "", true,
                                                    new DialogInterface.OnCancelListener()
                                                    {

                                                        @Override
                                                        public void onCancel(DialogInterface dialog)
                                                        {

                                                        }
                                                    });
                                        }

                                    };

                                    @Override
                                    public void onLoadingComplete(String imageUri,
                                            android.view.View view,
                                            android.graphics.Bitmap loadedImage)
                                    {
                                        super.onLoadingComplete(imageUri, view, loadedImage);
                                        Logger.error("TAG", "share image");
                                        // sendImageToWeChat recycles the bitmap it is given, so
                                        // loadedImage must not be used after this call.
                                        sendImageToWeChat(loadedImage, isWechat);
                                        if (loadingDialog != null && loadingDialog.isShowing())
                                            loadingDialog.dismiss();
                                    };
                                }, null);
            }
        }
    }

    /**
     * 获取bitmap的大小
     * 
     * @param bitmap
     * @return
     */
    public long getBitmapSize(Bitmap bitmap)
    {
        // getByteCount exists from API 12. Before that, row bytes times height gives the same
        // figure; for example, a 100x50 ARGB_8888 bitmap has 400 bytes per row, times 50 is 20000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1)
        { // API 12
            return bitmap.getByteCount();
        }
        // Pre HC-MR1
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    /**
     * 发送图片到微信
     * 
     * @param www 要分享的图片
     * @param isWechat false 对话页 true 朋友圈
     */
    private void sendImageToWeChat(Bitmap www, boolean isWechat)
    {

        // A null or recycled bitmap makes the method return without sending anything or calling
        // the listener.
        if (www != null && !www.isRecycled())
        {
            Logger.error(" size -----> " + getBitmapSize(www) / 1024);
            // The full image and the thumbnail each go through BitmapUtils.compressToSizeKb, with
            // a target of 2048 here and 30 for the thumbnail.
            Bitmap bmp = BitmapUtils.compressToSizeKb(www, 2048);
            Logger.error("bmp ---->width   " + bmp.getWidth() + "  bmp ------>height   "
                    + bmp.getHeight());

            // Order matters: imgObj is created from bmp before bmp is recycled a few lines below.
            WXImageObject imgObj = new WXImageObject(bmp);
            int w = bmp.getWidth();
            int h = bmp.getHeight();
            int width, height;
            // 按比例缩放成缩略图，长边为THUMB_SIZE
            if (w > h)
            {
                width = THUMB_SIZE;
                height = Math.max(1, Math.round((float) THUMB_SIZE / w * h));
            }
            else
            {
                height = THUMB_SIZE;
                width = Math.max(1, Math.round(w * ((float) THUMB_SIZE / h)));
            }
            Bitmap thumbBmps = Bitmap.createScaledBitmap(bmp, width, height, true);
            ImageUtils.recycleBitmap(bmp);
            // 压缩缩略图
            thumbBmps = BitmapUtils.compressToSizeKb(thumbBmps, 30);

            Logger.error("thumbBmp ---->width  " + thumbBmps.getWidth() + "    height ----> "
                    + thumbBmps.getHeight());

            Logger.error("thumbBmp size -----> " + getBitmapSize(www));

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            // The thumbnail goes to WeChat as bytes through bitmapToBytes, separately from the
            // full image held in imgObj.
            msg.thumbData = BitmapUtils.bitmapToBytes(thumbBmps, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Produces "image" followed by the current time in milliseconds, which makes each
            // request's transaction distinct.
            req.transaction = buildTransaction("image");
            req.message = msg;
            // Despite its name, isWechat true selects WXSceneTimeline (moments), and false selects
            // WXSceneSession (chat).
            req.scene = !isWechat ? SendMessageToWX.Req.WXSceneSession
                    : SendMessageToWX.Req.WXSceneTimeline;

            // The dialog is dismissed before sendReq, so it is no longer showing when WeChat
            // opens.
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();
            Logger.error("TAG", "share image start wechat");
            boolean flag = wxApi.sendReq(req);
            Logger.error("TAG", "share over !  flag = " + flag);

            if (!flag)
            {
                ToastUtil.showToast("分享失败了！");
            }

            // The listener is called right after sendReq whether or not it returned true. It
            // signals that a send was attempted, not that the user finished sharing.
            if (shareCompleteListener != null)
            {
                shareCompleteListener.onShareComplete();
            }

            // This method takes ownership of www and recycles it. When www is content.bitmap, that
            // field now refers to a recycled bitmap.
            ImageUtils.recycleBitmap(www);

            ImageUtils.recycleBitmap(thumbBmps);
        }
    }

    /**
     * 分享文件到微信
     * 
     * @param file
     */
    private void shareFileToWeChat(File file)
    {
        // Starts WeChat's share screen directly by explicit component instead of using the SDK.
        // startActivity throws ActivityNotFoundException when that component is absent.
        Intent it = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");
        it.setComponent(comp);
        it.setAction("android.intent.action.SEND");
        it.setType("image/*");
        it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(it);

    }

    /**
     * 分享文件到微信朋友圈
     * 
     * @param file
     */
    private void shareFileToTimeline(File file)
    {
        // Same as shareFileToWeChat, but targets the moments share screen.
        Intent it = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        it.setComponent(comp);
        it.setAction("android.intent.action.SEND");
        it.setType("image/*");
        it.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        context.startActivity(it);
    }

    /**
     * 通过Activity来分享到微博
     */
    private void shareViaWeiboActivity()
    {
        // Content is passed through the BaseApplication.shareContent static, not intent extras.
        // Request code 10001 is matched in onActivityResult, and context must be an Activity for
        // the cast.
        Intent intent = new Intent(this.context, WBShareActivity.class);
        BaseApplication.shareContent = this.content;
        ((Activity) this.context).startActivityForResult(intent, 10001);
    }

    /**
     * 分享到微信
     * 
     * @param isWechat false 对话页 true 朋友圈
     */
    public void shareToWeChat(boolean isWechat)
    {
        // Does nothing when WeChat is unavailable or content is null, and the listener is not
        // called then.
        if (isWeChatReady() && this.content != null)
        {
            BaseApplication.shareToTimeline = !isWechat;
            BaseApplication.sharePostId = content.postId;
            BaseApplication.shareType = content.type;
            // A bitmap present means an image share; otherwise a webpage card with a downloaded
            // thumbnail is sent.
            if (content.bitmap != null)
            {
                sendImage(isWechat);
            }
            else
            {
                sendWebpage(isWechat);
            }

        }

    }

    /**
     * 分享网页信息
     */
    private void sendWebpage(final boolean isWechat)
    {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = this.content.url;
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webpage;
        msg.description = this.content.content;
        msg.title = this.content.title;

        // content.title is dereferenced without a null check, so it must be non-null, while
        // content.content may be null. The limits count characters, so the UTF-8 byte size logged
        // below can be larger.
        if (content.title.length() > 250)
        {
            msg.title = content.title.substring(0, 250);
        }
        if (content.content != null && content.content.length() > 500)
        {
            msg.description = content.content.substring(0, 500);

        }

        if (!TextUtils.isEmpty(msg.title))
        {
            Logger.error("title size ---->" + msg.title.getBytes().length);

        }

        if (!TextUtils.isEmpty(msg.description))
        {
            Logger.error("content size ---->" + msg.description.getBytes().length);
        }

        // The request is built and sent only in onLoadingComplete, and only when the loaded bitmap
        // is live. Otherwise nothing is shared and the listener is not called.
        ImageLoaderFactory
                .getInstance()
                .init(context)
                .loadBitmap(THUMB_SIZE, THUMB_SIZE, this.content.imageUrl,
                        ImageLoaderWrapper.DisplayOption.imageOption(),
                        new SimpleImageLoadingListener()
                        {

                            @Override
                            public void onLoadingStarted(String imageUri, android.view.View view)
                            {
                                super.onLoadingStarted(imageUri, view);
                                if (loadingDialog == null || !loadingDialog.isShowing())
                                {
                                    loadingDialog = LoadingDialog.showLoading(context, "", true,
                                            new DialogInterface.OnCancelListener()
                                            {

                                                @Override
                                                public void onCancel(DialogInterface dialog)
                                                {

                                                }
                                            });
                                }

                            };

                            @Override
                            public void onLoadingComplete(String imageUri, android.view.View view,
                                    android.graphics.Bitmap loadedImage)
                            {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // Dismissed before sending, as in sendImageToWeChat.
                                if (loadingDialog != null && loadingDialog.isShowing())
                                    loadingDialog.dismiss();
                                Logger.error("TAG", "share webpage");
                                if (null != loadedImage && !loadedImage.isRecycled())
                                {
                                    Logger.error("TAG",
                                            "share webpage bitmap != null ------> bitmap widht ----- "
                                                    + loadedImage.getWidth()
                                                    + "    bitmap height ----> "
                                                    + loadedImage.getHeight());

                                    // The thumbnail is compressed with the same target of 30 used
                                    // for image thumbnails before being stored as thumbData.
                                    loadedImage = BitmapUtils.compressToSizeKb(loadedImage, 30);
                                    msg.thumbData = BitmapUtils.bitmapToBytes(loadedImage, true);

                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("img_text");
                                    req.message = msg;
                                    req.scene = !isWechat ? SendMessageToWX.Req.WXSceneSession
                                            : SendMessageToWX.Req.WXSceneTimeline;
                                    Logger.error("TAG", "share webpage start wechat");
                                    boolean flag = wxApi.sendReq(req);
                                    Logger.error("TAG", "share over !  flag = " + flag);

                                    // Called whether or not sendReq succeeded. Here the listener
                                    // runs before the failure toast.
                                    if (shareCompleteListener != null)
                                    {
                                        shareCompleteListener.onShareComplete();
                                    }
                                    if (!flag)
                                    {
                                        ToastUtil.showToast("分享失败了！");
                                    }
                                }

                            };

                        },
                        null);

    }

    /**
     * 分享图片到微信
     * 
     * @param isWechat false 对话页 true 朋友圈
     */
    private void sendImage(final boolean isWechat)
    {
        // Follows the same loading path as shareWeChatImage, without its availability checks,
        // which shareToWeChat has already made through isWeChatReady.
        if (content.bitmap != null)
        {
            sendImageToWeChat(content.bitmap, isWechat);
        }
        else
        {
            ImageLoaderFactory
                    .getInstance()
                    .init(context)
                    .loadBitmap(BaseApplication.screenWidth, BaseApplication.screenHeight,
                            content.imageUrl, ImageLoaderWrapper.DisplayOption.imageOption(),
                            new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingStarted(String imageUri, android.view.View view)
                                {
                                    super.onLoadingStarted(imageUri, view);
                                    if (loadingDialog == null || !loadingDialog.isShowing())
                                    {
                                        loadingDialog = LoadingDialog.showLoading(context, "", true,
                                                new DialogInterface.OnCancelListener()
                                                {
                                                    @Override
                                                    public void onCancel(DialogInterface dialog)
                                                    {

                                                    }
                                                });
                                    }

                                };

                                @Override
                                public void onLoadingComplete(String imageUri,
                                        android.view.View view, android.graphics.Bitmap bitmap)
                                {
                                    super.onLoadingComplete(imageUri, view, bitmap);
                                    Logger.error("TAG", "share image");
                                    sendImageToWeChat(bitmap, isWechat);
                                    if (loadingDialog != null && loadingDialog.isShowing())
                                        loadingDialog.dismiss();
                                };
                            }, null);
        }
    }

    /**
     * Shows a toast for the first failing check, testing installation before API support. Returns
     * true only when both pass.
     */
    private boolean isWeChatReady()
    {
        boolean flag = false;

        if (!wxApi.isWXAppInstalled())
        {
            ToastUtil.showToast("您尚未安装微信！");
        }
        else if (!wxApi.isWXAppSupportAPI())
        {
            ToastUtil.showToast("您当前版本的微信不支持该功能！");
        }
        else
        {
            flag = true;
        }

        return flag;
    }

    /**
     * 分享到QQ空间
     */
    public void shareToQzone()
    {
        // With a bitmap, the image is saved as "<millis>.jpg" under ShareDemo/imgs/ and sent as a
        // local image with req_type 5. Without one, req_type 1 sends a link card with title,
        // summary and a single image URL. Apart from the "qzone" tag sent to the server, this
        // builds the same bundle as shareToQQ and calls the same tencent.shareToQQ.
        Bundle params = new Bundle();
        if (content.bitmap != null)
        {
            File file = FileUtil.getExternalFile(context, "ShareDemo/imgs/");

            String fileName = System.currentTimeMillis() + ".jpg";

            if (ImageUtils.saveBitmap(context, content.bitmap, file, fileName))
            {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", file.getAbsolutePath() + File.separator + fileName);
            }
            else
            {
                // If saving fails, the share stops with a toast and the listener is not called.
                ToastUtil.showToast("分享失败");
                return;
            }
        }
        else
        {
            params.putInt("req_type", 1);
            params.putString("targetUrl", this.content.url);
            params.putString("title", this.content.title);
            params.putString("summary", this.content.content);
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(this.content.imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }

        params.putInt("cflag", 1);

        params.putString("appName", "示例应用");

        // context is cast to Activity here, so it must be one for this path.
        tencent.shareToQQ((Activity) this.context, params, new IUiListener()
        {

            @Override
            public void onError(UiError error)
            {
                // Errors only show a toast; the listener is not called.
                ToastUtil.showToast(context, error.errorMessage);
            }

            @Override
            public void onComplete(Object response)
            {
                // Reports the share to the server through ShareCompleteTask without a loading
                // indicator, then notifies the listener. The task's onSuccess is empty, so the
                // server reply is not used.
                ToastUtil.showToast("分享成功");

                ShareCompleteTask completeTask = new ShareCompleteTask(context)
                {

                    @Override
                    protected String getGroup()
                    {
                        return "share";
                    }

                    @Override
                    protected void onSuccess(BaseEntity entity)
                    {

                    }
                };

                completeTask.setShowLoading(false);
                completeTask.postid = content.postId;
                completeTask.to = "qzone";
                completeTask.type = content.type;
                completeTask.excutePostRequest(BaseEntity.class);

                if (shareCompleteListener != null)
                {
                    shareCompleteListener.onShareComplete();
                }

            }

            @Override
            public void onCancel()
            {
                // Cancel only shows a toast; the listener is not called.
                ToastUtil.showToast(context, "取消分享");

            }
        });
    }

    /**
     * 分享到QQ
     */
    public void shareToQQ()
    {
        // Builds the same bundle as shareToQzone. The only difference is the "qq" tag in the
        // completion report.
        Bundle params = new Bundle();

        if (content.bitmap != null)
        {
            File file = FileUtil.getExternalFile(context, "ShareDemo/imgs/");

            String fileName = System.currentTimeMillis() + ".jpg";

            if (ImageUtils.saveBitmap(context, content.bitmap, file, fileName))
            {
                params.putInt("req_type", 5);
                params.putString("imageLocalUrl", file.getAbsolutePath() + File.separator + fileName);
            }
            else
            {
                ToastUtil.showToast("分享失败");
                return;
            }
        }
        else
        {
            params.putInt("req_type", 1);
            params.putString("targetUrl", this.content.url);
            params.putString("title", this.content.title);
            params.putString("summary", this.content.content);
            ArrayList<String> imageUrls = new ArrayList<String>();
            imageUrls.add(this.content.imageUrl);
            params.putStringArrayList("imageUrl", imageUrls);
        }

        params.putInt("cflag", 1);

        params.putString("appName", "示例应用");

        tencent.shareToQQ((Activity) this.context, params, new IUiListener()
        {

            @Override
            public void onError(UiError error)
            {
                ToastUtil.showToast(context, error.errorMessage);
            }

            @Override
            public void onComplete(Object response)
            {
                ToastUtil.showToast("分享成功");

                ShareCompleteTask completeTask = new ShareCompleteTask(context)
                {

                    @Override
                    protected String getGroup()
                    {
                        return "share";
                    }

                    @Override
                    protected void onSuccess(BaseEntity entity)
                    {

                    }
                };

                completeTask.setShowLoading(false);
                completeTask.postid = content.postId;
                // This tag is the only value that differs from the Qzone report.
                completeTask.to = "qq";
                completeTask.type = content.type;

                completeTask.excutePostRequest(BaseEntity.class);

                if (shareCompleteListener != null)
                {
                    shareCompleteListener.onShareComplete();
                }

            }

            @Override
            public void onCancel()
            {
                ToastUtil.showToast(context, "取消分享");

            }
        });
    }

    /**
     * The host Activity must forward its onActivityResult here. Every result goes to Tencent
     * first, whatever its request code, and then 10001 is checked for the Weibo activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        if (tencent != null)
        {
            tencent.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == 10001 && data != null)
        {

            String extra = data.getStringExtra("extra");

            // Only "success" notifies the listener. "fail", "cancel" and any other value do
            // nothing.
            switch (extra)
            {
            case "fail":
            case "cancel":
                break;

            case "success":
                if (shareCompleteListener != null)
                    shareCompleteListener.onShareComplete();
                break;
            }
        }
    }

    /**
     * Codes accepted by prepareAndShare. shareByType acts only on 0 and 1.
     */
    public interface ShareType
    {
        /** 微信好友 */
        int TYPE_WECHAT_SESSION = 0;

        /** 微信朋友圈 */
        int TYPE_WECHAT_TIMELINE = 1;

        /** QQ */
        int TYPE_QQ = 2;

        /** 微博 */
        int TYPE_WEIBO = 3;

        /** QQ空间 */
        int TYPE_QZONE = 4;
    }

    /**
     * Joins type and the current time in milliseconds; for example, "img_text" followed by the
     * millis. A null type gives the millis alone.
     */
    private String buildTransaction(final String type)
    {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * 分享完成回调
     */
    public interface ShareComplete
    {
        /**
         * Called for WeChat right after sendReq, for QQ and Qzone in onComplete, and for Weibo
         * when the activity returns "success".
         */
        public void onShareComplete();
    }
}
