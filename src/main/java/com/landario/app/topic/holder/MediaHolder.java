/*
 * Holds the views of a topic's media item, where one layout carries both a picture and a video
 * player with its cover, loading progress and play icon. inflateView builds that layout, and the
 * constructor binds all seven fields at once.
 */
package com.landario.app.topic.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.framwork.BaseViewHolder;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;

/**
 * Package:com.landario.app.topic.holder
 */
public class MediaHolder extends BaseViewHolder {
    //详情图片
    @Bind(R.id.topic_detail_image)
    public ImageView detailImage;

    /**
     * Line view behind the picture, bound as a plain View.
     */
    @Bind(R.id.topic_image_bg_line)
    public View bgView;
    //视频

    @Bind(R.id.topic_detail_video_layout)
    public RelativeLayout videoLayout;

    @Bind(R.id.video_detail_item_view)
    public MediaVideoView videoView;

    /**
     * Image inside the video container, separate from the picture above.
     */
    @Bind(R.id.video_img_view)
    public ImageView videoImageView;
    //等待video的进度条
    @Bind(R.id.video_progress)
    public VideoLoadProgress loadProgress;
    //播放图标
    @Bind(R.id.video_play_img)
    public ImageView playImageView;

    public MediaHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public static View inflateView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.topic_detail_image, null);
    }
}
