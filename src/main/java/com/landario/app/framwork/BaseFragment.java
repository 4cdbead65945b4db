package com.landario.app.framwork;

import android.support.v4.app.Fragment;

/**
 * Base of the older tab and list fragments: the host tells a page when it is shown and hidden,
 * asks it to scroll back to the top, and ends its pull-to-refresh.
 */
public class BaseFragment extends Fragment {

    /**
     * The tag of this page's requests.
     */
    public String getGroupName() {
        return getClass().getSimpleName();
    }

    /**
     * Called by the host when this page becomes the visible one.
     */
    public void onPageShow() {
    }

    /**
     * Called by the host when another page replaces this one.
     */
    public void onPageHide() {
    }

    public void scrollToTop() {
    }

    /**
     * Called when a refresh has finished; ends the pull-to-refresh.
     */
    public void onRefreshComplete() {
        stopRefresh();
    }

    public void stopRefresh() {
    }
}
