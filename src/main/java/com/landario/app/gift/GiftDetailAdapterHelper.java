/*
 * Builds and fills the row views of the gift detail list by view type. createViewHolder picks a
 * holder class and sizes the row. The picture row is a square one screen width tall, and the other
 * rows use dp values scaled by the app density. Provider, condition, text and title rows also get
 * a 10dp top gap. bindViewHolder then passes the row's item to the matching holder, dispatching on
 * the holder's class rather than on the view type.
 */
package com.landario.app.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.gift.holder.GiftConditionHolder;
import com.landario.app.gift.holder.GiftNameHolder;
import com.landario.app.gift.holder.GiftProvideHolder;
import com.landario.app.gift.holder.GiftRecordHolder;
import com.landario.app.holder.NumViewPagerHolder;
import com.landario.app.holder.TextHolder;

public class GiftDetailAdapterHelper {
    /**
     * View type ids. GiftFloor.index carries one of these, and the adapter returns TYPE_RECORD for
     * exchange records.
     */
    public static final int TYPE_PIC = 1;//图片
    public static final int TYPE_NAME = 2;//名称
    public static final int TYPE_PROVIDE = 3;//提供商
    public static final int TYPE_TEXT = 4;//活动介绍
    public static final int TYPE_TITLE = 5;//兑换记录标题
    public static final int TYPE_RECORD = 6;//兑换记录内容
    public static final int TYPE_CONDITION = 7;//兑换条件

    private Context context;
    public GiftDetailAdapterHelper(Context context){
        this.context=context;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Width always fills the list. Height stays wrap-content only for the provider and
        // condition rows, which set just a top margin.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            case TYPE_PIC:
                // Square picture area: the height equals the screen width.
                params.height = LandaRioApplication.screenWidth;
                viewHolder = new NumViewPagerHolder(context);
                break;
            case TYPE_NAME:
                // For example, at density 3.0, 75dp becomes 225 pixels.
                params.height=Math.round(75f*LandaRioApplication.density);
                viewHolder = new GiftNameHolder(context);
                break;
            case TYPE_PROVIDE:
                params.topMargin= Math.round(10f*LandaRioApplication.density);
                viewHolder=new GiftProvideHolder(context);
                break;
            case TYPE_CONDITION:
                params.topMargin= Math.round(10f*LandaRioApplication.density);
                viewHolder=new GiftConditionHolder(context);
                break;
            case TYPE_TEXT:
                params.height=Math.round(50f*LandaRioApplication.density);
                params.topMargin= Math.round(10f*LandaRioApplication.density);
                viewHolder=new TextHolder(context);
                break;
            case TYPE_TITLE:
                params.height=Math.round(50f*LandaRioApplication.density);
                params.topMargin= Math.round(10f*LandaRioApplication.density);
                // The title reuses the text holder with the same 50dp height and 10dp gap; only
                // the bound data differs.
                viewHolder=new TextHolder(context);
                break;
            case TYPE_RECORD:
                params.height=Math.round(50f*LandaRioApplication.density);
                viewHolder=new GiftRecordHolder(context);
                break;
            default:
                // Unknown types are laid out as record rows.
                params.height=Math.round(50f*LandaRioApplication.density);
                viewHolder=new GiftRecordHolder(context);
                break;
        }
        if (viewHolder != null) viewHolder.itemView.setLayoutParams(params);
        return viewHolder;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder,Object data) {
        // Text and title rows both reach TextHolder.bind with their GiftFloor. A holder of any
        // class not listed here is left unbound.
        if (holder instanceof NumViewPagerHolder)
            ((NumViewPagerHolder)holder).bind(data);
        else if (holder instanceof GiftNameHolder)
            ((GiftNameHolder)holder).bindData(data);
        else if (holder instanceof GiftProvideHolder)
            ((GiftProvideHolder)holder).bindData(data);
        else if (holder instanceof TextHolder)
            ((TextHolder)holder).bind(data);
        else if (holder instanceof GiftRecordHolder)
            ((GiftRecordHolder)holder).bindData(data);
        else if (holder instanceof GiftConditionHolder)
            ((GiftConditionHolder)holder).bindData(data);
    }
}
