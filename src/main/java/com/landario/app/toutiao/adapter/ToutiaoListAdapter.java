/*
 * Feeds a RecyclerView with a header of author profiles, a mixed list of articles, carousel
 * templates and ads, and one load-more footer. getContentItemViewType maps each content object to
 * a type number, and onCreateContentItemViewHolder inflates the matching layout for that number.
 * onBindContentItemViewHolder then routes each holder to its own bind method. The two article bind
 * methods share the readIds list with setReadIds and saveReadIds. A tap moves the article's pid to
 * the front of that list, marks the title selected, writes the list to default shared preferences
 * and opens the article screen.
 */
package com.landario.app.toutiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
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
import com.landario.app.adapter.WheelAdapter;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.toutiao.modle.AuthorEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RollPagerView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

/**
 * The header list holds AuthorEntity values, while content items are plain Objects that are told
 * apart by instanceof checks.
 */
public class ToutiaoListAdapter extends HeaderFooterRecyclerViewAdapter<AuthorEntity, Object, Object> {
    /**
     * Article pids the user has opened, newest first. The bind methods search it to mark titles
     * read, and the click handlers trim, reorder and persist it.
     */
    private ArrayList<String> readIds = new ArrayList<>();
    /**
     * Field initializers run after super(context) returns, so this relies on mContext already
     * being set by the base constructor.
     */
    private SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext.getApplicationContext());
    /**
     * Created lazily by the footer holder and reused after that; getLoadMoreView returns null
     * until then.
     */
    private LoadMoreView loadMoreView;

    /**
     * Placeholder and error settings shared by all article pictures; the constructor sets both to
     * the same drawable.
     */
    ImageLoaderWrapper.DisplayOption displayOption = new ImageLoaderWrapper.DisplayOption();
    public ToutiaoListAdapter(Context context) {
        super(context);
        displayOption.placeholderRes = R.drawable.ic_zhanwei;
        displayOption.errorRes = R.drawable.ic_zhanwei;
    }

    @Override
    protected int getContentItemViewType(int position) {
        Object obj = mContentList.get(position);
        if(obj instanceof ToutiaoArticleBean) {
            ToutiaoArticleBean articleBean = (ToutiaoArticleBean) obj;
            if(!Tools.isListEmpty(articleBean.pics)) {
                if(articleBean.pics.size() < 3) {
                    return 1;
                } else {
                    return 3;
                }
            }
            return 1;
        } else if(obj instanceof TemplateBean){
            return 2;
        } else if(obj instanceof AdNewBean){
            return 4;
        }
        return 1;
    }

    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    /**
     * Copies the given ids into the existing list instead of keeping the caller's list, so later
     * trimming and reordering in the click handlers never touch it. It then redraws all rows so
     * the read marks refresh.
     */
    public void setReadIds(ArrayList<String> readIds) {
        this.readIds.clear();
        this.readIds.addAll(readIds);
        notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // The header view is inflated without a parent, so full-width layout params are set by
        // hand.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        View itemLayout = View.inflate(mContext, R.layout.toutiao_mp_head_layout,null);
        itemLayout.setLayoutParams(lp);
        return new MpHolder(itemLayout);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
        RecyclerView.ViewHolder holder = null;
        if(viewType == 1) {
            View  layout = View.inflate(mContext,R.layout.toutiao_article_item_1_layout,null);
            holder = new Content1Holder(layout);
        } else if(viewType == 2) {
            View  layout = View.inflate(mContext,R.layout.template_style_7_layout,null);
            // The carousel height keeps a 33:75 ratio to the screen width. Example: a width of
            // 1080 gives 1080 / 75 * 33 = 475.2, rounded to 475.
            lp.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 75 * 33);
            holder = new Style7ViewHolder(layout);
        } else if(viewType == 4){
            View  layout = View.inflate(mContext,R.layout.toutiao_ad_layout,null);
            holder = new TouTiaoAdHolder(layout);
        } else {
            View  layout = View.inflate(mContext,R.layout.toutiao_article_item_3_layout,null);
            holder = new Content3Holder(layout);
        }

        // Inflating with a null parent leaves the view without RecyclerView params. Every holder
        // therefore gets full-width, wrap-content params here, except the carousel, which gets its
        // fixed height.
        if(holder!= null) {
            holder.itemView.setLayoutParams(lp);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if(loadMoreView==null) {
            loadMoreView =  new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MpHolder) {
            AuthorEntity entity = mHeaderList.get(position);
            MpHolder myHolder = (MpHolder) holder;
            mImageLoaderWrapper.init(mContext).display(myHolder.mpImg,entity.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            myHolder.mpName.setText(entity.nickname);
            myHolder.introText.setText(entity.intro);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  Content1Holder) {
            bindContent1((Content1Holder) holder, position);
        } else if(holder instanceof  Content3Holder){
            bindContent3((Content3Holder) holder, position);
        } else if(holder instanceof Style7ViewHolder) {
            bindStyle7((Style7ViewHolder) holder, position);
        } else if(holder instanceof TouTiaoAdHolder){
            bindTouTiaoAd((TouTiaoAdHolder)holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Binds an article row with one picture. position must point at a ToutiaoArticleBean, because
     * the item is cast without a check.
     */
    private void bindContent1(Content1Holder holder, final int position){
        final ToutiaoArticleBean articleBean = (ToutiaoArticleBean) mContentList.get(position);
        // An article counts as read if its own flag is set or its pid appears in readIds; the
        // search stops at the first match.
        boolean isRead = articleBean.isRead;
        if(!isRead) {
            if(readIds != null) {
                int size = readIds.size();
                for(int i=0;i<size;i++) {
                    String read = readIds.get(i);
                    if(articleBean.pid.equals(read)) {
                        isRead = true;
                        break;
                    }
                }
            }
        }
        // The title's selected state is what marks the article as read in this row.
        holder.titleText.setSelected(isRead);
        holder.titleText.setText(articleBean.title);

        // Nickname and pubtime are joined by one space. Without an author or nickname, the text
        // still starts with that space, followed by the pubtime.
        if(articleBean.author != null &&
                articleBean.author.nickname!=null){
            holder.nameText.setText(articleBean.author.nickname+" "+articleBean.pubtime);
        } else {
            holder.nameText.setText(" "+articleBean.pubtime);
        }

        // Without an avatar, the image view is cleared.
        if(articleBean.author!=null && !TextUtils.isEmpty(articleBean.author.avatar)) {
            mImageLoaderWrapper.init(mContext).display(holder.userImg,articleBean.author.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
        } else {
            holder.userImg.setImageDrawable(null);
        }

        // The thumbnail is a third of the screen width after 30dp is taken off, and its height
        // keeps a 15:23 ratio. Example: width 1080 at density 3 gives (1080 - 90) / 3 = 330, and
        // 330 / 23 * 15 = 215.2, rounded to 215.
        int imgSize = Math.round((LandaRioApplication.screenWidth- 30* LandaRioApplication.density)/3);
        int height = Math.round(imgSize * 1.0f /23 * 15);

        // The cast assumes imgView sits directly inside a RelativeLayout in the item layout.
        RelativeLayout.LayoutParams lp =(RelativeLayout.LayoutParams) holder.imgView.getLayoutParams();
        lp.width = imgSize;
        lp.height = height;
        holder.imgView.setLayoutParams(lp);

        // Only the first pic is shown. An empty or null pic list leaves the placeholder shown.
        holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Holders are recycled, so resetting to the placeholder matters. Without it, a reused view
        // would keep the previous article's picture until the new load finishes.
        holder.imgView.setImageResource(R.drawable.ic_zhanwei);
        if(!Tools.isListEmpty(articleBean.pics)) {
            ArticlePicBean pic = articleBean.pics.get(0);
            if(pic!=null) {
                // While loading, the placeholder is stretched with FIT_XY. The finished bitmap is
                // cropped with CENTER_CROP to fill the fixed box.
                mImageLoaderWrapper.init(mContext).display(holder.imgView, pic.url,displayOption,
                        new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                holder.imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                holder.imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            }
        }

        // Each bind replaces the click listener, so the captured articleBean and holder always
        // belong to the row's current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep at most 199 older ids, then move this article's id to the front
                if(readIds != null) {
                    int size = readIds.size();

                    // Example: with 205 ids, excess is 6, so indices 204 down to 199 are removed
                    // from the tail, leaving 199. After this pid is moved or added, the list holds
                    // at most 200.
                    if(size > 199) {
                        int max = 199;
                        int excess = size - max;
                        for(int i=1;i<=excess;i++){
                            readIds.remove(size-i);
                        }
                        size = readIds.size();
                    }

                    // Removing any earlier copy of this pid before inserting it at the front keeps
                    // each pid in the list only once.
                    for(int i=0;i<size;i++) {
                        String read = readIds.get(i);
                        if(articleBean.pid.equals(read)) {
                            readIds.remove(read);
                            break;
                        }
                    }
                    readIds.add(0,articleBean.pid);
                }
                // Setting the bean's flag keeps the row read even if setReadIds later swaps in ids
                // that lack this pid.
                articleBean.isRead = true;
                holder.titleText.setSelected(articleBean.isRead);
                // The list is persisted before the article screen is started.
                saveReadIds();

                Intent intent = new Intent(mContext,ToutiaoArticleActivity.class);
                // The article screen receives the pid under the "id" extra.
                intent.putExtra("id",articleBean.pid);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds an article row with a row of pictures. Like bindContent1, it casts the item to
     * ToutiaoArticleBean and uses the same read check, name text and avatar handling.
     */
    private void bindContent3(Content3Holder holder, final int position){
        final ToutiaoArticleBean articleBean = (ToutiaoArticleBean) mContentList.get(position);
        boolean isRead = articleBean.isRead;
        if(!isRead) {
            if(readIds != null) {
                int size = readIds.size();
                for(int i=0;i<size;i++) {
                    String read = readIds.get(i);
                    if(articleBean.pid.equals(read)) {
                        isRead = true;
                        break;
                    }
                }
            }
        }
        holder.titleText.setSelected(isRead);

        holder.titleText.setText(articleBean.title);

        if(articleBean.author != null &&
                articleBean.author.nickname!=null){
            holder.nameText.setText(articleBean.author.nickname+" "+articleBean.pubtime);
        } else {
            holder.nameText.setText(" "+articleBean.pubtime);
        }

        if(articleBean.author!=null && !TextUtils.isEmpty(articleBean.author.avatar)) {
            mImageLoaderWrapper.init(mContext).display(holder.userImg,articleBean.author.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
        } else {
            holder.userImg.setImageDrawable(null);
        }

        // Same thumbnail size as bindContent1, applied to every picture slot in imgLayout.
        int imgSize = Math.round((LandaRioApplication.screenWidth- 30* LandaRioApplication.density)/3);
        int height = Math.round(imgSize * 1.0f /23 * 15);

        int childCount = holder.imgLayout.getChildCount();

        int setImgCount = 0;
        if(!Tools.isListEmpty(articleBean.pics)) {
            setImgCount = articleBean.pics.size();
        }

        // The child index i selects pic i, and it counts every child of imgLayout, not only the
        // ImageViews; children that are not ImageViews are skipped. Slots at or past the pic count
        // are resized but get no load call.
        for(int i=0;i<childCount;i++){
            View child = holder.imgLayout.getChildAt(i);
            if(child instanceof ImageView){
                final ImageView  imageView = (ImageView) child;
                LinearLayout.LayoutParams lp =(LinearLayout.LayoutParams) imageView.getLayoutParams();
                lp.width = imgSize;
                lp.height = height;
                imageView.setLayoutParams(lp);

                if(i<setImgCount) {
                    ArticlePicBean pic = articleBean.pics.get(i);
                    mImageLoaderWrapper.init(mContext).display(imageView, pic.url,displayOption,
                            new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    // Same scale-type switch as the single-picture row: stretched
                                    // placeholder while loading, cropped bitmap once the load
                                    // completes.
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    super.onLoadingComplete(imageUri, view, loadedImage);
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
                }
            }
        }

        // Same click handling as bindContent1: the list is trimmed to 199 older ids, this pid
        // moves to the front, the list is saved and the article opens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keep at most 199 older ids, then move this article's id to the front
                if(readIds != null) {
                    int size = readIds.size();

                    if(size > 199) {
                        int max = 199;
                        int excess = size - max;
                        for(int i=1;i<=excess;i++){
                            readIds.remove(size-i);
                        }
                        size = readIds.size();
                    }

                    for(int i=0;i<size;i++) {
                        String read = readIds.get(i);
                        if(articleBean.pid.equals(read)) {
                            readIds.remove(read);
                            break;
                        }
                    }
                    readIds.add(0,articleBean.pid);
                }
                articleBean.isRead = true;
                holder.titleText.setSelected(articleBean.isRead);
                saveReadIds();

                Intent intent = new Intent(mContext,ToutiaoArticleActivity.class);
                intent.putExtra("id",articleBean.pid);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Binds a carousel row from a TemplateBean's modules. A null bean or empty modules leaves the
     * pager exactly as it was.
     */
    private void bindStyle7(Style7ViewHolder holder, int position){
        TemplateBean bean = (TemplateBean) mContentList.get(position);
        if(bean != null && !Tools.isListEmpty(bean.modules)) {
            // The WheelAdapter is created once per pager and then reused, so later binds only
            // replace its items.
            WheelAdapter adapter = (WheelAdapter) holder.rollPager.getAdapter();
            if(adapter==null){
                adapter =  new WheelAdapter(mContext);
                holder.rollPager.setAdapter(adapter);
            }
            adapter.replaceItems(bean.modules);
            // After the items are replaced, the pager's current position is set again on its inner
            // ViewPager.
            int pos = holder.rollPager.getCurrentPosition();
            holder.rollPager.getViewPager().setCurrentItem(pos);
        }
    }

    /**
     * Binds an ad row. Nothing is bound when the item is not an AdNewBean or its detail is null.
     */
    private void bindTouTiaoAd(TouTiaoAdHolder holder, final int position){
        if(mContentList.get(position) instanceof  AdNewBean){
            final AdNewBean adBean = (AdNewBean) mContentList.get(position);
            if(adBean.detail!=null) {
                holder.adNameText.setText(adBean.detail.title);


                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.adImg.getLayoutParams();
                // The banner is the screen width minus 20dp, and its height keeps a 15:71 ratio of
                // that. Example: width 1080 at density 3 gives 1080 - 60 = 1020, and 1020 / 71 *
                // 15 = 215.5, rounded to 215.
                lp.width = LandaRioApplication.screenWidth -  Math.round(LandaRioApplication.density * 20);
                lp.height =Math.round(lp.width * 1.0f/ 71 * 15);
                holder.adImg.setLayoutParams(lp);

                // The source label is shown only for a non-empty sourceid; otherwise it is GONE,
                // so it takes up no space.
                if(!TextUtils.isEmpty(adBean.detail.sourceid)) {
                    holder.adText.setVisibility(View.VISIBLE);
                    holder.adText.setText(adBean.detail.sourceid);
                } else {
                    holder.adText.setVisibility(View.GONE);
                }
                
                mImageLoaderWrapper.init(mContext).display(holder.adImg,adBean.detail.logo,ImageLoaderWrapper.DisplayOption.thumbnailOption());
                // A tap opens the ad's url through TransferHelper, but only when that url is
                // non-null.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(adBean != null && adBean.detail!=null && adBean.detail.url!=null) {
                            TransferHelper.openLink(mContext,adBean.detail.url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Writes readIds as one comma-joined string under the "readed" key and also logs it. Example:
     * ["b", "a"] is stored as "b,a". An empty list writes nothing, so the earlier stored value
     * stays. commit() writes synchronously on the calling thread.
     */
    private void saveReadIds(){
        if(!Tools.isListEmpty(readIds)) {
            int size = readIds.size();
            StringBuilder builder = new StringBuilder();
            for(int i=0;i<size;i++) {
                String id = readIds.get(i);
                builder.append(id);
                // The comma goes only between ids, never after the last one.
                if(i<size-1) {
                    builder.append(",");
                }
            }
            String readed = builder.toString();
            Logger.error(readed);
            prefs.edit().putString("readed",readed).commit();
        }
    }

    /**
     * Returns null until the footer holder has been created.
     */
    public LoadMoreView getLoadMoreView(){
        return loadMoreView;
    }

    /**
     * Holder for the single-picture article layout; ButterKnife.bind fills the annotated fields
     * from itemView.
     */
    class Content1Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.toutiao_img_view)
        ImageView imgView;
        @Bind(R.id.toutiao_name_text)
        TextView titleText;
        @Bind(R.id.toutiao_user_img)
        RoundedImageView userImg;
        @Bind(R.id.toutiao_user_name_text)
        TextView nameText;

        public Content1Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for the multi-picture article layout; imgLayout holds the picture slots that
     * bindContent3 walks.
     */
    class Content3Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.toutiao_name_text)
        TextView titleText;
        @Bind(R.id.toutiao_img_layout)
        LinearLayout imgLayout;
        @Bind(R.id.toutiao_user_img)
        RoundedImageView userImg;
        @Bind(R.id.toutiao_user_name_text)
        TextView nameText;
        public Content3Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for an author header row: avatar, nickname and intro.
     */
    class MpHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.toutiao_mp_img)
        RoundedImageView mpImg;
        @Bind(R.id.toutiao_mp_name)
        TextView mpName;
        @Bind(R.id.toutiao_mp_intro_text)
        TextView introText;
        public MpHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for the carousel row; its single RollPagerView keeps its WheelAdapter across binds.
     */
    class Style7ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.style_7_roll_pager)
        RollPagerView rollPager;
        public Style7ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Holder for an ad row: title, banner image and source label.
     */
    class TouTiaoAdHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.toutiao_ad_name_text)
        TextView adNameText;
        @Bind(R.id.toutiao_ad_img_view)
        ImageView adImg;
        @Bind(R.id.toutiao_ad_text)
        TextView adText;
        public TouTiaoAdHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
