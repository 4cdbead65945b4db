/*
 * Shows a ShuoShuoBean's content as a RecyclerView row that is cut to three lines. When the text
 * is longer, a "more" view appears, and tapping it opens SubjectIntroActivity with the full
 * content. createViewHolder inflates the layout at full width and wrapped height. bindViewHolder
 * first sets the text with no line cap. After a 25 ms delay it reads the laid-out line count,
 * collapses the text and decides the more view's visibility. That decision is made only inside the
 * delayed runnable, so it is not settled when binding returns.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.midier.ui.activity.SubjectIntroActivity;
import com.landario.app.topic.modle.ShuoShuoBean;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

public class ShuoShuoDescCell extends RVBaseCell<ShuoShuoBean> {
    public ShuoShuoDescCell(ShuoShuoBean shuoShuoBean) {
        super(shuoShuoBean);
    }

    @Override
    public int getItemViewType() {
        return 28;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int type) {
        // Inflating without a parent drops the layout's root params, so the params set below are
        // the only ones the row gets.
        View convertView = View.inflate(parent.getContext(), R.layout.cell_shuoshuo_desc_layout, null);
        RVBaseViewHolder baseViewHolder = new RVBaseViewHolder(convertView);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        baseViewHolder.itemView.setLayoutParams(params);
        return baseViewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null
                || holder.itemView == null) {
            return;
        }
        final Context context = holder.itemView.getContext();
        if (context == null
                || data == null) {
            return;
        }
        final TextView descText = holder.findTextView(R.id.shuoshuo_desc_text);
        final TextView moreText = holder.findTextView(R.id.shuoshuo_desc_more_text);
        // The more view starts visible on every bind and is hidden later only if the text fits,
        // because a recycled holder may arrive with it gone from an earlier bind.
        moreText.setVisibility(View.VISIBLE);
        descText.setText(data.content);
        descText.setMaxLines(Integer.MAX_VALUE);
        // Measure the full text first, then collapse to three lines
        descText.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The count is read before the three-line cap is applied, so a five-line text
                // still reports 5 and takes the branch that keeps the more view clickable.
                int line = descText.getLineCount();
                descText.setMaxLines(3);
                if (line > 3) {
                    moreText.setVisibility(View.VISIBLE);
                    moreText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, SubjectIntroActivity.class);
                            // The extra carries the full content, not the collapsed three lines,
                            // so the opened screen can show everything.
                            intent.putExtra("content", data.content);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    moreText.setVisibility(View.GONE);
                }
            }
        }, 25);
    }
}
