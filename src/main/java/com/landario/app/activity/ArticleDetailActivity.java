/*
 * Shows one article as a RecyclerView list of title, metadata, text and picture items. The list
 * comes from an ArticleBean passed in the intent or, when none is passed, from a network detail
 * request keyed by an id from the extras or a deep-link URI. Both paths split the body at numbered
 * image markers and give the list to ArticleDetailAdapter, which calls back here for praise and
 * share clicks. Only a remote load sets remoteArticle, and that turns on the scroll listener that
 * slides the author title bar in and out. A praise tap changes the row at once, and refreshPraise
 * undoes that change when the request fails; all share actions read the shared shareContent filled
 * by onShareClick2.
 */
package com.landario.app.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ArticleDetailAdapter;
import com.landario.app.bean.Article;
import com.landario.app.bean.ArticleBean;
import com.landario.app.bean.ArticlePicBean;
import com.landario.app.bean.ArticleShareAndPraise;
import com.landario.app.bean.ArticleText;
import com.landario.app.bean.ArticleTime;
import com.landario.app.bean.ArticleTitle;
import com.landario.app.bean.ArticleUser;
import com.landario.app.bean.ShareBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.task.ToutiaoDetailImpTask;
import com.landario.app.toutiao.task.ToutiaoUpImpTask;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class ArticleDetailActivity extends BaseImpActivity implements PraiseCommentShareClickListener, SharePopupWindow.SharePopupWindowClickListener {
    @Bind(R.id.article_recycler_view)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;
    ArticleDetailAdapter adapter;
    /**
     * Set only from the intent extra; when it is non-null the article is built locally and no
     * detail request is sent.
     */
    ArticleBean articleBean;

    RecyclerView.OnScrollListener scrollListener;

    /**
     * Sent as pid with both the detail request and the praise request; an id from a matching
     * deep-link URI replaces the one from the extra.
     */
    private String articleId;
    private SharePopupWindow sharePopup;
    /**
     * praiseData, praiseImage and praiseText hold the last tapped praise row, so refreshPraise can
     * undo its change after a failed request.
     */
    private ArticleShareAndPraise praiseData;
    /**
     * Reused for every share: onShareClick2 overwrites its fields, and the platform callbacks and
     * copyOnClick read them.
     */
    private ShareContent shareContent = new ShareContent();
    private ImageView praiseImage;
    private TextView praiseText;
    /**
     * Non-null only after a successful remote load; until then the scroll listener returns without
     * touching the title bar.
     */
    private ToutiaoArticleBean remoteArticle;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The serialized article takes priority in loadContent; the id matters only when the
        // article is absent.
        articleBean = (ArticleBean)getIntent().getSerializableExtra("article");
        articleId = getIntent().getStringExtra("id");
        Uri data = getIntent().getData();
        // Only a URI whose host equals the checked literal overrides the id extra with its id
        // query parameter; other hosts keep the extra.
        if (data != null) {
            String host = data.getHost();
            if ("toutiaodetail".equals(host)) {
                articleId = data.getQueryParameter("id");
            }
        }
        adapter = new ArticleDetailAdapter(this);
        // Praise, comment and share clicks inside rows come back to this activity through the
        // listener interface.
        adapter.setPraiseCommentShareClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "");
        titleText.setTextSize(15);
        // Must run before recyclerView is used below, because the generated ViewBinder assigns
        // that field.
        ButterKnife.bind(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scrollListener = new RecyclerView.OnScrollListener() {
            // The two flags let each direction start its animation once until the direction flips,
            // so steady scrolling does not restart the slide on every event.
            private boolean scrollingUp;
            private boolean scrollingDown;
            private int totalDy;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (remoteArticle == null) {
                    return;
                }

                int first = layoutManager.findFirstVisibleItemPosition();
                // Direction is checked only while the first visible item is exactly position 2; at
                // other positions the bar is left as it is.
                if (first == 2) {
                    // totalDy + dy < totalDy amounts to dy < 0 when there is no overflow: a
                    // negative dy hides the bar, a positive dy shows it, and a dy of 0 changes
                    // nothing.
                    if ((totalDy + dy < totalDy) && !scrollingDown) {
                        scrollingDown = true;
                        scrollingUp = false;
                        hideTitleBar();
                        Logger.error("向下滚动");
                    } else if ((totalDy + dy > totalDy) && !scrollingUp) {
                        scrollingUp = true;
                        scrollingDown = false;
                        showTitleBar();
                        Logger.error("向上滚动");
                    }
                }

                // Accumulated on every call, even when the direction check is skipped.
                totalDy += dy;
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
        // loadContent runs last so the adapter is already attached when its list is refreshed.
        recyclerView.setAdapter(adapter);

        loadContent();
    }

    private void showTitleBar() {
        // Cancels any view animation still attached to the layout before starting the new slide.
        if (titleNameLayout.getAnimation() != null) {
            titleNameLayout.getAnimation().cancel();
        }

        // The slide distance is 50 dp in pixels: with density 3.0 the bar moves between Y = -150
        // and Y = 0 over 300 ms.
        int dist = Math.round(LandaRioApplication.density * 50.0F);

        ObjectAnimator move = ObjectAnimator.ofFloat(titleNameLayout, "Y", -dist, 0);
        move.setDuration(300);
        move.setInterpolator(new AccelerateInterpolator());
        move.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {
                // Makes the layout visible as the slide starts, since a remote load leaves it
                // GONE.
                titleNameLayout.setVisibility(View.VISIBLE);
            }

            public void onAnimationEnd(Animator animation) {

            }

            public void onAnimationCancel(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }
        });
        move.start();
    }

    private void hideTitleBar() {
        if (titleNameLayout.getAnimation() != null) {
            titleNameLayout.getAnimation().cancel();
        }

        int dist = Math.round(LandaRioApplication.density * 50.0F);

        // Slides the bar up out of view but leaves its visibility unchanged when the slide ends.
        ObjectAnimator move = ObjectAnimator.ofFloat(titleNameLayout, "Y", 0, -dist);
        move.setDuration(300);
        move.setInterpolator(new AccelerateInterpolator());
        move.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animation) {

            }

            public void onAnimationEnd(Animator animation) {

            }

            public void onAnimationCancel(Animator animation) {

            }

            public void onAnimationRepeat(Animator animation) {

            }
        });
        move.start();
    }
    /**
     * An article from the intent is rendered with no request; otherwise the detail request is
     * sent.
     */
    private void loadContent() {
        if (articleBean != null) {
            bindLocalArticle();
        } else {
            fetchRemoteArticle();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void bindLocalArticle() {
        // replaceAll takes a regex, so every CR LF pair is removed from the body; the title has
        // its <em> and </em> tags removed.
        String formatBodyString = articleBean.fmt_content.replaceAll("\\r\\n", "");
        ArrayList<ArticlePicBean> pictures = articleBean.pics;
        String titleString = articleBean.post_title.replaceAll("<em>", "").replaceAll("</em>", "");
        ArrayList<Article> articleList = new ArrayList<>();
        ArticleTitle title = new ArticleTitle();
        title.title = titleString;
        articleList.add(title);
        // Local articles get a time row here, where the remote path adds an author row.
        ArticleTime time = new ArticleTime();
        time.puttime = articleBean.post_date;
        articleList.add(time);
        if (!Tools.isListEmpty(pictures)) {
            int pictureNumber = pictures.size();
            int formatBodyStringLength = formatBodyString.length();
            // Locate the <!--IMG#n--> markers, then split the body into text and picture items
            for (int i = 0; i < pictureNumber; i++) {
                String key = "<!--IMG#" + i + "-->";
                ArticlePicBean articlePicBean = pictures.get(i);
                int position = formatBodyString.indexOf(key);
                // Each picture gets type 1, a start at its marker and an end just past it; markers
                // are looked up by list index, so picture i must match marker i.
                articlePicBean.type = 1;
                articlePicBean.start = position;
                articlePicBean.end = articlePicBean.start + key.length();
            }
            // Emits any text before the first marker, each picture, then the text up to the next
            // marker or the body end. Example: ab<!--IMG#0-->cd<!--IMG#1-->ef has 12-character
            // markers at 2 and 16, ends 14 and 28 and length 30, giving ab, picture 0, cd, picture
            // 1, ef.
            for (int i = 0; i < pictureNumber; i++) {
                ArticlePicBean currentPic = pictures.get(i);
                if (i == pictureNumber - 1) {
                    // Leading text is added once, on the first picture, and only when the body
                    // does not begin with its marker.
                    if (i == 0 && currentPic.start > 0) {
                        ArticleText articleText = new ArticleText();
                        articleText.text = formatBodyString.substring(0, currentPic.start);
                        articleList.add(articleText);
                    }
                    articleList.add(currentPic);
                    // Trailing text is added only when something follows the last marker.
                    if (currentPic.end < formatBodyStringLength) {
                        ArticleText articleText = new ArticleText();
                        articleText.text = formatBodyString.substring(currentPic.end, formatBodyStringLength);
                        articleList.add(articleText);
                    }
                } else {
                    ArticlePicBean nextPic = pictures.get(i + 1);
                    if (i == 0 && currentPic.start > 0) {
                        ArticleText articleText = new ArticleText();
                        articleText.text = formatBodyString.substring(0, currentPic.start);
                        articleList.add(articleText);
                    }
                    articleList.add(currentPic);
                    // Needs markers in index order in the body; a gap of one character or less
                    // between two markers adds no text item.
                    if ((nextPic.start - currentPic.end) > 1) {
                        ArticleText articleText = new ArticleText();
                        articleText.text = formatBodyString.substring(currentPic.end, nextPic.start);
                        articleList.add(articleText);
                    }
                }
            }
        } else {
            // Without pictures the whole body is one text item.
            ArticleText articleText = new ArticleText();
            articleText.text = formatBodyString;
            articleList.add(articleText);
        }

        adapter.refreshContentList(articleList);

        // The footer gets a share item only when the article has share data, and its type is fixed
        // to article.
        if (articleBean.share != null) {
            ArrayList<Object> contentList = new ArrayList<>();
            ShareContent content = new ShareContent();
            content.imageUrl = articleBean.share.pic;
            content.title = articleBean.share.title;
            content.content = articleBean.share.content;
            content.url = articleBean.share.url;
            content.type = "article";
            contentList.add(content);

            adapter.refreshFooterList(contentList);
        }
    }

    private void fetchRemoteArticle() {
        // The anonymous task reports under this activity's group name and renders the result on
        // success.
        ToutiaoDetailImpTask task = new ToutiaoDetailImpTask(this) {
            @Override
            protected void onSuccess(ToutiaoArticleBean entity) {
                renderArticle(entity);
            }

            @Override
            protected String getGroup() {
                return ArticleDetailActivity.this.getGroupName();
            }

            protected void renderArticle(final ToutiaoArticleBean article) {
                // Anything but a non-null response with code 200 leaves the list empty and the
                // title bar unchanged.
                if (article != null && "200".equals(article.code)) {
                    // Setting this turns on the title bar slide in the scroll listener.
                    remoteArticle = article;
                    String formatBodyString = article.fmt_content.replaceAll("\\r\\n", "");
                    ArrayList<ArticlePicBean> pictures = article.pics;
                    String titleString = article.title.replaceAll("<em>", "").replaceAll("</em>", "");
                    ArrayList<Article> articleList = new ArrayList<>();
                    ArticleTitle title = new ArticleTitle();
                    title.title = titleString;
                    articleList.add(title);
                    // Same marker split as bindLocalArticle, except an author row follows the
                    // title and a summary row is added at the end.
                    ArticleUser author = new ArticleUser();
                    author.pubtime = article.pubtime;
                    author.entity = article.author;
                    articleList.add(author);
                    if (!Tools.isListEmpty(pictures)) {
                        int pictureNumber = pictures.size();
                        int formatBodyStringLength = formatBodyString.length();
                        for (int i = 0; i < pictureNumber; i++) {
                            String key = "<!--IMG#" + i + "-->";
                            ArticlePicBean articlePicBean = pictures.get(i);
                            int position = formatBodyString.indexOf(key);
                            articlePicBean.type = 1;
                            articlePicBean.start = position;
                            articlePicBean.end = articlePicBean.start + key.length();
                        }
                        for (int i = 0; i < pictureNumber; i++) {
                            ArticlePicBean currentPic = pictures.get(i);
                            if (i == pictureNumber - 1) {
                                if (i == 0 && currentPic.start > 0) {
                                    ArticleText articleText = new ArticleText();
                                    articleText.text = formatBodyString.substring(0, currentPic.start);
                                    articleList.add(articleText);
                                }
                                articleList.add(currentPic);
                                if (currentPic.end < formatBodyStringLength) {
                                    ArticleText articleText = new ArticleText();
                                    articleText.text = formatBodyString.substring(currentPic.end, formatBodyStringLength);
                                    articleList.add(articleText);
                                }
                            } else {
                                ArticlePicBean nextPic = pictures.get(i + 1);
                                if (i == 0 && currentPic.start > 0) {
                                    ArticleText articleText = new ArticleText();
                                    articleText.text = formatBodyString.substring(0, currentPic.start);
                                    articleList.add(articleText);
                                }
                                articleList.add(currentPic);
                                if ((nextPic.start - currentPic.end) > 1) {
                                    ArticleText articleText = new ArticleText();
                                    articleText.text = formatBodyString.substring(currentPic.end, nextPic.start);
                                    articleList.add(articleText);
                                }
                            }
                        }
                    } else {
                        ArticleText articleText = new ArticleText();
                        articleText.text = formatBodyString;
                        articleList.add(articleText);
                    }
                    // The last row carries the praise state, view count and share data of the
                    // article.
                    ArticleShareAndPraise summary = new ArticleShareAndPraise();
                    summary.ifup = article.ifup;
                    summary.ups = article.ups;
                    summary.views = article.views;
                    summary.bean = article.share;
                    articleList.add(summary);
                    adapter.refreshContentList(articleList);

                    rightImage.setImageResource(R.drawable.ic_more_dark);
                    // onClick passes this image to onShareClick2, which shares only if this tag is
                    // a ShareBean.
                    rightImage.setTag(article.share);
                    rightImage.setOnClickListener(ArticleDetailActivity.this);

                    // Hidden until the user scrolls; showTitleBar makes it visible again.
                    titleNameLayout.setVisibility(View.GONE);
                    // Tapping the author bar opens the author's page, with the author's mpuid as
                    // the id extra.
                    titleNameLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ArticleDetailActivity.this, ToutiaoMPActivity.class);
                            intent.putExtra("id", article.author.mpuid);
                            ArticleDetailActivity.this.startActivity(intent);
                        }
                    });
                    titleNameImg.setVisibility(View.VISIBLE);
                    titleNameImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    titleNameImg.setCircle(true);
                    titleText.setText(article.author.nickname);
                    mImageLoaderWrapper.init(ArticleDetailActivity.this).display(titleNameImg, article.author.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                }
            }
        };

        // pid must be set before the request is sent.
        task.pid = articleId;
        task.excuteGetRequest(ToutiaoArticleBean.class);
    }

    @Override
    protected void onTitleDoubleClick(View view) {
        super.onTitleDoubleClick(view);
        if (recyclerView != null) {
            // A long trip back is shortened: from position 40 the list jumps to 6, then animates
            // from 6 to 0, so the smooth scroll covers at most six items.
            if (layoutManager.findFirstVisibleItemPosition() > 6) {
                recyclerView.scrollToPosition(6);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_article_detail_layout;
    }

    @Override
    public String getGroupName() {
        // The simple class name, returned by both tasks' getGroup.
        return this.getClass().getSimpleName();
    }

    @Override
    public void onPraiseClick2(View v) {
        // Views whose tag is not an ArticleShareAndPraise are ignored.
        if (v != null && v.getTag() instanceof ArticleShareAndPraise) {
            // Keeps the row's data and views in fields so refreshPraise can undo this change.
            praiseData = (ArticleShareAndPraise) v.getTag();
            praiseImage = (ImageView) v.findViewById(R.id.praise_image);
            praiseText = (TextView) v.findViewById(R.id.praise_text);
            // The count changes before the request is sent: with ups 5 and no praise, a tap sets
            // ifup, raises ups to 6 and plays the animation; removing a praise lowers the count
            // with no animation.
            if (praiseData.ifup) {
                praiseData.ifup = false;
                praiseData.ups--;
            } else {
                AnimationUtil.playPraiseAnimation(praiseImage);
                praiseData.ifup = true;
                praiseData.ups++;
            }
            praiseImage.setSelected(praiseData.ifup);
            // A count of 0 shows the placeholder string instead of the number.
            String value = (praiseData.ups == 0) ? getString(R.string.wenwan_topic_praise) : (praiseData.ups + "");
            praiseText.setText(value);

            // The same request is sent whether the tap added or removed the praise.
            sendPraise(articleId);
        }
    }

    @Override
    public void onCommentClick2(View v) {

    }

    @Override
    public void onShareClick2(View v) {
        // Copies the ShareBean from the view's tag into shareContent, then shows the popup; a view
        // without a ShareBean tag does nothing.
        if (v != null && v.getTag() instanceof ShareBean) {
            ShareBean bean = (ShareBean) v.getTag();
            if (bean != null) {
                shareContent.imageUrl = bean.pic;
                shareContent.title = bean.title;
                shareContent.content = bean.content;
                shareContent.url = bean.url;
                shareContent.type = bean.type;

                // The popup is created on first use and reused after that.
                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }

                if (sharePopup != null) {
                    // Shown at the top-left of the decor view with no gravity.
                    sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_image:
                // The right title image carries the share bean set in renderArticle.
                onShareClick2(rightImage);
                break;
        }
    }

    private void sendPraise(String articleId) {
        ToutiaoUpImpTask task = new ToutiaoUpImpTask(this) {
            @Override
            protected String getGroup() {
                return ArticleDetailActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                // A null entity or code 200 keeps the local change; any other code undoes it.
                if (entity == null || "200".equals(entity.code)) {
                    return;
                }

                refreshPraise();
            }

            @Override
            protected void onError(JSONObject errorJson) {
                super.onError(errorJson);
                // A failed request undoes the local change as well.
                refreshPraise();
            }
        };

        // No loading indicator, since the row already shows the new state.
        task.setShowLoading(false);
        task.pid = articleId;
        task.excutePostRequest(BaseEntity.class);
    }

    public void refreshPraise() {
        // Does nothing until a praise tap has stored its row.
        if (praiseData == null || praiseImage == null || praiseText == null) {
            return;
        }

        // Undo the local praise toggle after the request failed
        if (praiseData.ifup) {
            praiseData.ifup = false;
            // The decrement stops at 0. Example: after a praise raised ups from 5 to 6, a failure
            // brings it back to 5 and clears ifup.
            if (praiseData.ups > 0) {
                praiseData.ups--;
            }
        } else {
            praiseData.ifup = true;
            praiseData.ups++;
        }
        praiseImage.setSelected(praiseData.ifup);
        String value = (praiseData.ups == 0) ? getString(R.string.wenwan_topic_praise) : (praiseData.ups + "");
        praiseText.setText(value);
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, false);
        sharePopupWindow.setClickListener(this);
        return sharePopupWindow;
    }

    @Override
    public void wechatFriendShareOnClick() {
        // Each platform callback passes its own code (1, 0, 2 or 3) with the shared shareContent
        // and dismisses the popup when sharing completes.
        mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void wechatShareOnClick() {
        mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void qqShareOnClick() {
        mShare.shareWithCallback(2, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void weiBoShareOnClick() {
        mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void copyOnClick() {
        // shareContent is set where it is declared and never reset here, so this check always
        // passes; the copied url is whatever onShareClick2 last stored.
        if (shareContent != null) {
            String contentValue = shareContent.url;
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(contentValue);
            ToastUtil.showToast("评论内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Removes the listener added in initView, so it no longer gets scroll events after
            // destruction.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
