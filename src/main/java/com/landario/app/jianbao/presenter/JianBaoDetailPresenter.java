/*
 * Presenter for a single quality record whose id is fixed at construction. Each action builds one
 * anonymous task subclass, copies qualityId and any arguments into the task's fields, and sends a
 * GET or POST request. A response reaches the view only when both the response and the view are
 * non-null. Every task reports this presenter's tag from getGroup(), and stop() passes the same
 * tag to HttpUtils.cancelRequestsForTag, so the requests started here are grouped under one
 * string.
 */
package com.landario.app.jianbao.presenter;

import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.jianbao.contract.JianBaoDetailContract;
import com.landario.app.jianbao.modle.QualityBean;
import com.landario.app.jianbao.task.QualityCancelTask;
import com.landario.app.jianbao.task.QualityChargeTask;
import com.landario.app.jianbao.task.QualityDetailTask;
import com.landario.app.jianbao.task.QualityReturn_addressTask;
import com.landario.app.jianbao.task.QualitySend_expressTask;
import com.landario.app.task.ExpressCompanyImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class JianBaoDetailPresenter implements JianBaoDetailContract.Presenter {
    private BaseActivity activity;
    private JianBaoDetailContract.View view;
    /**
     * Sent as qcId with every request except the express-company list, so all actions here apply
     * to the same record.
     */
    private String qualityId;


    public JianBaoDetailPresenter(BaseActivity activity, JianBaoDetailContract.View view, String qualityId) {
        this.activity = activity;
        this.view = view;
        this.qualityId = qualityId;
    }

    @Override
    public String getTag() {
        // Returns the simple class name, which is the same for every instance. The tasks'
        // getGroup() and stop() must use this same value to refer to the same group.
        return getClass().getSimpleName();
    }

    @Override
    public void start() {
        // The first load shows the loading indicator. Calling loadDetail(false) reloads the detail
        // silently.
        loadDetail(true);
    }

    @Override
    public void stop() {
        // Cancels by the tag that every task in this class reports from getGroup().
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void loadDetail(boolean showLoading) {
        // A null response is dropped in handleQuality without calling onLoadFailed(), so the view
        // keeps whatever it showed before.
        QualityDetailTask task = new QualityDetailTask(activity) {

            @Override
            protected void onSuccess(QualityBean response) {
                handleQuality(response);
            }

            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            protected void handleQuality(QualityBean response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showQuality(response);
                    }
                }
            }

            @Override
            protected void onError(JSONObject response) {
                // The base error handling runs first. Then the view is notified through
                // onLoadFailed() on any failure.
                super.onError(response);
                if (JianBaoDetailPresenter.this.view != null) {
                    JianBaoDetailPresenter.this.view.onLoadFailed();
                }
            }

        };
        task.qcId = qualityId;
        // start() passes true; a caller refreshing after an action can pass false so no loading
        // indicator appears.
        task.setShowLoading(showLoading);
        // The detail is fetched with GET and parsed into QualityBean before onSuccess runs.
        task.excuteGetRequest(QualityBean.class);

    }

    @Override
    public void loadExpressCompanies() {
        //获取快递公司的集合
        ExpressCompanyImpTask task = new ExpressCompanyImpTask(activity) {
            @Override
            protected void onSuccess(ExpressCompanyEntity response) {
                handleExpressCompany(response);
            }

            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            protected void handleExpressCompany(ExpressCompanyEntity response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showExpressCompany(response);
                    }
                }
            }


        };
        task.excuteGetRequest(ExpressCompanyEntity.class);
    }

    @Override
    public void submitReturnAddress(String addrId) {
        // Posts addrId as the return address for this record. A non-null response goes to
        // showReturnAddressResult.
        QualityReturn_addressTask task = new QualityReturn_addressTask(activity) {
            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showReturnAddressResult(response);
                    }
                }
            }


        };
        task.qcId = qualityId;
        task.addrId = addrId;
        // Sent as POST and parsed as a plain BaseEntity. The view decides what the result code
        // means.
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void submitExpress(String logistics, String number) {

        // Sends the chosen company and tracking number. Every non-null response, whatever its
        // code, goes to the view through showExpressResult.
        QualitySend_expressTask task = new QualitySend_expressTask(activity) {
            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showExpressResult(response);
                    }
                }
            }


        };
        task.qcId = qualityId;
        task.logistics = logistics;
        task.number = number;
        task.excutePostRequest(BaseEntity.class);
    }

    // 获取支付凭证
    @Override
    public void requestCharge(String payChannel) {
        // There is no onError override, so a failed charge request only runs the base task
        // handling and showCharge is not called.
        QualityChargeTask task = new QualityChargeTask(activity) {
            @Override
            protected void onSuccess(Charge response) {
                handleCharge(response);
            }

            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            protected void handleCharge(Charge response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showCharge(response);
                    }
                }
            }
        };
        task.qcId = qualityId;
        // The channel is forwarded as given, for example whatever string the view picked for the
        // payment method.
        task.payChannel = payChannel;
        task.excutePostRequest(Charge.class);
    }

    @Override
    public void cancelQuality() {
        // Posts with only qcId. A non-null response goes to showCancelResult.
        QualityCancelTask task = new QualityCancelTask(activity) {

            @Override
            protected String getGroup() {
                return JianBaoDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (response != null) {
                    if (JianBaoDetailPresenter.this.view != null) {
                        JianBaoDetailPresenter.this.view.showCancelResult(response);
                    }
                }
            }


        };
        task.qcId = qualityId;
        // A cancel request carries no other field than the record id set just above.
        task.excutePostRequest(BaseEntity.class);
    }

}
