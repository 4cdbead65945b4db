/*
 * Shows a full-screen popup whose two menu entries fly out from a point near the lower right, and
 * flies them back before the window really closes. The constructor inflates and binds the layout,
 * fills icons and titles from the two MenuBean values, and wires the clicks. showAtLocation starts
 * the show sequence, and dismiss routes through the dismiss sequence, whose backdrop fade ends by
 * calling PopupWindow.dismiss. Both sequences and the overridden dismiss share the animating and
 * dismissPending flags. These keep a close request from cutting the show sequence short; the
 * request is replayed when the right entry's animation ends.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.bean.MenuBean;

/**
 * ClassName HomePublishPopupWindow
 *
 * @Description 主页面上主的发布PopupWindow
 */
public class HomePublishPopupWindow extends PopupWindow {

	private Context context;
	/**
	 * Supplies the icon resource and the title for one entry. It is read once, in initView.
	 */
	private MenuBean leftMenu;
	private MenuBean rightMenu;
	/**
	 * Base for the entries' start height: the show sequence starts them 45 * density pixels above
	 * this value.
	 */
	private int anchorY;

	/**
	 * Filled by the generated $$ViewBinder during initView.
	 */
	@Bind(R.id.left_image)      ImageView       leftImage;
	@Bind(R.id.left_text)       TextView        leftText;
	@Bind(R.id.left_layout)     LinearLayout    leftLayout;
	@Bind(R.id.right_image)     ImageView       rightImage;
	@Bind(R.id.right_text)      TextView        rightText;
	@Bind(R.id.right_layout)    LinearLayout    rightLayout;
	@Bind(R.id.publish_layout)  RelativeLayout  publishLayout;
	@Bind(R.id.publish_icon_img) ImageView      publishIconImg;

	/**
	 * Optional; entry clicks still dismiss the popup when it is null.
	 */
	private OnPublishClickListener listener;
	/**
	 * Set when a background fade starts. While it is true, dismiss() only records a pending dismiss.
	 */
	private boolean animating;
	/**
	 * Set when dismiss() arrives while a sequence is running. The show sequence plays the dismiss
	 * when it ends.
	 */
	private boolean dismissPending;

	/**
	 * leftMenu and rightMenu must be non-null, because initView reads their fields. The views are
	 * bound and populated before the window settings are applied.
	 */
	public HomePublishPopupWindow(Context context, MenuBean leftMenu,
								  MenuBean rightMenu, int anchorY) {
		this.context = context;
		this.leftMenu = leftMenu;
		this.rightMenu = rightMenu;
		this.anchorY = anchorY;

		initView();
		initPopupWindow();
	}

