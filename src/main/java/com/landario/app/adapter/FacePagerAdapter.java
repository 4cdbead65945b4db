/*
 * Pages expression groups in a ViewPager. Each page is an 8-column GridView whose FaceImageAdapter
 * shows one FaceBean's list. The height given to setHeight decides each cell's height. The click
 * listener is handed to every page adapter created after it is set. Pages are plain views added to
 * the container on instantiate and removed on destroy, and isViewFromObject matches them by
 * identity.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FaceBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情ViewPage适配器.
 */
public class FacePagerAdapter extends BasePagerAdapter {

    private ArrayList<FaceBean> faces = new ArrayList<FaceBean>();

    private int height;

    private FaceImageAdapter.ItemClickListener itemClickListener;

    public FaceImageAdapter.ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(FaceImageAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public FacePagerAdapter(Context context) {
        super(context);
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
        this.notifyDataSetChanged();
    }

    public void addFaces(List<FaceBean> temps) {
        if (Tools.isListEmpty(temps)) {
            return;
        }
        // Appends under a lock on the list, after the check above has returned early for an empty
        // input.
        synchronized (faces) {
            faces.ensureCapacity(faces.size() + temps.size());
            faces.addAll(temps);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return faces.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View convertView = View.inflate(this.context, R.layout.face_pager_item_layout, null);
        GridView gridView = (GridView) convertView.findViewById(R.id.face_item_grid_view);

        // The cell height is a third of the page height less 12 dp, with integer division. For
        // example, height 600 px at density 2.0 gives 200 - 24 = 176 px, and 601 gives the same.
        int itemHeight = height / 3 - Math.round(12 * LandaRioApplication.density);

        Logger.error("height ------> " + height);
        Logger.error("childHeight ------> " + itemHeight);

        // Each page gets its own adapter, built with the height and listener current at that
        // moment; pages already created keep those values.
        FaceImageAdapter mAdapter = new FaceImageAdapter(this.context);
        mAdapter.setItemHeight(itemHeight);

        FaceBean item = faces.get(position);
        gridView.setNumColumns(8);

        // With no listener set yet, this page's cells ignore taps even if a listener is set later.
        if (itemClickListener != null) {
            mAdapter.setItemClickListener(itemClickListener);
        }
        mAdapter.replaceItems(item.list);
        gridView.setAdapter(mAdapter);

        // The page view is both added to the container and returned as its key, which destroyItem
        // and isViewFromObject rely on.
        container.addView(convertView);
        return convertView;
    }


}
