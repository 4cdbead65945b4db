/*
 * Base for the request tasks. A subclass names its endpoint in getRequestUrl, fills the map handed
 * to GsonRequest in request, and adds URL query pairs in requestGet; excuteNormalRequest then
 * builds a Volley GsonRequest and queues it through VolleyHttpUtils. The loading dialog is shown
 * before the call and hidden on either reply. A parsed reply reaches onSuccess, after which a
 * BaseEntity may raise a server-sent dialog or a toast. Failures pass through handleVolleyError
 * into a small JSON object that onError toasts, and response codes forwarded by GsonRequest reach
 * resCode.
 */
package com.landario.app.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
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
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.BaseEntity;
import com.landario.library.base.activity.BaseActivity;
import com.landario.app.helper.TransferHelper;
import com.landario.app.network.GsonRequest;
import com.landario.app.network.VolleyHttpUtils;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.PopupDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseTask<T> {
	private static final String TAG = BaseTask.class.getSimpleName();

	protected Context mContext;

	/**
	 * Read in onPreExecute and again in dissmissDialog when the reply arrives, so show and hide
	 * match only if it is left unchanged in between.
	 */
	private boolean isShowLoading = true;
	private boolean isCache = false;

	private RetryPolicy mRetryPolicy;
	public final static int SUPPORT_DEFAULT_TOAST = 0;
	public final static int SUPPORT_ERROR_TOAST = 1;
	/**
	 * SUPPORT_ERROR_TOAST suppresses only the toast for a code "200" reply; other codes are
	 * toasted in either state.
	 */
	private int supportToastState = SUPPORT_DEFAULT_TOAST;

	public int getSupportToastState() {
		return supportToastState;
	}

	public void setSupportToastState(int supportToastState) {
		this.supportToastState = supportToastState;
	}

	public BaseTask(Context context) {
		mContext = context;
	}

	public boolean isShowLoading() {
		return isShowLoading;
	}

	public void setShowLoading(boolean isShowLoading) {
		this.isShowLoading = isShowLoading;
	}

	public boolean shouldCache() {
		return isCache;
	}

	public void setCache(boolean isCache) {
		this.isCache = isCache;
	}

	/**
	 * Only a BaseActivity context gets the loading dialog; other contexts run without one.
	 */
	private void onPreExecute() {
		if (mContext != null && isShowLoading()) {
			if (BaseActivity.class.isInstance(mContext)) {
				((BaseActivity) mContext).showLoadingDialog();
			}
		}
	}

	/**
	 * Fills the map passed to GsonRequest, which starts empty on each call; subclasses call super
	 * first, then add their fields.
	 */
	protected void request(Map<String, String> params) {
	}

	protected abstract String getGroup();

	/**
	 * Receives the token, client and version map and must return the map whose pairs are appended
	 * to the URL.
	 */
	protected Map<String, String> requestGet(Map<String, String> params) {
		return params;
	}

	protected abstract void onSuccess(T bean);

	protected abstract String getRequestUrl();

	/**
	 * Built fresh on each call, so the current LandaRioApplication.token is read at request time,
	 * and a token cleared by resCode shows up on the next request.
	 */
	private Map<String, String> packageGetParam() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", LandaRioApplication.token);
		params.put("client", "android");
		params.put("version", LandaRioApplication.versionName);
		return params;
	}

	public void excuteNormalRequest(final Class<T> cls) {
		excuteNormalRequest(Method.GET, cls);
	}

	/**
	 * For token t, client android and version v the result might be
	 * client=android&token=t&version=v&, in HashMap order; it follows the ? that each
	 * getRequestUrl ends with.
	 */
	private String operateGetParams(Map<String, String> params) {
		String result = "";
		for (String key : params.keySet()) {
			result += key + "=" + params.get(key) + "&";
		}
		return result;
	}

	public void excuteNormalRequest(int method, final Class<T> cls) {
		onPreExecute();
		Map<String, String> params = new HashMap<String, String>();
		request(params);
		// Subclass query pairs are merged into the base map before joining, so a subclass key
		// named token, client or version replaces that value.
		String url = getRequestUrl() + operateGetParams(requestGet(packageGetParam()));
		// the full url carries the session token, so only the endpoint is logged
		Logger.logDebug(TAG, getRequestUrl());

		GsonRequest<T> gsonObjectRequest = new GsonRequest<T>(method,
				url, cls, params, new Response.Listener<T>() {

					@Override
					public void onResponse(T response) {
						// The dialog is dismissed and onSuccess runs for every parsed reply,
						// whatever its code, before the dialog and toast handling below.
						dissmissDialog();
						onSuccess(response);
						if (BaseEntity.class.isInstance(response)) {
							BaseEntity baseEntity = (BaseEntity) response;
							// A server dialog with at least one button takes the place of a toast.
							// When the context is not a live Activity or the list is empty, the
							// code checks below decide the toast instead.
							if (baseEntity.dialog != null
									&& Activity.class.isInstance(mContext)
									&& !((Activity) mContext).isFinishing()
									&& !baseEntity.dialog.buttons.isEmpty()) {
								final BaseEntity.Alert dialog = baseEntity.dialog;
								String confirmWord = "";
								String cancleWord = "";
								// For buttons [A, B], B is confirm and A is cancel. With one
								// button, or a null button 1, button 0 is confirm and the cancel
								// label comes from R.string.cancle.
								if (dialog.buttons.size() > 1 && dialog.buttons.get(1)!=null) {
									confirmWord = dialog.buttons.get(1).text;
									cancleWord = dialog.buttons.get(0).text;
								} else {
									confirmWord = dialog.buttons.get(0).text;
									cancleWord = mContext
											.getString(R.string.cancle);
								}
								PopupDialog.showTwoButtonDialog(
										mContext,
										"",
										dialog.title,
										cancleWord,
										confirmWord,
										new PopupDialog.OnDialogClickListener() {

											@Override
											public void onConfirmClick(View view) {
												String url = "";
												// Repeats the choice above so that confirm opens the
												// URL of the button shown as confirm.
												if (dialog.buttons.size() > 1 && dialog.buttons.get(1) != null) {
													url = dialog.buttons.get(1).url;
												} else {
													url = dialog.buttons.get(0).url;
												}
												TransferHelper.transfer(mContext, url);
											}

											@Override
											public void onCancleClick(View view) {
												// With one button there is no server cancel target,
												// so this click does nothing.
												if (dialog.buttons.size() > 1) {
													String url = dialog.buttons.get(0).url;
													TransferHelper.transfer(mContext, url);
												}

											}
										},
										new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
											}
										});
							} else if ("200".equals(baseEntity.code)) {
								// A "200" reply toasts its message unless setSupportToastState
								// chose SUPPORT_ERROR_TOAST.
								if (supportToastState == SUPPORT_DEFAULT_TOAST) {
									CommonUtility.showToast(baseEntity.message);
								}
							} else {
								CommonUtility.showToast(baseEntity.message);
							}
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Network failures never reach onSuccess; the subclass sees them only
						// through onError, which it may override.
						dissmissDialog();
						onError(handleVolleyError(error));
					}
				}) {

			@Override
			protected void responseCode(String code) {
				BaseTask.this.resCode(code);
			}

		};

		// A policy set with setRetryPolicy wins; otherwise the request gets a 15000 ms timeout, 0
		// retries and a backoff multiplier of 0, so a timeout goes straight to onErrorResponse.
		if (mRetryPolicy != null) {
			gsonObjectRequest.setRetryPolicy(mRetryPolicy);
		} else {
			gsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(
					15000,
					0,
					0.0F));
		}
		// Caching stays off unless setCache(true) was called before this method.
		gsonObjectRequest.setShouldCache(isCache);
		VolleyHttpUtils.addRequest(gsonObjectRequest, mContext);
	}

	private void dissmissDialog() {
		if (mContext != null && isShowLoading()) {
			if (BaseActivity.class.isInstance(mContext)) {
				((BaseActivity) mContext).dissmissDialog();
			}
		}
	}

	public void setRetryPolicy(RetryPolicy retryPolicy) {
		this.mRetryPolicy = retryPolicy;
	}

	/**
	 * Both checks run on each forwarded code. 102 opens the register screen, for result with
	 * request code 301 when the context is an Activity; 201 clears the token, so later requests
	 * send it empty.
	 */
	protected void resCode(String code) {
		if ("102".equals(code)) {
			if (Activity.class.isInstance(mContext))
				Tools.startRegisterSelectForResult((Activity) mContext, 301);
			else
				Tools.startRegisterSelect(mContext);
		}
		if ("201".equals(code)) {
			LandaRioApplication.token = "";
		}
	}

	protected void onError(JSONObject errorJson) {
		// JSONObject.NULL.equals is true for null and for JSONObject.NULL, so either skips the
		// toast; the object from handleVolleyError always passes.
		if (!JSONObject.NULL.equals(errorJson)) {
			String msg = errorJson.optString("msg");
			CommonUtility.showToast(mContext, msg);
		}
	}

	/**
	 * Returns code 500 for ServerError and 0 otherwise, with a fixed message per error type, or an
	 * empty message for any other error.
	 */
	private JSONObject handleVolleyError(VolleyError error) {
		JSONObject jsonObject = new JSONObject();
		try {
			String errorString = "";
			int code = 0;
			if (ServerError.class.isInstance(error)) {
				code = 500;
				errorString = "服务端出错了！";
			} else if (NoConnectionError.class.isInstance(error)) {
				errorString = "无网络，请检查您的网络设置！";
			} else if (TimeoutError.class.isInstance(error)) {
				errorString = "网络访问超时了，请您稍后再试！";
			} else if (NetworkError.class.isInstance(error)) {
				errorString = "网络异常了！";
			} else if (ParseError.class.isInstance(error)) {
				errorString = "解析数据出错了！";
			}
			jsonObject.put("code", code);
			jsonObject.put("msg", errorString);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject;
	}
}
