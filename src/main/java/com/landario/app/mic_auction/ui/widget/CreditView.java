/*
 * Shows a credit level as a row of up to five icons, built hidden once in the constructor.
 * setLevel stores the level, picks one drawable for the whole row from it and decides how many
 * icons show. The constructor ends by applying level 4.
 */
package com.landario.app.mic_auction.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.utils.Tools;

/** 信誉度控件
 *
 */
public class CreditView extends LinearLayout
{
	private int level;
	/**
	 * Also the divisor in setLevel, so it sets how many icons one tier fills.
	 */
	private int iconCount = 5; //显示图标的个数

	public CreditView(Context context) {
		this(context, null);
	}

	public CreditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CreditView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		Tools.saveScreenMetrics(getContext().getApplicationContext());

		int size = Math.round(LandaRioApplication.density * 17);//默认图标大小
		int leftSpace = Math.round(LandaRioApplication.density * 1.5f);//图标与图标之间的间距

		for (int i = 0; i < iconCount; i++) {
			ImageView imageView = new ImageView(getContext());
			LayoutParams params = new LayoutParams(size, size);
			params.rightMargin = leftSpace;
			imageView.setLayoutParams(params);
			imageView.setVisibility(View.GONE);

			addView(imageView);
		}
		setLevel(4);//默认信誉度为4
	}


	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;

		boolean showIcon = true;
		int imgRes = 0;

		// Level 0 hides every icon. Any other value, negatives included, goes through
		// getLevelIcon, which reads the field assigned just above.
		if (level == 0) showIcon = false;
		else imgRes = getLevelIcon();

		// A remainder of zero lights all five, so level 10 shows five diamonds, while level 7
		// gives 7 % 5 = 2 and shows two; a negative remainder such as -3 hides all.
		int count = level % iconCount;//能点亮几个图标
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			if (showIcon) {
				ImageView imageView = (ImageView) getChildAt(i);
				if (count == 0) {//可以点亮所有图标
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(imgRes);
				} else if (i <= count - 1) {
					imageView.setVisibility(View.VISIBLE);
					imageView.setImageResource(imgRes);
				} else {
					imageView.setVisibility(View.GONE);
				}
			} else {
				getChildAt(i).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Levels 1 to 5 map to coins and 6 to 10 to diamonds; every other value, including those above
	 * 10, maps to the crown.
	 */
	private int getLevelIcon() {
		int icon = 0;
		switch (level) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			icon = R.drawable.ic_coins;
			break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			icon = R.drawable.ic_diamond;
			break;
			default:
			icon = R.drawable.ic_crown; //皇冠
		}
		return icon;
	}
}
