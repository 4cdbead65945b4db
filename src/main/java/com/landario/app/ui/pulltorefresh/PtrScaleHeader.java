/*
 * Pull-to-refresh header that sizes a square image by the pull offset and swaps a text row for a
 * progress row. As its frame's PtrUIHandler, it resets the pull ratio to 2.0 on reset and shrinks
 * the image to 10 pixels when a pull is prepared. updateScale then grows or shrinks the image
 * toward the offset, capped at imageWidth, and adds 0.08 to the pull ratio on each growing step.
 * The other handler callbacks are empty.
 */
package com.landario.app.ui.pulltorefresh;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.app.ui.pulltorefresh.indicator.PtrIndicator;

public class PtrScaleHeader extends FrameLayout implements PtrUIHandler {

    private View headerView;
    private ImageView imageView;
    private LinearLayout textLayout;
    private LinearLayout progressLayout;
    /**
     * updateScale caps both sides at imageWidth, keeping the image square.
     */
    private int imageWidth, imageHeight;

    public PtrScaleHeader(Context context) {
        super(context);
        initView();
    }

    public PtrScaleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PtrScaleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;

        imageWidth = options.outWidth;
        imageHeight = options.outHeight;

        LayoutParams lp = new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, options.outHeight);
        headerView.setLayoutParams(lp);
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Restores the ratio that updateScale raised during the last pull.
        frame.setPullRatio(2.0F);
        frame.setHeaderAtRest(true);
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Same 10-pixel floor that updateScale falls back to, so every pull starts the image from
        // one size.
        lp.width = 10;
        lp.height = 10;
        imageView.setLayoutParams(lp);
        textLayout.setVisibility(VISIBLE);
        progressLayout.setVisibility(GONE);

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {

    }

    public void updateScale(PtrFrameLayout frame, boolean isUnderTouch, byte status, int currentPos, int offset,
                            float scaleY, float scaleX) {
        // The frame counts as at rest only when the offset is exactly zero.
        frame.setHeaderAtRest(offset == 0);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
        // Growing case. Example with imageWidth 200: offset 150 gives a 150 square, offset 260 is
        // cut to 200, and once at 200 the next growing call swaps text for progress.
        if (offset > currentPos) {

            // Adds up across the pull until onUIReset sets it back to 2.0.
            float factor = frame.getPullRatio() + 0.08f;
            frame.setPullRatio(factor);
            if (lp.width < imageWidth) {
                lp.width = offset;
                lp.height = offset;
                if (lp.width > imageWidth) {
                    lp.width = imageWidth;
                    lp.height = imageWidth;
                }
                imageView.setLayoutParams(lp);
            } else {
                if (textLayout.getVisibility() == VISIBLE) {
                    textLayout.setVisibility(GONE);
                    progressLayout.setVisibility(VISIBLE);
                }
            }
        } else if (offset < frame.getHeaderHeight() && offset <= imageWidth) {
            lp.width = offset;
            lp.height = offset;
            // A negative offset falls back to the 10-pixel size used when a pull is prepared.
            if (lp.width < 0) {
                lp.width = 10;
                lp.height = 10;
            }
            if (progressLayout.getVisibility() == VISIBLE) {
                textLayout.setVisibility(VISIBLE);
                progressLayout.setVisibility(GONE);
            }
            imageView.setLayoutParams(lp);
        }
    }

}
