/*
 * Lets the user exchange points for a physical gift. Once the view exists, it fetches the gift and
 * the saved delivery address and fills in the form. The submit button posts the edited address
 * with the gift id, then replaces this screen with the result screen. Both requests are tagged
 * with this class's simple name, so onDestroyView can cancel them together. The remaining point
 * count comes from the arguments, not from the server.
 */
package com.landario.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.activity.ExchangeFinishActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.GiftExchangeEntity;
import com.landario.app.bean.Product;
import com.landario.app.task.GiftExchangeImpTask;
import com.landario.app.task.GiftSubmitExchangeImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

/**
 * 实物礼品兑换：填写收货信息后提交兑换，结果页为ExchangeFinishActivity
 */
public class KindExchangeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView productImage;
    private TextView productNameText;
    private TextView costPointText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText addressEdit;

    private String giftId;
    private int point;
    /**
     * Both stay null until loading succeeds, and submitting reuses the loaded address.
     */
    private Product gift;
    private AddressBean address;

    /**
     * gid selects the gift to load and to submit, while point is only shown in the cost line.
     */
    public static KindExchangeFragment newInstance(String gid, int point) {
        KindExchangeFragment fragment = new KindExchangeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("gid", gid);
        bundle.putInt("point", point);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            giftId = bundle.getString("gid");
            point = bundle.getInt("point");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kind_exchange_fragment_layout, null);
        productImage = (ImageView) view.findViewById(R.id.kind_product_image);
        productNameText = (TextView) view.findViewById(R.id.kind_product_name_text);
        costPointText = (TextView) view.findViewById(R.id.kind_cost_point_text);
        nameEdit = (EditText) view.findViewById(R.id.kind_name_edit_text);
        phoneEdit = (EditText) view.findViewById(R.id.kind_phone_edit_text);
        addressEdit = (EditText) view.findViewById(R.id.kind_address_edit_text);
        view.findViewById(R.id.kind_submit_text).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreate, so the widgets it fills have already been
        // found.
        loadExchange();
    }

    /**
     * 取礼品信息和默认收货地址
     */
    private void loadExchange() {
        GiftExchangeImpTask task = new GiftExchangeImpTask(getActivity()) {
            @Override
            protected void onSuccess(GiftExchangeEntity entity) {
                // Any response other than code "200" leaves the form empty. A null getView means
                // the view was destroyed before the answer arrived, so the widgets must not be
                // touched.
                if (entity == null || !"200".equals(entity.code) || getView() == null) {
                    return;
                }
                gift = entity.gift;
                address = entity.address;
                if (gift != null) {
                    productNameText.setText(gift.name);
                    // With exp 500 and point 1200, this reads 消耗500积分（剩余1200积分）, and the second
                    // number is the passed-in balance unchanged.
                    costPointText.setText("消耗" + gift.exp + "积分（剩余" + point + "积分）");
                    // Only the first picture is shown, and no image is loaded when the list is
                    // empty.
                    if (!Tools.isListEmpty(gift.pics)) {
                        ImageLoaderFactory.getInstance().init(getContext()).display(productImage, gift.pics.get(0), ImageLoaderWrapper.DisplayOption.imageOption());
                    }
                }
                if (address != null) {
                    nameEdit.setText(address.fullname);
                    phoneEdit.setText(address.mobile);
                    addressEdit.setText(address.detail);
                }
            }

            @Override
            protected String getGroup() {
                return KindExchangeFragment.class.getSimpleName();
            }
        };
        task.giftId = giftId;
        task.setShowLoading(true);
        task.excuteGetRequest(GiftExchangeEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.kind_submit_text:
                submitExchange();
                break;
        }
    }

    private void submitExchange() {
        String name = nameEdit.getText().toString().trim();
        String phone = phoneEdit.getText().toString().trim();
        String detail = addressEdit.getText().toString().trim();
        // Each field is trimmed first, so input of only spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(detail)) {
            ToastUtil.showToast("请填写完整的收货信息！");
            return;
        }
        // Editing the loaded address keeps any other fields the server gave it. Without one, a new
        // bean carries just the three typed values.
        AddressBean bean = address == null ? new AddressBean() : address;
        bean.fullname = name;
        bean.mobile = phone;
        bean.detail = detail;
        GiftSubmitExchangeImpTask task = new GiftSubmitExchangeImpTask(getActivity()) {
            @Override
            protected void onSuccess(BaseEntity entity) {
                // A null activity means the fragment was detached before the answer arrived, so
                // there is nothing to start the result screen from.
                if (entity == null || getActivity() == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), ExchangeFinishActivity.class);
                // 成功带礼品，失败带原因
                if ("200".equals(entity.code)) {
                    intent.putExtra("product", gift);
                } else {
                    intent.putExtra("message", entity.message);
                }
                startActivity(intent);
                // Finishing the host takes the form off the back stack, so going back from the
                // result screen does not return to it.
                getActivity().finish();
            }

            @Override
            protected String getGroup() {
                return KindExchangeFragment.class.getSimpleName();
            }
        };
        task.giftid = giftId;
        task.bean = bean;
        task.setShowLoading(true);
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both tasks' getGroup return this same tag, so one call cancels whichever request is
        // still pending once the view is gone.
        HttpUtils.cancelRequestsForTag(KindExchangeFragment.class.getSimpleName());
    }
}
