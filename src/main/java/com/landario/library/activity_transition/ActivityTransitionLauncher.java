/*
 * Launches an activity from a source activity and carries animation data for a chosen view.
 * Chained setters collect the view and the enter and exit animation values. toBundle turns these
 * into a bundle through TransitionBundleFactory, and start merges that bundle into the intent
 * before launching.
 */
package com.landario.library.activity_transition;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.library.activity_transition.core.TransitionBundleFactory;

/**
 * activity执行出入动画的工具类
 */
public class ActivityTransitionLauncher {

    private static final String TAG = "TransitionLauncher";
    private final Activity activity;

    /**
     * Enter and exit animation values stay 0 unless their setters are called.
     */
    private int enterAnim;
    private int exitAnim;
    private View view;

    private ActivityTransitionLauncher(@NonNull Activity activity) {
        this.activity = activity;
    }

    public static ActivityTransitionLauncher from(@NonNull Activity activity) {
        return new ActivityTransitionLauncher(activity);
    }

    public ActivityTransitionLauncher setView(@Nullable View view) {
        this.view = view;
        return this;
    }

    public ActivityTransitionLauncher setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
        return this;
    }

    public ActivityTransitionLauncher setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
        return this;
    }

    public Bundle toBundle() {
        return TransitionBundleFactory.fromView(view, enterAnim, exitAnim);
    }

    /**
     * 把动画数据放入intent，然后启动目标页面
     *
     * @param intent 目标界面要传递的intent对象
     */
    public void start(final Intent intent) {
        // putExtras merges the bundle into the intent's existing extras, so keys with the same
        // names are overwritten.
        intent.putExtras(toBundle());
        activity.startActivity(intent);
        // Passing 0, 0 stops the system window animation from playing for this launch.
        activity.overridePendingTransition(0, 0);
    }
}
