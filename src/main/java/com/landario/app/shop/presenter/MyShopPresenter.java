/*
 * Loads shop info, fetched without a user id, together with a shop page template, and shows each
 * in the view. start() fires both requests at once without waiting on either, so the two results
 * may arrive in either order. Only the shop-info request overrides onError. The template task
 * leaves failures to its base class, so the view gets no failure call for it. stop() cancels
 * whatever is still pending under the presenter's tag.
 */
package com.landario.app.shop.presenter;

import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.fragment.TemplateFragment;
import com.landario.app.shop.contract.MyShopconstract;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.task.ShopMineImpTask;
import com.landario.app.task.TemplateImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MyShopPresenter implements MyShopconstract.Presenter {
    private BaseActivity activity;
    private MyShopconstract.View view;

    public MyShopPresenter(BaseActivity activity, MyShopconstract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadShopInfo(boolean showLoading ) {
        ShopMineImpTask task = new ShopMineImpTask(activity) {
            @Override
            protected void onSuccess(ShopInfoEntity entity) {
                handleShopInfo(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleShopInfo(ShopInfoEntity entity) {
                // A null entity is dropped without telling the view anything.
                if(entity!=null && view!=null) {
                    view.showShopInfo(entity);
                }
            }

            @Override
            protected void onError(JSONObject object) {
                // The base error handling runs first. The view is then told the load failed.
                super.onError(object);
                if(view!=null){
                    view.onShopInfoLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.excuteGetRequest(ShopInfoEntity.class);
    }

    /**
     * 获取模板数据
     */
    @Override
    public void loadTemplate() {
        TemplateImpTask task = new TemplateImpTask(activity) {
            @Override
            protected void onSuccess(TemplateEntity entity) {
                handleTemplate(entity);
            }

            @Override
            protected String getGroup() {
                // Filed under this presenter's tag, so stop() cancels this request as well.
                return MyShopPresenter.this.getTag();
            }

            protected void handleTemplate(TemplateEntity entity) {
                if(entity!=null && view!=null) {
                    view.showTemplate(entity);
                }
            }
        };
        // type is always "shop". from is set only when the host activity is a HomeActivity;
        // otherwise it keeps the task's default.
        task.type="shop";
        if(activity instanceof HomeActivity ){
            task.from="shop";
        }
        // The template always loads without a loading indicator, whatever the caller wants.
        task.setShowLoading(false);
        task.excuteGetRequest(TemplateEntity.class);
    }


    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {
        // Shop info shows a loading indicator; the template loads quietly.
        loadShopInfo(true);
        loadTemplate();
    }

    @Override
    public void stop() {
        // Cancels both the shop-info and the template requests that are still pending under this
        // tag.
        HttpUtils.cancelRequestsForTag(this.getTag());
    }
}
