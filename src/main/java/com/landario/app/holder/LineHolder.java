/*
 * Turns a bare View into a thin separator row whose height depends on the TemplateBean type.
 * bindRecyclerItem serves a RecyclerView and bindListItem an AbsListView-based list. Each casts
 * the existing layout params to its own container's type, so the method called must match the
 * container the view sits in.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;

/**
 * 线条显示类
 */
public class LineHolder extends RecyclerView.ViewHolder {


    /** 根视图，即 itemView */
    public View rootView ;
    private Context context;

    public LineHolder(Context context) {
        // No layout is inflated; the item is a plain View, and its look comes only from its
        // background color and height.
        super(new View(context));
        rootView = itemView;
        this.context = context;
    }

    public void bindRecyclerItem(Object object) {


        if (object instanceof TemplateBean) {
            TemplateBean bean = (TemplateBean) object;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // Type 15 is round(density * 0.7) pixels high, e.g. 2 at density 3, and type 7 is 10
            // dp. Any other type keeps the existing height, which is WRAP_CONTENT for freshly
            // created params.
            if (bean.type==15) {
                params.height = Math.round(LandaRioApplication.density * 0.7f);
            }else if(bean.type==7){
                params.height = Tools.dpToPx(context,10f);
            }
            itemView.setBackgroundColor(Color.parseColor("#ebebeb"));

            itemView.setLayoutParams(params);
        }
    }

    public void bindListItem(Object object) {


        if (object instanceof TemplateBean) {
            TemplateBean bean = (TemplateBean) object;
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) itemView
                    .getLayoutParams();
            if (params == null) {
                params = new AbsListView.LayoutParams(
                        AbsListView.LayoutParams.MATCH_PARENT,
                        AbsListView.LayoutParams.WRAP_CONTENT);
            }
            // Same heights as in bindRecyclerItem, written to AbsListView params.
            if (bean.type==15) {
                params.height = Math.round(LandaRioApplication.density * 0.7f);
            }else if(bean.type==7){
                params.height = Tools.dpToPx(context,10f);
            }
            itemView.setBackgroundColor(Color.parseColor("#ebebeb"));
            itemView.setLayoutParams(params);
        }
    }
}
