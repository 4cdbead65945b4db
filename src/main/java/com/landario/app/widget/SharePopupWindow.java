/*
 * A full-screen share popup with five target buttons and a cancel button. showAtLocation fades in
 * the whole content and slides the bottom panel up. Every close path (a tap on the backdrop,
 * cancel, or dismiss()) runs the exit animations, and the real PopupWindow dismissal happens only
 * when the fade-out ends. Button taps go to an optional SharePopupWindowClickListener, and only
 * cancel also closes the popup.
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
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {


    private LinearLayout wechatFriendLayout;
    private LinearLayout wechatLayout;
    private LinearLayout weiboLayout;
    private LinearLayout qqLayout;
    private LinearLayout copyLayout;
    private TextView cancelText;
    private View contentView;
    private Context context;
    private SharePopupWindowClickListener clickListener;
    private LinearLayout bottomLayout;
    private boolean enableFlag;
    private boolean enableExtra;

    public SharePopupWindow(Context context, boolean enableFlag) {
        this(context, enableFlag, true);
    }

    public SharePopupWindow(Context context, boolean enableFlag, boolean enableExtra) {
        this.context = context;
        this.enableFlag = enableFlag;
        this.enableExtra = enableExtra;
        initViews();
        initWindow();
    }

    private void initViews() {
        contentView = View.inflate(context, R.layout.wenwan_share_popupwindow_layout, null);
        // A tap anywhere on the root that no item handles closes the popup with animation.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissWithAnimation();
            }
        });
        bottomLayout = (LinearLayout) contentView.findViewById(R.id.share_bottom_layout);
        wechatFriendLayout = (LinearLayout) contentView.findViewById(R.id.wenwan_share_wechat_friend_layout);
        wechatFriendLayout.setOnClickListener(this);
        // The cast requires each item to sit directly in a GridLayout in the inflated layout.
        GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) wechatFriendLayout.getLayoutParams();
        int screenWidth = LandaRioApplication.screenWidth;
        int padding = Math.round(LandaRioApplication.density * 60);
        // Each item gets a quarter of the screen width minus 60 density units. Example: width 1080
        // at density 3 gives padding 180 and item width 225.
        int width = (screenWidth - padding) / 4;
        layoutParams.width = width;
        wechatFriendLayout.setLayoutParams(layoutParams);

        wechatLayout = (LinearLayout) contentView.findViewById(R.id.wenwan_share_wechat_layout);
        wechatLayout.setOnClickListener(this);
        GridLayout.LayoutParams wechatLayoutParams = (GridLayout.LayoutParams) wechatLayout.getLayoutParams();
        wechatLayoutParams.width = width;
        wechatLayout.setLayoutParams(wechatLayoutParams);

        weiboLayout = (LinearLayout) contentView.findViewById(R.id.wenwan_share_weibo_layout);
        weiboLayout.setOnClickListener(this);
        GridLayout.LayoutParams weiboLayoutParams = (GridLayout.LayoutParams) weiboLayout.getLayoutParams();
        weiboLayoutParams.width = width;
        weiboLayout.setLayoutParams(weiboLayoutParams);

        qqLayout = (LinearLayout) contentView.findViewById(R.id.wenwan_share_qq_layout);
        qqLayout.setOnClickListener(this);
        GridLayout.LayoutParams qqLayoutParams = (GridLayout.LayoutParams) qqLayout.getLayoutParams();
        qqLayoutParams.width = width;
        qqLayout.setLayoutParams(qqLayoutParams);

        copyLayout = (LinearLayout) contentView.findViewById(R.id.wenwan_share_copy_layout);
        copyLayout.setOnClickListener(this);
        GridLayout.LayoutParams copyLayoutParams = (GridLayout.LayoutParams) copyLayout.getLayoutParams();
        copyLayoutParams.width = width;
        copyLayout.setLayoutParams(copyLayoutParams);

        cancelText = (TextView) contentView.findViewById(R.id.wenwan_share_cancle_text);
        cancelText.setOnClickListener(this);

        setContentView(contentView);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background drawable, used together with setOutsideTouchable so that touches
        // outside the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        fadeIn(contentView);
        slideIn(bottomLayout);
    }

    @Override
    public void dismiss() {
        dismissWithAnimation();
    }

    public void dismissWithAnimation() {
        fadeOut(contentView);
        slideOut(bottomLayout);
    }

    /**
     * fade in the view
     * <p/>
     * Use ObjectAnimator
     *
     * @param view View to fade in
     */
    void fadeIn(View view) {
        if (null != view) {
            // Goes from alpha 0.3 to 1 over 300 ms rather than from fully transparent.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1f);
            fadeIn.setDuration(300);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.start();
        }
    }

    /**
     * slide in the view
     * <p/>
     * Use Animation
     *
     * @param view View to slide in
     */
    void slideIn(View view) {
        if (null != view) {
            Animation bottomTranslateIn = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            bottomTranslateIn.setFillEnabled(true);
            // fillAfter keeps the view at the animation's end position instead of snapping back.
            bottomTranslateIn.setFillAfter(true);
            bottomTranslateIn.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(bottomTranslateIn);
        }
    }

    public void slideOut(View view) {
        if (null != view) {
            Animation bottomTranslateOut = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            bottomTranslateOut.setFillEnabled(true);
            bottomTranslateOut.setFillAfter(true);
            bottomTranslateOut.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(bottomTranslateOut);
        }
    }

    /**
     * fade out the view, then dismiss the window
     * <p/>
     * Use ObjectAnimator
     *
     * @param view View to fade out
     */
    void fadeOut(View view) {
        if (null != view) {
            // The fade runs 350 ms, and its end callback is what removes the window.
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
            fadeOut.setDuration(350);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calls PopupWindow.dismiss directly; the overridden dismiss would only start
                    // the animation again.
                    SharePopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fadeOut.start();
        }
    }

    @Override
    public void onClick(View view) {
        // Only cancel closes the popup; the share and copy buttons leave it open and let the
        // listener decide.
        switch (view.getId()) {
            case R.id.wenwan_share_cancle_text:
                if (clickListener != null) {
                    clickListener.cancleOnClick();
                }
                dismissWithAnimation();
                break;
            case R.id.wenwan_share_copy_layout:
                if (clickListener != null) {
                    clickListener.copyOnClick();
                }
                break;
            case R.id.wenwan_share_qq_layout:
                if (clickListener != null) {
                    clickListener.qqShareOnClick();

                }
                break;
            case R.id.wenwan_share_wechat_friend_layout:
                if (clickListener != null) {
                    clickListener.wechatFriendShareOnClick();
                }
                break;
            case R.id.wenwan_share_wechat_layout:
                if (clickListener != null) {
                    clickListener.wechatShareOnClick();
                }
                break;
            case R.id.wenwan_share_weibo_layout:
                if (clickListener != null) {
                    clickListener.weiBoShareOnClick();
                }
                break;
        }
    }

    /**
     * May be null; the buttons then do nothing, except cancel, which still closes the popup.
     */
    public void setClickListener(SharePopupWindowClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SharePopupWindowClickListener getClickListener() {
        return clickListener;
    }

    /**
     * One callback for each button in the popup.
     */
    public interface SharePopupWindowClickListener {
        void wechatFriendShareOnClick();

        void wechatShareOnClick();

        void cancleOnClick();

        void qqShareOnClick();

        void copyOnClick();

        void weiBoShareOnClick();

    }
}
