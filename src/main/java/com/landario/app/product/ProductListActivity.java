/*
 * Shows one product series as a two-column staggered grid and reloads it through pull-to-refresh
 * every time the screen resumes. The series id comes from the "id" intent extra or, for a link
 * whose host is "market", from that link's id query parameter. Each refresh sends a list request;
 * its success handler closes the refresh header, sets the title from the response, fills the
 * adapter's header rows and product rows, and shows the next series name in the right title text.
 * The scroll listener keeps atTop current, and the refresh handler reads it to decide whether a
 * pull may start.
 */
package com.landario.app.product;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ProductListAdapter;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.ProductListEntity;
import com.landario.app.bean.ProductScreeningBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.MarketListsImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class ProductListActivity extends BaseImpActivity {

    ProductListAdapter adapter;

    PtrClassicFrameLayout refreshLayout;

    RecyclerView recyclerView;

    StaggeredGridLayoutManager layoutManager;

    /**
     * True while a column's first fully visible item is position 0; checkCanDoRefresh returns it,
     * so a pull only starts a refresh from the top. It starts true, so the autoRefresh in onResume
     * can begin before any scrolling.
     */
    boolean atTop = true;

    private String seriesId;

    /**
     * Set from the last successful response that carried a next series; onClick reads its seriesid
     * when the right title text is tapped.
     */
    ProductScreeningBean nextSeries;

    private ImageView toTopImage;

    /**
     * Highest last-visible position reported by any column, updated in onScrolled; it only ever
     * grows.
     */
    private int lastVisiblePosition;

    /**
     * Set true in onRefreshBegin before the request and cleared in both onSuccess and onError, so
     * the request knows the refresh header is already showing progress.
     */
    private boolean loading = false;

    @Override
    protected void initData(Bundle bundle) {
        // The "id" extra is what the next-series button in onClick passes; a link with host
        // "market" overrides it below.
        seriesId = getIntent().getStringExtra("id");
        Uri uri = getIntent().getData();
        if (uri != null) {
            if ("market".equals(uri.getHost())) {
                seriesId = uri.getQueryParameter("id");
            }
        }
        // Created here and attached to the list in setupRecyclerView.
        adapter = new ProductListAdapter(this);

    }

    @Override
    protected void initView() {
        // The title text set here is replaced by the series name once a response arrives.
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
                R.color.color_323232, "商品");
        // Clicks on rightText go to onClick, which opens the next series.
        rightText.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        toTopImage = (ImageView) findViewById(R.id.to_top_img);
        toTopImage.setOnClickListener(this);
        setupRefresh();
        setupRecyclerView();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_product_list_layout;
    }

    @Override
    protected void onTitleDoubleClick(View view) {
        if(recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    private void setupRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags are not taken as pulls, so sideways swipes on the grid do not trigger a
        // refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        // Both a manual pull and autoRefresh end up in onRefreshBegin; the request callbacks call
        // refreshComplete to close the header again.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loading = true;
                requestProducts();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content,
                             View header) {
                return atTop;
            }
        });
    }

    private void setupRecyclerView() {
        // Two spans, so every position query below returns one entry per column.
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL
        );
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int[] positions = new int[2];
                // One slot per column. For example, if column 0 fully shows item 10 first,
                // positions[0] is 10, which is above 8, so the button appears; scrolling back
                // until it shows item 4 hides it. Only column 0 decides this.
                positions = layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                if(null != positions){
                    toTopImage.setVisibility(positions[0] > 8 ? View.VISIBLE : View.GONE);
                }

                // Each non-zero entry sets false and the first 0 sets true and stops the loop. So
                // {1, 0} ends with atTop true, while {3, 2} ends false.
                for (int p : positions) {
                    if (p == 0) {
                        atTop = true;
                        break;
                    } else {
                        atTop = false;
                    }
                }

                // Passing null lets the layout manager allocate an array sized to the span count.
                int[] lastPositions = layoutManager.findLastVisibleItemPositions(null);
                for (int i : lastPositions) {
                    if (i > lastVisiblePosition) {
                        lastVisiblePosition = i;
                    }
                }
            }
        });
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void requestProducts() {
        // A new task is built for each refresh, and its callbacks close over the activity's views
        // and adapter.
        MarketListsImpTask task = new MarketListsImpTask(this) {
            @Override
            protected void onSuccess(ProductListEntity result) {
                handleResult(result);
            }

            @Override
            protected String getGroup() {
                return ProductListActivity.class.getSimpleName();
            }

            protected void handleResult(final ProductListEntity productListEntity) {
                // The header is closed and loading cleared before any checks. A null response or a
                // code other than "200" therefore ends the refresh but leaves the title and list
                // unchanged.
                refreshLayout.refreshComplete();
                loading = false;
                if (null != productListEntity) {
                    if ("200".equals(productListEntity.code)) {
                        // Header rows are built in order: first the banner, then the order tip.
                        ArrayList<Object> listObjects = new ArrayList<>();
                        if (null != productListEntity.banner) {
                            // The banner list is wrapped in one BannerEntity, so it becomes a
                            // single header row.
                            BannerEntity bannerEntity = new BannerEntity();
                            bannerEntity.list = productListEntity.banner;
                            listObjects.add(bannerEntity);
                        }

                        // 将商品列表页的title改为列表title
                        titleText.setText(productListEntity.name);

                        // Without a next series the right text is hidden, but nextSeries keeps any
                        // earlier value.
                        if (null != productListEntity.nextseries) {
                            nextSeries = productListEntity.nextseries;
                            rightText.setText(nextSeries.name);
                            rightText.setVisibility(View.VISIBLE);
                        } else {
                            rightText.setVisibility(View.GONE);
                        }

                        if (null != productListEntity.ordertip) {
                            listObjects.add(productListEntity.ordertip);
                        }
                        // The mode is set from status before the lists are handed over.
                        adapter.setMode(productListEntity.status);

                        // An empty header or product list skips the adapter call, so the
                        // previously shown rows stay in place instead of being cleared.
                        if (!Tools.isListEmpty(listObjects)) {
                            adapter.refreshHeaderList(listObjects);
                        }

                        if (!Tools.isListEmpty(productListEntity.list)) {
                            adapter.refreshContentList(productListEntity.list);
                        }

                    }
                }
            }

            @Override
            protected void onError(JSONObject message) {
                // The error path also closes the header and clears loading, so the next pull
                // behaves the same as after a success.
                super.onError(message);
                refreshLayout.refreshComplete();
                loading = false;
            }
        };
        task.seriesid = seriesId;
        // requestProducts is only called from onRefreshBegin, which sets loading first, so the
        // task is told not to show its own loading view.
        task.setShowLoading(!loading);
        task.excuteGetRequest(ProductListEntity.class);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Every resume, including a return from a next-series screen, starts a refresh through the
        // PtrHandler.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.to_top_img:
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
                break;
            case R.id.wenwan_right_title_text:
                // Starts a new instance of this screen on top of the current one; initData reads
                // the "id" extra.
                Intent intent = new Intent(this, ProductListActivity.class);
                intent.putExtra("id", nextSeries.seriesid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Slides the view up from the bottom edge of contentLayout while fading alpha from 0.1 to 1,
     * both over 400 ms, and makes it visible when the animation starts. For example, with
     * contentLayout 1000 px, a view 100 px tall and density 2, translationY goes from 1000 to 1000
     * - 100 - 80 = 820. The view must already be measured, or h is 0.
     */
    private void showWithAnimation(View view) {

        int h = view.getHeight();
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y,
                contentLayout.getHeight(),
                contentLayout.getHeight() - h - Math.round(
                        40 * LandaRioApplication.density));
        ObjectAnimator objectAlphaAnimator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.1f, 1f);
        objectAlphaAnimator.setDuration(400);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animator) {
                view.setVisibility(View.VISIBLE);
            }

            @Override public void onAnimationEnd(Animator animator) {

            }

            @Override public void onAnimationCancel(Animator animator) {

            }

            @Override public void onAnimationRepeat(Animator animator) {

            }
        });
        objectAnimator.setDuration(400);
        AnimatorSet set = new AnimatorSet();
        set.play(objectAnimator).with(objectAlphaAnimator);
        set.start();
    }
}
