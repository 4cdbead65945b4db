/*
 * Lets the shop owner change the shop's avatar, location, name and contact on one screen, starting
 * from the ShopInfoEntity passed under "extra" in the launching intent. The avatar row opens a
 * camera or gallery menu, then CropperActivity, then a Qiniu upload that runs once a token has
 * been fetched. The location row opens a two-wheel picker filled from a bundled province XML, and
 * a confirmed pick is posted with ShopModifyImpTask. The name and contact rows open other screens
 * that report back under request code 8. onActivityResult routes request codes 6, 1, 5 and 8, and
 * the camera Uri survives activity recreation through the saved state.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CropperActivity;
import com.landario.app.bean.CityModel;
import com.landario.app.bean.ProvinceModel;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.XmlParserHandler;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.task.ShopAvatarImpTask;
import com.landario.app.shop.task.ShopModifyImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

/**
 * 编辑店铺属性
 */
public class ShopEditInfoActivity extends BaseImpActivity implements OnWheelChangedListener {

    @Bind(R.id.shop_icon_img)
    ImageView shopIconImg;
    @Bind(R.id.shop_name_text)
    TextView shopNameText;
    @Bind(R.id.shop_local_text)
    TextView shopLocalText;
    @Bind(R.id.shop_tel_text)
    TextView shopTelText;
    @Bind(R.id.shop_head_layout)
    RelativeLayout shopHeadLayout;
    @Bind(R.id.shop_name_layout)
    RelativeLayout shopNameLayout;
    @Bind(R.id.shop_local_layout)
    RelativeLayout shopLocalLayout;
    @Bind(R.id.shop_tel_layout)
    RelativeLayout shopTelLayout;
    /**
     * The shop being edited. initData reads it from the intent, and it is replaced by the entity
     * returned from the name or contact screens, so later saves use its uid.
     */
    private ShopInfoEntity shopInfo;

    //location picker
    protected String[] provinceNames;
    /**
     * The current wheel picks. loadProvinceData seeds them with the first province and its first
     * city, the wheel listeners update them, and saveLocation posts them.
     */
    protected String selectedProvince;
    protected String selectedCity;
    /**
     * Maps each province name to its city names in XML order. If a province name repeats, only its
     * last city list is kept.
     */
    protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
    /**
     * Created on the first location tap and reused afterwards. It holds two wheels: province
     * first, city second.
     */
    private WheelPopupWindow wheelPopupWindow;
    private ArrayWheelAdapter<String> provinceAdapter;
    private ArrayWheelAdapter<String> cityAdapter;
    /**
     * Both are taken from the popup in initWheelPopup, and onChanged tells them apart by
     * reference.
     */
    private WheelView provinceWheel, cityWheel;

    //拍照的file名字
    private String photoFileName;
    /**
     * The file Uri the camera app writes to. onSaveInstanceState saves it and initData restores
     * it, so handleCameraResult still finds it if the activity is recreated while the camera is
     * open.
     */
    private Uri photoUri;

    //七牛token
    private QiNiuTokenEntity qiniuToken;

    //弹出菜单
    MenuPopupWindow menuPopupWindow;
    /**
     * The popup menu and its adapter are built on the first avatar tap and kept for later taps.
     */
    MenuAdapter menuAdapter;

