/*
 * Drop-down that lists category menu entries in a RecyclerView and marks one as selected. The
 * constructor configures the window and builds its view; setMenuList, setSelectedIndex and
 * setItemClickListener store their value and push it to the adapter at once. Showing fades the
 * content in over 300 ms, and dismiss fades it out over 200 ms before the window really closes,
 * except while the hosting activity is finishing or changing configuration, when it closes at
 * once.
 */
package com.landario.app.mic_auction.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.landario.app.R;
import com.landario.app.mic_auction.adapters.AuctionCategoryFilterAdapter;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

public class AuctionCategoryFilterPopupWindow extends PopupWindow {
    private Context context;

    LinearLayoutManager layoutManager;
    AuctionCategoryFilterAdapter adapter;
    AuctionCategoryFilterAdapter.AuctionFilterItemClickListener itemClickListener;
    private RecyclerView recyclerView;

    private View contentView;

    /**
     * True while the fade-out runs, so dismiss calls made meanwhile do nothing and the window is
     * closed once.
     */
    private boolean animating = false;

    private ArrayList<MenuBean> menuList;

    /**
     * Defaults to 0, so the first entry is marked until setSelectedIndex is called.
     */
    private int selectedIndex;

    public AuctionCategoryFilterPopupWindow(Context context) {
        super(context);
        this.context = context;
        initWindow();
        initView();
    }

    private void initWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        // Zero turns off window animations, leaving only the alpha animators below.
        setAnimationStyle(0);
        // A non-null background is what lets outside touches dismiss the window on older platform
        // versions.
        setBackgroundDrawable(new BitmapDrawable());
        // Height wraps the list, so the window is only as tall as its entries.
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);

    }

    private void initView() {
        contentView = View.inflate(context, R.layout.auction_filter_popup_window_layout, null);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.filter_recycler_view);
        layoutManager = new LinearLayoutManager(context);
        adapter = new AuctionCategoryFilterAdapter(context);
        // A tap on the content view itself, rather than on a list row, closes the window.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // During construction the listener and list are still unset, so these checks skip and the
        // adapter starts with selection 0; the setters below apply later values.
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

    public void setItemClickListener(AuctionCategoryFilterAdapter.AuctionFilterItemClickListener itemClickListener) {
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
        // The fade starts before the window shows; both target views exist because the constructor
        // built them.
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
        // The content fades up from half opacity and the list from 0.7, both to full, together
        // over 300 ms.
        ObjectAnimator backgroundAnimator = ObjectAnimator.ofFloat(contentView, "alpha", 0.5f, 1f);
        ObjectAnimator recyclerAnimator = ObjectAnimator.ofFloat(recyclerView, "alpha", 0.7f, 1f);
        animatorSet.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(backgroundAnimator).with(recyclerAnimator);
        animatorSet.start();
    }

    /**
     * Starts the fade-out, and the window closes when it ends or is cancelled. If the hosting
     * screen is going away, the window closes at once.
     */
    @Override
    public void dismiss() {
        // While the activity is finishing or changing configuration, the window closes without the
        // fade; this is the only path where dismiss skips the animation.
        if (context instanceof Activity && (((Activity) context).isFinishing()
                || ((Activity) context).isChangingConfigurations())) {
            super.dismiss();
        } else if (!animating) {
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
                // Set once the fade starts, so a second dismiss during it is ignored.
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                // super.dismiss of the outer class does the real close; calling dismiss here would
                // start another fade instead.
                AuctionCategoryFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                animating = false;
                // A cancelled fade closes the window too, so it never stays open half transparent.
                AuctionCategoryFilterPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }
}
