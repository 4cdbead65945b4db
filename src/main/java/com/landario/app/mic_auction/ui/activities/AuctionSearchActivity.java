/*
 * Runs a search screen that feeds terms to an AuctionSearchFragment hosted in a container, and
 * shows past and suggested terms in a RecyclerView. It reads a starting keyword and a hot-term
 * list from the Intent. It loads recent terms from default SharedPreferences as one comma-joined
 * string and shows them as tag cells, history first and hot terms after. Typing, the keyboard
 * search action, the search/cancel text, tapping a tag and performSearch all resolve a keyword and
 * move it to the front of the history through addHistory. The search paths then hide the list and
 * call searchFragment.search. History is written back on every pause and on clear-all.
 */
package com.landario.app.mic_auction.ui.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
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
import com.landario.app.bean.FlexTextBean;
import com.landario.app.cell.FlexTextCell;
import com.landario.app.interf.OnFlexItemClickListener;
import com.landario.app.mic_auction.ui.fragments.AuctionSearchFragment;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.RVAdapter;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class AuctionSearchActivity extends BaseActivity implements
        View.OnClickListener {

    @Bind(R.id.search_input_edit)
    EditText searchInputEdit;
    @Bind(R.id.search_delete_image)
    ImageView searchDeleteImage;
    @Bind(R.id.search_delete_layout)
    LinearLayout searchDeleteLayout;
    @Bind(R.id.search_cancle_text)
    TextView searchCancelText;
    @Bind(R.id.input_layout)
    RelativeLayout inputLayout;
    @Bind(R.id.auction_search_history_recycler_view)
    RecyclerView historyRecyclerView;

    AuctionSearchFragment searchFragment;

    /**
     * Current search term: it starts as the "extra" Intent value and is overwritten by the text
     * watcher on each edit, so clearing the field makes it empty.
     */
    private String keyword;
    /**
     * Suggested terms from the "data" Intent extra; may be null.
     */
    private ArrayList<String> hotList;

    /**
     * Only the keyboard search action sets this, and the next click on the input clears it.
     */
    private boolean suppressClick;//搜索后下一次点击输入框不显示列表

    RVAdapter adapter;
    private LinearLayoutManager layoutManager;

    private SharedPreferences preferences;
    /**
     * Always built in initData, even with no history, but it is only placed in cells while it has
     * entries.
     */
    FlexTextCell historyCell;
    private ArrayList<String> historyList; //历史搜索记录


    /**
     * Rows shown in the list: the history cell sits at index 0 when present, followed by the
     * hot-term cell.
     */
    private ArrayList<FlexTextCell> cells;

    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the layout exists because it touches no views directly; it must run
        // before initViews, which needs the adapter and lists it creates.
        initData();
        setContentView(R.layout.wenwan_auction_search_layout);
        fragmentManager = getSupportFragmentManager();
        // Views are bound only after setContentView, and before initViews reads them.
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * 初始化View
     */
    private void initViews() {
        //搜索结果
        searchFragment = AuctionSearchFragment.newInstance();
        // Replaces whatever is in the container, so the result fragment is ready before any search
        // callback reaches searchFragment.
        fragmentManager
                .beginTransaction()
                .replace(R.id.auction_search_replace_layout, searchFragment)
                .commitAllowingStateLoss();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // An incoming keyword is shown as a hint, not as text, and the button reads "search". With
        // an empty input, tapping it copies the keyword into the field and searches it.
        if (!TextUtils.isEmpty(keyword)) {
            searchInputEdit.setHint(keyword);
            searchCancelText.setText(R.string.search);
        }
        searchCancelText.setOnClickListener(this);
        searchDeleteLayout.setOnClickListener(this);
        searchInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击键盘搜索
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtility.hideKeyboard(AuctionSearchActivity.this);
                    suppressClick = true;
                    String key = searchInputEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        keyword = key;
                    } else {
                        // Empty input falls back to the last keyword, e.g. the hint passed in, and
                        // writes it into the field.
                        searchInputEdit.setText(keyword);
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        searchInputEdit.setSelection(keyword.length());
                    }

                    // addHistory ignores an empty keyword, so a blank search leaves the history
                    // unchanged.
                    addHistory(keyword);

                    historyRecyclerView.setVisibility(View.GONE);
                    if (searchFragment != null) {
                        searchFragment.search(keyword,true,"");
                    }
                }
                // Returning false leaves the editor action unconsumed, so default IME handling
                // still runs.
                return false;
            }
        });

        searchInputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the delete button and turns the label into "cancel", which
                // onClick treats as a request to close the screen.
                searchDeleteLayout.setVisibility(s.length() > 0 ? View.VISIBLE
                        : View.GONE);
                searchCancelText.setText((s.length() == 0) ? R.string.cancle
                        : R.string.search);
                // Keeps keyword in step with the trimmed text, so setText calls elsewhere also
                // update it.
                keyword = s.toString().trim();
            }
        });

        searchInputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list stays hidden right after a keyboard search, when there is nothing to
                // show, or without an adapter.
                if (suppressClick || (Tools.isListEmpty(cells) && Tools.isListEmpty(historyList))
                        ||adapter==null) {
                    historyRecyclerView.setVisibility(View.GONE);
                } else {
                    // historyCell is always built in initData, so history from this session is
                    // shown once it exists.
                    if (!(Tools.isListEmpty(historyList))&&historyCell!=null) {
                        // Points the cell at the current list, and puts the cell back at the top
                        // if clear-all had removed it.
                        historyCell.data.list = historyList;
                        if (!cells.contains(historyCell)) {
                            cells.add(0, historyCell);
                        }

                    }
                    historyRecyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(cells);
                }
                if (suppressClick) {
                    suppressClick = false;
                }
            }
        });

        initRecyclerView();
        // The list starts visible only when there is a stored history or a hot-term list.
        if (Tools.isListEmpty(historyList)&&Tools.isListEmpty(hotList)) {
            historyRecyclerView.setVisibility(View.GONE);
        } else {
            historyRecyclerView.setVisibility(View.VISIBLE);
        }

    }


    private void initRecyclerView() {
        if (layoutManager!=null) {
            historyRecyclerView.setLayoutManager(layoutManager);
        }
        // The row count changes through setData, but the RecyclerView's own size does not, so
        // fixed size is declared.
        historyRecyclerView.setHasFixedSize(true);
        if (adapter!=null) {
            historyRecyclerView.setAdapter(adapter);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        adapter = new RVAdapter();
        keyword = getIntent().getStringExtra("extra");
        hotList = getIntent().getStringArrayListExtra("data");
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Same preference key that saveHistory writes; the stored string is split on commas back
        // into terms, newest first.
        String h = preferences.getString("histroy_key","");
        cells = new ArrayList<>();
        historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(h)) {
            String[] his = h.split(",");
            Collections.addAll(historyList, his);
        }
        {

            // The bean shares historyList itself, so later addHistory calls show up in this cell
            // without copying.
            FlexTextBean bean = new FlexTextBean();
            bean.list = historyList;
            bean.title = "历史搜索";
            historyCell = new FlexTextCell(bean);
            historyCell.setItemClickListener(new OnFlexItemClickListener<String>() {
                @Override
                public void onFlexItemClick(View view, String tag) {
                    // Hides the list and puts the tag into the input, which also sets keyword
                    // through the text watcher, then records and searches the tag.
                    historyRecyclerView.setVisibility(View.GONE);
                    searchInputEdit.setText(tag);
                    searchInputEdit.setSelection(tag.length());

                    addHistory(tag);

                    if (searchFragment != null) {
                        searchFragment.search(tag,true,"");
                    }
                }
            }).setClearAllListener(new FlexTextCell.OnClearAllListener() {
                @Override
                public void onClearAll(View view) {
                    // Clearing drops the cell from the list and persists the now-empty history at
                    // once instead of waiting for onPause.
                    if (historyCell!=null) {
                        cells.remove(historyCell);
                        historyList.clear();
                        adapter.setData(cells);
                        saveHistory();
                    }
                }
            });
            if (!historyList.isEmpty()) {
                cells.add(historyCell);
            }
        }

        // The hot-term cell is added only for a non-empty list, always after the history cell.
        if (!Tools.isListEmpty(hotList)) {
            FlexTextBean bean = new FlexTextBean();
            bean.list = hotList;
            bean.title = "热搜推荐";
            FlexTextCell cell = new FlexTextCell(bean);
            cell.setItemClickListener(new OnFlexItemClickListener<String>() {
                @Override
                public void onFlexItemClick(View view, String tag) {
                    historyRecyclerView.setVisibility(View.GONE);
                    searchInputEdit.setText(tag);
                    searchInputEdit.setSelection(tag.length());

                    addHistory(tag);
                    if (searchFragment != null) {
                        searchFragment.search(tag,true,"");
                    }
                }
            });
            cells.add(cell);
        }
        adapter.setData(cells);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the history even if the process is later killed without
        // onDestroy.
        saveHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancle_text:
                CommonUtility.hideKeyboard(this);
                // The label text decides the action: "cancel" (empty input) closes the screen;
                // "search" runs a search.
                String s = getString(R.string.cancle);
                if (s.equals(searchCancelText
                        .getText().toString())) {
                    finish();
                } else {
                    String key = searchInputEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {
                        keyword = key;
                    } else {
                        searchInputEdit.setText(keyword);
                    }
                    searchInputEdit.setSelection(keyword.length());
                    addHistory(keyword);

                    historyRecyclerView.setVisibility(View.GONE);
                    if (searchFragment != null) {
                        searchFragment.search(keyword,true,"");
                    }
                }
                break;
            case R.id.search_delete_layout:
                // Clearing the text fires the watcher, which hides the delete button and restores
                // the "cancel" label; the hint is cleared as well.
                searchInputEdit.setText("");
                searchInputEdit.setHint("");
                break;
        }
    }

    /**
     * 添加搜索词记录到列表
     */
    private void addHistory(String h) {
        // Moves the term to the front and keeps at most ten. Example: [a, b, c] plus "b" removes
        // b, then inserts it at 0, giving [b, a, c]. An eleventh entry drops the oldest, at the
        // end.
        if (!TextUtils.isEmpty(h)) {
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            int size = historyList.size();
            for (int i = 0; i < size; i++) {
                String histroy = historyList.get(i);
                if (histroy.equals(h)) {
                    historyList.remove(h);
                    break;
                }
            }
            historyList.add(0, h);
            int recordToDelete = historyList.size();
            if (recordToDelete > 10) {
                historyList.remove(recordToDelete - 1);
            }
        }
    }

    /**
     * 以逗号拼接保存搜索记录
     */
    private void saveHistory() {
        // Joins with commas and no trailing separator, e.g. [b, a, c] becomes "b,a,c". An empty
        // history stores an empty string, which initData reads back as no history.
        String histroy = "";
        if (!Tools.isListEmpty(historyList)) {
            int size = historyList.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                String h = historyList.get(i);
                builder.append(h);
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            histroy = builder.toString();
            Logger.error(histroy);
        }
        // commit writes synchronously, so the saved value is in place when the call returns.
        preferences.edit().putString("histroy_key", histroy).commit();
    }

    /**
     * Resolves the keyword in the same way as the search buttons and records it in history. It
     * neither hides the list nor calls the fragment; it only returns the keyword.
     */
    public String performSearch() {
        String key = searchInputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(key)) {
            keyword = key;
        } else {
            searchInputEdit.setText(keyword);
        }
        // Guards against a keyword that was never set, e.g. a screen opened without an "extra"
        // value.
        if (keyword != null) {
            searchInputEdit.setSelection(keyword.length());
        }
        addHistory(keyword);
        return keyword;
    }
}
