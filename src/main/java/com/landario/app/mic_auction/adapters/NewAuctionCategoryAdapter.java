/*
 * A RecyclerView adapter for a staggered grid that lists auction categories in its content section
 * and services in its footer section, with plain String items drawn as headings. Each section maps
 * item classes to view types, builds a holder with matching layout params, then binds it. A
 * category click replaces the single selectedCategory and redraws the whole list, while a service
 * click toggles that service in selectedServices and updates only the clicked cell. The setters
 * replace either selection and redraw, and the getters hand it back to the caller, so the adapter
 * holds the selection state between screens. The header section creates no views.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionServiceBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

import java.util.ArrayList;

public class NewAuctionCategoryAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {
    /**
     * Single chosen category; while null, the item whose name equals the R.string.all text is
     * drawn as selected.
     */
    private AuctionCategoryBean selectedCategory;
    /**
     * Services are matched by service_name rather than by identity, and this one list object is
     * kept and refilled, never replaced.
     */
    private ArrayList<AuctionServiceBean> selectedServices = new ArrayList<>();

    public NewAuctionCategoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        Object item = mContentList.get(position);

        // Type 1 is a String heading, 2 is an AuctionCategoryBean, and anything else, a null item
        // included, falls to 0, which becomes a full-width divider line.
        int type = 0;
        if (item instanceof String) {
            type = 1;
        } else if (item instanceof AuctionCategoryBean) {
            type = 2;
        }
        return type;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        Object item = mFooterList.get(position);

        // Footer types: 1 for a String heading, 2 for an AuctionServiceBean, 0 otherwise.
        int type = 0;
        if (item instanceof String) {
            type = 1;
        } else if (item instanceof AuctionServiceBean) {
            type = 2;
        }
        return type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // StaggeredGridLayoutManager params are needed for setFullSpan, which lets a row stretch
        // across every column instead of taking one cell.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);


        // Margins are multiplied by LandaRioApplication.density and rounded, so with scale 3 a
        // margin of 10 becomes 30 px. Some cases below override this default.
        params.leftMargin = Math.round(LandaRioApplication.density * 10);
        switch (viewType) {
            case 0:
                View lineView = View.inflate(mContext, R.layout.auction_line_view, null);
                params.setFullSpan(true);
                params.topMargin = Math.round(LandaRioApplication.density * 15);
                holder = new LineHolder(lineView);
                break;
            case 1:
                View view = View.inflate(mContext, R.layout.auction_head_text, null);
                params.setFullSpan(true);
                params.leftMargin = Math.round(LandaRioApplication.density * 15);
                holder = new NameHolder(view);
                break;

            case 2:
                View itemView = View.inflate(mContext, R.layout.auction_text, null);
                params.setFullSpan(false);
                // Category cells sit side by side with a fixed height; with density 2, 35 becomes
                // 70 px and the top margin 20 px.
                params.topMargin = Math.round(LandaRioApplication.density * 10);

                params.height = Math.round(LandaRioApplication.density * 35);
                holder = new ItemHolder(itemView);
                break;
            default:
                break;
        }
        // Only types handled by the switch get a holder; any other type leaves it null and returns
        // null.
        if (null != holder)
            holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT);
        // Same 10-unit default left margin as the content rows; headings widen it to 15.
        params.leftMargin = Math.round(LandaRioApplication.density * 10);
        switch (viewType) {
            case 1:
                View view = View.inflate(mContext, R.layout.auction_head_text, null);
                params.leftMargin = Math.round(LandaRioApplication.density * 15);
                params.setFullSpan(true);
                holder = new NameHolder(view);
                break;
            case 2:
                // This layout holds both a text view and a delete icon, which ServiceHolder looks
                // up by id.
                View itemView = View.inflate(mContext, R.layout.auction_service_text, null);
                params.setFullSpan(false);
                params.topMargin = Math.round(LandaRioApplication.density * 10);
                params.height = Math.round(LandaRioApplication.density * 35);
                holder = new ServiceHolder(itemView);
                break;
            default:
                break;
        }
        if (null != holder)
            holder.itemView.setLayoutParams(params);
        return holder;
    }

    /**
     * 绑定头部
     */
    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * 绑定全部内容
     */
    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NameHolder) {
            bindNameHolder((NameHolder) holder, (String) mContentList.get(position));
        } else if (holder instanceof ItemHolder) {
            final ItemHolder itemHolder = (ItemHolder) holder;
            final AuctionCategoryBean title = (AuctionCategoryBean) mContentList.get(position);
            if (title != null) {
                itemHolder.titleView.setText(title.name);
                itemHolder.titleView.setBackgroundResource(R.drawable.auction_category_item_selector);//没有设置过selector，样式不会变化
                // Holders are recycled, so the highlight is cleared before each bind; otherwise a
                // reused view would keep the previous item's selected look.
                itemHolder.titleView.setSelected(false);

                // With no selection, the "all" item is highlighted; otherwise the classid values
                // are compared, and only when both are non-empty, so a category lacking a classid
                // is never highlighted once a selection exists.
                if (selectedCategory == null) {
                    if (mContext.getString(R.string.all).equals(title.name)) {
                        itemHolder.titleView.setSelected(true);//自定义选中样式
                    }
                } else if (!TextUtils.isEmpty(selectedCategory.classid)
                        && title != null && !TextUtils.isEmpty(title.classid)) {
                    if (selectedCategory.classid.equals(title.classid)) {
                        itemHolder.titleView.setSelected(true);//自定义选中样式
                    }
                }
                // The tag is rebound on every bind, so the listener reads the bean now shown in
                // this recycled view rather than one captured earlier.
                itemHolder.itemView.setTag(title);
                itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AuctionCategoryBean category = (AuctionCategoryBean) itemHolder.itemView.getTag();
                        selectedCategory = category;
                        // A full refresh is needed because the previously highlighted category
                        // lives in some other holder and must be cleared.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * 绑定底部
     */
    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof NameHolder) {
            bindNameHolder((NameHolder) holder, (String) mFooterList.get(position));
        } else if (holder instanceof ServiceHolder) {
            final ServiceHolder serviceHolder = (ServiceHolder) holder;
            final AuctionServiceBean service = (AuctionServiceBean) mFooterList.get(position);
            // Reset first because the holder may be recycled, then mark it selected when any
            // chosen service has the same service_name.
            serviceHolder.itemView.setSelected(false);
            serviceHolder.deleteIcon.setVisibility(View.GONE);
            serviceHolder.titleView.setText(service.service_name);

            //已选数据
            for (AuctionServiceBean selected : selectedServices) {
                if (selected.service_name.equals(service.service_name)) {
                    serviceHolder.itemView.setSelected(true);//自定义选中样式
                    serviceHolder.deleteIcon.setVisibility(View.VISIBLE);
                }
            }

            serviceHolder.itemView.setTag(service);
            serviceHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AuctionServiceBean serv = (AuctionServiceBean) serviceHolder.itemView.getTag();
                    boolean selected = false;
                    //判断选中的数据是否包含在所选列表中
                    for (AuctionServiceBean bean : selectedServices) {
                        if (serv.service_name.equals(bean.service_name)) {
                            selected = true;
                            selectedServices.remove(bean);
                            // The break must follow the removal at once; continuing a for-each
                            // over an ArrayList after removing from it would throw
                            // ConcurrentModificationException.
                            break;
                        }
                    }
                    // Only this cell changes, so no notify call is made here.
                    if (selected) {
                        serviceHolder.itemView.setSelected(false);
                        serviceHolder.deleteIcon.setVisibility(View.GONE);
                    } else {
                        selectedServices.add(serv);
                        serviceHolder.itemView.setSelected(true);
                        serviceHolder.deleteIcon.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }


    /**
     * 绑定分类名称
     */
    private void bindNameHolder(NameHolder holder, String name) {
        holder.titleView.setText(name);
    }

    public void setSelectedCategory(AuctionCategoryBean category) {
        this.selectedCategory = category;
        notifyDataSetChanged();
    }

    /**
     * Copies the given items into the kept list and redraws so the footer cells show the new
     * choice.
     */
    public void setSelectedServices(ArrayList<AuctionServiceBean> selectedServices) {
        this.selectedServices.clear();
        this.selectedServices.addAll(selectedServices);
        notifyDataSetChanged();
    }

    public AuctionCategoryBean getSelectedCategory() {
        return selectedCategory;
    }

    public ArrayList<AuctionServiceBean> getSelectedServices() {
        // Returns the adapter's own list, so changes made by the caller alter what is drawn as
        // selected on the next bind.
        return selectedServices;
    }

    /**
     * 目录item布局
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        /**
         * titleView is set only when the inflated root is itself a TextView; otherwise it stays
         * null.
         */
        public ItemHolder(View itemView) {
            super(itemView);
            if (itemView instanceof TextView) {
                this.titleView = (TextView) itemView;
            }
        }
    }

    /**
     * 服务item布局
     */
    class ServiceHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        ImageView deleteIcon;

        public ServiceHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.auction_category_service_text);
            deleteIcon = (ImageView) itemView.findViewById(R.id.del_img);
        }
    }

    /**
     * 分类名称布局
     */
    class NameHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        /**
         * As in ItemHolder, the heading text view is the inflated root itself.
         */
        public NameHolder(View itemView) {
            super(itemView);
            if (itemView instanceof TextView) {
                this.titleView = (TextView) itemView;
            }
        }
    }

    /**
     * 分隔线满屏宽
     */
    class LineHolder extends RecyclerView.ViewHolder {

        /**
         * Dividers carry no data, so nothing is looked up or bound.
         */
        public LineHolder(View itemView) {
            super(itemView);
        }
    }
}
