/*
 * Queries the MediaStore image tables on external storage through a ContentResolver and returns
 * path lists or album entries. The shared projection, MIME selection and newest-first order limit
 * the image queries to JPEG, BMP and PNG rows. listImagePaths can narrow to one bucket and drops
 * images whose shorter side is under 480 pixels. listBuckets yields one entry per distinct bucket
 * in that same order, preceded by an all-photos entry. listThumbnailPaths reads the separate
 * thumbnails table unfiltered, and a null cursor in any method gives an empty list.
 */
package com.landario.app.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.landario.app.R;
import com.landario.app.bean.BucketEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class AlbumHelper {
    /**
     * Columns for both image queries; only the bucket id, bucket name and data path are read back.
     */
    private static final String[] PROJECTION = {MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC,
            MediaStore.Files.FileColumns.DATA, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns.BUCKET_ID};
    /**
     * Three placeholders bound in order to MIME_TYPES; the Audio constants name the same MIME_TYPE
     * and DATE_ADDED columns that image rows carry.
     */
    private static final String SELECTION_MIME_TYPES = MediaStore.Audio.Media.MIME_TYPE + "=? or " + MediaStore.Audio.Media.MIME_TYPE + "=? or "
            + MediaStore.Audio.Media.MIME_TYPE + "=?";
    private static final String SORT_ORDER = MediaStore.Audio.Media.DATE_ADDED + " DESC";
    /**
     * Order must match the three placeholders; listImagePaths repeats these values literally for
     * its bucket query.
     */
    private static final String[] MIME_TYPES = {"image/jpeg", "image/bmp", "image/png"};

    public static ArrayList<String> listThumbnailPaths(ContentResolver contentResolver) {
        ArrayList<String> imageList = new ArrayList<String>();
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
        // No selection or sort, so every thumbnail row comes back in the provider's default order.
        final Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Both ids are read only for the log line; only the path goes into the result.
                int origId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID));
                int image_id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
                String path = cursor.getString(columnIndex);
                imageList.add(path);
                Log.i("TAG", origId + " image_id:" + image_id + " path:" + path + "---");
            }
            cursor.close();
        }

        return imageList;
    }

    public static ArrayList<String> listImagePaths(ContentResolver contentResolver, String bucketId) {
        Cursor cursor = null;
        ArrayList<String> imageList = new ArrayList<String>();
        // An empty or null id, as the all-photos entry from listBuckets carries, means no bucket
        // filter.
        if (TextUtils.isEmpty(bucketId)) {
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION_MIME_TYPES, MIME_TYPES, SORT_ORDER);
        } else {
            // The three MIME types fill the bracketed OR clause, then the bucket id fills the last
            // placeholder.
            String[] selectionArgs = new String[]{"image/jpeg", "image/bmp", "image/png", bucketId};
            // The brackets are needed because AND binds tighter than OR; without them the bucket
            // test would apply to the PNG case only.
            String where = "("+SELECTION_MIME_TYPES+") and "+MediaStore.Images.Media.BUCKET_ID+"=?";
            cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, where,selectionArgs, SORT_ORDER);
        }
        if(cursor != null) {
            if (cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    do {
                        String filePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                        imageList.add(filePath);
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();

            ArrayList<String> list = new ArrayList<String>();
            for(String path : imageList) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Bounds-only decoding reads the header without allocating pixels; if decoding
                // fails both sizes are -1, so the file fails the test below.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // Example: 640×480 is kept, since its shorter side is exactly 480; 1024×320 is
                // dropped.
                if(Math.min(options.outWidth, options.outHeight)>=480) {
                    list.add(path);
                }
            }
            // The filtered copy keeps the newest-first order of the query.
            imageList = list;

        }

        return imageList;
    }

    /**
     * 获取相册列表（第一项为全部图片）
     * @param ctx Context
     * @param contentResolver ContentResolver
     * @return ArrayList
     */
    public static ArrayList<BucketEntity> listBuckets(Context ctx, ContentResolver contentResolver) {
        ArrayList<BucketEntity> mBuckets = new ArrayList<BucketEntity>();
        // HashSet.add returns false for a repeated id, so each bucket is added once, from its
        // newest image.
        Set<String> filterSet = new HashSet<String>();
        Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, SELECTION_MIME_TYPES, MIME_TYPES, SORT_ORDER);
        if(cursor != null) {
            int bucketIdColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID);
            int bucketNameColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int bucketPathColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            if(cursor.getCount() > 0) {
                if(cursor.moveToFirst()) {
                    // Created only after a first row exists, so an empty gallery gives an empty
                    // list, not a lone all-photos entry.
                    BucketEntity all = new BucketEntity();
                    all.setBucketId(null);
                    all.setBucketName(ctx.getString(R.string.all_photo));
                    do {
                        String bucketId = cursor.getString(bucketIdColumn);
                        if(filterSet.add(bucketId)) {
                            BucketEntity bucket = new BucketEntity();
                            bucket.setBucketId(bucketId);
                            bucket.setBucketName(cursor.getString(bucketNameColumn));
                            bucket.setPreviewPath(cursor.getString(bucketPathColumn));
                            // True on the first row, so the all-photos entry takes the newest
                            // image as preview and goes in just before the first bucket. Example:
                            // rows from buckets A, B, A give [all, A, B].
                            if(all.getPreviewPath() == null) {
                                all.setPreviewPath(cursor.getString(bucketPathColumn));
                                mBuckets.add(all);
                            }
                            mBuckets.add(bucket);
                        }
                    } while (cursor.moveToNext());
                }
            }
            cursor.close();
        }
        return mBuckets;
    }
}
