/*
 * Hosts NewPublishTopicFragment for writing a topic and routes the title-bar publish text, the
 * back key and activity results to it. initData turns the intent into one TopicPublishEntity,
 * either passed in whole or assembled from tid, title, topic type, source and a midier or subject
 * extra. initView then hands that entity to the fragment and wires the right-side text to the
 * fragment's publish().
 */
package com.landario.app.topic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.landario.app.R;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.ui.fragment.NewPublishTopicFragment;

import java.io.Serializable;

public class NewPublishTopicActivity extends BaseImpActivity implements View.OnClickListener {

    NewPublishTopicFragment publishFragment;


    private String tid;
    private String title;
    private int topicType;
    private SubjectEntity subjectEntity;
    private MidierProfile midierProfile;

    private TopicPublishEntity publishEntity;


    @Override
    protected void initData(Bundle data) {
        // When the intent has no topic_type, the type defaults to 1.
        topicType = getIntent().getIntExtra("topic_type", 1);
        Serializable serializable = getIntent().getSerializableExtra("extra");
        String from = getIntent().getStringExtra("from");
        // The single "extra" key may hold one of three types; the first matching instanceof wins,
        // and null or any other type leaves all three fields null.
        if (serializable instanceof MidierProfile) {
            midierProfile = (MidierProfile) serializable;
        } else if (serializable instanceof SubjectEntity) {
            subjectEntity = (SubjectEntity) serializable;
        } else if (serializable instanceof TopicPublishEntity) {
            publishEntity = (TopicPublishEntity) serializable;
        }
        // A passed-in TopicPublishEntity is used as is and the tid, title and from extras are
        // ignored; otherwise a new entity is built from them, with at most one of midier and
        // subject set.
        if (publishEntity == null) {
            tid = getIntent().getStringExtra("tid");
            title = getIntent().getStringExtra("title");
            publishEntity = new TopicPublishEntity();
            publishEntity.title = title;
            publishEntity.tid = tid;
            publishEntity.midier = midierProfile;
            publishEntity.subject = subjectEntity;
            publishEntity.type = topicType;
            // A missing or empty from falls back to "home".
            publishEntity.from = TextUtils.isEmpty(from) ? "home" : from;
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_replace_layout;
    }

    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232,"");
        // rightText belongs to the base activity's title bar and serves here as the publish
        // action.
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setText("发布");
        publishFragment = NewPublishTopicFragment.newInstance(publishEntity);
        fragmentAssembler(publishFragment,R.id.wenwan_replace_layout);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(publishFragment!=null){

                    publishFragment.publish();
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the fragment can handle results that are delivered to this activity.
        if (publishFragment != null) {
            publishFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                // The fragment decides what back does, so the activity does not finish here on its
                // own.
                if (publishFragment != null) {
                    publishFragment.handleBack();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A key event that the fragment consumes stops here; any other falls through to the
        // default handling.
        if (publishFragment != null && publishFragment.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
