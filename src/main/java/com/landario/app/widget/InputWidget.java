/*
 * Builds a comment input bar from a picture slot with a delete badge, a text field, a send button
 * and a paged emoji panel, inflated into this LinearLayout and bound by every constructor. onClick
 * passes picture, send and removal taps to an OnInputWidgetClickListener, while the face button
 * switches between the soft keyboard and the emoji panel. Keyboard changes arrive three ways:
 * onGlobalLayout, registered by setRootLayout, and onMeasureKeyboard and onCustomLayout, which the
 * host layout must call. Each ignores a size change exactly equal to the status bar height and
 * keeps faceVisible and the panel height in step with the keyboard.
 */
package com.landario.app.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.qinxd.keyboardlibrary.PanelLayout;
import com.qinxd.keyboardlibrary.utils.KeyboardUtil;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.FaceImageAdapter;
import com.landario.app.adapter.FacePagerAdapter;
import com.landario.app.bean.ExpressionBean;
import com.landario.app.bean.FaceBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.landario.app.utils.WwmImageSpan;

public class InputWidget extends LinearLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
  private static final String TYPE_DIMEN = "dimen";
  private static final String STATUS_BAR_HEIGHT_RES = "status_bar_height";
  private static final String PACKAGE_ANDROID = "android";
  @Bind(R.id.input_image_layout) RelativeLayout imageLayout;
  @Bind(R.id.input_picture_image) ImageView pictureImage;
  @Bind(R.id.input_picture_del_img) ImageView delImage;
  @Bind(R.id.input_comment_edit) EditText commentEdit;
  @Bind(R.id.input_face_image) ImageView faceImage;
  @Bind(R.id.input_send_text) TextView sendText;
  @Bind(R.id.face_layout) PanelLayout facePanel;
  @Bind(R.id.face_item_layout) LinearLayout faceItemLayout;
  @Bind(R.id.face_view_pager) ViewPager faceViewPager;
  @Bind(R.id.dot_view_layout) LinearLayout dotLayout;
  @Bind(R.id.face_parent_horizontal_layout) HorizontalScrollView faceScrollView;
  @Bind(R.id.face_add_layout) LinearLayout faceAddLayout;
  /**
   * Holds pages of 24 emoji; its height is reset whenever a new keyboard height is saved.
   */
  FacePagerAdapter facePagerAdapter;
  private boolean replyMode;
  private String replyTo;
  /**
   * Index of the page whose dot is dark; onPageSelected lightens that dot before darkening the new
   * one.
   */
  private int currentPage = 0;
  private List<DotView> dots = new ArrayList<>();
  private String commentText;
  private String imagePath;
  private ImageLoaderWrapper imageLoader;
  private OnInputWidgetClickListener clickListener;
  private KeyBoardRootLayout rootLayout;
  /**
   * Fallback in pixels, used when the platform dimen cannot be found. Any layout or measure change
   * of exactly this size is treated as a status bar change and ignored.
   */
  private int statusBarHeight = 50;
  private boolean statusBarHeightKnown = false;
  /**
   * -1 means no measurement yet, so the first valid onMeasureKeyboard call only stores the height.
   */
  private int lastMeasuredHeight = -1;
  /**
   * Set by onCustomLayout when the layout bottom is above its largest seen value, and forwarded to
   * facePanel.setKeyboardShowing.
   */
  private boolean faceVisible = false;
  /**
   * Largest bottom edge seen by onCustomLayout; 0 means none yet, so the first call only records
   * it.
   */
  private int maxLayoutBottom = 0;
  /**
   * Root layout height from the last accepted global layout pass; 0 means there is no baseline
   * yet.
   */
  private int lastLayoutHeight = 0;
  /**
   * Set by taps on the face button or picture slot, and cleared by text field touches, sends and
   * hideFacePanel; isFaceShowing ORs it with faceVisible.
   */
  private boolean faceSelected = false;

  public InputWidget(Context context) {
    super(context);
    initView();
  }

  public InputWidget(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public InputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  public OnInputWidgetClickListener getClickListener() {
    return clickListener;
  }

  public void setClickListener(OnInputWidgetClickListener clickListener) {
    this.clickListener = clickListener;
  }

  /**
   * Order matters here: the status bar height is read first, then the layout is inflated and
   * bound. Only after that can initFaces and the listener setup use the view fields, which stay
   * null until ButterKnife.bind runs.
   */
  private void initView() {
    imageLoader = ImageLoaderFactory.getInstance();

    if (!statusBarHeightKnown) {
      // getIdentifier returns 0 when the platform has no such dimen, and statusBarHeight then
      // keeps its 50 px default.
      int resourceId = getResources().getIdentifier(STATUS_BAR_HEIGHT_RES, TYPE_DIMEN, PACKAGE_ANDROID);
        if (resourceId > 0) {
          statusBarHeight = getResources().getDimensionPixelSize(resourceId);
          statusBarHeightKnown = true;
          Logger.debug(String.format("Get status bar height %d", statusBarHeight));
      }
    }

    setOrientation(LinearLayout.VERTICAL);
    // With this as root, the layout is attached to the widget and View.inflate returns the root,
    // so the views are bound from this widget itself.
    View inputLayout = View.inflate(getContext(), R.layout.input_layout, this);
    ButterKnife.bind(this, inputLayout);

    initFaces();

    imageLayout.setOnClickListener(this);
    // Touching the text field leaves emoji mode and brings up the keyboard. Returning false lets
    // the EditText still handle the touch, for example to place the cursor.
    commentEdit.setOnTouchListener(new OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        faceSelected = false;
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.setFocusable(true);
        commentEdit.requestFocus();
        faceImage.setSelected(false);
        KeyboardUtil.showKeyboard(commentEdit);
        return false;
      }
    });
    commentEdit.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Send is enabled only while the field holds at least one character, which includes emoji
        // codes inserted from the panel.
        sendText.setEnabled(s.length() > 0);
      }
    });
    // The watcher only fires on edits, so the button starts disabled to match the empty field.
    sendText.setEnabled(false);
    sendText.setOnClickListener(this);

    faceImage.setOnClickListener(this);
    delImage.setOnClickListener(this);
    // The delete badge stays hidden until setImagePath receives a non-empty path.
    delImage.setVisibility(GONE);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.input_image_layout:
        faceSelected = true;
        if (clickListener != null) {
          clickListener.onImageSelectClick(pictureImage);
        }
        break;
      case R.id.input_face_image:
        // The button's selected state records the mode: selected hides the keyboard and shows the
        // panel, unselected brings the keyboard back. Focus is requested in both cases so that
        // emoji and typed text go into the same field.
        faceImage.setSelected(!faceImage.isSelected());
        commentEdit.setFocusableInTouchMode(true);
        commentEdit.setFocusable(true);
        commentEdit.requestFocus();
        if (faceImage.isSelected()) {
          faceSelected = true;
          KeyboardUtil.hideKeyboard(commentEdit);
          facePanel.setVisibility(VISIBLE);
        } else {
          KeyboardUtil.showKeyboard(commentEdit);
          faceSelected = false;
        }
        break;
      case R.id.input_send_text:
        faceSelected = false;
        if (clickListener != null) {
          // imagePath is null if neither setImagePath nor resetInput has run, and an empty string
          // after the picture was removed.
          commentText = commentEdit.getText().toString();
          clickListener.onSendClick(v, imagePath, commentText);
        }
        break;
      case R.id.input_picture_del_img:
        // Removing the picture clears the path, hides the badge and restores the placeholder icon
        // before the listener is told.
        imagePath = "";
        delImage.setVisibility(GONE);
        if (pictureImage != null) {
          pictureImage.setImageResource(R.drawable.icon_input_photo);
        }
        if (clickListener != null) {
          clickListener.onCamaraCancleClick();
        }
        break;
    }
  }

  public View getRootLayout() {
    return rootLayout;
  }

  /**
   * Registers this widget for global layout callbacks on the given root, whose height
   * onGlobalLayout reads; nothing is registered for null.
   */
  public void setRootLayout(KeyBoardRootLayout rootLayout) {
    this.rootLayout = rootLayout;
    if (this.rootLayout != null) {
      this.rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
  }

  public void setSendText(String send) {
    if (sendText != null) {
      sendText.setText(send);
    }
  }

  @Override
  public void onGlobalLayout() {
    int layoutHeight = rootLayout.getHeight();

    // The first pass only stores a baseline height for later passes to compare against.
    if (lastLayoutHeight == 0) {
      lastLayoutHeight = layoutHeight;
      return;
    }

    if (lastLayoutHeight != layoutHeight) {
      // For example, a baseline of 1800 px dropping to 1100 px gives an offset of 700, which is
      // taken as the keyboard height. A difference equal to the status bar height returns before
      // the baseline is updated, so the next pass is still compared with the old height.
      int offset = Math.abs(lastLayoutHeight - layoutHeight);
      if (offset == statusBarHeight) {
        Logger.error(String.format("On global layout change get keyboard height just equal statusBar height %d", offset));
        return;
      }

      lastLayoutHeight = layoutHeight;

      // The panel is resized only when saveKeyboardHeight reports true and the stored keyboard
      // height differs from the panel's current height.
      if (KeyboardUtil.saveKeyboardHeight(getContext(), offset)) {
        int panelHeight = facePanel.getHeight();
        int keyboardHeight = KeyboardUtil.getKeyboardHeight(getContext());

        if (panelHeight != keyboardHeight) {
          Logger.error("refresh panel height");
          // The pager gets the keyboard height minus 40 dp, the same height given to each category
          // tab in initFaces.
          facePagerAdapter.setHeight(keyboardHeight - Math.round(40 * LandaRioApplication.density));
          facePanel.refreshHeight();
        }
      }
    }

  }

  private void initFaces() {
    facePagerAdapter = new FacePagerAdapter(getContext());
    int keyboardHeight = KeyboardUtil.getKeyboardHeight(getContext());
    // Uses the stored keyboard height so the panel opens at the keyboard's size before any new
    // height is measured.
    facePagerAdapter.setHeight(keyboardHeight - Math.round(40 * LandaRioApplication.density));
    facePanel.refreshHeight();
    List<FaceBean> faceList = new ArrayList<>();
    FaceBean faceBean = null;
    ExpressionBean expressionBean = null;
    ArrayList<ExpressionBean> list = null;
    // Integer division makes one page per full group of 24 icons; for example, 100 icons give 4
    // pages covering 96, and the last 4 get no page.
    int length = EmotionHelper.emotionIcons.length / 24;
    for (int i = 0; i < length; i++) {
      faceBean = new FaceBean();
      list = new ArrayList<>();
      for (int j = 0; j < 24; j++) {
        expressionBean = new ExpressionBean();
        // Icon and text are paired by the same index, so page index 2, slot 5 uses entry 53 of
        // both arrays.
        expressionBean.path = "drawable://" + EmotionHelper.emotionIcons[24 * i + j];
        expressionBean.emoji = EmotionHelper.emotionTexts[24 * i + j];
        list.add(expressionBean);
      }
      faceBean.list = list;
      faceList.add(faceBean);
    }

    facePagerAdapter.addFaces(faceList);
    facePagerAdapter.setItemClickListener(new FaceImageAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position, ExpressionBean item) {
        // An item whose text contains the delete string acts as backspace by sending a DEL
        // key-down event to the text field.
        if (item.emoji.contains(getResources().getString(R.string.delete))) {
          KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
              KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
          commentEdit.dispatchKeyEvent(event);
        } else {
          // The code is inserted at the cursor, then the whole text is replaced with a copy
          // carrying 15 dp image spans. setText moves the cursor, so it is put back after the
          // insert: a 4-character code inserted at position 3 leaves the cursor at 7.
          int pos = commentEdit.getSelectionEnd();
          commentEdit.getText().insert(pos, item.emoji);
          String text = commentEdit.getText().toString();
          commentEdit.setText(
              EmotionHelper.applyEmotionSpan(getContext(), text,
                  false, Math.round(15 * LandaRioApplication.density), WwmImageSpan.ALIGN_CENTER)
          );
          commentEdit.setSelection(pos + item.emoji.length());
        }
      }
    });
    faceViewPager.setAdapter(facePagerAdapter);
    faceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        // Needs one dot per page; setupDots below creates them from the page count.
        dots.get(currentPage).setDotResource(R.drawable.dot_light);
        dots.get(position).setDotResource(R.drawable.dot_dark);
        currentPage = position;
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    setupDots(faceList.size());
    //添加笑脸分类按钮
    faceItemLayout.removeAllViews();
    // Runs once, adding a single selected 60 by 40 dp tab that shows the first icon, resolved by
    // name as a drawable of this app.
    for (int i = 0; i < 1; i++) {
       RelativeLayout layout = (RelativeLayout) View.inflate(getContext(), R.layout.face_item_layout, null);
       ImageView imageView = (ImageView) layout.findViewById(R.id.face_item_image);
       int resId = getResources().getIdentifier(EmotionHelper.emotionIcons[0], "drawable", getContext().getPackageName());
       imageView.setImageResource(resId);
       layout.setSelected(true);
       int w = Math.round(60 * LandaRioApplication.density);
       int h = Math.round(40 * LandaRioApplication.density);
       layout.setLayoutParams(new ViewGroup.LayoutParams(w, h));
       faceItemLayout.addView(layout);
    }
  }

  /**
   * The first dot starts dark to match page 0 and the rest start light, each with 2 dp left and 3
   * dp right margins.
   */
  private void setupDots(int count) {
    if (dots == null) {
      dots = new ArrayList<DotView>();
    } else {
      dots.clear();
    }
    for (int i = 0; i < count; i++) {
      DotView pointView = new DotView(getContext());
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
      params.leftMargin = Math.round(2 * LandaRioApplication.density);
      params.rightMargin = Math.round(3 * LandaRioApplication.density);
      if (i == 0) {
        pointView.setDotResource(R.drawable.dot_dark);
      } else {
        pointView.setDotResource(R.drawable.dot_light);
      }
      dots.add(pointView);
      dotLayout.addView(pointView, params);
    }
  }

  public void setHint(String hint) {
    if (commentEdit != null) {
      commentEdit.setHint(hint);
    }
  }

  public interface OnInputWidgetClickListener {
    void onImageSelectClick(ImageView imageView);

    void onCamaraCancleClick();

    void onSendClick(View view, String path, String text);
  }

  public void setFaceButtonVisible(boolean visable) {
    if (faceImage != null) {
      faceImage.setVisibility(visable ? VISIBLE : GONE);
    }
  }

  /**
   * setReplyMode(false) sets the default hint, which the hint passed in then replaces. The
   * picture, text, panel and face button all return to their empty state.
   */
  public void resetInput(String hint) {
    setReplyMode(false);
    replyTo = "";
    imagePath = "";
    if (commentEdit != null) {
      commentEdit.setText("");
      commentEdit.setHint(hint);
    }
    faceImage.setSelected(false);
    facePanel.setVisibility(GONE);
    delImage.setVisibility(GONE);
    if (pictureImage != null) {
      pictureImage.setImageResource(R.drawable.icon_input_photo);
    }
  }

  /**
   * The delete badge is shown only for a non-empty path; the path is loaded as a file URI with the
   * avatar display option.
   */
  public void setImagePath(String path) {
    imagePath = path;
    delImage.setVisibility(TextUtils.isEmpty(path) ? GONE : VISIBLE);
    imageLoader.init(getContext()).display(pictureImage,
        "file://" + path,
        ImageLoaderWrapper.DisplayOption.avatarOption());
  }

  /**
   * The hint is made of the fixed prefix, the name and a full-width colon.
   */
  public void setReplyTo(String replyTo) {
    this.replyTo = replyTo;
    commentEdit.setHint("回复" + this.replyTo + "：");
  }

  /**
   * Only leaving reply mode resets the hint; entering it leaves the hint to setReplyTo.
   */
  public void setReplyMode(boolean replyMode) {
    this.replyMode = replyMode;
    if (!this.replyMode) {
      commentEdit.setHint("添加评论内容");
    }
  }

  public boolean isReplyMode() {
    return replyMode;
  }

  /**
   * Unlike the touch and face-button paths, this goes straight to InputMethodManager and leaves
   * faceSelected and the face button as they are.
   */
  public void showKeyboard() {
    commentEdit.setFocusable(true);
    commentEdit.setFocusableInTouchMode(true);
    commentEdit.requestFocus();
    InputMethodManager keyboard = (InputMethodManager) commentEdit.getContext()
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // showSoftInput only shows, so calling this while the keyboard is up keeps it open.
    keyboard.showSoftInput(commentEdit, InputMethodManager.SHOW_FORCED);
  }

  public boolean isFaceShowing() {
    // True while either the layout-driven faceVisible flag or the tap-driven faceSelected flag is
    // set.
    return faceVisible ? true : faceSelected;
  }

  /**
   * Clears the panel, the flag and the button together, then hides the keyboard.
   */
  public void hideFacePanel() {
    facePanel.setVisibility(GONE);
    faceSelected = false;
    faceImage.setSelected(false);
    KeyBoardUtils.hideKeyboard(getContext(), commentEdit);
  }

  public void setImageLayoutVisible(boolean visable) {
    if (imageLayout != null) {
      imageLayout.setVisibility(visable ? VISIBLE : GONE);
    }
  }

  /**
   * Called by the host during measuring. A shrinking height means the keyboard opened: a last
   * height of 1800 and a new one of 1100 give an offset of 700, so onKeyboardShow runs. Growing
   * back gives -700, which hides the panel only if faceVisible is set and the panel is visible.
   */
  public void onMeasureKeyboard(int widthMeasureSpec, int heightMeasureSpec) {
    int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
    if (measuredHeight < 0) {
      return; // Invalid state, assume we have not been measured yet.
    }

    if (lastMeasuredHeight < 0) {
      lastMeasuredHeight = measuredHeight;
      return; // First time.
    }
    int offset = lastMeasuredHeight - measuredHeight;

    if (offset == 0) {
      Logger.debug(offset + " == 0 break;");
      return;
    }

    // A change of exactly the status bar height, in either direction, is ignored without moving
    // the baseline.
    if (Math.abs(offset) == statusBarHeight) {
      Logger.error(String.format("offset just equal statusBar height %d", offset));
      return;
    }

    // The baseline moves before the null check, so a change is consumed even when the panel is
    // missing.
    lastMeasuredHeight = measuredHeight;

    if (facePanel == null) {
      Logger.error("faceLayout == null break;");
      return;
    }

    if (offset > 0) {
      facePanel.onKeyboardShow();
    } else {
      if (faceVisible) {
        if (facePanel.isPanelVisible()) {
          facePanel.onKeyboardHide();
        }
      }
    }
  }

  /**
   * The largest bottom seen stands for the layout without a keyboard. With a maximum of 1800, a
   * bottom of 1100 sets faceVisible and a bottom of 1800 clears it. The first call only records
   * the bottom.
   */
  public void onCustomLayout(boolean changed, int l, int t, int r, int b) {
    int offset = Math.abs(maxLayoutBottom - b);

    // A shift equal to the status bar height returns before the maximum is updated.
    if (offset == statusBarHeight) {
      Logger.error(String.format("customRootLayout on layout get max bottom value offset just equal statusBar height %d", statusBarHeight));
      return;
    }

    if (b >= maxLayoutBottom && maxLayoutBottom != 0) {
      setFaceVisible(false);
    } else if (maxLayoutBottom != 0) {
      setFaceVisible(true);
    }

    if (maxLayoutBottom < b) {
      maxLayoutBottom = b;
    }
  }

  /**
   * Forwards to the panel only on a real change, so repeated layout passes do not repeat the call.
   */
  protected void setFaceVisible(boolean faceVisible) {
    if (this.faceVisible != faceVisible) {
      this.faceVisible = faceVisible;
      facePanel.setKeyboardShowing(faceVisible);
    }
  }

}
