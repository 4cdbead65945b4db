/*
 * Shows the user's saved addresses in a vertical list with pull-to-refresh, optionally in a select
 * mode that marks the address whose id came in the launching intent. initData reads the intent
 * extras first, and initView then builds the adapter from them, binds the views, wires the refresh
 * frame and the list, and starts the first load. A scroll listener sets canRefresh, which the
 * refresh handler reads, so a pull only starts when the list rests at its top. Each load runs an
 * AddressListsImpTask whose callbacks end the refresh, clear refreshing and fill the adapter;
 * returning from the address editor with data triggers a refresh.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.AddressListAdapter;
import com.landario.app.bean.AddressListEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.AddressListsImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import org.json.JSONObject;

public class AddressListActivity extends BaseImpActivity {

    @Bind(R.id.address_recycler_view) RecyclerView recyclerView;
    @Bind(R.id.address_ptr_frame_layout) PtrClassicFrameLayout ptrFrameLayout;
    @Bind(R.id.address_create_new_text) TextView createNewText;
    @Bind(R.id.empty_text) TextView emptyText;

    AddressListAdapter adapter;
    LinearLayoutManager layoutManager;

    /**
     * Passed to the adapter as its select mode; false when the intent carries no need_address
     * extra.
     */
    private boolean needAddress;
    private String addressId;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Written by the scroll listener and returned by checkCanDoRefresh; it starts true so a pull
     * works before any scroll has happened.
     */
    private boolean canRefresh = true;
    /**
     * True while a pull-started load runs; loadAddressList reads it to decide whether the task
     * shows its loading indicator.
     */
    private boolean refreshing = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Removing before adding keeps the listener from being registered twice when it is already
        // attached.
        if (recyclerView != null && scrollListener != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (recyclerView != null) {
            // Detached while stopped; onStart adds it back.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        needAddress = getIntent().getBooleanExtra("need_address", false);
        addressId = getIntent().getStringExtra("address_id");
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,
                R.drawable.icon_base_back_black, R.color.color_323232, getString(R.string.usr_address));
        adapter = new AddressListAdapter(this);
        adapter.setSelectMode(needAddress);
        adapter.setCurrentId(addressId);
        // The bound fields are null until this call, so it must run before the setup methods and
        // the click listener below use them.
        ButterKnife.bind(this);
        createNewText.setOnClickListener(this);
        setupPtrFrame();
        setupRecyclerView();

        // The first load runs with refreshing still false, so the task shows its loading
        // indicator.
        loadAddressList();
    }

    private void setupPtrFrame() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Set before loading so that loadAddressList turns the loading indicator off for
                // this request.
                refreshing = true;
                loadAddressList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The flag is only re-evaluated once scrolling stops, so it keeps its last value
                // during a drag or fling.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // pull-to-refresh is only allowed while the first item sits at its top offset
                    if (layoutManager.findFirstVisibleItemPosition() == 0) {
                        View view = layoutManager.getChildAt(0);
                        // This is the expected top offset of the first row, 10 scaled by screen
                        // density; for example, density 2.0 gives 20.
                        int padding = Math.round(10f * LandaRioApplication.density);
                        // The first row counts as at the top only when its y equals that offset
                        // exactly. A partly scrolled first row, or no child at all, disables
                        // refresh.
                        if (view != null && view.getY() == padding) {
                            canRefresh = true;
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_address_list_layout;
    }

    private void loadAddressList() {
        AddressListsImpTask task = new AddressListsImpTask(this) {

            @Override
            protected void onSuccess(AddressListEntity rootEntity) {
                AddressListEntity entity = rootEntity;
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return AddressListActivity.class.getSimpleName();
            }

            protected void handleResult(AddressListEntity entity) {
                // The refresh ends and the flag clears before the result is checked, so a null or
                // non-200 response also stops the refresh header.
                ptrFrameLayout.refreshComplete();
                refreshing = false;
                // Only a code of "200" replaces the list contents; any other result leaves the
                // current items and the empty text as they were.
                if (entity != null && "200".equals(entity.code)) {
                    adapter.refreshContentList(entity.list);
                    // The empty text is shown only when Tools.isListEmpty reports the new list
                    // empty, and hidden otherwise.
                    if (Tools.isListEmpty(entity.list)) {
                        emptyText.setVisibility(View.VISIBLE);
                    } else {
                        emptyText.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onError(JSONObject obj) {
                super.onError(obj);
                // This repeats handleResult's cleanup so a failed request does not leave the frame
                // refreshing.
                ptrFrameLayout.refreshComplete();
                refreshing = false;
            }
        };
        // Must be set before the request runs: a user-started pull has set refreshing, so the task
        // shows no loading indicator.
        task.setShowLoading(!refreshing);
        task.excuteGetRequest(AddressListEntity.class);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_create_new_text:
                // Request code 13 is matched in onActivityResult to reload the list when the
                // editor closes.
                startActivityForResult(new Intent(this, AddOrUpdateAddressActivity.class),
                        13);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 13
            || requestCode == 14) {
            // The list reloads only when the finished activity returned data; the result code is
            // not checked.
            if (data != null && ptrFrameLayout != null)
            ptrFrameLayout.autoRefresh();
        }
    }
}
