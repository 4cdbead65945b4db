/*
 * Drives a product detail screen for one product id. It loads the detail, then the
 * recommendations, and sends comment, rating, report, delete, favourite and up requests, each as a
 * one-off anonymous task. Every task returns getRequestGroup() as its group, so cancel() reaches
 * all of this instance's requests and no other instance's. Results reach the view only through its
 * callbacks, and several success handlers act only on code "200". share, delete, subscribe and
 * cancelSubscribe make no request and only call the view.
 */
package com.landario.app.mic_auction.jiangba.presenter;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.RecommendProductEntity;
import com.landario.app.interf.CallBack;
import com.landario.app.mic_auction.jiangba.contract.JiangBaDetailContract;
import com.landario.app.mic_auction.task.C2C_productGuessImpTask;
import com.landario.app.task.C2C_commentCreateImpTask;
import com.landario.app.task.C2C_commentDeleteImpTask;
import com.landario.app.task.C2C_commentReportImpTask;
import com.landario.app.task.C2C_productDeleteImpTask;
import com.landario.app.task.C2C_productFavImpTask;
import com.landario.app.task.C2C_productReportImpTask;
import com.landario.app.task.C2C_productShowImpTask;
import com.landario.app.task.C2C_productUpImpTask;
import com.landario.app.utils.Preconditions;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.json.JSONObject;

public class JiangBaDetailPresenter implements JiangBaDetailContract.Presenter {

    private JiangBaDetailContract.View view;

    private BaseActivity activity;

    /**
     * Product id sent as cpid by the detail, comment, rating, report, delete, favourite and up
     * requests, and as productId by the recommendation request.
     */
    private String cpid;

    public JiangBaDetailPresenter(BaseActivity activity, String cpid,
            JiangBaDetailContract.View view) {

        this.activity = activity;
        this.cpid = cpid;

        this.view = Preconditions.checkNotNull(view,
                "JiangBaDetailContract.View is not NULL !");
    }

    @Override
    public String getRequestGroup() {
        // This tag is unique to this instance, so cancel() affects only its own requests.
        return getClass().getName() + "@" + System.identityHashCode(this);
    }

