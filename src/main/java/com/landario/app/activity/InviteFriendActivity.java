/*
 * Shows the user's invite code and lets them share it as an image. loadInviteCode fetches the code
 * and tip. A share click draws the code onto a picture, previews it and opens a menu whose items
 * pass that picture to the sharer or save it. shareBitmap and shareContent carry the picture
 * between the click, the menu callback and the code response. An InviteEndEvent on the default
 * EventBus closes the screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.InviteEntity;
import com.landario.app.event.InviteEndEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GetInvitecodeImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Function: Activity description 邀请好友
 */
public class InviteFriendActivity extends BaseImpActivity implements
		MenuAdapter.MenuItemClickListener {
	@Bind(R.id.invite_friend_code_text) TextView codeText;
	@Bind(R.id.invite_friend_tip_text) TextView tipText;
	@Bind(R.id.invite_friend_submit_text) TextView submitText;
	@Bind(R.id.invite_friend_to_code_text) TextView toCodeText;
	@Bind(R.id.invite_friend_image) ImageView imageView;

	EventBus eventBus;
	ShareContent shareContent;
	private String inviteCode;
	/**
	 * Built on a share click and reused until recycled; rebuilt when the invite code arrives;
	 * onDestroy recycles it.
	 */
	private Bitmap shareBitmap;

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Registered here and unregistered in onDestroy, so onEvent can finish the screen while it
		// exists.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
	}

	/**
	 * Reuses one ShareContent and points it at the given bitmap. onItemClick calls this whenever
	 * the held content is missing or its bitmap is recycled.
	 */
	private void setShareContent(Bitmap bitmap) {
		if (shareContent == null)
			shareContent = new ShareContent();
		shareContent.bitmap = bitmap;
		shareContent.type = "invitecode";
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
				R.color.color_323232, "邀请好友");
		ButterKnife.bind(this);
		submitText.setOnClickListener(this);
		toCodeText.setOnClickListener(this);
		loadInviteCode();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending requests tagged with the class's simple name, the same string the task
		// returns from getGroup.
		HttpUtils.cancelRequestsForTag(InviteFriendActivity.class
				.getSimpleName());
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A null code means no successful response has arrived, for example because onStop
		// cancelled the request, so the code is fetched again.
		if (inviteCode == null)
			loadInviteCode();
	}

	private void loadInviteCode() {
		GetInvitecodeImpTask loadTask = new GetInvitecodeImpTask(this) {
			@Override
			protected void onSuccess(InviteEntity result) {
				InviteEntity serializable = result;
				showInviteCode(serializable);
			}

			@Override
			protected String getGroup() {
				return InviteFriendActivity.class.getSimpleName();
			}

			protected void showInviteCode(InviteEntity data) {
				if (data == null)
					return;
				if ("200".equals(data.code)) {
					codeText.setText(data.invite_code);
					tipText.setText(data.message);
					inviteCode = data.invite_code;
					// An image that was already built shows the old or empty code, so it is
					// redrawn with the new one. Dropping shareContent makes the next menu click
					// wrap the current bitmap.
					if (shareBitmap != null)
						shareBitmap = createInviteImage(inviteCode);
					shareContent = null;
					// 是否显示输入邀请码
					toCodeText.setVisibility(data.beinvited ? View.VISIBLE
							: View.GONE);
				}
			}
		};
		loadTask.setSupportToastState(1);
		loadTask.excuteGetRequest(InviteEntity.class);
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_invite_friend_layout;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.invite_friend_submit_text:
			// The picture is drawn lazily and redrawn after recycling. With no code yet, it is the
			// bare background.
			if (shareBitmap == null || shareBitmap.isRecycled()) {
				shareBitmap = createInviteImage(inviteCode);
			}
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageBitmap(shareBitmap);
			MenuAdapter adapter = new MenuAdapter(this);
			ArrayList<MenuBean> content = new ArrayList<MenuBean>();
			MenuBean menuBean = new MenuBean();
			menuBean.title = "分享到朋友圈";
			menuBean.action = "wechat_frient";
			content.add(menuBean);
			MenuBean menuBean2 = new MenuBean();
			menuBean2.title = "分享给微信好友";
			menuBean2.action = "wechat";
			content.add(menuBean2);
			adapter.refreshContentList(content);
			ArrayList<MenuBean> footer = new ArrayList<MenuBean>();
			MenuBean cancleBean = new MenuBean();
			cancleBean.title = getString(R.string.cancle);
			cancleBean.action = "cancle";
			footer.add(cancleBean);
			adapter.refreshFooterList(footer);
			adapter.setListener(this);
			// The menu height is the item count times 50 dp plus 20 dp, each rounded to pixels. At
			// density 2.0 with a count of 3, this is 3*100+40 = 340 px.
			initMenuData(adapter, adapter.getItemCount()
					* Math.round(50 * LandaRioApplication.density)
					+ Math.round(20 * LandaRioApplication.density));
			showMenu();
			break;
		case R.id.invite_friend_to_code_text:
			startActivity(new Intent(this, VerifyInviteActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 分享图片
	 */
	private Bitmap createInviteImage(String inviteCode) {
		// The decoded resource is copied into a mutable RGB_565 bitmap, because a Canvas can only
		// draw into a mutable one.
		Bitmap bitmap = BitmapFactory.decodeResource(
				getResources(), R.drawable.ic_invite).copy(
				Bitmap.Config.RGB_565, true);
		Canvas canvas = new Canvas(bitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.parseColor("#323232"));
		paint.setAntiAlias(true);
		paint.setTextSize(Math.round(45 * LandaRioApplication.density));
		// The code is centered horizontally, and its baseline sits 25 dp above one third of the
		// height. For example, a 1080x1920 image with 300 px of text at density 3.0 gives x = 390
		// and y = 640 - 75 = 565.
		if (!TextUtils.isEmpty(inviteCode)) {
			float textWidth = paint.measureText(inviteCode);
			int bitmapWidth = bitmap.getWidth();
			int bitmapHeight = bitmap.getHeight();
			canvas.drawText(inviteCode,
					(bitmapWidth - (int) textWidth) / 2,
					bitmapHeight / 3 - Math.round(25 * LandaRioApplication.density), paint);
		}
		canvas.save();
		return bitmap;
	}

	@Override
	public void onItemClick(MenuBean bean) {
		// Makes sure shareContent wraps the current bitmap before any action uses it. If no
		// picture has been drawn yet, it wraps null.
		if (shareContent == null || shareContent.bitmap == null
				|| shareContent.bitmap.isRecycled()) {
			setShareContent(shareBitmap);
		}
		if ("save".equals(bean.action)) {
			// save image
			File file = Tools.getExternalStorageFile(this,
					"Landario/image/");
			// The directory is created if it is missing, and invite.jpg is overwritten on each
			// save.
			if (!file.exists()) {
				file.mkdirs();
			}
			File save = new File(file, "invite.jpg");
			saveBitmap(shareContent.bitmap, save.getAbsolutePath());
			ToastUtil.showToast("图片保存在" + save.getAbsolutePath());
		} else if ("wechat_frient".equals(bean.action)) {
			mShare.shareByType(1, shareContent);
		} else if ("wechat".equals(bean.action)) {
			mShare.shareByType(0, shareContent);
		}
		closeMenu();
	}

	private void saveBitmap(Bitmap bm, String path) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The image is encoded as JPEG at quality 80 in memory and then written in one call.
		// Errors are only printed, so the caller's toast still names the path.
		bm.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		FileOutputStream fs = null;
		try {
			fs = new FileOutputStream(path);
			fs.write(baos.toByteArray());
			fs.flush();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fs != null)
				try {
					fs.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
		}
	}

	@Subscribe
	public void onEvent(InviteEndEvent event) {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		eventBus.unregister(this);
		// Recycles the shared picture and detaches the preview drawable's callback, so the
		// drawable no longer refers to the view.
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
		}
		if (imageView.getDrawable() != null)
			imageView.getDrawable().setCallback(null);
	}

	@Override
	public void doCloseAnim(View mask, View target) {
		// The preview image is shown only while the menu is open, and it is hidden as the menu
		// closes.
		imageView.setVisibility(View.GONE);
		super.doCloseAnim(mask, target);
	}
}
