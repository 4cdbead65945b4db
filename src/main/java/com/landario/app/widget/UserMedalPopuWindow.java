/*
 * Shows one medal in a popup that fills the screen: the constructor inflates the layout, binds its
 * views with ButterKnife and makes the close button dismiss the popup, and setMedal then fills in
 * the image, description and unlock time. setMedalTitle and setMedal can be called in any order
 * before the popup is shown.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.base.bean.MedalBean;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * Full-screen popup with one medal's picture, description and unlock time. Setters return this so
 * calls can be chained before showing.
 */
public class UserMedalPopuWindow extends PopupWindow {

    /**
     * Kept from the constructor for the image loader in setMedal.
     */
    private Context context;

    @Bind(R.id.user_medal_img_view)
    ImageView mImgView;

    @Bind(R.id.user_medal_content_text)
    TextView mContentText;

    @Bind(R.id.user_medal_time_text)
    TextView mTimeText;

    @Bind(R.id.user_medal_btn_text)
    TextView mBtnText;

    @Bind(R.id.user_medal_share_text)
    TextView mShareText;

    @Bind(R.id.user_medal_content_layout)
    LinearLayout mContentLayout;

    private String medalTitle;

    public UserMedalPopuWindow(Context context) {
        super(context);
        this.context = context;
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        // 全屏显示
        setHeight(-1);
        // -1 is the value of LayoutParams.MATCH_PARENT, used for both sizes.
        setWidth(-1);
        View popupView = View.inflate(context, R.layout.user_medal_popup_layout, null);
        // Binding must run before the listener below, since mBtnText is null until then.
        ButterKnife.bind(this, popupView);
        mBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(popupView);
    }

    /**
     * The title of the medal group the medal belongs to; kept, not displayed.
     */
    public UserMedalPopuWindow setMedalTitle(String medalTitle) {
        this.medalTitle = medalTitle;
        return this;
    }

    public UserMedalPopuWindow setMedal(MedalBean medal) {
        if (medal == null) {
            // A null medal leaves whatever the popup showed before.
            return this;
        }
        ImageLoaderFactory.getInstance().init(context).display(mImgView, medal.image,
                ImageLoaderWrapper.DisplayOption.defaultOption());
        mContentText.setText(medal.content);
        // With no achieve record the time text is emptied, so a time from an earlier medal is not
        // left behind.
        mTimeText.setText(medal.achieve != null ? medal.achieve.time : "");
        return this;
    }
}
