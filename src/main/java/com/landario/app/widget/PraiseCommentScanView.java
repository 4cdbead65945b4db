/*
 * Shows a horizontal bar with a topic's view count, a praise count with a selectable icon and a
 * comment count. Clicks on the praise and comment areas are forwarded to a listener. initView
 * inflates the layout into this view and binds the child fields through Butter Knife. While
 * attached to a window, the view is registered on the default EventBus. A TopicBeanEvent with the
 * same tid copies the new counts into the held topic and re-renders it. The setters return this so
 * calls can be chained.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.TopicBeanEvent;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.library.util.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PraiseCommentScanView extends LinearLayout {

    @Bind(R.id.scan_text)
    TextView scanText;

    @Bind(R.id.praise_image)
    ImageView praiseImage;

    @Bind(R.id.praise_text)
    TextView praiseText;

    @Bind(R.id.praise_layout)
    LinearLayout praiseLayout;

    @Bind(R.id.comment_text)
    TextView commentText;

    @Bind(R.id.comment_layout)
    LinearLayout commentLayout;


    /**
     * May be null; clicks are then ignored.
     */
    private PraiseCommentShareClickListener shareClickListener;
    /**
     * Held by reference, so event updates modify the same object the caller passed to setTopic.
     */
    private TopicBean topic;
    EventBus eventBus;


    public PraiseCommentScanView(Context context) {
        this(context , null);
    }

    public PraiseCommentScanView(Context context , AttributeSet attrs) {
        this(context , attrs , 0);
    }

    public PraiseCommentScanView(Context context , AttributeSet attrs , int defStyleAttr) {
        super(context , attrs , defStyleAttr);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        eventBus = EventBus.getDefault();
        // Registration is paired with unregister in onDetachedFromWindow, so events arrive only
        // while the view is on screen.
        eventBus.register(this);
    }

    /**
     * Runs on the thread that posted the event, so posting from the main thread is what makes the
     * view updates here valid.
     */
    @Subscribe
    public void onEvent(TopicBeanEvent event) {
        if (event != null && event.topic != null) {
            if (topic != null) {
                // Ignores events for other topics; a matching event overwrites views, comments,
                // ups and ifup in place.
                if (topic.tid.equals(event.topic.tid)) {
                    topic.views = event.topic.views;
                    topic.comments = event.topic.comments;
                    topic.ups = event.topic.ups;
                    topic.ifup = event.topic.ifup;
                    setTopic(topic);
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        // Inflating with this as the root adds the layout's children to this view and returns it,
        // so binding against it finds the ids.
        ButterKnife.bind(this , inflate(getContext() , R.layout.praise_comment_scan_layout , this));
        praiseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareClickListener) {
                    // Passes this view so a shared listener can tell which bar was clicked.
                    shareClickListener.onPraiseClick2(PraiseCommentScanView.this);
                }
            }
        });

        commentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != shareClickListener) {
                    shareClickListener.onCommentClick2(PraiseCommentScanView.this);
                }
            }
        });
    }

    public PraiseCommentScanView setShareClickListener(PraiseCommentShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
        return this;
    }

    /**
     * topic must be non-null. The views value is parsed as an integer, and anything that fails to
     * parse shows as 0.
     */
    public PraiseCommentScanView setTopic(TopicBean topic) {
        this.topic = topic;
        int scanText = 0;
        try{
            scanText = Integer.valueOf(this.topic.views);
        }catch (Exception ex){
            // an unparsable view count is shown as 0
        }

        setPraiseAndComment(topic.ifup, topic.ups, topic.comments);
        setScanCount(scanText);
        return this;
    }

    public PraiseCommentScanView setScanCount(int scanCount) {
        String count = null;
        // For example, 100001 shows "100000+", while exactly 100000 shows "100000".
        if (scanCount > 100000) {
            count = "100000+";
        } else {
            count = scanCount + "";
        }

        if (scanText != null) {
            scanText.setText(count);
        }

        return this;
    }

    public PraiseCommentScanView setPraiseAndComment(boolean isPraise , int praiseCount , int commentCount) {

        if (praiseImage != null) {
            praiseImage.setSelected(isPraise);
        } else {
            Logger.log("Praise Image ---> is null why ?");
        }

        String praiseStr = null;
        // Zero shows the wenwan_topic_praise word instead of a number. Above 9999 the text is
        // capped, so 10000 shows "9999+" while 9999 shows "9999". Negative counts are shown as
        // numbers.
        if (praiseCount == 0) {
            praiseStr = getResources().getString(R.string.wenwan_topic_praise);
        } else if (praiseCount > 9999) {
            praiseStr = "9999+";
        } else {
            praiseStr = praiseCount + "";
        }

        if (praiseText != null) {
            praiseText.setText(praiseStr);
        } else {
            Logger.log("Praise Text ---> is null why ?");
        }

        String commentStr = null;
        // The same rules as for praise: zero shows the comment word, and more than 9999 shows
        // "9999+".
        if (commentCount == 0) {
            commentStr = getResources().getString(R.string.comment);
        } else if (commentCount > 9999) {
            commentStr = "9999+";
        } else {
            commentStr = commentCount + "";
        }

        if (commentText != null) {
            commentText.setText(commentStr);
        } else {
            Logger.log("Comment  ---> is null why ?");
        }


        return this;
    }

    public PraiseCommentScanView setPraiseLayoutVisible(boolean visible) {
        if (praiseLayout != null) {
            // GONE also removes the praise area's space, so the remaining items close the gap.
            praiseLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        } else {
            Logger.log("Praise Layout is null why ?");
        }

        return this;
    }
}
