/*
 * Lays out a grid for choosing media to publish: an optional video slot at index 0, one cell per
 * picture after it, and an add-image button kept last. All cells share one square size computed
 * from the screen width and the column count. setMediaList reconciles the child views with a
 * picture list through updateItems, and setVideo and setMediaObjectVideo swap the add-video button
 * for a video cell. Delete clicks change the views here before calling the outer listeners. While
 * attached, the layout listens on the default EventBus and moves a matching picture's cell ahead
 * of the other pictures.
 */
package com.landario.app.mic_auction.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.event.MainEvent;
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnDeleteVideoListener;
import com.landario.app.interf.OnImageClickListener;
import com.landario.app.utils.Tools;
import com.landario.app.widget.PublishMediaView;
import com.yixia.camera.model.MediaObject;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 发布图片和视频布局（使用GridLayout实现）
 *
 */
public class PublishMediaLayout extends GridLayout
{
	private int columnCount = 4;//默认显示4列
	private boolean showAddVideo = true;//显示添加视频按钮
	private boolean showAddImage = true;//显示添加图片按钮
	private boolean showDelete = true;//显示删除按钮
	private int maxCount = 9;//最多显示9张图片
	private int maxVideoCount = 1;//最多显示1个视频

	private PublishMediaView videoView;//用于显示视频
	private View addVideoView;//添加视频按钮
	private View addImageView;//添加图片按钮
	/**
	 * Stored as given, so dimensions that updateItems writes into its entries are seen by the
	 * caller, and onEvent searches this same list.
	 */
	private ArrayList<PictureEntity> mediaList;//传入的PictureList;

	private int itemSize;//每一项的宽高

	/**
	 * Reused across decodes; only bounds are requested, so no bitmap is allocated.
	 */
	BitmapFactory.Options decodeOptions;

	/**
	 * These tags let findViewWithTag find the add buttons; picture cells are tagged with their
	 * PictureEntity instead.
	 */
	private static final String ADD_VIDEO_TAG = "add_video";
	private static final String ADD_IMG_TAG = "add_img";
	private static final String VIDEO_TAG = "video";

	EventBus eventBus;//事件

	public PublishMediaLayout(Context context) {
		this(context, null);
	}

