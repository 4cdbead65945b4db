/*
 * Binds the ad image and the skip label of the splash-ad screen to the activity's fields by id,
 * throwing if either is missing, and clears both fields on unbind.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ScreenAdsActivity$$ViewBinder<T extends ScreenAdsActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each view is looked up, then cast to its field's type before assignment.
    View view;
    view = finder.findRequiredView(source, R.id.screen_ads_img, "field 'screenAdsImg'");
    target.screenAdsImg = finder.castView(view, R.id.screen_ads_img, "field 'screenAdsImg'");
    view = finder.findRequiredView(source, R.id.screen_ads_skip_text, "field 'screenAdsSkipText'");
    target.skipText = finder.castView(view, R.id.screen_ads_skip_text, "field 'screenAdsSkipText'");
}

@Override
public void unbind(T target) {
    target.screenAdsImg = null;
    target.skipText = null;
}
}
