/*
 * Manages up to four draggable TagView children inside a RelativeLayout, positioning each one
 * through its leftMargin and topMargin. ViewDragHelper drives dragging, and the clamp callbacks
 * write the clamped position back into the margins while adding up how far the tag has travelled.
 * tryCaptureView and onViewReleased read that travel distance and the press time to tell a drag
 * from a long press, which asks to delete the tag, and from a short tap, which flips it.
 * onTouchEvent sets tapPending for touches on empty space that move 5 px or less, and addTag uses
 * that flag with lastTouchPoint to place a new tag where the user tapped. getTagEntities and
 * restoreTags convert between layout positions and a coordinate space scaled from contentRect and
 * the screen width, so setContentRect must be called before either of them.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TagEntity;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

public class TagDragLayout extends RelativeLayout {
	private ViewDragHelper dragHelper;
	private ArrayList<TagView> tagViews;
	/**
	 * Tracks tagViews alongside the list; it is incremented before the limit check and decremented
	 * again on reaching 5, so a fifth tag is refused.
	 */
	private int tagCount = 0;
	/**
	 * Sum of the absolute dx (and dy below) reported by the clamp callbacks since the last
	 * capture; a tag counts as unmoved while both stay under touchSlop / 2.
	 */
	private int horizontalDistance;
	private int verticalDistance;
	private int touchSlop;
	private RemoveTagViewListener removeListener;
	private AddTagViewListener addListener;
	private Rect contentRect;
	/**
	 * Position of the last ACTION_DOWN in this layout's coordinates, read by addTag's deferred
	 * placement.
	 */
	private Point lastTouchPoint;
	/**
	 * True after a down on empty space; cleared once movement exceeds 5 px or when the gesture
	 * began on a tag.
	 */
	private boolean tapPending;
	private float lastRawX, lastRawY;
	private float totalDeltaX, totalDeltaY;
	private long touchDownTime, releaseTime;
	private Handler handler = new Handler();
	/**
	 * Stops a second confirm dialog opening, since both the delayed long-press runnable and
	 * onViewReleased can open one for the same press.
	 */
	private boolean dialogShowing;
	/**
	 * False when ViewDragHelper captured a TagView, so that gesture is never treated as a tap on
	 * the layout.
	 */
	private boolean touchActive;
	
	public interface RemoveTagViewListener{
		/**
		 * force is true from clearTags and false when the user confirms a deletion.
		 */
		public void onRemoveTag(TagView view, boolean force);
	}
	
	public interface AddTagViewListener{
		public void onAddTag();
	}

	public TagDragLayout(Context context) {
		super(context);
		init();
	}

	public TagDragLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TagDragLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init(){
		dragHelper = ViewDragHelper.create(this, 1f, new ViewDragCallback());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		tagViews = new ArrayList<>();
		tagCount = 0;
		lastTouchPoint = new Point();
	}
	
	public RemoveTagViewListener getRemoveListener() {
		return removeListener;
	}

	public void setRemoveListener(RemoveTagViewListener removeListener) {
		this.removeListener = removeListener;
	}

	public AddTagViewListener getAddListener() {
		return addListener;
	}

	public void setAddListener(AddTagViewListener addListener) {
		this.addListener = addListener;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	
	/**
	 * Keeps whatever layout params the view already has. With 4 tags, tagCount reaches 5, is
	 * rolled back to 4, and a toast is shown instead of adding the view.
	 */
	private void appendTag(TagView view) {
		tagCount++;
		if (tagCount >= 5) {
			tagCount--;
			ToastUtil.showToast("最多可以添加4个标签哟！");
		} else {
			addView(view);
			tagViews.add(view);
		}
	}
	
	/**
	 * Places the tag around the centre: topMargin = height/2 - 200, leftMargin = width/2 - 100,
	 * then shifted down 30 dp for each existing tag. For example, two tags at density 2 add 120
	 * px. When tapPending is set, it is then moved to the tap point.
	 */
	public void addTag(final TagView tagView){
		tagCount++;
		if(tagCount >= 5){
			tagCount--;
			ToastUtil.showToast("最多可以添加4个标签哟！");
		}else{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = getHeight() / 2 - 200;
			params.leftMargin = getWidth() / 2 - 100;
			// Hidden so it is not drawn at the centre before the posted runnable moves it to the
			// tap point.
			if (tapPending) {
				tagView.setVisibility(View.INVISIBLE);
			}
			if (addListener != null) {
				addListener.onAddTag();
			}
			//让新添加的tag不要都堆积在中心位置
			params.topMargin += Math.round(tagViews.size() * LandaRioApplication.density * 30);
			addView(tagView,params);
			tagViews.add(tagView);
			if (tapPending) {
				// Deferred with post so the placement runs after the view has been added and reads
				// its measured size.
				tagView.post(new Runnable() {
					@Override
					public void run() {
						// lastTouchPoint holds the touch in this layout's own coordinates.
						int viewX = lastTouchPoint.x;
						int viewY = lastTouchPoint.y;
						int viewWidth = tagView.getMeasuredWidth();
						int viewHeight = tagView.getMeasuredHeight();
						LayoutParams params = (LayoutParams) tagView.getLayoutParams();
						// A tag that would overflow the right edge is flipped and its right edge
						// put at the tap x. For example, width 1080, tap x 1000 and a 200 px tag
						// give leftMargin 800.
						if (viewX + viewWidth > getWidth()) {
							tagView.setFlipped(true);
							params.leftMargin = viewX - viewWidth;
						} else {
							params.leftMargin = viewX;
						}
						// Overflowing the bottom pins it to the bottom; otherwise its bottom sits
						// at the tap y when there is room above, else its top does.
						if (viewY + viewHeight > getHeight()) {
							params.topMargin = getHeight() - viewHeight;
						} else if (viewY - viewHeight >= 0) {
							params.topMargin = viewY - viewHeight;
						} else {
							params.topMargin = viewY;
						}
						tagView.setLayoutParams(params);
						tagView.setVisibility(View.VISIBLE);
					}
				});
			}
		}
	}
	
	/**
	 * 获取标签位置信息
	 */
	public ArrayList<TagEntity> getTagEntities(ArrayList<TagEntity> entities){
		// Clears and refills the given list, or a new one when null, and returns that same list.
		if(entities == null)
			entities = new ArrayList<>();
		entities.clear();
		if(!Tools.isListEmpty(tagViews)){
			TagEntity tagEntity;
			
			float offsetX;
			float scaleFactor;
			for(TagView view : tagViews){
				tagEntity = new TagEntity();
				tagEntity.dir = view.isFlipped() ? "l" : "r";
				tagEntity.name = view.getName();
				
				// Scale uses the shorter side of contentRect over the screen width, and offsetX is
				// its inverse. For example, a 1080x1440 rect with screenWidth 1080 gives 1 and 1,
				// an x shift of 0 and a y shift of (1440 - 1080) / 2 = 180.
				if (contentRect.width() > contentRect.height()) {
					scaleFactor = (float) contentRect.height() / LandaRioApplication.screenWidth;
					offsetX = (float) LandaRioApplication.screenWidth / contentRect.height();
				} else {
					scaleFactor = (float) contentRect.width() / LandaRioApplication.screenWidth;
					offsetX = (float) LandaRioApplication.screenWidth / contentRect.width();
				}
			
				// Flipped tags store their right edge (x plus measured width) and dir "l"; the
				// others store their left edge and dir "r".
				if(view.isFlipped()) {
					tagEntity.x = (view.getX() + view.getMeasuredWidth() + getX() + (contentRect.width() * offsetX - LandaRioApplication.screenWidth) / 2) * scaleFactor ;
				}else {
					tagEntity.x = (view.getX() + getX() + (contentRect.width() * offsetX - LandaRioApplication.screenWidth) / 2) * scaleFactor;
				}
				// Unlike x, y adds no getY of this layout.
				tagEntity.y = (view.getY() + (contentRect.height() * offsetX - LandaRioApplication.screenWidth) / 2) * scaleFactor ;
				entities.add(tagEntity);
			}
		}
		
		return entities;
	}
	
	public void clearTags(){
		// Tells the listener about each tag with force = true before removing it; resetTags does
		// the same without notifying.
		for(TagView view : tagViews){
			if(removeListener != null)
				removeListener.onRemoveTag(view, true);
			removeView(view);
			view.stopAnimation();
			view.destroyDrawingCache();
		}
		tagViews.clear();
		tagCount = 0;
	}
	
	public void resetTags(){
		for(TagView view : tagViews){
			removeView(view);
			view.stopAnimation();
			view.destroyDrawingCache();
		}
		tagViews.clear();
		tagCount = 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Each new gesture resets the accumulated movement and assumes empty space; tryCaptureView
		// clears touchActive if a tag is hit.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
					totalDeltaX = 0;
					totalDeltaY = 0;
					touchActive = true;
		} 
		return dragHelper.shouldInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A gesture that started on a tag never records a tap.
		if (!touchActive) {
			tapPending = false;
		} else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
				// Down and move go to super; up and cancel reach super only while tapPending, so a
				// moved touch never gets the view's own up handling.
				super.onTouchEvent(event);
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				lastTouchPoint.set((int) event.getX(), (int) event.getY());
				tapPending = true;
				totalDeltaX = 0;
				totalDeltaY = 0;
				break;
			}
			case MotionEvent.ACTION_MOVE: {
				super.onTouchEvent(event);
				final float x = event.getRawX();
				final float y = event.getRawY();
				// Movement is summed as absolute raw-pixel steps. For example, two 3 px x moves
				// total 6 > 5, which cancels the tap.
				totalDeltaX += Math.abs(x - lastRawX);
				totalDeltaY += Math.abs(y - lastRawY);
				if (totalDeltaY > 5 || totalDeltaX > 5)
					tapPending = false;
				lastRawX = x;
				lastRawY = y;
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL: {
				if (tapPending) {
					super.onTouchEvent(event);
				}
				break;
			}
			}
		}
		// Every event, including those on tags, also feeds the drag helper; its exceptions are
		// printed and swallowed, and returning true keeps the rest of the gesture coming here.
		try{
			dragHelper.processTouchEvent(event);
		}catch(Exception e){
			e.printStackTrace();
		}
		return true;
	}
	
	public void setContentRect(Rect rect) {
		// A null rect is ignored and the previous one kept.
		if (rect != null) {
			contentRect = rect;
		}
	}
	
	
	/**
	 * Reverses getTagEntities' mapping with the same scaleFactor and offsetX, then subtracts
	 * getX() to undo the parent offset added when saving.
	 */
	public void restoreTags(ArrayList<TagEntity> entities) {
		if (!Tools.isListEmpty(entities)) {
			float offsetX;
			float scaleFactor;
			for (TagEntity entity : entities) {
				if (contentRect.width() > contentRect.height()) {
					scaleFactor = (float) contentRect.height() / LandaRioApplication.screenWidth;
					offsetX = (float) LandaRioApplication.screenWidth / contentRect.height();
				} else {
					scaleFactor = (float) contentRect.width() / LandaRioApplication.screenWidth;
					offsetX = (float) LandaRioApplication.screenWidth / contentRect.width();
				}
				
				final float layoutX = entity.x / scaleFactor - (contentRect.width() * offsetX - LandaRioApplication.screenWidth) / 2 - getX();
				float layoutY = entity.y / scaleFactor - (contentRect.height() * offsetX - LandaRioApplication.screenWidth) / 2;
				
				final LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// For "l" tags the stored x is the right edge, so leftMargin 10 is only a
				// placeholder until the width is known.
				if (entity.dir.equals("l")) {
					params.leftMargin = 10;
				} else {
					params.leftMargin = (int) (layoutX + 0.5);
				}
				params.topMargin = (int) (layoutY + 0.5);
				final TagView tagView = new TagView(getContext());
				tagView.setName(entity.name);
				tagView.setFlipped(entity.dir.equals("l"));
				tagView.setLayoutParams(params);
				// Negative coordinates go through addTag, which replaces these params with centred
				// ones; otherwise appendTag keeps the computed margins.
				if (layoutX < 0 || layoutY < 0) {
					addTag(tagView);
				} else {
					appendTag(tagView);
				}
				// Only tags added via appendTag get the right-edge correction: leftMargin = x -
				// measured width, applied once measured.
				if (entity.dir.equals("l") && layoutX >= 0 && layoutY >= 0) {
					tagView.setVisibility(View.INVISIBLE);
					tagView.post(new Runnable() {
						@Override
						public void run() {
							int w = tagView.getMeasuredWidth();
							params.leftMargin = (int) (layoutX + 0.5) - w;
							tagView.setLayoutParams(params);
							tagView.setVisibility(View.VISIBLE);
						}
					});
				}
			}
		}
	}
	
	/**
	 * 判断是否已经出现相同标签
	 */
	public boolean hasTag(String name){
		// Exact, case-sensitive comparison on each tag's getName; a null name returns false.
		if(!Tools.isListEmpty(tagViews)){
			for(TagView view : tagViews){
				if(view.getName().equals(name))
					return true;
			}
		}
		return false;
	}
	
	public boolean canAddTag(){
		// Checks list size against the same four-tag limit that tagCount enforces.
		return tagViews.size() < 4;
	}
	
	private class ViewDragCallback extends ViewDragHelper.Callback{
		
		@Override
		public boolean tryCaptureView(final View capturedView, int pointerId) {
			// State is reset on every capture. Only TagViews are captured, and capturing one marks
			// the touch as not a layout tap.
			horizontalDistance = 0;
			verticalDistance = 0;
			dialogShowing = false;
			touchDownTime = System.currentTimeMillis();
			//如果在原始标签上触发长按事件，则不触发onTouchEvent中的onClick事件
			touchActive = !TagView.class.isInstance(capturedView);
			if(TagView.class.isInstance(capturedView)){
				//长按删除事件
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if(verticalDistance < touchSlop / 2 && horizontalDistance < touchSlop / 2 && !dialogShowing){
							dialogShowing = true;
							CommonUtility.showConfirmDialog(getContext(), "", "确认要删除该标签", new PopupDialog.OnDialogClickListener() {
								@Override
								public void onCancleClick(View currentView) {
									dialogShowing = false;
								}
								
								@Override
								public void onConfirmClick(View view) {
									dialogShowing = false;
									// Confirming removes the tag from the count, the list and the
									// layout, and stops its animation.
									--tagCount;
									tagViews.remove(capturedView);
									if (removeListener != null) {
										removeListener.onRemoveTag((TagView) capturedView, false);
									}
									removeView(capturedView);
									((TagView) capturedView).stopAnimation();
									capturedView.destroyDrawingCache();
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									dialogShowing = false;
								}
							});
						}
					}
				}, 400);
			}
			return TagView.class.isInstance(capturedView);
		}

		@Override
		public void onViewReleased(final View capturedView, float xvel, float yvel) {
			super.onViewReleased(capturedView, xvel, yvel);
			releaseTime = System.currentTimeMillis();
			// Clears every pending runnable on this handler, including an unfired long-press
			// check.
			handler.removeCallbacksAndMessages(null);
			if(TagView.class.isInstance(capturedView)){
				if(verticalDistance < touchSlop / 2 && horizontalDistance < touchSlop / 2){
					long releaseTiming = releaseTime - touchDownTime;
					// An unmoved press of 400 to 1200 ms also asks to delete, unless the delayed
					// runnable already opened the dialog. Presses of 1 to 100 ms flip the tag, and
					// other lengths do nothing.
					if(releaseTiming >= 400 && releaseTiming < 1200){
						if(!dialogShowing){
							dialogShowing = true;
							CommonUtility.showConfirmDialog(getContext(), "", "确认要删除该标签", new PopupDialog.OnDialogClickListener() {
								@Override
								public void onCancleClick(View currentView) {
									dialogShowing = false;
								}
								
								@Override
								public void onConfirmClick(View view) {
									dialogShowing = false;
									--tagCount;
									tagViews.remove(capturedView);
									if (removeListener != null) {
										removeListener.onRemoveTag((TagView) capturedView, false);
									}
									removeView(capturedView);
									((TagView) capturedView).stopAnimation();
									capturedView.destroyDrawingCache();
								}
							}, new DialogInterface.OnCancelListener() {
								@Override
								public void onCancel(DialogInterface dialog) {
									dialogShowing = false;
								}
							});
						}
					}else if(releaseTiming > 0 && releaseTiming <= 100){
						//轻点标签，水平翻转
						TagView view = (TagView) capturedView;
						// The width used for the shift excludes 15 dp. For example, 200 px
						// measured at density 2 gives 170, so an unflipped tag at x 300 flips to
						// leftMargin 130.
						int viewWidth = view.getMeasuredWidth() - Math.round(15 * LandaRioApplication.density);
						int x = (int) view.getX();
						Logger.error("x = " + x + "   viewWidth = " + viewWidth);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
						if(view.isFlipped()){
							//右侧有足够的空间水平翻转
							if(x + Math.round(15 * LandaRioApplication.density) + viewWidth * 2 <= getWidth()){
								view.flip();
								params.leftMargin = x + viewWidth;
								view.setLayoutParams(params);
							}
						}else{
							//左侧有足够的空间水平翻转
							if((x - viewWidth) >= 0){
								view.flip();
								params.leftMargin = x - viewWidth;
								view.setLayoutParams(params);
							}
						}
					}
				}
			}
		}

		@Override
		public int clampViewPositionHorizontal(View child, int left, int dx) {
			// Adds up dx, clamps left to between paddingLeft and width - child width, and stores
			// it in leftMargin so the position survives the next layout pass.
			horizontalDistance += Math.abs(dx);
			if(getPaddingLeft() > left)
				left = getPaddingLeft();
			if(getWidth() - child.getWidth() < left)
				left = getWidth() - child.getWidth();
			LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
			layoutParams.leftMargin = left;
			child.setLayoutParams(layoutParams);
			return left;
		}
		
		@Override
		public int clampViewPositionVertical(View child, int top, int dy) {
			// Same as the horizontal case for top, using paddingTop and the layout height.
			verticalDistance += Math.abs(dy);
			if(getPaddingTop() > top)
				top = getPaddingTop();
			if(getHeight() - child.getHeight() < top)
				top = getHeight() - child.getHeight();
			LayoutParams layoutParams = (LayoutParams) child.getLayoutParams();
			layoutParams.topMargin = top;
			child.setLayoutParams(layoutParams);
			return top;
		}
		
		@Override
		public void onViewDragStateChanged(int state) {
			super.onViewDragStateChanged(state);
		}
	}
	
	/**
	 * Lets callers force or cancel addTag's tap-point placement.
	 */
	public void setTapPending(boolean tapPending) {
		this.tapPending = tapPending;
	}

}
