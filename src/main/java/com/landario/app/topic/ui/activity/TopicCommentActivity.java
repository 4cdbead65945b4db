/*
 * Hosts one comment-list fragment under a white title bar reading "全部评论". initData reads the
 * topic, reply and comment ids from the launching intent, and initView then builds the fragment
 * from them, so initData must run first. Afterwards the activity forwards title double-taps and
 * activity results to that fragment, and it blocks slide-back while the shared input widget shows
 * its second layout.
 */
package com.landario.app.topic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.ui.fragment.TopicCommentFragment;

public class TopicCommentActivity extends BaseImpActivity {

    /**
     * Each id starts as an empty string, but initData overwrites it with the intent extra, which
     * is null when that extra is absent.
     */
    private String topicId = "";
    private String replyId = "";
    private String commentId = "";

    @Override
    protected void initData(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra(TopicCommentFragment.KEY_TOPIC_ID);
        replyId = getIntent().getStringExtra(TopicCommentFragment.KEY_REPLY_ID);
        commentId = getIntent().getStringExtra(TopicCommentFragment.KEY_COMMENT_ID);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.white, R.drawable.icon_base_back_black, R.color.color_323232, "全部评论");

        // Kept in a field so later title double-clicks and activity results reach this same
        // instance.
        fragment = TopicCommentFragment.newInstance(topicId, replyId, commentId);
        fragmentAssembler(fragment, R.id.wenwan_replace_layout);

    }

    TopicCommentFragment fragment;

    @Override
    protected boolean isSupportInputWidget() {
        return true;
    }

    @Override
    protected boolean supportSlideBack() {
        // Returns false while the input widget's second layout is visible; otherwise the base
        // class decides.
        return (mInputWidget == null || !mInputWidget.isSecondLayoutVisible()) && super.supportSlideBack();
    }

    @Override
    protected void onTitleDoubleClick(View v) {
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment handles request code 1, the picture chosen in the album screen it opened.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
