/*
 * Shows a template's activity list as a vertical RecyclerView nested in this holder, one
 * CommonAuctionHeadHolder per entry, with a fixed gap above each. The constructor configures the
 * inflated root as that inner list when the root is a RecyclerView. bindData creates one inner
 * Adapter per holder and, on later binds, swaps in the new template. The adapter reads
 * template.activitys both for its count and for binding each row.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;

public class AuctionSpecialHolder extends RecyclerView.ViewHolder {
    public RecyclerView recyclerView;

    private Context context;

    public AuctionSpecialHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout
                .template_common_recylerview_layout, null));
        this.context = context;

        if (itemView instanceof RecyclerView) {
            recyclerView = (RecyclerView) itemView;

            LinearLayoutManager layoutManager = new LinearLayoutManager(this.context);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // setHasFixedSize tells the list that its own size does not depend on adapter content,
            // so item changes do not relayout the list itself.
            recyclerView.setHasFixedSize(true);

            recyclerView.clearFocus();

            // Every row, including the first, gets 25 pixels of space above it.
            recyclerView.addItemDecoration(new SpacesItemDecoration(25));
        }
    }

    public void bindData(Object object) {
        if (!(object instanceof TemplateBean)) return;

        TemplateBean item = (TemplateBean) object;

        // An empty or absent activity list leaves the previous adapter contents in place.
        if (item == null || Tools.isListEmpty(item.activitys)) return;

        // On later binds the template is swapped and notifyDataSetChanged rebinds every row, since
        // getItemCount reads the list each time.
        if (adapter == null) {
            adapter = new Adapter(item);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.template = item;
            adapter.notifyDataSetChanged();
        }
    }

    Adapter adapter;

    class Adapter extends RecyclerView.Adapter<CommonAuctionHeadHolder> {
        TemplateBean template;

        public Adapter(TemplateBean template) {
            this.template = template;
        }

        @Override
        public CommonAuctionHeadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(CommonAuctionHeadHolder holder, int position) {
            bindHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return template.activitys.size();
        }

        public CommonAuctionHeadHolder createHolder(ViewGroup parent, int viewType) {
            // viewType and parent are not used: every row is the same holder type, built from the
            // outer context.
            CommonAuctionHeadHolder holder = new CommonAuctionHeadHolder(context);
            return holder;
        }

        public void bindHolder(CommonAuctionHeadHolder holder, int position) {
            holder.bind(template.activitys.get(position));
        }
    }

    class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();

            outRect.top = space;
        }
    }
}
