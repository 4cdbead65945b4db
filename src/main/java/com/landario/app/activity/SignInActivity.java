/*
 * Runs the daily sign-in screen: three face-down cards, a message with an optional tip, a rules
 * link, and a paged strip of achievement rewards. initData creates prefs and the gift adapter.
 * initView sizes the cards and strip from the screen width, wires the pager arrows, and calls
 * loadSignInInfo, whose GET result feeds showSignIn. While today is still open, tapping a card
 * calls confirmSignIn once, guarded by canSignIn; a successful POST flips that card with
 * animateFlip, stores which card was chosen, and marks the matching achievement as reached.
 * Tapping a reward runs claimPrize, which marks it as claimed on success.
 */
package com.landario.app.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.SignInGiftAdapter;
import com.landario.app.bean.AchieveBean;
import com.landario.app.bean.AchievePageBean;
import com.landario.app.bean.SignInEntity;
import com.landario.app.event.RedHotClickEvent;
import com.landario.app.event.SignInFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnClickListener;
import com.landario.app.task.PrizeTask;
import com.landario.app.task.SignInConfirmTask;
import com.landario.app.task.SignInTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 每日签到
 */
public class SignInActivity extends BaseImpActivity implements OnClickListener<AchieveBean> {

    /**
     * Stores the index of the chosen card: 0 for left, 1 for center, 2 for right. animateFlip
     * writes it and showSignIn reads it to redraw the turned card on an already-signed day. It
     * defaults to 0 when it was never written.
     */
    private static final String SIGN_IN_CLICK_POSITION_KEY = "sign_in_click_position";

    @Bind(R.id.sign_in_tip_text)
    TextView tipText;
    @Bind(R.id.sign_in_msg_text)
    TextView msgText;
    @Bind(R.id.sign_in_rule_text)
    TextView ruleText;
    @Bind(R.id.sign_left_layout)
    FrameLayout leftLayout;
    @Bind(R.id.item_left_image)
    ImageView leftImage;
    @Bind(R.id.item_left_text)
    TextView leftText;
    @Bind(R.id.sign_center_layout)
    FrameLayout centerLayout;
    @Bind(R.id.item_center_image)
    ImageView centerImage;
    @Bind(R.id.item_center_text)
    TextView centerText;
    @Bind(R.id.sign_right_layout)
    FrameLayout rightLayout;
    @Bind(R.id.item_right_image)
    ImageView rightImage;
    @Bind(R.id.item_right_text)
    TextView rightText;
    @Bind(R.id.sign_in_gift_layout)
    RelativeLayout giftLayout;
    @Bind(R.id.sign_in_gift_view_pager)
    ViewPager giftViewPager;
    @Bind(R.id.sign_in_left_arrow_img)
    ImageView leftArrowImg;
    @Bind(R.id.sign_in_right_arrow_img)
    ImageView rightArrowImg;

    /**
     * Created in initData and attached to giftViewPager in initView, so it must exist before
     * initView runs.
     */
    SignInGiftAdapter giftAdapter;

    /**
     * True only while today's sign-in is still open and no confirm request is pending. It is
     * cleared before the request starts, so repeated taps send one request, and it is set again in
     * onError or when the confirm result is not a success.
     */
    private boolean canSignIn;

    /**
     * The reward text, set from signInEntity.result in showSignIn. It is sent as the confirm
     * request's result and printed on the flipped card. It stays null until the first successful
     * load.
     */
    public String points;

    /**
     * Assigned in initData; the notification dialog callbacks recreate it if it is null.
     */
    private SharedPreferences prefs;

    /**
     * The pager page last reported by onPageSelected, starting at 0. The arrow buttons step from
     * this value.
     */
    private int currentPage;

    /**
     * The last load result that passed the "200" check. handleConfirmResult changes statuses in
     * its achieve list in place.
     */
    private SignInEntity signInEntity;

    /**
     * The achievements grouped three per page for the gift pager. showSignIn clears and rebuilds
     * it on each load.
     */
    ArrayList<AchievePageBean> achievePages = new ArrayList<>();

