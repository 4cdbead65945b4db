/*
 * A horizontal row of six text views inflated from one layout. It is set up through setters that
 * each return the view, so calls can be chained. Most text setters show their view only when the
 * string is non-empty and hide it otherwise, and two of them also set that view's gravity in the
 * row. Setting the right-hand text plays a short scale pulse by default, and two bulk setters
 * apply one size or one color to every part.
 */
package com.landario.app.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;

public class CutDownView extends LinearLayout {

    private TextView leftText;

    private TextView mainText;

    private TextView rightText;

    private TextView centerText;

    private TextView endText;

    private TextView realRightText;

    public CutDownView(Context context) {
        this(context, null);
    }

    public CutDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CutDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);


        // Inflating with this as the root attaches the layout's children directly to the row. Each
        // looked-up view is null-checked later in case its id is absent.
        View cutDownView = inflate(context, R.layout.cut_down_view, this);

        mainText = (TextView) cutDownView.findViewById(R.id.cut_down_text);
        leftText = (TextView) cutDownView.findViewById(R.id.cut_down_left_text);
        centerText = (TextView) cutDownView.findViewById(R.id.cut_down_center_text);
        rightText = (TextView) cutDownView.findViewById(R.id.cut_down_right_text);
        endText = (TextView) cutDownView.findViewById(R.id.cut_down_end_text);
        realRightText = (TextView) cutDownView.findViewById(R.id.cut_down_real_right_text);
    }

    /**
     * TextView.setTextSize with a single argument reads the value as scaled pixels.
     */
    public CutDownView setAllTextSize(int textSize) {
        if (mainText != null) {
            mainText.setTextSize(textSize);
        }

        if (leftText != null) {
            leftText.setTextSize(textSize);
        }

        if (centerText != null) {
            centerText.setTextSize(textSize);
        }

        if (rightText != null) {
            rightText.setTextSize(textSize);
        }

        if (endText != null) {
            endText.setTextSize(textSize);
        }

        if (realRightText != null) {
            realRightText.setTextSize(textSize);
        }

        return this;
    }

    /**
     * A null or empty string hides the main text and leaves its gravity unchanged; otherwise the
     * view is shown, its gravity is set, and then its text.
     */
    public CutDownView setMainText(String mainText, int gravity) {
        if (this.mainText != null) {
            if (!TextUtils.isEmpty(mainText)) {
                this.mainText.setVisibility(View.VISIBLE);

                // The cast assumes the text view's layout params are LinearLayout.LayoutParams; in
                // this horizontal row, gravity places the view vertically rather than aligning its
                // text.
                LinearLayout.LayoutParams lp = (LayoutParams) this.mainText.getLayoutParams();
                lp.gravity = gravity;
                this.mainText.setLayoutParams(lp);

                this.mainText.setText(mainText);
            } else {
                this.mainText.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public CutDownView setRealRightText(String rightText, int gravity) {
        if (realRightText != null) {
            if (!TextUtils.isEmpty(rightText)) {

                LinearLayout.LayoutParams lp = (LayoutParams) realRightText.getLayoutParams();
                lp.gravity = gravity;
                realRightText.setLayoutParams(lp);

                realRightText.setVisibility(View.VISIBLE);
                realRightText.setText(rightText);
            } else {
                realRightText.setVisibility(View.GONE);
            }
        }

        return this;
    }

    public CutDownView setLeftText(String leftText) {
        if (this.leftText != null) {
            if (!TextUtils.isEmpty(leftText)) {
                this.leftText.setVisibility(View.VISIBLE);
                this.leftText.setText(leftText);
            } else {
                this.leftText.setVisibility(View.GONE);
            }
        }

        return this;
    }

    /**
     * The center text is set as given with no change to visibility, so an empty string leaves an
     * empty but visible view.
     */
    public CutDownView setCenterText(String centerText) {
        if (this.centerText != null) {
            this.centerText.setText(centerText);
        }

        return this;
    }

    public CutDownView setRightText(String rightText) {
        return setRightTextAnimated(rightText, true);
    }

    public CutDownView setRightTextAnimated(String rightText, boolean animated) {
        if (this.rightText != null) {
            this.rightText.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
            this.rightText.setText(rightText);

            if (animated) {
                // getAnimation returns only a legacy Animation attached with startAnimation, never
                // the AnimatorSet built by pulse, so unless such an animation exists a new pulse
                // starts on every call.
                Animation animation = this.rightText.getAnimation();

                if (animation != null) {
                    animation.cancel();
                    animation.start();
                } else {
                    pulse(this.rightText);
                }
            }
        }

        return this;
    }

    public CutDownView setEndText(String endText) {
        if (this.endText != null) {
            if (TextUtils.isEmpty(endText)) {
                this.endText.setVisibility(GONE);
            } else {
                this.endText.setVisibility(VISIBLE);
            }

            this.endText.setText(endText);
        }

        return this;
    }

    /**
     * The argument is a drawable resource id: a positive id shows leftText with the icon on its
     * left, while 0 removes the icon and hides the view. Because setLeftText also sets this view's
     * visibility, whichever runs last decides it; setLeftText with text followed by
     * setLeftDrawable(0) leaves the view hidden.
     */
    public CutDownView setLeftDrawable(int leftDrawable) {
        if (leftText != null) {
            this.leftText.setVisibility(leftDrawable > 0 ? VISIBLE : GONE);
            this.leftText.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, 0, 0, 0);
        }

        return this;
    }

    public CutDownView setAllTextColor(int textColor) {
        if (mainText != null) {
            this.mainText.setTextColor(textColor);
        }

        if (leftText != null) {
            this.leftText.setTextColor(textColor);
        }

        if (centerText != null) {
            this.centerText.setTextColor(textColor);
        }

        if (rightText != null) {
            this.rightText.setTextColor(textColor);
        }

        if (endText != null) {
            this.endText.setTextColor(textColor);
        }

        if (realRightText != null) {
            this.realRightText.setTextColor(textColor);
        }

        return this;
    }

    /**
     * 动画效果
     */
    private void pulse(View view) {
        if (view != null) {
            AnimatorSet animatorSet = new AnimatorSet();
            // Both axes scale from half size to 130 percent and settle at normal size over 500 ms,
            // played together so the view grows evenly.
            ObjectAnimator scaleAnimator1 = ObjectAnimator.ofFloat(view, "scaleX", 0.5f, 1.3f, 1.0f);
            ObjectAnimator scaleAnimator2 = ObjectAnimator.ofFloat(view, "scaleY", 0.5f, 1.3f, 1.0f);
            animatorSet.setDuration(500);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.play(scaleAnimator1).with(scaleAnimator2);
            animatorSet.start();
        }
    }

    /**
     * Padding applies only to leftText, just as setRightPadding applies only to rightText.
     */
    public CutDownView setLeftPadding(int left, int top, int right, int bottom) {
        if (leftText != null) {
            leftText.setPadding(left, top, right, bottom);
        }

        return this;
    }

    public CutDownView setRightPadding(int left, int top, int right, int bottom) {
        if (rightText != null) {
            rightText.setPadding(left, top, right, bottom);
        }

        return this;
    }
}
