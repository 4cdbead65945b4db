/*
 * Builds the rows of a chat conversation list from a mixed list of instant-messaging messages and
 * a tip header. getItemViewType sorts each item into a class by message type, sender direction and
 * a custom attribute. getItemView then inflates or reuses a left-side or right-side layout for
 * that class and hands it to a bind method for text, image or appeal-card rows. The bind methods
 * share the same steps: decide whether to show a time label by comparing with the previous item,
 * adjust the top margin, flag failed sends, then fill in content and avatar. Taps and long presses
 * go to the optional ClickListener and ComeMsgOnLongClickListener set from outside, and the peer
 * ChatKitUser supplies the avatar and uid of incoming rows.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.AppealTopicBean;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.chat.modle.ImageMessage;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.utils.TextViewUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.widget.PopupInputDialog;
import com.landario.app.widget.RoundedImageView;
import com.landario.chatkitlibrary.controller.MessageHelper;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Map;
import com.landario.app.utils.WwmImageSpan;

/**
 * Each element of items must be either an AVIMTypedMessage of a supported type or a ChatHeadBean;
 * getItemViewType throws IllegalStateException for anything else, so a bad element fails as soon
 * as its row type is asked for.
 */
public class ChatListAdapter extends AdapterBase<Object> {

    /**
     * Returned by getViewTypeCount; the platform requires every value from getItemViewType to lie
     * between 0 and this count minus one, so the tip row's type 14 is the largest value this count
     * allows.
     */
    private int maxViewTypes = 15;

    private String draftText = "";

    /**
     * Optional receiver of fail-icon and image taps; each handler checks it for null at tap time,
     * so it can be set or replaced after rows are bound.
     */
    private ClickListener clickListener;

    /**
     * Peer of the conversation: incoming rows read its avatar and uid while binding and inside
     * their click handlers, so it must be set before any incoming row is shown.
     */
    private ChatKitUser chatKitUser;

    /**
     * Optional; it is read at long-press time, so while it is null a long press does nothing
     * except consume the event.
     */
    private ComeMsgOnLongClickListener comeMsgOnLongClickListener;

    private PopupInputDialog popupInputDialog;

    public ChatListAdapter(Context context) {
        super(context);
    }

    public ChatKitUser getChatKitUser() {
        return chatKitUser;
    }

