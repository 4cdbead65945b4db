/*
 * Shows the current margin amount and lets the user ask to withdraw it. newInstance stores a
 * MarginAmountBean and a type, onAttach reads them, and onViewCreated fills the texts. It then
 * chooses between an underlined withdraw link and a tip, based on marginAmount.action and the
 * type. Confirming the popup dialog sends a DepositRefundImpTask. On code "200" with a
 * Margin_PayOrWithdraw_Activity host, it posts a MarginWithdrawEvent and then either finishes the
 * activity for type "1" or reloads it for any other type.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.activity.Margin_PayOrWithdraw_Activity;
import com.landario.app.bean.MarginAmountBean;
import com.landario.app.event.MarginWithdrawEvent;
import com.landario.app.task.DepositRefundImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.widget.PopupDialog;

import org.greenrobot.eventbus.EventBus;

public class MarginWithdrawFragment extends BaseFragment {

    @Bind(R.id.margin_pay_price_text) TextView priceText;
    @Bind(R.id.margin_pay_withdraw_text) TextView withdrawText;
    @Bind(R.id.tip_text) TextView tipText;
    @Bind(R.id.margin_pay_withdraw_tip_text) TextView withdrawTipText;

    MarginAmountBean marginAmount;
    /**
     * "1" selects the margin texts and finish-on-success. Any other value selects the consumer
     * texts and reload, and "2" also controls the tip shown when there is no action.
     */
    private String refundType;
    public static BaseFragment newInstance(MarginAmountBean marginAmount, String type){

        BaseFragment fragment = new MarginWithdrawFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", marginAmount);
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle bundle = getArguments();
        if (bundle != null){

            marginAmount = (MarginAmountBean) bundle.getSerializable("entity");
            refundType = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_margin_withdraw_layout, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // marginAmount is dereferenced directly here, so it must have arrived non-null through the
        // arguments.
        priceText.setText("" + marginAmount.amount);
        withdrawText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the confirm button sends the refund request. Cancel and dismissing the
                // dialog do nothing.
                PopupDialog.showTwoButtons(getActivity(),"", "1".equals(refundType) ? getString(R.string.margin_withdraw_tip) : getString(R.string.consume_margin_withdraw_tip),

                        getString(R.string.cancle), "确认提现", new PopupDialog.OnDialogClickListener() {
                            @Override
                            public void onCancleClick(View v) {

                            }

                            @Override
                            public void onConfirmClick(View v) {

                                requestRefund();
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
            }
        });

        // A non-empty action shows the underlined link and hides the tip. An empty action with
        // type "2" hides the link and shows marginAmount.tip. An empty action with any other type
        // leaves both views as the layout defines them.
        if (!TextUtils.isEmpty(marginAmount.action)){

            withdrawText.setVisibility(View.VISIBLE);
            // setFlags replaces the paint's whole flag set with the underline flag alone.
            withdrawText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
            withdrawText.setText("1".equals(refundType) ? "提现" : "申请提现");
            withdrawTipText.setVisibility(View.GONE);
        }
        else {

            if ("2".equals(refundType)){

                withdrawText.setVisibility(View.GONE);
                withdrawTipText.setVisibility(View.VISIBLE);
                withdrawTipText.setText(marginAmount.tip);
            }
        }
        tipText.setText(marginAmount.content);
    }

    private void requestRefund() {

        DepositRefundImpTask refundImpTask = new DepositRefundImpTask(getActivity()) {
            @Override
            protected String getGroup() {

                return MarginWithdrawFragment.class.getName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {

                // A null entity, a non-"200" code, or a host that is not
                // Margin_PayOrWithdraw_Activity leaves the screen unchanged.
                if (entity != null && "200".equals(entity.code)){

                    if (MarginWithdrawFragment.this.getActivity() instanceof Margin_PayOrWithdraw_Activity){

                        EventBus.getDefault().post(new MarginWithdrawEvent());

                        if ("1".equals(refundType)){

                            // Finishing is posted 50 ms later through tipText's handler rather
                            // than called directly.
                            tipText.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    MarginWithdrawFragment.this.getActivity().finish();
                                }
                            }, 50);
                        }
                        else {

                            ((Margin_PayOrWithdraw_Activity)MarginWithdrawFragment.this.getActivity()).reload();
                        }
                    }
                }
            }
        };
        // Set before excutePostRequest so that the type is sent with the refund request.
        refundImpTask.type = refundType;
        refundImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Matches getGroup, so refund requests still in flight are cancelled once the views are
        // destroyed.
        HttpUtils.cancelRequestsForTag(MarginWithdrawFragment.class.getName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
