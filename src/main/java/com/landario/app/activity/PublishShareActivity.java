/*
 * Shows the share screen after a post is published. It reads the published topic from the
 * launching intent, copies the topic's share block into a ShareContent, and sends that to a share
 * channel when one of the channel rows is tapped. The title bar's right text acts as Done. Done
 * and Back both finish the screen, and both use the app-wide LandaRioApplication.publishFlag to
 * choose between opening HomeActivity and first setting the flag. loadShareData must run before
 * initView, since initView reads shareToWeibo.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.PublishToTagEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.library.share.ShareContent;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布成功后,分享界面
 */
public class PublishShareActivity extends BaseImpActivity {

    @Bind(R.id.publish_share_wechat_layout)
    LinearLayout wechatLayout;
    @Bind(R.id.publish_share_wechat_circle_layout)
    LinearLayout wechatCircleLayout;
    @Bind(R.id.publish_share_qq_layout)
    LinearLayout qZoneLayout;
    @Bind(R.id.publish_share_weibo_layout)
    LinearLayout weiboLayout;

    LandaRioApplication app;
    /**
     * Rebuilt on every loadShareData call. It keeps its default fields when the topic or its share
     * block is missing, and it is passed as is to every share channel.
     */
    private ShareContent shareContent;
    private TopicBean topic;// 推文数据
    private boolean shareToWeibo;

    @Override
    protected void initData(Bundle savedInstanceState) {

        loadShareData(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reloads topic and share data from the new intent so later taps share the new topic; the
        // views set up in initView are not touched again.
        loadShareData(intent);

    }

    private void loadShareData(Intent intent) {
        app = (LandaRioApplication) getApplication();
        topic = (TopicBean) intent.getSerializableExtra("topic");
        shareToWeibo = intent.getBooleanExtra("share_to_weibo", false);
        shareContent = new ShareContent();

        if (topic != null && topic.share != null) {
            shareContent.imageUrl = topic.share.pic;
            shareContent.content = topic.share.content;
            shareContent.url = topic.share.url;
            shareContent.title = topic.share.title;
            shareContent.type = topic.share.type;
            // Prefers rid when it is non-empty, else tid: rid "" with tid "t9" gives postId "t9".
            shareContent.postId = !TextUtils.isEmpty(topic.rid) ? topic.rid : topic.tid;
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        qZoneLayout.setOnClickListener(this);
        weiboLayout.setOnClickListener(this);
        // backImage, rightText, rightImage and titleLayout come from BaseImpActivity. With the
        // back arrow hidden, the ways out are Done and the hardware Back key.
        backImage.setVisibility(View.GONE);

        rightText.setText(R.string.complete);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setOnClickListener(this);
        rightImage.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));

        weiboLayout.setVisibility(shareToWeibo ? View.GONE : View.VISIBLE);
        weiboLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_publish_share_layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_share_wechat_layout://微信
                // Each row passes its own fixed channel code and the same shareContent, with a
                // null callback, so the outcome of sharing is not observed here.
                mShare.shareWithCallback(0, shareContent, null);
                break;
            case R.id.publish_share_wechat_circle_layout://朋友圈
                mShare.shareWithCallback(1, shareContent, null);
                break;
            case R.id.publish_share_qq_layout://QQ空间
                mShare.shareWithCallback(4, shareContent, null);
                break;
            case R.id.publish_share_weibo_layout://微博
                mShare.shareWithCallback(3, shareContent, null);
                break;
            // "Done": if publishFlag is set, opens HomeActivity with the topic. Otherwise posts
            // a PublishToTagEvent with the topic and sets the flag, so the next completion takes
            // the HomeActivity path. Both paths finish this screen.
            case R.id.wenwan_right_title_text:

                if (LandaRioApplication.publishFlag) {
                    Intent intent = new Intent();
                    intent.setClass(this, HomeActivity.class);
                    intent.putExtra("topic", topic);
                    startActivity(intent);
                } else {
                    PublishToTagEvent event = new PublishToTagEvent();
                    event.topic = topic;
                    EventBus.getDefault().post(event);
                    LandaRioApplication.publishFlag = true;
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed and, like Done, finishes the screen. Unlike Done, its
        // HomeActivity intent carries no topic, and no PublishToTagEvent is posted when the flag
        // is unset.
        boolean consumed = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (LandaRioApplication.publishFlag) {
                Intent intent = new Intent();
                intent.setClass(this, HomeActivity.class);
                startActivity(intent);
            } else {
                LandaRioApplication.publishFlag = true;
            }
            finish();

        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

}
