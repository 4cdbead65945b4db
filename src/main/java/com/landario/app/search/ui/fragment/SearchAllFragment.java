/*
 * Shows a combined search page that puts several kinds of results into one list. search stores a
 * new non-empty keyword and calls loadData. loadData sends one GET request, and its bindResult
 * rebuilds the shared cells list as sections: products, topics, users, toutiaos, shops, midiers.
 * Each section has a header cell, and a section with exactly 3 items also gets a look-more cell
 * that switches the host AllSearchActivity to a tab. Pull-to-refresh repeats the request for the
 * current keyword. Follow clicks in user cells come back to onFollowClick, which posts a follow
 * request and restyles the clicked button.
 */
package com.landario.app.search.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.cell.LookMoreCell;
import com.landario.app.cell.MidierCell;
import com.landario.app.cell.ProductCell;
import com.landario.app.cell.ShopCell;
import com.landario.app.cell.TextCell;
import com.landario.app.cell.TopicCell;
import com.landario.app.cell.ToutiaoCell;
import com.landario.app.cell.UserCell;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.search.bean.AllSearchEntity;
import com.landario.app.search.task.SearchAllsearchTask;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.task.FocusImpTask;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Registered on every UserCell it builds, so all follow clicks in this list arrive at
 * onFollowClick.
 */
