/*
 * Base fragment that handles shared lifecycle work. onAttach fetches the image loader. onCreate
 * registers with the default EventBus when supportEventBus is true, then tags crash reports with
 * the fragment and activity names. onViewCreated sets isPrepared, and onDestroyView clears it
 * again. onDestroyView also cancels HTTP requests tagged with getGroupName and stops the
 * presenter. onDestroy unregisters from EventBus. Visibility changes reach the onVisible and
 * onInvisible hooks through setUserVisibleHint.
 */
package com.landario.library.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bugly.crashreport.CrashReport;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Logger;

import org.greenrobot.eventbus.EventBus;

public class BaseFragment<P extends BasePresenter> extends Fragment {

    protected P mPresenter;
    protected EventBus mEventBus;

    protected boolean isVisible; //fragment是否可见
    protected boolean isPrepared; // 视图是否初始化完成
    protected boolean isLazyLoad;

    protected ImageLoaderWrapper mImageLoaderWrapper;

    //刷新界面数据
    public void reLoadData() {

    }
    //  ListView滑动到顶部
    public void scrollToTop(){

    }

    public void reTryLoadData(){

    }
    /**
     * This is the fully qualified class name by default. onDestroyView passes it to HttpUtils as
     * the tag, so only requests tagged with this same string are cancelled.
     */
    public String getGroupName() {
        return getClass().getName();
    }

    /**
     * Subclasses return true to be registered in onCreate and unregistered in onDestroy.
     * Registering is skipped when this returns false.
     */
    protected boolean supportEventBus() {
        return false;
    }

    // 可见时
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super has stored it, so isVisible always matches the
        // framework's value before either hook runs.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
    protected void onVisible(){

    }



    protected void onInvisible(){

    }
    protected void lazyLoad(){

    }

    @Override
    public void onAttach(Context context) {
        mImageLoaderWrapper = ImageLoaderFactory.getInstance();
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check stops a second registration if onCreate runs again on the same instance.
        if (supportEventBus() && mEventBus == null) {
            mEventBus = EventBus.getDefault();
            mEventBus.register(this);
        }

        // The stored value has the form "FragmentName&&ActivityName", built from the two simple
        // class names.
        CrashReport.putUserData(getActivity().getApplicationContext(), "context" , getClass().getSimpleName() + "&&" + getActivity().getClass().getSimpleName());



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.info("tester",getClass().getSimpleName());

    }

    @Override
    public void onStop() {
        super.onStop();



    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
        // Requests are cancelled before the presenter stops, so no callback from this fragment's
        // tagged requests reaches a stopped presenter.
        HttpUtils.cancelRequestsForTag(getGroupName());
        if (mPresenter != null) {
            mPresenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }
}
