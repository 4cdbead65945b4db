/*
 * An input bar that switches between a collapsed row of action icons and an expanded text editor
 * with a paged emoji panel. Construction inflates the layout, binds the views, builds the emoji
 * pages and wires clicks. onClick then either forwards taps to OnInputWidgetClickListener or
 * changes local state, such as toggling emoji mode, expanding or collapsing. Keyboard tracking
 * depends on setRootLayout, which registers onGlobalLayout to save keyboard heights, and on
 * onRootMeasure and onRootLayout being fed the root's measure spec and bounds so the PanelLayout
 * learns when the keyboard shows or hides. All three ignore a height change exactly equal to the
 * status bar height.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;
import com.landario.app.utils.WwmImageSpan;

public class NewInputWidget extends RelativeLayout implements View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {

    @Bind(R.id.new_input_widget_first_layout)
    RelativeLayout firstLayout;
    @Bind(R.id.new_input_widget_text)
    TextView inputTextView;
    @Bind(R.id.new_input_widget_pinglun_img)
    ImageView pingLunImg;
    @Bind(R.id.new_input_widget_share_img)
    ImageView shareImg;
    @Bind(R.id.new_input_widget_pinglun_num_text)
    TextView pingLunNumText;

    @Bind(R.id.new_input_widget_second_layout)
    RelativeLayout secondLayout;
    @Bind(R.id.new_input_widget_image_layout)
    RelativeLayout imageLayout;
    @Bind(R.id.new_input_widget_picture_image)
    ImageView pictureImageView;
    @Bind(R.id.new_input_widget_picture_del_img)
    ImageView delImg;

    @Bind(R.id.new_input_widget_icon_layout)
    LinearLayout iconLayout;
    @Bind(R.id.new_input_widget_input_text)
    EditText inputEdit;
    @Bind(R.id.new_input_widget_face_image)
    ImageView faceImage;
    @Bind(R.id.new_input_widget_send_text)
    TextView sendText;

    @Bind(R.id.new_input_widget_face_layout)
    PanelLayout faceLayout;
    @Bind(R.id.face_item_layout)
    LinearLayout faceItemLayout;

    @Bind(R.id.new_input_widget_face_view_pager)
    ViewPager faceViewPager;
    @Bind(R.id.new_input_widget_dot_view_layout)
    LinearLayout dotViewLayout;
    @Bind(R.id.face_parent_horizontal_layout)
    HorizontalScrollView styleScrollView;
    @Bind(R.id.face_add_layout)
    LinearLayout faceAddLayout;
    @Bind(R.id.new_input_want_text)
    TextView wantText;
    @Bind(R.id.new_input_widget_pinglun_layout)
    LinearLayout pingLunLayout;

    private OnInputWidgetClickListener inputListener;
    private OnIWantClickListener wantListener;
    /**
     * Supplies the emoji pages to faceViewPager. Its height is set from the saved keyboard height
     * minus the 40dp tab row, both at setup and in onGlobalLayout.
     */
    FacePagerAdapter facePagerAdapter;
    /**
     * Index of the page whose dot is currently dark. onPageSelected reads it to turn that dot
     * light again before marking the new page.
     */
    private int currentPage = 0;
    private String replyTo;
    /**
     * Holds one dot per emoji page, at the same index as the page. createDots fills it and
     * onPageSelected indexes into it.
     */
    private List<DotView> dotViews = new ArrayList<DotView>();
    private boolean commentMode;
    /**
     * Path of the attached picture, or "" after a delete or reset. onSend passes it on as is.
     */
    private String picturePath;
    private String inputText;
    private ImageLoaderWrapper imageLoader;
    private KeyBoardRootLayout rootLayout;
    private static final String ANDROID_PACKAGE = "android";
    private static final String DIMEN_TYPE = "dimen";
    private static final String STATUS_BAR_HEIGHT_NAME = "status_bar_height";
    /**
     * A fallback in pixels, used only when the system status_bar_height dimension cannot be found.
     * Height changes equal to this value are ignored by the keyboard-tracking methods.
     */
    private int statusBarHeight = 50;
    private boolean statusBarHeightResolved = false;
    /**
     * Set to -1 until the first onRootMeasure, which only records a baseline.
     */
    private int lastMeasuredHeight = -1;
    /**
     * Mirrors the keyboard state that onRootLayout derives. setPanelOpen changes it and forwards
     * the change to faceLayout.
     */
    private boolean panelOpen = false;
    /**
     * The largest layout bottom seen so far, with 0 meaning nothing has been seen yet. A bottom
     * below this value is read as the keyboard pushing content up.
     */
    private int maxBottom = 0;
    /**
     * Set to 0 until the first global layout, which only records the root's height.
     */
    private int lastParentHeight = 0;
    private boolean emojiMode = false;
    /**
     * Applied to inputEdit when the header text is tapped and no inputClickListener is set.
     */
    private String inputHint = "";
    /**
     * Only this constructor runs initViews; the other two reach it by chaining.
     */
    public NewInputWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NewInputWidget(Context context) {
        this(context, null);
    }

    public NewInputWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children to the widget and returns the
        // widget itself, so the binding below searches this widget's own tree.
        View view = View.inflate(getContext(), R.layout.new_input_widget_layout, this);
        imageLoader = ImageLoaderFactory.getInstance();
        if (!statusBarHeightResolved) {
            // getIdentifier returns 0 when the dimension is missing. In that case the 50px default
            // stays in place and the flag remains false.
            int id = getResources().getIdentifier(STATUS_BAR_HEIGHT_NAME, DIMEN_TYPE, ANDROID_PACKAGE);
            if (id > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(id);
                statusBarHeightResolved = true;
                Logger.debug(String.format("Get status bar height %d", statusBarHeight));
            }
        }
        // Must run before initFacePanel and the listener wiring, because both use the bound
        // fields.
        ButterKnife.bind(this, view);
        initFacePanel();
        imageLayout.setOnClickListener(this);
        // A touch on the editor switches back from emoji mode to the keyboard. It clears
        // emojiMode, deselects faceImage and shows the keyboard.
        inputEdit.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                emojiMode = false;
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.setFocusable(true);
                inputEdit.requestFocus();
                faceImage.setSelected(false);
                KeyboardUtil.showKeyboard(inputEdit);
                // Returning false lets the EditText handle the touch itself as well, for example
                // to place the cursor.
                return false;
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Send is enabled only while there is at least one character. Typing "a" enables
                // it, and deleting back to empty disables it again.
                sendText.setEnabled(s.length() > 0);
            }
        });

        // Starts disabled because the text starts empty, and afterTextChanged does not fire until
        // the first edit.
        sendText.setEnabled(false);
        sendText.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        inputTextView.setOnClickListener(this);
        pingLunImg.setOnClickListener(this);
        pingLunNumText.setOnClickListener(this);
        secondLayout.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        pictureImageView.setOnClickListener(this);
        delImg.setOnClickListener(this);
        // The delete icon stays hidden until showPicture receives a non-empty path.
        delImg.setVisibility(View.GONE);
    }

    private void initFacePanel() {
        facePagerAdapter = new FacePagerAdapter(getContext());
        facePagerAdapter.setItemClickListener(new FaceImageAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, ExpressionBean entity) {
                // The delete entry is recognised by its emoji text containing the R.string.delete
                // string. It sends a DEL key-down to the EditText, so the deletion at the cursor
                // follows normal backspace behaviour.
                if (entity.emoji.contains(getResources().getString(R.string.delete))) {
                    // Simulate a soft-keyboard backspace press
                    KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                            KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                    inputEdit.dispatchKeyEvent(event);
                } else {
                    // Inserts at the selection end, then rebuilds the whole text with emotion
                    // spans sized at 15dp. Because setText replaces the selection, the cursor is
                    // moved back after the insertion. With the cursor at 3 and an emoji text of
                    // length 4, it ends at 7.
                    int cursorPostion = inputEdit.getSelectionEnd();
                    inputEdit.getText().insert(cursorPostion, entity.emoji);
                    String text = inputEdit.getText().toString();
                    inputEdit.setText(EmotionHelper.applyEmotionSpan(getContext(), text, false,
                            Math.round(LandaRioApplication.density * 15), WwmImageSpan.ALIGN_CENTER));
                    inputEdit.setSelection(cursorPostion + entity.emoji.length());
                }
            }
        });
        // The panel is sized to the saved keyboard height. The pager gets 40dp less, which matches
        // the 40dp tab item built at the end of this method. For example, 800px at density 2 gives
        // a pager height of 720px.
        int panelHeight = KeyboardUtil.getKeyboardHeight(getContext());
        facePagerAdapter.setHeight(panelHeight - Math.round(40 * LandaRioApplication.density));
        faceLayout.refreshHeight();
        ArrayList<FaceBean> faceBeans = new ArrayList<FaceBean>();
        // 24 emotions per page
        int size = EmotionHelper.emotionIcons.length / 24;

        for (int i = 0; i < size; i++) {
            FaceBean faceBean = new FaceBean();
            ArrayList<ExpressionBean> list = new ArrayList<ExpressionBean>();

            for (int j = 0; j < 24; j++) {
                ExpressionBean bean = new ExpressionBean();
                bean.path = "drawable://" + EmotionHelper.emotionIcons[i * 24 + j];
                bean.emoji = EmotionHelper.emotionTexts[i * 24 + j];
                list.add(bean);
            }
            faceBean.list = list;
            faceBeans.add(faceBean);
        }
        facePagerAdapter.addFaces(faceBeans);
        faceViewPager.setAdapter(facePagerAdapter);
        faceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                // Lights up the previous page's dot and darkens the new one. Then it stores the
                // new index so the next swap knows which dot to reset.
                dotViews.get(currentPage).setDotResource(R.drawable.dot_light);
                dotViews.get(index).setDotResource(R.drawable.dot_dark);
                currentPage = index;
            }
        });

        // Runs after the pages are built, so there is one dot per page. createDots marks dot 0
        // dark, matching the pager's starting page.
        createDots(faceBeans.size());
        faceItemLayout.removeAllViews();
        // Builds a single 60x40dp tab, selected, showing the first emotion icon.
        for (int i = 0; i < 1; i++) {
            RelativeLayout view = (RelativeLayout) View.inflate(getContext(), R.layout.face_item_layout, null);
            ImageView item = (ImageView) view.findViewById(R.id.face_item_image);
            item.setImageResource(getResources().getIdentifier(EmotionHelper.emotionIcons[0], "drawable", getContext().getPackageName()));
            view.setSelected(true);
            int width = Math.round(60 * LandaRioApplication.density);
            int height = Math.round(40 * LandaRioApplication.density);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            faceItemLayout.addView(view);
        }
    }

    private void createDots(int size) {
        // dotViews is initialised at its declaration, so this normally takes the clear branch and
        // reuses the list.
        if (dotViews == null) {
            dotViews = new ArrayList<DotView>();
        } else {
            dotViews.clear();
        }

        for (int i = 0; i < size; i++) {
            DotView dotView = new DotView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Dots are spaced with a 2dp left margin and a 3dp right margin, converted to pixels
            // through the application density.
            params.leftMargin = Math.round(2 * LandaRioApplication.density);
            params.rightMargin = Math.round(3 * LandaRioApplication.density);
            if (i == 0) {
                dotView.setDotResource(R.drawable.dot_dark);
            } else {
                dotView.setDotResource(R.drawable.dot_light);
            }
            dotViews.add(dotView);
            dotViewLayout.addView(dotView, params);
        }
    }

    public void setOnInputWidgetClickListener(OnInputWidgetClickListener listener) {
        this.inputListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The comment count and the comment icon share one handler, which passes the whole
            // widget to the listener.
            case R.id.new_input_widget_pinglun_num_text:
            case R.id.new_input_widget_pinglun_img:
                emojiMode = true;
                if (inputListener != null) {
                    inputListener.onCommentClick(this);
                }
                break;
            case R.id.new_input_widget_picture_image:
                emojiMode = true;
                if (inputListener != null) {
                    // Passes the picture view itself, so the listener gets the view it would fill.
                    inputListener.onPictureClick(pictureImageView);
                }
                break;
            case R.id.new_input_widget_share_img:
                emojiMode = true;
                if (inputListener != null) {
                    inputListener.onShareClick(v);
                }
                break;
            // secondLayout is visible only while the widget is expanded, so a tap on it collapses
            // the bar.
            case R.id.new_input_widget_second_layout:
                hideInputDelayed();
                break;
            case R.id.new_input_widget_face_image:
                // The selected state means emoji mode. Selecting hides the keyboard, and
                // deselecting brings it back. Focus is requested in both branches so the editor
                // keeps its cursor.
                faceImage.setSelected(!faceImage.isSelected());
                inputEdit.setFocusableInTouchMode(true);
                inputEdit.setFocusable(true);
                inputEdit.requestFocus();
                if (faceImage.isSelected()) {
                    emojiMode = true;
                    KeyboardUtil.hideKeyboard(inputEdit);
                } else {
                    KeyboardUtil.showKeyboard(inputEdit);
                    emojiMode = false;
                }
                break;
            case R.id.new_input_widget_picture_del_img:
                // Clears the path, so the next onSend sends "". It also restores the 45dp photo
                // placeholder with padding of 0, 10, 20 and 10dp, the same shape reset produces.
                this.picturePath = "";
                delImg.setVisibility(View.GONE);

                if (pictureImageView != null) {
                    LayoutParams pictureLayoutParams = (LayoutParams) pictureImageView.getLayoutParams();
                    pictureLayoutParams.width = Math.round(45 * LandaRioApplication.density);
                    pictureLayoutParams.height = pictureLayoutParams.width;
                    pictureLayoutParams.topMargin = 0;
                    pictureLayoutParams.bottomMargin = 0;
                    pictureImageView.setLayoutParams(pictureLayoutParams);
                    int padding = Math.round(10 * LandaRioApplication.density);
                    pictureImageView.setPadding(0, padding, padding * 2, padding);
                    pictureImageView.setImageResource(R.drawable.icon_input_photo);
                    pictureImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                if (inputListener != null) {
                    inputListener.onPictureDelete();
                }
                break;
            case R.id.new_input_widget_send_text:
                emojiMode = false;
                if (inputListener != null) {
                    // The text is captured only when a listener exists, and the editor is not
                    // cleared here. reset is what empties it.
                    inputText = inputEdit.getText().toString();
                    inputListener.onSend(sendText, picturePath, inputText);
                }
                break;
            case R.id.new_input_widget_text:
                // A registered inputClickListener takes over the header tap entirely. Otherwise
                // the stored hint is applied and the widget expands.
                if (inputClickListener != null) {
                    inputClickListener.onItemClick(v, "");
                } else {
                    inputEdit.setHint(inputHint);
                    expandInput();
                }
                break;
        }
    }



    @Override
    public void onGlobalLayout() {
        Logger.error("onGlobalLayout --> ");
        // Only runs after setRootLayout has registered this listener with a non-null root.
        int parentHeight = rootLayout.getHeight();
        Logger.error("parent height --> " + parentHeight);
        // The first pass only records a baseline height.
        if (lastParentHeight == 0) {
            lastParentHeight = parentHeight;
            return;
        } else if (lastParentHeight != parentHeight) {
            // The absolute change in the root's height is taken as the keyboard height. For
            // example, 1920 to 1100 gives 820, and the reverse change gives the same value.
            int offset = Math.abs(lastParentHeight - parentHeight);
            // A change of exactly the status bar height is not a keyboard change
            if (offset == statusBarHeight) {
                Logger.error(String.format("On global layout change get " +
                        "keyboard height just equal statusBar height %d", offset));
                // Returns without updating lastParentHeight, so the next comparison is still made
                // against the previous baseline.
                return;
            }
            lastParentHeight = parentHeight;
            int keyboardHeight = offset;
            // The pager is resized only when the save reports true and the panel's current height
            // differs from the stored keyboard height. The pager again loses 40dp for the tab row.
            if (KeyboardUtil.saveKeyboardHeight(getContext(), keyboardHeight)) {
                int panelHeight = faceLayout.getHeight();
                int keyBoardHeight = KeyboardUtil.getKeyboardHeight(getContext());
                if (panelHeight != keyBoardHeight) {
                    Logger.error("refresh panel height");
                    facePagerAdapter.setHeight(keyBoardHeight - Math.round(40 * LandaRioApplication.density));
                    faceLayout.refreshHeight();
                }
            }
        }
    }

    public View getRootLayout() {
        return rootLayout;
    }

    /**
     * Registers this widget for the root's global layout callbacks, which drive onGlobalLayout's
     * keyboard-height tracking.
     */
    public void setRootLayout(KeyBoardRootLayout customRootLayout) {
        this.rootLayout = customRootLayout;
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Receives the action taps that onClick forwards: share, picture, picture delete, comment and
     * send.
     */
    public static interface OnInputWidgetClickListener {

        void onShareClick(View v);

        void onPictureClick(ImageView imageView);

        void onPictureDelete();

        void onCommentClick(View v);

        void onSend(View view, String path, String text);

    }

    public void setOnIWantClickListener(OnIWantClickListener listener) {
        this.wantListener = listener;
    }

    public static interface OnIWantClickListener {
        void onWantClick(View v);
    }

    /**
     * When set, a tap on the collapsed header text is handed to this listener instead of expanding
     * the input.
     */
    private com.landario.app.interf.OnClickListener<String> inputClickListener;

    public void setOnInputClickListener(com.landario.app.interf.OnClickListener<String> l) {
        inputClickListener = l;
    }

    /**
     * The first call records a baseline. After that, a positive offset means the height shrank,
     * which is taken as the keyboard showing. For 1920 to 1100, the offset of 820 calls
     * onKeyboardShow. For 1100 to 1920, the offset of -820 calls onKeyboardHide, but only if the
     * panel is open and visible.
     */
    public void onRootMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = MeasureSpec.getSize(heightMeasureSpec);
        Logger.error("measure height ---> " + h);
        if (h >= 0) {
            if (lastMeasuredHeight < 0) {
                lastMeasuredHeight = h;
            } else {
                int offset = lastMeasuredHeight - h;
                Logger.error("offset ---> " + offset);
                if (offset == 0) {
                    Logger.debug(offset + " == 0 break;");
                    return;
                }
                // The baseline is updated before the status bar check, so a status-bar-sized
                // change still moves it.
                lastMeasuredHeight = h;

                Logger.error("status bar height ---> " + statusBarHeight);
                if (Math.abs(offset) == statusBarHeight) {
                    Logger.error(String.format("offset just equal " +
                            "statusBar height %d", offset));
                    return;
                }
                if (faceLayout == null) {
                    Logger.error("faceLayout == null break;");
                    return;
                }
                // Height shrank: the keyboard came up; height grew: it went away
                if (offset > 0) {
                    faceLayout.onKeyboardShow();
                } else if (panelOpen && faceLayout.isPanelVisible()) {
                    faceLayout.onKeyboardHide();
                }
            }
        }
    }

    /**
     * Compares this bottom with the largest one seen. With maxBottom at 1920, a bottom of 1100
     * marks the panel open, and a bottom of 1920 marks it closed. While maxBottom is 0, the call
     * only records the bottom.
     */
    public void onRootLayout(boolean changed, int left, int top, int right, int bottom) {
        int offset = maxBottom - bottom;
        if (Math.abs(offset) == statusBarHeight) {
            Logger.error(String.format("customRootLayout on layout get max " +
                    "bottom value offset just equal statusBar height %d", statusBarHeight));
            return;
        }
        if (bottom >= maxBottom && maxBottom != 0) {
            setPanelOpen(false);
        } else if (maxBottom != 0) {
            setPanelOpen(true);
        }
        if (maxBottom < bottom) {
            maxBottom = bottom;
        }
    }

    /**
     * Acts only on a real change. Closing also makes faceLayout visible again.
     */
    protected void setPanelOpen(boolean isOpen) {
        if (panelOpen != isOpen) {
            panelOpen = isOpen;
            faceLayout.setKeyboardShowing(isOpen);
            if (!isOpen) {
                faceLayout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Focuses the editor, stretches the widget to fill its parent, shows secondLayout and raises
     * the keyboard. The widget must already have layout params from its parent.
     */
    public void expandInput() {
        inputEdit.setFocusable(true);
        inputEdit.setFocusableInTouchMode(true);
        inputEdit.requestFocus();
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        secondLayout.setVisibility(View.VISIBLE);
        KeyBoardUtils.showKeyboard(inputEdit);
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
        // Builds the hint as a fixed prefix, then replyTo, then a full-width colon.
        inputEdit.setHint("回复" + this.replyTo + "：");
    }

    public void setCommentMode(boolean isComment) {
        this.commentMode = isComment;
        // Only the false case changes the hint; true keeps whatever hint is current.
        if (!commentMode) {
            inputEdit.setHint("添加评论内容");
        }
    }

    /**
     * Stores the hint for later header taps and returns this, so calls can be chained.
     */
    public NewInputWidget setInputHint(String hint) {
        inputHint = hint;
        inputEdit.setHint(hint);
        return this;
    }

    public boolean isCommentMode() {
        return commentMode;
    }

    /**
     * setCommentMode(false) sets a default hint first, which the hint argument then overwrites.
     * reset also restores the photo placeholder and collapses the widget to 50dp with secondLayout
     * hidden.
     */
    public void reset(String hint) {
        setCommentMode(false);
        replyTo = "";
        picturePath = "";
        if (inputEdit != null) {
            inputEdit.setText("");
            inputEdit.setHint(hint);
        }
        faceImage.setSelected(false);
        faceLayout.setVisibility(View.GONE);
        delImg.setVisibility(View.GONE);

        if (pictureImageView != null) {
            LayoutParams pictureLayoutParams = (LayoutParams) pictureImageView.getLayoutParams();
            pictureLayoutParams.width = Math.round(45 * LandaRioApplication.density);
            pictureLayoutParams.height = pictureLayoutParams.width;
            pictureLayoutParams.topMargin = 0;
            pictureLayoutParams.bottomMargin = 0;
            pictureImageView.setLayoutParams(pictureLayoutParams);
            int padding = Math.round(10 * LandaRioApplication.density);
            pictureImageView.setPadding(0, padding, padding * 2, padding);
            pictureImageView.setImageResource(R.drawable.icon_input_photo);
            pictureImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = Math.round(50 * LandaRioApplication.density);
        setLayoutParams(params);
        secondLayout.setVisibility(View.GONE);
    }

    /**
     * Shrinks the picture slot to 35dp with a 10dp top margin and no padding, then loads the file
     * as a thumbnail with 4dp rounded corners. The delete icon is shown only for a non-empty path.
     */
    public void showPicture(String filePath) {
        this.picturePath = filePath;
        delImg.setVisibility(TextUtils.isEmpty(filePath) ? View.GONE : View.VISIBLE);
        LayoutParams pictureLayoutParams = (LayoutParams) pictureImageView.getLayoutParams();
        pictureLayoutParams.width = Math.round(35 * LandaRioApplication.density);
        pictureLayoutParams.height = pictureLayoutParams.width;
        pictureLayoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
        pictureLayoutParams.leftMargin = 0;
        pictureLayoutParams.rightMargin = 0;
        pictureLayoutParams.bottomMargin = 0;
        pictureImageView.setLayoutParams(pictureLayoutParams);
        pictureImageView.setPadding(0, 0, 0, 0);
        imageLoader.init(getContext()).display(pictureImageView, "file://" + filePath, ImageLoaderWrapper.DisplayOption.thumbnailOption()
                .setCornerRadius(Math.round(4 * LandaRioApplication.density)), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (pictureImageView != null) {
                    // The placeholder's FIT_XY scale type stays in place until loading completes,
                    // and only then does it switch to CENTER_CROP.
                    pictureImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
    }


    /**
     * Reports whether the widget is currently in its expanded state.
     */
    public boolean isSecondLayoutVisible() {
        return secondLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Hides the keyboard straight away, but collapses the panel and layout 300ms later, so the
     * resize is applied after the hide request.
     */
    public void hideInputDelayed() {
        KeyBoardUtils.hideKeyboard(getContext(), inputEdit);
        secondLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                faceLayout.setVisibility(View.GONE);
                emojiMode = false;
                faceImage.setSelected(false);
                ViewGroup.LayoutParams params = NewInputWidget.this.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = Math.round(50 * LandaRioApplication.density);
                NewInputWidget.this.setLayoutParams(params);
                secondLayout.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * A count of zero or less hides the label, and anything above 999 reads "999+". For example,
     * 1000 shows "999+". The text is set even while the label is hidden.
     */
    public void setCommentCount(int count) {
        if (pingLunNumText != null) {
            pingLunNumText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            String text = count + "";
            if (count > 999) {
                text = "999+";
            }
            pingLunNumText.setText(text);
        }
    }

    /**
     * Each call installs a new click handler, replacing the previous one. The handler reads
     * wantListener at tap time, so a listener set later still receives the taps.
     */
    public NewInputWidget showWantButton(boolean canWant) {
        if (wantText != null) {
            wantText.setEnabled(canWant);
            wantText.setVisibility(View.VISIBLE);
            wantText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (wantListener != null) {
                        wantListener.onWantClick(wantText);
                    }
                }
            });
        }
        return this;
    }

    /**
     * Reuses shareImg to show the praise selector, with the selected state equal to isPraised. It
     * also hides the comment icon and count.
     */
    public NewInputWidget setPraised(boolean isPraised) {
        if (shareImg != null) {
            shareImg.setImageResource(R.drawable.input_zan_selector);
            shareImg.setSelected(isPraised);
        }

        if (pingLunImg != null) {
            pingLunImg.setVisibility(View.GONE);
        }

        if (pingLunNumText != null) {
            pingLunNumText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * Sets the hint on the collapsed header text, not on the editor.
     */
    public NewInputWidget setHeaderHint(String hint) {
        if (inputTextView != null) {
            inputTextView.setHint(hint);
        }
        return this;
    }

    /**
     * Hides the action icons, the want button and the comment count. Returns this for chaining.
     */
    public NewInputWidget hideActions() {
        if (iconLayout != null) {
            iconLayout.setVisibility(GONE);
        }
        if (wantText != null) {
            wantText.setVisibility(GONE);
        }
        if (pingLunNumText != null) {
            pingLunNumText.setVisibility(GONE);
        }
        return this;
    }
}
