/*
 * A full-screen popup that lists shop coupons in a two-column grid. Construction creates the
 * adapter, inflates the layout, binds the views through ButterKnife and sets up the window.
 * setCoupons wraps each coupon in a cell carrying the current click listener and caps the list
 * height when there are many. Opening and closing animate like the share popup, and the window is
 * truly dismissed only when the fade-out ends.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.cell.ShopCouponCell;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.library.base.adapter.RVSimpleAdapter;

import java.util.ArrayList;

public class ShopCouponPopupWindow extends PopupWindow {
    @Bind(R.id.shop_coupon_pop_parent_layout)
    LinearLayout parentLayout;
    @Bind(R.id.shop_coupon_layout)
    LinearLayout couponLayout;
    @Bind(R.id.shop_coupon_pop_close_text)
    TextView closeText;
    @Bind(R.id.shop_coupon_pop_recycler_view)
    RecyclerView recyclerView;
    private Context context;
    RVSimpleAdapter adapter;

    /**
     * Must be set before setCoupons; cells made earlier keep whatever listener they were given.
     */
    private OnClickListener clickListener;

    public ShopCouponPopupWindow(Context context) {
        this.context = context;
        // Created before initViews, which attaches it to the RecyclerView.
        adapter = new RVSimpleAdapter();
        initViews();
        initWindow();
    }

    private void initViews() {
        View contentView = View.inflate(context, R.layout.shop_coupon_pop_layout, null);

        // Fills the four @Bind fields, so it must come before any use of them below.
        ButterKnife.bind(this, contentView);

        // Both the backdrop and the close text go through the overridden dismiss, so both play the
        // exit animation.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        recyclerView.setAdapter(adapter);
        // Two coupons per row.
        recyclerView.setLayoutManager(new GridLayoutManager(context,2));
        setContentView(contentView);
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);

        fadeIn(parentLayout);
        slideIn(couponLayout);
    }

    @Override
    public void dismiss() {
        // Starts the exit animation only; fadeOut's end callback calls PopupWindow.dismiss.
        dismissWithAnimation();
    }

    private void dismissWithAnimation() {
        fadeOut(parentLayout);
        slideOut(couponLayout);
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
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
            fadeOut.setDuration(350);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Bypasses the override so the window closes instead of starting the animation
                    // again.
                    ShopCouponPopupWindow.super.dismiss();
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

    public void setCoupons(ArrayList<ShopCouponBean> list) {
        // A null list leaves the current cells and height unchanged.
        if (null != list) {
            ArrayList cells = new ArrayList<>();
            for (ShopCouponBean bean : list) {
                ShopCouponCell couponCell = new ShopCouponCell(bean);
                // Cells built before a listener is set get none.
                if (null!=clickListener) {
                    couponCell.setClickListener(clickListener);
                }
                cells.add(couponCell);
            }
            if (null!=recyclerView ) {
                int size = cells.size();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // More than six cells (more than three rows of two) fixes the list at 300 density
                // units so it scrolls. For example, density 2 gives 600 px; six or fewer wrap
                // their content. The cast requires a LinearLayout parent.
                if (size > 6) {
                    int height = Math.round(300 * LandaRioApplication.density);
                    layoutParams.height = height;
                }else {
                    layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                recyclerView.setLayoutParams(layoutParams);

            }


            if (null != adapter) {
                // Replaces the adapter's data with the newly built cells.
                adapter.setData(cells);
            }
        }
    }

    /**
     * Affects only cells built by later setCoupons calls.
     */
    public void setOnCouponClickListener(OnClickListener<ShopCouponBean> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Re-binds the existing cells without rebuilding them, so a listener set since the last
     * setCoupons is not applied to them.
     */
    public void refresh(){
        if (null!=adapter) {
            adapter.notifyDataSetChanged();
        }
    }
}
