/*
 * Loads an auction list one page at a time for a given list type, with optional sort and class
 * filters, and also loads the category list. loadAuctions is loadFilteredAuctions with empty sort
 * and class values, and start() asks for page 1 with a loading indicator. Each task reports
 * getTag() as its group so that stop() can cancel them. After cancelling, stop() drops the
 * activity and the view.
 */
package com.landario.app.mic_auction.jiangba.presenter;

import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.mic_auction.jiangba.contract.JiangBaListContract;
import com.landario.app.mic_auction.jiangba.task.C2C_productFalllistsImpTask;
import com.landario.app.mic_auction.task.C2C_productCategoryImpTask;
import com.landario.app.utils.Preconditions;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

public class JiangBaListPresenter implements JiangBaListContract.Presenter {

    private JiangBaListContract.View view;

    private BaseActivity activity;

    /**
     * List type handed to the list task's constructor. The value "subscribe" also changes the
     * request's type field.
     */
    private String type;

    private String classId;

    public JiangBaListPresenter(BaseActivity activity,
            JiangBaListContract.View view, String type, String classId) {

        this.activity = activity;
        this.type = type;

        this.view = Preconditions.checkNotNull(view,
                "JiangBaListContract.View is not null !");

        this.classId = classId;
    }

    @Override
    public void start() {
        loadAuctions(1, true);
    }

    /**
     * After cancelling, activity and view are cleared, so any callback that still arrives finds a
     * null view and does nothing.
     */
    @Override
    public void stop() {
        HttpUtils.cancelRequestsForTag(getTag());
        activity = null;
        view = null;
    }

    @Override
    public void loadAuctions(int page, boolean isShowLoading) {
        loadFilteredAuctions(page, isShowLoading, "", "", "");
    }

    /**
     * The page is sent as text, so page 3 becomes "3". sortKey and sortBy go out as sk and sb, and
     * the classId parameter is sent as classid.
     */
    @Override
    public void loadFilteredAuctions(int page, boolean isShowLoading,
            String sortKey, String sortBy, String classId) {

        C2C_productFalllistsImpTask productFalllistsImpTask = new C2C_productFalllistsImpTask(
                activity, type) {
            @Override
            protected void onSuccess(MicAuctionListEntity response) {
                handleList(response);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleList(MicAuctionListEntity bean) {
                if (ContextUtil.isValid(activity) && view != null && bean != null) {
                    if ("200".equals(bean.code)) {
                        view.showAuctionList(bean);
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (ContextUtil.isValid(activity) && view != null) {
                    // On error the view is told the load failed. A non-"200" response
                    // changes nothing.
                    view.onLoadFailed();
                }
            }
        };

        productFalllistsImpTask.page = "" + page;

        // For the "subscribe" list the request type is overwritten with "2". Other types keep
        // whatever the constructor set from type.
        if ("subscribe".equals(type)) {
            productFalllistsImpTask.type = "2";
        }

        productFalllistsImpTask.sb = sortBy;
        productFalllistsImpTask.sk = sortKey;
        productFalllistsImpTask.classid = classId;
        productFalllistsImpTask.setShowLoading(isShowLoading);
        productFalllistsImpTask.excuteGetRequest(MicAuctionListEntity.class);
    }

    /**
     * Requests categories with type "view". Only a "200" response reaches showCategories, and
     * failures are left to the base task since onError is not overridden.
     */
    @Override
    public void loadCategories() {
        C2C_productCategoryImpTask productCategoryImpTask = new C2C_productCategoryImpTask(
                activity) {
            @Override
            protected void onSuccess(AuctionCategoryEntity response) {
                handleCategories(response);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleCategories(AuctionCategoryEntity bean) {
                if (ContextUtil.isValid(activity) && view != null && bean != null) {
                    if ("200".equals(bean.code)) {
                        view.showCategories(bean);
                    }
                }
            }
        };

        productCategoryImpTask.type = "view";
        productCategoryImpTask.excuteGetRequest(AuctionCategoryEntity.class);
    }

    /**
     * The tag appends the hex identity hash to the class name, so each presenter instance cancels
     * only its own requests.
     */
    @Override
    public String getTag() {
        return getClass().getName() + "@" + Integer.toHexString(System.identityHashCode(this));
    }
}
