/*
 * Runs the buyer's side of a return request for one order. It shows an application form when the
 * passed ReturnEntity has no returns record, and a read-only history otherwise. In form mode the
 * buyer picks a reason from a wheel popup loaded from the server and attaches pictures held in the
 * shared TagPictures singleton. Confirming uploads those pictures through UploadFile, using the
 * token fetched when the view is built, and then posts the collected picture JSON as the
 * application. In history mode the bind methods fill the buyer, seller, arbitration and
 * cancellation sections, the return address, the shipping form or shipped info, and a bottom bar
 * whose button posts a cancellation. Server replies count only when their code equals "200"; a
 * global layout listener on the activity's keyboard root switches the bottom bar and the
 * hand-input widget as the soft keyboard opens and closes.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ReturnGoodsActivity;
import com.landario.app.adapter.ExpressAdapter;
import com.landario.app.adapter.ReturnReasonAdapter;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.ReasonEntity;
import com.landario.app.bean.ReturnBean;
import com.landario.app.bean.ReturnEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.task.ExpressCompanyImpTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.ReturnsApplyImpTask;
import com.landario.app.task.ReturnsCancelImpTask;
import com.landario.app.task.ReturnsExpressImpTask;
import com.landario.app.task.ReturnsReasonsImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.utils.UploadFile;
import com.landario.app.widget.ExpressPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.UploadPicProgressDialog;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.xys.libzxing.activity.CaptureActivity;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InputWidget's listener so typed courier text comes back through onSendClick.
 * Implements the wheel listener so scrolling the reason wheel updates pendingReason through
 * onChanged.
 */
public class ReturnGoodsBuyerStepFragment extends BaseFragment implements InputWidget.OnInputWidgetClickListener, OnWheelChangedListener{

    private TextView buyerReasonText;
    private RelativeLayout reasonLayout;
    private LinearLayout moneyLayout;
    private TextView moneyText;
    //申请内容
    private LinearLayout writeReasonLayout;
    private EditText reasonInputEdit;
    private RecyclerView reasonPicRecyclerView;
    private UploadPicAdapter reasonPicAdapter;
    private LinearLayoutManager reasonLayoutManager;
    private TextView confirmText;
    //退货信息
    private LinearLayout infoLayout;
    private TextView statusText;
    private LinearLayout buyerReasonLayout;
    private TextView buyerReasonNameText;
    private TextView buyerReasonDetailText;
    private RecyclerView buyerPicRecyclerView;
    private UploadPicAdapter buyerPicAdapter;
    private LinearLayoutManager buyerLayoutManager;
    private TextView buyerReasonTimeText;
    private View sellerLine;
    private LinearLayout sellerReasonLayout;
    private TextView sellerReasonNameText;
    private TextView sellerReasonDetailText;
    private RecyclerView sellerPicRecyclerView;
    private UploadPicAdapter sellerPicAdapter;
    private LinearLayoutManager sellerLayoutManager;
    private TextView sellerReasonTimeText;
    private View judgeLine;
    private LinearLayout judgeReasonLayout;
    private TextView judgeReasonNameText;
    private TextView judgeReasonDetailText;
    private RecyclerView judgePicRecyclerView;
    private UploadPicAdapter judgePicAdapter;
    private LinearLayoutManager judgeLayoutManager;
    private TextView judgeReasonTimeText;
    private View cancelLine;
    private LinearLayout cancelReasonLayout;
    private TextView cancelReasonNameText;
    private TextView cancelReasonDetailText;
    private RecyclerView cancelPicRecyclerView;
    private UploadPicAdapter cancelPicAdapter;
    private LinearLayoutManager cancelLayoutManager;
    private TextView cancelReasonTimeText;
    // 收货地址
    private LinearLayout addressLayout;
    private TextView addressNameText;
    private TextView addressMobileText;
    private TextView addressDetailText;
    // 物流信息
    private LinearLayout expressLayout;
    private LinearLayout expressInfoLayout;
    private TextView expressInfoText;
    private LinearLayout expressSelectLayout;
    private TextView expressNameText;
    private LinearLayout expressNumLayout;
    private TextView expressNumLabelText;
    private EditText expressNumEdit;
    private ImageView scanImage;
    private TextView sendPrdText;
    private RelativeLayout bottomLayout;
    private TextView bottomLeftText;
    private TextView bottomRightText;
    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView ruleText;
    private InputWidget inputWidget;
    //退货退款原因
    private ReasonEntity reasonEntity;
    private WheelPopupWindow reasonPopup;
    private WheelView reasonWheelView;
    /**
     * Set once in onAttach and read by nearly every method. A null returns field means no
     * application exists yet, and it selects form mode in initViews, setReasonClickListener,
     * setSubmitClickListener and the keyboard listener.
     */
    ReturnEntity returnEntity;
    private ReturnReasonAdapter reasonAdapter;
    /**
     * selectedReason is written only when the reason popup is confirmed, and it is what
     * submitApply sends. pendingReason follows the wheel while the popup is open, so scrolling and
     * then cancelling leaves selectedReason unchanged.
     */
    private String selectedReason;
    private String pendingReason;
    private QiNiuTokenEntity qiNiuToken;
    /**
     * Process-wide picture list shared with the picture picker. It is cleared after a successful
     * apply and again in onDestroyView, so the next use starts empty.
     */
    TagPictures tagPictures = TagPictures.getInstance();
    /**
     * Created lazily in onActivityResult the first time pictures come back. While it is null, the
     * confirm button stops after validation and nothing is uploaded.
     */
    private UploadFile uploadFile;
    private UploadPicProgressDialog uploadProgressDialog;
    private ExpressPopupWindow expressPopup;
    private ExpressCompanyEntity expressCompanyEntity;
    /**
     * Set only when the hand-input courier entry is chosen. The keyboard listener reads it to
     * decide whether the input widget appears along with the keyboard, and clears it when the
     * keyboard closes.
     */
    private boolean inputWidgetPending = false;
    private ExpressCompanyBean selectedExpressCompany;

