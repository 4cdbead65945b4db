/*
 * Renders one medal group as a titled row holding a horizontal strip of medal images, built
 * through an ImageAdapter. On a recycled holder, the layout manager and adapter are created once
 * and reused, while the click listener and image list are replaced on every bind. Tapping a medal
 * shows a popup that is created on first use and then kept. The popup shows the tapped medal with
 * medalTitle, which the owner sets through setMedalTitle.
 */
package com.landario.app.cell;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.MedalEntity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.UserMedalPopuWindow;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

import java.util.ArrayList;

public class UserMedalCell extends RVBaseCell<MedalEntity.Data> {

    public UserMedalCell(MedalEntity.Data data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 14;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.cell_user_medal_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    /**
     * Read when a medal is tapped rather than at bind time, so a later setMedalTitle call affects
     * the next popup shown.
     */
    private String medalTitle;

    public void setMedalTitle(String medalTitle) {
        this.medalTitle = medalTitle;
    }

    /**
     * Created on the first medal tap and reused for every later tap on this cell.
     */
    UserMedalPopuWindow popupWindow;

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        TextView titleText = holder.findTextView(R.id.cell_user_medal_title_text);
        RecyclerView medalRecyclerView = (RecyclerView) holder.findView(R.id.cell_user_medal_recycler_view);
        if (context != null && data != null) {
            if (titleText != null) {
                titleText.setText(data.title);
            }

            if (medalRecyclerView != null) {
                // The layout manager and adapter exist only if this holder was bound before. A
                // fresh holder gets a horizontal LinearLayoutManager and a new adapter here.
                LinearLayoutManager manager = (LinearLayoutManager) medalRecyclerView.getLayoutManager();
                if (manager == null) {
                    manager = new LinearLayoutManager(context);
                    manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    medalRecyclerView.setLayoutManager(manager);
                }

                ImageAdapter imageAdapter = (ImageAdapter) medalRecyclerView.getAdapter();
                if (imageAdapter == null) {
                    // Image size is 180/750 of the screen width: a 1080px screen gives
                    // round(259.2) = 259px. Spacing is 20dp, which is 60px at density 3.
                    int imgSize = Math.round(LandaRioApplication.screenWidth * 1.0F / 750.0F * 180.0F);
                    int imgSpaceing = Math.round(LandaRioApplication.density * 20f);
                    imageAdapter = new ImageAdapter(context, imgSize, imgSpaceing, true);
                    medalRecyclerView.setAdapter(imageAdapter);
                }
                // The listener is replaced on every bind so it captures this cell's data and not
                // that of a cell previously bound to the holder.
                imageAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View item, int position, int pos) {
                        // The position must fall inside the medal list; otherwise the tap is
                        // ignored.
                        if (!Tools.isListEmpty(data.medals) && position < data.medals.size()) {
                            if (popupWindow == null) {
                                popupWindow = new UserMedalPopuWindow(context);
                            }
                            popupWindow.setMedalTitle(medalTitle)
                                    .setMedal(data.medals.get(position));
                            // The popup is shown only when the context is an Activity, anchored to
                            // its decor view at the origin with no gravity.
                            if (context instanceof Activity) {
                                popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                            }
                        }
                    }
                });
                // A new list is built on every bind, so a group without medals clears the images
                // left by an earlier bind.
                ArrayList<Object> imgList = new ArrayList<>();
                if (!Tools.isListEmpty(data.medals)) {
                    imgList.addAll(data.medals);
                }
                imageAdapter.refreshContentList(imgList);
            }

        }
    }

}
