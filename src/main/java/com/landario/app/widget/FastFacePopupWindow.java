/*
 * A popup showing a single horizontal row of quick-pick face icons built from two parallel string
 * arrays, one of face names and one of drawable names. Clicking an item sends its face name to the
 * listener. The window's size is taken from the layout params given to the constructor, which must
 * be non-null.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

import java.util.ArrayList;

public class FastFacePopupWindow extends PopupWindow {
    private Context context;
    private ViewGroup.LayoutParams layoutParams;
    private OnFastFaceItemClickListener itemClickListener;
    private LinearLayout container;

    /**
     * Drawable ids resolved from faceResources, in the same order.
     */
    private ArrayList<Integer> faceResIds;
    private String[] faceResources;
    /**
     * Indexed by the same position as faceResIds, so fast_face must have at least as many entries
     * as fast_face_res.
     */
    private String[] faceNames;

    public FastFacePopupWindow(Context context, ViewGroup.LayoutParams params) {
        super(context);
        layoutParams = params;
        this.context = context;

        faceNames = this.context.getResources().getStringArray(R.array.fast_face);
        faceResources = this.context.getResources().getStringArray(R.array.fast_face_res);
        Resources res = this.context.getResources();
        int size = faceResources.length;
        faceResIds = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Turns each drawable name into a resource id in this app's package.
            faceResIds.add(res.getIdentifier(faceResources[i], "drawable", this.context.getPackageName()));
        }
        initItems();
        configureWindow();
    }

    private void initItems() {
        container = new LinearLayout(context);
        container.setBackgroundColor(context.getResources().getColor(R.color.white));
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerParams);
        container.setOrientation(LinearLayout.HORIZONTAL);
        int size = faceResIds.size();
        for (int i = 0; i < size; i++) {
            // Every item is a seventh of the screen width whatever the count, e.g. 154 px on a
            // 1080 px screen, so more than seven items make the row wider than the screen.
            int itemWidth = LandaRioApplication.screenWidth / 7;
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            View itemView = View.inflate(context, R.layout.fast_face_item_layout, null);
            itemView.setLayoutParams(itemParams);
            ImageView faceImage = (ImageView) itemView.findViewById(R.id.fast_face_image);
            faceImage.setImageResource(faceResIds.get(i));
            // This final copy is what the click listener captures for its item.
            final String faceName = faceNames[i];
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Until a listener is set, clicks do nothing.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(faceName);
                    }
                }
            });
            container.addView(itemView);
        }

        setContentView(container);
    }

    private void configureWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // Only the height and width of the given params are used.
        setHeight(layoutParams.height);
        setWidth(layoutParams.width);
    }

    public OnFastFaceItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnFastFaceItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnFastFaceItemClickListener {
        public void onItemClick(String faceName);
    }
}
