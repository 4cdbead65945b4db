/*
 * Hosts the publish-editing screen. It gathers the type, title and MicAuctionBean extras and, when
 * opened by a link whose host is createproduct, the link's data and type parameters, then hands
 * them to a BaPublishFragment placed in replace_layout. The user can leave from the title-bar back
 * image or the hardware back key, and both paths show a confirmation dialog. Confirming clears the
 * TagPictures singleton, posts FinishEditPicEvent on the default EventBus and finishes. The
 * fragment sees key presses first and receives the activity results that arrive here.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;

import com.landario.app.R;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.mic_auction.jiangba.ui.fragments.BaPublishFragment;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.widget.PopupDialog;

import org.greenrobot.eventbus.EventBus;

public class BaPublishActivity extends BaseImpActivity {

    BaPublishFragment  publishFragment;

    FragmentManager fragmentManager;

    private String type;
    private String title;

    /**
     * Serializable extra under the key extra; stays null when the caller did not put one, and is
     * then passed to the fragment as null.
     */
    private MicAuctionBean micAuctionBean;

    /**
     * Set only from the data query parameter of a createproduct link; otherwise it stays null.
     */
    private String data;


    @Override
    protected void initData(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("wwm_title");

        micAuctionBean = (MicAuctionBean) getIntent().getSerializableExtra("extra");

        Uri uri = getIntent().getData();

        if (uri != null) {
            String host = uri.getHost();
            // A link with this host replaces the type extra with the query parameter, even when
            // that parameter is absent, in which case type becomes null.
            if ("createproduct".equals(host)) {
                data = uri.getQueryParameter("data");
                type = uri.getQueryParameter("type");
            }
        }
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_return_goods_layout;
    }

    @Override
    protected boolean supportSlideBack() {
        return false;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_cancle_black,R.color.color_323232,title);
        // Depends on type, micAuctionBean and data having been filled in by initData.
        publishFragment = BaPublishFragment.newInstance(type,micAuctionBean,data);
        fragmentAssembler(publishFragment,R.id.replace_layout);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.wenwan_title_back_image:
                // The keyboard is hidden before the dialog appears so it does not stay open over
                // it.
                KeyBoardUtils.hideKeyboardForActivity(this);
                PopupDialog.showTwoButtons(BaPublishActivity.this, "","退出此次编辑？", getString(R.string.cancle), getString(R.string.ok),new PopupDialog.OnDialogClickListener(){

                    @Override
                    public void onCancleClick(View v) {

                    }

                    @Override
                    public void onConfirmClick(View v) {
                        // TagPictures is a shared singleton, so it is emptied before leaving so
                        // that the next edit starts with no tagged pictures; FinishEditPicEvent is
                        // posted for any subscribers of that event.
                        TagPictures.getInstance().clear();
                        EventBus.getDefault().post(new FinishEditPicEvent());
                        finish();
                    }
                },null);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first; when canGoBack returns true the key counts as handled
        // and neither the dialog nor the default handler runs.
        boolean consumed = publishFragment != null && publishFragment.canGoBack(keyCode);
        if(!consumed){
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                CommonUtility.showConfirmDialog(this,"","退出此次编辑？", new PopupDialog.OnDialogClickListener(){

                    @Override
                    public void onCancleClick(View v) {

                    }

                    @Override
                    public void onConfirmClick(View v) {
                        TagPictures.getInstance().clear();
                        EventBus.getDefault().post(new FinishEditPicEvent());
                        finish();
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {

                    }
                });
                // Back is consumed while the dialog is shown, so the default handler does not
                // finish the activity; only the confirm button does.
                return true;
            }
        }
        // Keys the fragment did not consume reach the default onKeyDown.
        return consumed || super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (publishFragment != null) {
            // Results are passed on so the fragment can handle them; before initView creates the
            // fragment nothing is forwarded.
            publishFragment.forwardActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
