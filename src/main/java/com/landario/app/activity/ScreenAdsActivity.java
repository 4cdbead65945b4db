/*
 * Shows a full-screen advertisement during a three-second countdown, then moves on to
 * HomeActivity. onCreate sizes the ad image, loads it from the AdSceneBean in the intent, and
 * starts a handler that ticks once a second. Reaching zero, tapping skip or tapping the image each
 * open HomeActivity, stop the handler and finish; the image tap also passes the ad's url. All key
 * presses are swallowed, and onDestroy drops pending ticks.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdSceneBean;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.StatusBarUtil;

public class ScreenAdsActivity extends BaseActivity {

    @Bind(R.id.screen_ads_img)
    ImageView screenAdsImg;
    @Bind(R.id.screen_ads_skip_text)
    TextView skipText;

    AdSceneBean adScene;
    /**
     * Seconds left on the countdown shown in the skip label; only the handler decrements it.
     */
    private int remainingSeconds = 3;

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Traced from 3: the first tick gives 2 and reschedules, and the second gives 1. The
            // third reaches 0 and opens HomeActivity, about three seconds after onCreate.
            remainingSeconds--;

            if (remainingSeconds == 0) {
                Intent intent = new Intent(ScreenAdsActivity.this, HomeActivity.class);
                // SINGLE_TOP with REORDER_TO_FRONT brings an existing HomeActivity forward instead
                // of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityNoAnim(intent);
                countdownHandler.removeCallbacksAndMessages(null);
                finish();
            }

            // Only a positive count reschedules, so the ticks stop once zero is reached.
            if (remainingSeconds > 0) {

                if (skipText != null) {
                    skipText.setText(remainingSeconds + " 跳过");
                }

                sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_screen_ads_layout);
        ButterKnife.bind(this);

        adScene = (AdSceneBean) getIntent().getSerializableExtra("extra");

        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) screenAdsImg.getLayoutParams();
        // Keeps a 750:1100 width-to-height ratio; a 1080 px wide screen gives round(1080 / 750 ×
        // 1100) = 1584 px.
        lp.height = Math.round(LandaRioApplication.screenWidth * 1.0F / 750.0F * 1100.0F);
        screenAdsImg.setLayoutParams(lp);

        // Without an ad scene, the image stays empty and unclickable, while the countdown and skip
        // still work.
        if (adScene != null) {
            ImageLoaderFactory.getInstance().init(this).display(screenAdsImg, adScene.pic, ImageLoaderWrapper.DisplayOption.defaultOption());
            screenAdsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScreenAdsActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("url", adScene.url);
                    startActivityNoAnim(intent);
                    // Cancelling pending ticks keeps the countdown from opening HomeActivity a
                    // second time after this manual exit.
                    countdownHandler.removeCallbacksAndMessages(null);
                    finish();
                }
            });
        }

        skipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScreenAdsActivity.this, HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP |
                        Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivityNoAnim(intent);
                countdownHandler.removeCallbacksAndMessages(null);
                finish();
            }
        });

        skipText.setText(remainingSeconds + " 跳过");
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setStatusBar(this, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 重写此方法，所有按键都不做任何事件
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are dropped so none runs against a destroyed activity.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
    }
}
