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
    public String type;
    public String postId;
    public transient Bitmap bitmap;
}
