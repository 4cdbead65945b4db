/*
 * Feeds a RecyclerView with a mixed list of entries. Each content object is mapped by its class to
 * a view type, a holder sized in density-scaled pixels is created for that type, and the bind step
 * fills it from the object at that position. MidierProfile and ModuleBean rows share the profile
 * layout, LinkBean rows become section headings, and MenuBean rows become a tappable "more" line.
 * The displayMode given at construction decides which parts of a profile row are shown. A "footer"
 * string in the footer list yields a LoadMoreView row, which callers reach through
 * getLoadMoreView.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.LinkBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.ui.activity.MidierCategoryActivity;
import com.landario.app.utils.NumberUtils;
import com.landario.app.widget.RoundTextView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;
import com.yixia.camera.util.StringUtils;

public class MidierProfileListAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * View type codes returned by the get...ItemViewType methods. Content also uses
     * VIEW_TYPE_MODULE + 1 (that is, 4) for MenuBean rows, which has no named constant.
     */
    public static final int VIEW_TYPE_DEFAULT = 0;
    public static final int VIEW_TYPE_PROFILE = 1;
    public static final int VIEW_TYPE_HEAD = 2;
    public static final int VIEW_TYPE_MODULE = 3;

    /**
     * Assigned only in the constructor. bindProfileHolder reads it to choose the divider, the
     * description or count block, and the icon margin for each profile row.
     */
    private int displayMode = 0;

    private OnMidierItemClickListener itemClickListener;
    /**
     * Replaced each time a footer holder is created, and null until then.
     */
    private LoadMoreView loadMoreView;

    public MidierProfileListAdapter(Context context, int displayMode) {
        super(context);
        this.displayMode = displayMode;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Same class-to-type mapping as for content, limited to profile and heading objects.
        // Anything else maps to VIEW_TYPE_DEFAULT.
        Object object = mHeaderList.get(position);
        if (object instanceof MidierProfile) {
            return VIEW_TYPE_PROFILE;
        }
        if (object instanceof LinkBean) {//head
            return VIEW_TYPE_HEAD;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Maps class to type: MidierProfile gives 1, LinkBean 2, ModuleBean 3, MenuBean 4, and
        // anything else 0. Every code returned here must match a branch in
        // onCreateContentItemViewHolder.
        Object object = mContentList.get(position);
        if (object instanceof MidierProfile) {
            return VIEW_TYPE_PROFILE;
        }
        if (object instanceof LinkBean) {//head
            return VIEW_TYPE_HEAD;
        }
        if (object instanceof ModuleBean) {
            return VIEW_TYPE_MODULE;
        }
        if (object instanceof MenuBean) {
            return VIEW_TYPE_MODULE + 1;
        }
        return VIEW_TYPE_DEFAULT;
    }

    @Override
    protected int getFooterItemViewType(int position) {
        Object object = mFooterList.get(position);
        // Only the exact string added by showFooter gets VIEW_TYPE_PROFILE, the code that
        // onCreateFooterItemViewHolder checks for. Other footer objects fall through to the base
        // class.
        if (object instanceof String && "footer".equals(object)) {
            return VIEW_TYPE_PROFILE;
        }
        return super.getFooterItemViewType(position);
    }


    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == VIEW_TYPE_PROFILE) {
            // Each footer holder gets its own LoadMoreView. The latest one is kept, so
            // getLoadMoreView returns the most recently created view.
            loadMoreView = new LoadMoreView(mContext);
            viewHolder = new FooterHolder(loadMoreView);
        }
        return viewHolder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // A new LayoutParams is made per call, with width filling the parent. Each branch then
        // overwrites the height with a fixed dp value scaled by LandaRioApplication.density; for
        // example, 70 at density 3 gives 210 px.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Profile and module objects share one layout and one holder class. bindProfileHolder
        // tells them apart by the class of the object at the position.
        if (viewType == VIEW_TYPE_PROFILE || viewType == VIEW_TYPE_MODULE) {
            params.height = Math.round(70 * LandaRioApplication.density);
            View view = View.inflate(mContext, R.layout.midier_profile_item_layout, null);
            view.setLayoutParams(params);
            viewHolder = new MidierProfileHolder(view);
        } else if (viewType == VIEW_TYPE_HEAD) {
            params.height = Math.round(42 * LandaRioApplication.density);
            View view = View.inflate(mContext, R.layout.midier_profile_head_layout, null);
            view.setLayoutParams(params);
            viewHolder = new MidierHeadHolder(view);
        } else if (viewType == VIEW_TYPE_MODULE + 1) {
            params.height = Math.round(60 * LandaRioApplication.density);
            View view = View.inflate(mContext, R.layout.template_style_12_more_layout, null);
            view.setLayoutParams(params);
            viewHolder = new MoreHolder(view);
        }
        return viewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is on the holder class, which follows from the view type chosen for the object
        // at this position.
        if (holder instanceof MidierHeadHolder) {
            bindHeadHolder((MidierHeadHolder) holder, position);
        } else if (holder instanceof MidierProfileHolder) {
            bindProfileHolder((MidierProfileHolder) holder, position);
        } else if (holder instanceof MoreHolder) {
            MoreHolder moreHolder = (MoreHolder) holder;
            // The cast holds because only MenuBean content maps to type 4, the only type that gets
            // a MoreHolder.
            final MenuBean menu = (MenuBean)mContentList.get(position);
            moreHolder.moreText.setText(menu.title);
            // The listener is replaced on every bind, so it captures the menu at the current
            // position rather than one this holder showed earlier.
            moreHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a menu whose title equals this fixed string and whose url is empty
                    // opens the category screen in select mode, started for result with request
                    // code 8. If the context is not a BaseActivity, that click does nothing. Every
                    // other menu opens its url through TransferHelper.
                    if ("查看全部圈子".equals(menu.title) && TextUtils.isEmpty(menu.url)) {//打开圈子分类管理界面
                        Intent intent = new Intent(mContext, MidierCategoryActivity.class);
                        intent.putExtra("is_select", true);
                        if (mContext instanceof BaseActivity) {
                            ((BaseActivity)mContext).startActivityForResult(intent, 8);
                        }
                    } else {//跳转链接
                        TransferHelper.openLink(mContext, menu.url);
                    }
                }
            });
        }
    }

    /**
     * 填充head布局
     *
     * @param holder
     * @param position
     */
    private void bindHeadHolder(MidierHeadHolder holder, int position) {
        // Objects that are not a LinkBean leave the holder untouched.
        Object object = mContentList.get(position);
        if (object instanceof LinkBean) {
            LinkBean linkBean = (LinkBean) object;
            holder.titleText.setText(linkBean.text);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // The margin is set in both cases because holders are reused. The first row gets 0;
            // later headings get 10 dp (30 px at density 3), which separates them from the row
            // above.
            params.topMargin = position == 0 ? 0 : Math.round(10 * LandaRioApplication.density);
            holder.itemView.setLayoutParams(params);
        }
    }

    /**
     * 填充profile布局
     *
     * @param holder
     * @param position
     */
    private void bindProfileHolder(final MidierProfileHolder holder, int position) {
        Object object = mContentList.get(position);
        if (object instanceof MidierProfile) {
            final MidierProfile profile = (MidierProfile) object;
            // Modes 1 and 3 drop the divider above the first row only; other modes show it on
            // every row. Both branches set visibility because a recycled holder may still carry
            // the previous row's state.
            if (1 == displayMode || 3 == displayMode) {
                if (position == 0) {
                    holder.topLine.setVisibility(View.GONE);
                } else {
                    holder.topLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.topLine.setVisibility(View.VISIBLE);
            }
            // The logo is loaded as a bitmap into the rounded icon view.
            mImageLoaderWrapper.init(mContext).display(holder.iconImg, profile.logo,
                    ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
            holder.nameText.setText(profile.name);
            // Modes 0 and 3 show the description and hide the arrow and count block; any other
            // mode does the reverse and fills in the counts.
            if (displayMode == 0 || 3 == displayMode) {
                holder.arrowImg.setVisibility(View.GONE);
                holder.infoLayout.setVisibility(View.GONE);

                holder.desText.setText(profile.intro);
                holder.desText.setVisibility(View.VISIBLE);
                if (3 == displayMode) {
                    // Mode 3 removes the icon's left margin and shows profile.num after a fixed
                    // label. displayMode never changes after construction, so the margin never
                    // needs restoring.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.iconImg.getLayoutParams();
                    params.leftMargin = 0;
                    holder.iconImg.setLayoutParams(params);

                    holder.newTopicText.setText("今日 " + profile.num);
                    holder.newTopicText.setVisibility(View.VISIBLE);
                } else {
                    holder.newTopicText.setVisibility(View.GONE);
                }
            } else {
                holder.arrowImg.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.desText.setVisibility(View.GONE);
                //设置话题与人数信息
                setCountText(holder.topicNumText, profile.topics);
                setCountText(holder.peopleNumText, profile.members);
            }

            // A click goes to the registered listener together with this row's profile. With no
            // listener set, the click does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, profile);
                    }

                }
            });
            // The badge image is shown only for a non-empty title_url and hidden otherwise, so a
            // reused holder does not keep an older badge.
            holder.devoteImg.setVisibility(TextUtils.isEmpty(profile.title_url) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(profile.title_url)) {
                mImageLoaderWrapper.init(mContext).display(holder.devoteImg, profile.title_url,
                        ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Once loaded, the badge is scaled to 13 dp tall with its width
                                // kept in proportion. At density 2 the height is 26 px, and a
                                // 40x20 bitmap gives 26/20*40 + 0.5 = 52.5, which rounds to 53 px
                                // wide. A null bitmap leaves the size unchanged.
                                if (loadedImage != null && holder.devoteImg != null) {
                                    ViewGroup.LayoutParams params = holder.devoteImg.getLayoutParams();
                                    int height = loadedImage.getHeight();
                                    int newHeight = Math.round(13 * LandaRioApplication.density);
                                    params.width = Math.round(newHeight * 1.f / height * loadedImage.getWidth() + 0.5f);
                                    params.height = newHeight;
                                    holder.devoteImg.setLayoutParams(params);
                                }
                            }
                        });
            }
            // When contribution is null, the post label is hidden.
            if (profile.contribution != null) {
                // The role label appears only when both colour and name are non-empty. The colour
                // string is passed to setRoundBackground as given.
                if (!StringUtils.isEmpty(profile.contribution.color) && !StringUtils.isEmpty(profile.contribution.name)) {
                    holder.devotePostText.setVisibility(View.VISIBLE);
                    holder.devotePostText.setRoundBackground(profile.contribution.color);
                    holder.devotePostText.setText(profile.contribution.name);
                } else {
                    holder.devotePostText.setVisibility(View.GONE);
                }
            } else {
                holder.devotePostText.setVisibility(View.GONE);
            }
        } else if (object instanceof ModuleBean) {
            // Module entries reuse the profile layout in one fixed look: arrow and counts hidden,
            // description and the labelled num shown. A click opens the module's url instead of
            // notifying the item listener.
            final ModuleBean moduleBean = (ModuleBean) object;

            mImageLoaderWrapper.init(mContext).display(holder.iconImg, moduleBean.img,
                    ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
            holder.nameText.setText(moduleBean.title);

            holder.arrowImg.setVisibility(View.GONE);
            holder.infoLayout.setVisibility(View.GONE);

            holder.desText.setVisibility(View.VISIBLE);
            holder.desText.setText(moduleBean.intro);

            holder.newTopicText.setText("今日 " + moduleBean.num);
            holder.newTopicText.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, moduleBean.url);
                }
            });
        }
    }

    /**
     * 设置大于10000的数据
     *
     * @param textView
     * @param str
     */
    private void setCountText(TextView textView, String str) {
        // Parses str as an int. A value of 10000 or more is shown as NumberUtils.divide(num,
        // 10000) followed by the 万 suffix, and a smaller one as the original string; for example,
        // "9999" stays "9999" while "25000" becomes the divide result plus the suffix. A null,
        // non-numeric or int-overflowing string throws inside the try, and the catch then shows
        // str unchanged.
        try {
            int num = Integer.valueOf(str);
            if (num >= 10000) {
                textView.setText(NumberUtils.divide(num, 10000) + "万");
            } else {
                textView.setText(str);
            }
        } catch (Exception e) {
            e.printStackTrace();
            textView.setText(str);
        }
    }

    /**
     * Holder for both profile and module rows. Its fields are filled by ButterKnife.bind in the
     * constructor, and bindProfileHolder shows or hides several of them per row.
     */
    class MidierProfileHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.midier_profile_item_top_line)
        View topLine;
        @Bind(R.id.midier_head_icon_img)
        RoundedImageView iconImg;//圈子头像
        @Bind(R.id.midier_name_text)
        TextView nameText;//圈子名称
        @Bind(R.id.midier_des_text)//圈子描述
                TextView desText;
        @Bind(R.id.midier_info_layout)
        LinearLayout infoLayout;
        @Bind(R.id.midier_pepople_num_text)
        TextView peopleNumText;//圈子参加人数
        @Bind(R.id.midier_topic_num_text)
        TextView topicNumText;//圈子话题数量
        @Bind(R.id.midier_profile_arrow_img)
        ImageView arrowImg;//圈子图标箭头
        @Bind(R.id.midier_new_topic_nums_text)//今日新话题数目
                TextView newTopicText;
        @Bind(R.id.devote_img)//贡献者图片
                ImageView devoteImg;
        @Bind(R.id.devote_post_text)
        RoundTextView devotePostText;//职务
        @Bind(R.id.unread_num_text)
        TextView unreadText;//未读

        public MidierProfileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for LinkBean section headings; bindHeadHolder sets its title and top margin.
     */
    class MidierHeadHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.midier_title_text)
        TextView titleText;

        public MidierHeadHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for MenuBean rows; its click behaviour is set in onBindContentItemViewHolder.
     */
    class MoreHolder extends RecyclerView.ViewHolder {


        @Bind(R.id.more_text)
        TextView moreText;

        public MoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnMidierItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives clicks on MidierProfile rows only; module and menu rows handle their own clicks.
     */
    public interface OnMidierItemClickListener {
        void onItemClick(View view, MidierProfile entity);
    }

    public void showFooter() {
        // Each call appends another "footer" entry, so calling it twice yields two footer rows.
        // notifyDataSetChanged then rebinds the whole list.
        mFooterList.add("footer");
        notifyDataSetChanged();
    }

    public LoadMoreView getLoadMoreView() {
        // Returns null until the first footer holder has been created.
        return loadMoreView;
    }
}
