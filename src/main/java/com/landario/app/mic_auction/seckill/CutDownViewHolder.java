/*
 * Draws the countdown bar for one seckill session as a RecyclerView row. The row view comes from
 * the cut_down_view_holder layout and is kept only when its root is a CutDownView. bindData paints
 * the background, fixes the bar at screen width and 30dp tall, and then renders the text.
 * refreshCountDown redraws through the stored view on each tick, so it has no effect until a
 * CutDownView has been found. renderCountDown picks the label from displaystatus and splits
 * displaytime into head and tail text through TimeUtils.
 */
package com.landario.app.mic_auction.seckill;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.SeckillBean;
import com.landario.app.utils.TimeUtils;
import com.landario.app.widget.CutDownView;

public class CutDownViewHolder extends RecyclerView.ViewHolder {

    private CutDownView cutDownView;

    /**
     * 倒计时 viewHolder
     *
     * @param context
     */
    public CutDownViewHolder(Context context) {
        // Inflated with no parent, so the layout params are set by hand right after.
        super(LayoutInflater.from(context).inflate(R.layout.cut_down_view_holder, null));
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        itemView.setLayoutParams(layoutParams);
        CutDownView cutDownView = new CutDownView(context);
        if (itemView instanceof CutDownView) {
            this.cutDownView = (CutDownView) itemView;
        }
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * 绑定数据
     *
     * @param seckill
     */
    public void bindData(SeckillBean seckill) {

        // This test is false only for null, so a null bean leaves the row untouched.
        if (seckill instanceof SeckillBean) {

            itemView.setBackgroundColor(Color.parseColor("#f0eff5"));

            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            lp.width = LandaRioApplication.screenWidth;
            // 30dp converted to pixels, e.g. 90 pixels at density 3.
            lp.height = Math.round(30 * LandaRioApplication.density);
            itemView.setLayoutParams(lp);

            // cutDownView is taken from itemView here, as in the constructor.
            if (itemView instanceof CutDownView) {
                this.cutDownView = (CutDownView) itemView;
                // Binding always passes true for countDown, so the right-hand time text animates.
                renderCountDown(cutDownView, true, seckill);
            }
        }
    }

    public void refreshCountDown(boolean countDown, SeckillBean seckillBean) {
        renderCountDown(cutDownView, countDown, seckillBean);
    }

    /**
     * 更新倒计时
     */
    public void renderCountDown(CutDownView cutDownView, boolean countDown, SeckillBean seckill) {
        if (cutDownView != null) {
            Context context = cutDownView.getContext();
            cutDownView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            int textPadding = Math.round(10 * LandaRioApplication.density);
            cutDownView.setAllTextColor(context.getResources().getColor(R.color.color_323232))
                    .setAllTextSize(12)
                    .setLeftPadding(0, 0, textPadding, 0)
                    .setRightPadding(0, 0, textPadding, 0);
            // A seckill value of 2 shows a main label; any other value clears it with size 0.
            if (seckill.seckill == 2) {
                cutDownView.setMainText("降价拍", 19);
            } else {
                cutDownView.setMainText("", 0);
            }
            // Negative displaytime is clamped to 0 before formatting. A displaystatus other than
            // 1, 2 or 3 leaves the previous texts in place.
            if (seckill.displaystatus == 1) { //未开始
                cutDownView.setLeftText("距本场开始")
                        .setCenterText(TimeUtils.formatCountdownHead(seckill.displaytime >= 0 ? seckill.displaytime : 0))
                        .setRightTextAnimated(TimeUtils.formatCountdownTail(seckill.displaytime >= 0 ? seckill.displaytime : 0), countDown);
            } else if (seckill.displaystatus == 2) { // 进行中.
                cutDownView.setLeftText("距本场结束")
                        .setCenterText(TimeUtils.formatCountdownHead(seckill.displaytime >= 0 ? seckill.displaytime : 0))
                        .setRightTextAnimated(TimeUtils.formatCountdownTail(seckill.displaytime >= 0 ? seckill.displaytime : 0), countDown);
            } else if (seckill.displaystatus == 3) { //已结束
                // An ended session clears both time texts and never animates, whatever countDown
                // says.
                cutDownView.setLeftText("已结束")
                        .setCenterText("")
                        .setRightTextAnimated("", false);
            }
        }
    }
}
