/*
 * Lets the user pay a margin deposit by WeChat or Alipay and reports the outcome. newInstance
 * packs a MarginAmountBean and a type string into the arguments, onAttach reads them back, and
 * onViewCreated fills the texts with WeChat preselected. Tapping the pay text sends a
 * DepositChargeImpTask with the chosen channel and type. A charge with code "200" is handed to a
 * payment activity started for result, and onActivityResult turns its "pay_result" into a toast
 * plus, on success, an event and a reload of the host. Charge requests are cancelled by group once
 * the view is destroyed.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.activity.Margin_PayOrWithdraw_Activity;
import com.landario.app.bean.Charge;
import com.landario.app.bean.MarginAmountBean;
import com.landario.app.event.MarginWithdrawEvent;
import com.landario.app.task.DepositChargeImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class MarginPayFragment extends BaseFragment implements View.OnClickListener{

    /**
     * These channel codes are sent as the task's channel, and selectPayChannel keeps payChannel
     * set to one of them.
     */
    private static final String WX_CHANNEL = "wx";
    private static final String ALIPAY_CHANNEL = "alipay";

    @Bind(R.id.auction_pay_wechat_layout) RelativeLayout wechatPayLayout;
    @Bind(R.id.auction_pay_alipay_layout) RelativeLayout alipayLayout;
    @Bind(R.id.margin_pay_text) TextView marginPayText;
    @Bind(R.id.tip_text) TextView tipText;
    @Bind(R.id.margin_pay_price_text) TextView payPriceText;

    /**
     * Set only from the arguments in onAttach. onViewCreated dereferences it without a check, so
     * the fragment must be built through newInstance with a non-null bean.
     */
    MarginAmountBean marginAmount;
    private String payChannel;
    /**
     * "1" selects the margin_pay_btn label and any other value selects consumer_margin_pay_btn.
     * The value is also sent with the charge request.
     */
    private String payType;
    /**
     * The same code is passed to startActivityForResult in onChargeResult, so onActivityResult
     * reacts only to that payment activity's reply.
     */
    private static final int REQUEST_CODE_PAY = 1;

    /**
     * Values go through the argument Bundle under "entity" and "type" so that onAttach can read
     * them back when the fragment is attached.
     */
    public static BaseFragment newInstance(MarginAmountBean marginAmount, String payType){

        BaseFragment fragment = new MarginPayFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", marginAmount);
        bundle.putString("type", payType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null){

            marginAmount = (MarginAmountBean) bundle.getSerializable("entity");
            payType = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's layout params are not taken from a container.
        View view = inflater.inflate(R.layout.wenwan_margin_pay_layout, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run after ButterKnife.bind because it touches the bound layouts. Defaulting to
        // WeChat means payChannel is set before the pay text can be tapped.
        selectPayChannel(true);
        wechatPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        marginPayText.setOnClickListener(this);
        tipText.setText(marginAmount.content);
        payPriceText.setText("" + marginAmount.needamount);
        // The amount's string form is passed as the format argument of the chosen string resource.
        // For example, a needamount of 500 is inserted as "500" at the string's placeholder.
        marginPayText.setText(getString("1".equals(payType) ? R.string.margin_pay_btn : R.string.consumer_margin_pay_btn, "" + marginAmount.needamount));
    }

    private void selectPayChannel(boolean isWechat) {

        // Exactly one of the two layouts ends up selected, so their selected state shows the
        // active channel.
        wechatPayLayout.setSelected(isWechat);
        alipayLayout.setSelected(!isWechat);
        payChannel = isWechat ? WX_CHANNEL : ALIPAY_CHANNEL;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.auction_pay_alipay_layout:
                selectPayChannel(false);
                break;
            case R.id.auction_pay_wechat_layout:
                selectPayChannel(true);
                break;

            case R.id.margin_pay_text:
                // The button is disabled and re-enabled 100 ms later to swallow rapid double taps.
                // The request itself is not tracked, so a tap after that delay sends another
                // charge request.
                marginPayText.setEnabled(false);

                marginPayText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        marginPayText.setEnabled(true);
                    }
                }, 100);

                requestCharge();
                break;
        }
    }

    private void requestCharge() {

        DepositChargeImpTask chargeImpTask = new DepositChargeImpTask(getActivity()) {

            @Override
            protected void onSuccess(Charge entity) {

                onChargeResult(entity);
            }

            @Override
            protected String getGroup() {

                // This group tags the request so that onDestroyView can cancel it through
                // HttpUtils.cancelRequestsForTag with the same name.
                return MarginPayFragment.class.getName();
            }

            protected void onChargeResult(Charge charge){

                // Only code "200" starts payment. A null charge or any other code ends here with
                // no feedback.
                if (charge != null && "200".equals(charge.code)){

                    Intent intent = new Intent();
                    String packageName = MarginPayFragment.this.getActivity().getPackageName();
                    // The target is resolved by class name inside this app's own package as
                    // packageName + ".wxapi.WXPayEntryActivity", and it receives charge.data under
                    // the com.pingplusplus charge extra key.
                    ComponentName componentName = new ComponentName(packageName, packageName+".wxapi.WXPayEntryActivity");
                    intent.setComponent(componentName);

                    intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", charge.data);
                    MarginPayFragment.this.startActivityForResult(intent, REQUEST_CODE_PAY);
                }
            }
        };
        // Both fields must be set before excutePostRequest so that they are included in the
        // request.
        chargeImpTask.channel = payChannel;
        chargeImpTask.type = payType;
        chargeImpTask.excutePostRequest(Charge.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK reply to REQUEST_CODE_PAY is read. A "pay_result" of "success" or "cancel"
        // picks its own toast, and any other value, including a missing one, shows the failure
        // toast.
        if (requestCode == REQUEST_CODE_PAY && resultCode == Activity.RESULT_OK){

            String result = data.getExtras().getString("pay_result");

            if ("success".equals(result)){

                ToastUtil.showToast("恭喜您支付成功了！");

                // The event reaches all subscribers, while only a Margin_PayOrWithdraw_Activity
                // host is reloaded directly.
                EventBus.getDefault().post(new MarginWithdrawEvent());

                if (Margin_PayOrWithdraw_Activity.class.isInstance(getActivity()))
                    ((Margin_PayOrWithdraw_Activity)getActivity()).reload();
            }
            else if ("cancel".equals(result))
            {
                ToastUtil.showToast("您取消了支付！");
            }
            else {

                ToastUtil.showToast("支付失败了");
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Uses the same tag as getGroup, so charge requests still in flight are cancelled once the
        // views are gone.
        HttpUtils.cancelRequestsForTag(MarginPayFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
