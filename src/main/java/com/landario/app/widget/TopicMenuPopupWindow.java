/*
 * A focusable popup lists MenuBean entries in a ListView through TopicMenuAdapter and passes the
 * chosen entry to an OnTopicMenuItemClickListener. The constructor stores the menus, background
 * and adapter style, builds the content view, then sizes the window to a third of the screen wide
 * less 5dp, and 40dp per entry plus 12dp high. setMenus swaps the list and recomputes the height,
 * so the item lookup and the window size follow the new list.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.TopicMenuAdapter;
import com.landario.library.base.bean.MenuBean;

import java.util.ArrayList;

public class TopicMenuPopupWindow extends PopupWindow {

    ListView listView;

    ArrayList<MenuBean> menus;

    private int backgroundResId;
    private int adapterStyle;
    OnTopicMenuItemClickListener itemClickListener;

    TopicMenuAdapter adapter;

    /**
     * Uses the ic_menu_bg background and adapter style 0.
     */
    public TopicMenuPopupWindow(Context context, ArrayList<MenuBean> menus) {
        this(context, menus, R.drawable.ic_menu_bg, 0);
    }

    public TopicMenuPopupWindow(Context context, ArrayList<MenuBean> menus, int backgroundResId, int adapterStyle) {
        super(context);
        this.menus = menus;
        this.backgroundResId = backgroundResId;
        this.adapterStyle = adapterStyle;
        // menus must be non-null here, because both initView and applyLayoutSize read it and
        // applyLayoutSize calls size() on it.
        initView(context);
        applyLayoutSize();
    }

    public OnTopicMenuItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnTopicMenuItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private void initView(Context context) {
        View view =View.inflate(context, R.layout.topic_menu_pop_layout, null);
        view.setBackgroundResource(backgroundResId);
        listView = (ListView) view.findViewById(R.id.menu_list_view);
        adapter = new TopicMenuAdapter(context, adapterStyle);
        // The item listener is registered on the adapter, not the ListView.
        adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(itemClickListener != null) {
                    // position indexes the current menus list.
                    itemClickListener.onTopicMenuItemClick(view, menus.get(position));
                }
            }
        });
        adapter.replaceItems(menus);
        listView.setAdapter(adapter);
        setContentView(view);
    }

    private void applyLayoutSize(){
        setOutsideTouchable(true);
        setFocusable(true);
        // A non-null background goes with outside-touchable and focusable so that touches outside
        // the window can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // Example: screenWidth 1080 and density 3 give 360 - 15 = 345 pixels.
        int width = LandaRioApplication.screenWidth / 3 - Math.round(LandaRioApplication.density * 5);
        setWidth(width);
        // Example: 4 entries at density 3 give 4 * 120 + 36 = 516 pixels.
        int height = menus.size() * Math.round(LandaRioApplication.density * 40) + Math.round(LandaRioApplication.density * 12);
        setHeight(height);
    }

    /**
     * The field is replaced together with the adapter items so click positions index the new list;
     * a null list throws at size().
     */
    public void setMenus(ArrayList<MenuBean> menus) {
        if (adapter != null) {
            this.menus = menus;
            adapter.replaceItems(menus);
            int height = menus.size() * Math.round(LandaRioApplication.density * 40) + Math.round(LandaRioApplication.density * 12);
            setHeight(height);
        }
    }

    /**
     * Empties only the adapter; the menus field and the window height stay as they were.
     */
    public void clearAdapter() {
        if (adapter != null) {
            adapter.clearItems();
        }
    }

    public void setSelectedIndex(int index) {
        if (adapter != null) {
            adapter.setSelectedPosition(index);
        }
    }

    public interface OnTopicMenuItemClickListener {
        void onTopicMenuItemClick(View view, MenuBean bean);
    }
}
