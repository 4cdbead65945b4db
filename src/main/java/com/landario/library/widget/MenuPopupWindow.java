/*
 * Full-screen popup made of a semi-transparent overlay and a vertical RecyclerView menu that
 * slides in over it. The constructor inflates the layout and configures the window, and
 * showAtLocation then starts the overlay fade-in and the list slide-in together. Closing, whether
 * from an overlay tap or from dismiss(), goes through animateDismiss. Its fade-out listener calls
 * the platform dismiss only when the 600 ms fade ends. The adapter and layout manager can be
 * replaced after construction.
 */
package com.landario.library.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.landario.library.R;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class MenuPopupWindow extends PopupWindow {
    private Context context;
    private RelativeLayout overlayLayout;
    private RecyclerView recyclerView;

    public MenuPopupWindow(Context context) {
        this.context = context;
        // The views are looked up and the content set before any show, so the animation helpers
        // always get non-null targets once construction finishes.
        initView();
        initWindow();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        View contentView = View.inflate(context, R.layout.menu_popup_window, null);
        overlayLayout = (RelativeLayout) contentView.findViewById(R.id.menu_popup_overlay);

        // A tap on the overlay, the area around the menu, starts the animated close instead of
        // closing at once.
        overlayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                animateDismiss();
            }
        });

        recyclerView = (RecyclerView) contentView.findViewById(R.id.menu_popup_recycler);

        initRecyclerView();
        setContentView(contentView);
    }

    private void initWindow() {
        // Outside-touchable and focusable let outside touches and Back reach dismiss(); a non-null
        // background drawable is set alongside them.
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // MATCH_PARENT in both directions makes the popup cover the whole parent window, so the
        // overlay can dim and catch taps everywhere outside the menu.
        setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // super runs first so the content is attached to a window before its animations start.
        super.showAtLocation(parent, gravity, x, y);
        fadeIn(overlayLayout);
        slideIn(recyclerView);
    }

    @Override
    public void dismiss() {
        // Overridden so that callers, Back and outside touches all run the exit animation instead
        // of closing at once. A finishing host closes at once.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            super.dismiss();
            return;
        }
        animateDismiss();
    }

    /**
     * 淡出并退出
     */
    public void animateDismiss() {
        // The two exit animations run in parallel, and only the fade-out carries the listener that
        // closes the window, so the 600 ms fade, not the slide, decides when the popup disappears.
        fadeOut(overlayLayout);
        slideOut(recyclerView);
    }

    /**
     * 淡入动画
     */
    void fadeIn(View contentView) {
        if (contentView == null) return;

        // Starts at 0.3, the value fadeOut ends at, and reaches full opacity over 300 ms.
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 0.3f, 1.0f);
        animatorAlpha.setDuration(300);
        animatorAlpha.setInterpolator(new AccelerateInterpolator());
        animatorAlpha.start();
    }

    /**
     * 进入动画
     */
    void slideIn(View contentView) {
        if (contentView == null) return;

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_in);
        animation.setFillEnabled(true);
        // Fill-after keeps the list at the animation's end position instead of snapping back when
        // it finishes.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        contentView.startAnimation(animation);
    }

    /**
     * 退出动画
     */
    public void slideOut(View contentView) {
        if (contentView == null) return;

        Animation animation = AnimationUtils.loadAnimation(context, R.anim.menu_slide_out);
        animation.setFillEnabled(true);
        // Fill-after holds the list in its slid-out position until the longer fade closes the
        // window, so it does not jump back into view.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        contentView.startAnimation(animation);
    }

    /**
     * 淡出动画
     */
    void fadeOut(View contentView) {
        if (contentView == null) return;

        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(contentView, "alpha", 1.0f, 0.3f);
        animatorAlpha.setDuration(600);
        animatorAlpha.setInterpolator(new AccelerateInterpolator());
        animatorAlpha.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls PopupWindow.dismiss directly; calling the overridden dismiss() here would
                // start animateDismiss again, and the popup would never close.
                MenuPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorAlpha.start();
    }

    public void setAdapter(HeaderFooterRecyclerViewAdapter headerAdapter, int position) {
        if (headerAdapter == null) {
            return;
        }

        recyclerView.setAdapter(headerAdapter);
        headerAdapter.getItemCount();

        // 设置RecyclerView的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
        // WRAP_CONTENT makes the list's height follow its items instead of the value set in the
        // layout.
        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(params);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        // The default is a vertical list; setLayoutManager can replace it.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // 用于设固定尺寸高度是否和adapter内容一致，能提高性能
        recyclerView.setHasFixedSize(true);
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        // Replacing the manager also reapplies the fixed-size flag, the same as in
        // initRecyclerView.
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
    }

}
