/*
 * A full-screen popup listing order coupons in a bottom panel over a backdrop. setCoupons wraps
 * each coupon in an OrderCouponCell and makes sure the list ends with a "do not use a coupon"
 * entry. Tapping a cell marks only that coupon selected and remembers it, and the confirm text
 * passes the remembered coupon to the listener. Showing fades the backdrop in and slides the panel
 * up. dismiss is overridden to fade out and slide down first, and the window really closes when
 * the fade-out ends.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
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
import com.landario.app.cell.OrderCouponCell;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.cell.RVBaseCell;

import java.util.ArrayList;
import java.util.List;

public class OrderCouponPopupWindow extends PopupWindow
{
    /**
     * Used to inflate the layout and load the slide animations.
     */
    private Context context;
    @Bind(R.id.order_coupon_pop_parent_layout)
    LinearLayout parentLayout;

    @Bind(R.id.order_coupon_layout)
    LinearLayout couponLayout;

    @Bind(R.id.order_coupon_pop_close_text)
    TextView okText;

    @Bind(R.id.order_coupon_pop_recycler_view)
    RecyclerView recyclerView;

    /**
     * Set only by a cell tap and cleared after confirming, so confirming without a tap passes null
     * to the listener.
     */
    ShopCouponBean selectedCoupon;
    private OnClickListener onCouponClickListener;
    RVSimpleAdapter adapter;

    /**
     * The adapter is created before initViews, which attaches it to the RecyclerView.
     */
    public OrderCouponPopupWindow(Context context)
    {
        this.context = context;
        adapter = new RVSimpleAdapter();
        initViews();
        initWindowProperties();
    }

    private void initViews()
    {
        View view = View.inflate(context, R.layout.order_coupon_pop_layout, null);

        ButterKnife.bind(this, view);
        // Tapping the backdrop goes through the animated dismiss.
        parentLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
        okText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The selection is cleared only when a listener is set; otherwise it persists to
                // the next confirm.
                if (onCouponClickListener != null)
                {
                    onCouponClickListener.onItemClick(view, selectedCoupon);
                    selectedCoupon = null;
                }
                dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        setContentView(view);
    }

    private void initWindowProperties()
    {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        // The animations start after super.showAtLocation so they run on views that are already
        // attached to the window.
        super.showAtLocation(parent, gravity, x, y);
        fadeIn(parentLayout);
        slideUp(couponLayout);
    }

    @Override
    public void dismiss()
    {
        // Every dismiss, including the backdrop and confirm taps above, runs the exit animations.
        // The window itself closes in fadeOut's end callback.
        dismissWithAnimation();
    }

    private void dismissWithAnimation()
    {
        fadeOut(parentLayout);
        slideDown(couponLayout);
    }

    void fadeIn(View v)
    {
        if (v != null)
        {
            // Fades from 30% to full opacity over 300 ms.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 0.3f, 1f);
            alpha.setDuration(300);
            alpha.setInterpolator(new AccelerateDecelerateInterpolator());
            alpha.start();
        }
    }

    void slideUp(View v)
    {
        if (v != null)
        {
            // 从屏幕下方上滑进入动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            animation.setFillEnabled(true);
            // Fill-after keeps the panel at the animation's final position instead of snapping
            // back when it ends.
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            v.startAnimation(animation);
        }
    }

    public void slideDown(View v)
    {
        if (v != null)
        {
            // 向屏幕下方滑出动画
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            animation.setFillEnabled(true);
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            v.startAnimation(animation);
        }
    }

    void fadeOut(View v)
    {
        if (v != null)
        {
            // Fades to 30% over 350 ms. The slide-down's length comes from the animation resource,
            // so whether it finishes before the window closes depends on that file.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0.3f);
            alpha.setDuration(350);
            alpha.setInterpolator(new AccelerateInterpolator());
            alpha.addListener(new Animator.AnimatorListener()
            {
                @Override
                public void onAnimationStart(Animator animation)
                {

                }

                @Override
                public void onAnimationEnd(Animator animation)
                {
                    // The qualified super call reaches PopupWindow's own dismiss. Calling
                    // dismiss() here would restart the exit animation instead of closing.
                    OrderCouponPopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation)
                {

                }

                @Override
                public void onAnimationRepeat(Animator animation)
                {

                }
            });
            alpha.start();
        }
    }

    /**
     * Appends to the caller's list, so the added entry stays in it. A non-empty list is required:
     * on an empty one, get(size() - 1) throws IndexOutOfBoundsException.
     */
    public void setCoupons(ArrayList<ShopCouponBean> coupons)
    {
        if (coupons != null)
        {
            ArrayList<RVBaseCell> cells = new ArrayList<>();
            ShopCouponBean couponBean = coupons.get(coupons.size() - 1);
            // The entry is appended only when the last element is not already it, so passing the
            // same list again adds no duplicate.
            if (couponBean == null || !"不使用优惠券".equals(couponBean.intro))
            {
                couponBean = new ShopCouponBean();
                couponBean.intro = "不使用优惠券";
                couponBean.scid = "0";
                coupons.add(couponBean);
            }
            boolean selectedExist = false;
            for (ShopCouponBean coupon : coupons)
            {
                OrderCouponCell couponCell = new OrderCouponCell(coupon);
                couponCell.setClickListener(new OnClickListener<ShopCouponBean>()
                {
                    @Override
                    public void onItemClick(View v, ShopCouponBean couponBean)
                    {
                        if (adapter != null)
                        {
                            selectedCoupon = couponBean;
                            List<RVBaseCell> cells = adapter.getData();
                            // 只选中被点击的优惠券
                            if (!Tools.isListEmpty(cells))
                            {
                                for (RVBaseCell cell : cells)
                                {
                                    if (cell instanceof OrderCouponCell)
                                    {
                                        OrderCouponCell temp = (OrderCouponCell) cell;
                                        // Compares by identity, so only the exact tapped instance
                                        // is marked selected and every other cell is cleared.
                                        temp.data.selected = couponBean == temp.data ? true : false;
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
                cells.add(couponCell);
                // Parses as (selectedExist || coupon.selected) ? true : false, so it stays true
                // once any coupon arrives preselected.
                selectedExist = selectedExist || coupon.selected ? true : false;
            }
            // When nothing arrives preselected, the trailing entry is marked selected for display.
            // selectedCoupon stays null until a tap.
            if (!selectedExist)
            {
                couponBean = coupons.get(coupons.size() - 1);
                if (couponBean != null && "不使用优惠券".equals(couponBean.intro))
                {
                    couponBean.selected = true;
                }
            }
            if (recyclerView != null)
            {
                int count = cells.size();
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                // Four or more rows fix the height at 215 * LandaRioApplication.density, for example
                // 430 px when scale is 2. Fewer rows wrap their content.
                if (count >= 4)
                {
                    lp.height = Math.round(215 * LandaRioApplication.density);
                } else
                {
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                }
                recyclerView.setLayoutParams(lp);
            }
            if (adapter != null)
            {
                // Replaces the adapter's whole cell list with the new cells.
                adapter.setData(cells);
            }
        }
    }

    /**
     * The listener receives the confirm view and the remembered coupon when the confirm text is
     * tapped.
     */
    public void setOnCouponClickListener(OnClickListener<ShopCouponBean> onCouponClickListener)
    {
        this.onCouponClickListener = onCouponClickListener;
    }
}
