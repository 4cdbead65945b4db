/*
 * Displays one constellation fortune, taken from a ConstellationBean. The bean comes from the
 * arguments bundle in onAttach, or from setBean later. refreshView renders it once the view
 * exists, picking a layout by the bean's `type`. For "today" and "tomorrow" it fills fixed labeled
 * text views in `style1Layout`. For "week", "month" and "year" it rebuilds a list of rows inside
 * `style2Layout`. Any other type leaves the views as they were. Views are bound by ButterKnife in
 * onCreateView and unbound in onDestroyView.
 */
package com.landario.app.calendar.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.ConstellationBean;
import com.landario.app.bean.FateBean;
import com.landario.library.base.fragment.BaseFragment;

public class ConstellationFragment extends BaseFragment {

    /**
     * These fields are set by ButterKnife.bind in onCreateView and set back to null in
     * onDestroyView, so they are usable only while the view exists.
     */
    @Bind(R.id.constellation_date_text)
    TextView dateText;
    @Bind(R.id.constellation_lucky_color_text)
    TextView luckyColorText;
    @Bind(R.id.constellation_love_text)
    TextView loveText;
    @Bind(R.id.constellation_lucky_number_text)
    TextView luckyNumberText;
    @Bind(R.id.constellation_health_text)
    TextView healthText;
    @Bind(R.id.constellation_wealth_number_text)
    TextView wealthNumberText;
    @Bind(R.id.constellation_magnate_text)
    TextView magnateText;
    @Bind(R.id.constellation_des_text)
    TextView desText;

    @Bind(R.id.constellation_1_style_layout)
    LinearLayout style1Layout;
    @Bind(R.id.constellation_2_style_layout)
    LinearLayout style2Layout;

    private ConstellationBean bean;

    /**
     * Created on first use in bindFate and reused for every labeled field, so each use must reset
     * both its text and its spans.
     */
    private SpannableStringBuilder spanBuilder;
    private ForegroundColorSpan highlightSpan;

    /**
     * The bean is stored under the key "extra", which onAttach reads back; it must be Serializable
     * to go into the bundle.
     */
    public static ConstellationFragment newInstance(ConstellationBean bean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", bean);
        ConstellationFragment fragment = new ConstellationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Reads the bean on every attach, so a recreated fragment gets its bean back from the
            // arguments.
            bean = (ConstellationBean) bundle.getSerializable("extra");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.constellation_fragment_layout, null);
        // Binding must happen here, before onViewCreated calls refreshView, which reads the bound
        // views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshView();
    }

    /**
     * `bean` must not be null, since equals is called on it. An equal bean causes no redraw. If
     * the view does not exist yet, the bean is only stored and is shown later by onViewCreated.
     */
    public void setBean(ConstellationBean bean) {
        if (!bean.equals(this.bean)) {
            this.bean = bean;
            refreshView();
        }
    }

    private void refreshView() {
        // Guards calls from setBean that arrive before the view is created; `bean.fate` is
        // expected to be non-null for every handled type.
        if (bean != null && getView() != null) {
            if ("today".equals(bean.type)) {
                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                bindFate(bean.fate.today);
            } else if ("tomorrow".equals(bean.type)) {
                style1Layout.setVisibility(View.VISIBLE);
                style2Layout.setVisibility(View.GONE);
                bindFate(bean.fate.tomorrow);
            } else if ("week".equals(bean.type)) {
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.VISIBLE);
                bindDetailList(bean.fate.week);
            } else if ("month".equals(bean.type)) {
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.VISIBLE);
                bindDetailList(bean.fate.month);
            } else if ("year".equals(bean.type)) {
                style1Layout.setVisibility(View.GONE);
                style2Layout.setVisibility(View.VISIBLE);
                bindDetailList(bean.fate.year);
            }
        }
    }

    /**
     * Fields whose content is empty are skipped by setLabeledText and keep whatever text they
     * showed before; `date` and `presummary` are always set.
     */
    private void bindFate(FateBean.Data fate) {
        if (fate != null) {
            dateText.setText(fate.date);

            if (spanBuilder == null) {
                spanBuilder = new SpannableStringBuilder();
            }

            if (highlightSpan == null) {
                highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_323232));
            }

            setLabeledText(luckyColorText, "幸运颜色", fate.color);
            setLabeledText(loveText, "爱情运势", fate.love);
            setLabeledText(luckyNumberText, "幸运数字", fate.number);
            setLabeledText(healthText, "健康运势", fate.health);
            setLabeledText(wealthNumberText, "财运运势", fate.money);
            setLabeledText(magnateText, "贵人星座", fate.star);
            desText.setText(fate.presummary);
        }
    }

    /**
     * The span starts after the label and its two spaces. For example, a 4-character label with
     * 3-character content gives 9 characters, with the color span over indices 6 to 9. Only the
     * content is colored.
     */
    private void setLabeledText(TextView textView, String label, String content) {
        if (!TextUtils.isEmpty(content)) {
            // Reset both the spans and the text of the shared builder so the previous field's
            // content and span do not carry over.
            spanBuilder.clearSpans();
            spanBuilder.clear();
            spanBuilder.append(label).append("  ").append(content);
            spanBuilder.setSpan(highlightSpan, label.length() + 2, spanBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spanBuilder);
        }
    }

    /**
     * Rows are added in a fixed order (summary, health, job, love, money, career), and each empty
     * field is skipped. For example, if only health and money are set, two rows appear.
     */
    private void bindDetailList(FateBean.Data data) {
        if (data != null) {
            dateText.setText(data.date);

            TextView nameTextView;
            TextView contentTextView;

            // Clearing first keeps a rebind from appending a second copy of every row.
            style2Layout.removeAllViews();

            if (!TextUtils.isEmpty(data.summary)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("综合");
                contentTextView.setText(data.summary);
                style2Layout.addView(view);
            }

            if (!TextUtils.isEmpty(data.health)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("健康");
                contentTextView.setText(data.health);
                style2Layout.addView(view);
            }

            if (!TextUtils.isEmpty(data.job)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("求职");
                contentTextView.setText(data.job);
                style2Layout.addView(view);
            }

            if (!TextUtils.isEmpty(data.love)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("恋情");
                contentTextView.setText(data.love);
                style2Layout.addView(view);
            }

            if (!TextUtils.isEmpty(data.money)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("财运");
                contentTextView.setText(data.money);
                style2Layout.addView(view);
            }

            if (!TextUtils.isEmpty(data.career)) {
                View view = View.inflate(getContext(), R.layout.constellation_detail_item_layout, null);
                nameTextView = (TextView) view.findViewById(R.id.constellation_detail_item_name_text);
                contentTextView = (TextView) view.findViewById(R.id.constellation_detail_item_content_text);
                nameTextView.setText("工作");
                contentTextView.setText(data.career);
                style2Layout.addView(view);
            }

            // Hide the divider of the last item
            int count = style2Layout.getChildCount();
            // Skips hiding when every field was empty and no rows were added.
            if (count > 0) {
                View lastChild = style2Layout.getChildAt(count - 1);
                lastChild.findViewById(R.id.constellation_detail_item_line_view).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Unbinding after super nulls the bound views, so refreshView's getView check must stop any
     * later rendering.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
