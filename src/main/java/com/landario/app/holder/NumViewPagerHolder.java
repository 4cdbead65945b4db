/*
 * Shows a gift's pictures in a pager with a current/total counter, as one RecyclerView row. The
 * constructor inflates the row and binds its views. bind copies the pictures into a list the
 * holder keeps and hands that list to an adapter made on first use. It then registers the holder
 * as the pager's page listener, so later page changes update the counter through onPageSelected.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.PrdDetailImgAdapter;
import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.app.gift.modle.GiftFloor;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

public class NumViewPagerHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener {

    @Bind(R.id.num_view_pager)
    public ViewPager viewPager;

    @Bind(R.id.num_text)
    public TextView numText;

    @Bind(R.id.total_num_text)
    public TextView totalNumText;

    private Context context;

    private PrdDetailImgAdapter adapter;

    private ArrayList<Object> pics = new ArrayList<>();

    public NumViewPagerHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.num_view_pager_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }


    public NumViewPagerHolder bind(Object obj) {
        if (obj instanceof GiftFloor) {
            GiftDetailEntity gift = ((GiftFloor) obj).detail;
            // Only a GiftFloor whose detail, gift and pics_new are all present, with pics_new
            // non-empty, updates the views; any other input leaves the row as it was.
            if (gift != null && gift.gift != null && !Tools.isListEmpty(gift.gift.pics_new)) {

                numText.setText("1");
                totalNumText.setText(gift.gift.pics_new.size() + "");

                if (adapter == null) {
                    adapter = new PrdDetailImgAdapter(context);
                }

                pics.clear();
                pics.addAll(gift.gift.pics_new);
                adapter.setItems(pics);

                // Removing before adding keeps a single registration of this holder when bind runs
                // again on a reused row, so onPageSelected fires once per change.
                viewPager.removeOnPageChangeListener(this);
                viewPager.addOnPageChangeListener(this);
                viewPager.setAdapter(adapter);
            }
        }
        return this;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions are zero-based, so page 2 shows "3". adapter is non-null here because the
        // listener is only registered after bind has created it.
        numText.setText((position + 1) + "");
        totalNumText.setText(adapter.getCount() + "");
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
