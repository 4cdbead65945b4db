/*
 * Shows a feed of trend entries in a RecyclerView, with one layout per entry kind and a load-more
 * footer row after the content. The value in each TrendBean's type field picks the layout and
 * holder when the row is created. When a row is bound, the holder's class picks a bind method.
 * Those methods share helpers: bindTrendText turns a template into text with tappable links,
 * bindSinglePic sizes and loads the first picture, and bindPicGrid fills a GridLayout with every
 * picture. The footer view is built lazily, cached in loadMoreView and handed out by
 * getLoadMoreView. Taps on pictures and links pass the target url to TransferHelper; comment
 * images open BrowseImageActivity instead.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TrendAddInfo;
import com.landario.app.bean.TrendBean;
import com.landario.app.bean.TrendPic;
import com.landario.app.bean.TrendText;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TransferHelper;
import com.landario.app.image.ImageLoaderFactory;
import com.landario.app.image.ImageLoaderWrapper;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.LoadMoreView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * The header type is Object, the content type is TrendBean and the footer type is Object; only the
 * content and footer lists are filled by this class.
 */
public class TrendsAdapter extends HeaderFooterRecyclerViewAdapter<Object, TrendBean, Object> {

    /**
     * Stays null until the first footer holder is created, so getLoadMoreView returns null before
     * then; after that the same instance is reused for every footer holder.
     */
    LoadMoreView loadMoreView;
    /**
     * Used to inflate layouts, read string resources and start activities from click listeners.
     */
    Context context;

