/*
 * Connects MediaRecorderActivity's view fields to its layout for ButterKnife. bindViews looks up
 * eleven views by resource id in the source, casts each one to its field's type and assigns it to
 * the activity. unbindViews sets the same eleven fields back to null. The activity calls
 * ButterKnife.bind after setContentView and ButterKnife.unbind in onDestroy, so the fields hold
 * views only between those two calls.
 */
package com.landario.app.media.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MediaRecorderActivity$$ViewBinder<T extends MediaRecorderActivity> implements ButterKnife.ViewBinder {

	@Override
	public void bind(ButterKnife.Finder finder, Object target, Object source) {
		// The erased cast checks target against MediaRecorderActivity, so a target of any other
		// class fails with ClassCastException before any view is looked up.
		bindViews(finder, (T) target, source);
	}

	@Override
	public void unbind(Object target) {
		unbindViews((T) target);
	}
	
	public void bindViews(ButterKnife.Finder finder, T target, Object source) {
		// findRequiredView fails rather than returning null when the id is absent from the source,
		// and the quoted text names the field in that failure message. castView then casts the
		// view to the field's type.
		target.backButton = finder.castView((View) finder.findRequiredView(source, R.id.video_record_back_img, "field 'backImg'"), R.id.video_record_back_img, "field 'backImg'");
		target.confirmButton = finder.castView((View) finder.findRequiredView(source, R.id.video_record_confirm_img, "field 'mConfirmImg'"), R.id.video_record_confirm_img, "field 'mConfirmImg'");
		target.focusImage = finder.castView((View) finder.findRequiredView(source, R.id.record_focusing, "field 'mFocusImage'"), R.id.record_focusing, "field 'mFocusImage'");
		target.switchCameraButton = finder.castView((View) finder.findRequiredView(source, R.id.video_record_camera_turn_img, "field 'switchCameraImg'"), R.id.video_record_camera_turn_img, "field 'switchCameraImg'");
		target.deleteButton = finder.castView((View) finder.findRequiredView(source, R.id.video_record_del_img, "field 'mRecordDelete'"), R.id.video_record_del_img, "field 'mRecordDelete'");
		target.recordButton = finder.castView((View) finder.findRequiredView(source, R.id.video_record_img, "field 'mRecordController'"), R.id.video_record_img, "field 'mRecordController'");
		target.bottomLayout = finder.castView((View) finder.findRequiredView(source, R.id.video_record_bottom_layout, "field 'mBottomLayout'"), R.id.video_record_bottom_layout, "field 'mBottomLayout'");
		target.previewSurface = finder.castView((View) finder.findRequiredView(source, R.id.record_preview, "field 'mSurfaceView'"), R.id.record_preview, "field 'mSurfaceView'");
		target.progressView = finder.castView((View) finder.findRequiredView(source, R.id.recorder_progress, "field 'mProgressView'"), R.id.recorder_progress, "field 'mProgressView'");
		target.tipImage = finder.castView((View) finder.findRequiredView(source, R.id.video_record_tip_img, "field 'tipImg'"), R.id.video_record_tip_img, "field 'tipImg'");
		target.timeText = finder.castView((View) finder.findRequiredView(source, R.id.video_record_time_text, "field 'timeText'"), R.id.video_record_time_text, "field 'timeText'");
	}
	
	/**
	 * Clearing every reference lets the activity drop its views, so any later read of these fields
	 * sees null.
	 */
	public void unbindViews(T target) {
		target.backButton = null;
		target.confirmButton = null;
		target.focusImage = null;
		target.switchCameraButton = null;
		target.deleteButton = null;
		target.recordButton = null;
		target.bottomLayout = null;
		target.previewSurface = null;
		target.progressView = null;
		target.tipImage = null;
		target.timeText = null;
	}		
}
