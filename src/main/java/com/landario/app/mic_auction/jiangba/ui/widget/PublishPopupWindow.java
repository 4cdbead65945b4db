/*
 * Builds a full-screen popup menu whose left and right items fly up from a point near the
 * bottom-right corner, then fly back before the window closes. The constructor inflates and binds
 * the layout, wires the click handlers and configures the window, and setMenu fills in each item's
 * text and icon. showAtLocation starts the entry animation before showing. dismiss never closes at
 * once: it plays the exit animation, and that animation's background animator calls the real
 * PopupWindow dismiss when it ends. The shared animating flag turns dismiss calls made during
 * either animation into no-ops, and item clicks dismiss first and notify the listener 600ms later.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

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
 * 这是一个底部张开的弹出菜单框，支持动画
 */
public class PublishPopupWindow extends PopupWindow {

    /**
     * Position keys used by getMenu, setMenu and the click listener; setMenu ignores any other
     * string and getMenu returns null for it.
     */
    public static final String LEFT = "left";
    public static final String CENTER = "center";
    public static final String RIGHT = "right";

    /**
     * Bound fields are package-private so the ViewBinder in this package can assign them; they
     * stay null until ButterKnife.bind runs in initView.
     */
    @Bind(R.id.left_image)
    ImageView leftImage;
    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.left_layout)
    LinearLayout leftLayout;

    @Bind(R.id.center_image)
    ImageView centerImage;
    @Bind(R.id.center_text)
    TextView centerText;
    @Bind(R.id.center_layout)
    LinearLayout centerLayout;

    @Bind(R.id.right_image)
    ImageView rightImage;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.right_layout)
    LinearLayout rightLayout;

    @Bind(R.id.publish_layout)
    RelativeLayout publishLayout;

    private Context context;
    /**
     * Height in pixels supplied by the caller, used only as the base for vertical icon positions,
     * for example a start y of screenHeight minus 110dp.
     */
    private int screenHeight;
    /**
     * Hold the menus last passed to setMenu and returned by getMenu; null until set.
     */
    private MenuBean leftMenu, centerMenu, rightMenu;
    /**
     * True from the start of the show background fade until the right icon's slide-in ends, and
     * for the whole exit background fade; while it is true, dismiss() does nothing.
     */
    private boolean animating = false;
    /**
     * May be null; it is checked each time a delayed click callback runs.
     */
    private OnPublishClickListener publishListener;

    /**
     * context must be assigned before initView, which inflates with it; screenHeight is read only
     * later, when animations are built.
     */
    public PublishPopupWindow(Context context, int screenHeight) {
        this.context = context;
        this.screenHeight = screenHeight;
        initView();
        initWindow();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.publish_popup_window_layout, null);
        // Fills the @Bind fields from the inflated view; the listener setup below dereferences
        // them, so it must come after this call.
        ButterKnife.bind(this, view);

        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The 600ms delay equals the exit background animation's length, so the listener
                // runs about when the window actually closes; it is posted even when dismiss() is
                // ignored because an animation is running.
                dismiss();
                leftLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (publishListener != null) {
                            publishListener.onPublishClick(view, LEFT);
                        }
                    }
                }, 600);
            }
        });

        centerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
                centerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (publishListener != null) {
                            publishListener.onPublishClick(view, CENTER);
                        }
                    }
                }, 600);
            }
        });

        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
                rightLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (publishListener != null) {
                            publishListener.onPublishClick(view, RIGHT);
                        }
                    }
                }, 600);
            }
        });

        // A tap on the backdrop closes the popup through the same animated dismiss.
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        // MATCH_PARENT in both directions makes the inflated layout fill the screen.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Unlike dismiss, showing is not gated by animating; each call builds and starts a fresh
        // entry animation set.
        playShowAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // A call made while a show or exit animation is running is dropped, so the window stays
        // open if dismiss comes too early in the entry animation.
        if (!animating) playDismissAnimation();
    }

    /**
     * 弹出动画，背景渐变+图标从右向左飞出
     */
    void playShowAnimation() {
        //背景渐变动画，定义起始透明度
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(publishLayout, "alpha", 0.5f, 1f);
        // The background fades from 0.5 to 1 over 100ms, and the set below plays it before any
        // item moves.
        bgAnim.setDuration(100);
        bgAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        bgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Only the right icon's slide-in listener clears this flag, not this animator's
                // end.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        //计算X坐标位置
        float halfScreenWidth = (LandaRioApplication.screenWidth - 72 * 2 * LandaRioApplication.density) / 3;
        float leftShowX = halfScreenWidth;
        float centerShowX = halfScreenWidth * 2 + 72 * LandaRioApplication.density;
        float rightShowX = halfScreenWidth * 2 + 72 * LandaRioApplication.density;

        ObjectAnimator leftAnim = createSlideInAnimator(leftLayout, leftShowX, 0);
        ObjectAnimator rightAnim = createSlideInAnimator(rightLayout, rightShowX, 150);

        ObjectAnimator leftTextAnim = createFadeInAnimator(leftText, 150);
        ObjectAnimator rightTextAnim = createFadeInAnimator(rightText, 300);

        AnimatorSet animatorSet = new AnimatorSet();
        // bgAnim runs first (0–100ms). After it, the left slide starts at once (100–400), the left
        // text and right slide follow after 150ms (250–450, 250–550), and the right text follows
        // after 300ms (400–600).
        animatorSet.play(leftAnim).with(leftTextAnim).with(rightAnim).with(rightTextAnim).after(bgAnim);
        animatorSet.start();
    }

    /**
     * 把图标从右由小变大的飞入
     *
     * @param view         需要动画的View
     * @param targetShowX  需要显示的X坐标
     * @param startDelayMs 开始的延迟
     */
    private ObjectAnimator createSlideInAnimator(final View view, float targetShowX, long startDelayMs) {
        // Every icon starts from screenWidth minus 90dp, for example 1080 - 270 = 810 px at
        // density 3.
        PropertyValuesHolder transAnim1 = PropertyValuesHolder.ofFloat("x", LandaRioApplication.screenWidth - 90 * LandaRioApplication.density, targetShowX);
        float startY = screenHeight - 110 * LandaRioApplication.density;
        // The icon rises 130dp from screenHeight minus 110dp; with screenHeight 1920 and density 3
        // it moves from y 1590 to 1200.
        PropertyValuesHolder transAnim2 = PropertyValuesHolder.ofFloat("y", startY, startY - 130 * LandaRioApplication.density);
        PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1f);
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1f);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1f);

        ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(view, transAnim1, transAnim2, fadeAnim, scaleXAnim, scaleYAnim);
        slideAnim.setDuration(300);//动画速度
        slideAnim.setStartDelay(startDelayMs);//动画开始延迟
        slideAnim.setInterpolator(new OvershootInterpolator());//动画效果,带有反冲的到达目的
        slideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forcing visibility at start makes the view appear even if it was hidden before
                // the animation.
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The right slide ends last among the icons (about 550ms against 400ms for the
                // left), so only its end clears animating.
                if (rightLayout == view) {
                    animating = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return slideAnim;
    }

    /**
     * 把文字渐变显示
     *
     * @param view         需要动画的View
     * @param startDelayMs 开始延迟
     * @return ObjectAnimator
     */
    private ObjectAnimator createFadeInAnimator(final View view, long startDelayMs) {
        // Fades the text from fully transparent to opaque over 200ms after the given delay.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        fadeAnim.setDuration(200);
        fadeAnim.setStartDelay(startDelayMs);
        fadeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return fadeAnim;
    }

    /**
     * 图标从左向右消失，背景渐变
     */
    void playDismissAnimation() {
        // At 600ms this is the longest exit animator, since the others finish by 450ms, so its end
        // closes the window after every item is back.
        ObjectAnimator bgAnim = ObjectAnimator.ofFloat(publishLayout, "alpha", 1f, 0.3f);
        bgAnim.setDuration(600);
        bgAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        bgAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Calls PopupWindow's own dismiss, bypassing the override; calling this.dismiss()
                // here, with animating already false, would start another exit animation instead
                // of closing.
                PublishPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        // Uses the same x that slide-in starts from, so the icons return to their launch point.
        float targetX = LandaRioApplication.screenWidth - 90 * LandaRioApplication.density;
        ObjectAnimator leftAnim = createSlideOutAnimator(leftLayout, targetX, 150);
        ObjectAnimator rightAnim = createSlideOutAnimator(rightLayout, targetX, 0);

        ObjectAnimator leftTextAnim = createFadeOutAnimator(leftText, 150);
        ObjectAnimator rightTextAnim = createFadeOutAnimator(rightText, 0);

        AnimatorSet animatorSet = new AnimatorSet();
        // All five animators start together: the right icon and text move immediately, and the
        // left pair follows 150ms later.
        animatorSet.play(bgAnim).with(rightAnim).with(rightTextAnim).with(leftAnim).with(leftTextAnim);
        animatorSet.start();
    }

    /**
     * 把图标从正常向右滑出隐藏
     *
     * @param view         需要动画的View
     * @param targetShowX  需要滑到X坐标
     * @param startDelayMs 开始的延迟
     */
    private ObjectAnimator createSlideOutAnimator(final View view, float targetShowX, long startDelayMs) {
        float targetY = screenHeight - 110 * LandaRioApplication.density;
        // Single-value holders animate from the view's current x and y, wherever the entry left
        // it, to the target; the y target equals the slide-in start y.
        PropertyValuesHolder transAnim1 = PropertyValuesHolder.ofFloat("x", targetShowX);
        PropertyValuesHolder transAnim2 = PropertyValuesHolder.ofFloat("y", targetY);
        PropertyValuesHolder fadeAnim = PropertyValuesHolder.ofFloat("alpha", 1f, 0.3f);
        PropertyValuesHolder scaleXAnim = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.3f);
        PropertyValuesHolder scaleYAnim = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.3f);

        ObjectAnimator slideAnim = ObjectAnimator.ofPropertyValuesHolder(view, transAnim1, transAnim2, fadeAnim, scaleXAnim, scaleYAnim);
        // No interpolator is set, so ObjectAnimator's default accelerate-decelerate curve applies.
        slideAnim.setDuration(300);//动画速度
        slideAnim.setStartDelay(startDelayMs);//动画开始延迟
        slideAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return slideAnim;
    }

    /**
     * 文字渐变消失
     *
     * @param view         需要动画的View
     * @param startDelayMs 开始延迟
     * @return ObjectAnimator
     */
    private ObjectAnimator createFadeOutAnimator(final View view, long startDelayMs) {
        // After 200ms the view stays VISIBLE with alpha 0 rather than being hidden.
        ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        fadeAnim.setDuration(200);
        fadeAnim.setStartDelay(startDelayMs);
        fadeAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        return fadeAnim;
    }

    /**
     * 获取菜单
     *
     * @param position 位置标示
     * @return 该位置的菜单，位置无效时为null
     */
    public MenuBean getMenu(String position) {
        // Because equals is called on the constant, a null position safely falls through and
        // returns null.
        if (LEFT.equals(position)) {
            return leftMenu;
        } else if (CENTER.equals(position)) {
            return centerMenu;
        } else if (RIGHT.equals(position)) {
            return rightMenu;
        }
        return null;
    }

    /**
     * 设置菜单
     *
     * @param position 位置标示
     * @param menu     菜单
     */
    public void setMenu(String position, MenuBean menu) {
        // The menu is stored even when null; a null menu leaves the previous text and icon on
        // screen, and an unknown position changes nothing.
        if (LEFT.equals(position)) {
            leftMenu = menu;
            if (menu != null) {
                leftText.setText(menu.title);
                leftImage.setImageResource(menu.iconResId);
            }
        } else if (CENTER.equals(position)) {
            centerMenu = menu;
            if (menu != null) {
                centerText.setText(menu.title);
                centerImage.setImageResource(menu.iconResId);
            }
        } else if (RIGHT.equals(position)) {
            rightMenu = menu;
            if (menu != null) {
                rightText.setText(menu.title);
                rightImage.setImageResource(menu.iconResId);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setOnPublishClickListener(OnPublishClickListener listener) {
        this.publishListener = listener;
    }

    public interface OnPublishClickListener {
        /**
         * position is LEFT, CENTER or RIGHT, and view is the tapped item layout.
         */
        void onPublishClick(View view, String position);
    }

}
