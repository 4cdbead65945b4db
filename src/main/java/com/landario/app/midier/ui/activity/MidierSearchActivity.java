/*
 * Search screen that shows a list of past and suggested keywords above an embedded user search
 * fragment. Past keywords are kept in default shared preferences as one comma-joined string. They
 * are read into a list at creation and written back on pause and on clear-all. Picking a listed
 * keyword, or pressing the keyboard's search action, fills the input, moves the keyword to the
 * front of the history, hides the list and asks the fragment to search. The editorSubmitted flag
 * links the search action to the next tap on the input, which then hides the list instead of
 * reopening it.
 */
package com.landario.app.midier.ui.activity;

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
import com.landario.app.search.ui.fragment.SearchMidierUserFragment;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.RVAdapter;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

public class MidierSearchActivity extends BaseActivity implements View.OnClickListener {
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
    @Bind(R.id.auction_search_history_recycler_view)
    RecyclerView recyclerView;

    /**
     * The adapter and its cell list are built in initData, before the views exist, and are only
     * attached to the recycler view in setupRecyclerView.
     */
    RVAdapter adapter;
    /**
     * Created even when there is no history, so a tap on the input can put it back into cells once
     * history appears.
     */
    FlexTextCell historyCell;
    FragmentManager fragmentManager;
    SearchMidierUserFragment searchFragment;
    /**
     * Starts as the intent's "extra" text and then follows the trimmed input text through the text
     * watcher. It is the term that is searched and saved.
     */
    private String keyword;
    private SharedPreferences preferences;
    private ArrayList<String> historyList;
    private ArrayList<String> hotList;
    private LinearLayoutManager layoutManager;
    /**
     * Set by the keyboard search action and cleared by the next tap on the input, so that tap
     * hides the list instead of showing it.
     */
    private boolean editorSubmitted;

