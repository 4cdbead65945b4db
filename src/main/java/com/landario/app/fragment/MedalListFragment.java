/*
 * Lists a user's medals in a recycler view, one cell per returned entry. The user id comes from
 * the arguments in onCreate. onViewCreated loads with the loading indicator shown, and
 * pull-to-refresh reloads without it. Every successful response clears and rebuilds the whole cell
 * list, and canLoadMore returns false, so rows are never appended to an earlier response.
 */
package com.landario.app.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.app.bean.MedalEntity;
import com.landario.app.cell.UserMedalCell;
import com.landario.app.task.UserMedalsTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

public class MedalListFragment extends RVBaseFragment {

    private String userId;
    public static MedalListFragment newInstance(String userId){

        Bundle bundle = new Bundle();
        bundle.putString("id", userId);
        MedalListFragment fragment = new MedalListFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null){

            // userId stays null when no arguments were supplied, and the null is then sent as the
            // task's uid.
            userId = bundle.getString("id");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadMedals(true);
    }

    @Override
    public void onRefresh() {

        loadMedals(false);
    }

    @Override
    protected boolean canLoadMore() {
        return false;
    }

    /**
     * isShow only drives the task's loading indicator: it is true for the first load and false for
     * a refresh.
     */
    private void loadMedals(boolean isShow){

        UserMedalsTask medalsTask = new UserMedalsTask(getActivity()) {
            @Override
            protected void onSuccess(MedalEntity entity) {

                onMedalsLoaded(entity);
            }

            @Override
            protected String getGroup() {

                // Reuses the base class's group name, which is the same tag that onDestroyView
                // cancels by.
                return MedalListFragment.this.getGroupName();
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);

                // Ending the refresh here too means a failed pull-to-refresh also stops the
                // refresh state.
                if (refreshLayout != null){

                    refreshLayout.refreshComplete();
                }
            }

            protected void onMedalsLoaded(MedalEntity result){

                if (refreshLayout != null){

                    refreshLayout.refreshComplete();
                }

                // A null result or a non-"200" code keeps the previous cells. On success, cells
                // are cleared first, so an empty list gives an empty adapter rather than stale
                // rows.
                if (result != null && "200".equals(result.code)){

                    cells.clear();
                    if(!Tools.isListEmpty(result.list))
                    {
                        for (MedalEntity.Data data : result.list)
                        {
                            UserMedalCell cell = new UserMedalCell(data);
                            // Each row's medals are labelled with that row's own title.
                            cell.setMedalTitle(data.title);
                            cells.add(cell);
                        }
                    }

                    adapter.setData(cells);
                }
            }
        };
        medalsTask.setShowLoading(isShow);
        // The uid must be set before excuteGetRequest so that the request targets this user.
        medalsTask.uid = userId;
        medalsTask.excuteGetRequest(MedalEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        HttpUtils.cancelRequestsForTag(getGroupName());
    }
}
