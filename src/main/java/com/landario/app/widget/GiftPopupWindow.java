/*
 * Shows a popup that fills its parent, with a backdrop layout around an inner panel that holds a
 * tip text and a confirm text. The constructor inflates the layout, binds its views through
 * ButterKnife and sets the window size and touch flags. showAtLocation fades the backdrop in and
 * starts the panel's enter animation. Closing goes through the overridden dismiss, which plays the
 * exit animations and lets the real PopupWindow dismissal run only when the fade-out ends. Callers
 * attach a GiftPopupClickListener for the confirm text and may set the tip text in a chain.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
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

public class GiftPopupWindow extends PopupWindow {
    private Context context;
    @Bind(R.id.gift_parent_layout) RelativeLayout parentLayout;
    @Bind(R.id.gift_layout) LinearLayout giftLayout;
    @Bind(R.id.gift_tip_text) TextView tipText;
    @Bind(R.id.gift_confirm_text) TextView confirmText;
    GiftPopupClickListener clickListener;

    public interface GiftPopupClickListener {
        void onConfirmClick(View view);
    }

    public GiftPopupWindow(Context ctx){
        context = ctx;
        initView();
        initPopupAttributes();
    }

    private void initView(){
        View popup = View.inflate(context, R.layout.gift_popup_layout, null);
        ButterKnife.bind(this, popup);
        // The backdrop spans the whole window, so a tap anywhere outside the panel closes the
        // popup through the animated dismiss.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != clickListener)
                    clickListener.onConfirmClick(v);
            }
        });
        // consumes clicks so that taps on the gift panel do not dismiss the popup
        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setContentView(popup);
    }

    private void initPopupAttributes(){
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Matching the parent in both directions makes the window cover it fully, so the backdrop
        // receives taps outside the panel.
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Backdrop alpha rises from 0.3 to 1 over 300 ms while the panel plays the
        // bottom_translate_in animation.
        fadeIn(parentLayout);
        slideIn(giftLayout);
    }

    @Override
    public void dismiss() {
        // The window is not closed here: both exit animations start, and PopupWindow.dismiss runs
        // from the fade-out listener about 350 ms later, so the window stays on screen until the
        // backdrop has faded.
        fadeOut(parentLayout);
        slideOut(giftLayout);
    }

    void fadeIn(View view){
        if(view != null){
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(view, "alpha", new float[]{0.3f, 1.0f});
            fadeIn.setDuration(300);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.start();
        }
    }

    void slideIn(View view){
        if(view != null){
            Animation slideIn = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            slideIn.setFillEnabled(true);
            // Fill-after keeps the panel at the animation's end position instead of snapping back
            // to its layout position.
            slideIn.setFillAfter(true);
            slideIn.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(slideIn);
        }
    }

    public void slideOut(View view){
        if(view != null){
            Animation slideOut = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            slideOut.setFillEnabled(true);
            slideOut.setFillAfter(true);
            slideOut.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(slideOut);
        }
    }

    void fadeOut(View view){
        if(view != null){
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", new float[]{1.0f, 0.3f});
            fadeOut.setDuration(350);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The only call to the real PopupWindow dismissal; calling dismiss on this
                    // class just starts the animations.
                    GiftPopupWindow.super.dismiss();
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

    public void setClickListener(GiftPopupClickListener listener){
        clickListener = listener;
    }

    public GiftPopupWindow setTipText(String tip){
        if(null != tipText && !TextUtils.isEmpty(tip)){
            // The tip is parsed as HTML, so markup in it is rendered. A null or empty tip leaves
            // the current text unchanged, and returning this lets the call be chained after the
            // constructor.
            tipText.setText(Html.fromHtml(tip));
        }
        return this;
    }
}
