/*
 * Shows one article row whose title, body and source line may contain <em> highlight markup; each
 * <em> span is turned into colored HTML text. The first picture, if there is one, loads with a
 * different scale type before and after loading. Tapping the row opens ToutiaoArticleActivity with
 * the article's pid.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class ToutiaoCell extends RVBaseCell<ToutiaoArticleBean> {

    public ToutiaoCell(ToutiaoArticleBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 18;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root drops the XML layout params, so match-width, wrap-height
        // params are set explicitly.
        View view = View.inflate(parent.getContext(), R.layout.search_article_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        // Nothing is bound when the data or the context is missing, and the views keep their
        // previous content.
        if (data != null && context != null) {
            final ImageView image = holder.findImageView(R.id.artical_img_view);
            TextView titleText = holder.findTextView(R.id.articale_item_title_text);
            TextView contentText = holder.findTextView(R.id.articale_item_content_text);
            TextView userText = holder.findTextView(R.id.articale_user_from_text);

            // Each <em> pair becomes a font tag in color #d26464, so Html.fromHtml renders the
            // matched terms as colored text; any other HTML in the text is interpreted too.
            String title = data.title.replaceAll("<em>", "<font color='#d26464'>")
                    .replaceAll("</em>", "</font>");
            String content = data.content.replaceAll("<em>", "<font color='#d26464'>")
                    .replaceAll("</em>", "</font>");
            titleText.setText(Html.fromHtml(title));
            contentText.setText(Html.fromHtml(content));
            // Only the first picture is used. When there are no pictures, the image view is hidden
            // so the text takes the full width.
            if (!Tools.isListEmpty(data.pics)) {
                image.setVisibility(View.VISIBLE);
                ImageLoaderFactory.getInstance().init(context).display(image, data.pics.get(0).url,
                        ImageLoaderWrapper.DisplayOption.thumbnailOption(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // FIT_XY applies while loading so the placeholder fills the view;
                                // CENTER_CROP applies once the real bitmap arrives, to keep its
                                // aspect ratio.
                                image.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            } else {
                image.setVisibility(View.GONE);
            }
            // The source line reads "From:" followed by the author's nickname and the publish
            // time. It gets the same <em> replacement because either part may carry highlight
            // markup.
            String from = new StringBuilder().append("来自：  ").append(data.author.nickname)
                    .append("  ").append(data.pubtime).toString().replaceAll("<em>", "<font color='#d26464'>")
                    .replaceAll("</em>", "</font>");
            userText.setText(Html.fromHtml(from));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives only the article's pid, under the key "id".
                    Intent detailIntent = new Intent(context, ToutiaoArticleActivity.class);
                    detailIntent.putExtra("id", data.pid);
                    context.startActivity(detailIntent);
                }
            });
        }
    }
}
