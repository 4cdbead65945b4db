/*
 * Shows the publish conditions for one listing type, plus a send button that opens the publish
 * screen. The type string comes in the fragment arguments, is read in onAttach, and is passed to
 * the presenter built in onCreate. The presenter then drives the view through showConditions,
 * showMessage, showTipTitle and setSubmitEnabled. Conditions are first requested by
 * presenter.start on the first resume and are reloaded on each later resume. While the view
 * exists, the fragment is registered on the default EventBus, and a FinishEditPicEvent closes the
 * host activity.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.BaseBtnBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.mic_auction.jiangba.contract.BaPublishConditionContract;
import com.landario.app.mic_auction.jiangba.presenter.BaPublishConditionPresenter;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaPublishConditionFragment extends BaseFragment implements BaPublishConditionContract.View {
    /**
     * Listing type from the arguments. "1" and "2" each pick their own labels, and any other
     * value, null included, falls through to the third.
     */
    private String type;
    private EventBus eventBus;

    private BaPublishConditionContract.Presenter presenter;

    /**
     * Tells onResume whether to call presenter.start or presenter.loadConditions.
     */
    private boolean firstResume = true;

    @Bind(R.id.jiangba_condition_layout)
    LinearLayout conditionLayout;
    @Bind(R.id.jiangba_condition_tip_name_text)
    TextView tipNameText;
    @Bind(R.id.jiangba_condition_tip_text)
    TextView tipText;
    @Bind(R.id.jiangba_condition_send_text)
    TextView sendText;

    public static BaPublishConditionFragment newInstance(String type) {
        BaPublishConditionFragment baPublishConditionFragment = new BaPublishConditionFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        baPublishConditionFragment.setArguments(args);
        return baPublishConditionFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        // Without arguments, type stays null, which setupSendButton treats as the third type.
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so type has already been read when it is passed to the
        // presenter.
        presenter = new BaPublishConditionPresenter((BaseActivity) getActivity(), this, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jiangba_publish_condition_fragment, null);
        ButterKnife.bind(this, view);
        eventBus = EventBus.getDefault();
        // Registering here is paired with unregistering in onDestroyView, so events reach the
        // fragment only while its views are bound.
        eventBus.register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupSendButton();
    }

    private void setupSendButton() {
        String text;
        if ("1".equals(type)) {
            text = "发布拍品";
        } else if ("2".equals(type)) {
            text = "发布降品";
        } else {
            text = "发布一口价";
        }
        sendText.setText(text);
        sendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type is passed on so the publish screen shows the same listing type, with a
                // title chosen by the same type rules as the button label.
                Intent publishIntent = new Intent(getActivity(), BaPublishActivity.class);
                publishIntent.putExtra("type", type);
                String title;
                if ("1".equals(type)) {
                    title = "拍品信息";
                } else if ("2".equals(type)) {
                    title = "降品信息";
                } else {
                    title = "一口价信息";
                }
                publishIntent.putExtra("wwm_title", title);
                startActivity(publishIntent);
            }
        });

    }

    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onLoaded() {

    }

    @Override
    public void showConditions(ArrayList<BaseBtnBean> baseBtnBeans) {
        // The list is rebuilt from scratch on every call, so a reload after resume replaces the
        // old rows instead of adding to them. A null or empty list leaves the layout empty.
        conditionLayout.removeAllViews();
        if (!Tools.isListEmpty(baseBtnBeans)) {
            int size = baseBtnBeans.size();
            // Sizes are dp values converted to pixels with the app's density: rows are 50 dp tall
            // and dividers are inset 10 dp. Divider thickness rounds density*0.7+0.2, so density 3
            // gives round(2.3) = 2 px and density 1 gives round(0.9) = 1 px.
            int h_50 = Math.round(LandaRioApplication.density * 50);
            int h_1 = Math.round(LandaRioApplication.density * 0.7f + 0.2f);
            int h_10 = Math.round(LandaRioApplication.density * 10);
            for (int i = 0; i < size; i++) {
                final BaseBtnBean bean = baseBtnBeans.get(i);
                View itemView = View.inflate(getActivity(), R.layout.bar_condition_item_layout, null);
                TextView itemNameText = (TextView) itemView.findViewById(R.id.ba_condition_item_name);
                TextView itemActionText = (TextView) itemView.findViewById(R.id.ba_condition_item_btn);
                itemNameText.setText(bean.content);
                itemActionText.setText(bean.btn_text);
                // An empty btn_url disables the action text and hides the arrow. The value
                // "FAILED" keeps it enabled but with no arrow and no click handler. Any other
                // value shows the arrow and opens that link on tap.
                if (!TextUtils.isEmpty(bean.btn_url)) {
                    itemActionText.setEnabled(true);
                    if ("FAILED".equals(bean.btn_url)) {
                        itemActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    } else {
                        itemActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_setting_right_arrow, 0);
                        itemActionText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TransferHelper.openLink(getActivity(), bean.btn_url);
                            }
                        });
                    }
                } else {
                    itemActionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    itemActionText.setEnabled(false);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_50);
                itemView.setLayoutParams(lp);
                conditionLayout.addView(itemView);
                // Dividers go only between rows, so three beans add five children: row, divider,
                // row, divider, row.
                if (i < (size - 1)) {
                    View view = new View(getActivity());
                    view.setBackgroundResource(R.color.color_ebebeb);
                    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h_1);
                    llp.leftMargin = h_10;
                    view.setLayoutParams(llp);
                    conditionLayout.addView(view);
                }
            }
        }
    }

    @Override
    public void showMessage(String msg) {
        // An empty message is ignored, so the previous tip text stays. Otherwise the message is
        // rendered as HTML.
        if (!TextUtils.isEmpty(msg)) {
            tipText.setText(Html.fromHtml(msg));
        }
    }

    @Override
    public void showTipTitle(String title) {
        tipNameText.setText(title);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        sendText.setEnabled(enabled);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts the presenter. Later resumes, such as coming back from the
        // publish screen, only call loadConditions.
        if (firstResume) {
            if (presenter != null) {
                presenter.start();
            }
            firstResume = false;
        } else {
            if (presenter != null) {
                presenter.loadConditions();
            }
        }
    }

    @Subscribe
    public void onEvent(FinishEditPicEvent event) {
        // Closes the host activity when a FinishEditPicEvent is posted on the default bus while
        // this fragment is registered.
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // Undoes both setup steps of onCreateView: it leaves the bus and nulls the bound view
        // fields.
        super.onDestroyView();
        eventBus.unregister(this);
        ButterKnife.unbind(this);
    }
}
