/*
 * Renders a TopicBean as a card half the screen wide, so two fit side by side. Each card shows the
 * first picture sized by its aspect ratio, emoji content, the author's avatar and name, and the
 * update time. Tapping opens the record detail screen with the bean's tid. The constructor sets
 * both display options to bitmap mode, and the load listeners put the loaded bitmap into the view
 * themselves.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.app.utils.WwmImageSpan;

public class RecordItemCell extends RVBaseCell<TopicBean> {

    ImageLoaderWrapper.DisplayOption imageOption = ImageLoaderWrapper.DisplayOption.cardOption();
    ImageLoaderWrapper.DisplayOption avatarOption ;

    public RecordItemCell(TopicBean model) {
        super(model);
        // Both options request bitmap loading; the listeners below then set the delivered Bitmap
        // on the view directly.
        imageOption.setAsBitmap(true);
        avatarOption = ImageLoaderWrapper.DisplayOption.avatarOption();
        avatarOption.setAsBitmap(true);
    }

    @Override
    public int getItemViewType() {
        return 13;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_record_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);

        // Half the screen minus 10dp, e.g. 1080 px at density 3 gives (1080 - 30) / 2 = 525 px per
        // card.
        int width = Math.round((LandaRioApplication.screenWidth - 10f * LandaRioApplication.density) / 2);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(width,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);

        return holder;
    }

    @Override
    public void bindViewHolder(final RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final RoundedImageView image = (RoundedImageView) holder.findView(R.id.cell_record_item_img);
        TextView contentText = holder.findTextView(R.id.cell_record_item_content_text);
        final RoundedImageView userImage = (RoundedImageView) holder.findView(R.id.cell_record_item_user_img);
        TextView userNameText = holder.findTextView(R.id.cell_record_item_name_text);
        TextView timeText = holder.findTextView(R.id.cell_record_item_time_text);

        // Nothing is bound, including the click listener, when the bean or context is missing.
        if (data == null || context == null)
            return;

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RecordDetailActivity.class);
                intent.putExtra("tid",data.tid);
                context.startActivity(intent);
            }
        });
        if (!Tools.isListEmpty(data.pics)) {
            PictureEntity pictureEntity = data.pics.get(0);

            // The picture width is half the screen minus 15dp, e.g. 540 - 45 = 495 px at density
            // 3. Height keeps the aspect ratio, e.g. a 1000x1500 picture gives 742.5, rounded to
            // 743.
            int imgWidth = Math.round(LandaRioApplication.screenWidth/2 - 15 * LandaRioApplication.density);
            int imgHeight = Math.round(imgWidth * 1.0f / pictureEntity.width * pictureEntity.height);

            // The cast requires the image's parent in the card layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) image.getLayoutParams();
            lp.width = imgWidth;
            lp.height = imgHeight;
            image.setLayoutParams(lp);
            ImageLoaderFactory.getInstance().init(context).display(image, pictureEntity.url, imageOption, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Skips null or recycled bitmaps, since drawing a recycled Bitmap throws at
                    // render time.
                    if (image != null&&loadedImage!=null&&!loadedImage.isRecycled()) {
                        image.setImageBitmap(loadedImage);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(data.content)) {
            contentText.setVisibility(View.VISIBLE);
            // Emoji size is 12dp here, rounded without the half-pixel bias the detail cell uses.
            CharSequence spanned = EmotionHelper.applyEmotionSpan(context, data.content, false, Math.round(12 * LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER);
            contentText.setText(spanned);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // Without a user, the name and avatar are cleared so a recycled card does not show the
        // previous author.
        if(data.user!=null){
            userNameText.setText(data.user.username);
            ImageLoaderFactory.getInstance().init(context).display(userImage, data.user.avatar, avatarOption, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (userImage != null&&loadedImage!=null&&!loadedImage.isRecycled()) {
                        userImage.setImageBitmap(loadedImage);
                    }
                }
            });
        } else {
            userNameText.setText("");
            userImage.setImageDrawable(null);
        }
        timeText.setText(data.uptime);
    }
}