    public void setChatKitUser(ChatKitUser chatKitUser) {
        this.chatKitUser = chatKitUser;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        // Stays null only if no case runs, which cannot happen because the default case throws.
        View viewInUsed = null;
        switch (getItemViewType(position)) {
            case MsgViewType.COME_AUDIO:
            case MsgViewType.COME_LOCATION:
            case MsgViewType.COME_TEXT: {
                MsgContentComeHolder holder;
                // A recycled view is reused only when its tag is this exact holder class; because
                // incoming and outgoing holders are separate subclasses, a left-side row is never
                // rebound as a right-side one, while audio, location and text rows share one
                // holder because they share a layout.
                if (null == convertView || !(convertView.getTag() instanceof MsgContentComeHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_left_text_layout, null);
                    holder = new MsgContentComeHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgContentComeHolder) viewInUsed.getTag();
                }
                // The true flag makes the bind method attach the peer's avatar, the profile click
                // and the long-press handler.
                bindContentHolder(holder, position, viewInUsed, true);
            }
            break;
            case MsgViewType.TO_AUDIO:
            case MsgViewType.TO_LOCATION:
            case MsgViewType.TO_TEXT: {
                MsgContentToHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof MsgContentToHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_right_text_layout, null);
                    holder = new MsgContentToHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgContentToHolder) viewInUsed.getTag();
                }
                bindContentHolder(holder, position, viewInUsed, false);
            }
            break;
            case MsgViewType.COME_IMAGE: {
                MsgImageComeHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof MsgImageComeHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_left_img_layout, null);
                    holder = new MsgImageComeHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgImageComeHolder) viewInUsed.getTag();
                }
                bindImageHolder(holder, position, viewInUsed, true);
                break;
            }
            case MsgViewType.TO_IMAGE: {
                MsgImageToHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof MsgImageToHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_right_img_layout, null);
                    holder = new MsgImageToHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgImageToHolder) viewInUsed.getTag();
                }
                bindImageHolder(holder, position, viewInUsed, false);
                break;
            }
            // Appeal rows use the image-and-text layouts, and the row view is not passed on
            // because bindAppealHolder attaches its listeners only to views inside the holder.
            case MsgViewType.COME_APPEAL: {
                MsgAppealComeHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof MsgAppealComeHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_left_img_text_layout, null);
                    holder = new MsgAppealComeHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgAppealComeHolder) viewInUsed.getTag();
                }
                bindAppealHolder(holder, position, true);
                break;
            }
            case MsgViewType.TO_APPEAL: {
                MsgAppealToHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof MsgAppealToHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_item_right_img_text_layout, null);
                    holder = new MsgAppealToHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (MsgAppealToHolder) viewInUsed.getTag();
                }
                bindAppealHolder(holder, position, false);
                break;
            }
            // Tip row; 14 has no MsgViewType constant and must match the value getItemViewType
            // returns for a ChatHeadBean.
            case 14: {
                ChatTipHolder holder;
                if (null == convertView || !(convertView.getTag() instanceof ChatTipHolder)) {
                    viewInUsed = View.inflate(context, R.layout.chat_tip_layout, null);
                    holder = new ChatTipHolder(viewInUsed);
                    viewInUsed.setTag(holder);
                } else {
                    viewInUsed = convertView;
                    holder = (ChatTipHolder) viewInUsed.getTag();
                }
                // The cast matches because type 14 is returned only for ChatHeadBean items.
                holder.bindTip((ChatHeadBean) items.get(position));
                break;
            }
            // Only the row types above are built; any other type value throws.
            default:
                throw new IllegalStateException();
        }
        return viewInUsed;
    }

    @Override
    public int getItemViewType(int position) {
        // A text message whose attrs map holds wwmtype 101 or 102 becomes an appeal card, and any
        // other text message becomes a plain text row. Image, audio and location messages each map
        // to their own pair of types. isIncomingMessage picks the incoming or outgoing member of
        // each pair.
        Object object = items.get(position);
        int type = -1;
        if (object instanceof AVIMTypedMessage) {
            AVIMTypedMessage message = (AVIMTypedMessage) object;
            boolean isIncome = isIncomingMessage(message);
            // Converts the raw integer message type to the enum; types not listed below fall to
            // the default case and leave type at -1.
            AVIMReservedMessageType messageType = AVIMReservedMessageType.getAVIMReservedMessageType(message.getMessageType());
            switch (messageType) {
                case TextMessageType:
                    Map<String, Object> attrs = ((AVIMTextMessage) message).getAttrs();
                    if (null != attrs && attrs.keySet().contains("wwmtype")) {
                        // The attribute has to be stored as an Integer for this cast; for example,
                        // wwmtype 101 from the peer gives COME_APPEAL (8), and wwmtype 5 from the
                        // current user gives TO_TEXT (1).
                        int wwmtype = (Integer) attrs.get("wwmtype");
                        if (wwmtype == 101
                                || wwmtype == 102) {
                            type = isIncome ? MsgViewType.COME_APPEAL : MsgViewType.TO_APPEAL;
                        } else {
                            type = isIncome ? MsgViewType.COME_TEXT : MsgViewType.TO_TEXT;
                        }
                    } else {
                        type = isIncome ? MsgViewType.COME_TEXT : MsgViewType.TO_TEXT;
                    }
                    break;
                case ImageMessageType:
                    type = isIncome ? MsgViewType.COME_IMAGE : MsgViewType.TO_IMAGE;
                    break;
                case AudioMessageType:
                    type = isIncome ? MsgViewType.COME_AUDIO : MsgViewType.TO_AUDIO;
                    break;
                case LocationMessageType:
                    type = isIncome ? MsgViewType.COME_LOCATION : MsgViewType.TO_LOCATION;
                    break;
                default:
                    break;
            }
        } else if (object instanceof ChatHeadBean) {
            type = 14;
        }
        // -1 means the item was neither a supported message nor a ChatHeadBean.
        if (type == -1) {
            throw new IllegalStateException();
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        return maxViewTypes;
    }

    /**
     * A message counts as incoming whenever MessageHelper does not report it as sent by the
     * current user.
     */
    boolean isIncomingMessage(AVIMTypedMessage message) {
        return !MessageHelper.isSentByMe(message);
    }

    /**
     * 绑定文本数据
     */
    private void bindContentHolder(final MsgContentHolder holder, final int position, final View convertView, final boolean isCome) {
        // The item is cast without a check; getItemView calls this only for types that
        // getItemViewType derived from a typed message.
        final AVIMTypedMessage message = (AVIMTypedMessage) items.get(position);
        holder.message = message;
        // An empty listener replaces any listener left on this recycled view and leaves the row
        // clickable with no action.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        long nextTime;
        long currentTime;
        // The time label shows when this message is more than 300000 ms (five minutes) newer than
        // the previous typed message. The first row, or a row after a tip header, is compared with
        // the current clock instead, so it shows its time only if the message is older than five
        // minutes. Example: previous at 10:00:00 and this one at 10:06:00 gives 360000 - 300000 >
        // 0, so the label shows; at 10:04:00 it stays hidden, and at exactly 10:05:00 it is also
        // hidden.
        if (position == 0) {
            nextTime = System.currentTimeMillis();
            currentTime = message.getTimestamp();
        } else {
            if (items.get(position - 1) instanceof AVIMTypedMessage) {
                currentTime = ((AVIMTypedMessage) items.get(position - 1)).getTimestamp();
                nextTime = message.getTimestamp();
            } else {
                nextTime = System.currentTimeMillis();
                currentTime = message.getTimestamp();
            }
        }
        boolean showTime = nextTime - 300000L > currentTime;

        setTimeView(holder.timeText, showTime, message.getTimestamp());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        // The bubble sits 15 dp below the top when the time label shows and 20 dp when it is
        // hidden; at density 3 that is 45 or 60 px.
        layoutParams.topMargin = showTime ? Math.round(LandaRioApplication.density * 15) : Math.round(LandaRioApplication.density * 20);
        holder.contentLayout.setLayoutParams(layoutParams);
        // Reset first because a recycled view may still show the icon from a failed message it
        // held before; only the Failed status turns it back on.
        holder.failImage.setVisibility(View.GONE);
        switch (message.getMessageStatus()) {
            case AVIMMessageStatusNone:
                break;
            case AVIMMessageStatusSending:
                break;
            case AVIMMessageStatusSent:
                break;
            case AVIMMessageStatusReceipt:
                break;
            case AVIMMessageStatusFailed:
                holder.failImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A tap on the fail icon hands this row's message to the ClickListener, if one is set.
        holder.failImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onFailButtonClick(message);
                }
            }
        });

        // Audio and location messages, which have no layout of their own, show in the text layouts
        // as the bracketed label the conversation list gives them, e.g. "[位置]" and the address.
        final String messageText = message instanceof AVIMTextMessage ? ((AVIMTextMessage) message).getText() : MessageHelper.getMessageSummary(message).toString();
        long time = message.getTimestamp();
        holder.timeText.setText(TimeUtils.formatMessageTime(time));
        // Emotion codes in the text become image spans of round(16 * density + 0.5) px, for
        // example 49 px at density 3, aligned with WwmImageSpan.ALIGN_CENTER.
        CharSequence spannableString = EmotionHelper.applyEmotionSpan(context, messageText, false, Math.round(16 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_CENTER);
        // TextViewUtils.setText declares UnsupportedEncodingException; if it is thrown, it is only
        // logged and the rest of the row still binds.
        try {
            TextViewUtils.setText(spannableString, holder.msgText);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Bubble text is capped at 60% of the screen width, for example 648 px on a 1080 px
        // screen, and requestLayout makes the reused view measure again with the new limit.
        int maxWidth = Math.round(LandaRioApplication.screenWidth * 0.6f);
        holder.msgText.setMaxWidth(maxWidth);
        convertView.requestLayout();

        if (isCome) {
            // Only incoming rows get the long-press handler; it passes the displayed text and the
            // peer's uid.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (comeMsgOnLongClickListener != null) {
                        comeMsgOnLongClickListener.comeMsgOnLongClick(convertView, messageText, chatKitUser.uid);
                    }
                    return true;
                }
            });

            // The default head is set when loading starts and again on failure, so a recycled row
            // never keeps the previous row's avatar while the new one loads or when it cannot
            // load.
            imageLoader.init(context).display(holder.headImage, chatKitUser.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.headImage.setImageResource(R.drawable.icon_default_head);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            holder.headImage.setImageResource(R.drawable.icon_default_head);
                        }
                    });

            // Tapping the peer's avatar opens the profile screen with the peer uid in the uid
            // extra.
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", chatKitUser.uid);
                    context.startActivity(intent);
                }
            });
        } else {
            // Outgoing rows show the current user's avatar from LandaRioApplication and get no
            // avatar click or long press; since they never reuse incoming views, no incoming
            // listener is carried over.
            imageLoader.init(context).display(holder.headImage, LandaRioApplication.userAvatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.headImage.setImageResource(R.drawable.icon_default_head);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {
                            holder.headImage.setImageResource(R.drawable.icon_default_head);
                        }
                    });
        }
    }

    /**
     * Binds an image row: the same time-label, margin and fail-icon steps as text rows, then it
     * sizes the picture box from the image dimensions, chooses a local file, a server thumbnail or
     * the full file URL, and wires taps and long presses.
     */
    private void bindImageHolder(final MsgImageHolder holder, final int position, final View convertView, final boolean isCome) {
        final AVIMTypedMessage message = (AVIMTypedMessage) items.get(position);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.failImage.setVisibility(View.GONE);
        holder.message = message;
        long nextTime;
        long currentTime;
        if (position == 0) {
            nextTime = System.currentTimeMillis();
            currentTime = message.getTimestamp();
        } else {
            if (items.get(position - 1) instanceof AVIMTypedMessage) {
                currentTime = ((AVIMTypedMessage) items.get(position - 1)).getTimestamp();
                nextTime = message.getTimestamp();
            } else {
                nextTime = System.currentTimeMillis();
                currentTime = message.getTimestamp();
            }
        }
        boolean showTime = nextTime - 300000L > currentTime;
        setTimeView(holder.timeText, showTime, message.getTimestamp());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        layoutParams.topMargin = showTime ? Math.round(LandaRioApplication.density * 15) : Math.round(LandaRioApplication.density * 20);
        holder.contentLayout.setLayoutParams(layoutParams);

        switch (message.getMessageStatus()) {
            case AVIMMessageStatusNone:
                break;
            case AVIMMessageStatusSending:
                break;
            case AVIMMessageStatusSent:
                break;
            case AVIMMessageStatusReceipt:
                break;
            case AVIMMessageStatusFailed:
                holder.failImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        holder.failImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onFailButtonClick(message);
                }
            }
        });

        // The cast matches because only image-type messages get the image view types.
        final AVIMImageMessage buddyAppealMessage = (AVIMImageMessage) message;
        String localPath = buddyAppealMessage.getLocalFilePath();

        int heightInString = buddyAppealMessage.getHeight();
        int widthInString = buddyAppealMessage.getWidth();

        // An ImageMessage supplies its own path, width and height, which replace the values read
        // from the AVIMImageMessage.
        if (buddyAppealMessage instanceof ImageMessage) {
            localPath = ((ImageMessage) buddyAppealMessage).getPath();
            heightInString = ((ImageMessage) buddyAppealMessage).getHeight();
            widthInString = ((ImageMessage) buddyAppealMessage).getWidth();
        }

        // The picture box keeps the image's aspect ratio and caps its longer side at maxImageSize.
        // Example with maxImageSize 446: 1200 x 800 becomes 446 x round(446 / 1200 * 800) = 446 x
        // 297, 600 x 900 becomes 297 x 446, and 200 x 100 stays 200 x 100. Square images take the
        // width branch, and sizes of 0 give a 0 x 0 box.
        ViewGroup.LayoutParams imgLayoutParams = holder.imageLayout.getLayoutParams();

        if (widthInString >= heightInString) {
            if (widthInString > maxImageSize) {
                imgLayoutParams.width = maxImageSize;
                imgLayoutParams.height = Math.round(imgLayoutParams.width * 1.0f / widthInString * heightInString);
            } else {
                imgLayoutParams.width = widthInString;
                imgLayoutParams.height = heightInString;
            }
        } else {
            if (heightInString > maxImageSize) {
                imgLayoutParams.height = maxImageSize;
                imgLayoutParams.width = Math.round(imgLayoutParams.height * 1.0f / heightInString * widthInString);
            } else {
                imgLayoutParams.width = widthInString;
                imgLayoutParams.height = heightInString;
            }
        }
        holder.imageLayout.setLayoutParams(imgLayoutParams);

        // A message with no id shows the progress layout and loads only from the local path; once
        // it has an id, the progress layout is hidden and the local file is used if it still
        // exists on disk.
        if (!TextUtils.isEmpty(buddyAppealMessage.getMessageId())) {
            holder.progressLayout.setVisibility(View.GONE);

            String imageUrl;
            if (TextUtils.isEmpty(localPath) || !new File(localPath).exists()) {
                String url = "";
                // With no local file, a server thumbnail sized to the box is requested through the
                // message's AVFile; when there is no AVFile or the thumbnail URL is empty, the
                // full file URL is used instead.
                if (null != buddyAppealMessage.getAVFile()) {
                    url = buddyAppealMessage.getAVFile().getThumbnailUrl(true, imgLayoutParams.width, imgLayoutParams.height);
                }
                imageUrl = TextUtils.isEmpty(url) ? buddyAppealMessage.getFileUrl() : url;
                imageLoader.init(context).display(holder.contentImage, imageUrl, ImageLoaderWrapper.DisplayOption.cardOption(),
                        new SimpleImageLoadingListener() {
                            // CENTER_CROP fills the box while loading; after the load, FIT_XY
                            // stretches the bitmap to the box, which already has the image's
                            // aspect ratio.
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                holder.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
            } else {
                imageUrl = "file://" + localPath;
                imageLoader.init(context).display(holder.contentImage, imageUrl, ImageLoaderWrapper.DisplayOption.cardOption(),
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);
                                holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                holder.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }
                        });
            }
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            imageLoader.init(context).display(holder.contentImage, "file://" + localPath, ImageLoaderWrapper.DisplayOption.cardOption(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);
                            holder.contentImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            holder.contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
        }
        // Tapping the picture of a failed message goes to onFailButtonClick, like the fail icon;
        // any other status goes to onImageViewClick with the image view. The status is read at tap
        // time, not at bind time.
        holder.contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    if (buddyAppealMessage.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                        clickListener.onFailButtonClick(buddyAppealMessage);
                    } else {
                        clickListener.onImageViewClick(buddyAppealMessage, holder.contentImage);
                    }
                }
            }
        });

        long time = message.getTimestamp();
        holder.timeText.setText(TimeUtils.formatMessageTime(time));
        if (isCome) {

            // Incoming image rows report long presses on both the picture and the whole row,
            // passing the image's file URL as the content.
            holder.contentImage.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (comeMsgOnLongClickListener != null) {
                        comeMsgOnLongClickListener.comeMsgOnLongClick(convertView, buddyAppealMessage.getFileUrl(), chatKitUser.uid);
                    }
                    return true;
                }
            });

            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (comeMsgOnLongClickListener != null) {
                        comeMsgOnLongClickListener.comeMsgOnLongClick(convertView, buddyAppealMessage.getFileUrl(), chatKitUser.uid);
                    }
                    return true;
                }
            });

            // Image rows load avatars without the placeholder listener that text rows use.
            imageLoader.init(context).display(holder.headImage, chatKitUser.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));

            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", chatKitUser.uid);
                    context.startActivity(intent);
                }
            });
        } else {
            imageLoader.init(context).display(holder.headImage, LandaRioApplication.userAvatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
        }
    }

    /**
     * Binds an appeal card: the shared time-label, margin and fail-icon steps, then
     * emotion-spanned text, a card 60% of the screen wide, and a link and image taken from the
     * message's wwmtype and data attributes.
     */
    private void bindAppealHolder(final MsgAppealHolder holder, final int position, boolean isCome) {
        final AVIMTypedMessage message = (AVIMTypedMessage) items.get(position);
        holder.message = message;
        holder.failImage.setVisibility(View.GONE);

        long nextTime;
        long currentTime;
        if (position == 0) {
            nextTime = System.currentTimeMillis();
            currentTime = message.getTimestamp();
        } else {
            if (items.get(position - 1) instanceof AVIMTypedMessage) {
                currentTime = ((AVIMTypedMessage) items.get(position - 1)).getTimestamp();
                nextTime = message.getTimestamp();
            } else {
                nextTime = System.currentTimeMillis();
                currentTime = message.getTimestamp();
            }
        }
        boolean showTime = nextTime - 300000L > currentTime;
        setTimeView(holder.timeText, showTime, message.getTimestamp());

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.contentLayout.getLayoutParams();
        layoutParams.topMargin = showTime ? Math.round(LandaRioApplication.density * 15) : Math.round(LandaRioApplication.density * 20);
        holder.contentLayout.setLayoutParams(layoutParams);

        switch (message.getMessageStatus()) {
            case AVIMMessageStatusNone:
                break;
            case AVIMMessageStatusSending:
                break;
            case AVIMMessageStatusSent:
                break;
            case AVIMMessageStatusReceipt:
                break;
            case AVIMMessageStatusFailed:
                holder.failImage.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        holder.failImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != clickListener) {
                    clickListener.onFailButtonClick(message);
                }
            }
        });

        // Appeal types are given only to text messages, so this cast matches what getItemViewType
        // decided.
        AVIMTextMessage buddyAppealMessage = (AVIMTextMessage) message;
        long time = message.getTimestamp();
        holder.timeText.setText(TimeUtils.formatMessageTime(time));
        CharSequence spannableString = EmotionHelper.applyEmotionSpan(context, buddyAppealMessage.getText(), false, Math.round(16 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_CENTER);
        holder.msgText.setText(spannableString);
        holder.failImage.setVisibility(View.GONE);
        // The card width is set to exactly 60% of the screen width, for example 648 px on 1080 px,
        // rather than capped as text bubbles are.
        ViewGroup.LayoutParams imageTextParams = holder.imageTextLayout.getLayoutParams();
        imageTextParams.width = Math.round(LandaRioApplication.screenWidth * 0.6f);
        holder.imageTextLayout.setLayoutParams(imageTextParams);
        if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
            holder.failImage.setVisibility(View.VISIBLE);
        }
        if (isCome) {
            imageLoader.init(context).display(holder.headImage, chatKitUser.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", chatKitUser.uid);
                    context.startActivity(intent);
                }
            });
        } else {
            imageLoader.init(context).display(holder.headImage, LandaRioApplication.userAvatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
        }

        Map<String, Object> attrs = buddyAppealMessage.getAttrs();
        if (null != attrs && attrs.keySet().contains("wwmtype")) {
            int wwmtype = (Integer) attrs.get("wwmtype");
            // The data attribute has to be a fastjson JSONObject; it is turned back into a JSON
            // string so Gson can map it onto AppealTopicBean.
            String dataString = ((JSONObject) attrs.get("data")).toString();
            // wwmtype 101 makes a card that shows imgurl and, when tapped, opens linkurl if it is
            // not empty. Any other value, which getItemViewType allows only for 102, clears both,
            // so a recycled card never keeps the previous row's link or picture.
            if (101 == wwmtype) {
                final AppealTopicBean bean = gson.fromJson(dataString, AppealTopicBean.class);
                holder.imageTextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(bean.linkurl)) {
                            TransferHelper.openLink(context, bean.linkurl);
                        }
                    }
                });
                // The scale type switches to CENTER_CROP only once the card image has loaded.
                imageLoader.init(context).display(holder.image, bean.imgurl, ImageLoaderWrapper.DisplayOption.cardOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            } else {
                holder.imageTextLayout.setOnClickListener(null);
                holder.image.setImageDrawable(null);
            }
        }
    }

    /**
     * Sets the optional long-press receiver used by incoming text and image rows.
     */
    public void setComeMsgOnLongClickListener(ComeMsgOnLongClickListener comeMsgOnLongClickListener) {
        this.comeMsgOnLongClickListener = comeMsgOnLongClickListener;
    }

    /**
     * Holder for the tip row built from a ChatHeadBean; the row's click listener is cleared when
     * the holder is created.
     */
    class ChatTipHolder {
        @Bind(R.id.chat_tip_name_text)
        TextView nameText;
        @Bind(R.id.chat_tip_content_text)
        TextView contentText;

        public ChatTipHolder(View itemView) {
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(null);
        }

        /**
         * The title is always the same string resource; only the content text comes from the
         * bean's tip.
         */
        public void bindTip(ChatHeadBean chatHeadBean) {
            nameText.setText(R.string.second_hand_risk_tip);
            contentText.setText(chatHeadBean.tip);
        }
    }

    /**
     * Holder for text, audio and location rows; ButterKnife fills these views and the inherited
     * failImage from the given row view.
     */
    class MsgContentHolder extends MessageHolder {
        public MsgContentHolder(View convertView) {
            super();
            ButterKnife.bind(this, convertView);
        }

        @Bind(R.id.chat_item_head_img)
        RoundedImageView headImage;
        @Bind(R.id.chat_item_time_text)
        TextView timeText;
        @Bind(R.id.chat_item_msg_content_layout)
        RelativeLayout contentLayout;
        @Bind(R.id.chat_item_msg_text)
        TextView msgText;
    }

    /**
     * Holder for image rows; progressLayout is made visible while the bound message has no id and
     * hidden once it has one.
     */
    public class MsgImageHolder extends MessageHolder {

        public MsgImageHolder(View convertView) {
            super();
            ButterKnife.bind(this, convertView);
        }

        @Bind(R.id.chat_item_head_img)
        RoundedImageView headImage;
        @Bind(R.id.chat_item_time_text)
        TextView timeText;
        @Bind(R.id.chat_item_msg_content_layout)
        RelativeLayout contentLayout;
        @Bind(R.id.chat_item_img_layout)
        RelativeLayout imageLayout;
        @Bind(R.id.chat_item_content_img)
        ImageView contentImage;
        @Bind(R.id.chat_item_progress_layout)
        public RelativeLayout progressLayout;
        @Bind(R.id.chat_item_content_cover_img)
        ImageView coverImage;
    }

    /**
     * Holder for appeal cards; the row's own click listener is cleared once at creation, and taps
     * are wired on each bind to the card layout and, for incoming rows, the avatar.
     */
    class MsgAppealHolder extends MessageHolder {
        public MsgAppealHolder(View convertView) {
            super();
            ButterKnife.bind(this, convertView);
            convertView.setOnClickListener(null);
        }

        @Bind(R.id.chat_item_head_img)
        RoundedImageView headImage;
        @Bind(R.id.chat_item_time_text)
        TextView timeText;
        @Bind(R.id.chat_item_msg_content_layout)
        RelativeLayout contentLayout;
        @Bind(R.id.chat_item_msg_text)
        TextView msgText;
        @Bind(R.id.chat_item_img)
        ImageView image;
        @Bind(R.id.chat_item_img_text_layout)
        LinearLayout imageTextLayout;
    }

    /**
     * The Come and To subclasses add nothing but a distinct class, which the instanceof checks in
     * getItemView use to stop left and right layouts from being swapped on reuse.
     */
    class MsgContentComeHolder extends MsgContentHolder {
        public MsgContentComeHolder(View convertView) {
            super(convertView);
        }
    }

    class MsgContentToHolder extends MsgContentHolder {
        public MsgContentToHolder(View convertView) {
            super(convertView);
        }
    }

    class MsgImageComeHolder extends MsgImageHolder {
        public MsgImageComeHolder(View convertView) {
            super(convertView);
        }
    }

    class MsgImageToHolder extends MsgImageHolder {
        public MsgImageToHolder(View convertView) {
            super(convertView);
        }
    }

    class MsgAppealComeHolder extends MsgAppealHolder {
        public MsgAppealComeHolder(View convertView) {
            super(convertView);
        }
    }

    class MsgAppealToHolder extends MsgAppealHolder {
        public MsgAppealToHolder(View convertView) {
            super(convertView);
        }
    }

    /**
     * Base of the message holders: message records the item last bound to the row, and failImage
     * is the send-failure icon that each bind method shows only for a Failed status.
     */
    public class MessageHolder {
        public AVIMTypedMessage message;

        @Bind(R.id.chat_item_msg_fail_img)
        public ImageView failImage;
    }

    /**
     * Set through setClickListener: onFailButtonClick comes from a tap on the fail icon or on a
     * failed image, and onImageViewClick from a tap on any other image.
     */
    public interface ClickListener {
        void onFailButtonClick(AVIMTypedMessage message);

        void onImageViewClick(AVIMImageMessage message, View contentImage);
    }

    /**
     * Both the text and the visibility are set on every bind, so a recycled label never keeps an
     * old time or an old visibility.
     */
    private void setTimeView(TextView timeView, boolean showTime, long millisLong) {
        timeView.setText(TimeUtils.formatMessageTime(millisLong));
        timeView.setVisibility(showTime ? View.VISIBLE : View.GONE);
    }

    /**
     * Row types 0 to 9; the tip row uses 14, and all of them stay below the count of 15 from
     * getViewTypeCount.
     */
    public interface MsgViewType {
        int COME_TEXT = 0;
        int TO_TEXT = 1;
        int COME_IMAGE = 2;
        int TO_IMAGE = 3;
        int COME_AUDIO = 4;
        int TO_AUDIO = 5;
        int COME_LOCATION = 6;
        int TO_LOCATION = 7;
        int COME_APPEAL = 8;
        int TO_APPEAL = 9;
    }

    /**
     * Longest side allowed for an image box, computed once per adapter from the screen width, for
     * example round(1080 * 0.41333334) = 446 px.
     */
    private int maxImageSize = Math.round(LandaRioApplication.screenWidth * 0.41333333333333333333333333333333f);

    /**
     * Parses the appeal data string into AppealTopicBean in bindAppealHolder.
     */
    private Gson gson = new Gson();

    /**
     * content is the text of a text row or the file URL of an image row; uid is the peer's uid
     * from chatKitUser.
     */
    public interface ComeMsgOnLongClickListener {
        void comeMsgOnLongClick(View v, String content, String uid);
    }
}
