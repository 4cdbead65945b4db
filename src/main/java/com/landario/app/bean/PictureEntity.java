/*
 * Serializable, cloneable picture record whose equality and hash use path first, then url. Many
 * other fields are local flags that play no part in identity.
 */
package com.landario.app.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class PictureEntity implements Serializable, Cloneable {

    /**
     * The fixed serialVersionUID keeps serialized instances compatible while the class shape stays
     * the same.
     */
    private static final long serialVersionUID = 201411265L;
    public String path;// 本地文件地址
    public String videourl;
    public String url;// 圖片網絡地址
    public String url_larger;// 圖片網絡地址
    public String text;
    public int w;
    public int h;
    
    //客户端本地字段
    public int drawableResId;
    public String type;
    

    public boolean isLast;
    // 是否是第一个图片
    public boolean isMain;
    public String tempPath;// 拍照时候把路径固话到这个变量上。
    /**
     * 是否是取消上传图片
     * */
    public boolean isCancle;
    /**
     * 是否上传成功
     * */
    public boolean isUploadSuccess;

    //兼容其它类型
    public String key;
    public String pic_url;
    public int width;
    public int height;
    public java.util.ArrayList<TagEntity> tags;// 图片上的标签

    /**
     * Follows the same key priority as equals: path if non-empty, otherwise url.
     */
    public int hashCode() {

        if (!TextUtils.isEmpty(this.path)) {
            return this.path.hashCode();
        } else if (!TextUtils.isEmpty(this.url)) {
            return this.url.hashCode();
        }
        // With both path and url empty, falls back to the identity hash from Object.
        return super.hashCode();
    }

    public boolean equals(Object obj) {
        if (this == obj)
            return true;

        // An exact class match is required, so an instance of a subclass never equals a plain
        // PictureEntity.
        if ((obj == null) || (getClass() != obj.getClass()))
            return false;

        PictureEntity pictureEntity = (PictureEntity) obj;
        // Only this object's key choice matters: for example, two objects with path "a" are equal
        // even when their urls differ.
        if (!TextUtils.isEmpty(this.path)) {
            return this.path.equals(pictureEntity.path);
        } else if (!TextUtils.isEmpty(this.url)) {
            return this.url.equals(pictureEntity.url);
        }

        // Two distinct objects with empty path and url are never equal, even when every other
        // field matches.
        return false;
    }

    public PictureEntity clone() {
        PictureEntity obj = null;
        try {
            // Shallow copy: the tags list is shared with the original, so editing tags through the
            // copy changes both.
            obj = (PictureEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // On failure only the trace is printed, and the method then returns null.
            e.printStackTrace();
        }
        return obj;
    }

}
