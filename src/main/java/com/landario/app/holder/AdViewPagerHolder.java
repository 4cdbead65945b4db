/*
 * Shows an ad section as a title over a horizontal ViewPager of shops, sized and margined so
 * neighbouring pages peek in at the sides. bindData sizes the pager with the same thumbnail
 * formula the shop cards use. It creates an AdShopAdapter once per pager, feeds it the entity list
 * on every bind, and picks a starting page only on the first bind.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.adapter.AdShopAdapter;
import com.landario.app.ad.bean.AdEntity;
import com.landario.library.util.Logger;

public class AdViewPagerHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_view_pager_title_text)
    public TextView titleText;
    @Bind(R.id.ad_view_pager)
    public ViewPager viewPager;

    private Context context;
    private boolean firstBind = true;

    public AdViewPagerHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ad_view_pager_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public AdViewPagerHolder bindData(Object object) {
        if (!(object instanceof AdEntity)) return this;

        AdEntity entity = (AdEntity) object;

        titleText.setText(entity.title);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewPager.getLayoutParams();

        if (layoutParams == null)
            layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // The pager height is one thumbnail plus 125dp, and width is the shop card's full width.
        // For example, 1080px at density 3 gives imgSize 180, height 555 and width 690.
        int imgSize = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;

        int height = imgSize + Math.round(125 * LandaRioApplication.density);
        int width = imgSize * 3 + Math.round(50 * LandaRioApplication.density);

        layoutParams.height = height;
        viewPager.setLayoutParams(layoutParams);

        // The negative margin pulls the pages together by the leftover width. In that example
        // chaWidth = 1080-690-30 = 360, so the margin is -360.
        int chaWidth = LandaRioApplication.screenWidth - width - Math.round(10 * LandaRioApplication.density);
        viewPager.setPageMargin(-chaWidth);

        viewPager.setOffscreenPageLimit(4);

        AdShopAdapter adapter = (AdShopAdapter) viewPager.getAdapter();

        if (adapter == null) {
            adapter = new AdShopAdapter(context, viewPager);
            viewPager.setAdapter(adapter);
        }

        adapter.setData(entity.list);

        // firstBind keeps later rebinds from resetting the page. With 7 or more shops the pager
        // starts on page 2, with 4 to 6 on page 1, and otherwise on page 0.
        if (firstBind) {
            firstBind = false;

            int proSize = entity.list.size();

            Logger.error("size ---> " + proSize);

            if (proSize >= 7)
                viewPager.setCurrentItem(2);
            else if (proSize >= 4)
                viewPager.setCurrentItem(1);
            else
                viewPager.setCurrentItem(0);
        }

        return this;
    }
}
