/*
 * Deprecated popup that lists photo albums for selection. The constructor stores the album list,
 * fills a BucketListAdapter with it once in initView, and then sets window behaviour. A listener
 * set through setItemClickListener receives the tapped position and the adapter's item at that
 * position. The window spans the full screen width and a third of the screen height.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.BucketListAdapter;
import com.landario.app.media.modle.AlbumInfo;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

@Deprecated
public class AlbumPopupWindow extends PopupWindow {
    private Context context;
    private OnAlbumItemClickListener itemClickListener;
    private ImageLoaderWrapper imageLoader;
    private ArrayList<AlbumInfo> albums;


    public AlbumPopupWindow(Context context, ArrayList<AlbumInfo> albums, ImageLoaderWrapper imageLoaderWrapper) {
        this.context = context;
        this.imageLoader = imageLoaderWrapper;
        this.albums = albums;

        initView();
        setupWindow();
    }
    private void initView() {
        View contentView = View.inflate(context, R.layout.wenwan_albums_popup_window_layout, null);
        final ListView listView = (ListView) contentView.findViewById(R.id.albums_listview);
        final BucketListAdapter adapter = new BucketListAdapter(context);
        listView.setAdapter(adapter);

        // The adapter is cleared and refilled only here, so the list shows the albums passed to
        // the constructor.
        adapter.clearItems();
        adapter.addItems(albums);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The listener field is read at tap time, so it can be set after construction. A
                // tap with no listener set does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onAlbumItemClick(position, adapter.getItem(position));
                }
            }
        });
        setContentView(contentView);
    }

    private void setupWindow() {
        setAnimationStyle(R.style.SharePopupAnimation);
        setOutsideTouchable(true);
        setFocusable(true);
        // 设置允许在外点击消失
        setBackgroundDrawable(new BitmapDrawable()); // 要为popWindow设置一个背景才有效
        // Height is a third of the stored screen height using integer division, so 1920 gives 640.
        setHeight(LandaRioApplication.screenHeight/3 );
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public OnAlbumItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnAlbumItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnAlbumItemClickListener {
        void onAlbumItemClick(int position, AlbumInfo albumInfo);
    }

}
