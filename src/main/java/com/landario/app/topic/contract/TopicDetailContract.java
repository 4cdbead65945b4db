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
 * showCollectResult, and replyToComment and showCommentActionResult. These arguments have to stay
 * in pairs so the result can update that element.
 */
public interface TopicDetailContract {

    interface View extends BaseView {

        void hideLoading();

        void showComments(CommentsEntity commentsEntity);

        void showCommentReplyResult(CommentBean commentBean, String type);

        void showToast(String string);

        void showRefreshComplete();

        void showUploadToken(QiNiuTokenEntity qiniuToken);

        void showNoData();

        void showFollowResult(BaseEntity baseEntity);

        void showPraiseResult(TopicPraiseEntity praiseEntity);

        void showActionResultWithMessage(BaseEntity baseEntity, String message);

        void showVoteResult(VoteEntity temp, PraiseFloor voteIcon);

        /**
         * android.view.View is fully qualified because the nested interface is itself named View.
         */
        void showFocusResult(FocusEntity focusEntity, android.view.View voteIcon);

        void showCommentActionResult(BaseEntity baseEntity, CommentHolder commentHolder, CommentsFloor commentsFloor);

        void showDeleteReasons(DelReasonEntity delReasonEntity);

        void showLoading();

        void showDeleteResult(BaseEntity baseEntity);

        void showDeleteResultWithMessage(BaseEntity baseEntity, String string);

        /**
         * Takes the same MenuBean type that collectTopic receives.
         */
        void showCollectResult(CollectEntity collectEntity, MenuBean bean);

        void showActionResult(BaseEntity baseEntity);

        void showMenu(MenuBean bean);

        void showTopicDetail(TopicBean topicBean);
    }

    interface Presenter extends BasePresenter {

        void likeTopic(boolean isAdd, String id);

        void loadTopicDetail(String id);

        void reportComment(boolean isComment, String replyId);

        void deleteComment(boolean isComment, String replyId, String commentId);

        void focusUser(String userId, android.view.View voteIcon);

        void commentTopic(String topicId, String content);

        void loadMore();

        void loadCommentPage(boolean needRefreshDetail, int page);

        void refreshTopic(boolean refresh);

        /**
         * Image paths and video paths are each passed as a single String.
         */
        void submitTopicEdit(String topicId, String title, String content, String imagePaths, String videoPaths);

        void toggleComments(boolean isComment);

        void replyToComment(CommentHolder holder, CommentsFloor commentsFloor);

        void voteTopic(VoteBean id, PraiseFloor praiseIcon);

        void praiseComment(boolean isComment, String message);

        void toggleFollow(boolean modeOfTopic);

        void followUser(boolean isReply, String userId);

        void refreshComments(boolean b);

        void collectTopic(boolean b, MenuBean bean);

        void toggleSubscribe(boolean firstLIke);
    }
}
