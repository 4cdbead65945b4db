/*
 * Shows a guide tip popup over the given fragment. Each run creates the fragment's publishTipPopup
 * if it is absent, then sets the "paiba_tip" preference key and the tip image, and shows the popup
 * at the window's top-left.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.view.Gravity;

import com.landario.app.R;
import com.landario.app.mic_auction.jiangba.ui.widget.PublishTipPopupWindow;

class PaibaTipRunnable implements Runnable{
    final MicAuctionRootFragment fragment;

    PaibaTipRunnable(MicAuctionRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.publishTipPopup == null) {
            fragment.publishTipPopup = new PublishTipPopupWindow(fragment.getActivity());
        }
        fragment.publishTipPopup.setPreferenceKey("paiba_tip");
        fragment.publishTipPopup.setTipImage(R.drawable.ic_paiba_guide_tip);
        // Needs the fragment attached, since getActivity supplies both the popup's context and the
        // decor view.
        fragment.publishTipPopup.showAtLocation(fragment.getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }
}
