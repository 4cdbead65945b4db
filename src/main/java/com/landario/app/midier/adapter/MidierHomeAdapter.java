/*
 * Builds every row of the circles home list in code, choosing the row type from the class of each
 * item. A MidierHomeBean becomes two of my circles side by side, an ItemBean or LinkBean becomes a
 * "more" link, a MidierProfile becomes a hot circle with a join button, and anything else becomes
 * a title. Header and content rows share one type mapping, one holder builder and one binder, so a
 * class looks the same in either list. The only difference is that a String title gets the refresh
 * action only when it sits in the content list. Footer rows get no holder and no binding.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.bean.ItemBean;
import com.landario.app.bean.LinkBean;
import com.landario.app.bean.MidierHomeBean;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * 我的圈子 on the circles tab. Header rows: a title (String), pairs of my circles (MidierHomeBean),
 * the "more" link (ItemBean) or, without circles, the link to all circles (LinkBean). Content
 * rows: the hot-list title (String, tap for another batch) and hot circles (MidierProfile) with a
 * join button.
 */
public class MidierHomeAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * Row types shared by the header and content lists. VIEW_TYPE_TITLE also serves as the
     * fallback for unknown classes.
     */
    private static final int VIEW_TYPE_TITLE = 1;
    private static final int VIEW_TYPE_PAIR = 2;
    private static final int VIEW_TYPE_MORE = 3;
    private static final int VIEW_TYPE_PROFILE = 4;

    /**
     * 加入圈子
     */
    public interface OnAddMidierClickListener {
        void onFollowClick(View view, MidierProfile profile);
    }

    /**
     * 换一批热门圈子
     */
    public interface OnRefreshClickListener {
        void onRefreshClick(View view);
    }

    /**
     * Both listeners may stay null; every click handler checks for that when the tap happens, so
     * they can be set before or after binding.
     */
    private OnAddMidierClickListener addMidierClickListener;
    private OnRefreshClickListener refreshClickListener;

    public MidierHomeAdapter(Context context) {
        super(context);
    }

    public void setOnAddMidierClickListener(OnAddMidierClickListener listener) {
        addMidierClickListener = listener;
    }

    public void setOnRefreshClickListener(OnRefreshClickListener listener) {
        refreshClickListener = listener;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Positions here count within mHeaderList alone, as the header/footer base adapter hands
        // them over.
        return typeOf(mHeaderList.get(position));
    }

    @Override
    protected int getContentItemViewType(int position) {
        return typeOf(mContentList.get(position));
    }

    /**
     * The checks run in order and the last one catches everything else. A String, or any unlisted
     * class, is typed as a title, and bind then fills text only for a String.
     */
    private int typeOf(Object object) {
        if (object instanceof MidierHomeBean) {
            return VIEW_TYPE_PAIR;
        }
        if (object instanceof ItemBean || object instanceof LinkBean) {
            return VIEW_TYPE_MORE;
        }
        if (object instanceof MidierProfile) {
            return VIEW_TYPE_PROFILE;
        }
        return VIEW_TYPE_TITLE;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        return createHolder(viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // No footer holder is built, so no footer rows may be added to this adapter.
        return null;
    }

    private RecyclerView.ViewHolder createHolder(int viewType) {
        // Every row fills the parent's width. The heights set below are dp values scaled by the
        // screen density; at density 3, for example, 60 becomes 180 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View view;
        switch (viewType) {
            case VIEW_TYPE_PAIR:
                // Two of my circles side by side, each half the row.
                LinearLayout row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The loop always builds exactly two cells, because bind fills child 0 with the
                // left circle and child 1 with the right one.
                for (int i = 0; i < 2; i++) {
                    View cell = View.inflate(mContext, R.layout.my_midier_item_layout, null);
                    // With a width of 0 and a weight of 1, each cell takes half the row whatever
                    // its content.
                    row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                view = row;
                break;
            case VIEW_TYPE_MORE:
                params.height = Math.round(60 * LandaRioApplication.density);
                view = View.inflate(mContext, R.layout.template_style_12_more_layout, null);
                break;
            case VIEW_TYPE_PROFILE:
                params.height = Math.round(70 * LandaRioApplication.density);
                FrameLayout frame = new FrameLayout(mContext);
                // The profile layout fills the frame as child 0. The join text added next becomes
                // child 1, which bindHotProfile looks up by that index, so the order of these
                // addView calls matters.
                frame.addView(View.inflate(mContext, R.layout.midier_profile_item_layout, null),
                        new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView joinText = new TextView(mContext);
                joinText.setText("加入");
                int padding = Math.round(15 * LandaRioApplication.density);
                joinText.setPadding(padding, 0, padding, 0);
                joinText.setGravity(Gravity.CENTER);
                // Right-aligned over the row's right end and as tall as the row, so the join text
                // is a wide tap target on top of the profile layout.
                frame.addView(joinText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
                view = frame;
                break;
            default:
                params.height = Math.round(42 * LandaRioApplication.density);
                view = View.inflate(mContext, R.layout.midier_profile_head_layout, null);
                break;
        }
        // The params are set on the top view so the RecyclerView honours the fixed heights set
        // above.
        view.setLayoutParams(params);
        // The anonymous subclass exists only because RecyclerView.ViewHolder is abstract. All
        // lookups later go through itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, mHeaderList.get(position));
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind(holder, mContentList.get(position));
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Dispatches on the item's class just as typeOf does. Each branch sets or clears the click
     * listener, because holders are recycled between rows of the same type.
     */
    private void bind(RecyclerView.ViewHolder holder, Object object) {
        View itemView = holder.itemView;
        if (object instanceof MidierHomeBean) {
            MidierHomeBean bean = (MidierHomeBean) object;
            // The row is the horizontal LinearLayout built for VIEW_TYPE_PAIR. A null rightProfile
            // is handled by bindCell.
            ViewGroup row = (ViewGroup) itemView;
            bindCell(row.getChildAt(0), bean.leftProfile);
            bindCell(row.getChildAt(1), bean.rightProfile);
        } else if (object instanceof ItemBean) {
            final ItemBean item = (ItemBean) object;
            ((TextView) itemView.findViewById(R.id.more_text)).setText(item.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, item.url);
                }
            });
        } else if (object instanceof LinkBean) {
            final LinkBean link = (LinkBean) object;
            ((TextView) itemView.findViewById(R.id.more_text)).setText("查看全部圈子");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, link.url);
                }
            });
        } else if (object instanceof MidierProfile) {
            bindHotProfile(itemView, (MidierProfile) object);
        } else if (object instanceof String) {
            // The hot-list title ("大家都在看") asks for another batch when tapped; my circles'
            // title does nothing.
            ((TextView) itemView.findViewById(R.id.midier_title_text)).setText((String) object);
            // contains compares with equals. A title string that also appears in the content list
            // therefore gets the refresh action even when it is shown as a header.
            final boolean isHotTitle = mContentList.contains(object);
            // Passing null clears a refresh listener left on a recycled title holder by an earlier
            // hot-list title.
            itemView.setOnClickListener(isHotTitle ? new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (refreshClickListener != null) {
                        refreshClickListener.onRefreshClick(v);
                    }
                }
            } : null);
        }
    }

    /**
     * One of my circles; an odd last circle leaves the right cell empty.
     */
    private void bindCell(View cell, final MidierProfile profile) {
        // INVISIBLE rather than GONE keeps the empty cell's half-width space, so a lone left
        // circle does not stretch across the row. The listener is cleared so the blank half cannot
        // be tapped.
        if (profile == null) {
            cell.setVisibility(View.INVISIBLE);
            cell.setOnClickListener(null);
            return;
        }
        cell.setVisibility(View.VISIBLE);
        ImageView iconImg = (ImageView) cell.findViewById(R.id.midier_item_icon_img);
        // Uses the thumbnail display option. The hot rows below use imageOption instead.
        mImageLoaderWrapper.init(mContext).display(iconImg, profile.logo,
                ImageLoaderWrapper.DisplayOption.thumbnailOption().setAsBitmap(true));
        ((TextView) cell.findViewById(R.id.midier_item_name_text)).setText(profile.name);
        ((TextView) cell.findViewById(R.id.midier_new_topic_num_text)).setText("今日 " + profile.num);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The deep link carries the circle's mid. The hot rows build the same link.
                TransferHelper.openLink(mContext, "landario://midier?id=" + profile.mid);
            }
        });
    }

    private void bindHotProfile(View itemView, final MidierProfile profile) {
        // Child 1 of the row frame is the join text added in createHolder.
        View joinView = ((ViewGroup) itemView).getChildAt(1);
        ImageView iconImg = (ImageView) itemView.findViewById(R.id.midier_head_icon_img);
        mImageLoaderWrapper.init(mContext).display(iconImg, profile.logo,
                ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
        ((TextView) itemView.findViewById(R.id.midier_name_text)).setText(profile.name);
        TextView desText = (TextView) itemView.findViewById(R.id.midier_des_text);
        desText.setText(profile.intro);
        desText.setVisibility(View.VISIBLE);
        // The shared profile layout also holds my-circle details. These views are hidden on every
        // bind, so a hot row shows only its icon, name and intro.
        itemView.findViewById(R.id.midier_info_layout).setVisibility(View.GONE);
        itemView.findViewById(R.id.midier_profile_arrow_img).setVisibility(View.GONE);
        itemView.findViewById(R.id.midier_new_topic_nums_text).setVisibility(View.GONE);
        itemView.findViewById(R.id.devote_img).setVisibility(View.GONE);
        itemView.findViewById(R.id.devote_post_text).setVisibility(View.GONE);
        itemView.findViewById(R.id.unread_num_text).setVisibility(View.GONE);

        // A tap on the row outside the join text opens the circle. Taps on the join text go to its
        // own listener, because it lies on top.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, "landario://midier?id=" + profile.mid);
            }
        });
        // The join button sits over the row's right end (second child of the row frame). Already joined circles show no button; the fragment hides it after a successful join.
        joinView.setVisibility(profile.isfollow ? View.GONE : View.VISIBLE);
        // The profile handed over is the one bound to this row. The owner must change the
        // visibility itself, because this listener only forwards the tap.
        joinView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addMidierClickListener != null) {
                    addMidierClickListener.onFollowClick(v, profile);
                }
            }
        });
    }
}