public class SearchAllFragment extends SearchFragment implements UserCell.OnFollowClickListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.empty_text)
    TextView emptyText;

    /**
     * Created in onCreate rather than with the view, so the same adapter instance is set on each
     * recycler view this fragment inflates.
     */
    RVSimpleAdapter adapter;

    LinearLayoutManager layoutManager;
    /**
     * Starts as "", so the first non-empty query always differs and triggers a load. bindResult
     * compares against it to discard stale responses.
     */
    private String keyword = "";
    /**
     * One list reused for every result. It is cleared and refilled on each successful response
     * before being handed to adapter.setData.
     */
    List<RVBaseCell> cells = new ArrayList<>();

    public static SearchAllFragment newInstance(){
        // The arguments bundle is empty; the keyword arrives later through search, not through
        // arguments.
        Bundle args = new Bundle();
        SearchAllFragment fragment = new SearchAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapter = new RVSimpleAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is shared with SearchKnowledgeFragment, which binds the same three IDs.
        View view=inflater.inflate(R.layout.all_search_result_layout,null);
        // Must run before initPtrFrame, which dereferences ptrFrame.
        ButterKnife.bind(this,view);
        initPtrFrame();
        return  view;
    }

    private void initPtrFrame() {
        // Kept hidden until a response with a non-null result arrives, so nothing shows before the
        // first search.
        ptrFrame.setVisibility(View.GONE);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the current keyword without the loading indicator; the frame's
                // own header shows progress instead.
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Inside AllSearchActivity, a pull is allowed only while the host reports an app
                // bar top of 0 and the default content check passes. In any other host, only the
                // default check applies.
                if (getActivity() instanceof AllSearchActivity) {
                    return ((AllSearchActivity) getActivity()).getAppBarTop() == 0 && PtrDefaultHandler.canRefreshContent(frame, content, header);
                }
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built here, after the view exists. scrollToTop null-checks it because it may be called
        // before this runs.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void search(String query, boolean isCompleted, String autoKey) {
        // A null or empty query is ignored, so the previous results stay on screen.
        if (!TextUtils.isEmpty(query)) {
            // The same keyword reloads only when isCompleted is true. For example, typing "shoe"
            // and then submitting "shoe" with isCompleted true sends a second request, while a
            // repeated "shoe" with false does nothing.
            if (!query.equals(keyword)||isCompleted) {
                keyword = query;
                loadData(true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void loadData(boolean isShowLoading) {
        // Captured at send time so bindResult can tell whether the keyword changed meanwhile. If a
        // request for "a" is in flight and the user then searches "ab", the response for "a" is
        // dropped.
        final String requestKey = keyword;
        SearchAllsearchTask task=new SearchAllsearchTask(getActivity()){
            @Override
            protected void onSuccess(AllSearchEntity entity) {
                this.bindResult(entity);
            }

            @Override
            protected String getGroup() {
                // Requests from this task are grouped under the class's simple name.
                return  SearchAllFragment.class.getSimpleName();
            }
            protected void bindResult(AllSearchEntity entity){
                // Runs before the staleness check, so a pull-to-refresh spinner stops even when
                // the response is then discarded.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // A response for a keyword that is no longer current is dropped.
                if (!TextUtils.equals(requestKey, keyword))
                    return;
                // Only a non-null entity with code "200" changes the screen. Any other code leaves
                // the current list and visibility as they were.
                if(entity!=null&& "200".equals(entity.code)){
                    if(entity.result!=null){
                        emptyText.setVisibility(View.GONE);
                        ptrFrame.setVisibility(View.VISIBLE);
                        // Cleared first so cells from the previous keyword do not stay in front of
                        // the new sections.
                        cells.clear();
                        // A null or empty list skips its whole section, header included. Section
                        // order here fixes the order on screen.
                        if(!Tools.isListEmpty(entity.result.products)){
                            //商品
                            MenuBean textBean=new MenuBean();
                            textBean.title="商品";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(MicAuctionBean productBen:entity.result.products){
                                ProductCell productCell=new ProductCell(productBen);
                                cells.add(productCell);
                            }
                            // Exactly 3 items is the condition for offering the full list. For
                            // example, 2 or 4 products add no look-more cell, while 3 do.
                            if (entity.result.products.size() == 3) {
                                LookMoreCell lookMore = new LookMoreCell("查看全部商品");
                                lookMore.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Tab indexes 1 to 6 match the order of the sections built
                                        // here: products, topics, users, toutiaos, shops, midiers.
                                        // Outside AllSearchActivity the click does nothing.
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(1);
                                        }
                                    }
                                });
                                cells.add(lookMore);
                            }
                        }
                        if(!Tools.isListEmpty(entity.result.topics)){
                            //帖子
                            MenuBean textBean=new MenuBean();
                            textBean.title="帖子";
                            textBean.type="show";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(TopicBean topicBean:entity.result.topics){
                                TopicCell topicCell=new TopicCell(topicBean);
                                cells.add(topicCell);
                            }
                            if (entity.result.topics.size() == 3) {
                                LookMoreCell lookMore = new LookMoreCell("查看全部帖子");
                                // Added before its listener is set. This still works because the
                                // listener is attached before adapter.setData receives the list.
                                cells.add(lookMore);
                                lookMore.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(2);
                                        }
                                    }
                                });
                            }
                        }
                        if(!Tools.isListEmpty(entity.result.users)){
                            //用户
                            MenuBean textBean=new MenuBean();
                            textBean.title="用户";
                            textBean.type="show";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(UserBean userBean:entity.result.users){
                                UserCell userCell=new UserCell(userBean);
                                // Lets follow clicks reach onFollowClick together with the clicked
                                // view and this user's bean.
                                userCell.setOnFollowClickListener(SearchAllFragment.this);
                                cells.add(userCell);
                            }
                            if(entity.result.users.size() == 3){
                                LookMoreCell lookMoreCell=new LookMoreCell("查看全部用户");
                                lookMoreCell.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(3);
                                        }
                                    }
                                });
                                cells.add(lookMoreCell);
                            }
                        }
                        if(!Tools.isListEmpty(entity.result.toutiaos)){
                            //头条
                            MenuBean textBean=new MenuBean();
                            textBean.title="头条";
                            textBean.type="show";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(ToutiaoArticleBean toutiaoArticleBean:entity.result.toutiaos){
                                ToutiaoCell toutiaoCell=new ToutiaoCell(toutiaoArticleBean);
                                cells.add(toutiaoCell);
                            }
                            if(entity.result.toutiaos.size() == 3){
                                LookMoreCell lookMoreCell=new LookMoreCell("查看全部头条");
                                lookMoreCell.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(4);
                                        }
                                    }
                                });
                                cells.add(lookMoreCell);
                            }
                        }
                        if(!Tools.isListEmpty(entity.result.shops)){
                            //店铺
                            MenuBean textBean=new MenuBean();
                            textBean.title="店铺";
                            textBean.type="show";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(ShopInfoEntity shop:entity.result.shops){
                                ShopCell shopCell=new ShopCell(shop);
                                cells.add(shopCell);
                            }
                            if(entity.result.shops.size() == 3){
                                LookMoreCell lookMoreCell=new LookMoreCell("查看全部店铺");
                                lookMoreCell.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(5);
                                        }
                                    }
                                });
                                cells.add(lookMoreCell);
                            }
                        }
                        if(!Tools.isListEmpty(entity.result.midiers)){
                            //圈子
                            MenuBean textBean=new MenuBean();
                            textBean.title="圈子";
                            textBean.type="show";
                            TextCell textCell=new TextCell(textBean);
                            cells.add(textCell);
                            for(MidierProfile midierProfile:entity.result.midiers){
                                MidierCell midierCell=new MidierCell(midierProfile);
                                cells.add(midierCell);
                            }
                            if(entity.result.midiers.size() == 3){
                                LookMoreCell lookMoreCell=new LookMoreCell("查看全部圈子");
                                lookMoreCell.setClickListener(new LookMoreCell.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (getActivity() instanceof AllSearchActivity) {
                                            ((AllSearchActivity) getActivity()).selectTab(6);
                                        }
                                    }
                                });
                                cells.add(lookMoreCell);
                            }
                        }
                        // Runs once after all sections are built. If result is non-null but every
                        // list is empty, the list is shown with no cells and the empty text stays
                        // hidden.
                        adapter.setData(cells);
                    }else{
                        //暂无数据
                        emptyText.setVisibility(View.VISIBLE);
                        // A 200 response with a null result hides the list and shows the empty
                        // text. cells is not cleared in this branch.
                        ptrFrame.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                // On failure only the refresh spinner is stopped; the list and empty text are left
                // untouched.
                super.onError(jsonObject);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        };
        // Read together with requestKey above, so the query sent and the key checked in bindResult
        // always match.
        task.query=keyword;
        task.setShowLoading(isShowLoading);
        // The response comes back through onSuccess or onError defined above.
        task.excuteGetRequest(AllSearchEntity.class);
    }

    @Override
    public void scrollToTop(){
        if (recyclerView != null && layoutManager != null) {
            if (layoutManager.findFirstVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onFollowClick(final View view, final UserBean user) {
        FocusImpTask focusImpTask=new FocusImpTask(getContext()){
            @Override
            protected void onSuccess(FocusEntity entity) {
                this.updateFollowState(entity);
            }

            @Override
            protected String getGroup() {
                // Unlike loadData, this request is grouped under the base fragment's getGroupName.
                return SearchAllFragment.this.getGroupName();
            }
            protected void updateFollowState(FocusEntity focusEntity){
                // Any code other than "200" leaves the button and the bean unchanged.
                if(focusEntity!=null&&"200".equals(focusEntity.code)){
                    // Restyled only if the clicked view is a TextView: its text becomes "已关注",
                    // background and padding are removed, and the text is aligned right and
                    // vertically centred.
                    if(view instanceof TextView){
                        ((TextView)view).setText("已关注");
                        view.setBackgroundResource(0);
                        view.setPadding(0, 0, 0, 0);
                        ((TextView) view).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                    }
                    // The bean takes the status returned by the server rather than a value set
                    // locally.
                    user.isfollow = focusEntity.status;
                }
            }
        };
        // The followed user is identified by uid.
        focusImpTask.touid=user.uid;
        focusImpTask.excutePostRequest(FocusEntity.class);
    }
}
