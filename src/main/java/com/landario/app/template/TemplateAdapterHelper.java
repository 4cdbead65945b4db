/*
 * Creates and binds RecyclerView holders for a template-driven page, choosing a holder class from
 * an integer view type and handing each holder its raw item. It also runs a once-a-second
 * countdown for modules whose url starts with the seckill-list scheme. setData stores the item
 * list and RecyclerView, and it starts the timer only when a type-9 template has such a module.
 * Each tick decrements those modules' seckill_seconds in the shared list, then redraws the visible
 * rows' countdown views in place without notifying the adapter. release drops the Handler, after
 * which the timer cannot run again.
 */
package com.landario.app.template;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.holder.AuctionSpecialHolder;
import com.landario.app.holder.AuctionTemplete18Holder;
import com.landario.app.holder.AuctionTemplete19Holder;
import com.landario.app.holder.Grid2TextImageHolder;
import com.landario.app.holder.GridNumTextImageHolder;
import com.landario.app.holder.Image1And2Holder;
import com.landario.app.holder.Image2And2Holder;
import com.landario.app.holder.Image3Holder;
import com.landario.app.holder.ImageLinearLayoutHolder;
import com.landario.app.holder.LineHolder;
import com.landario.app.holder.RollPagerHolder;
import com.landario.app.holder.SeckillHolder;
import com.landario.app.holder.TextHolder;
import com.landario.app.interf.OnClickListener;
import com.landario.app.mic_auction.holder.MarqueeHolder;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutTimeView;

import java.util.List;

public class TemplateAdapterHelper {

    private Context context;
    /**
     * new Handler() binds to the constructing thread's Looper, so the countdown runs there.
     * release sets it to null, after which every handler check here does nothing.
     */
    private Handler handler;
    /**
     * One instance is reused. setData clears pending callbacks before posting it, so at most one
     * countdown chain from this helper is queued.
     */
    private TimerRunnable timerRunnable;
    private OnClickListener<ModuleBean> clickListener;
    /**
     * This is the same list passed to setData, not a copy; the timer changes ModuleBean objects
     * inside it, so the caller's data sees the countdown too.
     */
    private List<Object> items;
    private RecyclerView recyclerView;

    public TemplateAdapterHelper(Context context) {
        this.context = context;
        handler = new Handler();
        timerRunnable = new TimerRunnable();
    }

