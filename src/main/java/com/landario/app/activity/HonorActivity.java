/*
 * Shows the user's avatar frames in a three-column grid, loaded once from a single request started
 * in initView. A successful non-empty list is padded with null entries up to a multiple of three
 * before it reaches the adapter. honorAdapter is created in initData and must exist before
 * initRecycler attaches it.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.HonorAdapter;
import com.landario.app.bean.HonorEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.HonorMyListImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DividerGridItemDecoration;
import com.landario.library.base.bean.BaseEntity;

/**
 * Description: 勋章
 */
public class HonorActivity extends BaseImpActivity {
    /**
     * 勋章列表
     */
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;


    HonorAdapter honorAdapter;

    GridLayoutManager gridLayoutManager;

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_honor_layout;
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        honorAdapter = new HonorAdapter(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "我的头像框");
        // Binding fills recyclerView, which initRecycler uses right after.
        ButterKnife.bind(this);
        initRecycler();
        loadHonors();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        // Three columns, matching the padding in handleHonors.
        gridLayoutManager = new GridLayoutManager(this, 3);
        DividerGridItemDecoration dividerGridItemDecoration =
                new DividerGridItemDecoration(HonorActivity.this);
        recyclerView.addItemDecoration(dividerGridItemDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(honorAdapter);
    }


    @Override
    protected void onResume() {
        // Nothing is reloaded here; the list loads only once from initView.
        super.onResume();
    }

    /**
     * 加载勋章列表
     */
    private void loadHonors() {
        new HonorMyListImpTask(HonorActivity.this) {
            @Override
            protected void onSuccess(final HonorEntity entity) {
                handleHonors(entity);
            }

            @Override
            protected String getGroup() {
                return HonorActivity.class.getSimpleName();
            }

            protected void handleHonors(HonorEntity honorEntity) {
                // A null entity, a code other than "200" or an empty list leaves the adapter
                // unchanged.
                if (honorEntity != null && "200".equals(honorEntity.code)
                        && !Tools.isListEmpty(honorEntity.list)) {
                    //不足标准数量，自动填充
                    int size = honorEntity.list.size();
                    // For example, 7 honors give 7 % 3 = 1, so 2 null entries are added to make 9.
                    // With 6 honors none are added. The null entries are passed to the adapter as
                    // items.
                    if (size % 3 > 0) {
                        int autoAddCount = 3 - size % 3;
                        for (int i = 0; i < autoAddCount; i++) {
                            honorEntity.list.add(null);
                        }
                    }
                    honorAdapter.refreshContentList(honorEntity.list);
                }
            }
        }.excuteGetRequest(HonorEntity.class);
    }
}