    /**
     * The detail request starts a chain. A "200" response is shown and then triggers
     * loadRecommend(false), so recommendations are fetched only after a successful detail load and
     * without a second loading indicator. A null bean or any other code shows nothing and does not
     * call onDetailLoadFailed; only onError does.
     */
    @Override
    public void loadDetail(boolean isShowLoading) {
        C2C_productShowImpTask productShowImpTask = new C2C_productShowImpTask(
                activity) {
            @Override
            protected void onSuccess(MicAuctionBean response) {
                handleDetail(response);
            }

            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            protected void handleDetail(MicAuctionBean bean) {
                if (ContextUtil.isValid(activity) && view != null && bean != null) {
                    if ("200".equals(bean.code)) {
                        view.showDetail(bean);

                        loadRecommend(false);
                    }
                }
            }

            // Only failures that reach onError tell the view the detail failed. super.onError runs
            // first, so the base handling is kept.
            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (ContextUtil.isValid(activity) && view != null) {
                    view.onDetailLoadFailed();
                }
            }
        };
        productShowImpTask.setShowLoading(isShowLoading);
        productShowImpTask.cpid = cpid;
        productShowImpTask.excuteGetRequest(MicAuctionBean.class);
    }

    @Override
    public void onDetailLoaded(MicAuctionBean bean) {
    }

    @Override
    public void loadRecommend(boolean isShowLoading) {
        C2C_productGuessImpTask productGuessImpTask = new C2C_productGuessImpTask(
                activity) {
            @Override
            protected void onSuccess(RecommendProductEntity response) {
                handleRecommend(response);
            }

            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            // Unlike handleDetail, this passes on any non-null response without checking its code
            // or ContextUtil.isValid(activity).
            protected void handleRecommend(RecommendProductEntity bean) {
                if (bean != null && view != null) {
                    view.showRecommendProducts(bean);
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);
                if (view != null) {
                    view.onRecommendLoadFailed();
                }
            };
        };

        // The recommendation task takes the product id under the field name productId rather than
        // cpid.
        productGuessImpTask.productId = cpid;
        productGuessImpTask.setShowLoading(isShowLoading);
        productGuessImpTask.excuteGetRequest(RecommendProductEntity.class);
    }

    /**
     * Sends a text comment with tocid, reuid and pics passed through as given. The created
     * CommentBean goes to onCommentCreated whenever it is non-null, whatever its code.
     */
    @Override
    public void createComment(String content, final String tocid,
            final String reuid, final String pics) {
        C2C_commentCreateImpTask commentCreateImpTask = new C2C_commentCreateImpTask(
                activity) {
            @Override
            protected void onSuccess(CommentBean response) {
                handleComment(response);
            }

            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            protected void handleComment(CommentBean bean) {
                if (ContextUtil.isValid(activity) && view != null && bean != null) {
                    view.onCommentCreated(bean);
                }
            }
        };

        commentCreateImpTask.cpid = cpid;
        // Type "1" marks a text comment; createRating uses the same task class with type "2".
        commentCreateImpTask.type = "1";
        commentCreateImpTask.content = content;
        commentCreateImpTask.tocid = tocid;
        commentCreateImpTask.reuid = reuid;
        commentCreateImpTask.pics = pics;
        commentCreateImpTask.excutePostRequest(CommentBean.class);
    }

    /**
     * Like delete, subscribe and cancelSubscribe, this sends no request and only forwards to the
     * matching view method.
     */
    @Override
    public void share() {
        if (ContextUtil.isValid(activity) && view != null) {
            view.showMoreMenu();
        }
    }

    @Override
    public void delete() {
        if (ContextUtil.isValid(activity) && view != null) {
            view.showDeleteDialog();
        }
    }

    @Override
    public void subscribe() {
        if (ContextUtil.isValid(activity) && view != null) {
            view.onSubscribeClick();
        }
    }

    @Override
    public void cancelSubscribe() {
        if (ContextUtil.isValid(activity) && view != null) {
            view.onUnsubscribeClick();
        }
    }

    /**
     * Reports the product with a reason and extra info. On a "200" response the callback, if one
     * is given, receives null as its result. Any other code, or an error, leaves the callback
     * uncalled.
     */
    @Override
    public void submitReason(String reason, final String addinfo,
            final CallBack callBack) {
        C2C_productReportImpTask reportImpTask = new C2C_productReportImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if ("200".equals(response.code)) {
                    if (callBack != null) {
                        callBack.onResult(null);
                    }
                }
            }
        };

        reportImpTask.cpid = cpid;
        reportImpTask.reason = reason;
        reportImpTask.addinfo = addinfo;
        reportImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Calls onProductDeleted only on code "200"; other codes produce no view call here, and errors
     * are left to the base task.
     */
    @Override
    public void deleteProduct() {
        C2C_productDeleteImpTask productDeleteImpTask = new C2C_productDeleteImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isValid(activity) && view != null && response != null) {
                    if ("200".equals(response.code)) {
                        view.onProductDeleted();
                    }
                }
            }
        };
        productDeleteImpTask.cpid = cpid;
        productDeleteImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * commentId is final so that the success callback can tell the view which comment was deleted.
     * It is sent as ccid.
     */
    @Override
    public void deleteComment(final String commentId) {
        C2C_commentDeleteImpTask commentDeleteImpTask = new C2C_commentDeleteImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isValid(activity) && view != null && response != null) {
                    if ("200".equals(response.code)) {
                        view.onCommentDeleted(commentId);
                    }
                }
            }
        };

        commentDeleteImpTask.ccid = commentId;
        commentDeleteImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Unlike deleteComment, success reports the comment to the view whatever the response code.
     */
    @Override
    public void reportComment(final String commentId) {
        C2C_commentReportImpTask commentReportImpTask = new C2C_commentReportImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isValid(activity) && view != null) {
                    view.onCommentReported(commentId);
                }
            }
        };

        commentReportImpTask.ccid = commentId;
        commentReportImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * onFavChanged fires only on code "200"; errors are left to the base task because onError is
     * not overridden.
     */
    @Override
    public void favProduct() {
        C2C_productFavImpTask productFavImpTask = new C2C_productFavImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isValid(activity) && view != null && response != null) {
                    if ("200".equals(response.code)) {
                        view.onFavChanged();
                    }
                }
            };
        };

        productFavImpTask.cpid = cpid;
        productFavImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Success is silent. Only a non-"200" code or a request error calls onPraiseFailed, so a
     * successful up produces no view call.
     */
    @Override
    public void upProduct() {
        C2C_productUpImpTask productUpImpTask = new C2C_productUpImpTask(
                activity) {
            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isValid(activity) && view != null && response != null) {
                    if (!"200".equals(response.code)) {

                        view.onPraiseFailed();
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);

                if (ContextUtil.isValid(activity) && view != null) {
                    view.onPraiseFailed();
                }
            }
        };

        // The request runs without the loading indicator. An error still reaches onPraiseFailed.
        productUpImpTask.setShowLoading(false);
        productUpImpTask.cpid = cpid;
        productUpImpTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Sends a rating as a comment of type "2". The float is turned into text by string
     * concatenation, so 4.5f becomes "4.5" and 4f becomes "4.0". The result reaches
     * onRatingCreated when it is non-null.
     */
    @Override
    public void createRating(final String tocid, String reuid, final float rating) {
        C2C_commentCreateImpTask commentCreateImpTask = new C2C_commentCreateImpTask(
                activity) {
            @Override
            protected void onSuccess(CommentBean response) {
                handleComment(response);
            }

            @Override
            protected String getGroup() {
                return getRequestGroup();
            }

            protected void handleComment(CommentBean bean) {
                if (ContextUtil.isValid(activity) && view != null && bean != null) {
                    view.onRatingCreated(bean);
                }
            }
        };

        commentCreateImpTask.cpid = cpid;
        commentCreateImpTask.type = "2";

        commentCreateImpTask.content = rating + "";
        commentCreateImpTask.excutePostRequest(CommentBean.class);
    }

    /**
     * Reloads with the loading indicator. Through loadDetail, a successful response also fetches
     * the recommendations again.
     */
    @Override
    public void reload() {
        loadDetail(true);
    }

    /**
     * Every task in this class reports getRequestGroup() as its group, so this one call passes the
     * tag shared by all requests this presenter started.
     */
    @Override
    public void cancel() {
        HttpUtils.cancelRequestsForTag(getRequestGroup());
    }
}