    /**
     * Every holder gets full-width, wrap-content params unless its case overrides height or
     * margin. Several types share a holder: 2 and 16 both use GridNumTextImageHolder, with 16
     * passing 5 to its constructor. Types 11 to 14 use ImageLinearLayoutHolder, and 7 and 15 use
     * LineHolder.
     */
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case 8:
                viewHolder = new MarqueeHolder(context);
                // Sizes are multiplied by LandaRioApplication.density; at 3.0, the marquee's 40
                // becomes 120px and a line row's 10 becomes 30px.
                layoutParams.height = Math.round(LandaRioApplication.density * 40);
                break;
            case 1:
                viewHolder = new RollPagerHolder(context);
                break;
            case 9:
                viewHolder = new Grid2TextImageHolder(context);
                break;
            case 2:
                viewHolder = new GridNumTextImageHolder(context);
                break;
            case 16:
                viewHolder = new GridNumTextImageHolder(context, 5);
                break;
            case 6:
                viewHolder = new TextHolder(context);
                // at least 1px
                int margin = Math.round(LandaRioApplication.density * 0.7f);
                // Trace: at density 0.5, round(0.35) is 0, so the margin is forced to 1. At
                // density 2.0, round(1.4) gives 1, and at 3.0, round(2.1) gives 2.
                layoutParams.topMargin = margin == 0 ? 1 : margin;
                break;
            case 10:
                viewHolder = new SeckillHolder(context);
                break;
            case 3:
                viewHolder = new Image1And2Holder(context);
                break;
            case 4:
                viewHolder = new Image2And2Holder(context);
                break;
            case 5:
                viewHolder = new Image3Holder(context);
                break;
            case 11:
            case 12:
            case 13:
            case 14:
                viewHolder = new ImageLinearLayoutHolder(context);
                break;
            case 7:
            case 15:
                viewHolder = new LineHolder(context);
                layoutParams.height = Math.round(LandaRioApplication.density * 10);
                break;
            case 17:
                viewHolder = new AuctionSpecialHolder(context);
                break;
            case 18:
                viewHolder = new AuctionTemplete18Holder(context);
                break;
            case 19:
                viewHolder = new AuctionTemplete19Holder(context);
                break;
            default:
                viewHolder = new MarqueeHolder(context);
                // Every branch assigns a holder, so the method never returns null. An unknown type
                // gets a MarqueeHolder only 1px high.
                layoutParams.height = 1;
                break;
        }

        if (viewHolder != null) {
            viewHolder.itemView.setLayoutParams(layoutParams);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's runtime class, not the view type, so types sharing a holder class
     * are bound alike, and each holder casts the raw object itself. Only GridNumTextImageHolder is
     * given the click listener, and it is handed over at bind time, so setClickListener has to
     * come before binding to reach those holders. A holder matching no branch is left unbound.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, Object object) {
        if (holder instanceof RollPagerHolder) {
            ((RollPagerHolder) holder).bind(object);
        } else if (holder instanceof GridNumTextImageHolder) {
            ((GridNumTextImageHolder) holder).setOnItemClickListener(clickListener).bindData(object);
        } else if (holder instanceof Image1And2Holder) {
            ((Image1And2Holder) holder).bindData(object);
        } else if (holder instanceof Image2And2Holder) {
            ((Image2And2Holder) holder).bindData(object);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bindData(object);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(object);
        } else if (holder instanceof MarqueeHolder) {
            ((MarqueeHolder) holder).setData(object);
        } else if (holder instanceof Grid2TextImageHolder) {
            ((Grid2TextImageHolder) holder).bindData(object);
        } else if (holder instanceof LineHolder) {
            ((LineHolder) holder).bindRecyclerItem(object);
        } else if (holder instanceof SeckillHolder) {
            ((SeckillHolder) holder).bind(object);
        } else if (holder instanceof ImageLinearLayoutHolder) {
            ((ImageLinearLayoutHolder) holder).bindData(object);
        } else if (holder instanceof AuctionSpecialHolder) {
            ((AuctionSpecialHolder) holder).bindData(object);
        } else if (holder instanceof AuctionTemplete18Holder) {
            ((AuctionTemplete18Holder) holder).bindData(object);
        } else if (holder instanceof AuctionTemplete19Holder) {
            ((AuctionTemplete19Holder) holder).bindData(object);
        }
    }

    /**
     * Replaces the list and RecyclerView, cancels any pending tick, then scans for the first
     * type-9 template with a sub module whose url starts with the seckill-list scheme. A match
     * posts the timer at once; with no match the timer stays stopped.
     */
    public void setData(List<Object> items, RecyclerView recyclerView) {
        this.items = items;
        this.recyclerView = recyclerView;

        if (handler != null) {
            // Clearing callbacks first means repeated setData calls never stack up chains that
            // would tick more often than once a second.
            handler.removeCallbacksAndMessages(null);
        }

        if (!Tools.isListEmpty(items)) {
            for (Object object : items) {
                if (object instanceof TemplateBean
                        && ((TemplateBean) object).type == 9) {
                    TemplateBean templateBean = (TemplateBean) object;
                    if (!Tools.isListEmpty(templateBean.sub)) {
                        for (ModuleBean moduleBean : templateBean.sub) {
                            if (moduleBean.url.startsWith("landario://seckilllist")) {
                                if (handler != null && timerRunnable != null) {
                                    handler.post(timerRunnable);
                                }
                                // One match is enough, because a single tick updates every
                                // matching module in the list.
                                return;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removing callbacks and nulling the handler ends the self-reposting timer. setData's null
     * check then keeps it from being started again.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * Walks only the rows currently attached to the layout manager and reads each row's item from
     * its view tag. It skips rows whose tag is not a TemplateBean with sub modules, but it does
     * not check the template type.
     */
    private void updateSeckillViews() {
        if (recyclerView == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        int count = layoutManager.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = layoutManager.getChildAt(i);
            Object object = itemView.getTag();
            if (!(object instanceof TemplateBean) || Tools.isListEmpty(((TemplateBean) object).sub)) {
                continue;
            }
            int subCount = ((TemplateBean) object).sub.size();
            for (int j = 0; j < subCount; j++) {
                ModuleBean moduleBean = ((TemplateBean) object).sub.get(j);
                if (moduleBean.url.startsWith("landario://seckilllist")) {
                    ViewGroup viewGroup = (ViewGroup) itemView;
                    // The module index j doubles as the child index within the row, so the row's
                    // direct children must follow the sub list's order one for one.
                    View child = viewGroup.getChildAt(j);
                    TextView subTitleText = (TextView) child.findViewById(R.id.grid_item_sub_title_text);
                    CutTimeView cutTimeView = (CutTimeView) child.findViewById(R.id.grid_item_cut_time_view);
                    if (subTitleText != null) {
                        // The subtitle shows only once the countdown is 0 and a subtitle exists;
                        // while seconds remain it is hidden. CutTimeView.updateTime gets the
                        // remaining seconds in either case.
                        if (moduleBean.seckill_seconds == 0 && !TextUtils.isEmpty(moduleBean.sub_title)) {
                            subTitleText.setVisibility(View.VISIBLE);
                            subTitleText.setText(moduleBean.sub_title);
                        } else {
                            subTitleText.setVisibility(View.GONE);
                        }
                    }

                    if (cutTimeView != null) {
                        cutTimeView.updateTime(moduleBean.seckill_seconds);
                    }
                }
            }
        }
    }

    public void setClickListener(OnClickListener<ModuleBean> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Reposts itself before doing its work, so it keeps ticking every second until setData or
     * release clears the handler's callbacks.
     */
    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            if (handler != null) {
                handler.postDelayed(this, 1000);
            }

            // Unlike the view refresh, the decrement is limited to type-9 templates. It covers
            // every item in the list, visible or not, so off-screen countdowns keep moving.
            if (!Tools.isListEmpty(items)) {
                for (Object object : items) {
                    if (object instanceof TemplateBean
                            && ((TemplateBean) object).type == 9
                            && !Tools.isListEmpty(((TemplateBean) object).sub)) {
                        for (ModuleBean moduleBean : ((TemplateBean) object).sub) {
                            if (moduleBean.url.startsWith("landario://seckilllist")) {
                                // Each tick subtracts 1 and clamps at 0. From 2, the values go 1,
                                // 0, 0 and so on, and the timer keeps running after all of them
                                // reach 0.
                                moduleBean.seckill_seconds -= 1;
                                if (moduleBean.seckill_seconds < 0) {
                                    moduleBean.seckill_seconds = 0;
                                }
                            }
                        }
                    }
                }
            }

            // Views are refreshed after the data, so the visible countdowns show this tick's
            // decremented seconds.
            updateSeckillViews();
        }
    }
}
