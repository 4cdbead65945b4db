/*
 * Shows auction categories as a vertical tab strip beside a vertical pager whose pages come from
 * AuctionCategoryPagerAdapter. onCreate creates the adapter, onCreateView binds the views and
 * connects tabs and pager, and onViewCreated requests the category list. A 200 response fills the
 * adapter and then attaches the tabs to the pager. Requests in this fragment's group are cancelled
 * when its view is destroyed.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.AuctionCategoryEntity;
import com.landario.app.mic_auction.adapters.AuctionCategoryPagerAdapter;
import com.landario.app.mic_auction.task.WeipaiCategoryTask;
import com.landario.app.ui.sliding.SlidingVerticalTabLayout;
import com.landario.app.widget.VerticalViewPager;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpRequestUtils;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link AuctionCategoryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AuctionCategoryFragment extends BaseFragment {

    @Bind(R.id.midier_sliding_vertical_tab_layout)
    SlidingVerticalTabLayout tabLayout;

    @Bind(R.id.vertical_view_pager)
    VerticalViewPager viewPager;

    AuctionCategoryPagerAdapter pagerAdapter;
    private AuctionCategoryEntity categoryEntity;

    public AuctionCategoryFragment() {
    }

    public static AuctionCategoryFragment newInstance() {
        AuctionCategoryFragment fragment = new AuctionCategoryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Built with the child fragment manager, so whatever fragments it manages belong to this
        // fragment.
        pagerAdapter = new AuctionCategoryPagerAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.midier_category_fragment_layout, null);
        ButterKnife.bind(this, root);

        initTabLayout();
        initViewPager();

        return root;
    }

    private void initTabLayout() {
        // Tab items use a custom layout whose text goes into the view with id android.R.id.text1.
        tabLayout.setCustomTabView(R.layout.midier_node_layout, android.R.id.text1);
    }

    private void initViewPager() {
        viewPager.setPagerAdapter(pagerAdapter);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loads with the loading indicator shown once the view exists.
        loadCategories(true);
    }

    @Override
    public String getGroupName() {
        return AuctionCategoryFragment.class.getSimpleName();
    }

    private void loadCategories(boolean showLoading) {
        WeipaiCategoryTask task = new WeipaiCategoryTask(getContext()) {
            @Override
            protected void onSuccess(AuctionCategoryEntity entity) {
                handleCategories(entity);
            }

            @Override
            protected String getGroup() {
                return AuctionCategoryFragment.this.getGroupName();
            }

            protected void handleCategories(AuctionCategoryEntity entity) {
                // Responses with any code other than 200 change nothing.
                if (!"200".equals(entity.code)) {
                    return;
                }
                categoryEntity = entity;
                // Adapter data is set before setViewPager so the tab strip is built from the
                // loaded pages.
                pagerAdapter.setData(entity.list);
                tabLayout.setViewPager(viewPager);
            }
        };
        task.classId = "0";
        task.addAll = "true";

        task.setShowLoading(showLoading);
        task.excuteGetRequest(AuctionCategoryEntity.class);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Cancels requests tagged with the same group name that the category task reports through
        // getGroup.
        HttpRequestUtils.cancelRequestsForTag(getGroupName());
    }

}
