/*
 * Loads pages of collections and deletes collections, handing each result to a
 * CollectionListContract.View. Every request is an anonymous task whose getGroup returns this
 * presenter's tag, so stop can cancel all in-flight requests at once through
 * HttpUtils.cancelRequestsForTag. start loads page 1 with the loading indicator shown. Each
 * success and failure callback checks the view for null before calling it.
 */
package com.landario.app.topic.presenter;

import com.landario.app.bean.CollectionEntity;
import com.landario.app.task.CollectListImpTask;
import com.landario.app.task.TopicDelFavImpTask;
import com.landario.app.topic.contract.CollectionListContract;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class CollectionListPresenter implements CollectionListContract.Presenter
{
    private BaseActivity activity;
    private CollectionListContract.View view;

    public CollectionListPresenter(BaseActivity activity, CollectionListContract.View view)
    {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void loadCollectionPage(boolean isLoading, int page)
    {
        CollectListImpTask task = new CollectListImpTask(activity)
        {
            @Override
            protected void onSuccess(CollectionEntity entity)
            {
                deliverEntity(entity);
            }

            @Override
            protected String getGroup()
            {
                // Grouping by the presenter's tag is what lets stop find and cancel this request.
                return CollectionListPresenter.this.getTag();
            }

            protected void deliverEntity(CollectionEntity entity)
            {
                // A null entity is dropped silently, and neither the list nor the empty view is
                // shown.
                if (entity != null && view != null)
                    view.showCollectionList(entity);
            }

            @Override
            protected void onError(JSONObject error)
            {
                // The base handler runs first, then the view switches to its empty state.
                super.onError(error);
                if (view != null)
                    view.showEmptyView();
            }
        };
        // page is passed through unchecked; start uses 1 for the first page.
        task.page = page;
        task.setShowLoading(isLoading);
        task.excuteGetRequest(CollectionEntity.class);
    }

    @Override
    public void deleteCollections(String ids)
    {
        // There is no onError override, so a failed delete reaches only the base task and the view
        // gets no callback.
        TopicDelFavImpTask impTask = new TopicDelFavImpTask(activity)
        {
            @Override
            protected String getGroup()
            {
                return CollectionListPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(BaseEntity entity)
            {
                if (entity != null && view != null)
                    view.showDeleteResult(entity);
            }
        };
        // ids travels as one string in the POST, so how several ids are joined is left to the
        // caller.
        impTask.ids = ids;
        impTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    public String getTag()
    {
        // Uses the runtime class's simple name, "CollectionListPresenter" for this class. The
        // tasks call this same method, so their group always matches what stop cancels.
        return getClass().getSimpleName();
    }

    @Override
    public void start()
    {
        loadCollectionPage(true, 1);
    }

    @Override
    public void stop()
    {
        HttpUtils.cancelRequestsForTag(getTag());
    }
}
