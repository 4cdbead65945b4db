/*
 * Lays out images in one horizontal row, one per child of the inflated layout, with widths chosen
 * by the TemplateBean type. bindData sets the row height, creates the display option on first use
 * and hands the sub entries to bindImages. bindImages sizes, loads and links each child in order,
 * and hides children that have no entry. Because bindImages reads displayOption, bindData must
 * have set it first.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

/**
 * 横向排列多张图片的模板
 */
public class ImageLinearLayoutHolder extends RecyclerView.ViewHolder {

    private Context context;
    /**
     * The inflated root itself: the constructor casts itemView to LinearLayout, and every child is
     * later cast to ImageView.
     */
    private LinearLayout container;

    /**
     * 构造方法
     */
    public ImageLinearLayoutHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.image_4_linear_layout, null));
        this.context = context;
        container = (LinearLayout) itemView;
    }

    /**
     * 绑定数据到itemView
     */
    public ImageLinearLayoutHolder bindData(Object object) {

        if (object instanceof TemplateBean) {
            TemplateBean bean = (TemplateBean) object;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (params == null) {
                params = new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            // 类型 13 较矮，其余类型高度为屏幕宽度的三分之一
            if (bean.type == 13) {
                // With a 1080-pixel width, type 13 gives round(0.22133334 * 1080) = 239 and other
                // types give 360.
                params.height = Math.round(0.22133334f * LandaRioApplication.screenWidth);
            } else {
                params.height = Math.round(0.33333334f * LandaRioApplication.screenWidth);
            }
            if (displayOption == null) {
                displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();
            }

            // With an empty list bindImages is skipped, so the children keep their previous state.
            if (!Tools.isListEmpty(bean.sub)) {
                bindImages(bean.sub, bean.type);
            }
            itemView.setLayoutParams(params);
        }

        return this;
    }

    private ImageLoaderWrapper.DisplayOption displayOption;


    /**
     * 显示图片 替换item中图片
     */
    private void bindImages(ArrayList<ModuleBean> imageUrls, int type) {

        // Example with a 1080-pixel width and density 3: the gap is round(2.1) = 2, maxWidth is
        // 540 - 2 / 2 = 539, and a narrow slot is 539 / 2 - 1 = 268, all in integer pixels.
        int container_child = container.getChildCount();
        int size = imageUrls.size();
        // 最大宽度为屏幕宽度的一半减去间隙的一半
        int maxWidth = LandaRioApplication.screenWidth / 2 - Math.round(LandaRioApplication.density * 0.7f) / 2;
        for (int i = 0; i < container_child; i++) {
            ImageView imageView = (ImageView) container.getChildAt(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView
                    .getLayoutParams();
            params.height = RecyclerView.LayoutParams.MATCH_PARENT;
            if (i < size) {
                switch (type) {
                    // Type 13 makes every shown image maxWidth wide. Type 14 makes the last one
                    // maxWidth and the rest narrow, type 12 makes the first one maxWidth and the
                    // rest narrow, and type 11 makes all of them narrow. Any other type keeps the
                    // width the child already had.
                    case 13:

                        params.width = maxWidth;
                        break;
                    case 14:
                        if (i == size - 1) {
                            params.width = maxWidth;
                        } else {
                            params.width = maxWidth / 2 - Math.round(LandaRioApplication.density * 0.7f) / 2;
                        }
                        break;
                    case 12:
                        if (i == 0) {
                            params.width = maxWidth;
                        } else {
                            params.width = maxWidth / 2 - Math.round(LandaRioApplication.density * 0.7f) / 2;
                        }
                        break;
                    case 11:
                        params.width = maxWidth / 2
                                - Math.round(LandaRioApplication.density * 0.7f)/ 2;
                        break;
                }

                // Every image except the last gets the gap as its right margin and the last gets
                // none, e.g. a type-12 row of three takes 539 + 2 + 268 + 2 + 268 = 1079 of 1080
                // pixels.
                if (i < size - 1) {
                    params.rightMargin = Math.round(LandaRioApplication.density * 0.7f);
                } else {
                    params.rightMargin = 0;
                }
                final ModuleBean module = imageUrls.get(i);
                imageView.setVisibility(View.VISIBLE);
                imageView.setLayoutParams(params);
                ImageLoaderFactory.getInstance().init(context).display(imageView, module.img, displayOption);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(context, module.url);
                    }
                });
            } else {
                // Children past the end of the list show the option's error image and are removed
                // from the layout with GONE.
                imageView.setImageResource(displayOption.errorRes);
                imageView.setVisibility(View.GONE);
            }
        }

    }
}
