package com.landario.library.share;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * What one share sends: title, text, link, picture (url, local path, base64 or bitmap), and the
 * id and type of the shared content for the share-complete report.
 */
public class ShareContent implements Serializable {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    /** 分享的图片：本地路径或地址 **/
    public String imagePath;
    /** 分享的图片：base64 **/
    public String imageBase64;
    public String type;
    public String postId;
    public transient Bitmap bitmap;
}
