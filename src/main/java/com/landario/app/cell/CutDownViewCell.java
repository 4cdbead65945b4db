/*
 * Shows a countdown strip for an auction session using a CutDownView as the whole row.
 * bindViewHolder sizes and colors the strip only for SeckillBean data, remembers the view and tags
 * it with this cell, then calls bindCountDown. refreshCountDown lets outside code update the text
 * later, but only while the remembered view is still tagged with this cell. bindCountDown picks
 * left, center and right texts from displaystatus and displaytime.
 */
package com.landario.app.cell;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.SeckillBean;
import com.landario.app.utils.TimeUtils;
import com.landario.app.widget.CutDownView;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * 拍卖专场倒计时Cell
 */
public class CutDownViewCell extends RVBaseCell<Object> {

    public CutDownViewCell(Object data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 8;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        CutDownView mCutDownView = new CutDownView(parent.getContext());
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(mCutDownView);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int index) {
        // Only SeckillBean data gets the grey, screen-wide, 30 dp strip; other data leaves the
        // view as created.
        if (this.data instanceof SeckillBean) {
            holder.itemView.setBackgroundColor(Color.parseColor("#f0eff5"));
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            p.width = LandaRioApplication.screenWidth;
            p.height = Math.round(LandaRioApplication.density * 30);
            holder.itemView.setLayoutParams(p);
            if (holder.itemView instanceof CutDownView) {
                cutDownView = (CutDownView) holder.itemView;
                // The tag records which cell last bound this view, so refreshCountDown can tell
                // whether the view was recycled for another cell.
                cutDownView.setTag(this);
                bindCountDown(cutDownView, false);
            }
        }
    }

    private CutDownView cutDownView;

    public void refreshCountDown(boolean b) {
        // If the view now belongs to another cell, null is passed and nothing is updated.
        bindCountDown(cutDownView != null && cutDownView.getTag() == this ? cutDownView : null, b);
    }

    /**
     * Assumes data is a SeckillBean, which bindViewHolder checks before calling; b selects whether
     * the right text change is animated.
     */
    public void bindCountDown(CutDownView cv, boolean b) {
        if (cv != null) {
            Context mContext = cv.getContext();
            cv.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            int padding = Math.round(LandaRioApplication.density * 10);
            cv
                    .setAllTextColor(mContext.getResources().getColor(R.color.color_323232))
                    .setAllTextSize(12)
                    .setLeftPadding(0, 0, padding, 0)
                    .setRightPadding(0, 0, padding, 0);
            SeckillBean bean = (SeckillBean) this.data;
            if (bean.seckill == 2) {
                cv.setMainText("降价拍", Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }else{
                cv.setMainText("", Gravity.NO_GRAVITY);
            }
            // Status 1 counts down to the start and 2 to the end; negative displaytime is clamped
            // to 0, and the same value is split into head and tail text by TimeUtils.
            if (bean.displaystatus == 1) {
                cv.setLeftText("距本场开始")
                        .setCenterText(TimeUtils.formatCountdownHead(bean.displaytime >=0 ? bean.displaytime : 0))
                        .setRightTextAnimated(TimeUtils.formatCountdownTail(bean.displaytime >= 0 ? bean.displaytime : 0),
                                b);
            }else if (bean.displaystatus == 2) {
                cv.setLeftText("距本场结束")
                        .setCenterText(TimeUtils.formatCountdownHead(bean.displaytime >=0 ? bean.displaytime : 0))
                        .setRightTextAnimated(TimeUtils.formatCountdownTail(bean.displaytime >= 0 ? bean.displaytime : 0),
                                b);
            }else if (bean.displaystatus == 3) {
                // Status 3 blanks the clock; any other status leaves the texts set by an earlier
                // bind.
                cv.setLeftText("已结束")
                        .setCenterText("")
                        .setRightTextAnimated("", false);
            }
        }
    }
}
