/*
 * Shows a vertical tab strip over a vertical pager of category pages, with the category data
 * loaded through a presenter. Arguments read in onAttach supply the select flag and type. onCreate
 * builds the presenter and the child-page adapter from them, and onCreateView binds the views to
 * that adapter. A load is started right away when the type is "0"; otherwise it runs from lazyLoad
 * on view creation, resume or becoming visible. showCategories stores the result, fills the
 * adapter and links the tabs to the pager. The time of the last response is kept in the default
 * shared preferences and is used to skip reloads that are too recent.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.midier.adapter.MidierCategoryAdapter;
import com.landario.app.midier.contract.MidierCategoryContract;
import com.landario.app.midier.modle.MidierCategoryEntity;
import com.landario.app.midier.presenter.MidierCategoryPresenter;
import com.landario.app.ui.sliding.SlidingVerticalTabLayout;
import com.landario.app.widget.VerticalViewPager;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;

public class MidierCategoryFragment extends BaseFragment implements MidierCategoryContract.View {

    @Bind(R.id.midier_sliding_vertical_tab_layout)
    SlidingVerticalTabLayout tabLayout;

    @Bind(R.id.vertical_view_pager)
    VerticalViewPager viewPager;

    MidierCategoryContract.Presenter presenter;

    MidierCategoryAdapter adapter;

    MidierCategoryEntity categoryEntity;

    private boolean isSelect;

    private String type;

    SharedPreferences preferences;

    /**
     * Passes the flag and type through the arguments bundle, so onAttach can read them back after
     * the system recreates the fragment.
     */
    public static MidierCategoryFragment newInstance(boolean isSelect,String type){
        MidierCategoryFragment fragment = new MidierCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect",isSelect);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        // Uses the application context for the preferences, so the stored load time is shared
        // across every instance of this fragment.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        if(bundle != null){
            isSelect = bundle.getBoolean("isSelect",false);
            // The type falls back to "0" when missing, which selects the immediate load in
            // onViewCreated.
            type = bundle.getString("type","0");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This depends on onAttach having run first, because the presenter receives the type that
        // was read there.
        presenter = new MidierCategoryPresenter((BaseActivity)getActivity(),this,type);
        adapter = new MidierCategoryAdapter(getChildFragmentManager(),isSelect);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both helpers below dereference the bound views, so ButterKnife.bind has to come before
        // them.
        View view = inflater.inflate(R.layout.midier_category_fragment_layout,null);
        ButterKnife.bind(this,view);
        initTabLayout();
        initViewPager();
        return view;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // With type "0" the load starts without the visibility and age checks in lazyLoad.
        if("0".equals(type)){
            isLazyLoad = true;
            if(presenter != null){
                presenter.start();
            }
        }else {

            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    protected void onVisible() {

        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if(isVisible){

            // The stored value defaults to 0 when no load has been recorded, so now minus time is
            // very large and the age check passes.
            long time = preferences.getLong("midier_category_time",0);

            long now = System.currentTimeMillis();

            // reload when nothing is loaded yet or the last load is at least two hours old
            if(categoryEntity == null || (now - time) >= 7200000L){
                isLazyLoad = true;
                if(presenter != null){
                    presenter.start();
                }
            }

        }
    }


    private void initTabLayout(){
        tabLayout.setCustomTabView(R.layout.midier_node_layout,android.R.id.text1);
    }

    private void initViewPager(){

        viewPager.setAdapter(adapter);

        // On first creation there is no entity yet, so showCategories links the tabs once data
        // arrives; on a recreated view after a load, the tabs are linked here at once.
        if(categoryEntity != null){
            tabLayout.setViewPager(viewPager);
        }


    }

    @Override
    public void showCategories(MidierCategoryEntity entity) {

        if(preferences != null){
            // The timestamp is written for every response, even one whose code is not "200". For
            // example, a failed response 1,000,000 ms ago still blocks a reload for the next
            // 6,200,000 ms once an entity exists.
            preferences.edit().putLong("midier_category_time",System.currentTimeMillis()).commit();
        }

        if("200".equals(entity.code)){

            this.categoryEntity = entity;

            adapter.setData(entity.list);

            // Linking happens after setData, so the tab strip reads the new page list.
            tabLayout.setViewPager(viewPager);

        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            presenter.stop();
        }
    }
}
