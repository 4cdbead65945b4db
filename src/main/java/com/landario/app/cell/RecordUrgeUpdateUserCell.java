/*
 * Shows who has urged a record's author to update: a count line, up to ten tappable round avatars
 * in a GridLayout, and a "more" label once there are ten or more. bindViewHolder keeps the holder
 * in cellHolder so that addPressUser can later put a user at the front of both data.press_list and
 * the grid without a full rebind; addPressUser does nothing before the first bind. Tapping the row
 * opens the follow list in "urge" mode for the record. Tapping an avatar opens that user's profile
 * unless it belongs to the current user.
 */
package com.landario.app.cell;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.FollowActivity;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.UserBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class RecordUrgeUpdateUserCell extends RVBaseCell<RecordEntity> {

    /**
     * Holder from the latest bind, read by addPressUser; null until bindViewHolder has run.
     */
    RVBaseViewHolder cellHolder;

    public RecordUrgeUpdateUserCell(RecordEntity model) {
        super(model);
    }

    @Override
    public int getItemViewType() {
        return 11;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_record_urge_update_user_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);

        // The row has a fixed 70dp height instead of wrapping its content.
        int height = Tools.dpToPx(parent.getContext(), 70.0F);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                height);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        cellHolder = holder;
        TextView numText = holder.findTextView(R.id.record_urge_update_num_text);
        TextView moreText = holder.findTextView(R.id.record_urge_update_more_text);
        GridLayout layout = (GridLayout) holder.findView(R.id.record_urge_update_head_image_layout);

        if (data == null || context == null)
            return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FollowActivity.class);
                intent.putExtra("type","urge");
                if(data!=null){
                    intent.putExtra("tid",data.tid);
                    // The author's name is added only when the author is someone else;
                    // LandaRioApplication.uid must be non-null here.
                    if(data.user!=null&&!LandaRioApplication.uid.equals(data.user.uid)){
                        intent.putExtra("user_name",data.user.username);
                    }
                }
                context.startActivity(intent);
            }
        });
        // The count is the press list's size, or 0 when the list is null.
        numText.setText(context.getString(R.string.record_urge_update_num, ""+(data.press_list == null ? 0 : data.press_list.size())));
        moreText.setText("···");

        if (!Tools.isListEmpty(data.press_list)) {
            int picCount = data.press_list.size();
            ViewGroup.LayoutParams layoutParams = moreText.getLayoutParams();
            // The label's base width grows with data.ups: 53dp above 1000, 42dp above 100,
            // otherwise 25dp.
            if(data.ups>1000){
                layoutParams.width = Math.round(53f * LandaRioApplication.density);
            }else if(data.ups>100){
                layoutParams.width = Math.round(42f * LandaRioApplication.density);
            }else{
                layoutParams.width = Math.round(25f * LandaRioApplication.density);
            }
            // the width left over after whole 35dp head columns goes to the more label
            layoutParams.width = (LandaRioApplication.screenWidth - layoutParams.width - Math.round(25f * LandaRioApplication.density)) % Math.round(35f * LandaRioApplication.density)+layoutParams.width;
            // E.g. at 1080 px and density 3 with ups 50, the base is 75 and the column is 105;
            // (1080 - 75 - 75) % 105 = 930 % 105 = 90, so the label gets 165 px.
            moreText.setLayoutParams(layoutParams);
            // At ten or more users the label is shown and only the first ten avatars are bound.
            if (picCount >= 10) {
                moreText.setVisibility(View.VISIBLE);
                moreText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {}
                });
                picCount = 10;
            } else {
                moreText.setVisibility(View.GONE);
            }

            // Head views are reused. Missing ones are inflated and added; surplus ones are removed
            // from index picCount on.
            int oldCount = layout.getChildCount();
            if (picCount > oldCount) {
                int offset = picCount - oldCount;
                for (int i = 0; i < offset; i++) {
                    RoundedImageView headView = (RoundedImageView) View.inflate(context, R.layout.wenwan_topic_praise_head_image, null);
                    layout.addView(headView);
                    // The params are read after addView because the view was inflated without a
                    // root, and addView then gives it default GridLayout params to adjust.
                    GridLayout.LayoutParams lp = (GridLayout.LayoutParams) headView.getLayoutParams();
                    lp.leftMargin = Math.round(10 * LandaRioApplication.density);
                    lp.rightMargin = 0;
                    lp.height = Math.round(25f * LandaRioApplication.density);
                    lp.width = Math.round(25f * LandaRioApplication.density);
                    headView.setLayoutParams(lp);
                }
            } else if (picCount < oldCount) {
                int offset = oldCount - picCount;
                layout.removeViews(picCount, offset);
            }

            for (int i = 0; i < picCount; i++) {
                final UserBean bean = data.press_list.get(i);

                RoundedImageView headView = (RoundedImageView) layout.getChildAt(i);
                // The default head is set first, so a reused view does not show the previous
                // user's avatar while the new one loads.
                headView.setImageResource(R.drawable.icon_default_head);
                ImageLoaderFactory.getInstance().init(context).display(headView, bean.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                // Stores the user's uid under a tag keyed by the head layout's resource id.
                headView.setTag(R.layout.wenwan_topic_praise_head_image, bean.uid);
                headView.requestFocus();
                headView.setEnabled(true);
                headView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping your own avatar does nothing; any other avatar opens that user's
                        // profile.
                        if (!LandaRioApplication.uid.equals(bean.uid)) {
                            Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                            intent.putExtra("uid",bean.uid);
                            context.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    /**
     * Puts the user at index 0 of both the list and the grid and updates the count. This requires
     * data.press_list to be non-null once the cell has been bound.
     */
    public void addPressUser(UserBean userBean) {
        if (cellHolder != null) {
            data.press_list.add(0, userBean);

            Context context = cellHolder.itemView.getContext();
            TextView numText = cellHolder.findTextView(R.id.record_urge_update_num_text);
            TextView moreText = cellHolder.findTextView(R.id.record_urge_update_more_text);
            GridLayout layout = (GridLayout) cellHolder.findView(R.id.record_urge_update_head_image_layout);

            numText.setText(context.getString(R.string.record_urge_update_num, ""+data.press_list.size()));

            if (data.press_list.size() >= 10) {
                moreText.setVisibility(View.VISIBLE);
                moreText.setText("...");
            } else {
                moreText.setVisibility(View.GONE);
            }
            RoundedImageView headView = (RoundedImageView) View.inflate(context, R.layout.wenwan_topic_praise_head_image, null);
            headView.setOval(true);

            headView.setImageResource(R.drawable.icon_default_head);
            int size = Math.round(25f * LandaRioApplication.density);
            // Fresh GridLayout params are built here because the view is not attached yet, so it
            // has no grid params to adjust.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.leftMargin = Math.round(10 * LandaRioApplication.density);
            lp.rightMargin = Math.round(0 * LandaRioApplication.density);
            headView.setLayoutParams(lp);
            ImageLoaderFactory.getInstance().init(context).display(headView, userBean.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));

            // A new LayoutTransition on each call animates the insertion at index 0.
            layout.setLayoutTransition(new LayoutTransition());
            layout.addView(headView, 0);
            // Keeps the grid at ten heads by dropping the last one, e.g. 10 heads plus the new one
            // removes index 10.
            if (layout.getChildCount() > 10) {
                layout.removeViewAt(layout.getChildCount() - 1);
            }
        }
    }
}
