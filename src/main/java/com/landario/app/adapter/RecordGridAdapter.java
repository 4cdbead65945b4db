/*
 * Feeds a two-column grid of record cards to a list view, reusing row views through the
 * view-holder pattern. Each card shows a picture, an update time, and comment, praise and press
 * counts. When the adapter is created with hasHeader, a null entry sits at index 0 of the item
 * list, and clearItems puts it back. That slot is drawn only with the ic_record_new background.
 * The constructor fixes the cell size from the screen width. getItemView then adds padding by
 * position so the columns and rows line up.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class RecordGridAdapter extends AdapterBase<TopicBean>{
	private int itemWidth;
	private int itemHeight;
	private int spacing;
	private int halfSpacing;
	private AbsListView.LayoutParams itemLayoutParams;
	private boolean hasHeader;
	/**
	 * One span and one builder are shared by every row's press count.
	 */
	ForegroundColorSpan pressColorSpan;
	private SpannableStringBuilder pressBuilder;
	ImageLoaderWrapper.DisplayOption imageOption;
	
	public RecordGridAdapter(Context context,boolean hasHeader){
		super(context);
		this.hasHeader = hasHeader;
		// The null at index 0 takes the header cell's slot, so positions count it and real topics
		// start at position 1.
		if(hasHeader){
			items.add(0, null);
		}
		// itemWidth is half the width left after 30 dp of gaps, and itemHeight keeps a 336:490
		// width-to-height ratio. At screenWidth 1080 and density 3: width is (1080 - 90) / 2 =
		// 495, height is round(495 / 336 × 490) = 722, spacing is 30 and halfSpacing is 15.
		itemWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 30)) / 2;
		itemHeight = Math.round(itemWidth * 1F /336 * 490);
		spacing = Math.round(LandaRioApplication.density * 10);
		halfSpacing = spacing / 2;
		imageOption = ImageLoaderWrapper.DisplayOption.defaultOption();
		imageOption.setCornerRadius(Math.round(LandaRioApplication.density * 4));
		pressBuilder = new SpannableStringBuilder();
		int color = this.context.getResources().getColor(R.color.color_ff6464);
		pressColorSpan = new ForegroundColorSpan(color);
	}

	@Override
	public void clearItems() {
		super.clearItems();
		// Adding the null entry again keeps the header slot after the list is emptied. Without it,
		// the first topic added later would be drawn as the header.
		if(hasHeader){
			items.add(0, null);
		}
	}

	@Override
	public void addItems(List<TopicBean> its) {
		super.addItems(its);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view is inflated once and its children are cached in a tag. Recycled views read
		// the cached holder back.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.reord_grid_item_layout, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.record_grid_item_layout);
			holder.image = (ImageView) convertView.findViewById(R.id.record_grid_item_image);
			holder.updateTime = (TextView) convertView.findViewById(R.id.record_grid_update_time);
			holder.commentNum = (TextView) convertView.findViewById(R.id.record_gird_item_comment_num_text);
			holder.praiseNum = (TextView) convertView.findViewById(R.id.record_gird_item_praise_num_text);
			holder.pressNum = (TextView) convertView.findViewById(R.id.record_gird_item_press_num_text);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		bindItem(holder, position);
		
		// Even positions form the left column, with full spacing on the outer left and half on the
		// inner right. Odd positions mirror this, so the middle gap of two halves equals an outer
		// edge. The first row gets full top spacing.
		if(position % 2 == 0){
			if(position == 0){
				if(hasHeader){
					// bindItem shrinks the header cell by spacing in width and halfSpacing in
					// height, so here it gets extra padding. Its total height, itemHeight -
					// halfSpacing + 2 × spacing, equals position 1's total of spacing +
					// halfSpacing + itemHeight.
					convertView.setPadding(spacing + halfSpacing, spacing, halfSpacing, spacing);
				}else{
					convertView.setPadding(spacing, spacing, halfSpacing, halfSpacing);
				}
			}else{
				convertView.setPadding(spacing, halfSpacing, halfSpacing, halfSpacing);
			}
		}else{
			if(position == 1){
				convertView.setPadding(halfSpacing, spacing, spacing, halfSpacing);
			}else{
				convertView.setPadding(halfSpacing, halfSpacing, spacing, halfSpacing);
			}
		}
		return convertView;
	}
	
	private void bindItem(final ViewHolder holder, int position){
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		layoutParams.width = itemWidth;
		layoutParams.height = itemHeight;
		if(position == 0 && hasHeader){
			layoutParams.width =  itemWidth - spacing;
			layoutParams.height = itemHeight - halfSpacing;
		}
		holder.container.setLayoutParams(layoutParams);
		
		// All child views are made visible first because a recycled view may come from the header
		// cell, which hides them.
		holder.image.setVisibility(View.VISIBLE);
		holder.updateTime.setVisibility(View.VISIBLE);
		holder.commentNum.setVisibility(View.VISIBLE);
		holder.praiseNum.setVisibility(View.VISIBLE);
		holder.pressNum.setVisibility(View.VISIBLE);
		
		if(position == 0 && hasHeader){
			holder.container.setBackgroundResource(R.drawable.ic_record_new);
			
			// INVISIBLE, unlike GONE, keeps the hidden views' space in the layout.
			holder.image.setVisibility(View.INVISIBLE);
			holder.updateTime.setVisibility(View.INVISIBLE);
			holder.commentNum.setVisibility(View.INVISIBLE);
			holder.praiseNum.setVisibility(View.INVISIBLE);
			holder.pressNum.setVisibility(View.INVISIBLE);
		}else{
			holder.container.setBackgroundResource(R.drawable.ic_record_book);
			TopicBean item = items.get(position);
			// A null item stops binding once the background is set.
			if(item == null){
				return;
			}
			holder.image.setPadding(0, 0, 0, 0);
			holder.updateTime.setText(context.getString(R.string.record_uptime, item.uptime));
			holder.praiseNum.setText(context.getString(R.string.record_praise_num, item.ups + ""));
			holder.commentNum.setText(context.getString(R.string.record_comment_num, item.comments + ""));
			// The shared builder is emptied of both text and spans before reuse, so one row's
			// count and colour do not carry into the next.
			pressBuilder.clear();
			pressBuilder.clearSpans();
			pressBuilder.append(context.getString(R.string.record_press_num, item.downs));
			// Only the leading downs.length() characters of the formatted text are coloured. An
			// empty or null downs leaves the text uncoloured.
			if(!TextUtils.isEmpty(item.downs)){
				pressBuilder.setSpan(pressColorSpan, 0, item.downs.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			holder.pressNum.setText(pressBuilder);
			ArrayList<PictureEntity> pics = item.pics;
			// Only the first picture is shown. With no pictures the image is cleared, so a
			// recycled view drops its old picture.
			if(!Tools.isListEmpty(pics)){
				PictureEntity image = pics.get(0);
				imageLoader.init(context).display(holder.image, image.url, imageOption,
						new SimpleImageLoadingListener(){
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage) {
								// Centre-crop scaling is applied only once the bitmap has finished
								// loading.
								holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
				});
			}else{
				holder.image.setImageDrawable(null);
			}
		}
	}
	public boolean isHasHeader(){
		return this.hasHeader;
	}
	class ViewHolder{
		LinearLayout container;
		ImageView image;
		TextView updateTime;
		TextView praiseNum;
		TextView commentNum;
		TextView pressNum;
	}
}
