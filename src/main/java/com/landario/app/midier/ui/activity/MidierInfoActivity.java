/*
 * Lets the user replace a circle's avatar and shows the circle's info through MidierInfoFragment.
 * showAvatarMenu offers the camera or the album, and either result goes through onActivityResult
 * to CropperActivity; a finished crop then calls uploadAvatar. That method shows a loading dialog
 * and requests an upload token for midierId. The token callback stores tokenEntity and starts
 * CompressImageAndUpLoadTask, which compresses the cropped file, deletes it, uploads the
 * compressed copy with the Qiniu UploadManager and, on success, has the fragment reload the icon.
 * Request codes 1 (album), 6 (camera) and 5 (crop) tie each launch to its handler.
 */
package com.landario.app.midier.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CropperActivity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.ui.fragment.MidierInfoFragment;
import com.landario.app.task.MidierAvatarImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;
import com.landario.library.widget.LoadingDialog;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class MidierInfoActivity extends BaseImpActivity {

    /**
     * Circle id from the "id" extra; it seeds the fragment and is sent as mid with the token
     * request.
     */
    private String midierId;
    MidierInfoFragment fragment;

    @Override
    protected void initData(Bundle savedInstanceState) {
        midierId = getIntent().getStringExtra("id");
        if (savedInstanceState != null) {
            // Restoring imageUri lets onCameraResult find the photo file when the activity was
            // recreated while the camera app was in front.
            imageUri = savedInstanceState.getParcelable("imageUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // imageUri is set only in openCamera, so losing it here would leave onCameraResult without
        // the output path.
        outState.putParcelable("imageUri", imageUri);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "圈子信息");
        fragment = MidierInfoFragment.newInstance(midierId);
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);
    }

    private MenuPopupWindow createMenuWindow(){

        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(this);
        // One 50 dp row per adapter item plus 20 dp, each rounded to pixels; with 3 items at
        // density 2.0 this gives 3 × 100 + 40 = 340 px.
        int height = menuAdapter.getItemCount() *
                (Math.round(50 * LandaRioApplication.density)) + Math.round(20 * LandaRioApplication.density);
        menuPopupWindow.setAdapter(menuAdapter, height);

        return menuPopupWindow;
    }

    MenuPopupWindow menuPopupWindow;
    MenuAdapter menuAdapter;
    /**
     * Builds a fresh adapter on each call, with two content items and a cancel footer; the action
     * strings are what the click listener matches on.
     */
    private void initMenuItems() {

        menuAdapter = new MenuAdapter(this);

        //Create content menu items.
        ArrayList<MenuBean> itemList = new ArrayList<MenuBean>();

        MenuBean cameraItem = new MenuBean();
        cameraItem.title = "手机拍照";
        cameraItem.action = "photo";
        itemList.add(cameraItem);

        MenuBean avatarItem = new MenuBean();
        avatarItem.title = "从相册中选择";
        avatarItem.action = "album";
        itemList.add(avatarItem);

        menuAdapter.refreshContentList(itemList);

        //Create cancel menu item.
        ArrayList<MenuBean> cancelList = new ArrayList<MenuBean>();
        final MenuBean cancelItem = new MenuBean();
        cancelItem.title = getString(R.string.cancle);
        cancelItem.action = "cancle";
        cancelList.add(cancelItem);

        menuAdapter.refreshFooterList(cancelList);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean clickItem) {
                if ("photo".equals(clickItem.action)) {
                    openCamera();
                } else if ("album".equals(clickItem.action)) {
                    openAlbum();
                }

                // Every tap closes the menu, including cancel, which matches neither action and
                // does nothing else.
                if (menuPopupWindow != null) {
                    menuPopupWindow.dismiss();
                }
            }
        });
    }

    public void showAvatarMenu() {

        // The popup is created on the first call and reused afterwards.
        initMenuItems();
        if(menuPopupWindow == null)
            menuPopupWindow = createMenuWindow();
        if (menuPopupWindow != null) {
            menuPopupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        if (menuPopupWindow !=null && menuPopupWindow.isShowing()) {
            menuPopupWindow.dismiss();
        }
        // Set before teardown so that a delayed icon refresh posted by the upload callback skips
        // the fragment.
        destroyed = true;
        if (compressTask != null) {
            compressTask.destory();
        }
        // Drops that pending 200 ms refresh along with any other queued callbacks.
        handler.removeCallbacksAndMessages(null);
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private void uploadAvatar(final String path) {

        // The token request runs as this anonymous task; its success callback hands the token to
        // onTokenReceived, and getGroup returns this class's simple name.
        MidierAvatarImpTask uploadTask = new MidierAvatarImpTask(this){

            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                onTokenReceived(entity);
            }


            @Override
            protected String getGroup() {
                return MidierInfoActivity.class.getSimpleName();
            }

            protected void onTokenReceived(QiNiuTokenEntity entity){
                if(entity != null){
                    // tokenEntity must be set before the compress task starts, because
                    // compressAndUpload reads its key and uptoken from this field.
                    tokenEntity = entity;
                    if (!TextUtils.isEmpty(path)) {
                        // Any earlier compress task has destory() called on it before the new one
                        // replaces it in compressTask.
                        if (compressTask != null) {
                            compressTask.destory();
                        }
                        compressTask = new CompressImageAndUpLoadTask(path);
                        compressTask.execute();
                    }
                }


            }
        };

        uploadTask.mid = midierId;
        // The task's own loading indicator is turned off; this activity's loadingDialog is shown
        // instead, and dismissLoading or onDestroy closes it.
        uploadTask.setShowLoading(false);

        // The dialog is created once and shown again on later uploads if it was hidden.
        if(loadingDialog == null){
            loadingDialog = CommonUtility.showLoadingDialog(this, "加载中...",
                    true, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                        }
                    });
        } else if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }

        uploadTask.excutePostRequest(QiNiuTokenEntity.class);

    }

    private QiNiuTokenEntity tokenEntity;
    private LoadingDialog loadingDialog;
    private Handler handler = new Handler();
    /**
     * Written in onDestroy and checked by the delayed icon refresh.
     */
    private volatile boolean destroyed;
    private void openAlbum() {

        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 routes the picked image to onAlbumResult.
        startActivityForResult(Intent.createChooser(intent, "选择打开的应用"), 1);

    }

    private Uri imageUri;
    private String imageName;
    private void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        File file = Tools.getExternalStorageFile(this, "ExampleApp/" + "imgs/");
        // Without an external storage directory the camera has no place to write, so the photo
        // flow stops with a toast.
        if(file == null){
            ToastUtil.showToastMessage(this, "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
            return;
        }
        if (!file.exists()) {
            file.mkdirs();
        }

        // A timestamped name gives each shot its own file; imageUri points the camera app at it
        // and is read back in onCameraResult.
        imageName = "image_" + System.currentTimeMillis() + ".jpg";
        imageUri = Uri.fromFile(new File(file, imageName));
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  imageUri);
        startActivityForResult(intent, 6);

    }

    private void onCameraResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Intent mediaScanIntent = new Intent();

            String picturePath;
            // The EXIF rotation decides the path: -1 is treated as a missing image, a positive
            // angle means the photo is decoded, rotated and saved as a new file, and 0 keeps the
            // original file.
            int degree = BitmapUtils.readExifRotation(imageUri.getPath());
            if (degree == -1) {
                ToastUtil.showToast("图片不存在！");
                return;
            } else if (degree > 0) {
                // Decoded with the screen width and height as the target size before it is
                // rotated.
                Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, imageUri,
                        LandaRioApplication.screenWidth, LandaRioApplication.screenHeight);

                if (bitmap == null||bitmap.isRecycled()) {
                    ToastUtil.showToast("图片不存在！");
                    return;
                } else {
                    Bitmap newBm = BitmapUtils.rotateBitmap(degree, bitmap);

                    if (newBm == null) {
                        ToastUtil.showToast("图片不存在！");
                        return;
                    } else {

                        File file = Tools.getExternalStorageFile(this, "ExampleApp/" + "imgs/");

                        String imgName="image_" + System.currentTimeMillis() + ".jpg";
                        // The rotated copy gets its own timestamped name in the same directory,
                        // and the crop then works on this copy, not on the camera's file.
                        String newPicPath = BitmapUtils.saveBitmapToDir(file, newBm, imgName);

                        Uri newPicUri = Uri.fromFile(new File(newPicPath));
                        mediaScanIntent.setData(newPicUri);
                        picturePath = newPicUri.getPath();

                    }

                }

            } else {
                mediaScanIntent.setData(imageUri);
                picturePath = imageUri.getPath();
            }

            // The media scan broadcast registers whichever file goes on to be cropped, the rotated
            // copy or the original.
            mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            sendBroadcast(mediaScanIntent);

            startCrop(picturePath);
        }
    }

    /**
     * Passes the image path in "file_path"; request code 5 routes the cropper's answer to
     * onCropResult, which reads the cropped path back from the same extra.
     */
    private void startCrop(String path){
        Intent intent = new Intent(this,CropperActivity.class);
        intent.putExtra("file_path",path);
        startActivityForResult(intent, 5);
    }

    private void onAlbumResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Resolves the picked content URI to a file path; an empty result drops the pick
            // without a message.
            String path = BitmapUtils.getRealPathFromUri(this, data.getData());
            if (!TextUtils.isEmpty(path)) {
                startCrop(path);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes other than these three are ignored here once the base class has seen them.
        switch (requestCode) {
            case 1:
                onAlbumResult(resultCode, data);
                break;
            case 6:
                onCameraResult(resultCode, data);
                break;
            case 5:
                onCropResult(resultCode, data);
                break;
        }
    }

    private void onCropResult(int resultCode, Intent data) {
        // The cropper reports a finished crop with result code 2.
        if (resultCode == 2 && data != null) {
            String picturePath = data.getStringExtra("file_path");
            if (!TextUtils.isEmpty(picturePath)) {
                uploadAvatar(picturePath);
            }
        }
    }

    CompressImageAndUpLoadTask compressTask;

    /**
     * Runs the compression off the main thread through WWMAsyncTask; doInBackground returns the
     * compressed path, and onPostExecute passes it to dismissLoading, which only closes the
     * dialog.
     */
    class CompressImageAndUpLoadTask extends WWMAsyncTask {

        private String filePath;

        public CompressImageAndUpLoadTask(String filePath) {

            this.filePath = filePath;
        }

        @Override
        public Object doInBackground() {
            return compressAndUpload();
        }

        @Override
        public void onPostExecute(Object o) {
            dismissLoading((String) o);
        }

        public String compressAndUpload() {
            // Writes a compressed copy and then deletes the cropped input, so the upload works
            // only from the returned path.
            final String path = BitmapUtils.compressImageFile(MidierInfoActivity.this, filePath,
                    300, 300, 300);
            File file = new File(filePath);
            if (file.exists()) {
                file.delete();
            }

            UploadManager uploadManager = new UploadManager();
            // Uploads under the key and token from the token request; the completion handler
            // checks the response, and the progress handler only logs the percentage.
            uploadManager.put(path, tokenEntity.key, tokenEntity.uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    try {
                        File f = new File(path);
                        // Success needs both an OK response and a non-empty "logo" value; only
                        // then is the toast shown and the icon refresh scheduled.
                        if (info != null && info.isOK()) {
                            String url = response.optString("logo");
                            if (!TextUtils.isEmpty(url)) {
                                // The refresh waits 200 ms on the activity's handler and is
                                // skipped if the fragment is missing or the activity is destroyed;
                                // it loads the local compressed file, not the returned URL.
                                MidierInfoActivity.this.handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if(fragment != null && !destroyed){
                                            fragment.loadIconFromFile(path);
                                        }
                                    }
                                }, 200);

                                ToastUtil.showToast("头像上传完成！");

                            }
                        } else {
                            ToastUtil.showToast("头像上传失败，请重试！");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, new UploadOptions(null, null, true, new UpProgressHandler() {

                @Override
                public void progress(String key, double percent) {
                    Logger.error(percent+"");
                }
            }, null));

            // onPostExecute receives this path once the method returns.
            return path;
        }

        public void dismissLoading(String result) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }
}
