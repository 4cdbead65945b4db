/*
 * Full-screen filter popup in which a category list and a bottom bar slide in from the right edge
 * over a fading backdrop. The constructor prepares a three-column staggered grid. initView then
 * inflates and binds the layout and sizes the list and bar to three quarters of the screen width,
 * and configure sets window flags and the complete button's listener. showAtLocation starts the
 * slide-in, and dismiss runs a slide-out whose end calls the real dismiss. While the fade
 * animators run, an animating flag makes dismiss ignore calls.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionServiceBean;
import com.landario.app.mic_auction.adapters.NewAuctionCategoryAdapter;

import java.util.ArrayList;

public class AuctionCategoryPopupWindow extends PopupWindow {

    @Bind(R.id.auction_category_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.auction_category_bottom_layout) LinearLayout bottomLayout;
    @Bind(R.id.auction_category_cancle_text) TextView cancelText;
    @Bind(R.id.auction_category_complete_text) TextView completeText;


    private StaggeredGridLayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private Context context;
    private OnAuctionCategoryFilterListener filterListener;
    View contentView;
    /**
     * True from the start to the end of the fade animator in either direction, and read by
     * dismiss.
     */
    private boolean animating;

    public AuctionCategoryPopupWindow(Context context) {
        this.context = context;

        // Three columns stacked vertically. The manager has to exist before initView installs it
        // on the list.
        layoutManager = new StaggeredGridLayoutManager(3, LinearLayout.VERTICAL);
        layoutManager.setOrientation(LinearLayout.VERTICAL);

        // initView must run first, because configure adds a click listener to completeText, which
        // is only bound in initView.
        initView();
        configure();
    }


    private void initView() {
        contentView = View.inflate(context, R.layout.auction_category_popup_window_layout, null);

        ButterKnife.bind(this, contentView);

        // A tap on the backdrop lands here and closes the popup through the animated dismiss.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();

        // The list takes three quarters of the screen width, so 1080 gives 810. The bottom bar
        // copies this width so the two line up.
        params.width = Math.round(LandaRioApplication.screenWidth*1f/4*3);

        recyclerView.setLayoutParams(params);


        RelativeLayout.LayoutParams bottomParams = (RelativeLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomParams.width = params.width;
        bottomLayout.setLayoutParams(bottomParams);


        recyclerView.setLayoutManager(layoutManager);

        setContentView(contentView);
    }

    private void configure() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        completeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a NewAuctionCategoryAdapter can report a selection. With any other adapter,
                // or with no listener, the tap does nothing. The popup stays open in both cases.
                if (filterListener != null && adapter instanceof NewAuctionCategoryAdapter) {
                    filterListener.onFilter(((NewAuctionCategoryAdapter) adapter).getSelectedCategory()
                            , ((NewAuctionCategoryAdapter) adapter).getSelectedServices());
                }
            }
        });
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animation starts before the window is shown, so the views first appear at their
        // start values.
        animateIn();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // Calls made while animating is true are dropped, so repeated taps do not stack
        // slide-outs. The window only actually closes when the fade-out ends.
        if (!animating) {
            animateOut();
        }
    }

    void animateIn() {
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(contentView,"alpha",.2f, 1f);
        bgAnimator.setDuration(400);
        bgAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        float startX = LandaRioApplication.screenWidth;
        // The list slides from the screen's right edge to a quarter of the width, for example from
        // 1080 to 270. With the list 810 wide, that puts its right side on the screen edge.
        float targetX = Math.round(LandaRioApplication.screenWidth*1f/4);

        ObjectAnimator recyclerAnimator = ObjectAnimator.ofFloat(recyclerView, "x",startX, targetX);
        recyclerAnimator.setDuration(300);
        recyclerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator layoutAnimator = ObjectAnimator.ofFloat(bottomLayout, "x",startX, targetX);
        layoutAnimator.setDuration(300);
        layoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        AnimatorSet set = new AnimatorSet();
        // The 400 ms fade and the 300 ms slides all start together, and animating clears only when
        // the longer fade ends.
        set.play(bgAnimator).with(recyclerAnimator).with(layoutAnimator);
        set.start();
    }

    void animateOut() {
        ObjectAnimator bgAnimator = ObjectAnimator.ofFloat(contentView,"alpha",1f, 0.3f);
        bgAnimator.setDuration(400);
        bgAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        bgAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The superclass dismiss is needed here, because this class's dismiss would start
                // another slide-out.
                AuctionCategoryPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        float targetX = LandaRioApplication.screenWidth;

        // Only an end value is given, so each slide starts from the view's current x. The 100 ms
        // delay makes the slides finish together with the 400 ms fade.
        ObjectAnimator recyclerAnimator = ObjectAnimator.ofFloat(recyclerView, "x", targetX);
        recyclerAnimator.setDuration(300);
        recyclerAnimator.setStartDelay(100);
        recyclerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ObjectAnimator layoutAnimator = ObjectAnimator.ofFloat(bottomLayout, "x", targetX);
        layoutAnimator.setDuration(300);
        layoutAnimator.setStartDelay(100);
        layoutAnimator.setInterpolator(new AccelerateDecelerateInterpolator());


        AnimatorSet set = new AnimatorSet();
        set.play(bgAnimator).with(recyclerAnimator).with(layoutAnimator);
        set.start();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        // A null adapter is ignored, and the previous adapter stays in place.
        if (adapter != null) {
            this.adapter = adapter;
            recyclerView.setAdapter(adapter);
        }
    }

    public void setFilterListener(OnAuctionCategoryFilterListener filterListener) {
        this.filterListener = filterListener;
    }

    public interface OnAuctionCategoryFilterListener {
        void onFilter(AuctionCategoryBean categoryBean, ArrayList<AuctionServiceBean> selectedServices);
    }
}
