/*
 * Renders a seckill template as a RecyclerView row: a countdown split into hour, minute and second
 * texts, a description, and a horizontal list of products. bind acts only on a TemplateBean of
 * type 10 that has data. It makes the whole row open a fixed in-app link when tapped, fills the
 * texts, and refreshes the product list. The layout manager and adapter stay attached to the
 * nested RecyclerView between binds.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.SeckillItemAdatper;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.TimeUtils;
import com.landario.library.helper.TransferHelper;

public class SeckillHolder extends RecyclerView.ViewHolder {


    @Bind(R.id.seckill_desc_text)
    TextView descText;

    @Bind(R.id.seckill_hour_text)
    TextView hourText;

    @Bind(R.id.seckill_minute_text)
    TextView minuteText;

    @Bind(R.id.seckill_second_text)
    TextView secondText;

    @Bind(R.id.seckill_recycler_view)
    RecyclerView recyclerView;

    SeckillItemAdatper adapter;

    LinearLayoutManager layoutManager;

    Context context;

    public SeckillHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.seckill_template_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public SeckillHolder bind(Object object) {
        if (object instanceof TemplateBean) {
            TemplateBean templateBean = (TemplateBean) object;
            if (templateBean.type == 10 && templateBean.data != null) {

                // The bean is kept as the row's tag, so code that holds only the view can get back
                // the template it shows.
                itemView.setTag(templateBean);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferHelper.openLink(context, "landario://seckilllist");
                    }
                });

                // A negative displaytime is clamped to 0, so each part is formatted from a value
                // of 0 or more. Each call picks one part by its unit key.
                hourText.setText(TimeUtils.formatTimePart(templateBean.data.displaytime >= 0 ? templateBean.data.displaytime : 0, "hour"));
                minuteText.setText(TimeUtils.formatTimePart(templateBean.data.displaytime >= 0 ? templateBean.data.displaytime : 0, "minute"));
                secondText.setText(TimeUtils.formatTimePart(templateBean.data.displaytime >= 0 ? templateBean.data.displaytime : 0, "second"));

                descText.setText(templateBean.data.displayinfo);


                // The layout manager and adapter are read back from the nested RecyclerView and
                // created only when absent, so a reused row keeps them and only the product list
                // is replaced.
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    layoutManager = new LinearLayoutManager(context);
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                }

                adapter = (SeckillItemAdatper) recyclerView.getAdapter();
                if (adapter == null) {
                    adapter = new SeckillItemAdatper(context);
                    recyclerView.setAdapter(adapter);
                }
                adapter.refreshContentList(templateBean.data.products);
            }
        }

        return this;
    }


}