    private ArrayList<FlexTextCell> cells;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before the layout and the binding. The listeners it registers touch the
        // bound views only when a cell is tapped, which happens after ButterKnife.bind.
        initData();
        setContentView(R.layout.wenwan_auction_search_layout);
        // Must be set before initViews, which commits the search fragment through it.
        fragmentManager = getSupportFragmentManager();
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initData() {
        adapter = new RVAdapter();
        keyword = getIntent().getStringExtra("extra");
        // Hot keywords come from the intent's "data" list. When that list is empty, no hot cell is
        // added.
        hotList = getIntent().getStringArrayListExtra("data");
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // History is stored as one comma-joined string under this key. An empty string means there
        // is no history, so no history cell is shown.
        String history = preferences.getString("histroy_key", "");
        cells = new ArrayList<>();
        historyList = new ArrayList<>();
        if (!TextUtils.isEmpty(history)) {
            // For example a stored "jade,ring" becomes two entries, newest first, in the order
            // addHistory kept them.
            String[] array = history.split(",");
            Collections.addAll(historyList, array);
        }
        {
            FlexTextBean historys = new FlexTextBean();
            // The bean holds historyList itself, so clearing or changing the list changes what the
            // cell shows once the adapter is refreshed.
            historys.list = historyList;
            historys.title = "历史搜索";
            historyCell = new FlexTextCell(historys);
            historyCell.setItemClickListener(new OnFlexItemClickListener<String>() {
                @Override
                public void onFlexItemClick(View view, String keyword) {
                    recyclerView.setVisibility(View.GONE);
                    inputEdit.setText(keyword);
                    inputEdit.setSelection(keyword.length());
                    addHistory(keyword);
                    if (searchFragment != null) {
                        searchFragment.search(keyword, true, "");
                    }
                }
            }).setClearAllListener(new FlexTextCell.OnClearAllListener() {
                @Override
                public void onClearAll(View view) {
                    // Removes the cell, empties the shared list and refreshes the adapter. It then
                    // persists at once, so the empty history is kept even without a later pause.
                    if (historyCell != null) {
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
        if (!Tools.isListEmpty(hotList)) {
            FlexTextBean hot = new FlexTextBean();
            hot.list = hotList;
            hot.title = "热搜推荐";
            FlexTextCell hotCell = new FlexTextCell(hot);
            // Same handling as a history item. The hot cell has no clear-all listener and is never
            // removed from cells.
            hotCell.setItemClickListener(new OnFlexItemClickListener<String>() {
                @Override
                public void onFlexItemClick(View view, String keyword) {
                    recyclerView.setVisibility(View.GONE);
                    inputEdit.setText(keyword);
                    inputEdit.setSelection(keyword.length());
                    addHistory(keyword);
                    if (searchFragment != null) {
                        searchFragment.search(keyword, true, "");
                    }
                }
            });
            cells.add(hotCell);
        }
        adapter.setData(cells);
    }

    private void initViews() {
        // The fragment gets the "search" mode and the intent's "mid" extra and is swapped into its
        // container. Committing with state loss allowed avoids an exception if the state was
        // already saved.
        searchFragment = SearchMidierUserFragment.newInstance("search",
                getIntent().getStringExtra("mid"));
        fragmentManager.beginTransaction().replace(R.id.auction_search_replace_layout,
                searchFragment).commitAllowingStateLoss();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The passed keyword is only a hint, so the field starts empty, but a blank search still
        // falls back to it until the input is edited.
        if (!TextUtils.isEmpty(keyword)) {
            inputEdit.setHint(keyword);
        }
        cancelText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // With an empty input, the current keyword is written back into the field; for
                // example the passed "jade" when nothing was typed. If the user typed and then
                // cleared the text, keyword is already empty and an empty search is sent.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonUtility.hideKeyboard(MidierSearchActivity.this);
                    editorSubmitted = true;
                    String temp = inputEdit.getText().toString().trim();
                    if (!TextUtils.isEmpty(temp)) {
                        keyword = temp;
                    } else {
                        inputEdit.setText(keyword);
                    }
                    if (!TextUtils.isEmpty(keyword)) {
                        inputEdit.setSelection(keyword.length());
                    }
                    addHistory(keyword);
                    recyclerView.setVisibility(View.GONE);
                    if (searchFragment != null) {
                        searchFragment.search(keyword, true, "");
                    }
                }
                // Returning false lets the editor's default action handling run as well.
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
                // The delete button shows only while there is text. keyword tracks every edit,
                // including the empty text set by the delete button.
                deleteLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                keyword = s.toString().trim();
            }
        });
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list opens only if this tap does not follow a submit. If clear-all removed
                // the history cell and new history was added since, the cell is put back at the
                // top.
                if (!editorSubmitted && adapter != null && (!Tools.isListEmpty(cells)
                        || (!Tools.isListEmpty(historyList) && historyCell != null))) {
                    if (!Tools.isListEmpty(historyList) && historyCell != null) {
                        historyCell.data.list = historyList;
                        if (!cells.contains(historyCell)) {
                            cells.add(0, historyCell);
                        }
                    }
                    recyclerView.setVisibility(View.VISIBLE);
                    adapter.setData(cells);
                } else {
                    recyclerView.setVisibility(View.GONE);
                }
                // Reset on every tap, so only the first tap after a submit hides the list.
                editorSubmitted = false;
            }
        });
        // Runs after layoutManager is created above; otherwise the null check would leave the
        // recycler view without a layout manager.
        setupRecyclerView();
        // The list starts visible when either stored history or hot keywords exist.
        if (Tools.isListEmpty(historyList) && Tools.isListEmpty(hotList)) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    private void setupRecyclerView() {
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        recyclerView.setHasFixedSize(true);
        if (adapter != null) {
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // History is persisted on every pause, which covers keywords added since the last save.
        saveHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancle_text:
                CommonUtility.hideKeyboard(this);
                finish();
                break;
            case R.id.search_delete_layout:
                // Clearing the text also empties keyword through the watcher. Clearing the hint
                // removes the visible fallback.
                inputEdit.setText("");
                inputEdit.setHint("");
                break;
            default:
                break;
        }
    }

    /**
     * Moves kw to the front and keeps at most ten entries; a null or empty kw is ignored. For
     * example, adding "c" to [a, b, c] gives [c, a, b]. Adding "k" to a full list of ten drops the
     * last, oldest entry.
     */
    private void addHistory(String kw) {
        if (!TextUtils.isEmpty(kw)) {
            if (historyList == null) {
                historyList = new ArrayList<>();
            }
            int len = historyList.size();
            for (int i = 0; i < len; i++) {
                if (historyList.get(i).equals(kw)) {
                    historyList.remove(kw);
                    break;
                }
            }
            historyList.add(0, kw);
            int size = historyList.size();
            if (size > 10) {
                int index = size - 1;
                historyList.remove(index);
            }
        }
    }

    private void saveHistory() {
        // Joins the list with commas; for example [c, a] becomes "c,a". An empty list is stored as
        // an empty string, which initData reads as no history. commit writes synchronously.
        String history = "";
        if (!Tools.isListEmpty(historyList)) {
            int size = historyList.size();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                builder.append(historyList.get(i));
                if (i < size - 1) {
                    builder.append(",");
                }
            }
            history = builder.toString();
            Logger.error(history);
        }
        preferences.edit().putString("histroy_key", history).commit();
    }

    /**
     * Applies the same empty-input fallback and history update as the keyboard search action, but
     * starts no search. It returns the keyword, which can be empty.
     */
    public String submitKeyword() {
        String temp = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(temp)) {
            keyword = temp;
        } else {
            inputEdit.setText(keyword);
        }
        if (keyword != null) {
            inputEdit.setSelection(keyword.length());
        }
        addHistory(keyword);
        return keyword;
    }

}
