/*
 * Shows one debate topic with its pro and con statements, the number of people on each side, and a
 * progress bar built from the two counts. Tapping either side only shows a toast asking the user
 * to post an opinion; nothing is recorded here.
 */
package com.landario.app.cell;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.topic.modle.ShuoShuoBean;
import com.landario.app.topic.ui.widget.ShuoShuoProgressView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.util.ToastUtil;

public class ShuoShuoCell extends RVBaseCell<ShuoShuoBean> {
    public ShuoShuoCell(ShuoShuoBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 23;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.cell_shuoshuo_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null || holder.itemView == null)return;
        // Focus is requested before the context and data checks, so it happens even when the bind
        // returns early.
        holder.itemView.requestFocus();
        if(holder.itemView.getContext() == null || data == null)return;

        RelativeLayout zhengLayout = (RelativeLayout) holder.findView(R.id.shuoshuo_zheng_layout);
        RelativeLayout fanLayout = (RelativeLayout) holder.findView(R.id.shuoshuo_fan_layout);
        TextView zhengText = holder.findTextView(R.id.shuoshuo_zheng_text);
        TextView fanText = holder.findTextView(R.id.shuoshuo_fan_text);
        TextView zhengNumText = holder.findTextView(R.id.shuoshuo_zheng_num_text);
        TextView fanNumText = holder.findTextView(R.id.shuoshuo_fan_num_text);
        ShuoShuoProgressView progressView = (ShuoShuoProgressView) holder.findView(R.id.shuoshuo_progress_view);

        // Counts are shown with 人 appended, e.g. a pros_nums of 12 shows 12人.
        zhengNumText.setText(data.pros_nums + "人");
        fanNumText.setText(data.cons_nums + "人");
        zhengText.setText(data.pros);
        fanText.setText(data.cons);

        // The pro count is passed as the progress and the con count as the max through the view's
        // chained setters; invalidate then asks the view to redraw with the new values.
        progressView.setProgress(data.pros_nums).setMax(data.cons_nums).invalidate();

        // Both sides get identical listeners, so a tap behaves the same whichever side is chosen.
        zhengLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("请发表您的观点！");
            }
        });

        fanLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.showToast("请发表您的观点！");
            }
        });

    }
}
