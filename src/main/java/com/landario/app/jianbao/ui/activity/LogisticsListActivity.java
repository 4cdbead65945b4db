/*
 * Shows the tracking history of one waybill. The number and carrier come from intent extras,
 * initView sets up the list and calls requestExpress, and the ExpressGetTask reply fills the
 * adapter's header with the shipment and its content with the entity's list. The task's group and
 * the tag cancelled in onDestroy are the same string.
 */
package com.landario.app.jianbao.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.landario.app.R;
import com.landario.app.adapter.LogisticsAdapter;
import com.landario.app.bean.ExpressEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.ExpressGetTask;
import com.landario.library.base.network.HttpUtils;

import java.util.ArrayList;

/**
 * 按运单号查看物流：number为运单号，extra为物流信息（返回没有时显示）
 */
public class LogisticsListActivity extends BaseImpActivity {

    RecyclerView recyclerView;

    private LogisticsAdapter adapter;
    private String number;
    private String logistics;

    @Override
    protected void initData(Bundle savedInstanceState) {
        number = getIntent().getStringExtra("number");
        // The carrier passed in is only a fallback for a reply that has none.
        logistics = getIntent().getStringExtra("extra");
        adapter = new LogisticsAdapter(this);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_logistices_query_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "查看物流");
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        requestExpress();
    }

    private void requestExpress() {
        ExpressGetTask task = new ExpressGetTask(this) {
            @Override
            protected void onSuccess(ExpressEntity entity) {
                // A null reply or any code other than "200" returns early and leaves the adapter
                // as it was.
                if (entity == null || !"200".equals(entity.code)) {
                    return;
                }
                // Empty reply fields are filled from the intent, so the header still shows the
                // carrier and number the caller passed.
                if (TextUtils.isEmpty(entity.logistics)) {
                    entity.logistics = logistics;
                }
                if (TextUtils.isEmpty(entity.number)) {
                    entity.number = number;
                }
                // The header takes a list, so the single entity is wrapped in a one-item list.
                ArrayList<ExpressEntity> head = new ArrayList<>();
                head.add(entity);
                adapter.refreshHeaderList(head);
                adapter.refreshContentList(entity.list);
            }

            @Override
            protected String getGroup() {
                return LogisticsListActivity.class.getSimpleName();
            }
        };
        task.number = number;
        task.setShowLoading(true);
        task.excuteNormalRequest(ExpressEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels requests tagged with the name getGroup returns, which includes the express
        // request started here.
        HttpUtils.cancelRequestsForTag(LogisticsListActivity.class.getSimpleName());
    }
}
