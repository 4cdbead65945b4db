/*
 * Shows shipment tracking for one order in a vertical list. The order number comes from the
 * "number" extra, or from the "id" query parameter when the activity is opened by a URI whose host
 * is "express". The query type comes from the "type" extra, defaulting to 1. initView sets the
 * title, attaches the recycler view and sends one GET request. A response with code "200" fills
 * the adapter header with the response entity itself and its content with the entity's list. A
 * scroll listener keeps isAtTop up to date.
 */
package com.landario.app.product;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.R;
import com.landario.app.adapter.LogisticsAdapter;
import com.landario.app.bean.ExpressEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.ExpressOrderImpTask;
import com.landario.library.base.bean.BaseEntity;

import java.util.ArrayList;

public class LogisticsQueryActivity extends BaseImpActivity {
    RecyclerView recyclerView;
    /**
     * true 滚动到顶部
     */
    boolean isAtTop;

    /**
     * When true, requestExpress turns off the loading indicator. It starts as false, so the
     * indicator is shown.
     */
    boolean loadingDisabled;

    LinearLayoutManager layoutManager;

    private LogisticsAdapter adapter;
    private String orderNumber;
    private int queryType;

    /**
     * Creates the adapter that setupRecyclerView later attaches. initView depends on adapter being
     * non-null by then.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        orderNumber = getIntent().getStringExtra("number");

        Uri uri = getIntent().getData();
        // A matching URI overrides the "number" extra. A URI with any other host leaves the
        // extra's value in place.
        if (uri != null && "express".equals(uri.getHost())) {
            orderNumber = uri.getQueryParameter("id");
        }
        // Missing extra gives 1. requestExpress sends this as a string.
        queryType = getIntent().getIntExtra("type", 1);

        adapter = new LogisticsAdapter(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "查看物流");

        setupRecyclerView();
        requestExpress();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_logistices_query_layout;
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // isAtTop becomes true only when item 0 is fully visible and its view's Y is
                // exactly 0. Scrolled 5px down, item 0 is cut off, the first fully visible index
                // becomes 1, and isAtTop is false.
                final int firstCompIndex = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (firstCompIndex == 0) {
                    // The first attached child. When the first fully visible position is 0, this
                    // is expected to be item 0's view.
                    View child = layoutManager.getChildAt(0);
                    if (child != null && child.getY() == 0) {
                        isAtTop = true;
                    } else {
                        isAtTop = false;
                    }
                } else {
                    isAtTop = false;
                }
            }
        });
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Builds a one-off task for each call, and its callbacks write straight into this activity's
     * adapter.
     */
    private void requestExpress() {
        ExpressOrderImpTask expressOrderImpTask = new ExpressOrderImpTask(this) {
            @Override
            protected void onSuccess(ExpressEntity entity) {
                ExpressEntity expressEntity = entity;

                showExpress(expressEntity);
            }

            @Override
            protected String getGroup() {
                return LogisticsQueryActivity.class.getSimpleName();
            }

            protected void showExpress(ExpressEntity expressEntity) {
                // A null response or any code other than "200" leaves the adapter's current rows
                // unchanged.
                if (expressEntity == null || !"200".equals(expressEntity.code)){
                    return;
                }
                // The header list holds just the single response entity, and its tracking entries
                // go to the content list.
                ArrayList expressEntityList = new ArrayList<>();
                expressEntityList.add(expressEntity);
                adapter.refreshHeaderList(expressEntityList);
                adapter.refreshContentList(expressEntity.list);
            }
        };

        expressOrderImpTask.orderid = orderNumber;
        // Concatenation turns the int into text, so the default 1 is sent as "1".
        expressOrderImpTask.type = queryType + "";
        expressOrderImpTask.setShowLoading(!loadingDisabled);
        expressOrderImpTask.excuteGetRequest(ExpressEntity.class);
    }

}