    /**
     * 最后一个已达成(status 为 "1")的成就下标
     */
    int signedIndex = 0;
    /**
     * 最后一个已领奖(status 为 "2")的成就下标
     */
    int prizedIndex = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        giftAdapter = new SignInGiftAdapter(this);
        // Reward item clicks from the adapter come back to this activity through onItemClick.
        giftAdapter.setClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent, R.drawable.icon_base_back_black, R.color.color_323232,
                "");
        // Binding must come before the layout-param reads below, which need the bound fields to be
        // non-null.
        ButterKnife.bind(this);
        parentLayout.setBackgroundResource(R.drawable.sign_in_bg);
        // 卡片宽高比为 1:1.45
        int itemWidth = (LandaRioApplication.screenWidth - Math.round(15 * 4 * LandaRioApplication.density)) / 3;
        int itemHeight = Math.round(itemWidth * 1.45f + 0.3f);
        // The cast requires each card's parent to be a LinearLayout; any other parent throws
        // ClassCastException here.
        LinearLayout.LayoutParams leftLayoutParams = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        leftLayoutParams.width = itemWidth;
        leftLayoutParams.height = itemHeight;
        leftLayout.setLayoutParams(leftLayoutParams);
        LinearLayout.LayoutParams centerLayoutParams = (LinearLayout.LayoutParams) centerLayout.getLayoutParams();
        centerLayoutParams.width = itemWidth;
        centerLayoutParams.height = itemHeight;
        centerLayout.setLayoutParams(centerLayoutParams);
        LinearLayout.LayoutParams rightLayoutParams = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        rightLayoutParams.width = itemWidth;
        rightLayoutParams.height = itemHeight;
        rightLayout.setLayoutParams(rightLayoutParams);

        // 横条高度约为宽度的 0.552 倍
        LinearLayout.LayoutParams giftLayoutParams = (LinearLayout.LayoutParams) giftLayout.getLayoutParams();
        // For example, with width 1080 and density 3: (1080 - 30) * 0.55205… ≈ 579.66, which
        // rounds to 580 px.
        giftLayoutParams.height = Math.round((LandaRioApplication.screenWidth - 10 * LandaRioApplication.density) * 0.552054794520548f);
        giftLayout.setLayoutParams(giftLayoutParams);

        giftViewPager.setAdapter(giftAdapter);
        giftViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                int count = giftAdapter.getCount();
                // --count changes only the local copy, giving the last index. With 3 pages, page 0
                // enables only the right arrow, page 2 enables only the left arrow, and page 1
                // enables both. With a single page, page 0 disables both arrows.
                if (position == 0) {
                    leftArrowImg.setEnabled(false);
                    rightArrowImg.setEnabled(count > 1);
                } else if (position == --count) {
                    rightArrowImg.setEnabled(false);
                    leftArrowImg.setEnabled(true);
                } else {
                    leftArrowImg.setEnabled(true);
                    rightArrowImg.setEnabled(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        leftArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These bounds checks keep setCurrentItem within 0 to count - 1.
                if (currentPage - 1 >= 0)
                    giftViewPager.setCurrentItem(currentPage - 1, true);
            }
        });
        rightArrowImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = giftAdapter.getCount();
                if (currentPage + 1 < count)
                    giftViewPager.setCurrentItem(currentPage + 1, true);
            }
        });

        // post defers the read until after layout, so getHeight returns a measured value. For
        // example, a height of 580 at density 3 gives an item width of 580 - 30 = 550.
        giftLayout.post(new Runnable() {
            @Override
            public void run() {
                int viewPagerHeight = giftViewPager.getHeight();
                Logger.error("height ---> " + viewPagerHeight);
                giftAdapter.setItemWidth(Math.round(viewPagerHeight - 10 * LandaRioApplication.density));
            }
        });

        // The first load passes an empty act; the result, if accepted, drives showSignIn.
        loadSignInInfo("");
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this, 0);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_sign_in_layout;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    protected boolean isVisibleTitleLine() {
        return false;
    }

    /**
     * Sends a GET request. The response is dropped when the activity is no longer alive, the
     * entity is null, or code is not "200". In that case the cards get no listeners and canSignIn
     * keeps its default of false.
     */
    private void loadSignInInfo(String act) {
        SignInTask task = new SignInTask(this) {

            @Override
            protected void onSuccess(SignInEntity baseEntity) {
                SignInEntity signInEntity = baseEntity;
                handleSignInResult(signInEntity);
            }

            @Override
            protected String getGroup() {
                // This group name is the tag onStop cancels, so an unfinished load is dropped when
                // the screen stops.
                return SignInActivity.class.getSimpleName();
            }

            protected void handleSignInResult(SignInEntity signInEntity) {
                if (!ContextUtil.isActivityAlive(SignInActivity.this) || signInEntity == null || !"200".equals(signInEntity.code)) {
                    return;
                }
                SignInActivity.this.signInEntity = signInEntity;
                showSignIn(signInEntity);
            }
        };
        task.act = act;
        task.setSupportToastState(1);
        task.excuteGetRequest(SignInEntity.class);
    }

    private void showSignIn(final SignInEntity signInEntity) {
        points = signInEntity.result + "";
        // series 2 selects the alternative background for all three cards; any other value uses
        // the normal one.
        if (signInEntity.series == 2) {
            leftImage.setImageResource(R.drawable.ic_sign_in_hight_bg);
            centerImage.setImageResource(R.drawable.ic_sign_in_hight_bg);
            rightImage.setImageResource(R.drawable.ic_sign_in_hight_bg);
        } else {
            leftImage.setImageResource(R.drawable.ic_sign_in_normal_bg);
            centerImage.setImageResource(R.drawable.ic_sign_in_normal_bg);
            rightImage.setImageResource(R.drawable.ic_sign_in_normal_bg);
        }
        // 当天未签到
        if (!signInEntity.ischeckin) {
            // Card listeners are attached only on this branch, and each tap goes to this
            // activity's onClick.
            canSignIn = true;
            leftImage.setOnClickListener(this);
            centerImage.setOnClickListener(this);
            rightImage.setOnClickListener(this);
        } else {
            canSignIn = false;
            // 已签到：显示上次翻开的卡片
            int clickPosition = prefs.getInt(SIGN_IN_CLICK_POSITION_KEY, 0);
            // Records "find_last_time" and posts RedHotClickEvent, the same steps taken after a
            // successful confirm.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("find_last_time", System.currentTimeMillis());
            editor.commit();
            EventBus.getDefault().post(new RedHotClickEvent());
            // For example, clickPosition 1 hides only centerImage and shows centerText with the
            // points. A stored value outside 0–2 keeps all images visible and all texts hidden, so
            // the default case writes leftText while it stays hidden.
            leftImage.setVisibility(clickPosition == 0 ? View.GONE : View.VISIBLE);
            centerImage.setVisibility(clickPosition == 1 ? View.GONE : View.VISIBLE);
            rightImage.setVisibility(clickPosition == 2 ? View.GONE : View.VISIBLE);
            leftText.setVisibility(clickPosition == 0 ? View.VISIBLE : View.GONE);
            centerText.setVisibility(clickPosition == 1 ? View.VISIBLE : View.GONE);
            rightText.setVisibility(clickPosition == 2 ? View.VISIBLE : View.GONE);
            switch (clickPosition) {
                case 0:
                    leftText.setText("+" + points + "\n积分");
                    break;
                case 1:
                    centerText.setText("+" + points + "\n积分");
                    break;
                case 2:
                    rightText.setText("+" + points + "\n积分");
                    break;
                default:
                    leftText.setText("+" + points + "\n积分");
                    break;
            }
        }
        // Text before "注：" becomes the HTML message, and the part after it becomes the tip. For
        // example, "Day 3注：rules" gives message "Day 3" and tip "注：rules". Anything after a second
        // "注：" is dropped, and with no marker tipText keeps its previous text.
        String[] messArr = signInEntity.message.split("注：");
        String message = messArr[0];
        if (messArr.length > 1) {
            String tipStr = "注：" + messArr[1];
            tipText.setText(tipStr);
        }
        msgText.setText(Html.fromHtml(message));
        ruleText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        ruleText.setText("查看详细 >");
        ruleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the help_url of the entity captured when this listener was set.
                TransferHelper.openLink(SignInActivity.this, signInEntity.help_url);
            }
        });
        achievePages.clear();
        if (!Tools.isListEmpty(signInEntity.achieve)) {
            int num = signInEntity.achieve.size();
            // i % 3 == 0 starts a new page and i / 3 selects it. For example, 7 achievements fill
            // pages [0–2], [3–5] and [6]. The same loop records the last index with status "1" and
            // the last with status "2".
            for (int i = 0; i < num; i++) {
                AchieveBean bean = signInEntity.achieve.get(i);
                if ("1".equals(bean.status)) {
                    signedIndex = i;
                } else if ("2".equals(bean.status)) {
                    prizedIndex = i;
                }
                if (i % 3 == 0) {
                    AchievePageBean pageBean = new AchievePageBean();
                    pageBean.list = new ArrayList<>();
                    achievePages.add(pageBean);
                }
                achievePages.get(i / 3).list.add(bean);
            }
        }
        giftAdapter.setPages(achievePages);
        if (giftViewPager != null) {
            giftViewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (giftViewPager != null) {
                        // Opens the page holding the later of the two indexes. For example,
                        // signedIndex 4 and prizedIndex 2 give 4 / 3 = page 1.
                        giftViewPager.setCurrentItem((signedIndex > prizedIndex ? signedIndex : prizedIndex) / 3);
                    }
                }
            }, 800);
        }
    }

    /**
     * Posts the sign-in for the tapped card. onClick has already cleared canSignIn before calling
     * this.
     */
    private void confirmSignIn(final ImageView imageView, final TextView textView, final int clickPosition) {
        SignInConfirmTask task = new SignInConfirmTask(this) {
            @Override
            protected void onSuccess(SignInEntity baseEntity) {
                SignInEntity signInEntity = baseEntity;
                handleConfirmResult(signInEntity);
            }

            @Override
            protected String getGroup() {
                return SignInActivity.class.getSimpleName();
            }

            protected void handleConfirmResult(SignInEntity signInEntity) {
                if (signInEntity == null || !"200".equals(signInEntity.code)) {
                    // Reopening canSignIn on a failed result lets the user tap a card again to
                    // retry.
                    canSignIn = true;
                    return;
                }
                canSignIn = false;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putLong("find_last_time", System.currentTimeMillis());
                editor.commit();
                EventBus.getDefault().post(new RedHotClickEvent());
                // animateFlip also saves clickPosition, so a reload redraws this card as turned.
                animateFlip(imageView, textView, clickPosition);
                EventBus.getDefault().post(new SignInFinishEvent());

                if (!TextUtils.isEmpty(signInEntity.message)) {
                    String[] messArr = signInEntity.message.split("注：");
                    String message = messArr[0];
                    if (messArr.length > 1) {
                        String tipStr = "注：" + messArr[1];
                        tipText.setText(tipStr);
                    }
                    msgText.setText(Html.fromHtml(message));
                }
                // 更新数据集
                if (SignInActivity.this.signInEntity != null && !TextUtils.isEmpty(signInEntity.curdays)
                        && SignInActivity.this.signInEntity.achieve != null) {
                    // achievePages holds these same AchieveBean objects, so setting status "1" on
                    // the first bean whose days matches curdays is visible to the adapter once
                    // notified.
                    for (AchieveBean bean : SignInActivity.this.signInEntity.achieve) {
                        if (bean.days.equals(signInEntity.curdays)) {
                            bean.status = "1";
                            giftAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                // This runs only when the app's notifications are off. Both dialog buttons record
                // "find_last_topic_time", and the confirm button also opens this app's details
                // page in system settings.
                if (!NotificationManagerCompat.from(SignInActivity.this).areNotificationsEnabled()) {
                    PopupDialog.showTwoButtons(SignInActivity.this,
                            "大爷！请留步！", "点击“开启”按钮打开通知，我们帮您签到！",
                            SignInActivity.this.getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {

                                @Override
                                public void onCancleClick(View view) {
                                    if (prefs == null) {
                                        prefs = PreferenceManager.getDefaultSharedPreferences(SignInActivity.this.getApplicationContext());
                                    }
                                    prefs.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                }

                                @Override
                                public void onConfirmClick(View view) {
                                    if (prefs == null) {
                                        prefs = PreferenceManager.getDefaultSharedPreferences(SignInActivity.this.getApplicationContext());
                                    }
                                    prefs.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                    intent.setData(Uri.parse("package:com.landario.app"));
                                    SignInActivity.this.startActivity(intent);
                                }

                            }, null);
                }
            }

            @Override
            protected void onError(JSONObject errorObject) {
                super.onError(errorObject);
                // An error also reopens canSignIn, so the user can retry.
                canSignIn = true;
            }
        };
        // Sends the points value from the last load back as the result.
        task.result = points;
        task.setSupportToastState(1);
        task.excutePostRequest(SignInEntity.class);
    }

    public void animateFlip(ImageView image, final TextView text, int clickPosition) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(SIGN_IN_CLICK_POSITION_KEY, clickPosition);
        editor.commit();
        final View imageView;
        final View textView;
        // If the image is already hidden, the roles swap, so the text flips out and the image
        // flips in.
        if (image.getVisibility() == View.GONE) {
            imageView = text;
            textView = image;
        } else {
            imageView = image;
            textView = text;
        }
        // flipOut turns the front view edge-on over 200 ms. When it ends, the front view is
        // hidden, the text is set, and flipIn turns the other view from -90° back to 0° over 200
        // ms, about 400 ms in total.
        ObjectAnimator flipOut = ObjectAnimator.ofFloat(imageView, "rotationY", 0f, 90f);
        flipOut.setDuration(200);
        flipOut.setInterpolator(accelerateInterpolator);
        final ObjectAnimator flipIn = ObjectAnimator.ofFloat(textView, "rotationY", -90f, 0f);
        flipIn.setDuration(200);
        flipIn.setInterpolator(decelerateInterpolator);
        flipOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                imageView.setVisibility(View.GONE);
                text.setText("＋" + points + "\n积分");
                // 显示文字
                flipIn.start();
                textView.setVisibility(View.VISIBLE);
            }
        });
        flipOut.start();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Maps each card to its index (left 0, center 1, right 2). canSignIn is cleared before the
        // request is sent.
        switch (v.getId()) {
            case R.id.item_center_image:
                if (canSignIn) {
                    canSignIn = false;
                    confirmSignIn(centerImage, centerText, 1);
                }
                break;
            case R.id.item_left_image:
                if (canSignIn) {
                    canSignIn = false;
                    confirmSignIn(leftImage, leftText, 0);
                }
                break;
            case R.id.item_right_image:
                if (canSignIn) {
                    canSignIn = false;
                    confirmSignIn(rightImage, rightText, 2);
                }
                break;
        }
    }

    /**
     * These are instance fields, so they are initialized at construction, before animateFlip can
     * run.
     */
    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();

    @Override
    protected void onStop() {
        super.onStop();
        // This cancels the load and confirm requests, which both use this group. claimPrize uses
        // getGroupName instead.
        HttpUtils.cancelRequestsForTag(SignInActivity.class.getSimpleName());
    }

    @Override
    public void onItemClick(View view, AchieveBean achieveBean) {
        claimPrize(view, achieveBean);
    }

    /**
     * Posts a prize claim for bean.days. On a "200" result the bean becomes status "2", the
     * adapter shows its popup, and the list refreshes. days is left unset when bean is null.
     */
    private void claimPrize(final View view, final AchieveBean bean) {
        PrizeTask prizeTask = new PrizeTask(this) {

            @Override
            protected String getGroup() {
                return SignInActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity != null && "200".equals(baseEntity.code)){
                    if (view != null && bean != null) {
                        bean.status = "2";
                        giftAdapter.showSignInPopup(bean);
                        giftAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        if (bean != null)
            prizeTask.days = bean.days;
        prizeTask.excutePostRequest(BaseEntity.class);
    }
}
