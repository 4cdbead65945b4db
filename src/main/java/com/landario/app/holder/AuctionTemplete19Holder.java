/*
 * Shows one template block: an optional image that opens bean.url, a title, and a two-column
 * vertical grid of the bean's sub items. The constructor inflates the layout and lets ButterKnife
 * fill the three annotated views. bindData then reads a TemplateBean and reuses the grid's layout
 * manager. It replaces the adapter only when the sub list object changes.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.TemplateBean;
import com.landario.app.midier.adapter.AuctionTemplete19Adapter;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;

public class AuctionTemplete19Holder extends RecyclerView.ViewHolder {
    /**
     * These fields are package-private so the ViewBinder can assign them during ButterKnife.bind.
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.title)
    TextView titleView;
    @Bind(R.id.image)
    ImageView imageView;

    private Context context;
    // The sub item list the current adapter was created with.
    private Object boundSub;

    public AuctionTemplete19Holder(Context activity) {
        // The view is inflated without a parent, so the layout_ attributes on the root element are
        // dropped.
        super(LayoutInflater.from(activity).inflate(R.layout.auction_template19_layout, null));
        ButterKnife.bind(this, itemView);
        context = activity;
    }

    /**
     * Anything that is not a TemplateBean is ignored. An empty title leaves the previous text in
     * place, so a recycled holder keeps its old title.
     */
    public void bindData(Object o) {
        if (o instanceof TemplateBean) {
            final TemplateBean bean = (TemplateBean) o;

            if (bean == null || bean == null) {
                return;
            }


            // The same params object is set back at the end, which makes the RecyclerView request
            // a new layout after the visibility changes.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

            if (!TextUtils.isEmpty(bean.url)) {
                imageView.setVisibility(View.VISIBLE);
                // Each bind replaces the listener, so a tap opens the url of the bean bound last.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(context, bean.url);
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(bean.title)) {
                titleView.setText(bean.title);
            }
            if (!Tools.isListEmpty(bean.sub)) {
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setHasFixedSize(true);
                recyclerView.clearFocus();
                // The layout manager and adapter are created on the first bind with sub items; the
                // layout manager is reused on later binds, the adapter only while the sub items stay the same.
                GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
                if (gridLayoutManager == null) {
                    gridLayoutManager = new GridLayoutManager(context, 2);
                    gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    recyclerView.setLayoutManager(gridLayoutManager);
                }
                AuctionTemplete19Adapter templete19Adapter = (AuctionTemplete19Adapter) recyclerView.getAdapter();
                // The check compares references. A new list object with equal contents still
                // builds a new adapter, while the same list object with changed contents keeps the
                // old adapter.
                if (templete19Adapter == null || boundSub != bean.sub) {
                    templete19Adapter = new AuctionTemplete19Adapter(context, bean.sub);
                    recyclerView.setAdapter(templete19Adapter);
                    boundSub = bean.sub;
                }

            } else {
                recyclerView.setVisibility(View.GONE);
            }

            recyclerView.setLayoutParams(layoutParams);

        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        public SpacesItemDecoration() {

        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // These are fixed pixel offsets: neighbouring items end up 20px apart side by side and
            // 40px apart vertically.
            outRect.top = 20;
            outRect.bottom = 20;
            outRect.left = 10;
            outRect.right = 10;
        }
    }
}
