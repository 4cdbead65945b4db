/*
 * Lists auction categories and hands a picked one back to the caller. A categoryId of "0" shows
 * the top level; any other id shows the children of one parent. initView fills the list from the
 * passed bean's sub list, or loads it through WeipaiCategoryTask when that list is empty. A
 * top-level pick opens this same screen for the child with request code 8. A child-level pick
 * returns result 1000, and onActivityResult forwards it up the chain.
 */
package com.landario.app.mic_auction.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.mic_auction.adapters.AuctionCategoryAdapter;
import com.landario.app.mic_auction.task.WeipaiCategoryTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

/**
 * Auction Category
 */
public class AuctionCategoryActivity extends BaseImpActivity {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    AuctionCategoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    private AuctionCategoryBean category;
    private String categoryId;
    private String title = "分类";
    /**
     * A value of "true" turns on adapter selection; null from a missing extra acts like any other
     * non-"true" value.
     */
    private String allowSelect = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        String wwmTitle = getIntent().getStringExtra("wwm_title");
        if (!TextUtils.isEmpty(wwmTitle)) title = wwmTitle;
        categoryId = getIntent().getStringExtra("id");
        // A missing or empty id means top level, "0". That value decides the adapter mode, the
        // click behavior and which response list is shown.
        if (TextUtils.isEmpty(categoryId)) categoryId = "0";
        category = (AuctionCategoryBean) getIntent().getSerializableExtra("data");
        allowSelect = getIntent().getStringExtra("allowSelect");
        // At a child level the title comes from the parent bean, or the fixed text if it is
        // absent, so wwm_title only takes effect at top level.
        if (!"0".equals(categoryId)) {
            title = category != null ? category.name : "分类";
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_category_recycler_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
                R.color.color_323232, title);
        ButterKnife.bind(this);
        adapter = new AuctionCategoryAdapter(this, "", "0".equals(categoryId));
        adapter.setItemClickListener(new AuctionCategoryAdapter.AuctionCategoryItemClickListener() {

            @Override
            public void onItemClick(View view, AuctionCategoryBean item) {
                category = item;
                Intent i = new Intent();
                i.putExtra("data", category);
                // At top level, clicking an item with allowSelect opens a child screen with
                // id=item.classid and allowSelect "true"; an item without it does nothing. At a
                // child level every click returns the item with code 1000.
                if ("0".equals(categoryId)) {
                    if (item.allowSelect) {
                        i.setClass(AuctionCategoryActivity.this,
                                AuctionCategoryActivity.class);
                        i.putExtra("id", category.classid);
                        i.putExtra("allowSelect", "true");
                        startActivityForResult(i, 8);
                    }
                } else {
                    setResult(1000, i);
                    finish();
                }
            }
        });
        adapter.setShowArrow(true);
        if ("true".equals(allowSelect)) {
            adapter.setSelectionEnabled(true);
        }
        initRecycler();

        // A passed parent with a non-empty sub list is shown directly with no request; otherwise
        // the list is loaded for categoryId.
        if (category != null && !Tools.isListEmpty(category.sub)) {
            adapter.refreshContentList(category.sub);
        } else {
            loadCategories();
        }
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    private void loadCategories() {
        WeipaiCategoryTask task = new WeipaiCategoryTask(this) {
            @Override
            protected void onSuccess(AuctionCategoryEntity baseEntity) {
                handleEntity(baseEntity);
            }

            @Override
            protected String getGroup() {
                return AuctionCategoryActivity.class.getName();
            }

            protected void handleEntity(AuctionCategoryEntity entity) {
                // The response may arrive after the screen is gone, so the views are touched only
                // while the activity is still alive.
                if (ContextUtil.isActivityAlive(AuctionCategoryActivity.this)) showCategories(entity);
            }
        };
        task.classId = categoryId;
        task.excuteGetRequest(AuctionCategoryEntity.class);
    }

    private void showCategories(AuctionCategoryEntity entity) {
        // Only code "200" counts as success. A null entity or any other code hides the list and
        // shows the empty layout with its message.
        if (entity != null && "200".equals(entity.code)) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            if ("0".equals(categoryId)) {
                adapter.refreshContentList(entity.list);
            } else if (!Tools.isListEmpty(entity.list)) {
                // At a child level the response's first entry is taken as the parent and its sub
                // list is shown. An empty list leaves the adapter content unchanged.
                adapter.refreshContentList(entity.list.get(0).sub);
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText("暂无数据呦");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that returned data has this level's category added under "extra" and is
        // passed up with code 1000, then this screen closes. The resultCode is not checked.
        if (8 == requestCode && data != null) {
            data.putExtra("extra", category);
            setResult(1000, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequestsForTag(AuctionCategoryActivity.class.getName());
    }
}
