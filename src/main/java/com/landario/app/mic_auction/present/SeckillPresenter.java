/*
 * Fetches one activity's detail page through ActivityShowTask and hands the detail entity, or a
 * failure, to the view. Each request joins the group from getTag so stop can cancel it.
 */
package com.landario.app.mic_auction.present;

import com.landario.app.bean.SeckillDetailEntity;
import com.landario.app.mic_auction.contract.SeckillContract;
import com.landario.app.mic_auction.task.ActivityShowTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

/**
 * 秒杀的presenter
 */
public class SeckillPresenter  implements SeckillContract.Presenter{
    private BaseActivity activity;
    private SeckillContract.View view;

    public SeckillPresenter(BaseActivity activity, SeckillContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * start does nothing. loadSeckillList must be called before anything is fetched.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {
        HttpUtils.cancelGroup(getTag());
    }

    @Override
    public void loadSeckillList(boolean showLoading, int page, String activityId) {
        ActivityShowTask task=new ActivityShowTask(activity){

            @Override
            protected void onSuccess(SeckillDetailEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(SeckillDetailEntity entity) {
                if(view!=null && entity!=null){
                    view.onDetailLoaded(entity);
                }
            }

            @Override
            protected void onError(JSONObject message) {
                super.onError(message);
                if(view!=null){
                    view.onLoadFailed();
                }
            }
        };
        // Any activityId is passed through unchanged, including null. No check is made here.
        task.activityId=activityId;
        task.page=page;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(SeckillDetailEntity.class);
    }
}
