/*
 * Pager adapter that shows items as pages and makes them loop by padding the list with copies.
 * setData puts the last one or two items in front and the first one or two behind. The adapter
 * listens to its own ViewPager, and onPageSelected records which real page a padding copy stands
 * for. When scrolling goes idle, onPageScrollStateChanged jumps to that page without animation.
 * instantiateItem builds each page fresh: an AdShopBean becomes a shop view and any other item a
 * more view.
 */
package com.landario.app.ad.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdShopBean;
import com.landario.app.holder.AdMoreHolder;
import com.landario.app.holder.AdShopItemHolder;
import com.landario.app.midier.ui.widget.MyAppBarLayout;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.BasePagerAdapter;

import java.util.ArrayList;

public class AdShopAdapter extends BasePagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Holds the padded list, so getCount and page positions include the copies.
     */
    private ArrayList<Object> items = new ArrayList<>();

    /**
     * Page the pager is moved to once scrolling stops; it starts at 1, the first real item when
     * one copy pads each end.
     */
    private int currentPosition = 1;

    private ViewPager viewPager;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns the page view itself as its key, which isViewFromObject compares by identity and
        // destroyItem removes.
        return createItemView(container, position);
    }

    public AdShopAdapter(Context context, ViewPager viewPager) {
        super(context);
        this.viewPager = viewPager;
        // The adapter registers itself as a listener, so page changes drive currentPosition.
        this.viewPager.addOnPageChangeListener(this);
    }

    public void setData(ArrayList<Object> result) {
        // A null list is ignored without a refresh; an empty list clears the pages.
        if (result != null) {
            items.clear();
            items.addAll(result);
            if (!Tools.isListEmpty(items)) {
                // pad both ends with copies so the pager can loop
                int count = items.size();
                // With items A, B, C the list becomes B, C, A, B, C, A, B: two copies in front and
                // two behind, 7 in all.
                if (items.size() >= 3) {
                    Object first = items.get(0);
                    Object second = items.get(1);
                    Object last = items.get(count - 1);
                    Object secondLast = items.get(count - 2);
                    items.add(0, last);
                    items.add(0, secondLast);
                    items.add(first);
                    items.add(second);
                } else if (items.size() >= 2) {
                    Object first = items.get(0);
                    Object last = items.get(count - 1);
                    items.add(0, last);
                    items.add(first);
                }
            }
            notifyDataSetChanged();
        }
    }

    public View createItemView(ViewGroup container, int position) {
        Object object = items.get(position);
        View view = null;
        if (object instanceof AdShopBean) {
            view = createShopView(container, object);
        } else {
            view = createMoreView(container, object);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (container != null) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild its pages on notifyDataSetChanged, so
        // pages from the old list are not kept.
        return POSITION_NONE;
    }

    private View createShopView(ViewGroup parent, Object object) {
        // At 1080 px and density 3, width is round(900) / 5 = 180 and the page height is 180 +
        // round(375) = 555 px.
        int width = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;
        int contentHeight = Math.round(LandaRioApplication.density * 50.0F) + width * 3;
        int height = width + Math.round(LandaRioApplication.density * 125.0F);
        MyAppBarLayout.LayoutParams params = new MyAppBarLayout.LayoutParams(MyAppBarLayout.LayoutParams.MATCH_PARENT, height);
        AdShopItemHolder holder = new AdShopItemHolder(context);
        parent.addView(holder.itemView, params);
        holder.bindData(object);
        return holder.itemView;
    }

    private View createMoreView(ViewGroup parent, Object object) {
        int width = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;
        int contentHeight = Math.round(LandaRioApplication.density * 50.0F) + width * 3;
        // Same height formula as the shop page, so both kinds of page get equal height.
        int height = width + Math.round(LandaRioApplication.density * 125.0F);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        AdMoreHolder holder = new AdMoreHolder(context);
        parent.addView(holder.itemView, params);
        holder.bind(object);
        return holder.itemView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        int count = getCount();

        // map the padding copies back onto the real pages
        currentPosition = position;
        // Seven or more pages means two copies per end, as in B, C, A, B, C, A, B. Positions 0 and
        // 1 map to 3 and 4, the real B and C. Positions 5 and 6 map to 2 and 3, the real A and B.
        if (count >= 7) {
            if (position == 0) {
                currentPosition = count - 4;
            } else if (position == 1) {
                currentPosition = count - 3;
            } else if (position == count - 2) {
                currentPosition = 2;
            } else if (position == count - 1) {
                currentPosition = 3;
            }
        } else if (count >= 4) {
            if (position == 0) {
                currentPosition = count - 2;
            } else if (position == count - 1) {
                currentPosition = 1;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Waiting for idle lets a swipe onto a copy finish before the silent jump to its real
        // page. On a real page currentPosition equals the shown position, so the pager stays put.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }
}
