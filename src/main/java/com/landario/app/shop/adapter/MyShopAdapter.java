/*
 * Drives a RecyclerView screen made of header rows, template content rows and a footer row. It
 * builds on HeaderFooterRecyclerViewAdapter and reads that class's header and content lists,
 * context and image loader. A ShopInfoEntity header becomes a shop card with sales figures and,
 * when status is 1, a three-column dashboard grid; any other header object becomes a login prompt.
 * Each TemplateBean fills a vertical LinearLayout with one 50dp row per module, set off by gray
 * spacers. The login prompt's WeChat click comes from setClickListener, whose listener is handed
 * to each prompt only when that prompt is bound.
 */
package com.landario.app.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DividerGridItemDecoration;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

/**
 * The type arguments make header items Object, content items TemplateBean and footer items Object,
 * so header kinds are told apart by their runtime class.
 */
public class MyShopAdapter extends HeaderFooterRecyclerViewAdapter<Object, TemplateBean, Object> {

    /**
     * Handed to each LoginHolder at bind time, so a later call to setClickListener reaches only
     * prompts that are bound after it.
     */
    private View.OnClickListener clickListener;
    /**
     * A single decoration instance is shared by every shop card grid; bindHeadHolder removes it
     * before adding it, so repeated binds of a recycled holder never stack it.
     */
    private DividerGridItemDecoration itemDecoration = new DividerGridItemDecoration(mContext);

    public MyShopAdapter(Context context) {
        super(context);
    }

    // 1: shop info header, 2: login prompt
    @Override
    protected int getHeaderItemViewType(int position) {
        return mHeaderList.get(position) instanceof ShopInfoEntity ? 1 : 2;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Width always matches the parent; only the login prompt replaces the wrap-content height.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                View view = View.inflate(mContext, R.layout.my_shop_head_info_layout, null);
                holder = new HeadHolder(view);
                break;
            case 2:
                // The login prompt gets a fixed 160dp height converted with the app's density; for
                // example, density 3.0 gives Math.round(480.0) = 480 px.
                layoutParams.height = Math.round(LandaRioApplication.density * 160);
                holder = new LoginHolder(mContext);
                break;
            default:
                // Unknown view types fall back to the same login prompt as type 2.
                layoutParams.height = Math.round(LandaRioApplication.density * 160);
                holder = new LoginHolder(mContext);

                break;
        }

