/*
 * Feeds a ViewPager of product cards that wraps around at both ends. replaceItems pads the list
 * with copies of the last items at the front and the first items at the back. onPageSelected maps
 * a padded copy back to the index of the same product in the real range. When scrolling stops,
 * onPageScrollStateChanged jumps there without animation, so the swap is not seen. The constructor
 * registers the adapter as the pager's page-change listener, so it must be built with the pager it
 * serves.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.bean.Product;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.List;

/**
 *
 * 兑换商品adapter
 *
 * @title ExchangeProductAdapter
 */
public class ExchangeProductAdapter extends DynamicPagerAdapter<Product> implements ViewPager.OnPageChangeListener {

    /**
     * Page to jump to once scrolling settles; it is set on every page selection and starts at 1
     * until the first selection.
     */
    private int currentPosition = 1;

    private ViewPager viewPager;

    private ProductItemClickListener itemClickListener;

    public ExchangeProductAdapter(Context context, ViewPager viewPager) {
        super(context);
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    @Override
    public void replaceItems(List<Product> items) {
        // A null list is ignored entirely and does not notify; an empty list clears the pages.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            if (!Tools.isListEmpty(this.items)) {
                int count = this.items.size();
                // With three or more items the last two are prepended and the first two appended,
                // e.g. [a, b, c] becomes [b, c, a, b, c, a, b]; two items [a, b] become [b, a, b,
                // a], and a single item is left unpadded.
                if (this.items.size() >= 3) {
                    Product first = this.items.get(0);
                    Product second = this.items.get(1);
                    Product secondToLast = this.items.get(count - 2);
                    Product last = this.items.get(count - 1);
                    this.items.add(0, last);
                    this.items.add(0, secondToLast);
                    this.items.add(first);
                    this.items.add(second);
                } else if (this.items.size() >= 2) {
                    Product first = this.items.get(0);
                    Product end = this.items.get(count - 1);
                    this.items.add(0, end);
                    this.items.add(first);
                }
            }
            notifyDataSetChanged();
        }
    }

    public ProductItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ProductItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.exchange_product_item_layout, null);
        RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.product_item_layout);
        final RoundedImageView image = (RoundedImageView) view.findViewById(R.id.exchange_prd_image_view);
        final Product product = getItem(position);
        // Only the first picture is loaded; the image switches to CENTER_CROP once its bitmap
        // arrives.
        imageLoader.init(context).display(image, product.pics.get(0), ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true),
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
        // Sizes come from integer math on screen width, e.g. width 1080 px at density 3.0 makes
        // the card 720 px wide and 432 px tall, and the page root 432 + 30 = 462 px tall.
        int width = LandaRioApplication.screenWidth * 2 / 5;
        int topPadding = Math.round(LandaRioApplication.density * 10);
        int viewHeiht = width + topPadding;

        //设置根view的宽和高
        ViewGroup.LayoutParams viewParams = new ViewGroup.LayoutParams(ViewPager.LayoutParams.MATCH_PARENT, viewHeiht);

        //设置图片高度和宽度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
        layoutParams.width = LandaRioApplication.screenWidth * 2 / 3;
        layoutParams.height = width;
        itemLayout.setLayoutParams(layoutParams);
        view.setLayoutParams(viewParams);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrowseActivity.class);
                intent.putExtra("url", product.dburl);
                intent.putExtra("redirect", false);
                context.startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        int count = getCount();
        // the padded copies at both ends map back to the real items
        if (count >= 7) {
            if (position == 0) {
                currentPosition = count - 4;
            } else if (position == 1) {
                currentPosition = count - 3;
            } else if (position == count - 2) {
                currentPosition = 2;
            } else if (position == count - 1) {
                currentPosition = 3;
            }
        } else if (count >= 4) {
            if (position == 0) {
                currentPosition = count - 2;
            } else if (position == count - 1) {
                currentPosition = 1;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The jump waits for the idle state, so it happens after the swipe has settled on the
        // copy; false turns off smooth scrolling so the move to the matching real page is not
        // seen.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            viewPager.setCurrentItem(currentPosition, false);
        }
    }

    public interface ProductItemClickListener {
        public void onItemClick(Product product, int position);
    }
}
