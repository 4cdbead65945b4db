/*
 * Renders one user's avatar, name and level in a fixed-height list row, and opens that user's
 * profile on tap. The cell holds its UserBean as data. createViewHolder builds the row, and
 * bindViewHolder fills it each time the row is shown, attaching a click listener that starts
 * BrowseUserInfoActivity with the uid extra.
 */
package com.landario.app.cell;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.UserBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.LvView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class RecordUserInfoCell extends RVBaseCell<UserBean> {
    /**
     * Each cell owns its own option object, so turning on circle crop in the constructor affects
     * only this cell's avatar.
     */
    ImageLoaderWrapper.DisplayOption displayOption = ImageLoaderWrapper.DisplayOption.avatarOption();

    public RecordUserInfoCell(UserBean userBean) {
        super(userBean);
        displayOption.setCircleCrop(true);
    }

    @Override
    public int getItemViewType() {
        // Returns 10, which differs from the types 9, 19, 23 and 29 returned by the other cells in
        // this package, so holders of this layout are kept apart.
        return 10;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are dropped; the explicit
        // params below supply full width and the fixed height.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.cell_record_user_info_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        int height = Tools.dpToPx(parent.getContext(), 95.0F);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, height);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        ImageView imageView = holder.findImageView(R.id.user_head_img);
        TextView nameText = holder.findTextView(R.id.user_name_text);
        LvView lvView = (LvView) holder.findView(R.id.user_lv_text);
        // With null data nothing is set, and the row keeps whatever it showed from an earlier
        // bind, including its click listener.
        if(data != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the current user's own entry does not open the profile page
                    if(!LandaRioApplication.uid.equals(data.uid)) {
                        Intent intent = new Intent(v.getContext(), BrowseUserInfoActivity.class);
                        intent.putExtra("uid", data.uid);
                        v.getContext().startActivity(intent);
                    }
                }
            });
            // Each view is null-checked, so a layout lacking one of these ids still binds the
            // rest.
            if (imageView != null) {
                ImageLoaderFactory.getInstance().init(imageView.getContext())
                        .display(imageView, data.avatar, displayOption);
            }
            if (nameText != null) {
                nameText.setText(data.username);
            }
            if(lvView != null) {
                // setLevel returns the LvView, which lets the text size be set in the same chain.
                lvView.setLevel(data.level).setTextSize(11);
            }
        }
    }
}