	public PublishMediaLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PublishMediaLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PublishMediaLayout, defStyleAttr, 0);
			showAddVideo = a.getBoolean(R.styleable.PublishMediaLayout_pml_showAddVideo, true);
			showAddImage = a.getBoolean(R.styleable.PublishMediaLayout_pml_showAddImage, true);
			showDelete = a.getBoolean(R.styleable.PublishMediaLayout_pml_showDelete, true);
			columnCount = a.getInteger(R.styleable.PublishMediaLayout_pml_columnCount, 4);
			maxCount = a.getInteger(R.styleable.PublishMediaLayout_pml_maxCount, 9);
			maxVideoCount = a.getInteger(R.styleable.PublishMediaLayout_pml_maxVideoCount, 1);
			// Hiding an add button zeroes its limit, and maxCount 0 keeps setMediaList and delete
			// clicks from adding the add-image button back.
			if (!showAddVideo) maxVideoCount = 0;
			if (!showAddImage) maxCount = 0;
			a.recycle();
		}

		initAddViews();
	}

	private void initAddViews() {
		Tools.saveScreenMetrics(getContext().getApplicationContext());
		// Example: a 1080 px screen at density 3 gives (1080 - 54) / 4 = 256 px per cell.
		// columnCount comes from the attributes read before this call, so the order in the
		// constructor matters.
		itemSize = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 18)) / columnCount;
		setColumnCount(columnCount);

		if (showAddVideo) {
			addVideoView = View.inflate(getContext(), R.layout.ba_publish_add_layout, null);
			ImageView iv = (ImageView) addVideoView.findViewById(R.id.ba_publish_add_img);
			iv.setImageResource(R.drawable.ic_ba_publish_add_video);
			addVideoView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (addVideoListener != null) {
						addVideoListener.onAddVideoClick(v);
					}
				}
			});
			addVideoView.setTag(ADD_VIDEO_TAG);
			// Added first so it sits at index 0, the slot the rest of the class treats as the
			// video position.
			addView(addVideoView, itemSize, itemSize);
		}

		if (showAddImage) {
			addImageView = View.inflate(getContext(), R.layout.ba_publish_add_layout, null);
			addImageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (addImageListener != null) {
						addImageListener.onAddImageClick(v);
					}
				}
			});
			ImageView iv = (ImageView) addImageView.findViewById(R.id.ba_publish_add_img);
			iv.setImageResource(R.drawable.ic_ba_publish_add_img);
			addImageView.setTag(ADD_IMG_TAG);
			addView(addImageView, itemSize, itemSize);
		}
	}

	public void setMediaList(final ArrayList<PictureEntity> mediaList) {
		this.mediaList = mediaList;
		int childCount = getChildCount();
		int addImgViewIndex = -1;//addImageView在GridLayout中的index

		// Only the last position is checked; an add-image button anywhere else counts as absent.
		if (addImageView == getChildAt(childCount - 1)) {//addImageView是否在GridLayout中
			addImgViewIndex = childCount - 1;
		}

		if (Tools.isListEmpty(mediaList)) {//图片集合为空

			// Keeps index 0 when showAddVideo is set, whatever sits there, and leaves only the
			// add-image button after it, unless that button is hidden.
			if (showAddVideo)
				removeViews(1, childCount - 1);//移除视频位置之外的所有控件
			else
				removeViews(0, childCount);//移除所有控件
			// Re-adding without params keeps the itemSize params the button got when it was first
			// added.
			if (maxCount > 0) addView(addImageView);//将发布图片按钮添加至布局中

		} else if (addImgViewIndex == -1) {//发布图片按钮不在最后

			// With no add-image button, items are rebuilt only once the child count reaches
			// maxCount. New views then go in at the end, after the video slot and the pictures.
			if (childCount >= maxCount) {//不需添加发布图片按钮至集合中
				updateItems(mediaList, childCount);
			}

		} else {
			// Example: children [video, p1, p2, add] and four pictures give index 3, so two new
			// cells go in at 3 and 4, and the button is appended again afterwards.
			updateItems(mediaList, addImgViewIndex);
		}
	}

	/**
	 *
	 * @param mediaList 图片对象集合
	 * @param insertPostion 新增子控件的插入位置
	 */
	private void updateItems(final ArrayList<PictureEntity> mediaList, int insertPostion) {
		final int mediaListSize = mediaList.size();
		removeView(addImageView);//临时移除addImageView

		int childCount = getChildCount() ;
		if (showAddVideo) childCount--;//不计视频位置
		// Difference between pictures and picture cells, once the add-image button and the video
		// slot are left out of the count.
		int count = Math.abs(mediaListSize - childCount);//集合size - 子控件数量

		if (mediaListSize > childCount) {//在GridLayout中添加多个子控件

			for (int i = 0; i < count; i++) {
				PublishMediaView view = new PublishMediaView(getContext());
				GridLayout.LayoutParams params = generateDefaultLayoutParams();
				params.width = itemSize;
				params.height = itemSize;
				// insertPostion + i keeps the new cells in order where the add-image button was
				// taken out.
				addView(view, insertPostion + i, params);
			}

		} else if (mediaListSize < childCount) {//在GridLayout中移除多个子控件

			// Removes trailing cells, starting just after the last one that will still hold a
			// picture; a video slot shifts that start by one.
			removeViews(showAddVideo ? mediaListSize + 1 : mediaListSize, count);
		}

		int v = showAddVideo ? 1 : 0;//视频位置的偏移

		// Binds picture i - v to child i, so list order maps onto the grid right after the video
		// slot.
		for (int i = v; i < mediaListSize + v; i++) {
			final View child = getChildAt(i);//获取子控件（从第一个图片控件开始）
			final PictureEntity picture = mediaList.get(i - v);//获取图片对象

			// Dimensions are decoded only when missing and written back into the shared
			// PictureEntity, so later calls skip the decode.
			if ((picture.width == 0 || picture.height == 0) && !TextUtils.isEmpty(picture.path)) {//获取图片的宽高

				if (decodeOptions == null) decodeOptions = new BitmapFactory.Options();
				decodeOptions.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picture.path, decodeOptions);
				picture.width = decodeOptions.outWidth;
				picture.height = decodeOptions.outHeight;
			}

			if (child instanceof PublishMediaView) {
				// The tag lets onEvent find this cell again by its picture.
				child.setTag(picture);
				PublishMediaView pictureContainer = (PublishMediaView) child;

				pictureContainer.setPicture(picture, imageClickListener, showDelete ? new PublishMediaView.OnDeleteImageListener() {
					@Override
					public void onDeleteClick(View v, PictureEntity picture) {
						// This removes the view only and leaves mediaList to the listener. The
						// add-image button is appended again if it was gone and is not hidden.
						PublishMediaLayout.this.removeView(child);
						if (findViewWithTag(ADD_IMG_TAG) == null && maxCount > 0) addView(addImageView);
						if (deleteImageListener != null) {
							deleteImageListener.onImageDelete(child, picture);
						}
					}
				} : null);
			}
		}

		// Shows the add-image button only below the limit; with maxCount 9, nine pictures leave it
		// out.
		if (mediaListSize < maxCount && findViewWithTag(ADD_IMG_TAG) == null) {//判断是否显示发布图片按钮
			addView(addImageView);//添加发布图片按钮
		}
	}


	public View setVideo(final VideoBean video) {
		if (video != null) {
			removeView(addVideoView);

			// One video cell is reused, so each call replaces what it shows.
			if (videoView == null) videoView = new PublishMediaView(getContext());
			videoView.setVideo(video, showDelete ? new PublishMediaView.OnDeleteVideoListener() {
				@Override
				public void onDeleteClick(View v) {
					if (deleteVideoListener != null) {
						// The outer listener is told before the cell leaves the grid.
						deleteVideoListener.onVideoDelete(videoView, video);
					}
					removeView(videoView);
					if (findViewWithTag(ADD_VIDEO_TAG) == null) addView(addVideoView, 0);
				}
			} : null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
			// Removing first keeps a cell that is already a child from being added twice, which
			// ViewGroup rejects with an exception.
			removeView(videoView);
			addView(videoView, 0, params);

			// Returns the video cell; a null video leaves the grid unchanged and returns null.
			return videoView;
		}
		return null;
	}

	public View setMediaObjectVideo(final ArrayList<MediaObject> videoList) {
		if (!Tools.isListEmpty(videoList)) {
			removeView(addVideoView);

			if (videoView == null) videoView = new PublishMediaView(getContext());
			// Only the first MediaObject is shown; the rest of the list is ignored.
			final MediaObject mediaObject = videoList.get(0);
			videoView.setMediaObject(mediaObject, showDelete ? new PublishMediaView.OnDeleteVideoListener() {
				@Override
				public void onDeleteClick(View v) {
					if (deleteVideoListener != null) {
						deleteVideoListener.onMediaObjectDelete(videoView, mediaObject);
					}
					removeView(videoView);
					if (findViewWithTag(ADD_VIDEO_TAG) == null) addView(addVideoView, 0);
				}
			} : null);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(itemSize, itemSize);
			removeView(videoView);
			addView(videoView, 0, params);

			return videoView;
		}
		return null;
	}

	OnDeleteImageListener deleteImageListener;
	OnDeleteVideoListener deleteVideoListener;
	OnAddImageClickListener addImageListener;
	OnAddVideoClickListener addVideoListener;
	OnImageClickListener imageClickListener;

	public void setOnDeleteImageListener(OnDeleteImageListener deleteImageListener) {
		this.deleteImageListener = deleteImageListener;
	}

	public void setOnDeleteVideoListener(OnDeleteVideoListener deleteVideoListener) {
		this.deleteVideoListener = deleteVideoListener;
	}

	public void setOnAddImageClickListener(OnAddImageClickListener addImageListener) {
		this.addImageListener = addImageListener;
	}

	public void setOnAddVideoClickListener(OnAddVideoClickListener addVideoListener) {
		this.addVideoListener = addVideoListener;
	}

	public void setOnImageClickListener(OnImageClickListener imageClickListener) {
		this.imageClickListener = imageClickListener;
	}

	public void setShowAddVideo(boolean showAddVideo) {
		this.showAddVideo = showAddVideo;
		// Passing true only sets the flag; no add-video button is put back here.
		if (!this.showAddVideo) {
			maxVideoCount = 0;
			removeView(addVideoView);
		}
	}

	public void setShowAddImage(boolean showAddImage) {
		this.showAddImage = showAddImage;
		// As with the video button, true only sets the flag.
		if (!this.showAddImage) {
			maxCount = 0;
			removeView(addImageView);
		}
	}

	public void setShowDelete(boolean showDelete) {
		this.showDelete = showDelete;
		final int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View v = getChildAt(i);
			// Children without a view of that id are left as they are.
			ImageView iv = (ImageView) v.findViewById(R.id.ba_publish_item_del);
			if (iv != null) iv.setVisibility(this.showDelete ? View.VISIBLE : View.GONE);
		}
	}

	public interface OnAddImageClickListener {
		void onAddImageClick(View v);
	}

	public interface OnAddVideoClickListener {
		void onAddVideoClick(View v);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		eventBus = EventBus.getDefault();
		// Registered here and unregistered on detach, so events reach the layout only while it is
		// attached.
		eventBus.register(this);
	}

	@Subscribe
	public void onEvent(MainEvent event) {
		// Events are ignored until setMediaList has stored a list.
		if (event == null || event.picture == null || mediaList == null) return;

		for (PictureEntity pe : mediaList) {
			if (event.picture.equals(pe)) {
				// Found through the tag set in updateItems; findViewWithTag compares tags with
				// equals.
				View view = findViewWithTag(pe);//获取指定文件的图片显示控件
				removeView(view);//移除该控件
				int pos = 0;
				if (showAddVideo) pos++;
				addView(view, pos);//将控件放在所有图片控件之前
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (eventBus != null) eventBus.unregister(this);
	}
}
