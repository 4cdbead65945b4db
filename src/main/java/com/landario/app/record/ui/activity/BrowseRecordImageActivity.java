/*
 * Shows a full-screen pager over every picture of all topics held by RecordBrowseModle. It opens
 * at the first picture of the topic whose index arrives as the "current" intent extra. Each page
 * change finds the topic that owns the shown picture and refreshes the date, the content text and
 * the "n/total" counter; currentTopic tracks that topic. Delete sends a request for currentTopic;
 * on a "200" reply it removes the topic's pictures and closes the screen once none remain. Back
 * and photo taps fade the background and finish, or use an exit transition when one is set.
 */
package com.landario.app.record.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.MediaSelectEvent;
import com.landario.app.event.RecordDeleteEvent;
import com.landario.app.event.TopicBeanEvent;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.record.adapter.BrowseRecordImageAdapter;
import com.landario.app.record.modle.RecordBrowseModle;
import com.landario.app.task.TopicDeleteImpTask;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.activity_transition.ActivityTransition;
import com.landario.library.activity_transition.ExitActivityTransition;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.DepthPageTransformer;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowseRecordImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, PhotoViewAttacher.OnPhotoTapListener {

    @Bind(R.id.browse_view_pager)
    ViewPager viewPager;
    @Bind(R.id.browse_image_num_text)
    TextView numText;
    @Bind(R.id.img_content_text)
    TextView contentText;
    @Bind(R.id.browse_image_time_text)
    TextView timeText;
    @Bind(R.id.browse_delete_text)
    TextView deleteText;
    @Bind(R.id.browse_save_text)
    TextView saveText;

    BrowseRecordImageAdapter adapter;
    /**
     * Points at the list held by RecordBrowseModle's singleton, so removals made here change that
     * list too.
     */
    ArrayList<TopicBean> topics;

    private ExitActivityTransition exitTransition;
    private boolean isRestored;
    View rootView;
    /**
     * Index into topics, not pictures, read from the "current" extra.
     */
    private int currentIndex;
    private EventBus eventBus;
    /**
     * Topic that owns the picture on screen; the delete action targets it.
     */
    private TopicBean currentTopic;
    /**
     * Starts true; it is cleared in bindContent and on the first onPageSelected.
     */
    private boolean suppressPageChange = true;


    /**
     * Flat list of all topics' pictures in topic order, so each topic's pictures sit at
     * consecutive pager positions; the index arithmetic in bindContent and the delete handler
     * depends on this.
     */
    ArrayList<PictureEntity> pictures = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // Registered before content binding; onDestroy unregisters it.
        eventBus.register(this);
        rootView = View.inflate(this, R.layout.wenwan_browse_record_image_layout, null);
        setContentView(rootView);
        ButterKnife.bind(this);
        // The background starts fully opaque; the exit fades drive its alpha from 255 down to 0.
        rootView.getBackground().setAlpha(255);
        bindClickListeners();
        bindContent();
    }

    protected void bindContent() {
        topics = RecordBrowseModle.getInstance().topics;
        adapter = new BrowseRecordImageAdapter(this);
        adapter.setPhotoTapListener(this);
        // Indexes topics; without the extra, the first topic is used.
        currentIndex = getIntent().getIntExtra("current", 0);
        viewPager.setPageTransformer(true, new DepthPageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        // Cleared before setCurrentItem below, so any selection it triggers takes the
        // non-suppressed path in onPageSelected.
        suppressPageChange = false;
        // Local pager position used for the counter, kept apart from the field this.currentIndex,
        // which the topic lookup below uses.
        int currentIndex = 0;
        contentText.setText("");
        contentText.setMovementMethod(ScrollingMovementMethod.getInstance());
        if (!Tools.isListEmpty(topics)) {
            // Position of the first picture of the selected topic among all pictures
            int skipIndex = 0;
            // Sums the picture counts of every topic before the selected one; e.g. topics with 2
            // and 3 pictures and current=2 give skipIndex 5, the first picture of the third topic.
            for (int index = 0; index < this.currentIndex; index++) {
                TopicBean topic = topics.get(index);
                if (!Tools.isListEmpty(topic.pics)) {
                    skipIndex += topic.pics.size();
                }
            }
            TopicBean topic = topics.get(this.currentIndex);
            // Delete is offered only when the topic author's uid equals the signed-in uid.
            if (topic != null && topic.user != null && LandaRioApplication.uid.equals(topic.user.uid)) {
                deleteText.setVisibility(View.VISIBLE);
            } else {
                deleteText.setVisibility(View.GONE);
            }
            currentTopic = topic;
            if (topic != null) {
                // topic.time is in seconds; multiplying by 1000L gives milliseconds and keeps the
                // product in long, so large values don't overflow int.
                timeText.setText(TimeUtils.formatDate(new Date(topic.time * 1000L),"yyyy-MM-dd") + " " + topic.his);
            }
            if (topic != null && !TextUtils.isEmpty(topic.content)) {
                contentText.setVisibility(View.VISIBLE);
                contentText.setText(EmotionHelper.applyEmotionSpan(this, topic.content,false, Math.round(12 * LandaRioApplication.density),2));
            } else {
                contentText.setVisibility(View.GONE);
            }
            pictures.clear();
            // Pictures are appended topic by topic, the same order in which skipIndex was counted.
            for (TopicBean bean : topics) {
                pictures.addAll(bean.pics);
            }
            adapter.addPictures(pictures);
            // Opens the pager at the first picture of the selected topic.
            viewPager.setCurrentItem(skipIndex);
            currentIndex = skipIndex;
        }
        // The counter is hidden for zero or one picture; otherwise skipIndex 5 with nine pictures
        // shows "6/9".
        if (adapter.getCount() <= 1) {
            numText.setVisibility(View.GONE);
        } else {
            numText.setVisibility(View.VISIBLE);
            numText.setText((currentIndex + 1) + "/" + adapter.getCount());
        }
    }

    protected void bindClickListeners() {
        saveText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
    }

    //===============================生命周期===============================
    @Override
    protected void onResume() {
        super.onResume();
        // Umeng page name is the class simple name, paired with onPageEnd in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.browse_image_back_img:
                runExitAnimation();
                break;
            case R.id.browse_save_text:
                // The pager position indexes the adapter's flat picture list directly.
                int index = viewPager.getCurrentItem();
                adapter.savePicture(index);
                break;
            case R.id.browse_delete_text:
                deleteCurrentTopic(true);
                break;
        }
    }

    /**
     * Sends a delete request for currentTopic and, on success, updates the pager in place.
     */
    public void deleteCurrentTopic(boolean showLoading) {
        TopicDeleteImpTask task = new TopicDeleteImpTask(this) {
            @Override
            protected String getGroup() {
                return getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // Anything other than a non-null entity with code "200" leaves the screen
                // unchanged.
                if (entity != null && "200".equals(entity.code)) {
                    TopicBeanEvent event = new TopicBeanEvent();
                    event.topic = currentTopic;
                    // Other screens are told about the deleted topic before the local lists
                    // change.
                    eventBus.post(event);
                    int currentIndex = 0;
                    topics.remove(currentTopic);
                    if (!Tools.isListEmpty(currentTopic.pics)) {
                        for (PictureEntity pic : currentTopic.pics) {
                            pictures.remove(pic);
                            if (adapter.getPictures() != null) {
                                // Each removal shifts later pictures left, so currentIndex ends at
                                // the deleted topic's first old position, which the next picture
                                // now holds; deleting pictures at 3, 4 and 5 yields 3 each time. A
                                // topic without pictures leaves it at 0.
                                currentIndex = adapter.getPictures().indexOf(pic);
                                adapter.getPictures().remove(pic);
                            }
                        }
                    }
                    // When the deleted topic was last, this clamps to the new final position; with
                    // no pictures left it gives -1, which skips the topic lookup below.
                    if (currentIndex >= adapter.getCount()) {
                        currentIndex = adapter.getCount() - 1;
                    }
                    adapter.notifyDataSetChanged();
                    if(currentIndex>=0){
                        // The topic that owns the picture now shown becomes currentTopic and
                        // supplies the date and content text.
                        PictureEntity currentPicture=adapter.getPicture(currentIndex);
                        if (!Tools.isListEmpty(topics)) {
                            int count = topics.size();
                            for (int index = 0; index < count; index++) {
                                TopicBean topic = topics.get(index);
                                if (!Tools.isListEmpty(topic.pics) && topic.pics.indexOf(currentPicture) >= 0) {
                                    currentTopic = topic;
                                    timeText.setText(TimeUtils.formatDate(new Date(topic.time * 1000L), "yyyy-MM-dd") + " " + topic.his);
                                    if (!TextUtils.isEmpty(topic.content)) {
                                        contentText.setVisibility(View.VISIBLE);
                                        contentText.setText(EmotionHelper.applyEmotionSpan(BrowseRecordImageActivity.this, topic.content,false, Math.round(12 * LandaRioApplication.density),2));
                                    } else {
                                        contentText.setVisibility(View.GONE);
                                    }
                                    break;
                                }
                            }
                        }
                    }


                    // When no pictures remain, RecordDeleteEvent is posted and the screen closes
                    // instead of showing a counter.
                    if (adapter.getCount() > 0) {
                        numText.setText((currentIndex + 1) + "/" + adapter.getCount());
                    } else {
                        eventBus.post(new RecordDeleteEvent());
                        BrowseRecordImageActivity.this.finish();
                    }
                }

            }
        };
        // tid and rid are set only when non-empty; with no currentTopic, the request carries
        // neither.
        if(currentTopic!=null){
            if(!TextUtils.isEmpty(currentTopic.tid)){
                task.tid=currentTopic.tid;
            }
            if(!TextUtils.isEmpty(currentTopic.rid)){
                task.rid=currentTopic.rid;
            }

        }
        task.setShowLoading(showLoading);
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any page selection after binding drops the exit transition, so runExitAnimation falls
        // back to the fade.
        if (!suppressPageChange) {
            exitTransition = null;
        }
        if (suppressPageChange) {
            suppressPageChange = false;
        }
        // Linear search over topics for the one whose pics contain the shown picture; the first
        // match wins.
        PictureEntity entity = adapter.getPicture(position);
        if (!Tools.isListEmpty(topics)) {
            int count = topics.size();
            for (int index = 0; index < count; index++) {
                TopicBean bean = topics.get(index);
                if (!Tools.isListEmpty(bean.pics)) {
                    if (bean.pics.indexOf(entity) >= 0) {
                        currentTopic = bean;
                        timeText.setText(TimeUtils.formatDate(new Date(bean.time * 1000L), "yyyy-MM-dd") + " " + bean.his);
                        if (!TextUtils.isEmpty(bean.content)) {
                            contentText.setVisibility(View.VISIBLE);
                            contentText.setText(EmotionHelper.applyEmotionSpan(BrowseRecordImageActivity.this, bean.content, false, Math.round(12 * LandaRioApplication.density),2));
                        } else {
                            contentText.setVisibility(View.GONE);
                        }
                        break;
                    }
                }
            }
        }
        // With one picture, the counter stays hidden as bindContent left it.
        if (adapter.getCount() > 1) {
            numText.setText((position + 1) + "/" + adapter.getCount());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Subscribe
    public void onEvent(MediaSelectEvent event) {

    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Any tap on a photo closes the viewer through the same exit path as back.
        runExitAnimation();
    }


    /**
     * Builds the exit transition from the given intent, anchored on the current page's photo view
     * or, failing that, its video image view. When the exit starts, the background fades from
     * opaque to clear over 300 ms. If the adapter has no current view, nothing is set.
     */
    private void startEnterTransition(Intent intent, boolean b) {
        View view = adapter.getCurrentView();
        if (view != null) {
            View photoView = view.findViewById(R.id.browse_image_photo_view);
            if (photoView == null) {
                photoView = view.findViewById(R.id.video_img_view);
            }
            exitTransition = ActivityTransition.from(intent)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            Log.d("TAG", "onOEnterAnimationStart!!");
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }
                    })
                    .setView(photoView)
                    .exit(b);
            exitTransition.setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Log.d("TAG", "onOutAnimationStart!!");
                    ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
                    valueAnimator.setDuration(300);
                    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator valueAnimator) {
                            if (rootView != null) {
                                rootView.getBackground().setAlpha((int) (255 * ((Float) valueAnimator.getAnimatedValue())));
                            }
                        }
                    });
                    valueAnimator.start();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Log.d("TAG", "onOutAnimationEnd!!");
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views, and drops the bus registration from onCreate so no events
        // reach the destroyed activity.
        ButterKnife.unbind(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same exit path as a photo tap instead of closing at once.
        runExitAnimation();
    }


    private void runExitAnimation() {
        if (exitTransition != null) {
            exitTransition.exitActivity(this);
        } else {
            // Fallback exit: alpha = 255 × animated value over 300 ms, e.g. 255 × 0.5 gives 127
            // halfway.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1f, 0f);
            valueAnimator.setDuration(300);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (rootView != null) {
                        rootView.getBackground().setAlpha((int) (255 * ((Float) valueAnimator.getAnimatedValue())));
                    }
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // finish() runs only after the fade has ended.
                    finish();
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.start();

        }
    }

    @Override
    public void finish() {
        // Passes false to the base class's finish(boolean); then overridePendingTransition(0,0)
        // turns off the window animation, so the fade is the only visible exit.
        finish(false);
        overridePendingTransition(0,0);
    }
}
