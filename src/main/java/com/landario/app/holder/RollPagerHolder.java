/*
 * Shows a template's sub-items in a RollPagerView that fills one RecyclerView row. The constructor
 * inflates the row and keeps its root as rollPager only when that root is a RollPagerView. bind
 * sizes the row and hands the items to a WheelAdapter that is created on the first bind and reused
 * after that.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.WheelAdapter;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RollPagerView;

public class RollPagerHolder extends RecyclerView.ViewHolder {


    public RollPagerView rollPager;

    private Context context;

    public RollPagerHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.template_style_7_layout, null));
        this.context = context;

        if (itemView instanceof RollPagerView) {
            rollPager = (RollPagerView) itemView;
        }
    }


    public void bind(Object object) {
        if (object instanceof TemplateBean) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The row is inflated with no parent, so it may have no layout params until the
            // RecyclerView attaches it. In that case, full-width params are made here.
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }

            // The height is 30/75 of the screen width; for example, a 1080 px wide screen gives
            // 432 px.
            layoutParams.height = Math.round((LandaRioApplication.screenWidth * 1.0f / 75 * 30));

            itemView.setLayoutParams(layoutParams);

            TemplateBean templateBean = (TemplateBean) object;
            if (templateBean != null && !Tools.isListEmpty(templateBean.sub)) {
                WheelAdapter wheelAdapter = (WheelAdapter) rollPager.getAdapter();
                if (wheelAdapter == null) {
                    wheelAdapter = new WheelAdapter(context);
                    rollPager.setAdapter(wheelAdapter);
                }
                wheelAdapter.replaceItems(templateBean.sub);
            }
        }
    }


}
