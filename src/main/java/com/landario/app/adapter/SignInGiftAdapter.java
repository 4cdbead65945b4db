/*
 * Fills a ViewPager with sign-in gifts, showing up to three AchieveBean entries per
 * AchievePageBean in left, center and right slots joined by two arrows. setPages and setItemWidth
 * store their input and call notifyDataSetChanged. instantiateItem inflates a fresh page view each
 * time, fills the slots through bindGiftItem and sizes the images from itemWidth. Tapping a slot
 * opens a shared SignInPopuWindow with that gift's awards, while tapping a claimable status text
 * goes to the listener from setClickListener. showSignInPopup reuses the same popup with the
 * lottery shown.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AchieveBean;
import com.landario.app.bean.AchievePageBean;
import com.landario.app.interf.OnClickListener;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SignInPopuWindow;
import com.landario.library.base.adapter.BasePagerAdapter;

import java.util.ArrayList;

public class SignInGiftAdapter extends BasePagerAdapter {
    /**
     * Receives the tapped slot layout and its AchieveBean when a claimable ("1") status text is
     * clicked. It may be null, in which case that click does nothing.
     */
    private OnClickListener<AchieveBean> clickListener ;
    /**
     * The adapter's own list. setPages replaces its contents, so later adds or removes on the
     * caller's list do not change what is paged.
     */
    private ArrayList<AchievePageBean> pages = new ArrayList<>();
    /**
     * Width of one slot in pixels, 0 until setItemWidth is called. Each slot image is made square
     * at this width minus 40 dp.
     */
    private int itemWidth;

    /**
     * Created on first use and shared by slot taps and showSignInPopup. Each show resets the
     * options it sets, so the last caller's settings win.
     */
    SignInPopuWindow popup;

    public SignInGiftAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == o;
    }

    public void setPages(ArrayList<AchievePageBean> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView= LayoutInflater.from(context).inflate(R.layout.sign_in_gift_item_layout,null);

        LinearLayout leftLayout= (LinearLayout) itemView.findViewById(R.id.sign_in_gift_left_layout);
        ImageView leftImg= (ImageView) itemView.findViewById(R.id.sign_in_gift_left_img);
        TextView leftNameText= (TextView) itemView.findViewById(R.id.sign_in_gift_left_name_text);
        TextView leftText= (TextView) itemView.findViewById(R.id.sign_in_gift_left_text);
        ImageView arrow1= (ImageView) itemView.findViewById(R.id.sign_in_gift_arrow_1);
        ImageView arrow2= (ImageView) itemView.findViewById(R.id.sign_in_gift_arrow_2);


        LinearLayout centerLayout= (LinearLayout) itemView.findViewById(R.id.sign_in_gift_center_layout);
        ImageView centerImg= (ImageView) itemView.findViewById(R.id.sign_in_gift_center_img);
        TextView centerNameText= (TextView) itemView.findViewById(R.id.sign_in_gift_center_name_text);
        TextView centerText= (TextView) itemView.findViewById(R.id.sign_in_gift_center_text);

        LinearLayout rightLayout= (LinearLayout) itemView.findViewById(R.id.sign_in_gift_right_layout);
        ImageView rightImg= (ImageView) itemView.findViewById(R.id.sign_in_gift_right_img);
        TextView rightNameText= (TextView) itemView.findViewById(R.id.sign_in_gift_right_name_text);
        TextView rightText= (TextView) itemView.findViewById(R.id.sign_in_gift_right_text);

        AchievePageBean page=pages.get(position);
        // An empty list, as judged by Tools.isListEmpty, hides all three slots and both arrows.
        // INVISIBLE keeps their space in the layout.
        if (Tools.isListEmpty(page.list)){
            leftLayout.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.INVISIBLE);
            rightLayout.setVisibility(View.INVISIBLE);
            arrow1.setVisibility(View.INVISIBLE);
            arrow2.setVisibility(View.INVISIBLE);
        } else {
            int size=page.list.size();
            // Every slot and arrow is made visible first, and then the slots past the list size
            // are hidden. For size 2, left and center are bound while the right slot and arrow2
            // are hidden. Entries past the third are ignored.
            if (size >= 1){ //左边item显示
                leftLayout.setVisibility(View.VISIBLE);
                centerLayout.setVisibility(View.VISIBLE);
                rightLayout.setVisibility(View.VISIBLE);
                arrow1.setVisibility(View.VISIBLE);
                arrow2.setVisibility(View.VISIBLE);
                AchieveBean bean=page.list.get(0);
                bindGiftItem(bean, leftLayout,leftImg,leftNameText,leftText);
                if (size >= 2) {   //中间item显示
                    AchieveBean bean2 = page.list.get(1);
                    bindGiftItem(bean2, centerLayout, centerImg, centerNameText, centerText);
                    if (size >= 3){ //右边item显示
                        AchieveBean bean3=page.list.get(2);
                        bindGiftItem(bean3,rightLayout,rightImg,rightNameText,rightText);
                    } else {    //右边item隐藏
                        rightLayout.setVisibility(View.INVISIBLE);
                        arrow2.setVisibility(View.INVISIBLE);
                    }
                }else{ //中间item隐藏
                    centerLayout.setVisibility(View.INVISIBLE);
                    rightLayout.setVisibility(View.INVISIBLE);
                    arrow1.setVisibility(View.INVISIBLE);
                    arrow2.setVisibility(View.INVISIBLE);
                }
            }
        }
        container.addView(itemView);
        LinearLayout.LayoutParams params= (LinearLayout.LayoutParams) leftImg.getLayoutParams();
        // Square image side: with itemWidth 300 and density 2, the side is 300 - round(80) = 220
        // px.
        params.width=itemWidth - Math.round(LandaRioApplication.density * 40);
        params.height=params.width;
        leftImg.setLayoutParams(params);

        LinearLayout.LayoutParams params2= (LinearLayout.LayoutParams) leftImg.getLayoutParams();
        params2.width=itemWidth - Math.round(LandaRioApplication.density * 40);
        params2.height=params2.width;
        centerImg.setLayoutParams(params2);

        LinearLayout.LayoutParams params3= (LinearLayout.LayoutParams) leftImg.getLayoutParams();
        params3.width=itemWidth - Math.round(LandaRioApplication.density * 40);
        params3.height=params3.width;
        rightImg.setLayoutParams(params3);
        return itemView;
    }
    /**
     * Binds one slot. The name shows the day count, the status string sets the enabled and
     * selected state of the image and status text, and a tap on the slot opens the popup in
     * close-only mode.
     */
    private void bindGiftItem(final AchieveBean achieve, final LinearLayout layout, final ImageView img, TextView nameText, TextView statusText) {
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popup == null) {
                    popup = new SignInPopuWindow(context);
                }
                popup.setClippingEnabled(false);
                // Close-only mode hides the lottery, labels the button "关闭" and uses the gift's
                // day count as the point text.
                popup.setAwards(achieve.awards).setLotteryVisible(false).setButtonText("关闭").setPointText(achieve.days);
                // The popup is anchored to the window's decor view, which needs an Activity
                // context; with any other context, nothing is shown.
                if (context instanceof Activity) {
                    popup.showAtLocation(((Activity) context).getWindow().getDecorView(), 0, 0, 0);
                }
            }
        });
        nameText.setText(achieve.days+"天");
        String status="";
        // Status values are compared as strings. Any value other than "0", "1" or "2" leaves the
        // text empty and the views in their inflated default state.
        if ("0".equals(achieve.status)){    //未达成
            status="未达成";
            img.setEnabled(false);
            statusText.setEnabled(false);
        } else if ("1".equals(achieve.status)){//达成未领取
            status="领取";
            img.setEnabled(true);
            img.setSelected(true);
            statusText.setEnabled(true);
            statusText.setSelected(true);
            // Only a reached but unclaimed gift gets a clickable status text. The click passes the
            // slot layout, not the text view, to the listener.
            statusText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null)
                        clickListener.onItemClick(layout,achieve);
                }
            });

        } else if ("2".equals(achieve.status)){    //已领取
            status="已领取";
            img.setEnabled(true);
            img.setSelected(false);
            statusText.setEnabled(true);
            statusText.setSelected(false);
        }
        statusText.setText(status);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned. A null container is skipped.
        if (container != null) {
            container.removeView((View) object);
        }
    }

    /**
     * Stores the slot width that instantiateItem uses to size the images, then notifies the pager.
     */
    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
        this.notifyDataSetChanged();
    }
    /**
     * Shows the shared popup for one gift with the lottery visible and a "知道了" button. Like a slot
     * tap, it shows only when the context is an Activity.
     */
    public void showSignInPopup(AchieveBean achieve) {
        if (popup == null) {
            popup = new SignInPopuWindow(context);
        }
        popup.setClippingEnabled(false);
        popup.setAwards(achieve.awards).setLotteryVisible(true).setButtonText("知道了").setPointText(achieve.days);
        if (context instanceof Activity) {
            popup.showAtLocation(((Activity) context).getWindow().getDecorView(), 0, 0, 0);
        }
    }
    /**
     * Replaces any earlier listener. Passing null turns claim clicks into no-ops.
     */
    public void setClickListener(OnClickListener listener){
        this.clickListener=listener;
    }
}
