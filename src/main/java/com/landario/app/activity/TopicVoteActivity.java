/*
 * Edits a list of vote options and returns it to the caller under the "vote_list" extra with
 * result code 1000. The list arrives in the same extra, or starts as two blank options. The
 * adapter shows it and calls back here for add, delete and confirm. Confirm drops blank options
 * and returns only when at least two remain and all of them are distinct. The title-bar delete
 * button returns an empty list instead.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.TopicVoteAdapter;
import com.landario.app.bean.VoteBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 发起投票
 */
public class TopicVoteActivity extends BaseImpActivity implements TopicVoteAdapter.TopicVoteClickListener {

    @Bind(R.id.topic_vote_recycler_view)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    TopicVoteAdapter adapter;
    /**
     * Reused by each confirm to count the distinct non-empty option texts.
     */
    HashSet<String> contentSet = new HashSet<>();
    ArrayList<VoteBean> voteList;

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new TopicVoteAdapter(this);
        adapter.setClickListener(this);
        voteList = (ArrayList<VoteBean>) getIntent().getSerializableExtra("vote_list");
        if (voteList == null) {
            voteList = new ArrayList<>();
            VoteBean bean = new VoteBean();
            bean.content = "";
            voteList.add(bean);
            VoteBean bean2 = new VoteBean();
            bean2.content = "";
            voteList.add(bean2);
        }
        adapter.refreshContentList(voteList);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "发起投票");
        // The right title text acts as a delete-all button; its clicks reach onClick below.
        rightText.setText("删除");
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setOnClickListener(this);
        // recyclerView stays null until this bind, so it must come before the RecyclerView setup.
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_topic_vote_layout;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_text: {
                Intent intent  = new Intent();
                // Sends back an empty list with the same result code that confirm uses.
                voteList.clear();
                intent.putExtra("vote_list", voteList);
                setResult(1000, intent);
                finish();
            }
            break;
        }
    }

    @Override
    public void onDeleteClick(VoteBean voteBean, int position) {
        // Removes the clicked bean itself, not the item at position, then redraws the whole list.
        adapter.mContentList.remove(voteBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onAddClick() {
        VoteBean bean = new VoteBean();
        bean.content = "";
        adapter.appendItemDataToContent(bean);
    }

    @Override
    public void onConfirmClick() {
        // Example: options "a", "" and "a" give tempVoteList [a, a] and contentSet {a}. Two
        // options pass the count check, but 1 < 2 reports a duplicate.
        int size = adapter.mContentList.size();
        contentSet.clear();
        ArrayList<VoteBean> tempVoteList = new ArrayList<>();
        ArrayList<VoteBean> emptyVoteList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            VoteBean vote = adapter.mContentList.get(i);
            tempVoteList.add(vote);
            if (TextUtils.isEmpty(vote.content)) {
                emptyVoteList.add(vote);
            } else {
                contentSet.add(vote.content);
            }
        }
        tempVoteList.removeAll(emptyVoteList);
        // With fewer than two non-empty options, a toast is shown and the screen stays open.
        if (tempVoteList.size() < 2) {
            ToastUtil.showToast("不能少于两个选项");
        } else if (contentSet.size() < tempVoteList.size()) {
            ToastUtil.showToast("不能有相同的选项");
        } else {
            Intent intent = new Intent();
            intent.putExtra("vote_list", tempVoteList);
            setResult(1000, intent);
            KeyBoardUtils.hideKeyboardForActivity(this);
            finish();
        }
    }
}
