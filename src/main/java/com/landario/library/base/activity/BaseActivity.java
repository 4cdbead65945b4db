package com.landario.library.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.landario.library.share.Share;
import com.landario.library.widget.LoadingDialog;

/**
 * Base screen: carries the statistics field poi of the intent into its requests, shows the
 * loading dialog of the requests, sets the status bar and holds the share object.
 */
public class BaseActivity extends AppCompatActivity {

    /** 消息流程统计字段，来自intent的poi，随本界面的请求发送 **/
    public String poi;

    /** 分享到微信、微博、QQ **/
    public Share mShare;

    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        poi = getIntent().getStringExtra("poi");
        mShare = new Share();
        mShare.init(this);
        setStatusBar();
    }

    /**
     * 状态栏，子类重写
     */
    protected void setStatusBar() {
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    /**
     * 显示加载对话框，已显示时只更新文字
     */
    public void showLoadingDialog(String message) {
        if (isFinishing()) {
            return;
        }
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
        loadingDialog = null;
    }

    /**
     * 不带切换动画地启动界面
     */
    public void startActivityNoAnim(Intent intent) {
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * 结束界面，anim 为 false 时不带切换动画
     */
    public void finish(boolean anim) {
        finish();
        if (!anim) {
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
        dissmissDialog();
        super.onDestroy();
    }
}
