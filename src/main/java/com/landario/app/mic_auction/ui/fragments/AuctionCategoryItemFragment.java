/*
 * Shows the sub-items of one auction category in a three-column grid, and opens the category
 * listing screen for a tapped item. newInstance stores the category bean in the arguments, and
 * onAttach reads it back. onCreate builds the grid manager and an adapter whose click handler
 * starts the listing activity. onCreateView supplies a bare RecyclerView, and onViewCreated then
 * attaches the manager and adapter and hands category.sub to the adapter. bindData therefore
 * relies on onAttach having found the bean, which only happens when the fragment was built through
 * newInstance.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.mic_auction.adapters.AuctionNodeListAdapter;
import com.landario.app.mic_auction.ui.activities.AuctionListCategoryActivity;
import com.landario.library.base.fragment.BaseFragment;

public class AuctionCategoryItemFragment extends BaseFragment {

    RecyclerView recyclerView;

    GridLayoutManager layoutManager;

    AuctionCategoryBean category;

    AuctionNodeListAdapter adapter;

    /**
     * The bean is stored serialized under "extra", the key onAttach reads, so it comes back
     * through the arguments when the fragment is recreated.
     */
    public static AuctionCategoryItemFragment newInstance(AuctionCategoryBean category) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra",category);
        AuctionCategoryItemFragment fragment = new AuctionCategoryItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if(args != null) {
            // If there are no arguments, category stays null, and bindData later reads
            // category.sub.
            category = (AuctionCategoryBean) args.getSerializable("extra");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A span count of 3 places three sub-items on each row.
        layoutManager = new GridLayoutManager(getContext(),3);
        adapter = new AuctionNodeListAdapter(getContext());
        adapter.setItemClickListener(new AuctionNodeListAdapter.OnAuctionItemClickListener() {
            @Override
            public void onItemClick(View view, AuctionCategoryBean itemData) {
                Intent intent = new Intent(getContext(), AuctionListCategoryActivity.class);
                // The tapped item's classid goes under "id" and the whole bean under "extra" for
                // the listing activity to read.
                intent.putExtra("id", itemData.classid);
                intent.putExtra("extra", itemData);
                startActivity(intent);
            }

        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast requires the root of the recycler_view layout to be a RecyclerView; that root
        // is returned directly as the fragment's view.
        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_view,null);
        // The bottom padding is 50 dp converted to pixels, for example 50 × 2.0 density = 100 px.
        recyclerView.setPadding(0,0,0, Math.round(LandaRioApplication.density*50));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The manager and adapter from onCreate are attached here, because the view they need
        // exists only after onCreateView.
        setupRecycler();
        bindData();
    }

    private void setupRecycler() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void bindData() {
        // The category's sub list replaces the adapter's content.
        adapter.refreshContentList(category.sub);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
