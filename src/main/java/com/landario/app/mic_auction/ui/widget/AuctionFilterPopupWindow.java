/*
 * Full-height filter window that lists menu entries in a RecyclerView with one marked as selected.
 * Construction sets up the window and its view; the setters store their value and pass it straight
 * to the adapter. Showing fades the content in over 300 ms, and a dismiss call made while no fade
 * is running starts a 200 ms fade-out, after which the window is closed through the PopupWindow
 * implementation.
 */
package com.landario.app.mic_auction.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.landario.app.R;
import com.landario.app.mic_auction.adapters.AuctionFilterAdapter;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

public class AuctionFilterPopupWindow extends PopupWindow {
    private Context context;

    LinearLayoutManager layoutManager;
    AuctionFilterAdapter adapter;
    AuctionFilterAdapter.AuctionFilterItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    private View contentView;

    /**
     * Guards dismiss against starting a second fade while one runs.
     */
    private boolean animating = false;

    private ArrayList<MenuBean> menuList;

    /**
     * Stays 0, marking the first entry, until setSelectedIndex is called.
     */
    private int selectedIndex;

    public AuctionFilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        initWindow();
        initView();
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setAnimationStyle(0);
        setBackgroundDrawable(new BitmapDrawable());
        // Height matches the parent, so the window fills the height available rather than wrapping
        // the list.
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

    }

    private void initView() {
        contentView = View.inflate(context, R.layout.auction_filter_popup_window_layout, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.filter_recycler_view);
        layoutManager = new LinearLayoutManager(context);
        adapter = new AuctionFilterAdapter(context);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // These checks skip during construction, since the fields are still unset; the setters
        // below carry later values to the adapter.
        if (itemClickListener != null) {
            adapter.setItemClickListener(itemClickListener);
        }
        recyclerView.setAdapter(adapter);
        if (menuList != null) {
            adapter.refreshContentList(menuList);
        }
        adapter.setSelectedPosition(selectedIndex);
        recyclerView.setLayoutManager(layoutManager);
        setContentView(contentView);
    }

    public void setItemClickListener(AuctionFilterAdapter.AuctionFilterItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (adapter != null) {
            adapter.setItemClickListener(itemClickListener);
        }
    }

    public void setMenuList(ArrayList<MenuBean> menuList) {
        this.menuList = menuList;
        if (adapter != null) {
            adapter.refreshContentList(menuList);
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        if (adapter != null) {
            adapter.setSelectedPosition(selectedIndex);
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        startShowAnimation();
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void showAsDropDown(View anchor) {
        startShowAnimation();
        super.showAsDropDown(anchor);
    }

    void startShowAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        // The content fades up from half opacity and the list from 0.7, both to full, over 300 ms.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0.5f, 1f);
        ObjectAnimator recyclerAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 0.7f, 1f);
        animatorSet.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(backgroundAnimator).with(recyclerAnimator);
        animatorSet.start();
    }

    @Override
    public void dismiss() {
        // Every dismiss goes through the fade; a call while one is running is dropped.
        if (!animating) {
            startDismissAnimation();
        }
    }

    void startDismissAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();
        final ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 1f,
                0f);
        ObjectAnimator recyclerAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 1f, 0f);
        animatorSet.setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(backgroundAnimator).with(recyclerAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // The outer class's super.dismiss closes the window without re-entering this
                // override.
                AuctionFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                // Cancellation also closes the window, so it is not left open after an interrupted
                // fade.
                AuctionFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
