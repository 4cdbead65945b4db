/*
 * A full-screen, focusable popup that lists express companies in a three-column grid. Showing it
 * fades the content in and slides the grid up from the bottom. dismiss is overridden to play the
 * reverse animations, and the window itself closes only when the fade-out ends. setCompanies fills
 * the adapter and sizes the grid to its row count at 73 dp per row, capped at half the screen
 * height.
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
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ExpressAdapter;
import com.landario.app.bean.ExpressCompanyBean;
import com.landario.library.util.Logger;

import java.util.ArrayList;

public class ExpressPopupWindow extends PopupWindow {
    Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private DividerGridItemDecoration itemDecoration;
    private ExpressAdapter adapter;

    public ExpressPopupWindow(Context context) {
        this.context = context;
        initView();
        configureWindow();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.express_popup_layout, null);
        // A click on the content view runs the animated dismiss below rather than closing the
        // window at once.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.express_recycler_view);
        adapter = new ExpressAdapter(context);
        // setCompanies reads this span count of 3 back to work out how many rows there are.
        layoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        //设置表格间距
        int space = Math.round(15 * LandaRioApplication.density);
        itemDecoration = new DividerGridItemDecoration(context, 0, space, 0, space);
        recyclerView.addItemDecoration(itemDecoration);
        setContentView(contentView);
    }

    private void configureWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animations start after super shows the window, so their views are already attached.
        super.showAtLocation(parent, gravity, x, y);
        fadeIn(contentView);
        slideIn(recyclerView);
    }

    @Override
    public void dismiss() {
        fadeOut(contentView);
        slideOut(recyclerView);
    }

    void fadeIn(View view) {
        if (view != null) {
            // Alpha runs from 0.3 to 1 over 300 ms.
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(view, "alpha", 0.3f, 1.f);
            fadeInAnim.setDuration(300L);
            fadeInAnim.setInterpolator(new AccelerateDecelerateInterpolator());
            fadeInAnim.start();
        }
    }

    void slideIn(View view) {
        if (view != null) {
            Animation in = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_in);
            in.setFillEnabled(true);
            // Fill-after keeps the grid at the animation's end position instead of letting it jump
            // back.
            in.setFillAfter(true);
            in.setInterpolator(new AccelerateDecelerateInterpolator());
            view.startAnimation(in);
        }
    }

    public void slideOut(View view) {
        if (view != null) {
            Animation in = AnimationUtils.loadAnimation(context, R.anim.bottom_translate_out);
            in.setFillEnabled(true);
            in.setFillAfter(true);
            in.setInterpolator(new AccelerateInterpolator());
            view.startAnimation(in);
        }
    }

    void fadeOut(View view) {
        if (view != null) {
            // Reverses the fade-in, from 1 to 0.3 over 350 ms.
            ObjectAnimator fadeInAnim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.3f);
            fadeInAnim.setDuration(350L);
            fadeInAnim.setInterpolator(new AccelerateInterpolator());
            fadeInAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Calling the superclass directly closes the window without re-entering the
                    // overridden dismiss, which would start the animation again.
                    ExpressPopupWindow.super.dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            fadeInAnim.start();
        }
    }

    public void setExpressItemClickListener(ExpressAdapter.ExpressItemClickListener listener) {
        if (adapter != null) {
            adapter.setItemClickListener(listener);
        }
    }

    /**
     * This marks the company as the adapter's selected one and does not change the list itself.
     */
    public void addCompany(ExpressCompanyBean company) {
        if (adapter != null) {
            adapter.setSelectedCompany(company);
        }
    }

    public void setCompanies(ArrayList<ExpressCompanyBean> companies) {
        if (adapter != null) {
            adapter.refreshContentList(companies);
        }
        if (recyclerView != null) {
            // companies must be non-null, since its size is read without a check.
            int totalSize = companies.size();
            // Ceiling division gives the row count, e.g. 7 companies over 3 columns is 2 + 1 = 3
            // rows.
            int spanCount = totalSize / layoutManager.getSpanCount() + (totalSize % layoutManager.getSpanCount() > 0 ? 1 : 0);
            Logger.error("spanCount ---> " + spanCount);
            // For example, 3 rows at density 2 give 3 x 146 = 438 px.
            int height = Math.round(spanCount * (73 * LandaRioApplication.density));
            // The cast assumes the grid's parent in express_popup_layout is a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
            // Caps the grid at half the screen height, e.g. 960 px on a 1920 px screen.
            if (height > LandaRioApplication.screenHeight / 2) {
                layoutParams.height = LandaRioApplication.screenHeight / 2;
            } else {
                layoutParams.height = height;
            }

            Logger.error("height -----> " + layoutParams.height);
            recyclerView.setLayoutParams(layoutParams);
        }
    }
}
