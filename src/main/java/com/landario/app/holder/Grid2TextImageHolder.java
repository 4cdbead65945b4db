/*
 * Lays out a TemplateBean's sub modules as a two-column grid of image-and-text cells in one
 * RecyclerView row. bindData sizes the row to the number of rows it needs and grows or shrinks the
 * GridLayout's reused cell views toward the module count. It then fills each cell's image, title,
 * subtitle, CutTimeView and click target. Input that is not a TemplateBean, or one with no sub
 * modules, leaves the row as it was. bindData returns the holder, so calls can be chained.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutTimeView;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class Grid2TextImageHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ImageLoaderWrapper.DisplayOption displayOption;
    public GridLayout gridLayout;

    public Grid2TextImageHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.grid_2_text_image_layout, null));
        this.context = context;
        displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();
        // The inflated layout root has to be a GridLayout, since it is cast here and every cell is
        // added to it.
        gridLayout = (GridLayout) itemView;
    }

    public Grid2TextImageHolder bindData(Object data) {
        if (data instanceof TemplateBean) {
            final TemplateBean bean = (TemplateBean) data;
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            // The bean is stored as the row's tag so code holding only the view can reach the
            // bound data.
            itemView.setTag(bean);
            // A row not yet laid out by the RecyclerView has no params, so a full-width default is
            // created; its height is replaced below.
            if (params == null) {
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            if (!Tools.isListEmpty(bean.sub)) {
                int childCount = gridLayout.getChildCount();
                int subCount = bean.sub.size();
                // Each cell is half the screen width and 85dp tall.
                int itemWidth = Math.round(LandaRioApplication.screenWidth * 1.0f / 2);
                final int itemHeight = Math.round(85 * LandaRioApplication.density);
                int rowCount = 0;
                // The row count is the module count halved and rounded up. For example, 5 modules
                // give 2 + 1 = 3 rows, so the row height is 3 × 85dp, which is 510 pixels at
                // density 2.
                if (subCount % 2 == 0) {
                    rowCount = subCount / 2;
                } else {
                    rowCount = subCount / 2 + 1;
                }
                params.height = rowCount * itemHeight;
                itemView.setLayoutParams(params);
                if (childCount > subCount) {
                    gridLayout.removeViews(subCount - 1, childCount - subCount);
                } else if (childCount < subCount) {
                    int addCount = subCount - childCount;
                    for (int i = 0; i < addCount; i++) {
                        View view = View.inflate(context, R.layout.gird_text_img_item_layout, null);
                        ViewGroup.MarginLayoutParams marginParams = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
                        view.setLayoutParams(new GridLayout.LayoutParams(marginParams));
                        gridLayout.addView(view);
                    }
                }
                // This local itemView hides the holder's itemView field for the rest of the block
                // and refers to one cell at a time.
                View itemView = null;
                View rightLineView = null;
                ImageView itemImage = null;
                TextView titleText = null;
                TextView subTitleText = null;
                CutTimeView cutTimeView = null;
                for (int i = 0; i < subCount; ++i) {
                    itemView = gridLayout.getChildAt(i);
                    if (itemView != null) {
                        final ModuleBean module = bean.sub.get(i);
                        if (module != null) {
                            rightLineView = itemView.findViewById(R.id.right_line_view);
                            // The right divider shows only at even indexes, which are the left
                            // column of each row.
                            rightLineView.setVisibility(i % 2 == 0?View.VISIBLE : View.GONE);
                            itemImage = (ImageView) itemView.findViewById(R.id.grid_item_image);
                            titleText = (TextView) itemView.findViewById(R.id.grid_item_title_text);
                            subTitleText = (TextView) itemView.findViewById(R.id.grid_item_sub_title_text);
                            cutTimeView = (CutTimeView) itemView.findViewById(R.id.grid_item_cut_time_view);

                            // displayOption is already set in the constructor; this check only
                            // recreates it if it has been cleared.
                            if (displayOption == null) {
                                displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();
                            }
                            ImageLoaderFactory.getInstance().init(context).display(itemImage, module.img, displayOption);
                            titleText.setText(module.title);
                            subTitleText.setVisibility(!TextUtils.isEmpty(module.sub_title)?View.VISIBLE : View.GONE);
                            subTitleText.setText(module.sub_title);

                            // Whatever the lines above set, the subtitle ends up visible only when
                            // seckill_seconds is 0 and the subtitle is not empty; otherwise it is
                            // hidden. The CutTimeView is then given seckill_seconds in either
                            // case.
                            if (subTitleText != null) {
                                if (module.seckill_seconds == 0 && !TextUtils.isEmpty(module.sub_title)) {
                                    subTitleText.setVisibility(View.VISIBLE);
                                    subTitleText.setText(module.sub_title);
                                } else {
                                    subTitleText.setVisibility(View.GONE);
                                }
                            }
                            if (cutTimeView != null) {
                                cutTimeView.updateTime(module.seckill_seconds);
                            }
                            // The listener is replaced on each bind, so a click opens the url of
                            // the module currently in that cell.
                            itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    TransferHelper.openLink(context, module.url);
                                }
                            });
                        }
                    }
                }
            }
        }
        return this;
    }
}