    /**
     * The only value ever assigned to reasonPopupType. The switches in initReasonPicker,
     * refreshReasonPicker and onChanged act only on this case.
     */
    private static final int REASON_POPUP_TYPE = 100;
    private int reasonPopupType;
    /**
     * Created on the thread that builds the fragment, and handed to UploadFile together with the
     * upload listener.
     */
    private Handler handler = new Handler();
    KeyBoardRootLayout keyBoardRoot;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener;
    /**
     * Stores the entity under the "entity" key, which onAttach reads back. Going through the
     * arguments bundle is what lets the entity be restored after the fragment is recreated.
     */
    public static ReturnGoodsBuyerStepFragment newInstance(ReturnEntity entity){
        ReturnGoodsBuyerStepFragment fragment = new ReturnGoodsBuyerStepFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // returnEntity is read here, before any view is built, so every later bind method can
        // dereference it.
        Bundle bundle = getArguments();
        if(bundle != null){
            this.returnEntity = (ReturnEntity) bundle.getSerializable("entity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The upload token request starts as soon as the view exists, ahead of any picture
        // selection. requestUploadToken stores its result in qiNiuToken, and onActivityResult
        // later passes that token to UploadFile.
        View view = inflater.inflate(R.layout.return_goods_buyer_step_fragment_layout, null);
        requestUploadToken();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // keyBoardRoot has to be assigned before initViews runs, because initInputWidget hands it
        // to the widget and registers the keyboard listener on its tree observer.
        if( BaseImpActivity.class.isInstance(getActivity())){
            keyBoardRoot = ((BaseImpActivity) getActivity()).parentLayout;
        }
        initViews(view);
        initListeners();
    }

    private void initViews(View view){
        reasonLayout = (RelativeLayout)view.findViewById(R.id.return_goods_reason_layout);
        initReasonView();
        moneyLayout = (LinearLayout)view.findViewById(R.id.return_goods_money_layout);
        initMoneyView();
        writeReasonLayout = (LinearLayout) view.findViewById(R.id.return_goods_write_reason_layout);
        initWriteReasonView();
        infoLayout = (LinearLayout) view.findViewById(R.id.return_goods_info_layout);
        initInfoView();
        addressLayout = (LinearLayout)view.findViewById(R.id.return_goods_address_layout);
        initAddressView();
        expressLayout = (LinearLayout)view.findViewById(R.id.return_goods_express_layout);
        initExpressView();
        bottomLayout = (RelativeLayout)view.findViewById(R.id.return_goods_bottom_layout);
        initBottomView();
        inputWidget = (InputWidget)view.findViewById(R.id.input_widget);
        initInputWidget();

        // No returns record means form mode: reason and write layouts shown, history and bottom
        // bar hidden. Otherwise the bottom bar is hidden only for status -1 or arbitration
        // judgment 3. For example, status 2 with judgment 3 hides it, and status 1 with no judge
        // shows it. The keyboard listener recomputes the same rule when the keyboard closes.
        if(returnEntity.returns == null){
            reasonLayout.setVisibility(View.VISIBLE);
            writeReasonLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
        }else{
            reasonLayout.setVisibility(View.GONE);
            writeReasonLayout.setVisibility(View.GONE);
            infoLayout.setVisibility(View.VISIBLE);
            if(returnEntity.returns.status != -1 && (returnEntity.returns.judge == null || returnEntity.returns.judge.judgment != 3)){
                bottomLayout.setVisibility(View.VISIBLE);
            }else{
                bottomLayout.setVisibility(View.GONE);
            }
        }
    }

    private void initReasonView(){
        buyerReasonText = (TextView)reasonLayout.findViewById(R.id.return_goods_reason_text);
    }

    private void initMoneyView(){
        moneyText = (TextView)moneyLayout.findViewById(R.id.return_goods_money_text);
    }

    private void initWriteReasonView(){
        // Strip height is a quarter of the width left after 10 dp. For a 1080 px screen at density
        // 3: 1080 − 30 = 1050, rounded to int, then integer-divided by 4 gives 262. The same
        // formula is repeated in each history section.
        int picWidth = Math.round(LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) / 4;
        reasonInputEdit = (EditText)writeReasonLayout.findViewById(R.id.return_goods_reason_input_edit);
        reasonPicRecyclerView = (RecyclerView)writeReasonLayout.findViewById(R.id.return_goods_reason_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)reasonPicRecyclerView.getLayoutParams();
        params.height = picWidth;
        reasonPicRecyclerView.setLayoutParams(params);
        // Only this strip's adapter gets a last argument of 1 and is made deletable. The four
        // history strips use 0 and allow no deletion.
        reasonPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 1);
        reasonPicAdapter.setDeletable(true);
        // Keeps the TagPictures singleton in step with the adapter, so a deleted picture is
        // neither counted by the confirm check nor uploaded.
        reasonPicAdapter.setRemoveListener(new UploadPicAdapter.ItemRemoveListener() {
            @Override
            public void onPictureRemoved(PictureEntity entity) {
                if(tagPictures != null){
                    tagPictures.pictures.remove(entity);
                }
            }
        });
        reasonLayoutManager = new LinearLayoutManager(getActivity());
        reasonLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        reasonPicRecyclerView.setLayoutManager(reasonLayoutManager);
        reasonPicRecyclerView.setAdapter(reasonPicAdapter);
        reasonPicRecyclerView.setHasFixedSize(true);
        confirmText = (TextView)writeReasonLayout.findViewById(R.id.return_goods_confirm_text);
    }

    /**
     * Runs in both modes, so every history section's views are found and set up even while
     * infoLayout is hidden.
     */
    private void initInfoView(){
        statusText = (TextView)infoLayout.findViewById(R.id.return_goods_state_text);
        initBuyerReasonView();
        initSellerReasonView();
        initJudgeReasonView();
        initCancelReasonView();
    }

    private void initBuyerReasonView(){
        int picWidth = Math.round(LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) / 4;
        buyerReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_buyer_reason_layout);
        buyerReasonNameText = (TextView)buyerReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        buyerReasonDetailText = (TextView)buyerReasonLayout.findViewById(R.id.return_goods_reason_text);
        buyerPicRecyclerView = (RecyclerView)buyerReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)buyerPicRecyclerView.getLayoutParams();
        params.height = picWidth;
        buyerPicRecyclerView.setLayoutParams(params);
        buyerPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        buyerLayoutManager = new LinearLayoutManager(getActivity());
        buyerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyerPicRecyclerView.setLayoutManager(buyerLayoutManager);
        buyerPicRecyclerView.setAdapter(buyerPicAdapter);
        buyerPicRecyclerView.setHasFixedSize(true);
        buyerReasonTimeText = (TextView)buyerReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void initSellerReasonView(){
        int picWidth = Math.round(LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) / 4;
        // The separator lines are looked up on infoLayout itself, while the texts and strips come
        // from inside each section layout. That lets one layout id be reused for all four
        // sections.
        sellerLine = infoLayout.findViewById(R.id.return_goods_line);
        sellerReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_seller_reason_layout);
        sellerReasonNameText = (TextView)sellerReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        sellerReasonDetailText = (TextView)sellerReasonLayout.findViewById(R.id.return_goods_reason_text);
        sellerPicRecyclerView = (RecyclerView)sellerReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)sellerPicRecyclerView.getLayoutParams();
        params.height = picWidth;
        sellerPicRecyclerView.setLayoutParams(params);
        sellerPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        sellerLayoutManager = new LinearLayoutManager(getActivity());
        sellerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sellerPicRecyclerView.setLayoutManager(sellerLayoutManager);
        sellerPicRecyclerView.setAdapter(sellerPicAdapter);
        sellerPicRecyclerView.setHasFixedSize(true);
        sellerReasonTimeText = (TextView)sellerReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void initJudgeReasonView(){
        int picWidth = Math.round(LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) / 4;
        judgeLine = infoLayout.findViewById(R.id.return_goods_judge_line);
        judgeReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_judge_reason_layout);
        judgeReasonNameText = (TextView)judgeReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        judgeReasonDetailText = (TextView)judgeReasonLayout.findViewById(R.id.return_goods_reason_text);
        judgePicRecyclerView = (RecyclerView)judgeReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)judgePicRecyclerView.getLayoutParams();
        params.height = picWidth;
        judgePicRecyclerView.setLayoutParams(params);
        judgePicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        judgeLayoutManager = new LinearLayoutManager(getActivity());
        judgeLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        judgePicRecyclerView.setLayoutManager(judgeLayoutManager);
        judgePicRecyclerView.setAdapter(judgePicAdapter);
        judgePicRecyclerView.setHasFixedSize(true);
        judgeReasonTimeText = (TextView)judgeReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void initCancelReasonView(){
        int picWidth = Math.round(LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) / 4;
        cancelLine = infoLayout.findViewById(R.id.return_goods_cancle_line);
        cancelReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_cancle_reason_layout);
        cancelReasonNameText = (TextView)cancelReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        cancelReasonDetailText = (TextView)cancelReasonLayout.findViewById(R.id.return_goods_reason_text);
        cancelPicRecyclerView = (RecyclerView)cancelReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)cancelPicRecyclerView.getLayoutParams();
        params.height = picWidth;
        cancelPicRecyclerView.setLayoutParams(params);
        cancelPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        cancelLayoutManager = new LinearLayoutManager(getActivity());
        cancelLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cancelPicRecyclerView.setLayoutManager(cancelLayoutManager);
        cancelPicRecyclerView.setAdapter(cancelPicAdapter);
        cancelPicRecyclerView.setHasFixedSize(true);
        cancelReasonTimeText = (TextView)cancelReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void initAddressView(){
        addressNameText = (TextView) addressLayout.findViewById(R.id.address_item_name_text);
        addressMobileText = (TextView)addressLayout.findViewById(R.id.address_item_mobile_text);
        addressDetailText = (TextView)addressLayout.findViewById(R.id.address_item_address_text);
    }

    private void initExpressView(){
        expressInfoLayout = (LinearLayout)expressLayout.findViewById(R.id.express_info_layout);
        expressInfoText = (TextView)expressLayout.findViewById(R.id.express_info_text);
        expressSelectLayout = (LinearLayout)expressLayout.findViewById(R.id.express_layout);
        expressNameText = (TextView)expressLayout.findViewById(R.id.express_text);
        expressNumLayout = (LinearLayout)expressLayout.findViewById(R.id.express_num_layout);
        expressNumEdit = (EditText)expressLayout.findViewById(R.id.express_num_text);
        scanImage = (ImageView)expressLayout.findViewById(R.id.scan_image);
        // confirmTipText is assigned here even though its field is declared further down the
        // class, beside bindExpress.
        confirmTipText = (TextView) expressLayout.findViewById(R.id.return_goods_confirm_tip_text);
        sendPrdText = (TextView)expressLayout.findViewById(R.id.send_prd_text);
    }

    private void initBottomView(){
        bottomLeftText = (TextView)bottomLayout.findViewById(R.id.return_goods_bottom_left_text);
        // Both bottom listeners start empty. bindBottomButtons replaces the right one for every
        // status except 4; the left one keeps this empty listener.
        bottomLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        bottomRightText = (TextView)bottomLayout.findViewById(R.id.return_goods_bottom_right_text);
        bottomRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tipLayout = (LinearLayout)bottomLayout.findViewById(R.id.return_goods_tip_layout);
        tipText = (TextView)bottomLayout.findViewById(R.id.return_tip_text);
        ruleText = (TextView) bottomLayout.findViewById(R.id.return_goods_rule_text);
    }

    /**
     * Runs at the end of initViews, so bottomLayout already exists when the listener below first
     * fires.
     */
    private void initInputWidget(){
        inputWidget.setImageLayoutVisible(false);
        inputWidget.setClickListener(this);
        inputWidget.setRootLayout(keyBoardRoot);
        inputWidget.setSendText(getString(R.string.ok));
        inputWidget.setFaceButtonVisible(false);
        keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // a large height difference means the soft keyboard is shown
                int heightDiff = keyBoardRoot.getRootView().getHeight() - keyBoardRoot.getHeight();
                // The threshold is 200 px. With a 1920 px root view and an 1100 px keyBoardRoot,
                // the difference is 820, so the keyboard counts as open: the bottom bar hides and
                // the widget shows only if hand input is pending.
                if (heightDiff > 200) {
                    inputWidget.setVisibility(inputWidgetPending ? View.VISIBLE : View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                }else {
                    // When the keyboard closes, the pending flag resets, so the widget appears
                    // again only after hand input is picked again.
                    inputWidgetPending = false;
                    bottomLayout.setVisibility(returnEntity.returns == null || returnEntity.returns.status == -1
                            || (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 3) ? View.GONE : View.VISIBLE);
                    inputWidget.setVisibility(View.GONE);
                }
            }
        };
        // Removed in onDestroyView. Otherwise the activity-owned root would keep calling into this
        // fragment's views after they are gone.
        keyBoardRoot.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
    }

    /**
     * Runs once, after initViews has found every view. Each bind method checks returnEntity itself
     * to decide whether it applies in the current mode.
     */
    private void initListeners() {
        setReasonClickListener();
        showPrice();
        setSubmitClickListener();
        bindReturnStatus();
        bindAddress();
        bindExpress();
        bindBottomButtons();
    }

    private void setReasonClickListener(){

            // Only in form mode. In history mode the reason text gets no listener.
            if(returnEntity.returns == null){
                buyerReasonText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyBoardUtils.hideKeyboardForActivity(getActivity());
                        // On the first tap reasonEntity is still null, so the popup opens only
                        // after requestReasons succeeds. Later taps reuse the cached reasons
                        // without a request.
                        if(reasonEntity == null){
                            requestReasons();
                        }else{
                            // The type is set before init and refresh because both switch on it.
                            // Init has to come first because it assigns reasonWheelView, which
                            // refresh needs in order to attach the adapter.
                            reasonPopupType = REASON_POPUP_TYPE;
                            if(reasonPopup == null){
                                initReasonPicker();
                            }
                            refreshReasonPicker();
                            reasonPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                        }

                    }
                });
            }
    }

    private void showPrice(){
        moneyText.setText(returnEntity.payprice + "元");
    }

    private void setSubmitClickListener(){
        if(returnEntity.returns == null){
            confirmText.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(View v) {
                    // Checks run in order: reason first, then at least one picture. The first
                    // failing check shows a toast and stops.
                    if(TextUtils.isEmpty(selectedReason)){
                        ToastUtil.showToast("请选择申请退货原因");
                        return;
                    }

                    if(Tools.isListEmpty(tagPictures.pictures)){
                        ToastUtil.showToast("退货申请需要添加照片");
                        return;
                    }

                    // The progress dialog is shown before the upload starts, so onUploadProgress
                    // has a dialog to update. When the upload finishes, its callback builds the
                    // JSON and calls submitApply.
                    if(uploadFile != null){
                        showUploadDialog();
                        uploadFile.setStarted(true);
                    }
                }
            });

            // Passing a fresh empty list makes the editable strip visible, with no content, before
            // any picture comes back.
            ArrayList<PictureEntity> tempPics = new ArrayList<>();
            refreshPics(reasonPicRecyclerView, tempPics);

        }

    }

    private void bindReturnStatus(){
        // The four section binders run only in history mode, because each one dereferences
        // returns.
        if(returnEntity.returns != null){
            statusText.setText(returnEntity.returns.status_human);
            bindBuyerApply();
            bindSellerResult();
            bindJudgeResult();
            bindCancelInfo();
        }

    }

    private void bindBuyerApply(){
        // When apply_info is null, the buyer section keeps whatever the layout shows by default.
        // Otherwise the label combines a prefix with the reason, the time comes from createtime,
        // and the detail text hides when the message is empty.
        if(returnEntity.returns.apply_info != null){
            buyerReasonNameText.setText("买家 - " + returnEntity.returns.reason);
            buyerReasonTimeText.setText(returnEntity.returns.createtime);
            buyerReasonDetailText.setVisibility(TextUtils.isEmpty(returnEntity.returns.apply_info.message) ? View.GONE : View.VISIBLE);
            buyerReasonDetailText.setText(returnEntity.returns.apply_info.message);
            showPicsInfo(buyerPicRecyclerView, returnEntity.returns.apply_info);
        }
    }

    private void bindSellerResult(){
        // Shown when the seller agreed (isagree 1) or a refusal exists. Whether refuse_info is
        // present decides between the agree and refuse labels. Both cases show agreetime, and only
        // a refusal can show a message and pictures.
        if(returnEntity.returns.isagree == 1 || returnEntity.returns.refuse_info != null){
            sellerLine.setVisibility(View.VISIBLE);
            sellerReasonLayout.setVisibility(View.VISIBLE);
            String resultText = "";
            if(returnEntity.returns.refuse_info == null){
                resultText = "卖家 - 同意退货";
                sellerReasonDetailText.setVisibility(View.GONE);
                sellerPicRecyclerView.setVisibility(View.GONE);
            }else{
                sellerReasonDetailText.setText(returnEntity.returns.refuse_info.message);
                sellerReasonDetailText.setVisibility(TextUtils.isEmpty(returnEntity.returns.refuse_info.message)? View.GONE : View.VISIBLE);
                showPicsInfo(sellerPicRecyclerView, returnEntity.returns.refuse_info);
                resultText = "卖家 - 拒绝退货";

            }
            sellerReasonNameText.setText(resultText);
            sellerReasonTimeText.setText(returnEntity.returns.agreetime);
        }else{
            sellerLine.setVisibility(View.GONE);
            sellerReasonLayout.setVisibility(View.GONE);
        }

    }

    private void bindJudgeResult(){
        if(returnEntity.returns.judge != null){
            judgeLine.setVisibility(View.VISIBLE);
            judgeReasonLayout.setVisibility(View.VISIBLE);
            String resultText = "";
            // Judgments 1, 2 and 3 each get a label. Any other value leaves the label as just the
            // prefix. Case 3 runs on into default, which only breaks, so its label stays as set.
            switch (returnEntity.returns.judge.judgment){
                case 1:
                    resultText = "未处理";
                    break;
                case 2:
                    resultText = "支持退货";
                    break;
                case 3:
                    resultText = "不同意退货";
                default:
                    break;
            }
            judgeReasonNameText.setText("大管家 - " + resultText);
            judgeReasonTimeText.setText(returnEntity.returns.judge.judgetime);
            judgeReasonDetailText.setVisibility(TextUtils.isEmpty(returnEntity.returns.judge.judgereason)? View.GONE : View.VISIBLE);
            judgeReasonDetailText.setText(returnEntity.returns.judge.judgereason);
            // Arbitration never shows pictures, whatever the judge record holds.
            judgePicRecyclerView.setVisibility(View.GONE);

        }
    }

    private void bindCancelInfo(){
        // The cancellation section appears only for status -1, and shows just a label and
        // canceltime.
        if(returnEntity.returns.status == -1){
            cancelLine.setVisibility(View.VISIBLE);
            cancelReasonLayout.setVisibility(View.VISIBLE);
            cancelReasonNameText.setText("买家 - 取消申请退货");
            cancelReasonTimeText.setText(returnEntity.returns.canceltime);
            cancelReasonDetailText.setVisibility(View.GONE);
            cancelPicRecyclerView.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the strip when Tools.isListEmpty reports no pictures. Otherwise refreshPics makes it
     * visible and loads the list.
     */
    private void showPicsInfo(RecyclerView mRecyclerView, ReturnBean.Info info){
        if(Tools.isListEmpty(info.pics)){
            mRecyclerView.setVisibility(View.GONE);
        }else{
            refreshPics(mRecyclerView, info.pics);
        }
    }

    /**
     * Always makes the strip visible first. Content is refreshed only when the strip's adapter is
     * an UploadPicAdapter, which is true for all five strips set up above.
     */
    private void refreshPics(RecyclerView mRecyclerView, @Nullable ArrayList<PictureEntity> pics){
        mRecyclerView.setVisibility(View.VISIBLE);
        if(mRecyclerView.getAdapter() instanceof UploadPicAdapter){
            ((UploadPicAdapter)mRecyclerView.getAdapter()).refreshContentList(pics);
        }
    }

    private void bindAddress(){
        // Shown when the seller agreed or arbitration gave judgment 2. Unlike the shipping
        // section, it stays visible for cancelled returns. If address is null, the layout shows
        // with its texts untouched.
        if(returnEntity.returns != null && (returnEntity.returns.isagree == 1 || (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2))){
            addressLayout.setVisibility(View.VISIBLE);
            final AddressBean addressBean = returnEntity.returns.address;
            if(addressBean != null){
                addressNameText.setText(addressBean.fullname);
                addressMobileText.setText(addressBean.mobile);
                // Parts are joined with no separator, so province, city, district and detail read
                // as one run-on line.
                String address = addressBean.province + addressBean.city + addressBean.district + addressBean.detail;
                addressDetailText.setText(address);
            }
        }
    }

    private TextView confirmTipText;

    private void bindExpress(){
        // Same condition as the address section, plus the return must not be cancelled (status
        // -1).
        if (returnEntity.returns != null && (returnEntity.returns.isagree == 1 || (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2)) && returnEntity.returns.status != -1) {
            expressLayout.setVisibility(View.VISIBLE);
            final ExpressCompanyBean express = returnEntity.returns.express;
            // The tip is shown only when the reason equals this fixed literal. The same literal in
            // the send handler and in submitExpress skips courier validation and leaves logistics
            // and number out of the request.
            if("未收到商品".equals(returnEntity.returns.reason)){
                confirmTipText.setVisibility(View.VISIBLE);
            }else{
                confirmTipText.setVisibility(View.GONE);
            }
            // A null express means nothing has been shipped yet, so the entry controls get
            // listeners. Otherwise the entry controls hide and only the read-only shipped info
            // remains.
            if(express == null){
                expressSelectLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        KeyBoardUtils.hideKeyboardForActivity(getActivity());
                        // Companies are fetched once. handleExpressCompanies opens the popup on
                        // success, and later taps reuse the cached list.
                        if(expressCompanyEntity == null){
                            requestExpressCompanies();
                        }else{
                            if(expressPopup == null){
                                initExpressPicker();
                            }
                            // The current selection is passed before the company list;
                            // handleExpressCompanies repeats the same order.
                            expressPopup.addCompany(selectedExpressCompany);
                            expressPopup.setCompanies(expressCompanyEntity.list);
                            expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                        }

                    }
                });
                scanImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), CaptureActivity.class);
                        intent.putExtra("need", true);
                        // Request code 8 is matched in onActivityResult, which copies the
                        // scanner's "result" extra into the tracking-number field.
                        startActivityForResult(intent, 8);
                    }
                });
                sendPrdText.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {

                        // Unless the reason is the fixed literal, both a chosen company and a
                        // non-blank trimmed tracking number are required before anything is sent.
                        if(!"未收到商品".equals(returnEntity.returns.reason)){
                            if (selectedExpressCompany == null) {
                                ToastUtil.showToast("请选择物流公司！");
                                return;
                            }
                            if (TextUtils.isEmpty(expressNumEdit.getText().toString().trim())) {
                                ToastUtil.showToast("请输入物流单号！");
                                return;
                            }

                        }

                        submitExpress();
                    }
                });
            }else{
                expressSelectLayout.setVisibility(View.GONE);
                sendPrdText.setVisibility(View.GONE);
                expressNumLayout.setVisibility(View.GONE);
                expressInfoLayout.setVisibility(View.VISIBLE);
                // Opens the logistics query screen with the order id under the "number" key and a
                // type of 2.
                expressInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LogisticsQueryActivity.class);
                        intent.putExtra("number", returnEntity.orderid);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                expressInfoText.setText(express.company + " " + express.number);
            }
        }

    }

    private void bindBottomButtons(){
        if(returnEntity.returns != null){
            // Status 4 shows a finished label in grey on a transparent background and attaches no
            // cancel listener. Every other status gets its own tip line plus the cancel action.
            if(returnEntity.returns.status == 4){
                bottomRightText.setText("退货已完成");
                bottomRightText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                bottomRightText.setTextColor(getResources().getColor(R.color.color_646464));
            }else{
                // Status 0 shows the agree deadline. Status 1 shows the shipping deadline and the
                // rule line. Status 3 shows the receipt deadline only when express has a non-empty
                // deadtime. Status 2 depends on the judgment, and -1 hides the bar.
                if(returnEntity.returns.status == 0){
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                    tipText.setText("同意退货截止时间: " + returnEntity.returns.agree_deadline);
                }else if(returnEntity.returns.status == 1){
                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                    ruleText.setVisibility(View.VISIBLE);
                    tipText.setText("确认发货截止时间: " + returnEntity.returns.express_deadline);
                    ruleText.setText("(买家规定时间没有发货，将自动取消退货申请)");
                }else if(returnEntity.returns.status == 3){
                    if(returnEntity.returns.express != null && !TextUtils.isEmpty(returnEntity.returns.express.deadtime)){
                        tipLayout.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                        tipText.setText("确认收货截止时间：" + returnEntity.returns.express.deadtime);
                    }else{
                        tipLayout.setVisibility(View.GONE);
                        tipText.setVisibility(View.GONE);
                    }
                } else if(returnEntity.returns.status == 2){
                    // Under status 2, judgment 2 forces the bar visible with the shipping
                    // deadline, as under status 1. Judgment 3 hides the bar. Any other judgment
                    // leaves the visibility that initViews chose.
                    if(returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2){
                        bottomLayout.setVisibility(View.VISIBLE);
                        tipLayout.setVisibility(View.VISIBLE);
                        tipText.setVisibility(View.VISIBLE);
                        ruleText.setVisibility(View.VISIBLE);
                        tipText.setText("确认发货截止时间: " + returnEntity.returns.express_deadline);
                        ruleText.setText("(买家规定时间没有发货，将自动取消退货申请)");
                    }else if(returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 3){
                        bottomLayout.setVisibility(View.GONE);
                    }
                }else if(returnEntity.returns.status == -1){
                    bottomLayout.setVisibility(View.GONE);
                }
                // Attached for every status other than 4, including -1, where the bar itself is
                // hidden.
                bottomRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the dialog's confirm button leads to cancelReturn; its cancel
                        // button and a dismissal both do nothing.
                        CommonUtility.showConfirmDialog(getActivity(), "", "您确定取消申请退换货吗？如果取消将不能在申请退货！", new PopupDialog.OnDialogClickListener() {
                            @Override
                            public void onCancleClick(View v) {

                            }

                            @Override
                            public void onConfirmClick(View v) {
                                cancelReturn();
                            }
                        }, new DialogInterface.OnCancelListener(){

                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                    }
                });
                bottomRightText.setText("取消申请退货");
            }

        }

    }

    private void requestReasons(){
        // The reason list comes back through handleReasons. Any code other than "200", or null
        // data, leaves reasonEntity null, so the next tap on the reason text requests it again.
        ReturnsReasonsImpTask task = new ReturnsReasonsImpTask(getActivity()){

            @Override
            protected void onSuccess(ReasonEntity data) {
                handleReasons(data);
            }

            @Override
            protected String getGroup() {
                return ReturnGoodsBuyerStepFragment.class.getSimpleName();
            }

            protected void handleReasons(ReasonEntity entity){
                if(entity != null){
                    if("200".equals(entity.code)){
                        reasonEntity = entity;
                        reasonPopupType = REASON_POPUP_TYPE;
                        if(reasonPopup == null){
                            initReasonPicker();
                        }
                        refreshReasonPicker();
                        reasonPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        };
        // The order id and a fixed type of "1" are the only parameters of the reason request.
        task.orderid = returnEntity.orderid;
        task.type = "1";
        task.excuteGetRequest(ReasonEntity.class);
    }

    private void submitApply(String pics, boolean isShowLoading){
        // Posts the application. The pics argument is the JSON string from buildPicJson. The
        // upload path passes isShowLoading false, since the progress dialog is already on screen.
        ReturnsApplyImpTask task = new ReturnsApplyImpTask(getActivity()){

            @Override
            protected String getGroup() {
                return ReturnGoodsBuyerStepFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                // The progress dialog is dismissed on both success and error. On "200", the
                // picture singleton is cleared and a ReturnGoodsActivity host is asked to reload.
                dismissUploadDialog();
                if(data != null){
                    if("200".equals(data.code)){
                        tagPictures.clear();
                        if(ReturnGoodsActivity.class.isInstance(getActivity())){
                            ((ReturnGoodsActivity)getActivity()).reloadReturnInfo();
                        }

                    }
                }
            }

            @Override
            protected void onError(JSONObject data) {
                super.onError(data);
                dismissUploadDialog();
            }
        };
        task.orderid = returnEntity.orderid;
        task.reason = selectedReason;
        // The message is trimmed and sent as is; an empty message is not rejected.
        task.message = reasonInputEdit.getText().toString().trim();
        task.pics = pics;
        task.setShowLoading(isShowLoading);
        task.excutePostRequest(BaseEntity.class);
    }

    private void cancelReturn(){
        // On a "200" reply the host activity finishes. Any other reply leaves the screen as it is.
        ReturnsCancelImpTask task = new ReturnsCancelImpTask(getActivity()){

            @Override
            protected String getGroup() {
                return ReturnGoodsBuyerStepFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if(data != null){
                    if("200".equals(data.code)){
                        getActivity().finish();
                    }
                }
            }
        };
        task.orderid = returnEntity.orderid;
        task.excutePostRequest(BaseEntity.class);
    }

    private void initReasonPicker(){
        // The popup is created once and reused. Its click listener is set again on every call,
        // which is harmless because the listener only reads fields.
        if(reasonPopup == null){
            reasonPopup = new WheelPopupWindow(getActivity(), 1);
        }
        reasonPopup.setWheelClickListener(new WheelPopupWindow.WheelClickListener(){

            @Override
            public void onCancelClick(View parent) {
                reasonPopup.dismissWithAnimation();


            }

            @Override
            public void onConfirmClick(View parent) {
                switch (reasonPopupType){
                    case REASON_POPUP_TYPE:
                        // If the wheel was never scrolled, pendingReason is empty and the first
                        // item is used. With reasons A, B and C, confirming without scrolling
                        // picks A, and scrolling to index 2 picks C.
                        if(TextUtils.isEmpty(pendingReason)){
                            pendingReason = reasonAdapter.getItems().get(0);
                        }
                        selectedReason = pendingReason;
                        if(selectedReason != null){
                            buyerReasonText.setText(selectedReason);
                        }
                        break;
                    default:
                        break;
                }

                reasonPopup.dismissWithAnimation();
            }
        });
        if(reasonPopup.getFirstWheelView() != null){
            reasonWheelView = reasonPopup.getFirstWheelView();
            // Removing before adding keeps this fragment from being registered twice if the wheel
            // listener setup ever runs again on the same wheel.
            reasonWheelView.removeChangingListener(this);
            reasonWheelView.addChangingListener(this);
        }
    }

    private void refreshReasonPicker(){
        switch (reasonPopupType){
            case REASON_POPUP_TYPE:
                if(reasonEntity != null){
                    // The adapter is built once, and its items are replaced with reasonEntity.list
                    // on every refresh. The wheel gets the adapter only if initReasonPicker found
                    // one.
                    if(reasonAdapter == null){
                        reasonAdapter = new ReturnReasonAdapter(getActivity());
                    }
                    reasonAdapter.setItems(reasonEntity.list);

                    if(reasonWheelView != null){
                        reasonWheelView.setViewAdapter(reasonAdapter);
                    }
                }
                break;
            default:
                break;
        }

    }

    private void initExpressPicker() {
        if (expressPopup == null) {
            expressPopup = new ExpressPopupWindow(getActivity());
        }
        // A click stores the company and closes the popup. The hand-input entry, matched by name
        // against a string resource, leaves the label unchanged and opens the input widget
        // instead.
        expressPopup.setExpressItemClickListener(new ExpressAdapter.ExpressItemClickListener() {
            @Override
            public void onItemClick(View view, ExpressCompanyBean express) {
                selectedExpressCompany = express;
                expressPopup.dismiss();
                if (selectedExpressCompany != null && getString(R.string.hand_inpud).equals(selectedExpressCompany.name)) {
                    inputWidget.setReplyMode(false);
                    // The pending flag makes the keyboard listener show the widget when the
                    // keyboard opens. The keyboard is requested 250 ms later, after the popup has
                    // been dismissed.
                    inputWidgetPending = true;
                    inputWidget.setHint("");
                    inputWidget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputWidget.showKeyboard();
                        }
                    }, 250);
                } else if(selectedExpressCompany != null){
                    expressNameText.setText(selectedExpressCompany.name);
                }
            }
        });

    }

    private void requestUploadToken(){
        // Fetches the upload token with a loading indicator. Only non-null data is stored, so
        // after an error or an empty reply qiNiuToken keeps its previous value, null on first use.
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(getActivity()){

            @Override
            protected void onSuccess(QiNiuTokenEntity data) {
                handleToken(data);
            }

            @Override
            protected String getGroup() {
                return ReturnGoodsBuyerStepFragment.class.getSimpleName();
            }

            protected void handleToken(QiNiuTokenEntity entity){
                if(entity != null){
                    qiNiuToken = entity;
                }
            }

            @Override
            protected void onError(JSONObject data) {
                super.onError(data);
            }
        };
        task.setShowLoading(true);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Reacts only to the reason wheel. newValue indexes the adapter's items, so pendingReason
        // always holds the entry currently shown.
        if(wheel == reasonWheelView){
            switch (reasonPopupType){
                case REASON_POPUP_TYPE:
                    pendingReason = reasonAdapter.getItems().get(newValue);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 refreshes the editable strip from the singleton. UploadFile is built only
        // on the first return, with whatever token is stored at that moment. The latest picture
        // list is handed over on every return.
        if (requestCode == 1) {
            TagPictures tagPictures = TagPictures.getInstance();
            refreshPics(reasonPicRecyclerView, tagPictures.pictures);

            if (uploadFile == null) {
                uploadFile = new UploadFile(getActivity(), handler, new UpLoadFileListener() {
                    @Override
                    public void onUploadFailed() {
                        if(uploadProgressDialog != null){
                            dismissUploadDialog();
                        }
                    }

                    @Override
                    public void onUploadProgress(int index, int total) {
                        if (uploadProgressDialog != null) {
                            // Worked example: index 3 of total 9 gives 3 / 9 × 100 ≈ 33.3, rounded
                            // to 33, with the text "3/9". The clamp keeps the value at or below
                            // 100.
                            int progress = Math.round(index * 1.0f / total * 100);
                            progress = progress > 100 ? 100 : progress;

                            uploadProgressDialog.setUploadProgress(progress);
                            uploadProgressDialog.setPicNumText(index + "/" + total);
                        }

                    }

                    @Override
                    public void onUploadFinished(ArrayList<PictureEntity> mPictures) {

                        // The finished list becomes JSON and is posted without a loading
                        // indicator, since the progress dialog is still open until submitApply's
                        // callbacks close it.
                        String picStr = buildPicJson(mPictures);
                        submitApply(picStr, false);
                    }
                },qiNiuToken);

            }

            uploadFile.setPictures(tagPictures.pictures);
        }else if(requestCode == 8 && data != null){
            // The scanned text replaces whatever the tracking-number field held.
            String result = data.getStringExtra("result");
            Logger.error("result---->" + result);
            expressNumEdit.setText(result);
        }
    }

    private void showUploadDialog(){
        // Goes through runOnUiThread so the dialog can be requested from upload callbacks as well.
        // The dialog is created once and reused.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(uploadProgressDialog == null){
                    uploadProgressDialog = new UploadPicProgressDialog(getActivity());
                }
                uploadProgressDialog.show();
            }
        });

    }

    public void dismissUploadDialog(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismisses only a dialog that exists and is showing, so repeated calls from the
                // success and error paths are harmless.
                if(uploadProgressDialog != null && uploadProgressDialog.isShowing()){
                    uploadProgressDialog.dismiss();
                }
            }
        });

    }

    private String buildPicJson(ArrayList<PictureEntity> pictures){
        // An empty list returns "". More than 9 pictures are cut to the first 9. Each element
        // holds the picture key as url, plus width and height; two pictures give a two-element
        // array. On JSONException the result stays "", because picStr is assigned only after the
        // loop completes.
        int size = pictures.size();
        String picStr = "";
        if(size > 0){
            JSONArray array = new JSONArray();

            size = size <= 9 ? size : 9;
            try{
                for(int i=0;i<size;i++){
                    PictureEntity entity = pictures.get(i);
                    JSONObject object = new JSONObject();
                    object.put("url", entity.key);
                    object.put("width", entity.width);
                    object.put("height", entity.height);
                    array.put(i, object);
                }
                picStr = array.toString();
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        return picStr;
    }

    private void requestExpressCompanies(){
        // Loads the courier list with a loading indicator. Only a "200" reply is cached and opens
        // the popup, so failures let the next tap retry.
        ExpressCompanyImpTask task = new ExpressCompanyImpTask(getActivity()){

            @Override
            protected void onSuccess(ExpressCompanyEntity data) {
                handleExpressCompanies(data);
            }

            @Override
            protected String getGroup() {
                return ReturnGoodsBuyerStepFragment.class.getSimpleName();
            }

            protected void handleExpressCompanies(ExpressCompanyEntity entity){
                if(entity != null){
                    if("200".equals(entity.code)){
                        expressCompanyEntity = entity;
                        if(expressPopup == null){
                            initExpressPicker();
                        }
                        expressPopup.addCompany(selectedExpressCompany);
                        expressPopup.setCompanies(expressCompanyEntity.list);
                        expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    }
                }
            }
        };
        task.setShowLoading(true);
        task.excuteGetRequest(ExpressCompanyEntity.class);
    }

    private void submitExpress(){
        // Posts shipping info for the order. On "200" a ReturnGoodsActivity host reloads, and
        // other replies change nothing.
        ReturnsExpressImpTask task = new ReturnsExpressImpTask(getActivity()){

            @Override
            protected String getGroup() {
                return null;
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if(data != null){
                    if("200".equals(data.code)){
                        if(ReturnGoodsActivity.class.isInstance(getActivity())){
                            ((ReturnGoodsActivity)getActivity()).reloadReturnInfo();
                        }

                    }
                }
            }
        };
        task.orderid = returnEntity.orderid;
        // For the fixed-literal reason, only the order id is sent. Otherwise the send handler has
        // already checked that a company is selected. Hand input sends the label text as
        // logistics, and any other company sends its logistics field.
        if(!"未收到商品".equals(returnEntity.returns.reason)){
            task.logistics = getString(R.string.hand_inpud).equals(selectedExpressCompany.name) ? expressNameText.getText().toString().trim() : selectedExpressCompany.logistics;
            task.number = expressNumEdit.getText().toString().trim();
        }
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Unused picture hook: the picture area of the widget is hidden in initInputWidget.
     */
    @Override
    public void onImageSelectClick(ImageView imageSelect) {

    }

    @Override
    public void onCamaraCancleClick() {

    }

    @Override
    public void onSendClick(View view, String text, String image) {
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
        expressNameText.setText(image);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(keyBoardRoot != null && keyboardLayoutListener != null){
            keyBoardRoot.getViewTreeObserver().removeGlobalOnLayoutListener(keyboardLayoutListener);
            keyboardLayoutListener = null;
        }
        if(tagPictures != null){
            tagPictures.pictures.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(uploadFile != null){
            uploadFile.enableUpload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(uploadFile != null){
            uploadFile.disableUpload();
        }
    }

    @Override
    public void onDestroy() {

        if(uploadFile != null){
            uploadFile.release();
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
