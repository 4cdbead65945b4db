/*
 * Draws a three-column picker grid and tracks the pictures the user has chosen, in choice order.
 * addItems puts a null placeholder at index 0, plus a second one at index 1 when showCamera is
 * true, ahead of the real PhotoInfo entries. bindViewHolder draws those slots as the camera icon
 * and the video icon. The selection list starts from TagPictures' current pictures and is matched
 * by thumbnail path; its order gives the number on each chosen cell. Tapping a cell's text area
 * toggles its selection within maxSelectCount.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.media.modle.PhotoInfo;
import com.landario.app.media.util.ThumbnailsUtil;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.LogToFile;
import com.landario.library.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AlbumGridAdapter extends AdapterBase<PhotoInfo>
{

    /**
     * Child views of one grid cell, stored in the cell's tag so a recycled cell skips
     * findViewById.
     */
    class ViewHolder
    {
        //缩略图
        ImageView thumbnail;
        //遮罩，选中后显示
        ImageView shadow;
        //选中序号
        TextView selectText;
        LinearLayout textLayout;
        TextView dateText;
    }

    /**
     * 是否显示打开相机
     */
    private boolean showCamera;

    /**
     * 最大选择数量
     */
    private int maxSelectCount;
    /**
     * Chosen pictures in the order they were picked; an entry's index plus one is the number shown
     * on its cell.
     */
    private ArrayList<PictureEntity> selectedPictures = new ArrayList<PictureEntity>();

    /**
     * Options for the fixed slots; the placeholder and the error image are the same icon, so the
     * slot shows it whether loading succeeds or not.
     */
    private ImageLoaderWrapper.DisplayOption cameraOption;
    private ImageLoaderWrapper.DisplayOption videoOption;

    /**
     * 每个gridview 的 item大小
     */
    private int itemSize;

    public AlbumGridAdapter(Context context)
    {
        this(context, false);
    }

    public AlbumGridAdapter(Context context, boolean showCamera)
    {
        super(context);
        this.showCamera = showCamera;
        TagPictures pictures = TagPictures.getInstance();
        cameraOption = new ImageLoaderWrapper.DisplayOption();
        cameraOption.placeholderRes = R.drawable.icon_camara;
        cameraOption.errorRes = R.drawable.icon_camara;
        if(!Tools.isListEmpty(pictures.pictures)) {
            selectedPictures.addAll(pictures.pictures);
        }

        videoOption = new ImageLoaderWrapper.DisplayOption();
        videoOption.placeholderRes = R.drawable.ic_video;
        videoOption.errorRes = R.drawable.ic_video;

        // Splits the screen width minus 20 dp into three equal squares: at 1080 px wide and
        // density 3 this is (1080 - 60) / 3 = 340 px.
        itemSize = (LandaRioApplication.screenWidth
                - Math.round(20 * LandaRioApplication.density)) / 3;
    }

    @Override
    public void addItems(List<PhotoInfo> items)
    {
        // Index 0 holds the camera slot, and with showCamera index 1 holds the video slot; the
        // real items follow them.
        this.items.add(0, null);
        if(showCamera) {
            this.items.add(1, null);
        }
        super.addItems(items);
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.album_grid_item_layout, null);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.album_grid_item_image);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.thumbnail.getLayoutParams();
            // Gives the thumbnail, the shadow and the cell the same square size so the three
            // columns tile evenly.
            lp.height = itemSize;
            lp.width = itemSize;
            holder.thumbnail.setLayoutParams(lp);
            holder.shadow = (ImageView) convertView.findViewById(R.id.album_grid_item_shadow_image);
            lp = (RelativeLayout.LayoutParams) holder.shadow.getLayoutParams();
            lp.height = itemSize;
            lp.width = itemSize;
            holder.shadow.setLayoutParams(lp);
            convertView.setLayoutParams(new AbsListView.LayoutParams(itemSize, itemSize));

            holder.textLayout = (LinearLayout) convertView.findViewById(R.id.album_grid_item_text_layout);
            holder.selectText = (TextView) convertView.findViewById(R.id.album_grid_item_text_select);
            holder.dateText = (TextView) convertView.findViewById(R.id.date_text);

            convertView.setTag(holder);
        } else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        bindViewHolder(holder,position);

        // Captured for the click listener so it can show this cell's shadow without a rebind.
        final View shadow = holder.shadow;
        //点击图片控件
        holder.textLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The placeholder slots hold null, so taps on them are ignored here.
                PhotoInfo info = items.get(position);
                if(info!=null) {
                    String path = info.getThumbnailPath();
                    // Removing a chosen picture shifts the numbers of later picks down by one, so
                    // the whole grid is redrawn to renumber the badges.
                    if (indexOfSelected(path) > -1) {
                        removeSelected(path);
                        notifyDataSetChanged();

                    } else {
                        //超过最大张数
                        if (selectedPictures.size() >= maxSelectCount)
                        {
                            ToastUtil.showToastMessage(context,"最多可以上传" + maxSelectCount + "张图片！");

                        }else {
                            PictureEntity pe = new PictureEntity();
                            pe.path = path;
                            selectedPictures.add(pe);
                            // The new entry is last, so its index plus one is the badge number:
                            // with two already chosen it reads 3. When only one picture is
                            // allowed, a single-select icon replaces the number.
                            int sn = indexOfSelected(path);
                            TextView selectText = (TextView) v.findViewById(R.id.album_grid_item_text_select);
                            if (maxSelectCount > 1) {
                                selectText.setBackgroundResource(R.drawable.icon_photo_selected);
                                sn++;
                                selectText.setText("" + sn);
                            }else{
                                selectText.setBackgroundResource(R.drawable.icon_preview_single_select);
                            }
                            shadow.setVisibility(View.VISIBLE);
                            // Updates only this cell in place and plays a short pop animation
                            // instead of redrawing the grid.
                            playScaleAnimation(v);
                        }
                    }
                }
            }
        });


        return convertView;
    }

    private void bindViewHolder(final ViewHolder holder, final int position) {
        // Positions 0 and 1 are the fixed slots that addItems reserves; their badge, shadow and
        // duration label are hidden.
        if (position == 0) {
            imageLoader.init(context).display(holder.thumbnail, "drawable://" + R.drawable.icon_camara, cameraOption);
            holder.selectText.setVisibility(View.GONE);
            holder.shadow.setVisibility(View.GONE);
            //初始时，隐藏时间
            holder.dateText.setVisibility(View.GONE);
        } else if(position == 1 && showCamera){
           imageLoader.init(context).display(holder.thumbnail, "drawable://" + R.drawable.ic_video, videoOption);
           holder.selectText.setVisibility(View.GONE);
           holder.shadow.setVisibility(View.GONE);
           //初始时，隐藏时间
           holder.dateText.setVisibility(View.GONE);
        } else {
            final PhotoInfo photo = items.get(position);
            if (photo != null) {
                // The file drawn is resolved through ThumbnailsUtil, but selection is still
                // matched on getThumbnailPath.
                String thumbnailPath = ThumbnailsUtil.getThumbnailPath(photo.getPosition(), photo.getThumbnailPath());
                imageLoader.init(context).display(holder.thumbnail, "file://" + thumbnailPath, ImageLoaderWrapper.DisplayOption.cardOption()
                                .setThumbnailMultiplier(0.1f)
                        , new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingStarted(String imageUri, View view)
                            {
                                super.onLoadingStarted(imageUri, view);
                                LogToFile.info(AlbumActivity.TAG, "onLoadingStarted  --->" + imageUri);
                                // The badge stays hidden while the image loads and reappears on
                                // completion, except for entries whose path is video.
                                holder.selectText.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view,
                                                          Bitmap loadedImage)
                            {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                LogToFile.info(AlbumActivity.TAG, "onLoadingComplete  --->" + imageUri);
                                if (!photo.path.equals("video")) {
                                    holder.selectText.setVisibility(View.VISIBLE);
                                }else{
                                    holder.selectText.setVisibility(View.GONE);
                                }
                                if(holder.thumbnail != null) {
                                    holder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            }
                });

                    // Selection state is recomputed on every bind because the holder may be
                    // recycled from another position. An unselected cell gets its badge text and
                    // shadow reset. An entry whose path is the literal "video" shows its duration
                    // instead of a badge.
                    if(!photo.path.equals("video")) {
                        int sn = indexOfSelected(photo.getThumbnailPath());
                        if (sn >= 0) {
                            if(maxSelectCount>1) {
                                holder.selectText.setBackgroundResource(R.drawable.icon_photo_selected);
                                sn++;
                                holder.selectText.setText("" + sn);
                            }else{
                                holder.selectText.setBackgroundResource(R.drawable.icon_preview_single_select);
                            }
                            holder.shadow.setVisibility(View.VISIBLE);

                        } else {
                            holder.shadow.setVisibility(View.GONE);
                            holder.selectText.setBackgroundResource(R.drawable.icon_photo_unselect);
                            holder.selectText.setText("");
                        }

                        //初始时，隐藏时间
                        holder.dateText.setVisibility(View.GONE);
                    }else{
                        holder.selectText.setVisibility(View.GONE);
                        holder.shadow.setVisibility(View.GONE);
                        holder.dateText.setVisibility(View.VISIBLE);
                        holder.dateText.setText(formatDuration((int) photo.duration) + " ");
                    }



            }
        }
    }

    /**
     * Treats the value as milliseconds and prints only minutes and seconds.
     */
    public String formatDuration(int date) {
        Date dt = new Date(date);
        SimpleDateFormat sdf= new SimpleDateFormat("mm:ss");
        return sdf.format(dt);
    }

    /**
     * 放大
     *
     * @param view
     */
    private void playScaleAnimation(View view)
    {
        // Scales from 1x to 1.3x around the view's centre over 150 ms; without fill-after, the
        // view returns to normal size when the animation ends.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(150);
        view.startAnimation(mScaleAnimation);
    }

    public int getMaxSelectCount()
    {
        return maxSelectCount;
    }

    public void setMaxSelectCount(int maxSelectCount)
    {
        this.maxSelectCount = maxSelectCount;
    }

    /**
     * 移除指定的已选图片数据
     *
     * @param path
     * @return
     */
    public PictureEntity removeSelected(String path)
    {
        PictureEntity pe = null;

        for (PictureEntity entity : selectedPictures)
        {
            // Only the first entry with an equal path is removed; the method returns null when the
            // path is not selected.
            if (path.equals(entity.path))
            {
                pe = entity;
                break;
            }
        }

        if (pe != null)
        {
            selectedPictures.remove(pe);
        }

        return pe;
    }

    /**
     * 获取指定的已选图片处于的位置
     *
     * @param path
     * @return
     */
    public int indexOfSelected(String path)
    {
        // Scans the picks in choice order; callers add one to the index for the badge number, and
        // -1 means not chosen.
        if (!Tools.isListEmpty(selectedPictures)) {
            int size = selectedPictures.size();
            for (int i=0;i<size;i++){
                if (path.equals(selectedPictures.get(i).path))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    public ArrayList<PictureEntity> getSelectedPictures()
    {
        return selectedPictures;
    }

    /**
     * 恢复已选
     * @param list
     */
    public void setSelectedPictures(ArrayList<PictureEntity> list)
    {
        // Swaps the contents of the existing selection list for the given entries and redraws the
        // grid so the badges match.
        selectedPictures.clear();
        selectedPictures.addAll(list);

        notifyDataSetChanged();
    }
}
