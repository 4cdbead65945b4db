/*
 * Manages one shared chat client session for the IM SDK. The single instance, made lazily by
 * newInstance, installs a global connection handler and a KeepAliveSignatureFactory. The handler
 * posts an AVIMClientConnectionChangedEvent on EventBus when the link pauses or resumes.
 * openAVIMClientWithId records the user id and opens the client, setting isCreateConversation from
 * the result, and closeAVIMClientWithCallBack closes it and clears that id and flag. All state
 * sits in public static fields: ChatManager reads avimClient and isCreateConversation directly,
 * and isInitAVIMClient compares them to decide whether a user must be reopened.
 */
package com.landario.app.chat.controller;

import android.os.Build;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.landario.app.chat.control.KeepAliveSignatureFactory;
import com.landario.app.chat.event.AVIMClientConnectionChangedEvent;
import com.landario.app.utils.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 管理 AVIMClient 的登录、下线及连接状态
 * 
 */
public class AVIMClientHelper {
	public static String selfId = "";
	/**
	 * Null until openAVIMClientWithId runs. Close does not reset it, so getQuery still returns a
	 * query afterwards.
	 */
	public static AVIMClient avimClient = null; //若要保持链接，则每次需要该client，不关闭
	/**
	 * Volatile so the double-checked locking in newInstance never hands another thread a
	 * half-built instance.
	 */
	public static volatile AVIMClientHelper avimClientHelper;
	/**
	 * True only after the last open succeeded; it is cleared on close.
	 */
	public static boolean isCreateConversation = false;

	public static AVIMClientHelper newInstance() {
		if (null == avimClientHelper) {
			synchronized (AVIMClientHelper.class) {
				if (null == avimClientHelper) {
					avimClientHelper = new AVIMClientHelper();
				}
			}
		}
		return avimClientHelper;
	}

	private AVIMClientHelper() {
		initAVIMClientHelper();
	}

	// 设置 AVIMClient 的连接事件回调和签名工厂
	private void initAVIMClientHelper() {
		// 连接暂停或恢复时通知连接状态变化
		//---------------------------------------------------
		AVIMClient.setClientEventHandler(new AVIMClientEventHandler() {
			/**
			 * 链接暂停，一般发生于网络断开
			 */
			@Override
			public void onConnectionPaused(AVIMClient avimClient) {
				operateConnectionChange(false);
			}
			@Override
			public void onConnectionResume(AVIMClient avimClient) {
				operateConnectionChange(true);
			}
			@Override
			public void onClientOffline(AVIMClient client, int code) {

			}
		});
		//---------------------------------------------------
		// 签名代码：客户端连接服务端时用于校验身份
		//---------------------------------------------------
		AVIMClient.setSignatureFactory(new KeepAliveSignatureFactory());
	}

	private void operateConnectionChange(boolean isConnect){
		AVIMClientConnectionChangedEvent event = new AVIMClientConnectionChangedEvent();
		event.isConnect = isConnect;
		EventBus.getDefault().post(event);
	}

	private AVIMClient getAVIMClientInstance(String Id) {
		return AVIMClient.getInstance(Id);
	}

	// 将一个 id 通过 AVIMClient 链接上聊天服务
	public void openAVIMClientWithId(final String selfId,final AVIMClientCallback callBack) {
		// An empty id returns at once without calling callBack.
		if(TextUtils.isEmpty(selfId))return;
		AVIMClientHelper.selfId = selfId;
		avimClient = getAVIMClientInstance(AVIMClientHelper.selfId);
		if (avimClient != null) {
			avimClient.open(new AVIMClientCallback() {
				@Override
				public void done(AVIMClient client, AVIMException e) {
					if (e != null) {
						Logger.logInfo("openAVIMClientWithId ---------------  登录失败");
						Logger.logInfo("exception message ----- " + e.getMessage());
					} else {
						Logger.logInfo("openAVIMClientWithId ---------------  登录成功");
					}
					// Set before callBack runs, so the callback already sees the new state.
					isCreateConversation = (e==null)?true:false;
					if(callBack != null){
						callBack.done(client, e);
					}
				}
			});
		}
	}

	// 将一个 id 的 AVIMClient 下线
	public void closeAVIMClientWithCallBack(final AVIMClientCallback callback) {
		if (null == avimClient) {
			if (null != callback) {
				// When no client was ever opened, the caller gets an exception instead of a close.
				callback.done(null, new AVIMException(999, "AVIMClient is null"));
			}
			return;
		}
		avimClient.close(new AVIMClientCallback() {

			@Override
			public void done(AVIMClient client, AVIMException e) {
				// Cleared whether or not the close failed.
				selfId = "";
				isCreateConversation = false;
				if (null != callback) {
					callback.done(null, e);
				}
			}
		});
	}

	// 返回 AVIMConversationQuery，AVIMClient 未初始化时返回 null
	public AVIMConversationQuery getQuery() {
		if (avimClient != null) {
			return avimClient.getQuery();
		}
		return null;
	}
	/**
	 * 判断是否需要重新初始化
	 * @param selfId
	 * @return
	 */
	public static boolean isInitAVIMClient(String selfId){
		// Example: with stored id "42" and a successful open, this gives false for "42" but true
		// for "7".
		return (TextUtils.isEmpty(AVIMClientHelper.selfId) || avimClient == null
				|| !AVIMClientHelper.selfId.equals(selfId) || !isCreateConversation);
	}

	public static boolean isSupportChat() {
		int version = Build.VERSION.SDK_INT;
		return version >= Build.VERSION_CODES.JELLY_BEAN;
	}
}
