/*
 * Shows a gift's name and its point price in a detail list row: the constructor inflates the row
 * and lets ButterKnife fill the annotated fields, after which bindData copies values from a
 * GiftFloor's gift.
 */
package com.landario.app.gift.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.app.gift.modle.GiftFloor;

public class GiftNameHolder extends RecyclerView.ViewHolder {
    /**
     * Left non-private so the binder in the same package can assign it.
     */
    @Bind(R.id.gift_point_text)          public TextView pointText;
    @Bind(R.id.gift_name_text)          public TextView nameText;
    private Context context;

    public GiftNameHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.gift_name_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public GiftNameHolder bindData(final Object object){
        if(object instanceof GiftFloor && ((GiftFloor) object).detail != null) {
            final GiftDetailEntity detail = ((GiftFloor) object).detail;
            if(detail.gift != null) {
                nameText.setText(detail.gift.name);
                // An exp of 500 shows as "500" followed by the fixed suffix.
                pointText.setText(detail.gift.exp + "积分兑换");
            }
        }

        return this;
    }
}
