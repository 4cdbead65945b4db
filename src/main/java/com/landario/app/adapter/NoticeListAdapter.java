/*
 * Shows a list of NoticeBean notices as swipeable rows. Each row has a delete button revealed by
 * swiping, a check image for edit mode, and an action area whose content depends on the notice
 * type. Data changes come through setItems, addItems and removeItem, each of which calls
 * notifyDataSetChanged. newView inflates a row and stores a ViewHolder in its tag. fillValues
 * reads that holder back, configures the SwipeLayout from the editMode and swipeEnabled flags, and
 * calls bindViewHolder to wire views and click handlers to the bean at that position. A single
 * appeal dialog and one set of appeal ids are shared by all rows, so the most recently clicked
 * appeal button decides what is sent.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.NoticeActivity;
import com.landario.app.bean.NoticeBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.task.ReportAppealImpTask;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.landario.app.ui.swipe.adapters.BaseSwipeAdapter;
import com.landario.app.utils.ViewHelper;
import com.landario.app.widget.PopupInputDialog;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseSwipeAdapter {

    /**
     * The list object is never replaced, only cleared and refilled, which is what lets the
     * mutators lock on it.
     */
    private ArrayList<NoticeBean> items = new ArrayList<NoticeBean>();

    /**
     * When true, each row shows its check image and swiping is turned off in fillValues.
     */
    private boolean editMode;
    /**
     * A second switch that starts true. When false it disables swiping whatever editMode is.
     */
    private boolean swipeEnabled = true;

    private Context context;
    private ItemSelectClickListener itemSelectListener;
    private IMChatClickListener imChatListener;
    private OnItemDeleteClickListener deleteListener;

    private PopupInputDialog appealDialog;

    /**
     * One shared final instance, so fillValues can remove and re-add it on recycled rows without
     * the listener piling up. Its onOpen does nothing.
     */
    private final SimpleSwipeListener rowSwipeListener = new SimpleSwipeListener() {
        @Override
        public void onOpen(SwipeLayout layout) {

        }
    };

    // Ids of the notice whose appeal dialog was opened last
    private String appealCid;
    /**
     * These are filled from the query of the clicked appeal link and read only when the reason is
     * confirmed. A non-empty cid is sent on its own; otherwise tid and rid are sent.
     */
    private String appealRid;
    private String appealTid;

    /**
     * Receives the check image and the row position. The adapter never changes bean.isSelect
     * itself; the listener must do that and refresh the list.
     */
    public interface ItemSelectClickListener {
        public void onItemSelect(View view, int pos);
    }

    public interface IMChatClickListener {
        public void onChatClick(View view, NoticeBean bean);
    }

    /**
     * Receives the row's SwipeLayout and delete button. The button's tag holds the row's
     * NoticeBean.
     */
    public interface OnItemDeleteClickListener {
        public void onItemDelete(View view, Button btn);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it skip both the lock and
     * notifyDataSetChanged.
     */
    public ArrayList<NoticeBean> getItems() {
        return items;
    }

    /**
     * Kept in the row's tag by newView, so a recycled row reaches its child views without repeated
     * lookups.
     */
    class ViewHolder {
        View itemView;

        @Bind(R.id.swipe)
        SwipeLayout swipeLayout;
        @Bind(R.id.delete)
        Button deleteButton;
        @Bind(R.id.notice_item_check_img)
        ImageView checkImage;
        @Bind(R.id.notice_item_head_image_view)
        RoundedImageView headImage;
        @Bind(R.id.notice_item_private_chat_layout)
        LinearLayout chatLayout;
        @Bind(R.id.notice_item_chat_text)
        TextView chatText;
        @Bind(R.id.notice_content_layout)
        RelativeLayout contentLayout;
        @Bind(R.id.notice_item_usr_name_text)
        TextView nameText;
        @Bind(R.id.notice_item_content_text)
        TextView contentText;
        @Bind(R.id.notice_item_time_text)
        TextView timeText;
        @Bind(R.id.notice_item_image)
        ImageView contentImage;
        @Bind(R.id.notice_item_topic_text)
        TextView topicText;
        @Bind(R.id.notice_item_huifang_text)
        TextView huifangText;

        public ViewHolder(View view) {
            itemView = view;
            // Fills every @Bind field below, and throws if the inflated layout lacks any of their
            // ids.
            ButterKnife.bind(this, view);
        }
    }

    public NoticeListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Listeners and visibilities are set again on every call because rows are recycled and would
     * otherwise keep the previous bean's state. A null bean returns before anything is set, so
     * that row keeps whatever it last showed.
     */
    private void bindViewHolder(ViewHolder holder, int position) {
        final NoticeBean bean = items.get(position);
        if (bean == null) {
            return;
        }

        // Tagging the button with the bean lets the delete listener work out which notice the
        // button belongs to.
        holder.deleteButton.setTag(bean);
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onItemDelete(holder.swipeLayout, holder.deleteButton);
                }
            }
        });

        holder.checkImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        imageLoader.init(context).display(holder.headImage, bean.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setCircleCrop(true));
        // Types 1 to 4 open the sender's profile, except when the sender is the current user.
        // Every other type opens bean.url through TransferHelper.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.type == 1 || bean.type == 2 || bean.type == 3 || bean.type == 4) {
                    if (!LandaRioApplication.uid.equals(bean.uid)) {
                        Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", bean.uid);
                        context.startActivity(intent);
                    }
                } else {
                    TransferHelper.openLink(context, bean.url);
                }
            }
        });

        holder.nameText.setText(bean.username);
        holder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LandaRioApplication.uid.equals(bean.uid)) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", bean.uid);
                    context.startActivity(intent);
                }
            }
        });

        // This profile handler is replaced further down when bean.url is non-empty, so in that
        // case a tap on the image opens the link instead.
        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LandaRioApplication.uid.equals(bean.uid)) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", bean.uid);
                    context.startActivity(intent);
                }
            }
        });

        holder.contentImage.setVisibility(TextUtils.isEmpty(bean.pic) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.pic)) {
            imageLoader.init(context).display(holder.contentImage, bean.pic, ImageLoaderWrapper.DisplayOption.imageOption());
        }

        holder.checkImage.setSelected(bean.isSelect);
        // This converts 10 dp to pixels. At density 2.0 the space is 20 px, so the check image
        // also reacts to taps up to 20 px beyond each edge.
        int space = Math.round(10 * LandaRioApplication.density);
        ViewHelper.expandTouchArea(holder.checkImage, space, space, space, space);
        holder.checkImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemSelectListener != null) {
                    // The position is the one captured when the row was bound.
                    itemSelectListener.onItemSelect(holder.checkImage, position);
                }
            }
        });

        // Types 5 to 8 show the private chat button (hidden for type 8) unless the notice brings its own button
        if (bean.type == 5 || bean.type == 6 || bean.type == 7 || bean.type == 8) {
            // This clears the praise icon that a recycled row may carry from a notice of another
            // type.
            holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.chatLayout.setVisibility(bean.type == 8 ? View.GONE : View.VISIBLE);
            holder.chatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imChatListener != null) {
                        imChatListener.onChatClick(holder.chatLayout, bean);
                    }
                }
            });
            // The default label is written first, and an own button below can override it. In that
            // case bindActionButton also replaces the chat listener set just above.
            holder.chatText.setText("私聊");
            // An own button makes the layout visible even for type 8, which otherwise hides it.
            if (!TextUtils.isEmpty(bean.btn_text) && !TextUtils.isEmpty(bean.btn_url)) {
                holder.chatLayout.setVisibility(View.VISIBLE);
                holder.chatText.setText(bean.btn_text);
                bindActionButton(holder.chatLayout, bean.btn_url, bean.btn_text);
            }
        } else {
            // By operator precedence this reads as "content is thumbup, or content is empty".
            // Content "thumbup" or "" gets the praise icon; any other text gets no icon.
            if (!TextUtils.isEmpty(bean.content) && "thumbup".equals(bean.content) || TextUtils.isEmpty(bean.content)) {
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_topic_praise_normal, 0, 0, 0);
            } else {
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }

            if (!TextUtils.isEmpty(bean.btn_text) && !TextUtils.isEmpty(bean.btn_url)) {
                holder.chatLayout.setVisibility(View.VISIBLE);
                holder.chatText.setText(bean.btn_text);
                bindActionButton(holder.chatLayout, bean.btn_url, bean.btn_text);
            } else {
                holder.chatLayout.setVisibility(View.GONE);
            }
        }


        // The reply label appears only for types 1 to 4, the same types whose row tap opens a
        // profile.
        if (bean.type == 1 || bean.type == 2 || bean.type == 3 || bean.type == 4) {
            holder.huifangText.setVisibility(View.VISIBLE);
        } else {
            holder.huifangText.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.url)) {
            holder.contentImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, bean.url);
                }
            });
        }

        // Type 8 shows its whole content; every other type is cut to two lines.
        if (bean.type == 8) {
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
        } else {
            holder.contentText.setMaxLines(2);
        }

        // The topic line appears only when there is no picture and textline is non-empty, so the
        // picture and the topic line never show together.
        if (TextUtils.isEmpty(bean.pic) && !TextUtils.isEmpty(bean.textline)) {
            holder.topicText.setVisibility(View.VISIBLE);
            holder.topicText.setText(bean.textline);
        } else {
            holder.topicText.setVisibility(View.GONE);
        }

        // For "thumbup" the text is cleared and the praise icon set above stands for it alone.
        if ("thumbup".equals(bean.content)) {
            holder.contentText.setText("");
        } else {
            // Emoticons are sized at 16 dp plus 0.5, then rounded. At density 3.0 that gives 48.5,
            // which rounds to 49 px.
            holder.contentText.setText(EmotionHelper.buildEmotionText(context, bean.content, false, Math.round(16 * LandaRioApplication.density + 0.5F)));
        }
        holder.timeText.setText(bean.time);
    }

    // Appeal links open an input dialog for the reason; other links go through TransferHelper
    private void bindActionButton(View view, final String url, final String desc) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url.startsWith("landario://appeal")) {
                    Uri uri = Uri.parse(url);
                    // Each click overwrites all three ids. A parameter missing from the link
                    // yields null.
                    appealCid = uri.getQueryParameter("cid");
                    appealRid = uri.getQueryParameter("rid");
                    appealTid = uri.getQueryParameter("tid");

                    // The dialog is built on the first appeal click and reused afterwards. Its
                    // confirm handler reads the appeal fields when pressed, not when built, so
                    // later clicks' ids still apply.
                    if (appealDialog == null) {
                        appealDialog = PopupInputDialog.showInputDialog(context, desc,
                                "申诉理由...", context.getString(R.string.cancle), context.getString(R.string.confirm),
                                new PopupInputDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCancelClick(View view) {

                                    }

                                    @Override
                                    public void onConfirmClick(View view, String input) {
                                        // An empty reason only shows a toast; no request is sent.
                                        if (TextUtils.isEmpty(input)) {
                                            ToastUtil.showToast("请输入您的申诉理由！");
                                        } else {
                                            ReportAppealImpTask task = new ReportAppealImpTask(context) {
                                                @Override
                                                protected void onSuccess(BaseEntity data) {
                                                    // The dialog is dismissed only when the request
                                                    // reports success with non-null data.
                                                    if (data != null && appealDialog != null) {
                                                        appealDialog.dismiss();
                                                    }
                                                }

                                                @Override
                                                protected String getGroup() {
                                                    return ChatListAdapter.class.getSimpleName();
                                                }
                                            };

                                            // Example: a link with tid and rid but no cid sends
                                            // both tid and rid; once cid is present, only cid is
                                            // sent.
                                            if (TextUtils.isEmpty(appealCid)) {
                                                task.tid = appealTid;
                                                task.rid = appealRid;
                                            } else {
                                                task.cid = appealCid;
                                            }

                                            task.reason = input;
                                            task.excutePostRequest(BaseEntity.class);
                                        }
                                    }
                                }, new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {

                                    }
                                });
                    } else {
                        // Reusing the dialog means restoring its title for this button, clearing
                        // the reason typed last time, and restoring the hint.
                        appealDialog.show();
                        appealDialog.setTitleText(desc);
                        appealDialog.setInputText("");
                        appealDialog.setHint("申诉理由...");
                    }
                } else {
                    TransferHelper.openLink(context, url);
                }
            }
        });
    }

    /**
     * A null list leaves the current items untouched and triggers no refresh. Reserving capacity
     * first lets addAll copy without repeated growth.
     */
    public void setItems(List<NoticeBean> list) {
        synchronized (items) {
            if (list != null) {
                items.clear();
                items.ensureCapacity(list.size());
                items.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Appends after the existing items. As with setItems, a null list does nothing.
     */
    public void addItems(List<NoticeBean> list) {
        synchronized (items) {
            if (list != null) {
                items.ensureCapacity(items.size() + list.size());
                items.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Positions outside 0 to getCount()-1 are ignored without error.
     */
    public void removeItem(int position) {
        synchronized (items) {
            if (position >= 0 && position < getCount()) {
                items.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Refreshing every row makes check images and swipe state follow the new mode.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
        notifyDataSetChanged();
    }


    @Override
    public int getSwipeViewId(int position) {
        return R.id.swipe;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        // Because no parent is passed, the root's layout_* attributes from the XML are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.notice_item_layout, null);
        view.setTag(new ViewHolder(view));
        return view;
    }

    @Override
    public void fillValues(int position, View convertView) {
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // These settings are reapplied on every fill so recycled rows always behave the same.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        holder.swipeLayout.setClickToClose(true);
        holder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);
        holder.swipeLayout.setDragDistance(90);

        // When the context is a NoticeActivity, it is registered as a swipe listener. Removing it
        // before adding keeps exactly one registration per recycled row.
        if (NoticeActivity.class.isInstance(context)) {
            holder.swipeLayout.removeSwipeListener((NoticeActivity) context);
            holder.swipeLayout.addSwipeListener((NoticeActivity) context);
        }

        holder.swipeLayout.removeSwipeListener(rowSwipeListener);
        holder.swipeLayout.addSwipeListener(rowSwipeListener);

        // Combined with the check below, swiping stays on only when editMode is false and
        // swipeEnabled is true.
        holder.swipeLayout.setSwipeEnabled(!editMode);

        if (!swipeEnabled) {
            holder.swipeLayout.setSwipeEnabled(false);
        }

        bindViewHolder(holder, position);
    }

    /**
     * The new setting takes effect when the refreshed rows pass through fillValues.
     */
    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setItemSelectListener(ItemSelectClickListener listener) {
        itemSelectListener = listener;
    }

    public boolean getEditMode() {
        return editMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike removeItem, an invalid position here throws the ArrayList index exception.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift for every row after a removed item.
        return position;
    }

    public IMChatClickListener getImChatListener() {
        return imChatListener;
    }

    public void setImChatListener(IMChatClickListener imChatListener) {
        this.imChatListener = imChatListener;
    }

    public OnItemDeleteClickListener getDeleteListener() {
        return deleteListener;
    }

    public void setDeleteListener(OnItemDeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
