/*
 * Loads MidierRecordListEntity lists and publishes topics that carry a midier, reporting to a
 * SelectMidierContract.View. loadMidierRecords hands a non-null entity to showMidierRecords and
 * turns errors into showEmptyView. publishTopicWithMidier fills a TopicCreateImpTask the same way
 * NewPublishTopicPresenter does, but without the share field. Requests are grouped by this
 * presenter's tag so stop cancels them, and start loads nothing.
 */
package com.landario.app.topic.presenter;

import com.landario.app.bean.TopicBean;
import com.landario.app.task.TopicCreateImpTask;
import com.landario.app.topic.contract.SelectMidierContract;
import com.landario.app.topic.modle.MidierRecordListEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.task.MidierRecodListTask;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class SelectMidierPresenter implements SelectMidierContract.Presenter
{
    private BaseActivity activity;
    private SelectMidierContract.View view;

    public SelectMidierPresenter(BaseActivity activity, SelectMidierContract.View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public String getTag()
    {
        // The runtime class's simple name is the group every task here reports, so stop cancels
        // exactly these requests.
        return getClass().getSimpleName();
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
    public void loadMidierRecords(boolean isLoading)
    {
        MidierRecodListTask task = new MidierRecodListTask(activity)
        {
            @Override
            protected void onSuccess(MidierRecordListEntity entity)
            {
                deliverRecords(entity);
            }

            @Override
            protected String getGroup()
            {
                return SelectMidierPresenter.this.getTag();
            }

            protected void deliverRecords(MidierRecordListEntity entity)
            {
                // A null entity is dropped silently, and neither the records nor the empty view is
                // shown.
                if (entity != null && view != null)
                    view.showMidierRecords(entity);
            }

            @Override
            protected void onError(JSONObject error)
            {
                // The base handler runs first, then the view shows its empty state.
                super.onError(error);
                if (view != null)
                    view.showEmptyView();
            }
        };
        // isLoading only controls the loading indicator; this request takes no page or other
        // parameters.
        task.setShowLoading(isLoading);
        task.excuteGetRequest(MidierRecordListEntity.class);
    }

    @Override
    public void publishTopicWithMidier(boolean isLoading, TopicPublishEntity entity)
    {
        TopicCreateImpTask task = new TopicCreateImpTask(activity)
        {
            @Override
            protected void onSuccess(TopicBean entity)
            {
                deliverBean(entity);
            }

            @Override
            protected String getGroup()
            {
                return SelectMidierPresenter.this.getTag();
            }

            protected void deliverBean(TopicBean bean)
            {
                // The result goes to showPublishResult even when bean is null. There is no onError
                // override, so failures reach only the base task.
                if (view != null)
                    view.showPublishResult(bean);
            }
        };
        task.setShowLoading(isLoading);
        // type is sent as a string, built by appending the entity's type to an empty string.
        task.type = "" + entity.type;
        task.tid = entity.tid;
        task.title = entity.title;
        task.content = entity.content;
        // This mid stays only when subject is null, because the subject block overwrites both mid
        // and ttid.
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
        // Unlike publishTopic in NewPublishTopicPresenter, share is not set here even when
        // entity.shareWeibo is true.
        task.orderid = entity.orderId;
        task.from = entity.from;
        // The POST is sent at once, so all task fields must be assigned before this call.
        task.excutePostRequest(TopicBean.class);

    }
}
