/*
 * Lets the user search midiers by keyword and return the chosen MidierProfile to the caller. An
 * IME search action resets page to 1 and calls searchMidier, and a successful "200" result reaches
 * refreshList, which replaces the adapter content on page 1 or appends on later pages. Scrolling
 * to the last item while a keyword is set loads the next page; hasMore is cleared while that page
 * loads and set again only by a long enough result or by an error. If the first page is empty,
 * profiles passed in under the "extra" intent key are shown with a no-result note.
 */
package com.landario.app.topic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.task.SearchMidierImpTask;
import com.landario.app.topic.adapter.SelectMidierAdapter;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ContextUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class MidierSelectSearchActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.search_input_edit)
    EditText inputEdit;
    @Bind(R.id.search_delete_image)
    ImageView deleteImage;
    @Bind(R.id.search_delete_layout)
    LinearLayout deleteLayout;
    @Bind(R.id.search_cancle_text)
    TextView cancelText;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    @Bind(R.id.no_search_result_text)
    TextView noSearchResultText;
    @Bind(R.id.midier_search_recycler_view)
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    SelectMidierAdapter adapter;


    private String keyword;        //关键词
    /**
     * Fallback profiles from the launching intent, shown only when the first search page comes
     * back empty.
     */
    private ArrayList<MidierProfile> extraList;

    /**
     * Gate for loading the next page; it is cleared when a load starts and set again by
     * refreshList or onError.
     */
    private boolean hasMore = true;
    private int page = 1;
    /**
     * Buffer holding only the latest page's items before they go to the adapter; refreshList
     * clears it on every result.
     */
    private ArrayList<Object> listData = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_midier_select_sarech_layout);
        ButterKnife.bind(this);
        // A value under "extra" that is not an ArrayList fails this cast, and its elements are not
        // checked here.
        extraList = (ArrayList<MidierProfile>) getIntent().getSerializableExtra("extra");
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initViews() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cancelText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);


        adapter = new SelectMidierAdapter(this,true);
        adapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int viewType) {
                // The adapter reports the chosen profile itself, so position is not used; with a
                // selection, the profile goes back under "extra" with result code 1000 and the
                // screen closes.
                MidierProfile midierProfile = adapter.getSelectedMidier();
                if (midierProfile != null) {
                    Intent data = new Intent();
                    data.putExtra("extra", midierProfile);
                    setResult(1000, data);
                    finish();
                }
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The trimmed text becomes the saved keyword that scroll paging reuses, so
                    // later pages keep querying this term even if the box is edited afterwards.
                    keyword = inputEdit.getText().toString().trim();
                    page = 1;
                    searchMidier(true, page,keyword);
                }
                // Returning false lets the editor also apply its default handling of the action.
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear control is visible only while the box has text.
                deleteLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                cancelText.setText(R.string.cancle);
            }
        });
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        inputEdit.requestFocus();//获得集点，输入框输入内容
        initRecyclerView();
    }

    private void initRecyclerView() {
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The position of the last fully shown item plus one equals getItemCount when
                    // the list end is on screen; for example, with 20 items a last position of 19
                    // becomes 20 and starts the next page.
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (TextUtils.isEmpty(keyword)){
                        return;
                    }
                    if (!hasMore) {
                        return;
                    }
                    lastPosition++;
                    if (lastPosition == adapter.getItemCount()) {
                        // hasMore is cleared before the request so later idle scroll events do not
                        // start a second load of the same page.
                        hasMore = false;
                        page++;
                        searchMidier(false, page,keyword);
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);
    }

    void searchMidier(boolean showLoading, int page, String keyword) {
        SearchMidierImpTask midierTask = new SearchMidierImpTask(this){
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if (!ContextUtil.isActivityAlive(MidierSelectSearchActivity.this)) {
                    return;
                }
                // The activity name is needed because the parameter page shadows the field. A
                // failed later page rolls the counter back and reopens paging, so the next scroll
                // retries that page; a failed first page changes neither.
                if (MidierSelectSearchActivity.this.page > 1) {
                    MidierSelectSearchActivity.this.page--;
                    hasMore = true;
                }
            }

            @Override
            protected void onSuccess(MidierListEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return MidierSelectSearchActivity.this.getGroupName();
            }

            protected void handleResult(MidierListEntity midierListEntity) {
                if (!ContextUtil.isActivityAlive(MidierSelectSearchActivity.this) || midierListEntity == null) {
                    return;
                }
                // Only a "200" code reaches refreshList; any other code leaves the list and paging
                // state unchanged.
                if ("200".equals(midierListEntity.code)) {
                    refreshList(midierListEntity);
                }
            }
        };
        // q and page are set before excuteGetRequest starts the request; page here is the method
        // argument, not the field.
        midierTask.q = keyword;
        midierTask.page = page;
        midierTask.setShowLoading(showLoading);
        midierTask.excuteGetRequest(MidierListEntity.class);
    }

    private void refreshList(MidierListEntity midierListEntity) {
        if (midierListEntity == null) {
            return;
        }

        if(!"200".equals(midierListEntity.code)){
            return;
        }
        // More than 5 items reopens paging; 5 or fewer leaves hasMore as it was, which after a
        // scroll load is false. For example, 10 results set it true and 3 end loading.
        if (!Tools.isListEmpty(midierListEntity.list) && midierListEntity.list.size() > 5) {
            hasMore = true;
        }
        listData.clear();
        // This page is the activity field, which the IME action resets to 1. On page 1 the adapter
        // content is replaced, and an empty result with extra profiles lists those instead with
        // the no-result text visible.
        if (page == 1) {//刷新结果
            listData.addAll(midierListEntity.list);
            if (Tools.isListEmpty(listData) && !Tools.isListEmpty(extraList)) {
                noSearchResultText.setVisibility(View.VISIBLE);
                listData.addAll(extraList);
            } else {
                noSearchResultText.setVisibility(View.GONE);
            }
            adapter.refreshContentList(listData);
        } else {//加载更多
            listData.addAll(midierListEntity.list);
            // Only the new page's items are appended, since listData was cleared above.
            adapter.appendListDataToContentList(listData);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancle_text:
                CommonUtility.hideKeyboard(this);
                finish();
                break;
            case R.id.search_delete_layout:
                // Clearing the text also hides the delete control through the TextWatcher.
                inputEdit.setText("");
                inputEdit.setHint("");
                break;
            default:
                break;
        }
    }
}
