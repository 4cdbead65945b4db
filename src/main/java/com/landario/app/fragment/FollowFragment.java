/*
 * Hosts a nested HomeFragment created with type "follow" inside addLayout, and swaps it for an
 * empty layout with a link to RecFollowActivity when that child reports no data. The child is
 * always held in the child FragmentManager under the tag "home_fragment", so every method finds it
 * by tag rather than by field. Page show and hide calls are forwarded to the child. A NoDataEvent
 * carrying HomeFragment's simple name hides the child, and the next onResume shows it again. The
 * EventBus subscription is tied to the view's lifetime, from onCreateView to onDestroyView.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.activity.RecFollowActivity;
import com.landario.app.event.NoDataEvent;
import com.landario.app.framwork.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FollowFragment extends BaseFragment implements View.OnClickListener {

    @Bind(value = R.id.empty_follow_layout)
    LinearLayout emptyLayout;

    @Bind(value = R.id.follow_fragment_add_layout)
    FrameLayout addLayout;

    @Bind(value = R.id.recommend_follow_text)
    TextView recFollowText;

    /**
     * Set in onCreate; onDestroyView checks it for null before unregistering.
     */
    private EventBus eventBus;
    private FragmentManager fragmentManager;


    public static FollowFragment newInstance() {
        return new FollowFragment();
    }

    /**
     * The child manager is fetched lazily because this may be called before onCreate has set it.
     */
    @Override
    public void onPageHide() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("home_fragment");
        if (fragment != null) {
            fragment.onPageHide();
        }
    }

    @Override
    public void onPageShow() {
        if (fragmentManager == null) {
            fragmentManager = getChildFragmentManager();
        }
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("home_fragment");
        if (fragment != null) {
            fragment.onPageShow();
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // A child manager keeps the nested HomeFragment inside this fragment's lifecycle and state
        // saving.
        fragmentManager = getChildFragmentManager();


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each view lifetime
        // subscribes exactly once.
        eventBus.register(this);
        View root = inflater.inflate(R.layout.wenwan_follow_fragment_layout, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recFollowText.setOnClickListener(this);

        addLayout.setVisibility(View.VISIBLE);
        // After recreation the child manager may already hold the restored child, so it is shown
        // again instead of being added a second time under the same tag.
        BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("home_fragment");
        if (fragment == null) {
            replaceFragment(HomeFragment.newInstanceWithType("follow"));
        } else {
            fragmentManager.beginTransaction()
                    .show(fragment)
                    .commitAllowingStateLoss();
            // A reused child is told it is visible, while a freshly replaced one starts itself.
            fragment.onPageShow();
        }
        emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The tag given here is the one every lookup in this class uses; commitAllowingStateLoss lets
     * the transaction run even after state has been saved.
     */
    private void replaceFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .replace(R.id.follow_fragment_add_layout, fragment, "home_fragment")
                .commitAllowingStateLoss();
    }

    /**
     * Only a NoDataEvent whose message equals HomeFragment's simple name switches this page to the
     * empty layout.
     */
    @Subscribe
    public void onEvent(NoDataEvent event) {
        if (event != null) {
            if (HomeFragment.class.getSimpleName().equals(event.message)) {
                BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("home_fragment");
                if (fragment != null)
                    fragmentManager.beginTransaction()
                            .hide(fragment)
                            .commitAllowingStateLoss();

                addLayout.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // While the empty layout is showing, each resume restores the child container and shows
        // the child again. For example, after the user visits RecFollowActivity from the empty
        // page and returns, the follow feed gets another chance.
        if (emptyLayout.getVisibility() == View.VISIBLE) {
            addLayout.setVisibility(View.VISIBLE);
            BaseFragment fragment = (BaseFragment) fragmentManager.findFragmentByTag("home_fragment");
            if (fragment == null) {
                replaceFragment(HomeFragment.newInstanceWithType("follow"));
            } else {
                fragmentManager.beginTransaction()
                        .show(fragment)
                        .commitAllowingStateLoss();
                fragment.onPageShow();
            }
            emptyLayout.setVisibility(View.GONE);

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The recommend link is the only view that registers this listener.
            case R.id.recommend_follow_text:
                startActivity(new Intent(getActivity(), RecFollowActivity.class));
                break;
        }
    }
}
