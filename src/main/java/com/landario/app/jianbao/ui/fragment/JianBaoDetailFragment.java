/*
 * Shows one detail record, fetched by JianBaoDetailPresenter for the id given to newInstance, as a
 * pull-to-refresh list built by JianBaoFloorUtils. A bottom bar's buttons depend on the record's
 * status, type and uid. The presenter reports back through the JianBaoDetailContract.View
 * callbacks. Adapter clicks open a courier popup, a code scanner or an address list, and their
 * results come back through onActivityResult. For status 2 the pay button starts a chain:
 * submitExpress, then showExpressResult, then requestCharge, then showCharge, then the payment
 * activity, then a refresh on success. Fields such as selectedCompany, expressNumber and
 * returnAddress carry the user's input between these steps.
 */
package com.landario.app.jianbao.ui.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AddressListActivity;
import com.landario.app.adapter.ExpressAdapter;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.jianbao.adapter.JianBaoDetailAdapter;
import com.landario.app.jianbao.contract.JianBaoDetailContract;
import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.jianbao.presenter.JianBaoDetailPresenter;
import com.landario.app.jianbao.utils.JianBaoFloorUtils;
import com.landario.app.utils.CommonUtility;
import com.landario.app.widget.ExpressPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.xys.libzxing.activity.CaptureActivity;

import java.util.ArrayList;

