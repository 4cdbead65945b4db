/*
 * Loads the publishing conditions for one listing type, shows them in a view and decides whether
 * submitting is allowed. start() and loadConditions() both go through loadCondition. That method
 * builds a one-off request task whose success and error callbacks drive the view. start shows a
 * loading indicator and loadConditions does not. The type given at construction is sent with the
 * request and also picks the rules title. stop() passes cancelRequestsForTag the same tag that
 * each task returns as its group.
 */
package com.landario.app.mic_auction.jiangba.presenter;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.landario.app.bean.BaseBtnBean;
import com.landario.app.mic_auction.jiangba.contract.BaPublishConditionContract;
import com.landario.app.mic_auction.jiangba.entity.BaPublishConditionEntity;
import com.landario.app.mic_auction.jiangba.task.C2C_productConditionImpTask;
import com.landario.app.utils.Preconditions;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import java.util.Iterator;

import org.json.JSONObject;

public class BaPublishConditionPresenter implements
        BaPublishConditionContract.Presenter {

    private BaPublishConditionContract.View view;

    private BaseActivity activity;

    /**
     * Sent with the condition request, and compared with "1" and "2" to choose the rules title.
     */
    private String type;

    public BaPublishConditionPresenter(BaseActivity activity,
            @NonNull BaPublishConditionContract.View view,
            String type) {

        this.activity = activity;
        this.type = type;
        this.view = Preconditions.checkNotNull(view,
                "BaPublishConditionContract.View is not null !");
    }

    @Override
    public void start() {
        if (ContextUtil.isValid(activity)) {
            loadCondition(true);
        }
    }

    /**
     * showLoading is forwarded to the task. The callbacks act only while
     * ContextUtil.isValid(activity) holds and the view is non-null, so a response that arrives
     * after teardown is dropped.
     */
    private void loadCondition(boolean showLoading) {

        C2C_productConditionImpTask task = new C2C_productConditionImpTask(
                activity) {
            @Override
            protected void onSuccess(BaPublishConditionEntity response) {
                handleResult(response);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(BaPublishConditionEntity bean) {

                if (ContextUtil.isValid(activity) && view != null) {
                    if (bean != null) {
                        // Only code "200" counts as success. Any other code, a null bean and
                        // onError all report a failed load with submit disabled.
                        if ("200".equals(bean.code)) {
                            view.onLoaded();

                            // If the condition list is empty or missing, the view gets no
                            // conditions, no title and no change to submit. It still gets onLoaded
                            // and the message.
                            if (!Tools.isListEmpty(bean.condition)) {
                                view.showConditions(bean.condition);

                                // 判断是否有btn_url
                                boolean has = true;
                                Iterator<BaseBtnBean> iterator = bean.condition
                                        .iterator();
                                // has stays true only if every condition has an empty btn_url. For
                                // example, with conditions whose btn_url values are "" and "x",
                                // the loop stops at the second one, has ends false and submit is
                                // disabled.
                                while (iterator.hasNext()) {
                                    BaseBtnBean btnBean = iterator.next();
                                    if (!TextUtils.isEmpty(btnBean.btn_url)) {
                                        has = false;
                                        break;
                                    }
                                }

                                String title;
                                // Type "1" and type "2" each pick their own title. Any other
                                // value, null included, falls through to the third title.
                                if ("1".equals(BaPublishConditionPresenter.this.type)) {
                                    title = "拍吧规则";
                                } else if ("2".equals(BaPublishConditionPresenter.this.type)) {
                                    title = "降吧规则";
                                } else {
                                    title = "一口价规则";
                                }
                                view.showTipTitle(title);

                                view.setSubmitEnabled(has);
                            }

                            view.showMessage(bean.content);

                        } else {
                            view.onLoadFailed();
                            view.setSubmitEnabled(false);
                        }
                    } else {
                        view.onLoadFailed();
                        view.setSubmitEnabled(false);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                // The base task's error handling runs first, then the view is told the load failed
                // and submit is disabled.
                super.onError(json);
                if (ContextUtil.isValid(activity) && view != null) {
                    view.onLoadFailed();
                    view.setSubmitEnabled(false);
                }
            }
        };

        task.type = type;
        task.setShowLoading(showLoading);
        task.excuteGetRequest(BaPublishConditionEntity.class);
    }

    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void loadConditions() {
        if (ContextUtil.isValid(activity)) {
            loadCondition(false);
        }
    }

    @Override
    public String getTag() {
        // The class name is the same for every instance, so stop() on one presenter also cancels
        // requests started by any other instance of this class.
        return getClass().getName();
    }
}
