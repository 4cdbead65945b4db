/*
 * Shows a three-image intro pager with a row of dot indicators, then opens the home screen.
 * onCreate binds the views, fills the adapter, builds one dot per page and keeps the current
 * page's dot selected through a page-change listener. Swiping past the last page and tapping the
 * enter text both store the app's version code under "version_code" in the default shared
 * preferences, then call goHome. onDestroy removes the page listener.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.GuideAdapter;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DotView;
import com.landario.app.widget.WWMViewPager;
import com.landario.library.base.activity.BaseActivity;

import java.util.ArrayList;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    @Bind(R.id.guide_view_pager)
    WWMViewPager viewPager;

    @Bind(R.id.guide_dot_view_layout)
    LinearLayout dotLayout;

    @Bind(R.id.guide_enter_text)
    TextView enterText;

    GuideAdapter adapter;

    SharedPreferences prefs;

    ViewPager.OnPageChangeListener pageChangeListener;


    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected boolean supportFinishAnim() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wenwan_guide_layout);
        ButterKnife.bind(this);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        adapter = new GuideAdapter(this);
        viewPager.setAdapter(adapter);
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(R.drawable.ic_guide_new_1);
        list.add(R.drawable.ic_guide_new_2);
        list.add(R.drawable.ic_guide_new_3);
        adapter.setImages(list);

        // The dot count comes from adapter.getCount(), so this must run after setImages. Three
        // images give three dots.
        addDots(adapter.getCount());

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                selectDot(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };

        viewPager.addOnPageChangeListener(pageChangeListener);


        viewPager.setOnEndTouchListener(new WWMViewPager.OnEndTouchListener() {
            @Override
            public void onEndReached() {
                int versionCode = Tools.getVersionCode(GuideActivity.this);
                // commit writes synchronously, so the value is stored before goHome starts the
                // next screen.
                prefs.edit().putInt("version_code", versionCode).commit();

                goHome();
            }
        });

        enterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int versionCode = Tools.getVersionCode(GuideActivity.this);
                prefs.edit().putInt("version_code", versionCode).commit();

                goHome();
            }
        });

        // Selects the first dot by hand, since no page-selected event fires for the initial page.
        selectDot(0);

    }

    private void goHome() {
        Intent intent = new Intent(this, HomeActivity.class);
        // Brings an existing HomeActivity in the task to the front instead of stacking a new
        // instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("extra", true);
        startActivityNoAnim(intent);
        finish(false);

    }

    private void addDots(int count) {
        for (int i = 0; i < count; i++) {
            DotView dot = new DotView(this);
            // Sizes are scaled by the application's density. Example: a density of 3 gives a 27 px
            // dot with 15 px margins on each side.
            int dotSize = Math.round(LandaRioApplication.density * 9);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
            params.leftMargin = Math.round(LandaRioApplication.density * 5);
            params.rightMargin = params.leftMargin;
            dot.setLayoutParams(params);
            dot.setDotSize(dotSize, dotSize);
            dot.setDotDrawable(R.drawable.guide_dot_view_bg);

            dotLayout.addView(dot);
        }
    }

    private void selectDot(int index) {
        int count = dotLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // Exactly one dot is selected for an index within range, and an out-of-range index
            // leaves every dot unselected.
            if (index == i)
                dotLayout.getChildAt(i).setSelected(true);
            else
                dotLayout.getChildAt(i).setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pageChangeListener != null)
            viewPager.removeOnPageChangeListener(pageChangeListener);
    }
}
