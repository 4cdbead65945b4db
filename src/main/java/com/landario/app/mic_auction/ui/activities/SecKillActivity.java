/*
 * Shows timed sales as a tab strip over a pager, one tab and page per SeckillBean fetched from the
 * server. initView binds the views, sets up the pager and tabs, then loads. A successful load
 * refills seckillBeans, which the tab colorizer, the tab binder and the pager adapter all read.
 * Each success also restarts a one-second timer that counts down every bean's displaytime,
 * refreshes the pages and reloads when a countdown reaches zero. onDestroy stops that timer.
 */
package com.landario.app.mic_auction.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.SeckillBean;
import com.landario.app.bean.SeckillEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.adapters.SecKillTypeAdapter;
import com.landario.app.mic_auction.task.ActivitySeckillsTask;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class SecKillActivity extends BaseImpActivity {

    @Bind(R.id.seckill_sliding_tab_layout)
    SlidingTabLayout tabLayout;

    @Bind(R.id.seckill_view_pager)
    ViewPager viewPager;

    /**
     * Created in initData; the tab binder returns early while it is still null.
     */
    SecKillTypeAdapter typeAdapter;

    /**
     * Shared list of sale slots, cleared and refilled on each successful load and changed in place
     * by the timer; its positions match tab and page positions.
     */
    ArrayList<SeckillBean> seckillBeans = new ArrayList<>();

    /**
     * Index of the first slot whose displaystatus is 1 or 2; it keeps its previous value when no
     * slot matches.
     */
    private int currentPosition;
    @Override
    protected void initData(Bundle savedInstanceState) {
        typeAdapter = new SecKillTypeAdapter(getSupportFragmentManager());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_seckill_layout;
    }

    @Override
    protected void initView() {

        this.setTitleBarAttr(R.color.color_f5f5f5, R.drawable.icon_base_back_black, R.color.color_323232, "限时秒杀");
        // Binding must come before initViewPager and initTabLayout, because both use the bound
        // fields.
        ButterKnife.bind(this);

        initViewPager();

        initTabLayout();

        loadData(true);
    }

    private void initTabLayout() {
        tabLayout.setCustomTabView(R.layout.seckill_tab_item_layout, R.id.seckill_tab_item_name_text);
        // Stays invisible until the first successful response makes it visible and attaches it to
        // the pager.
        tabLayout.setVisibility(View.INVISIBLE);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Chooses one indicator color when the slot at this position has seckill equal to
                // 2. It chooses the other color for any other value, and for a position with no
                // slot yet.
                return seckillBeans.size()>position?(seckillBeans.get(position).seckill==2?Color.parseColor("#35956d"):Color.parseColor("#d30000")):Color.parseColor("#d30000");
            }
        });
        tabLayout.setDistributeEvenly(false);
        tabLayout.setDividerEnabled(false);
        tabLayout.setBottomBorderEnabled(false);
        tabLayout.setTabItemBindData(new SlidingTabLayout.TabItemBindData() {
            @Override
            public void bindData(View tabItem, int position) {
                if (null == typeAdapter) {
                    return;
                }
                int typeCount = typeAdapter.getCount();
                // Each tab takes a quarter of the screen width, or the width split evenly when
                // there are one to three pages; for 3 pages on a 1080-pixel screen each tab is 360
                // pixels, and with 0 pages the quarter width stays, so no division by zero occurs.
                int divideItemWidth = LandaRioApplication.screenWidth/4;
                if (typeCount <4 && typeCount>0){
                    divideItemWidth = LandaRioApplication.screenWidth/typeCount;
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)tabItem.getLayoutParams();

                params.width = divideItemWidth;
                // The height is 55 density-independent units converted to pixels and rounded.
                params.height = Math.round(55*LandaRioApplication.density);
                tabItem.setLayoutParams(params);

                TextView titleText = (TextView) tabItem.findViewById(R.id.seckill_tab_item_name_text);
                TextView desText = (TextView) tabItem.findViewById(R.id.seckill_tab_item_desc_text);
                ImageView arrowImg = (ImageView) tabItem.findViewById(R.id.seckill_jiang_arrow_img);

                // The arrow image shows only for slots whose seckill is 2; tabs past the end of
                // the list leave it as it was.
                if(seckillBeans.size()>position){
                    int type = seckillBeans.get(position).seckill;
                    if(type == 2){
                        arrowImg.setVisibility(View.VISIBLE);
                    }else{
                        arrowImg.setVisibility(View.GONE);
                    }
                }

                if(position<seckillBeans.size()){
                    SeckillBean bean = seckillBeans.get(position);
                    titleText.setText(bean.displaystart);
                    // Statuses 1, 2 and 3 each set a fixed label; any other status leaves the
                    // previous description text in place.
                    if (bean.displaystatus == 1) {
                        desText.setText("即将开始");
                    } else if (bean.displaystatus == 2) {
                        desText.setText("进行中");
                    } else if (bean.displaystatus == 3) {
                        desText.setText("已结束");
                    }
                }


            }
        });
    }

    private void initViewPager() {
        viewPager.setAdapter(typeAdapter);
    }

    private void loadData(boolean showLoading) {
        ActivitySeckillsTask task = new ActivitySeckillsTask(this) {
            @Override
            protected void onSuccess(SeckillEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return SecKillActivity.this.getGroupName();
            }

            protected void handleResult(SeckillEntity entity) {
                // Null or non-200 responses are ignored, leaving the current list, tabs and timer
                // unchanged.
                if (entity == null || !"200".equals(entity.code)) {
                    return;
                }

                if (handler != null) {
                    // Clearing pending callbacks before posting keeps a single timer chain
                    // running, even when reloadData reaches this path while the timer is already
                    // active.
                    handler.removeCallbacksAndMessages(null);
                    handler.post(timerRunnable);
                }
                seckillBeans.clear();
                if (!Tools.isListEmpty(entity.list)) {
                    seckillBeans.addAll(entity.list);

                    // The offscreen limit equals the slot count, so every page stays alive instead
                    // of being recreated on swipe.
                    viewPager.setOffscreenPageLimit(seckillBeans.size());
                    typeAdapter.setData(seckillBeans);

                }
                if (tabLayout != null) {
                    tabLayout.setVisibility(View.VISIBLE);
                    // Attaching the pager after the adapter has data lets the tab strip build one
                    // tab per page.
                    tabLayout.setViewPager(viewPager);
                }

                if (!Tools.isListEmpty(entity.list)) {
                    int len = entity.list.size();
                    // Scans in order and stops at the first upcoming or running slot; for statuses
                    // [3, 3, 2, 1] the pager targets index 2.
                    for (int i = 0; i < len; i++) {
                        SeckillBean seckillBean = entity.list.get(i);
                        if(1 == seckillBean.displaystatus){
                            currentPosition = i;
                            break;
                        } else if(2 == seckillBean.displaystatus){
                            currentPosition = i;
                            break;
                        }
                    }

                    // Index 0 needs no jump because the pager starts there; the null check inside
                    // the delayed runnable covers the field having been cleared before it fires.
                    if (viewPager != null && currentPosition >0){
                        viewPager.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if(viewPager!=null){
                                    viewPager.setCurrentItem(currentPosition, true);
                                }

                            }
                        }, 300);

                    }

                }

            }
        };

        // showLoading is true only for the first load from initView; timer-driven reloads pass
        // false.
        task.setShowLoading(showLoading);
        task.excuteGetRequest(SeckillEntity.class);
    }

    public void reloadData() {
        loadData(false);
    }

    /**
     * Created on the thread that constructs the activity, so timer ticks run on that thread and
     * may update views.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerRunnable = new TimerRunnable();

    /**
     * Reschedules itself before doing any work, so the chain continues every second until the
     * handler's callbacks are removed. Each tick counts every non-negative displaytime down by
     * one.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            int size = seckillBeans.size();
            for (int i = 0; i < size; i++) {
                SeckillBean bean = seckillBeans.get(i);
                if (bean.displaytime >= 0) {
                    bean.displaytime = bean.displaytime - 1;
                    // A slot reaching zero triggers one reload and ends the scan for this tick;
                    // with displaytime 3 the reload fires on the third tick. A value that was
                    // already 0 drops to -1 and is skipped from then on.
                    if (bean.displaytime == 0) {
                        reloadData();
                        break;
                    }
                }
            }

            if (typeAdapter != null) {
                // Refreshes all pages on every tick, after the countdown values have changed.
                typeAdapter.refreshAll();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing all callbacks stops the timer chain, so it no longer ticks or reloads after the
        // activity is destroyed.
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
