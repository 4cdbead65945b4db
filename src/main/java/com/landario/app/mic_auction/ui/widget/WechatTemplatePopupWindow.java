/*
 * Shows a full-screen popup with a sized content panel, a scrollable message and three text
 * actions. The constructor sets the window flags and size first, then inflates the layout, binds
 * its views through ButterKnife and wires their clicks. Taps on the area outside the panel dismiss
 * the window. The two buttons only report to the listener set by setOnBtnClickListener and do
 * nothing while it is null.
 */
package com.landario.app.mic_auction.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.helper.TransferHelper;

public class WechatTemplatePopupWindow extends PopupWindow
{
	@Bind(R.id.wechat_template_cancle)
	TextView cancelText;

	@Bind(R.id.start_wechat_text)
	TextView startWechatText;

	@Bind(R.id.wechat_template_help_text)
	TextView helpText;

	@Bind(R.id.wechat_template_content_layout)
	RelativeLayout contentLayout;//弹出对话框部分

	@Bind(R.id.wechat_template_content_text)
	TextView contentText;//对话框内容

	/**
	 * Kept for the inflate call and for the help link.
	 */
	private Context context;

	public WechatTemplatePopupWindow(Context context) {
		super(context);
		this.context = context;
		initWindow();
		initView();
	}


	private void initView() {


		View view = View.inflate(context, R.layout.wechat_template_popopu_layout, null);
		ButterKnife.bind(this, view);

		// Example: a 1080 px screen gives round(1240 / 1500 * 1080) = 893 px wide and round(1040 /
		// 1240 * 893) = 749 px tall, so the panel keeps a 1240 : 1040 ratio on any screen.
		int width = Math.round(1240f / 1500 * LandaRioApplication.screenWidth);
		int height = Math.round(1040f / 1240 * width);

		ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
		params.width = width;
		params.height = height;
		contentLayout.setLayoutParams(params);

		// Lets long content scroll inside the fixed-height panel.
		contentText.setMovementMethod(new ScrollingMovementMethod());

		helpText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a guide page and leaves the popup showing.
				TransferHelper.openLink(context, "http://m.shop.example/html/guide.html");
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Neither button dismisses the popup itself; the listener gets the name left here,
				// or right from the start button, and must close the window if needed.
				if (btnClickListener != null)
					btnClickListener.onBtnClick(cancelText,"left");
			}
		});

		startWechatText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (btnClickListener != null)
					btnClickListener.onBtnClick(v,"right");
			}
		});

		// 拦截内容区域的点击，避免关闭弹窗
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		// The root fills the window, so a tap anywhere outside the panel dismisses it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(view);

	}

	private void initWindow() {
		setOutsideTouchable(true);
		setFocusable(true);
		setBackgroundDrawable(new BitmapDrawable());

		// Both dimensions fill the parent, so the inflated root covers the screen and receives the
		// outside taps.
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
	}

	public void setContentText(String content) {
		if (contentText != null)
			contentText.setText(content);
	}

	private OnBtnClickListener btnClickListener;

	public void setOnBtnClickListener(OnBtnClickListener listener) {
		btnClickListener = listener;
	}

	public interface OnBtnClickListener {
		void onBtnClick(View view,String name);
	}
}
