/*
 * Shows knowledge articles in a fragment, with a side drawer listing article categories loaded
 * from the server. initData reads an optional type and name from a deep link. initView then builds
 * the title bar, the menu adapter and the list fragment from those values, sizes the drawer and
 * starts the category request. Picking a category sets type to category, retitles the screen and
 * tells the fragment to reload. The two title-bar icons open search or toggle the drawer.
 */
package com.landario.app.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ArticleMenuAdapter;
import com.landario.app.bean.ArticleCategoryBean;
import com.landario.app.bean.ArticleCategoryEntity;
import com.landario.app.fragment.KnowLedgeListFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.KnowledgeCategoryImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.helper.TransferHelper;

/**
 * Knowledge article list with a drawer menu of categories.
 */
public class KnowledgeListActivity extends BaseImpActivity implements   DrawerLayout.DrawerListener {

    /**
     * Set by ButterKnife.bind in initView through the generated ViewBinder, so both are null
     * before that call.
     */
    @Bind(R.id.drawer_layout) DrawerLayout drawerLayout;
    @Bind(R.id.menu_recycler_view) RecyclerView menuRecyclerView;


    private ArticleMenuAdapter menuAdapter;
    private KnowLedgeListFragment listFragment;
    private ArticleCategoryEntity categoryEntity;

    /**
     * Both start empty and change only through a deep link or a menu pick. They are passed to the
     * fragment when it is created and when it reloads.
     */
    private String type = "";
    private String name = "";

    @Override
    protected void initData(Bundle bundle) {
        Uri uri =  getIntent().getData();
        // Only a link whose host is knowledge is read. For example, query type=category&name=X
        // gives type category and name X. A missing parameter yields null from getQueryParameter.
        // Any other intent keeps the empty strings.
        if(null != uri && "knowledge".equals(uri.getHost())){
            type = uri.getQueryParameter("type");
            name = uri.getQueryParameter("name");
        }
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_base_back_black,R.color.color_323232,"文玩知识");
        titleImage.setImageResource(R.drawable.ic_all_search);
        rightImage.setImageResource(R.drawable.ic_article_category);
        titleImage.setOnClickListener(this);
        rightImage.setOnClickListener(this);
        menuAdapter = new ArticleMenuAdapter(this);
        // The callback runs only on taps, after ButterKnife.bind below has set drawerLayout. A
        // null bean just closes the drawer and leaves the list unchanged.
        menuAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
                ArticleCategoryBean bean = menuAdapter.getContentData(position);
                drawerLayout.closeDrawer(menuRecyclerView);
                if(null != bean){
                    type = "category";
                    name = bean.name;
                    titleText.setText(name);
                    if(listFragment!=null){
                        listFragment.reload(type, name);
                    }

                }
            }
        });
        //init views
        ButterKnife.bind(this);

        // The fragment gets the values from initData, so a deep link opens straight onto its
        // filtered list. commitAllowingStateLoss lets the replace go through even after state has
        // been saved.
        listFragment = KnowLedgeListFragment.newInstance(type, name);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.knowledge_replace_layout,listFragment)
                .commitAllowingStateLoss();
        // setupMenu must follow ButterKnife.bind because it reads menuRecyclerView's layout
        // params.
        setupMenu();
        loadCategories();

    }

    private void setupMenu() {
        // The drawer takes half of screenWidth. For example, 1080 gives 540, and integer division
        // drops an odd remainder.
        int width = LandaRioApplication.screenWidth / 2;
        // The cast holds only while the list is a direct child of the DrawerLayout.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)menuRecyclerView.getLayoutParams();
        params.width = width;
        menuRecyclerView.setLayoutParams(params);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuRecyclerView.setLayoutManager(linearLayoutManager);
        menuRecyclerView.setAdapter(menuAdapter);

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_knowledge_layout;
    }

    /**
     * Fetches categories with no loading indicator. On success the result goes to showCategories.
     * getGroup gives the task this activity's simple name.
     */
    private void loadCategories() {
         KnowledgeCategoryImpTask task = new KnowledgeCategoryImpTask(this){
            @Override
            protected void onSuccess(ArticleCategoryEntity baseEntity) {
                showCategories(baseEntity);
            }

            @Override
            protected String getGroup() {
                return KnowledgeListActivity.class.getSimpleName();
            }

            protected void showCategories(ArticleCategoryEntity categories) {
                // Only a reply with code 200 touches the menu. With two or more categories, the
                // adapter is refilled with nothing selected. With zero or one, the drawer is
                // locked closed so it cannot be swiped open. A null reply or another code leaves
                // the menu as it was.
                if(null != categories && "200".equals(categories.code)){
                    if(!Tools.isListEmpty(categories.list) && categories.list.size() > 1) {
                        menuAdapter.setSelectedId("");
                        menuAdapter.refreshContentList(categories.list);
                    }else{
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
            }
        };
        task.setShowLoading(false);
        task.excuteGetRequest(ArticleCategoryEntity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.wenwan_title_image:
                // Opens search through a link with type article and an empty query.
                TransferHelper.openLink(this, "landario://search/?type=article&q=");
                break;
            case R.id.wenwan_right_title_image:
                // The selected state is set from whether the drawer is open and decides whether
                // this tap opens or closes the drawer.
                rightImage.setSelected(!drawerLayout.isDrawerOpen(menuRecyclerView));
                if(rightImage.isSelected()){
                    drawerLayout.openDrawer(menuRecyclerView);
                }else{
                    drawerLayout.closeDrawer(menuRecyclerView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }
}
