/*
 * Implements the user auction screen's presenter. Each public load or action method builds a
 * one-off HTTP task, fills in its request fields and starts it, and the task's anonymous callbacks
 * pass the results to the view. Every task reports this presenter's getTag() as its group, so
 * stop() can cancel them all by that tag before clearing activity and view. Each callback checks
 * that view is still set, and most also check through ContextUtil that the activity is alive, so
 * responses that arrive after stop() are dropped. Only loadAuctionsWithFilters reads and writes
 * the shared lastUptime field, which carries a paging cursor from one filtered call to the next.
 */
package com.landario.app.mic_auction.jiangba.presenter;

import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.mic_auction.jiangba.contract.UserAuctionContract;
import com.landario.app.mic_auction.jiangba.task.C2C_productListByUserImpTask;
import com.landario.app.mic_auction.task.C2C_productRecommendImpTask;
import com.landario.app.mic_auction.task.SearchProductImpTask;
import com.landario.app.mic_auction.task.WeipaiFavoritesTask;
import com.landario.app.mic_auction.task.WeipaiImpTask;
import com.landario.app.mic_auction.task.WeipaiModuleImpTask;
import com.landario.app.task.C2C_productDeleteImpTask;
import com.landario.app.task.C2C_productDynamicImpTask;
import com.landario.app.task.C2C_productUpImpTask;
import com.landario.app.utils.Preconditions;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

public class UserAuctionPresenter implements UserAuctionContract.Presenter {

    /**
     * Handed to every task constructor. stop() sets it to null.
     */
    private BaseActivity activity;
    /**
     * Receives every result. Every callback checks it against null because stop() clears it while
     * requests may still be in flight.
     */
    private UserAuctionContract.View view;
    /**
     * Set at construction and sent only by loadUserProducts. loadAuctionsWithFilters and
     * loadFavorites take their own type parameter, which shadows this field.
     */
    private String type;
    private String uid;
    /**
     * Paging cursor holding the uptime of the last item in the most recent non-empty filtered
     * list. It is sent as uptime on the next filtered request. It starts as null, and an empty or
     * null list leaves it unchanged.
     */
    String lastUptime; /* last data uploadtime*/

    /**
     * The view argument goes through Preconditions.checkNotNull. Context, type and uid are stored
     * unchecked.
     */
    public UserAuctionPresenter(BaseActivity context, UserAuctionContract.View view,
                                String type, String uid) {
        this.activity = context;
        this.view = Preconditions.checkNotNull(view);
        this.type = type;
        this.uid = uid;
    }

    @Override
    public String getTag() {
        // Each instance returns its own tag. So stop() cancels only this presenter's requests.
        return this.getClass().getName() + "@" + System.identityHashCode(this);
    }

    /**
     * Delegates to loadUserProducts, so the plain listing always uses the uid and type given to
     * the constructor.
     */
    @Override
    public void loadAuctions(int page, boolean isLoading) {
        loadUserProducts(page, isLoading);
    }


