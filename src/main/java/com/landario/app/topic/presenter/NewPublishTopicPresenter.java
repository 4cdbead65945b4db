/*
 * Fetches an upload token and posts new topics, reporting each result to a
 * NewPublishTopicContract.View. requestUploadToken passes the publish flag unchanged to
 * showUploadToken, so the view decides on receipt whether to go on and publish. publishTopic
 * copies fields from a TopicPublishEntity into a TopicCreateImpTask and posts it. Both tasks are
 * grouped under the class name, so stop cancels them.
 */
package com.landario.app.topic.presenter;

import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.TopicCreateImpTask;
import com.landario.app.topic.contract.NewPublishTopicContract;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class NewPublishTopicPresenter implements NewPublishTopicContract.Presenter
{
    BaseActivity activity;
    NewPublishTopicContract.View view;

    public NewPublishTopicPresenter(BaseActivity activity, NewPublishTopicContract.View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag()
    {
        // Uses the class literal rather than getClass, so even a subclass groups and cancels its
        // requests under "NewPublishTopicPresenter".
        return NewPublishTopicPresenter.class.getSimpleName();
    }

    @Override
    public void start()
    {

    }

    @Override
    public void stop()
    {
        HttpUtils.cancelRequestsForTag(getTag());
    }

    @Override
    public void requestUploadToken(final boolean publish)
    {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(activity) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                deliverToken(entity);
            }

            @Override
            protected String getGroup() {
                return NewPublishTopicPresenter.this.getTag();
            }

            protected void deliverToken(QiNiuTokenEntity entity) {
                // Unlike the list presenters, a null token entity is still passed on to the view.
                if (view != null)
                    view.showUploadToken(entity,publish);
            }

            @Override
            protected void onError(JSONObject error) {
                // Only the base handler runs, and the view is not told that the token request
                // failed.
                super.onError(error);
            }
        };
        // The token fetch never shows the loading indicator, whatever the caller wants.
        task.setShowLoading(false);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    @Override
    public void publishTopic(boolean isLoading, TopicPublishEntity entity)
    {
        // There is no onError override, so a failed publish reaches only the base task and the
        // view is not called.
        TopicCreateImpTask task = new TopicCreateImpTask(activity) {
            @Override
            protected void onSuccess(TopicBean entity) {
                deliverBean(entity);
            }

            @Override
            protected String getGroup() {
                return NewPublishTopicPresenter.this.getTag();
            }

            protected void deliverBean(TopicBean bean) {
                if (view != null) {
                    view.showPublishResult(bean);
                }
            }
        };
        task.setShowLoading(isLoading);
        // type is sent as a string, built by appending the entity's type to an empty string.
        task.type=""+entity.type;
        task.tid = entity.tid;
        task.title = entity.title;
        task.content = entity.content;
        // The midier's mid survives only when no subject is set, because the subject block below
        // overwrites it.
        if (entity.midier != null)
            task.mid = entity.midier.mid;
        // a transformation's own mid and ttid take precedence
        if (entity.subject != null) {
            task.mid = entity.subject.mid;
            task.ttid = entity.subject.ttid;
        }
        task.options = entity.options;
        task.location = entity.location;
        task.coordinate = entity.coordinate;
        task.mention = entity.mention;
        task.pics = entity.pics;
        // Only the weibo share is expressed; when shareWeibo is false, share is left unset.
        if (entity.shareWeibo)
            task.share = "weibo";
        task.orderid = entity.orderId;
        task.from = entity.from;
        // The POST is sent at once, so every task field must be assigned before this call.
        task.excutePostRequest(TopicBean.class);
    }
}
