/*
 * Shows one sign-in award as a square image with its name, sized by a width the caller supplies.
 * setItemWidth has to be called before views are created and bound, because both createViewHolder
 * and bindViewHolder read itemWidth. If it is left at its default of 0, the row and the image get
 * zero width.
 */
package com.landario.app.cell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.bean.AchieveBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class SignInGiftCell extends RVBaseCell<AchieveBean.Award> {
    /**
     * This width is used both as the row width and as the image side length.
     */
    private int itemWidth;

    public SignInGiftCell(AchieveBean.Award award) {
        super(award);
    }

    @Override
    public int getItemViewType() {
        return 7;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        View convertView = View.inflate(parent.getContext(), R.layout.sign_in_gift_popup_item_layout, null);
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        // The row width is fixed here from itemWidth as it stands at creation. A later
        // setItemWidth reaches only the image, which bindViewHolder resizes on every bind.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null) {
            return;
        }
        TextView nameText = holder.findTextView(R.id.sign_in_gift_item_name_text);
        nameText.setText(data.name);
        ImageView giftImg = holder.findImageView(R.id.sign_in_gift_item_img);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) giftImg.getLayoutParams();
        // Width and height both take itemWidth, so the image is square and as wide as the row,
        // e.g. 200 × 200 px for itemWidth 200.
        params.width = itemWidth;
        params.height = itemWidth;
        giftImg.setLayoutParams(params);
        ImageLoaderFactory.getInstance().init(giftImg.getContext())
                .display(giftImg, data.pic, ImageLoaderWrapper.DisplayOption.defaultOption());
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
