/*
 * Shows categories in a three-column staggered grid, with a search bar above it. onCreate inflates
 * the layout, binds the views, sets up the grid and then starts a hot-search request. When the
 * response has code "200" and a non-empty list, the adapter gets one placeholder header item
 * followed by that list. A scroll listener keeps atTop up to date, and CategoryLayout reads it
 * through canDrag to decide whether a drag may open AllSearchActivity; tapping the search bar
 * opens that same screen. Requests tagged with the class's simple name are cancelled in onDestroy.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.CategoryAdapter;
import com.landario.app.bean.NodeEntity;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.task.SearchHotTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CategoryLayout;
import com.landario.app.widget.DividerGridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseActivity implements View.OnClickListener,
        CategoryLayout.DragGestureInterface {

    @Bind(R.id.search_layout)
    LinearLayout searchLayout;

    @Bind(R.id.category_recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.parent_layout)
    CategoryLayout parentLayout;
    CategoryAdapter adapter;

    /**
     * Highest last-visible position seen in any column so far; it only ever increases.
     */
    private int lastVisiblePosition;

    /**
     * Starts true because a new grid shows its first item; after that it changes only when
     * scrolling comes to rest.
     */
    boolean atTop = true;

    DividerGridItemDecoration itemDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prepare();
        // The layout must be inflated before initViews, because ButterKnife.bind looks up the
        // views in it.
        setContentView(R.layout.wenwan_category_layout);
        initViews();
        // The request starts after initViews so that adapter is already set when showNodes runs.
        loadHotSearch();
    }

    private void initViews() {
        ButterKnife.bind(this);
        // Registering this activity lets CategoryLayout call canDrag and onDragTriggered.
        parentLayout.setGestureListener(this);
        searchLayout.setOnClickListener(this);
        // Three spans laid out vertically; the setOrientation call that follows sets the same
        // orientation again.
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3,
                StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        itemDecoration = new DividerGridItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CategoryAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Passing null lets the layout manager allocate the array, which holds one
                    // position per span, so three here.
                    int[] firsts = layoutManager.findFirstCompletelyVisibleItemPositions(null);

                    // Example: {0, 1, 2} sets atTop to true and returns at once; {4, 5, 3} has no
                    // 0, so atTop ends false. {3, 0, 1} sets false, then true, and returns.
                    for (int first : firsts) {
                        if (first == 0) {
                            atTop = true;
                            return;
                        } else {
                            atTop = false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] lastItems = layoutManager.findLastVisibleItemPositions(null);
                // Takes the maximum over all spans: for {7, 8, 6}, starting from 5,
                // lastVisiblePosition becomes 8.
                for (int lastItem : lastItems) {
                    if (lastItem > lastVisiblePosition) {
                        lastVisiblePosition = lastItem;
                    }
                }
            }
        });

        searchLayout.post(new Runnable() {
            @Override
            public void run() {
                // The runnable runs later, after the view is attached, so it checks the fields
                // first and returns if either is null.
                if (null == adapter || null == searchLayout) {
                    return;
                }

                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            }
        });
    }

    private void prepare() {
    }

    private void loadHotSearch() {
        SearchHotTask task = new SearchHotTask(this) {

            @Override
            protected void onSuccess(NodeEntity t) {
                showNodes(t);
            }

            @Override
            protected String getGroup() {
                // Same string as the tag passed to cancelRequestsForTag in onDestroy, so leaving
                // the screen cancels this request.
                return CategoryActivity.class.getSimpleName();
            }

            protected void showNodes(NodeEntity entity) {
                // A null entity, any code other than "200", or an empty list leaves the adapter
                // unchanged.
                if (entity != null && "200".equals(entity.code) && !Tools.isListEmpty(entity.list)) {

                    // One plain Object gives the adapter exactly one header entry; its content is
                    // not used here.
                    List<Object> hotFotPlaceHolder = new ArrayList<Object>();
                    hotFotPlaceHolder.add(new Object());
                    adapter.refreshHeaderList(hotFotPlaceHolder);

                    adapter.refreshContentList(entity.list);
                }
            }
        };

        task.setShowLoading(true);
        task.excuteNormalRequest(NodeEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_layout:
                Intent searchIntent = new Intent(this, AllSearchActivity.class);
                startActivity(searchIntent);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any hot-search request still pending for this screen's tag.
        HttpUtils.cancelRequestsForTag(CategoryActivity.class.getSimpleName());
    }

    @Override
    public boolean canDrag() {
        return atTop;
    }

    @Override
    public void onDragTriggered() {
        Intent searchIntent = new Intent(this, AllSearchActivity.class);
        startActivity(searchIntent);
    }
}
