/*
 * A full-screen picker popup with one to three scroll wheels, a cancel button, a confirm button
 * and an optional ":" label for time fields. The constructor inflates the layout, binds the views,
 * applies the wheel count and click handlers, then makes the window full-size, focusable and
 * closable by an outside touch. showAtLocation shows the window, then fades the backdrop in and
 * slides the panel in. Every way of closing goes through dismissWithAnimation, and the window only
 * really closes when the backdrop fade-out ends. Callers fill and read the wheels through the
 * getters and receive button taps through WheelClickListener.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * @description Wheel样式选择的PopupWindow
 */
public class WheelPopupWindow extends PopupWindow {

    /**
     * Used both to inflate the layout and to load the slide animations.
     */
    private Context context;
    // 显示的滚轮个数
    private int wheelCount;

    @Bind(R.id.wheel_parent_layout)
    LinearLayout parentLayout;
    @Bind(R.id.wheel_layout)
    RelativeLayout wheelLayout;

    @Bind(R.id.wheel_cancle_text)
    TextView cancelText; // 取消
    @Bind(R.id.wheel_confirm_text)
    TextView confirmText; // 确定

    @Bind(R.id.stair_wheelview)
    WheelView firstWheelView;
    @Bind(R.id.second_wheelview)
    WheelView secondWheelView;
    @Bind(R.id.third_wheelview)
    WheelView thirdWheelView;

    @Bind(R.id.time_sign)
    // 时间单位的":"
    TextView timeSign;

    /**
     * One listener is shared by all three wheels. It is attached and detached only through
     * setWheelChangedListener.
     */
    private OnWheelChangedListener wheelChangedListener;

    /**
     * A wheelCount of 1 shows only the first wheel, 2 shows the first two, and 3 or more shows all
     * three. A value of 0 or less hides them all. The views are bound here, before any setter can
     * be called.
     */
    public WheelPopupWindow(Context context, int wheelCount) {
        this.context = context;
        this.wheelCount = wheelCount;
        initViews();
        initPopupWindow();
    }

