/*
 * Shows one category's profiles as a vertical list inside the category pager. The category and the
 * select flag arrive in the arguments and are read in onAttach. onCreate builds the layout manager
 * and the adapter, along with a click handler whose behavior depends on the flag. onViewCreated
 * attaches the adapter and copies the category's profiles into it. In select mode a click hands
 * the profile back to the hosting activity as its result; otherwise the click opens a link for
 * that profile.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.adapter.MidierProfileListAdapter;
import com.landario.app.midier.modle.MidierCategoryBean;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.ContextUtil;

import java.util.ArrayList;

public class MidierCategoryItemFragment extends BaseFragment{

    MidierCategoryBean category;

    LinearLayoutManager layoutManager;

    RecyclerView recyclerView;

    MidierProfileListAdapter adapter;

    /**
     * This is a reusable buffer that refreshItems clears and refills before each call that hands
     * it to the adapter.
     */
    ArrayList<Object> items = new ArrayList<>();

    private boolean isSelect;

    public static MidierCategoryItemFragment newInstance(MidierCategoryBean category,boolean isSelect){
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra",category);
        bundle.putBoolean("isSelect",isSelect);
        MidierCategoryItemFragment fragment = new MidierCategoryItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null){
            // The category is Serializable, so the page gets its own copy from the bundle, not a
            // reference to the caller's object.
            category = (MidierCategoryBean) bundle.getSerializable("extra");
            isSelect = bundle.getBoolean("isSelect",false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new MidierProfileListAdapter(getContext(),3);
        adapter.setOnItemClickListener(new MidierProfileListAdapter.OnMidierItemClickListener() {

            @Override
            public void onItemClick(View view, MidierProfile profile) {


                if(profile != null){

                    if(isSelect){

                        // The check keeps setResult and finish from being called on an activity
                        // that is already gone.
                        if (ContextUtil.isActivityAlive(getActivity())) {

                            Intent intent = new Intent();

                            intent.putExtra("extra",profile);

                            // The result code is 1000 and the profile is in the "extra" extra, so
                            // the caller must read both under those values.
                            getActivity().setResult(1000,intent);

                            getActivity().finish();
                        }
                    }else {

                        String url = "landario://midier?id="+profile.mid;

                        TransferHelper.openLink(getContext(),url);

                    }
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        recyclerView = (RecyclerView) inflater.inflate(R.layout.recycler_view, null);
        // The bottom padding is 50 multiplied by the app density, so a density of 2 gives 100
        // pixels. It is rounded to whole pixels.
        recyclerView.setPadding(0,0,0, Math.round(50* LandaRioApplication.density));
        return recyclerView;
    }

    @Override
    public void onViewCreated(View view ,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecycler();
        refreshItems();
    }

    private void setupRecycler(){
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void refreshItems(){
        items.clear();
        // When there is no category or no list, the adapter still gets refreshed, but with an
        // empty list.
        if(category != null && category.list != null){
            items.addAll(category.list);
        }
        adapter.refreshContentList(items);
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
