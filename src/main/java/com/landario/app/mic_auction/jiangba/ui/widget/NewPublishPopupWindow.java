/*
 * Shows a full-screen popup with three publish choices, left, center and right, over a background
 * layout, and animates them in and out. The constructor inflates and binds the layout, wires click
 * handlers and sets window flags; setMenu fills each slot's text and icon, and
 * setOnPublishClickListener registers the callback. showAtLocation starts the entry animation, and
 * dismiss is turned into an exit animation whose end really closes the window. The shared
 * animating flag makes dismiss ignore calls while an entry or exit animation is running, and a
 * choice's callback fires 600 ms after its tap.
 */
package com.landario.app.mic_auction.jiangba.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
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
 * 发布菜单弹窗，左、中、右三项
 */
public class NewPublishPopupWindow extends PopupWindow {


    /**
     * Keys passed to the listener and accepted by getMenu and setMenu; they are compared with
     * equals, so any other string matches no slot.
     */
    public static final String POSITION_LEFT = "left";

    public static final String POSITION_CENTER = "center";
    public static final String POSITION_RIGHT = "right";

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
     * Last menu passed to setMenu for each slot; null until set, and getMenu hands them back
     * unchanged.
     */
    private MenuBean leftMenu;
    private MenuBean centerMenu;
    private MenuBean rightMenu;

    /**
     * Supplied by the caller and used as the base for vertical positions: items start and end 60
     * dp above this height.
     */
    private int screenHeight;

    private OnPublishClickListener publishClickListener;

    /**
     * initView must run before initWindow and before any animation, since it binds the fields that
     * every later method uses.
     */
    public NewPublishPopupWindow(Context context, int screenHeight) {
        this.context = context;
        this.screenHeight = screenHeight;

        initView();
        initWindow();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.new_publish_popup_window_layout, null);
        // Fills the @Bind fields through the generated ViewBinder; any missing id fails here.
        ButterKnife.bind(this, view);

