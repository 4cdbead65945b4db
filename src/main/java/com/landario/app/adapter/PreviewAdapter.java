/*
 * Pages through a list of image URIs, one page per entry, each showing a default icon and a
 * progress bar until the image loader finishes. setImages replaces the list and notifies the
 * pager, and because getItemPosition reports every page as gone, the pager rebuilds all pages.
 * instantiateItem reads source to decide whether entries are local paths. setSource triggers no
 * refresh, so it must be called before setImages for the rebuilt pages to use it.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.landario.app.R;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ImageUtils;

import java.util.ArrayList;

public class PreviewAdapter extends BasePagerAdapter
{

    private ArrayList<String> images;
    private int bitmapSize;

    private String source;

    public PreviewAdapter(Context context)
    {
        super(context);
    }

    @Override
    public int getCount()
    {
        return Tools.isListEmpty(images) ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so new images appear even at positions already on screen.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View view = (View) object;
        // The image is recycled only when the page object itself is an ImageView. In every case
        // the page is then removed and its click listener cleared.
        if (ImageView.class.isInstance(object))
        {
            ImageUtils.recycleImageView((ImageView) object);
        }

        container.removeView(view);
        view.setOnClickListener(null);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        View view = View.inflate(context, R.layout.wenwan_preview_item_layout, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.preview_image);

        final ProgressBar progressBar =
            (ProgressBar) view.findViewById(R.id.preview_progress_bar);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT);

        // The default icon stays until the loader replaces it.
        imageView.setImageResource(R.drawable.icon_default);
        String uri = null;

        if (AlbumActivity.class.getSimpleName().equals(source))
        {
            uri = "file://" + images.get(position);
            bitmapSize = BitmapUtils.getBitmapSize(images.get(position));
        }
        else
        {
            uri = images.get(position);
        }


        ImageLoaderFactory.getInstance().init(context)
            .display(imageView, uri, ImageLoaderWrapper.DisplayOption.imageOption(),
                new SimpleImageLoadingListener()
                {

                    @Override
                    public void onLoadingStarted(String imageUri, View view)
                    {
                        super.onLoadingStarted(imageUri, view);
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    // On completion the progress bar is removed from layout and the image switches
                    // to FIT_CENTER.
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                    {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        progressBar.setVisibility(View.GONE);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });

        return view;
    }

    public ArrayList<String> getImages()
    {
        return images;
    }

    public void setImages(ArrayList<String> images)
    {
        this.images = images;
        notifyDataSetChanged();
    }

    public String getSource()
    {
        return source;
    }

    public void setSource(String source)
    {
        this.source = source;
    }
}
