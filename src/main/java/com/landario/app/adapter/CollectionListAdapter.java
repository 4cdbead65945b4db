/*
 * Lays out collected items as a two-column grid on top of a single-column list: each list row
 * binds two consecutive items, so getCount halves the item count and bindRow reads indices 2p and
 * 2p+1. A mode flag switches the cells between two behaviours. In edit mode a marker on each cell
 * toggles the item in a selection list matched by tid, and a shadow overlay shows the state.
 * Otherwise tapping a cell opens a detail screen chosen by the item's type. setEditMode redraws
 * every visible row, and callers read the live selection through getSelectedBeans.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.CollectBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.utils.Util;
import com.landario.app.utils.ViewHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

public class CollectionListAdapter extends AdapterBase<CollectBean> {

    /**
     * When true, cells show their selection marker and shadow, and cell taps do not open detail
     * screens; changing it through setEditMode rebinds the rows.
     */
    private boolean editMode;  //编辑模式
    /**
     * Holds the items ticked in edit mode, matched by tid rather than by object; nothing here
     * clears it when edit mode is switched off.
     */
    private ArrayList<CollectBean> selectedBeans = new ArrayList<CollectBean>(); //选中的
    /**
     * Created once and shared by every row's image and shadow, so all cells get the same square
     * size.
     */
    private RelativeLayout.LayoutParams leftParams;
    private RelativeLayout.LayoutParams rightParams;

    public CollectionListAdapter(Context context) {
        super(context);
        // Side of each square cell in pixels is the screen width minus 30dp of margins, split in
        // two; for example a 1080px screen at density 3 gives (1080 - 90) / 2 = 495.
        int photoWidthHeight = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 2;
        leftParams = new RelativeLayout.LayoutParams(photoWidthHeight, photoWidthHeight);
        rightParams = new RelativeLayout.LayoutParams(photoWidthHeight, photoWidthHeight);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Recycled row views carry their holder in the tag, so views are inflated and looked up
        // only once per row view.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.collection_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindRow(holder, position);
        // Only the first row gets 10dp above and only the last row gets 10dp below; with a single
        // row position 0 wins, so it gets only the top padding. Other rows are reset to zero
        // because a recycled view keeps the padding of its earlier position.
        if (position == 0) {
            convertView.setPadding(0, Math.round(10 * LandaRioApplication.density), 0, 0);
        } else if (position == getCount() - 1) {
            convertView.setPadding(0, 0, 0, Math.round(10 * LandaRioApplication.density));
        } else {
            convertView.setPadding(0, 0, 0, 0);
        }

        // Clears any row-level click listener so taps reach only the two cell layouts.
        convertView.setOnClickListener(null);
        return convertView;
    }

    /**
     * Row p binds item 2p into the left cell and item 2p+1 into the right cell; with 5 items, row
     * 2 gets item 4 on the left and no right item, so the right cell is hidden. Every listener is
     * set again on each bind so it refers to the item now shown, not one from an earlier position.
     */
    private void bindRow(ViewHolder holder, int position) {
        int size = items.size();
        final int left = position * 2;
        final int right = position * 2 + 1;
        if (size > left) {
            final CollectBean bean = items.get(left);
            holder.leftImage.setLayoutParams(leftParams);
            holder.leftShadow.setLayoutParams(leftParams);
            // Clears the picture left by a recycled row so it does not show while the new image
            // loads, or stay when the item has no pictures.
            holder.leftImage.setImageDrawable(null);
            // Only the first picture of an item is shown.
            if (!Tools.isListEmpty(bean.pics)) {
                PictureEntity pic = bean.pics.get(0);
                if (pic != null) {
                    ImageLoaderWrapper.DisplayOption option = ImageLoaderWrapper.DisplayOption.imageOption();
                    ImageLoaderFactory.getInstance().init(context).display(holder.leftImage, pic.url, option, new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            // The placeholder is stretched to fill the square while loading; once
                            // the bitmap arrives it is center-cropped instead.
                            holder.leftImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
                }

            }

            holder.leftTypeText.setVisibility(editMode ? View.VISIBLE : View.GONE);
            // Grows the marker's touch area by 10dp on each side so the small marker is easier to
            // hit.
            ViewHelper.expandTouchArea(holder.leftTypeText, Util.dip2px(context, 10), Util.dip2px(context, 10), Util.dip2px(context, 10), Util.dip2px(context, 10));
            // The marker drawable and shadow are taken from the selection list on every bind, so a
            // recycled row always matches its item's state.
            if (editMode) {
                if (isSelected(bean)) {
                    holder.leftTypeText.setBackgroundResource(R.drawable.icon_preview_single_select);
                    holder.leftShadow.setVisibility(View.VISIBLE);
                } else {
                    holder.leftTypeText.setBackgroundResource(R.drawable.icon_photo_unselect);
                    holder.leftShadow.setVisibility(View.GONE);
                }
            } else {
                holder.leftShadow.setVisibility(View.GONE);
            }
            // Toggles the item in or out of the selection and updates the marker and shadow at
            // once, without a full redraw. The marker is only visible in edit mode, so this runs
            // only there.
            holder.leftTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected(bean)) {
                        removeSelected(bean.tid);
                        holder.leftTypeText.setBackgroundResource(R.drawable.icon_photo_unselect);
                        holder.leftShadow.setVisibility(View.GONE);
                    } else {
                        // No duplicate can be added here because the isSelected check above comes
                        // first.
                        selectedBeans.add(bean);
                        holder.leftTypeText.setBackgroundResource(R.drawable.icon_preview_single_select);
                        holder.leftShadow.setVisibility(View.VISIBLE);
                    }
                }
            });

            // Ignored in edit mode; otherwise type 2 opens the record detail screen and any other
            // type the topic detail screen, both given the item's tid.
            holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        Intent intent = new Intent();
                        if (bean.type == 2) {
                            intent.setClass(context, RecordDetailActivity.class);
                        } else {
                            intent.setClass(context, TopicDetailActivity.class);
                        }

                        intent.putExtra("tid", bean.tid);
                        context.startActivity(intent);
                    }
                }
            });
        }

        if (size > right) {
            final CollectBean bean = items.get(right);
            holder.rightImage.setLayoutParams(rightParams);
            holder.rightShadow.setLayoutParams(rightParams);
            holder.rightImage.setImageDrawable(null);
            if (!Tools.isListEmpty(bean.pics)) {
                if (!Tools.isListEmpty(bean.pics)) {
                    PictureEntity pic = bean.pics.get(0);
                    if (pic != null) {
                        ImageLoaderWrapper.DisplayOption option = ImageLoaderWrapper.DisplayOption.imageOption();
                        ImageLoaderFactory.getInstance().init(context).display(holder.rightImage, pic.url, option, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                holder.rightImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                holder.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
                    }
                }
            }

            holder.rightTypeText.setVisibility(editMode ? View.VISIBLE : View.GONE);
            ViewHelper.expandTouchArea(holder.rightTypeText, Util.dip2px(context, 10), Util.dip2px(context, 10), Util.dip2px(context, 10), Util.dip2px(context, 10));
            if (editMode) {
                if (isSelected(bean)) {
                    holder.rightTypeText.setBackgroundResource(R.drawable.icon_preview_single_select);
                    holder.rightShadow.setVisibility(View.VISIBLE);
                } else {
                    holder.rightTypeText.setBackgroundResource(R.drawable.icon_photo_unselect);
                    holder.rightShadow.setVisibility(View.GONE);
                }

            } else {
                holder.rightShadow.setVisibility(View.GONE);
            }
            holder.rightTypeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isSelected(bean)) {
                        removeSelected(bean.tid);
                        holder.rightTypeText.setBackgroundResource(R.drawable.icon_photo_unselect);
                        holder.rightShadow.setVisibility(View.GONE);
                    } else {
                        selectedBeans.add(bean);
                        holder.rightTypeText.setBackgroundResource(R.drawable.icon_preview_single_select);
                        holder.rightShadow.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Set visible again because a recycled row may have hidden its right cell when it last
            // showed an odd last item.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!editMode) {
                        Intent intent = new Intent();
                        if (bean.type == 2) {
                            intent.setClass(context, RecordDetailActivity.class);
                        } else {
                            intent.setClass(context, TopicDetailActivity.class);
                        }
                        intent.putExtra("tid", bean.tid);
                        context.startActivity(intent);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty right half's space, so the left cell
            // keeps its width and position.
            holder.rightLayout.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getEditMode() {
        return editMode;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so every marker and shadow follows the new
     * mode.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    /**
     * Rows needed for two items per row, rounded up: 0 items give 0 rows, 4 give 2, 5 give 3.
     */
    @Override
    public int getCount() {
        int count = items.size();
        return count % 2 == 0 ? count / 2 : count / 2 + 1;
    }

    /**
     * Both halves use the same child ids, so each lookup is scoped to its half's layout to tell
     * left from right.
     */
    class ViewHolder {
        RelativeLayout leftLayout;
        RelativeLayout rightLayout;
        TextView leftTypeText;
        TextView rightTypeText;
        ImageView leftImage;
        ImageView leftShadow;
        ImageView rightImage;
        ImageView rightShadow;

        public ViewHolder(View rootView) {
            //左边布局
            leftLayout = (RelativeLayout) rootView.findViewById(R.id.left_layout);
            leftTypeText = (TextView) leftLayout.findViewById(R.id.collection_child_type_text);
            //图片
            leftImage = (ImageView) leftLayout.findViewById(R.id.collection_child_image);
            //遮罩层
            leftShadow = (ImageView) leftLayout.findViewById(R.id.collection_item_shadow_image);
            //右边布局
            rightLayout = (RelativeLayout) rootView.findViewById(R.id.right_layout);
            //图片
            rightImage = (ImageView) rightLayout.findViewById(R.id.collection_child_image);
            rightTypeText = (TextView) rightLayout.findViewById(R.id.collection_child_type_text);
            //遮罩层
            rightShadow = (ImageView) rightLayout.findViewById(R.id.collection_item_shadow_image);
        }
    }

    /**
     * Linear scan comparing tids; a null item, or a null tid on either side, never counts as a
     * match, so such items read as unselected.
     */
    private boolean isSelected(CollectBean bean) {
        boolean result = false;
        for (CollectBean beanSel : selectedBeans) {
            if (bean != null && bean.tid != null && beanSel != null && beanSel.tid != null) {
                if (bean.tid.equals(beanSel.tid)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Removes only the first entry with this tid. The loop breaks right after removing, because
     * going on with the for-each after changing the list would throw
     * ConcurrentModificationException. It is only called after isSelected matched, so tid is not
     * null here.
     */
    private void removeSelected(String tid) {
        for (CollectBean bean : selectedBeans) {
            if (tid.equals(bean.tid)) {
                selectedBeans.remove(bean);
                break;
            }
        }
    }

    /**
     * Returns the adapter's own list, so changes made by the caller change the selection shown
     * here.
     */
    public ArrayList<CollectBean> getSelectedBeans() {
        return selectedBeans;
    }
}
