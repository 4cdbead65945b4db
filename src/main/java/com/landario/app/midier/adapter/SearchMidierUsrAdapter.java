/*
 * Shows a list of users as rows with a load-more footer, and lets the viewer block, unblock,
 * appoint or dismiss a user from a row. Each row is filled by bindUserItem, and its buttons depend
 * on listType: "search" derives them from the user's status, "manager" shows only the dismiss
 * button, "block" only the unblock button, and "total" hides them all. A button click stores the
 * target uid, the operation type and that row's buttons in adapter fields, then asks for
 * confirmation. Confirming runs executeOperate, which posts the operation and, on success,
 * relabels or hides the stored buttons. Because these fields are shared by all rows, the most
 * recent click decides what a confirmation acts on.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.search.ui.fragment.SearchMidierUserFragment;
import com.landario.app.task.MidierOperateTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.widget.HeadView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.PopupDialog;

public class SearchMidierUsrAdapter extends HeaderFooterRecyclerViewAdapter<Object, SearchUsrBean, Object> {

    private static final int TYPE_NORMAL = 0;
    /**
     * The single footer view, created when the first footer holder is requested and reused after
     * that.
     */
    private LoadMoreView loadMoreView;

    /**
     * Buttons of the row clicked last: primary is its buttonType1, secondary its buttonType2, and
     * current the one actually clicked. onSuccess relabels these.
     */
    private TextView primaryButton;
    private TextView secondaryButton;
    private TextView currentButton;

    /**
     * Operation parameters captured at click time and sent by executeOperate. operateType is
     * "block" for both blocking and unblocking, and "promote" for both appointing and dismissing,
     * so the type alone does not give the direction.
     */
    private String targetUid;
    private String dialogMessage = "";
    private String operateType;
    private String mid;
    private Context appContext;


    /**
     * Shifted status values computed in updateButtonsByStatus; each one selects a button layout
     * for a row.
     */
    private final static int STATUS_BLOCKED = 1;
    private final static int STATUS_ADMIN = 2;
    private final static int STATUS_PROMOTABLE = 3;
    private final static int STATUS_MANAGED = 4;
    /**
     * Expected to be "search", "total", "manager" or "block". It decides the buttons in
     * bindUserItem and whether onSuccess relabels the clicked button or hides it.
     */
    private String listType;

    /**
     * Leaves listType, mid and appContext unset. bindUserItem reads listType, and the dialog and
     * task use appContext, so binding rows relies on the three-argument constructor.
     */
    public SearchMidierUsrAdapter(Context context) {
        super(context);

    }

    /**
     * appContext keeps the passed context for the confirmation dialog and the operation task.
     */
    public SearchMidierUsrAdapter(Context context, String listType, String mid) {
        super(context);

        this.mid = mid;
        this.listType = listType;
        appContext = context;
    }

    /**
     * There is always exactly one footer row, the load-more view.
     */
    @Override
    protected int getFooterItemCount() {
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The LoadMoreView is created only once; later footer holders wrap the same instance,
        // which getLoadMoreView exposes.
        if (null == loadMoreView) {
            loadMoreView = new LoadMoreView(mContext);
        }

        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View convertView = View.inflate(mContext, R.layout.user_midier_item_layout, null);
        return new ContentViewHolder(convertView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The isInstance check guards the cast, so any other holder type is skipped without
        // binding.
        if (ContentViewHolder.class.isInstance(holder)) {
            bindUserItem((ContentViewHolder) holder, position);
        }
    }

    /**
     * 绑定用户item
     *
     * @param holder   item相关控件
     * @param position item对应数据索引
     */
    private void bindUserItem(final ContentViewHolder holder, int position) {
        final SearchUsrBean user = mContentList.get(position);
        if (null != user) {
            String avatar = user.avatar;
            String avatar_corner = user.avatar_corner;
            String honorUrl = "";
            // With an honor, the name becomes the honor title followed by the username, and only
            // the title is colored. For example, title "VIP" with name "tom" gives "VIPtom" with
            // characters 0 to 3 colored. The long-click listener returns true, which consumes long
            // presses on the name.
            if (null != user.honor) {
                honorUrl = user.honor.honor_image;
                SpannableString span = new SpannableString(user.honor.honor_title + user.username);
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464)), 0, user.honor.honor_title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.usrNameText.setText(span);
                holder.usrNameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        return true;
                    }
                });
            } else {
                holder.usrNameText.setText(user.username);
            }
            // honorUrl stays empty when the user has no honor.
            holder.headView.setImages(avatar, honorUrl, "", avatar_corner);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row opens BrowseUserInfoActivity with the row's uid, except on the
                    // viewer's own row, which is matched against LandaRioApplication.uid.
                    if (!user.uid.equals(LandaRioApplication.uid)) {
                        // 打开个人信息页面
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }

                }
            });
            // Both labels of buttonType1 map to operateType "block"; the label only chooses the
            // dialog text. If the label is neither, dialogMessage and operateType keep their
            // earlier values.
            holder.buttonType1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    targetUid = user.uid;
                    if (((TextView) view).getText().equals("拉黑")) {
                        dialogMessage = "您确定要拉黑 " + user.username + " 么?";
                        operateType = "block";
                    } else if (((TextView) view).getText().equals("解除")) {
                        dialogMessage = "您确定要解除 " + user.username + " 的拉黑状态?";
                        operateType = "block";
                    }
                    primaryButton = holder.buttonType1;
                    secondaryButton = holder.buttonType2;
                    currentButton = holder.buttonType1;
                    showConfirmDialog(dialogMessage);
                }
            });
            // Both labels of buttonType2 map to "promote". The three button fields assigned below
            // are read only when the confirmation runs executeOperate.
            holder.buttonType2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    targetUid = user.uid;
                    if (((TextView) view).getText().equals("撤职")) {
                        dialogMessage = "您确定要撤去 " + user.username + " 小地主的职务?";
                        operateType = "promote";
                    } else if (((TextView) view).getText().equals("任命")) {
                        dialogMessage = "您确定要任命 " + user.username + " 为小地主?";
                        operateType = "promote";
                    }
                    showConfirmDialog(dialogMessage);
                    secondaryButton = holder.buttonType2;
                    primaryButton = holder.buttonType1;
                    currentButton = holder.buttonType2;
                }
            });
            // Any other listType value leaves the visibility and labels of the buttons unchanged.
            if (listType.equals("search")) {
                updateButtonsByStatus(holder.buttonType1, holder.buttonType2, holder.textType, user.status);
            } else if (listType.equals("total")) {
                hideButtons(holder.buttonType1, holder.buttonType2, holder.textType);
            } else if (listType.equals("manager")) {
                showDemoteButton(holder.buttonType1, holder.buttonType2, holder.textType);
            } else if (listType.equals("block")) {
                showUnblockButton(holder.buttonType1, holder.buttonType2, holder.textType);
            }
            // Contribution and date are set only when they are present. The contribution number is
            // wrapped in a colored font tag and rendered through Html.fromHtml.
            if (null != user.contribution && !TextUtils.isEmpty(user.contribution.nums)) {
                holder.contributionText.setText(Html.fromHtml("贡献: <font color='#d26464'>" + user.contribution.nums));
            }
            if (!TextUtils.isEmpty(user.time)) {
                holder.dateText.setText(user.time);
            }

        }
    }

    /**
     * Posts mid, targetUid and operateType through MidierOperateTask and parses the reply as
     * BaseEntity. On success in the "search" list, it swaps the clicked label to its opposite and
     * resets the other button. For example, blocking turns "拉黑" into "解除" and sets the second
     * button to "任命", while appointing turns "任命" into "撤职" and sets the first button to "拉黑". In
     * the other lists it hides the clicked button. The button fields are read when the reply
     * arrives, not when the request is sent.
     */
    private void executeOperate() {
        MidierOperateTask task = new MidierOperateTask(appContext) {
            @Override
            protected String getGroup() {
                // Groups the task under the simple class name of SearchMidierUserFragment.
                return SearchMidierUserFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (null != currentButton) {
                    if (listType.equals("search")) {
                        if (currentButton.getText().equals("拉黑")) {
                            currentButton.setText("解除");
                            secondaryButton.setText("任命");
                        } else if (currentButton.getText().equals("任命")) {
                            currentButton.setText("撤职");
                            primaryButton.setText("拉黑");
                        } else if (currentButton.getText().equals("解除")) {
                            currentButton.setText("拉黑");
                            secondaryButton.setText("任命");
                        } else if (currentButton.getText().equals("撤职")) {
                            currentButton.setText("任命");
                            primaryButton.setText("拉黑");
                        }
                    } else {
                        currentButton.setVisibility(View.GONE);
                    }
                }
            }
        };
        task.mid = mid;
        task.touid = targetUid;
        task.type = operateType;
        task.excutePostRequest(BaseEntity.class);

    }

    /**
     * Shows a confirmation with an empty title. Only confirm triggers executeOperate; cancel does
     * nothing.
     */
    private void showConfirmDialog(String message) {
        CommonUtility.showConfirmDialog(appContext, "", message, new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                executeOperate();
            }
        }, null);
    }

    /**
     * status is parsed as a decimal integer, so a null or non-numeric status throws
     * NumberFormatException. Example: "2" gives (2+1)%5 = 3, STATUS_PROMOTABLE, which shows "拉黑"
     * and "撤职". "3" gives 4, which hides both buttons and shows "地主". "-1" and "4" both give 0.
     * Values below -1 give a negative remainder in Java, match no case, and leave the buttons
     * unchanged.
     */
    private void updateButtonsByStatus(TextView primaryButton, TextView secondaryButton, TextView textButton, String status) {
        // the server status is shifted by one so that 0 means "not in the circle"
        int statusMod = (Integer.parseInt(status) + 1) % 5;
        switch (statusMod) {
            case STATUS_BLOCKED:
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                textButton.setVisibility(View.GONE);
                primaryButton.setText("解除");
                secondaryButton.setText("任命");
                break;
            case STATUS_ADMIN:
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                textButton.setVisibility(View.GONE);
                primaryButton.setText("拉黑");
                secondaryButton.setText("任命");
                break;
            case STATUS_PROMOTABLE:
                primaryButton.setVisibility(View.VISIBLE);
                secondaryButton.setVisibility(View.VISIBLE);
                textButton.setVisibility(View.GONE);
                primaryButton.setText("拉黑");
                secondaryButton.setText("撤职");
                break;
            case STATUS_MANAGED:
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                textButton.setVisibility(View.VISIBLE);
                textButton.setText("地主");
                break;
            case 0:
                primaryButton.setVisibility(View.GONE);
                secondaryButton.setVisibility(View.GONE);
                textButton.setVisibility(View.VISIBLE);
                textButton.setText("此人不在圈子");
                break;
        }

    }

    /**
     * Used for the "total" list: all three controls are gone, so the row shows only the user.
     */
    private void hideButtons(TextView primaryButton, TextView secondaryButton, TextView textButton) {
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.GONE);
        textButton.setVisibility(View.GONE);

    }

    /**
     * Used for the "manager" list: only the dismiss button shows, and a successful dismissal hides
     * it in onSuccess.
     */
    private void showDemoteButton(TextView primaryButton, TextView secondaryButton, TextView textButton) {
        primaryButton.setVisibility(View.GONE);
        secondaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setText("撤职");
        textButton.setVisibility(View.GONE);

    }

    /**
     * Used for the "block" list: only the unblock button shows, and a successful unblock hides it
     * in onSuccess.
     */
    private void showUnblockButton(TextView primaryButton, TextView secondaryButton, TextView textButton) {
        primaryButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.GONE);
        primaryButton.setText("解除");
        textButton.setVisibility(View.GONE);

    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_view)
        HeadView headView;

        @Bind(R.id.usr_name_text)
        TextView usrNameText;

        @Bind(R.id.midier_manage_state_layout)
        LinearLayout manageStateLayout;

        @Bind(R.id.usr_contribution_text)
        TextView contributionText;

        /**
         * buttonType1 carries block and unblock, and buttonType2 carries appoint and dismiss.
         * textType shows a status label in place of both buttons.
         */
        @Bind(R.id.button_type1)
        TextView buttonType1;

        @Bind(R.id.button_type2)
        TextView buttonType2;

        @Bind(R.id.text_type)
        TextView textType;

        @Bind(R.id.date_text)
        TextView dateText;

        public ContentViewHolder(View view) {

            super(view);
            ButterKnife.bind(this, view);
        }


    }
}
