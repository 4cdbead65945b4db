package com.landario.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.ReturnGoodsActivity;
import com.landario.app.activity.ReturnGoodsSellerAgreeActivity;
import com.landario.app.activity.ReturnGoodsSellerRefuseActivity;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ReturnBean;
import com.landario.app.bean.ReturnEntity;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.task.ReturnsConfirmImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

/**
 * 退货卖家处理页
 */
public class ReturnGoodsSellerStepFragment extends BaseFragment {

    private LinearLayout moneyLayout;
    private LinearLayout infoLayout;
    private LinearLayout expressLayout;
    private RelativeLayout bottomLayout;

    private TextView moneyText;
    private TextView stateText;

    private LinearLayout buyerReasonLayout;
    private TextView buyerReasonNameText;
    private TextView buyerReasonText;
    private RecyclerView buyerPicRecyclerView;
    private UploadPicAdapter buyerPicAdapter;
    private LinearLayoutManager buyerPicLayoutManager;
    private TextView buyerReasonTimeText;
    private View sellerLine;
    private LinearLayout sellerReasonLayout;
    private TextView sellerReasonNameText;
    private TextView sellerReasonText;
    private RecyclerView sellerPicRecyclerView;
    private UploadPicAdapter sellerPicAdapter;
    private LinearLayoutManager sellerPicLayoutManager;
    private TextView sellerReasonTimeText;
    private View judgeLine;
    private LinearLayout judgeReasonLayout;
    private TextView judgeReasonNameText;
    private TextView judgeReasonText;
    private RecyclerView judgePicRecyclerView;
    private UploadPicAdapter judgePicAdapter;
    private LinearLayoutManager judgePicLayoutManager;
    private TextView judgeReasonTimeText;
    private View cancelLine;
    private LinearLayout cancelReasonLayout;
    private TextView cancelReasonNameText;
    private TextView cancelReasonText;
    private RecyclerView cancelPicRecyclerView;
    private UploadPicAdapter cancelPicAdapter;
    private LinearLayoutManager cancelPicLayoutManager;
    private TextView cancelReasonTimeText;

    private LinearLayout addressLayout;
    private TextView addressNameText;
    private TextView addressMobileText;
    private TextView addressDetailText;

    private LinearLayout expressInfoLayout;
    private TextView expressInfoText;
    private ImageView rightArrowImg;
    private LinearLayout expressRow;

    private LinearLayout expressNumLayout;
    private TextView sendPrdText;

    private TextView bottomLeftText;
    private TextView bottomRightText;
    private LinearLayout tipLayout;
    private TextView tipText;
    private TextView ruleText;
    private LinearLayout bottomBtnLayout;

    /**
     * Set once in onAttach from the fragment arguments and read by every show method. All show
     * methods after showMoney return early when its returns field is null.
     */
    private ReturnEntity returnEntity;

    /**
     * The entity travels as a Serializable under the "entity" key. onAttach reads it back with the
     * same key, so the two must change together.
     */
    public static ReturnGoodsSellerStepFragment newInstance(ReturnEntity entity) {
        ReturnGoodsSellerStepFragment fragment = new ReturnGoodsSellerStepFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Read here, before onViewCreated binds data. If no arguments were set, returnEntity stays
        // null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            returnEntity = (ReturnEntity) bundle.getSerializable("entity");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.return_goods_seller_step_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views must be looked up before bindData, because every show method writes straight
        // into these fields.
        bindViews(view);
        bindData();
    }

    /**
     * Each container is found first, and its children are then looked up inside it. The child
     * lookups depend on the container field already being set.
     */
    private void bindViews(View view) {
        moneyLayout = (LinearLayout) view.findViewById(R.id.return_goods_money_layout);
        bindMoney();

        infoLayout = (LinearLayout) view.findViewById(R.id.return_goods_info_layout);
        bindInfo();

        addressLayout = (LinearLayout) view.findViewById(R.id.return_goods_address_layout);
        bindAddressViews();

        expressLayout = (LinearLayout) view.findViewById(R.id.return_goods_express_layout);
        bindExpressViews();

        bottomLayout = (RelativeLayout) view.findViewById(R.id.return_goods_bottom_layout);
        bindBottomViews();
    }

    private void bindMoney() {
        moneyText = (TextView) moneyLayout.findViewById(R.id.return_goods_money_text);
    }

