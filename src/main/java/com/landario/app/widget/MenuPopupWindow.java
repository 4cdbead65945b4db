/*
 * A full-screen popup that shows a vertical RecyclerView menu over a backdrop layout, with
 * animated entry and exit. showAtLocation shows the window, then fades the backdrop in and slides
 * the list in. Every dismiss path, including a backdrop tap, an outside touch, the back key or an
 * explicit call, goes through dismissAnimated. The window is removed only when the fade-out ends,
 * except when the host Activity is already finishing. Callers supply rows through setAdapter,
 * which also fixes the list height in pixels, and may replace the default vertical layout manager.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.landario.app.R;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class MenuPopupWindow extends PopupWindow {

    /**
     * Kept for inflating the layout, loading view animations and checking whether a host Activity
     * is finishing.
     */
    private Context context;
    private RelativeLayout menuLayout;
    private RecyclerView recyclerView;

    public MenuPopupWindow(Context context) {
        super();
        this.context = context;
        initView();
        initPopup();
    }

    private void initView() {
        View parentView = View.inflate(context, R.layout.base_menu_layout, null);
        menuLayout = (RelativeLayout) parentView.findViewById(R.id.menu_parent_layout);
        // Tapping the backdrop layout closes the menu with the exit animation.
        menuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAnimated();
            }
        });
        recyclerView = (RecyclerView) parentView.findViewById(R.id.menu_recycler_view);
        initRecyclerView();
        setContentView(parentView);
    }

    private void initPopup() {
        setOutsideTouchable(true);
        setFocusable(true);
        // A background drawable is set so the popup takes part in the platform's outside-touch and
        // back-key dismissal; a BitmapDrawable with no bitmap draws nothing.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }


    /**
     * The animations start after super.showAtLocation so the content views are already attached to
     * a showing window.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        fadeIn(menuLayout);
        slideIn(recyclerView);
    }

    /**
     * override dismiss Method to perform dismiss animation
     */
    @Override
    public void dismiss() {
        // Routes every dismiss, including outside touches and back, through the animation.
        // super.dismiss is called from the fade-out listener, or at once if the host is finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            super.dismiss();
            return;
        }
        dismissAnimated();
    }

    /**
     * The fade and the slide run in parallel; the window itself is removed by the fade-out's end
     * listener after 350 ms.
     */
    public void dismissAnimated() {
        fadeOut(menuLayout);
        slideOut(recyclerView);
    }

    void fadeIn(View target) {

        if (target != null) {
            // The fade starts from 0.3 rather than 0, so the backdrop is never fully transparent.
            ObjectAnimator fadeIn = ObjectAnimator.ofFloat(target, "alpha", 0.3f, 1.0f);
            fadeIn.setDuration(300);
            fadeIn.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeIn.start();
        }
    }

    void slideIn(View target) {
        if (target != null) {
            Animation bottomToCenterAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            // fillAfter keeps the list at the animation's final position. A view animation moves
            // only the drawing, not the layout bounds.
            bottomToCenterAnim.setFillEnabled(true);
            bottomToCenterAnim.setFillAfter(true);
            bottomToCenterAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            target.startAnimation(bottomToCenterAnim);
        }
    }


    public void slideOut(View target) {
        if (target != null) {
            // Same as slideIn, but with the exit resource and an accelerate-only interpolator.
            Animation bottomToCenterAnim = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            bottomToCenterAnim.setFillEnabled(true);
            bottomToCenterAnim.setFillAfter(true);
            bottomToCenterAnim.setInterpolator(new AccelerateInterpolator());
            target.startAnimation(bottomToCenterAnim);
        }
    }

    void fadeOut(View target) {
        if (target != null) {
            ObjectAnimator fadeOut = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.3f);
            fadeOut.setDuration(350);
            fadeOut.setInterpolator(new AccelerateInterpolator());
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calls the PopupWindow dismiss directly, bypassing the override above, which
                    // would otherwise start the exit animation again.
                    MenuPopupWindow.super.dismiss();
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


    /**
     * A null adapter is ignored. height is in pixels and replaces the list's height, and the cast
     * requires the list's parent in base_menu_layout to be a RelativeLayout.
     */
    public void setAdapter(HeaderFooterRecyclerViewAdapter adapter, int height) {
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
            adapter.getItemCount();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            params.height = height;
            recyclerView.setLayoutParams(params);
        }
    }


    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Fixed size tells RecyclerView that adapter changes do not resize the list, which matches
        // the height set by setAdapter.
        recyclerView.setHasFixedSize(true);
    }


    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }


}
