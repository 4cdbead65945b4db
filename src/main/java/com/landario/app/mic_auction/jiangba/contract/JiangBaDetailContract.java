/*
 * Declares the contract between the micro-auction lot detail screen and its presenter. The
 * presenter loads the lot and its recommended products and carries out the user's actions on the
 * lot and its comments. The view is told of loaded data, failures and finished actions through
 * separate callbacks.
 */
package com.landario.app.mic_auction.jiangba.contract;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.RecommendProductEntity;
import com.landario.app.interf.CallBack;
import com.landario.library.base.BaseView;

/**
 * 微拍(将拍)详情: the detail fragment and its presenter.
 */
public interface JiangBaDetailContract {

    /**
     * Callbacks: the show methods receive loaded data, the Failed methods report failures, and the
     * remaining on methods report a finished action or a tapped menu entry. It extends BaseView.
     */
    interface View extends BaseView {

        void showDetail(MicAuctionBean auction);

        void onDetailLoadFailed();

        void onDetailUpdated(MicAuctionBean auctionBean);

        void showRecommendProducts(RecommendProductEntity recommendProducts);

        void onRecommendLoadFailed();

        void showMoreMenu();

        void showDeleteDialog();

        void onSubscribeClick();

        void onUnsubscribeClick();

        void onProductDeleted();

        void onFavChanged();

        void onPraiseSuccess();

        void onPraiseFailed();

        void onCommentCreated(CommentBean comment);

        void onCommentDeleted(String commentId);

        void onCommentReported(String commentId);

        void onRatingCreated(CommentBean comment);
    }

    /**
     * Operations the view calls. The isShowLoading argument of loadDetail and loadRecommend is the
     * view's choice of whether loading should be shown while the request runs. Comment and rating
     * calls pass the target comment id (tocid) and the replied user (reuid) as they stand.
     */
    interface Presenter {

        /**
         * Group of every request this presenter starts; cancel() stops them together.
         */
        String getRequestGroup();

        void loadDetail(boolean isShowLoading);

        void onDetailLoaded(MicAuctionBean bean);

        void loadRecommend(boolean isShowLoading);

        void createComment(String content, String tocid, String reuid, String pics);

        void createRating(String tocid, String reuid, float rating);

        void share();

        void delete();

        void subscribe();

        void cancelSubscribe();

        /**
         * Reports the lot; callBack hears only of a "200" answer.
         */
        void submitReason(String reason, String addinfo, CallBack callBack);

        void deleteProduct();

        void deleteComment(String commentId);

        void reportComment(String commentId);

        void favProduct();

        void upProduct();

        void reload();

        void cancel();
    }
}