    /**
     * Created on the first upload and reused for later avatar uploads.
     */
    UploadManager uploadManager;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The extra must be present, because initView reads shopInfo's fields without a null
        // check.
        shopInfo = (ShopInfoEntity) getIntent().getSerializableExtra("extra");
        // Only the camera Uri is restored, and a null Uri in the bundle leaves the field
        // unchanged.
        if (savedInstanceState != null) {
            Uri photoModel = savedInstanceState.getParcelable("uri");
            if (photoModel != null) {
                photoUri = photoModel;
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_shop_edit_layout;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key "uri" must match the key read back in initData.
        if (photoUri != null) {
            outState.putParcelable("uri", photoUri);
        }
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "编辑店铺资料");
        // Binding must happen before the fields below are used. Loading the province data here
        // means the picker arrays are ready before any tap.
        ButterKnife.bind(this);
        loadProvinceData();

        Logger.error("-------onCreate-------");
        mImageLoaderWrapper.init(this).display(shopIconImg, shopInfo.avatar, ImageLoaderWrapper.DisplayOption.thumbnailOption());
        shopNameText.setText(shopInfo.shopname);
        // An empty location shows the text 未知, and an empty contact shows nothing.
        shopLocalText.setText(TextUtils.isEmpty(shopInfo.local) ? "未知" : shopInfo.local);
        shopTelText.setText(TextUtils.isEmpty(shopInfo.contact) ? "" : shopInfo.contact);

        shopLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup and its wheel listeners are set up once. showLocationPicker then
                // resets both wheels to the first province and its first city on every opening, so
                // a previous pick is not shown again.
                if (wheelPopupWindow == null) {
                    initWheelPopup();
                }
                showLocationPicker();
                wheelPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });

        shopHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuPopupWindow == null) {
                    menuPopupWindow = createMenuPopup();
                }
                if (menuAdapter == null) {
                    initMenuAdapter();
                }
                // The popup height is 50dp per adapter item plus 20dp, converted at the current
                // density. For example, a count of 3 at density 2.0 gives 3*100+40 = 340 pixels.
                int popviewH = menuAdapter.getItemCount() * Math.round(50.0f * LandaRioApplication.density) + Math.round(20 * LandaRioApplication.density);
                menuPopupWindow.setAdapter(menuAdapter, popviewH);
                menuPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });

        shopNameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and contact screens share request code 8, and both return the updated
                // entity under "extra", which onActivityResult applies.
                Intent intent = new Intent(ShopEditInfoActivity.this, FixShopNameActivity.class);
                intent.putExtra("extra", shopInfo);
                startActivityForResult(intent, 8);
            }
        });

        shopTelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopEditInfoActivity.this, ShopContactActivity.class);
                intent.putExtra("extra", shopInfo);
                startActivityForResult(intent, 8);
            }
        });
    }

    //位置选择
    private void initWheelPopup() {
        if (wheelPopupWindow == null) {
            wheelPopupWindow = new WheelPopupWindow(this, 2);
        }
        // Cancel only closes the popup. Confirm posts the current picks through saveLocation and
        // then closes it.
        wheelPopupWindow.setWheelClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancelClick(View view) {
                wheelPopupWindow.dismissWithAnimation();
            }

            @Override
            public void onConfirmClick(View view) {
                saveLocation();
                wheelPopupWindow.dismissWithAnimation();
            }
        });
        if (wheelPopupWindow.getFirstWheelView() != null) {
            provinceWheel = wheelPopupWindow.getFirstWheelView();
            // Removing the listener before adding it keeps this activity registered once on each
            // wheel, even if this method runs again.
            provinceWheel.removeChangingListener(this);
            provinceWheel.addChangingListener(this);
        }
        if (wheelPopupWindow.getSecondWheelView() != null) {
            cityWheel = wheelPopupWindow.getSecondWheelView();
            cityWheel.removeChangingListener(this);
            cityWheel.addChangingListener(this);
        }
    }

    /**
     * 保存地址
     */
    private void saveLocation() {
        // Nothing is sent unless both a province and a city are picked, so a province with no
        // cities is never saved. The location is sent as province and city joined by a space, with
        // empty strings for name and contact.
        if (!TextUtils.isEmpty(selectedCity) && !TextUtils.isEmpty(selectedProvince)) {
            saveShopInfo("", selectedProvince + " " + selectedCity, "");
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change rebuilds the city wheel. A city change only records the city at the
        // wheel's current position.
        if (wheel == provinceWheel) {
            onProvinceSelected();
        } else if (wheel == cityWheel) {
            selectedCity = cityAdapter.getItems().get(cityWheel.getCurrentItem());
        }
    }

    /**
     * 加载城市数据
     */
    protected void loadProvinceData() {
        AssetManager asset = getAssets();

        try {
            // Parses the bundled province_data.xml with XmlParserHandler. Any exception or error,
            // including a missing asset, is caught and printed, leaving the arrays and map with
            // whatever had been filled when it stopped.
            InputStream input = asset.open("province_data.xml");
            SAXParserFactory spf = SAXParserFactory.newInstance();
            SAXParser parser = spf.newSAXParser();
            XmlParserHandler handler = new XmlParserHandler();
            parser.parse(input, handler);
            input.close();
            // get data
            List<ProvinceModel> provinceList = handler.getProvinceList();
            // Defaults the picks to the first province and its first city, so confirming without
            // turning a wheel saves that pair.
            if (provinceList != null && !provinceList.isEmpty()) {
                selectedProvince = provinceList.get(0).getName();
                List<CityModel> cityList = provinceList.get(0).getCityList();
                if (cityList != null && !cityList.isEmpty()) {
                    selectedCity = cityList.get(0).getName();
                }
            }
            // Province names and city arrays keep the XML order, so wheel position i matches the
            // i-th province.
            provinceNames = new String[provinceList.size()];
            for (int i = 0; i < provinceList.size(); i++) {
                provinceNames[i] = provinceList.get(i).getName();
                List<CityModel> cityList = provinceList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                }
                cityMap.put(provinceList.get(i).getName(), cityNames);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 省份改变
     */
    private void onProvinceSelected() {
        // Looks up the province by the wheel's position in provinceAdapter. The adapter must
        // already hold provinceNames, which showLocationPicker sets up.
        int pCurrent = provinceWheel.getCurrentItem();
        selectedProvince = provinceAdapter.getItems().get(pCurrent);
        String[] cities = cityMap.get(selectedProvince);
        // A province with no entry or no cities gets one empty item, so the city wheel is never
        // empty and index 0 below is valid.
        if (cities == null || cities.length == 0) {
            cities = new String[]{""};
        }

        List<String> cityItems = new ArrayList<String>();
        for (String str : cities) {
            cityItems.add(str);
        }
        if (cityAdapter == null) {
            cityAdapter = new ArrayWheelAdapter<String>(this);
        }
        cityAdapter.setItems(cityItems);

        // set current item
        cityWheel.setViewAdapter(cityAdapter);
        // Resets the city to the first entry whenever the province changes. For example, moving to
        // a province with cities A and B selects A.
        cityWheel.setCurrentItem(0);
        selectedCity = cities[cityWheel.getCurrentItem()];
    }

    /**
     * 显示picker
     */
    private void showLocationPicker() {
        // Copies provinceNames into a fresh list on each opening, because the wheel adapter takes
        // a list.
        List<String> provinceList = new ArrayList<String>();
        for (String str : provinceNames) {
            provinceList.add(str);
        }
        if (provinceAdapter == null) {
            provinceAdapter = new ArrayWheelAdapter<String>(this);
        }
        provinceAdapter.setItems(provinceList);
        provinceWheel.setViewAdapter(provinceAdapter);
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);

        // Starts at the first province and calls onProvinceSelected directly, so the city wheel is
        // filled even if setCurrentItem fires no change.
        provinceWheel.setCurrentItem(0);
        onProvinceSelected();
    }

    private MenuPopupWindow createMenuPopup() {
        return new MenuPopupWindow(this);
    }

    private void initMenuAdapter() {
        menuAdapter = new MenuAdapter(this);
        List<MenuBean> list = new ArrayList<MenuBean>();
        MenuBean listItem = new MenuBean();
        // onItemClick matches on the action strings, so the visible titles can change without
        // affecting behavior.
        listItem.title = "手机拍照";
        listItem.action = "camera";
        list.add(listItem);

        listItem = new MenuBean();
        listItem.title = "从相册选择";
        listItem.action = "album";
        list.add(listItem);
        menuAdapter.refreshContentList(list);

        // The cancel item is a footer entry. Its action matches neither branch, so tapping it only
        // closes the popup.
        List<MenuBean> footList = new ArrayList<MenuBean>();
        listItem = new MenuBean();
        listItem.title = getString(R.string.cancle);
        listItem.action = "cancle";
        footList.add(listItem);
        menuAdapter.refreshFooterList(footList);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {

            @Override
            public void onItemClick(MenuBean bean) {
                if("camera".equals(bean.action)){//拍照
                    openCamera();
                }else if("album".equals(bean.action)){//打开相册
                    openAlbum();
                }
                if (menuPopupWindow != null)
                    menuPopupWindow.dismiss();
            }
        });

    }

    private void openCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Photos go under Landario/imgs/ in external storage. A null directory means no storage is
        // available, and the capture is not started.
        File file = Tools.getExternalStorageFile(this, "Landario/imgs/");
        if (file == null) {
            ToastUtil.showToastMessage(ShopEditInfoActivity.this, "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
        } else {
            if (!file.exists()) {
                file.mkdirs();
            }

            // set file name
            photoFileName = "image_" + System.currentTimeMillis() + ".jpg";
            photoUri = Uri.fromFile(new File(file, photoFileName));
            // EXTRA_OUTPUT makes the camera write the full image to photoUri, which is why the
            // camera result is read from this field rather than from the returned intent.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(intent, 6);
        }
    }

    private void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // A chooser lets the user pick which gallery app answers, and the chosen image's Uri comes
        // back in the result intent.
        startActivityForResult(Intent.createChooser(intent, "选择打开的应用"), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes are 6 for the camera, 1 for the gallery, 5 for cropping and 8 for name or
        // contact edits. Other codes are ignored.
        switch (requestCode) {
            case 6:
                handleCameraResult(resultCode, data);
                break;
            case 1:
                handleAlbumResult(resultCode, data);
                break;
            case 5:
                handleCropResult(resultCode, data);
                break;
            case 8:
                //修改了店铺名或者联系方式
                if (data != null) {
                    ShopInfoEntity shop = (ShopInfoEntity) data.getSerializableExtra("extra");
                    shopInfo = shop;
                    if (shopNameLayout != null) {
                        shopNameText.setText(shop.shopname);
                    }
                    if (shopTelText != null) {
                        shopTelText.setText(shop.contact);
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * 处理拍照的结果
     */
    private void handleCameraResult(int resultCode, Intent data) {
        // Uses the stored photoUri rather than data, because the camera wrote to the Uri given in
        // EXTRA_OUTPUT.
        if (RESULT_OK == resultCode && photoUri != null) {
            Intent intentPhoto = new Intent();
            String photoPath = photoUri.getPath();
            // A rotation result of -1 is taken to mean the photo file is missing. Otherwise the
            // file is broadcast to the media scanner so galleries list it, and then cropping
            // starts.
            if (BitmapUtils.readExifRotation(photoPath) == -1) {
                ToastUtil.showToast("图片不存在！");
            } else {
                intentPhoto.setData(photoUri);
                intentPhoto.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                sendBroadcast(intentPhoto);
                startCrop(photoPath);
            }
        } else {
            ToastUtil.showToast("获取照片失败，请重试！");
        }

    }

    /**
     * 处理相册的结果
     */
    private void handleAlbumResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // This local photoUri shadows the field, so a gallery pick is never stored for
            // restoration.
            Uri photoUri = data.getData();
            if (photoUri != null) {
                // The content Uri is turned into a file path because CropperActivity takes a path.
                // If the lookup gives an empty path, the flow ends silently.
                String path = BitmapUtils.getRealPathFromUri(this, photoUri);
                if (!TextUtils.isEmpty(path)) {
                    startCrop(path);
                }
            }
        }
    }

    /**
     * 启动图片裁减
     */
    private void startCrop(String path) {
        Intent intent = new Intent(this, CropperActivity.class);
        intent.putExtra("file_path", path);
        startActivityForResult(intent, 5);
    }

    /**
     * 处理裁减的结果
     */
    private void handleCropResult(int resultCode, Intent data) {
        // The cropper reports success with result code 2 rather than RESULT_OK, and returns the
        // cropped file's path under "file_path".
        if (resultCode == 2 && data != null) {
            String path = data.getStringExtra("file_path");
            if (!TextUtils.isEmpty(path)) {
                uploadAvatar(true, path);
            }
        }
    }

    /**
     * 上传头像
     *
     * @param filePath    文件路径
     */
    private void uploadAvatar(final boolean showLoading, final String filePath) {
        // The Qiniu token is fetched once and cached in qiniuToken, and later uploads on this
        // screen reuse it. After a fetch, the upload only proceeds if the reply has code "200";
        // otherwise nothing is uploaded and no message is shown here.
        if (qiniuToken == null) {
            ShopAvatarImpTask avatarImpTask = new ShopAvatarImpTask(ShopEditInfoActivity.this) {
                @Override
                protected void onSuccess(QiNiuTokenEntity baseEntity) {
                    onTokenReceived(baseEntity);

                }

                @Override
                protected String getGroup() {
                    // Tags the token request with this screen's group name.
                    return ShopEditInfoActivity.this.getGroupName();
                }

                /**
                 * 七牛token
                 */
                protected void onTokenReceived(QiNiuTokenEntity token) {
                    if (token != null && "200".equals(token.code)) {
                        qiniuToken = token;
                        uploadAvatarFile(filePath);
                    }
                }
            };
            avatarImpTask.setShowLoading(showLoading);
            avatarImpTask.excuteGetRequest(QiNiuTokenEntity.class);
        } else {
            uploadAvatarFile(filePath);
        }
    }

    private void uploadAvatarFile(final String filePath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }
        // The upload key comes with the token, so repeated uploads with a cached token use the
        // same key.
        String key = qiniuToken.key;
        // The loading dialog shown here is closed in complete, whatever the outcome.
        showLoadingDialog();
        uploadManager.put(filePath, key, qiniuToken.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dissmissDialog();
                // The callback may arrive after the screen has closed, so views are only touched
                // while the activity is alive. On success the local file is displayed rather than
                // a server URL.
                if (ContextUtil.isActivityAlive(ShopEditInfoActivity.this)) {
                    if (info.isOK()) {
                        mImageLoaderWrapper.init(ShopEditInfoActivity.this).display(shopIconImg, "file://" + filePath, ImageLoaderWrapper.DisplayOption.thumbnailOption());
                    } else {
                        ToastUtil.showToast("修改店铺头像失败！");
                    }

                }
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            // Upload progress updates are ignored.
            @Override
            public void progress(String s, double v) {

            }
        }, null));
    }

    /**
     * 保存店铺信息
     */
    private void saveShopInfo(String shopName, final String local, String contact) {
        // Only the location flow calls this, with empty name and contact. On a "200" reply only
        // the location text is updated; shopInfo.local keeps its old value.
        ShopModifyImpTask modifyImpTask = new ShopModifyImpTask(ShopEditInfoActivity.this) {
            @Override
            protected String getGroup() {
                return ShopEditInfoActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity ent) {
                if (ent != null && "200".equals(ent.code)) {
                    if (shopLocalText != null) {
                        shopLocalText.setText(local);
                    }
                }
            }
        };
        // shopInfo.uid tells the server which shop to change.
        modifyImpTask.uid = shopInfo.uid;
        modifyImpTask.local = local;
        modifyImpTask.shopname = shopName;
        modifyImpTask.contact = contact;
        modifyImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public String getGroupName() {
        // The simple class name, ShopEditInfoActivity, is the group that both tasks report.
        return this.getClass().getSimpleName();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.error("-------onDestroy-------");
        // Unbinding after super clears the bound view fields. Task callbacks check those fields or
        // whether the activity is alive before using them.
        ButterKnife.unbind(this);
    }
}
