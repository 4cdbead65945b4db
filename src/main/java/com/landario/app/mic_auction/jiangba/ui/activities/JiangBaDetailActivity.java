/*
 * Shows a product detail in a JiangBaDetailFragment under a title bar that starts transparent and
 * fades in as the fragment reports scrolling through updateTitleAlpha. The item id comes from the
 * id extra or, for a c2c_product_fall link, from the link's id parameter. The more icon on the
 * right opens a popup of share, report and subscribe actions, which the fragment's presenter
 * carries out. Report opens an overlay in the layout where the user picks a reason from a
 * server-loaded list shown in the base menu and may add a description; the presenter then submits
 * it. In onDestroy, pending requests tagged with this class's simple name are cancelled.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.DeleteReasonAdapter;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.CallBack;
import com.landario.app.mic_auction.jiangba.ui.fragments.JiangBaDetailFragment;
import com.landario.app.task.DelReasonImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

public class JiangBaDetailActivity extends BaseImpActivity implements DeleteReasonAdapter.DelelteItemClickListener,TopicMenuPopupWindow.OnTopicMenuItemClickListener {

    JiangBaDetailFragment detailFragment;

    String itemId;

    private TopicMenuPopupWindow menuPopup;

    /**
     * Popup entries in the order share, report, subscribe; onTopicMenuItemClick matches on each
     * MenuBean's action string.
     */
    private ArrayList<MenuBean> menuItems = new ArrayList<MenuBean>();
    public  MenuBean  reportMenu;
    public  MenuBean  subscribeMenu;

    DeleteReasonAdapter reasonAdapter ;
    /**
     * Cached reason list, set only after a load returns code 200 and a non-empty list; a failed or
     * empty load leaves it null, so the next tap on the reason row loads again.
     */
    DelReasonEntity reasonEntity;

    //评论删除或举报弹窗

    RelativeLayout dialogLayout;
    TextView dialogTitleText;
    RelativeLayout reasonLayout;
    TextView reasonContentText;
    EditText desContentText;

    TextView cancelText;
    TextView confirmText;

    /**
     * The reason picked from the menu, with the empty string meaning none. It is reset when the
     * overlay opens, on cancel, on a tap on the overlay layout and after a submit reports back.
     */
    private String selectedReason;


    @Override
    protected void initData(Bundle savedInstanceState) {
        itemId = getIntent().getStringExtra("id");
        Uri uri = getIntent().getData();
        if(uri != null) {
            String host = uri.getHost();
            // For this link host the query parameter replaces the extra, and itemId becomes null
            // when the link has no id parameter.
            if("c2c_product_fall".equals(host)) {
                itemId = uri.getQueryParameter("id");
            }
        }
        // Clearing first keeps the list at three entries if initData runs again on the same
        // instance.
        menuItems.clear();
        MenuBean shareMenu = new MenuBean();
        shareMenu.title = getString(R.string.share);
        shareMenu.action = "share";
        menuItems.add(shareMenu);

        reportMenu = new MenuBean();
        reportMenu.title = getString(R.string.report);
        reportMenu.action = "report";
        menuItems.add(reportMenu);

        subscribeMenu = new MenuBean();
        subscribeMenu.title = getString(R.string.subscribe);
        subscribeMenu.action = "subscribe";
        menuItems.add(subscribeMenu);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_return_goods_layout;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    private TopicMenuPopupWindow createMenuPopup() {
        TopicMenuPopupWindow menuPopup = new TopicMenuPopupWindow(this,menuItems, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        menuPopup.setItemClickListener(this);
        return menuPopup;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent,R.drawable.ic_back_bg,R.color.color_323232,"");
        titleLine.setAlpha(0);

        rightImage.setVisibility(View.VISIBLE);
        rightImage.setImageResource(R.drawable.ic_more_bg);

        rightImage.setOnClickListener(new View.OnClickListener()

         {
             @Override
             public void onClick(View v) {

                 // The popup is built on the first tap and reused afterwards, so menuItems must be
                 // complete before that tap.
                 if (menuPopup == null) {
                     menuPopup = createMenuPopup();
                 }

                 if (titleLayout != null && menuPopup != null) {
                     // Example: on a 1080-pixel-wide screen the popup is shifted 720 pixels right
                     // of titleLayout's left edge, and at density 3 it is raised 30 pixels.
                     int xoff = LandaRioApplication.screenWidth- LandaRioApplication.screenWidth/3;
                     int yoff = -Math.round(LandaRioApplication.density * 10);
                     menuPopup.showAsDropDown(titleLayout, xoff, yoff);
                 }
             }
         }

        );
        int padding = Math.round(LandaRioApplication.density * 10);
        // 10dp on the left, top and bottom and 15dp on the right; at density 3 this is 30, 30, 45
        // and 30 pixels.
        rightImage.setPadding(padding, padding, Math.round(LandaRioApplication.density * 15), padding);

        detailFragment = JiangBaDetailFragment.newInstance(itemId);
        fragmentAssembler(detailFragment,R.id.replace_layout);

        initCommentDialog();
    }

    /**
     * Maps the fragment's total scroll distance to title-bar opacity over one screen width: alpha
     * = 1 - max(0, width - totalDy) / width. No scrolling gives 0, and a scroll of a full width or
     * more gives 1. Below 0.5 the light icons fade as 1 - 2*alpha; from 0.5 up the dark icons fade
     * in. Example with width 1080 and totalDy 540: alpha 0.5, j = (50 - 40) / 10 = 1, icons and
     * title at 0.6 and the divider at 0.1. With totalDy 270: alpha 0.25 and the light icons at
     * 0.5.
     */
    public void updateTitleAlpha(int totalDy){
        float maxTotalDy = LandaRioApplication.screenWidth;
        int titleMenuEndColor = getResources().getColor(R.color.color_fafafa);
        //背景
        float titleBarAlpha = 1 - Math.max(0 ,maxTotalDy - totalDy) / maxTotalDy;
        titleLayout.setBackgroundColor(Tools.withAlpha(titleBarAlpha,titleMenuEndColor));

        int titleColor = getResources().getColor(R.color.color_323232);

        if (titleBarAlpha >= 0.5f){
            int j=((int)(100*titleBarAlpha)-40)/10;
            //左边
            backImage.setAlpha((0.5f+ j*0.1f + titleBarAlpha -0.5f));
            //右边
            rightImage.setAlpha((0.5f+ j*0.1f + titleBarAlpha -0.5f));
            //标题
            titleText.setTextColor(Tools.withAlpha(0.5f + j*0.1f + titleBarAlpha - 0.5f,titleColor));

            titleLine.setAlpha((titleBarAlpha - 0.5f) + j * 0.1f);

            // Near the top of the range the sums go past 1 (at alpha 0.95, j is 5 and the sum is
            // 1.45), so everything is set fully opaque.
            if(titleBarAlpha >= 0.9f) {
                backImage.setAlpha(1);
                rightImage.setAlpha(1);
                titleLine.setAlpha(1);
                titleText.setTextColor(Tools.withAlpha(1,titleColor));
            }

            // Switches to the dark icon set once the bar is at least half opaque; below that the
            // light set is restored.
            backImage.setImageResource(R.drawable.ic_back_black_bg);
            rightImage.setImageResource(R.drawable.ic_more_black_bg);

        }else {
            backImage.setImageResource(R.drawable.ic_back_bg);
            backImage.setAlpha(1-2*titleBarAlpha);

            rightImage.setImageResource(R.drawable.ic_more_bg);
            rightImage.setAlpha(1-2*titleBarAlpha);

            titleLine.setAlpha(0);
        }
    }

    @Override
    public void onTopicMenuItemClick(View view, MenuBean bean) {
        // Nothing happens without the fragment and its presenter: the popup stays open and the tap
        // is ignored.
        if (bean != null && detailFragment != null && detailFragment.getPresenter() != null) {
            menuPopup.dismiss();

            if ("share".equals(bean.action)) {
                detailFragment.getPresenter().share();
            } else if ("report".equals(bean.action)) {
                // Report does not call the presenter here; it opens the reason overlay, whose
                // confirm button later calls submitReason.
                showReasonDialog(false);
            } else if ("delete".equals(bean.action)) {
                detailFragment.getPresenter().delete();
            } else if ("subscribe".equals(bean.action)) {
                detailFragment.getPresenter().subscribe();
            } else if ("cancle".equals(bean.action)) {
                detailFragment.getPresenter().cancelSubscribe();
            }
        }
    }


    private void initCommentDialog(){
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);

        // A tap on the overlay layout itself closes it and drops any picked reason.
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.setVisibility(View.GONE);
                selectedReason ="";
            }
        });

        dialogTitleText = (TextView) findViewById(R.id.comment_dialog_title_text);
        reasonLayout = (RelativeLayout) findViewById(R.id.comment_reason_layout);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailFragment == null || detailFragment.getPresenter() == null) {
                    return;
                }

                // Reasons are fetched once and then reused; until a load succeeds, each tap sends
                // a new request.
                if(reasonEntity != null) {
                    showReasonMenu();
                } else {
                    requestDelReasons();
                }
            }
        });
        reasonContentText = (TextView) findViewById(R.id.comment_reason_content_text);

        desContentText = (EditText) findViewById(R.id.comment_des_content_text);

        cancelText = (TextView) findViewById(R.id.comment_dialog_cancle_text);
        confirmText = (TextView) findViewById(R.id.comment_dialog_confirm_text);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedReason ="";
                dialogLayout.setVisibility(View.GONE);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(detailFragment == null || detailFragment.getPresenter() == null) {
                    return;
                }

                // Checks run in order. A reason must be picked. If it contains 其他, a non-blank
                // trimmed description is also required. Otherwise the untrimmed description is
                // sent along with the reason.
                if(TextUtils.isEmpty(selectedReason)) {
                    ToastUtil.showToast("请选择理由");
                } else if(!TextUtils.isEmpty(selectedReason) && selectedReason.contains("其他")
                        && TextUtils.isEmpty(desContentText.getText().toString().trim())) {
                    ToastUtil.showToast("请填写删除理由");
                } else {
                    detailFragment.getPresenter().submitReason(selectedReason,desContentText.getText().toString(),
                            new CallBack() {
                        @Override
                        public void onResult(Object object) {
                            // The overlay closes and the choice is cleared only when the presenter
                            // calls back, so it stays open until submitReason reports a result.
                            selectedReason="";
                            dialogLayout.setVisibility(View.GONE);
                        }
                    });
                }
            }
        });

    }

    private void showReasonDialog(boolean isDelete){
        // The "请选择理由" placeholder is reset on every open, and selectedReason is cleared with it.
        selectedReason = "";
        dialogLayout.setVisibility(View.VISIBLE);

        // Only the title differs between the delete and report variants.
        if(isDelete) {
            dialogTitleText.setText(R.string.delete);
            reasonContentText.setText("请选择理由");
        } else {
            dialogTitleText.setText(R.string.report);
            reasonContentText.setText("请选择理由");
        }
    }

    private void requestDelReasons() {
        DelReasonImpTask task = new DelReasonImpTask(this) {
            @Override
            protected void onSuccess(DelReasonEntity baseEntity) {
                onReasonsLoaded(baseEntity);
            }

            @Override
            protected String getGroup() {
                // Returns the same class simple name that onDestroy passes to
                // HttpUtils.cancelRequestsForTag.
                return JiangBaDetailActivity.class.getSimpleName();
            }

            protected void onReasonsLoaded(DelReasonEntity reasonEntity) {
                // Responses without code 200, or with an empty list, are dropped silently and
                // leave reasonEntity unchanged.
                if(reasonEntity != null && "200".equals(reasonEntity.code)) {
                    if(!Tools.isListEmpty(reasonEntity.list)) {
                        JiangBaDetailActivity.this.reasonEntity = reasonEntity;
                        showReasonMenu();
                    }
                }
            }
        };
        task.type = "product";
        task.excutePostRequest(DelReasonEntity.class);
    }

    private void showReasonMenu(){
        if(reasonAdapter == null) {
            reasonAdapter = new DeleteReasonAdapter(this);
            reasonAdapter.setItemClickListener(this);
        }
        // The list is loaded into the adapter each time the menu is shown, so a newly loaded list
        // replaces the old content.
        reasonAdapter.refreshContentList(reasonEntity.list);
        menuRecyclerView.setBackgroundResource(R.drawable.menu_item_shape);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) menuRecyclerView.getLayoutParams();
        // The shared menu view's side and bottom margins are set to zero before it is used with
        // this adapter.
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.bottomMargin = 0;
        menuRecyclerView.setLayoutParams(params);

        // Room for five 50dp rows, for example 750 pixels at density 3.
        int menuHeight = Math.round(LandaRioApplication.density*50*5);
        initMenuData(reasonAdapter,menuHeight);
        showMenu();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the reason overlay is visible, back only hides it and leaves selectedReason as it
        // is; otherwise the default handling runs.
        if(keyCode == KeyEvent.KEYCODE_BACK && dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE) {
            dialogLayout.setVisibility(View.GONE);
            return true;
        } else {
            return super.onKeyDown(keyCode,event);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpUtils.cancelRequestsForTag(JiangBaDetailActivity.class.getSimpleName());
    }

    @Override
    protected void onTipLayoutClick() {
        if(detailFragment != null) {
            // A tap on the base class's tip layout asks the fragment to load its data again.
            detailFragment.reTryLoadData();
        }
    }

    /**
     * DeleteReasonAdapter calls this when a reason row is picked: it closes the menu, shows the
     * text in the reason row and stores it for the confirm check.
     */
    @Override
    public void onReasonClick(String reason) {
        closeMenu();
        reasonContentText.setText(reason);
        selectedReason = reason;
    }
}
