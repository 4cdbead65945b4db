/*
 * Renders a template item as a grid of icon-and-label tiles that open links. bindData reuses the
 * tiles already inside the GridLayout root, adding or removing inflated tiles until their count
 * matches the template's sub list. It then refills each tile's text, icon, spacing, badge and
 * click target. The check-in and wheel tiles show a badge driven by timestamps in default shared
 * preferences, so those are read again on each bind.
 */
package com.landario.app.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class Grid4TextImageHolder extends RecyclerView.ViewHolder{

    /**
     * Kept for inflating new tiles, loading icons and opening links from click handlers.
     */
    private Context context;
    public GridLayout gridLayout;
    /**
     * Default preferences holding the last check-in and wheel timestamps that drive the badges.
     */
    private SharedPreferences preferences;

    /**
     * Construction.
     */
    public Grid4TextImageHolder(Context context) {
        // Inflated with no parent, so itemView may have no layout params until it is attached.
        super(LayoutInflater.from(context).inflate(R.layout.template_style_14_layout, null));
        this.context = context;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext());
        if (itemView instanceof GridLayout) {
            gridLayout = (GridLayout) itemView;
        }
    }

    /**
     * Anything other than a TemplateBean is ignored, and a TemplateBean with an empty sub list
     * only updates the padding; returns this so calls can be chained.
     */
    public Grid4TextImageHolder bindData(Object object) {
        if (object instanceof TemplateBean) {

            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Fallback params (full width, wrapped height) for a view not yet attached; they are
            // applied only when there are tiles to show.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            TemplateBean item = (TemplateBean) object;

            // 15 dp in pixels, e.g. density 2 gives 30 px of vertical padding.
            int margin = Math.round(LandaRioApplication.density*15);

            gridLayout.setPadding(0, margin, 0, margin);

            if (!Tools.isListEmpty(item.sub)) {
                final int oldChildCount = gridLayout.getChildCount();
                final int newChildCount = item.sub.size();
                // Each tile takes a quarter of the screen width, e.g. 1080 px gives 270 px.
                final int itemWidth = Math.round(LandaRioApplication.screenWidth*1f/4);

                itemView.setLayoutParams(layoutParams);

                if (oldChildCount > newChildCount) {
                    // Removes the surplus starting at index newChildCount-1, which leaves exactly
                    // newChildCount children: with 8 old and 5 new, indexes 4 to 6 go and 5
                    // remain.
                    gridLayout.removeViews(newChildCount-1, oldChildCount - newChildCount);
                } else if (oldChildCount < newChildCount) {
                    // New tiles get margin params so the topMargin set in the loop below has
                    // MarginLayoutParams to work on.
                    for (int i = 0, count = newChildCount - oldChildCount; i < count; i++) {
                        View childView = View.inflate(context, R.layout.image_text_vertical_item_layout, null);
                        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(itemWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                        childView.setLayoutParams(new GridLayout.LayoutParams(lp));
                        gridLayout.addView(childView);
                    }
                }

                for (int i = 0, count = item.sub.size(); i < count; i++) {
                    View childView = gridLayout.getChildAt(i);
                    final View tipView = childView.findViewById(R.id.tip_view);
                    GridLayout.LayoutParams lp = (GridLayout.LayoutParams) childView.getLayoutParams();
                    // The first four tiles get no top margin and every later one gets 15 dp,
                    // spacing the rows after the first when four tiles fit across.
                    if (i >= 4) {
                        lp.topMargin = Math.round(LandaRioApplication.density * 15);
                    } else {
                        lp.topMargin = 0;
                    }
                    childView.setLayoutParams(lp);
                    final ModuleBean subItem = item.sub.get(i);
                    // For check-in and wheel links the tip shows when TimeUtils.isBeforeToday is
                    // true for the stored time, where a missing key reads as 0; every other tile
                    // hides it, which also clears a badge left on a reused tile.
                    if (subItem.url.startsWith("landario://checkin")) {
                        long lastStamp = preferences.getLong("find_last_time", 0);
                        boolean isToday = TimeUtils.isBeforeToday(lastStamp);
                        tipView.setVisibility(isToday ? View.VISIBLE : View.GONE);
                    } else if (subItem.url.startsWith("landario://bigwheel")) {
                        long lastStamp = preferences.getLong("lucky_pan_last_time", 0);
                        boolean isToday = TimeUtils.isBeforeToday(lastStamp);
                        tipView.setVisibility(isToday ? View.VISIBLE : View.GONE);
                    } else {
                        tipView.setVisibility(View.GONE);
                    }
                    ((TextView) childView.findViewById(R.id.name_text)).setText(subItem.title);
                    ImageView iconImage = (ImageView) childView.findViewById(R.id.icon_image);
                    ImageLoaderFactory.getInstance().init(this.context).display(iconImage, subItem.img, ImageLoaderWrapper.DisplayOption.defaultOption());
                    // A fresh listener per bind captures this tile's subItem and tipView and
                    // replaces any listener from an earlier bind; tapping a wheel tile hides its
                    // badge at once before the link opens.
                    childView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (subItem.url.startsWith("landario://bigwheel")) {
                                tipView.setVisibility(View.GONE);
                            }
                            TransferHelper.openLink(context, subItem.url);
                        }
                    });
                }
            }
        }
        return this;
    }
}
