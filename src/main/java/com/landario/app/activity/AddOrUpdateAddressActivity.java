/*
 * Lets the user enter a consignee name, mobile number, area and detail address, then either
 * creates a new address or edits one passed in through the Intent extra "address". onCreate reads
 * the extra, inflates and binds the layout, and initView wires the click, focus and wheel
 * listeners and, in edit mode, seeds the area state and the form. The area is picked on a bottom
 * panel of three cascading wheels fed from a JSON asset; province, city and district live in
 * fields, are snapshotted when the panel opens and are restored on cancel. Saving runs the checks
 * in order, copies the input into address, and posts a create or change request depending on
 * whether address.id is empty. A "200" reply sets result code 1000 and finishes the screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.app.R;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.DistrictEntity;
import com.landario.app.task.AddressChangeTask;
import com.landario.app.task.AddressCreateImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 新建、保存编辑的地址
 *
 */
public class AddOrUpdateAddressActivity extends BaseActivity implements
        View.OnClickListener, OnWheelChangedListener {

    @Bind(R.id.add_or_update_address_name)
    EditText nameEdit;
    @Bind(R.id.add_or_update_address_mobile)
    EditText mobileEdit;
    @Bind(R.id.add_or_update_address_area)
    TextView areaText;
    @Bind(R.id.add_or_update_address_detail)
    EditText detailEdit;


    AddressBean address; // 从Intent传入，非空表示编辑已有地址


    @Bind(R.id.wenwan_title_text)
    TextView titleText;
    @Bind(R.id.wenwan_title_back_image)
    ImageView backImage;
    RelativeLayout titleLayout;

    @Bind(R.id.add_or_update_name_del_img)
    ImageView delNameImage;

    @Bind(R.id.add_or_update_moblie_del_img)
    ImageView delMobileImage;

    @Bind(R.id.address_save_text)
    TextView saveText;

    @Bind(R.id.wheel_cancle_text)
    TextView wheelCancelText;
    @Bind(R.id.wheel_confirm_text)
    TextView wheelConfirmText;
    /**
     * The three wheels show province, city and district. They are assigned with findViewById in
     * initView and report changes through setWheelListeners.
     */
    WheelView stairWheelView;
    WheelView secondWheelView;
    WheelView thirdWheelView;
    @Bind(R.id.wheel_layout)
    RelativeLayout wheelLayout;
    @Bind(R.id.wheel_select_parent_layout)
    LinearLayout wheelParentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before the layout is set. ButterKnife.bind must run before initView,
        // because initView dereferences the bound fields.
        super.onCreate(savedInstanceState);
        loadAddressFromIntent();
        setContentView(R.layout.wenwan_add_or_update_address_layout);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * 如果有Intent中是否有携参数，确定是否是更新
     */
    protected void loadAddressFromIntent() {
        // Null when the screen is started without the extra, which puts every later step into
        // new-address mode.
        address = (AddressBean) getIntent().getSerializableExtra("address");
    }

    protected void initView() {
        String title = null;
        // In edit mode the picker state starts from the stored area, so saving without opening the
        // wheels keeps it. In new mode the three values stay null until the wheels set them.
        if (address == null) {
            title = "新建地址";
        } else {
            province = address.province;
            city = address.city;
            district = address.district;
            title = "编辑地址";
        }

        titleLayout = (RelativeLayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        backImage.setOnClickListener(this);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setText(title);
        saveText.setOnClickListener(this);
        areaText.setOnClickListener(this);

        stairWheelView = (WheelView) findViewById(R.id.stair_wheelview);
        secondWheelView = (WheelView) findViewById(R.id.second_wheelview);
        thirdWheelView = (WheelView) findViewById(R.id.third_wheelview);

        wheelCancelText.setOnClickListener(this);
        wheelConfirmText.setOnClickListener(this);
        wheelParentLayout.setOnClickListener(this);

        // The delete icon is shown only while the field has focus and holds text. Its visibility
        // is recomputed on focus changes, not on each keystroke.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (nameEdit.getText().length() > 0) {
                    delNameImage.setVisibility(hasFocus ? View.VISIBLE
                            : View.GONE);
                } else {
                    delNameImage.setVisibility(View.GONE);
                }
            }
        });
        mobileEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mobileEdit.getText().length() > 0) {
                    delMobileImage.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
                } else {
                    delMobileImage.setVisibility(View.GONE);
                }
            }
        });
        delNameImage.setOnClickListener(this);
        delMobileImage.setOnClickListener(this);
        setWheelListeners();

        if (address != null) {
            fillFields();
        }
    }

    private void setWheelListeners() {
        stairWheelView.addChangingListener(this);
        secondWheelView.addChangingListener(this);
        thirdWheelView.addChangingListener(this);
    }


    /**
     * districts holds the parsed asset tree, and each DistrictEntity's child list feeds the next
     * wheel. The adapters are created once and reused, with their items replaced on each update.
     */
    private ArrayList<DistrictEntity> districts;
    private ArrayWheelAdapter<DistrictEntity> stairAdapter;
    private ArrayWheelAdapter<DistrictEntity> secondAdapter;
    private ArrayWheelAdapter<DistrictEntity> thirdAdapter;

    /**
     * Snapshots the current area for restoreArea, reloads and parses the asset on every opening,
     * then points the first wheel at the provinces. updateSecondWheel already refreshes the third
     * wheel, so the final call repeats that step. Together they leave province, city and district
     * at the first city and district under the province the first wheel is on.
     */
    private void showAreaPicker() {
        savedProvince = province;
        savedCity = city;
        savedDistrict = district;
        // If loading fails, districts keeps its previous value, which is null on the first
        // opening.
        this.loadDistricts();
        if (stairAdapter == null) {
            stairAdapter = new ArrayWheelAdapter<>(this);
        }
        stairAdapter.setItems(districts);
        stairWheelView.setViewAdapter(stairAdapter);
        stairWheelView.setVisibleItems(7);
        secondWheelView.setVisibleItems(7);
        thirdWheelView.setVisibleItems(7);
        thirdWheelView.setVisibility(View.VISIBLE);
        updateSecondWheel();
        updateThirdWheel();
    }

    private void fillFields() {
        nameEdit.setText(address.fullname);
        mobileEdit.setText(address.mobile);
        // Joined with single spaces, the same format the confirm button writes, for example "A B
        // C" for province A, city B and district C.
        areaText.setText(address.province + " " + address.city + " " + address.district);
        detailEdit.setText(address.detail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 获取地区
            case R.id.add_or_update_address_area:
                // The backdrop is made visible before the panel animates in, because animatePanel
                // only updates the backdrop's visibility once its animation ends.
                KeyBoardUtils.hideKeyboardForActivity(this);
                wheelParentLayout.setVisibility(View.VISIBLE);
                showAreaPicker();
                showPanel(wheelParentLayout, wheelLayout);
                break;
            case R.id.add_or_update_moblie_del_img:
                mobileEdit.setText("");
                break;
            case R.id.add_or_update_name_del_img:
                nameEdit.setText("");
                break;
            case R.id.address_save_text:
                // validateInput calls applyInput last, and applyInput creates address when it was
                // null, so address is non-null when its id is read here. An empty id means the
                // address has not been stored yet and is created; otherwise it is changed.
                if (validateInput()) {
                    if (TextUtils.isEmpty(address.id))
                        createAddress(address);
                    else
                        updateAddress(address);
                }
                break;
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.wheel_cancle_text:
                // Cancel and a tap on the backdrop both close the panel and roll province, city
                // and district back to the values saved when it opened. The visibility check skips
                // both steps when the panel is already closed.
                if (wheelParentLayout.getVisibility() == View.VISIBLE) {
                    hidePanel(wheelParentLayout, wheelLayout);
                    restoreArea();
                }
                break;
            case R.id.wheel_confirm_text:
                // Confirm keeps the wheel values and writes them to areaText even when the panel
                // is not visible. That label is what checkArea later tests.
                if (wheelParentLayout.getVisibility() == View.VISIBLE)
                    hidePanel(wheelParentLayout, wheelLayout);
                areaText.setText(province + " " + city + " " + district);
                break;
            case R.id.wheel_select_parent_layout:
                if (wheelParentLayout.getVisibility() == View.VISIBLE) {
                    hidePanel(wheelParentLayout, wheelLayout);
                    restoreArea();
                }
                break;

        }
    }

    /**
     * 检查输入
     */
    private boolean validateInput() {
        // The && chain stops at the first false result, so only the first failing check shows a
        // toast. applyInput, the only step that writes into address, runs only after the four
        // field checks pass.
        return checkName() && checkMobile() && checkArea() && checkDetail() && applyInput();
    }

    /**
     * 检查名字
     */
    private boolean checkName() {
        boolean passCheck = true;
        String value = nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast("请您输入收货人姓名！");
            passCheck = false;
        }
        return passCheck;
    }

    /**
     * 检查地区
     */
    private boolean checkArea() {
        boolean passCheck = true;
        String value = areaText.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToast("请您选择地区！");
            passCheck = false;
        }
        return passCheck;
    }

    /**
     * 检查地址
     */
    private boolean checkDetail() {
        boolean passCheck = true;
        String value = detailEdit.getText().toString().trim();
        if (TextUtils.isEmpty(value)) {
            ToastUtil.showToastMessage(this, "请输入您的收获地址！");
            passCheck = false;
        }
        return passCheck;
    }

    /**
     * 检查手机号
     */
    private boolean checkMobile() {
        // Only emptiness and a trimmed length of exactly 11 are tested. A 10- or 12-character
        // entry gets the second toast, while any 11 characters pass.
        boolean passCheck = false;
        String mobile = mobileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showToastMessage(this, "请您输入手机号码！");
        } else if (mobile.length() != 11) {
            ToastUtil.showToastMessage(this, "请确保，您输入的手机号码为11位！");
        } else
            passCheck = true;
        return passCheck;
    }

    /**
     * Copies the trimmed fields and the picked area into address. In edit mode, before any earlier
     * save has applied input, it returns false with a toast when all six values equal the stored
     * ones, so no request is sent.
     */
    private boolean applyInput() {
        String mobile = mobileEdit.getText().toString().trim();
        String detail = detailEdit.getText().toString().trim();
        String fullname = nameEdit.getText().toString().trim();
        if (address != null && !inputApplied) {// 更新
            if (mobile.equals(address.mobile)
                    && fullname.equals(address.fullname)
                    && detail.equals(address.detail)
                    && province.equals(address.province)
                    && city.equals(address.city)
                    && district.equals(address.district)) {
                ToastUtil.showToast("您的地址未修改哟！");
                return false;
            }
        } else if (address == null) {
            address = new AddressBean();
        }
        // Set before copying, so a later save does not compare the input against values this
        // method has just written into address.
        inputApplied = true;
        address.fullname = fullname;
        address.mobile = mobile;
        address.detail = detail;
        address.city = city;
        address.province = province;
        address.district = district;
        return true;
    }

    /**
     * Posts address as the task's bean. A reply with code "200" sets result 1000 with an empty
     * Intent and closes the screen; any other reply leaves it open.
     */
    private void createAddress(AddressBean address) {
        AddressCreateImpTask mTask = new AddressCreateImpTask(this) {
            @Override
            protected String getGroup() {
                return AddOrUpdateAddressActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    AddOrUpdateAddressActivity.this.setResult(1000, new Intent());
                    AddOrUpdateAddressActivity.this.finish();
                }
            }
        };
        mTask.bean = address;
        mTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Same flow as createAddress, but through AddressChangeTask, which is used when address
     * already has an id.
     */
    private void updateAddress(AddressBean address) {
        AddressChangeTask mTask = new AddressChangeTask(this) {
            @Override
            protected String getGroup() {
                return AddOrUpdateAddressActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)) {
                    AddOrUpdateAddressActivity.this.setResult(1000, new Intent());
                    AddOrUpdateAddressActivity.this.finish();
                }
            }
        };
        mTask.bean = address;
        mTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * 滑动显示选择框;下部弹出动画效果
     *
     * @param parent 用于控制透明度，主要填充整个屏幕
     * @param panel  执行弹出动画的选择框
     */
    public void showPanel(final View parent, final View panel) {
        // The backdrop fade and the panel slide start together. The fade is fixed at 400 ms, while
        // the slide's length comes from the animation resource.
        fadeView(parent, true);
        animatePanel(parent, panel, true);
    }

    /**
     * 滑动隐藏选择框;下部弹出动画效果
     *
     * @param parent 用于控制透明度，主要填充整个屏幕
     * @param panel  执行弹出动画的选择框
     */
    public void hidePanel(final View parent, final View panel) {
        // On hide, the backdrop fades toward 0 but only becomes GONE when the panel's dismiss
        // animation ends.
        fadeView(parent, false);
        animatePanel(parent, panel, false);
    }

    /**
     * 选择框弹出动画
     */
    public void animatePanel(final View parent, final View panel,
                             final boolean show) {
        Animation animation = AnimationUtils.loadAnimation(this,
                show ? R.anim.photo_album_show : R.anim.photo_album_dismiss);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Visibility is applied only at the end, so the parent stays on screen during the
                // slide. clearAnimation then removes the finished animation from the panel.
                parent.setVisibility(show ? View.VISIBLE : View.GONE);
                panel.clearAnimation();
            }
        });
        panel.startAnimation(animation);
    }

    /**
     * 透明度渐变：显示时由0.3到1.0，隐藏时由1.0到0.0
     */
    public void fadeView(View parent, boolean show) {
        float alphaFrom = show ? 0.3f : 1.0f;
        float alphaTo = show ? 1.0f : 0.0f;
        AlphaAnimation animation = new AlphaAnimation(alphaFrom, alphaTo);
        animation.setDuration(400);
        parent.startAnimation(animation);
    }

    /**
     * The area currently chosen on the wheels. applyInput copies it into address, and confirm
     * shows it in areaText.
     */
    private String province;
    private String city;
    private String district;

    /**
     * Snapshot taken by showAreaPicker and put back by restoreArea.
     */
    private String savedProvince;
    private String savedCity;
    private String savedDistrict;

    private boolean inputApplied;

    private void restoreArea() {
        province = savedProvince;
        city = savedCity;
        district = savedDistrict;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change cascades through updateSecondWheel to the third wheel, and a city
        // change refreshes only the third. A district change only updates district from the
        // selected item.
        if (wheel == stairWheelView) {
            updateSecondWheel();
        } else if (wheel == secondWheelView) {
            updateThirdWheel();
        } else if (wheel == thirdWheelView) {
            // For example, newValue 2 takes the name of the third entry in the current city's
            // child list.
            district = thirdAdapter.getItems().get(newValue).name;
        }
    }

    private void updateThirdWheel() {
        // Reads the city under the second wheel and makes it the current city. It defaults
        // district to that city's first child and resets the third wheel to row 0.
        int newValue = secondWheelView.getCurrentItem();
        DistrictEntity entity = secondAdapter.getItems().get(
                newValue);
        if (entity != null) {
            city = entity.name;
            district = entity.child.get(0).name;
            if (thirdAdapter == null) {
                thirdAdapter = new ArrayWheelAdapter<>(this);
            }
            thirdAdapter.setItems(entity.child);
            thirdWheelView.setViewAdapter(thirdAdapter);
            thirdWheelView.setCurrentItem(0);
        }
    }

    private void updateSecondWheel() {
        // Takes the province at the first wheel's position and loads its cities into the second
        // wheel. It then selects row 0 and calls updateThirdWheel, so city and district follow the
        // new province.
        int newValue = stairWheelView.getCurrentItem();
        DistrictEntity entity = districts.get(newValue);
        if (entity != null) {
            province = entity.name;
            if (secondAdapter == null) {
                secondAdapter = new ArrayWheelAdapter<>(this);
            }
            secondAdapter.setItems(entity.child);
            secondWheelView.setViewAdapter(secondAdapter);
            secondWheelView.setCurrentItem(0);
            updateThirdWheel();
        }
    }

    /**
     * Reads the whole address.json asset into one buffer sized by available() and decodes it as
     * UTF-8. The TypeToken lets Gson build a typed ArrayList of DistrictEntity. Any Throwable is
     * only printed, leaving districts unchanged, and the stream is closed on every path.
     */
    protected void loadDistricts() {
        AssetManager assetsManager = getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetsManager.open("address.json");
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String jsonString = new String(buffer, "utf-8");
            districts = new Gson().fromJson(jsonString,
                    new TypeToken<ArrayList<DistrictEntity>>() {
                    }.getType());
        } catch (Throwable pE) {
            pE.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

}
