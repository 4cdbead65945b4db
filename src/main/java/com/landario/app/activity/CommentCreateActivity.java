/*
 * Lets the user rate an order, write a review and attach pictures, then posts the review with the
 * keys of the uploaded pictures. Picked pictures arrive through the shared TagPictures list after
 * the picker returns, and syncPictureList turns that list into uploadQueue entries.
 * UploadFileThread takes one entry at a time, scales it and passes it to UploadManager, but only
 * while a token is held and the screen is resumed. Completion callbacks move each picture into
 * uploadedPictures or failedPictures. On submit, the comment is posted at once if every picture is
 * uploaded; otherwise an ObserverUploadThread waits for the queue to drain and then submits or
 * reports failure.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.event.UploadEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.OrderCommentImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.UploadPicProgressDialog;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentCreateActivity extends BaseImpActivity {

	@Bind(R.id.review_rating_bar)
	RatingBar ratingBar;
	@Bind(R.id.review_input_edit_text)
	EditText inputText;
	@Bind(R.id.review_recycler_view)
	RecyclerView recyclerView;

	UploadPicAdapter adapter;
	GridLayoutManager layoutManager;
	String orderId;

	private UploadPicProgressDialog progressDialog;
	/**
	 * Stays null until requestUploadToken succeeds, and UploadFileThread takes nothing from the
	 * queue while it is null; its pre_key begins every generated key.
	 */
	private volatile QiNiuTokenEntity tokenEntity;

	/**
	 * Copy of tagPictures.pictures from the last syncPictureList, used to find which pictures were
	 * removed since then.
	 */
	ArrayList<PictureEntity> selectedPictures = new ArrayList<>();
	/**
	 * Keyed by the original path when scaling fails and by the scaled path when the upload fails,
	 * so a second failure under the same key replaces the first entry.
	 */
	HashMap<String, PictureEntity> failedPictures = new HashMap<>();
	/**
	 * Filled in upload completion order, and submitComment sends at most the first nine.
	 */
	private ArrayList<PictureEntity> uploadedPictures = new ArrayList<>();
	/**
	 * Makes each entity enter uploadQueue at most once; a removal or resetUploadState clears it.
	 */
	private HashSet<PictureEntity> queuedPictures = new HashSet<>();

	/**
	 * True from the moment an entity is taken until its upload finishes or fails, so the worker
	 * starts at most one upload at a time.
	 */
	private volatile boolean isUploading;
	/**
	 * The worker does nothing while this is false.
	 */
	private volatile boolean isResumed;
	/**
	 * Ends the current ObserverUploadThread on its next pass; token failures also set it.
	 */
	private volatile boolean uploadStopped;
	/**
	 * Ends the loops of both background threads.
	 */
	private volatile boolean isDestroyed;
	UploadFileThread uploadThread;
	ObserverUploadThread observerThread;

	UploadManager uploadManager = new UploadManager();
	TagPictures tagPictures = TagPictures.getInstance();

	private BlockingQueue<PictureEntity> uploadQueue = new LinkedBlockingQueue<PictureEntity>();

	@Override
	protected void initData(Bundle savedInstanceState) {

		adapter = new UploadPicAdapter(this, 4, 9, 2);
		adapter.setDeletable(true);
		adapter.setCompact(true);
		// A removed picture leaves the shared list, and the resync then drops it from the queue
		// and the result lists before the grid height is recomputed.
		adapter.setRemoveListener(new UploadPicAdapter.ItemRemoveListener() {

			@Override
			public void onPictureRemoved(PictureEntity entity) {

				if (tagPictures != null)
					tagPictures.pictures.remove(entity);
				syncPictureList();

				recyclerView.post(new Runnable() {

					@Override
					public void run() {

						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
						// Height of one row: a quarter of the screen width minus 50dp, plus 10dp.
						// With screenWidth 1080 and density 3 this gives (1080 - 150) / 4 + 30 =
						// 232 + 30 = 262.
						int height = (LandaRioApplication.screenWidth - Math.round(50 * LandaRioApplication.density)) / 4 + Math.round(10 * LandaRioApplication.density);
						// Three or fewer pictures keep one row, four to seven use two rows, and
						// eight or more use three rows.
						if (tagPictures.pictures.size() > 3 && tagPictures.pictures.size() < 8) {
							height = height * 2;
						} else if (tagPictures.pictures.size() > 3 && tagPictures.pictures.size() >= 8) {
							height = height * 3;
						}
						params.height = height;
						recyclerView.setLayoutParams(params);
					}
				});
			}
		});

		// Sent as the order id with the submitted comment.
		orderId = getIntent().getStringExtra("orderid");
	}

	@Override
	public int getLayoutResourceId() {

		return R.layout.wenwan_comment_create_layout;
	}

	@Override
	protected void initView() {

		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "评价");
		rightText.setText(getString(R.string.submit));
		rightText.setTextColor(getResources().getColor(R.color.color_323232));
		rightText.setOnClickListener(this);

		// Binding must come before setupRecyclerView, because recyclerView stays null until it is
		// bound.
		ButterKnife.bind(this);
		setupRecyclerView();

		// The thread starts now but idles until a token arrives and the screen is resumed.
		uploadThread = new UploadFileThread();
		uploadThread.start();
	}

	private void setupRecyclerView() {

		layoutManager = new GridLayoutManager(this, 4);
		layoutManager.setOrientation(GridLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		// Sets the grid to one row's height, using the same formula as the picture callbacks.
		recyclerView.postDelayed(new Runnable() {

			@Override
			public void run() {

				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
				params.height = (LandaRioApplication.screenWidth - Math.round(50 * LandaRioApplication.density)) / 4 + Math.round(10 * LandaRioApplication.density);
				recyclerView.setLayoutParams(params);
			}
		}, 50);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 1 is handled, and the pictures are read from the shared TagPictures
		// list rather than from the Intent.
		if (requestCode == 1) {

			final TagPictures tagPictures = TagPictures.getInstance();
			if (tagPictures.pictures != null) {

				recyclerView.post(new Runnable() {

					@Override
					public void run() {

						LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
						int height = (LandaRioApplication.screenWidth - Math.round(50 * LandaRioApplication.density)) / 4 + Math.round(10 * LandaRioApplication.density);
						if (tagPictures.pictures.size() > 3 && tagPictures.pictures.size() < 8) {
							height = height * 2;
						} else if (tagPictures.pictures.size() > 3 && tagPictures.pictures.size() >= 8) {
							height = height * 3;
						}
						params.height = height;
						recyclerView.setLayoutParams(params);
					}
				});
				adapter.refreshContentList(tagPictures.pictures);
			}
			// Runs even when the list is null, because syncPictureList checks for null itself; the
			// token is requested only once, when the first pictures arrive.
			syncPictureList();
			if (tokenEntity == null)
				requestUploadToken();
		}
	}

	@Override
	protected void onResume() {

		super.onResume();
		isResumed = true;
	}

	@Override
	protected void onPause() {

		super.onPause();
		isResumed = false;
	}

	private void uploadPicture(final PictureEntity entity, final String path) {

		// The completion callback clears isUploading, and that is what lets the worker take the
		// next entity.
		uploadManager.put(path, entity.key, tokenEntity.uptoken, new UpCompletionHandler() {

			@Override
			public void complete(String key, ResponseInfo info, JSONObject response) {

				isUploading = false;
				if (info != null && info.isOK()) {
					Logger.error(response.toString() + "    ******     ");

					UploadEvent event = new UploadEvent();
					// Events are keyed by the original entity.path so listeners can match them to
					// grid items.
					event.path = entity.path;
					event.progress = 100;
					entity.isUploadSuccess = true;
					EventBus.getDefault().post(event);
					// 删除图片
					File file = new File(path);
					// Deletes the file at path, which is the file saveScaledImage returned and not
					// entity.path.
					if (file != null && file.exists()) {
						file.delete();
						Logger.error("Delete", "delete file");
					}
					uploadedPictures.add(entity);
					if (progressDialog != null) {

						// Overall progress is the share of the current list already uploaded,
						// capped at 100. For example, 3 uploaded out of 4 gives round(0.75 * 100)
						// = 75.
						int progress = Math.round(uploadedPictures.size() * 1.0f / tagPictures.pictures.size() * 100);
						if (progress > 100)
							progress = 100;
						progressDialog.setUploadProgress(progress);
					}
					if (progressDialog != null) {
						progressDialog.setPicNumText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
					}
				} else {
					// A failed upload is recorded under the scaled path, and onClick requeues it
					// later.
					failedPictures.put(path, entity);
				}
			}
		}, new UploadOptions(null, null, true, new UpProgressHandler() {

			@Override
			public void progress(String key, double percent) {

				UploadEvent event = new UploadEvent();
				event.path = entity.path;
				// The fraction from 0 to 1 becomes a whole percent by truncation, so 0.456 gives
				// 45.
				event.progress = (int) (100 * percent);
				EventBus.getDefault().post(event);
			}
		}, null));
	}

	private void showProgressDialog() {

		// The dialog is created on the calling thread but shown on the UI thread, so this can be
		// called from the worker or observer threads.
		if (progressDialog == null)
			createProgressDialog();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				progressDialog.show();
			}
		});
	}

	private void createProgressDialog() {

		progressDialog = new UploadPicProgressDialog(this);
	}

	public void dismissProgressDialog() {

		// Posts to the UI thread, which lets background callbacks and threads call it.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
			}
		});
	}

	private String generateKey(String pre_key) {

		Date date = new Date();
		SimpleDateFormat format = new SimpleDateFormat("HHmmss");
		// Appends the time as HHmmss and a number from 1000 to 9999 to pre_key. For example, at
		// 14:05:09 with a random value of 0.5, the result is pre_key + "140509" + round(5499.5) =
		// pre_key + "1405095500".
		return pre_key + format.format(date) + Math.round(Math.random() * 8999 + 1000);
	}

	// Compresses queued pictures and uploads them one at a time
	private class UploadFileThread extends Thread {

		@Override
		public void run() {

			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			// Checks the flags again on each pass, so pausing the screen or losing the token holds
			// back the next upload without ending the thread.
			while (!isDestroyed) {
				if (isResumed && tokenEntity != null) {
					try {
						// take blocks until an entity is queued, and it is called only when no
						// upload is in flight.
						if (!isUploading) {

							PictureEntity file = uploadQueue.take();
							isUploading = true;
							if (file == null) {
								isUploading = false;
								continue;
							}
							String path = file.path;
							if (!TextUtils.isEmpty(path)) {

								// Scales the picture within 1000 by 1000; an empty result counts
								// as a failure under the original path.
								path = BitmapUtils.saveScaledImage(CommentCreateActivity.this, path, 1000, 1000);
								if (TextUtils.isEmpty(path)) {
									Logger.error("bitmap oom it is fail !");
									failedPictures.put(file.path, file);
									isUploading = false;
									continue;
								}

								// Reads only the image dimensions; -1 means the scaled file could
								// not be decoded.
								BitmapFactory.Options options = BitmapUtils.decodeBounds(path);
								int outWidth = options.outWidth;
								int outHeight = options.outHeight;
								if (outWidth != -1 && outHeight != -1) {

									// The key and dimensions stored on the entity become the url,
									// width and height that submitComment sends.
									String key = generateKey(tokenEntity.pre_key);
									file.width = outWidth;
									file.height = outHeight;
									file.key = key;
									Logger.error("width ---> " + outWidth + "   height ----> " + outHeight + "   key---->" + key);
									uploadPicture(file, path);
								} else {
									Logger.error("bitmap is not exit !");
									failedPictures.put(file.path, file);
									isUploading = false;
								}
							}
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
						isUploading = false;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {

		super.onClick(view);
		switch (view.getId()) {
		case R.id.wenwan_right_title_text:
			// The submit button is disabled for 150 ms so that quick repeat taps are ignored.
			if (validateInput()) {
				KeyBoardUtils.hideKeyboardForActivity(CommentCreateActivity.this);
				rightText.setClickable(false);
				rightText.postDelayed(new Runnable() {

					@Override
					public void run() {

						if (rightText != null)
							rightText.setClickable(true);
					}
				}, 150);
				showProgressDialog();
				// Submits at once when every picture is uploaded and nothing is queued. With no
				// pictures, 0 >= 0 holds, and the dialog shows "100/100".
				if (uploadedPictures.size() >= tagPictures.pictures.size() && uploadQueue.size() == 0) {

					if (progressDialog != null) {
						if(tagPictures.pictures.size() > 0)
							progressDialog.setPicNumText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
						else
							progressDialog.setPicNumText(100 + "/" + 100);
						progressDialog.setUploadProgress(100);
					}
					submitComment();
				} else {
					if (progressDialog != null) {
						progressDialog.setPicNumText(uploadedPictures.size() + "/" + tagPictures.pictures.size());
						int progress = Math.round(uploadedPictures.size() * 1.0f / tagPictures.pictures.size() * 100);
						if (progress > 100)
							progress = 100;
						progressDialog.setUploadProgress(progress);
					}
					// The old observer exits on its interrupt, as uploadStopped is reset at once so
					// the new observer runs.
					if (observerThread != null) {
						// Setting the flag and then interrupting makes the old observer's next
						// check end its loop.
						uploadStopped = true;
						observerThread.interrupt();
					}
					uploadStopped = false;
					if (tokenEntity == null)
						requestUploadToken();
					// Failed pictures go back into the queue only once it is empty, and they are
					// not added to queuedPictures again because they are already in it.
					if (uploadQueue.size() == 0) {
						if (failedPictures.size() > 0) {
							for (String key : failedPictures.keySet()) {
								uploadQueue.add(failedPictures.get(key));
							}
						}
						failedPictures.clear();
					}
					// A new observer is started on each submit that still waits for uploads.
					observerThread = new ObserverUploadThread();
					observerThread.start();
				}
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Pictures dropped from tagPictures since the last sync are taken out of the queue, the
	 * failed and the uploaded pictures. New pictures are queued once each.
	 */
	private void syncPictureList() {

		if (tagPictures.pictures != null) {
			for (PictureEntity file : tagPictures.pictures) {
				// After this loop, selectedPictures holds only the pictures no longer in the
				// shared list. For example, an old list {A, B, C} and a new list {A, C, D} leave
				// {B}.
				selectedPictures.remove(file);
			}
			if (!Tools.isListEmpty(selectedPictures)) {
				for (PictureEntity file : selectedPictures) {
					uploadQueue.remove(file);
					// Removing through values() drops one mapping whose value is this entity,
					// whatever its path key.
					failedPictures.values().remove(file);
					uploadedPictures.remove(file);
					queuedPictures.remove(file);
				}
			}
			int size = tagPictures.pictures.size();
			// Refreshes the copy so that the next sync compares against this list.
			selectedPictures.clear();
			for (int i = 0; i < size; i++) {
				PictureEntity flie = tagPictures.pictures.get(i);
				selectedPictures.add(flie);
			}

			// Only pictures not yet in queuedPictures are queued, so a picture that is uploading
			// or uploaded is not sent a second time.
			for (PictureEntity file : tagPictures.pictures) {
				if (!queuedPictures.contains(file)) {
					uploadQueue.add(file);
					queuedPictures.add(file);
				}
			}
		}
	}

	// Waits until the queue is drained, then reports failure or submits the comment
	private class ObserverUploadThread extends Thread {

		@Override
		public void run() {

			Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
			while (!isDestroyed) {
				// Calling interrupt keeps the interrupted state set when the loop breaks.
				if (uploadStopped || isInterrupted()) {
					interrupt();
					break;
				}
				// When the queue is empty but an upload is still running, both checks stay false,
				// so the loop keeps polling until the callback updates a list.
				if (uploadQueue.size() == 0) {
					if (failedPictures.size() > 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {

								dismissProgressDialog();
								ToastUtil.showToast("上传失败请重试！");
							}
						});

						uploadStopped = true;
					}
					// Submits once uploadedPictures covers the list, and the flag then ends the
					// loop on its next pass.
					if (uploadedPictures.size() >= tagPictures.pictures.size()) {
						submitComment();
						uploadStopped = true;
					}
				}
			}
		}
	}

	private boolean validateInput() {

		// Checks the rating first, then the trimmed text; each failure shows a toast and returns
		// false.
		if (ratingBar.getRating() == 0f) {
			ToastUtil.showToastMessage(this, "这个商家怎么样，您给打几分呢？");
		} else if (TextUtils.isEmpty(inputText.getText().toString().trim())) {
			ToastUtil.showToastMessage(this, "评论下买的宝贝吧！");
		} else {
			return true;
		}
		return false;
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		dismissProgressDialog();
	}

	private void submitComment() {

		// Builds a JSON array of the first nine uploaded pictures, such as
		// [{"url":key1,"width":800,"height":600}]. With no uploads, pics stays an empty string.
		int count = uploadedPictures.size();
		String jsonPics = "";
		if (count > 0) {
			JSONArray array = new JSONArray();
			if (count > 9)
				count = 9;
			try {
				for (int i = 0; i < count; i++) {
					PictureEntity file = uploadedPictures.get(i);
					JSONObject obj = new JSONObject();
					obj.put("url", file.key);
					obj.put("width", file.width);
					obj.put("height", file.height);
					array.put(i, obj);
				}
				if (array.length() > 0)
					jsonPics = array.toString();
				else {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							// Empties all the upload lists and stops the observer.
							resetUploadState();
							uploadStopped = true;
							dismissProgressDialog();
							ToastUtil.showToast("上传失败请重试！");
						}
					});
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		OrderCommentImpTask task = new OrderCommentImpTask(this) {

			@Override
			protected String getGroup() {

				return CommentCreateActivity.class.getSimpleName();
			}

			@Override
			protected void onSuccess(BaseEntity response) {

				dismissProgressDialog();
				if (response != null) {
					// The shared picture list is cleared only after a successful post, so a failed
					// post keeps the user's selection.
					tagPictures.clear();
					setResult(1000);
					finish();
				}
			}

			@Override
			protected void onError(JSONObject errors) {

				super.onError(errors);
				dismissProgressDialog();
			}
		};
		task.pics = jsonPics;
		task.orderid = orderId;
		// Rounds a half-star rating, so 3.5 is sent as "4".
		task.stars = Math.round(ratingBar.getRating()) + "";
		task.content = inputText.getText().toString().trim();
		task.setShowLoading(false);
		task.excutePostRequest(BaseEntity.class);
	}

	private void requestUploadToken() {

		// A successful token response unblocks UploadFileThread; a null response or an error stops
		// the observer and closes the dialog.
		GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(this) {

			@Override
			protected void onSuccess(QiNiuTokenEntity response) {

				saveToken(response);
			}

			@Override
			protected String getGroup() {

				return CommentCreateActivity.class.getSimpleName();
			}

			protected void saveToken(QiNiuTokenEntity entity) {

				if (entity != null) {
					tokenEntity = entity;
				} else {
					uploadStopped = true;
					dismissProgressDialog();
				}
			}

			@Override
			protected void onError(JSONObject errors) {

				super.onError(errors);
				uploadStopped = true;
				dismissProgressDialog();
			}
		};
		task.setShowLoading(false);
		task.excuteGetRequest(QiNiuTokenEntity.class);
	}

	/**
	 * Clears all five collections, so syncPictureList will queue every picture in the shared list
	 * again.
	 */
	private void resetUploadState() {

		uploadQueue.clear();
		uploadedPictures.clear();
		failedPictures.clear();
		selectedPictures.clear();
		queuedPictures.clear();
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// isDestroyed ends both loops, and the interrupts wake any thread blocked in take; the
		// shared picture list is cleared so the next screen starts empty.
		isDestroyed = true;
		if (tagPictures != null)
			tagPictures.pictures.clear();
		if (observerThread != null) {
			uploadQueue.clear();
			observerThread.interrupt();
			observerThread = null;
		}
		if (uploadThread != null) {
			uploadThread.interrupt();
			uploadThread = null;
		}
	}
}
