/*
 * Shows a template as a title above a horizontal strip of sub-items, and hides the strip when
 * there are none. The constructor inflates the layout and binds the two views. bindData sizes the
 * strip from the screen width and creates the layout manager and AuctionTemplete18Adapter only the
 * first time. It hands the sub list to the adapter on every bind.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TemplateBean;
import com.landario.app.midier.adapter.AuctionTemplete18Adapter;
import com.landario.app.utils.Tools;

public class AuctionTemplete18Holder extends RecyclerView.ViewHolder {

    private Context context;

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    public AuctionTemplete18Holder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.auction_templete_18_layout, null));
        this.context = context;
        ButterKnife.bind(this,itemView);
    }

    public void bindData(Object data) {
        if (!(data instanceof TemplateBean)) return;

        TemplateBean item = (TemplateBean) data;
        if (item == null) return;

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                recyclerView.getLayoutParams();
        if (item != null) {
            if (!Tools.isListEmpty(item.sub)) {
                // An empty title keeps the view's existing text, which on a recycled holder is the
                // previous template's title.
                if (!TextUtils.isEmpty(item.title))
                    title.setText(item.title);

                recyclerView.setVisibility(View.VISIBLE);

                // The height is 19/75 of the screen width. For example, 1080px gives round(273.6)
                // = 274px.
                layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 75 * 19);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                }

                AuctionTemplete18Adapter adapter = (AuctionTemplete18Adapter) recyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new AuctionTemplete18Adapter(context);
                    recyclerView.setAdapter(adapter);
                }

                adapter.refreshContentList(item.sub);
            } else {
                // With no sub-items the strip is hidden, and its height keeps its last value.
                recyclerView.setVisibility(View.GONE);
            }
            recyclerView.setLayoutParams(layoutParams);
        }
    }
}
