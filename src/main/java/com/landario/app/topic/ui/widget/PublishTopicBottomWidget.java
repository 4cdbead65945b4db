/*
 * Builds the bottom bar of a topic composer: an info row with subject and location text, a media
 * strip, a row of icons for keyboard, emoji, invite, vote and location, and a paged emoji panel
 * with dot indicators. The constructor inflates the layout, binds the views, sizes the media strip
 * and fills the emoji pages; icon clicks are forwarded to a PublishTopicBottomClickListener.
 * Keyboard state is inferred from height changes through three entry points: handleMeasure and
 * handleLayout, which a host must call with its measure spec or layout bounds, and onGlobalLayout
 * on the root passed to setKeyBoardRootLayout. Each of the three ignores a change exactly equal to
 * the status bar height. Most setters return this so calls can be chained.
 */
package com.landario.app.topic.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnDeleteVideoListener;
import com.landario.app.interf.OnMediaClickListener;
import com.landario.app.interf.OnTopicMediaAddClickListener;
import com.landario.app.widget.DotView;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class PublishTopicBottomWidget extends LinearLayout implements
        View.OnClickListener, ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Name, type and package passed to getIdentifier to look up the system status bar height
     * dimension.
     */
    private static final String platLocalHeight = "android";
    private static final String typeHeight = "dimen";
    private static final String statusBarHeight = "status_bar_height";
    private KeyBoardRootLayout keyBoardRootLayout;
        @Bind(R.id.publish_keyboard_img)
    ImageView keyboardImg;
        @Bind(R.id.publish_face_img)
    ImageView faceImg;
    @Bind(R.id.publish_invite_img)
    ImageView inviteImg;
    @Bind(R.id.publish_vote_img)
    ImageView voteImg;
    @Bind(R.id.publish_location_img)
    ImageView locationImg;
    @Bind(R.id.face_layout)
    PanelLayout faceLayout;
    @Bind(R.id.face_view_pager)
    ViewPager faceViewPager;
    @Bind(R.id.dot_view_layout)
    LinearLayout dotViewLayout;
    @Bind(R.id.face_parent_horizontal_layout)
    HorizontalScrollView styleScrollView;
    @Bind(R.id.face_add_layout)
    LinearLayout faceAddLayout;
    @Bind(R.id.face_item_layout)
    LinearLayout faceItemLayout;
    @Bind(R.id.topic_subject_text)
    TextView subjectText;
    @Bind(R.id.topic_location_text)
    TextView locationText;
    @Bind(R.id.topic_info_layout)
    RelativeLayout infoLayout;
    @Bind(R.id.topic_media_layout)
    TopicMediaLayout topicMediaLayout;

    FacePagerAdapter facePagerAdapter;

    FaceImageAdapter.ItemClickListener itemClickListener;

    private List<DotView> dotViews = new ArrayList<>();

    /**
     * Fallback in pixels, kept when the system dimension is not found. Height changes of exactly
     * this amount are treated as the status bar and not as the keyboard.
     */
    private int statusBarHeightValue = 50;
    private boolean hasStatusBarHeight = false;

    /**
     * Page whose dot is currently dark. It starts at 0 to match initDots, which darkens the first
     * dot.
     */
    private int currentPage = 0;

    /**
     * Last height seen by handleMeasure. The value -1 means no measure yet, so the first call only
     * records a baseline.
     */
    private int lastMeasuredHeight = -1;

    /**
     * Whether the keyboard is inferred to be up. It changes only in setPanelVisible and is read by
     * handleMeasure.
     */
    private boolean panelVisible = false;

    /**
     * Largest bottom seen by handleLayout, with 0 meaning none yet. A bottom below it is read as
     * the keyboard taking space.
     */
    private int maxBottom = 0;
    /**
     * Root height at the last accepted global layout. A value of 0 makes the next onGlobalLayout
     * only record a baseline.
     */
    private int lastKeyboardHeight = 0;

    /**
     * Remembered so that setLocationText refuses to show text after location has been hidden.
     */
    private boolean locationVisible = true;
    private boolean inviteVisible = true;


    public PublishTopicBottomWidget(Context context) {
        this(context, null);
    }

    public PublishTopicBottomWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends up here. Field initializers have already run before initView, so
     * dotViews is an empty list by then.
     */
    public PublishTopicBottomWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Resolves the real status bar height once. If getIdentifier returns 0, the 50px default
        // stays in place.
        if (!hasStatusBarHeight) {
            int sbH = getResources().getIdentifier(statusBarHeight, typeHeight, platLocalHeight);
            if (sbH > 0) {
                statusBarHeightValue = getResources().getDimensionPixelSize(sbH);
                hasStatusBarHeight = true;
                Logger.debug(String.format("Get status bar height %d", statusBarHeightValue));
            }
        }
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.new_publish_topic_bottom_widget, this, true);
        // Everything after this line touches bound fields, which are null until binding has run.
        ButterKnife.bind(this, view);

        LayoutParams params = (LayoutParams) topicMediaLayout.getLayoutParams();
        // Sets the strip height to a quarter of the screen width minus 18dp. For example, width
        // 1080 at density 3 gives (1080 - 54) / 4 = 256 px after integer division.
        params.height = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 18)) / 4;
        topicMediaLayout.setLayoutParams(params);
        // Starts with an empty media list so the strip can render before any setMediaList call.
        topicMediaLayout.refreshContentList(new ArrayList<>());
        locationImg.setSelected(true);

        initFacePager();

        keyboardImg.setOnClickListener(this);
        faceImg.setOnClickListener(this);
        inviteImg.setOnClickListener(this);
        voteImg.setOnClickListener(this);
        locationImg.setOnClickListener(this);
        locationText.setOnClickListener(this);
    }

    /**
     * Sizes the pages from the saved panel height and builds pages of 24 emoji from EmotionHelper.
     * It then links the pager to the dot indicators and adds the single style tab below the pager.
     */
    private void initFacePager() {
        facePagerAdapter = new FacePagerAdapter(getContext());
        int keyboardHeight = KeyboardUtil.getValidPanelHeight(getContext());
        // Each page gets the panel height minus 40dp, the same 40dp used as the style tab height
        // below. For example, a 780px panel at density 3 gives 780 - 120 = 660 px.
        facePagerAdapter.setHeight(keyboardHeight - Math.round(LandaRioApplication.density * ( 10f + 30f)));
        faceLayout.refreshHeight();

        ArrayList<FaceBean> faces = new ArrayList<>();
        // Integer division builds only full pages, so with 100 icons there are 4 pages and the
        // last 4 icons never appear. emotionTexts needs an entry for every index used.
        int pages = EmotionHelper.emotionIcons.length / 24 ;
        for (int i = 0; i < pages; i++) {
            FaceBean faceBean = new FaceBean();
            ArrayList<ExpressionBean> expressionBeans = new ArrayList<>();
            for (int j = 0; j < 24; j++) {
                ExpressionBean expressionBean = new ExpressionBean();
                expressionBean.path = "drawable://" + EmotionHelper.emotionIcons[i * 24 + j];
                expressionBean.emoji = EmotionHelper.emotionTexts[i *24 + j];
                expressionBeans.add(expressionBean);
            }
            faceBean.list = expressionBeans;
            faces.add(faceBean);
        }

        facePagerAdapter.addFaces(faces);
        if (itemClickListener != null) {
            facePagerAdapter.setItemClickListener(itemClickListener);
        }
        faceViewPager.setAdapter(facePagerAdapter);
        faceViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the dark dot from the previous page to the new one. This relies on
                // dotViews having one entry per page, which initDots(faces.size()) sets up.
                dotViews.get(currentPage).setDotResource(R.drawable.dot_light);
                dotViews.get(position).setDotResource(R.drawable.dot_dark);
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initDots(faces.size());
        faceItemLayout.removeAllViews();
        // Builds one style tab, 60dp wide and 40dp high. It shows the first emoji icon, looked up
        // by name as a drawable in the app package, and is marked selected.
        for (int i = 0; i < 1; i++) {
            RelativeLayout tmpView = (RelativeLayout) View.inflate(getContext(), R.layout.face_item_layout, null);
            ImageView imageView = (ImageView) tmpView.findViewById(R.id.face_item_image);
            imageView.setImageResource(getResources().getIdentifier(EmotionHelper.emotionIcons[0], "drawable", getContext().getPackageName()));
            tmpView.setSelected(true);
            int width = Math.round(LandaRioApplication.density * (10f + 10f + 40f));
            int height = Math.round(LandaRioApplication.density * (10f + 30f));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, height);
            tmpView.setLayoutParams(params);
            faceItemLayout.addView(tmpView);
        }
    }

    /**
     * Creates one DotView per page with a 2dp left margin and a 3dp right margin; the first dot is
     * dark and the rest are light. Only the list is cleared, so dotViewLayout keeps any dots it
     * already holds.
     */
    private void initDots(int size) {
        if (dotViews == null) {
            dotViews = new ArrayList<>();
        } else {
            dotViews.clear();
        }
        for (int i = 0; i < size; i++) {
            DotView dotView = new DotView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = Math.round(LandaRioApplication.density * 2f);
            params.rightMargin = Math.round(LandaRioApplication.density * 3f);
            if (i == 0) {
                dotView.setDotResource(R.drawable.dot_dark);
            } else {
                dotView.setDotResource(R.drawable.dot_light);
            }
            dotViews.add(dotView);
            dotViewLayout.addView(dotView, params);
        }
    }

    /**
     * Compares the new height with the stored one to infer keyboard movement. A shrink hides the
     * panel: going from 1800 to 1100 gives an offset of 700 and calls hidePanel. A growth calls
     * showPanel only when the keyboard was marked up and faceLayout reports its panel showing. No
     * change, or a change equal to the status bar height, returns without storing the new height,
     * so the next call still compares against the older value.
     */
    public void handleMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (measuredHeight < 0) {
            return;
        }

        if (lastMeasuredHeight >= 0) {
            int offset = (lastMeasuredHeight - measuredHeight);
            if (offset == 0) {
                Logger.debug(offset + " == 0 break;");
                return;
            }

            if (Math.abs(offset) == statusBarHeightValue) {
                Logger.info(String.format("offset just equal statusBar height %d", offset));
                return;
            }

            lastMeasuredHeight = measuredHeight;

            if (faceLayout == null) {
                Logger.info("faceLayout == null break;");
                return;
            }

            if (offset > 0) {
                faceLayout.hidePanel();
            } else if (panelVisible && faceLayout.isPanelShowing()) {
                faceLayout.showPanel();
            }

        } else {
            lastMeasuredHeight = measuredHeight;
        }
    }

    /**
     * Infers keyboard state from the layout bottom compared with the largest bottom seen. The
     * first call, with maxBottom at 0, only records b. After that, a bottom below the maximum
     * marks the keyboard up, and one at or above it marks it down; bottoms of 1800, 1100 and then
     * 1800 give no change, up, then down. A change equal to the status bar height returns before
     * maxBottom is updated.
     */
    public void handleLayout(boolean changed, int l, int t, int r, int b) {
        if (Math.abs(maxBottom - b) == statusBarHeightValue) {
            Logger.info(String.format("customRootLayout on layout get max bottom value offset just equal statusBar height %d", statusBarHeightValue));
            return;
        }
        if (b < maxBottom || maxBottom == 0) {
            if (maxBottom != 0) {
                setPanelVisible(true);
            }
        } else {
            setPanelVisible(false);
        }
        if (maxBottom < b) {
            maxBottom = b;
        }
    }

    /**
     * The info row is adjusted on every call, even when the state is unchanged. The faceLayout and
     * icon updates run only when the state actually flips.
     */
    protected void setPanelVisible(boolean visible) {
        if(visible) {
            //如果是显示键盘并且当前高度超过了一半，则需要收起info
            int keyboardHeight = KeyboardUtil.getKeyboardHeight(getContext());
            // Uses half the screen height as the threshold, for example 960 px on a 1920 px
            // screen. A saved keyboard taller than that hides the info row.
            if(keyboardHeight > Math.round((float)LandaRioApplication.screenHeight * 1.0f / 2.0f)) {
                infoLayout.setVisibility(GONE);
            }

        } else {
            // When the keyboard goes down, the info row is restored based on which of its texts
            // are visible.
            updateInfoLayout();
        }

        if (panelVisible != visible) {
            panelVisible = visible;
            faceLayout.setKeyboardShowing(panelVisible);
            keyboardImg.setSelected(panelVisible);

            // Showing the keyboard clears the emoji icon's selection; hiding it leaves that
            // selection as it is.
            if (visible) {
                faceImg.setSelected(false);
            }
        }
    }

    public View getKeyBoardRootLayout() {
        return keyBoardRootLayout;
    }

    /**
     * Registers this widget for global layout callbacks on the root. onGlobalLayout reads the
     * root's height, and a null root is not registered.
     */
    public void setKeyBoardRootLayout(KeyBoardRootLayout keyBoardRootLayout) {
        this.keyBoardRootLayout = keyBoardRootLayout;
        if (this.keyBoardRootLayout != null) {
            this.keyBoardRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    /**
     * Also passes the listener to the adapter when the adapter already exists, so the result does
     * not depend on ordering relative to initFacePager. A null listener leaves the adapter's
     * current one in place.
     */
    public void setItemClickListener(FaceImageAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        if (facePagerAdapter != null && this.itemClickListener != null) {
            facePagerAdapter.setItemClickListener(this.itemClickListener);
        }
    }

    /**
     * Each icon passes its own view to the matching callback. With no clickListener set, only the
     * local selection changes take place.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.publish_keyboard_img:
                faceImg.setSelected(false);
                if(clickListener != null) {
                    clickListener.onKeyboardClick(keyboardImg);
                }
                break;
            case R.id.publish_face_img:
                // The emoji icon toggles its selection and the listener sees the new state.
                // faceLayout is made visible only when the icon is selected; hiding it is left to
                // hideFacePanel.
                faceImg.setSelected(!faceImg.isSelected());
                if(clickListener != null) {
                    clickListener.onFaceClick(faceImg);
                }
                if(faceImg.isSelected()) {
                    faceLayout.setVisibility(VISIBLE);
                }
                break;
            case R.id.publish_invite_img:
                if(clickListener != null) {
                    clickListener.onInviteClick(inviteImg);
                }
                break;

            case R.id.publish_vote_img:
                //投票
                if(clickListener != null) {
                    clickListener.onVoteClick(voteImg);
                }
                break;
            case R.id.publish_location_img:
                if(clickListener != null) {
                    clickListener.onLocationClick(locationImg);
                }
                break;
            case R.id.topic_location_text:
                if(clickListener != null) {
                    clickListener.onLocationTextClick(locationText);
                }
                break;
        }
    }

    /**
     * Reverses what selecting the emoji icon does: it deselects the icon and removes faceLayout
     * from the layout.
     */
    public void hideFacePanel() {
        if(faceImg != null) {
            faceImg.setSelected(false);
        }
        if(faceLayout != null ) {
            faceLayout.setVisibility(GONE);
        }
    }

    public void setVoteSelected() {
        if(voteImg != null) {
            voteImg.setSelected(true);
        }
    }

    /**
     * Removes the vote icon from the layout.
     */
    public void hideVote(boolean add) {
        if(voteImg != null ) {
            voteImg.setVisibility(GONE);
        }
    }

    /**
     * Tracks the root layout's height, and the first call only stores a baseline. On a later
     * change that is not equal to the status bar height, the absolute difference is saved through
     * KeyboardUtil as the keyboard height; 1800 to 1100 saves 700. If the save reports a rebuild
     * and faceLayout's height differs from the valid panel height, the pages are resized with the
     * same 40dp deduction as initFacePager.
     */
    @Override
    public void onGlobalLayout() {
        int currentKeyboardHeight = keyBoardRootLayout.getHeight();

        if (lastKeyboardHeight == 0) {
            lastKeyboardHeight = currentKeyboardHeight;
            return;
        }

        if (lastKeyboardHeight != currentKeyboardHeight) {
            int offset = Math.abs(lastKeyboardHeight - currentKeyboardHeight);
            if (offset == statusBarHeightValue) {
                Logger.info(String.format("On global layout change get keyboard height just equal statusBar height %d", offset));
                return;
            }
            lastKeyboardHeight = currentKeyboardHeight;


            //如果跟当前高度不一致，则需要重新设置表情页的键盘高度必要设置

            boolean needRebuild = KeyboardUtil.saveKeyboardHeight(getContext(), offset);
            if(needRebuild) {
                final int panelHeight = faceLayout.getHeight();
                int keyboardHeight = KeyboardUtil.getValidPanelHeight(getContext());
                if(panelHeight != keyboardHeight) {
                    Logger.info("refresh panel height");
                    facePagerAdapter.setHeight(keyboardHeight - Math.round(LandaRioApplication.density * ( 10f + 30f)));
                    faceLayout.refreshHeight();
                }
            }
        }
    }

    private PublishTopicBottomClickListener clickListener;

    public void setClickListener(PublishTopicBottomClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Null or empty text hides the subject. The info row is not recalculated here;
     * updateInfoLayout does that.
     */
    public PublishTopicBottomWidget setSubject(String subject) {
        if(subjectText != null) {
            subjectText.setText(subject);
            subjectText.setVisibility(!TextUtils.isEmpty(subject) ? VISIBLE : GONE);
        }
        return this;
    }

    public PublishTopicBottomWidget setInviteVisible(boolean visible) {
        this.inviteVisible = visible;
        if(inviteImg != null) {
            inviteImg.setVisibility(inviteVisible ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Hiding location also hides its text, but showing location again leaves the text's visibility
     * unchanged.
     */
    public PublishTopicBottomWidget setLocationVisible(boolean visible) {
        this.locationVisible = visible;
        if(locationImg != null) {
            locationImg.setVisibility(locationVisible ? VISIBLE : GONE);
        }
        if(locationText != null && !locationVisible) {
            locationText.setVisibility(GONE);
        }
        return this;
    }

    public PublishTopicBottomWidget setLocationTextVisibility(int visibility) {
        if(locationText != null) {
            locationText.setVisibility(visibility);
        }
        return this;
    }

    /**
     * Does nothing while location is hidden. Otherwise, empty text hides the label.
     */
    public PublishTopicBottomWidget setLocationText(String location) {
        if(locationText != null && this.locationVisible) {
            locationText.setText(location);
            locationText.setVisibility(!TextUtils.isEmpty(location) ? VISIBLE : GONE);
        }
        return this;
    }

    /**
     * Shows the info row at 40dp when the subject or the location text is visible, and hides it
     * otherwise. subjectText and locationText are read without null checks, so this relies on the
     * views being bound.
     */
    public PublishTopicBottomWidget updateInfoLayout() {
        if(infoLayout != null) {
            int subjectVisibility = subjectText.getVisibility();
            int locationVisibility = locationText.getVisibility();

            infoLayout.setVisibility(VISIBLE);
            LayoutParams params = (LayoutParams) infoLayout.getLayoutParams();
            if(subjectVisibility == VISIBLE || locationVisibility == VISIBLE) {
                params.height = Math.round(LandaRioApplication.density * 40f);
            } else {
                infoLayout.setVisibility(GONE);
            }
            infoLayout.setLayoutParams(params);
        }

        return this;
    }

    /**
     * Passes the count straight to setMediaMode.
     */
    public PublishTopicBottomWidget setMediaCount(int count) {
        if(topicMediaLayout != null) {
            topicMediaLayout.setMediaMode(count);
        }
        return this;
    }

    public PublishTopicBottomWidget setMediaAddListener(OnTopicMediaAddClickListener listener) {
        if(topicMediaLayout != null) {
            topicMediaLayout.setOnTopicMediaAddClickListener(listener);
        }
        return this;
    }

    public PublishTopicBottomWidget setDeleteImageListener(OnDeleteImageListener listener) {
        if(topicMediaLayout != null) {
            topicMediaLayout.setOnDeleteImageListener(listener);
        }
        return this;
    }

    public PublishTopicBottomWidget setMediaList(ArrayList<Object> list) {
        if(topicMediaLayout != null) {
            topicMediaLayout.refreshContentList(list);
        }
        return this;
    }

    public PublishTopicBottomWidget setMediaClickListener(OnMediaClickListener<Object> listener) {
        if(topicMediaLayout != null) {
            topicMediaLayout.setOnMediaClickListener(listener);
        }
        return this;
    }

    public PublishTopicBottomWidget setDeleteVideoListener(OnDeleteVideoListener listener) {
        if(topicMediaLayout != null) {
            topicMediaLayout.setOnDeleteVideoListener(listener);
        }
        return this;
    }

    /**
     * Its only action is a scrollToBottom call on the media strip; no list is passed.
     */
    public void clearMedia() {
        if(topicMediaLayout != null) {
            topicMediaLayout.scrollToBottom();
        }
    }

    /**
     * Each callback receives the view that was clicked.
     */
    public interface PublishTopicBottomClickListener {
        void onKeyboardClick(View view);
        void onFaceClick(View view);
        void onInviteClick(View view);
        void onVoteClick(View view);
        void onLocationClick(View view);
        void onLocationTextClick(View view);
    }

}