    private void initViews() {
        View view = View.inflate(context, R.layout.wheel_select_layout, null);
        // Fills the @Bind fields from the inflated view. Every later step in initViews
        // dereferences them.
        ButterKnife.bind(WheelPopupWindow.this, view);

        // 点击空白区域popupWindow消失
        parentLayout.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that reaches the outer full-screen layout closes the popup with the same
                // fade and slide as dismiss.
                dismissWithAnimation();
            }
        });

        // 滚轮控制
        firstWheelView.setVisibility(wheelCount >= 1 ? View.VISIBLE : View.GONE);
        secondWheelView.setVisibility(wheelCount >= 2 ? View.VISIBLE : View.GONE);
        thirdWheelView.setVisibility(wheelCount >= 3 ? View.VISIBLE : View.GONE);

        // 设置滚轮中选项显示的个数
        firstWheelView.setVisibleItems(7);
        secondWheelView.setVisibleItems(7);
        thirdWheelView.setVisibleItems(7);

        cancelText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after construction still receives
                // taps. Neither button closes the popup by itself.
                if (wheelClickListener != null) {
                    wheelClickListener.onCancelClick(v);
                }
            }
        });

        confirmText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wheelClickListener != null) {
                    wheelClickListener.onConfirmClick(v);
                }
            }
        });

        // 滚轮控件变化监听
        if (wheelChangedListener != null) {
            firstWheelView.removeChangingListener(wheelChangedListener);
            firstWheelView.addChangingListener(wheelChangedListener);

            secondWheelView.removeChangingListener(wheelChangedListener);
            secondWheelView.addChangingListener(wheelChangedListener);

            thirdWheelView.removeChangingListener(wheelChangedListener);
            thirdWheelView.addChangingListener(wheelChangedListener);
        }

        setContentView(view);
    }

    private void initPopupWindow() {
        // 设置可触控
        setOutsideTouchable(true);
        // 开启popupWindow里的焦点
        setFocusable(true);

        // PopupWindow needs a non-null background to act on outside touches and the back key. An
        // empty BitmapDrawable meets that need without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());

        // MATCH_PARENT in both directions makes parentLayout cover the screen, which is what
        // catches taps outside the wheel panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Each show starts the backdrop at alpha 0.3 and brings it to 1 over 300 ms. This also
        // undoes the 0.3 that the previous fadeOut left behind.
        super.showAtLocation(parent, gravity, x, y);
        // 背景渐变动画
        fadeIn(parentLayout);
        // 滑入动画
        slideIn(wheelLayout);
    }

    @Override
    public void dismiss() {
        // PopupWindow's own dismiss on an outside touch or the back key lands here too, so it also
        // animates. The real close happens in fadeOut's end callback.
        dismissWithAnimation();
    }

    /**
     * Both animations start together. The window closes when the 350 ms fade ends, whatever the
     * length of the slide.
     */
    public void dismissWithAnimation() {
        // 背景渐变动画
        fadeOut(parentLayout);
        // 滑出动画
        slideOut(wheelLayout);
    }

    /**
     * 用于修改滚轮个数
     */
    public void setWheelCount(int count) {
        // Stores the count and applies the same rule as the constructor. For example, a count of 2
        // shows the first two wheels and hides the third.
        this.wheelCount = count;
        if (firstWheelView != null) {
            firstWheelView.setVisibility(count >= 1 ? View.VISIBLE : View.GONE);
        }
        if (secondWheelView != null) {
            secondWheelView.setVisibility(count >= 2 ? View.VISIBLE : View.GONE);
        }
        if (thirdWheelView != null) {
            thirdWheelView.setVisibility(count >= 3 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 从0.3到1渐变显示背景
     */
    void fadeIn(View view) {
        if (view != null) {
            // from 0.3 to 1
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0.3F, 1F);
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    /**
     * 滑入动画
     */
    void slideIn(View view) {
        if (view != null) {
            Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            // setFillEnabled together with setFillAfter holds the panel at the animation's final
            // position instead of snapping back when it ends.
            slideInAnimation.setFillEnabled(true);
            slideInAnimation.setFillAfter(true);
            slideInAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(slideInAnimation);
        }
    }

    /**
     * 滑出动画
     */
    public void slideOut(final View view) {
        if (view != null) {
            Animation slideInAnimation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            slideInAnimation.setFillEnabled(true);
            slideInAnimation.setFillAfter(true);
            slideInAnimation.setInterpolator(new AccelerateInterpolator());

            view.startAnimation(slideInAnimation);
        }
    }

    /**
     * 从1到0.3渐变消失背景，结束后关闭popupWindow
     */
    void fadeOut(View view) {
        if (view != null) {
            // from 1 to 0.3
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1F, 0.3F);
            animator.setDuration(350);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {

                public void onAnimationStart(Animator animation) {

                }

                public void onAnimationRepeat(Animator animation) {

                }

                public void onAnimationEnd(Animator animation) {
                    // WheelPopupWindow.super.dismiss closes the window directly. Calling dismiss()
                    // here would re-enter dismissWithAnimation and start another fade.
                    WheelPopupWindow.super.dismiss();
                }

                public void onAnimationCancel(Animator animation) {

                }
            });
            animator.start();
        }
    }

    /**
     * 控制":"的显示
     */
    public void setTimeSignVisible(boolean visible) {
        if (timeSign != null) {
            timeSign.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    // 取消、确定点击回调接口
    public interface WheelClickListener {
        public void onCancelClick(View v);
        public void onConfirmClick(View v);
    }

    // 外部设置监听器
    private WheelClickListener wheelClickListener;

    public void setWheelClickListener(WheelClickListener wheelClickListener) {
        this.wheelClickListener = wheelClickListener;
    }

    /**
     * The getters return the bound wheels even when they are hidden, so a caller can set up any
     * wheel before changing the count.
     */
    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }

    public void setWheelChangedListener(OnWheelChangedListener changedListener) {
        // The old listener is removed from every wheel before the new one is stored. This way, a
        // swap never leaves two listeners on a wheel, and passing null simply detaches the current
        // one.
        if (wheelChangedListener != null) {
            if (firstWheelView != null) {
                firstWheelView.removeChangingListener(wheelChangedListener);
            }
            if (secondWheelView != null) {
                secondWheelView.removeChangingListener(wheelChangedListener);
            }
            if (thirdWheelView != null) {
                thirdWheelView.removeChangingListener(wheelChangedListener);
            }
        }
        wheelChangedListener = changedListener;
        if (wheelChangedListener != null) {
            // These add calls have no null checks. They rely on the constructor having bound all
            // three wheels.
            firstWheelView.addChangingListener(wheelChangedListener);
            secondWheelView.addChangingListener(wheelChangedListener);
            thirdWheelView.addChangingListener(wheelChangedListener);
        }
    }
}
