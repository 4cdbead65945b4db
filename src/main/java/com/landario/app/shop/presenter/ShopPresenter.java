/*
 * Drives a shop page for one user id. It loads the shop info and the user's product list, follows
 * a user by id, claims a coupon and replaces the shop background image. Most actions are one
 * network task each, grouped under the presenter's tag and reporting to the view through onSuccess
 * or onError. The background change takes two steps. An upload token is first fetched from the
 * server and cached in token. The file is then sent with Qiniu's UploadManager, which is created
 * on first use and reused after that. The from value goes out with shop-info requests until one
 * succeeds, and is then cleared.
 */
package com.landario.app.shop.presenter;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.mic_auction.jiangba.task.C2C_productListByUserImpTask;
import com.landario.app.shop.contract.ShopContract;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.task.CouponV2ReceiveTask;
import com.landario.app.shop.task.ShopBackgroundImpTask;
import com.landario.app.shop.task.ShopImpTask;
import com.landario.app.task.FocusImpTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class ShopPresenter implements ShopContract.Presenter {

    BaseActivity activity;
    ShopContract.View view;
    /**
     * The user whose shop is shown; it is sent with both the shop-info and the product requests.
     */
    String uid;

    /**
     * Created on the first upload and reused by every later one.
     */
    UploadManager uploadManager;
    /**
     * Cached upload token; once set, later uploads skip the token request. It is never cleared
     * here, so every later upload reuses the same token and the same key.
     */
    QiNiuTokenEntity token;
    /**
     * Sent with shop-info requests until one succeeds with a non-null entity and view, then set to
     * "".
     */
    private String from;

    public ShopPresenter(BaseActivity activity, ShopContract.View view, String uid,String from) {
        this.activity = activity;
        this.view = view;
        this.uid = uid;
        this.from = from;

    }

    @Override
    public void loadShopInfo(boolean showLoading) {
        ShopImpTask task = new ShopImpTask(activity) {
            @Override
            protected void onSuccess(ShopInfoEntity entity) {
                handleShopInfo(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleShopInfo(ShopInfoEntity entity) {
                if(entity != null && view != null){
                    // the task has its own "from" field, so the presenter's is named explicitly
                    ShopPresenter.this.from = "";
                    view.showShopInfo(entity);
                }

            }

            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                if(view!=null){
                    view.onShopInfoLoadFailed();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.uid = uid;
        // A reload after a success therefore sends "" rather than the value given to the
        // constructor.
        task.from = from;
        task.excuteGetRequest(ShopInfoEntity.class);
    }

    @Override
    public void follow(String touid) {
        FocusImpTask task = new FocusImpTask(activity) {
            @Override
            protected void onSuccess(FocusEntity entity) {
                handleFocus(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }

            protected void handleFocus(FocusEntity entity) {
                if(entity!=null && view!=null){
                    // Only a "200" reply reaches the view; any other code is dropped with no call
                    // to it.
                    if("200".equals(entity.code))
                        view.onFocusResult(entity);
                }
            }

        };
        task.touid=touid;
        task.excutePostRequest(FocusEntity.class);
    }

    @Override
    public void uploadBackground(boolean showLoading,final String filePath) {
        // With no cached token the file waits: the token is fetched first, and the upload starts
        // from that request's success callback.
        if(token == null){
            ShopBackgroundImpTask task = new ShopBackgroundImpTask(activity) {
                @Override
                protected void onSuccess(QiNiuTokenEntity entity) {
                    handleToken(entity);
                }

                @Override
                protected String getGroup() {
                    return getTag();
                }

                protected void handleToken(QiNiuTokenEntity tokenEntity) {

                    // A reply without code "200" leaves token null and skips the upload silently,
                    // so the next call asks for a token again.
                    if(tokenEntity != null && "200".equals(tokenEntity.code)){
                        token = tokenEntity;
                        uploadImage(filePath);

                    }
                }
            };
            // showLoading applies only to the token request; uploadImage always shows its own
            // dialog.
            task.setShowLoading(showLoading);
            task.excuteGetRequest(QiNiuTokenEntity.class);

        }else{
            uploadImage(filePath);
        }
    }

    @Override
    public void loadProducts(int page, boolean showLoading) {
        C2C_productListByUserImpTask task = new C2C_productListByUserImpTask(activity) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                handleAuctionList(entity);
            }

            @Override
            protected String getGroup() {
                return getTag();
            }
            protected void handleAuctionList(MicAuctionListEntity entity) {
                // Unlike the other handlers, a null entity here counts as a failure and calls
                // onLoadFailed.
                if(view!=null) {
                    if (entity != null) {
                        view.showAuctionList(entity);
                    }else{
                        view.onLoadFailed();
                    }
                }
            }

            @Override
            protected void onError(JSONObject object) {
                super.onError(object);
                if(view!=null) {
                    view.onLoadFailed();
                }
            }
        };
        // The task takes the page as a string, so the int is converted; for example, 2 becomes
        // "2".
        task.page=""+page;
        task.setShowLoading(showLoading);
        // The product type is always "shop_all" for this screen, with uid picking whose products
        // are listed.
        task.type="shop_all";
        task.uid=uid;
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    @Override
    public void receiveCoupon(String scid) {

        CouponV2ReceiveTask task = new CouponV2ReceiveTask(activity) {
            @Override
            protected String getGroup() {
                return getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // The reply goes to the view whatever its code, so the view decides whether the
                // coupon was claimed.
                if(entity!=null && view!=null){
                    view.onCouponReceived(entity);
                }
            }
        };
        task.scid=scid;
        task.excutePostRequest(BaseEntity.class);
    }


    /**
     * Needs token to be non-null. Both callers reach here only after token is set, and token.key
     * and token.uptoken are read without a check.
     */
    private void uploadImage(final String filePath) {
        if (uploadManager == null) {
            uploadManager = new UploadManager();
        }

        String key = token.key;
        // The dialog opened here is closed in the completion handler, whatever the outcome.
        activity.showLoadingDialog();
        uploadManager.put(filePath, key, token.uptoken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject response) {
                        activity.dissmissDialog();
                        if(view!=null){
                            // info.isOK() decides the outcome; on success the view gets back the
                            // local file path, not the uploaded key.
                            if(info.isOK()) {
                                view.onBackgroundUploaded(filePath);
                            }else{
                                view.onBackgroundUploadFailed();
                            }
                        }

                    }
                }, new UploadOptions(null, null, true,
                        new UpProgressHandler() {
                            // The progress handler does nothing, so no upload progress reaches the
                            // view.
                            @Override
                            public void progress(String key, double percent) {

                            }
                        }, null));
    }

    @Override
    public String getTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void start() {
        // Only the shop info loads on start; products, uploads and other actions wait for the view
        // to call them.
        loadShopInfo(true);
    }


    @Override
    public void stop() {
        // Cancels pending HTTP tasks grouped under this tag.
        HttpUtils.cancelRequestsForTag(this.getTag());
    }

}
