/*
 * Base class for API calls made through Volley. excuteRequest shows a loading dialog, builds body
 * parameters through request() and a query string from token, client, version and requestGet()
 * additions, then wraps them in a GsonRequest and queues it under getGroup(). The response
 * listener hides the dialog. It passes parsed data to onSuccess only while an Activity context is
 * alive, and then shows any popup or toast message the server sent. Failures become a code/msg
 * JSONObject for onError. Subclasses supply the URL, group and success handling, and set their own
 * fields before calling an excute method.
 */
package com.landario.library.base.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.landario.library.R;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.GsonRequest;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public abstract class BaseTask<T extends BaseEntity> {
	private static final String TAG = BaseTask.class.getSimpleName();
	protected Context mContext;
	private boolean isShowLoading = true;
	private boolean isCache = false;
	/**
	 * Replaced on every excuteRequest call; resCode queues whichever request was built last.
	 */
	protected GsonRequest<T> gsonRequest;
	/**
	 * When this is null, excuteRequest falls back to a 15 second timeout with no retries.
	 */
	private RetryPolicy mRetryPolicy;
	public static final int SUPPORT_DEFAULT_TOAST = 0;// 支持默认的Toast弹窗
	public static final int SUPPORT_ERROR_TOAST = 1;// 支持自定义的Toast弹窗
	/** 是否需要弹出默认的信息提示 **/
	private int supportToastState = SUPPORT_DEFAULT_TOAST;

	public int getSupportToastState() {
		return supportToastState;
	}

	public void setSupportToastState(int supportToastState) {
		this.supportToastState = supportToastState;
	}

	/** 是否显示加载动画 **/
	public boolean isShowLoading() {
		return isShowLoading;
	}

	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	/** 是否使用缓存 **/
	public boolean shouldCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	public BaseTask(Context context) {
		mContext = context;
	}

	/** 前置操作 **/
	private void onPreExecute() {
		// Only a BaseActivity context can show the dialog. dissmissDialog applies the same two
		// checks before hiding it.
		if (mContext != null && isShowLoading()) {
			if (BaseActivity.class.isInstance(mContext)) {
				((BaseActivity) mContext).showLoadingDialog();
			}
		}
	}

	/** 返回请求所属的分组 **/
	protected abstract String getGroup();

	/** 添加消息流程统计字段 **/
	protected void request(Map<String, String> keys) {
		// Fills the parameter map passed to GsonRequest. Overrides call super first, then add
		// their own non-empty fields.
		if (mContext instanceof BaseActivity) {
			String poi = ((BaseActivity) mContext).poi;
			if (!TextUtils.isEmpty(poi)) {
				keys.put("poi", poi);
			}
		}
	}

	/** 添加消息流程统计字段 **/
	protected Map<String, String> requestGet(Map<String, String> keys) {
		// Adds to the map that is joined into the URL. Overrides return super's result so their
		// values reach the query string.
		if (mContext instanceof BaseActivity) {
			String poi = ((BaseActivity) mContext).poi;
			if (!TextUtils.isEmpty(poi)) {
				keys.put("poi", poi);
			}
		}
		return keys;
	}

	/**
	 * 每次请求访问的基本参数
	 */
	private Map<String, String> packageGetParam() {
		// A new map is built for each call, so values added by requestGet do not carry into later
		// requests.
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", BaseApplication.token);
		map.put("client", "android");
		map.put("version", BaseApplication.versionName);
		return map;
	}

	/**
	 * Get请求
	 */
	public void excuteGetRequest(Class<T> clazz) {
		excuteGetRequest(clazz, new Gson());
	}

	public void excuteGetRequest(Class<T> clazz, Gson gson) {
		excuteRequest(Method.GET, clazz, gson);
	}

	public void excutePostRequest(Class<T> clazz) {
		excutePostRequest(clazz, new Gson());
	}

	/**
	 *  将Map参数串起来
	 */
	private String operateGetParams(Map<String, String> map) {
		// Example: {token=abc, client=android} gives "token=abc&client=android&", in HashMap order
		// and with a trailing "&". Values are not URL-encoded here, and a null value becomes the
		// text "null".
		String url = "";
		for (String key : map.keySet()) {
			String value = map.get(key);
			url += key + "=" + value + "&";
		}
		return url;
	}

	/**
	 * Post请求
	 */
	public void excutePostRequest(Class<T> clazz, Gson gson) {
		excuteRequest(Method.POST, clazz, gson);
	}

	/**
	 * 开始进行网络请求
	 * 
	 * @param method
	 *            Request.Method.
	 **/
	public void excuteRequest(int method, Class<T> clazz, Gson gson) {
		onPreExecute();
		HashMap<String, String> keys = new HashMap<String, String>();
		request(keys);
		// Endpoints such as "task/app_review?" end in "?", so the joined pairs follow directly
		// after it.
		String url = getRequestUrl() + operateGetParams(requestGet(packageGetParam()));
		// 参数中含有token等凭证，不写入日志
		if (method == Method.POST) {
			Logger.info("POST:" + getRequestUrl());
		} else {
			Logger.info("GET:" + getRequestUrl());
		}
		gsonRequest = new GsonRequest<T>(method, url, clazz, keys, new Response.Listener<T>() {
			@Override
			public void onResponse(T response) {
				dissmissDialog();
				if (response != null) {
					if (mContext instanceof Activity) {
						// For an Activity that is no longer alive the listener returns early, so
						// neither onSuccess nor the popup or toast code below runs.
						if (!ContextUtil.isActivityAlive((Activity) mContext)) {
							return;
						}
						onSuccess(response);
					} else {
						onSuccess(response);
					}
				} else {
					// A null result is passed to handleVolleyError as null. That matches no error
					// type and gives code 0 with an empty msg.
					onError(handleVolleyError(null));
				}

				// A null response fails this check, so only parsed entities reach the popup and
				// toast handling.
				if (BaseEntity.class.isInstance(response)) {
					final BaseEntity baseEntity = response;
					/** 部分网络接口会返回弹窗信息 **/
					if (baseEntity.dialog != null && Activity.class.isInstance(mContext)
							&& !((Activity) mContext).isFinishing()
							&& !baseEntity.dialog.buttons.isEmpty()) {
						final BaseEntity.Alert dialog = baseEntity.dialog;
						String leftText = "";
						String rightText = "";
						// With two or more buttons and a non-null second one, the first button
						// goes on the left and the second on the right. Otherwise the left shows
						// the local cancel text and the right uses the first button.
						if (dialog.buttons.size() > 1) {
							if (dialog.buttons.get(1) != null) {
								leftText = dialog.buttons.get(0).text;
								rightText = dialog.buttons.get(1).text;
							} else {
								leftText = mContext.getString(R.string.cancel);
								rightText = dialog.buttons.get(0).text;
							}
						} else {
							leftText = mContext.getString(R.string.cancel);
							rightText = dialog.buttons.get(0).text;
						}
						PopupDialog.showTwoButtons(mContext, "", dialog.title, leftText,
								rightText, new PopupDialog.OnDialogClickListener() {

									@Override
									public void onConfirmClick(View view) {
										String link = "";
										// Opens the link of whichever button was placed on the
										// right by the choice above.
										if (dialog.buttons.size() > 1 && dialog.buttons.get(1) != null) {
											link = dialog.buttons.get(1).url;
										} else {
											link = dialog.buttons.get(0).url;
										}
										TransferHelper.openLink(mContext, link);

									}

									@Override
									public void onCancleClick(View view) {
										// With a single button the left side shows only the local
										// cancel text, so it has no link to open.
										if (dialog.buttons.size() > 1) {
											TransferHelper.openLink(mContext, dialog.buttons.get(0).url);
										}
									}
								}, new DialogInterface.OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
									}
								});
					} else if ("200".equals(baseEntity.code)) {
						// A "200" message is toasted only in the default toast state. Any other
						// code toasts its message whatever this setting is.
						if (supportToastState == SUPPORT_DEFAULT_TOAST) {
							ToastUtil.showToastMessage(mContext, baseEntity.message);
						}
					} else {
						/** 部分网络接口会返回提示信息 **/
						ToastUtil.showToastMessage(mContext, baseEntity.message);
					}
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				dissmissDialog();
				JSONObject data = handleVolleyError(error);
				// onError runs for a non-Activity context, or for an Activity that is still alive.
				// The dialog has already been dismissed either way.
				if (!(mContext instanceof Activity)
						|| (mContext instanceof Activity && ContextUtil.isActivityAlive((Activity) mContext))) {
					onError(data);
				}
			}
		}, gson) {
			@Override
			protected void responseCode(String code) {
				resCode(code);
			}
		};

		if (mRetryPolicy != null) {
			gsonRequest.setRetryPolicy(mRetryPolicy);
		} else {
			// Volley DefaultRetryPolicy arguments are a 15000 ms timeout, 0 retries and a 0
			// backoff multiplier, so the request gets one attempt.
			gsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 0, 0));
		}

		// Caching stays off unless setCache(true) was called before excuteRequest.
		gsonRequest.setShouldCache(isCache);
		HttpRequestUtils.addRequest(gsonRequest, getGroup());
	}

	/** 取消进度提示框 **/
	private void dissmissDialog() {
		if (mContext != null && isShowLoading()) {
			if (BaseActivity.class.isInstance(mContext)) {
				((BaseActivity) mContext).dissmissDialog();
			}
		}
	}

	public void setRetryPolicy(RetryPolicy mRetryPolicy) {
		this.mRetryPolicy = mRetryPolicy;
	}

	protected void resCode(String code) {
		// A "102" code adds the current request to HttpRequestUtils.pendingRequests, which is
		// created on first use.
		if ("102".equals(code)) {
			if (HttpRequestUtils.pendingRequests == null) {
				HttpRequestUtils.pendingRequests = new LinkedList<>();
			}
			HttpRequestUtils.pendingRequests.add(gsonRequest);
		}
	}

	protected abstract String getRequestUrl();

	/**
	 * 请求成功回调
	 * 
	 * @param response 解析后的返回数据
	 */
	protected abstract void onSuccess(T response);


	/** 请求失败回调 **/
	protected void onError(JSONObject data) {
		// The default handler shows the msg field as a toast. Overrides can replace this display.
		if (!JSONObject.NULL.equals(data)) {
			String msg = data.optString("msg");
			ToastUtil.showToastMessage(mContext, msg);
		}
	}

	private JSONObject handleVolleyError(VolleyError error) {
		JSONObject data = new JSONObject();
		try {
			String msg = "";
			// code becomes 500 only for a ServerError and stays 0 for every other case. With a
			// null error, msg also stays empty.
			int code = 0;
			if (ServerError.class.isInstance(error)) {
				msg = "服务端出错了！";
				code = 500;
			} else if (NoConnectionError.class.isInstance(error)) {
				msg = "无网络，请检查您的网络设置！";
			} else if (TimeoutError.class.isInstance(error)) {
				msg = "网络访问超时了，请您稍后再试！";
			} else if (NetworkError.class.isInstance(error)) {
				msg = "网络异常了！";
			} else if (ParseError.class.isInstance(error)) {
				msg = "解析数据出错了！";
			}
			data.put("code", code);
			data.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
}
