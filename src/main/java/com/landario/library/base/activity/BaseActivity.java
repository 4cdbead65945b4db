/*
 * Base for the app's screens. onCreate reads the poi extra, builds the share object and image
 * loader, and optionally registers on the event bus; onPostCreate then wraps the content already
 * set in the swipe-back helper. Subclasses steer behaviour through the support* hooks, each read
 * at the moment its action happens. One field holds the loading dialog across calls. onDestroy
 * tears down the dialog, the request group and the bus registration before the framework's own
 * teardown.
 */
package com.landario.library.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landario.library.R;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.Share;
import com.landario.library.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper;

/**
 * Base screen: carries the statistics field poi of the intent into its requests, shows the
 * loading dialog of the requests, holds the share object and the image loader, registers on the
 * event bus when asked, slides in and out, goes back by a swipe from the left edge, and cancels
 * the requests of its group when destroyed.
 */
public class BaseActivity extends AppCompatActivity implements BGASwipeBackHelper.Delegate {

    /** 消息流程统计字段，来自intent的poi，随本界面的请求发送 **/
    public String poi;

    /** 分享到微信、微博、QQ **/
    public Share mShare;

    protected ImageLoaderWrapper mImageLoaderWrapper;
    protected EventBus mEventBus;

    private LoadingDialog loadingDialog;
    private BGASwipeBackHelper swipeBackHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the launching intent carried no poi extra.
        poi = getIntent().getStringExtra("poi");
        mImageLoaderWrapper = ImageLoaderFactory.getInstance();
        mShare = new Share();
        mShare.init(this);
        // This runs inside a subclass's super.onCreate, so an override must not depend on fields
        // the subclass sets later in its own onCreate. A subclass returning true needs at least
        // one @Subscribe method, since EventBus rejects registering a class without any.
        if (supportEventBus()) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }
        setStatusBar();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The subclass has set its content by now, so the swipe layer can take it over.
        swipeBackHelper = new BGASwipeBackHelper(this, this);
    }

    /**
     * 状态栏，子类重写
     */
    protected void setStatusBar() {
    }

    /** 是否注册EventBus **/
    protected boolean supportEventBus() {
        return false;
    }

    /** 是否支持右滑返回 **/
    protected boolean supportSlideBack() {
        return true;
    }

    /** 启动界面时是否带滑入动画 **/
    protected boolean supportStartAnim() {
        return true;
    }

    /** 结束界面时是否带滑出动画 **/
    protected boolean supportFinishAnim() {
        return true;
    }

    /** 本界面请求的分组，界面销毁时取消 **/
    public String getGroupName() {
        // Defaults to the class name, so two open instances of the same screen return the same
        // group.
        return getClass().getName();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return supportSlideBack();
    }

    @Override
    public void onSwipeBackLayoutSlide(float slideOffset) {
    }

    @Override
    public void onSwipeBackLayoutCancel() {
    }

    @Override
    public void onSwipeBackLayoutExecuted() {
        // Runs once the user's swipe has gone far enough to leave the screen; the slide and cancel
        // callbacks above are left empty.
        swipeBackHelper.swipeBackward();
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 显示加载对话框，已显示时只更新文字
     */
    public void showLoadingDialog(String message) {
        // Skips showing a dialog on a screen that is already closing.
        if (isFinishing()) {
            return;
        }
        // Reuses the dialog that is showing, so repeated calls do not stack dialogs. A null
        // message is passed on as it is.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setMessage(message);
            return;
        }
        loadingDialog = LoadingDialog.showLoading(this, message, true, null);
    }

    public void dissmissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so the next showLoadingDialog builds a
        // fresh one.
        loadingDialog = null;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (supportStartAnim()) {
            // Must directly follow the start call to apply to this transition. When the subclass
            // turns the start animation off it is skipped, leaving the system default.
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        if (supportStartAnim()) {
            overridePendingTransition(R.anim.right_in, R.anim.right_out);
        }
    }

    /**
     * 不带切换动画地启动界面
     */
    public void startActivityNoAnim(Intent intent) {
        super.startActivity(intent);
        // Passing 0, 0 turns off both the entering and the leaving window animation.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        if (supportFinishAnim()) {
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        }
    }

    /**
     * 结束界面，anim 为 false 时不带切换动画
     */
    public void finish(boolean anim) {
        if (anim) {
            finish();
        } else {
            // Calls the framework finish directly, so the animated finish() above and any subclass
            // override of finish() do not run.
            super.finish();
            overridePendingTransition(0, 0);
        }
    }

    /**
     * QQ和微博分享的结果回到这里，交给分享对象
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShare != null) {
            mShare.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog is not left on a destroyed window.
        dissmissDialog();
        HttpUtils.cancelRequestsForTag(getGroupName());
        // mEventBus is non-null only when onCreate registered, which keeps unregister paired with
        // register.
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
        super.onDestroy();
    }
}
