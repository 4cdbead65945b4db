/*
 * Shows one topic or one answer. It reads ids and flags from intent extras, or takes the id from
 * the URI's query parameters when it is opened through a link. It then passes all of them to a
 * TopicDetailFragment that it places in the replace layout. Taps on the title bar and the tip
 * layout, and activity results, are passed on to that fragment, and a finished swipe-back gesture
 * closes the screen.
 */
package com.landario.app.topic.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.topic.ui.fragment.TopicDetailFragment;

/**
 * @desc 内容详情页ACT
 */
public class TopicDetailActivity extends BaseImpActivity {

    /**
     * 内容id
     */
    private String topicId = "" ;

    /**
     * 回答id
     */
    private String recordId = "";

    /**
     * 评论id
     */
    private String commentId = "";

    /**
     * 跟踪id
     */
    private String traceId = "" ;

    private boolean isShow ;

    private int toComment ;

    TopicDetailFragment topicFragment ;

    @Override
    protected boolean supportSlideBack() {
        if( mInputWidget != null ){
            if(mInputWidget.isSecondLayoutVisible()){
                return false ;
            }
        }
        return false ;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return true ;
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
        super.onSwipeBackLayoutSlide(slideOffset);
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        finish();
        super.onSwipeBackLayoutExecuted();
    }

    @Override
    protected void initData(Bundle bundle) {
        // A missing string extra comes back as null, which replaces the "" default.
        topicId = getIntent().getStringExtra("tid");
        recordId = getIntent().getStringExtra("rid");
        commentId = getIntent().getStringExtra("cid");
        traceId = getIntent().getStringExtra("trace_id");
        // is_show defaults to true and to_comment defaults to 0 when the extra is absent.
        isShow = getIntent().getBooleanExtra("is_show", true);
        toComment = getIntent().getIntExtra("to_comment", 0);
        Uri uri = getIntent().getData();
        if(uri != null) {
            //通过链接打开时从参数中取id
            if("topic".equals(uri.getHost())) {
                topicId = uri.getQueryParameter("id");
            } else {
                recordId = uri.getQueryParameter("id");
            }
            commentId = uri.getQueryParameter("cid");
        }
    }

    /**
     * 得到布局文件的资源id
     */
    @Override
    public int getLayoutResourceId() { return R.layout.wenwan_replace_layout ;}

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.white, R.drawable.icon_base_back_black, R.color.color_323232, "");
        // TextUtils.isEmpty treats null as empty, so an answer link with no tid gets the record
        // title.
        if(!TextUtils.isEmpty(topicId)) {
            this.titleText.setText(R.string.topic_detail);
        } else {
            this.titleText.setText(R.string.record_detail);
        }
        this.titleLine.setBackgroundColor(getResources().getColor(R.color.color_a0a0a0));
        // All six values read in initData are handed to the fragment here.
        topicFragment = TopicDetailFragment.newInstance(topicId, recordId, commentId, traceId, isShow, toComment);
        this.fragmentAssembler(topicFragment, R.id.wenwan_replace_layout);
    }

    @Override
    protected boolean isSupportInputWidget() { return true ;}

    @Override
    protected void onTitleDoubleClick(View view) {
        if( topicFragment != null){
            topicFragment.scrollToTop();
        }
    }

    @Override
    protected void onTipLayoutClick(){
        if(topicFragment!=null){
            topicFragment.refreshTopic();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(topicFragment != null) {
            // Results are forwarded so that screens started from inside the fragment reach its own
            // handler.
            topicFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
