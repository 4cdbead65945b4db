/*
 * Shows a tag as a pulsing image plus two text views holding the same name, with only the left
 * text visible when flipped and only the right text otherwise. The pulse animator is created on
 * each attach and cancelled on detach or by stopAnimation. setTheme swaps the image and text
 * backgrounds between two drawable sets.
 */
package com.landario.app.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;

public class TagView extends LinearLayout {
	TextView leftText;
	TextView rightText;
	ImageView scaleImage;
	/**
	 * true shows leftText and hides rightText.
	 */
	boolean flipped = false;
	ObjectAnimator pulseAnimator;

	public TagView(Context context) {
		super(context);
		initViews();
	}

	public TagView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public TagView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	private void initViews() {
		View view = inflate(getContext(), R.layout.tag_view_layout, this);
		scaleImage = (ImageView) view.findViewById(R.id.tag_scale_image);
		rightText = (TextView) view.findViewById(R.id.tag_right_text_view);
		leftText = (TextView) view.findViewById(R.id.tag_left_text_view);
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
	}
	
	public void flip(){
		flipped = !flipped;
		leftText.setVisibility(flipped ? View.VISIBLE : View.GONE);
		rightText.setVisibility(!flipped ? View.VISIBLE : View.GONE);
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
		leftText.setVisibility(flipped ? View.VISIBLE : View.GONE);
		rightText.setVisibility(!flipped ? View.VISIBLE : View.GONE);
	}

	public boolean isFlipped() {
		return flipped;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Alpha goes 0.7 to 1 and scale 0.8 to 1.3 over 600 ms, reversing forever, so one full
		// pulse takes 1200 ms.
		PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat(
				"alpha", 0.7f, 1.f);
		PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat(
				"scaleX", 0.8f, 1.3f);
		PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat(
				"scaleY", 0.8f, 1.3f);
		pulseAnimator = ObjectAnimator.ofPropertyValuesHolder(scaleImage,
				pvhAlpha, pvhScaleX, pvhScaleY);
		pulseAnimator.setDuration(600);
		pulseAnimator.setRepeatCount(ObjectAnimator.INFINITE);
		pulseAnimator.setRepeatMode(ObjectAnimator.REVERSE);
		pulseAnimator.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
			pulseAnimator = null;
		}
		super.onDetachedFromWindow();
	}
	
	public void setName(String name){
		rightText.setText(name);
		leftText.setText(name);
	}
	
	public String getName(){
		// Reading leftText is enough because setName writes both texts.
		return leftText.getText().toString();
	}
	
	/**
	 * Cancels the pulse but keeps the animator reference; a later attach builds a new one.
	 */
	public void stopAnimation() {
		if (pulseAnimator != null) {
			pulseAnimator.cancel();
		}
		if (scaleImage != null) {
			if (scaleImage.getAnimation() != null) {
				scaleImage.clearAnimation();
			}
		}
	}
	
	public void setTheme(String theme){
		// Only "board" selects the green set; any other value, including null, uses the default
		// set.
		if("board".equals(theme)){
			scaleImage.setImageResource(R.drawable.tag_green_circle_shape);
			leftText.setBackgroundResource(R.drawable.ic_tag_green_left);
			rightText.setBackgroundResource(R.drawable.ic_tag_green_right);
		}else{
			scaleImage.setImageResource(R.drawable.circle_shape);
			leftText.setBackgroundResource(R.drawable.ic_tag_left);
			rightText.setBackgroundResource(R.drawable.ic_tag_right);
		}
	}
}
