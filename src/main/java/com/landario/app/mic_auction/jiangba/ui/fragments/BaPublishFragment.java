/*
 * Lets a user compose an auction listing, new or edited, and publish it, with fields and checks
 * chosen by the type string passed to newInstance. onAttach reads the arguments, onCreate builds a
 * BaPublishPresenter with that type, onCreateView binds the views and registers on EventBus, and
 * onViewCreated wires listeners before presenter.start. From then on the presenter drives the
 * screen through the BaPublishContract.View methods. The publish click validates the form and
 * hands a BaPublishBean to presenter.publish once uploads permit. Start and end times come from a
 * wheel popup fed by showTime and buildTimeEntity. EventBus events reorder pictures, attach a
 * recorded video or close the page.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.http.ResponseInfo;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.adapter.AuctionMinuteAdapter;
import com.landario.app.adapter.DayAdapter;
import com.landario.app.adapter.TimeAdapter;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionServiceBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TimeBean;
import com.landario.app.bean.TimeEntity;
import com.landario.app.bean.TimeTipBean;
import com.landario.app.bean.VideoBean;
import com.landario.app.bean.ZhuanChangBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.event.MainEvent;
import com.landario.app.event.PublishFinishEvent;
import com.landario.app.event.VideoRecordCompleteEvent;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnDeleteVideoListener;
import com.landario.app.interf.OnImageClickListener;
import com.landario.app.media.ui.MediaRecorderActivity;
import com.landario.app.media.ui.VideoPreviewActivity;
import com.landario.app.mic_auction.jiangba.bean.BaPublishBean;
import com.landario.app.mic_auction.jiangba.contract.BaPublishContract;
import com.landario.app.mic_auction.jiangba.presenter.BaPublishPresenter;
import com.landario.app.mic_auction.jiangba.ui.activities.UserAuctionListActivity;
import com.landario.app.mic_auction.ui.activities.AuctionCategoryActivity;
import com.landario.app.mic_auction.ui.widget.PublishMediaLayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ToggleButton;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.CollectionUtils;
import com.landario.library.util.Constants;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;
import com.yixia.camera.model.MediaObject;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class BaPublishFragment extends BaseFragment implements BaPublishContract.View, OnWheelChangedListener {
    /**
     * Taken from TagPictures.getInstance(). Its pictures list is what the publish and add-image
     * checks, the image browser and MainEvent reordering use, and it is cleared when a
     * PublishFinishEvent or FinishEditPicEvent arrives.
     */
    private TagPictures tagPictures = TagPictures.getInstance();
    /**
     * Holds the pictures handed to mediaLayout, in display order. showPictures, mergePictures and
     * the delete listener keep isMain set on the entry at index 0.
     */
    private ArrayList<PictureEntity> pictures = new ArrayList<>();

    /**
     * Created in onCreate and used by most handlers; stopped in onDestroyView.
     */
    BaPublishContract.Presenter presenter;
    /**
     * Indexed with Calendar.DAY_OF_WEEK minus 1, so Sunday (1) maps to index 0 and Saturday (7) to
     * index 6.
     */
    String[] weekNames = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    /**
     * Set to EventBus.getDefault() in onCreateView, where this fragment registers, and
     * unregistered in onDestroyView. The image delete listener posts MainEvent through it.
     */
    EventBus eventBus;
    /**
     * Read from the arguments in onAttach. applyZhuanChangJson and the zhuanchang clear click
     * rewrite it between "1" and "4", and the publish bean carries its current value. The
     * presenter was given the value it had in onCreate.
     */
    private String type;
    /**
     * Non-null only when an existing listing is being edited. It prefills the form, changes the
     * picture checks and the add-image limit, and makes the publish bean carry cpid, the listing
     * itself and redit "1".
     */
    private MicAuctionBean auctionBean;
    /**
     * Holds zhuanchang JSON from the arguments, applied once in initViews when it is non-empty.
     */
    private String initialData;

    /**
     * Packs the three values under "type", "extra" and "data", the keys onAttach reads back.
     */
    public static BaPublishFragment newInstance(String auctionType, MicAuctionBean auction, String zhuanchangJson) {
        BaPublishFragment fragment = new BaPublishFragment();
        Bundle args = new Bundle();
        args.putString("type", auctionType);
        args.putSerializable("extra", auction);
        args.putString("data", zhuanchangJson);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so type is already set when the presenter is built there.
        // Without arguments, all three fields stay null.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            auctionBean = (MicAuctionBean) args.getSerializable("extra");
            initialData = args.getString("data");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter takes this fragment as its view and receives the activity cast to
        // BaseActivity, so the host activity must extend BaseActivity.
        presenter = new BaPublishPresenter((BaseActivity) getActivity(), this, type);
        // Minute lists exist only for types "2" and "1". This matches updateHourWheel, which calls
        // updateMinuteWheel only for those types; for any other type both lists stay null.
        if ("2".equals(type) || "1".equals(type)) {
            // Minutes run in steps of ten, 00 through 50. emptyMinuteOptions holds the single "--"
            // entry shown when the picked day is "立即开拍".
            minuteOptions = new ArrayList<>();
            minuteOptions.add("00");
            minuteOptions.add("10");
            minuteOptions.add("20");
            minuteOptions.add("30");
            minuteOptions.add("40");
            minuteOptions.add("50");
            emptyMinuteOptions = new ArrayList<>();
            emptyMinuteOptions.add("--");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ba_publish_fragment_layout, null);
        // Binding has to finish before onViewCreated runs initViews, which touches the bound
        // fields. The EventBus registration here is undone in onDestroyView.
        ButterKnife.bind(this, view);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews wires listeners and prefills the form before presenter.start, so the views are
        // ready when the presenter begins to report back.
        initViews();
        if (presenter != null) {
            presenter.start();
            // For type "1", loadDeadlines(false) is called right after start().
            if ("1".equals(type)) {
                presenter.loadDeadlines(false);
            }
        }
    }


    private void initDefaults() {

    }

    private void initViews() {
        initDefaults();

        publishInputContentEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While a finger is on the description box, its parent is asked not to intercept
                // touches, so the box scrolls its own text instead of the surrounding ScrollView.
                // The request is lifted on ACTION_UP. Returning false keeps the EditText's own
                // touch handling.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
                return false;
            }
        });


        publishInputTitleEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caps the title at 30 characters. Example: a paste that turns a 28-character
                // title into 33 characters, with the cursor at 33, cuts the text to its first 30
                // characters and moves the cursor to 30.
                Editable editable = publishInputTitleEditText.getText();
                int len = editable.length();
                if (len > 30) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    String str = editable.toString();
                    //截取新字符串
                    String newStr = str.substring(0, 30);
                    // setText fires this watcher again, but the text then has 30 characters, so
                    // the branch is skipped and the re-entry ends.
                    publishInputTitleEditText.setText(newStr);
                    // The editable is read again because setText replaces the one the cursor must
                    // be placed in.
                    editable = publishInputTitleEditText.getText();

                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);
                    ToastUtil.showToast("最多不可超过30个字哦");
                }
            }
        });

        // The zhuanchang data is applied before the listing prefill, so it may already have
        // switched the type and its rows.
        if (!TextUtils.isEmpty(initialData)) {
            applyZhuanChangJson(initialData);
        }

        if (auctionBean != null) {
            if (!TextUtils.isEmpty(auctionBean.title)) {
                publishInputTitleEditText.setText(auctionBean.title);
            }
            // The prefilled description gets its cursor moved to the end.
            publishInputContentEditText.setText(auctionBean.content);
            publishInputContentEditText.setSelection(auctionBean.content.length());

            // Here the listing's own int type decides which prices to prefill. 3 fills the
            // yikoujia price, 1 fills the start, range and cap prices, and any other value leaves
            // the price fields as they are.
            if (auctionBean.type == 3) {
                yikoujiaPriceEditText.setText(auctionBean.capprice);
            } else if (auctionBean.type == 1) {
                publishStartPriceText.setText(auctionBean.baseprice);
                publishPriceRangeText.setText(auctionBean.stepprice);
                publishCapPriceText.setText(auctionBean.capprice);
            }
        }

        this.categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 8 is handled in onActivityResult. The current category, possibly
                // null, goes along as "data".
                Intent intent = new Intent(getActivity(), AuctionCategoryActivity.class);
                intent.putExtra("data", category);
                startActivityForResult(intent, 8);
            }
        });

        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: title, description, pictures, the type's prices, the order of start and
                // end, then the category.
                if (TextUtils.isEmpty(publishInputTitleEditText.getText().toString().trim())) {
                    ToastUtil.showToast("请添加商品标题");
                } else if (TextUtils.isEmpty(publishInputContentEditText.getText().toString().trim())) {
                    ToastUtil.showToast("请添加商品描述");
                } else if ((auctionBean == null && Tools.isListEmpty(tagPictures.pictures)) || (auctionBean != null && Tools.isListEmpty(auctionBean.pics) && Tools.isListEmpty(tagPictures.pictures))) {
                    ToastUtil.showToast("请您添加图片后，才能发布哟！");
                } else {
                    // stepPrice keeps its default of 10 only in type "1", when the range field is
                    // empty but has a hint, or holds text that does not parse. Type "4" and every
                    // other type set it to 0 before the bean is built.
                    int freshPrice = 0;
                    int basePrice = 0;
                    int stepPrice = 10;
                    int capPrice = 0;

                    if ("1".equals(type)) {
                        // A deadline is required unless a zhuanchang entry supplies the start and
                        // end times.
                        if (endDay == null && zhuanchangBean == null) {
                            ToastUtil.showToast("请选择截止时间！");
                            return;
                        } else if (TextUtils.isEmpty(publishPriceRangeText.getText().toString()) && TextUtils.isEmpty(publishPriceRangeText.getHint())) {
                            ToastUtil.showToast("加价幅度需要大于0");
                            return;

                        } else {
                            if (!TextUtils.isEmpty(publishPriceRangeText.getText())) {
                                try {
                                    stepPrice = Integer.valueOf(publishPriceRangeText.getText().toString());
                                } catch (Exception e) {

                                }
                            }
                            // An empty cap is written back as "0", so the parse below gives 0,
                            // meaning no cap. The cap-versus-step and cap-versus-base checks then
                            // do not apply.
                            if (TextUtils.isEmpty(publishCapPriceText.getText().toString())) {
                                publishCapPriceText.setText("0");
                            }

                            try {
                                // If the start price is empty, the field shows 0 and
                                // basePrice stays 0, which the range checks accept.
                                basePrice = Integer.valueOf(publishStartPriceText.getText().toString());
                            } catch (Exception e) {
                                // A non-empty start price that fails to parse, such as a number
                                // past the int range, is reported as above the 1,000,000 limit.
                                if (!TextUtils.isEmpty(publishStartPriceText.getText())) {
                                    ToastUtil.showToast("起拍价不得大于 100万 元");
                                    return;
                                }
                                publishStartPriceText.setText("0");
                            }

                            try {
                                // The cap field cannot be empty here after the "0" fill above, so
                                // a parse failure is reported as above the limit.
                                capPrice = Integer.valueOf(publishCapPriceText.getText().toString());
                            } catch (Exception e) {
                                ToastUtil.showToast("封顶价不得大于 100万 元");
                                return;
                            }
                            if (basePrice < 0) {
                                ToastUtil.showToast("起拍价不能小于0");
                                return;
                            }

                            if (basePrice > 1000000) {
                                ToastUtil.showToast("起拍价不得大于 100万 元");
                                return;
                            }

                            if (stepPrice <= 0) {
                                ToastUtil.showToast("加价幅度需要大于0");
                                return;
                            }

                            if (stepPrice > 1000000) {
                                ToastUtil.showToast("加价幅度不得大于 100万 元");
                                return;
                            }

                            if (capPrice < 0) {
                                ToastUtil.showToast("封顶价需要大于0");
                                return;
                            }

                            // Worked example: base 50, step 20 and cap 15 fail here. Base 100,
                            // step 10 and cap 100 pass this check and fail the next one. A cap of
                            // 0 skips both checks.
                            if (capPrice > 0 && capPrice < stepPrice) {
                                ToastUtil.showToast("封顶价需要大于加价幅度");
                                return;
                            }

                            if (capPrice > 0 && capPrice <= basePrice) {
                                ToastUtil.showToast("封顶价需要大于起拍价");
                                return;
                            }

                            if (capPrice > 1000000) {
                                ToastUtil.showToast("封顶价不得大于 100万 元");
                                return;
                            }
                        }
                    } else if ("4".equals(type)) {

                        try {
                            basePrice = Integer.valueOf(publishStartPriceText.getText().toString());
                        } catch (Exception e) {
                            publishStartPriceText.setText("0");
                        }

                        try {
                            // An unparsable cap leaves capPrice at 0.
                            capPrice = Integer.valueOf(jiangCapPriceEditText.getText().toString());
                        } catch (Exception e) {

                        }

                        if (basePrice < 5) {
                            ToastUtil.showToast("底价不能小于5元");
                            return;
                        }

                        if (basePrice > 1000000) {
                            ToastUtil.showToast("底价不得大于 100万 元");
                            return;
                        }


                        if (capPrice < 0) {
                            ToastUtil.showToast("起始价需要大于0");
                            return;
                        }

                        if (capPrice > 0 && capPrice < basePrice) {
                            ToastUtil.showToast("起始价需要大于底价");
                            return;
                        }

                        // The cap must exceed the base by at least 10. Example: base 5 with cap 14
                        // fails (difference 9), while base 5 with cap 15 passes. A cap of 0 fails
                        // here in every case, since the base is at least 5 by this point.
                        if (capPrice - basePrice < 10) {
                            ToastUtil.showToast("起始价与底价差额不能小于10元");
                            return;
                        }

                        if (capPrice > 1000000) {
                            ToastUtil.showToast("起始价不得大于 100万 元");
                            return;
                        }
                        // A value of 0 makes the bean's stepprice an empty string below.
                        stepPrice = 0;

                    } else {

                        // For every other type, the yikoujia price becomes capPrice. An empty
                        // field leaves capPrice at 0, which passes the two checks that follow. A
                        // non-empty field that fails to parse is reported as above the limit.
                        try {
                            capPrice = Integer.valueOf(yikoujiaPriceEditText.getText().toString());
                        } catch (Exception e) {
                            if (!TextUtils.isEmpty(yikoujiaPriceEditText.getText())) {
                                ToastUtil.showToast("一口价不得大于 100万 元");
                                return;
                            }
                        }

                        if (capPrice < 0) {
                            ToastUtil.showToast("一口价需要大于0");
                            return;
                        }

                        if (capPrice > 1000000) {
                            ToastUtil.showToast("一口价不得大于 100万 元");
                            return;
                        }

                        // The new-guest price is checked only when the zhuanchang entry has
                        // new_guest "1". It must be positive and below the yikoujia price.
                        // Example: price 100 with new-guest price 100 fails, while 99 passes. An
                        // unparsable input stays 0 and fails.
                        if (zhuanchangBean != null && "1".equals(zhuanchangBean.new_guest)) {
                            try {
                                freshPrice = Integer.valueOf(yikoujiaNewPriceEditText.getText().toString());
                            } catch (Exception e) {

                            }

                            if (freshPrice == 0) {
                                ToastUtil.showToast("新人价需要大于0");
                                return;
                            } else if (freshPrice >= capPrice) {
                                ToastUtil.showToast("新人价不得大于一口价");
                                return;
                            }
                        }
                        stepPrice = 0;
                    }

                    // This check is reached only after every price check passes, so a missing
                    // category is reported last.
                    if (category == null) {
                        ToastUtil.showToast("请选择分类");
                    } else {
                        BaPublishBean bean = new BaPublishBean();
                        // Only a zhuanchang entry adds acid and freshprice. freshprice is empty
                        // unless a positive new-guest price was entered.
                        if (zhuanchangBean != null) {
                            bean.acid = zhuanchangBean.acid;
                            bean.freshprice = freshPrice > 0 ? ("" + freshPrice) : "";
                        }
                        bean.content = publishInputContentEditText.getText().toString().trim();
                        bean.title = publishInputTitleEditText.getText().toString().trim();
                        // Editing adds the listing's cpid, the listing itself and redit "1".
                        if (auctionBean != null) {
                            bean.cpid = auctionBean.cpid;
                            bean.bean = auctionBean;
                            bean.redit = "1";
                        }

                        // Start and end are compared only when the start day is not "立即开拍" and an
                        // end day is chosen. Both strings are built as "date H:m:00" and parsed
                        // with the yyyy-MM-dd HH:mm:ss pattern. Equal times, such as 15:30 to
                        // 15:30 on one date, do not count as ordered and are rejected. A parse
                        // failure skips the comparison.
                        if (selectedDay != null && !"立即开拍".equals(selectedDay.name) && endDay != null) {
                            String startTime = selectedDay.date + " " + startHour.hour + ":" + startMinute + ":00";
                            String endTime = endDay.date + " " + endHour.hour + ":" + endMinute + ":00";
                            DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Calendar beginCal = Calendar.getInstance();
                            Calendar endCal = Calendar.getInstance();
                            try {
                                beginCal.setTime(fmt.parse(startTime));
                                endCal.setTime(fmt.parse(endTime));
                                if (beginCal.compareTo(endCal) >= 0) {
                                    ToastUtil.showToast("开拍时间不得晚于截止时间");
                                    return;
                                }
                            } catch (Exception e) {

                            }
                            // starttime is stored without seconds.
                            bean.starttime = selectedDay.date + " " + startHour.hour + ":" + startMinute;
                        }


                        // Zhuanchang times replace the start time set above and any end time from
                        // the wheels.
                        if (zhuanchangBean != null) {
                            bean.starttime = zhuanchangBean.starttime;
                            bean.endtime = zhuanchangBean.endtime;
                        } else {
                            if (endDay != null) {
                                bean.endtime = endDay.date + " " + endHour.hour + ":" + endMinute;
                            }
                        }

                        bean.baseprice = "" + basePrice;
                        bean.capprice = "" + capPrice;
                        // A zero stepPrice, as in type "4" and the other non-"1" types, is sent as
                        // an empty string. All prices are sent as decimal strings.
                        bean.stepprice = (stepPrice > 0) ? ("" + stepPrice) : "";

                        bean.type = type;
                        // The window switch is read even when its row is hidden.
                        bean.showwindow = windowBtn.isToggleOn();

                        // category is non-null here after the check above, so both service
                        // switches are read, even when their rows are hidden.
                        if (category != null) {
                            bean.classid = category.classid;
                            bean.qitianbaotui = false;
                            bean.jiayipeibai = false;
                            bean.qitianbaotui = qtbtBtn.isToggleOn();
                            bean.jiayipeibai = jypbBtn.isToggleOn();
                        }

                        // When editing, publishing is blocked only when hasPictures() is true
                        // and arePicturesUploaded() is false.
                        if (auctionBean != null) {
                            if (presenter.hasPictures()) {
                                if (presenter.arePicturesUploaded()) {
                                    presenter.publish(bean, true);
                                } else {
                                    ToastUtil.showToast("图片正在上传中，不能编辑！");
                                }
                            } else {
                                presenter.publish(bean, true);
                            }
                        } else {
                            // For a new listing, if either presenter check fails, publishing
                            // proceeds only when uploadFailed is true. onUploadFailed() sets it;
                            // showProgress() clears it, and so does removing the video when no tag
                            // pictures remain.
                            if (!presenter.arePicturesUploaded() || !presenter.isVideoReady()) {
                                if (uploadFailed) {
                                    presenter.publish(bean, true);

                                } else {
                                    ToastUtil.showToast("正在上传图片...");
                                }
                            } else {
                                presenter.publish(bean, true);
                            }
                        }
                    }
                }
            }
        });

        // Media listeners are wired last, after the prefill from auctionBean.
        initMediaListeners();
    }

    private void initMediaListeners() {
        mediaLayout.setOnDeleteImageListener(new OnDeleteImageListener() {
            @Override
            public void onImageDelete(View view, PictureEntity picture) {
                // Removes the picture from the local list, from the edited listing's pics and from
                // the presenter. If pictures remain, the new first one is flagged main and
                // announced in a MainEvent; onEvent(MainEvent) uses it to move that picture to the
                // front of the tag pictures too.
                pictures.remove(picture);
                if (auctionBean != null && auctionBean.pics != null) {
                    auctionBean.pics.remove(picture);
                }
                presenter.removePicture(picture);
                if (!Tools.isListEmpty(pictures)) {
                    PictureEntity pic = pictures.get(0);
                    pic.isMain = true;
                    MainEvent event = new MainEvent();
                    event.picture = pic;
                    eventBus.post(event);
                }
            }
        });

        mediaLayout.setOnDeleteVideoListener(new OnDeleteVideoListener() {
            @Override
            public void onMediaObjectDelete(View view, MediaObject video) {
                // This handles a video recorded on this screen. Besides deleting it, the handler
                // drops the tag views, so later progress and result callbacks find them null and
                // skip.
                video.delete();
                videoTagImg = null;
                videoTagText = null;
                if (presenter != null) {
                    presenter.clearVideo();
                }
                // Removing the video clears uploadFailed only when no tag pictures remain.
                if (Tools.isListEmpty(tagPictures.pictures)) {
                    uploadFailed = false;
                }
            }

            @Override
            public void onVideoDelete(View view, VideoBean video) {
                // This handles the edited listing's existing video, which is dropped from
                // auctionBean. Unlike onMediaObjectDelete, it does not call
                // presenter.clearVideo().
                if (auctionBean != null) {
                    auctionBean.videos = null;
                }
                videoTagImg = null;
                videoTagText = null;
                if (Tools.isListEmpty(tagPictures.pictures)) {
                    uploadFailed = false;
                }
            }
        });

        mediaLayout.setOnAddImageClickListener(new PublishMediaLayout.OnAddImageClickListener() {
            @Override
            public void onAddImageClick(View view) {
                if (presenter != null) {

                    if (auctionBean != null) {
                        // An edited listing may hold at most 9 pictures. With 7 already present,
                        // the album opens with count 2; with 9, nothing opens and no toast is
                        // shown.
                        int remainCount = 9 - auctionBean.pics.size();
                        if (presenter.hasPictures()) {
                            if (presenter.arePicturesUploaded()) {
                                if (remainCount > 0) {
                                    Intent intent = new Intent(getActivity(), AlbumActivity.class);
                                    intent.putExtra("from", UploadPicAdapter.class.getName());
                                    intent.putExtra("count", remainCount);
                                    // This is started on the activity, so the result reaches the
                                    // activity's onActivityResult rather than this fragment's.
                                    // forwardActivityResult is the method that hands such results
                                    // to the presenter.
                                    getActivity().startActivityForResult(intent, 1);
                                }
                            } else {
                                ToastUtil.showToast("图片正在上传中，不能编辑！");
                            }
                        } else {
                            if (remainCount > 0) {
                                Intent intent = new Intent(getActivity(), AlbumActivity.class);
                                intent.putExtra("from", UploadPicAdapter.class.getName());
                                intent.putExtra("count", remainCount);
                                getActivity().startActivityForResult(intent, 1);
                            }
                        }
                    } else {
                        // A new listing opens the album unless hasPictures() is true while
                        // arePicturesUploaded() is false.
                        if (presenter.arePicturesUploaded() || !presenter.hasPictures()) {
                            Intent intent = new Intent(getActivity(), AlbumActivity.class);
                            intent.putExtra("from", UploadPicAdapter.class.getName());
                            getActivity().startActivityForResult(intent, 1);
                        } else {
                            ToastUtil.showToast("图片正在上传中，不能编辑！");
                        }
                    }
                }
            }
        });

        mediaLayout.setOnAddVideoClickListener(new PublishMediaLayout.OnAddVideoClickListener() {
            @Override
            public void onAddVideoClick(View view) {
                Intent intent = new Intent(getActivity(), MediaRecorderActivity.class);
                // This fragment's onActivityResult handles only codes 8 and 26. The recorded video
                // arrives through VideoRecordCompleteEvent instead.
                startActivityForResult(intent, 21);
            }
        });

        mediaLayout.setOnImageClickListener(new OnImageClickListener() {
            @Override
            public void onImageClick(View view, PictureEntity picture) {
                Intent intent = new Intent(getContext(), BrowseImageActivity.class);
                // Once uploads are done, the browser gets the whole tag picture list plus the
                // position of the tapped picture, found by matching path. If no path matches,
                // position 0 is used; with duplicate paths, the last match wins. Otherwise only
                // the tapped picture is sent.
                if (presenter != null && presenter.arePicturesUploaded()) {
                    int currentPosition = 0;
                    int size = tagPictures.pictures.size();
                    for (int iCount = 0; iCount < size; iCount++) {
                        currentPosition = tagPictures.pictures.get(iCount).path.equals(picture.path) ? iCount : currentPosition;
                    }
                    intent.putExtra("browse_image_list", tagPictures.pictures);
                    intent.putExtra("current", currentPosition);
                } else {
                    intent.putExtra("browse_image", picture);
                }
                // set_to_main is sent on both paths.
                intent.putExtra("set_to_main", true);
                ActivityTransitionLauncher.from(getActivity())
                        .setView(view)
                        .setExitAnim(picture.height)
                        .setEnterAnim(picture.width)
                        .start(intent);
            }
        });

        if (auctionBean != null) {
            // The edited listing's media is added in a posted runnable, so it runs after the
            // current pass of the UI thread rather than inside initViews.
            mediaLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The listing's pictures seed the local list, with the first one flagged main.
                    pictures.addAll(auctionBean.pics);
                    if (!Tools.isListEmpty(pictures)) {
                        pictures.get(0).isMain = true;
                    }
                    mediaLayout.setMediaList(pictures);

                    if (auctionBean.videos != null) {
                        final View view = mediaLayout.setVideo(auctionBean.videos);
                        final ImageView videoImg = (ImageView) view.findViewById(R.id.ba_publish_item_img);
                        // The existing video's cover is loaded from its surface value as a
                        // thumbnail, and switched to CENTER_CROP once loading completes.
                        mImageLoaderWrapper.init(getContext())
                                .display(videoImg,
                                         auctionBean.videos.surface,
                                         ImageLoaderWrapper.DisplayOption.thumbnailOption(),
                                         new SimpleImageLoadingListener() {
                                             @Override
                                             public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
                                                 videoImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                             }
                                         });

                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                                intent.putExtra("video", auctionBean.videos);
                                startActivity(intent);
                            }
                        });
                        // For an existing video the tag image is shown and the progress text
                        // hidden. This is the same state showVideoUploadResult leaves after a
                        // recording is uploaded.
                        videoTagText = (TextView) view.findViewById(R.id.ba_publish_text);
                        videoTagText.setVisibility(View.GONE);
                        videoTagImg = (ImageView) view.findViewById(R.id.ba_publish_tag_img);
                        videoTagImg.setVisibility(View.VISIBLE);
                    }

                }
            });
        }
    }

    @Override
    public void hidePaibaLayout() {
        paibaPublishLayout.setVisibility(View.GONE);
    }

    @Override
    public void showPaibaLayout() {
        // Also wires the end and start rows. Each sets timeTarget before opening the popup, so
        // showWheelPicker lays out three wheels and the confirm handler knows which time to write.
        paibaPublishLayout.setVisibility(View.VISIBLE);
        publishTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The end picker needs a start day, because its choices are the entity
                // buildTimeEntity built for selectedDay and stored in timeEntityMap.
                if (selectedDay == null) {
                    ToastUtil.showToast("请先选择开始时间！");
                } else {
                    timeTarget = endTag;
                    showWheelPicker(timeEntityMap.get(selectedDay));
                    wheelWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        });

        paibaStartTimeLayout.setVisibility(View.VISIBLE);
        paibaStartTimeLine.setVisibility(View.VISIBLE);
        paibaStartTimeNameText.setText("开始时间");
        paibaStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeTarget = startTag;
                KeyBoardUtils.hideKeyboardForActivity(getActivity());
                // Without time data yet, the picker is not opened and
                // presenter.loadDeadlines(true) is called instead.
                if (timeEntity != null) {
                    showWheelPicker(timeEntity);
                    wheelWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                } else {
                    presenter.loadDeadlines(true);
                }
            }
        });
    }

    @Override
    public void showYikoujiaLayout() {
        yikoujiaLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showQiniuToken(QiNiuTokenEntity tokenEntity) {
        // A null token changes nothing.
        if (tokenEntity != null) {
            // signup reveals the zhuanchang row. Tapping the image while it is selected clears the
            // entry; tapping the row opens the signup page, whose result comes back as request 26.
            if (tokenEntity.signup) {
                zhuanchangLayout.setVisibility(View.VISIBLE);
                zhuanchangImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (zhuanchangImg.isSelected()) {
                            zhuanchangText.setText("");
                            zhuanchangBean = null;
                            // Clearing undoes a type "4" switch. A type of "1" or "4" is set back
                            // to "1", the cap and range rows return, and the type "4" cap row is
                            // hidden.
                            if ("1".equals(type) || "4".equals(type)) {
                                type = "1";
                                publishJiangLineView.setVisibility(View.GONE);
                                publishJiangCapPriceLayout.setVisibility(View.GONE);
                                publishCapPriceLayout.setVisibility(View.VISIBLE);
                                publishCapPriceLineView.setVisibility(View.VISIBLE);
                                publishCapTipText.setVisibility(View.VISIBLE);
                                publishPriceRangeLineView.setVisibility(View.VISIBLE);
                                publishPriceRangeLayout.setVisibility(View.VISIBLE);
                                publishStartPriceNameText.setText("起拍价（包邮）");
                            }
                            zhuanchangImg.setSelected(false);
                            // The time rows are enabled again, and the start text falls back to
                            // the wheel choice, if any, with its tip.
                            paibaStartTimeLayout.setEnabled(true);
                            publishTimeLayout.setEnabled(true);
                            yikoujiaNewLayout.setVisibility(View.GONE);
                            yikoujiaNewPriceTipText.setVisibility(View.GONE);
                            if (selectedDay != null) {
                                paibaStartTimeText.setText(selectedDay.name);
                                if (timeEntity != null) {
                                    int index = timeEntity.list.indexOf(selectedDay);
                                    // The tip index is the day's list index less 1, with index 0
                                    // treated as 1. So index 0 or 1 uses publishNums[0], and index
                                    // 2 uses publishNums[1].
                                    index = (index == 0) ? 1 : index;
                                    if (index - 1 < timeEntity.publishNums.size()) {
                                        TimeTipBean tipBean = timeEntity.publishNums.get(index - 1);
                                        paibaTimesTipText.setText(tipBean.tips);
                                    }
                                }
                            }
                            // Only the end-time text is reset here.
                            publishTimeText.setText("-- -- : --");
                        }
                    }
                });

                zhuanchangLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current type is passed to the signup page as its type query
                        // parameter.
                        String url = Constants.WEB_BASE_URL + "vue/dist/views/signup.html?type=" + type;
                        Intent intent = new Intent(getContext(), BrowseActivity.class);
                        intent.putExtra("url", url);
                        startActivityForResult(intent, 26);
                    }
                });
            }

            // The window row is shown only for type "3" with a positive remaining count, which is
            // filled into the auction_window string; otherwise the row is hidden.
            if (tokenEntity.showwindow_remain > 0 && "3".equals(type)) {
                windowLayout.setVisibility(View.VISIBLE);
                windowText.setText(getString(R.string.auction_window, "" + tokenEntity.showwindow_remain));
                windowTipText.setVisibility(View.VISIBLE);
                windowTipText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), BrowseActivity.class);
                        intent.putExtra("url", "http://help.auction.example/chuchuangjihua/");
                        startActivity(intent);
                    }
                });
            } else {
                windowLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setRuleUrl(String field, final String content) {
        publishRuleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrowseActivity.class);
                intent.putExtra("url", content);
                startActivity(intent);
            }
        });
    }

    @Override
    public void setPublishText(String text) {
        publishText.setText(text);
    }

    @Override
    public void setRuleTitle(String title) {
        publishRuleNameText.setText(title);
    }

    @Override
    public void showPictures(ArrayList<PictureEntity> pictures) {
        // A null list changes nothing. When editing, the presenter's list is merged with the
        // listing's pictures. For a new listing it replaces the local list outright, with index 0
        // flagged main and the rest cleared.
        if (pictures != null) {
            if (auctionBean != null) {
                mergePictures(pictures);
            } else {
                int size;
                if (!Tools.isListEmpty(pictures)) {
                    pictures.get(0).isMain = true;
                }
                size = pictures.size();
                for (int iCount = 1; iCount < size; iCount++) {
                    pictures.get(iCount).isMain = false;
                }
                // The contents are copied into the fragment's own list, so the presenter's list
                // object is not held.
                this.pictures.clear();
                this.pictures.addAll(pictures);
            }
            mediaLayout.setMediaList(this.pictures);
        }
    }

    @Subscribe
    public void onEvent(MainEvent event) {
        // Moves the picture equal to event.picture to the front of both the local list and the tag
        // pictures, so their order and main flag line up.
        if (event != null && event.picture != null) {
            if (pictures != null) {
                for (PictureEntity picture : pictures) {
                    if (event.picture.equals(picture)) {
                        pictures.remove(picture);
                        pictures.add(0, picture);
                        // Stopping right after the remove and insert keeps the for-each loop from
                        // advancing over a list it has just changed, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }
            }
            if (tagPictures.pictures != null) {
                for (PictureEntity tag : tagPictures.pictures) {
                    if (event.picture.equals(tag)) {
                        tagPictures.pictures.remove(tag);
                        tagPictures.pictures.add(0, tag);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Keeps each local picture that is still in the listing's pics or in the presenter's list,
     * appends presenter pictures not yet present, then re-flags main. Example: local [A, B, C],
     * pics [A] and presenter [C, D] drop B to give [A, C], then append D to give [A, C, D], with A
     * main.
     */
    private void mergePictures(ArrayList<PictureEntity> upstreams) {
        // toRemove is reused, first for the pictures to drop and then for the pictures to add.
        ArrayList<PictureEntity> toRemove = new ArrayList<>();
        for (PictureEntity old : pictures) {
            if (!auctionBean.pics.contains(old) && !upstreams.contains(old)) {
                toRemove.add(old);
            }
        }

        pictures.removeAll(toRemove);
        toRemove.clear();
        for (PictureEntity one : upstreams) {
            if (!pictures.contains(one)) {
                toRemove.add(one);
            }
        }
        pictures.addAll(toRemove);
        toRemove.clear();
        if (!Tools.isListEmpty(pictures)) {
            pictures.get(0).isMain = true;
        }
        int size = pictures.size();
        for (int iCount = 1; iCount < size; iCount++) {
            pictures.get(iCount).isMain = false;
        }
    }

    @Override
    public void showTip(final String tip) {
        // Shows the toast through runOnUiThread, so callers may report from another thread.
        // Nothing happens once the activity is no longer alive, and a null tip shows an empty
        // toast.
        if (ContextUtil.isActivityAlive(getActivity())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast((!TextUtils.isEmpty(tip)) ? tip : "");
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // The presenter's stopped flag is cleared on every resume.
            presenter.resumeUpload();
        }
    }

    @Override
    public void showProgress(int uploaded, int total) {
        // Only clears uploadFailed; see the new-listing publish check.
        uploadFailed = false;
    }

    @Override
    public void onUploadFailed() {
        // Only sets uploadFailed; see the new-listing publish check.
        uploadFailed = true;
    }

    /**
     * Holds the ten-minute options for the minute wheel, created in onCreate for types "2" and
     * "1".
     */
    private ArrayList<String> minuteOptions;
    private ArrayList<String> emptyMinuteOptions;
    /**
     * timeTarget takes one of these two tags to say whether the popup is editing the start time or
     * the end time.
     */
    private static final String startTag = "start";
    private static final String endTag = "end";
    @Bind(R.id.publish_cap_price_layout)
    RelativeLayout publishCapPriceLayout;
    private String timeTarget;
    private WheelPopupWindow wheelWindow;
    /**
     * Holds end-time choices for each start day, built by buildTimeEntity and keyed by the chosen
     * start TimeBean, so lookups depend on TimeBean's equals and hashCode.
     */
    private Map<TimeBean, TimeEntity> timeEntityMap;
    /**
     * These fields hold the confirmed start choice (selectedDay, startHour, startMinute) and end
     * choice (endDay, endHour, endMinute). The publish handler builds the bean's times from them.
     */
    private TimeBean selectedDay;
    private TimeBean endDay;
    private TimeBean.Hour startHour;
    private TimeBean.Hour endHour;
    private String startMinute;
    private String endMinute;
    /**
     * Holds the start-time choices last received in showTime.
     */
    private TimeEntity timeEntity;
    private DayAdapter dayAdapter;
    private TimeAdapter hourAdapter;
    private AuctionMinuteAdapter minuteAdapter;
    /**
     * Holds what the wheels currently point at. These values are copied into the start or end
     * choice only when confirm is tapped.
     */
    private TimeBean.Hour pickedHour;
    private String pickedMinute;
    private TimeBean pickedDay;

    @Override
    public void showTime(TimeEntity timeEntity) {
        // Stores the entity. When it has days, makes its first day the start, shows the first tip,
        // sets that day's hour from its first hourList entry and builds its end choices, then
        // fills the wheels.
        this.timeEntity = timeEntity;
        if (timeEntityMap == null) {
            timeEntityMap = new HashMap<>();
        }
        if (!Tools.isListEmpty(timeEntity.list)) {
            selectedDay = this.timeEntity.list.get(0);
            int index = this.timeEntity.list.indexOf(selectedDay);
            paibaTimesTipText.setVisibility(View.VISIBLE);
            TimeTipBean tipBean;
            // selectedDay was just taken from position 0, so indexOf returns 0 and publishNums[0]
            // is used.
            if (index == 0 || index == 1) {
                tipBean = this.timeEntity.publishNums.get(0);
            } else {
                tipBean = this.timeEntity.publishNums.get(index - 1);
            }
            paibaTimesTipText.setText(tipBean.tips);
            // This hour is what buildTimeEntity falls back to when a day has no hourList.
            selectedDay.hour = Integer.valueOf(selectedDay.hourList.get(0).hour);
            TimeEntity entity = timeEntityMap.get(selectedDay);
            // End choices are built into any entity already stored for this day, reusing its
            // lists.
            entity = buildTimeEntity(selectedDay, entity);

            timeEntityMap.put(selectedDay, entity);
        }
        showWheelPicker(timeEntity);
    }

    private void showWheelPicker(TimeEntity entity) {
        if (wheelWindow == null) {
            initWheelPicker();
        }
        // Start and end pickers show three wheels and the time sign, and the minute wheel is
        // pulled left by 5dp. At density 3 the left margin is -15 pixels.
        if (startTag.equals(timeTarget) || endTag.equals(timeTarget)) {
            wheelWindow.setTimeSignVisible(true);
            wheelWindow.setWheelCount(3);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) minuteWheel.getLayoutParams();
            params.leftMargin = -Math.round(LandaRioApplication.density * 5);
            minuteWheel.setLayoutParams(params);
        }
        if (entity != null) {
            if (dayAdapter == null) {
                dayAdapter = new DayAdapter(getActivity());
            }
            dayAdapter.setItems(entity.list);
            // dayWheel stays null until initWheelPicker finds a first wheel. Once it exists, the
            // hour and minute wheels are refilled for the current day.
            if (dayWheel != null) {
                dayWheel.setViewAdapter(dayAdapter);
                updateHourWheel(entity);
            }
        }
    }

    private void initWheelPicker() {
        if (wheelWindow == null) {
            wheelWindow = new WheelPopupWindow(getActivity(), 2);
        }

        // Confirm copies the picked values into the start or end choice according to timeTarget;
        // cancel only dismisses.
        wheelWindow.setWheelClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancelClick(View view) {
                wheelWindow.dismissWithAnimation();
            }

            @Override
            public void onConfirmClick(View view) {
                // For a start, the tip for the picked day is shown and its end choices rebuilt.
                // The end choice is then cleared, since it was picked from the former start's
                // choices.
                if (startTag.equals(timeTarget)) {
                    selectedDay = pickedDay;
                    int index = timeEntity.list.indexOf(selectedDay);
                    paibaTimesTipText.setVisibility(View.VISIBLE);
                    TimeTipBean tipBean;
                    if (index == 0 || index == 1) {
                        tipBean = timeEntity.publishNums.get(0);
                    } else {
                        tipBean = timeEntity.publishNums.get(index - 1);
                    }
                    paibaTimesTipText.setText(tipBean.tips);
                    startHour = pickedHour;
                    // A "--" hour is not a number and would make Integer.valueOf throw, so the
                    // day's hour is left as it was.
                    if (!"--".equals(startHour.hour)) {
                        selectedDay.hour = Integer.valueOf(startHour.hour);
                    }

                    TimeEntity entity = timeEntityMap.get(selectedDay);
                    entity = buildTimeEntity(selectedDay, entity);

                    timeEntityMap.put(selectedDay, entity);
                    startMinute = pickedMinute;
                    if (paibaStartTimeText != null) {
                        // The "立即开拍" day shows only its name, without hour and minute.
                        if ("立即开拍".equals(selectedDay.name)) {
                            paibaStartTimeText.setText(selectedDay.name);
                        } else {
                            paibaStartTimeText.setText(selectedDay.name + " " + startHour.hour + ":" + startMinute);
                        }
                    }
                    endDay = null;
                    endHour = null;
                    endMinute = "";
                    if (publishTimeText != null) {
                        publishTimeText.setText("-- -- : --");
                    }
                } else if (endTag.equals(timeTarget)) {
                    endDay = pickedDay;
                    endHour = pickedHour;
                    endMinute = pickedMinute;
                    if (publishTimeText != null) {
                        // For an end choice, only the three picked values and the end text change.
                        publishTimeText.setText(endDay.name + " " + endHour.hour + ":" + endMinute);
                    }
                }
                wheelWindow.dismissWithAnimation();
            }
        });

        if (wheelWindow.getFirstWheelView() != null) {
            dayWheel = wheelWindow.getFirstWheelView();
            // Each listener is removed before it is added, so calling this again cannot register
            // the fragment twice on a wheel.
            dayWheel.removeChangingListener(this);
            dayWheel.addChangingListener(this);
        }

        if (wheelWindow.getSecondWheelView() != null) {
            hourWheel = wheelWindow.getSecondWheelView();
            hourWheel.removeChangingListener(this);
            hourWheel.addChangingListener(this);
        }

        if (wheelWindow.getThirdWheelView() != null) {
            minuteWheel = wheelWindow.getThirdWheelView();
            minuteWheel.removeChangingListener(this);
            minuteWheel.addChangingListener(this);
        }
    }

    /**
     * Builds end-time choices for a start day: the rest of the start day followed by the whole
     * next day, or only the next day when the start hour is 23 or later. The passed entity is
     * reused, or a new one created; a day without a date gives null. Example: a start day named
     * "今天" at hour 20 gives end hours 21 to 23, then 0 to 23 on the next day. Named "立即开拍", the
     * same hour gives 20 to 23.
     */
    private TimeEntity buildTimeEntity(TimeBean day, TimeEntity timeEntity) {
        if (day != null && !TextUtils.isEmpty(day.date)) {
            if (timeEntity == null) {
                timeEntity = new TimeEntity();

            }
            if (timeEntity.list == null) {
                timeEntity.list = new ArrayList<>();
            }
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(format.parse(day.date));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH) + 1;
                int date = calendar.get(Calendar.DAY_OF_MONTH);
                int week = calendar.get(Calendar.DAY_OF_WEEK) - 1;
                boolean today = "今天".equals(day.name) || "立即开拍".equals(day.name);
                int hour;
                // The first hourList entry takes precedence over day.hour when the list is not
                // empty.
                if (!Tools.isListEmpty(day.hourList)) {
                    hour = Integer.valueOf(day.hourList.get(0).hour);
                } else {
                    hour = day.hour;
                }
                boolean lastDay = hour >= 23;

                // days is 1 at hour 23 or later because no later hour is left on the start day.
                // The loop then runs only the next-day branch.
                int days = lastDay ? 1 : 2;
                CollectionUtils.resizeList(timeEntity.list, days, TimeBean.class);

                int size = timeEntity.list.size();
                for (int iCount = 0; iCount < size; iCount++) {
                    TimeBean bean = timeEntity.list.get(iCount);
                    if (bean.hours == null) {
                        bean.hours = new ArrayList<>();
                    }
                    //处理第一天
                    if (iCount == 0 && size == 2) {

                        // Month and day are zero-padded to the yyyy-MM-dd form that the publish
                        // handler parses.
                        bean.date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (date < 10 ? "0" + date : date);
                        // The start day keeps the name "今天" for "今天" and "立即开拍" starts; any other
                        // start is named from the month, the day and weekNames.
                        bean.name = today ? "今天" : month + "月" + date + "日 " + weekNames[week];

                        // An immediate start may also end within its own hour, while other starts
                        // end one hour later at the earliest.
                        int count = "立即开拍".equals(day.name) ? (24 - hour) : (23 - hour);
                        CollectionUtils.resizeList(bean.hours, count, TimeBean.Hour.class);

                        int hs = bean.hours.size();
                        for (int hIndex = 0; hIndex < hs; hIndex++) {
                            bean.hours.get(hIndex).hour = "立即开拍".equals(day.name) ? ("" + (hour + hIndex)) : ("" + (hour + hIndex + 1));
                        }
                    } else {
                        // Advances the calendar one day from the parsed start date for the
                        // next-day entry.
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                        calendar.setTime(calendar.getTime());
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH) + 1;
                        date = calendar.get(Calendar.DAY_OF_MONTH);
                        week = calendar.get(Calendar.DAY_OF_WEEK) - 1;

                        bean.date = year + "-" + (month < 10 ? "0" + month : month) + "-" + (date < 10 ? "0" + date : date);
                        bean.name = month + "月" + date + "日 " + weekNames[week];

                        CollectionUtils.resizeList(bean.hours, 24, TimeBean.Hour.class);
                        int hs = bean.hours.size();
                        for (int hIndex = 0; hIndex < hs; hIndex++) {
                            bean.hours.get(hIndex).hour = "" + hIndex;
                        }
                    }
                }

            } catch (ParseException e) {
                // On a bad date only the stack trace is printed, and the entity is returned as far
                // as it was filled.
                e.printStackTrace();
            }
        } else {
            timeEntity = null;
        }
        return timeEntity;
    }

    private AuctionCategoryBean category;

    private String pendingText;

    /**
     * Entry point for results of activities started on the host activity, such as the album
     * picker; it passes them to the presenter unchanged.
     */
    public void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Holds the service category last returned by the category picker; its service list decides
     * which switch rows are shown.
     */
    AuctionCategoryBean serviceCategory;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 is the category picker. It returns the service category as "extra" and the
        // category as "data", and nothing changes unless both are present.
        if (8 == requestCode) {
            if (data != null) {
                AuctionCategoryBean tempBean = category;
                serviceCategory = (AuctionCategoryBean) data.getSerializableExtra("extra");
                category = (AuctionCategoryBean) data.getSerializableExtra("data");
                if (serviceCategory != null && category != null) {
                    categoryText.setText(serviceCategory.name + " - " + category.name);
                    // The service rows are hidden first, then shown again only for the filters the
                    // service category lists. An empty service list leaves them as they were.
                    if (!Tools.isListEmpty(serviceCategory.service)) {
                        qtbtLayout.setVisibility(View.GONE);
                        qtbtTipText.setVisibility(View.GONE);
                        jypbLayout.setVisibility(View.GONE);
                        jypbTipText.setVisibility(View.GONE);

                        // Switches are turned off only when the category is new or its name
                        // changed, so picking the same category again keeps them.
                        if (tempBean == null || !tempBean.name.equals(category.name)) {
                            qtbtBtn.setToggleOff();
                            jypbBtn.setToggleOff();
                        }
                        jypbTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), BrowseActivity.class);
                                intent.putExtra("url", "http://help.auction.example/?p=822");
                                startActivity(intent);
                            }
                        });
                        qtbtTipText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getContext(), BrowseActivity.class);
                                intent.putExtra("url", "http://help.auction.example/?p=800");
                                startActivity(intent);
                            }
                        });

                        // Rows are matched by the filter string alone; other filter values are
                        // ignored.
                        for (AuctionServiceBean bean : serviceCategory.service) {
                            if ("qitianbaotui".equals(bean.filter)) {
                                if (qtbtLayout != null) {
                                    qtbtLayout.setVisibility(View.VISIBLE);
                                    qtbtTipText.setVisibility(View.VISIBLE);
                                }
                            } else if ("jiayipeibai".equals(bean.filter)) {
                                if (jypbLayout != null) {
                                    jypbLayout.setVisibility(View.VISIBLE);
                                    jypbTipText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        } else if (requestCode == 26 && data != null) {
            // Request 26 is the signup page, whose JSON comes back as "extra".
            String json = data.getStringExtra("extra");
            applyZhuanChangJson(json);
        }
    }


    /**
     * Parses the zhuanchang JSON into zhuanchangBean and updates the form. Malformed JSON throws
     * before the assignment and is swallowed, so the previous entry stays. A null result clears
     * the entry and changes nothing else.
     */
    private void applyZhuanChangJson(String json) {
        Gson gson = new Gson();
        try {
            zhuanchangBean = gson.fromJson(json, ZhuanChangBean.class);
            if (zhuanchangBean != null) {
                if (!TextUtils.isEmpty(zhuanchangBean.title)) {
                    zhuanchangText.setText(zhuanchangBean.title);
                }
                zhuanchangImg.setSelected(true);

                // Only type "1" is switched. seckill "2" moves to the type "4" rows, with the
                // jiang cap shown and the range and cap rows hidden; anything else keeps the type
                // "1" rows.
                if ("1".equals(type)) {
                    if (zhuanchangBean.seckill != null && "2".equals(zhuanchangBean.seckill)) {
                        type = "4";

                        publishJiangLineView.setVisibility(View.VISIBLE);
                        publishJiangCapPriceLayout.setVisibility(View.VISIBLE);
                        publishCapPriceLayout.setVisibility(View.GONE);
                        publishCapPriceLineView.setVisibility(View.GONE);
                        publishCapTipText.setVisibility(View.GONE);
                        publishPriceRangeLineView.setVisibility(View.GONE);
                        publishPriceRangeLayout.setVisibility(View.GONE);
                        publishStartPriceNameText.setText("底价（必须小于起始价）");
                    } else {
                        type = "1";

                        publishJiangLineView.setVisibility(View.GONE);
                        publishJiangCapPriceLayout.setVisibility(View.GONE);
                        publishCapPriceLayout.setVisibility(View.VISIBLE);
                        publishCapPriceLineView.setVisibility(View.VISIBLE);
                        publishCapTipText.setVisibility(View.VISIBLE);
                        publishPriceRangeLineView.setVisibility(View.VISIBLE);
                        publishPriceRangeLayout.setVisibility(View.VISIBLE);
                        publishStartPriceNameText.setText("起拍价（包邮）");
                    }

                    // The entry's start and end texts replace the wheel choices, and both rows are
                    // disabled. The publish handler then takes its times from the entry.
                    paibaStartTimeLayout.setEnabled(false);
                    paibaStartTimeText.setText(zhuanchangBean.starttime);
                    publishTimeLayout.setEnabled(false);
                    publishTimeText.setText(zhuanchangBean.endtime);

                    if (timeEntity != null) {
                        paibaTimesTipText.setVisibility(View.VISIBLE);
                        // The tip is matched by date: the part of starttime before the first space
                        // is compared as a prefix of each tip's date, and the first match is
                        // shown.
                        String datePart = zhuanchangBean.starttime.split(" ")[0];
                        if (!TextUtils.isEmpty(datePart) && !Tools.isListEmpty(timeEntity.publishNums)) {
                            for (TimeTipBean tipBean : timeEntity.publishNums) {
                                if (tipBean.date != null && tipBean.date.startsWith(datePart)) {
                                    paibaTimesTipText.setText(tipBean.tips);
                                    break;
                                }
                            }
                        }
                    }
                } else if ("3".equals(type)) {
                    // For type "3", the new-guest price row is revealed only when the entry has
                    // new_guest "1".
                    if ("1".equals(zhuanchangBean.new_guest)) {
                        yikoujiaNewLayout.setVisibility(View.VISIBLE);
                        yikoujiaNewPriceTipText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * Read only by the new-listing publish check.
     */
    private boolean uploadFailed;

    private Bitmap createVideoThumbnail(String filePath, int width, int height, int kind) {
        // Takes a frame from the video file; the method returns null when no frame could be read.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
        if (bitmap == null) {
            return null;
        }
        System.out.println("w" + bitmap.getWidth());
        System.out.println("h" + bitmap.getHeight());
        // Scales and crops the frame to width by height. OPTIONS_RECYCLE_INPUT recycles the
        // full-size frame.
        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return bitmap;
    }

    /**
     * Holds the chosen zhuanchang entry, or null. It is set by applyZhuanChangJson and cleared by
     * the image click.
     */
    ZhuanChangBean zhuanchangBean;
    private TextView videoTagText;
    private ImageView videoTagImg;
    /**
     * Holds the video recorded on this screen. It is set on VideoRecordCompleteEvent and deleted
     * when either finish event closes the page.
     */
    private MediaObject video;

    private void updateHourWheel(TimeEntity timeEntity) {
        // The current day position is clamped to 0 when it is past the end, as after switching to
        // an entity with fewer days. For example, position 1 on a one-day entity becomes 0.
        int dayPos = wheelWindow.getFirstWheelView().getCurrentItem();

        int size = timeEntity.list.size();
        dayPos = (dayPos >= size) ? 0 : dayPos;

        TimeBean day = timeEntity.list.get(dayPos);
        if (day != null) {
            pickedDay = day;
            if (hourAdapter == null) {
                hourAdapter = new TimeAdapter(getActivity());
            }

            // Hours are reloaded for the day and the wheel is reset to the first hour, which
            // becomes pickedHour.
            hourAdapter.setItems(day.hours);
            hourWheel.setViewAdapter(hourAdapter);
            hourWheel.setCurrentItem(0);
            pickedHour = hourAdapter.getItems().get(0);

            // Minutes are refreshed only for types "2" and "1", the types that have minute lists.
            if ("2".equals(type) || "1".equals(type)) {
                updateMinuteWheel(timeEntity);
            }
        }

    }

    private void updateMinuteWheel(TimeEntity timeEntity) {
        // Clamps both positions as updateHourWheel does, writes them back to the wheels, and
        // resets the minute wheel to its first option.
        int dayPos = wheelWindow.getFirstWheelView().getCurrentItem();
        int hourPos = wheelWindow.getSecondWheelView().getCurrentItem();

        int daySize = timeEntity.list.size();
        dayPos = (dayPos >= daySize) ? 0 : dayPos;


        int hourSize = timeEntity.list.get(dayPos).hours.size();
        hourPos = (hourPos >= hourSize) ? 0 : hourPos;

        TimeBean.Hour hour = timeEntity.list.get(dayPos).hours.get(hourPos);
        wheelWindow.getFirstWheelView().setCurrentItem(dayPos);
        wheelWindow.getSecondWheelView().setCurrentItem(hourPos);

        if (hour != null) {
            pickedHour = hour;
            if (minuteAdapter == null) {
                minuteAdapter = new AuctionMinuteAdapter(getActivity());
            }

            // The "立即开拍" day offers only "--". The publish handler never turns it into a time,
            // because it skips that day.
            if ("立即开拍".equals(pickedDay.name)) {
                minuteAdapter.setItems(emptyMinuteOptions);
            } else {
                minuteAdapter.setItems(minuteOptions);
            }

            minuteWheel.setViewAdapter(minuteAdapter);
            minuteWheel.setCurrentItem(0);
            pickedMinute = minuteAdapter.getItems().get(0);

        }
    }

    @Subscribe
    public void onEvent(FinishEditPicEvent event) {
        // Clears the shared tag pictures and deletes any recorded video before closing.
        tagPictures.clear();
        if (video != null) {
            video.delete();
        }
        finishPage();
    }

    @Subscribe
    public void onEvent(PublishFinishEvent event) {
        tagPictures.clear();
        if (video != null) {
            video.delete();
        }
        // Only an event with a bean closes the page. If finished is false, the user's auction list
        // opens first, with "to" set to "yikoujia" for type "3" and to "public" otherwise.
        if (event != null && event.getBean() != null) {
            if (!event.finished) {
                Intent intent = new Intent(getActivity(), UserAuctionListActivity.class);
                intent.putExtra("share", "share");
                if ("3".equals(type)) {
                    intent.putExtra("to", "yikoujia");
                } else {
                    intent.putExtra("to", "public");
                }
                startActivity(intent);
            }
            finishPage();
        }
    }

    @Subscribe
    public void onEvent(VideoRecordCompleteEvent event) {
        // Shows the recorded video as a tile with a local thumbnail and starts its upload. The
        // thumbnail side is a quarter of the screen width less 18dp: a width of 1080 at density 3
        // gives (1080 - 54) / 4 = 256 pixels.
        if (event != null && event.media != null) {
            video = event.media;
            if (video != null) {
                ArrayList<MediaObject> videos = new ArrayList<MediaObject>();
                videos.add(video);
                final View view = mediaLayout.setMediaObjectVideo(videos);
                int size = (LandaRioApplication.screenWidth - Math.round(18 * LandaRioApplication.density)) / 4;
                Bitmap bitmap = createVideoThumbnail(video.getOutputTempVideoPath(), size, size, MediaStore.Video.Thumbnails.MINI_KIND);
                final ImageView videoImg = (ImageView) view.findViewById(R.id.ba_publish_item_img);
                videoImg.setImageBitmap(bitmap);

                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), VideoPreviewActivity.class);
                        intent.putExtra("media_object", video);
                        startActivity(intent);
                    }
                });

                // The progress text is shown and the tag image hidden until showVideoUploadResult
                // swaps them.
                videoTagText = (TextView) view.findViewById(R.id.ba_publish_text);
                videoTagText.setVisibility(View.VISIBLE);
                videoTagImg = (ImageView) view.findViewById(R.id.ba_publish_tag_img);
                videoTagImg.setVisibility(View.GONE);
                if (presenter != null) {
                    // The presenter gets setJiayipeibai(true) before the upload starts.
                    presenter.setJiayipeibai(true);
                    presenter.uploadVideo(video.getOutputTempVideoPath(), video.width, video.height);
                }
            }
        }
    }

    /**
     * Holds the highest upload fraction seen for the current video; the display multiplies it by
     * 100.
     */
    private double uploadProgress;

    @Override
    public void showVideoProgress(String key, double percent) {
        // A lower percent than the highest seen is ignored, so the shown progress never moves
        // back. showVideoUploadResult resets it for the next upload.
        if (percent >= uploadProgress) {
            uploadProgress = percent;
            if (videoTagText != null) {
                // Example: 0.456 is shown as 45%, since the product is truncated to an int.
                videoTagText.setText(getString(R.string.video_upload_progress, ((int) (percent * 100)) + "%"));
            }
        }
    }

    @Override
    public void showVideoUploadResult(String key, ResponseInfo info, JSONObject response) {
        // Resets progress for the next upload and swaps the progress text for the tag image.
        uploadProgress = 0;
        if (videoTagImg != null) {
            videoTagImg.setVisibility(View.VISIBLE);
        }
        if (videoTagText != null) {
            videoTagText.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishPage() {
        getActivity().finish();
    }

    /**
     * Returns false for every action.
     */
    public boolean canGoBack(int action) {
        return false;
    }

    /**
     * A day change reloads hours and an hour change reloads minutes. Both read from the start
     * choices or from the selected start day's end choices, according to timeTarget. A minute
     * change only records the option at newValue.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (wheel == dayWheel) {
            if (startTag.equals(timeTarget)) {
                updateHourWheel(timeEntity);
            } else if (endTag.equals(timeTarget)) {
                updateHourWheel(timeEntityMap.get(selectedDay));
            }
        } else if (wheel == hourWheel) {
            if (endTag.equals(timeTarget)) {
                updateMinuteWheel(timeEntityMap.get(selectedDay));
            } else if (startTag.equals(timeTarget)) {
                updateMinuteWheel(timeEntity);
            }
        } else if (wheel == minuteWheel) {
            pickedMinute = minuteAdapter.getItems().get(newValue);
        }
    }

    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.publish_input_title)
    EditText publishInputTitleEditText;
    @Bind(R.id.publish_input_content)
    EditText publishInputContentEditText;
    @Bind(R.id.publish_grid_media_layout)
    PublishMediaLayout mediaLayout;
    @Bind(R.id.paiba_start_time_name_text)
    TextView paibaStartTimeNameText;
    @Bind(R.id.paiba_start_time_text)
    TextView paibaStartTimeText;
    @Bind(R.id.paiba_times_tip_text)
    TextView paibaTimesTipText;
    @Bind(R.id.paiba_start_time_layout)
    RelativeLayout paibaStartTimeLayout;
    @Bind(R.id.paiba_start_time_line)
    View paibaStartTimeLine;
    @Bind(R.id.publish_time_name_text)
    TextView publishTimeNameText;
    @Bind(R.id.publish_time_text)
    TextView publishTimeText;
    @Bind(R.id.publish_time_layout)
    RelativeLayout publishTimeLayout;
    @Bind(R.id.publish_jiang_price_line)
    View publishJiangLineView;
    @Bind(R.id.publish_jiang_cap_price_layout)
    RelativeLayout publishJiangCapPriceLayout;
    @Bind(R.id.publish_jiang_cap_price_text)
    EditText jiangCapPriceEditText;
    @Bind(R.id.publish_start_price_name_text)
    TextView publishStartPriceNameText;
    @Bind(R.id.publish_start_price_text)
    EditText publishStartPriceText;
    @Bind(R.id.publish_start_price_layout)
    RelativeLayout publishStartPriceLayout;
    @Bind(R.id.publish_price_range_name_text)
    TextView publishPriceRangeNameText;
    @Bind(R.id.publish_price_range_text)
    EditText publishPriceRangeText;
    @Bind(R.id.publish_price_range_line)
    View publishPriceRangeLineView;
    @Bind(R.id.publish_price_range_layout)
    RelativeLayout publishPriceRangeLayout;
    @Bind(R.id.publish_cap_price_text)
    EditText publishCapPriceText;
    @Bind(R.id.publish_cap_tip_text)
    TextView publishCapTipText;
    @Bind(R.id.publish_cap_price_line)
    View publishCapPriceLineView;
    @Bind(R.id.paiba_publish_layout)
    LinearLayout paibaPublishLayout;
    @Bind(R.id.publish_text)
    TextView publishText;
    @Bind(R.id.publish_rule_text)
    TextView publishRuleText;
    @Bind(R.id.publish_rule_name_text)
    TextView publishRuleNameText;
    @Bind(R.id.ba_publish_layout)
    LinearLayout baPublishLayout;
    @Bind(R.id.category_text)
    TextView categoryText;
    @Bind(R.id.auction_window_layout)
    RelativeLayout windowLayout;
    @Bind(R.id.auction_window_text)
    TextView windowText;
    @Bind(R.id.auction_window_switch)
    ToggleButton windowBtn;
    @Bind(R.id.auction_window_tip_text)
    TextView windowTipText;
    @Bind(R.id.yikoujia_price_layout)
    RelativeLayout yikoujiaLayout;
    @Bind(R.id.yikoujia_price_text)
    EditText yikoujiaPriceEditText;
    @Bind(R.id.yikoujia_new_price_layout)
    RelativeLayout yikoujiaNewLayout;
    @Bind(R.id.yikoujia_new_price_text)
    EditText yikoujiaNewPriceEditText;
    @Bind(R.id.yikoujia_new_price_tip_text)
    TextView yikoujiaNewPriceTipText;
    @Bind(R.id.auction_jypb_layout)
    RelativeLayout jypbLayout;
    @Bind(R.id.auction_jypb_text)
    TextView jypbText;
    @Bind(R.id.auction_jypb_switch)
    ToggleButton jypbBtn;
    @Bind(R.id.auction_jypb_tip_text)
    TextView jypbTipText;
    @Bind(R.id.auction_qtbt_layout)
    RelativeLayout qtbtLayout;
    @Bind(R.id.auction_qtbt_text)
    TextView qtbtText;
    @Bind(R.id.auction_qtbt_switch)
    ToggleButton qtbtBtn;
    @Bind(R.id.auction_qtbt_tip_text)
    TextView qtbtTipText;
    @Bind(R.id.publish_zhuanchang_layout)
    RelativeLayout zhuanchangLayout;
    @Bind(R.id.zhuanchang_text)
    TextView zhuanchangText;
    @Bind(R.id.zhuanchang_img)
    ImageView zhuanchangImg;
    /**
     * These wheels are taken from the popup in initWheelPicker and compared by identity in
     * onChanged. They stay null until the popup is first built.
     */
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before ButterKnife.unbind nulls the view fields keeps later events from
        // reaching handlers that use those fields. The presenter is stopped last.
        eventBus.unregister(this);
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.stop();
        }
    }
}