        // Each item first calls the overridden dismiss, which starts the exit animation, then
        // posts the callback 600 ms later, the same length as the exit fade. The clicked layout is
        // passed on as the view, and a listener that is still null at run time is skipped.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
                leftLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (publishClickListener != null) {
                            publishClickListener.onPublishClick(view, POSITION_LEFT);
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
                        if (publishClickListener != null) {
                            publishClickListener.onPublishClick(view, POSITION_CENTER);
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
                        if (publishClickListener != null) {
                            publishClickListener.onPublishClick(view, POSITION_RIGHT);
                        }
                    }
                }, 600);
            }
        });
        // Tapping the background outside the three items closes the popup without reporting any
        // choice.
        publishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(view);
    }

    /**
     * 初始化窗体
     *
     */
    private void initWindow() {
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        // PopupWindow needs a background drawable to act on outside touches and the back key;
        // together with focusable and outside-touchable this lets those close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setHeight(ActionBar.LayoutParams.MATCH_PARENT);
        this.setWidth(ActionBar.LayoutParams.MATCH_PARENT);
    }

    /**
     * The entry animation is started before the window is shown, so its first frames already apply
     * to the views once they appear.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        playShowAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The window is not closed here: the exit animation calls super.dismiss() when its fade ends.
     * While animating is true, any call, including repeated taps, does nothing.
     */
    @Override
    public void dismiss() {
        if (!animating) {
            playDismissAnimation();
        }
    }

    /**
     * The background first fades from 0.5 to 1 over 100 ms; only after that do the item and text
     * animators run together, each with its own start delay.
     */
    void playShowAnimation() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(publishLayout, "alpha", 0.5f, 1.0f);
        alphaAnim.setDuration(100);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Set here and cleared only when the right item's entry ends, so dismiss is
                // ignored through the whole entry sequence.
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

        // Splits the width left after two 72 dp items into three equal gaps. Example: width 1080
        // px, density 3 gives (1080 - 432) / 3 = 216 px per gap.
        float sidePadding = (LandaRioApplication.screenWidth - 2 * 72 * LandaRioApplication.density) / 3f;

        float centerTransX = 2 * sidePadding + 72 * LandaRioApplication.density;
        // Target x of the right item: two gaps plus one item width, so 2 * 216 + 216 = 648 px in
        // the example above.
        float rightTransX = 2 * sidePadding + 72 * LandaRioApplication.density;

        // Right item starts 150 ms after the left one; with the 100 ms background fade before them
        // it ends at 100 + 150 + 300 = 550 ms.
        ObjectAnimator leftShowAnim = createShowAnimator(leftLayout, sidePadding, 0);
        ObjectAnimator rightShowAnim = createShowAnimator(rightLayout, rightTransX, 150);

        // Text labels fade in after their items have started, left at 150 ms and right at 300 ms
        // after the background fade.
        ObjectAnimator textLeftShowAnim = createShowAlphaAnimator(leftText, 150);
        ObjectAnimator textRightShowAnim = createShowAlphaAnimator(rightText, 300);

        AnimatorSet set = new AnimatorSet();
        // after(alphaAnim) makes the whole with() group wait until the background fade ends.
        set.play(leftShowAnim).with(textLeftShowAnim).with(rightShowAnim).with(textRightShowAnim).after(alphaAnim);
        set.start();
    }

    /**
     * Moves an item from a point 90 dp in from the right edge and 60 dp above screenHeight to
     * transX and 170 dp higher, while it grows and fades in from 0.3. Example: width 1080 and
     * height 1920 at density 3 start it at x 810, y 1740 and end it at y 1230.
     */
    private ObjectAnimator createShowAnimator(final View target, float transX, long startDelay) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", LandaRioApplication.screenWidth - 90 * LandaRioApplication.density, transX);
        float startY = screenHeight - 60 * LandaRioApplication.density;
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", startY, startY - 170 * LandaRioApplication.density);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.3f, 1.0f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 0.3f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 0.3f, 1.0f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, x, y, alpha, scaleX, scaleY);
        anim.setDuration(300);
        anim.setStartDelay(startDelay);
        // OvershootInterpolator lets the item pass its target slightly before settling back.
        anim.setInterpolator(new OvershootInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at start so an item hidden in the layout shows up as soon as its
                // delay passes.
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Only the right item's end clears the flag, because with the longest delay it is
                // the last entry animator to finish.
                if (rightLayout == target) {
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
        return anim;
    }

    private ObjectAnimator createShowAlphaAnimator(final View target, long startDelay) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f);
        alphaAnim.setDuration(200);
        alphaAnim.setStartDelay(startDelay);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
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
        return alphaAnim;
    }

    /**
     * Shared by show, dismiss and the animator listeners on the main thread to block dismiss
     * during a running animation.
     */
    private boolean animating = false;

    void playDismissAnimation() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(publishLayout, "alpha", 1.0f, 0.3f);
        // The 600 ms background fade sets when the window really closes, and it outlasts the item
        // animators, the last of which ends at 450 ms.
        alphaAnim.setDuration(600);
        alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // Calls PopupWindow's own dismiss, bypassing the override, which would otherwise
                // start this animation again.
                NewPublishPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        // Both items shrink back toward the same point near the bottom right, 90 dp in from the
        // right edge, where the entry animation started them.
        float transX = LandaRioApplication.screenWidth - 90 * LandaRioApplication.density;
        ObjectAnimator leftShowAnim = createHideAnimator(leftLayout, transX, 150);
        ObjectAnimator rightShowAnim = createHideAnimator(rightLayout, transX, 0);

        ObjectAnimator textLeftShowAnim = createHideAlphaAnimator(leftText, 150);
        ObjectAnimator textRightShowAnim = createHideAlphaAnimator(rightText, 0);

        AnimatorSet set = new AnimatorSet();
        // Unlike show, everything starts together here; the right item and its text go first and
        // the left ones follow after 150 ms.
        set.play(alphaAnim).with(rightShowAnim).with(textRightShowAnim).with(leftShowAnim).with(textLeftShowAnim);
        set.start();
    }

    private ObjectAnimator createHideAnimator(final View target, float transX, long startDelay) {
        float startY = screenHeight - 60 * LandaRioApplication.density;
        // With a single value, x and y animate from the item's current position to the target, so
        // the exit starts wherever the entry left it.
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat("x", transX);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat("y", startY);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.3f);
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.3f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.3f);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(target, x, y, alpha, scaleX, scaleY);
        anim.setDuration(300);
        anim.setStartDelay(startDelay);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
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
        return anim;
    }

    private ObjectAnimator createHideAlphaAnimator(final View target, long startDelay) {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(target, "alpha", 1f, 0f);
        alphaAnim.setDuration(200);
        alphaAnim.setStartDelay(startDelay);
        alphaAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Forces the label visible at start so its fade to 0 is seen even if it was
                // hidden.
                target.setVisibility(View.VISIBLE);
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
        return alphaAnim;
    }

    /**
     * 获取某个位置的菜单
     */
    public MenuBean getMenu(String position) {
        // Returns the stored MenuBean for the slot, or null for a slot never set or an unknown or
        // null position.
        if (POSITION_LEFT.equals(position)) {
            return leftMenu;
        } else if (POSITION_CENTER.equals(position)) {
            return centerMenu;
        } else if (POSITION_RIGHT.equals(position)) {
            return rightMenu;
        } else {
            return null;
        }
    }

    /**
     * 设置某个位置的菜单
     */
    public void setMenu(String position, MenuBean menu) {
        // Stores the menu even when null, but only a non-null menu updates the slot's text and
        // icon, so clearing a slot leaves its old title and image on screen. An unknown position
        // changes nothing.
        if (POSITION_LEFT.equals(position)) {
            leftMenu = menu;
            if (menu != null) {
                leftText.setText(menu.title);
                leftImage.setImageResource(menu.iconResId);
            }
        } else if (POSITION_CENTER.equals(position)) {
            centerMenu = menu;
            if (menu != null) {
                centerText.setText(menu.title);
                centerImage.setImageResource(menu.iconResId);
            }
        } else if (POSITION_RIGHT.equals(position)) {
            rightMenu = menu;
            if (menu != null) {
                rightText.setText(menu.title);
                rightImage.setImageResource(menu.iconResId);
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null stops callbacks, since each delayed click checks
     * for null when it runs.
     */
    public void setOnPublishClickListener(OnPublishClickListener listener) {
        publishClickListener = listener;
    }

    /**
     * Receives the tapped item layout and one of the POSITION_ keys, 600 ms after the tap.
     */
    public interface OnPublishClickListener {
        void onPublishClick(View v, String position);
    }
}