        if (holder != null) {
            // These params replace the root's params, because inflating with a null parent gives
            // the root none from its layout file.
            holder.itemView.setLayoutParams(layoutParams);
        }

        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {

        // This is an empty vertical container whose rows are built in bindStyle8ViewHolder, so a
        // fresh holder shows nothing until it is bound.
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        ));

        return new Style8ViewHolder(linearLayout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {

        // bindFootHolder fills in no data, so the footer shows only the static content of this
        // layout.
        View view = View.inflate(mContext, R.layout.my_shop_no_open_layout, null);
        view.setLayoutParams(new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT
        ));

        return new FootHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatch is by holder class rather than view type. A LoginHolder gets the adapter's
        // current listener and fresh click handlers each time it is bound.
        if (viewHolder instanceof HeadHolder) {
            bindHeadHolder((HeadHolder) viewHolder, position);
        } else if (viewHolder instanceof LoginHolder) {
            ((LoginHolder) viewHolder).setClickListener(clickListener).bindListeners();
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof Style8ViewHolder) {
            bindStyle8ViewHolder((Style8ViewHolder) viewHolder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FootHolder) {
            bindFootHolder((FootHolder) viewHolder, position);
        }
    }

    private void bindHeadHolder(HeadHolder headHolder, int position) {
        // The cast relies on getHeaderItemViewType sending only ShopInfoEntity headers to
        // HeadHolder.
        final ShopInfoEntity info = (ShopInfoEntity) mHeaderList.get(position);

        if (info != null) {
            // Status 1 is the only value that shows the arrow, the dashboard grid and the card
            // click; any other status hides them.
            headHolder.arrowImg
                    .setVisibility(info.status == 1 ? View.VISIBLE : View.GONE);

            headHolder.creditView.setLevel(info.creditLv);

            if (!TextUtils.isEmpty(info.shopname)) {
                headHolder.nameText.setText(info.shopname);
            }
            headHolder.salesText.setText("销量" + info.sales);
            headHolder.fanceText.setText("粉丝" + info.followers);
            // An empty ratio still shows the label, with 0 as its value.
            if (!TextUtils.isEmpty(info.commentRatio)) {
                headHolder.goodText.setText("好评率" + info.commentRatio);
            } else {

                headHolder.goodText.setText("好评率0");
            }

            // The shop avatar is loaded into iconImg through the shared image loader wrapper.
            mImageLoaderWrapper.init(mContext).display(headHolder.iconImg, info.avatar, ImageLoaderWrapper.DisplayOption.imageOption());

            if (info.status == 1) {
                headHolder.dataRecyclerView.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headHolder.dataRecyclerView.getLayoutParams();
                // The grid height is fixed at 130dp, for example 260 px at density 2.0; the six
                // dashboard values fill two rows of three columns.
                layoutParams.height = Math.round(130 * LandaRioApplication.density);
                headHolder.dataRecyclerView.setLayoutParams(layoutParams);

                GridLayoutManager layoutManager = (GridLayoutManager) headHolder.dataRecyclerView.getLayoutManager();

                // Removing first keeps exactly one copy of the shared decoration on this grid,
                // however often the holder is rebound.
                headHolder.dataRecyclerView.removeItemDecoration(itemDecoration);
                headHolder.dataRecyclerView.addItemDecoration(itemDecoration);

                // The layout manager and the adapter are created only on this holder's first
                // status-1 bind and are reused afterwards, so a rebind only refreshes the values.
                if (layoutManager == null) {
                    layoutManager = new GridLayoutManager(mContext, 3);
                    headHolder.dataRecyclerView.setLayoutManager(layoutManager);
                }
                DashBoardAdapter adapter = (DashBoardAdapter) headHolder.dataRecyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new DashBoardAdapter(mContext);
                    headHolder.dataRecyclerView.setAdapter(adapter);
                }

                // Values go into the grid's list in a fixed order: income, products and paid
                // orders make the first row, and sent, received and returned orders make the
                // second. When dashboard is null, the grid keeps whatever values it showed before.
                if (info.dashboard != null) {
                    ArrayList<String> mContentList = adapter.mContentList;
                    mContentList.clear();
                    mContentList.add(info.dashboard.income);
                    mContentList.add(info.dashboard.products);
                    mContentList.add(info.dashboard.ord_pays);
                    mContentList.add(info.dashboard.ord_sends);
                    mContentList.add(info.dashboard.ord_receives);
                    mContentList.add(info.dashboard.ord_returns);


                    adapter.notifyDataSetChanged();
                }

                headHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        String url = "landario://shop?id=" + info.uid;
                        TransferHelper.openLink(mContext, url);
                    }
                });
            } else {

                // Only the grid is hidden here; the arrow was already hidden above. The row click
                // from an earlier status-1 bind is cleared.
                headHolder.dataRecyclerView.setVisibility(View.GONE);
                headHolder.itemView.setOnClickListener(null);
            }
        }
    }

    private void bindFootHolder(FootHolder footHolder, int position) {
    }

    private void bindStyle8ViewHolder(Style8ViewHolder viewHolder, int position) {

        final TemplateBean data = mContentList.get(position);

        if (data != null) {

            ArrayList<ModuleBean> modules = data.modules;

            // Clearing first is needed because the holder is recycled; without it, rows from the
            // previously bound template would stay in front of the new ones.
            viewHolder.container.removeAllViews();

            // A template with no modules leaves the container empty, with no spacers either.
            if (!Tools.isListEmpty(modules)) {

                int size = modules.size();

                for (int moduleIndex = 0; moduleIndex < size; moduleIndex++) {
                    // Only the first content item gets a 10dp gray spacer above its first row, and
                    // every non-empty item gets one after its last row. For example, position 0
                    // with three modules gives spacer, three rows, spacer, and position 2 with two
                    // modules gives two rows, then a spacer.
                    if (position == 0 && moduleIndex == 0) {
                        View view = new View(mContext);
                        int height = Math.round(LandaRioApplication.density * 10);
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                        viewHolder.container.addView(view);
                    }
                    // Passing null always takes the inflate path of addModuleView; the last row
                    // also hides its divider line.
                    addModuleView(viewHolder.container, null, modules.get(moduleIndex), moduleIndex == size - 1);
                    if (moduleIndex == size - 1) {
                        View view = new View(mContext);
                        int height = Math.round(LandaRioApplication.density * 10);
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.color_ebebeb));
                        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));

                        viewHolder.container.addView(view);
                    }
                }
            }
        }
    }

    /**
     * Builds or refreshes one module row. With a null view it inflates the row layout, sizes it to
     * 50dp, keeps the Style8ContentHolder in the view's tag and appends the row to parent. With a
     * given view it reuses the holder from that view's tag and does not add the view again.
     */
    private void addModuleView(ViewGroup parent, View view, final ModuleBean module, boolean isLast) {

        Style8ContentHolder contentHolder;

        if (view == null) {
            view = View.inflate(mContext, R.layout.wenwan_template_style_8, null);

            contentHolder = new Style8ContentHolder(view);

            int height = Math.round(LandaRioApplication.density * 50);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            view.setTag(contentHolder);

            parent.addView(view);
        } else {
            contentHolder = (Style8ContentHolder) view.getTag();
        }

        // The module image is loaded into the row's imageView through the shared image loader
        // wrapper.
        mImageLoaderWrapper.init(mContext).display(contentHolder.imageView, module.img, ImageLoaderWrapper.DisplayOption.imageOption());

        contentHolder.nameText.setText(module.title);

        if ("优惠券".equals(module.title)) {

            contentHolder.rightTipText.setVisibility(View.VISIBLE);
            contentHolder.rightTipText.setText("邀请好友获得更多呦");
            contentHolder.rightTipText.setVisibility(View.GONE);
        } else {

            contentHolder.rightTipText.setVisibility(View.GONE);
        }

        // The divider line is hidden on the last row, which the gray spacer follows.
        contentHolder.line.setVisibility(isLast ? View.GONE : View.VISIBLE);

        // A row click opens the module's url through TransferHelper and passes the module title
        // along with it.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, module.title, module.url);
            }
        });

    }

    /**
     * Holds the shop card views; ButterKnife.bind fills the annotated fields from the inflated
     * head layout and fails if any id is missing.
     */
    class HeadHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.shop_icon_img)
        ImageView iconImg;
        @Bind(R.id.shop_name_text)
        TextView nameText;
        @Bind(R.id.credit_view)
        CreditView creditView;
        @Bind(R.id.shop_info_arrow)
        ImageView arrowImg;
        @Bind(R.id.shop_sales_text)
        TextView salesText;
        @Bind(R.id.shop_fance_text)
        TextView fanceText;
        @Bind(R.id.shop_good_text)
        TextView goodText;
        @Bind(R.id.shop_data_recycler_view)
        RecyclerView dataRecyclerView;

        public HeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Wraps the content row container; the cast requires itemView to be the LinearLayout built in
     * onCreateContentItemViewHolder.
     */
    class Style8ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;

        public Style8ViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }

    /**
     * Used as a plain holder for one module row: it is kept in the row view's tag and is never
     * managed by the RecyclerView.
     */
    class Style8ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.style_8_image_view)
        ImageView imageView;
        @Bind(R.id.style_8_name_text)
        TextView nameText;
        @Bind(R.id.style_8_tip_view)
        View tipView;
        @Bind(R.id.line)
        View line;
        @Bind(R.id.style_8_new_tip_view)
        ImageView newTip;
        @Bind(R.id.style_8_right_tip_text)
        TextView rightTipText;

        public Style8ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the footer's tip text, which is bound by id but never changed by the adapter.
     */
    class FootHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.shop_no_open_tip_text)
        TextView tipText;

        public FootHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Stores the listener for the login prompt's WeChat area; call it before the headers are bound
     * so that it reaches them.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The login prompt inflates its own layout from the given context; its click handlers are
     * installed by bindListeners, not by the constructor.
     */
    class LoginHolder extends RecyclerView.ViewHolder {

        Context context;

        @Bind(R.id.login_wechat_layout)
        LinearLayout wechatLayout;

        @Bind(R.id.other_register_text)
        TextView otherRegisterText;

        private View.OnClickListener clickListener;

        public LoginHolder(Context context) {
            // The layout is inflated with no parent, so onCreateHeaderItemViewHolder supplies its
            // layout params afterwards.
            super(LayoutInflater.from(context).inflate(R.layout.login_select_layout, null));
            this.context = context;

            ButterKnife.bind(this, itemView);
        }

        /**
         * Installs fresh click handlers on each call. The WeChat layout forwards to the holder's
         * listener, reading it at click time, and does nothing while it is null. The register text
         * always starts RegisterSelectActivity from the holder's context.
         */
        public LoginHolder bindListeners() {
            wechatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                }
            });

            otherRegisterText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, RegisterSelectActivity.class);
                    context.startActivity(intent);
                }
            });

            return this;
        }

        /**
         * Returns this so the adapter can chain this call with bindListeners.
         */
        public LoginHolder setClickListener(View.OnClickListener listener) {
            this.clickListener = listener;

            return this;
        }
    }
}
