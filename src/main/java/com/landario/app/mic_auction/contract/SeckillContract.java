/*
 * A contract where the presenter loads one page of a seckill activity by its id and the view
 * receives the detail or a failure.
 */
package com.landario.app.mic_auction.contract;

import com.landario.app.bean.SeckillDetailEntity;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;

public interface SeckillContract {
    interface Presenter extends BasePresenter {
        //加载秒杀列表
        void loadSeckillList(boolean showLoading, int page, String activityId);
    }

    interface View extends BaseView {
        //加载完成
        void onDetailLoaded(SeckillDetailEntity entity);

        void onLoadFailed();
    }
}
