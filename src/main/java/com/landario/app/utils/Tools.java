/*
 * Static helpers used across the app: opening the register screen and holding a click while
 * LandaRioApplication.uid is empty, finding and recursively deleting cache and external image
 * folders, alpha and dp arithmetic, downscaling a bitmap in memory before BlurUtil.blur, random
 * timestamped names that UploadFile uses as upload keys, reading the package version and manifest
 * meta-data, and reading system properties through a getprop process. The class keeps no state of
 * its own. The only shared state is the static LandaRioApplication fields that the login check
 * reads and saveScreenMetrics writes.
 */
package com.landario.app.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.landario.app.LandaRioApplication;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

// 工具类
public class Tools {
    /**
     * Checked by hasStoragePermission before getExternalStorageFile returns a path on shared
     * storage.
     */
    private static final String writeStoragePermission = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * A null list counts as empty, so callers need no separate null check.
     */
    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    // 注册
    public static void startRegisterSelectForResult(Activity activity, int requestCode) {
        Intent registerIntent = new Intent(activity, RegisterSelectActivity.class);
        // Unlike startRegisterSelect, no FLAG_ACTIVITY_NEW_TASK here, so the result returns to the caller.
        activity.startActivityForResult(registerIntent, requestCode);
    }

    public static void startRegisterSelect(Context context) {
        Intent registerIntent = new Intent(context, RegisterSelectActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets this run with a non-Activity Context such as the application
        // context; Android rejects startActivity from such a context without it.
        registerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(registerIntent);
    }

    /**
     * 如果已经退出了登录，就跳转到注册界面，同时将view存起来，以便以后调用
     */
    public static boolean redirectToRegisterIfLoggedOut(Context context, View pendingClickView) {
        // Redirects when LandaRioApplication.uid is null or empty. A true result tells the
        // caller to stop its own click handling, since the view has been kept for later.
        boolean redirect = TextUtils.isEmpty(LandaRioApplication.uid);
        if (redirect) {
            LandaRioApplication.pendingClickView = pendingClickView;
            Tools.startRegisterSelect(context);
        }
        return redirect;
    }

    /**
     * Returns null unless shared storage is mounted and write permission is granted, so every
     * caller must check for null. The File is only a path under the storage root; nothing is
     * created here.
     */
    public static File getExternalStorageFile(Context context, String fileName) {
        File file = null;
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) && hasStoragePermission(context)) {
            file = new File(Environment.getExternalStorageDirectory(), fileName);
        }
        return file;
    }

    private static boolean hasStoragePermission(Context context) {
        if (context.checkCallingOrSelfPermission(writeStoragePermission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Replaces the top byte of color with alpha scaled to 0..255 and clamped, keeping the RGB
     * bytes. Example: alpha 0.5 gives (int)127.5 = 127, so 0xFF112233 becomes 0x7F112233, and
     * alpha 1.5 clamps to 255. Adding instead of OR-ing gives the same result because the two
     * parts share no bits.
     */
    public static int withAlpha(float alpha, int color) {
        int alphaVal = Math.min(255, Math.max(0, (int) (255 * alpha)));
        return (alphaVal << 24) + (0x00ffffff & color);
    }

    /**
     * Re-encodes the bitmap as JPEG at quality 80 into memory, then decodes it with inSampleSize
     * 8, so an 800x600 source comes back near 100x75 before BlurUtil.blur gets it. Returns null
     * when the input is null or when decoding or blurring yields null.
     */
    public static Drawable createBlurredDrawable(Context context, Bitmap bitmap, int radius) {
        BitmapDrawable bitmapDrawable = null;
        if (bitmap != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            options.inJustDecodeBounds = false;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, byteArrayOutputStream);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArrayOutputStream.toByteArray());
            Bitmap bm = BitmapFactory.decodeStream(byteArrayInputStream, null, options);
            if (bm != null) {
                Bitmap output = BlurUtil.blur(context, bm, radius);
                if (output != null) {
                    bitmapDrawable = new BitmapDrawable(context.getResources(), output);
                }
            }
        }
        return bitmapDrawable;
    }

    /**
     * Builds prefix + HHmmss of the current time + a number from 1000 to 9999 (1000 plus a rounded
     * value in 0..8999). Example: prefix "p" at 14:03:09 gives "p140309" followed by four digits.
     */
    public static String createTimestampName(String prefix) {
        Date date = new Date();
        long ran = 1000 + Math.round(Math.random() * 8999);
        return prefix + new SimpleDateFormat("HHmmss").format(date) + ran;
    }

    // 清除app缓存
    public static void clearAppCache(Context context) {
        // 清除ImageLoader
        ImageLoaderFactory.getInstance().init(context.getApplicationContext()).clearMemory();
        // 清除缓存目录的上一级目录
        File cacheParent = StorageUtils.getCacheDirectory(context.getApplicationContext()).getParentFile();
        // getParentFile can return null, hence the check before the recursive delete.
        if (cacheParent != null && cacheParent.exists()) {
            deleteRecursively(cacheParent);
        }
        // 清除存在内存卡上面的图片
        File file = Tools.getExternalStorageFile(context, "Landario/imgs/");
        // The file is null when storage is unmounted or permission is missing, and then the
        // external images are left alone.
        if (file != null && file.exists()) {
            deleteRecursively(file);
        }
    }

    /**
     * First renames the target to its own path with the current millisecond time appended, then
     * deletes from the renamed path, which frees the original name at once. Subdirectories
     * recurse, and plain files are deleted with failures only logged. The renamed directory itself
     * is removed last.
     */
    public static void deleteRecursively(File file) {
        File to = new File(file.getAbsolutePath() + System.currentTimeMillis());
        file.renameTo(to);
        if (to.isDirectory()) {
            String[] children = to.list();
            if (children != null) {
                for (int i = 0; i < children.length; i++) {
                    File child = new File(to, children[i]);
                    if (child != null && child.isDirectory()) {
                        deleteRecursively(child);
                    } else {
                        boolean isdelete = child.delete();
                        if (!isdelete) {
                            Logger.debug("DELETE FAIL");
                        }
                    }
                }
                // Runs only after the children are gone, because File.delete fails on a directory
                // that still has entries.
                to.delete();
            }
        }
    }

    /**
     * Stays 0 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int verCode = 0;
        try {
            verCode = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verCode;
    }

    /**
     * Keeps its initial empty value when the lookup throws.
     */
    public static String getVersionName(Context context) {
        String verName = "";
        try {
            verName = context.getApplicationContext().getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return verName;
    }

    /**
     * Reads a string from the application's manifest meta-data via GET_META_DATA. The result is
     * null when name is null, the package has no meta-data, or the key is missing or not a string.
     * NameNotFoundException is swallowed the same way.
     */
    public static String getMetaDataString(Context context, String name) {
        ApplicationInfo ai = null;
        Bundle bundle = null;
        String value = null;
        Context appContext = context.getApplicationContext();
        if (appContext != null && name != null) {
            try {
                ai = appContext.getPackageManager().getApplicationInfo(
                        appContext.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null) {
                    bundle = ai.metaData;
                }
                if (bundle != null) {
                    value = bundle.getString(name);
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return value;
    }

    /**
     * Asks ActivityManager for the single most recent task and compares its top activity's package
     * with this app's package. An empty package name gives false.
     */
    public static boolean isTopActivityOwnPackage(Context context) {
        Context appContext = context.getApplicationContext();
        ActivityManager am = (ActivityManager) appContext.getSystemService(
                Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        String topPackage = taskInfo.get(0).topActivity.getPackageName();
        return !TextUtils.isEmpty(topPackage) && topPackage.equals(context.getPackageName());
    }

    /**
     * Runs getprop as a child process and returns the first line of its output, or null on
     * IOException or empty output. The finally block closes the reader and destroys the process on
     * every path, the successful return included.
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader br = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + propName);
            br = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = br.readLine();
            br.close();
            return line;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                p.destroy();
            }
        }
    }

    /**
     * Width and height come from the default display's metrics, and density comes from the
     * resources' metrics. All three are cached in static LandaRioApplication fields, so this must
     * run before any code that reads them.
     */
    public static void saveScreenMetrics(Context context) {
        WindowManager winManager = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = winManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        LandaRioApplication.density = context.getResources().getDisplayMetrics().density;
        LandaRioApplication.screenWidth = metrics.widthPixels;
        LandaRioApplication.screenHeight = metrics.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel. Example: 3dp at density 1.5
        // gives 4.5 + 0.5 = 5px.
        int px = (int) (dp * density + 0.5f);
        return px;
    }
}
