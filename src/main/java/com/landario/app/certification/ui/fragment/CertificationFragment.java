/*
 * Collects a name, an ID card number and three photos, uploads each photo as soon as it is chosen,
 * and hands the fields and uploaded keys to the presenter on submit. Tapping a photo slot stores
 * that slot's camera and album request codes in fields and opens a popup menu. The activity result
 * is then routed back to slot 0, 1 or 2 by its request code. setPicturePath clears the slot's key,
 * and showPictureEntity previews the photo and starts its upload. UploadEvents from the default
 * EventBus update the slot's progress caption and finally copy the uploaded keys into pictureKey1
 * to pictureKey3. The submit button is enabled only while both text fields and all three keys are
 * non-empty.
 */
package com.landario.app.certification.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.IdentifyEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.certification.contract.CertificationContract;
import com.landario.app.certification.presenter.CertificationPresenter;
import com.landario.app.certification.ui.activity.CertificationActivity;
import com.landario.app.event.UploadEvent;
import com.landario.app.utils.Tools;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CertificationFragment extends BaseFragment implements CertificationContract.View {

    /**
     * handleGalleryResult maps album codes 100, 101 and 102 to slots 0, 1 and 2. onActivityResult
     * tells them apart from the 200-range camera codes by value alone.
     */
    private static final int ALBUM_REQUEST_1 = 100;
    private static final int ALBUM_REQUEST_2 = 101;
    private static final int ALBUM_REQUEST_3 = 102;

    /**
     * handleCameraResult maps camera codes 200, 201 and 202 to slots 0, 1 and 2 through its
     * switch.
     */
    private static final int CAMERA_REQUEST_1 = 200;
    private static final int CAMERA_REQUEST_2 = 201;
    private static final int CAMERA_REQUEST_3 = 202;

    /**
     * Filled by the view binder in onCreateView and set to null in onDestroyView, so none of these
     * can be used outside that window.
     */
    @Bind(R.id.name_input_text) EditText nameInputText;
    @Bind(R.id.name_del_img) ImageView nameDelImg;
    @Bind(R.id.id_card_num_input_text) EditText idCardNumInputText;
    @Bind(R.id.id_card_num_del_img) ImageView idCardNumDelImg;
    @Bind(R.id.certification_example_1_img) ImageView certificationExample1Img;
    @Bind(R.id.certification_1_img) ImageView certification1Img;
    @Bind(R.id.certification_example_2_img) ImageView certificationExample2Img;
    @Bind(R.id.certification_2_img) ImageView certification2Img;
    @Bind(R.id.certification_example_3_img) ImageView certificationExample3Img;
    @Bind(R.id.certification_3_img) ImageView certification3Img;
    @Bind(R.id.certification_tip_text) TextView certificationTipText;
    @Bind(R.id.certification_1_text) TextView certification1Text;
    @Bind(R.id.certification_2_text) TextView certification2Text;
    @Bind(R.id.certification_3_text) TextView certification3Text;
    @Bind(R.id.certification1Layout) RelativeLayout layout1;
    @Bind(R.id.certification2Layout) RelativeLayout layout2;
    @Bind(R.id.certification3Layout) RelativeLayout layout3;
    @Bind(R.id.submit_text) TextView submitText;
    @Bind(R.id.certification_reason_text) TextView reasonText;
    @Bind(R.id.name_layout) RelativeLayout nameLayout;

    /**
     * Per-slot photo state, created on the first pick for that slot and reused afterwards. Its
     * path is what onEvent compares against UploadEvent.path to find the slot.
     */
    private PictureEntity picture1Entity;
    private PictureEntity picture2Entity;
    private PictureEntity picture3Entity;

    /**
     * Copied from the entities' keys only after a slot's progress reached 100. An empty value
     * keeps the submit button disabled.
     */
    private String pictureKey1;
    private String pictureKey2;
    private String pictureKey3;

    /**
     * Set by takePhoto just before the camera starts. handleCameraResult reads it instead of the
     * result Intent, because the camera was told to write to this URI.
     */
    private String imageFileName;
    private Uri imageUri;

    /**
     * Comes from the "entity" argument set by newInstance. It stays null when the fragment has no
     * arguments, and loadTipsAndReason then does nothing.
     */
    private IdentifyEntity identifyEntity;

    /**
     * Both are created lazily on the first showPopupMenu call and reused for every later slot tap.
     */
    MenuPopupWindow popupWindow;
    MenuAdapter menuAdapter;
    /**
     * Codes for the slot tapped last. The menu's click listener reads them, so the chosen action
     * always applies to that slot.
     */
    private int albumRequestCode;
    private int cameraRequestCode;

    private ImageLoaderWrapper.DisplayOption displayOption;

    private EventBus eventBus;

    /**
     * Created in onCreate with this fragment as its view. It is started in onViewCreated and
     * stopped in onDestroy.
     */
    CertificationContract.Presenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if(bundle != null) {
            identifyEntity = (IdentifyEntity)bundle.getSerializable("entity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered only in onDestroy, so upload events can still arrive
        // after onDestroyView has cleared the bound views.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        presenter = new CertificationPresenter((BaseActivity)getActivity(),this);

        // Placeholder and error image are the same add icon, so a slot whose image fails to load
        // looks the same as an empty slot.
        displayOption = new ImageLoaderWrapper.DisplayOption()
                .setAsBitmap(true);
        displayOption.errorRes = R.drawable.ic_certification_add;
        displayOption.placeholderRes = R.drawable.ic_certification_add;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to happen before initListeners, because every listener and size change uses
        // the bound fields.
        View view = inflater.inflate(R.layout.certification_fragment_layout,null);
        ButterKnife.bind(this,view);
        initListeners();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(presenter != null) {
            presenter.start();
        }
        // Runs after binding, since it writes into certificationTipText, reasonText and
        // nameLayout.
        loadTipsAndReason();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.stop();
        }
        if(eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * 提供实例对象
     */
    public static CertificationFragment newInstance(IdentifyEntity entity) {
        // The entity is stored under "entity", the same key onAttach reads. The entity must
        // therefore be Serializable.
        CertificationFragment fragment = new CertificationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity",entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initListeners() {
        // Two slots share the screen width minus a 75 dp margin. For example, at 1080 px wide and
        // density 3: round(1080 - 225) = 855, 855 / 2 = 427 in integer division. Height is then
        // round(427 × 0.6333333) = 270.
        int width = Math.round(LandaRioApplication.screenWidth - 75*LandaRioApplication.density)/2;
        int height = Math.round(width*0.6333333f);
        setLayoutSize(layout1,width,height);
        setLayoutSize(layout2,width,height);
        setLayoutSize(layout3,width,height);

        // Shows the clear icon only while the name is non-empty. Every edit also recomputes
        // whether submit is allowed.
        nameInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                nameDelImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateSubmitState();
            }
        });

        // When one field gains focus, the other field's clear icon is hidden, so at most the
        // focused field shows one.
        nameInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    idCardNumDelImg.setVisibility(View.GONE);
                    if(nameInputText.getText().length() > 0) {
                        nameDelImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        idCardNumInputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                idCardNumDelImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                updateSubmitState();
            }
        });

        idCardNumInputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    nameDelImg.setVisibility(View.GONE);
                    if(idCardNumInputText.getText().length() > 0) {
                        idCardNumDelImg.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // Setting empty text fires the watcher above, which hides this icon and disables submit.
        nameDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameInputText.setText("");
            }
        });

        idCardNumDelImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                idCardNumInputText.setText("");
            }
        });

        // Records which slot's codes to use before the menu opens. The menu listener reads them
        // later.
        certification1Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraRequestCode = CAMERA_REQUEST_1;
                albumRequestCode = ALBUM_REQUEST_1;
                showPopupMenu();
            }
        });

        certification2Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraRequestCode = CAMERA_REQUEST_2;
                albumRequestCode = ALBUM_REQUEST_2;
                showPopupMenu();
            }
        });

        certification3Img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cameraRequestCode = CAMERA_REQUEST_3;
                albumRequestCode = ALBUM_REQUEST_3;
                showPopupMenu();
            }
        });

        submitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ID length check runs first, and it shows its own toast on failure. The
                // presenter receives the trimmed text plus the three keys, which updateSubmitState
                // has already required to be non-empty.
                if(validateIdCardNumber() && presenter != null) {
                    String name = nameInputText.getText().toString().trim();
                    String idCardNum = idCardNumInputText.getText().toString().trim();
                    presenter.createIdentify(name,idCardNum,pictureKey1,pictureKey2,pictureKey3);
                }
            }
        });

    }

    /**
     * The popup height comes from the adapter's item count. For example, 2 items at density 3 give
     * 2 × 150 + round(20 × 3) = 360 px.
     */
    private void showPopupMenu() {
        if(popupWindow == null) {
            popupWindow = createPopupWindow();
        }

        if(menuAdapter == null) {
            initMenuAdapter();
        }

        int size = menuAdapter.getItemCount();
        int height = size*Math.round(50*LandaRioApplication.density);
        height = height + Math.round(20*LandaRioApplication.density);

        popupWindow.setAdapter(menuAdapter,height);
        popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Gives every child of the slot container the same width and height. Each child's LayoutParams
     * are cast to RelativeLayout.LayoutParams, which holds because the container is a
     * RelativeLayout.
     */
    private void setLayoutSize(RelativeLayout layout,int width,int height) {
       int count = layout.getChildCount();
        for(int i = 0; i<count; i++) {
            View view = layout.getChildAt(i);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)view.getLayoutParams();
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private void pickFromAlbum(int requestCode) {
        // The chooser result comes back to onActivityResult with the given album request code.
        Intent choosePictureIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(choosePictureIntent, "选择图片"), requestCode);
    }

    /**
     * 刷新提交按钮的状态
     */
    private void updateSubmitState() {
        // Submit is enabled only if the trimmed name, the trimmed ID number and all three picture
        // keys are non-empty. Choosing a new photo clears that slot's key, so submit stays off
        // until its upload finishes.
        boolean enable = true;
        String name = nameInputText.getText().toString().trim();
        String idCardNum = idCardNumInputText.getText().toString().trim();
        if(TextUtils.isEmpty(name) || TextUtils.isEmpty(idCardNum) || TextUtils.isEmpty(pictureKey1)
                || TextUtils.isEmpty(pictureKey2) || TextUtils.isEmpty(pictureKey3)) {
            enable = false;
        }
        submitText.setEnabled(enable);
    }

    /**
     * Each event is matched by path against slot 1, then 2, then 3, and only the first match is
     * updated. Events for paths that match no slot are ignored.
     */
    @Subscribe
    public void onEvent(UploadEvent event) {
        if(event != null) {
            if(picture1Entity != null && event.path.equals(picture1Entity.path)) {
                updateUploadProgress(event.progress,certification1Text);
            } else if(picture2Entity != null && event.path.equals(picture2Entity.path)) {
                updateUploadProgress(event.progress,certification2Text);
            } else if(picture3Entity != null && event.path.equals(picture3Entity.path)) {
                updateUploadProgress(event.progress,certification3Text);
            }
        }
    }

    /**
     * The caption's tag holds the last progress shown, and showPictureEntity resets it to null.
     * The null check covers events that arrive after onDestroyView has cleared the bound views.
     */
    private void updateUploadProgress(int progress,TextView pictureText) {
        if(pictureText != null) {
            int lastProgress = 0;
            Object tag = pictureText.getTag();
            if(tag instanceof Integer) {
                lastProgress = (Integer)tag;
            }
            // This branch runs on the event after the one whose progress of 100 was stored in the
            // tag. It copies the keys of all existing entities, not only this slot's, and then
            // re-checks submit.
            if(lastProgress == 100) {
                pictureText.setText("照片仅供\n示例应用后台审核使用");
                // 更新主键key
                if(picture1Entity != null) {
                    pictureKey1 = picture1Entity.key;
                }
                if(picture2Entity != null) {
                    pictureKey2 = picture2Entity.key;
                }
                if(picture3Entity != null) {
                    pictureKey3 = picture3Entity.key;
                }
                updateSubmitState();
            } else {
                // Progress shown only increases. For example, with 70 in the tag, an event of 40
                // is ignored and an event of 100 shows "100%" and stores 100.
                if(progress > lastProgress) {
                    pictureText.setText("上传中\n" + progress + "%");
                    pictureText.setTag(progress);
                }
            }
        }
    }

    /**
     * Accepts only a trimmed length of exactly 15 or 18 characters; any other length shows a toast
     * and returns false. The content of the number is not checked.
     */
    private boolean validateIdCardNumber() {
        boolean validate = true;
        String idCardNum = idCardNumInputText.getText().toString().trim();
        if(idCardNum.length() != 15 && idCardNum.length() != 18) {
            validate = false;
            ToastUtil.showToast("身份证号格式错误");
        }
        return validate;
    }

    /**
     * Casts the host to CertificationActivity, so this fragment must be hosted by that activity.
     */
    @Override
    public void notifyActivity() {
        ((CertificationActivity)getActivity()).loadCertification();
    }

    private void loadTipsAndReason() {
        if(identifyEntity != null) {
            if(!TextUtils.isEmpty(identifyEntity.tips)) {
                // The tips text is rendered as HTML.
                certificationTipText.setText(Html.fromHtml(identifyEntity.tips));
            }

            // Status "0" shows the reason line and removes the name row's top margin. The cast
            // below requires nameLayout's parent to be a LinearLayout.
            if("0".equals(identifyEntity.status)) {
                reasonText.setVisibility(View.VISIBLE);
                reasonText.setText(identifyEntity.reason);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)nameLayout.getLayoutParams();
                params.topMargin = 0;
                nameLayout.setLayoutParams(params);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes from neither group are ignored. The gallery handler does not check
        // resultCode and relies on the data being null when nothing was picked.
        if(ALBUM_REQUEST_1 == requestCode || ALBUM_REQUEST_2 == requestCode || ALBUM_REQUEST_3 == requestCode) {
            handleGalleryResult(requestCode, data);
        } else if(CAMERA_REQUEST_1 == requestCode || CAMERA_REQUEST_2 == requestCode || CAMERA_REQUEST_3 == requestCode) {
            handleCameraResult(requestCode,resultCode, data);
        }
    }

    private void handleGalleryResult(int requestCode, Intent data) {
        if (data != null) {
            Uri selectFile = data.getData();
            if (selectFile == null) {
                return;
            }

            // The content URI is turned into a file path. An empty path drops the pick and leaves
            // the slot as it was.
            String imagePath = BitmapUtils.getRealPathFromUri(getActivity(), selectFile);
            if(!TextUtils.isEmpty(imagePath)) {
                if(ALBUM_REQUEST_1 == requestCode) {
                    setPicturePath(0, imagePath);
                } else if(ALBUM_REQUEST_2 == requestCode) {
                    setPicturePath(1, imagePath);
                } else if(ALBUM_REQUEST_3 == requestCode) {
                    setPicturePath(2, imagePath);
                }
            }
        }
    }

    private void handleCameraResult(int requestCode, int resultCode, Intent data) {
        Activity activity = getActivity();
        // Only a successful result with a stored imageUri is handled. A cancelled camera leaves
        // the slot unchanged.
        if (Activity.RESULT_OK == resultCode && imageUri != null) {
            Intent intent = new Intent();
            int rotation = BitmapUtils.readExifRotation(imageUri.getPath());
            // A rotation of -1 is treated as a missing file, and nothing is assigned.
            if (rotation == -1) {
                ToastUtil.showToast("图片不存在！");
                return;
            }

            intent.setData(imageUri);
            String imagePath = imageUri.getPath();

            // The media scanner broadcast makes the new photo file known to the device's media
            // store.
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            getActivity().sendBroadcast(intent);

            switch (requestCode) {
                case CAMERA_REQUEST_1:
                    setPicturePath(0,imagePath);
                    break;
                case CAMERA_REQUEST_2:
                    setPicturePath(1, imagePath);
                    break;
                case CAMERA_REQUEST_3:
                    setPicturePath(2, imagePath);
                    break;
            }

        }
    }

    /**
     * Choosing the same path again for a slot does nothing. A new path clears both the entity key
     * and the slot key before the preview and upload start.
     */
    private void setPicturePath(int index,String path) {
        if(path == null) {
            return;
        }

        switch(index) {
            case 0:
                if(picture1Entity == null || !path.equals(picture1Entity.path)) {
                    if(picture1Entity == null) {
                        picture1Entity = new PictureEntity();
                    }
                    picture1Entity.path = path;
                    picture1Entity.key = "";
                    pictureKey1 = "";
                    showPictureEntity(certification1Text,certification1Img,picture1Entity);
                }
                break;
            case 1:
                if(picture2Entity == null || !path.equals(picture2Entity.path)) {
                    if(picture2Entity == null) {
                        picture2Entity = new PictureEntity();
                    }
                    picture2Entity.path = path;
                    picture2Entity.key = "";
                    pictureKey2 = "";
                    showPictureEntity(certification2Text,certification2Img,picture2Entity);
                }
                break;
            case 2:
                if(picture3Entity == null || !path.equals(picture3Entity.path)) {
                    if(picture3Entity == null) {
                        picture3Entity = new PictureEntity();
                    }
                    picture3Entity.path = path;
                    picture3Entity.key = "";
                    pictureKey3 = "";
                    showPictureEntity(certification3Text,certification3Img,picture3Entity);
                }
                break;
        }
    }

    private void showPictureEntity(final TextView pictureText,final  ImageView certificationImg,PictureEntity entity) {
        pictureText.setVisibility(View.VISIBLE);
        // Clearing the tag restarts progress at 0 for this slot, so updateUploadProgress accepts
        // the new upload's events.
        pictureText.setTag(null);
        entity.isUploadSuccess = false;
        if(!entity.isUploadSuccess) {
            pictureText.setText("等待上传中");
        } else {
            pictureText.setText("照片仅供\n示例应用后台审核使用");
        }

        // The override size is the view's current size, which is 0 if the view has not been laid
        // out yet.
        displayOption.setOverrideSize(certificationImg.getWidth(),certificationImg.getHeight());
        // FIT_XY applies while the placeholder shows, and CENTER_CROP applies once the bitmap has
        // loaded.
        mImageLoaderWrapper.init(getContext()).display(certificationImg,"file://" + entity.path, displayOption, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                certificationImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                certificationImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });

        // A scaled copy is saved, with 750 and 750 passed as the size arguments, and that copy is
        // what gets uploaded through tempPath. An empty result means no upload starts and the
        // caption stays at waiting.
        String saveFileDir = BitmapUtils.saveScaledImage(getActivity(),entity.path,750,750);
        if(!TextUtils.isEmpty(saveFileDir)) {
            entity.tempPath = saveFileDir;
            if(presenter != null) {
                presenter.uploadPicture(entity);
            }
        } else {
            Logger.error("bitmap oom it is fail !");
            ToastUtil.showToast("图片上传失败,请重新选择图片!");
        }
    }

    private MenuPopupWindow createPopupWindow() {
        return new MenuPopupWindow(getActivity());
    }

    private void initMenuAdapter() {
        // The content list holds a single "camera" entry, and the footer holds the cancel entry.
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> menuBeans = new ArrayList<MenuBean>();
        MenuBean menuBean = new MenuBean();
        menuBean.title = "手机拍照";
        menuBean.action = "camera";
        menuBeans.add(menuBean);
        menuAdapter.refreshContentList(menuBeans);


        ArrayList<MenuBean> footerList = new ArrayList<MenuBean>();
        MenuBean footerBean = new MenuBean();
        footerBean.title = this.getString(R.string.cancle);
        footerBean.action = "cancle";
        footerList.add(footerBean);
        menuAdapter.refreshFooterList(footerList);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {

            @Override
            public void onItemClick(MenuBean menuBean) {
                // Selections are dispatched by action string using the request codes stored by the
                // last slot tap. Every selection, cancel included, dismisses the popup.
                if("camera".equals(menuBean.action)) {
                    takePhoto(cameraRequestCode);
                } else if("album".equals(menuBean.action)) {
                    pickFromAlbum(albumRequestCode);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 拍照获取照片
     */
    private void takePhoto(int requestCode) {
        // Launches the camera with an output file under the app's external folder, and the result
        // returns with the given camera request code.
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        // 设置类别
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 验证是否有sdcard
        File appDir = Tools.getExternalStorageFile(getActivity(), "ExampleApp/imgs/");

        // A null folder stops the capture with a toast, and imageUri keeps its previous value.
        if (appDir == null) {
            ToastUtil.showToastMessage(getActivity(),
                    "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
            return;
        }

        if (!appDir.exists()) {
            appDir.mkdirs();
        }

        // The current time in milliseconds makes each capture's file name distinct, so an earlier
        // photo is not overwritten.
        imageFileName = "image_"
                + System.currentTimeMillis() + ".jpg";
        imageUri = Uri.fromFile(new File(appDir, imageFileName));
        // 下面这句指定调用相机拍照后的照片存储的路径
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

        startActivityForResult(intent, requestCode);
    }
}
