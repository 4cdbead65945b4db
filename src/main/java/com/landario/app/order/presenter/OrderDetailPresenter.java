/*
 * Drives the order detail screen: each action builds an anonymous network task, fills its fields
 * from orderId and the call's arguments, and fires a GET or POST whose callbacks push results to
 * the view. Confirming or delaying receipt, submitting express details and a successful price
 * change all end by reloading the order through refreshOrder(true), so the view receives a fresh
 * NewOrderInfoEntity. Every task returns getTag() as its group, the same tag stop() passes to
 * HttpUtils.cancelRequestsForTag. Each callback skips its work when the view is null.
 */
package com.landario.app.order.presenter;

import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.ExpressCompanyEntity;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.order.contract.OrderDetailContract;
import com.landario.app.order.task.OrderBargainImpTask;
import com.landario.app.order.task.OrderChangeCouponTask;
import com.landario.app.task.C2C_productRepubImpTask;
import com.landario.app.task.ExpressCompanyImpTask;
import com.landario.app.task.ExpressCreateImpTask;
import com.landario.app.task.ExpressDelayConfirmImpTask;
import com.landario.app.task.OrderConfirmImpTask;
import com.landario.app.task.OrderInfoImpTask;
import com.landario.app.task.PayCreateImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    /**
     * Passed to every task constructor.
     */
    private BaseActivity activity;
    private OrderDetailContract.View view;
    /**
     * Fixed at construction and sent as orderid by every order task here; loadExpressCompanies
     * sends no id and republishProduct sends only cpid.
     */
    private String orderId;

    public OrderDetailPresenter(BaseActivity activity, OrderDetailContract.View view, String orderId) {
        this.activity = activity;
        this.view = view;
        this.orderId = orderId;
    }

    /**
     * showLoading is forwarded to the task; the reloads triggered by other actions always pass
     * true.
     */
    @Override
    public void refreshOrder(boolean showLoading) {
        OrderInfoImpTask task = new OrderInfoImpTask(activity) {
            @Override
            protected void onSuccess(NewOrderInfoEntity baseEntity) {
                handleOrderInfo(baseEntity);
            }

            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            // A null entity is dropped without calling the view, so in that case neither
            // showOrderInfo nor onRefreshFailed runs.
            protected void handleOrderInfo(NewOrderInfoEntity entity) {
                if (entity != null) {
                    if (view != null) {
                        view.showOrderInfo(entity);
                    }
                }
            }

            // Base error handling runs first, then the view's onRefreshFailed(). A null view is
            // skipped.
            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onRefreshFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.orderid = orderId;
        task.excuteGetRequest(NewOrderInfoEntity.class);
    }

    /**
     * No order id or loading flag is set here, so whatever defaults ExpressCompanyImpTask has
     * apply.
     */
    @Override
    public void loadExpressCompanies() {
        new ExpressCompanyImpTask(activity) {
            @Override
            protected void onSuccess(ExpressCompanyEntity baseEntity) {
                handleExpressCompany(baseEntity);
            }

            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            protected void handleExpressCompany(ExpressCompanyEntity entity) {
                if (entity != null) {
                    if (view != null) {
                        view.showExpressCompany(entity);
                    }
                }
            }
        }.excuteGetRequest(ExpressCompanyEntity.class);
    }

    /**
     * On a non-null response the order is reloaded rather than updated locally; if the view is
     * already null the reload is skipped too.
     */
    @Override
    public void delayReceipt() {
        ExpressDelayConfirmImpTask expressDelayConfirmImpTask = new ExpressDelayConfirmImpTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (view != null) {
                        refreshOrder(true);
                    }
                }
            }
        };
        expressDelayConfirmImpTask.orderid = orderId;
        expressDelayConfirmImpTask.excutePostRequest(BaseEntity.class);

    }

    @Override
    public void confirmReceipt() {
        // Posts an order confirmation. Success triggers the same full reload as delayReceipt().
        OrderConfirmImpTask impTask = new OrderConfirmImpTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (view != null) {
                        refreshOrder(true);
                    }
                }
            }
        };
        impTask.orderid = orderId;
        impTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * The created Charge goes straight to view.showCharge; this presenter does not reload the
     * order after a charge is created.
     */
    @Override
    public void payOrder(String channel, AddressBean bean) {
        PayCreateImpTask payCreateImpTask = new PayCreateImpTask(activity) {
            @Override
            protected void onSuccess(Charge baseEntity) {
                handleCharge(baseEntity);
            }

            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            protected void handleCharge(Charge charge) {
                if (charge != null) {
                    if (view != null) {
                        view.showCharge(charge);
                    }
                }
            }
        };
        payCreateImpTask.orderid = this.orderId;
        payCreateImpTask.channel = channel;
        payCreateImpTask.bean = bean;
        payCreateImpTask.excutePostRequest(Charge.class);

    }

    /**
     * bean must be non-null: its address fields are copied one by one below, and a null bean
     * throws NullPointerException before any request is sent.
     */
    @Override
    public void submitExpress(String logistics, String number, AddressBean bean) {
        ExpressCreateImpTask task = new ExpressCreateImpTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (view != null) {
                        refreshOrder(true);
                    }
                }
            }
        };

        task.orderid = this.orderId;
        task.logistics = logistics;
        task.number = number;
        task.fullname = bean.fullname;
        task.mobile = bean.mobile;
        task.province = bean.province;
        task.city = bean.city;
        task.district = bean.district;
        task.detail = bean.detail;
        // Loading is forced on here, unlike the other POST actions, which leave the task's
        // default.
        task.setShowLoading(true);
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Works on the cpid argument only; orderId is not sent, and the result is shown without
     * reloading the order.
     */
    @Override
    public void republishProduct(String cpid) {
        C2C_productRepubImpTask c2C_productRepubImpTask = new C2C_productRepubImpTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (view != null) {
                        view.showRepublishResult(baseEntity);
                    }
                }
            }
        };
        c2C_productRepubImpTask.cpid = cpid;
        c2C_productRepubImpTask.excutePostRequest(BaseEntity.class);
    }
    /**
     * The result reaches the view only when the response code is "200"; a non-null response with
     * any other code is ignored. On success start() reloads the order.
     */
    @Override
    public void changePrice(String oldPrice, String newPrice) {
        // Sent together with the field orderId.
        OrderBargainImpTask task=new OrderBargainImpTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    // Comparing from the literal side means a null code simply fails the check
                    // instead of throwing.
                    if (view != null&&"200".equals(baseEntity.code)) {
                        view.showPriceChangeResult(baseEntity);
                        OrderDetailPresenter.this.start();
                    }
                }
            }
        };
        task.oldprice=oldPrice;
        task.newprice=newPrice;
        task.orderid=orderId;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Unlike changePrice, the result is shown whatever its code, and the order is not reloaded
     * afterwards.
     */
    @Override
    public void changeCoupon(String old_scid,String new_scid) {
        OrderChangeCouponTask task=new OrderChangeCouponTask(activity) {
            @Override
            protected String getGroup() {
                return OrderDetailPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null) {
                    if (view != null) {
                        view.showCouponChangeResult(baseEntity);
                    }
                }
            }
        };

        task.orderid=orderId;
        task.old_scid=old_scid;
        task.new_scid=new_scid;
        task.excutePostRequest(BaseEntity.class);

    }

    /**
     * getClass() makes a subclass report its own simple name; getGroup and stop stay matched
     * because both go through this method.
     */
    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * Opening the screen is a visible reload of the order.
     */
    @Override
    public void start() {
        refreshOrder(true);
    }

    /**
     * Cancels the requests grouped under getTag(); callbacks that still arrive are guarded by the
     * view null checks.
     */
    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
