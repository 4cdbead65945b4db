/*
 * Full-screen popup that shows a list inside a menu container. It animates the list and fades the
 * container when shown, and animates them out when dismissed. The constructor inflates and binds
 * the layout, then sets the window flags. setAdapterAndHeight and setBackgroundRes configure the
 * list and may be called before or after showing. Taps on the content and calls to dismiss both go
 * through the overridden dismiss, which starts the exit animation; the window itself closes from
 * that animation.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;

public class ReasonPopupWindow extends PopupWindow {
    @Bind(R.id.menu_recycler_view)
    RecyclerView mRecyclerView;
    @Bind(R.id.base_menu_layout)
    LinearLayout mMenuLayout;

    /**
     * Stored so setupRecyclerView can apply it; for listHeight and backgroundRes, 0 means keep the
     * layout's default.
     */
    private RecyclerView.Adapter adapter;
    private int listHeight;
    private int backgroundRes;


    public ReasonPopupWindow(Context context) {
        super(context);
        initContent(context);
        initWindow();
    }

    private void initContent(Context context) {
        View v = View.inflate(context, R.layout.wenwan_menu_layout, null);
        ButterKnife.bind(this, v);
        setContentView(v);
        // Any tap on the content that no child consumes closes the popup with the exit animation.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs from the constructor before any setter can be called, so here adapter is null, both
        // values are 0 and only the layout manager takes effect. The setters apply their values
        // directly afterwards.
        setupRecyclerView(context);

    }

    private void setupRecyclerView(Context context) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        if (adapter != null) {
            mRecyclerView.setAdapter(adapter);
        }
        if(backgroundRes > 0){
            mRecyclerView.setBackgroundResource(backgroundRes);
        }
        if (listHeight > 0) {

            // The cast requires the list's parent in the inflated layout to be a LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height = listHeight;
            mRecyclerView.setLayoutParams(lp);
        }
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older API
        // levels.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Stores the adapter and height and, once the list is bound, applies both at once; returns
     * this for chaining. Unlike setupRecyclerView, this applies a height of 0 as well.
     */
    public ReasonPopupWindow setAdapterAndHeight(RecyclerView.Adapter adapter, int height) {
        this.adapter = adapter;
        this.listHeight = height;
        if (mRecyclerView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mRecyclerView.getLayoutParams();
            lp.height = height;
            mRecyclerView.setLayoutParams(lp);
            mRecyclerView.setAdapter(adapter);
        }
        return this;
    }

    public ReasonPopupWindow setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
        if(mRecyclerView != null){
            mRecyclerView.setBackgroundResource(backgroundRes);
        }
        return this;
    }

    public void showWithAnimation(View parentView, View childView) {
        fadeView(parentView, true);
        startAnimation(parentView, childView, true);
    }

    public void dismissWithAnimation(View parentView, View childView) {
        fadeView(parentView, false);
        startAnimation(parentView, childView, false);
    }

    /**
     * Loads the show or dismiss animation for the child. For a dismiss, the window actually closes
     * when the animation starts, through super.dismiss, which bypasses the override and so does
     * not loop back into dismissWithAnimation.
     */
    public void startAnimation(View parentView, View childView, final boolean show) {
        int id = show ? R.anim.photo_album_show : R.anim.photo_album_dismiss;
        Animation animation = AnimationUtils.loadAnimation(parentView.getContext(), id);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
                if (!show) {
                    ReasonPopupWindow.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation anim) {

            }

            @Override
            public void onAnimationEnd(Animation anim) {

            }
        });
        childView.startAnimation(animation);
    }

    /**
     * Showing fades the background from 30% to full opacity, and hiding fades it from full to
     * transparent, each over 400 ms.
     */
    public void fadeView(View backgroundView, boolean show) {
        AlphaAnimation inAlpha;
        if (show) {
            inAlpha = new AlphaAnimation(0.3f, 1f);
        } else {
            inAlpha = new AlphaAnimation(1.0f, 0.0f);
        }
        inAlpha.setDuration(400);
        backgroundView.startAnimation(inAlpha);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The animations start on the already bound views before the window is shown.
        showWithAnimation(mMenuLayout, mRecyclerView);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        // super is not called here; the window closes from the animation listener set in
        // startAnimation.
        dismissWithAnimation(mMenuLayout, mRecyclerView);
    }


}