    /**
     * The type argument shadows the field, so task.type takes the caller's value. The page is sent
     * as a string, so 3 becomes "3", and uptime carries lastUptime from the previous successful
     * filtered call.
     */
    @Override
    public void loadAuctionsWithFilters(final boolean isLoading, int page, String type, String classId,
                                        String sortKey, String sortBy, String filter, String productType) {
            WeipaiImpTask task = new WeipaiImpTask(this.activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                this.handleList(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            // Shows any non-null response without checking its code. It first records the last
            // item's uptime, so for a 20-item list it stores list.get(19).uptime.
            protected void handleList(MicAuctionListEntity response) {
                if(response != null
                        && UserAuctionPresenter.this.view != null) {
                    if (!Tools.isListEmpty(response.list))  {
                        int size = response.list.size();
                        lastUptime = response.list.get(size - 1).uptime;
                    }
                    UserAuctionPresenter.this.view.showAuctionList(response);
                }
            }

            protected void onError(JSONObject response) {
                super.onError(response);
                if(UserAuctionPresenter.this.view != null) {
                    // A failed request is reported to the view as a failed load.
                    UserAuctionPresenter.this.view.onLoadFailed();
                }

            }
        };
        task.setShowLoading(isLoading);
        task.type = type;
        task.classId = classId;
        task.sortKey = sortKey;
        task.sortBy = sortBy;
        task.page = "" + page;
        task.uptime = lastUptime;
        task.filter = filter;
        task.productType = productType;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    /**
     * Fetches the template for classId without a loading indicator. Only a non-null response
     * reaches the view. There is no onError override here, so this presenter makes no view
     * callback when the request fails.
     */
    @Override
    public void loadTemplate(String classId) {
        WeipaiModuleImpTask task = new WeipaiModuleImpTask(this.activity) {
            @Override
            protected void onSuccess(TemplateEntity entity) {
                this.handleTemplate(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleTemplate(TemplateEntity response) {
                if(response != null
                        && UserAuctionPresenter.this.view != null) {
                    UserAuctionPresenter.this.view.showTemplate(response);
                }
            }
        };
        task.setShowLoading(false);
        task.classId = classId;
        task.excuteGetRequest(TemplateEntity.class);
    }

    /**
     * Requests products for the uid and type given at construction. Unlike the filtered load, it
     * neither reads nor updates lastUptime, so paging depends only on page.
     */
    private void loadUserProducts(int page, boolean isLoading) {
        C2C_productListByUserImpTask task = new C2C_productListByUserImpTask(this.activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                this.handleList(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleList(MicAuctionListEntity response) {
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null) {
                    // Only code "200" counts as success. A null response or any other code reports
                    // a failed load.
                    if (response != null && "200".equals(response.code)) {
                        UserAuctionPresenter.this.view.showAuctionList(response);
                    }else {
                        UserAuctionPresenter.this.view.onLoadFailed();
                    }
                }
            }

            // Failures report onLoadFailed, but only while the activity is alive and the view is
            // still set.
            protected void onError(JSONObject response) {
                super.onError(response);
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null) {
                    UserAuctionPresenter.this.view.onLoadFailed();
                }

            }
        };
        task.page = "" + page;
        task.setShowLoading(isLoading);
        task.type = type;
        task.uid = uid;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    /**
     * Searches products by name, with type fixed to "0" on every call. Results and failures reach
     * the view the same way as in loadUserProducts.
     */
    @Override
    public void searchAuctions(int page, boolean isLoading, String name) {
        SearchProductImpTask task  = new SearchProductImpTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                this.handleList(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleList(MicAuctionListEntity response) {
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null) {
                    if (response != null && "200".equals(response.code)) {
                        UserAuctionPresenter.this.view.showAuctionList(response);
                    }else {
                        UserAuctionPresenter.this.view.onLoadFailed();
                    }
                }
            }

            protected void onError(JSONObject response) {
                super.onError(response);
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null) {
                    UserAuctionPresenter.this.view.onLoadFailed();
                }

            }
        };
        task.page = "" + page;
        task.query = name;
        task.type = "0";
        task.setShowLoading(isLoading);
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    /**
     * Lists favorites of the given type, which shadows the type field. A null response is dropped
     * without any view callback. A non-null response with a code other than "200" reports
     * onLoadFailed.
     */
    @Override
    public void loadFavorites(int page, boolean isLoading, String type) {
        WeipaiFavoritesTask task = new WeipaiFavoritesTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                this.handleList(entity);
            }

            // Unlike the success path, this error path checks only the view and not whether the
            // activity is alive.
            protected void onError(JSONObject response) {
                super.onError(response);
                if(UserAuctionPresenter.this.view != null) {
                    UserAuctionPresenter.this.view.onLoadFailed();
                }
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleList(MicAuctionListEntity response) {
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null && response != null) {
                    if ("200".equals(response.code)) {
                        UserAuctionPresenter.this.view.showAuctionList(response);
                    }else {
                        UserAuctionPresenter.this.view.onLoadFailed();
                    }
                }
            }

        };
        task.page = "" + page;
        task.setShowLoading(isLoading);
        task.type = type;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    /**
     * Sends only page. Null responses are dropped and codes other than "200" report onLoadFailed,
     * as in loadFavorites.
     */
    @Override
    public void loadDynamicAuctions(int page, boolean isLoading) {
        C2C_productDynamicImpTask task = new C2C_productDynamicImpTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                this.handleList(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleList(MicAuctionListEntity response) {
                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null && response != null) {
                    if ("200".equals(response.code)) {
                        UserAuctionPresenter.this.view.showAuctionList(response);
                    }else {
                        UserAuctionPresenter.this.view.onLoadFailed();
                    }
                }
            }

            protected void onError(JSONObject response) {
                super.onError(response);
                if(UserAuctionPresenter.this.view != null) {
                    UserAuctionPresenter.this.view.onLoadFailed();
                }
            }
        };
        task.page = "" + page;
        task.setShowLoading(isLoading);
        task.excuteGetRequest(MicAuctionListEntity.class);
    }


    /**
     * Recommendations are shown only for a non-null response with code "200". Any other code is
     * ignored, and there is no onError override, so this presenter makes no view callback when the
     * request fails.
     */
    @Override
    public void loadRecommend(boolean isLoading) {
        C2C_productRecommendImpTask task = new C2C_productRecommendImpTask(activity) {
            @Override
            protected void onSuccess(FollowRecommendEntity entity) {
                this.handleRecommend(entity);
            }

            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            protected void handleRecommend(FollowRecommendEntity response) {

                if(ContextUtil.isActivityAlive(activity)
                        && UserAuctionPresenter.this.view != null && response != null) {
                    if ("200".equals(response.code)) {
                        UserAuctionPresenter.this.view.showRecommend(response);
                    }
                }
            }
        };
        task.excuteGetRequest(FollowRecommendEntity.class);
    }


    /**
     * Posts the delete for cpid. The parameter is final so the success callback can pass the same
     * id back to the view.
     */
    @Override
    public void deleteAuction(final String cpid) {
        C2C_productDeleteImpTask task = new C2C_productDeleteImpTask(activity) {
            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // With code "200" the view receives cpid through onAuctionDeleted. Any other code does
                // nothing.
                if (ContextUtil.isActivityAlive(activity)
                        && view != null && entity != null) {
                    if ("200".equals(entity.code))
                        view.onAuctionDeleted(cpid);
                }

            }
        };
        task.cpid = cpid;
        task.excutePostRequest(BaseEntity.class);
    }


    /**
     * Posts a praise for cpid with no loading indicator. A bad response code and a request failure
     * go through two separate view callbacks.
     */
    @Override
    public void praiseAuction(final String cpid) {
        C2C_productUpImpTask task = new C2C_productUpImpTask(activity) {
            @Override
            protected String getGroup() {
                return UserAuctionPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (ContextUtil.isActivityAlive(activity)
                        && view != null && entity != null) {
                    // Only a code other than "200" reverts the praise. Success leaves the view as
                    // it is.
                    if (!"200".equals(entity.code)) {
                        view.revertPraise();
                    }
                }

            }

            protected void onError(JSONObject response) {
                super.onError(response);
                if (ContextUtil.isActivityAlive(activity)
                        && view != null) {
                    // On failure the view is told the praise failed.
                    view.onPraiseFailed();
                }
            }
        };
        task.setShowLoading(false);
        task.cpid = cpid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Loads the first page with the loading indicator shown.
     */
    @Override
    public void start() {
        loadAuctions(1, true);
    }

    /**
     * Cancels first and then clears activity and view. Any response that still arrives finds view
     * null and is dropped by the callbacks' null checks.
     */
    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
        activity = null;
        view = null;
    }

}
