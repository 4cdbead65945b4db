/*
 * Holds one search tab made of a filter fragment and an AuctionSearchListFragment, placed in two
 * child containers. On view creation it reuses both children if the child manager still has them;
 * otherwise it creates and adds fresh ones. A filter change passes the new sort to the list. A new
 * keyword, from setKeyword or search, resets the filter and asks the list to search. reLoadData
 * and scrollToTop just pass on to the list.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.fragment.MicAuctionFilterFragment;
import com.landario.app.search.ui.fragment.SearchFragment;

public class AuctionSearchTypeFragment extends SearchFragment implements MicAuctionFilterFragment.MicAuctionFilterListener {

    public static AuctionSearchTypeFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        AuctionSearchTypeFragment fragment = new AuctionSearchTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentManager fragmentManager;

    private MicAuctionFilterFragment filterFragment;
    private AuctionSearchListFragment listFragment;
    private String keyword;

    private String sortField = "default";
    private String sortOrder = "asc";
    private String filterCategory;

    private String type;

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            this.type = args.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The child manager is kept for the lookups in onViewCreated and for addFragment.
        fragmentManager = super.getChildFragmentManager();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.auction_search_type_fragment_layout, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Filter and list fragments kept by the child manager are reused; otherwise fresh ones are added.
        Fragment existingFilter = fragmentManager.findFragmentById(R.id.paiba_filter_replace_layout);
        Fragment existingList = fragmentManager.findFragmentById(R.id.paiba_fragment_replace_layout);
        // Both children must be present and of the right types to be reused; if either is missing,
        // new instances of both are added.
        if (existingFilter instanceof MicAuctionFilterFragment && existingList instanceof AuctionSearchListFragment) {
            filterFragment = (MicAuctionFilterFragment) existingFilter;
            listFragment = (AuctionSearchListFragment) existingList;
            filterFragment.setFilterListener(this);
        } else {
            listFragment = AuctionSearchListFragment.newInstance(type);
            filterFragment = MicAuctionFilterFragment.newInstance(false);
            filterFragment.setFilterListener(this);
            addFragment(filterFragment, R.id.paiba_filter_replace_layout);
            addFragment(listFragment, R.id.paiba_fragment_replace_layout);
        }
    }

    @Override
    public void onFilterChanged(String filed, String order, String keyword, String typeKeyword) {
        sortField = filed;
        sortOrder = order;
        filterCategory = keyword;

        if (listFragment != null) {
            listFragment.applySort(sortField, sortOrder);
        }
    }

    public void setKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // A repeated keyword is ignored, so searching for the same text twice loads the list only
        // once.
        if (keyword.equals(this.keyword)) {
            return;
        }

        this.keyword = keyword;
        if (filterFragment != null) {
            // The filter is reset before the list searches, so a new keyword starts from the
            // default filter state.
            filterFragment.resetFilter();
        }
        if (listFragment != null && listFragment.isAdded()) {
            listFragment.search(this.keyword, false, "");
        } else {
            // Without a list, or before its add has run (and so before its presenter exists), the
            // keyword is cleared, so the same keyword is accepted again once the list can load it.
            this.keyword = "";
        }
    }

    @Override
    public void reLoadData() {
        if (listFragment != null) {
            listFragment.reLoadData();
        }
    }

    @Override
    public void scrollToTop() {
        if (listFragment != null) {
            listFragment.scrollToTop();
        }
    }


    @Override
    public void search(String keyword, boolean fromTag, String entrance) {
        setKeyword(keyword);
    }

    protected void addFragment(Fragment fragment, int resId) {
        // commitAllowingStateLoss doesn't throw if the host state has already been saved, but the
        // add may then be lost.
        fragmentManager.beginTransaction().add(resId, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
