/*
 * Shows a bar that switches between two children: an inflated row with a praise button, two share
 * buttons and a comment area, and an InputWidget for writing a comment. Taps on the row are routed
 * by view id to the share listener with a channel key, to the praise listener, or into the input.
 * The input calls back onSendClick and onImageSelectClick, which are forwarded to
 * OnCamaraClickListener together with the stored picPath. isCommentShow tracks which child is
 * visible, and reset returns to the row with the reply flag and picture cleared.
 */
package com.landario.app.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.helper.DisplayImageOptionBuilder;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.app.interf.OnShareItemClickListener;
import com.landario.app.utils.CommonUtility;

public class PraiseCommentWidget extends RelativeLayout implements
		View.OnClickListener, InputWidget.OnInputWidgetClickListener {

	@SuppressWarnings("unused")
	private static final String TAG = PraiseCommentWidget.class
			.getSimpleName();
	/**
	 * The row that is hidden while the input widget is shown, and shown again when the input is
	 * closed.
	 */
	private RelativeLayout praiseCommentLayout;
	private ImageView praiseImage, friendImage, wechatImage;
	private LinearLayout commentLayout;
	private OnPraiseClickListener mOnPraiseClickListener;
	/**
	 * isCommentShow is true only while the input widget is the visible child.
	 */
	private boolean isCommentShow, isReply, isShowCollect;
	private InputWidget mInputWidget;
	private OnCamaraClickListener mOnCamaraClickListener;
	private String picPath;
	private static int DURATION = 300;
	OnShareItemClickListener mOnShareItemClickListener;
	private DisplayImageOptions options;

	public OnShareItemClickListener getOnShareItemClickListener() {
		return mOnShareItemClickListener;
	}

	public void setOnShareItemClickListener(
			OnShareItemClickListener mOnShareItemClickListener) {
		this.mOnShareItemClickListener = mOnShareItemClickListener;
	}

	public PraiseCommentWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PraiseCommentWidget(Context context) {
		super(context);
		init();
	}

	public PraiseCommentWidget(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Every constructor calls this, so each instance builds both children the same way.
	 */
	private void init() {
		options = DisplayImageOptionBuilder.builder(getContext());
		// The row is inflated with no parent, so it gets no layout params from the XML root and
		// they are set explicitly below.
		View childView = View.inflate(getContext(),
				R.layout.wenwan_praise_comment_widget_layout, null);
		praiseCommentLayout = (RelativeLayout) childView
				.findViewById(R.id.praise_comment_layout);
		praiseImage = (ImageView) childView
				.findViewById(R.id.topic_praise_image);
		praiseImage.setOnClickListener(this);
		friendImage = (ImageView) childView
				.findViewById(R.id.topic_share_friend);
		friendImage.setOnClickListener(this);
		wechatImage = (ImageView) childView
				.findViewById(R.id.topic_share_wechat);
		wechatImage.setOnClickListener(this);
		commentLayout = (LinearLayout) childView
				.findViewById(R.id.topic_msg_layout);
		commentLayout.setOnClickListener(this);

		mInputWidget = new InputWidget(getContext());
		mInputWidget.setVisibility(GONE);
		removeAllViews();
		// The height is 48 dp converted to pixels, so a density of 2.0 gives 96 px.
		RelativeLayout.LayoutParams childParams0 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, Math.round(48 * LandaRioApplication.density));
		childView.setLayoutParams(childParams0);
		addView(childView);
		// Casts the context to Activity, so this widget must be created with an Activity context
		// or a ClassCastException is thrown. The window's decor view is passed to the input as its
		// parent layout.
		mInputWidget.setParentLayout(((Activity) getContext()).getWindow()
				.getDecorView());
		mInputWidget.setOnInputWidgetClickListener(this);
		if (mInputWidget != null) {
			mInputWidget.reset("添加评论内容");
		}
		// Added after the row, so in this RelativeLayout the input draws above it.
		addView(mInputWidget);
	}

	@Override
	public void onClick(View v) {
		// Both share cases pass the tapped image and a channel key. The praise case passes null as
		// its first argument.
		switch (v.getId()) {
		case R.id.topic_share_friend:
			if (mOnShareItemClickListener != null) {
				mOnShareItemClickListener.onShareItemClick(friendImage,
						"wechat_friend");
			}
			break;
		case R.id.topic_share_wechat:
			if (mOnShareItemClickListener != null) {
				mOnShareItemClickListener.onShareItemClick(wechatImage,
						"wechat");
			}
			break;
		case R.id.topic_praise_image:
			if (mOnPraiseClickListener != null) {
				mOnPraiseClickListener.onPraiseClick(null, praiseImage);
			}
			break;
		case R.id.topic_msg_layout:
			// Clears the reply state and name and restores the default hint, so a fresh comment
			// never inherits an earlier reply target.
			setReply(false);
			setReplyName("");
			if (mInputWidget != null) {
				mInputWidget.setHint("添加评论内容");
			}
			setCommentLayoutINAnimator(true);
			break;
		default:
			break;
		}
	}

	public void setPraise(boolean isPraise) {
		praiseImage.setSelected(isPraise);
	}

	public void setReplyName(String replyName) {
		if (mInputWidget != null) {
			mInputWidget.setReplyName(replyName);
		}
	}

	public void setReply(boolean isReply) {
		this.isReply = isReply;
		// Only a true value is passed to the input widget, so setReply(false) changes just the
		// local flag.
		if (isReply) {
			mInputWidget.setReply(isReply);
		}
	}

	public boolean isReply() {
		return this.isReply;
	}

	/**
	 * Swaps visibility directly with no animation: true shows the input, and false shows the row
	 * again.
	 */
	public void setCommentLayoutINAnimator(boolean isIn) {
		if (isIn) {
			isCommentShow = true;
			praiseCommentLayout.setVisibility(GONE);
			if (mInputWidget != null) {
				mInputWidget.setVisibility(VISIBLE);
				// The keyboard is requested 100 ms later so the input has become visible first.
				// The runnable checks for null again because a detach in that gap clears
				// mInputWidget.
				postDelayed(new Runnable() {
					@Override
					public void run() {
						if (mInputWidget != null) {
							mInputWidget.showKeyBoard();
						}
					}
				}, 100);
			}
		} else {
			praiseCommentLayout.setVisibility(VISIBLE);
			if (mInputWidget != null) {
				mInputWidget.setVisibility(GONE);
			}
			isCommentShow = false;
		}
	}

	public boolean isCommentShow() {
		return isCommentShow;
	}

	/**
	 * Changes only the flag and leaves both views' visibility as it is.
	 */
	public void setCommentShow(boolean isCommentShow) {
		this.isCommentShow = isCommentShow;
	}

	public OnPraiseClickListener<Object> getOnPraiseClickListener() {
		return mOnPraiseClickListener;
	}

	public void setOnPraiseClickListener(
			final OnPraiseClickListener<Object> mOnPraiseClickListener) {
		this.mOnPraiseClickListener = mOnPraiseClickListener;
	}

	@Override
	public void onSendClick(String msg) {
		// An empty or null message shows a toast and forwards nothing. Otherwise picPath is
		// forwarded as it stands, which is null before any setPicPath call and an empty string
		// after reset.
		if (TextUtils.isEmpty(msg)) {
			CommonUtility.showToast(getContext(), "请输入评论内容~");
		} else {
			if (mOnCamaraClickListener != null) {
				mOnCamaraClickListener.onSendClick(picPath, msg);
			}
		}
	}

	@Override
	public void onImageSelectClick(ImageView imageView) {
		// The ImageView argument is ignored, and the tap is forwarded as a camera request.
		if (mOnCamaraClickListener != null) {
			mOnCamaraClickListener.onCamaraClick();
		}
	}

	public interface OnCamaraClickListener {
		void onCamaraClick();

		void onSendClick(String picPath, String msg);

		void onCamaraCancleClick();
	}

	public OnCamaraClickListener getOnCamaraClickListener() {
		return mOnCamaraClickListener;
	}

	public void setOnCamaraClickListener(
			OnCamaraClickListener mOnCamaraClickListener) {
		this.mOnCamaraClickListener = mOnCamaraClickListener;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
		if (mInputWidget != null) {
			mInputWidget.setPicPath("file://" + picPath);
		}
	}

	/**
	 * Clears the reply flag and picture, resets the input's hint, and then switches back to the
	 * row.
	 */
	public void reset() {
		setReply(false);
		picPath = "";
		if (mInputWidget != null) {
			mInputWidget.reset("添加评论内容");
		}
		setCommentLayoutINAnimator(false);
	}

	public boolean isShowCollect() {
		return isShowCollect;
	}

	public void dismissAll() {
		if (mInputWidget != null) {
			mInputWidget.disMissKeyBoardOrPopupWindow();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Releases the input reference. After this the null-guarded methods do nothing and
		// isShowing returns false.
		mInputWidget = null;
	}

	public boolean isShowing() {
		return mInputWidget != null ? mInputWidget.isShowing() : false;
	}

}
