/*
 * Shows upload progress in a modal dialog: onCreate dims the window behind it, inflates the layout
 * and looks up a progress bar and a count label, which the two setters then update. Both setters
 * do nothing until onCreate has run, since the view fields are null before that.
 */
package com.landario.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landario.app.R;

public class UploadPicProgressDialog extends Dialog {
	
	private ProgressBar progressBar;
	private TextView picNumText;
	
	public UploadPicProgressDialog(Context context) {
		super(context, R.style.dialog_style);
	}
	
	public UploadPicProgressDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager.LayoutParams wl = getWindow().getAttributes();
		// Assigning flags replaces any flags already on the window with FLAG_DIM_BEHIND alone, and
		// dimAmount 0.3 darkens what lies behind the dialog by 30%.
		wl.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		wl.dimAmount = 0.3f;
		setContentView(R.layout.upload_pic_progress_dialog_layout);
		
		progressBar = (ProgressBar) findViewById(R.id.upload_progress_bar);
		picNumText = (TextView) findViewById(R.id.upload_pic_num_text);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true without calling super skips Dialog's own touch handling, so a touch
		// outside the window does not cancel the dialog.
		return true;
	}
	
	public void setUploadProgress(int progress) {
		if (progressBar != null) {
			progressBar.setProgress(progress);
		}
	}
	
	public void setPicNumText(String picNum) {
		if (picNumText != null) {
			picNumText.setText(picNum);
		}
	}
}
