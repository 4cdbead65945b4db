/*
 * Shows a RecyclerView row whose ViewFlipper cycles through text lines, one per entry of a
 * TemplateBean's sub list; tapping a line opens that entry's link. The constructor inflates the
 * layout and binds iconImg and viewFlipper. setData then grows or shrinks the flipper's children
 * to match the list and fills them in. Last, it restarts flipping with push-up animations that are
 * loaded once and kept.
 */
package com.landario.app.mic_auction.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;

public class MarqueeHolder extends RecyclerView.ViewHolder {

    private Context context;

    @Bind(R.id.marquee_icon_img)
    public ImageView iconImg;
    @Bind(R.id.marquee_view_flipper)
    public ViewFlipper viewFlipper;

    public MarqueeHolder(Context context) {
        // Inflating with a null parent means the root's layout params are not taken from a
        // RecyclerView parent.
        super(LayoutInflater.from(context).inflate(R.layout.marquee_layout, null));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }

    private Animation inAnimation;
    private Animation outAnimation;

    public MarqueeHolder setData(final Object data) {
        if (data instanceof TemplateBean) {
            TemplateBean bean = (TemplateBean) data;

            // Data that is not a TemplateBean, or an empty sub list, leaves the views as they
            // were.
            if (bean != null && !Tools.isListEmpty(bean.sub)) {

                final int size = bean.sub.size();
                final int childCount = viewFlipper.getChildCount();
                // Example: 5 entries and 3 children give a gap of 2, so two text views are added;
                // 2 entries and 3 children remove one view starting at index 2.
                int gap = Math.abs(childCount - size);
                if (size > childCount) {
                    for (int i = 0; i < gap; i++) {
                        TextView tv = (TextView) View.inflate(context, R.layout.marquee_text, null);
                        viewFlipper.addView(tv);
                    }
                } else if (size < childCount) {
                    viewFlipper.removeViews(size, gap);
                }
                // Children are reused by index, so each one gets its current entry's title, and a
                // listener bound to that entry's module.
                for (int i = 0; i < size; i++) {

                    final ModuleBean module = bean.sub.get(i);
                    TextView tv = (TextView) viewFlipper.getChildAt(i);
                    tv.setText(module.title);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TransferHelper.openLink(context, module.url);
                        }
                    });
                }
                // Flipping is stopped here and only restarted below when there is more than one
                // entry.
                viewFlipper.stopFlipping();

                // The animations are loaded once per holder and reused on later setData calls.
                if (inAnimation == null) {
                    inAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_in);
                }
                viewFlipper.setInAnimation(inAnimation);

                if (outAnimation == null) {
                    outAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
                }
                viewFlipper.setOutAnimation(outAnimation);

                // With a single entry there is nothing to flip to, so that line stays still.
                if (size > 1) {
                    viewFlipper.startFlipping();
                }
            }
        }
        return this;
    }
}
