/*
 * Inflates one text row and fills it from one of three item kinds: a TemplateBean becomes a 40dp
 * tappable link row, a GiftFloor with index 4 or 5 becomes a styled heading, and a String becomes
 * a grey-backed label. The constructor must run first so that textView is set. bind then picks a
 * branch by the item's runtime type and returns the holder so calls can be chained. Items of any
 * other type leave the view as it was.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TemplateBean;
import com.landario.app.gift.modle.GiftFloor;
import com.landario.library.helper.TransferHelper;

public class TextHolder extends RecyclerView.ViewHolder{

    public TextView textView;
    private Context context;

    public TextHolder(Context context) {
        // The row is inflated with a null parent, so the root's XML layout params are not
        // attached, and bind builds its own params for that reason.
        super(LayoutInflater.from(context).inflate(R.layout.text_view,null));
        this.context = context;

        // textView stays null unless the layout root is itself a TextView, and every bind branch
        // writes through it.
        if (itemView instanceof TextView){
            textView = (TextView) itemView;
        }


    }

    public TextHolder bind(Object o){
        if (o instanceof TemplateBean){
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // Before RecyclerView attaches the row, the params can still be null, so a full-width,
            // wrap-content set is created and then given a fixed height.
            if (params == null){
                params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Converts 40dp to pixels: at density 3.0 the row is 120 px tall.
            params.height = Math.round(40 * LandaRioApplication.density);
            itemView.setLayoutParams(params);
            final TemplateBean template = (TemplateBean) o;
            textView.setText(template.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TransferHelper.openLink(context,template.url);
                }
            });
        }else if (o instanceof GiftFloor){
            final GiftFloor floor = (GiftFloor) o;
            if (floor.index == 4){
                // If detail or gift is missing, the view keeps whatever text and style it had
                // before.
                if(floor.detail !=  null  && floor.detail.gift != null) {
                    textView.setText(floor.detail.gift.text);
                    textView.setTextColor(context.getResources().getColor(R.color.color_323232));
                    textView.setTextSize(15);
                    int padding = Math.round(LandaRioApplication.density * 10);
                    textView.setPadding(padding,0,0,0);
                    textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    // Bold is switched off here and on for index 5, because a recycled holder
                    // would otherwise keep the other branch's weight.
                    textView.getPaint().setFakeBoldText(false);
                }
            }else if(floor.index == 5){
                // 兑换
                textView.setText("近期兑换记录");
                textView.setTextColor(context.getResources().getColor(R.color.color_644b46));
                textView.setTextSize(15);
                int padding = Math.round(LandaRioApplication.density * 10);
                textView.setPadding(padding,0,0,0);
                textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                textView.getPaint().setFakeBoldText(true);
            }

        }else if (o instanceof String){
            textView.setText((String)o);
            textView.setTextColor(context.getResources().getColor(R.color.color_323232));
            textView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
            textView.setTextSize(15);
            int padding = Math.round(LandaRioApplication.density * 10);
            textView.setPadding(padding,0,0,0);
            textView.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
        }

        return this;
    }
}
