/*
 * Full-screen popup that shows one ad image with a close button. The constructor first sets window
 * behaviour and then inflates and binds the layout. Because of that order, setAdScene called
 * afterwards finds adsImg bound. It loads the scene's picture into adsImg and makes a tap on it
 * close the popup and open the scene's link.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ad.bean.AdSceneBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class AdsPopuWindow extends PopupWindow {
    @Bind(R.id.ads_img) ImageView adsImg;
    @Bind(R.id.ads_close_img) ImageView adsCloseImg;

    private Context context;
    private AdSceneBean adScene;

    public AdsPopuWindow(Context context) {
        super(context);
        this.context = context;
        configure();
        initContent();
    }

    private void initContent() {
        View contenView = View.inflate(context, R.layout.ads_pop_layout,null);
        // Binding must come before the close listener below, since adsCloseImg is only set by this
        // call.
        ButterKnife.bind(this,contenView);

        setContentView(contenView);

        adsCloseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void configure() {
        setOutsideTouchable(true);
        setFocusable(true);
        // An empty background, together with outside touchability, lets a touch outside the
        // content close the popup.
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Returns this so calls can be chained. A null scene leaves the image and its click handling
     * as they were.
     */
    public AdsPopuWindow setAdScene(AdSceneBean adSceneBean) {
        adScene = adSceneBean;
        if (adScene != null && adsImg != null) {
            ImageLoaderFactory.getInstance().init(context).display(adsImg,adScene.pic,
                    ImageLoaderWrapper.DisplayOption.defaultOption());

            adsImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup is dismissed first, then the link opens using the context the
                    // popup was built with.
                    dismiss();

                    TransferHelper.openLink(context,adScene.url);

                }
            });
        }

        return this;
    }
}
