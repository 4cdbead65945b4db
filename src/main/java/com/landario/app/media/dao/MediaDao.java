/*
 * Static helpers that query the Android MediaStore on external storage through the caller's
 * ContentResolver and return the raw Cursor. The thumbnail queries use a fixed three-column
 * projection, and the media queries return every column. All four sort newest first, by row id for
 * thumbnails and by DATE_TAKEN for media. The caller owns each cursor and must close it, and must
 * allow for a null result, which ContentResolver.query may return.
 */
package com.landario.app.media.dao;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 多媒体读取工具类
 */
public class MediaDao {

    /**
     * 获取图片缩略图Cursor
     */
    public static Cursor getImageThumbnails(Context context) {
        // The columns are, in order: the thumbnail row id, the id of the source image, and the
        // thumbnail file path.
        String[] thumbColumns = new String[] { MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };

        Uri thumbUri = MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI;
        // Sorting by descending _ID puts the most recently inserted thumbnail rows first.
        Cursor imageThumbnailsCursor = context.getContentResolver().query(thumbUri, thumbColumns, null, null, MediaStore.Images.Thumbnails._ID + " DESC");
        return imageThumbnailsCursor;
    }

    /**
     * 获取视频缩略图Cursor
     */
    public static Cursor getVideoThumbnails(Context context) {
        String[] projection = new String[] { MediaStore.Video.Thumbnails._ID,
                MediaStore.Video.Thumbnails.VIDEO_ID, MediaStore.Video.Thumbnails.DATA };
        Uri thumbUri = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        Cursor videoThumbnailsCursor = context.getContentResolver().query(thumbUri, projection, null, null, MediaStore.Video.Thumbnails._ID + " DESC");
        return videoThumbnailsCursor;
    }

    /**
     * 获取图片Cursor
     */
    public static Cursor getImages(Context context) {
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A null projection returns all columns, and with no selection every image row is
        // included.
        Cursor imagesCursor = context.getContentResolver().query(mImageUri, null, null, null, MediaStore.Images.Media.DATE_TAKEN + " DESC");
        return imagesCursor;
    }

    /**
     * 获取视频Cursor
     */
    public static Cursor getVideos(Context context) {
        Uri mVideoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor videosCursor = context.getContentResolver().query(mVideoUri, null, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        return videosCursor;
    }
}