public class JianBaoDetailFragment extends BaseFragment implements JianBaoDetailAdapter.OnAddressClickListener,
        JianBaoDetailAdapter.SelectLogisticsClickListener, JianBaoDetailContract.View, InputWidget.OnInputWidgetClickListener {

    @Bind(R.id.jianbao_detail_tip_text)
    TextView tipText;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.jianbao_detail_price_text)
    TextView priceText;
    @Bind(R.id.jianbao_detail_price_layout)
    LinearLayout priceLayout;
    @Bind(R.id.jianbao_detail_cancle_text)
    TextView cancelText;
    @Bind(R.id.jianbao_detail_pay_text)
    TextView payText;
    @Bind(R.id.jianbao_detail_btn_layout)
    LinearLayout btnLayout;
    @Bind(R.id.jianbao_detail_bottom_layout)
    RelativeLayout bottomLayout;
    @Bind(R.id.input_widget)
    InputWidget inputWidget;
    /**
     * Created lazily by initExpressPopup the first time it is needed, then reused for later
     * clicks.
     */
    private ExpressPopupWindow expressPopup;
    /**
     * Company list from the last successful load. Once it is set, onSendLogisticsClick shows the
     * popup without asking the presenter again.
     */
    private ExpressCompanyEntity expressCompanies;
    /**
     * Company picked in the popup. Its logistics field is what submitExpress sends, and
     * onSendClick overwrites it with hand-typed text.
     */
    private ExpressCompanyBean selectedCompany;
    /**
     * The adapter view that opened the popup, later set to the chosen or typed company name.
     */
    private TextView selectedLogisticsView;
    /**
     * The edit that started the scanner; the scan result from request code 8 is written into it.
     */
    private EditText scanNumberEdit;
    /**
     * Comes from the loaded record or from the address list result. The pay button refuses to
     * continue while it is null.
     */
    private AddressBean returnAddress;
    private QualityBean qualityBean;
    private String expressNumber;
    /**
     * Set when the hand-input entry is picked. The layout listener shows the widget only while
     * this is true and the keyboard is up, and clears it when the keyboard goes down.
     */
    private boolean inputWidgetVisible = false;

    String detailId;

    JianBaoDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    JianBaoDetailContract.Presenter presenter;

    private static final String WECHAT_PAY = "wx";
    private static final String ALIPAY_PAY = "alipay";

    /**
     * Distinct from the literal codes 8 (scanner) and 15 (address list) used below, so
     * onActivityResult can tell the three results apart.
     */
    private static final int PAY_REQUEST_CODE = 1;

    /**
     * The argument is read back in onAttach, so detailId is already set when onCreate builds the
     * presenter.
     */
    public static JianBaoDetailFragment newInstance(String id) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        JianBaoDetailFragment jianBaoDetailFragment = new JianBaoDetailFragment();
        jianBaoDetailFragment.setArguments(bundle);
        return jianBaoDetailFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            detailId = bundle.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter and presenter are built here, once per fragment instance, so both are reused
        // if the view is recreated. The presenter receives the detailId that onAttach set.
        adapter = new JianBaoDetailAdapter(getContext());
        adapter.setLogisticsClickListener(this);
        adapter.setAddressClickListener(this);
        presenter = new JianBaoDetailPresenter((BaseActivity) getActivity(), this, detailId);
        layoutManager = new LinearLayoutManager(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wenwan_jianbao_detail_fragment_layout, null);
        // Binding must come before the init helpers, because all of them dereference bound fields.
        ButterKnife.bind(this, rootView);
        initPtrFrame();
        initRecyclerView();
        initInputWidget();
        return rootView;
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the record; showQuality or onLoadFailed later ends the refresh
                // indicator.
                if (JianBaoDetailFragment.this.presenter != null) {
                    JianBaoDetailFragment.this.presenter.loadDetail(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void initInputWidget() {
        // The widget serves only as a text entry for typing a courier name by hand, so the image
        // and face controls are hidden and the send label is set to R.string.ok.
        inputWidget.setImageLayoutVisible(false);
        inputWidget.setClickListener(this);
        inputWidget.setSendText(getString(R.string.ok));
        inputWidget.setFaceButtonVisible(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts only once the view exists, because the presenter's callbacks touch bound
        // views.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showQuality(final QualityBean bean) {
        // The record is stored before the code check, and onActivityResult writes a newly picked
        // address into it.
        this.qualityBean = bean;
        // The refresh indicator is ended on every response, whether or not the code is "200".
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Only a "200" code updates the screen; any other code leaves the earlier content in
        // place.
        if ("200".equals(bean.code)) {
            tipText.setText(bean.state);
            if (bean.return_address != null) {
                // A record without a return address keeps any address already chosen in this
                // session.
                returnAddress = bean.return_address;
            }

            ArrayList<LayoutInfo> layoutInfos = JianBaoFloorUtils.createLayoutInfos(bean);
            adapter.refreshContentList(layoutInfos);
            // The bar starts visible. Statuses 0 and 3 hide it, statuses 1 and 2 hide it for
            // another user's record, and statuses 4 to 6 or unknown statuses leave it shown.
            bottomLayout.setVisibility(View.VISIBLE);

            // Types 1, 2 and 3 each set their own title, and any other type keeps the current one.
            // Only a host that derives from BaseImpActivity gets a title.
            if (getActivity() instanceof BaseImpActivity) {
                if (bean.type == 1) {
                    ((BaseImpActivity) getActivity()).setTitleName("我要鉴宝");
                } else if (bean.type == 2) {
                    ((BaseImpActivity) getActivity()).setTitleName("抽检详情");
                } else if (bean.type == 3) {
                    ((BaseImpActivity) getActivity()).setTitleName("理赔详情");
                }
            }

            switch (bean.status) {
                case 0:
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 1:
                    // The bar stays visible only when bean.uid equals
                    // LandaRioApplication.uid. The buttons below are still configured
                    // either way.
                    if (!LandaRioApplication.uid.equals(bean.uid)) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    btnLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    // Status 1 hides the pay button, so only cancel can show. Status 2 below does
                    // the same work except that it shows the pay button and wires it.
                    payText.setVisibility(View.GONE);
                    if (bean.type == 3) {
                        cancelText.setText("取消申请理赔");
                    }
                    // Cancel is offered only for types 1 and 3, and type 3 also gets its own label
                    // set just above.
                    cancelText.setVisibility(bean.type == 1 || bean.type == 3 ? View.VISIBLE : View.GONE);
                    if (bean.type == 1 || bean.type == 3) {
                        // This listener replaces any set by an earlier refresh, so the captured
                        // bean is always the latest record.
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelDialog(bean.type);
                            }
                        });
                    }
                    break;
                case 2:
                    // As for status 1, the bar is hidden when the record's uid differs from
                    // LandaRioApplication.uid.
                    if (!LandaRioApplication.uid.equals(bean.uid)) {
                        bottomLayout.setVisibility(View.GONE);
                    }
                    btnLayout.setVisibility(View.VISIBLE);
                    priceLayout.setVisibility(View.GONE);
                    payText.setVisibility(View.VISIBLE);
                    if (bean.type == 3) {
                        cancelText.setText("取消申请理赔");
                    }
                    cancelText.setVisibility(bean.type == 1 || bean.type == 3 ? View.VISIBLE : View.GONE);
                    if (bean.type == 1 || bean.type == 3) {
                        cancelText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showCancelDialog(bean.type);
                            }
                        });
                    }
                    // The checks run in order: a company or an existing send_express, then a
                    // number, then a return address. When send_express is null the first check
                    // guarantees selectedCompany is set for submitExpress.
                    payText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (selectedCompany == null && bean.send_express == null) {
                                ToastUtil.showToast("请填写物流信息");
                                return;
                            }
                            if (adapter != null) {
                                // expressNumber is reread from the adapter on every tap. An empty
                                // entry passes only when send_express already carries a number.
                                expressNumber = adapter.getInputText();
                                if (TextUtils.isEmpty(expressNumber) && (bean.send_express == null || TextUtils.isEmpty(bean.send_express.number))) {
                                    ToastUtil.showToast("请填写物流单号");
                                    return;
                                }

                                if (returnAddress == null) {
                                    ToastUtil.showToast("请添加寄回地址");
                                    return;
                                }

                                if (presenter != null) {
                                    // If send_express exists, the courier step is done and payment
                                    // is requested at once. Otherwise the courier details are
                                    // submitted first, and showExpressResult requests payment when
                                    // that succeeds.
                                    if (bean.send_express != null) {
                                        if (adapter != null) {
                                            // isPayMethodSelected true selects WECHAT_PAY, and
                                            // false selects ALIPAY_PAY.
                                            String payment = adapter.isPayMethodSelected() ? WECHAT_PAY : ALIPAY_PAY;
                                            presenter.requestCharge(payment);
                                        }
                                    } else {
                                        presenter.submitExpress(selectedCompany.logistics, expressNumber);
                                    }
                                }
                            }
                        }
                    });
                    break;
                case 3:
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 4:
                    // Statuses 4, 5 and 6 replace the buttons with a price line; for example, a
                    // check_price of 30 shows "￥30".
                    btnLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceText.setText("￥" + bean.check_price);

                    break;
                case 5:
                    btnLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceText.setText("￥" + bean.check_price);
                    break;
                case 6:
                    btnLayout.setVisibility(View.GONE);
                    priceLayout.setVisibility(View.VISIBLE);
                    priceText.setText("￥" + bean.check_price);
                    break;
            }
        }
    }

    /**
     * Type 1 gets the first message and every other type gets the second. Only confirm calls
     * presenter.cancelQuality; cancel does nothing.
     */
    private void showCancelDialog(int type) {
        CommonUtility.showConfirmDialog(getContext(), "警告", type == 1 ? "确定取消鉴宝吗？" : "您确定取消申请售后吗？如果取消将不能再次申请售后！", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                if (presenter != null) {
                    // A successful cancel comes back through showCancelResult, which reloads the
                    // record.
                    presenter.cancelQuality();
                }
            }
        }, null);
    }

    @Override
    public void onLoadFailed() {
        // This only stops the refresh indicator, so the earlier content stays on screen.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    @Override
    public void showExpressCompany(ExpressCompanyEntity companyEntity) {
        // On "200" the list is cached so later clicks skip the network. The popup then opens at
        // once, answering the click that triggered the load.
        if ("200".equals(companyEntity.code)) {
            expressCompanies = companyEntity;
            if (expressPopup == null) {
                initExpressPopup();
            }
            // The current selection is handed to the popup before the list is set; it is null
            // until a company has been picked.
            expressPopup.addCompany(selectedCompany);
            expressPopup.setCompanies(expressCompanies.list);
            // The popup is anchored to the window's decor view, which needs getActivity to still
            // return the host.
            expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void showReturnAddressResult(BaseEntity entity) {

    }

    @Override
    public void showCharge(Charge charge) {
        // The target class name is built from the app package. For example "com.landario.app"
        // gives "com.landario.app.wxapi.WXPayEntryActivity". The outcome returns to
        // onActivityResult under PAY_REQUEST_CODE.
        if ("200".equals(charge.code)) {
            Intent intent = new Intent();
            String packageName = getContext().getPackageName();
            ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
            intent.setComponent(componentName);
            // charge.data is passed unchanged under the extra key that the payment activity reads.
            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.data);
            startActivityForResult(intent, PAY_REQUEST_CODE);
        }
    }

    @Override
    public void showExpressResult(BaseEntity result) {
        // This is the second step of the status 2 chain: once the courier details are accepted,
        // payment is requested with the method selected in the adapter at that moment.
        if ("200".equals(result.code)) {
            if (adapter != null && presenter != null) {
                String payment = adapter.isPayMethodSelected() ? WECHAT_PAY : ALIPAY_PAY;
                presenter.requestCharge(payment);
            }
        }
    }

    @Override
    public void showCancelResult(BaseEntity entity) {
        if ("200".equals(entity.code)) {
            if (ptrFrame != null) {
                // autoRefresh runs onRefreshBegin, which reloads the record so the bar reflects
                // the cancelled status.
                ptrFrame.autoRefresh();
            }
        }
    }

    /**
     * The host passes its keyboard-aware root layout here. The listener then runs on every layout
     * pass of that root and decides whether the input widget shows.
     */
    public void bindKeyBoardLayout(final KeyBoardRootLayout rootLayout) {
        if (inputWidget != null) {
            inputWidget.setRootLayout(rootLayout);
        }
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (inputWidget != null) {
                    // a height difference above 200 means the soft keyboard is showing
                    int tempHeight = rootLayout.getRootView().getHeight() - rootLayout.getHeight();
                    // For example, a root view 1920 tall and a root layout 1100 tall give 820,
                    // read as keyboard up. Heights of 1920 and 1850 give 70, read as keyboard
                    // down, which also clears inputWidgetVisible. The widget then stays hidden
                    // until the hand-input entry is picked again.
                    if (tempHeight > 200) {
                        inputWidget.setVisibility(inputWidgetVisible ? View.VISIBLE : View.GONE);
                    } else {
                        inputWidgetVisible = false;
                        inputWidget.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initExpressPopup() {
        // Both callers check expressPopup first; a repeat call would only reinstall the same item
        // listener.
        if (expressPopup == null) {
            expressPopup = new ExpressPopupWindow(getContext());
        }
        expressPopup.setExpressItemClickListener(new ExpressAdapter.ExpressItemClickListener() {
            @Override
            public void onItemClick(View view, ExpressCompanyBean bean) {
                expressPopup.dismiss();
                selectedCompany = bean;
                // Picking the entry named R.string.hand_inpud opens the input widget instead of
                // filling the view, and the typed text arrives later in onSendClick.
                if (selectedCompany != null && getString(R.string.hand_inpud).equals(selectedCompany.name)) {
                    inputWidget.setReplyMode(false);
                    inputWidgetVisible = true;
                    inputWidget.setHint("");
                    // The keyboard is requested 250 ms later rather than at once, after the popup
                    // has been dismissed above.
                    inputWidget.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            inputWidget.showKeyboard();
                        }
                    }, 250);
                } else if (selectedCompany != null && selectedLogisticsView != null) {
                    selectedLogisticsView.setText(selectedCompany.name);
                }
            }
        });
    }

    /**
     * Both pass-throughs let the host's measure and layout passes reach the input widget. They do
     * nothing before binding or after unbind, when inputWidget is null.
     */
    public void setInputWidgetOffset(int width, int height) {
        if (inputWidget != null) {
            inputWidget.onMeasureKeyboard(width, height);
        }
    }

    public void setInputWidgetLayout(boolean changed, int l, int t, int r, int b) {
        if (inputWidget != null) {
            inputWidget.onCustomLayout(changed, l, t, r, b);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 8 is the scanner started by onRemarkClick. The scanned text becomes expressNumber
        // and fills the edit that started the scan.
        if (requestCode == 8) {
            if (data != null) {
                expressNumber = data.getStringExtra("result");
                scanNumberEdit.setText(expressNumber);
            }
        } else if (requestCode == 15) {
            if (data != null) {
                returnAddress = (AddressBean) data.getSerializableExtra("address");
                qualityBean.return_address = returnAddress;
                if (presenter != null) {
                    presenter.submitReturnAddress(returnAddress.id);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == PAY_REQUEST_CODE && resultCode == BaseImpActivity.RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if ("success".equals(result)) {
                ToastUtil.showToast("恭喜您支付成功了！");
                if (ptrFrame != null) {
                    ptrFrame.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ptrFrame.autoRefresh();
                        }
                    }, 150);
                }
            } else if ("cancel".equals(result)) {
                ToastUtil.showToast("您取消了支付！");
            } else {
                ToastUtil.showToast("支付失败了");
            }
        }
    }

    @Override
    public void onSendLogisticsClick(View view) {
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
        if (view instanceof TextView) {
            selectedLogisticsView = (TextView) view;
        }
        // With no cached list, the first click only asks the presenter, and showExpressCompany
        // opens the popup when the list arrives.
        if (expressCompanies != null) {
            if (expressPopup == null) {
                initExpressPopup();
            }
            expressPopup.addCompany(selectedCompany);
            expressPopup.setCompanies(expressCompanies.list);

            expressPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        } else if (presenter != null) {
            presenter.loadExpressCompanies();
        }
    }

    @Override
    public void onRemarkClick(View view) {
        if (view instanceof EditText) {
            scanNumberEdit = (EditText) view;
        }
        Intent intent = new Intent(getContext(), CaptureActivity.class);
        // The scanner is started with need set to true, and its result returns under request code
        // 8.
        intent.putExtra("need", true);
        startActivityForResult(intent, 8);
    }

    @Override
    public void onSendClick(View view, String info, String res) {
        // The typed text res becomes selectedCompany.logistics, which submitExpress later sends,
        // and is shown in the view that opened the popup. selectedCompany is the hand-input entry
        // picked in the popup.
        KeyBoardUtils.hideKeyboardForActivity(getActivity());
        if (selectedLogisticsView != null) {
            selectedCompany.logistics = res;
            selectedLogisticsView.setText(res);
        }
    }

    @Override
    public void onImageSelectClick(ImageView view) {

    }

    @Override
    public void onCamaraCancleClick() {

    }

    @Override
    public void onReturnAddressClick(View view) {
        // The address list opens with the current address id preselected when one exists, and the
        // pick returns under request code 15.
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true); // 请求地址
        if (returnAddress != null) {
            intent.putExtra("address_id", returnAddress.id);
        }
        startActivityForResult(intent, 15);
    }

    @Override
    public void onAddAddressClick(View view) {
        // Same as onReturnAddressClick: the pick returns under request code 15 and is handled in
        // onActivityResult.
        Intent intent = new Intent(getContext(), AddressListActivity.class);
        intent.putExtra("need_address", true); // 请求地址
        if (returnAddress != null) {
            intent.putExtra("address_id", returnAddress.id);
        }
        startActivityForResult(intent, 15);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped before the fields are unbound. The presenter and adapter stay
        // with the fragment, and start runs again from onViewCreated if the view is recreated.
        if (presenter != null) {
            presenter.stop();
        }
        ButterKnife.unbind(this);
    }
}
