/*
 * A keyboard-aware emoji picker: the widget inflates its own layout (face button plus a
 * placeholder panel) and a separate popup holding a ViewPager of 24-icon pages, a page-dot row and
 * one tab. Once setAnchorView is called, a global layout listener on the anchor measures how much
 * of the window is covered, treats that as the keyboard height, saves it in shared preferences and
 * sizes the panel and popup to it. The face button toggles the popup at the bottom of the anchor.
 * A shrinking covered area dismisses the popup. setAnchorView must be called before the face
 * button is used, since showing the popup needs the anchor.
 */
package com.landario.app.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.FaceImageAdapter;
import com.landario.app.adapter.FacePagerAdapter;
import com.landario.app.bean.ExpressionBean;
import com.landario.app.bean.FaceBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.library.util.KeyBoardUtils;

import java.util.ArrayList;
import java.util.List;

public class EmojiWidget extends LinearLayout {
    @Bind(R.id.input_face_image)
    ImageView faceImage;
    @Bind(R.id.face_layout)
    LinearLayout faceLayout;
    ViewPager viewPager;
    private LinearLayout dotViewLayout;
    private List<DotView> dotViews = new ArrayList<>();
    private SharedPreferences preferences;
    /**
     * Set by the anchor's layout listener; decides whether the placeholder panel is shown when the
     * popup opens.
     */
    private boolean keyboardShowing;
    /**
     * Last accepted keyboard height in px, only ever set to values above 200, and shared by the
     * panel, the popup and the pager.
     */
    private int keyboardHeight;
    private int inputHeight;
    private PopupWindow popupWindow;

    FaceImageAdapter.ItemClickListener itemClickListener;
    FacePagerAdapter pagerAdapter;
    HorizontalScrollView faceParentHorizontalLayout;

    LinearLayout faceAddLayout;
    LinearLayout faceItemLayout;
    private View popupView;
    /**
     * Null until setAnchorView; the popup is shown at this view.
     */
    private View anchorView;
    /**
     * Covered height seen at the previous layout pass, compared with the new one to spot the
     * keyboard closing.
     */
    int lastKeyboardHeight = 0;
    /**
     * Index of the page whose dot is currently dark; starts at 0 to match the first dot built dark
     * by initDots.
     */
    private int currentPage = 0;

    public EmojiWidget(Context context) {
        this(context, null);
    }

    public EmojiWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化组件
     */
    private void init() {
        inputHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.default_input_height);
        // Inflating with this widget as root adds the layout's children to it, while popupView has
        // no parent and later becomes the popup's content.
        View parentView = View.inflate(getContext(), R.layout.emoji_layout, this);
        popupView = View.inflate(getContext(), R.layout.input_face_pop_layout, null);
        // Binding must come before the click listener below, which dereferences faceImage.
        ButterKnife.bind(this, parentView);

        faceImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss listener sets this back to false, so the selection follows the
                // popup's visibility.
                faceImage.setSelected(!faceImage.isSelected());
                if (!popupWindow.isShowing()) {
                    popupWindow.setHeight(keyboardHeight);
                    // The pager gets the popup height minus the 40 dp also used for the tab row
                    // height, e.g. height 600 at density 2 leaves 520 px.
                    pagerAdapter.setHeight(keyboardHeight - Math.round(40 * LandaRioApplication.density));

                    //如果键盘显示了，就只显示PopUpWindow
                    if (keyboardShowing) {
                        faceLayout.setVisibility(GONE);
                    } else {
                        // With the keyboard hidden, the panel, sized to keyboardHeight by
                        // setKeyboardHeight, takes up the keyboard's room in this widget's layout.
                        faceLayout.setVisibility(VISIBLE);
                    }
                    popupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);

                } else if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        // preferences must be assigned here, before setKeyboardHeight runs, or the height would
        // not be saved.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        initFaceViews();
        // Runs after initFaceViews, so the popup is first built with keyboardHeight still 0; the
        // click handler sets the popup's real height each time it opens. A stored or default value
        // of 200 px or less is ignored.
        setKeyboardHeight(preferences.getInt("keyboard_height", (int) getResources().getDimension(R.dimen.default_input_height)));
    }

    private void setKeyboardHeight(int height) {
        // Values of 200 px or less leave the previous height untouched, e.g. a reading of 180
        // changes nothing.
        if (height > 200) {
            keyboardHeight = height;
            LinearLayout.LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight);
            faceLayout.setLayoutParams(layoutParams);
            if (preferences != null) {
                // commit writes synchronously, so the next widget instance starts with this
                // height.
                preferences.edit().putInt("keyboard_height", keyboardHeight).commit();
            }
        }
    }

    private void initFaceViews() {
        viewPager = (ViewPager) popupView.findViewById(R.id.face_view_pager);

        pagerAdapter = new FacePagerAdapter(getContext());
        ArrayList<FaceBean> faceList = new ArrayList<>();
        // Integer division drops icons past the last full page, e.g. 50 icons give 2 pages and the
        // last 2 icons are never shown.
        int pageSize = EmotionHelper.emotionIcons.length / 24;
        for (int i = 0; i < pageSize; i++) {
            FaceBean faceBean = new FaceBean();
            ArrayList<ExpressionBean> list = new ArrayList<>();
            for (int j = 0; j < 24; j++) {
                ExpressionBean bean = new ExpressionBean();
                // Icon name and emoji text come from the same index, so emotionTexts must be at
                // least as long as the icons that are used.
                bean.path = "drawable://" + EmotionHelper.emotionIcons[i * 24 + j];
                bean.emoji = EmotionHelper.emotionTexts[i * 24 + j];
                list.add(bean);
            }
            faceBean.list = list;
            faceList.add(faceBean);
        }
        pagerAdapter.addFaces(faceList);
        if (itemClickListener != null) {
            pagerAdapter.setItemClickListener(itemClickListener);
        }
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int page) {
                // Relies on there being one dot per page, which initDots(faceList.size())
                // provides; it lightens the old dot and then darkens the new one.
                dotViews.get(currentPage).setDotDrawable(R.drawable.dot_light);
                dotViews.get(page).setDotDrawable(R.drawable.dot_dark);
                currentPage = page;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        dotViewLayout = (LinearLayout) popupView.findViewById(R.id.dot_view_layout);
        faceParentHorizontalLayout = (HorizontalScrollView) popupView.findViewById(R.id.face_parent_horizontal_layout);
        faceAddLayout = (LinearLayout) popupView.findViewById(R.id.face_add_layout);
        faceItemLayout = (LinearLayout) popupView.findViewById(R.id.face_item_layout);
        initDots(faceList.size());
        faceItemLayout.removeAllViews();
        // Runs once, building a single selected 60 x 40 dp tab that shows the first emoji icon.
        for (int i = 0; i < 1; i++) {
            RelativeLayout facePage = (RelativeLayout) View.inflate(getContext(), R.layout.face_item_layout, null);
            ImageView faceImage = (ImageView) facePage.findViewById(R.id.face_item_image);
            // getIdentifier turns the icon name into a drawable id looked up in this app's
            // package.
            faceImage.setImageResource(getResources().getIdentifier(EmotionHelper.emotionIcons[0], "drawable", getContext().getPackageName()));
            facePage.setSelected(true);
            int width = Math.round(60 * LandaRioApplication.density);
            int height = Math.round(40 * LandaRioApplication.density);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
            facePage.setLayoutParams(layoutParams);
            faceItemLayout.addView(facePage);
        }
        // Passing false makes the popup non-focusable, so input focus stays with the window
        // underneath.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, keyboardHeight, false);
        popupWindow.setAnimationStyle(R.style.input_popup_animation);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs however the popup closes, whether by button, keyboard drop or hide().
                faceImage.setSelected(false);
                faceLayout.setVisibility(View.GONE);
            }
        });
    }

    private void initDots(int size) {
        if (dotViews == null) {
            dotViews = new ArrayList<>();
        } else {
            dotViews.clear();
        }
        for (int i = 0; i < size; i++) {
            DotView dotView = new DotView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = Math.round(2 * LandaRioApplication.density);
            layoutParams.rightMargin = Math.round(3 * LandaRioApplication.density);
            if (i == 0) {
                dotView.setDotDrawable(R.drawable.dot_dark);
            } else {
                dotView.setDotDrawable(R.drawable.dot_light);
            }
            dotViews.add(dotView);
            dotViewLayout.addView(dotView, layoutParams);
        }
    }

    /**
     * Works before or after the adapter exists: the listener is stored and, if the adapter is
     * present, forwarded at once.
     */
    public void setItemClickListener(FaceImageAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (pagerAdapter != null && this.itemClickListener != null) {
            pagerAdapter.setItemClickListener(this.itemClickListener);
        }
    }

    public View getAnchorView() {
        return anchorView;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        // Each call adds a new layout listener to the given view.
        observeKeyboardHeight(this.anchorView);
    }

    private void observeKeyboardHeight(final View anchorView) {
        anchorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                anchorView.getWindowVisibleDisplayFrame(r);
                //计算出被遮挡部分的高度
                int vh = anchorView.getRootView().getHeight() - r.bottom;

                // Only a drop of more than 50 px counts, e.g. 720 to 0 dismisses, while 720 to 700
                // does not.
                if ((lastKeyboardHeight - vh) > 50) {
                    //当键盘隐藏的时候弹出层也隐藏
                    popupWindow.dismiss();
                }

                lastKeyboardHeight = vh;

                // Over 150 px counts as the keyboard showing; readings of 151 to 200 set
                // keyboardShowing but are then rejected by setKeyboardHeight's 200 px floor.
                if ((vh) > 150) {
                    faceImage.setVisibility(VISIBLE);
                    keyboardShowing = true;
                    setKeyboardHeight(vh);
                } else {
                    faceImage.setVisibility(GONE);
                    keyboardShowing = false;
                }
            }
        });
    }

    public void hide() {
        faceLayout.setVisibility(GONE);
        // The cast requires that the widget was created with an Activity context.
        KeyBoardUtils.hideKeyboardForActivity((Activity) getContext());
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
