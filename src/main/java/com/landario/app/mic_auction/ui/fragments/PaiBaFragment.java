/*
 * Hosts two child fragments, an auction filter bar and a category list, and forwards actions
 * between them. Arguments from newInstance are read in onAttach. onViewCreated reuses children
 * already in the child fragment manager or creates new ones, adding only those absent. Filter
 * changes come back through onFilterChanged and go to the list's applyFilter. reLoadData and
 * scrollToTop are forwarded to the list, and resetFilter and applyModule drive the filter's
 * category popup.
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
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.fragment.MicAuctionFilterFragment;
import com.landario.library.base.fragment.BaseFragment;

public class PaiBaFragment extends BaseFragment implements MicAuctionFilterFragment.MicAuctionFilterListener {
    FragmentManager childFragmentManager;
    private MicAuctionFilterFragment filterFragment;
    private AuctionCategoryListFragment categoryListFragment;
    private String categoryId;
    private String productType;
    private AuctionCategoryBean category;
    private String filterType;
    private String parentId;
    private String sortField;

    /**
     * Stores the id, the category bean and the product type under the keys that onAttach reads
     * back.
     */
    public static PaiBaFragment newInstance(String id, AuctionCategoryBean category, String productType) {
        PaiBaFragment fragment = new PaiBaFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putSerializable("bean", category);
        bundle.putString("product_type", productType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString("id");
            category = (AuctionCategoryBean) bundle.getSerializable("bean");
            productType = bundle.getString("product_type");
        }
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.paiba_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Children are looked up by container id, so restored instances are reused and not added a
        // second time. A container that is empty gets a new fragment added.
        Fragment existingFilter = childFragmentManager.findFragmentById(R.id.paiba_filter_replace_layout);
        Fragment existingList = childFragmentManager.findFragmentById(R.id.paiba_fragment_replace_layout);
        if (existingList instanceof AuctionCategoryListFragment) {
            categoryListFragment = (AuctionCategoryListFragment) existingList;
        } else {
            categoryListFragment = AuctionCategoryListFragment.newInstance("", categoryId, productType);
        }
        if (existingFilter instanceof MicAuctionFilterFragment) {
            filterFragment = (MicAuctionFilterFragment) existingFilter;
        } else {
            // The filter gets a flag for product type "1" and a parent id. That id is categoryId
            // when there is no category or its parentid is "0", otherwise it is the category's
            // parentid. For example, parentid "12" gives "12".
            filterFragment = MicAuctionFilterFragment.newInstance("1".equals(productType), (category == null || "0".equals(category.parentid)) ? categoryId : category.parentid, category);
        }
        // The listener is set on both new and reused filter instances.
        filterFragment.setFilterListener(this);

        if (existingFilter == null)
            addFragment(filterFragment, R.id.paiba_filter_replace_layout);
        if (existingList == null)
            addFragment(categoryListFragment, R.id.paiba_fragment_replace_layout);
    }

    protected void addFragment(Fragment fragment, int container) {
        // commitAllowingStateLoss commits even after the state has been saved, accepting that the
        // addition may be lost on restore.
        childFragmentManager.beginTransaction().add(container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onFilterChanged(String filterType, String parentId, String childId, String sortType) {
        if (categoryListFragment != null) {
            this.parentId = parentId;
            this.filterType = filterType;
            this.sortField = sortType;
            if (!TextUtils.isEmpty(childId))
                this.categoryId = childId;
            categoryListFragment.applyFilter(this.filterType, this.parentId, this.categoryId, this.sortField);
        }
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        if (categoryListFragment != null)
            categoryListFragment.reLoadData();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        if (categoryListFragment != null)
            categoryListFragment.scrollToTop();
    }

    public void resetFilter() {
        if (filterFragment != null) {
            filterFragment.showCategoryPopup();
        }
    }

    public void applyModule(ModuleBean module) {
        if (module != null && filterFragment != null) {
            // A module whose url starts with "c2c_more" opens the category popup. Any other module
            // is passed to the filter.
            if (module.url.startsWith("c2c_more")) {
                filterFragment.showCategoryPopup();
            } else {
                filterFragment.applyModule(module);
            }
        }
    }
}
