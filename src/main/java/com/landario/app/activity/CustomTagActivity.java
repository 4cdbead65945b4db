/*
 * Lets the user pick a tag and returns it to the caller as the "tag" extra with result code 1000.
 * The tag comes from tapping a chip or from the list of search results. Startup reads a
 * LabelEntity from the "label" extra. If one is present, its recent, event and hot tags fill the
 * two flow layouts directly; otherwise the same fields are fetched by RecTagImpTask. Typing shows
 * the result panel and either reuses a cached list or calls searchTags, whose reply feeds
 * refreshSearchResult. Every request uses the class's simple name as its group, so onStop and the
 * search key can cancel all of them at once.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.SearchTagResListAdapter;
import com.landario.app.bean.LabelEntity;
import com.landario.app.bean.SearchTagBean;
import com.landario.app.bean.SearchTagEntity;
import com.landario.app.task.RecTagImpTask;
import com.landario.app.task.SearchTagImpTask;
import com.landario.app.ui.flowlayout.FlowLayout;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class CustomTagActivity extends BaseActivity implements View.OnClickListener
{
    @Bind(R.id.tag_search_input_edit)
    EditText inputEdit;
    @Bind(R.id.tag_search_cancle)
    TextView cancleText;
    @Bind(R.id.tag_layout)
    LinearLayout tagLayout;
    @Bind(R.id.search_delete_layout)
    LinearLayout deleteLayout;
    @Bind(R.id.tag_recent_flow_layout)
    FlowLayout recentLayout;
    @Bind(R.id.tag_flow_layout)
    FlowLayout recLayout;
    @Bind(R.id.tag_search_result_layout)
    LinearLayout searchResultLayout;
    @Bind(R.id.tag_search_list_view)
    ListView listView;

    /**
     * Current query text. It is also the key into searchCache that refreshSearchResult reads; each
     * response is stored under the query it was sent for.
     */
    private String searchText;
    /**
     * Text of the list header row, which offers the typed text itself as a new tag.
     */
    private TextView headerNameText;
    private SearchTagResListAdapter adapter;
    /**
     * Header row inflated from the same item layout as the results, so onItemClick finds the same
     * name view in it. It is compared by identity to tell header taps apart from result taps.
     */
    private View headerView;
    /**
     * Tags supplied by the caller; null means they are fetched from the server instead.
     */
    private LabelEntity labelEntity;
    /**
     * Set in the recommendation task's onSuccess before its code check, so a reply whose code is
     * not "200" still counts as loaded for onRestart.
     */
    private boolean recommendTagsLoaded;
    /**
     * Maps a query string to its result list. afterTextChanged tests entries with isListEmpty, so
     * a stored empty list is treated like a missing one and the query is requested again.
     */
    private HashMap<String, ArrayList<SearchTagBean>> searchCache = new HashMap<String, ArrayList<SearchTagBean>>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because ButterKnife.bind inside it looks up
        // views in this layout.
        setContentView(R.layout.wenwan_custom_tag_layout);
        readLabelFromIntent();
        initViews();
        if (labelEntity == null)
        {
            loadRecommendTags();
        }
        else
        {
            // An empty or null recent list hides the recent row. Event and hot tags both go into
            // recLayout.
            if (!Tools.isListEmpty(labelEntity.recent_tags))
            {
                addTags(labelEntity.recent_tags, recentLayout);
            }
            else
            {
                recentLayout.setVisibility(View.GONE);
            }
            // Event tags are added before hot tags, so they come first in recLayout.
            addEventTags(labelEntity.event_tags);
            addTags(labelEntity.hot_tags, recLayout);
        }
    }

    private void readLabelFromIntent()
    {
        labelEntity = (LabelEntity) getIntent().getSerializableExtra("label");
    }

    private void initViews()
    {
        // Binding comes first, because every listener and list setup below uses the bound fields.
        ButterKnife.bind(this);
        deleteLayout.setOnClickListener(this);
        cancleText.setOnClickListener(this);
        adapter = new SearchTagResListAdapter(this);

        // The header is inflated with no parent, so it gets no parent layout params here.
        headerView = View.inflate(this, R.layout.search_tag_item_layout, null);
        headerNameText = (TextView) headerView.findViewById(R.id.search_tag_name_text);
        initSearchListeners();
        initListView();
    }

    private void initListView()
    {
        // addHeaderView is called before setAdapter, which older platform versions require.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Result rows and the header both hold this view, so both kinds of tap get past
                // the null check.
                TextView nametex = (TextView) view.findViewById(R.id.search_tag_name_text);
                if (nametex != null)
                {
                    String tag = nametex.getText().toString();
                    if (view == headerView)
                    {
                        // The header shows the formatted add_tag string, so the raw query is
                        // returned instead of its displayed text.
                        tag = searchText;
                    }
                    // A blank query tapped through the header shows a toast (the message says an
                    // empty tag can't be added) instead of returning.
                    if (TextUtils.isEmpty(tag))
                    {
                        ToastUtil.showToast("不能添加空标签呦！");
                    }
                    else
                    {
                        Intent intent = new Intent();
                        intent.putExtra("tag", tag);
                        CommonUtility.hideKeyboard(CustomTagActivity.this);
                        setResult(1000, intent);
                        finish();
                    }
                }
            }
        });
    }

    private void initSearchListeners()
    {
        inputEdit.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {

            }

            @Override
            public void afterTextChanged(Editable s)
            {
                //判断删除按钮状态
                deleteLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                //判断搜索结果面板的显示状态
                searchResultLayout.setVisibility(s.length() == 0 ? View.GONE : View.VISIBLE);
                //服务器获取搜索
                searchText = s.toString();
                // Only a non-empty cached list counts as a hit. An empty text still goes through
                // this check even though the panel was just hidden.
                if (!Tools.isListEmpty(searchCache.get(searchText)))
                {
                    refreshSearchResult();
                }
                else
                {
                    searchTags();
                }
            }
        });
        // 设置搜索键的监听
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // The search key cancels every pending request in the group, including a
                // recommendation fetch. It then sends a fresh search for the current text even if
                // that text is cached. Returning false leaves the keyboard's default handling in
                // place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    searchText = inputEdit.getText().toString();
                    HttpUtils.cancelRequestsForTag(CustomTagActivity.class.getSimpleName());
                    //服务器获取搜索
                    searchTags();
                }
                return false;
            }
        });
        // A click on the input goes to onClick, where its id matches no case, so nothing happens.
        inputEdit.setOnClickListener(this);
    }

    /**
     * 获取推荐标签
     */
    private void loadRecommendTags()
    {
        RecTagImpTask recTagImpTask = new RecTagImpTask(this)
        {

            @Override
            protected void onSuccess(LabelEntity entity)
            {
                recommendTagsLoaded = true;
                handleLabels(entity);
            }

            @Override
            protected String getGroup()
            {
                return CustomTagActivity.class.getSimpleName();
            }

            // Ignores a null entity or any code other than "200". Otherwise it fills the layouts
            // exactly as onCreate does for a passed-in entity.
            protected void handleLabels(LabelEntity labelEntity)
            {
                if (labelEntity == null || !"200".equals(labelEntity.code))
                    return;
                if (!Tools.isListEmpty(labelEntity.recent_tags))
                {
                    addTags(labelEntity.recent_tags, recentLayout);
                }
                else
                {
                    recentLayout.setVisibility(View.GONE);
                }
                addEventTags(labelEntity.event_tags);
                addTags(labelEntity.hot_tags, recLayout);
            }
        };
        // The fetch runs without the loading indicator.
        recTagImpTask.setShowLoading(false);
        recTagImpTask.excuteGetRequest(LabelEntity.class);
    }

    /**
     * 动态添加标签
     */
    private void addTags(ArrayList<String> tagNames, FlowLayout parentLayout)
    {
        // A null or empty list adds nothing. Each name becomes a chip with a 5 dp margin on every
        // side, rounded to pixels. For example, a density of 2.0 gives Math.round(10.0) = 10 px.
        if (Tools.isListEmpty(tagNames))
            return;
        int size = tagNames.size();
        for (int i = 0; i < size; i++)
        {
            final TextView tagView = (TextView) View.inflate(this, R.layout.tag_item_text, null);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margins = Math.round(5 * LandaRioApplication.density);
            lp.leftMargin = margins;
            lp.rightMargin = margins;
            lp.topMargin = margins;
            lp.bottomMargin = margins;
            tagView.setLayoutParams(lp);
            tagView.setText(tagNames.get(i));
            // The handler reads the text back from the captured chip and returns it with code
            // 1000, as the list tap does.
            tagView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.putExtra("tag", tagView.getText().toString());
                    CommonUtility.hideKeyboard(CustomTagActivity.this);
                    setResult(1000, intent);
                    finish();
                }
            });
            parentLayout.addView(tagView);
        }
    }

    /**
     * 加载可参加活动标签
     */
    private void addEventTags(ArrayList<String> tagNames)
    {
        // Builds chips the same way as addTags, but colours them color_ff6464 and always adds them
        // to recLayout, ahead of the hot tags.
        if (Tools.isListEmpty(tagNames))
            return;
        int size = tagNames.size();
        for (int i = 0; i < size; i++)
        {
            final TextView tagView = (TextView) View.inflate(this, R.layout.tag_item_text, null);
            FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            int margins = Math.round(5 * LandaRioApplication.density);
            lp.leftMargin = margins;
            lp.rightMargin = margins;
            lp.topMargin = margins;
            lp.bottomMargin = margins;
            tagView.setLayoutParams(lp);
            tagView.setText(tagNames.get(i));
            tagView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent();
                    intent.putExtra("tag", tagView.getText().toString());
                    CommonUtility.hideKeyboard(CustomTagActivity.this);
                    setResult(1000, intent);
                    finish();
                }
            });
            tagView.setTextColor(getResources().getColor(R.color.color_ff6464));
            recLayout.addView(tagView);
        }
    }

    @Override
    public void onClick(View v)
    {
        // Clearing the text through the delete layout fires afterTextChanged, which hides both the
        // delete button and the result panel.
        switch (v.getId())
        {
            case R.id.search_delete_layout://删除文字
                inputEdit.setText("");
                break;
            case R.id.tag_search_cancle://让搜索面板消失
                // The cancel text acts only while its label equals R.string.cancle. The first
                // press closes a visible result panel; a press with the panel hidden closes the
                // screen.
                if (getString(R.string.cancle).equals(cancleText.getText().toString()))
                {
                    if (searchResultLayout.getVisibility() == View.VISIBLE)
                    {
                        searchResultLayout.setVisibility(View.GONE);

                    }
                    else
                    {
                        CommonUtility.hideKeyboard(this);
                        // The result code is 1000, but no intent is set, so the caller gets no
                        // "tag" extra on this path.
                        setResult(1000);
                        finish();
                    }
                }
                break;
            default:
        }
    }

    /**
     * 搜索标签
     */
    private void searchTags()
    {
        // Capturing the text in a final local lets the callbacks use the query that was sent, even
        // after searchText has changed.
        final String query = searchText;
        SearchTagImpTask searchTagImpTask = new SearchTagImpTask(this)
        {

            @Override
            protected void onSuccess(SearchTagEntity entity)
            {
                handleSearchResult(entity);
            }

            @Override
            protected String getGroup()
            {
                return CustomTagActivity.class.getSimpleName();
            }

            protected void handleSearchResult(SearchTagEntity searchTag)
            {
                // A null reply or a code other than "200" caches nothing and leaves the list as it
                // is.
                if (searchTag == null || !"200".equals(searchTag.code))
                    return;
                searchCache.put(query, searchTag.list);
                refreshSearchResult();
            }

            @Override
            protected void onError(JSONObject jsonObject)
            {
                super.onError(jsonObject);
                // After the base error handling, the list is redrawn from whatever is cached for
                // the current text.
                refreshSearchResult();
            }

        };
        searchTagImpTask.setShowLoading(false);
        searchTagImpTask.q = query;
        searchTagImpTask.excuteGetRequest(SearchTagEntity.class);
    }

    private void refreshSearchResult()
    {
        // This reads the cache for the current searchText, not necessarily the query just
        // answered. For example, with "ab" then "abc" typed, the reply for "ab" is stored but the
        // list shows the "abc" entry.
        ArrayList<SearchTagBean> arrayList = searchCache.get(searchText);
        headerNameText.setText(getString(R.string.add_tag, searchText));
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) headerView.getLayoutParams();
        // The header is reset to full width and wrap height on each refresh, so a header hidden by
        // an earlier match comes back.
        lp.height = AbsListView.LayoutParams.WRAP_CONTENT;
        lp.width = AbsListView.LayoutParams.FILL_PARENT;
        headerView.setLayoutParams(lp);
        if (!Tools.isListEmpty(arrayList))
        {
            // 结果中已有同名标签时隐藏"添加标签"头部
            for (SearchTagBean bean : arrayList)
            {
                // Only an exact, case-sensitive name match hides the header. The header stays
                // attached with a height of zero.
                if (searchText.equals(bean.name))
                {
                    lp.height = 0;
                    headerView.setLayoutParams(lp);
                    break;
                }
            }
            adapter.replaceItems(arrayList);
        }
        else
        {
            // A null or empty list is still passed on, so the adapter's previous rows are replaced
            // here too.
            adapter.replaceItems(arrayList);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back first closes a visible result panel and consumes the key; only the next press
        // reaches the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && searchResultLayout.getVisibility() == View.VISIBLE)
        {
            searchResultLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (searchCache != null)
        {
            searchCache.clear();
        }
    }

    @Override
    protected void onRestart()
    {
        super.onRestart();
        // Fetches again only when no tags were passed in and no earlier fetch reached onSuccess,
        // for example one cancelled by onStop.
        if (labelEntity == null && !recommendTagsLoaded)
        {
            loadRecommendTags();
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Cancels every request in the group, both searches and the recommendation fetch.
        HttpUtils.cancelRequestsForTag(CustomTagActivity.class.getSimpleName());
    }
}
