/*
 * Lists express companies in a RecyclerView as fixed-height rows with a logo and name, with no
 * header or footer rows built. setSelectedCompany stores one company and redraws all rows. Each
 * bind then marks its row's itemView selected when that row's bean equals the stored one. Row taps
 * are handed to an optional ExpressItemClickListener with the tapped company.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

public class ExpressAdapter extends HeaderFooterRecyclerViewAdapter<Object, ExpressCompanyBean, Object> {

    /**
     * Compared with ExpressCompanyBean.equals on each bind, so a match means the same object
     * unless that class overrides equals.
     */
    private ExpressCompanyBean selectedCompany;

    public ExpressAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup viewGroup, int i) {
        View view = View.inflate(mContext, R.layout.express_company_item_layout, null);
        // Each row is 73 dp tall, e.g. 219 px at density 3.0. It is set explicitly because the
        // view is inflated with no parent and loses its XML layout params.
        int height = Math.round(73 * LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        view.setLayoutParams(params);
        return new ContentHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup viewGroup, int i) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ContentHolder) {
            ContentHolder holder = (ContentHolder) viewHolder;
            final ExpressCompanyBean company = mContentList.get(i);
            holder.nameText.setText(company.name);
            mImageLoaderWrapper.init(mContext).display(holder.logoImg, company.logo, ImageLoaderWrapper.DisplayOption.imageOption());
            // Set on every bind, so a recycled row drops a stale selected state; how selection
            // looks depends on the row's state drawables.
            holder.itemView.setSelected(company.equals(selectedCompany));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so setItemClickListener also affects
                    // rows already on screen; with no listener, taps are ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, company);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

    }

    public void setSelectedCompany(ExpressCompanyBean company) {
        this.selectedCompany = company;
        // Rebinding every row updates both the row that loses the selection and the one that gains
        // it.
        notifyDataSetChanged();
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.express_icon_img)
        ImageView logoImg;
        @Bind(R.id.express_name_text)
        TextView nameText;

        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface ExpressItemClickListener {

        public void onItemClick(View view, ExpressCompanyBean company);
    }
    private ExpressItemClickListener itemClickListener;

    public void setItemClickListener(ExpressItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
