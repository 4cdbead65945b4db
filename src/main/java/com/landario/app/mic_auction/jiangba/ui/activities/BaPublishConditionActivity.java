/*
 * Shows a BaPublishConditionFragment built from the type extra, under a title bar that carries the
 * wwm_title extra, with start and finish animations turned off. The activity stays registered on
 * the default EventBus from initData until onDestroy. It finishes itself when a PublishFinishEvent
 * arrives, so the end of a publish flow also closes this screen.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.landario.app.R;
import com.landario.app.event.PublishFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.jiangba.ui.fragments.BaPublishConditionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BaPublishConditionActivity extends BaseImpActivity{

    String type;
    String title;
    FragmentManager fragmentManager;
    EventBus eventBus;

    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("wwm_title");
        fragmentManager = getSupportFragmentManager();
        eventBus = EventBus.getDefault();
        // This registration pairs with the unregister in onDestroy; without it onEvent would never
        // be delivered.
        eventBus.register(this);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_return_goods_layout;
    }

    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected boolean supportStartAnim() {
        return false;
    }

    @Override
    protected boolean supportFinishAnim() {
        return false;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_base_back_black,R.color.color_323232,title);
        BaPublishConditionFragment fragment = BaPublishConditionFragment.newInstance(type);
        fragmentAssembler(fragment,R.id.replace_layout);
    }

    @Subscribe
    public void onEvent(PublishFinishEvent event){
        // Any PublishFinishEvent posted while this screen exists closes it, whatever screen posted
        // it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the instance saved in initData, so the bus drops its reference to this activity.
        eventBus.unregister(this);
    }


}
