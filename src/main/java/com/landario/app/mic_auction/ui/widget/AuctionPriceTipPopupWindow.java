/*
 * Small tip window with a close image: the constructor sets its style and size, inflates the
 * layout, binds closeImg and makes a tap on the close image dismiss the window.
 */
package com.landario.app.mic_auction.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class AuctionPriceTipPopupWindow extends PopupWindow {
    Context context;

    @Bind(R.id.auction_price_tip_close_img)
    ImageView closeImg;


    public AuctionPriceTipPopupWindow(Context context) {
        super(context);
        this.context = context;
        initWindowStyle();
        initView();
    }


    private void initWindowStyle() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Width is 128 density-independent units converted to pixels; at density 2.0 that is 256
        // px.
        setWidth(Math.round(128 * LandaRioApplication.density));
    }

    private void initView() {
        View contentView = View.inflate(context, R.layout.auction_price_tip_layout, null);
        ButterKnife.bind(this, contentView);
        // Set after binding, so this plain listener replaces the debounced one and is what taps
        // reach; both paths end in dismiss.
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(contentView);
    }

    @OnClick(R.id.auction_price_tip_close_img)
    public void onCloseClick() {
        dismiss();
    }
}
