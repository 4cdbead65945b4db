/*
 * Abstract base activity that builds one shared screen frame and lets subclasses fill it. The
 * final onCreate runs a fixed order: base fields, then the frame views, then the subclass's
 * initData and initView, so subclass code can use every view field. Inside one KeyBoardRootLayout
 * the frame adds, in order, the subclass content, an optional bottom input widget, a hidden tip
 * overlay, the title bar, a hidden report/delete dialog and a hidden bottom menu, so later views
 * draw over earlier ones. Overridable boolean hooks choose title visibility, the title divider,
 * whether content sits below the title and whether the input widget exists. The menu opens and
 * closes through paired alpha and slide animations, and the back key closes it before anything
 * else.
 */
package com.landario.app.framwork;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.NewInputWidget;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.util.KeyBoardUtils;

/**
 * Acts as click listener for the back image, right text/image, tip and menu views, and as the root
 * layout's measure/layout listener so the input widget can follow keyboard changes.
 */
public abstract class BaseImpActivity extends BaseActivity implements View.OnClickListener,KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener {

	protected LandaRioApplication app;
	protected View contentLayout;
	protected LinearLayout menuParentLayout;
	protected RelativeLayout tipLayout;
	protected LinearLayout titleNameLayout;
	public DoubleClickRelativelayout titleLayout;//标题栏
	public RoundedImageView titleNameImg;
	public ImageView rightImage,rightLeftImage;
	public TextView rightText;
	protected View titleLine;
	protected TextView titleText;
	public TextView cancleText; //取消  
	public TextView okText; //确定
	public TextView dialogTitle; //对话框标题
	public TextView reasonText;  //举报标题
	protected TextView tipText;
	protected FragmentManager fragmentManager;
	protected ImageView backImage,tipImg,titleImg,titleImage;
	public NewInputWidget mInputWidget;
	public KeyBoardRootLayout parentLayout;
	public RecyclerView menuRecyclerView;//底部菜单列表
	public EditText inputReaText; //举报原因输入框
	public RelativeLayout reasonLayout,dialogLayout;//举报理由布局
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wenwan_base_activity_layout);
		initBaseData();
		initBaseView();
		initData(savedInstanceState);
		initView();
	}

	private void initBaseData(){
		fragmentManager=getSupportFragmentManager();
		app=(LandaRioApplication)getApplication();
	}

	/**
	 * Returning true makes initBaseView add the input widget and register for root measure/layout
	 * callbacks; with false, mInputWidget stays null and those callbacks do nothing.
	 */
	protected boolean isSupportInputWidget(){
		return false;
	}

	private void initBaseView() {
		parentLayout=(KeyBoardRootLayout) findViewById(R.id.base_parent_layout);
		// Inflated with no parent so it can be added later with its own layout params.
		tipLayout = (RelativeLayout) View.inflate(this, R.layout.wenwan_base_tip_layout, null);
		tipLayout.setOnClickListener(this);
		tipImg=(ImageView) tipLayout.findViewById(R.id.base_image_view);
		tipText=(TextView)tipLayout.findViewById(R.id.base_tip_text);
		//标题栏
		titleLayout=(DoubleClickRelativelayout) View.inflate(this, R.layout.common_title_layout, null);
		backImage=(ImageView)titleLayout.findViewById(R.id.wenwan_title_back_image);
		backImage.setOnClickListener(this);
		backImage.setImageResource(R.drawable.icon_cancle);
		titleNameLayout=(LinearLayout)titleLayout.findViewById(R.id.wenwan_title_layout);
		titleNameImg= (RoundedImageView) titleLayout.findViewById(R.id.wenwan_title_name_img);
		rightText=(TextView)titleLayout.findViewById(R.id.wenwan_right_title_text);
		rightText.setOnClickListener(this);
		rightImage=(ImageView)titleLayout.findViewById(R.id.wenwan_right_title_image);
		rightImage.setOnClickListener(this);
		rightLeftImage=(ImageView)titleLayout.findViewById(R.id.wenwan_right_title_left_image);
		titleText=(TextView)titleLayout.findViewById(R.id.wenwan_title_text);
		titleLayout.setOnDoubleClickListener(new DoubleClickRelativelayout.OnDoubleClickListener() {
			@Override
			public void onDoubleClick(View v) {
				onTitleDoubleClick(v);
			}
		});
		titleLine=titleLayout.findViewById(R.id.wenwan_title_line);
		// The hooks read here run before initData, so an override can rely only on state that
		// exists when the object is constructed.
		titleLine.setVisibility(isVisibleTitleLine()?View.VISIBLE:View.GONE);
		if (isSupportTitleBar()) {
			titleLayout.setVisibility(View.VISIBLE);
		}else {
			titleLayout.setVisibility(View.GONE);
		}
		titleImg=(ImageView)titleLayout.findViewById(R.id.wenwan_title_img);
		titleImage=(ImageView)titleLayout.findViewById(R.id.wenwan_title_image);
		menuParentLayout = (LinearLayout) View.inflate(
				this, R.layout.wenwan_menu_layout, null);
		menuParentLayout.setOnClickListener(this);
		menuRecyclerView = (RecyclerView) menuParentLayout.findViewById(R.id.menu_recycler_view);
		initRecyclerView();
		Tools.saveScreenMetrics(getApplicationContext());
		// If the layout id is invalid, inflation throws rather than returning null.
		contentLayout = View.inflate(this, getLayoutResourceId(),null);
		if(contentLayout!=null){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			// Unless the title bar is suspended, content is placed below the title_layout view;
			// when suspended it fills the parent and the title bar draws over it.
			if (!isTitleBarSuspend()) {
				layoutParams.addRule(RelativeLayout.BELOW, R.id.title_layout);
			}
			parentLayout.addView(contentLayout, layoutParams);
		}
		if (isSupportInputWidget()) {
			initInputWidget();
		}
		
		if(tipLayout!=null){
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT);
			if (!isTitleBarSuspend()) {
				layoutParams.addRule(RelativeLayout.BELOW, R.id.title_layout);
			}
			parentLayout.addView(tipLayout,layoutParams);
			tipLayout.setVisibility(View.GONE);
		}

		if (titleLayout != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(LandaRioApplication.density * 50.0f));
			parentLayout.addView(titleLayout, layoutParams);

		}
		
		//举报和删除对话框
		View dialogView = View.inflate(this, R.layout.report_delete_dialog_layout, null);
		if (dialogView!=null) {
			dialogLayout=(RelativeLayout)dialogView.findViewById(R.id.dialog_layout);
			dialogTitle=(TextView)dialogView.findViewById(R.id.comment_dialog_title_text);
			reasonLayout=(RelativeLayout)dialogView.findViewById(R.id.comment_reason_layout);
			reasonText=(TextView)dialogView.findViewById(R.id.comment_reason_content_text);
			inputReaText=(EditText)dialogView.findViewById(R.id.comment_des_content_text);
			cancleText=(TextView)dialogView.findViewById(R.id.comment_dialog_cancle_text);
			okText=(TextView)dialogView.findViewById(R.id.comment_dialog_confirm_text);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			parentLayout.addView(dialogView, layoutParams);
			dialogView.setVisibility(View.GONE);
		}

		/**添加菜单*/
		if (menuParentLayout != null) {
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
			parentLayout.addView(menuParentLayout, layoutParams);
			menuParentLayout.setVisibility(View.GONE);
		}
	}

	private void initInputWidget(){
		mInputWidget = new NewInputWidget(this);
		RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(LandaRioApplication.density * 50.0f));
		// Pinned to the bottom of the root, over the content rather than shrinking it.
		layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		parentLayout.addView(mInputWidget, layoutParams);

		//设置rootLayout
		mInputWidget.setRootLayout(parentLayout);
		// Without this listener the widget never receives the root's measure and layout passes.
		parentLayout.setMeasureAndLayoutChildKeyBoardListener(this);
	}

	private void initRecyclerView(){
		LinearLayoutManager llm = new LinearLayoutManager(this);
		llm.setOrientation(LinearLayoutManager.VERTICAL);
		menuRecyclerView.setLayoutManager(llm);
		// The list's own size does not depend on its adapter contents; its height is set in
		// initMenuData.
		menuRecyclerView.setHasFixedSize(true);
	}

	protected boolean isTitleBarSuspend(){
		return false;
	}

	protected boolean isVisibleTitleLine(){
		return true;
	}

	protected boolean isSupportTitleBar(){
		return true;
	}


	/**获取布局ID*/
	public abstract int getLayoutResourceId();

	/**数据处理方法*/
	protected abstract void initData(Bundle savedInstanceState);

	/**view层处理方法*/
	protected abstract void initView();

	/**标题栏双击事件，子类重载*/
	protected void onTitleDoubleClick(View v){
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (menuRecyclerView != null) {
			HeaderFooterRecyclerViewAdapter heightAdapter = (HeaderFooterRecyclerViewAdapter) menuRecyclerView.getAdapter();
			if (heightAdapter != null) {
				heightAdapter.clear();
			}
			menuRecyclerView = null;
		}
	}

	@Override
	public void onClick(View v) {
		// The right text and right image also reach here but match no case, so subclasses that
		// need them override onClick.
		switch (v.getId()) {
			case R.id.wenwan_title_back_image:
				KeyBoardUtils.hideKeyboardForActivity(BaseImpActivity.this);
				finish();
				break;
			case R.id.base_tip_layout:
				onTipLayoutClick();
				break;
			case R.id.base_menu_layout:
				// The visibility check keeps a tap on a closed menu from starting a close
				// animation.
				if (menuParentLayout.getVisibility() == View.VISIBLE) {
					doCloseAnim(menuParentLayout, menuRecyclerView);
				}
				break;
		}
	}

	protected void onTipLayoutClick(){}

	/**
	 * Returns this for chaining; null or empty text hides the caption so only the image shows.
	 */
	public BaseImpActivity setTipLayoutData(int resId,String text){
		if (tipImg!=null) {
			tipImg.setImageResource(resId);
		}
		if (tipText!=null) {
			if (!TextUtils.isEmpty(text)) {
				tipText.setText(text);
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}
		}
		return this;
	}

	public BaseImpActivity showTipLayout(){
		if (tipLayout!=null) {
			tipLayout.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public void dismissTipLayout(){
		if (tipLayout!=null) {
			tipLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * All three ids are resources: two colour ids resolved through getResources and one drawable
	 * for the back image.
	 */
	protected void setTitleBarAttr(int backgroundColorId,int resId,int textColorId,String text){
		titleText.setText(text);
		titleText.setTextColor(getResources().getColor(textColorId));
		backImage.setImageResource(resId);
		titleLayout.setBackgroundColor(getResources().getColor(backgroundColorId));
	}


	/**
	 * 初始化菜单项数据
	 *
	 * @param adapter      HeaderFooterRecyclerViewAdapter
	 * @param recyclerviewHeight recyclerView高度
	 */
	public void initMenuData(HeaderFooterRecyclerViewAdapter adapter,int recyclerviewHeight){
		// A null adapter leaves the list unchanged. The cast requires the list's parent in the
		// menu layout to be a LinearLayout, and the height is in pixels.
		if (adapter!=null) {
			menuRecyclerView.setAdapter(adapter);
			LinearLayout.LayoutParams params =
					(LinearLayout.LayoutParams) menuRecyclerView.getLayoutParams();
			params.height = recyclerviewHeight;
			menuRecyclerView.setLayoutParams(params);
		}
	}


	/**
	 * 重置RecyclerViewManager
	 */
	public void reSetRecyclerViewLayoutManager(RecyclerView.LayoutManager interfaceNetworkErrorManager) {
		// A null manager is ignored and the vertical default from initRecyclerView stays.
		if (interfaceNetworkErrorManager != null) {
			menuRecyclerView.setLayoutManager(interfaceNetworkErrorManager);
		}
	}

	/**
	 * 显示ActionSheet
	 * */
	public void showMenu() {
		// Made visible before animating so both animations run on a shown view.
		menuParentLayout.setVisibility(View.VISIBLE);
		doOpenAnim(menuParentLayout, menuRecyclerView);
	}

	/**
	 * 关闭菜单
	 * */
	public void closeMenu() {
		doCloseAnim(menuParentLayout, menuRecyclerView);
	}

	/**
	 * 相册项开启动画
	 */
	public void doOpenAnim(View animView, View childView) {
		// Both animations start together: the fade covers the whole overlay, the slide only the
		// list.
		doAlphaAnim(animView, true);
		doAnimation(animView, childView, true);
	}

	/**
	 * 相册项关闭动画
	 */
	public void doCloseAnim(View animView, View childView) {
		// The overlay stays visible while it fades; doAnimation sets it to GONE when the list
		// animation ends.
		doAlphaAnim(animView, false);
		doAnimation(animView, childView, false);
	}

	/**
	 * 子视图的显示/隐藏动画，动画结束时同步父视图的可见性
	 * */
	public void doAnimation(final View parentView, final View view,final  boolean show) {
		// The show or dismiss resource decides both the motion and when onAnimationEnd fires.
		Animation animation = AnimationUtils.loadAnimation(this,
				show ? R.anim.photo_album_show : R.anim.photo_album_dismiss);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation anim) {
				// Only the show case makes the parent visible at start; when hiding, it must stay
				// visible until the end.
				if (show) {
					parentView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation anim) {
			}

			@Override
			public void onAnimationEnd(Animation anim) {
				parentView.setVisibility(show ? View.VISIBLE : View.GONE);
				// Clearing the finished animation stops it from holding the view in its end state.
				view.clearAnimation();
			}
		});
		view.startAnimation(animation);

	}

	/**
	 * 透明度动画
	 * @param view
	 * @param show
	 */
	public void doAlphaAnim(View view,final boolean show){
		AlphaAnimation animation;
		if(show){
			// Showing fades from 0.3 to full alpha, hiding from full to 0, over 400 ms; visibility
			// itself is set only by doAnimation.
			animation = new AlphaAnimation(0.3f, 1.0f);
		}else{
			animation = new AlphaAnimation(1.0f, 0.0f);
		}
		animation.setDuration(400);
		view.startAnimation(animation);
	}

	/**
	 * 加载失败
	 */
	public void bindNetWorkError() {
		// Both calls change the same tip views on the UI thread, so the image and text are set
		// before the next frame is drawn.
		showTipLayout();
		setTipLayoutData(R.drawable.ic_load_data_error,getString(R.string.load_data_error_tip));
	}

	public void setTitleName(String titleName){
		if (titleText!=null) {
			titleText.setText(titleName);
		}
	}

	/**
	 * fragment装配器
	 */
	protected void fragmentAssembler(Fragment fragment,int fragmentId) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// commitAllowingStateLoss does not throw after state is saved, but the add can be lost if
		// the activity is later restored.
		transaction.add(fragmentId, fragment).commitAllowingStateLoss();
	}
	
	

	/**
	 * fragment装配器
	 */
	protected void fragmentAssembler(Fragment fragment,int fragmentId,int animationIn,int animationOut) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Set before add so the given enter and exit animations apply to this fragment.
		transaction.setCustomAnimations(animationIn, animationOut);
		transaction.add(fragmentId, fragment);
		transaction.commitAllowingStateLoss();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the menu first, then a visible second layout of the input widget; only when
		// neither applies does the default back handling run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (menuParentLayout.getVisibility() == View.VISIBLE) {
				doCloseAnim(menuParentLayout, menuRecyclerView);
				return true;
			}
			if (mInputWidget != null
					&& mInputWidget.isSecondLayoutVisible()) {
				mInputWidget.hideInputDelayed();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onMeasureChildKeyBoard(int widthMeasureSpec, int heightMeasureSpec) {
		// Forwards the root's measure pass so the input widget can react to keyboard height.
		if(mInputWidget!=null){
			mInputWidget.onRootMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
		if(mInputWidget!=null){
			mInputWidget.onRootLayout(changed, l, t, r, b);
		}
	}
}