    private void bindInfo() {
        stateText = (TextView) infoLayout.findViewById(R.id.return_goods_state_text);
        bindBuyerReason();
        bindSellerReason();
        bindJudgeReason();
        bindCancelReason();
    }

    private void bindBuyerReason() {
        // The picture row is one quarter of the screen width less 10dp. For example, a width of
        // 1080 px at density 3 gives 1080 - 30 = 1050, which divides as an int by 4 to 262 px. The
        // same value is recomputed in each bind*Reason method.
        int commonHeight = Math.round((LandaRioApplication.screenWidth - 10 * LandaRioApplication.density)) / 4;

        buyerReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_buyer_reason_layout);
        // The four reason sections share the return_goods_reason_* child ids. Each lookup must
        // therefore go through its own section layout, because a lookup from infoLayout would only
        // return the first match.
        buyerReasonNameText = (TextView) buyerReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        buyerReasonText = (TextView) buyerReasonLayout.findViewById(R.id.return_goods_reason_text);
        buyerPicRecyclerView = (RecyclerView) buyerReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);

        // The cast assumes the RecyclerView's parent in the layout is a LinearLayout. Any other
        // parent type throws ClassCastException here.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buyerPicRecyclerView.getLayoutParams();
        params.height = commonHeight;
        buyerPicRecyclerView.setLayoutParams(params);

        buyerPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        buyerPicLayoutManager = new LinearLayoutManager(getActivity());
        // Horizontal, so the pictures form one scrolling row at the height set above.
        buyerPicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        buyerPicRecyclerView.setLayoutManager(buyerPicLayoutManager);
        buyerPicRecyclerView.setAdapter(buyerPicAdapter);
        buyerPicRecyclerView.setHasFixedSize(true);

        buyerReasonTimeText = (TextView) buyerReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void bindSellerReason() {
        int commonHeight = Math.round((LandaRioApplication.screenWidth - 10 * LandaRioApplication.density)) / 4;

        sellerLine = infoLayout.findViewById(R.id.return_goods_line);
        sellerReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_seller_reason_layout);
        sellerReasonNameText = (TextView) sellerReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        sellerReasonText = (TextView) sellerReasonLayout.findViewById(R.id.return_goods_reason_text);
        sellerPicRecyclerView = (RecyclerView) sellerReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sellerPicRecyclerView.getLayoutParams();
        params.height = commonHeight;
        sellerPicRecyclerView.setLayoutParams(params);

        sellerPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        sellerPicLayoutManager = new LinearLayoutManager(getActivity());
        sellerPicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sellerPicRecyclerView.setLayoutManager(sellerPicLayoutManager);
        sellerPicRecyclerView.setAdapter(sellerPicAdapter);
        sellerPicRecyclerView.setHasFixedSize(true);

        sellerReasonTimeText = (TextView) sellerReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void bindJudgeReason() {
        int commonHeight = Math.round((LandaRioApplication.screenWidth - 10 * LandaRioApplication.density)) / 4;

        judgeLine = infoLayout.findViewById(R.id.return_goods_judge_line);
        judgeReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_judge_reason_layout);
        judgeReasonNameText = (TextView) judgeReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        judgeReasonText = (TextView) judgeReasonLayout.findViewById(R.id.return_goods_reason_text);
        judgePicRecyclerView = (RecyclerView) judgeReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) judgePicRecyclerView.getLayoutParams();
        params.height = commonHeight;
        judgePicRecyclerView.setLayoutParams(params);

        judgePicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        judgePicLayoutManager = new LinearLayoutManager(getActivity());
        judgePicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        judgePicRecyclerView.setLayoutManager(judgePicLayoutManager);
        judgePicRecyclerView.setAdapter(judgePicAdapter);
        judgePicRecyclerView.setHasFixedSize(true);

        judgeReasonTimeText = (TextView) judgeReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void bindCancelReason() {
        int commonHeight = Math.round((LandaRioApplication.screenWidth - 10 * LandaRioApplication.density)) / 4;

        cancelLine = infoLayout.findViewById(R.id.return_goods_cancle_line);
        cancelReasonLayout = (LinearLayout) infoLayout.findViewById(R.id.return_goods_cancle_reason_layout);
        cancelReasonNameText = (TextView) cancelReasonLayout.findViewById(R.id.return_goods_reason_name_text);
        cancelReasonText = (TextView) cancelReasonLayout.findViewById(R.id.return_goods_reason_text);
        cancelPicRecyclerView = (RecyclerView) cancelReasonLayout.findViewById(R.id.return_goods_reason_img_recycler_view);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cancelPicRecyclerView.getLayoutParams();
        params.height = commonHeight;
        cancelPicRecyclerView.setLayoutParams(params);

        cancelPicAdapter = new UploadPicAdapter(getActivity(), 4, 9, 0);
        cancelPicLayoutManager = new LinearLayoutManager(getActivity());
        cancelPicLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cancelPicRecyclerView.setLayoutManager(cancelPicLayoutManager);
        cancelPicRecyclerView.setAdapter(cancelPicAdapter);
        cancelPicRecyclerView.setHasFixedSize(true);

        cancelReasonTimeText = (TextView) cancelReasonLayout.findViewById(R.id.return_goods_reason_time_text);
    }

    private void bindAddressViews() {
        addressNameText = (TextView) addressLayout.findViewById(R.id.address_item_name_text);
        addressMobileText = (TextView) addressLayout.findViewById(R.id.address_item_mobile_text);
        addressDetailText = (TextView) addressLayout.findViewById(R.id.address_item_address_text);
    }

    private void bindExpressViews() {
        expressInfoLayout = (LinearLayout) expressLayout.findViewById(R.id.express_info_layout);
        expressInfoText = (TextView) expressLayout.findViewById(R.id.express_info_text);
        rightArrowImg = (ImageView) expressLayout.findViewById(R.id.right_arrow_img);

        expressRow = (LinearLayout) expressLayout.findViewById(R.id.express_layout);
        expressNumLayout = (LinearLayout) expressLayout.findViewById(R.id.express_num_layout);
        sendPrdText = (TextView) expressLayout.findViewById(R.id.send_prd_text);
    }

    private void bindBottomViews() {
        bottomLeftText = (TextView) bottomLayout.findViewById(R.id.return_goods_bottom_left_text);
        bottomRightText = (TextView) bottomLayout.findViewById(R.id.return_goods_bottom_right_text);

        tipLayout = (LinearLayout) bottomLayout.findViewById(R.id.return_goods_tip_layout);
        tipText = (TextView) bottomLayout.findViewById(R.id.return_tip_text);
        ruleText = (TextView) bottomLayout.findViewById(R.id.return_goods_rule_text);

        bottomBtnLayout = (LinearLayout) bottomLayout.findViewById(R.id.return_goods_bottom_btn_layout);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Each step checks returns for null on its own. showMoney needs only payprice and runs
     * regardless.
     */
    private void bindData() {

        showMoney();

        showState();

        showAddress();

        showExpress();

        showBottomButtons();
    }

    private void showMoney() {
        // The amount is concatenated as given with a "元" suffix, with no formatting of decimals.
        moneyText.setText(returnEntity.payprice + "元");
    }

    private void showState() {
        // Without return data, none of the reason sections is filled in, and all of them keep
        // their layout defaults.
        if (returnEntity.returns == null) {
            return;
        }

        stateText.setText(returnEntity.returns.status_human);

        showBuyerReason();

        showSellerReason();

        showJudgeReason();

        showCancelReason();
    }

    private void showBuyerReason() {
        // The buyer section's own visibility is never changed here. Its contents are filled only
        // when apply_info exists.
        if (returnEntity.returns.apply_info != null) {
            buyerReasonNameText.setText("买家 - " + returnEntity.returns.reason);
            buyerReasonTimeText.setText(returnEntity.returns.createtime);

            buyerReasonText.setVisibility(!TextUtils.isEmpty(returnEntity.returns.apply_info.message)
                    ? View.VISIBLE : View.GONE);
            buyerReasonText.setText(returnEntity.returns.apply_info.message);

            showReasonPics(buyerPicRecyclerView, returnEntity.returns.apply_info);
        }
    }

    private void showSellerReason() {
        // The seller section appears once the seller has agreed (isagree 1) or a refusal record
        // exists. In this branch, a null refuse_info means agreement, and no message or pictures
        // are shown.
        if (returnEntity.returns.isagree == 1 || returnEntity.returns.refuse_info != null) {
            sellerLine.setVisibility(View.VISIBLE);
            sellerReasonLayout.setVisibility(View.VISIBLE);

            String title;
            if (returnEntity.returns.refuse_info == null) {
                title = "卖家 - 同意退货";

                sellerReasonText.setVisibility(View.GONE);
                sellerPicRecyclerView.setVisibility(View.GONE);
            } else {
                title = "卖家 - 拒绝退货";

                sellerReasonText.setText(returnEntity.returns.refuse_info.message);
                sellerReasonText.setVisibility(TextUtils.isEmpty(returnEntity.returns.refuse_info.message) ? View.GONE : View.VISIBLE);

                showReasonPics(sellerPicRecyclerView, returnEntity.returns.refuse_info);
            }

            sellerReasonNameText.setText(title);
            // agreetime is shown for both agreement and refusal.
            sellerReasonTimeText.setText(returnEntity.returns.agreetime);
        } else {
            sellerLine.setVisibility(View.GONE);
            sellerReasonLayout.setVisibility(View.GONE);
        }
    }

    private void showJudgeReason() {
        if (returnEntity.returns.judge != null) {
            judgeLine.setVisibility(View.VISIBLE);
            judgeReasonLayout.setVisibility(View.VISIBLE);

            String judgeStatus = "";
            // Only judgment values 1 to 3 have a label. Any other value leaves the title as "大管家 -
            // " with nothing after it.
            switch (returnEntity.returns.judge.judgment) {
                case 1:
                    judgeStatus = "未处理";
                    break;
                case 2:
                    judgeStatus = "支持退货";
                    break;
                case 3:
                    judgeStatus = "不同意退货";
                    break;
            }

            judgeReasonNameText.setText("大管家 - " + judgeStatus);
            judgeReasonTimeText.setText(returnEntity.returns.judge.judgetime);

            judgeReasonText.setVisibility(!TextUtils.isEmpty(returnEntity.returns.judge.judgereason)
                    ? View.VISIBLE : View.GONE);
            judgeReasonText.setText(returnEntity.returns.judge.judgereason);

            // The judge section never shows pictures, even when the layout has a row for them.
            judgePicRecyclerView.setVisibility(View.GONE);
        }
    }

    private void showCancelReason() {
        // Status -1 is the buyer-cancelled state. The same value also hides the express block and
        // the bottom bar. Only a title and canceltime are shown here.
        if (returnEntity.returns.status == -1) {
            cancelLine.setVisibility(View.VISIBLE);
            cancelReasonLayout.setVisibility(View.VISIBLE);

            cancelReasonNameText.setText("买家 - 取消申请退货");
            cancelReasonTimeText.setText(returnEntity.returns.canceltime);

            cancelReasonText.setVisibility(View.GONE);
            cancelPicRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * When Tools.isListEmpty reports no pictures, the row is hidden rather than left as an empty
     * strip.
     */
    private void showReasonPics(RecyclerView recyclerView, ReturnBean.Info info) {
        if (Tools.isListEmpty(info.pics)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            showPictures(recyclerView, info.pics, false);
        }
    }

    private void showPictures(RecyclerView recyclerView, @Nullable final ArrayList<PictureEntity> pictures,
                              boolean isEditable) {
        // Visibility is set before the adapter check, so the row shows even when the adapter is
        // not an UploadPicAdapter.
        recyclerView.setVisibility(View.VISIBLE);
        if (recyclerView.getAdapter() instanceof UploadPicAdapter) {
            UploadPicAdapter adapter = (UploadPicAdapter) recyclerView.getAdapter();
            adapter.refreshContentList(pictures);
            // The listener is replaced on each call and captures this call's list. As a result,
            // the position handed to the browser indexes the same list the adapter was given.
            adapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    Intent intent = new Intent(getActivity(),BrowseImageActivity.class);
                    intent.putExtra("browse_image_list", pictures);
                    intent.putExtra("current", position);
                    ActivityTransitionLauncher.from(getActivity())
                            .setView(view)
                            .setExitAnim(pictures.get(position).height)
                            .setEnterAnim(pictures.get(position).width)
                            .start(intent);
                }
            });
        }
    }

    private void showAddress() {
        if (returnEntity.returns == null) {
            return;
        }

        // The return address is shown when the seller agreed or the judge supported the return
        // (judgment 2). If address is null, the layout is still shown with its texts left
        // unchanged.
        if (returnEntity.returns.isagree == 1 || (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2)) {
            addressLayout.setVisibility(View.VISIBLE);

            AddressBean addressBean = returnEntity.returns.address;
            if (addressBean != null) {
                addressNameText.setText(addressBean.fullname);
                addressMobileText.setText(addressBean.mobile);
                String address = addressBean.province + addressBean.city + addressBean.district + addressBean.detail;
                addressDetailText.setText(address);
            }

        }
    }

    private void showExpress() {
        if (returnEntity.returns == null) {
            return;
        }

        // Same condition as showAddress, but also suppressed once the buyer has cancelled (status
        // -1). Only the info row is used; the express, number and send rows are hidden.
        if ((returnEntity.returns.isagree == 1 || (returnEntity.returns.judge != null && returnEntity.returns
                .judge.judgment == 2)) && returnEntity.returns.status != -1) {
            expressLayout.setVisibility(View.VISIBLE);

            expressRow.setVisibility(View.GONE);
            sendPrdText.setVisibility(View.GONE);

            expressNumLayout.setVisibility(View.GONE);

            expressInfoLayout.setVisibility(View.VISIBLE);

            ExpressCompanyBean expressCompanyBean = returnEntity.returns.express;
            // With no express record yet, the row shows a waiting text with no arrow and no click
            // handler.
            if (expressCompanyBean == null) {
                expressInfoText.setText("等待发货");
                rightArrowImg.setVisibility(View.GONE);
            } else {
                expressInfoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), LogisticsQueryActivity.class);
                        intent.putExtra("number", returnEntity.orderid);
                        // The logistics query is keyed by the order id, not by the express number
                        // shown in the row.
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                });
                rightArrowImg.setVisibility(View.VISIBLE);
                expressInfoText.setText(expressCompanyBean.company + " " + expressCompanyBean.number);
            }
        }
    }

    private void showBottomButtons() {
        if (returnEntity.returns == null) {
            return;
        }

        // The bar is hidden when the return is cancelled, when status 2 has no judge record, or
        // when a judge record exists with any judgment other than 2. The tip and button setup
        // below still runs either way; it only changes child views.
        if (returnEntity.returns.status == -1 || (returnEntity.returns.status == 2 && returnEntity.returns.judge == null)
                || (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment != 2)) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }

        // The tip depends on status. Status 0 shows the agree deadline, and 1 shows the ship
        // deadline plus the rule text. Status 2 shows the same only when the judge supported the
        // return, and 3 shows the receipt deadline when the express record carries one. Any other
        // status leaves the tip as laid out.
        if (returnEntity.returns.status == 0) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.VISIBLE);
            tipText.setText("同意退货截止时间: " + returnEntity.returns.agree_deadline);
        } else if (returnEntity.returns.status == 1) {
            tipText.setVisibility(View.VISIBLE);
            tipLayout.setVisibility(View.VISIBLE);
            ruleText.setVisibility(View.VISIBLE);
            // The button row is hidden while the buyer still has to ship.
            bottomBtnLayout.setVisibility(View.GONE);
            tipText.setText("确认发货截止时间: " + returnEntity.returns.express_deadline);
            ruleText.setText("(买家规定时间没有发货，将自动取消退货申请)");
        } else if (returnEntity.returns.status == 2) {
            if (returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2) {
                tipText.setVisibility(View.VISIBLE);
                tipLayout.setVisibility(View.VISIBLE);
                ruleText.setVisibility(View.VISIBLE);
                bottomBtnLayout.setVisibility(View.GONE);
                tipText.setText("确认发货截止时间: " + returnEntity.returns.express_deadline);
                ruleText.setText("(买家规定时间没有发货，将自动取消退货申请)");
            }
        } else if (returnEntity.returns.status == 3) {
            if (returnEntity.returns.express != null && !TextUtils.isEmpty(returnEntity.returns.express.deadtime)) {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setVisibility(View.VISIBLE);
                tipText.setText("确认收货截止时间：" + returnEntity.returns.express.deadtime);
            } else {
                tipLayout.setVisibility(View.GONE);
                tipText.setVisibility(View.GONE);
            }
        }

        // The buttons depend on isagree. A value of 0 offers refuse and agree, and 1 offers
        // receipt confirmation or a finished label. A value of 2 offers the same only after a
        // supporting judgment.
        if (returnEntity.returns.isagree == 0) {

            bottomLeftText.setVisibility(View.VISIBLE);
            bottomLeftText.setText("拒绝退货");
            bottomLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReturnGoodsSellerRefuseActivity.class);
                    intent.putExtra("orderid", returnEntity.orderid);
                    // onActivityResult checks request code 8 before reloading, and both the refuse
                    // and agree screens are started with it.
                    startActivityForResult(intent, 8);
                }
            });

            bottomRightText.setVisibility(View.VISIBLE);
            bottomRightText.setText("同意退货");
            bottomRightText.setTextColor(getResources().getColor(R.color.color_a0a0a0));
            bottomRightText.setBackgroundResource(R.drawable.common_gray_selector);
            bottomRightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), ReturnGoodsSellerAgreeActivity.class);
                    intent.putExtra("orderid", returnEntity.orderid);
                    // The agree screen receives the current return address, which may be null.
                    intent.putExtra("address", returnEntity.returns.address);
                    startActivityForResult(intent, 8);
                }
            });
        } else if (returnEntity.returns.isagree == 1) {
            // With status 1, the right button is left untouched; the row holding it is hidden
            // above.
            if (returnEntity.returns.status != 1) {
                bottomRightText.setVisibility(View.VISIBLE);
                // Status 4 turns the button into a plain label with a transparent background, and
                // this branch sets no click listener.
                if (returnEntity.returns.status == 4) {
                    bottomRightText.setText("退货已完成");
                    bottomRightText.setBackgroundColor(getResources().getColor(android
                            .R.color.transparent));
                    bottomRightText.setTextColor(getResources().getColor(R.color.color_646464));
                } else {
                    bottomRightText.setText("确认收到退货");
                    bottomRightText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancelling or dismissing the dialog does nothing. Only confirm sends
                            // the request.
                            CommonUtility.showConfirmDialog(getActivity(), "",
                                    "确认收到退货后，买方的购物款将原路返还",
                                    new PopupDialog.OnDialogClickListener() {
                                        @Override
                                        public void onCancleClick(View v) {

                                        }

                                        @Override
                                        public void onConfirmClick(View v) {
                                            confirmReceipt();
                                        }
                                    }, new DialogInterface.OnCancelListener() {
                                        @Override
                                        public void onCancel(DialogInterface dialogInterface) {

                                        }
                                    });
                        }
                    });
                }
            }
            bottomLeftText.setVisibility(View.GONE);

        } else if (returnEntity.returns.isagree == 2 && returnEntity.returns.judge != null && returnEntity.returns.judge.judgment == 2) {
            bottomRightText.setVisibility(View.VISIBLE);
            // Here receipt can be confirmed only at status 3, and status 4 shows the finished
            // label. Other statuses leave the button's text and listener as laid out.
            if (returnEntity.returns.status == 3) {
                bottomRightText.setText("确认收到退货");
                bottomRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtility.showConfirmDialog(getActivity(), "",
                                "确认收到退货后，买方的购物款将原路返还",
                                new PopupDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCancleClick(View v) {

                                    }

                                    @Override
                                    public void onConfirmClick(View v) {
                                        confirmReceipt();
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialogInterface) {

                                    }
                                });
                    }
                });
            } else if (returnEntity.returns.status == 4) {
                bottomRightText.setText("退货已完成");
                bottomRightText.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                bottomRightText.setTextColor(getResources().getColor(R.color.color_646464));
            }
        }
    }

    private void confirmReceipt() {
        // getGroup tags the request with this fragment's simple class name.
        ReturnsConfirmImpTask task = new ReturnsConfirmImpTask(getActivity()) {
            @Override
            protected String getGroup() {
                return ReturnGoodsSellerStepFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Only a response code of "200" closes the screen. Any other outcome leaves it
                // open with no message.
                if (entity != null && "200".equals(entity.code)) {
                    getActivity().finish();
                }
            }
        };
        task.orderid = returnEntity.orderid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads whenever either seller screen returns, whatever the result code, but only when
        // the fragment is hosted by ReturnGoodsActivity.
        if (requestCode == 8 && ReturnGoodsActivity.class.isInstance(getActivity())) {
            ((ReturnGoodsActivity) getActivity()).reloadReturnInfo();
        }
    }
}
