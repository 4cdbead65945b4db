/*
 * Declares both halves of a topic detail screen. The presenter covers topic actions (load,
 * refresh, praise, vote, collect, report, delete, operate) and comment actions (page, create, top,
 * praise, report, delete) plus image uploads with their token. The view has a callback for each
 * outcome, and comment loading has separate failure and no-data callbacks.
 */
package com.landario.app.topic.contract;

import com.landario.app.bean.CollectEntity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.holder.CommentHolder;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.BaseView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;

/**
 * Several calls pass the element that started them, and the matching result takes that same type
 * back. Examples are voteTopic and showVoteResult, focusUser and showFocusResult, collectTopic and
 * showCollectResult, and praiseComment and showCommentPraiseResult. These arguments have to stay
 * in pairs so the result can update that element.
 */
public interface TopicDetailContract {

    interface View extends BaseView {

        void onCommentsLoadFailed();

        void showComments(CommentsEntity commentsEntity);

        void showCommentReplyResult(CommentBean commentBean, String tocid);

        void onImageUploaded(String uploadKey);

        void onCommentTopped();

        void showUploadToken(QiNiuTokenEntity qiniuToken);

        void showNoData();

        void showReportResult(BaseEntity baseEntity);

        void showPraiseResult(TopicPraiseEntity praiseEntity);

        /**
         * The cid string has the same form as the one given to deleteComment.
         */
        void showCommentDeleteResult(BaseEntity baseEntity, String cid);

        void showVoteResult(VoteEntity voteEntity, PraiseFloor floor);

        /**
         * The fully qualified name is needed because the nested interface View hides
         * android.view.View inside this contract.
         */
        void showFocusResult(FocusEntity focusEntity, android.view.View focusView);

        void showCommentPraiseResult(BaseEntity baseEntity, CommentHolder commentHolder, CommentsFloor commentsFloor);

        /**
         * Fed by loadDeleteReasons. deleteTopic then takes a reason as a plain string.
         */
        void showDeleteReasons(DelReasonEntity delReasonEntity);

        /**
         * Praise has its own failure callback, separate from showPraiseResult.
         */
        void onPraiseFailed();

        void showDeleteResult(BaseEntity baseEntity);

        /**
         * act is a string of the same form that operateTopic takes.
         */
        void showOperateResult(BaseEntity baseEntity, String act);

        /**
         * MenuBean here is the same type that collectTopic and showMenu take.
         */
        void showCollectResult(CollectEntity collectEntity, MenuBean bean);

        void showActionResult(BaseEntity baseEntity);

        void showMenu(MenuBean bean);

        void showTopicDetail(TopicBean topicBean);
    }

    interface Presenter extends BasePresenter {

        void deleteComment(boolean showLoading, String cid);

        void uploadImage(String path);

        void deleteTopic(boolean showLoading, String reason);

        void reportTopic(boolean showLoading, String reason, String addinfo);

        /**
         * The view passed here is a platform view, also fully qualified because of the nested View
         * interface, and showFocusResult takes one back.
         */
        void focusUser(String userId, android.view.View focusView);

        /**
         * act also comes back through showOperateResult.
         */
        void operateTopic(String act, String reason);

        void loadDeleteReasons();

        void loadCommentPage(boolean showLoading, int page);

        void refreshTopic(boolean showLoading);

        /**
         * A non-empty tocid makes it a reply, and tocid comes back to the view.
         */
        void createComment(String pics, String content, String reuid, String tocid, String recid);

        void loadUploadToken(boolean showLoading);

        /**
         * Both the holder and the floor are needed for showCommentPraiseResult.
         */
        void praiseComment(CommentHolder holder, CommentsFloor floor);

        void voteTopic(VoteBean bean, PraiseFloor floor);

        void topComment(boolean showLoading, String cid);

        void loadTopicDetail(boolean showLoading);

        void reportComment(boolean showLoading, String cid);

        void praiseTopic(boolean showLoading);

        /**
         * The MenuBean passed here is the type showCollectResult receives.
         */
        void collectTopic(boolean showLoading, MenuBean bean);

        void loadRecordDetail(boolean showLoading);
    }
}
