/*
 * Full-screen popup that shows the prize from one wheel spin, with animated entry and exit. The
 * constructor inflates and binds the layout before configuring the window. bindWheel then fills
 * the views for a given wheel and wires the button to report the wheel's type to the listener.
 * showAtLocation adds the entry animations after the base show, and dismiss hands the base
 * dismissal to the exit animation's listener.
 */
package com.landario.app.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.WheelEntity;
import com.landario.app.interf.OnClickListener;
import com.landario.app.utils.AnimationUtil;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class LuckyPanResultPopupWindow extends PopupWindow {
    private OnClickListener<String> clickListener;
    Context context;
    View contentView;
    /**
     * Shared loader from ImageLoaderFactory; init is called with this popup's context each time an
     * image is shown.
     */
    private ImageLoaderWrapper imageLoader;
    @Bind(R.id.luckypan_pop_layout)
    RelativeLayout popLayout;
    @Bind(R.id.luckypan_pop_img)
    ImageView popImage;
    @Bind(R.id.luckypan_pop_text)
    TextView popText;
    @Bind(R.id.luckypan_btn_text)
    TextView btnText;
    @Bind(R.id.luckypan_pop_content_layout)
    LinearLayout contentLayout;
    @Bind(R.id.luckypan_point_text)
    TextView pointText;
    @Bind(R.id.luckypan_tip_text)
    TextView tipText;

    public LuckyPanResultPopupWindow(Context context) {
        super();
        this.context = context;
        imageLoader = ImageLoaderFactory.getInstance();
        initView();
        initPopupWindow();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.lucky_pan_result_layout,
                null);
        ButterKnife.bind(this, contentView);
        setContentView(contentView);
    }

    private void initPopupWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Chooses one of two layouts. A title containing 积分 shows only pointText. Any other title
     * shows the image and title block, with tipText visible only when the title contains 红包. A
     * null wheel leaves every view unchanged.
     */
    public void bindWheel(final WheelEntity.Wheel wheel) {
        if (null != wheel) {
            if (wheel.title.contains("积分")) {
                contentLayout.setVisibility(View.GONE);
                pointText.setVisibility(View.VISIBLE);
                pointText.setText(wheel.title);
            } else {
                contentLayout.setVisibility(View.VISIBLE);
                pointText.setVisibility(View.GONE);
                // Image and text are replaced only when a value is present, so an empty image or
                // title keeps whatever the previous bindWheel call showed.
                if (null != popImage && !TextUtils.isEmpty(wheel.image)) {
                    imageLoader.init(this.context).display(popImage,
                            wheel.image,
                            ImageLoaderWrapper.DisplayOption.imageOption());
                }
                if (null != popText && !TextUtils.isEmpty(wheel.title)) {
                    popText.setText(wheel.title);
                }
                if (wheel.title.contains("红包")) {
                    tipText.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the tip's space, so the block does not
                    // shift between kinds of prize.
                    tipText.setVisibility(View.INVISIBLE);
                }
            }
            // Type 2 gets the go-fill-in-shipping-address text, and every other type gets the
            // acknowledge text.
            if (wheel.type == 2) {
                btnText.setText("去填写收货地址");
            } else {
                btnText.setText("知道了");
            }
            btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != clickListener) {
                        // Passes the type as a string; type 2 becomes "2", so the listener can
                        // tell which button text was shown.
                        clickListener.onItemClick(v, wheel.type + "");
                    }
                }
            });
        }
    }

    public void setOnClickListener(OnClickListener<String> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // The animations start after the base show, so the content view is already attached when
        // they run.
        AnimationUtil.playEnterAnimation(contentView);
        AnimationUtil.playContentEnter(popLayout);
    }

    @Override
    public void dismiss() {
        // the window is only dismissed once the exit animation has ended
        AnimationUtil.playExitAnimation(contentView, new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Calls the base dismiss directly, because calling this.dismiss here would start
                // the exit animation again.
                LuckyPanResultPopupWindow.super.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimationUtil.playContentExit(popLayout);
    }
}
