/*
 * Shows a full-screen animated popup that lists sign-in gift awards in a small grid, together with
 * point and lottery text. The constructor builds the decoration, a three-column grid manager and
 * the adapter, and computes one column width from the screen. It then configures the window,
 * inflates and binds the layout, and attaches those parts to the recycler view. Callers chain
 * setAwards, setLotteryVisible, setButtonText and setPointText, each returning this, before
 * showing. Showing plays enter animations; dismissing plays exit animations and closes the window
 * only when the exit animation ends.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AchieveBean;
import com.landario.app.cell.SignInGiftCell;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.RVAdapter;

import java.util.ArrayList;

public class SignInPopuWindow extends PopupWindow{

    private Context context;

    /**
     * Root of the inflated layout, kept because the enter and exit animations run on it.
     */
    private View popupView;

    @Bind(R.id.sign_in_gift_check_text)
    TextView checkText;

    @Bind(R.id.sign_in_gift_point_text)
    TextView pointText;

    @Bind(R.id.sign_in_gift_congratulation_text)
    TextView congratulationText;

    @Bind(R.id.sign_in_gift_lottery_layout)
    RelativeLayout lotteryLayout;

    @Bind(R.id.sign_in_title_layout)
    RelativeLayout titleLayout;

    @Bind(R.id.sign_in_gift_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.sign_in_gift_btn_text)
    TextView btnText;

    @Bind(R.id.sign_in_gift_content_layout)
    RelativeLayout giftContentLayout;

    @Bind(R.id.sign_in_gift_lottery_img)
    ImageView lotteryImg;

    @Bind(R.id.sign_in_content_layout)
    RelativeLayout contentLayout;

    SignInGiftGridItemDecoration itemDecoration;

    GridLayoutManager layoutManager;

    RVAdapter adapter;

    private int columnWidth;

    public SignInPopuWindow(Context context){
        super(context);
        this.context = context;
        itemDecoration = new SignInGiftGridItemDecoration(context);
        layoutManager = new GridLayoutManager(context, 3);
        adapter = new RVAdapter();
        // Pixel width given to each gift cell: a third of the screen width minus 176 dp. On a 1080
        // px screen at density 3 it is (1080 − 528) / 3 = 184.
        columnWidth = Math.round(LandaRioApplication.screenWidth - 176 * LandaRioApplication.density) / 3;
        initWindow();
        initView();
    }

    private void initView(){
        popupView = View.inflate(context, R.layout.sign_in_gift_popup_layout, null);
        ButterKnife.bind(this, popupView);

        // Must follow binding, since recyclerView is null until ButterKnife.bind has run.
        initRecyclerView();

        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the overridden dismiss, so the exit animation plays before the window
                // closes.
                dismiss();
            }
        });
        setContentView(popupView);
    }

    private void initRecyclerView(){
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initWindow(){
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 全屏显示
        setHeight(-1);
        setWidth(-1);
    }

    /**
     * Reused across setAwards calls; it is cleared each time rather than reallocated.
     */
    ArrayList<SignInGiftCell> cells;
    /**
     * Replaces the adapter's contents with one cell per award and sizes the recycler view for the
     * count. More than six awards cap the height at two rows; one or two awards shrink the grid to
     * that many fixed-width columns. Three to six awards keep three full-width columns sized by
     * content. When Tools.isListEmpty reports the list empty, the adapter gets an empty cell list.
     */
    public SignInPopuWindow setAwards(ArrayList<AchieveBean.Award> awards){

        if (adapter != null){
            adapter.clear();
            if (cells == null){
                cells = new ArrayList<>();
            }
            cells.clear();
            if (Tools.isListEmpty(awards) == false){
                for (AchieveBean.Award award : awards){
                    SignInGiftCell cell = new SignInGiftCell(award);
                    cell.setItemWidth(columnWidth);
                    cells.add(cell);
                }
            }

            int size = cells.size();
            if (recyclerView != null){
                ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // Reset to three first, because an earlier call with one or two awards may have
                // lowered it.
                layoutManager.setSpanCount(3);
                if (size > 6){
                    // Two rows of (60 + 42) dp; at density 3 that is round(306) × 2 = 612 px, and
                    // further rows scroll inside that height.
                    params.height = Math.round((60.0F + 42.0F)* LandaRioApplication.density) * 2;
                } else{
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;

                    if (size == 1){
                        layoutManager.setSpanCount(1);
                        // One column plus 16 dp padding on each side; at density 3 with a 184 px
                        // column this is 184 + 96 = 280 px.
                        params.width = columnWidth + Math.round(16 * 2 * LandaRioApplication.density);
                    } else if(size == 2){
                        layoutManager.setSpanCount(2);
                        // Twice the single-column width, 560 px in the same example.
                        params.width = (columnWidth + Math.round(16 * 2 * LandaRioApplication.density)) * 2;
                    }
                }
                // The params are assigned back so the new width and height take effect.
                recyclerView.setLayoutParams(params);
            }

            adapter.setData(cells);
        }
        return this;
    }

    /**
     * Shows the lottery layout and image and hides the check text, or does the reverse.
     */
    public SignInPopuWindow setLotteryVisible(boolean visible){
        if (lotteryLayout != null){
            lotteryLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (lotteryImg != null){
            lotteryImg.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

        if (checkText != null){
            checkText.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SignInPopuWindow setButtonText(String strValue){
        if (btnText != null){
            btnText.setText(strValue);
        }
        return this;
    }

    public SignInPopuWindow setPointText(String strValue){
        if (pointText != null){
            pointText.setText(strValue);
        }

        if (checkText != null){
            // The check text formats the same point string into the sign_in_gift_tip resource.
            checkText.setText(checkText.getContext().getString(R.string.sign_in_gift_tip, strValue));
        }
        return this;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y){
        super.showAtLocation(parent, gravity, x, y);
        // The whole popup and its content layout get separate enter animations, started once the
        // window is shown.
        AnimationUtil.playEnterAnimation(popupView);
        AnimationUtil.playContentEnter(contentLayout);
    }

    @Override
    public void dismiss(){

        // The window stays up until onAnimationEnd calls the superclass dismiss; the other
        // callbacks do nothing.
        AnimationUtil.playExitAnimation(popupView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The qualified super call reaches PopupWindow.dismiss directly instead of
                // re-entering this override and starting the exit animation again.
                SignInPopuWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        AnimationUtil.playContentExit(contentLayout);
    }
}
