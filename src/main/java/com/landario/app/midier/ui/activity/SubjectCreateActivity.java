/*
 * Two-step topic creation screen. The title bar's right button first checks the title and slides
 * in the second step; on the second press it checks the background and supplement and submits.
 * Submitting posts the topic with either a web URL for the background or a key from uploading a
 * local image to Qiniu, which first needs an upload token. A successful create broadcasts the new
 * topic on the event bus and closes the screen. Background choices arrive through applyBackground,
 * and activity results are passed to both step fragments.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.event.SubjectCreateEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.modle.SubjectPicEntity;
import com.landario.app.midier.task.Topic_teamCreateImpTask;
import com.landario.app.midier.task.Topic_teamPicsImpTask;
import com.landario.app.midier.ui.fragment.SubjectCreateOneFragment;
import com.landario.app.midier.ui.fragment.SubjectCreateTwoFragment;
import com.landario.app.task.C2C_productUploadImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 圈子话题
 */
public class SubjectCreateActivity extends BaseImpActivity {

    public SubjectPicEntity picEntity;
    SubjectCreateOneFragment oneFragment;
    SubjectCreateTwoFragment twoFragment;
    String topicId;
    /**
     * Key of the last successful upload of the current background. applyBackground empties it, so
     * a newly chosen image is uploaded again instead of reusing the old key.
     */
    String uploadedKey;
    private String background;
    private QiNiuTokenEntity qiniuToken;
    private String title;
    private String supplement;
    /**
     * 0 while on the first step, 1 once the second fragment has been added.
     */
    private int step;
    private boolean canSubmit = true;

    @Override
    protected void initData(Bundle savedInstanceState) {
        topicId = getIntent().getStringExtra("id");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_subject_create_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_cancle_black, R.color.color_323232, "创建话题");
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setText("下一步");
        ButterKnife.bind(this);
        oneFragment = SubjectCreateOneFragment.newInstance();
        fragmentAssembler(oneFragment, R.id.subject_replace_1_layout);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (canSubmit) {
                    canSubmit = false;
//                    防止重复点击
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canSubmit = true;
                        }
                    }, 150);
                    // The title is re-read on each press, so it is required on both steps.
                    title = oneFragment.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.showToast("请填写话题标题");
                    } else {
                        KeyBoardUtils.hideKeyboardForActivity(SubjectCreateActivity.this);
                        oneFragment.clearInputFocus();
                        if (step == 0) {
                            rightText.setText("发布");
                            // The label changes at once, but step and the second fragment follow
                            // 50 ms later, set together. Repeat taps are ignored for 150 ms, so
                            // the next accepted press already sees step 1 with twoFragment set.
                            rightText.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    step = 1;
                                    twoFragment = SubjectCreateTwoFragment.newInstance();
                                    fragmentAssembler(twoFragment, R.id.subject_replace_2_layout, R.anim.right_in, R.anim.right_out);
                                }
                            }, 50);
                        } else {
                            // The background is checked first, then the second step's supplement.
                            // The first missing one is reported and nothing is sent.
                            if (TextUtils.isEmpty(background)) {
                                ToastUtil.showToast("请添加话题背景");
                            } else if (twoFragment != null) {
                                supplement = twoFragment.getSubjectContent();
                                if (TextUtils.isEmpty(supplement)) {
                                    ToastUtil.showToast("请填写话题补充");
                                } else {
                                    submit();
                                }
                            } else {
                                ToastUtil.showToast("请填写话题补充");
                            }
                        }
                    }
                }
            }
        });
        loadPics();
    }

    /**
     * url is either a web address or a local image path; submit tells them apart by the "http"
     * prefix.
     */
    public void applyBackground(String url, boolean isAlbum) {
        this.background = url;
        uploadedKey = "";
        if (oneFragment != null) {
            oneFragment.loadBgImage(background, isAlbum);
        }
    }

    public void loadPics() {
        new Topic_teamPicsImpTask(this) {
            @Override
            protected void onSuccess(SubjectPicEntity entity) {
                onPicsLoaded(entity);
            }

            @Override
            protected String getGroup() {
                return SubjectCreateActivity.class.getSimpleName();
            }

            protected void onPicsLoaded(SubjectPicEntity entity) {
                if (entity != null) {
                    // Stored in the public picEntity field. A null response keeps the previous
                    // value.
                    picEntity = entity;
                }
            }
        }.excuteGetRequest(SubjectPicEntity.class);
    }

    /**
     * Fetches an upload token and keeps it in qiniuToken for reuse. When an image path is given,
     * it starts that image's upload. showDialog controls the task's loading indicator.
     */
    private void fetchToken(boolean showDialog, final String image) {
        C2C_productUploadImpTask tokenTask = new C2C_productUploadImpTask(this) {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity) {
                onTokenLoaded(entity);
            }

            @Override
            protected String getGroup() {
                return SubjectCreateActivity.this.getGroupName();
            }

            protected void onTokenLoaded(QiNiuTokenEntity entity) {
                if (entity != null) {
                    qiniuToken = entity;
                    if (!TextUtils.isEmpty(image)) {
                        uploadImage(image);
                    }
                }
            }
        };
        tokenTask.setShowLoading(showDialog);
        tokenTask.excuteGetRequest(QiNiuTokenEntity.class);
    }

    /**
     * Called only from onTokenLoaded, after qiniuToken is set. The key is built from the token's
     * pre_key by a timestamp helper. A successful upload goes straight on to create the topic; on
     * failure a toast is shown and nothing is posted.
     */
    private void uploadImage(String image) {
        UploadManager uploadManager = new UploadManager();
        String prefix = Tools.createTimestampName(qiniuToken.pre_key);
        showLoadingDialog();
        uploadManager.put(image, prefix, qiniuToken.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                dissmissDialog();
                if (info != null && info.isOK()) {
                    uploadedKey = key;
                    Logger.error("mkey ------> " + uploadedKey);
                    createTopic(uploadedKey);
                } else {
                    ToastUtil.showToast("图片上传失败!");
                }
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, null));
    }

    private void createTopic(final String key) {
        Topic_teamCreateImpTask task = new Topic_teamCreateImpTask(this) {
            @Override
            protected void onSuccess(SubjectEntity entity) {
                onTopicCreated(entity);
            }

            @Override
            protected String getGroup() {
                return null;
            }

            protected void onTopicCreated(SubjectEntity entity) {
                // Only code "200" posts the event and closes the screen. Any other response leaves
                // the screen open with the entered data.
                if (entity != null && "200".equals(entity.code)) {
                    SubjectCreateEvent event = new SubjectCreateEvent();
                    event.subject = entity;
                    EventBus.getDefault().post(event);
                    SubjectCreateActivity.this.finish();
                }
            }
        };
        // Sends the title, the supplement, the id taken from the intent and the picture, which is
        // either a URL or an upload key.
        task.name = title;
        task.intro = supplement;
        task.mid = topicId;
        task.pic = key;
        task.excutePostRequest(SubjectEntity.class);
    }

    private void submit() {
        // background is non-empty here because the button handler checks it first. For example, a
        // background starting with "http" is sent as is. A local path is uploaded once, and a
        // later publish with the same background reuses uploadedKey while a token is held.
        if (background.startsWith("http")) {
            createTopic(background);
        } else if (qiniuToken != null && !TextUtils.isEmpty(uploadedKey)) {
            createTopic(uploadedKey);
        } else {
            fetchToken(true, background);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both fragments receive every result, whichever of them exist.
        if (oneFragment != null) {
            oneFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (twoFragment != null) {
            twoFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
