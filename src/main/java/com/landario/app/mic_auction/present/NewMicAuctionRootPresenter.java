/*
 * Loads a module's template and then pages of auction items into the view. Template requests use
 * the constructor's moduleId as the class. Item requests take their class and filters per call,
 * and they also send lastUptime, the uptime of the last item of the previous non-empty page. All
 * requests share the group from getTag, so stop cancels them together.
 */
package com.landario.app.mic_auction.present;

import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.mic_auction.contract.NewMicAuctionRootContract;
import com.landario.app.mic_auction.task.WeipaiImpTask;
import com.landario.app.mic_auction.task.WeipaiModuleImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class NewMicAuctionRootPresenter implements NewMicAuctionRootContract.Presenter {

    private BaseActivity activity;
    private NewMicAuctionRootContract.View view;
    private String moduleId;
    /**
     * Null until a page with at least one item arrives. After that it holds that page's last
     * uptime, shared by every later loadAuctionItems call whatever its type, class or page.
     */
    private String lastUptime;

    public NewMicAuctionRootPresenter(BaseActivity activity, NewMicAuctionRootContract.View view, String moduleId) {
        this.activity = activity;
        this.view = view;
        this.moduleId = moduleId;
    }

    /**
     * 获取首页一级模板
     */
    @Override
    public void loadTemplates(boolean showLoading) {
        WeipaiModuleImpTask task = new WeipaiModuleImpTask(activity) {
            @Override
            protected void onSuccess(TemplateEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(TemplateEntity templateEntity) {
                if (templateEntity != null && view != null) {
                    view.onTemplateLoaded(templateEntity);
                }
            }

            @Override
            protected void onError(JSONObject message) {
                super.onError(message);
                if (view != null) {
                    view.onTemplateLoadFailed();
                }
            }
        };
        // The template request always uses moduleId as classId. The class passed to loadAuctionItems can
        // differ.
        task.setShowLoading(showLoading);
        task.classId = moduleId;
        task.excuteGetRequest(TemplateEntity.class);
    }

    @Override
    public void loadAuctionItems(boolean showDialogLoading, int page, String type, String classId, String sortKey, String sortBy, String productType) {
        WeipaiImpTask impTask = new WeipaiImpTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleResult(MicAuctionListEntity listEntity) {
                if (listEntity != null && view != null) {
                    // Remembers the uptime of the last item so the next loadAuctionItems sends it. For
                    // example, a page ending with an item of uptime T makes the following request
                    // carry T. An empty or null list keeps the previous value.
                    if(!Tools.isListEmpty(listEntity.list)){
                        int count=listEntity.list.size();
                        lastUptime=listEntity.list.get(count-1).uptime;
                    }
                    view.onAuctionListLoaded(listEntity);
                }
            }

            @Override
            protected void onError(JSONObject message) {
                super.onError(message);
            }
        };
        impTask.setShowLoading(showDialogLoading);
        impTask.type = type;
        impTask.classId = classId;
        impTask.sortKey = sortKey;
        impTask.sortBy = sortBy;
        impTask.page = page + "";
        // The uptime is sent even for page 1, so a first page still carries the uptime from
        // whichever list loaded last.
        impTask.uptime=lastUptime;
        impTask.productType=productType;
        impTask.excuteGetRequest(MicAuctionListEntity.class);
    }


    @Override
    public String getTag() {
        return getClass().getSimpleName();
    }


    @Override
    public void start() {
        // start loads only the template, with the loading indicator. Lists load only when loadAuctionItems
        // is called.
        loadTemplates(true);
    }

    @Override
    public void stop() {
        HttpUtils.cancelGroup(getTag());
    }
}