    public TrendsAdapter(Context context) {
        super(context);
        this.context = context;
        // One placeholder object in the footer list gives the adapter a single footer entry for
        // the load-more view; its value is never read.
        mFooterList.add(new Object());
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Nothing in this class adds header items, so no header holder is built here.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The view is built once and kept, so getLoadMoreView can hand callers the footer view the
        // list is showing.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(context);
        }
        // The footer height is 50 dp converted to pixels; for example, a density of 3 gives
        // Math.round(150) = 150 px, and a density of 1.5 gives 75 px.
        int h = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h);
        loadMoreView.setLayoutParams(params);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View view = null;
        // viewType is TrendBean.type, returned by getContentItemViewType: 1 focus, 2 event, 3
        // comment, 4 vote, 5 praise, 6 bang, 7 upgrade, 8 auction. Any other value falls back to
        // the focus layout. Layouts are inflated without a parent, so the root layout params come
        // from the inflated view itself.
        switch  (viewType){
            case 1 :
                view = View.inflate(context, R.layout.trend_focus_layout, null);
                holder = new FocusHolder(view);
                break;
            case 2 :
                view = View.inflate(context, R.layout.trend_event_layout, null);
                holder = new EventHolder(view);
                break;
            case 3 :
                view = View.inflate(context, R.layout.trend_comment_layout, null);
                holder = new CommentHolder(view);
                break;
            case 4 :
                view = View.inflate(context, R.layout.trend_vote_layout, null);
                holder = new VoteHolder(view);
                break;
            case 5 :
                Logger.logInfo("praise layout ---------");
                view = View.inflate(context, R.layout.trend_praise_layout, null);
                holder = new PraiseHolder(view);
                break;
            case 6 :
                view = View.inflate(context, R.layout.trend_bang_layout, null);
                holder = new BangHolder(view);
                break;
            case 7 :
                view = View.inflate(context, R.layout.trend_upgrade_layout, null);
                holder = new UpgradeHolder(view);
                break;
            case 8 :
                view = View.inflate(context, R.layout.trend_auction_layout, null);
                holder = new AuctionHolder(view);
                break;

            default :
                view = View.inflate(context, R.layout.trend_focus_layout, null);
                holder = new FocusHolder(view);
                break;
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Each holder class extends RecyclerView.ViewHolder directly and none extends another, so
        // at most one test matches and the order of the checks does not change the result.
        if (FocusHolder.class.isInstance(holder)) {
            bindFocusHolder((FocusHolder) holder, position);
        } else if (EventHolder.class.isInstance(holder)) {
            bindEventHolder((EventHolder) holder, position);
        } else if (CommentHolder.class.isInstance(holder)) {
            bindCommentHolder((CommentHolder) holder, position);
        } else if (VoteHolder.class.isInstance(holder)) {
            bindVoteHolder((VoteHolder) holder, position);
        } else if (PraiseHolder.class.isInstance(holder)) {
            bindPraiseHolder((PraiseHolder) holder, position);
        } else if (BangHolder.class.isInstance(holder)) {
            bindBangHolder((BangHolder) holder, position);
        } else if (UpgradeHolder.class.isInstance(holder)) {
            bindUpgradeHolder((UpgradeHolder) holder, position);
        } else if (AuctionHolder.class.isInstance(holder)) {
            bindAuctionHolder((AuctionHolder) holder, position);
        }
    }

    @Override
    protected int getContentItemViewType(int position) {
        // This value is the viewType that onCreateContentItemViewHolder switches on, so adding a
        // new kind of entry means adding a case there and a holder check in
        // onBindContentItemViewHolder.
        return mContentList.get(position).type;
    }

    /**
     * Focus entries show only the time, the avatar (loaded with the user-head display option) and
     * the template text.
     */
    private void bindFocusHolder(FocusHolder holder, int position) {

        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());
        bindTrendText(holder.content, trendBean.text);
    }

    private void bindEventHolder(EventHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());
        bindTrendText(holder.content, trendBean.text);

        // One picture uses the single square image view, two or more use the grid, and none hides
        // both. Each branch sets the visibility of both views because holders are recycled, so an
        // earlier entry's layout would otherwise carry over.
        if (!Tools.isListEmpty(trendBean.pics)) {
            if (trendBean.pics.size() == 1) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.topicImage.setVisibility(View.VISIBLE);
                bindSinglePic(holder.topicImage, trendBean.pics);
            } else {
                holder.topicImage.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                bindPicGrid(holder.imageLayout, trendBean);
            }
        } else {
            holder.topicImage.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Comment entries show the first picture, the comment text and image from addinfo, and an
     * optional nested reply drawn with the same helper.
     */
    private void bindCommentHolder(CommentHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());

        bindTrendText(holder.content, trendBean.text);
        bindSinglePic(holder.topicImage, trendBean.pics);

        if (trendBean.addinfo != null) {
            bindCommentAddInfo(holder.commentText, holder.commentImage, trendBean.addinfo);

            // The reply block and its left line are shown only when the comment carries a reply.
            // Both are hidden otherwise, so a recycled row does not keep an earlier reply.
            if (trendBean.addinfo.reply != null) {
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.replyLayout.setVisibility(View.VISIBLE);
                bindCommentAddInfo(holder.replyText, holder.replyImage, trendBean.addinfo.reply);
            } else {
                holder.leftLine.setVisibility(View.GONE);
                holder.replyLayout.setVisibility(View.GONE);
            }
        } else {
            // With no addinfo, the comment area is cleared and the reply block is hidden, undoing
            // whatever the previous entry bound to this recycled holder.
            holder.commentText.setText("");
            holder.commentImage.setVisibility(View.GONE);
            holder.leftLine.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the comment text through EmotionHelper with an emotion size of 15 dp in pixels
     * (density 2 gives 30). When an image url is present, the image is shown, and tapping it opens
     * BrowseImageActivity with a PictureEntity carrying that url under the extra key
     * "browse_image". When there is no image url, the image is hidden.
     */
    private void bindCommentAddInfo(TextView commentText, ImageView commentImage, final TrendAddInfo addInfo) {
        commentText.setText(EmotionHelper.buildEmotionText(context, addInfo.content, false, Math.round(15*LandaRioApplication.density)));
        if (!TextUtils.isEmpty(addInfo.image)) {
            commentImage.setVisibility(View.VISIBLE);
            ImageLoaderFactory.getInstance().displayImage(commentImage, addInfo.image, ImageLoaderWrapper.DisplayOption.createDefault());
            commentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureEntity entity = new PictureEntity();
                    entity.url = addInfo.image;
                    Intent intent = new Intent(context, BrowseImageActivity.class);
                    intent.putExtra("browse_image", entity);
                    context.startActivity(intent);
                }
            });
        } else {
            commentImage.setVisibility(View.GONE);
        }

    }

    /**
     * Vote entries lay out pictures like events. The extra caption from addinfo.content appears
     * only with exactly one picture and only when addinfo exists; in every other case it is
     * hidden.
     */
    private void bindVoteHolder(VoteHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());

        bindTrendText(holder.content, trendBean.text);
        if (!Tools.isListEmpty(trendBean.pics)) {
            if (trendBean.pics.size() == 1) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.topicImage.setVisibility(View.VISIBLE);
                bindSinglePic(holder.topicImage, trendBean.pics);
                if (trendBean.addinfo != null) {
                    holder.text.setVisibility(View.VISIBLE);
                    holder.text.setText(trendBean.addinfo.content);
                } else {
                    holder.text.setVisibility(View.GONE);
                }
            } else {
                holder.text.setVisibility(View.GONE);
                holder.topicImage.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                bindPicGrid(holder.imageLayout, trendBean);
            }
        } else {
            holder.text.setVisibility(View.GONE);
            holder.topicImage.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early on a null holder; otherwise the binding matches the event entry.
     */
    private void bindPraiseHolder(PraiseHolder holder, int position) {
        if (holder == null) return;
        TrendBean trendBean = mContentList.get(position);

        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());

        bindTrendText(holder.content, trendBean.text);
        if (!Tools.isListEmpty(trendBean.pics)) {
            if (trendBean.pics.size() == 1) {
                holder.imageLayout.setVisibility(View.GONE);
                holder.topicImage.setVisibility(View.VISIBLE);
                bindSinglePic(holder.topicImage, trendBean.pics);
            } else {
                holder.topicImage.setVisibility(View.GONE);
                holder.imageLayout.setVisibility(View.VISIBLE);
                bindPicGrid(holder.imageLayout, trendBean);
            }
        } else {
            holder.topicImage.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Bang entries show at most the first picture, through bindSinglePic, which hides the image
     * when the list is empty or null.
     */
    private void bindBangHolder(BangHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());

        bindTrendText(holder.content, trendBean.text);
        bindSinglePic(holder.topicImage, trendBean.pics);

    }
    /**
     * Upgrade entries use the first data item's name as a user level, both for the label text and
     * for the badge background.
     */
    private void bindUpgradeHolder(UpgradeHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());
        bindTrendText(holder.content, trendBean.text);
        // This replaces the text set by bindTrendText with the raw template, so the content view
        // shows the template without the linked names; the movement method set by bindTrendText
        // stays in place.
        holder.content.setText(trendBean.text.template);
        int lv=0;
        try {
            // Any exception here leaves lv at 0 and shows level "1" in the label. That covers a
            // null data list, an empty list, a null name or a non-numeric name
            // (NumberFormatException). The badge then uses icon_grade_0 even though the label
            // reads 1.
            lv = Integer.valueOf(trendBean.text.data.get(0).name);
            holder.text.setText(context.getString(R.string.my_user_lv, trendBean.text.data.get(0).name));
        }catch (Exception exception){
            holder.text.setText(context.getString(R.string.my_user_lv, "1"));
        }

        // Levels map to badges in bands of three: for example, 8 falls in 7–9 and gets
        // icon_grade_3, and 15 gets icon_grade_5. Anything above 15, or any negative number, takes
        // the default icon_grade_6.
        switch (lv) {
            case 0 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_0);
                break;
            case 1 :
            case 2 :
            case 3 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_1);
                break;
            case 4 :
            case 5 :
            case 6 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_2);
                break;
            case 7 :
            case 8 :
            case 9 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_3);
                break;
            case 10 :
            case 11 :
            case 12 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_4);
                break;
            case 13 :
            case 14 :
            case 15 :
                holder.text.setBackgroundResource(R.drawable.icon_grade_5);
                break;
            default:
                holder.text.setBackgroundResource(R.drawable.icon_grade_6);
                break;
        }
        bindSinglePic(holder.topicImage, trendBean.pics);
    }

    /**
     * Returns null until the footer holder has been created at least once.
     */
    public LoadMoreView getLoadMoreView(){
        return loadMoreView;
    }

    /**
     * Auction entries show the first picture in the auction image view; the line view is not
     * bound.
     */
    private void bindAuctionHolder(AuctionHolder holder, int position) {
        TrendBean trendBean = mContentList.get(position);
        holder.time.setText(trendBean.time);
        ImageLoaderFactory.getInstance().displayImage(holder.icon, trendBean.icon, ImageLoaderWrapper.DisplayOption.createUserHead());

        bindTrendText(holder.content, trendBean.text);
        bindSinglePic(holder.auctionImage, trendBean.pics);
    }

    /**
     * Loads only the first picture and sends taps to that picture's url. The square side starts as
     * (screenWidth - 95 dp) / 5 in integer pixels, grows by 13 dp when that exceeds 70 dp, and is
     * otherwise fixed at 70 dp. For example, at a width of 1080 and density 3: (1080 - 285) / 5 =
     * 159, which is not above 210, so the side is 210. At a width of 1440: (1440 - 285) / 5 = 231
     * > 210, so the side is 231 + 39 = 270.
     */
    private void bindSinglePic(ImageView image, final ArrayList<TrendPic> pics) {
        if (!Tools.isListEmpty(pics)) {
            image.setVisibility(View.VISIBLE);

            int w = (LandaRioApplication.screenWidth - Math.round(95 * LandaRioApplication.density)) /5;
            int def = w + Math.round(13*LandaRioApplication.density);
            if (Math.round(70* LandaRioApplication.density) < w) {
                w=def;
            } else {
                w=Math.round(70* LandaRioApplication.density);
            }
            // This writes into the existing layout params, so the ImageView must already have
            // params from its inflated layout; a null return here would throw.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = w;
            layoutParams.height = w;
            image.setLayoutParams(layoutParams);
            ImageLoaderFactory.getInstance().displayImage(image,pics.get(0).image, ImageLoaderWrapper.DisplayOption.createDefault());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.transfer(context, pics.get(0).url);
                }
            });
        } else {
            image.setVisibility(View.GONE);
        }
    }

    /**
     * Cells use the same base width as bindSinglePic, (screenWidth - 95 dp) / 5, with the 13 dp
     * bump applied only to a single picture. Grid children are created as plain ImageViews and
     * then all resized, so their count must equal the picture count before the second loop runs.
     */
    private void bindPicGrid(GridLayout imageLayout, TrendBean trendBean) {
        if (!Tools.isListEmpty(trendBean.pics)) {
            int w = (LandaRioApplication.screenWidth - Math.round(95 * LandaRioApplication.density)) /5;
            if (trendBean.pics.size() == 1 && Math.round(70* LandaRioApplication.density) < w) {
                w = w + Math.round(13*LandaRioApplication.density);
            }
            // Reuse existing child views; rebuild them only when there are more children than pictures
            int childCount = imageLayout.getChildCount();
            int pCount = trendBean.pics.size();
            // For example, 3 existing children and 5 pictures gives v = 2, so two views are added.
            // 6 children and 4 pictures gives v = -2, so the grid is cleared and 4 fresh views are
            // built. Equal counts give v = 0, and every existing child is reused as is.
            int v = pCount - childCount;
            if (v < 0) {
                imageLayout.removeAllViews();
                v = pCount;
            }
            if (v > 0) {
                for (int j = 0; j < v; j++) {
                    ImageView image = new ImageView(context);
                    GridLayout.LayoutParams params = new GridLayout.LayoutParams(new ViewGroup.MarginLayoutParams(w, w));
                    image.setLayoutParams(params);
                    imageLayout.addView(image);
                }
            }
            // A 5 dp gap is kept to the right of and below each cell; for example, density 2 gives
            // 10 px.
            final int des = Math.round(5*LandaRioApplication.density);
            // getChildAt(j) is always within range here because the step above leaves exactly as
            // many children as pictures. Each child's click listener is replaced so that it
            // targets the url of the picture now bound to it.
            for (int j = 0; j < trendBean.pics.size(); j++) {
                final TrendPic pic = trendBean.pics.get(j);
                ImageView image = (ImageView) imageLayout.getChildAt(j);
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) image.getLayoutParams();
                params.width = w;
                params.height = w;
                params.rightMargin = des;
                params.bottomMargin = des;
                image.setLayoutParams(params);
                ImageLoaderFactory.getInstance().displayImage(image, pic.image, ImageLoaderWrapper.DisplayOption.createDefault());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.transfer(context, pic.url);
                    }
                });
            }
        } else {
            // An empty or null picture list removes every child, so the next bind rebuilds the
            // cells from scratch.
            imageLayout.removeAllViews();
        }
    }

    /**
     * Each "<!--data-->" in the template is replaced in order by a data item's name, and each name
     * is made tappable. With no data the template is shown as plain text. With a null trendText
     * only the movement method is set and the previous text stays.
     */
    private void bindTrendText(TextView text, final TrendText trendText) {
        // LinkMovementMethod lets the TextView deliver taps to the clickable spans set below;
        // without it the linked names would not respond.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        if (trendText != null) {
            final ArrayList<TrendText.Data> data = trendText.data;
            if (Tools.isListEmpty(data)) {
                text.setText(trendText.template);
            } else {
                int size = data.size();
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String template = String.copyValueOf(trendText.template.toCharArray());
                // Each "<!--data-->" placeholder is replaced in order by a clickable data item name
                for (int j = 0; j < size; j++) {
                    final TrendText.Data item = data.get(j);
                    // The search runs on the partly replaced template, so earlier placeholders are
                    // already names and the index found is the name's final offset in the output
                    // text. Items with no placeholder left are skipped.
                    int index = template.indexOf("<!--data-->");
                    if (index >= 0) {
                        // start and end are written back onto the shared data items, so binding
                        // the same bean again recomputes them in place.
                        item.start = index;
                        item.end = item.start + item.name.length();
                        // The builder always holds a prefix of the replaced template, so its
                        // offsets equal template offsets. For example, with template
                        // "A<!--data-->B<!--data-->C" and names "x" and "yy": item 0 gets [1,2)
                        // and appends "A" then "x"; item 1 gets [3,5), appends
                        // template.substring(2,3) = "B" then "yy"; as the last item it appends the
                        // tail "C", giving "AxByyC".
                        int segmentStart = j == 0 ? 0 : data.get(j - 1).end;
                        builder.append(template.substring(segmentStart, item.start));
                        // Matcher.quoteReplacement keeps any "$" or "\" in a name literal; without
                        // it replaceFirst would read those characters as group references and
                        // escapes.
                        template = template.replaceFirst("<!--data-->", Matcher.quoteReplacement(item.name));
                        builder.append(item.name);

                        // The span receives the name and the colour string. Its listener ignores
                        // the tag and sends the tap to this item's url through TransferHelper.
                        CommentClickSpan span = new CommentClickSpan(item.name, "#2696ff");
                        span.setListener(new HyperLinkClick() {
                            @Override
                            public void onLinkClick(String tag) {
                                TransferHelper.transfer(context, item.url);
                            }
                        });
                        // The span covers exactly the name, [start, end), in builder offsets; the
                        // INCLUSIVE_EXCLUSIVE flag only matters if text is later inserted at the
                        // span's edges.
                        builder.setSpan(span, item.start, item.end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                        // Text after the last name is appended only once, inside the final
                        // iteration; earlier gaps are appended at the start of the following
                        // iteration.
                        if (j == (size - 1)) {
                            if (item.end < template.length()) {
                                builder.append(template.substring(item.end, template.length()));
                            }
                        }
                    }
                }

                text.setText(builder);
                // Returning true marks every long press on this text as handled, so no further
                // long-click handling runs for it.
                text.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Wraps the shared LoadMoreView; it needs no binding because onBindFooterItemViewHolder does
     * nothing.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }
    /**
     * Holders look up their views once when created, so binding does no view searches; the ids
     * must exist in the layout inflated for each type.
     */
    class AuctionHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        ImageView auctionImage;
        View line;

        public AuctionHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.auction_content_text);
            time =  (TextView) itemView.findViewById(R.id.time_text);
            auctionImage = (ImageView) itemView.findViewById(R.id.auction_img);
            line =  itemView.findViewById(R.id.line);
        }
    }

    /**
     * The text field holds the level label whose background the upgrade binding swaps by level
     * band.
     */
    class UpgradeHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        TextView text;
        ImageView topicImage;
        View line;

        public UpgradeHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.upgrade_content_text);
            time =  (TextView) itemView.findViewById(R.id.time_text);
            text =  (TextView) itemView.findViewById(R.id.upgrade_text);
            topicImage = (ImageView) itemView.findViewById(R.id.upgrade_img);
            line =  itemView.findViewById(R.id.line);
        }
    }

    /**
     * Bang rows have one picture view and no grid, matching bindBangHolder's single-picture path.
     */
    class BangHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        ImageView topicImage;
        View line;

        public BangHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.bang_content_text);
            time =  (TextView) itemView.findViewById(R.id.time_text);
            topicImage = (ImageView) itemView.findViewById(R.id.bang_topic_img);
            line =  itemView.findViewById(R.id.line);
        }
    }
    /**
     * The praise layout has both a single-picture view and a grid, and bindPraiseHolder switches
     * between them by picture count.
     */
    class PraiseHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        ImageView topicImage;
        GridLayout imageLayout;
        View line;

        public PraiseHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.praise_content_text);
            time =  (TextView) itemView.findViewById(R.id.time_text);
            topicImage = (ImageView) itemView.findViewById(R.id.praise_topic_img);
            imageLayout = (GridLayout) itemView.findViewById(R.id.praise_img_layout);
            line =  itemView.findViewById(R.id.line);
        }
    }

    /**
     * text is the caption shown only for single-picture votes.
     */
    class VoteHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        TextView text;
        ImageView topicImage;
        GridLayout imageLayout;
        View line;

        public VoteHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.vote_content_text);
            time = (TextView) itemView.findViewById(R.id.time_text);
            text = (TextView) itemView.findViewById(R.id.vote_text);
            topicImage = (ImageView) itemView.findViewById(R.id.vote_topic_img);
            imageLayout = (GridLayout) itemView.findViewById(R.id.vote_img_layout);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * The comment layout uses its own time id, and the reply views sit inside replyLayout, which
     * is shown or hidden as a unit along with leftLine.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView commentText;
        ImageView commentImage;
        TextView time;
        RelativeLayout replyLayout;
        TextView replyText;
        ImageView replyImage;
        ImageView topicImage;
        View line;
        View leftLine;

        public CommentHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.comment_content_text);
            commentText = (TextView) itemView.findViewById(R.id.comment_text);
            commentImage = (ImageView) itemView.findViewById(R.id.comment_img);
            time = (TextView) itemView.findViewById(R.id.comment_time_text);
            leftLine = itemView.findViewById(R.id.left_line);
            replyLayout = (RelativeLayout) itemView.findViewById(R.id.coment_reply_layout);
            replyText = (TextView) itemView.findViewById(R.id.comment_reply_text);
            replyImage = (ImageView) itemView.findViewById(R.id.comment_reply_img);
            topicImage = (ImageView) itemView.findViewById(R.id.comment_topic_img);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * The event layout also uses its own time id; imageLayout must be a GridLayout because
     * bindPicGrid casts each child's params to GridLayout.LayoutParams.
     */
    class EventHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        GridLayout imageLayout;
        TextView time;
        ImageView topicImage;
        View line;

        public EventHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.event_content_text);
            imageLayout = (GridLayout) itemView.findViewById(R.id.event_img_layout);
            time = (TextView) itemView.findViewById(R.id.event_time_text);
            topicImage = (ImageView) itemView.findViewById(R.id.event_topic_img);
            line = itemView.findViewById(R.id.line);
        }
    }

    /**
     * The focus layout is also the fallback for unknown type values, so these ids must exist in
     * trend_focus_layout.
     */
    class FocusHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView content;
        TextView time;
        View line;

        public FocusHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
            content = (TextView) itemView.findViewById(R.id.focus_content_text);
            time = (TextView) itemView.findViewById(R.id.focus_time_text);
            line = itemView.findViewById(R.id.line);
        }
    }
}
