/*
 * Drives a RecyclerView that shows one article as a vertical list of rows. Each content item is an
 * Article whose type field is also its view type, so getContentItemViewType,
 * onCreateContentItemViewHolder and onBindContentItemViewHolder agree on which holder and which
 * bind method handle it. Body text, title and publish time share one TextView row. Pictures get an
 * ImageView sized to their aspect ratio, and the author and praise/share rows use
 * ButterKnife-bound holders. Footer items are ShareContent objects shown with share buttons, and
 * no header rows are built. Praise and share taps go to a listener that is looked up when the tap
 * happens.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.bean.Article;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.bean.ArticleShareAndPraise;
import com.landario.app.bean.ArticleText;
import com.landario.app.bean.ArticleTime;
import com.landario.app.bean.ArticleTitle;
import com.landario.app.bean.ArticleUser;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.share.ShareContent;

public class ArticleDetailAdapter extends HeaderFooterRecyclerViewAdapter<Object, Article, Object> {
    /**
     * This field is read when a tap happens, not when a row is bound, so rows bound before
     * setPraiseCommentShareClickListener still forward their taps. While it is null, praise and
     * share taps do nothing.
     */
    private PraiseCommentShareClickListener praiseCommentShareClickListener;

    public ArticleDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated without a parent, so the layout root's own layout_* attributes are
        // dropped. The LayoutParams built below supply width, height and margins instead.
        View v = View.inflate(mContext,R.layout.article_share_layout,null);
        RecyclerView.ViewHolder holder = new ShareHolder(v);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // This is a 15dp side margin in pixels; with density 2.0 it is 30px on each side.
        lp.leftMargin = Math.round(15 * LandaRioApplication.density);
        lp.rightMargin = lp.leftMargin;
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Rows get the same 15dp side margins as the footer. The bind methods later copy
        // leftMargin into topMargin, so rows are spaced vertically by the same gap.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = Math.round(15 * LandaRioApplication.density);
        lp.rightMargin = lp.leftMargin;
        // types 0, 2 and 4 (text, title, time) share the plain text row
        if (viewType == 0 || viewType == 2 || viewType == 4) {
            View v = View.inflate(mContext,R.layout.article_text,null);
            // The root of article_text must itself be a TextView for this cast to hold.
            TextView tv = (TextView) v;
            tv.setLayoutParams(lp);
            holder = new TextHolder(tv);
        } else if(viewType == 1) {
            // Pictures need no layout file: the bare ImageView is the whole row, and bindImage
            // sets its height for each item.
            ImageView imageView = new ImageView(mContext);
            imageView.setLayoutParams(lp);
            holder = new ImageHolder(imageView);
        } else if (viewType == 3) {
            View v = View.inflate(mContext,R.layout.article_user_layout,null);
            v.setLayoutParams(lp);
            holder = new UserHolder(v);
        } else if (viewType == 5) {
            View v = View.inflate(mContext, R.layout.toutiao_article_praise_share_layout, null);
            // This row spans the full width, so it alone has the side margins set above removed.
            lp.leftMargin = 0;
            lp.rightMargin = 0;
            v.setLayoutParams(lp);
            holder = new ShareAndPraiseHolder(v);
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ShareHolder.class.isInstance(holder)){
            // The footer entry at this position is cast to ShareContent, so footer items must be
            // ShareContent.
            bindShare((ShareHolder) holder, (ShareContent) mFooterList.get(position), position);
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class follows the view type chosen at creation. Each bind method casts the
        // Article at this position to the subclass for that type, so the bean type and the holder
        // must match.
        if(ImageHolder.class.isInstance(holder)){
            bindImage((ImageHolder) holder, (ArticlePicBean) mContentList.get(position), position);
        } else if (holder instanceof UserHolder) {
            bindUser((UserHolder) holder, position);
        } else if (holder instanceof ShareAndPraiseHolder) {
            bindShareAndPraise((ShareAndPraiseHolder) holder, position);
        } else if (holder instanceof TextHolder) {
            bindText((TextHolder) holder, position);
        }
    }

    private void bindShareAndPraise(ShareAndPraiseHolder holder, int position) {
        // The margins are set on every bind: 15dp above and 30dp below. The side margins stay at
        // the zero set when the holder was created.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.topMargin = Math.round(15 * LandaRioApplication.density);
        layoutParams.bottomMargin = Math.round(30 * LandaRioApplication.density);
        holder.itemView.setLayoutParams(layoutParams);
        ArticleShareAndPraise bean = (ArticleShareAndPraise) mContentList.get(position);
        // Without a share payload in bean.bean, the share button is hidden. The payload is stored
        // as the tag so the share listener can reach it through the clicked view.
        holder.shareLayout.setVisibility(bean.bean == null ? View.GONE : View.VISIBLE);
        holder.shareLayout.setTag(bean.bean);
        // A positive count is shown as the number and anything else as the fixed label; for
        // example, 12 ups shows "12" and 0 shows the label.
        holder.praiseText.setText(bean.ups > 0 ? "" + bean.ups : "赞");
        holder.praiseLayout.setSelected(bean.ifup);
        // Large counts are capped in the text: 123456 views shows "阅读 100000+", while exactly
        // 100000 is still printed as the number.
        if (bean.views > 100000){
            holder.readText.setText("阅读 100000+");
        } else {
            holder.readText.setText("阅读 " + bean.views);
        }
        // The whole bean becomes the tag, so onPraiseClick2 receives the count and the praised
        // flag through the clicked view.
        holder.praiseLayout.setTag(bean);
        holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseCommentShareClickListener != null){
                    praiseCommentShareClickListener.onPraiseClick2(v);
                }
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (praiseCommentShareClickListener != null){
                    praiseCommentShareClickListener.onShareClick2(v);
                }
            }
        });
    }

    private void bindUser(UserHolder holder, int position) {
        final Article bean = mContentList.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // The top margin copies the 15dp side margin, so this row sits the same gap below the
        // previous one.
        layoutParams.topMargin = layoutParams.leftMargin;
        holder.itemView.setLayoutParams(layoutParams);
        // Only ArticleUser beans fill the row; any other Article subclass leaves it as it was.
        if (bean instanceof ArticleUser) {
            final ArticleUser userBean = (ArticleUser) bean;
            holder.pubtimeText.setText(userBean.pubtime);
            // When there is an author entity, the name, avatar and a click to the author page are
            // set. When there is none, all three are cleared, because a recycled holder may still
            // show a previous author.
            if (userBean.entity != null){
                holder.nameText.setText(userBean.entity.nickname);
                mImageLoaderWrapper.init(mContext).display(holder.userImg, userBean.entity.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ToutiaoMPActivity.class);
                        // The author's mpuid is passed to ToutiaoMPActivity as the "id" extra.
                        intent.putExtra("id", userBean.entity.mpuid);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.nameText.setText("");
                holder.userImg.setImageDrawable(null);
                holder.itemView.setOnClickListener(null);
            }

        }
    }

    private void bindText(TextHolder holder, int position){
        Article bean = mContentList.get(position);
        // The defaults are those of body text (type 0): 18sp, color_323232 and 8dp of extra line
        // spacing. The title and time cases override some of them.
        String text = "";
        int textSize = 18;
        int textColor = mContext.getResources().getColor(R.color.color_323232);
        int lineSpace = Math.round(8 * LandaRioApplication.density);
        switch (bean.type){
            case 0: // body text
                ArticleText textBean = (ArticleText) bean;
                text = textBean.text;
                break;
            case 2: // title
                ArticleTitle textTitle = (ArticleTitle) bean;
                text = textTitle.title;
                textSize = 24;
                break;
            case 4: // publish time
                ArticleTime articleTime = (ArticleTime) bean;
                text = articleTime.puttime;
                textSize = 12;
                textColor = mContext.getResources().getColor(R.color.color_a0a0a0);
                lineSpace = 0;
                break;
        }
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.textView.getLayoutParams();
        // setTextSize with a plain number uses sp units. Size, text, color, spacing and margin are
        // reassigned on every bind, so none carries over from the item this holder showed before.
        holder.textView.setTextSize(textSize);
        holder.textView.setText(text);
        holder.textView.setTextColor(textColor);
        layoutParams.topMargin = layoutParams.leftMargin;
        // The extra spacing is added between lines in pixels with multiplier 1.0, for example 16px
        // at density 2.0. The time row gets no extra spacing.
        holder.textView.setLineSpacing(lineSpace, 1.0f);
        holder.textView.setLayoutParams(layoutParams);
    }

    private void bindImage(final ImageHolder imageHolder, final ArticlePicBean bean, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) imageHolder.imageView.getLayoutParams();
        // scale the height to the content width, keeping the picture's aspect ratio
        int h = Math.round(Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) * 1.0f/bean.w * bean.h);
        layoutParams.topMargin = layoutParams.leftMargin;
        layoutParams.height = h;
        imageHolder.imageView.setLayoutParams(layoutParams);
        // FIT_XY stretches both the placeholder and the loaded bitmap to fill the computed box
        // exactly.
        imageHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The placeholder replaces whatever bitmap the recycled view held until the new picture
        // arrives.
        imageHolder.imageView.setImageResource(R.drawable.icon_default);
        imageHolder.imageView.setTag(bean);
        mImageLoaderWrapper.init(mContext).loadBitmap(bean.w, bean.h, bean.url, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The load finishes later, and by then the holder may have been rebound to another
                // bean. The bitmap is set only if it is still usable and the view's tag is still
                // this bean.
                if (loadedImage != null && !loadedImage.isRecycled() && imageHolder.imageView.getTag() == bean) {
                    imageHolder.imageView.setImageBitmap(loadedImage);
                }
            }
        },null);
    }

    private void bindShare(ShareHolder holder, final ShareContent shareContent, int position){
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0){
            // Only the first footer row gets spacing here: the side margin above it and half of it
            // below, using integer division, so a 30px margin gives 30px above and 15px below.
            lp.topMargin = lp.leftMargin;
            lp.bottomMargin = lp.leftMargin/2;
        }
        holder.shareWeChatText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing runs only when the adapter's context is an ArticleDetailActivity, whose
                // mShare does the work. This button passes channel 0, and the second button passes
                // 1.
                if (ArticleDetailActivity.class.isInstance(mContext)){
                    ((ArticleDetailActivity) mContext).mShare.shareWithCallback(0,shareContent,null);
                }
            }
        });
        holder.shareWeChatFriendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ArticleDetailActivity.class.isInstance(mContext)){
                    ((ArticleDetailActivity) mContext).mShare.shareWithCallback(1, shareContent, null);
                }
            }
        });
        holder.itemView.setLayoutParams(lp);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // An Article's type is its view type, which is how onCreateContentItemViewHolder knows
        // which row to build.
        return mContentList.get(position).type;
    }

    public void setPraiseCommentShareClickListener(PraiseCommentShareClickListener praiseCommentShareClickListener) {
        this.praiseCommentShareClickListener = praiseCommentShareClickListener;
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageHolder(ImageView itemView) {
            super(itemView);
            imageView = itemView;
        }
    }

    class ShareHolder extends RecyclerView.ViewHolder{
        TextView shareWeChatText;
        TextView shareWeChatFriendText;

        public ShareHolder(View itemView) {
            super(itemView);
            shareWeChatFriendText = (TextView) itemView.findViewById(R.id.article_share_wecaht_f_text);
            shareWeChatText = (TextView) itemView.findViewById(R.id.article_share_wecaht_text);
        }
    }

    /**
     * ButterKnife.bind fills these fields in the constructor through the generated
     * ArticleDetailAdapter$UserHolder$$ViewBinder. They are package-private so that binder can
     * assign them.
     */
    class UserHolder extends RecyclerView.ViewHolder{

        @Bind(R.id.article_user_img)
        RoundedImageView userImg;
        @Bind(R.id.article_user_name_text)
        TextView nameText;
        @Bind(R.id.article_puttime_text)
        TextView pubtimeText;

        public UserHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The text, title and time rows share this holder, and bindText restyles it for each item
     * type.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public TextHolder(TextView itemView) {
            super(itemView);
            textView = itemView;
        }
    }

    /**
     * ButterKnife.bind fills these fields through the generated ShareAndPraiseHolder binder.
     * readLayout is bound but not changed in this adapter.
     */
    class ShareAndPraiseHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.praise_layout)
        LinearLayout praiseLayout;
        @Bind(R.id.praise_image)
        ImageView praiseImage;
        @Bind(R.id.praise_text)
        TextView praiseText;
        @Bind(R.id.share_layout)
        LinearLayout shareLayout;
        @Bind(R.id.read_layout)
        LinearLayout readLayout;
        @Bind(R.id.read_text)
        TextView readText;

        public ShareAndPraiseHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