	private void initView() {
		View contentView = View.inflate(context, R.layout.home_publish_popup_window_layout, null);
		// Binding has to happen first, because the lines below dereference the bound fields.
		ButterKnife.bind(this, contentView);

		leftImage.setImageResource(leftMenu.iconResId);
		leftText.setText(leftMenu.title);

		rightImage.setImageResource(rightMenu.iconResId);
		rightText.setText(rightMenu.title);

		leftLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener receives the side as "left" or "right" and runs before dismiss
				// starts the exit animation.
				if (listener != null) {
					listener.onPublishClick(v, "left");
				}
				dismiss();
			}
		});

		rightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onPublishClick(v, "right");
				}
				dismiss();
			}
		});

		// A tap on this layout, which both sequences fade as the backdrop, closes the popup
		// without notifying the listener.
		publishLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(contentView);
	}

	private void initPopupWindow() {
		setOutsideTouchable(true);
		setFocusable(true);
		// A background drawable is set so that, on platform versions where PopupWindow needs one,
		// outside touches and the back key can dismiss the window.
		setBackgroundDrawable(new BitmapDrawable());
		// Together with the width below, this makes the popup cover its whole parent window.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setPublishIcon(int imgResId) {
		if (publishIconImg != null) {
			publishIconImg.setImageResource(imgResId);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		// The show sequence starts before the window is attached. Both entries begin at zero scale
		// and alpha.
		playShowAnimation();
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void dismiss() {
		// A dismiss that arrives while the show sequence is running is deferred until it ends; one
		// that arrives during the dismiss sequence has no further effect. The real
		// super.dismiss() runs only when the dismiss background fade ends.
		if (!animating) {
			playDismissAnimation();
		} else {
			dismissPending = true;
		}
	}

	/**
	 * Timeline from start: a 100 ms backdrop fade from half to full alpha, then the left entry at
	 * 100–400 ms, the left title at 250–450, the right entry at 250–550 and the right title at
	 * 400–600. The right entry's end is where animating is cleared and a pending dismiss is
	 * replayed.
	 */
	void playShowAnimation() {

		ObjectAnimator backAnimator = ObjectAnimator.ofFloat(publishLayout, "alpha", 0.5f, 1.0f);
		backAnimator.setDuration(100);
		// 使用没有过冲量的插值器
		backAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		backAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				// The sequence counts as running from the moment the backdrop fade begins, so
				// dismiss() calls from here on are deferred.
				animating = true;
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		// Worked layout for screenWidth 1080 and density 3: radius is 258 and distanceLeft is
		// (1080 - 516) / 3 = 188. The left entry ends at x 188 and the right at 2 * 188 + 258 =
		// 634, which leaves three equal 188-pixel gaps around two radius-wide spans. Both entries
		// start at x 1080 - 180 = 900.
		float distanceBottom = 60 * LandaRioApplication.density;
		float radius = 86 * LandaRioApplication.density;
		float distanceLeft = (LandaRioApplication.screenWidth - 2 * radius) / 3;
		float startX = LandaRioApplication.screenWidth - distanceBottom;
		float endX = distanceLeft;

		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", startX, endX);

		// Both entries start 45 * density above anchorY and rise a further 190 * density. With
		// density 3 and anchorY 1800, that is y 1665 to 1095.
		float startY = anchorY - 45 * LandaRioApplication.density;
		float endY = startY - 190 * LandaRioApplication.density;
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", startY, endY);

		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);

		ObjectAnimator leftAnimator = ObjectAnimator.ofPropertyValuesHolder(
				leftLayout,
				pvhX, pvhY, pvhAlpha, pvhScaleX, pvhScaleY);
		leftAnimator.setDuration(300);
		// OvershootInterpolator lets each entry pass its end point and settle back, unlike the
		// backdrop fade.
		leftAnimator.setInterpolator(new OvershootInterpolator());
		leftAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				leftLayout.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("x", startX,
				2 * distanceLeft + radius);
		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("y", startY, endY);
		PropertyValuesHolder pvhScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f);
		PropertyValuesHolder pvhScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f);
		PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofFloat("alpha", 0.0f, 1.0f);
		ObjectAnimator rightAnimator = ObjectAnimator.ofPropertyValuesHolder(
				rightLayout,
				pvhX2, pvhY2, pvhAlpha2, pvhScaleX2, pvhScaleY2);
		rightAnimator.setDuration(300);
		rightAnimator.setStartDelay(150);
		rightAnimator.setInterpolator(new OvershootInterpolator());
		rightAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				rightLayout.setVisibility(View.VISIBLE);
			}

			// This callback fires at 550 ms. Clearing animating re-enables direct dismissal. A
			// dismiss recorded while the sequence ran is then played, with dismissPending reset
			// first so it runs once.
			@Override public void onAnimationEnd(Animator animation) {
				animating = false;
				if (dismissPending) {
					dismissPending = false;
					playDismissAnimation();
				}
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});


		ObjectAnimator leftTextAnimator = ObjectAnimator.ofFloat(leftText, "alpha", 0.0f, 1.0f);
		leftTextAnimator.setDuration(200);
		leftTextAnimator.setStartDelay(150);
		leftTextAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				leftText.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		ObjectAnimator rightTextAnimator = ObjectAnimator.ofFloat(rightText, "alpha", 0.0f, 1.0f);
		rightTextAnimator.setDuration(200);
		rightTextAnimator.setStartDelay(300);
		rightTextAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				rightText.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();

		// The with() calls start the four animations together, and after(backAnimator) makes them
		// wait for the backdrop fade to end.
		animatorSet.play(leftAnimator).with(leftTextAnimator).with(rightAnimator).with(rightTextAnimator)
				.after(backAnimator);
		animatorSet.start();
	}

	/**
	 * Every part starts together: backdrop fade 0–450 ms, right entry 0–300, right title 0–200,
	 * left entry 150–450, left title 150–350. The window is actually dismissed when the backdrop
	 * fade ends at 450 ms.
	 */
	void playDismissAnimation() {

		ObjectAnimator backAnimator = ObjectAnimator.ofFloat(publishLayout, "alpha", 1.0f, 0.3f);
		backAnimator.setDuration(450);
		backAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		backAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				// While this sequence runs, further dismiss() calls only record a pending request.
				animating = true;
			}

			@Override public void onAnimationEnd(Animator animation) {
				// Both flags are reset, so a later show starts clean and any request recorded
				// during this sequence is dropped.
				animating = false;
				dismissPending = false;
				// The qualified super call reaches PopupWindow.dismiss directly. Calling dismiss()
				// here, with animating just cleared, would start this sequence again instead of
				// closing the window.
				HomePublishPopupWindow.super.dismiss();
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		// Both entries return to the show sequence's start x and to 45 * density above the screen
		// bottom. With screenWidth 1080, screenHeight 1920 and density 3, that point is (900,
		// 1785).
		float endPointX = LandaRioApplication.screenWidth - 60 * LandaRioApplication.density;
		float endPointY = LandaRioApplication.screenHeight - 45 * LandaRioApplication.density;

		// With a single value, the animator starts from the property's current value, so an entry
		// returns from wherever it is, even mid-flight.
		PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("x", endPointX);
		PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("y", endPointY);
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);

		ObjectAnimator leftAnimator = ObjectAnimator.ofPropertyValuesHolder(
				leftLayout,
				pvhX, pvhY, pvhAlpha, pvhScaleX, pvhScaleY);
		leftAnimator.setDuration(300);
		leftAnimator.setStartDelay(150);
		leftAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				leftLayout.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("x", endPointX);
		PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("y", endPointY);
		PropertyValuesHolder pvhScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
		PropertyValuesHolder pvhScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
		PropertyValuesHolder pvhAlpha2 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.0f);
		ObjectAnimator rightAnimator = ObjectAnimator.ofPropertyValuesHolder(
				rightLayout,
				pvhX2, pvhY2, pvhAlpha2, pvhScaleX2, pvhScaleY2);
		rightAnimator.setDuration(300);
		rightAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
				rightLayout.setVisibility(View.VISIBLE);
			}

			@Override public void onAnimationEnd(Animator animation) {
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});


		ObjectAnimator leftTextAnimator = ObjectAnimator.ofFloat(leftText, "alpha", 1.0f, 0.0f);
		leftTextAnimator.setDuration(200);
		leftTextAnimator.setStartDelay(150);
		leftTextAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
			}

			@Override public void onAnimationEnd(Animator animation) {
				// The titles are hidden at the end, while the entry layouts only reach zero alpha
				// and scale.
				leftText.setVisibility(View.INVISIBLE);
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		ObjectAnimator rightTextAnimator = ObjectAnimator.ofFloat(rightText, "alpha", 1.0f, 0.0f);
		rightTextAnimator.setDuration(200);
		rightTextAnimator.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(Animator animation) {
			}

			@Override public void onAnimationEnd(Animator animation) {
				rightText.setVisibility(View.INVISIBLE);
			}

			@Override public void onAnimationCancel(Animator animation) {
			}

			@Override public void onAnimationRepeat(Animator animation) {
			}
		});

		AnimatorSet animatorSet = new AnimatorSet();

		// There is no after() call, so all five animations start at once; the left entry and title
		// trail by their 150 ms start delays.
		animatorSet.play(rightAnimator).with(rightTextAnimator).with(backAnimator).with(leftTextAnimator).with
				(leftAnimator);
		animatorSet.start();

	}

	/**
	 * Replaces any previous listener; passing null turns notification off.
	 */
	public void setOnPublishClickListener(OnPublishClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Receives the tapped entry view and "left" or "right", before the popup starts closing.
	 */
	public interface OnPublishClickListener {

		void onPublishClick(View view, String side);

	}

}
