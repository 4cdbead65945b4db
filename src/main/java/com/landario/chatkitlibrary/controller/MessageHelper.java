package com.landario.chatkitlibrary.controller;

import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.R;
import com.landario.chatkitlibrary.utils.PathUtils;

public class MessageHelper {


  /**
   * 消息默认保存的文件路径
   */
  public static String getMessageFilePath(AVIMTypedMessage message) {
    return PathUtils.getFilePath(ChatKit.appContext, message.getMessageId());
  }

  final static public String ADDRESS = "address";


  /**
   * Returns false for a null message or a null uid. The current user itself must not be null,
   * because its uid is read before either check.
   */
  public static boolean isSentByMe(AVIMTypedMessage message) {
    final String uid = ChatKit.getInstance().getChatKitManager().getCurrentUser().uid;
    return  null != message && null!=uid && uid.equals(message.getFrom());
  }

  /**
   * For example, "abc" becomes "[abc]".
   */
  static String wrapInBrackets(String text) {
    return String.format("[%s]", text);
  }

  /**
   * lastMessage must not be null. Text messages show their own text, and every other type shows a
   * bracketed label from resources.
   */
  public static CharSequence getMessageSummary(AVIMTypedMessage lastMessage) {
    String summaryText = "";
    AVIMReservedMessageType reservedType =
      AVIMReservedMessageType.getAVIMReservedMessageType(lastMessage.getMessageType());

    switch (reservedType) {
      case TextMessageType:
        AVIMTextMessage textMessage = (AVIMTextMessage) lastMessage;
        summaryText = textMessage.getText();
        break;
      case ImageMessageType:
        summaryText = wrapInBrackets(ChatKit.appContext.getString(R.string.chat_message_image));
        break;
      case LocationMessageType:
        AVIMLocationMessage locationMessage = (AVIMLocationMessage) lastMessage;
        String address = locationMessage.getText();
        if (address == null) {
          address = "";
        }
        // The address goes after the label, so label "X" and address "A" give "[X]A". A null
        // address adds nothing.
        summaryText =wrapInBrackets(ChatKit.appContext.getString(R.string.chat_message_location))+ address;
        break;
      case AudioMessageType:
        summaryText = wrapInBrackets(ChatKit.appContext.getString(R.string.chat_message_audio));
        break;
      default:
        summaryText = wrapInBrackets(ChatKit.appContext.getString(R.string.chat_message_unsupported));
        break;
    }
    return summaryText;
  }

}
