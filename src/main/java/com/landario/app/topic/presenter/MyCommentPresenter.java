/*
 * Loads pages of comments through CommentUserlistTask and reports them to a
 * MyCommentContract.View. Requests are grouped under the presenter's tag so that stop cancels
 * them. start triggers no load, so the first page comes only from an explicit loadComments call.
 */
package com.landario.app.topic.presenter;

import com.landario.app.bean.CommentsEntity;
import com.landario.app.topic.contract.MyCommentContract;
import com.landario.app.topic.task.CommentUserlistTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MyCommentPresenter implements MyCommentContract.Presenter
{
    private BaseActivity activity;
    private MyCommentContract.View view;

    public MyCommentPresenter(BaseActivity activity, MyCommentContract.View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag()
    {
        return getClass().getSimpleName();
    }

    @Override
    public void start()
    {

    }

    @Override
    public void loadComments(boolean isLoading, int page)
    {
        CommentUserlistTask task = new CommentUserlistTask(activity)
        {
            @Override
            protected void onSuccess(CommentsEntity entity)
            {
                deliverComments(entity);
            }

            @Override
            protected String getGroup()
            {
                return MyCommentPresenter.this.getTag();
            }

            protected void deliverComments(CommentsEntity entity)
            {
                // A null entity produces no view callback at all, unlike an error, which calls
                // onCommentsLoadFailed.
                if (entity != null && view != null)
                    view.showComments(entity);
            }

            @Override
            protected void onError(JSONObject error)
            {
                // The base handler runs first, then the view is told the load failed.
                super.onError(error);
                if (view != null)
                    view.onCommentsLoadFailed();
            }
        };
        // The page goes into pageNumber on this task, not into a page field as in the collection
        // task.
        task.pageNumber = page;
        task.setShowLoading(isLoading);
        task.excuteGetRequest(CommentsEntity.class);
    }

    @Override
    public void stop()
    {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
